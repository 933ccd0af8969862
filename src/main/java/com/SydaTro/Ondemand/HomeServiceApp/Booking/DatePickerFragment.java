package com.SydaTro.Ondemand.HomeServiceApp.Booking;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Keeps the target EditText in a field, and its view id in arguments so that a fragment the
 * framework recreates (through the no-arg constructor) finds it again in its activity.
 */
@SuppressLint("ValidFragment")
public class DatePickerFragment extends DialogFragment  implements DatePickerDialog.OnDateSetListener {

    EditText date;

    public DatePickerFragment(){
    }

    @SuppressLint("ValidFragment")
    public DatePickerFragment(EditText date){
        this.date=date;
        Bundle args=new Bundle();
        args.putInt("date",date.getId());
        setArguments(args);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Past dates cannot be picked
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // The minimum is the current moment, so today is still selectable.
        dialog.getDatePicker().setMinDate(c.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based. Month 0 and day 7 give "1-7-" followed by the year,
        // with no leading zeros.
        if (date==null) date=getActivity().findViewById(getArguments().getInt("date"));
        date.setText((month+1)+"-"+day+"-"+year);


    }


}
