package com.SydaTro.Ondemand.HomeServiceApp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.SydaTro.Ondemand.HomeServiceApp.activities.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start (README): runs the launcher, SplashActivity, against the running server stand-in
 * (-Dsoap.url), playing the device's part: it grants the location and phone permissions and gives a
 * GPS fix and the geocoder's address for it (-Drun.lat, run.lng, run.city, run.address). Then the
 * app runs its own course; each screen reached is printed with the text on it. Not a test: surefire's
 * default run doesn't pick it up, and it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Harness.DeviceGeocoder.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        double lat = Double.parseDouble(System.getProperty("run.lat", "18.5204"));
        double lng = Double.parseDouble(System.getProperty("run.lng", "73.8567"));
        String city = System.getProperty("run.city", "Pune");
        Harness.DeviceGeocoder.addresses.add(Harness.address(
                System.getProperty("run.address", "MG Road, Camp, " + city), city, lat, lng));
        shadowOf(Harness.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        Harness.giveFix(lat, lng);

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int shown = 0; screen != null && shown < 5; shown++) {
            Intent next = null;
            for (int step = 0; step < 60 && next == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                next = shadowOf(screen).getNextStartedActivity();
            }
            System.out.println("== Screen: " + screen.getClass().getSimpleName() + " ==\n" + Harness.texts(screen));
            screen = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
