// Stand-in for Google Play services' AutocompletePredictionBuffer (Play services is a host program
// Robolectric doesn't have): the suggestions of one answer with its status.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class AutocompletePredictionBuffer extends DataBuffer<AutocompletePrediction> {
    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        super(status, predictions);
    }
}
