/*
 * Row holder for a time list: the constructor looks up the lay_time container and the time and
 * txt_title texts once, so a binding adapter can set them without further lookups.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Booking.BookingTime;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;

public class ViewHolderTime extends RecyclerView.ViewHolder {
    public TextView txt_title,time;
    public LinearLayout lay_title;
    public LinearLayout lay_time;
    public ViewHolderTime(View view) {
        super(view);

        lay_time= view.findViewById(R.id.lay_time);
        time= view.findViewById(R.id.time);
        txt_title= view.findViewById(R.id.txt_title);
    }
}
