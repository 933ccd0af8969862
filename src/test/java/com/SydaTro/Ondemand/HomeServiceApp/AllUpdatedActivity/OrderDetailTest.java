/*
 * Robolectric tests drive the order detail screen and the cancel and review screens it opens,
 * against the test server's orders. The server holds orders 500001 to 500004, and their statuses
 * decide which buttons show. open stores the order id in the "my_order_id" preference before the
 * screen starts, because the screen reads it at startup. next plays Android's part: it takes the
 * intent the current screen started, checks its target and builds that activity from it. submit
 * resets toasts first, so each assertion reads the toast from that click alone.
 */
package com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.OrderAdapterPackage.OrderDetailView;
import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.OrderAdapterPackage.OrderListAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.CancelationProcess.CancelOrder;
import com.SydaTro.Ondemand.HomeServiceApp.CancelationProcess.CompleteOrder;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailTest extends Harness {

    /**
     * Signs in before the screen starts, then waits until the order id shows, since the detail
     * text arrives after the screen is set up.
     */
    private OrderDetail open(String orderId) {
        signIn();
        GlobalList.SavePreferences(app(), "my_order_id", orderId);
        OrderDetail detail = Robolectric.buildActivity(OrderDetail.class).setup().get();
        waitFor(() -> texts(detail).contains(orderId));
        return detail;
    }

    /**
     * isShown also checks ancestors, so a view whose own visibility is VISIBLE inside a hidden
     * parent still reports GONE.
     */
    private static int shown(Activity a, int id) {
        return a.findViewById(id).isShown() ? View.VISIBLE : View.GONE;
    }

    /** Starts the screen the detail asked for, as Android would. */
    private static <T extends Activity> T next(Class<T> type) {
        // Fails at once if the flow opened a different screen than expected, instead of building
        // the wrong activity.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Both the cancel and review screens submit through R.id.cancelbutton; after reset, the latest
     * toast is null until this click raises one.
     */
    private static void submit(Activity a) {
        ShadowToast.reset();
        a.findViewById(R.id.cancelbutton).performClick();
    }

    @Test
    public void cancelAnOrderWithAReasonAndARemark() {
        OrderDetail detail = open("500004");
        // The trailing newline makes the match cover a whole line of the screen's text.
        assertTrue(texts(detail).contains("Confirmed\n"));
        assertEquals(View.VISIBLE, shown(detail, R.id.cancelbutton));
        assertEquals(View.GONE, shown(detail, R.id.completebutton));
        detail.findViewById(R.id.cancelbutton).performClick();
        CancelOrder cancel = next(CancelOrder.class);
        EditText remark = cancel.findViewById(R.id.comment);
        remark.setText("Going out of town");
        // The reason is checked before the remark, so a valid remark alone still gets the reason
        // toast.
        submit(cancel);
        assertEquals("Please choose reason for cancel", ShadowToast.getTextOfLatestToast());
        RadioGroup reasons = cancel.findViewById(R.id.radioGroup);
        ((RadioButton) reasons.getChildAt(1)).performClick();
        // A remark of only a space is rejected like an empty one.
        remark.setText(" ");
        submit(cancel);
        assertEquals("Required", String.valueOf(remark.getError()));
        remark.setText("Going out of town");
        submit(cancel);
        // The screen finishes only after the server accepts the cancellation, so the test waits
        // for that.
        waitFor(cancel::isFinishing);
        assertEquals("Order cancel successfully.", ShadowToast.getTextOfLatestToast());

        // Returning RESULT_CANCELED from the cancel screen makes the detail start a fresh
        // OrderDetail, which the next line builds and checks.
        shadowOf(detail).receiveResult(new Intent(app(), CancelOrder.class), Activity.RESULT_CANCELED, null);
        OrderDetail again = next(OrderDetail.class);
        waitFor(() -> texts(again).contains("Service no longer needed"));
        assertTrue(texts(again).contains("Cancelled\n"));
        // A cancelled order hides the whole button row.
        assertEquals(View.GONE, shown(again, R.id.buttonlay));
    }

    @Test
    public void reviewACompletedOrder() {
        OrderDetail detail = open("500002");
        assertEquals(View.VISIBLE, shown(detail, R.id.completebutton));
        assertEquals(View.GONE, shown(detail, R.id.cancelbutton));
        detail.findViewById(R.id.completebutton).performClick();
        CompleteOrder review = next(CompleteOrder.class);
        // The review screen repeats the order's total.
        assertTrue(texts(review).contains("Total Service Cost | 2499"));
        ((EditText) review.findViewById(R.id.comment)).setText("Spotless work");
        submit(review);
        // A comment without a rating is refused before anything is sent.
        assertEquals("Please give rating point", ShadowToast.getTextOfLatestToast());
        ((RatingBar) review.findViewById(R.id.simpleRatingBar)).setRating(4);
        submit(review);
        waitFor(review::isFinishing);
        assertEquals("Review submit successfully", ShadowToast.getTextOfLatestToast());
        // A successful review leaves "cancel_done" set to "1".
        assertEquals("1", GlobalList.LoadPreferences(app(), "cancel_done"));
    }

    @Test
    public void cancelledOrderOffersNoActionAndTheServerRefusesAReviewOfAnOpenOrder() {
        // Order 500001 is already cancelled, so no action is offered and its stored reason shows.
        OrderDetail cancelled = open("500001");
        assertEquals(View.GONE, shown(cancelled, R.id.buttonlay));
        assertTrue(texts(cancelled).contains("Not required anymore"));

        // Opens the review screen directly on an order that is not completed, which the detail
        // would never offer.
        GlobalList.SavePreferences(app(), "my_order_id", "500003");
        CompleteOrder review = Robolectric.buildActivity(CompleteOrder.class).setup().get();
        ((RatingBar) review.findViewById(R.id.simpleRatingBar)).setRating(5);
        ((EditText) review.findViewById(R.id.comment)).setText("Great");
        submit(review);
        // The toast comes back from the server, so the test waits for one to appear after submit
        // cleared them.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Review not submit", ShadowToast.getTextOfLatestToast());
        // A refused review keeps the screen open.
        assertFalse(review.isFinishing());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aReusedRowShowsTheTypeLineAgainForAVariant() {
        OrderDetail detail = open("500002");
        // Gson reads the lenient JSON with unquoted names and single quotes into two lines: the
        // first has no variant and the second has "Ceiling Fan".
        RecyclerView.Adapter lines = new OrderListAdapter(detail, new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{price:'99',remark:'',productvariant:''},{price:'149',remark:'',productvariant:'Ceiling Fan'}]",
                OrderDetailView[].class))));
        // A single holder, bound to both lines in turn, reproduces a recycled row.
        RecyclerView.ViewHolder row = lines.onCreateViewHolder(detail.findViewById(R.id.order_rec), 0);
        lines.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.remark).getVisibility());
        // After the first bind hid the remark, binding a line that has a variant must show it
        // again.
        lines.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.remark).getVisibility());
        assertEquals("Type | Ceiling Fan", ((TextView) row.itemView.findViewById(R.id.remark)).getText().toString());
    }
}
