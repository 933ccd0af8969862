// Stand-in for Google Play services' GeoDataApi (Play services is a host program Robolectric
// doesn't have): answers from Android's Geocoder. A place id holds the place itself
// ("<latitude>,<longitude>|<name>|<address>"), so it always leads back to the same address and
// coordinates.
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoDataApi {
    private static final int MAX_RESULTS = 5;

    /** The Geocoder's matches for the text; bounds and filter are taken but not applied. */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(final GoogleApiClient client,
            final String query, LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<AutocompletePredictionBuffer>() {
            @Override
            protected AutocompletePredictionBuffer result() {
                PlaceBuffer places = findPlaces(client.getContext(), query);
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (Place place : places) {
                    predictions.add(new AutocompletePrediction(placeId(place), place.getAddress()));
                }
                return new AutocompletePredictionBuffer(places.getStatus(), predictions);
            }
        };
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String placeId) {
        return new PendingResult<PlaceBuffer>() {
            @Override
            protected PlaceBuffer result() {
                // Unlike the Places API, which resolves an opaque id on Google's servers, this
                // stub decodes the id locally, so any string of the shape "lat,lng|name|address"
                // gives a place, even one that no search returned.
                String[] parts = placeId.split("\\|", 3);
                String[] latLng = parts[0].split(",");
                try {
                    if (parts.length == 3 && latLng.length == 2) {
                        Place place = new Place(parts[1], parts[2],
                                new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
                        return new PlaceBuffer(new Status(Status.SUCCESS, null), Collections.singletonList(place));
                    }
                } catch (NumberFormatException e) {
                    // falls through to the failure below
                }
                return new PlaceBuffer(new Status(Status.ERROR, "Unknown place id: " + placeId),
                        Collections.<Place>emptyList());
            }
        };
    }

    /**
     * Geocodes the text into places (up to five). A Geocoder failure gives an empty buffer whose
     * status says why.
     */
    public static PlaceBuffer findPlaces(Context context, String query) {
        List<Place> places = new ArrayList<>();
        try {
            List<Address> addresses = new Geocoder(context).getFromLocationName(query, MAX_RESULTS);
            if (addresses != null) {
                for (Address address : addresses) {
                    if (address.hasLatitude() && address.hasLongitude()) {
                        places.add(toPlace(address));
                    }
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            return new PlaceBuffer(new Status(Status.ERROR, String.valueOf(e.getMessage())), places);
        }
        return new PlaceBuffer(new Status(Status.SUCCESS, null), places);
    }

    private static Place toPlace(Address address) {
        String text = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        if (text == null) {
            StringBuilder joined = new StringBuilder();
            for (String part : new String[]{address.getFeatureName(), address.getLocality(),
                    address.getAdminArea(), address.getCountryName()}) {
                if (part != null) {
                    joined.append(joined.length() > 0 ? ", " : "").append(part);
                }
            }
            text = joined.toString();
        }
        String name = address.getFeatureName() != null ? address.getFeatureName() : text;
        return new Place(name, text, new LatLng(address.getLatitude(), address.getLongitude()));
    }

    private static String placeId(Place place) {
        LatLng latLng = place.getLatLng();
        return latLng.latitude + "," + latLng.longitude + "|" + place.getName() + "|" + place.getAddress();
    }
}
