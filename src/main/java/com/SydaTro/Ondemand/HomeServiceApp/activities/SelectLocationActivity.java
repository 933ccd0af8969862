/*
 * Lets the user choose a service location in one of three ways: dragging the map, picking a place
 * suggestion from a search list, or using the device's last known position. Each way fills the
 * shared fields lati, longi and placeid. Each then hands reverse-geocoded addresses to
 * GetLocation, which derives s_city and map_location, updates the address field and recentres the
 * map. The confirm view (dragg_result) sends s_city to a SOAP Verify_City call. A reply of "1"
 * saves the choice to preferences and restarts MainActivity; any other reply shows a dialog.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.FontManager;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.adapters.PlaceAutocompleteAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SelectLocationActivity extends AppCompatActivity implements OnMapReadyCallback, PlaceAutocompleteAdapter.PlaceAutoCompleteInterface {
    /**
     * City name derived by GetLocation from the last reverse geocode; it is the only value sent to
     * Verify_City, and an empty value blocks confirmation.
     */
    String s_city="";
    /**
     * Id of the suggestion stored by fn_selectedPosition; while non-empty, the confirm view and
     * SetLocation resolve the location from this id instead of from lati/longi.
     */
    String placeid="";
    private static final String TAG = SelectLocationActivity.class.getSimpleName();
    private GoogleApiClient mGoogleApiClient;
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(0, 0), new LatLng(0, 0));
    private RecyclerView mRecyclerViewPlaces;
    private PlaceAutocompleteAdapter mPlaceAutoCompleteAdapter;
    /**
     * Built in configureCameraIdle, but attached to the map only in onMapReady and only after the
     * permission check passes, so without location permission dragging the map updates nothing.
     */
    private GoogleMap.OnCameraIdleListener onCameraIdleListener;

    private EditText mPlaceSearchEditText;
    private GoogleMap mGoogleMap;
    LatLng mCenterLatLong;
    private ImageView mPlaceSearchClear;
    private ProgressBar mProgressBar;
    private SupportMapFragment mSupportMapFragment;
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private Location mLocation;
    EditText place_edit_text;
    TextView dragg_result;
    /**
     * Coordinates are kept as decimal strings, with "" meaning no position yet; GetLocation turns
     * them back into doubles with Double.parseDouble, and map_location holds the first address
     * line.
     */
    String lati = "", longi = "",map_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);

        // Used only by GetCurrentLocation to read the last known position.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle("Select Location");
        place_edit_text = findViewById(R.id.place_edit_text);
        configureCameraIdle();
        SetGoogleApiClient();
        SetRecyclerViewFragment();
        SetBasic();
    }
    /**
     * Builds the camera-idle listener ahead of time so onMapReady can attach it as soon as the map
     * exists.
     */
    private void configureCameraIdle() {
        onCameraIdleListener = new GoogleMap.OnCameraIdleListener() {

            @Override
            public void onCameraIdle() {

                //get latlng at the center of the camera
                LatLng latLng = mGoogleMap.getCameraPosition().target;
                // The map now sets the location, in place of a suggestion picked before.
                placeid = "";
                // String concatenation stores the camera target directly; for example, a target of
                // 12.5, 77.25 gives lati "12.5" and longi "77.25".
                lati=latLng.latitude+"";
                longi=latLng.longitude+"";
                // If the lookup throws IOException, lati/longi already hold the new centre, but
                // s_city and the address field keep their previous values.
                Geocoder geocoder = new Geocoder(SelectLocationActivity.this);

                try {
                    Log.e("error","call current");
                    List<Address> addressList = geocoder.getFromLocation(
                            latLng.latitude, latLng.longitude, 1);
                    GetLocation(addressList);
                } catch (IOException e) {

                    e.printStackTrace();
                }

            }
        };
    }

    /**
     * Prefills the address field with the "map_loc" preference that fetchDataByJson saves after a
     * successful check, so the last accepted address reappears.
     */
    private void SetBasic()
    {
        place_edit_text.setText(GlobalList.LoadPreferences(getApplicationContext(),"map_loc"));
        TextView pinicon=findViewById(R.id.pin_fa);
        pinicon.setTypeface(FontManager.getTypeface(getApplicationContext()));

        dragg_result = findViewById(R.id.dragg_result);
        dragg_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    // A place picked from the suggestions takes priority over coordinates taken
                    // from the map or the device. placeid is reset to "" when the map comes to
                    // rest or the device's location is taken, so those then win.
                    if (!placeid.equals("")) {

                        // The lookup is asynchronous; fetchDataByJson is called only inside the
                        // callback, after GetLocation has set s_city, so the server checks the
                        // city of the picked place rather than a stale one.
                        final PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, "" + placeid);
                        placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                            @Override
                            public void onResult(PlaceBuffer places)
                            {
                                // On a failed status nothing changes and no request is sent; the
                                // user gets no message.
                                if (places.getStatus().isSuccess())
                                {
                                    final Place myPlace = places.get(0);
                                    LatLng queriedLocation = myPlace.getLatLng();
                                    Log.e("data2", "" + queriedLocation);

                                    lati = "" + queriedLocation.latitude;
                                    longi = "" + queriedLocation.longitude;

                                    Geocoder geocoder = new Geocoder(SelectLocationActivity.this.getApplicationContext());
                                    try {
                                        List<Address> addressList = geocoder.getFromLocation(queriedLocation.latitude, queriedLocation.longitude, 1);
                                        GetLocation(addressList);
                                        fetchDataByJson();


                                    } catch (Throwable e) {
                                        Log.e("error", "" + e);

                                        e.printStackTrace();
                                    }
                                }
                                // The buffer is released whether or not the lookup succeeded.
                                places.release();
                            }
                        });
                    }

                    else if (lati.equals("") || longi.equals("") || s_city.equals("")) {
                        // Shown when any one of the three values is empty, for example before the
                        // map has settled or a location has been taken.
                        Toast.makeText(getApplicationContext(), "Please select location", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Log.e("maperror",lati+"  "+longi+"  "+s_city+"   "+map_location);
                        Log.e("maperror==",s_city);
                        // Uses the coordinates and city already set by the map or the device
                        // location, with no further lookup.
                        fetchDataByJson();


                    }

                }
                catch (Throwable thr)
                {
                    // Any failure in the click path is only logged.
                    Log.e("maperror",""+thr);


                }

            }
        });
    }

    /**
     * Runs the same place-id lookup as the confirm view but stops after updating the fields,
     * address and map; it never calls fetchDataByJson, so nothing is verified or saved.
     */
    public void SetLocation(View v) {

        if (!placeid.equals("")) {

            final PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, "" + placeid);
            placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                @Override
                public void onResult(PlaceBuffer places)
                {
                    if (places.getStatus().isSuccess())
                    {
                        final Place myPlace = places.get(0);
                        LatLng queriedLocation = myPlace.getLatLng();
                        Log.e("data2", "" + queriedLocation);

                        lati = "" + queriedLocation.latitude;
                        longi = "" + queriedLocation.longitude;

                        Geocoder geocoder = new Geocoder(SelectLocationActivity.this.getApplicationContext());
                        try {
                            List<Address> addressList = geocoder.getFromLocation(queriedLocation.latitude, queriedLocation.longitude, 1);
                            GetLocation(addressList);


                        } catch (Throwable e) {
                            Log.e("error", "" + e);

                            e.printStackTrace();
                        }
                    }
                    places.release();
                }
            });
        }
        else {
            Toast.makeText(SelectLocationActivity.this, "Please search location", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a Verify_City SOAP request with one string property "city" set to s_city. SOAPTask
     * runs it and delivers the reply to the handler below.
     */
    private void fetchDataByJson() {

        final SoapObject request = new SoapObject("http://tempuri.org/", "Verify_City");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);

        PropertyInfo pi = new PropertyInfo();
        pi.setNamespace("http://tempuri.org/");
        pi.setType(String.class);
        pi.setName("city");
        pi.setValue(s_city);

        request.addProperty(pi);
        Log.e("GetRecord", "Response: " + request);
        HttpTransportSE httpTransport = SOAPTask.getHttpTransportSE();
        // The no-argument Handler binds to the looper of the thread that calls fetchDataByJson, so
        // handleMessage runs on that thread.
        Handler handler = new Handler() {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // String.valueOf turns a null reply into "null", which fails the check below and
                // leads to the dialog.
                String response = String.valueOf(msg.obj);
                Log.e("selectlocation", "Response: " + response);

                // Only the exact reply "1" counts as the city being served.
                if (response.equals("1")) {
                    // These preferences are read back on the next visit: map_lat and map_lng by
                    // onMapReady to centre the map, and map_loc by SetBasic to fill the address
                    // field.
                    GlobalList.SavePreferences(SelectLocationActivity.this.getApplicationContext(), "map_lat", lati);
                    GlobalList.SavePreferences(SelectLocationActivity.this.getApplicationContext(), "map_lng", longi);
                    GlobalList.SavePreferences(SelectLocationActivity.this.getApplicationContext(), "map_city", s_city);
                    GlobalList.SavePreferences(SelectLocationActivity.this.getApplicationContext(), "map_loc", place_edit_text.getText().toString());

                    finish();
                    Intent i = new Intent(SelectLocationActivity.this.getApplicationContext(), MainActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the current task before MainActivity
                    // starts, so MainActivity becomes the root.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    // Still runs after finish and startActivity, because neither call ends this
                    // method.
                    GlobalList.SavePreferences(SelectLocationActivity.this.getApplicationContext(), "city_available", "1");


                } else {
                    showSettingsAlert();
                    // Clearing the flag to "" records that the last checked city is not available.
                    GlobalList.SavePreferences(SelectLocationActivity.this.getApplicationContext(), "city_available", "");

                }

            }
        };
        // The third argument is the SOAP action that matches the Verify_City method named in the
        // request.
        SOAPTask soapTask = new SOAPTask(httpTransport, envelope, "http://tempuri.org/Verify_City", handler);
        soapTask.execute();
    }

    /**
     * Shows a title-less dialog from the locationalert layout whose only button dismisses it; any
     * failure while building the dialog is logged and nothing is shown.
     */
    public void showSettingsAlert() {

        try
        {
            final Dialog alert=new Dialog(SelectLocationActivity.this);
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.setContentView(R.layout.locationalert);

            TextView iconview=alert.findViewById(R.id.confirmicon);
            iconview.setTypeface(FontManager.getTypeface(SelectLocationActivity.this));

            Button submit = alert.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            alert.show();
        }
        catch (Throwable thr)
        {
            Log.e("dataerror",""+thr);

        }
    }




    /**
     * Wires the search field to the place autocomplete adapter. The adapter also receives the
     * progress bar and both edit texts so it can update them itself.
     */
    private void SetRecyclerViewFragment() {

        mRecyclerViewPlaces = findViewById(R.id.recycler_view_places);
        mPlaceSearchEditText = findViewById(R.id.place_search_edit_text);
        mProgressBar = findViewById(R.id.progress_bar);
        mPlaceSearchClear = findViewById(R.id.place_search_clear_image_view);

        mRecyclerViewPlaces.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given the API client built earlier, together with the bounds and a null
        // filter argument.
        mPlaceAutoCompleteAdapter = new PlaceAutocompleteAdapter(this, mGoogleApiClient, BOUNDS_INDIA, null,mProgressBar,mPlaceSearchEditText,place_edit_text);
        mRecyclerViewPlaces.setAdapter(mPlaceAutoCompleteAdapter);

        mPlaceSearchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String searchText = s.toString();
                if(!searchText.equals(""))
                {
                    // A search starts only from three characters on; for example, "Ba" does
                    // nothing and "Ban" filters. If the client is not connected, the text is only
                    // logged.
                    if (searchText.length() > 2 && mGoogleApiClient.isConnected()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mPlaceAutoCompleteAdapter.getFilter().filter(s.toString());
                        mRecyclerViewPlaces.setVisibility(View.VISIBLE);
                    }
                    else if (!mGoogleApiClient.isConnected()) {
                        Log.e("", "NOT CONNECTED");
                    }
                }
                // The clear icon follows the text: visible for any character, hidden when empty,
                // and an empty field also empties the suggestion list.
                if (searchText.length() > 0) {
                    mPlaceSearchClear.setVisibility(View.VISIBLE);
                }
                else {
                    mPlaceSearchClear.setVisibility(View.GONE);
                }
                if (searchText.length() == 0) {
                    mPlaceAutoCompleteAdapter.clearList();
                }
            }
        });

        place_edit_text.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        // Setting the text to "" fires the watcher above, which hides the icon and clears the
        // suggestions.
        mPlaceSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlaceSearchEditText.setText("");
            }
        });
    }

    /**
     * Forward-geocodes an address string and takes the first of up to five matches. As a side
     * effect it also overwrites lati/longi. On IOException it returns null and leaves both fields
     * unchanged.
     */
    public LatLng getLocationFromAddress(Context context, String strAddress) {
        LatLng latLng = null;
        Geocoder coder = new Geocoder(context);
        List<Address> address;

        try {
            //Get latLng from String
            address = coder.getFromLocationName(strAddress, 5);

            //check for null
            if (address == null) {
                return null;
            }

            //Lets take first possibility from the all possibilities.
            Address location = address.get(0);

            lati = location.getLatitude() + "";
            longi = location.getLongitude() + "";
            latLng = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (IOException ex) {

            ex.printStackTrace();
        }

        return latLng;
    }

    @SuppressLint("MissingPermission")
    protected void startLocationUpdates() {
        // Requests high-accuracy updates; the intervals are in milliseconds.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10)
                .setFastestInterval(100);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Returns silently when neither fine nor coarse location permission is granted.
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, (com.google.android.gms.location.LocationListener) this);
        Log.d("reque", "--->>>>");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reconnects the client each time the activity becomes visible; the client is built in
        // onCreate, which runs before onStart.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    /**
     * Builds a client with the Places geo data and location APIs; its callbacks only log. It then
     * requests the map asynchronously, and onMapReady runs once the map is ready.
     */
    private void SetGoogleApiClient()
    {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        Log.e(TAG, "Connected");


                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Log.d(TAG, "ConnectionSuspended");
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Log.d(TAG, "ConnectionFailed");
                    }
                })
                .addApi(Places.GEO_DATA_API)
                .addApi(LocationServices.API)
                .build();

        mGoogleApiClient.connect();

        mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.support_map_fragment);

        // Without the map fragment onMapReady never runs, so mGoogleMap stays unset.
        if (mSupportMapFragment != null) {
            mSupportMapFragment.getMapAsync(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the Up button behave exactly like Back.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }



    /**
     * Centres the map at zoom 16 on the saved map_lat/map_lng. Any exception, including a saved
     * coordinate that does not parse, silently skips the rest of the method.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        try
        {
            mGoogleMap = googleMap;

            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.parseDouble(GlobalList.LoadPreferences(getApplicationContext(),"map_lat")), Double.parseDouble(GlobalList.LoadPreferences(getApplicationContext(),"map_lng"))), 16.0f));

            // Without permission the method returns before the my-location layer and the
            // camera-idle listener are enabled.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.setOnCameraIdleListener(onCameraIdleListener);
        }
        catch (Throwable th)
        {

        }


    }

    /**
     * Takes a View so it can serve as a click handler; it only delegates to GetCurrentLocation.
     */
    public void MyLocation(View v) {


        GetCurrentLocation();

    }

    /**
     * Returns silently without location permission. Otherwise it reads the fused provider's last
     * known location, which is delivered on this activity's main thread.
     */
    private void GetCurrentLocation()
    {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
           return;
        }
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {

                            Log.e("longi",location.getLatitude()+"   "+location.getLongitude());

                            lati=location.getLatitude()+"";
                            longi=""+location.getLongitude();
                            // Clearing placeid makes the confirm view use these device coordinates
                            // instead of an earlier suggestion.
                            placeid="";

                            Geocoder geocoder = new Geocoder(getApplicationContext());
                            try {
                                List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                GetLocation(addressList);

                            } catch (Throwable e) {
                                Log.e("error",""+e);

                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * Stores the chosen suggestion's id for the confirm view and SetLocation and hides the
     * suggestion list. If that fails, placeid is reset so confirmation falls back to coordinates.
     */
    public void fn_selectedPosition(String placeid)
    {
        try
        {
            this.placeid=placeid;
            mRecyclerViewPlaces.setVisibility(View.GONE);

        }
        catch (Throwable thr)
        {
            this.placeid="";
            Log.e("maperror123",""+thr);
        }

    }

    /**
     * Reads only the first address. Afterwards it always recentres the map on lati/longi, zoom 15
     * first and then the position, even when the list is null or empty. Any failure is only
     * logged.
     */
    public void GetLocation(List<Address> addressList)
    {

        try
        {

            if (addressList != null && addressList.size() > 0) {
                String addressLine = addressList.get(0).getAddressLine(0);
                String country = addressList.get(0).getCountryName();
                map_location=addressLine;
                // Concatenating with "" turns a null locality into the text "null", which the
                // check below replaces with the feature name.
                s_city=""+addressList.get(0).getLocality();


                try
                {
                    if (s_city.equals("null"))
                    {
                        s_city = addressList.get(0).getFeatureName();
                    }
                }
                catch (Throwable thr)
                {
                    s_city = addressList.get(0).getFeatureName();
                }

                // The address field changes only when both the address line and the country are
                // non-empty.
                if (!addressLine.isEmpty() && !country.isEmpty()) {
                    place_edit_text.setText(addressLine);
                }

            }

            Log.e("datavalue",map_location+"  "+s_city+"  "+lati+"  "+longi);

            LatLng latLng = new LatLng(Double.parseDouble(lati), Double.parseDouble(longi));

            mGoogleMap.moveCamera(CameraUpdateFactory.zoomTo( 15.0f ))                          ;
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        catch (Throwable tth)
        {
            Log.e("maperror",""+tth);
        }
    }

    /**
     * Writing the address into the search field fires its watcher, so an address of three or more
     * characters starts a new suggestion search.
     */
    @Override
    public void onPlaceClick(PlaceAutocompleteAdapter.PlaceAutocomplete item)
    {
        mPlaceSearchEditText.setText(item.getAddress());
    }
}
