// Stand-in for Google Play services' PlacePicker (Play services is a host program Robolectric
// doesn't have): the picker screen is played by whoever answers ACTION_PICK_PLACE (a run or a
// test); it returns the picked place in the result Intent's extras named below.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    /** String extras. */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ADDRESS = "address";
    /** double extras. */
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";

    /** The picked place, or null when the result holds no coordinates. */
    public static Place getPlace(Intent data, Context context) {
        if (data == null || !data.hasExtra(EXTRA_LATITUDE) || !data.hasExtra(EXTRA_LONGITUDE)) {
            return null;
        }
        String name = data.getStringExtra(EXTRA_NAME);
        String address = data.getStringExtra(EXTRA_ADDRESS);
        return new Place(name == null ? "" : name, address == null ? "" : address,
                new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0), data.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    public static class IntentBuilder {
        /** The stand-in services are always there, so neither exception is thrown. */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE);
        }
    }
}
