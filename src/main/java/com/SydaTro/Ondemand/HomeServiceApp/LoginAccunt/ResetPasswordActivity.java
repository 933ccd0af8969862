/*
 * Lets a customer set a new password using the SMS OTP sent by the forgot-password request.
 * onCreate reads the mobile number from the intent extra that LoginActivity supplies. The update
 * button runs isValid and then changePassword, and the resend button repeats the forgot-password
 * request for the same number. Both network methods do nothing when that extra was missing.
 * Requests are SoapObjects run by SOAPTask, each reply arrives on a Handler as a string, and only
 * 1 counts as a successful change, after which the screen finishes back to the one that started
 * it.
 */
package com.SydaTro.Ondemand.HomeServiceApp.LoginAccunt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.PasswordDegine.PasswordView;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ResetPasswordActivity extends AppCompatActivity {

    private static final String TAG = ResetPasswordActivity.class.getSimpleName();

    private TextInputEditText etOtp;
    private PasswordView etNewPassword;
    private PasswordView etVerifyNewPassword;
    private Button btnResend;
    private Button btnUpdate;

    /**
     * Stays null if the extra is absent; resendOtp and changePassword check it before building a
     * request.
     */
    private String mobile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setTitle("Reset your password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // getStringExtra returns null when the caller passed no mobile extra.
        this.mobile = getIntent().getStringExtra("mobile");

        etOtp = findViewById(R.id.et_otp);
        etNewPassword = findViewById(R.id.et_new_password);
        etVerifyNewPassword = findViewById(R.id.et_verify_new_password);
        btnUpdate = findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Invalid input shows a message and sends nothing.
                if(isValid())
                    changePassword();
            }
        });
        btnResend = findViewById(R.id.btn_resend);
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOtp();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private boolean isValid() {
        // A null Editable is read as an empty string, so the checks below never see null.
        final String etOtpValue = etOtp.getText() != null ? etOtp.getText().toString() : "";
        final String etNewPasswordValue = etNewPassword.getText() != null ? etNewPassword.getText().toString() : "";
        String etVerifyNewPasswordValue = etVerifyNewPassword.getText() != null ? etVerifyNewPassword.getText().toString() : "";

        // Clears an earlier OTP error so a corrected value no longer shows it; the password
        // problems are reported with toasts instead of field errors.
        etOtp.setError(null);
        // The server checks the OTP itself (Change_Customer_Password).
        if(etOtpValue.isEmpty()) {
            etOtp.setError("Invalid OTP");
            return false;
        }
        // Checks stop at the first failure, so only one message appears; for example a 5-character
        // password is rejected here before the match check runs.
        if(etNewPasswordValue.isEmpty()  || etNewPasswordValue.length() < 6) {
            Toast.makeText(this, "Password length should be minimum 6", Toast.LENGTH_SHORT).show();
            return false;
        }
        // For example abc123 and abc124 both pass the length check but fail here.
        if(!etVerifyNewPasswordValue.equals(etNewPasswordValue)) {
            Toast.makeText(this, "Password did not match", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void resendOtp() {

        // Without a mobile number the button does nothing and shows no message.
        if(this.mobile != null) {

            // Resending calls the same method the sign-in screen used for the first OTP, for the
            // same number.
            SoapObject Request = new SoapObject("http://tempuri.org/", "forgot_password_mobileno");
            SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(Request);

            PropertyInfo pi1 = new PropertyInfo();
            pi1.setNamespace("http://tempuri.org/");
            pi1.setType(String.class);
            pi1.setName("mobileno");
            pi1.setValue(this.mobile);

            Request.addProperty(pi1);

            HttpTransportSE transport = SOAPTask.getHttpTransportSE();

            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String response = String.valueOf(msg.obj);
                    Log.d(TAG, "Response: OTP");
                    // A reply of 0, or the null text when there is no reply object, means failure.
                    if (!response.equals("0") && !response.equals("null")) {
                        Toast.makeText(ResetPasswordActivity.this, "OTP sent", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ResetPasswordActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            SOAPTask task = new SOAPTask(transport, envelope, "http://tempuri.org/" + "forgot_password_mobileno", handler);
            task.execute();
        }
    }

    private void changePassword() {
        if(this.mobile != null) {

            SoapObject Request = new SoapObject("http://tempuri.org/", "Change_Customer_Password");
            SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(Request);

            PropertyInfo pi1 = new PropertyInfo();
            pi1.setNamespace("http://tempuri.org/");
            pi1.setType(String.class);
            pi1.setName("mobileno");
            pi1.setValue(this.mobile);

            PropertyInfo pi2 = new PropertyInfo();
            pi2.setNamespace("http://tempuri.org/");
            pi2.setType(String.class);
            pi2.setName("mobileotp");
            // Read straight from the fields; isValid has just confirmed the OTP is non-empty and
            // the two passwords match.
            pi2.setValue(etOtp.getText().toString());

            PropertyInfo pi3 = new PropertyInfo();
            pi3.setNamespace("http://tempuri.org/");
            pi3.setType(String.class);
            pi3.setName("newpassword");
            pi3.setValue(etNewPassword.getText().toString());

            PropertyInfo pi4 = new PropertyInfo();
            pi4.setNamespace("http://tempuri.org/");
            pi4.setType(String.class);
            pi4.setName("confirmpass");
            // confirmpass carries the new-password field again; isValid has already required the
            // verify field to equal it, so the value sent is the same.
            pi4.setValue(etNewPassword.getText().toString());

            Request.addProperty(pi1);
            Request.addProperty(pi2);
            Request.addProperty(pi3);
            Request.addProperty(pi4);

            HttpTransportSE transport = SOAPTask.getHttpTransportSE();

            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String response = String.valueOf(msg.obj);
                    Log.e(TAG, "Response: " + response);
                    // Only the exact reply 1 counts as success, and finishing then returns to the
                    // screen that started this one.
                    if(response.equals("1")) {
                        Toast.makeText(ResetPasswordActivity.this, "Password is successfully reset", Toast.LENGTH_SHORT).show();
                        ResetPasswordActivity.this.finish();
                    } else {
                        Toast.makeText(ResetPasswordActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            SOAPTask task = new SOAPTask(transport, envelope, "http://tempuri.org/" + "Change_Customer_Password", handler);
            task.execute();
        }
    }
}
