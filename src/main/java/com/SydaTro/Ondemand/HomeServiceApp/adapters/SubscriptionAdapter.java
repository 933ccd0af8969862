/*
 * Shows deals as rows with a title, a price and a small image loaded through Glide. Tapping a
 * row's clicklay saves the deal's product id under "prdid" with GlobalList.SavePreferences. It
 * then opens ProductActivityDetail. The constructor stores the given list, and getItemCount reads
 * its size.
 */
package com.SydaTro.Ondemand.HomeServiceApp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.ProductActivityDetail;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<ViewHolderDeal> {

    List<DealListModel> dealListModels;
    Activity activity;

    public SubscriptionAdapter(Activity activity, List<DealListModel> dealListModels) {
        this.dealListModels = dealListModels;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolderDeal onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the activity as context; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.single_item_subscription, viewGroup, false);
        return new ViewHolderDeal(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderDeal viewHolderDeal, final int i) {
        viewHolderDeal.title.setText(dealListModels.get(i).getTitle());
        viewHolderDeal.price.setText(dealListModels.get(i).getPrice());
        Log.e("data", dealListModels.get(i).getSmlimageurl());
        Glide.with(activity).load(dealListModels.get(i).getSmlimageurl()).into(viewHolderDeal.image);
        viewHolderDeal.clicklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "" prefix turns the id into a String, whatever type getPrdId returns. The
                // preference is saved before the detail screen starts.
                GlobalList.SavePreferences(activity, "prdid", "" + dealListModels.get(i).getPrdId());
                activity.startActivity(new Intent(activity, ProductActivityDetail.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dealListModels.size();
    }
}
