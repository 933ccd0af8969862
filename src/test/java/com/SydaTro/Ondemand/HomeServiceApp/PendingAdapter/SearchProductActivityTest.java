/*
 * Checks the product list screens. SearchProductActivity lists a main category's products, filters
 * them by a query, reloads on pull-to-refresh and opens a product. ProductActivity lists a
 * subcategory's products. An empty result, a city that is not served, and an unknown city each
 * lead to their own outcome. A test seeds the preferences the screens read, builds the activity,
 * and waits until the adapter holds the expected number of rows.
 */
package com.SydaTro.Ondemand.HomeServiceApp.PendingAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.ProductActivityDetail;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.SelectPlaceAutocomplete.SetLocation;
import com.SydaTro.Ondemand.HomeServiceApp.ShowCartProduct.ProductActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class SearchProductActivityTest extends Harness {

    /** Opens a list as HomeFragment's category row / CategoriesFragment's subcategory leave it. */
    private static <T extends Activity> T open(Class<T> screen, String service, String catId, String city) {
        // The screen reads these on creation: whether the city is served, which SOAP method to
        // call (the service value), and the category id.
        GlobalList.SavePreferences(app(), "city_available", city);
        GlobalList.SavePreferences(app(), "service", service);
        GlobalList.SavePreferences(app(), "cat_id", catId);
        GlobalList.SavePreferences(app(), "cat_name", "Repairs");
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // A RecyclerView creates view holders only when laid out. Without the measure and layout,
        // findViewHolderForAdapterPosition gives null and no row texts can be read.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static int rows(Activity a) {
        RecyclerView rv = list(a);
        // Gives -1 while the list is hidden or has no adapter, so a wait for a row count cannot
        // pass before the list is shown.
        return rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null ? rv.getAdapter().getItemCount() : -1;
    }

    /**
     * A depth-first search of the view tree, returning the first SearchView found, or null if
     * there is none.
     */
    private static SearchView searchView(View v) {
        if (v instanceof SearchView) return (SearchView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SearchView s = searchView(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        return null;
    }

    @Test
    public void mainCategoryListsItsProductsFiltersRefreshesAndOpensOne() {
        SearchProductActivity a = open(SearchProductActivity.class, "ViewCatProductByMainCatId", "2", "1");
        waitFor(() -> rows(a) == 4);
        assertEquals("Repairs", a.getSupportActionBar().getTitle());
        assertTrue(texts(list(a)).contains("Tap and Leak Repair"));

        SearchView filter = searchView(a.getWindow().getDecorView());
        // Typing without submitting is enough to filter the 4 rows down to 1.
        filter.setQuery("pipe", false);
        waitFor(() -> rows(a) == 1);
        assertTrue(texts(list(a)).startsWith("Tap and Leak Repair"));

        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_view);
        // Calls the listener registered on the refresh layout, as a pull gesture would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The list is hidden as soon as the refresh starts and comes back with all 4 rows once the
        // reply arrives.
        assertEquals(View.GONE, list(a).getVisibility());
        waitFor(() -> rows(a) == 4);

        // Clicking the row at position 1 stores that product's id under prdid and opens the detail
        // screen.
        list(a).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("105", GlobalList.LoadPreferences(app(), "prdid"));
        assertEquals(ProductActivityDetail.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void subcategoryListsAndOpensItsProducts() {
        ProductActivity a = open(ProductActivity.class, "ViewCatProduct", "11", "1");
        waitFor(() -> rows(a) == 2);
        assertEquals("Full Home Deep Cleaning\nSofa Cleaning\n", texts(list(a)));
        list(a).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("102", GlobalList.LoadPreferences(app(), "prdid"));
        assertEquals(ProductActivityDetail.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyPanelForNoProductsAndUnservedOrUnknownCity() {
        // A category with no products shows the no-records panel and hides the list. Filtering
        // afterwards leaves the panel shown.
        SearchProductActivity none = open(SearchProductActivity.class, "ViewCatProduct", "32", "1");
        waitFor(() -> none.findViewById(R.id.norecord).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(none).getVisibility());
        assertEquals("No services found\n", texts(none.findViewById(R.id.norecord)));
        searchView(none.getWindow().getDecorView()).setQuery("pipe", true);
        assertEquals(View.VISIBLE, none.findViewById(R.id.norecord).getVisibility());

        GlobalList.SavePreferences(app(), "map_city", "Mumbai");
        // With city_available empty and a map city set, the panel names that city and no list is
        // shown.
        SearchProductActivity unserved = open(SearchProductActivity.class, "ViewCatProduct", "31", "");
        assertEquals("No service available for Mumbai location\n", texts(unserved.findViewById(R.id.norecord)));
        assertEquals(View.GONE, list(unserved).getVisibility());

        GlobalList.SavePreferences(app(), "map_city", "");
        // With both city values empty, the screen finishes itself and sends the user to
        // SetLocation.
        SearchProductActivity unknown = open(SearchProductActivity.class, "ViewCatProduct", "31", "");
        assertTrue(unknown.isFinishing());
        assertEquals(SetLocation.class.getName(), nextStarted().getComponent().getClassName());
    }
}
