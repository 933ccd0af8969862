/*
 * Checks MainActivity's Home and Categories tabs against the seeded catalogue: row counts, shown
 * names, the no-service panel and the screen each tap opens. Each test starts from home(), which
 * writes the city preferences before the activity is built. row() scrolls to a row and drains the
 * main looper so that its view holder exists. opens() clicks and asserts the class of the next
 * started intent. Opening products also leaves cat_id, service and cat_name in preferences, which
 * the tests read back.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.PendingAdapter.SearchProductActivity;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.SearchExample.SearchShivGanga.SearchActivity;
import com.SydaTro.Ondemand.HomeServiceApp.SelectPlaceAutocomplete.SetLocation;
import com.SydaTro.Ondemand.HomeServiceApp.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Home and Categories tabs; the seed's Pest Control has no subcategories (root id "0"). */
public class HomeAndCategoriesFragmentTest extends Harness {

    /**
     * Seeds the location preferences, builds MainActivity and returns the view of whatever
     * fragment content_main holds. The city_available value decides between product rows and the
     * no-service panel.
     */
    private static View home(String cityAvailable, String city) {
        GlobalList.SavePreferences(app(), "city_available", cityAvailable);
        GlobalList.SavePreferences(app(), "map_city", city);
        // Builds the address the header later shows, e.g. "MG Road, Pune".
        GlobalList.SavePreferences(app(), "map_loc", "MG Road, " + city);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main).getView();
    }

    private static int rows(View screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        // A list with no adapter yet counts as zero rows, so waitFor can poll before the data
        // arrives instead of hitting a null adapter.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static View row(View screen, int list, int i) {
        RecyclerView rv = screen.findViewById(list);
        // Only laid-out positions have holders; scrolling and then idling the main looper runs the
        // layout pass, without which findViewHolderForAdapterPosition can return null for an
        // off-screen row.
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void opens(View view, Class<?> screen) {
        view.performClick();
        // The click must start an activity, and that activity's class name is compared with the
        // expected screen.
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeShowsItsRowsAndOpensItsScreens() {
        View home = home("1", "Pune");
        // The wait covers every list and the offer text together, so the assertions below see a
        // complete screen.
        waitFor(() -> rows(home, R.id.recycler_view_main_items) == 4 && rows(home, R.id.recycler_view_subscriptions) == 4
                && rows(home, R.id.recycler_view_latest_category) == 3 && texts(home).contains(" offer"));
        String shown = texts(home);
        assertTrue(shown, shown.contains("MG Road, Pune\n") && shown.contains("Pest Control\n") && shown.contains("Fan Installation\n")
                && shown.contains("Repairs\n") && shown.contains("AC Service\n") && shown.contains("Monsoon cleaning offer\n"));
        assertEquals(View.GONE, home.findViewById(R.id.norecord).getVisibility());

        opens(home.findViewById(R.id.search_ex), SearchActivity.class);
        opens(home.findViewById(R.id.tv_selected_address), SetLocation.class);
        opens(home.findViewById(R.id.cartclick), CartActivity.class);
        // A main category's root id is its first subcategory's parent id, "0" when it has none.
        opens(row(home, R.id.recycler_view_main_items, 1), SearchProductActivity.class);
        // Row 1 is Repairs; its subcategories' parent id is 2.
        assertEquals("2", GlobalList.LoadPreferences(app(), "cat_id"));
        // The service value for a main category; a subcategory tap sets "ViewCatProduct" instead.
        assertEquals("ViewCatProductByMainCatId", GlobalList.LoadPreferences(app(), "service"));
        assertEquals("Repairs", GlobalList.LoadPreferences(app(), "cat_name"));
        opens(row(home, R.id.recycler_view_main_items, 3), SearchProductActivity.class);
        // Row 3 is the seed's Pest Control; it has no subcategory to take a parent id from, so
        // cat_id is "0".
        assertEquals("0", GlobalList.LoadPreferences(app(), "cat_id"));
    }

    @Test
    public void homeInAnUnservedCityShowsTheNoServicePanel() {
        // An empty city_available marks Mumbai as unserved. The main items still load, but
        // productview is hidden and norecord names the city.
        View home = home("", "Mumbai");
        waitFor(() -> rows(home, R.id.recycler_view_main_items) == 4);
        assertEquals(View.VISIBLE, home.findViewById(R.id.norecord).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.productview).getVisibility());
        assertTrue(texts(home).contains("No service available for Mumbai location"));
    }

    @Test
    public void categoriesShowTheChosenOnesSubcategoriesAndASubcategoryOpensItsProducts() {
        View categories = home("1", "Pune");
        MainActivity main = (MainActivity) categories.getContext();
        // The bottom navigation tap swaps the fragment. After the idle, content_main holds the
        // Categories fragment, so its view is fetched anew rather than reusing the home view.
        main.findViewById(R.id.navigation_categories).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.content_main).getView();
        // At first category 0 is selected, showing its two subcategories, Home Cleaning and
        // Bathroom Cleaning.
        waitFor(() -> rows(tab, R.id.recycler_view_category) == 4 && rows(tab, R.id.recycler_view_sub_category) == 2);
        assertTrue(texts(tab).contains("Home Cleaning\nBathroom Cleaning\n"));

        row(tab, R.id.recycler_view_category, 3).performClick();
        // Choosing Pest Control (row 3) empties the subcategory list, since it has none.
        assertEquals(0, rows(tab, R.id.recycler_view_sub_category));
        row(tab, R.id.recycler_view_category, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(tab).contains("Plumbing\nElectrical\nAppliance Repair\n"));
        // Rebinding the rows (row 0 included) keeps the choice, and only its title is dark.
        ((RecyclerView) tab.findViewById(R.id.recycler_view_category)).getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(tab).contains("Plumbing\nElectrical\nAppliance Repair\n"));
        // All four titles are checked: only the chosen row 1 uses colorTextBlack, and the rest use
        // colorText.
        for (int i = 0; i < 4; i++)
            assertEquals(app().getColor(i == 1 ? R.color.colorTextBlack : R.color.colorText),
                    ((TextView) row(tab, R.id.recycler_view_category, i).findViewById(R.id.tv_category_title)).getCurrentTextColor());

        // The tap goes on the subcategory's title view, here Electrical in row 1 under Repairs.
        opens(row(tab, R.id.recycler_view_sub_category, 1).findViewById(R.id.tv_sub_category_title), SearchProductActivity.class);
        // A subcategory passes its own id, 22, rather than a parent id.
        assertEquals("22", GlobalList.LoadPreferences(app(), "cat_id"));
        assertEquals("ViewCatProduct", GlobalList.LoadPreferences(app(), "service"));
        assertEquals("Electrical", GlobalList.LoadPreferences(app(), "cat_name"));
    }
}
