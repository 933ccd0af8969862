/*
 * Shows the details of one order and lets the user go on to cancel or complete it. onCreate binds
 * the views and the cancel-list adapter first, then sends the SOAP call order_history_Dtl with the
 * user_id, mobile and my_order_id values read from saved preferences. The handler reads the reply
 * from msg.obj, parses it with Gson as a JSON array, and fills the header, the order-line list and
 * the cancellation list from element 0 only. The order status decides which buttons stay visible.
 * Each button opens another screen for a result, and on return a "cancel_done" preference of "1"
 * makes this activity restart so the order is fetched again.
 */
package com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.OrderAdapterPackage.OrderDetailView;
import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.OrderAdapterPackage.OrderListAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.CancelationProcess.CancelOrder;
import com.SydaTro.Ondemand.HomeServiceApp.CancelationProcess.CompleteOrder;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.OrderAdpaterPackage.OrderJsonData.OrderCancel;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.OrderAdpaterPackage.OrderJsonData.OrderCancelAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.OrderAdpaterPackage.OrderJsonData.OrderDetailModel;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class OrderDetail extends AppCompatActivity {
    TextView mobileno,title,con_price,con_dis,con_t_price,con_d_t,con_name,con_t_code,code,status;
    ImageView iv_product_image;
    LinearLayout show_amt,buttonlay;
    RecyclerView order_rec,cancel_rec;
    String PrdId,prdcode,OtherDetail;
    SwitchCompat switchButton;
    EditText amount_txt,txt_review;
    Button completebutton,cancelbutton;
    ProgressDialog mProgressDialog;
    String TAG = "OrderDetail";
    /**
     * The cancel adapter is built over this same list in Initialize, and the response handler adds
     * entries to it later.
     */
    ArrayList<OrderCancel> cancelList = new ArrayList<>();
    /**
     * Filled with the first order's detail lines once the response arrives, and shown through
     * order_rec.
     */
    ArrayList<OrderDetailView> orderLines = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        getSupportActionBar().setTitle("Order Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before myUpdateOperation, because the response handler writes to the view
        // fields and cancelList that Initialize binds.
        Initialize();
        myUpdateOperation();
        Log.e("my_order_id1", GlobalList.LoadPreferences(getApplicationContext(),"my_order_id"));

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked, so both child screens, which use request
        // code 1, are handled alike and only the cancel_done preference matters.
        if (GlobalList.LoadPreferences(getApplicationContext(),"cancel_done").equals("1")) {
            finish();
            // Clearing the flag before the restart keeps the new instance from restarting again
            // when its next child screen returns.
            GlobalList.SavePreferences(getApplicationContext(),"cancel_done","");
            startActivity(new Intent(getApplicationContext(), OrderDetail.class));
        }
    }

    private void Initialize() {
        title = findViewById(R.id.title);
        buttonlay=findViewById(R.id.buttonlay);
        con_price = findViewById(R.id.con_price);
        iv_product_image = findViewById(R.id.iv_product_image);

        con_dis = findViewById(R.id.con_dis);
        con_d_t = findViewById(R.id.con_d_t);
        con_t_price = findViewById(R.id.con_t_price);
        con_name = findViewById(R.id.con_name);
        con_t_code = findViewById(R.id.con_t_code);
        code = findViewById(R.id.code);
        status = findViewById(R.id.status);
        mobileno= findViewById(R.id.mobileno);
        // The same mobile preference is sent as the mobileno parameter of the request.
        mobileno.setText(GlobalList.LoadPreferences(getApplicationContext(),"mobile"));
        cancelbutton = findViewById(R.id.cancelbutton);
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getApplicationContext(), CancelOrder.class),1);
            }
        });
        completebutton = findViewById(R.id.completebutton);
        completebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves whatever the total-price view shows at click time, which is the order
                // price once the response has been bound.
                GlobalList.SavePreferences(getApplicationContext(),"servicecost",con_t_price.getText().toString());
                startActivityForResult(new Intent(getApplicationContext(), CompleteOrder.class),1);
            }
        });
        //Cancel  Order Details
        cancel_rec = findViewById(R.id.cancel_rec);
        cancel_rec.setHasFixedSize(true);
        cancel_rec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        OrderCancelAdapter cancelAdapter = new OrderCancelAdapter(this, cancelList);
        cancel_rec.setAdapter(cancelAdapter);

    }
    /**
     * Builds and sends the detail request; the parameters go in the order custid, mobileno,
     * orderid, each as a String in the tempuri.org namespace.
     */
    private void myUpdateOperation() {
        SoapObject request = new SoapObject("http://tempuri.org/", "order_history_Dtl");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);

        PropertyInfo pi = new PropertyInfo();
        pi.setNamespace("http://tempuri.org/");
        pi.setType(String.class);
        pi.setName("custid");
        pi.setValue(GlobalList.LoadPreferences(getApplicationContext(),"user_id"));

        request.addProperty(pi);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace("http://tempuri.org/");
        pi1.setType(String.class);
        pi1.setName("mobileno");
        pi1.setValue(GlobalList.LoadPreferences(getApplicationContext(),"mobile"));
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace("http://tempuri.org/");
        pi2.setType(String.class);
        pi2.setName("orderid");
        pi2.setValue(GlobalList.LoadPreferences(getApplicationContext(),"my_order_id"));
        request.addProperty(pi2);

        // Logs the outgoing request, although the label says Response.
        Log.e(TAG, "Response: " + request);

        HttpTransportSE androidHttpTransport  = SOAPTask.getHttpTransportSE();
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread here because onCreate calls this method, so the view updates in handleMessage run
        // on the UI thread.
        Handler mhandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A null result becomes "null", which fails the JSONArray check and ends in the
                // outer catch, which tells the user.
                String detail = String.valueOf(msg.obj);
                String date_data = "";
                Log.e(TAG, "Response: "+detail );
                try{
                    // A reply of "0" skips every update and shows no message, so the screen keeps
                    // its layout defaults.
                    if (!detail.equals("0")) {
                        // throws if the response is not a JSON array
                        new JSONArray(detail);
                        Gson gson  = new Gson();
                        // Only element 0 is ever read, so an empty array throws
                        // IndexOutOfBoundsException at the next line and ends in the toast.
                        List<OrderDetailModel> orderDetail = Arrays.asList(gson.fromJson(detail,OrderDetailModel[].class));
                        // The header shows the first order line's name, price, discount and code,
                        // while the total price comes from the order itself.
                        title.setText(orderDetail.get(0).getOrderDetails().get(0).getProductname());
                        con_price.setText(orderDetail.get(0).getOrderDetails().get(0).getPrice());
                        con_t_price.setText(""+orderDetail.get(0).getPrice());
                        con_dis.setText(""+orderDetail.get(0).getOrderDetails().get(0).getDiscount());
                        String or = "\nOrder Date | " + orderDetail.get(0).getOrderdate1();
                        // The scheduled date reuses getOrderdate1, the same value as the order
                        // date, followed by three spaces and the service time.
                        String sc = "\n\nScheduled Date | " + orderDetail.get(0).getOrderdate1()+"   "+orderDetail.get(0).getServicetime1();
                        try {
                            Log.e("compdate","compdata"+orderDetail.get(0).getCompletedate().toString());
                            // A completion line is added only when the value's text has at least 4
                            // characters; a null value throws inside this inner try, so date_data
                            // stays "".
                            if (orderDetail.get(0).getCompletedate().toString().length() >= 4) {
                                date_data = "\n\nCompletion Date | " + orderDetail.get(0).getCompletedate();
                            }
                        }catch (Throwable t){}
                        TextView address = findViewById(R.id.address);
                        address.setText(orderDetail.get(0).getOrderAddress().get(0).getAddress());
                        // For example, dates d and time t with no completion give "\nOrder Date |
                        // d\n\nScheduled Date | d   t".
                        con_d_t.setText(or + sc + date_data);
                        con_name.setText(orderDetail.get(0).getCustname());
                        con_t_code.setText(orderDetail.get(0).getOrderid());
                        code.setText("Code : " + orderDetail.get(0).getOrderDetails().get(0).getPrdcode());
                        status.setText(orderDetail.get(0).getStatus1());
                        // "complete" is tested first, so "Completed" hides only the cancel button,
                        // "Cancelled" hides the whole button row, and any other status such as
                        // "Pending" shows only the cancel button.
                        String statusResult = orderDetail.get(0).getStatus1().toLowerCase();
                        if (statusResult.toLowerCase().contains("complete") || statusResult.toLowerCase().contains("cancel")){
                            if (statusResult.toLowerCase().contains("complete")){
                                cancelbutton.setVisibility(View.GONE);
                                completebutton.setVisibility(View.VISIBLE);
                            }
                            else
                                buttonlay.setVisibility(View.GONE);
                        }else {
                            completebutton.setVisibility(View.GONE);
                            cancelbutton.setVisibility(View.VISIBLE);
                        }

                        try {
                            // An image load failure is swallowed here so the list binding below
                            // still runs.
                            Glide.with(getApplicationContext()).load(orderDetail.get(0).getOrderDetails().get(0).getSmallurl()).into(iv_product_image);
                        }catch (Throwable t){}

                        // addAll appends, so the list holds the lines from every response this
                        // instance has handled.
                        orderLines.addAll(orderDetail.get(0).getOrderDetails());
                        order_rec = findViewById(R.id.order_rec);
                        order_rec.setHasFixedSize(true);
                        order_rec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                        OrderListAdapter adapter = new OrderListAdapter(OrderDetail.this, orderLines);
                        order_rec.setAdapter(adapter);

                        LinearLayout cancllay = findViewById(R.id.cancllay);
                        // The cancellation section becomes visible only when the order has at
                        // least one cancel entry.
                        if (orderDetail.get(0).getOrderCancel().size()>0){
                            cancllay.setVisibility(View.VISIBLE);
                            cancelList.addAll(orderDetail.get(0).getOrderCancel());
                        }

                    }
                }catch (Throwable t){
                    Toast.makeText(OrderDetail.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Hands the transport, envelope, SOAP action and mhandler to SOAPTask, whose reply the
        // handler reads from msg.obj.
        SOAPTask soapTask = new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/order_history_Dtl", mhandler);
        soapTask.execute();
    }

}
