// Stand-in for Google Play services' Places (Play services is a host program Robolectric doesn't
// have): the entry point to the places stand-ins.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public class Places {
    public static final Api GEO_DATA_API = new Api();
    public static final GeoDataApi GeoDataApi = new GeoDataApi();
}
