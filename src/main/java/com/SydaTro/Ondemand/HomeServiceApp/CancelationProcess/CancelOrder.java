/*
 * Lets a customer cancel the stored current order, with a radio choice as the reason and a text
 * field as the remark. The button click checks the reason, then the remark, then connectivity, and
 * only then calls CancelOrderDetail. That method sends a SOAP cancel request whose customer,
 * mobile and order ids come from saved preferences. The field value is shared by the radio
 * listener, the click check and the request. The progress dialog opened before sending is closed
 * in the response handler, which treats only a "1" reply as success.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.NewGloballist;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.Util.Util;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.android.volley.VolleyLog;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CancelOrder extends AppCompatActivity {
    EditText comment;
    Button cancelbutton;
    private RadioGroup radioGroup;
    private RadioButton radioSexButton;
    /**
     * Label text of the checked reason; it stays "" until a radio is chosen, which is how the
     * click handler detects a missing reason.
     */
    String value = "";
    /**
     * progressDialog keeps the dialog opened by CancelOrderDetail so the response handler can
     * dismiss that same instance.
     */
    ProgressDialog progressDialog, pdailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        getSupportActionBar().setTitle("Cancel Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        radioGroup = findViewById(R.id.radioGroup);
        cancelbutton = findViewById(R.id.cancelbutton);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button, so its visible label, not its id,
                // becomes the cancelreason sent to the server.
                value = ((RadioButton) findViewById(i)).getText().toString();
            }
        });

        comment = findViewById(R.id.comment);
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order (reason, remark, network), and the request is sent only when
                // all three pass.
                if (value.equals("")) {
                    Toast.makeText(CancelOrder.this, "Please choose reason for cancel", Toast.LENGTH_SHORT).show();
                } else if (GlobalList.CheckEditTextError(new EditText[]{comment})) {
                    if (Util.isConnected(getApplicationContext())) {
                        CancelOrderDetail();
                    } else {
                        NewGloballist.SetError(CancelOrder.this, NewGloballist.NoInternet);
                    }
                }
            }
        });
    }


    private void CancelOrderDetail() {
        // Shown before the request is built; only the response handler dismisses it, so every
        // reply, success or not, clears it.
        progressDialog = NewGloballist.setProgress(progressDialog, CancelOrder.this, true);
        SoapObject request = new SoapObject("http://tempuri.org/", "Cancle_Customer_Orders_by_Customer");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);

        PropertyInfo pi = new PropertyInfo();
        pi.setNamespace("http://tempuri.org/");
        pi.setType(String.class);
        pi.setName("custid");
        // custid, mobileno and orderid come from saved preferences; a key that was never saved is
        // sent as an empty string.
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
        pi3.setName("remark");
        // The remark is read at send time, after validation has ensured it is not blank.
        pi3.setValue(comment.getText().toString());
        request.addProperty(pi3);

        PropertyInfo pi4 = new PropertyInfo();
        pi4.setNamespace("http://tempuri.org/");
        pi4.setType(String.class);
        pi4.setName("cancelreason");
        pi4.setValue(value);
        request.addProperty(pi4);
        // Create an HTTP transport instance

        Log.e(VolleyLog.TAG, "Response: " + request);
        HttpTransportSE transport = SOAPTask.getHttpTransportSE();
        // Created on the UI thread, so handleMessage runs there and may show toasts and finish the
        // activity.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // String.valueOf turns a null result into "null", so a missing reply goes to the
                // failure branch instead of throwing.
                String retVal = String.valueOf(msg.obj);
                Log.e(VolleyLog.TAG, "Response: " + retVal);
                NewGloballist.dismisprogress(progressDialog);
                // Only the exact reply "1" counts as a cancellation; for example "0", "true" or
                // "null" all show the failure toast and keep the screen open.
                if (retVal.equals("1")) {
                    Toast.makeText(CancelOrder.this, "Order cancel successfully.", Toast.LENGTH_SHORT).show();
                    // Records a completed cancellation under cancel_done before closing, so later
                    // reads of that key see "1".
                    GlobalList.SavePreferences(getApplicationContext(),"cancel_done","1");
                    finish();
                } else {
                    Toast.makeText(CancelOrder.this, "Order not cancel", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The third argument is the SOAP action for the same operation as the request; the result
        // reaches the handler as msg.obj.
        new SOAPTask(transport, envelope, "http://tempuri.org/Cancle_Customer_Orders_by_Customer", handler).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar up arrow only closes the screen and cancels nothing.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
