/*
 * Suggests places as the user types. The Filter's performFiltering runs on a worker thread and
 * calls getPredictions, which waits for the Places query. publishResults then swaps mResultList on
 * the UI thread and notifies the list. getCount and getItem read only mResultList, so
 * ArrayAdapter's own storage stays unused. setGoogleApiClient must be given a connected client
 * before typing starts, or no suggestions appear.
 */
package com.SydaTro.Ondemand.HomeServiceApp.SelectPlaceAutocomplete;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Place suggestions for an AutoCompleteTextView. The filter asks Places for predictions of the
 * typed text while a connected client is set; without one it finds nothing.
 */
public class PlaceArrayAdapterNew extends ArrayAdapter<PlaceArrayAdapterNew.PlaceAutocomplete> implements Filterable {
    private static final String TAG = "PlaceArrayAdapterNew";
    /**
     * Null until setGoogleApiClient is called, and every query checks that it is connected.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * The bounds and the filter are passed unchanged to each autocomplete query.
     */
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;
    /**
     * Starts empty, so the dropdown counts zero until the first successful result. After that it
     * is replaced as a whole, never changed in place.
     */
    private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();

    public PlaceArrayAdapterNew(Context context, int resource, LatLngBounds bounds, AutocompleteFilter filter) {
        super(context, resource);
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        mGoogleApiClient = googleApiClient;
    }

    /**
     * The superclass was built without objects and nothing is added to it, so counting mResultList
     * is what gives the dropdown its rows.
     */
    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    /**
     * Blocks for up to 60 seconds, so it runs only on the filter's worker thread. null when there
     * is no connected client or the query fails.
     */
    private ArrayList<PlaceAutocomplete> getPredictions(CharSequence constraint) {
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            Log.e(TAG, "Google API client is not connected for autocomplete query.");
            return null;
        }
        // await blocks this thread for up to 60 seconds. This is why only performFiltering, which
        // runs off the UI thread, calls this method.
        AutocompletePredictionBuffer buffer = Places.GeoDataApi.getAutocompletePredictions(
                mGoogleApiClient, constraint.toString(), mBounds, mPlaceFilter).await(60, TimeUnit.SECONDS);
        if (!buffer.getStatus().isSuccess()) {
            Log.e(TAG, "Autocomplete query failed: " + buffer.getStatus());
            // The buffer is released on both the failure path and the success path, and only after
            // the list has been built from it.
            buffer.release();
            return null;
        }
        ArrayList<PlaceAutocomplete> list = new ArrayList<>();
        Iterator<AutocompletePrediction> iterator = buffer.iterator();
        while (iterator.hasNext()) {
            AutocompletePrediction prediction = iterator.next();
            // Passing null as the style gives the full text without highlighting.
            list.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText(null)));
        }
        buffer.release();
        return list;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint, as when the field is cleared, skips the query. It leaves
                // count at 0, so publishResults only invalidates.
                if (constraint != null) {
                    ArrayList<PlaceAutocomplete> list = getPredictions(constraint);
                    if (list != null) {
                        results.values = list;
                        results.count = list.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When there are no results, including after a failed query, mResultList is not
                // replaced. The adapter is only marked invalid.
                if (results != null && results.count > 0) {
                    // The unchecked cast holds because performFiltering stores only an ArrayList
                    // of PlaceAutocomplete in values.
                    mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * One suggestion; the text field shows its description.
     */
    public class PlaceAutocomplete {
        public CharSequence placeId;
        /**
         * placeId stays beside the display text, so a chosen suggestion can be identified after
         * the user picks it.
         */
        public CharSequence description;

        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        @Override
        public String toString() {
            return description.toString();
        }
    }
}
