/*
 * Runs the launch flow: onCreate waits 2000 ms, SelectAddress checks the permissions,
 * GetCurrentLocation reads the last fused location and reverse-geocodes it, GetLocation picks a
 * city name, and fetchDataByJson sends that city in a Verify_City SOAP request. The fields lati,
 * longi, map_location and s_city carry values from one step to the next. The server's reply
 * decides whether those values are saved before MainActivity opens. A permission answer arrives
 * separately in onRequestPermissionsResult and rejoins the flow at GetCurrentLocation.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.NewGloballist;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;

/**
 * Splash screen. After a 2 s pause it checks the location and call permissions and
 * reverse-geocodes the last known location. It then asks the server whether that city is served
 * and moves on to MainActivity. If no location or address comes back, MainActivity opens without a
 * checked city.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Opened on the city_data file in onCreate; its editor is used only when the server accepts
     * the city, to store s_city.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Request code used for the permission request; onRequestPermissionsResult acts only on this
     * value.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    private static String TAG = "SplashActivity";

    /**
     * The three permissions are checked together, and checkPermission returns true only when every
     * one is granted, so a refused phone permission still sends the flow through the permission
     * dialog.
     */
    String[] permissions = new String[]{

            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION,
            CALL_PHONE
    };

    private static final int REQUEST_PLACE_PICKER = 109;

    ProgressDialog progressDialog;
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Set during the flow: map_location is the first address line and s_city the locality or
     * feature name, both from GetLocation; lati and longi are the coordinates as text, set in
     * GetCurrentLocation.
     */
    String map_location;
    String s_city;
    String lati;
    String longi;
    /**
     * Kept in a field so onDestroy can clear the pending delayed call.
     */
    private final Handler delayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        sharedpreferences = getSharedPreferences("city_data", Context.MODE_PRIVATE);

        editor = sharedpreferences.edit();

        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                SelectAddress();

            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A splash left within the 2000 ms doesn't go on to ask for permissions.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private boolean checkPermission() {

        // Collects only the permissions not yet granted and asks for just those; when all are
        // granted nothing is requested and the method returns true.
        List<String> listPermissionsNeeded = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, permissions, MULTIPLE_PERMISSIONS);
    }

    public void SelectAddress() {

        // checkPermission has already asked for the missing permissions when it returns false.
        if (checkPermission()) {
            GetCurrentLocation();
        } else {
            Log.e("requestper", "inside");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("requestper", "inside " + requestCode);
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS:
                // Either location permission is enough, whatever was answered for the phone. With
                // neither granted nothing further runs, so the splash stays open.
                if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    GetCurrentLocation();
                } else {
                    String permissionsDenied = "";
                    for (String per : permissions) {
                        permissionsDenied += "\n" + per;

                    }
                }
                return;
        }
    }

    private void GetCurrentLocation() {
        // getLastLocation needs a location permission, so without either one the method stops here
        // and nothing further happens.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Registering with the activity ties the listener to its lifecycle, so the callback is
        // dropped if the activity stops before the location arrives.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(SplashActivity.this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // getLastLocation yields null when the device has no recent fix. MainActivity then
                // opens without a checked city.
                if (location != null) {
                    Log.e("longi", location.getLatitude() + "   " + location.getLongitude());
                    // Coordinates are kept as text, e.g. latitude 12.97 gives "12.97", to be saved
                    // later if the city is accepted.
                    lati = location.getLatitude() + "";
                    longi = location.getLongitude() + "";

                    Geocoder geocoder = new Geocoder(getApplicationContext());
                    List<Address> addressList = null;

                    try {
                        // Asks for at most one address. The geocoder can throw when its backend or
                        // the network is unavailable, which is why any Throwable is caught; MainActivity
                        // then opens without a checked city.
                        addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        GetLocation(addressList);
                    } catch (Throwable e) {
                        Log.e("error", "" + e);
                        e.printStackTrace();
                        GetLocation(null);
                    }
                } else {
                    GetLocation(null);
                }
            }
        });
    }

    private void fetchDataByJson() {

        // The dialog is shown for the call and dismissed first thing in the reply handler,
        // whatever the reply.
        progressDialog = NewGloballist.setProgress(progressDialog, SplashActivity.this, true);

        String methodName = "Verify_City";

        // The method name is used twice: as the SOAP element here and, joined to the namespace, as
        // the action given to SOAPTask.
        SoapObject request = new SoapObject("http://tempuri.org/", methodName);
        HttpTransportSE transport;
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace("http://tempuri.org/");
        pi2.setType(String.class);
        pi2.setName("city");
        // s_city was set by GetLocation just before this method is called.
        pi2.setValue(s_city);
        request.addProperty(pi2);

        Log.e("GetRecord", "Response: " + request);
        transport = SOAPTask.getHttpTransportSE();
        // Created here on the main thread, so the no-argument Handler delivers the reply on that
        // thread, where the activity can be started and finished.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                NewGloballist.dismisprogress(progressDialog);

                super.handleMessage(msg);
                // String.valueOf turns a missing reply object into the text "null", which is not
                // "1" and so takes the not-served branch.
                String response = String.valueOf(msg.obj);

                Log.e("GetRecord", "Response: " + response);

                SharedPreferences sharedPreferences = getSharedPreferences("check_city_", Context.MODE_PRIVATE);

                // Only the exact text "1" means the city is served; "0", an empty reply or
                // anything else counts as not served.
                if (response.equals("1")) {
                    GlobalList.SavePreferences(getApplicationContext(), "map_lat", lati);
                    GlobalList.SavePreferences(getApplicationContext(), "map_lng", longi);
                    GlobalList.SavePreferences(getApplicationContext(), "map_city", s_city);
                    GlobalList.SavePreferences(getApplicationContext(), "map_loc", map_location);
                    GlobalList.SavePreferences(getApplicationContext(), "city_available", "1");
                    Log.e("s_city", "s_city" + s_city);


                    // s_city is also kept in the city_data file through the editor made in
                    // onCreate.
                    editor.putString("s_city", s_city);
                    editor.commit();
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    // finish only marks the activity to close, so the commit after it still runs.
                    finish();


                    sharedPreferences.edit().putString("IS_city_available", "yes").commit();
                } else {
                    // The not-served branch records "no", sets city_available to an empty string
                    // and still opens MainActivity.
                    sharedPreferences.edit().putString("IS_city_available", "no").commit();
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                    GlobalList.SavePreferences(getApplicationContext(), "city_available", "");
                    Log.e("NOT city_available", "NOT city_available");

                }
            }
        };

        SOAPTask soapTask = new SOAPTask(transport, envelope, "http://tempuri.org/" + methodName, handler);
        soapTask.execute();
    }


    /**
     * Receives the geocoder result, or null when there was no location or geocoding threw; only
     * the first address is used.
     */
    public void GetLocation(List<Address> addressList) {
        try {
            if (addressList != null && addressList.size() > 0) {
                String address = addressList.get(0).getAddressLine(0);

                String country = addressList.get(0).getCountryName();
                map_location = address;
                // Adding "" turns a null locality into the text "null", which the next check
                // catches: an address with no locality and feature name "X" gives s_city "X".
                s_city = addressList.get(0).getLocality() + "";


                try {
                    if (s_city.equals("null")) {
                        s_city = addressList.get(0).getFeatureName();

                    }

                } catch (Throwable e) {
                    s_city = addressList.get(0).getFeatureName();
                }


                // The server check runs only when an address was found.
                fetchDataByJson();


            } else {
                // No address to check: MainActivity opens without a checked city.
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
            Log.e("datavalue", map_location + "  " + s_city + "  " + lati + "  " + longi);
        } catch (Throwable e) {
            // Anything thrown here is only logged, and this method then starts no further screen.
            Log.e("maperror", "" + e);
        }


    }


}
