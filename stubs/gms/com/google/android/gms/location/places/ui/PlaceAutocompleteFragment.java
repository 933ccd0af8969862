// Stand-in for Google Play services' PlaceAutocompleteFragment (Play services is a host program
// Robolectric doesn't have): a search box; the search action geocodes its text and reports the
// first place found to the listener.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.GeoDataApi;
import com.google.android.gms.location.places.PlaceBuffer;

public class PlaceAutocompleteFragment extends Fragment {
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the Play services fragment, which opens the library's autocomplete screen on a
        // tap and reports the suggestion picked there, this stub is a plain field searched from
        // the keyboard action.
        EditText search = new EditText(inflater.getContext());
        search.setHint("Search a place");
        search.setSingleLine();
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                PlaceBuffer places = GeoDataApi.findPlaces(view.getContext(), view.getText().toString());
                if (listener != null) {
                    if (places.getCount() > 0) {
                        listener.onPlaceSelected(places.get(0));
                    } else {
                        listener.onError(places.getStatus().isSuccess()
                                ? new Status(Status.ERROR, "No place found") : places.getStatus());
                    }
                }
                places.release();
                return true;
            }
        });
        return search;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
