/*
 * Runs the splash screen through its location check and follows where it sends the user. runSplash
 * grants all three permissions, sets a device fix, queues a geocoder address naming the given
 * city, waits for the next started activity, and requires the splash to be finishing. Served and
 * unserved cities both lead to MainActivity, but they leave different values in "city_available"
 * and in the "check_city_" preferences file that MainActivityTest uses to put MainActivity into
 * the unserved state.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends Harness {

    private Intent runSplash(String city) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        giveFix(18.52, 73.85);
        // The queued address is at the same point as the fix, so the geocoded city name alone
        // decides whether the city is served.
        DeviceGeocoder.addresses.add(address("MG Road, " + city, city, 18.52, 73.85));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        final Intent[] next = new Intent[1];
        // The one-element array lets the polling lambda keep the intent it found.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertTrue(splash.get().isFinishing());
        return next[0];
    }

    @Test
    public void servedCityOpensMainWithItsCityStored() {
        Intent next = runSplash("Pune");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", GlobalList.LoadPreferences(app(), "city_available"));
        assertEquals("Pune", GlobalList.LoadPreferences(app(), "map_city"));
        assertEquals("yes", app().getSharedPreferences("check_city_", 0).getString("IS_city_available", ""));
    }

    @Test
    public void unservedCityOpensMainMarkedNotServed() {
        Intent next = runSplash("Mumbai");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // For an unserved city, the served flag reads back empty rather than "1", and the separate
        // file holds "no".
        assertEquals("", GlobalList.LoadPreferences(app(), "city_available"));
        assertEquals("no", app().getSharedPreferences("check_city_", 0).getString("IS_city_available", ""));
    }

    @Test
    public void withLocationButNoPhonePermissionOrFixMainStillOpens() {
        // Location is granted, but the phone permission is not, and no fix is given.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Two seconds of main-looper time pass before the permission answer is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        splash.get().onRequestPermissionsResult(SplashActivity.MULTIPLE_PERMISSIONS,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        final Intent[] next = new Intent[1];
        // The condition skips intents without a component, so the wait ends only on one that names
        // an activity.
        waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null);   // past the permission request
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
