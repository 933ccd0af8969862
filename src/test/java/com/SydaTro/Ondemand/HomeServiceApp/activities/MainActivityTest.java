/*
 * Exercises the home activity's bottom navigation, cart badge, back-to-exit handling, city gating
 * and permission results. Most tests store preferences through GlobalList before building
 * MainActivity, so it starts in a chosen served or unserved state. Fragment swaps are triggered by
 * clicks and committed by idling the main looper, and started intents are read back in order from
 * nextStarted.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.LoginAccunt.LoginActivity;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.AccountFragment;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.BookingFragment;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.CartActivity;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.CategoriesFragment;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.HomeFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends Harness {

    /**
     * Stores a served city and its name before setup, so tests built through this helper start
     * with home content shown.
     */
    private MainActivity main() {
        GlobalList.SavePreferences(app(), "city_available", "1");
        GlobalList.SavePreferences(app(), "map_city", "Pune");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks a navigation item, runs pending main-thread work so any fragment transaction commits,
     * and returns whatever fragment now fills the content area. When a tab is refused, that is
     * still the previous fragment.
     */
    private Fragment tab(MainActivity main, int item) {
        main.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    @Test
    public void bottomNavigationSwapsTabsKeepsAccountAndOrdersBehindLoginAndCallsCustomerCare() {
        MainActivity main = main();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof HomeFragment);
        assertTrue(tab(main, R.id.navigation_categories) instanceof CategoriesFragment);

        // While signed out, the account and orders items leave the categories fragment in place
        // and start the login screen instead.
        assertTrue(tab(main, R.id.navigation_accounts) instanceof CategoriesFragment);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(tab(main, R.id.navigation_orders) instanceof CategoriesFragment);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The cart item's returned fragment is ignored. Only the call intent to the phone number
        // from resources is checked.
        tab(main, R.id.navigation_cart);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + main.getString(R.string.Phonenumber), call.getDataString());

        // After sign-in, the same items swap in their fragments on the same activity instance, so
        // the login gate is applied at click time.
        signIn();
        assertTrue(tab(main, R.id.navigation_accounts) instanceof AccountFragment);
        assertTrue(tab(main, R.id.navigation_orders) instanceof BookingFragment);
        assertTrue(tab(main, R.id.navigation_home) instanceof HomeFragment);
    }

    @Test
    public void cartActionShowsTheBadgeOnceAProductIsInTheCart() {
        GlobalList.SavePreferences(app(), "city_available", "1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.GONE, cartAction(main).findViewById(R.id.tv_badge_count).getVisibility());

        GlobalList.SavePreferences(app(), "cart_count", "1");   // as ProductActivityDetail's add to cart leaves it
        // Pausing and resuming, then idling the looper, is the route by which the stored count
        // reaches the badge in this test.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = cartAction(main).findViewById(R.id.tv_badge_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        cartAction(main).performClick();
        assertEquals(CartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The cart is a custom action view on the options menu. It is fetched through the shadow
     * because the test needs the view and its badge, not the menu item.
     */
    private View cartAction(ActivityController<MainActivity> main) {
        return shadowOf(main.get()).getOptionsMenu().findItem(R.id.action_cart).getActionView();
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = main();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Please click back again to exit", ShadowToast.getTextOfLatestToast());
        // Advancing 2100 ms, just past two seconds, makes the first press lapse. The next press
        // therefore only toasts again, and the third, immediate press finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void unservedCityShowsOnlyTheExitDialog() {
        // Writes the not-served flag straight into the preferences file checked at startup. The
        // dialog text is then read from the dialog window's decor view.
        app().getSharedPreferences("check_city_", 0).edit().putString("IS_city_available", "no").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Sorry, our service is not available at this location"));
        // In the unserved state, no fragment is added to the content area at all.
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.content_main));
    }

    @Test
    public void withLocationButNoPhonePermissionOrFixHomeStillShows() {
        // Location permissions are granted, but no fix is given and the phone permission result is
        // denied.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onRequestPermissionsResult(MainActivity.MULTIPLE_PERMISSIONS,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof HomeFragment);
    }

    @Test
    public void aCityAcceptedWhileTheUserIsAwayShowsHomeOnReturn() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        giveFix(18.52, 73.85);
        DeviceGeocoder.addresses.add(address("MG Road, Pune", "Pune", 18.52, 73.85));
        List<Runnable> calls = new ArrayList<>();
        // Background tasks are collected into this list instead of run, so the city check's reply
        // can be delivered at a chosen moment.
        ShadowPausedAsyncTask.overrideExecutor(calls::add);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is paused, has its state saved, and is stopped before the reply arrives.
        // Any fragment change made on arrival therefore happens while it is in the background.
        main.pause().saveInstanceState(new Bundle()).stop();
        calls.get(0).run();   // Verify_City's reply comes in
        // The reply has been handled once it writes the served flag.
        waitFor(() -> GlobalList.LoadPreferences(app(), "city_available").equals("1"));
        main.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof HomeFragment);
    }
}
