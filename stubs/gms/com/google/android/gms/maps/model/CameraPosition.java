// Stand-in for Google Play services' maps CameraPosition (Play services is a host program
// Robolectric doesn't have): where the map is centred and how far it is zoomed.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
