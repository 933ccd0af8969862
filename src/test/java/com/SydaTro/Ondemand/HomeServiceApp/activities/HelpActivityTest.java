/*
 * Checks the help screen's navigation. The contact row leads to a screen whose phone field starts
 * a call, and each help row starts a web screen whose title and loaded HTML must match that row.
 * Started intents are taken in click order from nextStarted and passed into freshly built
 * activities, so each screen starts with the extras its caller gave it.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class HelpActivityTest extends Harness {

    /** Job 19: contact us calls customer care; each help row loads its page from the server. */
    @Test
    public void contactUsAndEachPage() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.help_contact_us).performClick();
        Intent contact = nextStarted();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        // The contact intent is passed to the new activity so it opens with the same extras the
        // help screen set.
        Robolectric.buildActivity(ContactUsActivity.class, contact).setup().get().findViewById(R.id.tv_phone).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18001234567", call.getDataString());

        // Each row holds a view id, the expected screen title, and the heading the loaded HTML
        // must start with.
        Object[][] pages = {
                {R.id.help_faq_and_terms, "FAQ & Terms", "<h3>Terms and Conditions</h3>"},
                {R.id.help_cancellation, "Cancellation", "<h3>Cancellation</h3>"},
                {R.id.help_return_refund, "Return And Refund", "<h3>Return and Refund</h3>"},
                {R.id.help_discliamer, "Disclaimer", "<h3>Disclaimer</h3>"},
                {R.id.help_privacy_policy, "Privacy Policy", "<h3>Privacy Policy</h3>"},
                {R.id.help_about_us, "About Us", "<h3>About us</h3>"}};
        for (Object[] page : pages) {
            help.findViewById((Integer) page[0]).performClick();
            Intent web = nextStarted();
            DynamicWebActivity a = Robolectric.buildActivity(DynamicWebActivity.class, web).setup().get();
            ShadowWebView shown = shadowOf((WebView) a.findViewById(R.id.web_view));
            // The page body comes from the server and is only recorded once it is loaded into the
            // web view, so the test waits for it before asserting.
            waitFor(() -> shown.getLastLoadDataWithBaseURL() != null);
            assertEquals(page[1], a.getTitle().toString());
            // Only the start of the HTML is compared, so anything may follow the heading. The
            // actual data is used as the failure message.
            assertTrue(shown.getLastLoadDataWithBaseURL().data, shown.getLastLoadDataWithBaseURL().data.startsWith((String) page[2]));
        }
    }
}
