/*
 * Robolectric tests of booking a slot and confirming the order. The product and address steps fill
 * the preferences booking reads. BookingActivity sends the order to the server and, on success,
 * stores the "con_" summary values and opens ConfirmOrderActivity. Confirming updates the stored
 * order's status and returns to MainActivity. storedOrder reads the server's record, so the tests
 * check what was saved as well as what was shown.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.ProductActivityDetail;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 and 15: booking a slot and confirming the order; the booking's required fields. */
public class BookingActivityTest extends Harness {

    /**
     * Waits for the adapter, then lays the list out 2000 px square so that far positions, such as
     * slot 12, have holders; a position not laid out returns null.
     */
    private static RecyclerView.ViewHolder row(Activity activity, int list, int position) {
        RecyclerView rec = activity.findViewById(list);
        waitFor(() -> rec.getAdapter() != null);
        rec.measure(0, 0);
        rec.layout(0, 0, 2000, 2000);
        return rec.findViewHolderForAdapterPosition(position);
    }

    private static void book(BookingActivity screen) {
        screen.findViewById(R.id.btn_check_out).performClick();
    }

    /** The demo customer's order as the server holds it (order_history_Dtl). */
    private static String storedOrder(String orderid) throws Exception {
        // Uses the demo customer's id and mobile.
        return call("order_history_Dtl", "orderid", orderid, "custid", "1", "mobileno", "9876543210");
    }

    @Test
    public void bookingASlotWithThePreselectedVariantOpensTheSummary() throws Exception {
        signIn();
        GlobalList.SavePreferences(app(), "prdid", "101");
        ProductActivityDetail product = Robolectric.buildActivity(ProductActivityDetail.class).setup().get();
        // Lays out the variant rows, as the product test does before the preselected variant is
        // read; the order later holds "1 BHK" at 2499.
        row(product, R.id.time_rec, 0);
        product.findViewById(R.id.add_to_cart).performClick();
        product.findViewById(R.id.proceed).performClick();
        nextStarted(); // the address screen; it leaves the saved address chosen
        // Sets the chosen address id directly, since the address screen itself is not run.
        GlobalList.SavePreferences(app(), "user_location_id", "1");

        BookingActivity screen = Robolectric.buildActivity(BookingActivity.class).setup().get();
        // The first date row fills et_date with a day, month and year joined by hyphens.
        row(screen, R.id.date_rec, 0).itemView.performClick();
        String date = screen.et_date.getText().toString();
        assertTrue(date.matches("\\d{1,2}-\\d{1,2}-\\d{4}"));
        // Slot position 2 is the 10 AM to 12 PM window.
        TextView slot = row(screen, R.id.time_rec, 2).itemView.findViewById(R.id.time);
        assertEquals("10:00 AM-12:00 PM", slot.getText().toString());
        slot.performClick();
        book(screen);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(ConfirmOrderActivity.class.getName(), next[0].getComponent().getClassName());
        // con_d_t is the date, " : ", then the slot; the server's servicetime1 joins the same two
        // with a single space.
        assertEquals(date + " : 10:00 AM-12:00 PM", GlobalList.LoadPreferences(app(), "con_d_t"));
        // A booked order empties the cart count.
        assertEquals("", GlobalList.LoadPreferences(app(), "cart_count"));
        String orderid = GlobalList.LoadPreferences(app(), "con_order_id");
        // New order ids are "Home-" followed by six digits.
        assertTrue(orderid.matches("Home-\\d{6}"));
        String order = storedOrder(orderid);
        assertTrue(order, order.contains("\"productvariant\":\"1 BHK\""));
        // The server stores the price as a number and the new order as Pending until it is
        // confirmed.
        assertTrue(order, order.contains("\"price\":2499"));
        assertTrue(order, order.contains("\"servicetime1\":\"" + date + " 10:00 AM-12:00 PM\""));
        assertTrue(order, order.contains("\"address\":\"12 MG Road, Camp, Pune 411001\""));
        assertTrue(order, order.contains("\"status1\":\"Pending\""));
    }

    @Test
    public void bookingNeedsADateAndASlotAndAFreshOrderId() {
        signIn();
        BookingActivity screen = Robolectric.buildActivity(BookingActivity.class).setup().get();
        book(screen);
        // The date is checked before the slot, each with a toast and a field error.
        assertEquals("Please select date", ShadowToast.getTextOfLatestToast());
        assertEquals("Required", screen.et_date.getError());
        row(screen, R.id.date_rec, 3).itemView.performClick();
        book(screen);
        assertEquals("Please select time", ShadowToast.getTextOfLatestToast());
        assertEquals("Required", screen.et_time.getError());
        // Slot position 12 is the last window, 6 PM to 7 PM.
        row(screen, R.id.time_rec, 12).itemView.findViewById(R.id.time).performClick();
        assertEquals("06:00 PM-07:00 PM", screen.et_time.getText().toString());
        // an id the server already holds is not booked again: the user is told, and a retry gets a fresh id
        screen.orderId = "500001";
        book(screen);
        // The refused booking generates a fresh id in the background, so the test waits for
        // orderId to change.
        waitFor(() -> !screen.orderId.equals("500001"));
        assertTrue(screen.orderId.matches("Home-\\d{6}"));
        // The failure reason is shown in a dialog, not a toast.
        assertEquals("Appointment process fail.\nPlease try again.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.reason)).getText().toString());
        // No summary opens and no order id is stored.
        assertNull(nextStarted());
        assertEquals("", GlobalList.LoadPreferences(app(), "con_order_id"));
    }

    @Test
    public void confirmingTheSummaryReturnsToMain() throws Exception {
        signIn();
        // Key and value pairs for every summary preference the confirm screen reads.
        String[] summary = {"con_order_id", "500005", "con_title", "Title : Sofa Cleaning\nCode : CLN-102",
                "con_name", "Demo User | 9876543210", "con_add", "12 MG Road, Camp, Pune 411001",
                "con_d_t", "6-20-2024 : 10:00 AM-12:00 AM", "con_price", "599", "con_dis", "0", "con_t_price", "599"};
        // Steps by two to save each pair.
        for (int i = 0; i < summary.length; i += 2) GlobalList.SavePreferences(app(), summary[i], summary[i + 1]);
        ConfirmOrderActivity screen = Robolectric.buildActivity(ConfirmOrderActivity.class).setup().get();
        assertTrue(texts(screen).contains("Title : Sofa Cleaning\nCode : CLN-102\nDemo User | 9876543210\n"
                + "Address : 12 MG Road, Camp, Pune 411001\n6-20-2024 : 10:00 AM-12:00 AM\nPrice\n599\nDiscount\n0\nTotal\n599\n"));
        // Calls the confirm handler directly, with no view, instead of tapping a button.
        screen.ConfirmOrder(null);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // CLEAR_TOP makes MainActivity drop the screens above it, and the confirm screen finishes.
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
        assertEquals("Order Confirm Successfully", ShadowToast.getTextOfLatestToast());
        // Confirming moves the stored order from Pending to Confirmed.
        assertTrue(storedOrder("500005").contains("\"status1\":\"Confirmed\""));
    }
}
