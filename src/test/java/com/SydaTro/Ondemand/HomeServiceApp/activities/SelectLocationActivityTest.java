package com.SydaTro.Ondemand.HomeServiceApp.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectLocationActivityTest extends Harness {

    @Test
    public void searchPickAndConfirmAServedCity() {
        DeviceGeocoder.addresses.add(address("FC Road, Pune", "Pune", 18.52, 73.84));
        SelectLocationActivity screen = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.place_search_edit_text)).setText("FC Road");
        RecyclerView places = screen.findViewById(R.id.recycler_view_places);
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        places.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        places.layout(0, 0, 1080, 2000);
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("FC Road, Pune", ((EditText) screen.findViewById(R.id.place_edit_text)).getText().toString());
        assertEquals(View.GONE, places.getVisibility());
        screen.findViewById(R.id.dragg_result).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Pune", GlobalList.LoadPreferences(app(), "map_city"));
        assertEquals("FC Road, Pune", GlobalList.LoadPreferences(app(), "map_loc"));
    }
}
