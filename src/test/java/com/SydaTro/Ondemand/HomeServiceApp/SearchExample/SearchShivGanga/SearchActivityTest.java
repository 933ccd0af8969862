/*
 * Checks SearchActivity's search box and result list. Each test gets a fresh activity from open,
 * then sets queries on the SearchView, typed or submitted. shown() reads the result titles in
 * layout order, or gives "none" while the no-items text is visible, and waitShown waits until that
 * string matches.
 */
package com.SydaTro.Ondemand.HomeServiceApp.SearchExample.SearchShivGanga;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.ProductActivityDetail;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends Harness {
    SearchActivity a;
    SearchView box;

    @Before
    public void open() {
        // Runs before every test, so each test starts from an empty query.
        a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        box = find(a.getWindow().getDecorView());
    }

    private static SearchView find(View v) {
        if (v instanceof SearchView) return (SearchView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SearchView s = find(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        return null;
    }

    private RecyclerView list() {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The titles of the rows laid out, or "none" when the no-items text shows. */
    private String shown() {
        // The no-items text takes priority: "none" is given whenever it shows, whatever rows the
        // list still holds.
        if (a.findViewById(R.id.tv_no_items).getVisibility() == View.VISIBLE) return "none";
        StringBuilder out = new StringBuilder();
        // Only laid-out children are read, top to bottom, each title followed by ';'.
        for (int i = 0; i < list().getChildCount(); i++)
            out.append(((android.widget.TextView) list().getChildAt(i).findViewById(R.id.tv_product_title)).getText()).append(';');
        return out.toString();
    }

    private void waitShown(String expected) {
        waitFor(() -> shown().equals(expected));
    }

    @Test
    public void typedTextListsMatchesAndARowOpensTheProduct() {
        box.setQuery("clean", false);
        waitShown("Full Home Deep Cleaning;Sofa Cleaning;Bathroom Deep Cleaning;");
        // Position 2 is the third match, and its id is what gets stored under prdid.
        list().findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("103", GlobalList.LoadPreferences(app(), "prdid"));
        assertEquals(ProductActivityDetail.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void typingSearchesFromThreeCharactersSubmitFromFourAndNoMatchShowsNoItems() {
        box.setQuery("fan", false);
        waitShown("Fan Installation;");
        // Typed text shorter than three characters clears the results at once, with no wait.
        box.setQuery("fa", false);
        assertEquals("none", shown());
        box.setQuery("fan", false);
        waitShown("Fan Installation;");
        // Submitting three characters gives no results, while submitting four ("repa") does.
        // Submit needs one character more than typing.
        box.setQuery("fan", true);
        assertEquals("none", shown());
        box.setQuery("repa", true);
        waitShown("Tap and Leak Repair;Switchboard Repair;");
        // Three typed characters with no match show the no-items text, and the list lays out no
        // rows.
        box.setQuery("zzz", false);
        waitShown("none");
        assertEquals(0, list().getChildCount());
    }
}
