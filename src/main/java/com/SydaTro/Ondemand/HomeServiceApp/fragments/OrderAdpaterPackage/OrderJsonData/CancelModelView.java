/*
 * Holds the four TextViews of one cancellation row, found once in the inflated layout_cancel_core
 * view so OrderCancelAdapter can fill them on each bind without searching the view tree again.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments.OrderAdpaterPackage.OrderJsonData;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;

class CancelModelView extends RecyclerView.ViewHolder {

    TextView cancel_by;
    TextView cancel_date;
    TextView cancelreason;
    TextView cancelremark;


    public CancelModelView(@NonNull View itemView) {
        super(itemView);
        cancel_by = itemView.findViewById(R.id.cancel_by);
        cancel_date = itemView.findViewById(R.id.cancel_date);
        cancelreason = itemView.findViewById(R.id.cancelreason);
        cancelremark = itemView.findViewById(R.id.cancelremark);


    }
}
