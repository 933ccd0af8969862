/*
 * Holds the five views of one order row, looked up once by id when the holder is made, so
 * OrderListAdapter.onBindViewHolder can set text and images on them without searching the row
 * again.
 */
package com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.OrderAdapterPackage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;

class OrderViewModel extends RecyclerView.ViewHolder {
    TextView address,city,mobileno,remark;
    ImageView imag;
    public OrderViewModel(@NonNull View itemView) {
        super(itemView);

        address =itemView.findViewById(R.id.address);
        city =itemView.findViewById(R.id.city);
        imag =itemView.findViewById(R.id.imag);
        mobileno =itemView.findViewById(R.id.mobileno);
        remark =itemView.findViewById(R.id.remark);
    }
}
