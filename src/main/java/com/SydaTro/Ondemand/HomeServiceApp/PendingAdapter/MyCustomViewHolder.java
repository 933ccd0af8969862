/*
 * Looks up the views of one row_item row once, so that MyRecyclerAdapter can fill them for each
 * ListItem: name, description in tvPlace, price in mobileno, image, and clicklay for taps.
 */
package com.SydaTro.Ondemand.HomeServiceApp.PendingAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;

public class MyCustomViewHolder extends RecyclerView.ViewHolder {

    protected TextView tvName,mobileno,tvPlace;
    protected ImageView imageView,imgThumb;
    LinearLayout clicklay;

    /**
     * Every id must exist in row_item, or its field stays null and binding that row throws.
     */
    public MyCustomViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
        tvPlace = itemView.findViewById(R.id.tvPlace);
        clicklay = itemView.findViewById(R.id.clicklay);
        imgThumb = itemView.findViewById(R.id.iv_product_image);
        mobileno = itemView.findViewById(R.id.mobileno);
    }
}
