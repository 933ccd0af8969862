// Stand-in for Google Play services' maps CameraUpdate (Play services is a host program Robolectric
// doesn't have): a new centre, a new zoom, or both.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    /** A null target or a NaN zoom keeps that part of the camera. */
    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition camera) {
        return new CameraPosition(target != null ? target : camera.target, Float.isNaN(zoom) ? camera.zoom : zoom);
    }
}
