/*
 * Walks the Account tab of MainActivity after sign-in. It checks the shown profile details and app
 * version, each row's started intent and stored preferences, the chat and SMS rows, the orders
 * shortcut, and sign-out. click performs the click, flushes the main looper and returns the next
 * started intent, so each assertion reads the intent produced by the click just made. The main
 * field holds the one activity the whole test drives.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.activities.DynamicWebActivity;
import com.SydaTro.Ondemand.HomeServiceApp.activities.HelpActivity;
import com.SydaTro.Ondemand.HomeServiceApp.activities.MainActivity;
import com.SydaTro.Ondemand.HomeServiceApp.activities.NotificationActivity;
import com.SydaTro.Ondemand.HomeServiceApp.activities.ProfileActivity;
import com.SydaTro.Ondemand.HomeServiceApp.activities.Showing_AddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountFragmentTest extends Harness {

    private MainActivity main;

    private Intent click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    /**
     * getComponent is dereferenced directly, so this helper is used only where an activity class
     * is expected.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Job 18: the Account tab's details and each row, then sign out. */
    @Test
    public void accountTabRows() throws Exception {
        signIn();
        GlobalList.SavePreferences(app(), "city_available", "1");
        // Registers an activity for the chat package that accepts https VIEW intents, so the chat
        // row's intent resolves to a handler in the package manager.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter chat = new IntentFilter(Intent.ACTION_VIEW);
        chat.addCategory(Intent.CATEGORY_DEFAULT);
        chat.addDataScheme("https");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(whatsapp, chat);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.navigation_accounts);
        String shown = texts(main);
        assertTrue(shown, shown.contains("9876543210\ndemo@example.com\n"));
        // The expected version comes from the installed package info, so the check follows
        // whatever version name the build sets.
        assertTrue(shown, shown.contains("V " + app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName));

        Intent profile = click(R.id.ac_my_profile);
        assertEquals(ProfileActivity.class.getName(), started(profile));
        assertTrue(texts(Robolectric.buildActivity(ProfileActivity.class, profile).setup().get()).contains("Mobile | 9876543210"));
        assertEquals(Showing_AddressActivity.class.getName(), started(click(R.id.ac_manage_address)));
        // The manage address row also sets the update-mode flag that Showing_AddressActivityTest
        // relies on.
        assertEquals("1", GlobalList.LoadPreferences(app(), "only_update"));
        assertEquals(HelpActivity.class.getName(), started(click(R.id.ac_help)));
        assertEquals(NotificationActivity.class.getName(), started(click(R.id.ac_notification)));
        // The refer-and-earn row starts the web screen titled Return And Refund and stores the
        // page key in "help_cooman_url".
        Intent refund = click(R.id.ac_refer_and_earn);
        assertEquals(DynamicWebActivity.class.getName(), started(refund));
        assertEquals("Return And Refund", refund.getStringExtra("title"));
        assertEquals("Return_And_Refund", GlobalList.LoadPreferences(app(), "help_cooman_url"));

        Intent chatIntent = click(R.id.ac_whatsapp);
        assertEquals("com.whatsapp", chatIntent.getPackage());
        // The chat intent is aimed at the chat package and carries the number and an empty,
        // encoded message in its URL.
        assertEquals("https://api.whatsapp.com/send?phone=915550100002&text=+", chatIntent.getDataString());
        Intent sms = click(R.id.ac_message);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:18001234567", sms.getDataString());

        // My orders starts no activity. It switches the bottom navigation to orders and shows the
        // booking fragment.
        click(R.id.ac_my_orders);
        assertEquals(R.id.navigation_orders, main.navigation.getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof BookingFragment);

        click(R.id.navigation_accounts);
        // Sign-out starts MainActivity again, finishes the current instance and clears the login
        // preference.
        assertEquals(MainActivity.class.getName(), started(click(R.id.btn_sign_out)));
        assertTrue(main.isFinishing());
        assertEquals("", GlobalList.LoadPreferences(app(), "login"));
    }
}
