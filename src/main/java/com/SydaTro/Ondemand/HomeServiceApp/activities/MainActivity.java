/*
 * Hosts the main screen: a bottom navigation bar swaps fragments into content_main, and the action
 * bar carries a cart badge. On start, onCreate reads saved preferences and chooses between a
 * blocking location alert, showing Home directly, or locating the user. Locating runs
 * SelectAddress, a permission check, the last known location, a Geocoder lookup in GetLocation,
 * and then a Verify_City SOAP call from fetchDataByJson, whose Handler saves the result and shows
 * Home. The fields s_city, map_location, lati and longi are filled before the request is sent and
 * are read when the reply arrives.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import android.Manifest;
import android.app.Dialog;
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
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.FontManager;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.AccountFragment;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.BookingFragment;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.CartActivity;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.CategoriesFragment;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.HomeFragment;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.SydaTro.Ondemand.HomeServiceApp.utils.BottomNavigationViewHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate. Item taps go to mOnNavigationItemSelectedListener.
     */
    public BottomNavigationView navigation;
    /**
     * Badge inside the cart action view; null until onCreateOptionsMenu runs.
     */
    private TextView tvCartBadge;
    private static final int REQUEST_PLACE_PICKER = 109;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Request code used by both permission requests and matched in onRequestPermissionsResult.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Shared by the location chain: GetCurrentLocation fills lati and longi, GetLocation fills
     * s_city and map_location, and the Verify_City reply handler saves all four when the city is
     * accepted.
     */
    String s_city, map_location, lati, longi;
    /**
     * True for two seconds after a first Back press; see onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * checkPermission needs all three granted before it goes on at once, but
     * onRequestPermissionsResult goes on with either location permission alone.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE
    };


    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            try {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.content_main, HomeFragment.newInstance("Home")).commit();

                        return true;

                    case R.id.navigation_cart:
                        // The cart tab commits no fragment here; it only calls
                        // GlobalList.CallCustomer and leaves content_main as it is.
                        GlobalList.CallCustomer(MainActivity.this);
                        return true;
                    case R.id.navigation_categories:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.content_main, CategoriesFragment.newInstance("Categories")).commit();

                        return true;
                    case R.id.navigation_accounts:
                        // Account and order tabs need the "login" preference to equal "1";
                        // otherwise the login alert is shown. The tab is still reported as
                        // selected because true is returned either way.
                        if (GlobalList.LoadPreferences(getApplicationContext(), "login").equals("1")) {
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.content_main, AccountFragment.newInstance("Account")).commit();
                        } else {
                            GlobalList.setLoginAlert(MainActivity.this);
                        }

                        return true;
                    case R.id.navigation_orders:
                        if (GlobalList.LoadPreferences(getApplicationContext(), "login").equals("1")) {
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.content_main, BookingFragment.newInstance("My Order")).commit();
                        } else {
                            GlobalList.setLoginAlert(MainActivity.this);
                        }
                        return true;
                }
            } catch (Throwable e) {
                Log.e("error", "" + e);
            }


            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every step runs inside one try, so a failure anywhere is only logged, and content_main
        // may be left without a fragment.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            navigation = findViewById(R.id.navigation);
            BottomNavigationViewHelper.removeShiftMode(navigation);
            navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
            SharedPreferences sp = getSharedPreferences("check_city_", MODE_PRIVATE);
            // The default is the key string itself, so only a stored value of exactly "no" shows
            // the blocking alert.
            String cityAvailable = sp.getString("IS_city_available", "IS_city_available");
            Log.d("AbhiAndroid", "achieved score  is " + cityAvailable);
            if (cityAvailable.equals("no")) {
                showSettingsAlert_();
            } else {
                // For example, city_available "" with map_city "" starts location lookup.
                // city_available "" with a saved map_city shows Home without checking the city
                // again. city_available "1" shows Home, and any other value commits no fragment.
                if (GlobalList.LoadPreferences(getApplicationContext(), "city_available").equals("")) {
                    if (GlobalList.LoadPreferences(getApplicationContext(), "map_city").equals("")) {
                        SelectAddress();
                    } else {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.content_main, HomeFragment.newInstance("Home")).commit();
                    }

                } else if (GlobalList.LoadPreferences(getApplicationContext(), "city_available").equals("1")) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_main, HomeFragment.newInstance("Home")).commit();
                }
            }
        } catch (Throwable e) {
            Log.e("error", "" + e);
        }
    }

    /**
     * Blocking alert with a single button. Pressing it dismisses the dialog and ends the whole
     * process with System.exit(0), not just this activity.
     */
    public void showSettingsAlert_() {
        try {
            final Dialog alert1 = new Dialog(MainActivity.this);
            alert1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert1.setContentView(R.layout.locationalert);
            TextView textIcon = alert1.findViewById(R.id.confirmicon);
            textIcon.setTypeface(FontManager.getTypeface(MainActivity.this));
            Button Submit = alert1.findViewById(R.id.submit);
            Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert1.dismiss();
                    System.exit(0);
                }
            });
            alert1.show();


        } catch (Throwable e) {
            Log.e("dataerror", "" + e);


        }
    }

    /**
     * Yes/no exit confirmation: Submit finishes this activity, and Close only dismisses the
     * dialog.
     */
    public void showSettingsAlert() {
        final Dialog alert = new Dialog(MainActivity.this);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.yesnoalert);

        TextView heading = alert.findViewById(R.id.reason);
        heading.setText("Do you want to exit");
        TextView textIcon = alert.findViewById(R.id.confirmicon);
        textIcon.setTypeface(FontManager.getTypeface(MainActivity.this));
        Button Submit = alert.findViewById(R.id.Submit);
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        });

        Button Close = alert.findViewById(R.id.close);
        Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }


    /**
     * Returns silently unless at least one location permission is granted. getLastLocation can
     * deliver null when no fix is cached, and then Home is shown without a checked city.
     */
    private void GetCurrentLocation() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The listener is tied to this activity, so it is dropped when the activity stops, and a
        // location result delivered after that is ignored.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    Log.e("longi", location.getLatitude() + "   " + location.getLongitude());

                    // Kept as strings now, but saved to preferences only if Verify_City later
                    // answers "1".
                    lati = "" + location.getLatitude();
                    longi = "" + location.getLongitude();

                    Geocoder geocoder;
                    geocoder = new Geocoder(getApplicationContext());
                    try {
                        // Asks for at most one address. Geocoder failures such as I/O errors are
                        // caught and logged, so no verification request is sent and Home is shown.
                        List<Address> addresses_marker = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        GetLocation(addresses_marker);
                    } catch (Throwable e) {
                        Log.e("error", "" + e);
                        e.printStackTrace();
                        GetLocation(null);
                    }

                } else {
                    // With no cached fix, GetLocation(null) shows Home without a verified city.
                    GetLocation(null);
                }
            }
        });

    }


    private void fetchDataByJson() {
        // Each call sends one SOAP request with a single string property "city" holding the
        // current s_city, in the same namespace as the action.
        SoapObject request = new SoapObject("http://tempuri.org/", "Verify_City");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);
        PropertyInfo pi = new PropertyInfo();
        pi.setNamespace("http://tempuri.org/");
        pi.setType(String.class);
        pi.setName("city");
        pi.setValue(s_city);
        request.addProperty(pi);

        Log.e("GetRecord", "Response: " + request);

        HttpTransportSE httpTransport = SOAPTask.getHttpTransportSE();
        // Bound to the calling thread's looper. GetLocation is called from the location callback
        // on the main thread, so the reply is handled there too, where fragment transactions are
        // allowed.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // String.valueOf turns a null obj into "null", which is handled like any other
                // reply that is not "1".
                String result = String.valueOf(message.obj);
                Log.e("GetRecord", "Response: " + result);

                // Only "1" persists coordinates, city and address and shows Home. Home is
                // committed before "city_available" is set to "1". The reply may come after the
                // user has left and the state was saved; Home is then committed all the same.
                if (result.equals("1")) {
                    GlobalList.SavePreferences(getApplicationContext(), "map_lat", lati);
                    GlobalList.SavePreferences(getApplicationContext(), "map_lng", longi);
                    GlobalList.SavePreferences(getApplicationContext(), "map_city", s_city);
                    GlobalList.SavePreferences(getApplicationContext(), "map_loc", map_location);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_main, HomeFragment.newInstance("Home")).commitAllowingStateLoss();
                    GlobalList.SavePreferences(getApplicationContext(), "city_available", "1");
                } else {
                    // For example, a reply of "0" clears city_available, saves no location and
                    // commits no fragment, so content_main stays as it was.
                    GlobalList.SavePreferences(getApplicationContext(), "city_available", "");
                }


            }
        };

        // The call runs asynchronously and this method returns before the reply. The handler reads
        // the fields only when the reply arrives, so another GetLocation call in between changes
        // what gets saved.
        new SOAPTask(httpTransport, envelope, "http://tempuri.org/Verify_City", handler).execute();


    }

    /**
     * Uses only the first geocoded address: its first address line becomes map_location, and its
     * locality becomes s_city.
     */
    public void GetLocation(List<Address> addresses_marker) {
        try {
            // With a null or empty list, no request is sent, s_city keeps its earlier value and Home
            // is shown.
            if (addresses_marker != null && addresses_marker.size() > 0) {
                String address = addresses_marker.get(0).getAddressLine(0);
                addresses_marker.get(0).getCountryName();
                map_location = address;
                // Concatenating with "" turns a null locality into the string "null", which the
                // next check replaces with the feature name.
                s_city = "" + addresses_marker.get(0).getLocality();
                try {
                    if (s_city.equals("null")) {
                        s_city = addresses_marker.get(0).getFeatureName();
                    }
                } catch (Throwable e) {
                    s_city = addresses_marker.get(0).getFeatureName();
                }
                // The city is saved only through the Verify_City reply, not here.
                fetchDataByJson();

            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_main, HomeFragment.newInstance("Home")).commitAllowingStateLoss();
            }
            Log.e("datavalue city", s_city);
            Log.e("city", s_city);
        } catch (Throwable e) {
            // Any Throwable is only logged, including one raised after Home was committed.
            Log.e("maperror", "" + e);

        }

    }

    /**
     * Returns true only when all three permissions are already granted. Otherwise it requests just
     * the missing ones and returns false. For example, with both location permissions granted and
     * CALL_PHONE denied, it returns false and asks for CALL_PHONE; the result callback then starts
     * location lookup because a location permission is present.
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

    private void requestPermission() {

        // Asks for all three permissions, granted or not, under the same request code, so the
        // answer is also handled by onRequestPermissionsResult.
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
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        String permissionDetials;
        Log.e("requestper", "inside " + requestCode);

        // grantResults is not read; the current permission state is checked directly instead.
        // Other request codes are ignored.
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS:

                // Either location permission is enough, whatever was answered for the phone.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    GetCurrentLocation();
                } else {
                    // When neither location permission is granted, the requested names are joined
                    // with newlines into permissionDetials, no location is fetched, and
                    // content_main gets no fragment on this path.
                    permissionDetials = "";
                    for (String perm : permissions) {
                        permissionDetials += "\n" + perm;
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds of the first leaves through the default Back
        // behaviour.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;

        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();

            // Resets the flag after 2000 ms on the main thread. For example, presses at 0 s and
            // 1.5 s exit, while presses at 0 s and 2.5 s only show the toast again.
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * tvCartBadge is assigned in onCreateOptionsMenu. Until then it is null, and the resulting
     * exception is caught here. When "cart_count" is "1", the badge always shows the fixed count 1.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            if (GlobalList.LoadPreferences(getApplicationContext(), "cart_count").equals("1")) {
                tvCartBadge.setVisibility(View.VISIBLE);
                tvCartBadge.setText(String.valueOf(1));
            } else {
                tvCartBadge.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            Log.e("error", "" + e);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Forces onPrepareOptionsMenu to run again, so the badge reflects "cart_count" after
            // returning from other screens.
            invalidateOptionsMenu();
        } catch (Throwable e) {
            Log.e("error", "" + e);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
/**
 * Inflate the menu; this adds items to the action bar if it is present.
 */
        try {

            // The cart item's action view handles clicks itself and opens CartActivity
            // with request code 10001. The badge TextView lives inside that view.
            getMenuInflater().inflate(R.menu.menu_action_main, menu);
            final MenuItem cartMenuItem = menu.findItem(R.id.action_cart);
            View rootView = cartMenuItem.getActionView();
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MainActivity.this, CartActivity.class);
                    // When CartActivity returns, onResume runs and refreshes the badge from
                    // "cart_count".
                    startActivityForResult(i, 10001);
                }
            });
            tvCartBadge = rootView.findViewById(R.id.tv_badge_count);
        } catch (Throwable e) {

        }
        // If inflating the menu or finding the badge fails, the exception is swallowed and
        // tvCartBadge stays null; onPrepareOptionsMenu's catch then absorbs the resulting error.
        return super.onCreateOptionsMenu(menu);
    }


}
