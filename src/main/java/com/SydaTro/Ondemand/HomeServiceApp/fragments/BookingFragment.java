/*
 * Shows the customer's order history as a list filtered by status tab. Each tab tap calls
 * Initialize, which rebinds pull-to-refresh for that status and calls myUpdateOperation. That
 * method sends an order_history SOAP request with the stored user id and mobile number through
 * SOAPTask, and gives the reply to a Handler. The Handler parses the JSON array, keeps the rows
 * that match the selected tab, and installs a new OrderAdapter or shows the norecord panel. The
 * fields v, rec_order, orderModels and selectedStatus are shared by view setup, the request and
 * the reply, so onCreateView must run before any load.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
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

public class BookingFragment extends Fragment {
    /**
     * Bundle key shared by newInstance and onCreate so the value round-trips through the
     * arguments.
     */
    private static final String ARG_PARAM = "param";
    private String mParam;
    RecyclerView rec_order;

    /**
     * Status of the tab shown last. It is compared exactly, case included, with each row's
     * status1.
     */
    String selectedStatus;
 /**
  * One underline indicator per tab; every tap makes its own indicator VISIBLE and the other five
  * GONE, so exactly one is shown.
  */
 View view_tx_cancel,view_tx_all,view_tx_completed,view_tx_confirmed,view_tx_pending,view_tx_allocated;
    /**
     * Root of the inflated layout; Initialize and the reply handler find their views through it.
     */
    View v;
    SwipeRefreshLayout mySwipeRefreshLayout;
    String LOG_TAG = "LOG_TAG";
    public BookingFragment() {
        // Required empty public constructor
    }

    public static BookingFragment newInstance(String param) {
        BookingFragment fragment = new BookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }


    /**
     * Scratch field overwritten on every loop pass; it only holds the status of the row being
     * examined.
     */
    String rowStatus;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Must be assigned before Initialize("All") below, because Initialize reads v.
       v = inflater.inflate(R.layout.fragment_booking, container, false);
        view_tx_all=v.findViewById(R.id.view_tx_all);
        view_tx_completed=v.findViewById(R.id.view_tx_completed);
       view_tx_confirmed=v.findViewById(R.id.view_tx_confirmed);
       view_tx_pending=v.findViewById(R.id.view_tx_pending);
       view_tx_allocated=v.findViewById(R.id.view_tx_allocated);
       view_tx_cancel=v.findViewById(R.id.view_tx_cancel);

        TextView tx_completed=v.findViewById(R.id.tx_completed);
        TextView tx_confirmed=v.findViewById(R.id.tx_confirmed);
        TextView tx_pending=v.findViewById(R.id.tx_pending);
        TextView tx_cancel=v.findViewById(R.id.tx_cancel);
        TextView tx_allocated=v.findViewById(R.id.tx_allocated);
        TextView tx_all=v.findViewById(R.id.tx_all);

        // Every view creation starts on the All tab with its indicator shown.
        Initialize("All");
        view_tx_all.setVisibility(View.VISIBLE);

            // Each tab passes a literal that must equal the server's status1 text exactly; a row
            // whose status1 is "cancelled" would appear only under All, never under "Cancelled".
            tx_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Initialize("All");
                    view_tx_all.setVisibility(View.VISIBLE);
                    view_tx_completed.setVisibility(View.GONE);
                    view_tx_confirmed.setVisibility(View.GONE);
                    view_tx_pending.setVisibility(View.GONE);
                    view_tx_allocated.setVisibility(View.GONE);
                    view_tx_cancel.setVisibility(View.GONE);
                }
            });

            tx_completed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Initialize("Completed");

                    view_tx_all.setVisibility(View.GONE);
                    view_tx_completed.setVisibility(View.VISIBLE);
                    view_tx_confirmed.setVisibility(View.GONE);
                    view_tx_pending.setVisibility(View.GONE);
                    view_tx_allocated.setVisibility(View.GONE);
                    view_tx_cancel.setVisibility(View.GONE);
                }

            });

            tx_confirmed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Initialize("Confirmed");
                    view_tx_confirmed.setVisibility(View.VISIBLE);
                    view_tx_all.setVisibility(View.GONE);
                    view_tx_completed.setVisibility(View.GONE);
                    view_tx_pending.setVisibility(View.GONE);
                    view_tx_allocated.setVisibility(View.GONE);
                    view_tx_cancel.setVisibility(View.GONE);

                }
            });

            tx_pending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
  // Setting the indicators before or after Initialize gives the same result, since both run on the
  // main thread before any reply is handled.
  view_tx_pending.setVisibility(View.VISIBLE);
  view_tx_confirmed.setVisibility(View.GONE);
  view_tx_completed.setVisibility(View.GONE);
  view_tx_allocated.setVisibility(View.GONE);
  view_tx_cancel.setVisibility(View.GONE);
  view_tx_all.setVisibility(View.GONE);

                    Initialize("Pending");
                }
            });

            tx_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Initialize("Cancelled");
                    view_tx_cancel.setVisibility(View.VISIBLE);
                    view_tx_pending.setVisibility(View.GONE);
                    view_tx_confirmed.setVisibility(View.GONE);
                    view_tx_completed.setVisibility(View.GONE);
                    view_tx_allocated.setVisibility(View.GONE);
                    view_tx_all.setVisibility(View.GONE);
                }
            });

            tx_allocated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view_tx_allocated.setVisibility(View.VISIBLE);
                    Initialize("Allotted");
                    view_tx_cancel.setVisibility(View.GONE);
                    view_tx_pending.setVisibility(View.GONE);
                    view_tx_confirmed.setVisibility(View.GONE);
                    view_tx_completed.setVisibility(View.GONE);
                    view_tx_all.setVisibility(View.GONE);
                }
            });

        return v;
    }
    /**
     * Reused across loads and cleared at the start of each request and again when a reply is
     * handled, so rows from a previous tab or an earlier reply never carry over.
     */
    ArrayList<OrderModel> orderModels = new ArrayList<>();

    /**
     * Looks up the list and refresh layout on every call and replaces the refresh listener, so a
     * pull reloads the status captured here, which is the tab tapped last.
     */
    private void Initialize(final String  status) {

        rec_order = v.findViewById(R.id.rec_order);
        mySwipeRefreshLayout = v.findViewById(R.id.swiperefresh);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                      @Override
                                                      public void onRefresh() {
                                                          // The spinner stops at once; the reply handler never
                                                          // touches the refresh state.
                                                          mySwipeRefreshLayout.setRefreshing(false);
                                                          Log.i(LOG_TAG, "onRefresh called from SwipeRefreshLayout");

                                                          // Reload the order list for the currently selected status
        myUpdateOperation( status);
                                                      }
                                                  }
        );

        // Loads immediately for the new status, without waiting for a pull.
        myUpdateOperation( status);

    }
    private void myUpdateOperation(final  String status) {
        // The response handler reads selectedStatus when the reply arrives. A reply therefore
        // filters by the tab selected last, not by the tab that sent the request.
        selectedStatus = status;
        // Hides the list and drops old rows while the request is out; the reply handler makes the
        // list visible again.
        rec_order.setVisibility(View.GONE);
        orderModels.clear();
        String METHOD_NAME = "order_history";
        String SOAP_ACTION =  "http://tempuri.org/order_history";
        // The request is order_history in the tempuri namespace with two string properties: custid
        // from "user_id" and mobileno from "mobile".
        SoapObject soapObject = new SoapObject("http://tempuri.org/", METHOD_NAME);
        SoapSerializationEnvelope soapSerializationEnvelope = SOAPTask.getSoapSerializationEnvelope(soapObject);
        PropertyInfo custid = new PropertyInfo();
        custid.setNamespace("http://tempuri.org/");
        custid.setType(String.class);
        custid.setName("custid");
        custid.setValue(GlobalList.LoadPreferences(getActivity(), "user_id"));
        soapObject.addProperty(custid);
        PropertyInfo mobile= new PropertyInfo();
        mobile.setNamespace("http://tempuri.org/");
        mobile.setType(String.class);
        mobile.setName("mobileno");
        mobile.setValue(GlobalList.LoadPreferences(getActivity(), "mobile"));
        soapObject.addProperty(mobile);
        // Logs the outgoing request object.
        Log.e(VolleyLog.TAG, "Response: " + soapObject);

        HttpTransportSE httpTransportSE = SOAPTask.getHttpTransportSE();


        // Handler() binds to the calling thread's Looper. Callers run on the main thread (clicks,
        // onCreateView, refresh), so handleMessage may touch views.
        Handler mHandler = new Handler(){
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                // Each reply first shows the list and hides norecord; the branches below hide the
                // list again where needed.
                rec_order.setVisibility(View.VISIBLE);
                v.findViewById(R.id.norecord).setVisibility(View.GONE);
                orderModels.clear();

                // A null obj becomes "null", which fails JSON parsing and ends in the catch below.
                String response = String.valueOf(msg.obj);
                Log.e(VolleyLog.TAG, "Response: " + response);
                // The literal reply "0" skips parsing and goes straight to the norecord panel.
                if(!response.equals("0")) {
                    try {
                        JSONArray jr = new JSONArray(response);
                        // An empty array also shows the norecord panel, and so does a non-empty
                        // array in which no row matches the tab.
                        if (jr.length() > 0) {
                            for (int i = 0; i < jr.length(); i++) {
                                JSONObject jsonObject = jr.getJSONObject(i);
                                Log.e(VolleyLog.TAG, "Response: " + jsonObject);

                                rowStatus = jsonObject.getString("status1");
                                // A row is kept when its status1 equals the tab, or always when
                                // the tab is "All". If any of the six keys is missing, getString
                                // throws JSONException. That aborts the whole parse, the adapter
                                // is not replaced, and the list is hidden.
                                if (rowStatus.equals(selectedStatus)) {
                                    orderModels.add(new OrderModel(
                                            jsonObject.getString("orderid"),
                                            jsonObject.getString("title"),
                                            jsonObject.getString("orderdate1"),
                                            jsonObject.getString("status1"),
                                            jsonObject.getString("smlimageurl"),
                                            jsonObject.getString("price")
                                    ));
                                } else  if (selectedStatus.equals("All")) {
                                    orderModels.add(new OrderModel(
                                            jsonObject.getString("orderid"),
                                            jsonObject.getString("title"),
                                            jsonObject.getString("orderdate1"),
                                            jsonObject.getString("status1"),
                                            jsonObject.getString("smlimageurl"),
                                            jsonObject.getString("price")
                                    ));
                                }

                            }
                            // A new layout manager and adapter are set on every parsed non-empty
                            // reply, even if filtering left zero rows. For example, three
                            // "Completed" rows on the "Pending" tab give an empty adapter, and the
                            // norecord panel is shown.
                            rec_order.setHasFixedSize(true);
                            rec_order.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            OrderAdapter orderAdapter = new OrderAdapter(getActivity(), orderModels,"");
                            rec_order.setAdapter(orderAdapter);
                            if (orderModels.isEmpty()) {
                                rec_order.setVisibility(View.GONE);
                                v.findViewById(R.id.norecord).setVisibility(View.VISIBLE);
                            }
                        } else {
                            rec_order.setVisibility(View.GONE);
                            LinearLayout linearLayout = v.findViewById(R.id.norecord);

                            linearLayout.setVisibility(View.VISIBLE);
                        }


                    } catch (Throwable t) {
                        // Because norecord was hidden at the start of this reply, a parse failure
                        // shows neither the list nor the panel, only the toast.
                        Log.e(VolleyLog.TAG, "Response: " + t);
                        rec_order.setVisibility(View.GONE);
                        Toast.makeText(v.getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    rec_order.setVisibility(View.GONE);
                    LinearLayout linearLayout = v.findViewById(R.id.norecord);

                    linearLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        // Each call creates a new task with its own handler; every reply clears orderModels and
        // rebuilds the adapter, so the last reply handled decides what the list shows.
        new SOAPTask(httpTransportSE, soapSerializationEnvelope, SOAP_ACTION, mHandler).execute();
    }
}
