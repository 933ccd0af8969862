/*
 * Robolectric tests of the address screen, with public static helpers that play the device and the
 * place picker. open grants location, turns GPS on and saves the served city before building the
 * screen. pick answers the map request with a chosen place, and submit taps the Continue button. A
 * successful submit saves the address on the server when it is new, stores "user_location_id",
 * "con_name" and "con_add", then opens booking. Tests check those preferences and, through call,
 * the server's stored record.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.BookingActivity;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.google.android.gms.location.places.ui.PlacePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the service address, and the checks SubmitAddress rests on. */
public class AddressActivityTest extends Harness {

    /** The device as the address screens need it: location granted and on, the city Splash saved. */
    public static <T extends Activity> T open(Class<T> screen) {
        // Grants both location permissions and enables the GPS provider, the device state the
        // screen needs at startup.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // commit writes synchronously, so the city is in place before setup reads it.
        app().getSharedPreferences("city_data", 0).edit().putString("s_city", "Pune").commit();
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Taps "Pick address on map" and plays the picker: the user picks this place. */
    public static void pick(Activity activity, String name, String address) {
        ((ViewGroup) activity.findViewById(R.id.address_rec).getParent()).getChildAt(0).performClick();
        // The picker is started for a result, so the request is read from the for-result queue and
        // its action checked.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlacePicker.ACTION_PICK_PLACE, asked.intent.getAction());
        // Drains the same start from the plain queue, so later nextStarted checks don't mistake
        // the picker for the next screen.
        nextStarted();
        // Answering with the request's own intent routes the place to the screen's result handler;
        // the coordinates 18.53 and 73.84 later appear in the server's record.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_NAME, name).putExtra(PlacePicker.EXTRA_ADDRESS, address)
                .putExtra(PlacePicker.EXTRA_LATITUDE, 18.53).putExtra(PlacePicker.EXTRA_LONGITUDE, 73.84));
    }

    public static RecyclerView addresses(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.address_rec);
        // The list's adapter is set only once the addresses arrive.
        waitFor(() -> list.getAdapter() != null);
        // Unspecified measure specs, then an 800 px high layout, make the rows exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    public static void submit(Activity activity) {
        // The pick button is the list parent's first child and Continue its last, so a layout
        // reorder breaks these helpers.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.address_rec).getParent();
        ((Button) root.getChildAt(root.getChildCount() - 1)).performClick();
    }

    @Test
    public void savedAddressOrPickedOneGoesToBooking() throws Exception {
        signIn();
        AddressActivity screen = open(AddressActivity.class);
        RecyclerView list = addresses(screen);
        // The demo customer has one saved address, shown as address, city and mobile.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("12 MG Road, Camp, Pune 411001\nPune\n9876543210"));
        // the first saved address comes chosen: Continue books it
        submit(screen);
        // With the first address chosen by default, Continue opens booking and stores its id 1,
        // the name with the mobile, and the address.
        assertEquals(BookingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", GlobalList.LoadPreferences(app(), "user_location_id"));
        assertEquals("Demo User | 9876543210", GlobalList.LoadPreferences(app(), "con_name"));
        assertEquals("12 MG Road, Camp, Pune 411001", GlobalList.LoadPreferences(app(), "con_add"));
        // Tapping the row shows its location detail.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(texts(screen).contains("Near City Mall"));

        // a new place on the map: saved with the city list's id, then booked
        waitFor(() -> screen.cityid_ft != null);
        // The pick can only be matched to a city once cityid_ft has been filled from the server,
        // hence the wait above.
        pick(screen, "Sunrise Apartments", "5 FC Road, Shivajinagar, Pune, Maharashtra 411005, India");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.show_add).getVisibility());
        // The card shows the place name and address joined by two spaces, then the user's name and
        // the parts split from the address: "Sunrise Apartments", "Pune", "Maharashtra", "411005",
        // "India".
        assertTrue(texts(screen).contains("Sunrise Apartments  5 FC Road, Shivajinagar, Pune, Maharashtra 411005, India\n"
                + "Demo User\nSunrise Apartments\nPune\nMaharashtra\n411005\nIndia"));
        submit(screen);
        // The new address is saved on the server before booking opens, so the start comes later
        // and must be waited for.
        Intent next = waitForStart();
        assertEquals(BookingActivity.class.getName(), next.getComponent().getClassName());
        // The new address received id 2 and becomes the chosen one.
        assertEquals("2", GlobalList.LoadPreferences(app(), "user_location_id"));
        assertEquals("Sunrise Apartments  5 FC Road, Shivajinagar, Pune, Maharashtra 411005, India",
                GlobalList.LoadPreferences(app(), "con_add"));
        // The saved record carries country, state, the picked coordinates and city id 1.
        assertTrue(call("fetch_customer_address", "custid", "1", "mobileno", "9876543210")
                .contains("\"country\":\"India\",\"state\":\"Maharashtra\",\"latitude\":\"18.53\",\"longitude\":\"73.84\",\"cityid\":\"1\""));
        // A fresh screen loads the list again from the server, so the new address shows there.
        AddressActivity again = Robolectric.buildActivity(AddressActivity.class).setup().get();
        assertTrue(texts(addresses(again)).contains("Sunrise Apartments  5 FC Road"));
    }

    @Test
    public void submitNeedsAnAddressAndANameAndAServedCity() {
        // Customer 2 has no saved addresses; only the preferences are set, with no signIn.
        GlobalList.SavePreferences(app(), "user_id", "2");
        GlobalList.SavePreferences(app(), "mobile", "9876500000");
        AddressActivity screen = open(AddressActivity.class);
        assertEquals(0, addresses(screen).getAdapter().getItemCount());
        submit(screen);
        // Continue with no address chosen stops at a toast.
        assertEquals("Please select your address", ShadowToast.getTextOfLatestToast());
        pick(screen, "Sea View", "7 Marine Drive, Churchgate, Mumbai, Maharashtra 400020, India");
        // A place outside the served city is refused at pick time and its card stays hidden.
        assertEquals("Services Not available in other city", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.show_add).getVisibility());
        submit(screen);
        // The empty name is flagged before the city is checked again.
        assertEquals("Required", screen.et_name.getError());
        screen.et_name.setText("New User");
        ShadowToast.reset();
        submit(screen);
        // With a name, the unserved city still blocks, and no screen starts.
        assertEquals("Services Not available in other city", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // a served city, but the save fails: no booking opens
        pick(screen, "Sunrise Apartments", "5 FC Road, Shivajinagar, Pune, Maharashtra 411005, India");
        // Stopping the server makes saving the served place fail.
        server.stop();
        submit(screen);
        // Nothing observable happens on failure, so the test can only wait a fixed two seconds.
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertNull(nextStarted());
        // The chosen address id stays "0" and booking never opens.
        assertEquals("0", GlobalList.LoadPreferences(app(), "user_location_id"));
    }

    @Test
    public void theChosenAddressStaysChosenWhileTheListScrolls() throws Exception {
        signIn();
        // Adds eleven addresses to the demo customer's one, giving twelve rows at positions 0 to
        // 11.
        for (int i = 2; i <= 12; i++)
            call("Insert_Update_Customer_Details", "custid", "1", "mobileno", "9876543210", "name", "User " + i,
                    "contactadd", i + " Lane, Pune", "city", "Pune", "location", "Gate " + i);
        AddressActivity screen = open(AddressActivity.class);
        RecyclerView list = addresses(screen);
        // Chooses the second row, the address saved as "User 2".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // the list, now three rows high, scrolls to its end and back
        for (int position : new int[]{11, 0}) {
            list.scrollToPosition(position);
            // An exact 400 px height keeps only a few rows on screen, so scrolling recycles
            // holders.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 400);
            // Every row on screen after each scroll must show add_1 only at position 1 and add_2
            // elsewhere; a recycled holder that kept the old state fails here.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                boolean chosen = list.getChildAdapterPosition(row) == 1;
                assertEquals(chosen ? View.VISIBLE : View.GONE, row.findViewById(R.id.add_1).getVisibility());
                assertEquals(chosen ? View.GONE : View.VISIBLE, row.findViewById(R.id.add_2).getVisibility());
            }
        }
        // Back at the top, row 0 is laid out again.
        assertTrue(list.findViewHolderForAdapterPosition(0) != null);
        // The chosen row still drives the form and the stored address id.
        assertEquals("2 Lane, Pune", screen.itemLocation.getText().toString());
        assertEquals("User 2", screen.et_name.getText().toString());
        assertEquals("2", GlobalList.LoadPreferences(app(), "user_location_id"));
    }

    /**
     * A one-element array lets the lambda keep the intent it found; the first non-null start is
     * returned.
     */
    public static Intent waitForStart() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }
}
