/*
 * Collects a star rating and a written review for the stored current order and submits them by
 * SOAP. onCreate shows the saved service cost and wires up the button. Each click turns the rating
 * into a whole number in the field value, then checks the rating, the review text and connectivity
 * before calling SubmitReview. SubmitReview builds the request from the saved ids plus the review
 * and rating, and opens a progress dialog that the response handler closes. On success it sets the
 * same cancel_done flag as the cancel screen and finishes.
 */
package com.SydaTro.Ondemand.HomeServiceApp.CancelationProcess;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.NewGloballist;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.Util.Util;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CompleteOrder extends AppCompatActivity {
    EditText comment, amount_txt;
    RatingBar simpleRatingBar;
    Button cancelbutton;
    String service_amount = "";
    TextView total_service_cost;
    /**
     * The rating as text; it is rewritten on every click before validation.
     */
    String value = "";
    ProgressDialog progressDialog;
    /**
     * Log tag for the request and response dumps in SubmitReview.
     */
    String TAG = "GetRecord";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_order);
        getSupportActionBar().setTitle("Review");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // servicecost is only displayed here; if it was never saved, the label ends with an empty
        // amount.
        service_amount = GlobalList.LoadPreferences(getApplicationContext(), "servicecost");
        total_service_cost = findViewById(R.id.total_service_cost);
        total_service_cost.setText("Total Service Cost | "+service_amount);
        simpleRatingBar =  findViewById(R.id.simpleRatingBar); // initiate a rating bar
        cancelbutton = findViewById(R.id.cancelbutton);
        comment = findViewById(R.id.comment);

        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast truncates toward zero: 3.5 stars becomes 3 and 0.5 becomes 0, so any
                // rating under one star counts as none.
                int getRatig = (int) simpleRatingBar.getRating();
                value = String.valueOf(getRatig);
                // A zero rating (no stars, or under one) shows the prompt; the review text and the
                // network are checked only after a nonzero rating.
                if (value.equals("")||value.equals("0")) {
                    Toast.makeText(CompleteOrder.this, "Please give rating point", Toast.LENGTH_SHORT).show();
                } else if (GlobalList.CheckEditTextError(new EditText[]{comment})) {
                    if (Util.isConnected(getApplicationContext())) {
                        SubmitReview();
                    } else {
                        // When offline, only a short toast with the shared no-internet text
                        // appears and no request is built.
                        Toast.makeText(CompleteOrder.this,""+GlobalList.Nointernet,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void SubmitReview() {
        // Opened before the request and closed as the handler's first step, whatever the reply.
        progressDialog = NewGloballist.setProgress(progressDialog, CompleteOrder.this, true);
        SoapObject request = new SoapObject("http://tempuri.org/", "Review_By_Customer");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);

        PropertyInfo pi = new PropertyInfo();
        pi.setNamespace("http://tempuri.org/");
        pi.setType(String.class);
        pi.setName("custid");
        pi.setValue(GlobalList.LoadPreferences(getApplicationContext(), "user_id"));
        request.addProperty(pi);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace("http://tempuri.org/");
        pi1.setType(String.class);
        pi1.setName("mobileno");
        pi1.setValue(GlobalList.LoadPreferences(getApplicationContext(), "mobile"));
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace("http://tempuri.org/");
        pi2.setType(String.class);
        pi2.setName("orderid");
        pi2.setValue(GlobalList.LoadPreferences(getApplicationContext(), "my_order_id"));
        request.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.setNamespace("http://tempuri.org/");
        pi3.setType(String.class);
        pi3.setName("review");
        // Review text, which CheckEditTextError has already ensured is not blank.
        pi3.setValue(comment.getText().toString());
        request.addProperty(pi3);

        PropertyInfo pi4 = new PropertyInfo();
        pi4.setNamespace("http://tempuri.org/");
        pi4.setType(String.class);
        pi4.setName("ratingpt");
        // ratingpt is the whole-star count as a string, for example "4".
        pi4.setValue(value);
        request.addProperty(pi4);
        // Create an HTTP transport instance

        Log.e(TAG, "Response: " + request);
        HttpTransportSE transport = SOAPTask.getHttpTransportSE();
        // Bound to the UI thread this method runs on, so the toasts and finish() inside run on
        // that thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                NewGloballist.dismisprogress(progressDialog);
                String retVal = String.valueOf(msg.obj);
                Log.e(TAG, "Response: " + retVal);
                // Unlike the cancel screen, success here is anything except "0" or "null";
                // String.valueOf maps a null result to "null", so replies such as "5" or "1" both
                // count as submitted.
                if (retVal.equals("0")||retVal.equals("null")) {
                    Toast.makeText(CompleteOrder.this, "Review not submit", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CompleteOrder.this, "Review submit successfully", Toast.LENGTH_SHORT).show();
                    // Sets the same cancel_done key that a successful cancellation sets.
                    GlobalList.SavePreferences(getApplicationContext(),"cancel_done","1");
                    finish();
                }
            }
        };
        new SOAPTask(transport, envelope, "http://tempuri.org/Review_By_Customer", handler).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen without submitting.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
