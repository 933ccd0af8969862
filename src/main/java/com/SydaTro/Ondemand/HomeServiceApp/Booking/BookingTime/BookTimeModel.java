/*
 * Holds three public strings for a booking time entry: type, value, and key_value, which comes
 * from the constructor's key.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Booking.BookingTime;

public class BookTimeModel {
    public String type;

    public String value;

    public String key_value;

    public BookTimeModel(String type, String value,String key)
    {
        this.type = type;

        this.value = value;
                this.key_value=key;

    }

}
