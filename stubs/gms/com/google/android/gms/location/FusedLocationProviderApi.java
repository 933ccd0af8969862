// Stand-in for Google Play services' FusedLocationProviderApi (Play services is a host program
// Robolectric doesn't have): accepts and keeps a request for location updates.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
    private LocationRequest request;
    private LocationListener listener;

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        this.request = request;
        this.listener = listener;
    }
}
