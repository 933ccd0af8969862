/*
 * Shows the products of the category saved in preferences. onCreate uses the "city_available" and
 * "map_city" preferences to choose one of three paths: send the user to pick a location, show a
 * no-service panel, or set up the list and request products. The request sends the saved "cat_id"
 * to the ViewCatProduct SOAP method through SOAPTask, and the reply comes back on a Handler. The
 * Handler parses the JSON array into ProductModel entries in arrayList, then attaches a
 * ProductListAdapter built over that same list.
 */
package com.SydaTro.Ondemand.HomeServiceApp.ShowCartProduct;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class ProductActivity extends AppCompatActivity {
    RecyclerView recycler_view;
    ArrayList<ProductModel> arrayList = new ArrayList<>();

    String TAG = "TAG";
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title is the category name saved under "cat_name" before this screen
        // opened.
        getSupportActionBar().setTitle(GlobalList.LoadPreferences(getApplicationContext(),"cat_name"));
        recycler_view=findViewById(R.id.recycler_view);

        // An empty "city_available" means availability is not known, so "map_city" decides between
        // asking for a location and the no-service panel.
        if (GlobalList.LoadPreferences(getApplicationContext(),"city_available").equals(""))
        {

            if (GlobalList.LoadPreferences(getApplicationContext(),"map_city").equals(""))
            {

                Toast.makeText(this, "Please select location", Toast.LENGTH_SHORT).show();
                // finish() only schedules closing and returns, so the SetLocation start on the
                // next line still runs.
                finish();
                startActivity(new Intent(getApplicationContext(), SetLocation.class));


            }
            else
            {
                // A city is known but not served, so the list is hidden and the norecord panel
                // reads, for example, "No service available for Pune location".
                recycler_view.setVisibility(View.GONE);

                LinearLayout ln=findViewById(R.id.norecord);
                ln.setVisibility(View.VISIBLE);
                TextView tv=findViewById(R.id.text_data);
                tv.setText("No service available for "+GlobalList.LoadPreferences(getApplicationContext(),"map_city")+" location");
            }



        }
        else if (GlobalList.LoadPreferences(getApplicationContext(),"city_available").equals("1"))
        {





            recycler_view.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(linearLayoutManager);

            fetchDataByJson();

        }

    }
    /**
     * Builds a one-argument request, "catid" set from the "cat_id" preference, and runs it on
     * SOAPTask, which hands the reply to mHandler as msg.obj.
     */
    private void fetchDataByJson(){

        SoapObject request = new SoapObject("http://tempuri.org/","ViewCatProduct");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);


        PropertyInfo pi = new PropertyInfo();
        pi.setNamespace("http://tempuri.org/");
        pi.setType(String.class);
        pi.setName("catid");


        pi.setValue(GlobalList.LoadPreferences(getApplicationContext(),"cat_id"));
        request.addProperty(pi);

        HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();


        // A Handler made with no Looper binds to the calling thread's Looper, which is the main
        // thread here because onCreate calls this method, so handleMessage may touch
        // recycler_view.
        Handler mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // String.valueOf turns a null obj into the text "null", which the JSON parse then
                // rejects, and the catch logs it.
                String data = String.valueOf(msg.obj);

                Log.e("GetRecord","Response: "+data);


                // "0" means the service returned no products
                if(!data.equals("0"))
                {

                    try {
                        // Each element needs all eight keys, because getString throws on a missing
                        // key; a throw skips the adapter, and items already added stay in
                        // arrayList.
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String prdid = jsonObject.getString("PrdId");
                            String prdcode = jsonObject.getString("prdcode");
                            String title = jsonObject.getString("title");
                            String desc = jsonObject.getString("description");
                            String price = jsonObject.getString("price");


                            String smimage = jsonObject.getString("smlimageurl");
                            String brand = jsonObject.getString("brand");
                            String mystatus = jsonObject.getString("mystatus");

                            ProductModel model = new ProductModel(prdid, prdcode, title, desc, price, smimage, brand, mystatus);

                            // Rows are appended and nothing clears arrayList, so the list grows on
                            // every successful reply.
                            arrayList.add(model);

                        }
                        ProductListAdapter productListAdapter = new ProductListAdapter(ProductActivity.this, arrayList);

                        recycler_view.setAdapter(productListAdapter);



                    } catch (Throwable t) {
                        Log.e("GetRecord", "" + t);
                    }
                }
            }
        };

        // The SOAP action is the namespace followed by the method name, matching the request built
        // above.
        new SOAPTask(
                androidHttpTransport,
                envelope,
                "http://tempuri.org/ViewCatProduct",mHandler
        ).execute();


    }
}
