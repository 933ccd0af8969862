/*
 * Lists the products of the chosen category, which it loads from a SOAP service, and lets the user
 * filter them from a search view in the action bar. onCreate reads the saved preferences to decide
 * what to show: a prompt to pick a location, a message that the city has no service, or a fetch of
 * the list. fetchDataByJson sends the request through SOAPTask, and its Handler parses the JSON
 * reply into ListItems and puts a new MyRecyclerAdapter on the RecyclerView. Search and
 * pull-to-refresh both work through that adapter, which stays null until a non-empty list has come
 * back.
 */
package com.SydaTro.Ondemand.HomeServiceApp.PendingAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.SelectPlaceAutocomplete.SetLocation;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SearchProductActivity extends AppCompatActivity {

    RecyclerView recycler_view;
    /**
     * Stays null until a reply holds at least one product, and is replaced by a new adapter on
     * every such reply.
     */
    MyRecyclerAdapter MyRecyclerAdapter;
    /**
     * Replaced by a new list on each reply, so items from an earlier reply are never kept.
     */
    ArrayList<ListItem> arrayList;
    String TAG= "TAG";
    SwipeRefreshLayout swipe_view;

    public SearchProductActivity() {
        arrayList = new ArrayList<>();
    }

    /**
     * The up arrow in the action bar acts like the back button.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                // No adapter yet (no list came back): nothing to filter.
                if (SearchProductActivity.this.MyRecyclerAdapter != null)
                    SearchProductActivity.this.MyRecyclerAdapter.filter(query);
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                try {
                    // Before the first list arrives the adapter is null, and the catch below
                    // swallows the resulting exception, so typing then does nothing.
                    MyRecyclerAdapter.filter(newText);
                    return false;
                } catch (Throwable e) {
                    return false;
                }
            }
        });
        return true;
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from the "cat_name" preference.
        getSupportActionBar().setTitle(GlobalList.LoadPreferences(getApplicationContext(), "cat_name"));
        this.recycler_view = findViewById(R.id.recycler_view);
        this.recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        this.recycler_view.setLayoutManager(mLayoutManager);

        // An empty "city_available" means the chosen city is unsupported or no city has been
        // chosen; "1" means fetch the list. Any other value leaves the screen with neither the
        // list nor the message.
        if (GlobalList.LoadPreferences(getApplicationContext(), "city_available").equals("")) {


            // With no city chosen, the user is sent to SetLocation and this screen is closed.
            if (GlobalList.LoadPreferences(getApplicationContext(), "map_city").equals("")) {
                Toast.makeText(this, "Please select location", Toast.LENGTH_SHORT).show();
                finish();
                startActivity(new Intent(getApplicationContext(), SetLocation.class));
            } else {
                recycler_view.setVisibility(View.GONE);
                findViewById(R.id.norecord).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.text_data)).setText("No service available for " + GlobalList.LoadPreferences(getApplicationContext(), "map_city") + " location");
            }

        } else if (GlobalList.LoadPreferences(getApplicationContext(), "city_available").equals("1")) {

            // The fetch is started only for a supported city.
            fetchDataByJson();
        }
        swipe_view = findViewById(R.id.swipe_view);
        swipe_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped right away instead of after the reply arrives.
                swipe_view.setRefreshing(false);
                fetchDataByJson();
            }
        });
    }

    private void fetchDataByJson() {
        final LinearLayout norecord=findViewById(R.id.norecord);
        // The list stays hidden until the reply shows there are products.
        recycler_view.setVisibility(View.GONE);
        String SOAP_ACTION = "http://tempuri.org/" + GlobalList.LoadPreferences(getApplicationContext(), "service");
        // The SOAP method name comes from the "service" preference and goes into both the action
        // and the request.
        SoapObject request = new SoapObject("http://tempuri.org/", GlobalList.LoadPreferences(getApplicationContext(), "service"));
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);
        PropertyInfo info = new PropertyInfo();
        info.setNamespace("http://tempuri.org/");
        info.setType(String.class);
        info.setName("catid");
        // The category id is sent as the "catid" string parameter.
        info.setValue(GlobalList.LoadPreferences(getApplicationContext(), "cat_id"));
        request.addProperty(info);
        Log.e("GetRecord", "Response: " + request);
        HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();
        // Created on the main thread, so handleMessage runs there and may touch the views.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A null msg.obj becomes the text "null", which the JSON parse rejects, and the
                // catch below then shows the no-record view.
                String response = String.valueOf(msg.obj);
                Log.e("GetRecord", "Response: " + response);

                // A reply of "0" means there is no data.
                if (!response.equals("0")) {
                    try {
                        arrayList= new ArrayList<>();
                        recycler_view.setVisibility(View.VISIBLE);
                        norecord.setVisibility(View.GONE);
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                // All eight keys must be present in every object; one missing key
                                // throws, and no rows are shown even if earlier objects parsed.
                                String prid = jobj.getString("PrdId");
                                String prdcode = jobj.getString("prdcode");
                                String titl = jobj.getString("title");
                                String desc = jobj.getString("description");
                                String pric = jobj.getString("price");
                                String smlimagurl = jobj.getString("smlimageurl");
                                String bran = jobj.getString("brand");
                                String mystatus = jobj.getString("mystatus");
                                ListItem item = new ListItem(prid, prdcode, titl, desc, pric, smlimagurl, bran, mystatus);
                                arrayList.add(item);
                                  }
                            // A new adapter starts unfiltered, so any search text in the search
                            // view no longer applies until it is edited.
                            MyRecyclerAdapter = new MyRecyclerAdapter(SearchProductActivity.this, arrayList);
                            recycler_view.setAdapter(MyRecyclerAdapter);

                    } else {
                        // An empty JSON array shows the no-record view.
                        recycler_view.setVisibility(View.GONE);
                        norecord.setVisibility(View.VISIBLE);
                            Log.e("GetRecord", "data");
                    }

                    } catch (Throwable e) {
                        // Any parse failure hides the list and shows the no-record view.
                        recycler_view.setVisibility(View.GONE);
                        norecord.setVisibility(View.VISIBLE);
                        Log.e("GetRecord", "" + e);

                    }

                } else {
                    // The "0" reply shows the same no-record view as an empty list.
                    recycler_view.setVisibility(View.GONE);
                    norecord.setVisibility(View.VISIBLE);
                }
            }
        };
        SOAPTask task = new SOAPTask(androidHttpTransport, envelope, SOAP_ACTION, handler);
        // The reply comes back later through the handler; this method returns at once.
        task.execute();
    }
}
