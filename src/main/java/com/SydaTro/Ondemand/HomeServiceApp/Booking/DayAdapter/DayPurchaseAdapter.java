/*
 * Lists the booking days and keeps one day chosen. Each bind draws a day from the shared selected
 * position. A tap changes selected, re-binds the old and new rows and writes the day to et_date,
 * so et_date always holds the last day tapped.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Booking.DayAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The days offered for booking, side by side. Choosing one marks it green and writes its date to
 * et_date as month-day-year without leading zeros, the form DatePickerFragment writes.
 */
public class DayPurchaseAdapter extends RecyclerView.Adapter<DayPurchaseAdapter.DayViewHolder> {
    Context context;
    ArrayList<DateNodelView> dates;
    EditText et_date;
    /**
     * Position of the chosen day, -1 until one is chosen.
     */
    int selected = -1;
    /**
     * The weekday goes on the first line and the day and month on the second. The default locale
     * lets the names follow the device language.
     */
    private final SimpleDateFormat shown = new SimpleDateFormat("EEE\ndd MMM", Locale.getDefault());
    /**
     * Locale.US keeps this form fixed on any device. Month 8, day 5 becomes "8-5-" followed by the
     * four-digit year.
     */
    private final SimpleDateFormat sent = new SimpleDateFormat("M-d-yyyy", Locale.US);

    public DayPurchaseAdapter(Context context, ArrayList<DateNodelView> dates, EditText et_date) {
        this.context = context;
        this.dates = dates;
        this.et_date = et_date;
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DayViewHolder holder, int position) {
        final DateNodelView day = dates.get(position);
        // Colour is worked out from selected on every bind, so a recycled view showing another day
        // drops the green it had before.
        boolean chosen = position == selected;
        holder.tv_day.setText(shown.format(day.date));
        holder.tv_day.setBackground(ContextCompat.getDrawable(context,
                chosen ? R.drawable.border_radiousgreen : R.drawable.border_radiousred));
        holder.tv_day.setTextColor(ContextCompat.getColor(context, chosen ? R.color.white : R.color.black));
        holder.tv_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at tap time, because the position captured
                // at bind time can be stale once items move.
                int previous = selected;
                selected = holder.getAdapterPosition();
                // With no earlier choice (-1), only the new row is re-bound. Otherwise the old row
                // is re-bound first so it turns red again, and only one day stays green.
                if (previous >= 0) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(selected);
                et_date.setText(sent.format(day.date));
                // Clears any "required" error left on et_date before a day was picked.
                et_date.setError(null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        TextView tv_day;

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_day = itemView.findViewById(R.id.tv_day);
        }
    }
}
