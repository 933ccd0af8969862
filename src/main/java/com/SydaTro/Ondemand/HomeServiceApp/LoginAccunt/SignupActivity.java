/*
 * Registers a customer by mobile, email and password through a SOAP service, then confirms the
 * mobile number with a one-time code typed into a dialog. A sign-up click runs isValid, and only
 * if it passes does registerUser send Customer_Registration; a status of 1 in the JSON reply opens
 * the code dialog, whose buttons call resendOtp and verifyOTP. Each request is a SoapObject with
 * string properties in the tempuri namespace, handed to SOAPTask with its action URL and answered
 * through a Handler that reads the reply from the message object. All three requests read etMobile
 * at the moment they are sent, so editing that field after registering changes which number gets a
 * code or is verified. A successful verification stores the user's details in preferences and
 * starts MainActivity as a fresh task.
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
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.PasswordDegine.PasswordView;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.activities.MainActivity;
import com.SydaTro.Ondemand.HomeServiceApp.models.User;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SignupActivity extends AppCompatActivity {

    private static final String TAG = SignupActivity.class.getSimpleName();

    private int selectedType = 0;

    private TextInputEditText etMobile;
    private TextInputEditText etEmail;
    private PasswordView etPassword;
    private Button btnSignUp,btnSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_signup);

        etMobile = findViewById(R.id.et_mobile);
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        btnSignUp = findViewById(R.id.btn_sign_up);
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isValid checks all three fields before returning, so every field error shows at
                // once; no request is sent unless all pass.
                if(isValid())
                    registerUser();
            }
        });
        btnSignIn=findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra tells LoginActivity it was opened from this screen, and finish removes
                // sign-up from the back stack so Back does not return here.
                Intent intent=new Intent(SignupActivity.this,LoginActivity.class);
                intent.putExtra("is_from_sign_up",true);
                startActivity(intent);
                finish();
            }
        });



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, but the superclass result is still returned rather
        // than true.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Going up is handled as Back, which finishes this activity before the superclass
        // navigation runs.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }




    private void registerUser() {
        // The namespace and method name here, joined as the SOAP action at the end of this method,
        // must match the service operation.
        SoapObject soapObject = new SoapObject("http://tempuri.org/", "Customer_Registration");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapObject);

        // The property names mobile, emailid and password are the parameter names the operation
        // receives; the later calls name the mobile parameter mobileno instead.
        PropertyInfo piMobile = new PropertyInfo();
        piMobile.setNamespace("http://tempuri.org/");
        piMobile.setType(String.class);
        piMobile.setName("mobile");
        piMobile.setValue(etMobile.getText().toString());


        PropertyInfo piEmailId = new PropertyInfo();
        piEmailId.setNamespace("http://tempuri.org/");
        piEmailId.setType(String.class);
        piEmailId.setName("emailid");
        piEmailId.setValue(etEmail.getText().toString());

        PropertyInfo piPassword = new PropertyInfo();
        piPassword.setNamespace("http://tempuri.org/");
        piPassword.setType(String.class);
        piPassword.setName("password");
        piPassword.setValue(etPassword.getText().toString());



        // Properties are serialized in the order they are added, so this sets the element order in
        // the request.
        soapObject.addProperty(piMobile);
        soapObject.addProperty(piEmailId);
        soapObject.addProperty(piPassword);


        HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();

        // A Handler built with no Looper binds to the calling thread, here the UI thread of the
        // click, so handleMessage may show toasts and dialogs.
        Handler registerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String response = String.valueOf(msg.obj);
                Log.d(TAG, "Response: " + response);

                // String.valueOf turns a null msg.obj into "null": the call failed, and the user is
                // told so without parsing.
                if (!response.equals("null")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply like {"status":1} opens the code dialog; any other status shows
                        // the server's remark, and a reply without status or remark lands in the
                        // JSONException branch.
                        if (jsonObject.getInt("status") == 1) {
                            openVerificationDialog();
                        } else {
                            Toast.makeText(SignupActivity.this, jsonObject.getString("remark"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SignupActivity.this, "Something went wrong, Try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SignupActivity.this, "Something went wrong, Try again.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        SOAPTask soapTask = new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/Customer_Registration", registerHandler);
        // execute returns at once; the outcome arrives later in registerHandler.
        soapTask.execute();
    }


    private boolean isValid() {

        // A null Editable is treated as an empty field, so the checks below never see null.
        String mobileNo = etMobile.getText() != null ? etMobile.getText().toString() : "";
        String emailId = etEmail.getText() != null ? etEmail.getText().toString() : "";
        String password = etPassword.getText() != null ? etPassword.getText().toString() : "";
        boolean isValid = true;

        // The length test counts characters, not digits, so a 9-character number fails it, and a
        // 10-character entry must also match Patterns.PHONE.
        if (mobileNo.isEmpty() || mobileNo.length() < 10 || !Patterns.PHONE.matcher(mobileNo).matches()) {
            etMobile.setError("Invalid mobile no");
            isValid = false;
        } else {
            etMobile.setError(null);
        }

        // The error is cleared on success so an earlier failed attempt's message does not linger.
        if (!emailId.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            etEmail.setError(null);
        } else {
            etEmail.setError("Invalid email id");
            isValid = false;
        }

        // A short password is reported by toast rather than on the field, so there is no field
        // error to clear; 5 characters fail and 6 pass.
        if (password.isEmpty() || password.length() < 6) {
            Toast.makeText(this, "Password length should be minimum 6", Toast.LENGTH_SHORT).show();
            isValid = false;
        }

        return isValid;

    }


    private void openVerificationDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_otp, null, false);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(view);
        // The dialog reference is final so the verify listener can dismiss it on success; on
        // failure it stays open for another try or a resend.
        final AlertDialog dialog = dialogBuilder.create();
        final TextInputEditText etOtp = view.findViewById(R.id.et_otp);
        Button btnResend = view.findViewById(R.id.btn_resend);
        Button btnVerify = view.findViewById(R.id.btn_verify);

        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending leaves the dialog open and sends only the current mobile number.
                resendOtp();

            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is rejected on the spot and no request is made.
                String otp = etOtp.getText() != null ? etOtp.getText().toString() : "";
                if (otp.isEmpty()) {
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
        SoapObject soapObject = new SoapObject("http://tempuri.org/", "Resend_OTP");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapObject);

        PropertyInfo piMobile = new PropertyInfo();
        piMobile.setNamespace("http://tempuri.org/");
        piMobile.setType(String.class);
        // This operation takes the number as mobileno, not as mobile as registration does.
        piMobile.setName("mobileno");
        piMobile.setValue(etMobile.getText().toString());

        soapObject.addProperty(piMobile);


        HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();

        Handler resendOtpHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String response = String.valueOf(msg.obj);
                Log.d(TAG, "Response: " + response);

                // This service replies "0" on failure, and a failed call gives "null". Any other
                // reply is reported as sent.
                if (!response.equals("0") && !response.equals("null")) {
                    Toast.makeText(SignupActivity.this, "OTP sent", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SignupActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        };

        SOAPTask soapTask = new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/Resend_OTP", resendOtpHandler);
        soapTask.execute();

    }

    private void verifyOTP(String otp, final AlertDialog dialog) {
        SoapObject soapObject = new SoapObject("http://tempuri.org/", "Verify_MobileNo");
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soapObject);

        PropertyInfo piMobile = new PropertyInfo();
        piMobile.setNamespace("http://tempuri.org/");
        piMobile.setType(String.class);
        piMobile.setName("mobileno");
        piMobile.setValue(etMobile.getText().toString());

        PropertyInfo piOTP = new PropertyInfo();
        piOTP.setNamespace("http://tempuri.org/");
        piOTP.setType(String.class);
        piOTP.setName("mobileotp");
        // The code is sent exactly as typed, without trimming.
        piOTP.setValue(otp);

        soapObject.addProperty(piMobile);
        soapObject.addProperty(piOTP);


        HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();

        Handler verifyOtpHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String response = String.valueOf(msg.obj);
                Log.e(TAG, "Response: " + response);

                // Any reply but "0" is parsed as User JSON; a failed call ("null") or a reply that
                // isn't a user counts as failure too.
                User user = null;
                try {
                    // Gson returns null for the text "null", which is how a failed call ends up
                    // with a null user here.
                    user = new Gson().fromJson(response, User.class);
                } catch (JsonSyntaxException e) {
                    Log.e(TAG, "Not a user: " + response);
                }
                if (!response.equals("0") && user != null) {
                    dialog.dismiss();
                    // These values are written before MainActivity starts, so it can read the
                    // login flag and the user fields from preferences.
                    GlobalList.SavePreferences(getApplicationContext(), "login", "1");
                    GlobalList.SavePreferences(getApplicationContext(), "user_id", user.getCustomerId());
                    GlobalList.SavePreferences(getApplicationContext(), "mobile", user.getMobile());
                    GlobalList.SavePreferences(getApplicationContext(), "emailid", user.getEmailId());
                    GlobalList.SavePreferences(getApplicationContext(), "regdate1", user.getRegistrationDate());
                    GlobalList.SavePreferences(getApplicationContext(), "mystatus", user.getStatus());
                    Intent intent = new Intent(SignupActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK drops this screen and anything beneath it from the
                    // back stack, so Back from MainActivity leaves the app rather than returning
                    // to sign-up.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(SignupActivity.this, "Something went wrong, Try again.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The reply reaches verifyOtpHandler on the UI thread, where success closes the dialog and
        // leaves this activity.
        SOAPTask soapTask = new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/Verify_MobileNo", verifyOtpHandler);
        soapTask.execute();
    }
}
