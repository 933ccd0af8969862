/*
 * Shows a list of orders in a RecyclerView. Each row inflates layout_order_core, and
 * onBindViewHolder copies one OrderModel's title, date, id, price and status into the
 * OrderViewHolder's views and loads its small image with Glide. Tapping a row saves that order's
 * id to preferences and then opens OrderDetail. The adapter keeps the caller's list reference
 * rather than a copy, so the row count follows that list's current size.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments.OrderAdpaterPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.OrderDetail;
import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.FontManager;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {
    /**
     * The Activity passed to the constructor, used for inflating, Glide, resources, fonts,
     * preferences and starting OrderDetail.
     */
    Context context;
    ArrayList<OrderModel> orderModelslist;
    String orderStatus;


    public OrderAdapter(Activity activity, ArrayList<OrderModel> orderModelslist, String orderStatus) {

        context = activity;
        this.orderModelslist = orderModelslist;
        this.orderStatus = orderStatus;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_core, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {





        // Declared final so the click listener below can capture this row's model, and the
        // listener acts on the order bound at this moment.
        final OrderModel orderModel = orderModelslist.get(position);
        holder.title.setText(orderModel.title);


        Glide.with(context).load(orderModel.smlimageurl).into(holder.order_image);
        Log.e("image",orderModel.smlimageurl);

        holder.date.setText(orderModel.orderdate1);
        holder.orderid.setText(orderModel.orderid);

        // For a price of "250" the text becomes the rs string, a space, then "250 /-".
        holder.price.setText(context.getResources().getString(R.string.rs) + " " + orderModel.price + " /-");

        holder.icon_phone.setTypeface(FontManager.getTypeface(context));
        holder.icon_map.setTypeface(FontManager.getTypeface(context));

        holder.status.setText(orderModel.status1);

        holder.clicklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                // The id goes to preferences under my_order_id before the activity starts, and the
                // Intent itself carries no extras.
                GlobalList.SavePreferences(context, "my_order_id", orderModel.orderid);
                context.startActivity(new Intent(context, OrderDetail.class));


            }
        });


    }

    @Override
    public int getItemCount() {
        return orderModelslist.size();
    }
}
