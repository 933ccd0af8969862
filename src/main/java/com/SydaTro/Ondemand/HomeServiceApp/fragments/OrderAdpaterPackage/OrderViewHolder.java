/*
 * Resolves every view of one order row when the row is inflated, so binding only sets text, images
 * and listeners on the cached fields.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments.OrderAdpaterPackage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;

/**
 * Views of one layout_order_core row. icon_phone and icon_map are icon-font text views.
 */
class OrderViewHolder extends RecyclerView.ViewHolder {
    /**
     * All seven TextViews are declared together. The two icons take their glyph from text, which
     * is why they are TextViews and not images.
     */
    TextView title, date, orderid, price, icon_phone, icon_map, status;
    ImageView order_image;
    LinearLayout clicklay;

    public OrderViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        order_image = itemView.findViewById(R.id.order_image);
        date = itemView.findViewById(R.id.date);
        orderid = itemView.findViewById(R.id.orderid);
        price = itemView.findViewById(R.id.price);
        icon_phone = itemView.findViewById(R.id.icon_phone);
        icon_map = itemView.findViewById(R.id.icon_map);
        status = itemView.findViewById(R.id.status);
        // clicklay is the container that takes taps for the row.
        clicklay = itemView.findViewById(R.id.clicklay);
    }
}
