/*
 * Tests the Orders tab: the full list, each status filter, pull-to-refresh, the empty panel, and
 * two quick tab taps. Seeded server data holds five orders, 500001 to 500005, one per status, and
 * the All view lists them in descending id order. rows and cancelThePendingOrder are public static
 * helpers also used by Order_details_ActivityTest. cancelThePendingOrder changes server data, so
 * it must run before the screen under test loads its list.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.OrderDetail;
import com.SydaTro.Ondemand.HomeServiceApp.CancelationProcess.CancelOrder;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.activities.MainActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class BookingFragmentTest extends Harness {

    /** The order ids of the listed rows, once the reply to the last request is shown. */
    public static String rows(Activity activity) {
        // Rows are read only once the list exists and is visible, which is when a reply has been
        // shown.
        waitFor(() -> activity.findViewById(R.id.rec_order) != null
                && activity.findViewById(R.id.rec_order).getVisibility() == View.VISIBLE);
        RecyclerView list = activity.findViewById(R.id.rec_order);
        // An exact 8000-pixel height lays out all rows, so every position has a view holder. An
        // unlaid row would give null and fail the loop.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            ids.append(((android.widget.TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.orderid)).getText()).append(' ');
        // Trimming drops the trailing space, so five rows give "500005 500004 500003 500002
        // 500001".
        return ids.toString().trim();
    }

    /** Cancels the pending order 500005 as its customer does, so no order is pending. */
    public static void cancelThePendingOrder() {
        signIn();
        // CancelOrder is told which order to cancel through this preference, which is set before
        // the activity is built.
        GlobalList.SavePreferences(app(), "my_order_id", "500005");
        CancelOrder cancel = Robolectric.buildActivity(CancelOrder.class).setup().get();
        ((RadioButton) ((RadioGroup) cancel.findViewById(R.id.radioGroup)).getChildAt(1)).performClick();
        ((EditText) cancel.findViewById(R.id.comment)).setText("Plans changed");
        cancel.findViewById(R.id.cancelbutton).performClick();
        // The cancel is treated as done once the screen finishes.
        waitFor(cancel::isFinishing);
    }

    private MainActivity ordersTab() {
        signIn();
        GlobalList.SavePreferences(app(), "city_available", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No looper idle happens here, so callers rely on rows to wait for the list.
        main.findViewById(R.id.navigation_orders).performClick();
        return main;
    }

    @Test
    public void ordersTabListsTheOrdersAndARowOpensItsDetail() {
        MainActivity main = ordersTab();
        assertEquals("500005 500004 500003 500002 500001", rows(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_tx_all).getVisibility());
        RecyclerView list = main.findViewById(R.id.rec_order);
        // Position 3 in the descending list is 500002, which becomes the stored order id.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.clicklay).performClick();
        assertEquals(OrderDetail.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("500002", GlobalList.LoadPreferences(app(), "my_order_id"));
    }

    @Test
    public void eachStatusTabListsItsOrdersOnlyAndRefreshKeepsTheTab() throws Exception {
        MainActivity main = ordersTab();
        rows(main);
        int[] tabs = {R.id.tx_pending, R.id.tx_confirmed, R.id.tx_allocated, R.id.tx_completed, R.id.tx_cancel, R.id.tx_all};
        int[] marks = {R.id.view_tx_pending, R.id.view_tx_confirmed, R.id.view_tx_allocated,
                R.id.view_tx_completed, R.id.view_tx_cancel, R.id.view_tx_all};
        String[] ids = {"500005", "500004", "500003", "500002", "500001", "500005 500004 500003 500002 500001"};
        // Each tab must list only its own order and show only its own underline, with every other
        // underline GONE. The All tab lists all five.
        for (int t = 0; t < tabs.length; t++) {
            main.findViewById(tabs[t]).performClick();
            assertEquals(ids[t], rows(main));
            for (int m = 0; m < marks.length; m++)
                assertEquals(m == t ? View.VISIBLE : View.GONE, main.findViewById(marks[m]).getVisibility());
        }
        main.findViewById(R.id.tx_completed).performClick();
        rows(main);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swiperefresh);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and called as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // After the refresh, only the completed order 500002 is listed, so refresh keeps the
        // chosen tab.
        assertEquals("500002", rows(main));

        // Two tabs tapped before either reply is handled: the last tab's order is listed once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main.findViewById(R.id.tx_pending).performClick();
        main.findViewById(R.id.tx_confirmed).performClick();
        assertEquals("500004", rows(main));
    }

    @Test
    public void aTabWithNoOrdersShowsThePanelUntilATabWithOrdersIsChosen() {
        // With 500005 cancelled, the pending tab is empty and the cancelled tab holds 500005 and
        // 500001.
        cancelThePendingOrder();
        MainActivity main = ordersTab();
        rows(main);
        View none = main.findViewById(R.id.norecord);
        main.findViewById(R.id.tx_pending).performClick();
        // The empty panel appears and the list is hidden once the pending reply is handled.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rec_order).getVisibility());
        main.findViewById(R.id.tx_cancel).performClick();
        assertEquals("500005 500001", rows(main));
        // Choosing a tab that has orders hides the empty panel again.
        assertEquals(View.GONE, none.getVisibility());
    }
}
