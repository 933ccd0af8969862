// Stand-in for Google Play services' AutocompletePrediction (Play services is a host program
// Robolectric doesn't have): one suggestion for typed text, with the id that finds its place.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final String placeId;
    private final CharSequence fullText;

    AutocompletePrediction(String placeId, CharSequence fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The whole suggestion text; the style (for matched parts) is not applied. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return fullText;
    }
}
