// Stand-in for Google Play services' PlaceBuffer (Play services is a host program Robolectric
// doesn't have): the places of one answer with its status.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class PlaceBuffer extends DataBuffer<Place> {
    PlaceBuffer(Status status, List<Place> places) {
        super(status, places);
    }
}
