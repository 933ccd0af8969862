/*
 * Schedules a booking: the user picks a day from a horizontal list of twenty dates and a slot from
 * a two-column grid, and both adapters are given the date and time fields. Checkout makes two SOAP
 * calls in a fixed order: Check_Orderid asks whether the current orderId is free, and only on
 * reply "0" does Insert_Customer_Order send the cart detail, user data and chosen slot. The
 * orderId field is shared by both calls and by the confirmation screen. On an insert reply of "1"
 * the cart preferences are cleared, the date-time text and order id are saved, and
 * ConfirmOrderActivity opens.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Booking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.BookingTime.BookTimeAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.Booking.BookingTime.BookTimeModel;
import com.SydaTro.Ondemand.HomeServiceApp.Booking.DayAdapter.DateNodelView;
import com.SydaTro.Ondemand.HomeServiceApp.Booking.DayAdapter.DayPurchaseAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.NewGloballist;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.Util.Util;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BookingActivity extends AppCompatActivity {

    EditText et_date,et_time,et_remark;
    String TAG="TAG";
    RecyclerView date_rec,time_rec,time_rec_even,time_rec_after;
    ArrayList<BookTimeModel> booktime=new ArrayList<>();
    /**
     * Current order id; replaced after each Check_Orderid rejection but kept when
     * Insert_Customer_Order fails, so a retry after an insert failure checks the same id again.
     */
    String orderId;
    // Order id: first four letters of the app name plus a six-digit number
    private  String getRandom()
    {
        // The upper bound of nextInt is exclusive, so values run from 100000 to 999998 and the
        // number always has six digits.
        int rand_int1 = ThreadLocalRandom.current().nextInt(100000, 999999);
        String number= rand_int1+"";
        // The app name needs at least four characters or substring throws; for a name like
        // "Abcdef" and a draw of 123456 the id is "Abcd-123456".
        return  getResources().getString(R.string.app_name).substring(0, 4)+"-"+number;
    }
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);

        getSupportActionBar().setTitle("Schedule an appointment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The id is made here and again whenever Check_Orderid does not clear it. It is sent to
        // Check_Orderid and Insert_Customer_Order, then saved as con_order_id.
        orderId=getRandom();
        et_remark=findViewById(R.id.remark);
        et_date=findViewById(R.id.et_date);
        et_time=findViewById(R.id.et_time);
        Button btn_check_out=findViewById(R.id.btn_check_out);
        btn_check_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checkout goes on only when the helper accepts both the date and time fields; the
                // remark is not checked and may be sent empty.
                if (GlobalList.CheckEditTextErrorWithMsg(getApplicationContext(),new EditText[]{et_date,et_time},
                        new String[]{"date","time"})){
                    if (Util.isConnected(BookingActivity.this)){
                        fetchOrderByJson();
                    }else {
                        NewGloballist.SetError(BookingActivity.this, NewGloballist.NoInternet);
                    }

                }
            }
        });
        // Both lists are built after the fields are found because their adapters are handed
        // et_date and et_time.
        SetDateView();
       SetTimeRec();
    }

    private void SetTimeRec() {

        time_rec=findViewById(R.id.time_rec);
        time_rec.setHasFixedSize(true);
        // No span size lookup is set, so every entry takes one of the two cells; the list below is
        // laid out with that in mind.
        time_rec.setLayoutManager(new GridLayoutManager(this,2));
        booktime.add(new BookTimeModel("title","Morning",""));
        // The empty title fills the second cell of each header row, so the section's slots start
        // on a fresh row.
        booktime.add(new BookTimeModel("title","",""));
        booktime.add(new BookTimeModel("time","10:00 AM-12:00 PM","10:00"));
        // A blank pads a section with an odd number of slots: Morning has one slot plus one blank,
        // Afternoon three slots plus one blank, so each fills whole rows.
        booktime.add(new BookTimeModel("blank","",""));

        booktime.add(new BookTimeModel("title","Afternoon",""));
        booktime.add(new BookTimeModel("title","",""));
        booktime.add(new BookTimeModel("time","12:00 PM-02:00 PM","12:00"));
        booktime.add(new BookTimeModel("time","02:00 PM-04:00 PM","02:00"));
        booktime.add(new BookTimeModel("time","04:00 PM-06:00 PM","04:00"));
        booktime.add(new BookTimeModel("blank","",""));

        booktime.add(new BookTimeModel("title","Evening",""));
        booktime.add(new BookTimeModel("title","",""));
        booktime.add(new BookTimeModel("time","06:00 PM-07:00 PM","06:00"));

        BookTimeAdapter timeAdapter=new BookTimeAdapter(getApplicationContext(),booktime,et_time);
        time_rec.setAdapter(timeAdapter);
    }


    private void SetDateView() {

        date_rec=findViewById(R.id.date_rec);
        date_rec.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        date_rec.setLayoutManager(layoutManager);

        DayPurchaseAdapter purchsedAdapter=new DayPurchaseAdapter(getApplicationContext(),getDates(),et_date);
        date_rec.setAdapter(purchsedAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen with finish instead of navigating to a parent activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Twenty consecutive days, starting eight hours from now
    private  ArrayList<DateNodelView> getDates(){
        ArrayList<DateNodelView>dates=new ArrayList<DateNodelView>();
        Calendar calendar=Calendar.getInstance();
        // 8 * 3600 * 1000 is 28,800,000 ms; at 18:00 the first entry falls at 02:00 the next
        // morning, so evening bookings start from tomorrow.
        Date date = new Date(new Date().getTime() + 8 * 3600 * 1000);
        for (int i = 0; i <20; i++) {
            // The int product i*24*60*60*1000 peaks at 1,641,600,000 for i = 19, below
            // Integer.MAX_VALUE; a loop reaching i = 25 would overflow it before the long
            // addition.
            dates.add(new DateNodelView(i,new Date(date.getTime()+i*24*60*60*1000) ));
        }

        return dates;
    }

    private void DateSelector() {
        DatePickerFragment datePickerFragment=new DatePickerFragment(et_date);
        datePickerFragment.show(getSupportFragmentManager(),"datePicker");
    }


    /**
     * First step: asks the service whether orderId is free. Only the reply "0" goes on to
     * insert the order. Any other reply (id taken, or the call failed) shows an error and makes a
     * fresh id for the next try.
     */
    private void fetchOrderByJson() {

        // The dialog stays up until the Check_Orderid reply arrives; the insert step that may
        // follow runs without it.
        progressDialog=NewGloballist.setProgress(progressDialog,this,true);


        SoapObject request = new SoapObject("http://tempuri.org/", "Check_Orderid");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);


        // Value to pass:
        PropertyInfo property1 = new PropertyInfo();
        property1.setNamespace("http://tempuri.org/");
        property1.setType(String.class);
        property1.setName("orderid");
        property1.setValue(orderId);
        request.addProperty(property1);
        Log.e("GetRecord",""+request);
        HttpTransportSE httpTransport = SOAPTask.getHttpTransportSE();

        //SOAP start
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                NewGloballist.dismisprogress(progressDialog);
                // String.valueOf turns a null msg.obj into "null", which matches neither expected
                // reply and lands in the error branch.
                String result = String.valueOf(msg.obj);
                Log.e("GetRecord","Response: "+result);
                if (result.equals("0")) {
                   fetchDataByJson();
                } else {
                    // A fresh id is drawn before the error shows, so the next checkout tap checks
                    // a different id.
                    orderId=getRandom();
                    NewGloballist.SetError(BookingActivity.this,"Appointment process fail.\nPlease try again." );
                }
            }
        };
        SOAPTask task = new SOAPTask(httpTransport,envelope,"http://tempuri.org/Check_Orderid",handler);
        // The call returns at once; the reply reaches handleMessage later.
        task.execute();
    }

    /**
     * Reached only from the Check_Orderid handler after reply "0", so orderId here is the id that
     * check just accepted.
     */
    private void fetchDataByJson() {


        SoapObject request = new SoapObject("http://tempuri.org/", "Insert_Customer_Order");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);


        PropertyInfo property2 = new PropertyInfo();
        property2.setNamespace("http://tempuri.org/");
        property2.setType(String.class);
        property2.setName("orderdetail");
       // The stored orderdetail preference is read here for logging and again below for the
       // request value.
       String orderDetail=GlobalList.LoadPreferences(getApplicationContext(),"orderdetail");
       Log.e("orderdetail",orderDetail);
        property2.setValue(GlobalList.LoadPreferences(getApplicationContext(),"orderdetail"));
        request.addProperty(property2);

        PropertyInfo property1 = new PropertyInfo();
        property1.setNamespace("http://tempuri.org/");
        property1.setType(String.class);
        property1.setName("custid");
        // custid, mobileno and tcdid come from the user_id, mobile and user_location_id
        // preferences, so those must be saved before checkout.
        property1.setValue(GlobalList.LoadPreferences(getApplicationContext(),"user_id"));
        request.addProperty(property1);

        PropertyInfo property3 = new PropertyInfo();
        property3.setNamespace("http://tempuri.org/");
        property3.setType(String.class);

        property3.setName("mobileno");
        property3.setValue(GlobalList.LoadPreferences(getApplicationContext(),"mobile"));
        request.addProperty(property3);
        //orderId
        PropertyInfo property4 = new PropertyInfo();
        property4.setNamespace("http://tempuri.org/");
        property4.setType(String.class);

        property4.setName("orderid");
        // The same id Check_Orderid accepted; it is also saved as con_order_id if this insert
        // succeeds.
        property4.setValue(orderId);
        request.addProperty(property4);

        PropertyInfo property5 = new PropertyInfo();
        property5.setNamespace("http://tempuri.org/");
        property5.setType(String.class);

        property5.setName("remark");
        property5.setValue(et_remark.getText().toString() );
        request.addProperty(property5);

        PropertyInfo property6 = new PropertyInfo();
        property6.setNamespace("http://tempuri.org/");
        property6.setType(String.class);

        property6.setName("servicedate");
        // Date and time are sent as the raw field text, with no parsing or reformatting.
        property6.setValue(et_date.getText().toString() );
        request.addProperty(property6);

        PropertyInfo property7 = new PropertyInfo();
        property7.setNamespace("http://tempuri.org/");
        property7.setType(String.class);

        property7.setName("servicetime" );
        property7.setValue(et_time.getText().toString() );
        request.addProperty(property7);

        PropertyInfo property8 = new PropertyInfo();
        property8.setNamespace("http://tempuri.org/");
        property8.setType(String.class);

        property8.setName("tcdid" );
        property8.setValue(GlobalList.LoadPreferences(getApplicationContext(),"user_location_id") );
        request.addProperty(property8);

        Log.e("GetRecord","Response: "+request);
        HttpTransportSE httpTransport = SOAPTask.getHttpTransportSE();

        //SOAP start
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = String.valueOf(msg.obj);
                Log.e("GetRecord","Response: "+result);
                // Only the exact reply "1" counts as a stored order.
                if (result.equals("1")) {
                    GlobalList.SavePreferences(getApplicationContext(),"cart_count","");
                    GlobalList.SavePreferences(getApplicationContext(),"cart_item_id","");
                    // Saved as date text, " : ", time text, which ConfirmOrderActivity shows as it
                    // is.
                    String d_t=et_date.getText().toString()+" : "+ et_time.getText().toString();
                    GlobalList.SavePreferences(getApplicationContext(),"con_d_t",d_t);
                    GlobalList.SavePreferences(getApplicationContext(),"con_order_id",orderId);
                    // This activity is not finished, so it stays on the back stack beneath the
                    // summary screen.
                    startActivity(new Intent(getApplicationContext(),ConfirmOrderActivity.class));
                } else {
                    // The progress dialog is already gone and orderId is kept, so the next tap
                    // repeats both calls with the same id.
                    NewGloballist.SetError(BookingActivity.this,"Appointment process fail.\nPlease try again." );
                }
            }
        };
        SOAPTask task = new SOAPTask(httpTransport,envelope,"http://tempuri.org/Insert_Customer_Order",handler);
        task.execute();
    }

}
