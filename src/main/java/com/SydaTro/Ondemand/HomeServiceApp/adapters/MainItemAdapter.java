/*
 * Shows main categories with title and image and opens the product search when a row is tapped. A
 * tap stores the category's root id, its title and the service name ViewCatProductByMainCatId
 * through GlobalList before starting SearchProductActivity, so the values are saved before the
 * next screen is started.
 */
package com.SydaTro.Ondemand.HomeServiceApp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.PendingAdapter.SearchProductActivity;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.models.Category;
import com.bumptech.glide.Glide;

import java.util.List;

public class MainItemAdapter extends RecyclerView.Adapter<MainItemAdapter.MainItemViewHolder> {
    Context context;
    List<Category> categories;

    /**
     * Takes a FragmentActivity, which is why the click handler can cast context to Activity to
     * start the screen.
     */
    public MainItemAdapter(FragmentActivity context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public MainItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_main, parent, false);
        return new MainItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MainItemViewHolder holder, int position) {
        holder.title.setText(categories.get(position).getTitle());
        // The listener is set on the rootid layout, so only taps inside that view count, and it is
        // replaced on every bind since holders are reused.
        holder.rootid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the one passed to this bind, so a tap reads the category shown when
                // the row was last bound.
                GlobalList.SavePreferences(context,"cat_id", categories.get(position).getRootid());
                GlobalList.SavePreferences(context,"service", "ViewCatProductByMainCatId");
                GlobalList.SavePreferences(context,"cat_name", categories.get(position).getTitle());
                ((Activity)context).startActivity(new Intent(context, SearchProductActivity.class));
            }
        });

        // Glide loads the image url into the row's image view, replacing whatever a reused holder
        // showed.
        Glide.with(context).load(categories.get(position).getImageurl()).into(holder.image_set);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class MainItemViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView image_set;
        LinearLayout rootid;


        public MainItemViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image_set = itemView.findViewById(R.id.image_set);
            rootid = itemView.findViewById(R.id.rootid);
        }
    }
}
