// Stand-in for Google Play services' FusedLocationProviderClient (Play services is a host program
// Robolectric doesn't have): the last location comes from Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * The device's last known GPS fix, else its last network fix, else null. The task fails when
     * the app may not read the location.
     */
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = lastKnown(manager, LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
            }
            return new Task<>(location, null);
        } catch (SecurityException e) {
            return new Task<>(null, e);
        }
    }

    /** Null when the device has no such provider. */
    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
