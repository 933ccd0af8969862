/*
 * Runs a product search screen: text typed into the action-bar search view is sent to a SOAP
 * Search_Product call, and the JSON array that comes back fills a vertical list. onCreate sets up
 * the list and the empty-state label, and onCreateOptionsMenu wires the query listener. Each reply
 * reaches a Handler that refills the shared products list and then either installs a new
 * SearchAdapter over it or shows the no-items label. Because the adapter holds that same list
 * object, every clear or refill is followed by a notify or a new adapter.
 */
package com.SydaTro.Ondemand.HomeServiceApp.SearchExample.SearchShivGanga;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.SydaTro.Ondemand.HomeServiceApp.utils.EqualSpacingItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SearchActivity extends AppCompatActivity {

    private static final String TAG = "SearchActivity";
    /**
     * Cleared and refilled in place and never reassigned, so it stays the mutable ArrayList that
     * each adapter reads from.
     */
    private List<SearchProduct> products = new ArrayList<>();
    private TextView tvNoItems;
    /**
     * Null until the first non-empty reply; while it is null, a short query changes nothing on
     * screen.
     */
    private SearchAdapter mAdapters;
    private RecyclerView recyclerView;

    private SearchView searchView;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener () {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit needs more than 3 characters: "lamp" searches, while "tap" clears the
                // list.
                if (query.length() > 3) {
                    loadDateFromServer(query);
                }else if (products != null && mAdapters != null) {
                    products.clear();
                    mAdapters.notifyDataSetChanged();
                    tvNoItems.setVisibility(View.VISIBLE);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Live typing starts one character sooner: "tap" already calls the server, and
                    // "ta" clears. Each such keystroke starts its own request, and the reply
                    // handled last decides the list.
                    if (newText.length() > 2) {
                        loadDateFromServer(newText);
                    } else if (products != null && mAdapters != null) {
                        products.clear();
                        mAdapters.notifyDataSetChanged();
                        tvNoItems.setVisibility(View.VISIBLE);
                    }
                } catch (Throwable e) {

                }

                return false;
            }
        });

        return true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvNoItems = findViewById(R.id.tv_no_items);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new EqualSpacingItemDecoration(16, 1));
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Sends one string parameter, prefixText, holding the query; handleMessage then reads msg.obj
     * as the service's JSON text.
     */
    private void loadDateFromServer(String query) {
        SoapObject soapObject = new SoapObject("http://tempuri.org/", "Search_Product");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapObject);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace("http://tempuri.org/");
        propertyInfo.setType(String.class);
        propertyInfo.setName("prefixText");
        propertyInfo.setValue(query);
        soapObject.addProperty(propertyInfo);

        HttpTransportSE transportSE = SOAPTask.getHttpTransportSE();
        // Created without a Looper argument, it binds to the calling thread's looper. That is the
        // UI thread here, since the query listener calls this method, so handleMessage can update
        // views.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // String.valueOf turns a null obj into the text "null", so the check below also
                // skips a missing response; a reply that is not a JSON array is skipped the same way.
                String response = String.valueOf(msg.obj);
                Log.e(TAG, "Response: " + response);
                if (!response.equals("null")) {
                    List<SearchProduct> results;
                    try {
                        // A reply of [] parses to an empty array and lands in the no-items branch;
                        // malformed JSON is logged and the current list stays as it was.
                        results = Arrays.asList(new Gson().fromJson(response, SearchProduct[].class));
                    } catch (Throwable e) {
                        Log.e(TAG, "" + e);
                        return;
                    }
                    if (products != null) {
                        // Copied rather than assigned because the list from Arrays.asList is
                        // fixed-size, and the clear calls in the listener would throw on it.
                        products.clear();
                        products.addAll(results);
                    }
                    if (products.size() != 0) {
                            tvNoItems.setVisibility(View.GONE);
                            // A fresh adapter for each non-empty reply redraws the whole list.
                            mAdapters = new SearchAdapter(SearchActivity.this, products);
                            recyclerView.setAdapter(mAdapters);
                      } else {
                         if (mAdapters != null) mAdapters.notifyDataSetChanged();
                         tvNoItems.setVisibility(View.VISIBLE);
                       }
                  }
             }
        };

        String SOAP_ACTION = "http://tempuri.org/Search_Product";
        SOAPTask soapTask = new SOAPTask(transportSE, envelope, SOAP_ACTION, handler);
        soapTask.execute();
    }

}
