/*
 * Lists the signed-in customer's orders that have one status, which arrives in the "order" intent
 * extra. The list is loaded once on create and again on each swipe-to-refresh by
 * myUpdateOperation. That method builds an order_history SOAP request from the stored user id and
 * mobile number, then starts a SOAPTask with a Handler. The handler parses the reply as a JSON
 * array and keeps the matching orders in the shared orderModels list. It then shows either the
 * RecyclerView or the norecord view.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.OrderAdpaterPackage.OrderAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.OrderAdpaterPackage.OrderModel;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.android.volley.VolleyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Order_details_Activity extends AppCompatActivity {
    private static final String ARG_PARAM = "param";

    String LOG_TAG = "LOG_TAG";
    RecyclerView rec_order;
    private String mParam;
    ArrayList<OrderModel> orderModels = new ArrayList<>();
    /**
     * Status every shown row must match, compared with each order's status1 field; it is also
     * passed on to the adapter.
     */
    String  orderStatus;
    SwipeRefreshLayout mySwipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_activity);
        getSupportActionBar().hide();
        Intent mIntent = getIntent();
        // The extra is read once here, so a refresh always filters by the same status.
        orderStatus = mIntent.getStringExtra("order");
        mIntent.getStringExtra("order");
        Log.e("orders", orderStatus);
        Log.e("orders", orderStatus);
        Initialize();
    }

    private void Initialize() {
        rec_order = findViewById(R.id.rec_order);
        mySwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is turned off straight away rather than when the reply
                        // comes, so it never waits on the network; the list is hidden by
                        // myUpdateOperation instead.
                        mySwipeRefreshLayout.setRefreshing(false);
                        Log.i(LOG_TAG, "onRefresh called from SwipeRefreshLayout");
                        myUpdateOperation();
                    }
                }
        );

        myUpdateOperation();
    }

    private void myUpdateOperation() {
        rec_order.setVisibility(View.GONE);
        // Cleared before each request, and again when a reply is handled, so that a refresh does not
        // append to the previous rows.
        orderModels.clear();
        // The namespace and method name here must agree with the SOAP action given to SOAPTask
        // below, which is the namespace followed by order_history.
        SoapObject request = new SoapObject("http://tempuri.org/", "order_history");
        SoapSerializationEnvelope soapEnvelope = SOAPTask.getSoapSerializationEnvelope(request);


        // Both parameters are sent as strings in the same namespace and take their values from
        // saved preferences, "user_id" as custid and "mobile" as mobileno.
        PropertyInfo custid = new PropertyInfo();

        custid.setNamespace("http://tempuri.org/");
        custid.setType(String.class);
        custid.setName("custid");
        custid.setValue(GlobalList.LoadPreferences(getApplicationContext(), "user_id"));
        request.addProperty(custid);
        PropertyInfo mobile = new PropertyInfo();
        mobile.setNamespace("http://tempuri.org/");
        mobile.setType(String.class);
        mobile.setName("mobileno");
        mobile.setValue(GlobalList.LoadPreferences(getApplicationContext(), "mobile"));
        request.addProperty(mobile);
        Log.e(VolleyLog.TAG, "Response: " + request);

        HttpTransportSE httpTransport = SOAPTask.getHttpTransportSE();
        // A Handler built with no Looper argument binds to the calling thread's Looper, which is
        // the main thread here, so handleMessage may change views directly.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                rec_order.setVisibility(View.VISIBLE);
                // Resets the empty-state view each time a reply is handled; the branches below
                // turn it back on when needed.
                findViewById(R.id.norecord).setVisibility(View.GONE);
                orderModels.clear();

                // String.valueOf turns a null obj into the text "null", which the JSONArray
                // constructor rejects, so a missing reply ends in the catch branch.
                String result = String.valueOf(message.obj);
                Log.e(VolleyLog.TAG, "Response: " + result);
                // A reply of exactly "0" is treated as no orders and skips parsing.
                if (!result.equals("0")) {
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            // Example: with orderStatus "Pending" and three orders whose status1
                            // values are Pending, Done and Pending, two rows are added in reply
                            // order.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jasonObject = jsonArray.getJSONObject(i);
                                Log.e(VolleyLog.TAG, "Response: " + jasonObject);
                                // only keep orders whose status matches the requested one
                                if (jasonObject.getString("status1").equals(orderStatus)) {
                                    // getString throws on a missing key. That stops the loop
                                    // before the adapter is set, so none of the rows added so far
                                    // are shown, and the list is hidden.
                                    orderModels.add(new OrderModel(jasonObject.getString("orderid"), jasonObject.getString("title"), jasonObject.getString("orderdate1"), jasonObject.getString("status1"), jasonObject.getString("smlimageurl"), jasonObject.getString("price")));
                                }

                            }
                            rec_order.setHasFixedSize(true);
                            rec_order.setLayoutManager(new LinearLayoutManager(Order_details_Activity.this.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                            // The adapter gets the same orderModels instance that the next refresh
                            // clears and refills.
                            OrderAdapter oa = new OrderAdapter(Order_details_Activity.this, orderModels, orderStatus);
                            rec_order.setAdapter(oa);
                            // No order has the requested status: the empty-state view is shown.
                            if (orderModels.isEmpty()) {
                                rec_order.setVisibility(View.GONE);
                                findViewById(R.id.norecord).setVisibility(View.VISIBLE);
                            }

                        } else {
                            rec_order.setVisibility(View.GONE);
                            findViewById(R.id.norecord).setVisibility(View.VISIBLE);

                        }

                    } catch (Throwable t) {
                        Log.e(VolleyLog.TAG, "Response: " + t);
                        rec_order.setVisibility(View.GONE);
                        Toast.makeText(Order_details_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    rec_order.setVisibility(View.GONE);
                    findViewById(R.id.norecord).setVisibility(View.VISIBLE);

                }
            }
        };
        SOAPTask myTask = new SOAPTask(httpTransport, soapEnvelope, "http://tempuri.org/order_history", handler);
        myTask.execute();
    }
}
