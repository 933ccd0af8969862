/*
 * Drives LoginActivity against the SoapServer: a wrong and a right password, the OTP dialog for an
 * unverified account, a verification made while the server is down, the field checks,
 * GlobalList.CheckEditTextError, and forgot and reset password through ResetPasswordActivity. Each
 * case types into the fields, clicks a button, then waits for a toast, a dialog or a started
 * intent. Sign-in state is read back from the preferences GlobalList stores, where an unset key
 * reads as "".
 */
package com.SydaTro.Ondemand.HomeServiceApp.LoginAccunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

public class LoginActivityTest extends Harness {

    /**
     * Builds a new activity on each call, so the fields and errors start empty. The button is
     * either sign-in or forgot-password.
     */
    private LoginActivity login(String user, String password, int button) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(button).performClick();
        return a;
    }

    private static Intent next() {
        // The one-element array lets the lambda keep the intent. Because nextStarted consumes it,
        // the intent could not be fetched a second time.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Job 10: a wrong password is refused; the right one signs in and opens Main. */
    @Test
    public void wrongPasswordRefusedThenValidLoginOpensMain() {
        login("demo@example.com", "wrong12", R.id.btn_sign_in);
        waitFor(() -> "Invalid Userid Or Password".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt must leave the login preference unset.
        assertEquals("", GlobalList.LoadPreferences(app(), "login"));

        LoginActivity a = login("demo@example.com", "demo123", R.id.btn_sign_in);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // The login screen finishes once Main is started.
        assertTrue(a.isFinishing());
        assertEquals("1", GlobalList.LoadPreferences(app(), "login"));
        assertEquals("1", GlobalList.LoadPreferences(app(), "user_id"));
        assertEquals("9876543210", GlobalList.LoadPreferences(app(), "mobile"));
        assertEquals("demo@example.com", GlobalList.LoadPreferences(app(), "emailid"));
    }

    /** Job 10: a customer not yet verified gets the OTP dialog: resend, wrong OTP, right OTP. */
    @Test
    public void unverifiedCustomerVerifiesWithOtp() {
        // This number belongs to an account the server treats as not yet verified. Signing in
        // opens the OTP dialog instead of Main.
        login("9876500000", "demo123", R.id.btn_sign_in);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog otp = ShadowDialog.getLatestDialog();
        assertEquals("", GlobalList.LoadPreferences(app(), "login"));

        // Resend and the wrong OTP each give only a toast; the dialog stays open and the user
        // stays signed out.
        otp.findViewById(R.id.btn_resend).performClick();
        waitFor(() -> "OTP sent".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) otp.findViewById(R.id.et_otp)).setText("0000");
        otp.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) otp.findViewById(R.id.et_otp)).setText(server.sentOtp("9876500000"));
        otp.findViewById(R.id.btn_verify).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(otp.isShowing());
        assertEquals("1", GlobalList.LoadPreferences(app(), "login"));
        // The user id stored is the one the server returns for this account, not the one from the
        // first test.
        assertEquals("2", GlobalList.LoadPreferences(app(), "user_id"));
    }

    /** A verification call that fails (server down) leaves the OTP dialog open, signed out. */
    @Test
    public void failedVerificationKeepsTheOtpDialog() {
        login("9876500000", "demo123", R.id.btn_sign_in);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog otp = ShadowDialog.getLatestDialog();
        // Stopping the server after the dialog appears makes the verify call itself fail.
        server.stop();
        ((TextView) otp.findViewById(R.id.et_otp)).setText("1234");
        otp.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(otp.isShowing());
        assertEquals("", GlobalList.LoadPreferences(app(), "login"));
    }

    /** isValid: empty, short phone, bad email; short password. Nothing is sent. */
    @Test
    public void isValidRefusesBadUserNameOrShortPassword() {
        // A blank name, five digits, and an email with no dot after the @ must each give the same
        // error. The user name is passed as the assert message, so a failure shows which input
        // broke.
        for (String user : new String[]{"", "98765", "demo@example"}) {
            LoginActivity a = login(user, "demo123", R.id.btn_sign_in);
            assertEquals(user, "Enter valid email or mobile no",
                    ((EditText) a.findViewById(R.id.et_user_name)).getError().toString());
        }
        LoginActivity a = login("9876543210", "abc12", R.id.btn_sign_in);
        // A valid number passes the name check. Only the five-character password is refused, and
        // that refusal comes by toast rather than as a field error.
        assertNull(((EditText) a.findViewById(R.id.et_user_name)).getError());
        assertEquals("Password length should be minimum 6", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isValid());
    }

    /** CheckEditTextError stops at the first blank field, clearing the errors before it. */
    @Test
    public void checkEditTextErrorMarksFirstBlankField() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first field has text and a stale error, the second has only spaces, and the third is
        // empty. The spaces count as blank.
        EditText[] et = {new EditText(a), new EditText(a), new EditText(a)};
        et[0].setText("x");
        et[0].setError("old");
        et[1].setText("   ");
        assertFalse(GlobalList.CheckEditTextError(et));
        // The stale error before the blank field is cleared. The blank field is marked, and the
        // third keeps no error because the check stops at the first blank field.
        assertNull(et[0].getError());
        assertEquals("Required", et[1].getError().toString());
        assertNull(et[2].getError());
        et[1].setText("y");
        et[2].setText("z");
        // With all three fields filled, the result is true and the earlier Required mark is
        // cleared.
        assertTrue(GlobalList.CheckEditTextError(et));
        assertNull(et[1].getError());
        // An empty array passes trivially.
        assertTrue(GlobalList.CheckEditTextError(new EditText[0]));
    }

    /** Job 11: forgot password (blank, unknown number), reset with the OTP, resend, new password works. */
    @Test
    public void forgotAndResetPassword() {
        // Forgot-password with a blank user name is refused locally with the Required error.
        LoginActivity a = login("", "", R.id.btn_forgot_password);
        assertEquals("Required", ((EditText) a.findViewById(R.id.et_user_name)).getError().toString());
        // An unregistered number reaches the server and is refused with a toast.
        login("9000000000", "", R.id.btn_forgot_password);
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));

        login("9876543210", "", R.id.btn_forgot_password);
        Intent reset = next();
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("9876543210", reset.getStringExtra("mobile"));
        // The reset screen gets only the number. The test reads the code from the server.
        assertNull("the OTP reaches the phone by SMS alone", reset.getStringExtra("otp"));

        ResetPasswordActivity r = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        r.findViewById(R.id.btn_resend).performClick();
        waitFor(() -> "OTP sent".equals(ShadowToast.getTextOfLatestToast()));
        EditText otp = r.findViewById(R.id.et_otp);
        ((EditText) r.findViewById(R.id.et_new_password)).setText("newpass1");
        ((EditText) r.findViewById(R.id.et_verify_new_password)).setText("newpass2");
        // The update is refused synchronously while the OTP field is empty, before any call, so no
        // wait is needed.
        r.findViewById(R.id.btn_update).performClick();
        assertEquals("Invalid OTP", otp.getError().toString());
        otp.setText(server.sentOtp("9876543210"));
        r.findViewById(R.id.btn_update).performClick();
        // The right code with two different passwords is still refused locally, by toast.
        assertEquals("Password did not match", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.et_verify_new_password)).setText("newpass1");
        // Matching passwords with a wrong code pass the local checks. This time the server
        // refuses, so the screen stays open.
        otp.setText("0000");
        r.findViewById(R.id.btn_update).performClick();
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the server refuses a wrong OTP", r.isFinishing());
        otp.setText(server.sentOtp("9876543210"));
        r.findViewById(R.id.btn_update).performClick();
        // Only the right code with matching passwords ends the reset screen.
        waitFor(r::isFinishing);
        assertEquals("Password is successfully reset", ShadowToast.getTextOfLatestToast());

        // The new password now signs in.
        login("9876543210", "newpass1", R.id.btn_sign_in);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
