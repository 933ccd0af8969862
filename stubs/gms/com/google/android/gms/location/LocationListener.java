// Stand-in for Google Play services' LocationListener (Play services is a host program Robolectric
// doesn't have): receives location updates asked for with a LocationRequest.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
