/*
 * Lists sub-categories, each with a title and an image loaded through Glide. Tapping a title
 * writes three preferences through GlobalList.SavePreferences: the sub-category's rootid as
 * "cat_id", the fixed service value "ViewCatProduct" and the title as "cat_name". It then starts
 * SearchProductActivity. The context must be an Activity, because it is cast to start that screen,
 * and the list must not be null, because getItemCount reads its size.
 */
package com.SydaTro.Ondemand.HomeServiceApp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.PendingAdapter.SearchProductActivity;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.models.SubCategory;
import com.bumptech.glide.Glide;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder> {

    private List<SubCategory> subCategories;
    private Context context;

    public SubCategoryAdapter(Context context, List<SubCategory> subCategories) {
        this.context = context;
        this.subCategories = subCategories;
    }

    class SubCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle;
        ImageView image_set;

        public SubCategoryViewHolder(@NonNull View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_sub_category_title);
            image_set= view.findViewById(R.id.image_set);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    @NonNull
    @Override
    public SubCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_sub_category, parent, false);
        return new SubCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubCategoryViewHolder holder, final int position) {
        holder.tvTitle.setText(subCategories.get(position).getTitle());
        Log.e("imageurl",subCategories.get(position).image);
        Glide.with(context).load(subCategories.get(position).image).into(holder.image_set);
        // Only the title gets this navigating listener. The position is captured when the row is
        // bound.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three preferences are saved before the activity starts, so they are stored
                // by the time SearchProductActivity is launched.
                GlobalList.SavePreferences(context, "cat_id", subCategories.get(position).rootid);
                GlobalList.SavePreferences(context, "service", "ViewCatProduct");
                GlobalList.SavePreferences(context, "cat_name", subCategories.get(position).getTitle());
                Intent intent = new Intent(context, SearchProductActivity.class);
                ((Activity)context).startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, so changes made to it show after the adapter
        // is notified.
        return subCategories.size();
    }
}
