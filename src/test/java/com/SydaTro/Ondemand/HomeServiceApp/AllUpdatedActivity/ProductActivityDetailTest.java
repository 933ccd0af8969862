/*
 * Robolectric tests of the product screen, which loads the product whose id is in "prdid" from the
 * test server. Choosing a variant sets the price shown, and the choice is saved in
 * "productvariant". Add to cart sends a signed-out user to login; a signed-in user gets the cart
 * preferences set. Proceed writes the order line and the summary values the address screen flow
 * reads.
 */
package com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressActivity;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.LoginAccunt.LoginActivity;
import com.SydaTro.Ondemand.HomeServiceApp.R;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class ProductActivityDetailTest extends Harness {

    /**
     * Reads a TextView's current text by id.
     */
    private static String text(ProductActivityDetail a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void variantSetsThePriceAndAddToCartAsksLoginThenProceedsToAddress() throws Exception {
        GlobalList.SavePreferences(app(), "prdid", "101");
        ProductActivityDetail a = Robolectric.buildActivity(ProductActivityDetail.class).setup().get();
        waitFor(() -> text(a, R.id.tv_product_title).equals("Full Home Deep Cleaning"));
        assertEquals("CLN-101", text(a, R.id.tv_product_code));
        RecyclerView variants = a.findViewById(R.id.time_rec);
        // Measure and layout are needed before rows exist; without them,
        // findViewHolderForAdapterPosition returns null.
        variants.measure(1080, 200);
        variants.layout(0, 0, 1080, 200);
        assertEquals(3, variants.getAdapter().getItemCount());
        String rs = a.getString(R.string.rs);
        // The first variant comes preselected: its price 2499, with the currency prefix from
        // resources, and "1 BHK" is stored.
        assertEquals(rs + " 2499", text(a, R.id.tv_product_price));
        assertEquals("1 BHK", GlobalList.LoadPreferences(app(), "productvariant"));

        // Tapping the second row switches the price to 3499 and the stored variant to "2 BHK".
        variants.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.time).performClick();
        assertEquals(rs + " 3499", text(a, R.id.tv_product_price));
        // Rebinding the rows (row 0 included) keeps the chosen variant.
        variants.getAdapter().notifyDataSetChanged();
        // Laying out again binds every row again; the price must not fall back to the first
        // variant.
        variants.measure(1080, 200);
        variants.layout(0, 0, 1080, 200);
        assertEquals(rs + " 3499", text(a, R.id.tv_product_price));
        assertEquals("2 BHK", GlobalList.LoadPreferences(app(), "productvariant"));

        a.findViewById(R.id.add_to_cart).performClick();
        // A signed-out tap opens login and leaves the cart count empty.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", GlobalList.LoadPreferences(app(), "cart_count"));

        signIn();
        a.findViewById(R.id.add_to_cart).performClick();
        // After sign-in, the button hides and the total shows, and the cart holds one item,
        // product 101.
        assertEquals(View.GONE, a.findViewById(R.id.add_to_cart).getVisibility());
        assertEquals("Total Amount\n" + rs + " 3499", text(a, R.id.total));
        assertEquals("1", GlobalList.LoadPreferences(app(), "cart_count"));
        assertEquals("101", GlobalList.LoadPreferences(app(), "cart_item_id"));

        a.findViewById(R.id.proceed).performClick();
        assertEquals(AddressActivity.class.getName(), nextStarted().getComponent().getClassName());
        // "orderdetail" holds a JSON array of lines; PrdId is stored as a number, while price
        // stays a string.
        JSONObject line = new JSONArray(GlobalList.LoadPreferences(app(), "orderdetail")).getJSONObject(0);
        assertEquals(101, line.getInt("PrdId"));
        assertEquals("3499", line.getString("price"));
        assertEquals("2 BHK", line.getString("productvariant"));
        assertEquals("3499", GlobalList.LoadPreferences(app(), "con_t_price"));
        // The summary title carries the product code.
        assertTrue(GlobalList.LoadPreferences(app(), "con_title").contains("CLN-101"));
    }

    @Test
    public void aPriceWithDecimalsIsOrderedAtItsValue() throws Exception {
        // Reflection reaches the server's private "db" object so that the sixth product's price
        // can be rewritten before the screen loads it.
        JsonObject db = ReflectionHelpers.getField(server, "db");
        db.getAsJsonArray("products").get(5).getAsJsonObject().addProperty("price", "99.00");
        GlobalList.SavePreferences(app(), "prdid", "106");
        ProductActivityDetail a = Robolectric.buildActivity(ProductActivityDetail.class).setup().get();
        waitFor(() -> text(a, R.id.tv_product_title).equals("Switchboard Repair"));
        // Proceed is tapped with no sign-in or cart step.
        a.findViewById(R.id.proceed).performClick();
        // A price sent as "99.00" must reach the order line and the total as "99".
        assertEquals("99", new JSONArray(GlobalList.LoadPreferences(app(), "orderdetail")).getJSONObject(0).getString("price"));
        assertEquals("99", GlobalList.LoadPreferences(app(), "con_t_price"));
    }
}
