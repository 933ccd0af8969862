/*
 * Gives the Robolectric job tests a shared base. Before each test a SoapServer is started and its
 * URL is put in the soap.url system property, and after each test the server is stopped. A test
 * drives an activity, then calls waitFor, which steps the main looper until a condition on the UI
 * or the preferences holds, because SOAP replies come back on another thread. The helpers read the
 * visible texts of a view tree, make a SOAP call built the way SOAPTask builds one, seed the
 * sign-in preferences, set a GPS fix, and build the Address values that the DeviceGeocoder shadow
 * returns for every lookup.
 */
package com.SydaTro.Ondemand.HomeServiceApp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubserver.SoapServer;

/**
 * Shared set-up of the job tests: a fresh server stand-in for each test (soap.url points the app at
 * it), the device's geocoder, and waiting on the main looper until a SOAP reply is handled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Harness.DeviceGeocoder.class)
public abstract class Harness {
    /**
     * Starts at 0 and after each start holds the port the server reports, which the next test
     * passes back to SoapServer.start.
     */
    static int port;
    /**
     * Static so the static helpers and the subclasses' tests can reach it (for example sentOtp or
     * stop). It is replaced at the start of every test.
     */
    protected static SoapServer server;

    @Before
    public void startServer() throws Exception {
        server = SoapServer.start(port);
        // The property is set only after start, because the URL is known only once the server
        // runs.
        port = server.port();
        System.setProperty("soap.url", server.url());
        // The address list is static and outlives a test. Without this clear, one test's addresses
        // would answer the next test's geocoder lookups.
        DeviceGeocoder.addresses.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock 100 ms a step, until the condition holds (SOAP replies arrive
     * from a worker thread).
     */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time, 15 s, separate from the looper clock that idleFor
        // advances.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Moves the looper clock forward 100 ms and runs every task that falls due, delayed
            // posts included. The condition is checked only after each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            // The short real sleep leaves time for the worker thread to post its reply before the
            // next step.
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
        fail("timed out waiting on the app");
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The texts of the shown TextViews (buttons and fields included), joined by new lines. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        // The activity title comes first, on its own line, followed by the texts under the content
        // view.
        return activity.getTitle() + "\n" + texts(activity.findViewById(android.R.id.content));
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is GONE or INVISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts add nothing, so no blank lines appear. For example, TextViews showing "A",
        // "" and "B" give "A\nB\n".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Calls the server as the app does; gives its reply. */
    public static String call(String method, String... params) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", method);
        // The params are taken as name/value pairs. For example, call("M", "a", "1", "b", "2")
        // adds a=1 and then b=2.
        for (int i = 0; i < params.length; i += 2) {
            PropertyInfo p = new PropertyInfo();
            p.setNamespace("http://tempuri.org/");
            p.setName(params[i]);
            p.setValue(params[i + 1]);
            request.addProperty(p);
        }
        // Uses SOAPTask's own envelope and transport, so the request has the same form and goes to
        // the same soap.url as the app's own calls.
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);
        SOAPTask.getHttpTransportSE().call("http://tempuri.org/" + method, envelope);
        // String.valueOf turns a null response into "null" rather than throwing.
        return String.valueOf(envelope.getResponse());
    }

    /** The demo customer of the seed data, signed in as LoginActivity leaves it. */
    public static void signIn() {
        // Sets the same four preferences that LoginActivityTest checks after a successful sign-in.
        GlobalList.SavePreferences(app(), "login", "1");
        GlobalList.SavePreferences(app(), "user_id", "1");
        GlobalList.SavePreferences(app(), "mobile", "9876543210");
        GlobalList.SavePreferences(app(), "emailid", "demo@example.com");
    }

    public static Intent nextStarted() {
        // Robolectric removes the intent from the started queue, so each call gives the next one,
        // or null once the queue is empty.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The device's last known GPS fix. */
    public static void giveFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    public static Address address(String line, String city, double lat, double lng) {
        // The city is used as both locality and feature name, so code that reads either field gets
        // the city.
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, line);
        address.setLocality(city);
        address.setFeatureName(city);
        address.setCountryName("India");
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    /** The phone's geocoder: answers every lookup, by place or by name, from the addresses given. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Read by every geocoder the shadow stands behind; startServer clears it before each test.
         */
        public static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and returns the first maxResults entries as a copy. For
            // example, with 3 addresses and maxResults 1 it returns only the first.
            return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address a : addresses)
                if (a.getAddressLine(0).toLowerCase().contains(name.toLowerCase()) && found.size() < maxResults)
                    found.add(a);
            return found;
        }
    }
}
