/*
 * Lets the customer whose id is stored in preferences pick or add a service address and save it
 * before booking. On create it asks for location permissions, loads the customer's saved addresses
 * into a list, and chains SOAP lookups from countries to states to cities to build a map of city
 * name to city id. Picking a place on the map fills the form by splitting the picker's address
 * text. Submitting sends the form with the matching city id, and a reply other than "0" or "null"
 * is stored as the location id before booking opens. Each SOAP call hands its reply to a Handler
 * made in the calling method, and the parsed address parts are shared instance fields that
 * UpdateAddress reads later.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import android.Manifest;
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

public class Showing_AddressActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult; results under it go to setLocation.
     */
    private static final int REQUEST_PLACE_PICKER = 109;
    LinearLayout show_add;
    EditText itemLocation,et_name, landmark,cuntry,state,city;
    EditText pincode;
    Context context;
    /**
     * Created anew on each SelectAddress tap through setpostlocation, and null until then.
     */
    GPSTracker gps;

    RecyclerView address_rec;
    ArrayList<AddressModel> addressModels = new ArrayList<AddressModel>();

    /**
     * Request code used by both checkPermission and requestPermission, and the only case handled
     * in onRequestPermissionsResult.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * The two location permissions. checkPermission asks only for those not yet granted, while
     * requestPermission asks for both.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * setLocation fills the s_ fields, loc, lati and longi from the picked place, and
     * UpdateAddress sends them. The lookup handlers overwrite the id and _ft fields. city_ is read
     * from preferences and only logged.
     */
    String city_,s_city,s_state,s_country,s_pin,s_lndmark,loc,lati,longi,couid,country,stateid,city_ft,cityid_ft,state_ft;
    /** City id by city name, from every city list received. */
    HashMap<String,String> cities = new HashMap<>();
    /**
     * Shown by setpostlocation before the map opens and dismissed when the picker result returns.
     */
    ProgressDialog mProgressDialog;
    SharedPreferences sharedpreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        // Reads the s_city entry of the city_data preferences, and the key name itself is the
        // fallback when the entry is missing.
        sharedpreferences = getSharedPreferences("city_data", Context.MODE_PRIVATE);
        city_ = sharedpreferences.getString("s_city","s_city");
        getSupportActionBar().setTitle("Select Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context=this;
        // When any permission is missing, checkPermission has already requested the missing ones,
        // and requestPermission then issues a request for both.
        if (!checkPermission()) {
            Log.e("requestper", "inside");
            requestPermission();
        }

        show_add = findViewById(R.id.show_add);
        itemLocation = findViewById(R.id.itemLocation);
        cuntry = findViewById(R.id.cuntry);
        state = findViewById(R.id.state);
        city = findViewById(R.id.city);
        pincode = findViewById(R.id.pincode);
        landmark = findViewById(R.id.landmark);
        et_name= findViewById(R.id.name);
        address_rec = findViewById(R.id.address_rec);
        // Both lookups start here. Each reply is handled in its own Handler, and UpdateAddress
        // relies on the city map that the country chain fills.
        FetchAddresss();
        FetchCOUNTRY();

    }
    /**
     * Called from the layout with the tapped view. A blank name sets an error on the field and
     * stops there. Otherwise the address is saved only when the stored user_location_id is "0",
     * which setLocation writes after each new pick.
     */
    public void SubmitAddress(View view) {
        if (itemLocation.getText().toString().trim().equals("")) {
            Toast.makeText(context, "Please select your address", Toast.LENGTH_SHORT).show();
        }
     if (et_name.getText().toString().trim().equals("")) {
            et_name.setError("Required");
            et_name.setFocusable(true);
        }else {
               // Any other stored id, such as the one saved after a successful UpdateAddress,
               // makes the tap do nothing further.
               if(GlobalList.LoadPreferences(getApplicationContext(),"user_location_id").equals("0")) {
                    UpdateAddress();
                }
      }
    }

    //----------------------------------------get_state --------------------------------------------------------------------------------------
    private void Fetchstate(final String couid) {
        // Sends fetch_StateList with the country id as couid. The reply is parsed as a JSON array
        // of objects with stateid and state. Each entry overwrites stateid and state_ft and starts
        // one Fetchcity call, so a country with 5 states issues 5 city requests. A reply that is
        // not a JSON array, such as "null" from String.valueOf on a null message object, is
        // printed by printStackTrace and skipped.
        if (Util.isConnected(context)) {
            SoapObject soapRequest = new SoapObject("http://tempuri.org/", "fetch_StateList");
            SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapRequest);
            PropertyInfo pi0 = new PropertyInfo();
            pi0.setNamespace("http://tempuri.org/");
            pi0.setType(String.class);
            pi0.setName("couid");
            pi0.setValue(couid);
            soapRequest.addProperty(pi0);

            Log.e("GetRecordnew", "" + soapRequest);

            HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();
            // Handler() binds to the Looper of the calling thread, so the parsing and the nested
            // Fetchcity calls run on that thread.
            Handler rHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String response = String.valueOf(msg.obj);
                    Log.e("get_state", "Response: " + response);
                    Log.e("get_state", "Response: " + response);
                    JSONArray jr = null;

                    try {
                        jr = new JSONArray(response);
                        for (int i = 0; i < jr.length(); i++) {
                            JSONObject jo = jr.getJSONObject(i);
                            stateid = jo.getString("stateid");
                            state_ft = jo.getString("state");
                            Fetchcity(stateid);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/fetch_StateList", rHandler).execute();
        } else {
            // With no connection an error is shown, and no state request is made for this country,
            // so no city request follows either.
            NewGloballist.SetError(context, NewGloballist.NoInternet);
        }
    }

    //----------------------------------------get_city --------------------------------------------------------------------------------------
    private void Fetchcity(final String stateid) {
        // Fetches the cities of one state into cities; the *_ft fields keep the last entry.
        if (Util.isConnected(context)) {
            SoapObject soapRequest = new SoapObject("http://tempuri.org/", "fetch_CityList");
            SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapRequest);
            PropertyInfo pi0 = new PropertyInfo();
            pi0.setNamespace("http://tempuri.org/");
            pi0.setType(String.class);
            pi0.setName("stateid");
            pi0.setValue(stateid);
            soapRequest.addProperty(pi0);

            Log.e("GetRecordnew", "" + soapRequest);

            HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();
            Handler rHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String response = String.valueOf(msg.obj);
                    Log.e("Fetchcity", "Response: " + response);
                    Log.e("Fetchcity", "Response: " + response);
                    JSONArray jr = null;

                    try {
                        // Each entry must carry cityid and city. A city name seen twice, in this
                        // reply or an earlier one, keeps the id from the later put.
                        jr = new JSONArray(response);
                        for (int i = 0; i < jr.length(); i++) {
                            JSONObject jo = jr.getJSONObject(i);
                            cityid_ft = jo.getString("cityid");
                            city_ft = jo.getString("city");
                            cities.put(city_ft, cityid_ft);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/fetch_CityList", rHandler).execute();
        } else {
            NewGloballist.SetError(context, NewGloballist.NoInternet);
        }
    }
    //----------------------------------------get_COUNTRY --------------------------------------------------------------------------------------
    private void FetchCOUNTRY() {
        // Sends fetch_CountryList with no parameters and starts the lookup chain. The reply is
        // expected as a JSON array of objects with couid and country.
        if (Util.isConnected(context)) {
            SoapObject soapRequest = new SoapObject("http://tempuri.org/", "fetch_CountryList");
            SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapRequest);

            Log.e("GetRecordnew", "" + soapRequest);

            HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();
            Handler rHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String response = String.valueOf(msg.obj);
                    Log.e("get_COUNTRY", "Response: " + response);
                    Log.e("get_COUNTRY", "Response: " + response);
                    JSONArray jr = null;

                    try {
                        jr = new JSONArray(response);
                        for (int i = 0; i < jr.length(); i++) {
                            JSONObject jo = jr.getJSONObject(i);
                            couid = jo.getString("couid");
                            country = jo.getString("country");
                            // Each country entry overwrites couid and country and starts its own
                            // state fetch. Each state then starts a city fetch, so the *_ft and id
                            // fields end up holding whichever entry was handled last; cities
                            // gathers every city.
                            Fetchstate(couid);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/fetch_CountryList", rHandler).execute();
        } else {
            NewGloballist.SetError(context, NewGloballist.NoInternet);
        }
    }

    //-----------------------------------------UPdate Address--------------------------------------------------------------------------------------
    private void UpdateAddress() {
        // Saves only when the picked city is in a fetch_CityList response received so far. Any
        // other city, or any city before a list has arrived, gets the "Not available" toast.
        if (cities.containsKey(s_city)){
                // The connection is checked only after the city check, so an unknown city gives
                // the toast even when offline.
                if (Util.isConnected(context)) {
                // Sends Insert_Update_Customer_Details with twelve string properties. custid and
                // mobileno come from the user_id and mobile preferences, name and location come
                // from the form, and the rest come from fields set by setLocation or from the city
                // map.
                SoapObject soapRequest = new SoapObject("http://tempuri.org/", "Insert_Update_Customer_Details");
                SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapRequest);
                PropertyInfo pi0 = new PropertyInfo();
                pi0.setNamespace("http://tempuri.org/");
                pi0.setType(String.class);
                pi0.setName("custid");
                Log.e("custid", GlobalList.LoadPreferences(getApplicationContext(), "user_id"));
                pi0.setValue(GlobalList.LoadPreferences(getApplicationContext(), "user_id"));
                soapRequest.addProperty(pi0);

                PropertyInfo pi1 = new PropertyInfo();
                pi1.setNamespace("http://tempuri.org/");
                pi1.setType(String.class);
                pi1.setName("mobileno");
                pi1.setValue(GlobalList.LoadPreferences(getApplicationContext(), "mobile"));
                soapRequest.addProperty(pi1);

                PropertyInfo pi2 = new PropertyInfo();
                pi2.setNamespace("http://tempuri.org/");
                pi2.setType(String.class);
                pi2.setName("name");
                pi2.setValue(et_name.getText().toString());
                soapRequest.addProperty(pi2);
                //PIN CODE
                PropertyInfo pi3 = new PropertyInfo();
                pi3.setNamespace("http://tempuri.org/");
                pi3.setType(String.class);
                pi3.setName("pincode");
                pi3.setValue(s_pin);
                soapRequest.addProperty(pi3);
                //CON_adresss
                PropertyInfo pi4 = new PropertyInfo();
                pi4.setNamespace("http://tempuri.org/");
                pi4.setType(String.class);
                pi4.setName("contactadd");
                // contactadd is sent from loc as setLocation built it, while con_add below is
                // saved from the current itemLocation text.
                pi4.setValue(loc);
                soapRequest.addProperty(pi4);
                // COUNTRY
                PropertyInfo pi5 = new PropertyInfo();
                pi5.setNamespace("http://tempuri.org/");
                pi5.setType(String.class);
                pi5.setName("country");
                // country, state and city are the trimmed picker parts, not the texts now in the
                // cuntry, state and city fields.
                pi5.setValue(s_country);
                soapRequest.addProperty(pi5);
                //STATE
                PropertyInfo pi6 = new PropertyInfo();
                pi6.setNamespace("http://tempuri.org/");
                pi6.setType(String.class);
                pi6.setName("state");
                pi6.setValue(s_state);
                soapRequest.addProperty(pi6);
                //City
                PropertyInfo pi7 = new PropertyInfo();
                pi7.setNamespace("http://tempuri.org/");
                pi7.setType(String.class);
                pi7.setName("city");
                pi7.setValue(s_city);
                soapRequest.addProperty(pi7);
                //landmark
                PropertyInfo pi72 = new PropertyInfo();
                pi72.setNamespace("http://tempuri.org/");
                pi72.setType(String.class);
                pi72.setName("location");
                // location is read from the landmark field at submit time, so edits made after the
                // pick are sent.
                pi72.setValue(landmark.getText().toString());
                soapRequest.addProperty(pi72);

                Log.e("GetRecord", lati + "   longi " + longi);
                //lattitude
                PropertyInfo pi8 = new PropertyInfo();
                pi8.setNamespace("http://tempuri.org/");
                pi8.setType(String.class);
                pi8.setName("latitude");
                // latitude and longitude are the decimal strings that setLocation built by joining
                // the doubles to an empty string.
                pi8.setValue(lati);
                soapRequest.addProperty(pi8);
                //longgitude
                PropertyInfo pi9 = new PropertyInfo();
                pi9.setNamespace("http://tempuri.org/");
                pi9.setType(String.class);
                pi9.setName("longitude");
                pi9.setValue(longi);
                soapRequest.addProperty(pi9);
                //CITY ID
                PropertyInfo pi10 = new PropertyInfo();
                pi10.setNamespace("http://tempuri.org/");
                pi10.setType(String.class);
                pi10.setName("cityid");
                // Looked up with the same s_city key checked above, so the value is the id from
                // the latest city entry with that exact name.
                pi10.setValue(cities.get(s_city));
                soapRequest.addProperty(pi10);


                Log.e("GetRecord", "" + soapRequest);

                HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();
                Handler rHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        String response = String.valueOf(msg.obj);
                        Log.e("GetRecord", "Response: " + response);
                        // A reply of "0", or "null" for a failed call, counts as failure and nothing
                        // happens. Any other reply is stored as the new user_location_id.
                        if (!response.equals("0") && !response.equals("null")) {
                            // When only_update is "1", this screen reloads: finish plus a new
                            // start of the same activity fetches the saved addresses again.
                            if (GlobalList.LoadPreferences(getApplicationContext(), "only_update").equals("1")) {
                                finish();
                                startActivity(new Intent(getApplicationContext(), Showing_AddressActivity.class));
                            } else {
                                GlobalList.SavePreferences(getApplicationContext(), "user_location_id", response);
                                // con_name joins the entered name and the stored mobile with " |
                                // ". For example, name A and mobile 123 give "A | 123".
                                GlobalList.SavePreferences(getApplicationContext(), "con_name", et_name.getText().toString() + " | " + GlobalList.LoadPreferences(getApplicationContext(), "mobile"));
                                GlobalList.SavePreferences(getApplicationContext(), "con_add", itemLocation.getText().toString());
                                // This activity is not finished on this path, so it stays on the
                                // back stack under BookingActivity.
                                startActivity(new Intent(getApplicationContext(), BookingActivity.class));
                            }
                        }
                    }
                };
                new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/Insert_Update_Customer_Details", rHandler).execute();
            } else {
                NewGloballist.SetError(context, NewGloballist.NoInternet);
            }
        }else {
            Toast.makeText(getApplicationContext(),"Not available",Toast.LENGTH_SHORT).show();
        }
    }


    //-----------------------------------------FETCH ADDRESS --------------------------------------------------------------------------------------
    private void FetchAddresss() {
        // Requests fetch_customer_address for the user_id and mobile in preferences and shows the
        // reply as a vertical list. Gson maps the reply by field name straight onto AddressModel
        // objects.
        if (Util.isConnected(context)) {
            SoapObject soapRequest = new SoapObject("http://tempuri.org/", "fetch_customer_address");
            SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapRequest);
            PropertyInfo pi0 = new PropertyInfo();
            pi0.setNamespace("http://tempuri.org/");
            pi0.setType(String.class);
            pi0.setName("custid");
            Log.e("custid", GlobalList.LoadPreferences(getApplicationContext(), "user_id"));
            pi0.setValue(GlobalList.LoadPreferences(getApplicationContext(), "user_id"));
            soapRequest.addProperty(pi0);

            PropertyInfo pi1 = new PropertyInfo();
            pi1.setNamespace("http://tempuri.org/");
            pi1.setType(String.class);
            pi1.setName("mobileno");
            pi1.setValue(GlobalList.LoadPreferences(getApplicationContext(), "mobile"));
            soapRequest.addProperty(pi1);

            Log.e("GetRecord", "" + soapRequest);

            HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();
            Handler rHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String response = String.valueOf(msg.obj);
                    Log.e("GetRecord", "Response: " + response);
                    try {
                        // Any parse or view error, including a non-JSON reply, is reported below
                        // and leaves the list unset. Arrays.asList gives a fixed-size list backed
                        // by the array.
                        AddressModel[] addressArray = new Gson().fromJson(response, AddressModel[].class);
                        // For a reply of "null", Gson returns null and Arrays.asList throws on it,
                        // and the catch below turns that into the Notresponding error.
                        List<AddressModel> addressList = Arrays.asList(addressArray);
                        Log.e("GetRecord", "Response: " + addressList.size());

                        AddressAdapter adapter = new AddressAdapter(Showing_AddressActivity.this, addressList,itemLocation, landmark, show_add, et_name);
                        // setHasFixedSize tells the RecyclerView that its size does not depend on
                        // adapter contents. A fresh layout manager and adapter are set on every
                        // reply.
                        address_rec.setHasFixedSize(true);
                        address_rec.setLayoutManager(new LinearLayoutManager(Showing_AddressActivity.this.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                        address_rec.setAdapter(adapter);
                    } catch (Throwable t) {
                        NewGloballist.SetError(context, NewGloballist.Notresponding);
                    }
                }
            };
            new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/fetch_customer_address", rHandler).execute();
        } else {
            NewGloballist.SetError(context, NewGloballist.NoInternet);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the action bar's up button is handled here, by closing this activity; other items
        // go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                Showing_AddressActivity.this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Collects each permission not yet granted, requests just those under MULTIPLE_PERMISSIONS and
     * returns false. It returns true, with no request, only when both permissions are granted.
     */
    private boolean checkPermission() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Requests both permissions whether or not either is already granted.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, permissions, MULTIPLE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.e("requestper", "inside " + requestCode);
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    String permissionsDenied = "";
                    for (String per : permissions) {
                        permissionsDenied += "\n" + per;

                    }
                }
                return;
            }
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("token", "109");
            // Only REQUEST_PLACE_PICKER is handled. Whether the pick succeeded is judged in
            // setLocation from data, not from resultCode.
            switch (requestCode) {
                case REQUEST_PLACE_PICKER:
                    NewGloballist.dismisprogress(mProgressDialog);
                    setLocation(requestCode, data);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable t) {
            NewGloballist.SetError(context, "Address not found");
        }
    }
    /**
     * Called from the layout. With both permissions granted it goes on to the map. Otherwise
     * requests are issued, and since the result handler starts nothing, the user taps again after
     * granting.
     */
    public void SelectAddress(View view) {
        if (checkPermission()) {
            setpostlocation();
        } else {
            Log.e("requestper", "inside");
            requestPermission();
        }
    }

    /**
     * Opens the map only when GPSTracker reports that location can be got and the Play Services
     * check passes. The dialog is kept in mProgressDialog so that onActivityResult can dismiss it.
     * When location cannot be got, the tracker's settings alert is shown instead.
     */
    private void setpostlocation() {
        gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            if (NewGloballist.checkGooglePlayServicesAvailable(context)) {
                mProgressDialog = NewGloballist.setProgress(mProgressDialog, context, true);
                NewGloballist.OpenMap(context, mProgressDialog);
            }
        } else {
            gps.showSettingsAlert();
        }

    }
    private void setLocation(int requestCode, Intent data) {
        // Joining to an empty string turns a null Intent into the text "null", so a missing result
        // takes the error branch.
        String dataText = "" + data;
        Log.e("data", "" + dataText);
        if (dataText.contains("null")) {
            NewGloballist.SetError(context, "Address not found");
        } else {
            // Marks the address as new so that SubmitAddress will call UpdateAddress.
            GlobalList.SavePreferences(context,"user_location_id","0");
            // show_add is hidden while the form is filled and shown again only at the end, so an
            // exception in between leaves it hidden.
            show_add.setVisibility(View.GONE);
            Place place = PlacePicker.getPlace(data, getApplicationContext());
            lati = ""+place.getLatLng().latitude;
            longi = ""+place.getLatLng().longitude;

            String address;
            // A place name that contains a double quote is left out of loc, which then holds only
            // the address. Otherwise loc is the name, two spaces, then the address. The name
            // becomes the landmark in both cases.
            if (place.getName().toString().contains("\"")) {
                loc = "" + place.getAddress();
                address=""+place.getAddress().toString();
                s_lndmark=""+place.getName();
                s_lndmark = "" + place.getName();
            } else {
                loc = place.getName() + "  " + place.getAddress();
                address=""+place.getAddress().toString();
                s_lndmark=""+place.getName();
            }
            itemLocation.setText(loc);

            // Address is split as "..., city, state pincode, country"
            String[] splitStr = address.split(",");
            // Picker address is split on commas as "..., city, state pincode, country". For
            // example "a, Town, Region 123456, Nation" gives country "Nation", city "Town", state
            // "Region" and pin "123456", each trimmed. At least three comma parts are needed; with
            // fewer the index goes negative and the exception ends in the catch of
            // onActivityResult, which reports it; what was set before it stays set.
            s_country = splitStr[splitStr.length-1].trim();
            s_city = splitStr[splitStr.length-3].trim();
            // When the part has no digits, s_pin becomes an empty string. Digits anywhere in the
            // part, not only at its end, go into the pin and are removed from the state.
            s_state = splitStr[splitStr.length-2].trim().replaceAll("[0-9]", "").trim();
            s_pin = splitStr[splitStr.length-2].trim().replaceAll("[^0-9]", "");
            cuntry.setText(s_country);
            city.setText(s_city);
            state.setText(s_state);
            landmark.setText(s_lndmark);
            pincode.setText(s_pin);
            show_add.setVisibility(View.VISIBLE);

            // city_ from preferences is only logged here, beside the picked city.
            Log.e("city==", s_city+city_);
            Log.e("city==",s_city+city_);
        }
    }
}
