/*
 * Checks SetLocation, which chooses the user's city. Choosing an address from the autocomplete
 * suggestions and confirming a served city saves the city and its coordinates and opens Main.
 * Using the device location in a city that is not served shows a dialog, clears city_available and
 * opens nothing. The geocoder answers come from the DeviceGeocoder list that each test fills
 * before building the screen.
 */
package com.SydaTro.Ondemand.HomeServiceApp.SelectPlaceAutocomplete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.AutoCompleteTextView;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SetLocationTest extends Harness {

    @Test
    public void pickASuggestionAndConfirmAServedCity() {
        DeviceGeocoder.addresses.add(address("FC Road, Pune", "Pune", 18.52, 73.84));
        SetLocation screen = Robolectric.buildActivity(SetLocation.class).setup().get();
        // Confirming before any place is chosen gives only a toast.
        screen.findViewById(R.id.dragg_result).performClick();
        assertEquals("Please select location", ShadowToast.getTextOfLatestToast());

        AutoCompleteTextView search = screen.findViewById(R.id.autoCompleteTextView);
        search.requestFocus();
        // Focus comes first, then the text, as a user typing would. The suggestions are matched
        // against geocoder address lines.
        search.setText("FC Road");
        waitFor(() -> search.getAdapter().getCount() > 0);
        assertEquals("FC Road, Pune", search.getAdapter().getItem(0).toString());
        // Calls the item listener directly for the first suggestion. The list and row views are
        // passed as null.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Runs what the selection posted before the confirm click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.dragg_result).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Pune", GlobalList.LoadPreferences(app(), "map_city"));
        assertEquals("18.52", GlobalList.LoadPreferences(app(), "map_lat"));
        // Pune is served: its city and latitude are saved, city_available becomes "1", and Main
        // opens.
        assertEquals("1", GlobalList.LoadPreferences(app(), "city_available"));
    }

    @Test
    public void myLocationInAnUnservedCityIsRefused() {
        // Permission and a last-known fix let the screen read the device location, and the
        // geocoder answers those coordinates with the Mumbai address.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        giveFix(19.07, 72.87);
        DeviceGeocoder.addresses.add(address("Marine Drive, Mumbai", "Mumbai", 19.07, 72.87));
        // Preset to "1" so the later empty value shows the screen cleared it.
        GlobalList.SavePreferences(app(), "city_available", "1");
        SetLocation screen = Robolectric.buildActivity(SetLocation.class).setup().get();
        ((android.view.ViewGroup) screen.findViewById(R.id.dragg_result).getParent()).getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(screen).contains("Marine Drive, Mumbai"));
        screen.findViewById(R.id.dragg_result).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("", GlobalList.LoadPreferences(app(), "city_available"));
        // The refusal shows a dialog and starts no activity.
        assertEquals(null, nextStarted());
    }
}
