/*
 * Lets the user pick a service address, either from the saved addresses fetched from the server or
 * by choosing a place on a map, and then opens BookingActivity. On start it asks for location
 * permissions, loads the saved addresses into address_rec, and chains country, state and city list
 * requests to fill the cities map. A map pick arrives in onActivityResult, where setLocation
 * splits the place's address into the form fields. It shows show_add only if the picked city
 * equals the one stored in the city_data preferences. SubmitAddress then either saves the new
 * address through UpdateAddress, whose reply becomes user_location_id, or reuses the id already
 * stored.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressJson.AddressAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressJson.AddressModel;
import com.SydaTro.Ondemand.HomeServiceApp.Booking.BookingActivity;
import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.GPSTracker;
import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.NewGloballist;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.Util.Util;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AddressActivity extends AppCompatActivity {
    EditText itemLocation,et_name,cuntry,state,city,landmark,pincode;
    GPSTracker gps;
    Context context;
    ProgressDialog mProgressDialog;
    /**
     * lati and longi hold the last picked coordinates as text, which UpdateAddress sends. couid,
     * country, stateid, state_ft, cityid_ft and city_ft keep the last item handled from the
     * country, state and city responses.
     */
    String lati,longi,country,couid,stateid,state_ft,cityid_ft,city_ft;
    /** City id by city name, from every city list received. */
    HashMap<String,String> cities=new HashMap<>();
    SharedPreferences sharedpreferences;
    /**
     * City the services run in, read once in onCreate. setLocation compares a picked city with it
     * exactly, so a difference in case or spacing counts as another city. Without a saved value it
     * holds the literal default "s_city".
     */
    String city_;
    /**
     * Hidden on every new map pick and shown only when the picked city matches city_.
     * SubmitAddress reads its visibility as the outcome of that check.
     */
    LinearLayout show_add;
    /**
     * onActivityResult treats a result as a map pick only when it carries this request code.
     */
    private static final int REQUEST_PLACE_PICKER = 109;
    RecyclerView address_rec;
    /**
     * Parts of the last picked address, filled by setLocation and sent by UpdateAddress. They stay
     * null until a pick sets them.
     */
    String loc,s_country,s_city,s_lndmark,s_pin,s_state;
    ArrayList<AddressModel> addressModels = new ArrayList<AddressModel>();
    /**
     * Both location permissions are checked and requested together under this request code.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;

    String[] permissions= new String[]{

            "android.permission.ACCESS_FINE_LOCATION",

            "android.permission.ACCESS_COARSE_LOCATION"

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // Private preferences file holding the service city under the key "s_city".
        sharedpreferences = getSharedPreferences("city_data", Context.MODE_PRIVATE);
        city_ = sharedpreferences.getString("s_city", "s_city");
        // Starts the country, state and city chain that fills cities, which UpdateAddress needs
        // for its cityid value. The chain keeps running in the background while the screen is
        // built.
        FetchCOUNTRY();
        getSupportActionBar().setTitle("Select Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context=AddressActivity.this;
        // checkPermission already asks for any missing permission before returning false.
        // requestPermission then asks for both permissions again.
        if(!checkPermission()){
            Log.e("requestper","inside");
            requestPermission();
        }

        show_add=findViewById(R.id.show_add);
        itemLocation = findViewById(R.id.itemLocation);
        cuntry = findViewById(R.id.cuntry);
        state = findViewById(R.id.state);
        city = findViewById(R.id.city);
        pincode = findViewById(R.id.pincode);

        landmark = findViewById(R.id.landmark);
        et_name=findViewById(R.id.name);
        address_rec=findViewById(R.id.address_rec);
        // Runs after the views are found, because its reply handler hands the form fields and
        // show_add to the adapter.
        FetchAddresss();


    }

    /**
     * Click handler for submitting. The checks run in order: an empty location shows a toast, and
     * an empty name marks the name field. Only with both filled does it choose between saving the
     * address and booking with it.
     */
    public void SubmitAddress(View view) {
        if(itemLocation.getText().toString().trim().equals("")){
            Toast.makeText(context, "Please select your address", Toast.LENGTH_SHORT).show();
        }else if(et_name.getText().toString().trim().equals("")){
            et_name.setError("Required");
            et_name.setFocusable(true);
        }else {
            GlobalList.LoadPreferences(getApplicationContext(),"user_location_id");
            sharedpreferences.getString("city_adpter","city_adpter");
            // "0" means the address came from the map picker and must be saved first, which only a
            // pick that passed the city check in setLocation (show_add shown) may be. Any other
            // value is treated as an already stored address id, so booking starts without a server
            // call.
            if (GlobalList.LoadPreferences(getApplicationContext(),"user_location_id").equals("0")){
                if (show_add.getVisibility()==View.VISIBLE) UpdateAddress();
                else Toast.makeText(context, "Services Not available in other city", Toast.LENGTH_SHORT).show();
            }else {
                // con_name joins the typed name and the stored mobile with " | ", for example
                // "Home | 5550100". con_add is the shown address text. show_add is not consulted
                // on this path.
                GlobalList.SavePreferences(getApplicationContext(),"con_name",et_name.getText().toString()+" | "+GlobalList.LoadPreferences(getApplicationContext(),"mobile"));
                GlobalList.SavePreferences(getApplicationContext(),"con_add",itemLocation.getText().toString());
                startActivity(new Intent(getApplicationContext(), BookingActivity.class));
            }

        }

    }
    /**
     * Requests the states of one country. Each state in the reply starts its own Fetchcity call,
     * so one country can lead to several city requests at once. Without a connection it reports no
     * internet and sends nothing.
     */
    private  void Fetchstate(String couid) {
        if (Util.isConnected(context)) {
            String SOAP_ACTION = "http://tempuri.org/fetch_StateList";
            String METHOD_NAME = "fetch_StateList";
            SoapObject soapObject = new SoapObject("http://tempuri.org/", METHOD_NAME);

            SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapObject);
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setNamespace("http://tempuri.org/");
            propertyInfo.setType(String.class);
            propertyInfo.setName("couid");
            propertyInfo.setValue(couid);
            soapObject.addProperty(propertyInfo);
            Log.e("GetRecordnew", "" + soapObject);

            HttpTransportSE httpTransportSE = SOAPTask.getHttpTransportSE();

            Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // String.valueOf turns a null reply into the text "null". That text fails to
                    // parse as a JSON array and lands in the catch below.
                    String Data=String.valueOf(msg.obj);

                    Log.e("get_state", "Response: "+Data.toString() + "");
                    Log.e("get_state", "Response: "+Data.toString() + "");
                    try {
                        JSONArray jsonArray = new JSONArray(Data);

                        for(int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject js= jsonArray.getJSONObject(i);
                            stateid=js.getString("stateid");
                            state_ft=js.getString("state");

                            Fetchcity(stateid);
                        }

                    } catch (JSONException e) {
                        // A malformed reply is only logged. States read before the error have
                        // already started their city requests.
                        e.printStackTrace();
                    }


                }
            };

            SOAPTask soapTask = new SOAPTask(httpTransportSE, envelope, SOAP_ACTION, handler);
            soapTask.execute();
        } else {
            NewGloballist.SetError(context, NewGloballist.NoInternet);
        }
    }

    /**
     * Loads the cities of one state into cities; cityid_ft and city_ft keep the last one.
     */
    private  void Fetchcity(String stateid) {
        if (Util.isConnected(context)) {
            String SOAP_ACTION = "http://tempuri.org/fetch_CityList";
            String METHOD_NAME = "fetch_CityList";
            SoapObject soapObject = new SoapObject("http://tempuri.org/", METHOD_NAME);

            SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapObject);
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setNamespace("http://tempuri.org/");
            propertyInfo.setType(String.class);
            propertyInfo.setName("stateid");
            propertyInfo.setValue(stateid);
            soapObject.addProperty(propertyInfo);
            Log.e("GetRecordnew", "" + soapObject);

            HttpTransportSE httpTransportSE = SOAPTask.getHttpTransportSE();

            Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String Data=String.valueOf(msg.obj);

                    Log.e("Fetchcity", "Response: "+Data.toString() + "");
                    Log.e("Fetchcity", "Response: "+Data.toString() + "");
                    try {
                        JSONArray jsonArray = new JSONArray(Data);

                        for(int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject js= jsonArray.getJSONObject(i);
                            cityid_ft=js.getString("cityid");
                            city_ft=js.getString("city");
                            // Keyed by city name, so a name that repeats across states keeps the
                            // id that arrived last.
                            cities.put(city_ft,cityid_ft);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            };

            SOAPTask soapTask = new SOAPTask(httpTransportSE, envelope, SOAP_ACTION, handler);
            soapTask.execute();
        } else {
            NewGloballist.SetError(context, NewGloballist.NoInternet);
        }
    }

    /**
     * Requests the country list with no parameters and without the connection check the other
     * calls make. Each country in the reply starts Fetchstate.
     */
    private void FetchCOUNTRY() {

        String SOAP_ACTION = "http://tempuri.org/fetch_CountryList";
        String METHOD_NAME = "fetch_CountryList";
        SoapObject soapObject = new SoapObject("http://tempuri.org/", METHOD_NAME);

        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapObject);
        Log.e("GetRecordnew", "" + soapObject);


        HttpTransportSE httpTransportSE = SOAPTask.getHttpTransportSE();

        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String Data = String.valueOf(msg.obj);

                Log.e("get_COUNTRY", "Response: "+Data.toString() + "");
                Log.e("get_COUNTRY", "Response: "+Data.toString() + "");
                try {
                    JSONArray jsonArray = new JSONArray(Data);

                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject js= jsonArray.getJSONObject(i);
                        couid=js.getString("couid");
                        country=js.getString("country");
                        // Every country triggers Fetchstate and every state triggers Fetchcity.
                        // couid, stateid and cityid_ft end up holding the last item of whichever
                        // response arrives last; cities gathers them all.
                        Fetchstate(couid);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };

        SOAPTask soapTask = new SOAPTask(httpTransportSE, envelope, SOAP_ACTION, handler);
        soapTask.execute();

    }

    /**
     * Sends the picked address and the user's details to Insert_Update_Customer_Details as string
     * properties. A reply other than "0" or "null" is taken as the saved address id. It relies on
     * the fields setLocation filled, and SubmitAddress reaches it only when show_add is visible.
     */
    private void UpdateAddress() {

        GlobalList.LoadPreferences(getApplicationContext(),"user_id");
        GlobalList.LoadPreferences(getApplicationContext(),"user_id");
        if (Util.isConnected(context)) {
            String SOAP_ACTION = "http://tempuri.org/Insert_Update_Customer_Details";
            String METHOD_NAME = "Insert_Update_Customer_Details";
            SoapObject soapObject = new SoapObject("http://tempuri.org/", METHOD_NAME);

            SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapObject);

            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setNamespace("http://tempuri.org/");
            propertyInfo.setType(String.class);
            propertyInfo.setName("custid");
            Log.e("custid",GlobalList.LoadPreferences(getApplicationContext(),"user_id"));
            propertyInfo.setValue(GlobalList.LoadPreferences(getApplicationContext(),"user_id"));
            soapObject.addProperty(propertyInfo);

            PropertyInfo propertyInfo1 = new PropertyInfo();
            propertyInfo1.setNamespace("http://tempuri.org/");
            propertyInfo1.setType(String.class);
            propertyInfo1.setName("mobileno");

            propertyInfo1.setValue(GlobalList.LoadPreferences(getApplicationContext(),"mobile"));
            soapObject.addProperty(propertyInfo1);

            PropertyInfo propertyInfo2 = new PropertyInfo();
            propertyInfo2.setNamespace("http://tempuri.org/");
            propertyInfo2.setType(String.class);
            propertyInfo2.setName("name");
            propertyInfo2.setValue(et_name.getText().toString());
            soapObject.addProperty(propertyInfo2);

            PropertyInfo propertyInfo3 = new PropertyInfo();
            propertyInfo3.setNamespace("http://tempuri.org/");
            propertyInfo3.setType(String.class);
            propertyInfo3.setName("pincode");
            // Holds only the digits taken from the state part of the address.
            propertyInfo3.setValue(s_pin);
            soapObject.addProperty(propertyInfo3);

            PropertyInfo propertyInfo4 = new PropertyInfo();
            propertyInfo4.setNamespace("http://tempuri.org/");
            propertyInfo4.setType(String.class);
            propertyInfo4.setName("contactadd");
            // Full display text of the pick, which may start with the place name.
            propertyInfo4.setValue(loc);
            soapObject.addProperty(propertyInfo4);

            PropertyInfo propertyInfo5 = new PropertyInfo();
            propertyInfo5.setNamespace("http://tempuri.org/");
            propertyInfo5.setType(String.class);
            propertyInfo5.setName("country");
            propertyInfo5.setValue(s_country);
            soapObject.addProperty(propertyInfo5);

            PropertyInfo propertyInfo6 = new PropertyInfo();
            propertyInfo6.setNamespace("http://tempuri.org/");
            propertyInfo6.setType(String.class);
            propertyInfo6.setName("state");
            propertyInfo6.setValue(s_state);
            soapObject.addProperty(propertyInfo6);

            PropertyInfo propertyInfo7 = new PropertyInfo();
            propertyInfo7.setNamespace("http://tempuri.org/");
            propertyInfo7.setType(String.class);
            propertyInfo7.setName("city");
            propertyInfo7.setValue(s_city);
            soapObject.addProperty(propertyInfo7);

            PropertyInfo propertyInfo8 = new PropertyInfo();
            propertyInfo8.setNamespace("http://tempuri.org/");
            propertyInfo8.setType(String.class);
            propertyInfo8.setName("location");
            // Taken from the landmark field as the user left it, so an edit made after the pick is
            // what gets sent, not s_lndmark.
            propertyInfo8.setValue(landmark.getText().toString());
            soapObject.addProperty(propertyInfo8);
            Log.e("GetRecord", lati + "   longi " + longi);

            PropertyInfo propertyInfo10 = new PropertyInfo();
            propertyInfo10.setNamespace("http://tempuri.org/");
            propertyInfo10.setType(String.class);
            propertyInfo10.setName("latitude");
            // Coordinates go as the decimal text of the picked doubles.
            propertyInfo10.setValue(lati);
            soapObject.addProperty(propertyInfo10);

            PropertyInfo propertyInfo11 = new PropertyInfo();
            propertyInfo11.setNamespace("http://tempuri.org/");
            propertyInfo11.setType(String.class);
            propertyInfo11.setName("longitude");
            propertyInfo11.setValue(longi);
            soapObject.addProperty(propertyInfo11);

            PropertyInfo propertyInfo12 = new PropertyInfo();
            propertyInfo12.setNamespace("http://tempuri.org/");
            propertyInfo12.setType(String.class);
            propertyInfo12.setName("cityid");
            // The picked city's id from the city lists; null if no list holding it has arrived.
            propertyInfo12.setValue(cities.get(s_city));
            soapObject.addProperty(propertyInfo12);
            Log.e("GetRecord", "" + soapObject);

            HttpTransportSE httpTransportSE = SOAPTask.getHttpTransportSE();

            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String data = String.valueOf(msg.obj);
                    Log.e("GetRecord", "Response: " + data);
                    // A response of "0", or "null" for a failed call, is only logged, and the
                    // screen stays as it is.
                    if (data.equals("0") || data.equals("null")) {
                        Log.e("error", "error");
                    } else {
                        // When only_update is "1", the address is only saved, not booked. The
                        // screen finishes and starts again, and the new instance fetches the list
                        // again.
                        if (GlobalList.LoadPreferences(getApplicationContext(),"only_update").equals("1")){
                            finish();
                            startActivity(new Intent(getApplicationContext(), AddressActivity.class));
                            Toast.makeText(getApplicationContext(), "Successfully Update", Toast.LENGTH_SHORT).show();
                        }else {
                            // The reply replaces the "0" that marked the pick as unsaved, so a
                            // later SubmitAddress goes straight to booking.
                            GlobalList.SavePreferences(getApplicationContext(),"user_location_id",data);
                            GlobalList.SavePreferences(getApplicationContext(),"con_name",et_name.getText().toString()+" | "+GlobalList.LoadPreferences(getApplicationContext(),"mobile"));
                            GlobalList.SavePreferences(getApplicationContext(),"con_add",itemLocation.getText().toString());
                            startActivity(new Intent(getApplicationContext(), BookingActivity.class));
                        }

                    }
                }
            };

            SOAPTask soapTask = new SOAPTask(httpTransportSE, envelope, SOAP_ACTION, handler);
            soapTask.execute();
        } else {
            NewGloballist.SetError(context, NewGloballist.NoInternet);
        }
    }
    /**
     * Loads the user's saved addresses, identified by the user_id and mobile preferences, and
     * shows them in address_rec. Without a connection it reports no internet, and the list stays
     * empty.
     */
    private void FetchAddresss() {
        if (Util.isConnected(context)) {
            String SOAP_ACTION = "http://tempuri.org/fetch_customer_address";
            String METHOD_NAME = "fetch_customer_address";
            SoapObject soapObject = new SoapObject("http://tempuri.org/", METHOD_NAME);

            SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapObject);
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setNamespace("http://tempuri.org/");
            propertyInfo.setType(String.class);
            propertyInfo.setName("custid");
            Log.e("custid",GlobalList.LoadPreferences(getApplicationContext(),"user_id"));
            propertyInfo.setValue(GlobalList.LoadPreferences(getApplicationContext(),"user_id"));
            soapObject.addProperty(propertyInfo);

            PropertyInfo propertyInfo1 = new PropertyInfo();
            propertyInfo1.setNamespace("http://tempuri.org/");
            propertyInfo1.setType(String.class);
            propertyInfo1.setName("mobileno");
            propertyInfo1.setValue(GlobalList.LoadPreferences(getApplicationContext(),"mobile"));
            soapObject.addProperty(propertyInfo1);
            Log.e("GetRecord", "" + soapObject);
            HttpTransportSE httpTransportSE = SOAPTask.getHttpTransportSE();

            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String Data = String.valueOf(msg.obj);

                    Log.e("GetRecord", "Response: " + Data);

                    try {
                        Gson gson = new Gson();

                        // A parse or view failure, as for a failed call, is reported below and
                        // leaves the list without an adapter.
                        AddressModel[] addressArray = gson.fromJson(Data, AddressModel[].class);
                        // Arrays.asList wraps the parsed array as a fixed-size list. Gson returns
                        // null for empty or "null" text, and asList then throws into the catch.
                        List<AddressModel> addressList = Arrays.asList(addressArray);
                        Log.e("GetRecord", "Response: "+addressList.size());
                        // populate the ListView initially with all the data
                        AddressAdapter  globalAdapter = new AddressAdapter(AddressActivity.this, addressList,itemLocation,landmark,show_add,et_name);
                        address_rec.setHasFixedSize(true);
                        address_rec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                        address_rec.setAdapter(globalAdapter);
                    } catch (Throwable t) {
                        // Any failure from parsing to setting the adapter ends here as a
                        // not-responding error.
                        NewGloballist.SetError(context, NewGloballist.Notresponding);
                    }
                }

                ;
            };

            SOAPTask soapTask = new SOAPTask(httpTransportSE, envelope, SOAP_ACTION, handler);
            soapTask.execute();
        } else {
            NewGloballist.SetError(context, NewGloballist.NoInternet);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    /**
     * Returns true only when both permissions are granted. Otherwise it requests just the missing
     * ones and returns false, and the answer arrives later in onRequestPermissionsResult.
     */
    private boolean checkPermission() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p:permissions) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(),p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MULTIPLE_PERMISSIONS );
            return false;
        }
        return true;
    }
    /**
     * Asks for both permissions whether or not they are already granted.
     */
    private void requestPermission(){
        ActivityCompat.requestPermissions(this, permissions,MULTIPLE_PERMISSIONS );
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("requestper","inside "+requestCode);
        // Only results for MULTIPLE_PERMISSIONS are examined, and only the first grant result.
        // Neither branch changes any state, so after granting the user has to start the address
        // pick again.
        switch (requestCode){
            case MULTIPLE_PERMISSIONS:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    String message = "";
                    for (String per : permissions) {
                        message += "\n" + per;
                    }
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked. A cancelled picker is caught only by setLocation's check of
        // its data.
        super.onActivityResult(requestCode, resultCode, data);


        // Errors from setLocation, including the address split, end in the catch below, which
        // reports the address as not found.
        try {
            Log.e("token","109");
            if (requestCode == REQUEST_PLACE_PICKER) {
                // Closes the progress dialog that setpostlocation opened before showing the map.
                NewGloballist.dismisprogress(mProgressDialog);
                setLocation(requestCode,data);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable ex) {
            NewGloballist.SetError(context,"Address not found");
        }
    }

    /**
     * Click handler that opens the map picker once both permissions are held. Otherwise it
     * requests them, and the user has to click again after granting.
     */
    public void SelectAddress(View view) {
        if(checkPermission()){
            setpostlocation();
        }else {
            Log.e("requestper","inside");
            requestPermission();
        }
    }
    /**
     * Needs location turned on and Google Play services present. With location off it shows the
     * settings alert. When the services check fails, nothing more happens here.
     */
    private void setpostlocation() {
        gps = new GPSTracker(this);
        // check if GPS enabled
        if (gps.canGetLocation()) {

            if (NewGloballist.checkGooglePlayServicesAvailable(context)) {

                // Kept in mProgressDialog so onActivityResult can dismiss it when the picker
                // returns.
                mProgressDialog = NewGloballist.setProgress(mProgressDialog, context, true);
                NewGloballist.OpenMap(context, mProgressDialog);

            }

        } else {
            gps.showSettingsAlert();
        }
    }
    /**
     * Fills the form from a picked place and decides whether the place may be saved. requestCode
     * is not used.
     */
    private void setLocation(int requestCode, Intent data) {
        String dataText=data+"";
        Log.e("data",""+dataText);
        // A null Intent becomes the text "null", and so does any Intent whose text contains
        // "null". Both are rejected as address not found, and no field changes.
        if (dataText.contains("null")){
            NewGloballist.SetError(context,"Address not found");
        }else {
            // Marks the address as unsaved and hides show_add before any parsing. A pick that
            // fails partway therefore cannot be submitted as a new address.
            GlobalList.SavePreferences(context,"user_location_id","0");
            show_add.setVisibility(View.GONE);
            Place place = PlacePicker.getPlace(data, getApplicationContext());

            String address;
            lati=place.getLatLng().latitude+"";
            longi=place.getLatLng().longitude+"";
            // A place name containing a double quote is left out of the shown text, and loc is
            // just the address. Otherwise loc is the name, two spaces, then the address, for
            // example "City Mall  5 Park St, ...". The landmark is the name either way.
            if (place.getName().toString().contains("\"")) {
                loc=place.getAddress()+"";
                address =place.getAddress().toString()+"";
                s_lndmark=place.getName()+"";
                s_lndmark=place.getName()+"";
            } else {
                loc=place.getName()+"  "+place.getAddress();
                address =place.getAddress().toString()+"";
                s_lndmark=place.getName()+"";
            }

            itemLocation.setText(loc);
            // The address is read from its end. The last comma part is the country, the one before
            // holds state and pin together, and the one before that is the city. At least three
            // parts are needed; fewer throws an index exception that the catch in onActivityResult
            // reports, leaving the fields partly set and show_add hidden.
            String[] parts = address.split(",");
            // The last comma part, trimmed, is the country.
            s_country = parts[parts.length-1].trim();

            s_city = parts[parts.length-3].trim();
            // Example: "12 Main Rd, Springfield, Illinois 62704, USA" gives city "Springfield",
            // state "Illinois" (digits stripped), pin "62704" and country "USA", each trimmed.
            String part2 = parts[parts.length-2].trim();
            String forstate = part2.replaceAll("[0-9]","");
            s_state=forstate.trim();
            // Every non-digit is removed, so "560 001" becomes "560001". A part with no digits
            // gives an empty pin.
            String forpin = part2.replaceAll("[^0-9]","");
            s_pin=forpin;

            cuntry.setText(s_country);
            city.setText(s_city);
            state.setText(s_state);
            landmark.setText(s_lndmark);
            pincode.setText(s_pin);
            Log.e("city==", s_city+city_);
            Log.e("city==", s_city+city_);
            // Exact, case-sensitive match with the stored city. Only on a match is show_add made
            // visible, which lets SubmitAddress save the address.
            if (city_.equals(s_city)){
                show_add.setVisibility(View.VISIBLE);
            }else {
                show_add.setVisibility(View.GONE);
                // On a mismatch the fields stay filled, but SubmitAddress will refuse to save
                // while user_location_id is "0".
                Toast.makeText(getApplicationContext(),"Services Not available in other city", Toast.LENGTH_SHORT).show();

            }
        }

    }
}
