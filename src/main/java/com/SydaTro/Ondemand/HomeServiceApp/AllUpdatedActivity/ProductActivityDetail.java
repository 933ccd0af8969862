/*
 * Loads one product from a SOAP "ViewProduct" call keyed by the stored "prdid" preference, then
 * fills the title, code, HTML description, price field, images and toolbar from the first JSON
 * element of the response. The product's variants go to VarientPriceAdapter, which writes the
 * chosen variant's price into the shared price EditText and its name into the "productvariant"
 * preference. Add-to-cart checks the "login" preference, saves cart and price preferences, and
 * swaps the button for the bottom layout; from then on every non-empty price change repeats that
 * save. Proceed turns the price field into a one-item JSON order, stores it with the price
 * preferences, and opens AddressActivity.
 */
package com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressActivity;
import com.SydaTro.Ondemand.HomeServiceApp.Booking.BookingTime.BookTimeModel;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.SearchExample.SearchShivGanga.SearchActivity;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ProductActivityDetail extends AppCompatActivity {
    ImageView iv_product_image, backdrop;
    Button add_to_cart;
    WebView web_deatil;
    LinearLayout bottom_lay;
    TextView tv_product_title, tv_product_code,toolprice,tooltitle;
    EditText tv_product_price;
    /**
     * Stays 0 until the add-to-cart button is pressed, so price changes made by the server
     * response or by variant clicks before then do not touch the cart preferences.
     */
    int add_to_kart=0;
    String TAG="TAG";
    /**
     * Set only from the server response; it stays 0 if the response was "0" or parsing failed
     * before it was read, and proceed then sends 0.
     */
    int PrdId;
    /**
     * Filled once by SetVarintdaat and handed by reference to VarientPriceAdapter, which reads it
     * for every row.
     */
    ArrayList<BookTimeModel> booktime = new ArrayList<>();
    int count=0;
    RecyclerView time_rec;int notificationCountCart;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.activity_scrolling);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backdrop = findViewById(R.id.backdrop);
        toolprice = findViewById(R.id.toolprice);
        tooltitle = findViewById(R.id.tooltitle);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a fresh instance of this screen, which reloads the same product through
                // the stored "prdid" preference and clears the chosen variant again.
                finish();
                startActivity(new Intent(getApplicationContext(),ProductActivityDetail.class));
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

// We save empty data of time slot according to that withing adapter we add varient price and perform action
        GlobalList.SavePreferences(getApplicationContext(),"productvariant","");
        // Runs after the variant preference is cleared, so a product with no variants sends an
        // empty productvariant instead of one left over from an earlier product.
        Initalize();
    }
    // ITS USED TO MAP XML WITH CODE
    private void Initalize() {
        web_deatil = findViewById(R.id.web_deatil);
        iv_product_image = findViewById(R.id.iv_product_image);
        bottom_lay = findViewById(R.id.bottom_lay);
        tv_product_title = findViewById(R.id.tv_product_title);
        tv_product_code = findViewById(R.id.tv_product_code);
        add_to_cart = findViewById(R.id.add_to_cart);
        tv_product_price = findViewById(R.id.tv_product_price);
        // The response arrives later through the handler, and the text watcher below is attached
        // by then; its setText calls do nothing to the cart because add_to_kart is still 0.
        fetchDataByJson();
        add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {  //ASKSS FOR LOGIN
                // The flag stays 1 even when the user is not logged in, so each later price change
                // calls AddCartData again, which shows the login alert again.
                add_to_kart=1;
                AddCartData();
            }
        });
        tv_product_price.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field does not overwrite the saved
                // prices.
                if(s.length()!=0 && add_to_kart==1){
                    AddCartData();
                }
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {    } });

        Button proceed =findViewById(R.id.proceed);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int price=0;JSONArray array = new JSONArray(); JSONObject obj= new JSONObject(); Log.e("price","" + tv_product_price.getText().toString());
                String input=tv_product_price.getText().toString();
                // Keeps only digits and dots, so a price prefix followed by "499.50" becomes
                // "499.50", and setScale(0, HALF_UP) makes it 500.
                String amount = input.replaceAll("[^0-9.]","");
                 // An empty string or a value such as "1.2.3" fails in BigDecimal, and a value too
                 // large for an int fails in intValueExact; either way a toast is shown and no
                 // order is saved.
                 try{ price= new BigDecimal(amount).setScale(0, RoundingMode.HALF_UP).intValueExact(); }catch (Throwable s){
                    Toast.makeText(ProductActivityDetail.this, "Price not available", Toast.LENGTH_SHORT).show(); return; }
                try {
                    obj.put("PrdId",PrdId);
                    // The order always has quantity 1 and no discount, so price, totalprice and
                    // priceafterdiscount carry the same rounded amount.
                    obj.put("quanitity",1);
                    obj.put("price",""+price);
                    obj.put("totalprice",""+price);
                    obj.put("discount",0);
                    obj.put("priceafterdiscount",""+price);
                    // Reads the variant name last saved by VarientPriceAdapter, or the empty value
                    // set in onCreate when no variant row was ever bound.
                    obj.put("productvariant",GlobalList.LoadPreferences(getApplicationContext(),"productvariant"));
                    array.put(obj);
                } catch (Throwable throwable) {
                    Log.e("quantity","data "+throwable);
                    throwable.printStackTrace();
                }

                GlobalList.SavePreferences(getApplicationContext(),"con_t_price",""+price);
                GlobalList.SavePreferences(getApplicationContext(),"con_price",""+price);
                GlobalList.SavePreferences(getApplicationContext(),"con_dis",""+ 0 );
                // Stored as the array's JSON text, for example
                // [{"PrdId":12,"quanitity":1,"price":"500",...}].
                GlobalList.SavePreferences(getApplicationContext(),"orderdetail",""+ array);
                Log.e("seddata",""+ array);

// For Addressactivity class how data is perform
                GlobalList.SavePreferences(getApplicationContext(),"only_update","");
                startActivity(new Intent(getApplicationContext(),AddressActivity.class));

            }
        });
    }
    private void AddCartData() {
        // Only the stored value "1" counts as logged in; any other value shows the login alert and
        // leaves the cart untouched.
        if(GlobalList.LoadPreferences(getApplicationContext(),"login").equals("1")){
            try{
                String input=tv_product_price.getText().toString();
                int price=0;
                String amount = input.replaceAll("[^0-9.]","");
                try{ price= new BigDecimal(amount).setScale(0, RoundingMode.HALF_UP).intValueExact();} catch (Throwable s){
                    Toast.makeText(ProductActivityDetail.this, "Price not available", Toast.LENGTH_SHORT).show(); return; }
                // The cart holds one item: the count is set to 1 and the item id is overwritten
                // with the current "prdid", replacing any earlier cart item.
                GlobalList.SavePreferences(getApplicationContext(),"cart_count","1");
                GlobalList.SavePreferences(getApplicationContext(),"cart_item_id",GlobalList.LoadPreferences(getApplicationContext(),"prdid"));
                GlobalList.SavePreferences(getApplicationContext(),"con_t_price",""+price);
                GlobalList.SavePreferences(getApplicationContext(),"con_price",""+price);
                GlobalList.SavePreferences(getApplicationContext(),"con_dis",""+ 0 );
                // Hides add-to-cart and shows the bottom layout, which holds the total and the
                // proceed button.
                add_to_cart.setVisibility(View.GONE);
                bottom_lay.setVisibility(View.VISIBLE);
                Button total=findViewById(R.id.total);
                // Shows the raw field text, not the rounded number, so "499.50" is displayed while
                // con_price stores 500.
                total.setText("Total Amount\n"+tv_product_price.getText().toString());

            }catch (Throwable s){
            }
        }else{
            GlobalList.setLoginAlert(ProductActivityDetail.this);
        }
    }
    // THIS METHOD IS USED TO FETCH DATA FROM SOAP SERVER
    private void fetchDataByJson() {
        /*--- ->> SOAP METHOD NAME === VIEW PRODUCT ->>*/
        final SoapObject request = new SoapObject("http://tempuri.org/", "ViewProduct");
        /*--- ->> THIS IS OUR REQUEST INFORMATION WHICH WE POST TO SERVER ->> ---*/
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);
        /*--- ->> THIS IS OUR REQUEST DATA WHICH WE SEND IN A FORMAT 'PropertyInfo' ->> ---*/
        PropertyInfo property = new PropertyInfo();
        property.setNamespace("http://tempuri.org/"); //->> SET NAMESPACE
        property.setType(String.class);//TELLS THE SERVER WHAT TYPE OF OBJECT THIS PROPERTY IS ->
        property.setName("prdid"); //NAME OF KEY
        // The product id comes from the "prdid" preference, which must be saved before this screen
        // opens.
        property.setValue(GlobalList.LoadPreferences(getApplicationContext(),"prdid"));//VALUE THAT YOU ARE SENDING.
        request.addProperty(property); ///REQUEST THE PROPERTY INFORMATION.
        Log.e("GetRecord","" + request);

        /*THIS IS OUR HANDLER WHICH WILL HANDLE OUR SOAP SERVER RESPONSE*/
        HttpTransportSE transport = SOAPTask.getHttpTransportSE();
        // A Handler created here, on the main thread, delivers its messages on that thread, so
        // handleMessage can update views directly.
        final Handler handle = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                /*WHATEVER WE GET FROM SERVER WE HANDLE HERE
                AND YOU CAN SET THE DATA DIRECT ON THE VIEW FROM HERE
                */
                final String response = String.valueOf(msg.obj); //yEH HAI HNARA JASON RESPONE JO SERVER SE AAEYA
                Log.e("GetRecord", "Response: " + response); //apka server data
                // A response of "0" leaves every view as it is in the layout.
                if(!response.equals("0")) {
                    try{
                        JSONArray array = new JSONArray(response);
                        // Only the first array element is used; any further elements are ignored.
                        JSONObject obj = array.getJSONObject(0);
                        tv_product_code.setText(obj.getString("prdcode"));tv_product_title.setText(obj.getString("title"));
                        String data = "Title : "+ obj.getString("title") +"\nCode : " +obj.getString("prdcode");
                        GlobalList.SavePreferences(getApplicationContext(),"con_title",data);
                        String ds = obj.getString("description");
                        web_deatil.loadData(ds,"text/html","UTF-8");
                        // This setText fires the price watcher, but with add_to_kart still 0
                        // nothing is saved.
                        tv_product_price.setText(getApplicationContext().getResources().getString(R.string.rs) + "  " + obj.getString("price"));
                        PrdId = obj.getInt("PrdId");
                        // If "ProductVariant" is missing, getJSONArray throws and the catch below
                        // skips the images and the toolbar price and title.
                        JSONArray array_varient = obj.getJSONArray("ProductVariant");
                        //Set Varient Method IS USED FOR ADAPTING DATA
                        SetVarintdaat(array_varient);
                        try{
                            Glide.with(ProductActivityDetail.this).load(obj.getString("smlimageurl")).into(iv_product_image);
                            Glide.with(ProductActivityDetail.this).load(obj.getString("smlimageurl")).into(backdrop);
                        }catch (Throwable s){}
                        toolprice.setText(getApplicationContext().getResources().getString(R.string.rs) + "  " + obj.getString("price"));
                        tooltitle.setText(obj.getString("title"));
                    }catch (Throwable t){
                        Log.e("GetRecord", "" + t);
                    }
                }
            }
        };
        // Hands the transport, the envelope, the SOAP action and the handler to SOAPTask, which
        // passes its result to the handler as msg.obj.
        new SOAPTask(transport, envelope, "http://tempuri.org/ViewProduct", handle).execute();
    }
    //SetVarintdaat METHOD IS USED FOR ADAPTING DATA
    private void SetVarintdaat(JSONArray array) {
        try {
            time_rec = findViewById(R.id.time_rec);
            time_rec.setHasFixedSize(true);
            time_rec.setLayoutManager(new LinearLayoutManager(ProductActivityDetail.this,LinearLayoutManager.HORIZONTAL,false));
            // With no variants the list is hidden, the server price stays in the field, and
            // productvariant stays empty.
            if(array.length()==0){
                time_rec.setVisibility(View.GONE);
            }else {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // Each entry keeps the variant name and its price, which the adapter shows as
                    // the row label and writes into the price field.
                    booktime.add(new BookTimeModel(obj.getString("variant"),obj.getString("price"),""));
                }
        VarientPriceAdapter variantAdapter = new VarientPriceAdapter(ProductActivityDetail.this , booktime,tv_product_price);
        time_rec.setAdapter(variantAdapter);
    }

        }catch (Throwable s){}
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is titled "Help" but opens SearchActivity, shown as a search icon when there is
        // room.
        menu.add( "Help").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(getApplicationContext(), SearchActivity.class));
                return true;
            }
        }).setIcon(R.drawable.ic_search_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
