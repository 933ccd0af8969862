package com.SydaTro.Ondemand.HomeServiceApp.Booking.BookingTime;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.SydaTro.Ondemand.HomeServiceApp.R;

import java.util.ArrayList;

/**
 * Time slots for BookingActivity's grid. A "title" item shows its value as a section label, a
 * "blank" item shows nothing, and a "time" item is a slot: choosing it marks it green, unmarks the
 * slot chosen before and puts the slot's text in et_time.
 */
public class BookTimeAdapter extends RecyclerView.Adapter<ViewHolderTime> {
    Context context;
    ArrayList<BookTimeModel> booktime;
    EditText et_time;
    /**
     * Position of the chosen slot, -1 until one is chosen.
     */
    int selected = -1;

    public BookTimeAdapter(Context context, ArrayList<BookTimeModel> booktime, EditText et_time) {
        this.context = context;
        this.booktime = booktime;
        this.et_time = et_time;
    }

    @NonNull
    @Override
    public ViewHolderTime onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.varient_time_core, parent, false);
        return new ViewHolderTime(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderTime holder, int position) {
        final BookTimeModel model = booktime.get(position);
        boolean isTime = model.type.equals("time");
        holder.txt_title.setVisibility(model.type.equals("title") ? View.VISIBLE : View.GONE);
        holder.txt_title.setText(model.value);
        holder.lay_time.setVisibility(isTime ? View.VISIBLE : View.GONE);
        holder.time.setText(isTime ? model.value : "");
        boolean chosen = position == selected;
        holder.lay_time.setBackground(ContextCompat.getDrawable(context,
                chosen ? R.drawable.border_radiousgreen : R.drawable.border_radiousred));
        holder.time.setTextColor(ContextCompat.getColor(context, chosen ? R.color.white : R.color.black));
        holder.time.setOnClickListener(!isTime ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int previous = selected;
                selected = holder.getAdapterPosition();
                if (previous >= 0) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(selected);
                et_time.setText(model.value);
                et_time.setError(null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return booktime.size();
    }
}
