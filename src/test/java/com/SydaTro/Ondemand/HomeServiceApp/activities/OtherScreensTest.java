/*
 * Smoke-tests small screens by building each activity and checking either its collected text or
 * that a content root exists. The expected strings show the collected text separating labels with
 * newlines, which lets a run of adjacent labels be matched in order.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.FetchCategory;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 21: the small screens each open and show their content. */
public class OtherScreensTest extends Harness {

    @Test
    public void smallScreensOpenWithTheirContent() {
        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class).setup().get();
        String shown = texts(refer);
        // Three labels are expected in this order, each on its own line of the collected text.
        assertTrue(shown, shown.contains("Invite & Earn") && shown.contains("Refer\nEarnings\nRefer"));

        ManageAddressActivity manage = Robolectric.buildActivity(ManageAddressActivity.class).setup().get();
        RecyclerView addresses = manage.findViewById(R.id.recycler_view_address);
        // The address list is expected to hold exactly three entries.
        assertEquals(3, addresses.getAdapter().getItemCount());
        assertTrue(texts(manage).contains("Manage Address"));

        assertTrue(texts(Robolectric.buildActivity(NotificationActivity.class).setup().get()).contains("No notifications"));
        // These two screens are only checked for having a content root, so any layout passes.
        assertTrue(Robolectric.buildActivity(MainViewCheck.class).setup().get().findViewById(android.R.id.content) != null);
        assertTrue(Robolectric.buildActivity(FetchCategory.class).setup().get().findViewById(android.R.id.content) != null);
    }
}
