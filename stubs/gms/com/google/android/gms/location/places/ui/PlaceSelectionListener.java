// Stand-in for Google Play services' PlaceSelectionListener (Play services is a host program
// Robolectric doesn't have): told which place was chosen in a PlaceAutocompleteFragment.
package com.google.android.gms.location.places.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
