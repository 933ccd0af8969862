/*
 * Lets the user pick a service location on a map by typing a place into an autocomplete field,
 * dragging the map, or jumping to the device's last known location, and then checks the chosen
 * city with a SOAP Verify_City call. Each route fills the shared fields lati, longi, s_city and
 * map_location, mostly through a reverse geocode passed to GetLocation or GetLocation1, which also
 * recenter the map. Tapping dragg_result sends s_city to the service. A positive reply stores the
 * coordinates, city and field text in GlobalList preferences and restarts MainActivity, while "0"
 * or a null reply shows an alert. onCreate must build the client and widgets before SetBasic reads
 * the text field.
 */
package com.SydaTro.Ondemand.HomeServiceApp.SelectPlaceAutocomplete;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.FontManager;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.activities.MainActivity;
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

/**
 * Receives the asynchronous map from the fragment through onMapReady and the Places client's
 * connection events through onConnected and onConnectionSuspended.
 */
public class SetLocation extends AppCompatActivity implements
        OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener,GoogleApiClient.ConnectionCallbacks
{

    private static final String TAG = "SetLocation";
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0));
    private Location mLocation;

    private GoogleMap mGoogleMap;
    private SupportMapFragment mSupportMapFragment;
    private FusedLocationProviderClient mFusedLocationClient;

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    /**
     * Coordinates are kept as decimal strings, and the empty string means no location has been
     * chosen yet, which the confirm handler checks before contacting the service.
     */
    String lati="",longi="";
    LatLng mCenterLatLong;
    private LocationRequest mLocationRequest;

    /**
     * Acts as the confirm control: its click listener set in SetBasic starts the city check.
     */
    TextView dragg_result;
    private PlaceArrayAdapterNew mPlaceArrayAdapter;
    private PlaceAutocompleteAdapter mPlaceAutoCompleteAdapter;
    private GoogleApiClient mGoogleApiClient;
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));

    /**
     * Client id passed to enableAutoManage so the library can track this auto-managed client.
     */
    private static final int GOOGLE_API_CLIENT_ID = 0;

    private AutoCompleteTextView mAutocompleteTextView;
    private ImageView mPlaceSearchClear;

    /**
     * Holds the first address line from the most recent successful reverse geocode.
     */
    String map_location;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_location);

        // The "city_data" file receives only s_city here; every other saved value goes through
        // GlobalList.
        sharedpreferences = getSharedPreferences("city_data", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Select Location");

        // The order matters: SetRecyclerViewFragment assigns mAutocompleteTextView, which SetBasic
        // writes to, so running SetBasic first would dereference a null field.
        SetGoogleApiClient();
        SetRecyclerViewFragment();
        SetBasic();

    }

    private void SetGoogleApiClient()
    {
        // Only requests the map here; mGoogleMap stays null until onMapReady runs, so camera moves
        // in GetLocation before then end in its catch block.
        mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.support_map_fragment);
        if (mSupportMapFragment != null)
        {
            mSupportMapFragment.getMapAsync(this);
        }

    }



    private void configureCameraIdle() {
        onCameraIdleListener = new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                LatLng latLng = mGoogleMap.getCameraPosition().target;
                lati = "" + latLng.latitude;
                longi = "" + latLng.longitude;
                Geocoder geocoder = new Geocoder(SetLocation.this);
                try {
                    Log.e("error", "call current");
                    List<Address> addressList = geocoder.getFromLocation(
                            latLng.latitude, latLng.longitude, 1);
                    GetLocation(addressList);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    private GoogleMap.OnCameraIdleListener onCameraIdleListener;
    @Override
    protected void onStart() {
        super.onStart();
        // enableAutoManage already ties connection to the activity lifecycle; this explicit
        // connect is skipped only when the client was never built.
        if (mGoogleApiClient != null)
        {
            mGoogleApiClient.connect();

        }
    }

    private void SetBasic()
    {

        // Restores the text saved under "map_loc" by the success branch of fetchDataByJson, so
        // reopening the screen shows the last confirmed place.
        mAutocompleteTextView.setText(GlobalList.LoadPreferences(getApplicationContext(), "map_loc"));

        TextView pin_icon= findViewById(R.id.pin_fa);
        pin_icon.setTypeface(FontManager.getTypeface(getApplicationContext()));
        dragg_result=findViewById(R.id.dragg_result);
        dragg_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try {
                    // A non-empty placeid first resolves that place's coordinates and address,
                    // then runs the city check with the refreshed s_city.
                    if(!placeid.equals(""))

                    {
                        PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, "" + placeid);
                        placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                            @Override
                            public void onResult(PlaceBuffer places) {
                                if (places.getStatus().isSuccess()) {
                                    Place myPlace = places.get(0);
                                    LatLng queriedLocation = myPlace.getLatLng();
                                    Log.e("data2", "" + queriedLocation);
                                    lati = "" + queriedLocation.latitude;
                                    longi = "" + queriedLocation.longitude;
                                    Geocoder geocoder = new Geocoder(getApplicationContext());
                                    try {
                                        List<Address> addressList = geocoder.getFromLocation(
                                                queriedLocation.latitude, queriedLocation.longitude, 1);
                                        GetLocation(addressList);
                                        fetchDataByJson();
                                    } catch (Throwable e) {
                                        Log.e("error", "" + e);
                                        e.printStackTrace();
                                    }
                                }
                                // Released on both the success and failure paths, because a
                                // PlaceBuffer holds resources until release is called.
                                places.release();
                            }
                        });

                    }
                    else if(!lati.equals("") && !longi.equals("") && !s_city.equals(""))
                    {
                        // commit writes synchronously, so the city is on disk before the request
                        // starts.
                        editor.putString("s_city",s_city);
                        editor.commit();
                        Log.e("2maperror==",""+lati+"  "+longi+"  "+s_city+"   "+map_location);
                        Log.e("city maperror==",""+s_city);

                        fetchDataByJson();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Please select location", Toast.LENGTH_SHORT).show();
                    }

                } catch (Throwable e) {
                    Log.e("maperror", "" + e);
                }




            }
        });


    }


    private void fetchDataByJson()
    {

        // Builds a Verify_City SOAP request carrying a single string property named city whose
        // value is s_city at the moment of the call.
        SoapObject request=new SoapObject(NAMESPACE,"Verify_City");

        SoapSerializationEnvelope envelope=SOAPTask.getSoapSerializationEnvelope(request);
        PropertyInfo city = new PropertyInfo();
        city.setNamespace(NAMESPACE);
        city.setType(String.class);
        city.setName("city");
        city.setValue(s_city);
        request.addProperty(city);


        Log.e("GetRecord", "Response: " + request);
        HttpTransportSE httpTransportSE= SOAPTask.getHttpTransportSE();
        // Gets the service reply in msg.obj; String.valueOf turns a null obj into "null", so a
        // missing reply takes the same branch as "0".
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String response = String.valueOf(msg.obj);
                Log.e("GetRecord","Response: " +response);
                Log.e("setlocation","Response: " +response);
                if(response.equals("0")||response.equals("null"))
                {
                    showSettingsAlert();
                    // Clearing city_available records that the chosen city is not served.
                    GlobalList.SavePreferences(getApplicationContext(),"city_available","");
                }
                else {
                    // These keys are read back by onMapReady and SetBasic the next time this
                    // screen opens, so the map and text start at the confirmed place.
                    GlobalList.SavePreferences(getApplicationContext(), "map_lat", lati);
                    GlobalList.SavePreferences(getApplicationContext(), "map_lng", longi);
                    GlobalList.SavePreferences(getApplicationContext(), "map_city", s_city);
                    GlobalList.SavePreferences(getApplicationContext(), "map_loc", mAutocompleteTextView.getText().toString());
                    // finish followed by NEW_TASK with CLEAR_TASK makes the new MainActivity the
                    // root of a fresh task, so Back does not return to earlier screens.
                    finish();
                    Intent in = new Intent(getApplicationContext(), MainActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);

                    GlobalList.SavePreferences(getApplicationContext(),"city_available","1");



                }

            }
        };

        // Hands the transport, envelope, SOAP action and handler to SOAPTask; the reply is
        // expected through handler, never as a return value.
        SOAPTask soapTask=new SOAPTask(httpTransportSE,envelope,"http://tempuri.org/Verify_City",handler);
        soapTask.execute();
    }

    public void showSettingsAlert()
    {
        try
        {
            // Builds a title-less dialog from the locationalert layout; its submit button only
            // dismisses it, leaving the user on the map to choose again.
            final Dialog d=new Dialog(SetLocation.this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.locationalert);
            TextView confirmicon= d.findViewById(R.id.confirmicon);
            confirmicon.setTypeface(FontManager.getTypeface(SetLocation.this));
            Button submit=d.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                }
            });
            d.show();

        } catch (Throwable e) {
            Log.e("dataerror",""+e);
        }
    }


    private void SetRecyclerViewFragment()
    {
        mPlaceSearchClear = findViewById(R.id.place_search_clear_image_view);
        // With enableAutoManage the library connects and disconnects the client with the activity,
        // and connection failures go to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .build();
        mAutocompleteTextView = findViewById(R.id.autoCompleteTextView);
        // Suggestions start only once three characters are typed, for example after "Ban" but not
        // after "Ba".
        mAutocompleteTextView.setThreshold(3);

        // mAutocompleteClickListener is a field initializer, so it already exists when onCreate
        // reaches this line.
        mAutocompleteTextView.setOnItemClickListener(mAutocompleteClickListener);

        // The adapter starts with no client; onConnected supplies one once the Places connection
        // is up.
        mPlaceArrayAdapter = new PlaceArrayAdapterNew(this, android.R.layout.simple_list_item_1 ,
                BOUNDS_MOUNTAIN_VIEW, null);



        mAutocompleteTextView.setAdapter(mPlaceArrayAdapter);

        mAutocompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mPlaceSearchText= s.toString();
                if(mPlaceSearchText.equals("")){

                }

                // The clear icon is visible exactly while the field has text.
                if (mPlaceSearchText.length() > 0) {
                    mPlaceSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mPlaceSearchClear.setVisibility(View.GONE);
                }
            }
        });






        mPlaceSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged above, which hides the clear icon
                // again.
                mAutocompleteTextView.setText("");
            }
        });

    }
    /**
     * Place id checked first by the confirm handler; an empty string sends the handler to the
     * coordinate branch.
     */
    String placeid="";

    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Maps the tapped row back to its suggestion so the place id can be looked up for
            // coordinates.
            final PlaceArrayAdapterNew.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(position);
            final String selectedPlaceId = String.valueOf(item.placeId);

            Log.i(LOG_TAG, "Selected: " + item.description);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, selectedPlaceId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
            Log.i(LOG_TAG, "Fetching details for ID: " + item.placeId);
        }
    };


    String LOG_TAG = "LOG_TAG";
    String s_city="";


    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // On failure lati, longi and s_city keep their earlier values, and the buffer is still
            // released before returning.
            if (!places.getStatus().isSuccess()) {
                Log.e(LOG_TAG, "Place query did not complete. Error: " +
                        places.getStatus().toString());
                places.release();
                return;
            }

            // Reads only the first entry of the buffer, taken as the looked-up place.
            final Place place = places.get(0);

            LatLng queriedLocation = place.getLatLng();
            lati="" + queriedLocation.latitude;
            longi = "" + queriedLocation.longitude;
            // Cleared so a failed reverse geocode can't leave an earlier city with these
            // coordinates; confirming then asks for a location.
            s_city = "";
            Geocoder geocoder = new Geocoder(SetLocation.this);
            try {
                Log.e("error", "call current");
                List<Address> addressList = geocoder.getFromLocation(
                        queriedLocation.latitude, queriedLocation.longitude, 1);

                // Uses GetLocation1 rather than GetLocation so the field keeps the suggestion text
                // the user picked instead of the geocoder's address line.
                GetLocation1(addressList);
            } catch (IOException e) {
                e.printStackTrace();
            }
            places.release();
        }
    };

    /**
     * Forward-geocodes an address string, asking for up to five matches and using only the first.
     * It sets lati and longi as a side effect and returns null when nothing matches or the lookup
     * throws IOException.
     */
    public LatLng getLocationFromAddress(Context context, String strAddress) {
        Geocoder coder = new Geocoder(context);
        LatLng p1 = null;
        try {
            List<Address> address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.isEmpty()) {
                return null;
            }
            Address location = address.get(0);
            lati="" + location.getLatitude();
            longi = "" + location.getLongitude();
            p1 = new LatLng(location.getLatitude(), location.getLongitude());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return p1;
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Runs the Back behaviour first, so the up arrow closes this screen the way the Back key
        // does.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }



    /**
     * Takes a View so it matches the signature a layout onClick attribute needs.
     */
    public void MyLocation(View view)
    {
        GetCurrentLocation();
    }

    private void GetCurrentLocation()
    {
        // The last location is fetched only when fine or coarse location permission is granted;
        // otherwise the call does nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {

        } else {

            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>()
            {
                @Override
                public void onSuccess(Location location)
                {
                    // getLastLocation can succeed with null when no fix is cached; in that case
                    // the fields and map stay unchanged.
                    if(location != null)
                    {
                        lati = "" + location.getLatitude();
                        longi = "" + location.getLongitude();
                        Geocoder geocoder = new Geocoder(getApplicationContext());
                        try
                        {
                           List<Address> addressList = geocoder.getFromLocation(
                                    location.getLatitude(), location.getLongitude(), 1);
                            GetLocation(addressList);
                        }
                        catch (Throwable e)
                        {
                            Log.e("error",""+e);
                            e.printStackTrace();
                        }


                    }



                }
            });
        }


    }


    /**
     * Copies the first address into map_location and s_city, writes the address line into the text
     * field, and moves the camera to lati and longi. With an empty or null list the fields keep
     * their earlier values but the camera still moves.
     */
    public void GetLocation(List<Address> addresses)
    {
        String country = "";
        try
        {
            if (addresses != null && addresses.size() > 0)
            {

                String strAddress = addresses.get(0).getAddressLine(0);
                country = addresses.get(0).getCountryName();
                map_location=strAddress;
                // Concatenating with "" turns a null locality into the text "null", which the next
                // check replaces with the feature name; for instance a locality of null and a
                // feature name of "MG Road" gives s_city "MG Road".
                s_city=""+addresses.get(0).getLocality();
                try {
                    if(s_city.equals("null")){
                        s_city=addresses.get(0).getFeatureName();
                    }
                }catch (Throwable e){
                    s_city=addresses.get(0).getFeatureName();
                }
                // The field text changes only when both the address line and the country name are
                // non-empty.
                if (!strAddress.isEmpty() && !country.isEmpty())
                {
                    mAutocompleteTextView.setText(strAddress);
                }
            }

            Log.e("datavalue",""+map_location+"  "+s_city+"  "+lati+"  "+longi);
            // An empty lati or longi makes parseDouble throw, which the outer catch logs, leaving
            // the camera where it was.
            LatLng location = new LatLng(Double.parseDouble(lati),Double.parseDouble(longi));
            // Zooms to level 15, then centers on the point as a separate step, so the zoom level
            // is kept while the target changes.
            mGoogleMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(location));

        } catch (Throwable e)
        {
            Log.e("maperror",""+e);
        }
    }

    /**
     * Does the same as GetLocation except it never changes the text field, which is how the
     * autocomplete path keeps the suggestion text.
     */
    public void GetLocation1(List<Address> addresses)
    {
        try
        {
            if (addresses != null && addresses.size() > 0)
            {

                String strAddress = addresses.get(0).getAddressLine(0);
                addresses.get(0).getCountryName();
                map_location=strAddress;
                s_city=""+addresses.get(0).getLocality();
                try {
                    if(s_city.equals("null")){
                        s_city=addresses.get(0).getFeatureName();
                    }
                }catch (Throwable e){
                    s_city=addresses.get(0).getFeatureName();
                }
            }

            Log.e("datavalue",""+map_location+"  "+s_city+"  "+lati+"  "+longi);
            LatLng location = new LatLng(Double.parseDouble(lati),Double.parseDouble(longi));
            mGoogleMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(location));

        } catch (Throwable e)
        {
            Log.e("maperror",""+e);
        }
    }

    /**
     * setMyLocationEnabled needs a granted location permission at run time; the annotation only
     * silences the lint check for it.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(final GoogleMap googleMap)
    {
        try {
            Log.e("errormap",""+googleMap);
            // Assigned before the stored coordinates are parsed, so a parse failure below still
            // leaves mGoogleMap usable by GetLocation.
            mGoogleMap = googleMap;

            // Centers on the last confirmed coordinates; if "map_lat" or "map_lng" is empty or not
            // a number, parseDouble throws and the catch skips the zoom, the location layer and
            // the gesture listener.
            LatLng currentLocation = new LatLng(Double.parseDouble(GlobalList.LoadPreferences(getApplicationContext(), "map_lat")),Double.parseDouble(GlobalList.LoadPreferences(getApplicationContext(), "map_lng")));

            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 16));
            googleMap.setMyLocationEnabled(true);
            googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {

                // Logs each kind of camera movement; a user gesture also reverse-geocodes the camera target.
                @Override
                public void onCameraMoveStarted(int reason) {
                    // The target is read once the gesture ends and the camera comes to rest, so the
                    // reverse geocode uses where the user left the map.
                    if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                        Log.e("movemap", "The user gestured on the map.");
                        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                            @Override
                            public void onCameraIdle() {
                                // Removing itself on the first idle event means each drag triggers
                                // one lookup, and camera moves made by GetLocation, which are not
                                // gestures, register no new idle listener.
                                googleMap.setOnCameraIdleListener(null);
                                LatLng latLng = googleMap.getCameraPosition().target;
                                lati = "" + latLng.latitude;
                                longi = "" + latLng.longitude;
                                Geocoder geocoder = new Geocoder(getApplicationContext());
                                try {

                               List<Address> addressList = geocoder.getFromLocation(
                                        latLng.latitude, latLng.longitude, 1);

                                   GetLocation(addressList);

                                } catch (Throwable e) {
                                       Log.e("errormap",""+e);
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION) {
                        // The API and developer animation branches only log and leave the location
                        // unchanged.
                        Log.e("movemap1", "The user tapped something on the map.");
                    } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                        Log.e("movemap2", "The app moved the camera.");
                    }
                }
            });

            Log.e("errormap",""+currentLocation);

        }catch (Throwable e){
            Log.e("errormap",""+e);
        }
    }

    @Override
    public void onConnected(@Nullable final Bundle bundle)
    {
        // The suggestion adapter receives the client only once it is connected.
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
        Log.i(LOG_TAG, "Google Places API connected.");
    }

    @Override
    public void onConnectionSuspended(final int i)
    {
        // Takes the client back from the adapter while the connection is suspended; onConnected
        // hands it over again on reconnect.
        mPlaceArrayAdapter.setGoogleApiClient(null);
        Log.e(LOG_TAG, "Google Places API connection suspended.");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {

    }

}
