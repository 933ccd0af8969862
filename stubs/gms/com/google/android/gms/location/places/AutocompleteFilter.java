// Stand-in for Google Play services' AutocompleteFilter (Play services is a host program
// Robolectric doesn't have): narrows autocomplete answers; the Geocoder-based answers take none.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
