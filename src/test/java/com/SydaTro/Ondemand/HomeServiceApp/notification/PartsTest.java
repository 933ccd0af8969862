/*
 * Exercises, on a live MainActivity, the shared pieces other screens reuse: the cart badge, the
 * date picker fragment, the two pager adapters and the cart list adapter. One test runs them in
 * sequence. The date picker part also builds a BookingActivity and recreates it, to check that a
 * picker restored after the change still writes into the new activity's date field. Main-looper
 * idles after each show or click let dialogs and fragment transactions finish before the state is
 * read.
 */
package com.SydaTro.Ondemand.HomeServiceApp.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.BookingActivity;
import com.SydaTro.Ondemand.HomeServiceApp.Booking.DatePickerFragment;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.activities.MainActivity;
import com.SydaTro.Ondemand.HomeServiceApp.adapters.BannerPagerAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.adapters.CartAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.adapters.OrderPagerAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.BannerFragment;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.BookingFragment;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.SubscriptionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 22: the parts that other code uses, on the main screen. */
public class PartsTest extends Harness {

    @Test
    public void badgeDatePickerPagersAndCartRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuItem cart = shadowOf(main).getOptionsMenu().findItem(R.id.action_cart);
        // Per the asserts below, this puts a BadgeDrawable in the icon's ic_badge layer and shows
        // the count as a toast.
        NotificationCountSetClass.setAddToCart(main, cart, 3);
        assertTrue(((LayerDrawable) cart.getIcon()).findDrawableByLayerId(R.id.ic_badge) instanceof BadgeDrawable);
        assertEquals("3", ShadowToast.getTextOfLatestToast());
        // All read: the same badge layer is reused and draws no number.
        NotificationCountSetClass.setAddToCart(main, cart, 0);
        BadgeDrawable badge = (BadgeDrawable) ((LayerDrawable) cart.getIcon()).findDrawableByLayerId(R.id.ic_badge);
        // The badge needs bounds before it can draw; a 48 by 48 area matches the bitmap below.
        badge.setBounds(0, 0, 48, 48);
        String[] drawn = {null};
        // This Canvas subclass records any drawText call, so drawn[0] still being null afterwards
        // shows that no number was drawn for a count of 0.
        badge.draw(new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn[0] = text;
            }
        });
        assertNull(drawn[0]);

        EditText date = new EditText(main);
        new DatePickerFragment(date).show(main.getSupportFragmentManager(), "date");
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based: month 0, day 7, 2031 comes out as "1-7-2031", so
        // the fragment writes month plus one, then day, then year.
        picker.updateDate(2031, 0, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1-7-2031", date.getText().toString());
        // the device turns while the picker is open: the picker comes back and still fills its field
        ActivityController<BookingActivity> booking = Robolectric.buildActivity(BookingActivity.class).setup();
        new DatePickerFragment((EditText) booking.get().findViewById(R.id.et_date)).show(booking.get().getSupportFragmentManager(), "date");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and builds a new one; the shown DatePickerFragment is
        // restored by the fragment manager, and the EditText read below belongs to the new
        // activity.
        booking.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 1, day 9 gives "2-9-2031" in the recreated activity's field.
        picker.updateDate(2031, 1, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2-9-2031", ((EditText) booking.get().findViewById(R.id.et_date)).getText().toString());

        // Titles are given in page order, so page 1's title is the second string.
        OrderPagerAdapter orders = new OrderPagerAdapter(main.getSupportFragmentManager(), new String[]{"Booking", "Subscription"});
        assertTrue(orders.getItem(0) instanceof BookingFragment && orders.getItem(1) instanceof SubscriptionFragment);
        assertEquals("Subscription", orders.getPageTitle(1));
        // Position 9 must still yield a BannerFragment, as the assertion requires.
        assertTrue(new BannerPagerAdapter(main.getSupportFragmentManager()).getItem(9) instanceof BannerFragment);

        RecyclerView rows = new RecyclerView(main);
        rows.setLayoutManager(new LinearLayoutManager(main));
        rows.setAdapter(new CartAdapter());
        // No child views exist until measure and layout run. After a pass of 480 by up to 2000
        // pixels, exactly three rows of the no-argument CartAdapter are bound.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 480, 2000);
        assertEquals(3, rows.getChildCount());
    }
}
