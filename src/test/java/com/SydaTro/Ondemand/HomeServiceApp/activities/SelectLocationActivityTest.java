/*
 * Drives the location picker three ways: typing a search and tapping a suggestion, running a
 * search that finds nothing and then using the device location, and moving the map. Each path ends
 * with the confirm button, which starts MainActivity and stores the chosen city, address text and
 * coordinates as preferences read back through GlobalList. Geocoder answers come from addresses
 * queued on DeviceGeocoder, and the device position comes from giveFix.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectLocationActivityTest extends Harness {

    @Test
    public void searchPickAndConfirmAServedCity() {
        DeviceGeocoder.addresses.add(address("FC Road, Pune", "Pune", 18.52, 73.84));
        SelectLocationActivity screen = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.place_search_edit_text)).setText("FC Road");
        // Suggestions arrive asynchronously after the text changes, so the test waits until the
        // adapter holds at least one.
        RecyclerView places = screen.findViewById(R.id.recycler_view_places);
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        // The list is laid out at 1080 wide and up to 2000 tall so that row view holders exist to
        // be clicked.
        places.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        places.layout(0, 0, 1080, 2000);
        // Tapping the first suggestion copies its text into the place field and hides the
        // suggestion list.
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("FC Road, Pune", ((EditText) screen.findViewById(R.id.place_edit_text)).getText().toString());
        assertEquals(View.GONE, places.getVisibility());
        screen.findViewById(R.id.dragg_result).performClick();
        // The one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Pune", GlobalList.LoadPreferences(app(), "map_city"));
        assertEquals("FC Road, Pune", GlobalList.LoadPreferences(app(), "map_loc"));
    }

    @Test
    public void aSearchFindingNothingKeepsTheSuggestionsAndMyLocationReplacesThePickedOne() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        giveFix(18.52, 73.85);
        // The fix at 18.52, 73.85 matches the first queued address. The second address sits at
        // 18.53, 73.84, so the stored latitude shows which of the two won.
        DeviceGeocoder.addresses.add(address("MG Road, Pune", "Pune", 18.52, 73.85));
        DeviceGeocoder.addresses.add(address("FC Road, Pune", "Pune", 18.53, 73.84));
        SelectLocationActivity screen = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
        EditText search = screen.findViewById(R.id.place_search_edit_text);
        search.setText("FC Road");
        RecyclerView places = screen.findViewById(R.id.recycler_view_places);
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        View spinner = screen.findViewById(R.id.progress_bar);
        // This query matches nothing, and the spinner turning INVISIBLE marks that the search has
        // finished.
        search.setText("Nowhere");
        waitFor(() -> spinner.getVisibility() == View.INVISIBLE);
        // The earlier suggestion is still listed after the empty search rather than being cleared.
        assertEquals(1, places.getAdapter().getItemCount());
        places.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        places.layout(0, 0, 1080, 2000);
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        // MyLocation is called with a null view. Confirming afterwards stores 18.52 from the fix,
        // not the 18.53 of the tapped suggestion.
        screen.MyLocation(null);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.dragg_result).performClick();
        waitFor(() -> nextStarted() != null);
        assertEquals("18.52", GlobalList.LoadPreferences(app(), "map_lat"));
    }

    @Test
    public void draggingTheMapSetsThePlaceConfirmed() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DeviceGeocoder.addresses.add(address("MG Road, Pune", "Pune", 18.52, 73.85));
        // Stored coordinates give the map its starting position before the activity is built.
        GlobalList.SavePreferences(app(), "map_lat", "18.52");
        GlobalList.SavePreferences(app(), "map_lng", "73.85");
        SelectLocationActivity screen = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.support_map_fragment))
                .getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        map[0].moveCamera(CameraUpdateFactory.newLatLng(new LatLng(18.6, 73.9)));   // the user drags the map
        shadowOf(Looper.getMainLooper()).idle();
        // After the camera move, the place field holds the one queued address, but confirming
        // stores the camera latitude 18.6 instead of the starting 18.52.
        assertEquals("MG Road, Pune", ((EditText) screen.findViewById(R.id.place_edit_text)).getText().toString());
        screen.findViewById(R.id.dragg_result).performClick();
        waitFor(() -> nextStarted() != null);
        assertEquals("18.6", GlobalList.LoadPreferences(app(), "map_lat"));
    }
}
