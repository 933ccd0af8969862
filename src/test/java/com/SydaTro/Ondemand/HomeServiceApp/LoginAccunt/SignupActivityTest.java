/*
 * Drives SignupActivity against the SoapServer. A new number registers and gets an OTP dialog,
 * where resend and a wrong code leave the dialog open and the right code signs in and opens Main.
 * Verification with the server down keeps the dialog, the local field checks report all their
 * errors together, and a number the server already knows is refused by toast with no dialog.
 */
package com.SydaTro.Ondemand.HomeServiceApp.LoginAccunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignupActivityTest extends Harness {

    /**
     * Fills in mobile, email and password on a fresh activity, then clicks sign-up.
     */
    private SignupActivity signup(String mobile, String email, String password) {
        SignupActivity a = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.et_email)).setText(email);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.btn_sign_up).performClick();
        return a;
    }

    /** Job 9: register, resend the OTP, a wrong OTP is refused, the right one signs in. */
    @Test
    public void registerVerifyWithOtpAndResend() {
        SignupActivity a = signup("9123456780", "new.user@example.com", "secret7");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog otp = ShadowDialog.getLatestDialog();
        // The server holds an OTP for the number before the dialog is used, so registering alone
        // sends a code.
        assertNotNull(server.sentOtp("9123456780"));

        otp.findViewById(R.id.btn_resend).performClick();
        waitFor(() -> "OTP sent".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) otp.findViewById(R.id.et_otp)).setText("0000");
        otp.findViewById(R.id.btn_verify).performClick();
        // Signup's refusal toast differs from the login screen's, so the exact text here is
        // specific to this screen.
        waitFor(() -> "Something went wrong, Try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(otp.isShowing());

        ((TextView) otp.findViewById(R.id.et_otp)).setText(server.sentOtp("9123456780"));
        otp.findViewById(R.id.btn_verify).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("1", GlobalList.LoadPreferences(app(), "login"));
        // The stored id is the one the server returns for the newly registered account.
        assertEquals("3", GlobalList.LoadPreferences(app(), "user_id"));
        assertEquals("9123456780", GlobalList.LoadPreferences(app(), "mobile"));
    }

    /** A verification call that fails (server down) leaves the OTP dialog open, signed out. */
    @Test
    public void failedVerificationKeepsTheOtpDialog() {
        signup("9123456780", "new.user@example.com", "secret7");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog otp = ShadowDialog.getLatestDialog();
        // The server keeps its recorded OTP after stop, so the code entered is right. Only the
        // call fails.
        server.stop();
        ((TextView) otp.findViewById(R.id.et_otp)).setText(server.sentOtp("9123456780"));
        otp.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> "Something went wrong, Try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(otp.isShowing());
        assertEquals("", GlobalList.LoadPreferences(app(), "login"));
    }

    /** The field checks (all shown at once), then the server's refusal of a registered number. */
    @Test
    public void invalidFieldsAndRegisteredNumberAreRefused() {
        // All three fields are invalid, and both field errors plus the password toast appear from
        // a single click.
        SignupActivity a = signup("98765", "not-an-email", "abc12");
        assertEquals("Invalid mobile no", ((EditText) a.findViewById(R.id.et_mobile)).getError().toString());
        assertEquals("Invalid email id", ((EditText) a.findViewById(R.id.et_email)).getError().toString());
        assertEquals("Password length should be minimum 6", ShadowToast.getTextOfLatestToast());

        // Valid fields pass the local checks, so this refusal comes from the server. No field
        // error is set and no OTP dialog opens.
        a = signup("9876543210", "other@example.com", "secret7");
        waitFor(() -> "Mobile number or email id is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((EditText) a.findViewById(R.id.et_mobile)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
