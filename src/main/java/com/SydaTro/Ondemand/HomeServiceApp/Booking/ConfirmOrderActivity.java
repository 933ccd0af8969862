/*
 * Shows an order summary read entirely from preferences and, on the confirm tap, sends
 * Confirm_Customer_Orders with the saved order id, user id and mobile number. The order id is read
 * once in onCreate from con_order_id, which BookingActivity saves just before starting this
 * screen. Reply "1" reports success and returns to MainActivity with the screens above it cleared;
 * any other reply shows an error and leaves the user here to retry with the same id.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Booking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.NewGloballist;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.Util.Util;
import com.SydaTro.Ondemand.HomeServiceApp.activities.MainActivity;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ConfirmOrderActivity extends AppCompatActivity {

    TextView con_add,con_t_price,con_d_t,con_dis,con_price,title,con_name ;
    String TAG="TAG";
    String con_order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);

        getSupportActionBar().setTitle("Order Summary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        // Read before the button can be tapped, so every confirm attempt from this screen sends
        // the same id.
        con_order_id=GlobalList.LoadPreferences(getApplicationContext(),"con_order_id");
        Initialize();
    }


    /**
     * Public with a single View parameter, the form a layout onClick attribute needs; the
     * connection is checked before any request is built.
     */
    public void ConfirmOrder(View view) {
        if (Util.isConnected(getApplicationContext())){
            fetchOrderByJson();
        }else {
            // Offline, only a short toast appears and nothing is sent.
            Toast.makeText(this, ""+GlobalList.Nointernet, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes this screen, returning to BookingActivity, which was left on the
        // back stack.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }else {
            finish();
            return true;
        }
    }

    private void fetchOrderByJson() {
        SoapObject request = new SoapObject("http://tempuri.org/", "Confirm_Customer_Orders");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);


        // Value to pass:
        PropertyInfo property1 = new PropertyInfo();
        property1.setNamespace("http://tempuri.org/");
        property1.setType(String.class);
        property1.setName("orderid");
        property1.setValue(con_order_id);
        request.addProperty(property1);

        PropertyInfo property3 = new PropertyInfo();
        property3.setNamespace("http://tempuri.org/");
        property3.setType(String.class);

        property3.setName("custid");
        property3.setValue(GlobalList.LoadPreferences(getApplicationContext(),"user_id"));
        request.addProperty(property3);

        PropertyInfo property4 = new PropertyInfo();
        property4.setNamespace("http://tempuri.org/");
        property4.setType(String.class);

        property4.setName("mobileno");
        property4.setValue(GlobalList.LoadPreferences(getApplicationContext(),"mobile"));
        request.addProperty(property4);

        Log.e("GetRecord",""+request);
        HttpTransportSE httpTransport = SOAPTask.getHttpTransportSE();

        //SOAP start
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);


                String result = String.valueOf(msg.obj);
                Log.e("GetRecord","Response: "+result);
                // Only the exact reply "1" is success; String.valueOf maps a null msg.obj to
                // "null", which goes to the error branch.
                if (result.equals("1")) {

                    Toast.makeText(ConfirmOrderActivity.this, "Order Confirm Successfully", Toast.LENGTH_SHORT).show();
                    Intent i=new Intent(getApplicationContext(),MainActivity.class);
                    // CLEAR_TOP closes every activity above an existing MainActivity in the task,
                    // including BookingActivity and this screen.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // finish only marks this activity to close once the handler returns, so the
                    // startActivity call after it still runs.
                    finish();
                    startActivity(i);


                } else {
                    NewGloballist.SetError(ConfirmOrderActivity.this,"Order not confirm.\n Please try again" );
                }
            }
        };
        SOAPTask task = new SOAPTask(httpTransport, envelope,"http://tempuri.org/Confirm_Customer_Orders", handler);
        task.execute();
    }


    private void Initialize() {

        title =findViewById(R.id.title);
        con_price =findViewById(R.id.con_price);
        con_dis =findViewById(R.id.con_dis);
        con_d_t =findViewById(R.id.con_d_t);
        con_t_price =findViewById(R.id.con_t_price);
        con_name =findViewById(R.id.con_name);
        con_add =findViewById(R.id.con_add);

        // Of these keys, BookingActivity writes only con_d_t; the others must already be stored
        // when this screen opens.
        title .setText(GlobalList.LoadPreferences(getApplicationContext(),"con_title"));
        con_price .setText(GlobalList.LoadPreferences(getApplicationContext(),"con_price"));
        con_dis .setText(GlobalList.LoadPreferences(getApplicationContext(),"con_dis"));
        con_d_t.setText(GlobalList.LoadPreferences(getApplicationContext(),"con_d_t"));
        con_name .setText(GlobalList.LoadPreferences(getApplicationContext(),"con_name"));
        con_t_price .setText(GlobalList.LoadPreferences(getApplicationContext(),"con_t_price"));
        // Only the address gets a label prefix; the other values are shown exactly as stored.
        con_add.setText("Address : "+GlobalList.LoadPreferences(getApplicationContext(),"con_add"));




    }


}
