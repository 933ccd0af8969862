/*
 * Test screen that hosts a PlaceAutocompleteFragment. When the user picks a place, it stores the
 * place's latitude, longitude, a location string and a landmark name as strings in fields, and
 * shows the landmark in a toast. Errors are only logged.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Testing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;

public class PlacesActivty extends AppCompatActivity {

    /**
     * All four start empty, and only onPlaceSelected writes them.
     */
    String lati="", longi="",loc="",s_lndmark="";
    String TAG = "TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_activty);

        // The layout must contain a PlaceAutocompleteFragment with this id, or the cast or the
        // listener call fails.
        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);


         autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {

                Log.i(TAG, "Place: " + place.getName());
                // Concatenating with "" turns the double into text, for example 12.5 becomes
                // "12.5".
                lati = ""+place.getLatLng().latitude;
                longi = ""+place.getLatLng().longitude;


                // A name that contains a double quote leaves loc as the address only; otherwise
                // the name "Park" and the address "Main St" give "Park  Main St", with two spaces.
                if(place.getName().toString().contains("\""))
                {
                    loc=""+place.getAddress();
                    String locaddr="";
                    locaddr=""+place.getAddress().toString();
                    s_lndmark=""+place.getName();


                }
                else
                {
                    loc= place.getName()+"  "+place.getAddress();
                    String locaddr="";
                    locaddr=""+place.getAddress().toString();
                    s_lndmark=""+place.getName();

                }

                Toast.makeText(PlacesActivty.this, ""+s_lndmark, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Status status) {
                // The fields keep their previous values after an error.
                Log.i(TAG, "An error occurred: " + status);

            }
        });
    }
}
