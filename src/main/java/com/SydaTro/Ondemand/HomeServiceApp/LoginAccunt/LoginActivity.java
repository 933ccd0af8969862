/*
 * Signs a customer in against a SOAP service and routes them onward. The sign-in button runs
 * isValid and then loginUser, whose handler parses the JSON reply into the user field. A verified
 * mobile saves the session to preferences and opens MainActivity; otherwise the OTP dialog opens,
 * and its buttons call resendOtp and verifyOTP, which both read the mobile number from that user
 * field. The forgot-password button sends the typed name as a mobile number and, on success, opens
 * ResetPasswordActivity. Each request is built as a SoapObject, run by a SOAPTask and answered on
 * a Handler that compares the reply string.
 */
package com.SydaTro.Ondemand.HomeServiceApp.LoginAccunt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.PasswordDegine.PasswordView;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.activities.MainActivity;
import com.SydaTro.Ondemand.HomeServiceApp.models.User;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private TextInputEditText etUserName;
    private PasswordView etPassword;
    private Button btnForgotPassword;
    private Button btnSignIn;
    private Button btnGoToSignUp;

    /**
     * Set only by the sign-in reply handler, and the OTP dialog opens only after that assignment,
     * so resendOtp and verifyOTP, which read its mobile number, run after it is filled.
     */
    private User user;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home arrow closes this screen; the item still goes on to the superclass,
        // whose return value is passed back.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_login);
        // getSupportActionBar is dereferenced directly, so the screen's theme has to provide an
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        etUserName = findViewById(R.id.et_user_name);
        etPassword = findViewById(R.id.et_password);
        btnSignIn = findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed check leaves field errors or a toast on screen and sends no request.
                if (isValid() == true)
                    loginUser();
            }
        });

        btnForgotPassword = findViewById(R.id.btn_forgot_password);
        btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgotPassword();
            }
        });

        btnGoToSignUp = findViewById(R.id.btn_go_to_signup);
        btnGoToSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
                // Tells SignupActivity it was reached from sign-in; finishing here keeps this
                // screen off the back stack.
                intent.putExtra("is_from_sign_in", true);
                startActivity(intent);
                finish();
            }
        });
        // The label is built at runtime from the app_name string resource.
        btnGoToSignUp.setText("New to " + getResources().getString(R.string.app_name) + " ? SIGNUP");
    }

    private void forgotPassword() {
        // Goes ahead only when GlobalList.CheckEditTextError returns true for the user-name field;
        // otherwise no request is sent.
        if ( GlobalList.CheckEditTextError(new EditText[]{etUserName})) {

            SoapObject Request = new SoapObject("http://tempuri.org/", "forgot_password_mobileno");
            SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(Request);

            PropertyInfo pi0 = new PropertyInfo();
            pi0.setNamespace("http://tempuri.org/");
            pi0.setType(String.class);
            // The user-name field is sent as the mobile number, so this path works from a typed
            // phone number rather than an email.
            pi0.setName("mobileno");
            pi0.setValue((etUserName.getText().toString()));


            Request.addProperty(pi0);


            HttpTransportSE transport = SOAPTask.getHttpTransportSE();

            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // String.valueOf turns a null reply object into the text null, which is why
                    // the check below compares against that string as well as 0.
                    String response = String.valueOf(msg.obj);
                    Log.e(TAG, "Response:Password");
                    // The OTP goes to the phone by SMS; the server checks it when the password is changed.
                    if(!response.equals("0") && !response.equals("null")) {
                        Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                        // The typed number is handed on so the reset screen can resend the OTP and
                        // change the password for that same number.
                        intent.putExtra("mobile", etUserName.getText().toString());
                        startActivity(intent);
                    } else {
                        Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            // The action given to SOAPTask is the namespace followed by the method name, matching
            // the SoapObject above.
            SOAPTask task = new SOAPTask(transport, envelope, "http://tempuri.org/" + "forgot_password_mobileno", handler);
            task.execute();
        }



    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void loginUser() {
        SoapObject Request = new SoapObject("http://tempuri.org/", "Customer_Authentication");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(Request);

        PropertyInfo pi0 = new PropertyInfo();
        pi0.setNamespace("http://tempuri.org/");
        pi0.setType(String.class);
        // The same field is sent as emailid whether it holds an email or a phone number, since
        // isValid accepts either form.
        pi0.setName("emailid");
        Log.e("email", etUserName.getText().toString());
        pi0.setValue(etUserName.getText().toString());

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace("http://tempuri.org/");
        pi1.setType(String.class);
        pi1.setName("password");
        pi1.setValue(etPassword.getText().toString());

        Request.addProperty(pi0);
        Request.addProperty(pi1);

        HttpTransportSE transport = SOAPTask.getHttpTransportSE();

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String response = String.valueOf(msg.obj);
                Log.d(TAG, "Response: " + response);
                // The exact text Invalid Userid Or Password and the null text are handled in the
                // branches below; any other reply is treated as a JSON user.
                if (!response.equals("Invalid Userid Or Password") && !response.equals("null")) {
                    try {
                        Gson gson = new Gson();
                        // Kept in the field so the OTP dialog's resend and verify calls can read
                        // the mobile number later.
                        user = gson.fromJson(response, User.class);
                        // Only the exact string True counts as verified; any other value,
                        // including null, opens the OTP dialog instead of signing in.
                        if ("True".equals(user.getMobileVerified())) {
                            // Stores the session under fixed keys (login flag 1, customer id,
                            // mobile, email, registration date, status); verifyOTP writes the same
                            // keys, so a change to one list has to be made in both.
                            GlobalList.SavePreferences(getApplicationContext(), "login", "1");
                            GlobalList.SavePreferences(getApplicationContext(), "user_id", user.getCustomerId());
                            GlobalList.SavePreferences(getApplicationContext(), "mobile", user.getMobile());
                            GlobalList.SavePreferences(getApplicationContext(), "emailid", user.getEmailId());
                            GlobalList.SavePreferences(getApplicationContext(), "regdate1", user.getRegistrationDate());
                            GlobalList.SavePreferences(getApplicationContext(), "mystatus", user.getStatus());
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            // After starting MainActivity, finish removes this screen so going
                            // back from MainActivity does not return to sign-in.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            openVerificationDialog();
                        }
                    }catch (Throwable t){
                        Toast.makeText(LoginActivity.this, ""+response, Toast.LENGTH_SHORT).show();
                    }
                } else if(response.equals("Invalid Userid Or Password")) {
                    Toast.makeText(LoginActivity.this, "Invalid Userid Or Password", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "Something went wrong, Try again.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        SOAPTask task = new SOAPTask(transport, envelope, "http://tempuri.org/" + "Customer_Authentication" , handler);
        task.execute();
    }

    public boolean isValid() {
        // A null Editable is read as an empty string, so the checks below never see null.
        String name = etUserName.getText() != null ? etUserName.getText().toString() : "";
        String password = etPassword.getText() != null ? etPassword.getText().toString() : "";

        boolean bValid = true;
        if (!name.isEmpty()) {
            // A phone-shaped value must be at least 10 characters long, counting every character;
            // a 9-digit number like 123456789 fails, while 98765 43210 (11 characters) passes.
            if (Patterns.PHONE.matcher(name).matches()) {
                if(name.length() < 10 ) {
                    bValid = false;
                    etUserName.setError("Enter valid email or mobile no");
                }
            } else if (!Patterns.EMAIL_ADDRESS.matcher(name).matches()) {
                bValid = false;
                etUserName.setError("Enter valid email or mobile no");
            } else {
                // Clears an earlier error when the value is a valid email address.
                etUserName.setError(null);
            }
        } else {
            bValid = false;
            etUserName.setError("Enter valid email or mobile no");
        }

        // Runs even when the name check failed, so both problems are reported together; for
        // example abc12, at 5 characters, fails here.
        if (password.isEmpty() || password.length() < 6) {
            bValid = false;
            Toast.makeText(this, "Password length should be minimum 6", Toast.LENGTH_SHORT).show();
        }

        return bValid;
    }

    /**
     * Clears the user-name error, then returns true when GlobalList.CheckEditTextError passes for
     * that field, and otherwise returns the argument as given.
     */
    public boolean isValid(Boolean bValid) {

        if(etUserName.getText() != null) {
            String etr = etUserName.getText().toString();
        }

        etUserName.setError(null);
        if ( GlobalList.CheckEditTextError(new EditText[]{etUserName})) {
            bValid = true;
        }

        return bValid;
    }

    private void openVerificationDialog() {
        // The OTP layout is inflated with no parent because AlertDialog.Builder.setView attaches
        // it to the dialog.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_otp, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // The dialog instance is captured so verifyOTP can dismiss it after a successful check.
        final AlertDialog dialog = builder.create();

        final TextInputEditText etOtp = view.findViewById(R.id.et_otp);
        Button btnResend = view.findViewById(R.id.btn_resend);
        Button btnVerify = view.findViewById(R.id.btn_verify);
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOtp();
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String otp = etOtp.getText() != null ? etOtp.getText().toString() : "";
                // An empty OTP only shows a field error; no request is sent.
                if(otp.isEmpty()) {
                    etOtp.setError("Enter OTP");
                } else {
                    etOtp.setError(null);
                    verifyOTP(otp, dialog);
                }
            }
        });
        dialog.show();
    }

    private void resendOtp() {
        SoapObject Request = new SoapObject("http://tempuri.org/", "Resend_OTP");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(Request);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace("http://tempuri.org/");
        pi1.setType(String.class);
        pi1.setName("mobileno");
        // Uses the mobile number from the user parsed at sign-in, not the text field.
        pi1.setValue(user.getMobile());

        Request.addProperty(pi1);

        HttpTransportSE transport = SOAPTask.getHttpTransportSE();

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String response = String.valueOf(msg.obj);
                Log.d(TAG, "Response: " + response);
                // A reply of 0, or no reply object at all (the null text), is treated as failure;
                // anything else means the OTP was sent.
                if (!response.equals("0") && !response.equals("null")) {
                    Toast.makeText(LoginActivity.this, "OTP sent", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        };

        SOAPTask task = new SOAPTask(transport, envelope, "http://tempuri.org/" + "Resend_OTP", handler);
        task.execute();
    }

    private void verifyOTP(String otp, final AlertDialog d) {
        SoapObject Request = new SoapObject("http://tempuri.org/", "Verify_MobileNo");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(Request);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace("http://tempuri.org/");
        pi1.setType(String.class);
        pi1.setName("mobileno");
        // The number comes from the signed-in user field, while the OTP comes from the dialog.
        pi1.setValue(user.getMobile());

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace("http://tempuri.org/");
        pi2.setType(String.class);
        pi2.setName("mobileotp");
        pi2.setValue(otp);

        Request.addProperty(pi1);
        Request.addProperty(pi2);

        HttpTransportSE transport = SOAPTask.getHttpTransportSE();

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final String response = String.valueOf(msg.obj);
                Log.d(TAG, "Response: " + response);
                // This local user, parsed from the verification reply, shadows the field and is
                // the one whose values are saved below.
                User user = null;
                try {
                    user = new Gson().fromJson(response, User.class);
                } catch (JsonSyntaxException e) {
                    Log.e(TAG, "Not a user: " + response);
                }
                // A wrong OTP ("0"), a failed call ("null") or a reply that isn't a user is a failure.
                if (!response.equals("0") && user != null) {
                    d.dismiss();
                    GlobalList.SavePreferences(getApplicationContext(), "login", "1");
                    GlobalList.SavePreferences(getApplicationContext(), "user_id", user.getCustomerId());
                    GlobalList.SavePreferences(getApplicationContext(), "mobile", user.getMobile());
                    GlobalList.SavePreferences(getApplicationContext(), "emailid", user.getEmailId());
                    GlobalList.SavePreferences(getApplicationContext(), "regdate1", user.getRegistrationDate());
                    GlobalList.SavePreferences(getApplicationContext(), "mystatus", user.getStatus());
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // CLEAR_TASK, which takes effect only together with NEW_TASK, clears the task
                    // before MainActivity starts, which is why no finish call follows here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        };

        SOAPTask task = new SOAPTask(transport, envelope, "http://tempuri.org/" + "Verify_MobileNo", handler);
        task.execute();
    }
}
