/*
 * Pairs a Date with an int position, both in package-visible fields set by the constructor.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Booking.DayAdapter;

import java.util.Date;

public class DateNodelView {
    Date date;
    int position;
    public DateNodelView(int position, Date date) {
        this.date = date;
        this.position = position;
    }
}
