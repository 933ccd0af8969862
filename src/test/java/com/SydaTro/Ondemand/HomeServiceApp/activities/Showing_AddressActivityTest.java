/*
 * Tests the address management screen in update mode, set through the "only_update" preference. It
 * uses helpers from AddressActivityTest to open the screen, pick a place, submit, and wait for the
 * next started activity. The first test saves a new address and checks both the reloaded list and
 * the record fetched back from the server. The second stops the server so no city list arrives,
 * and expects the save to be refused.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import static com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressActivityTest.addresses;
import static com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressActivityTest.open;
import static com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressActivityTest.pick;
import static com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressActivityTest.submit;
import static com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressActivityTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 13: managing addresses, opened from Account ("only_update" "1"). */
public class Showing_AddressActivityTest extends Harness {

    @Test
    public void aPickedPlaceIsSavedAndTheListReloaded() throws Exception {
        signIn();
        GlobalList.SavePreferences(app(), "only_update", "1");
        Showing_AddressActivity screen = open(Showing_AddressActivity.class);
        // The signed-in customer starts with one saved address.
        assertEquals(1, addresses(screen).getAdapter().getItemCount());
        // The test waits for the city list field to be filled before picking a place; the second
        // test shows that a submit without this list is refused.
        waitFor(() -> screen.cityid_ft != null);
        pick(screen, "Sunrise Apartments", "5 FC Road, Shivajinagar, Pune, Maharashtra 411005, India");
        submit(screen);
        Intent next = waitForStart();
        // After saving, the screen starts a new instance of itself and finishes, so the reloaded
        // list is checked on an activity built from that intent.
        assertEquals(Showing_AddressActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        Showing_AddressActivity reloaded = Robolectric.buildActivity(Showing_AddressActivity.class, next).setup().get();
        // Two entries: the original address plus the one just saved.
        assertEquals(2, addresses(reloaded).getAdapter().getItemCount());
        assertTrue(texts(reloaded).contains("Sunrise Apartments  5 FC Road, Shivajinagar, Pune, Maharashtra 411005, India\nPune"));
        // Queries the server directly by customer id and mobile number. The stored record must
        // carry country, state, coordinates and city id parsed from the picked place.
        assertTrue(call("fetch_customer_address", "custid", "1", "mobileno", "9876543210")
                .contains("\"country\":\"India\",\"state\":\"Maharashtra\",\"latitude\":\"18.53\",\"longitude\":\"73.84\",\"cityid\":\"1\""));
    }

    @Test
    public void aPlaceSubmittedWithNoCityListIsNotSaved() {
        signIn();
        // With the server stopped before the screen opens, the city list is never loaded.
        server.stop();
        Showing_AddressActivity screen = open(Showing_AddressActivity.class);
        pick(screen, "Sunrise Apartments", "5 FC Road, Shivajinagar, Pune, Maharashtra 411005, India");
        // A name is filled in, so the city list is the only missing input.
        screen.et_name.setText("Demo User");
        submit(screen);
        assertEquals("Not available", ShadowToast.getTextOfLatestToast());
        // The refusal starts no activity.
        assertNull(nextStarted());
    }
}
