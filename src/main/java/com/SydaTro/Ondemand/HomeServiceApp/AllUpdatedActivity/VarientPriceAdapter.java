/*
 * Shows product variants as a horizontal row of chips in which one is highlighted (green
 * background, white text) and the rest are plain (red border, black text). The adapter tracks the
 * highlighted chip both by position in selected and by direct references to its views, so a click
 * can unhighlight the old chip without rebinding. Each selection writes the price prefix and the
 * variant's value into the shared price EditText and saves the variant's type under
 * "productvariant". The first row is selected automatically the first time it is bound.
 */
package com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.BookingTime.BookTimeModel;
import com.SydaTro.Ondemand.HomeServiceApp.Booking.BookingTime.ViewHolderTime;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;

import java.util.ArrayList;

public class VarientPriceAdapter extends RecyclerView.Adapter<ViewHolderTime> {
    Context context; ArrayList<BookTimeModel> booktime;   EditText et_price;
    public VarientPriceAdapter(Context context, ArrayList<BookTimeModel> booktime, EditText et_price) {
        this.context = context; this.booktime = booktime; this.et_price= et_price;
    }
    @NonNull
    @Override
    public ViewHolderTime onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.varient_time_core, parent, false);
        return new ViewHolderTime(view);
    }
    /**
     * selected is -1 until row 0 is first bound; prev_lay and prev_txt point at the views of the
     * highlighted chip, or are null before any chip is highlighted.
     */
    LinearLayout prev_lay; TextView prev_txt; int selected = -1;
    @Override
    public void onBindViewHolder(@NonNull final ViewHolderTime viewHolderTime, int i) {
        final BookTimeModel bookTimeModel = booktime.get(i);
        Log.e("data",bookTimeModel.type); try{viewHolderTime.lay_time.setVisibility(View.VISIBLE);}catch (Throwable s){Log.e("data",""+s);}
         viewHolderTime.time.setText(bookTimeModel.type);
        // The automatic choice happens once; after that selected is 0 or more, so binding row 0
        // again only sets its colors.
        if (i == 0 && selected == -1){
            selected = 0;
            // On the first bind prev_txt is null, so the NullPointerException is caught and no
            // earlier chip is unhighlighted.
            try{prev_txt.setTextColor(context.getResources().getColor(R.color.black));
                prev_lay.setBackground(context.getResources().getDrawable(R.drawable.border_radiousred));}catch (Throwable s){}
            viewHolderTime.lay_time.setBackground(context.getResources().getDrawable(R.drawable.border_radiousgreen));
            viewHolderTime.time.setTextColor(context.getResources().getColor(R.color.white));
            prev_lay=viewHolderTime.lay_time;prev_txt=viewHolderTime.time;
            et_price.setText(context.getResources().getString(R.string.rs) + " " + bookTimeModel.value);
            GlobalList.SavePreferences(context,"productvariant",bookTimeModel.type);
        } else {
            // Colors come from selected on every bind, so a recycled holder does not keep the
            // highlight of the row it showed before.
            boolean chosen = i == selected;
            viewHolderTime.lay_time.setBackground(context.getResources().getDrawable(chosen ? R.drawable.border_radiousgreen : R.drawable.border_radiousred));
            viewHolderTime.time.setTextColor(context.getResources().getColor(chosen ? R.color.white : R.color.black));
            // When the selected row is bound into a new holder, the references follow it so the
            // next click unhighlights the right views.
            if (chosen) { prev_lay=viewHolderTime.lay_time;prev_txt=viewHolderTime.time; }
        }
        viewHolderTime.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{prev_txt.setTextColor(context.getResources().getColor(R.color.black));
                prev_lay.setBackground(context.getResources().getDrawable(R.drawable.border_radiousred));}catch (Throwable s){}
                viewHolderTime.lay_time.setBackground(context.getResources().getDrawable(R.drawable.border_radiousgreen));
                viewHolderTime.time.setTextColor(context.getResources().getColor(R.color.white));
                // Reads the position at click time, because the bind-time index may no longer
                // match the holder.
                prev_lay=viewHolderTime.lay_time;prev_txt=viewHolderTime.time; selected = viewHolderTime.getAdapterPosition();
                // Setting the text fires the activity's price watcher, which re-saves the cart
                // prices once add-to-cart has been pressed.
                et_price.setText(context.getResources().getString(R.string.rs) + " " + bookTimeModel.value);
                GlobalList.SavePreferences(context,"productvariant",bookTimeModel.type);
            }
        });
    }
    @Override
    public int getItemCount() {
        return booktime.size();
    }


}
