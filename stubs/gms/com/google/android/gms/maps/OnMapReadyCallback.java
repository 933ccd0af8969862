// Stand-in for Google Play services' maps OnMapReadyCallback (Play services is a host program
// Robolectric doesn't have): receives the map once it can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
