/*
 * Drives CartActivity under Robolectric from a cart seeded in shared preferences, through the
 * address step, and back to an empty cart. The three phases must run in this order because each
 * uses state the one before left behind. The seeded preferences feed the rendered list. The
 * proceed click writes the "orderdetail" line, which is read back as JSON. The close icon clears
 * the cart and restarts the activity, which is then built from the very intent it fired.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressActivity;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CartActivityTest extends Harness {

    @Test
    public void showsTheCartProductProceedsToAddressAndRemoveEmptiesIt() throws Exception {
        // The cart as ProductActivityDetail's add to cart leaves it.
        GlobalList.SavePreferences(app(), "cart_count", "1");
        GlobalList.SavePreferences(app(), "cart_item_id", "104");
        // The seeded price 249 must come through unchanged in the shown total and in all three
        // order price fields checked below.
        GlobalList.SavePreferences(app(), "con_t_price", "249");
        CartActivity a = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The title and description are not among the seeded preferences and appear only after the
        // cart has resolved item 104, so nothing is asserted before this wait.
        waitFor(() -> texts(a).contains("Tap and Leak Repair"));
        assertTrue(texts(a).contains("Repair of leaking taps and pipes"));
        // The newline-bounded match pins the line price and the total as separate texts, both 249
        // for a count of one.
        assertTrue(texts(a).contains("\n249\nTotal\n249\n"));

        a.findViewById(R.id.proceed).performClick();
        assertEquals(AddressActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The order is stored as a JSON array string; only entry 0 is checked, matching the single
        // cart item.
        JSONObject line = new JSONArray(GlobalList.LoadPreferences(app(), "orderdetail")).getJSONObject(0);
        assertEquals(104, line.getInt("PrdId"));
        assertEquals(249, line.getInt("price"));   // the shown price, not the base 199
        assertEquals(249, line.getInt("totalprice"));
        assertEquals(249, line.getInt("priceafterdiscount"));

        a.findViewById(R.id.closeicon).performClick();
        assertTrue(a.isFinishing());
        Intent again = nextStarted();
        assertEquals(CartActivity.class.getName(), again.getComponent().getClassName());
        // Building from the captured intent replays the restart exactly as the app issued it.
        CartActivity empty = Robolectric.buildActivity(CartActivity.class, again).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.cartview).getVisibility());
        assertEquals("Your cart is empty\n", texts(empty.findViewById(R.id.norecord)));
        assertEquals("", GlobalList.LoadPreferences(app(), "cart_item_id"));
    }
}
