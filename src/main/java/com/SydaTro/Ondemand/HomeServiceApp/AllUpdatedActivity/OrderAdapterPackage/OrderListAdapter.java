/*
 * Binds a list of order lines into rows of layout_order_list_core for a RecyclerView, with
 * OrderViewModel holding each row's views. The adapter keeps the caller's list reference, so the
 * row count and contents follow whatever that list holds at each bind.
 */
package com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.OrderAdapterPackage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderViewModel> {
    /**
     * Replaced by the constructor's list; the empty list made here is discarded.
     */
    ArrayList<OrderDetailView> orderLines= new ArrayList<>();
    Context context;

    public OrderListAdapter(Context context, ArrayList<OrderDetailView> orderLines) {
        this.context = context;
        this.orderLines = orderLines;
    }

    @NonNull
    @Override
    public OrderViewModel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(context).
                inflate(R.layout.layout_order_list_core,parent,false);
        OrderViewModel orderViewModel = new OrderViewModel(view);
        return orderViewModel;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewModel holder, int position) {
        Log.e("GetRecord",orderLines.get(position).getPrice());
        // The address view shows the price, the city view the product name and the mobile view the
        // product code; the city text may be overwritten below.
        holder.address.setText("Price | "+orderLines.get(position).getPrice());
        holder.city.setText(orderLines.get(position).getProductname());
        holder.mobileno.setText(orderLines.get(position).getPrdcode());

        Glide.with(context).load(orderLines.get(position).getSmallurl()).into(holder.imag);

        // A non-blank remark replaces the product name in the city view and hides the remark view,
        // so a row shows either the remark or the variant, never both.
        if (!orderLines.get(position).getRemark().trim().equals("")){

            holder.remark.setVisibility(View.GONE);

            holder.city.setText(orderLines.get(position).getRemark());
        }else{
            // With no remark, the remark view shows "Type | " plus the variant, unless the variant
            // is empty. A recycled row may have hidden it, so it is shown again otherwise.
            if (orderLines.get(position).getProductvariant().trim().equals("")){

                holder.remark.setVisibility(View.GONE);
            } else {
                holder.remark.setVisibility(View.VISIBLE);
            }

            holder.remark.setText("Type | "+orderLines.get(position).getProductvariant());
        }
    }

    @Override
    public int getItemCount() {
        return orderLines.size();
    }
}
