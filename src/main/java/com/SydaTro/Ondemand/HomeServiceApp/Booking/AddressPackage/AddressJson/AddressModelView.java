/*
 * Row holder for the address list: it looks up, once per row view, the texts that AddressAdapter
 * fills, the two markers add_1 and add_2 (one shown at a time) and the selectbox layout that takes
 * clicks.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressJson;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;

class AddressModelView extends RecyclerView.ViewHolder {
    TextView address,city,mobileno;
    TextView add_1,add_2;
    LinearLayout selectbox;
    public AddressModelView(@NonNull View itemView) {
        super(itemView);
        address=itemView.findViewById(R.id.address);
        city=itemView.findViewById(R.id.city);
        add_1=itemView.findViewById(R.id.add_1);
        add_2=itemView.findViewById(R.id.add_2);
        selectbox=itemView.findViewById(R.id.selectbox);
        mobileno=itemView.findViewById(R.id.mobileno);
    }
}
