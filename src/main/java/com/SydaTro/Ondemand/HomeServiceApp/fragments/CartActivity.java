/*
 * Shows a one-item cart kept in shared preferences through GlobalList and leads on to the address
 * step. When "cart_count" is exactly "1", onCreate calls fetchDataByJson, which sends a SOAP
 * "ViewProduct" request for the stored "cart_item_id". Its Handler fills the screen from the reply
 * and the stored "con_t_price", and saves "con_title" and a one-line "orderdetail" for later
 * steps. Only then is the proceed button wired to AddressActivity. The close icon empties the cart
 * keys and restarts this activity, so it comes back in its empty state.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressActivity;
import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.FontManager;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CartActivity extends AppCompatActivity {

    LinearLayout norecord;
    RelativeLayout cartview;
    TextView closeicon;
    ProgressDialog progressDialog;
    String TAG = "TAG";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar up arrow closes the cart instead of going to a parent screen.
        if (id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_cart);

        getSupportActionBar().setTitle("Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        norecord = findViewById(R.id.norecord);
        cartview = findViewById(R.id.cartview);
        closeicon = findViewById(R.id.closeicon);

        closeicon.setTypeface(FontManager.getTypeface(getApplicationContext()));

        // Only the exact string "1" counts as a filled cart. An empty value, which the close icon
        // writes, or any other value shows the empty-state layout.
        if (GlobalList.LoadPreferences(getApplicationContext(), "cart_count").equals("1")) {
            fetchDataByJson();
        }
        else {
            cartview.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);
        }

        closeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All cart-related keys are blanked so that no stale title, price or item id is
                // carried into the next booking.
                GlobalList.SavePreferences(getApplicationContext(), "cart_count", "");
                GlobalList.SavePreferences(getApplicationContext(), "cart_item_id", "");
                GlobalList.SavePreferences(getApplicationContext(), "con_title", "");
                GlobalList.SavePreferences(getApplicationContext(), "con_price", "");
                GlobalList.SavePreferences(getApplicationContext(), "con_t_price", "");
                GlobalList.SavePreferences(getApplicationContext(), "con_dis", "");

                // Finishing and then restarting this screen makes onCreate run again with
                // "cart_count" now "", so it takes the empty branch.
                finish();
                startActivity(new Intent(getApplicationContext(), CartActivity.class));
            }
        });
    }

    private void fetchDataByJson() {
        String method = "ViewProduct";
        SoapObject soap = new SoapObject("http://tempuri.org/", method);
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soap);

        PropertyInfo pi = new PropertyInfo();
        pi.setNamespace("http://tempuri.org/");
        pi.setType(String.class);
        pi.setName("prdid");
        // The product id sent to the service is the one stored when the item was put in the cart.
        pi.setValue(GlobalList.LoadPreferences(getApplicationContext(), "cart_item_id"));
        soap.addProperty(pi);

        Log.e("GetRecord", "" + soap);

        HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();
        // The Handler is created on the main thread during onCreate, so handleMessage runs there
        // and may touch views directly.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // String.valueOf turns a null reply into "null". That fails the JSON parse below
                // and ends in the toast.
                String response = String.valueOf(msg.obj);
                Log.e("GetRecord", "Response: " + response);
                // A reply of "0" is treated as no product. The views keep their layout defaults
                // and proceed stays unwired.
                if (!response.equals("0")) {
                    try {
                        JSONArray jarray = new JSONArray(response);
                        // Only the first product in the returned array is used, matching a
                        // one-item cart.
                        JSONObject object = jarray.getJSONObject(0);

                        final String title = object.getString("title");
                        GlobalList.SavePreferences(getApplicationContext(), "con_title", title);

                        final String description = object.getString("description");

                        final TextView description_t = findViewById(R.id.description);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            description_t.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            description_t.setText(Html.fromHtml(description));
                        }

                        final TextView title_t = findViewById(R.id.pro_name);
                        title_t.setText(title);

                        final TextView price = findViewById(R.id.price);
                        // The unit price and the total both show "con_t_price", because the
                        // quantity is always 1.
                        price.setText(GlobalList.LoadPreferences(getApplicationContext(), "con_t_price"));

                        final TextView t_price = findViewById(R.id.t_price);
                        t_price.setText(GlobalList.LoadPreferences(getApplicationContext(), "con_t_price"));

                        final ImageView iv_product_image = findViewById(R.id.iv_product_image);
                        // An image load failure is swallowed so that the order detail is still
                        // built and proceed still gets wired.
                        try {
                            Glide.with(CartActivity.this)
                                    .load(object.getString("smlimageurl"))
                                    .into(iv_product_image);
                        } catch (Throwable t) { }

                        // Builds the one-line order detail saved under "orderdetail" at the price
                        // the cart shows ("con_t_price"). Quantity is 1 and there is no discount, so
                        // the price, total and price after discount all match.
                        JSONArray jsonarray = new JSONArray();
                        JSONObject jsonobject = new JSONObject();
                        Log.e("quantity", "" + jsonobject);
                        // Throws if "PrdId" or "con_t_price" is missing or not numeric. The
                        // object is then never added, and "[]" is saved.
                        try {
                            jsonobject.put("PrdId", object.getInt("PrdId"));
                            jsonobject.put("quanitity", 1);
                            // Example: a stored "499" gives 499 for price, totalprice and
                            // priceafterdiscount. A stored "499.00" fails to parse here.
                            int shown = Integer.parseInt(GlobalList.LoadPreferences(getApplicationContext(), "con_t_price"));
                            jsonobject.put("price", shown);
                            jsonobject.put("totalprice", shown);
                            jsonobject.put("discount", 0);
                            jsonobject.put("priceafterdiscount", shown);
                            jsonarray.put(jsonobject);
                        } catch (Throwable t) {
                            Log.e("quantity", "data " + t);
                            t.printStackTrace();
                        }
                        // The array is stored as JSON text, so the next step reads a string such
                        // as one object inside brackets, or "[]".
                        GlobalList.SavePreferences(getApplicationContext(), "orderdetail", "" + jsonarray);
                        Log.e("seddata", "" + jsonarray);
                    } catch (Throwable t) {
                        // Reached when the reply is not valid JSON, or when "title" or
                        // "description" is missing. The early return leaves proceed unwired.
                        Toast.makeText(CartActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Wired only when the reply was not "0" and the parsing above succeeded.
                    Button proceed = findViewById(R.id.proceed);
                    proceed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // "only_update" is blanked before the address screen opens.
                            GlobalList.SavePreferences(getApplicationContext(), "only_update", "");
                            startActivity(new Intent(getApplicationContext(), AddressActivity.class));
                        }
                    });
                }
            }
        };

        // The SOAP action is the namespace followed by the method name, the same pair used to
        // build the request.
        SOAPTask soapTask = new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/" + method, handler);
        soapTask.execute();

    }
}
