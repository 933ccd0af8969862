/*
 * Looks up the row's views once, when the row is inflated, so each later bind reuses them without
 * searching again.
 */
package com.SydaTro.Ondemand.HomeServiceApp.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;

/**
 * Views of one single_item_subscription row. clicklay is the tap target of the whole row.
 */
class ViewHolderDeal extends RecyclerView.ViewHolder {
    /**
     * Each id must exist in single_item_subscription, or the matching field is null and binding it
     * fails.
     */
    TextView title, price;
    ImageView image;
    LinearLayout clicklay;

    public ViewHolderDeal(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        price = itemView.findViewById(R.id.price);
        image = itemView.findViewById(R.id.image);
        clicklay = itemView.findViewById(R.id.clicklay);
    }
}
