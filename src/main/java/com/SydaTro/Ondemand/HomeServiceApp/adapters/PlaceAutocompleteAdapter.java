/*
 * Shows Google Places autocomplete predictions in a RecyclerView and reports the picked place. The
 * Filter from getFilter calls getAutocomplete on the filter's worker thread. That call blocks on
 * the prediction request and copies each prediction into a PlaceAutocomplete holder.
 * publishResults then hides the progress bar and swaps in the new mResultList. Binding gives each
 * row a click handler that writes the address into the place EditText and sends the place id to
 * SelectLocationActivity. mResultList is shared by the filter, binding, getItem and clearList, and
 * stays null until the first non-empty result.
 */
package com.SydaTro.Ondemand.HomeServiceApp.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.activities.SelectLocationActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class PlaceAutocompleteAdapter extends RecyclerView.Adapter<PlaceAutocompleteAdapter.PlaceViewHolder> implements Filterable {
    private static final String TAG = PlaceAutocompleteAdapter.class.getSimpleName();


    /**
     * Passed to getFullText as the style for matched parts of each prediction, so matched text
     * looks the same as the rest of the address.
     */
    private static final CharacterStyle STYLE_NORMAL = new StyleSpan(Typeface.NORMAL);

    private GoogleApiClient mGoogleApiClient;
    /**
     * Sent with every prediction request; setBounds changes it only for queries that start
     * afterwards.
     */
    private LatLngBounds mBounds;
    /**
     * Sent unchanged with every prediction request to narrow the kinds of places returned.
     */
    private AutocompleteFilter mPlaceFilter;
    private Context mContext;
    EditText mPlaceEditText;
    private PlaceAutoCompleteInterface mListener;
    EditText mPlaceSearchEditText;
    private ProgressBar mProgressBar;
    /**
     * Current results returned by this adapter.
     */
    private ArrayList<PlaceAutocomplete> mResultList;

    /**
     * Constructor
     *
     * @param context    Context
     * @param bounds     LatLngBounds
     * @param filter     AutocompleteFilter
     * @param searchEdit EditText
     * @param placeEdit  EditText
     */
    public PlaceAutocompleteAdapter(Context context, GoogleApiClient googleApiClient, LatLngBounds bounds, AutocompleteFilter filter, ProgressBar progressBar, EditText searchEdit, EditText placeEdit) {
        mContext = context;
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
        mPlaceSearchEditText = searchEdit;
        // The context must implement PlaceAutoCompleteInterface, or this cast throws
        // ClassCastException when the adapter is built.
        mListener = (PlaceAutoCompleteInterface) mContext;
        mProgressBar = progressBar;
        mPlaceEditText = placeEdit;
    }

    /**
     * Interface to send places back to Activity
     */
    public interface PlaceAutoCompleteInterface {
        void onPlaceClick(PlaceAutocomplete place);
    }

    /**
     * Clears the auto complete adapter
     */
    public void clearList() {
        // The null test covers the state before any results were published; an already empty list
        // skips the needless refresh.
        if (mResultList != null && mResultList.size() > 0) {
            mResultList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the bounds for all subsequent queries.
     */
    public void setBounds(LatLngBounds bounds) {
        mBounds = bounds;
    }

    /**
     * Returns the filter for the current set of autocomplete results.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraints) {
                FilterResults results = new FilterResults();
                // A null constraint, or a null list from getAutocomplete, leaves count at 0, so
                // publishResults keeps the rows already shown.
                if (constraints != null) {
                    ArrayList<PlaceAutocomplete> resultList = getAutocomplete(constraints);
                    if (resultList != null) {
                        Log.d(TAG, "List size: " + resultList.size());
                        results.values = resultList;
                        results.count = resultList.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Hidden on every publish, whether or not new rows arrived.
                mProgressBar.setVisibility(View.INVISIBLE);
                // Only non-empty results replace the list. For example, if "ab" showed 5 rows and
                // "abq" returns none, the 5 rows stay.
                if (results != null && results.count > 0) {
                    // values only ever holds the ArrayList built in performFiltering, which is
                    // what makes this unchecked cast hold.
                    mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    private ArrayList<PlaceAutocomplete> getAutocomplete(CharSequence constraint) {
        // With the client disconnected, no request is made and null is returned, which the filter
        // treats as no results.
        if (mGoogleApiClient.isConnected()) {
            // This runs on the filter's worker thread, so the view is changed on the main thread,
            // where the search box's watcher has mostly shown it already.
            if (!mProgressBar.isActivated() && mProgressBar.getVisibility() != View.VISIBLE)
                mProgressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                });

            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi.getAutocompletePredictions(mGoogleApiClient, constraint.toString(),
                            mBounds, mPlaceFilter);

            // Blocks the worker thread for up to 60 seconds; the main thread is not held.
            AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);

            final Status status = autocompletePredictions.getStatus();
            // On a failed status the buffer is still released before returning null, so the old
            // rows stay on screen.
            if (!status.isSuccess()) {
                autocompletePredictions.release();
                return null;
            }
            Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
            // Sized from the buffer's count, so the list gets one entry per prediction.
            ArrayList<PlaceAutocomplete> results1 = new ArrayList<>(autocompletePredictions.getCount());
            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                /*
                 * Get the details of this prediction and copy it into a new PlaceAutocomplete object.
                 */
                results1.add(new PlaceAutocomplete(prediction.getPlaceId(),
                        prediction.getFullText(STYLE_NORMAL)));
            }
            // Released only once every prediction has been read into the new list; the buffer is
            // not used after this.
            autocompletePredictions.release();

            return results1;
        }
        Log.e(TAG, "Google API client is not connected for autocomplete query.");
        return null;
    }

    class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mAddress;

        PlaceViewHolder(View itemView) {
            super(itemView);
            mAddress = itemView.findViewById(R.id.place_text);
        }

        @Override
        public void onClick(View view) {
                mListener.onPlaceClick(mResultList.get(getAdapterPosition()));
        }

    }


    @NonNull
    @Override
    public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateView");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_place_search, parent, false);
        return new PlaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlaceAutocompleteAdapter.PlaceViewHolder holder, final int position) {
          // The click listener keeps the position from this bind. It copies the address into
          // mPlaceEditText and passes the place id to SelectLocationActivity as a String made by the
          // "" prefix. Any error is only logged.
          holder.mAddress.setText(mResultList.get(position).getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mPlaceEditText.setText( mResultList.get(position).getAddress());
                    ((SelectLocationActivity) mContext).fn_selectedPosition("" + mResultList.get(position).placeId);
                } catch (Throwable e) {
                    Log.e("setdataerror", "" + e);
                }

            }


        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until the first non-empty result is published, so the list starts empty.
        if (mResultList != null)
            return mResultList.size();
        else
            return 0;
    }

    /**
     * The position must lie within the current results; it fails before the first results are
     * published.
     */
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    /**
     * Holder for Places Geo Data Autocomplete API results.
     */
    public class PlaceAutocomplete {
        /**
         * Both values are set from one prediction: its place id and its full text styled with
         * STYLE_NORMAL.
         */
        private CharSequence placeId;
        private CharSequence address;


        PlaceAutocomplete(CharSequence placeId, CharSequence address) {
            this.placeId = placeId;
            this.address = address;
        }

        public CharSequence getPlaceId() {
            return placeId;
        }

        public void setPlaceId(CharSequence placeId) {
            this.placeId = placeId;
        }

        public CharSequence getAddress() {
            return address;
        }

        public void setAddress(CharSequence address) {
            this.address = address;
        }
    }
}
