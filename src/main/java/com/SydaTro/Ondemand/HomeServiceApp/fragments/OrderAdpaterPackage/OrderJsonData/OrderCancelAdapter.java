/*
 * Lists order cancellations. Each row inflates layout_cancel_core into a CancelModelView, and
 * onBindViewHolder fills the date, who cancelled, the remark and the reason from the OrderCancel
 * at that position. The row count is the size of the list given to the constructor.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments.OrderAdpaterPackage.OrderJsonData;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.Ondemand.HomeServiceApp.R;

import java.util.ArrayList;

public class OrderCancelAdapter extends RecyclerView.Adapter<CancelModelView> {

    ArrayList<OrderCancel> arrayList;
    Context context;

    public OrderCancelAdapter(Context context, ArrayList<OrderCancel> arrayList) {

        this.arrayList = arrayList;


        this.context = context;
    }


    @NonNull
    @Override
    public CancelModelView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cancel_core, parent, false);
        return new CancelModelView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CancelModelView holder, int position) {


        holder.cancel_date.setText(arrayList.get(position).getMydate());
        // The customer and partner values are joined with nothing between them, so a row shows
        // whichever of the two the OrderCancel holds, run together if both are set.
        holder.cancel_by.setText(arrayList.get(position).getCancelbycustomer() + "" + arrayList.get(position).getCancelbypartner());
        holder.cancelremark.setText(arrayList.get(position).getRemark());

        // The reason gets a fixed "Reason : " prefix, while the date and remark are shown as they
        // are.
        holder.cancelreason.setText("Reason : " + arrayList.get(position).getCancelreason());


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
