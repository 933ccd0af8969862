/*
 * Checks the screen that lists orders filtered by the "order" extra against seeded server data. It
 * reuses BookingFragmentTest's helpers to read the row ids and to cancel the pending order. One
 * test expects a single allotted order and follows its row to the detail screen; the other expects
 * the empty-state panel once no pending order remains.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.OrderDetail;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.BookingFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Order_details_ActivityTest extends Harness {

    @Test
    public void listsTheOrdersOfTheGivenStatusAndARowOpensItsDetail() {
        signIn();
        Order_details_Activity orders = Robolectric.buildActivity(Order_details_Activity.class,
                new Intent(app(), Order_details_Activity.class).putExtra("order", "Allotted")).setup().get();
        // rows waits until the list is visible, lays it out and joins the ids, so a single id
        // means exactly one order has this status.
        assertEquals("500003", BookingFragmentTest.rows(orders));
        ((RecyclerView) orders.findViewById(R.id.rec_order)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.clicklay).performClick();
        // The chosen order reaches the detail screen through the "my_order_id" preference, checked
        // next alongside the started intent.
        assertEquals(OrderDetail.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("500003", GlobalList.LoadPreferences(app(), "my_order_id"));
    }

    @Test
    public void noOrderOfTheGivenStatusShowsTheEmptyState() {
        // Order 500005 is cancelled first, so the pending filter matches nothing.
        BookingFragmentTest.cancelThePendingOrder();
        Order_details_Activity orders = Robolectric.buildActivity(Order_details_Activity.class,
                new Intent(app(), Order_details_Activity.class).putExtra("order", "Pending")).setup().get();
        // The empty panel appears only after the reply is handled, and the list is hidden at the
        // same time.
        waitFor(() -> orders.findViewById(R.id.norecord).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders.findViewById(R.id.rec_order).getVisibility());
    }
}
