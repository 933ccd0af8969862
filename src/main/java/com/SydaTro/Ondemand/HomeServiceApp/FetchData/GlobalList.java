/*
 * Static helpers shared by the screens: string key-value storage in one private preferences file,
 * required-field checks on EditText arrays, opening the login screen, dialing the configured phone
 * number, and a display count with its getter and setter. All state lives in static fields or
 * preferences, so any screen sees changes another makes.
 */
package com.SydaTro.Ondemand.HomeServiceApp.FetchData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.LoginAccunt.LoginActivity;
import com.SydaTro.Ondemand.HomeServiceApp.R;

public class GlobalList {
    public static final Object WebSetDirectory = "LookChupWebset";
    /**
     * Starts at 3 and changes only through SetTotalShow; being static, the new value lasts for the
     * whole process.
     */
    public static int TotalShow = 3;
    public static String Nointernet = "No Internet Connection";
    public static final String ProgressTitle = "Please wait....";

    public static int getTotalShow() {
        return TotalShow;
    }

    public static String LoadPreferences(Context ctx, String keyString) {
        // Every read and write uses the same "FixoCartData" file in private mode. A missing
        // key reads as "".
        SharedPreferences myP = ctx.getSharedPreferences("FixoCartData", Context.MODE_PRIVATE);
        return myP.getString(keyString, "");
    }

    public static void SavePreferences(Context context, String key, String value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("FixoCartData", Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            // commit writes synchronously; any failure is swallowed, so a lost save is silent and
            // a later LoadPreferences returns the old value or "".
            editor.commit();
        } catch (Throwable e) {

        }
    }
    public static void setLoginAlert(Context con) {
        con.startActivity(new Intent(con, LoginActivity.class));
    }
    public static void SetTotalShow(int show) {
        TotalShow = show;
    }


    /**
     * Fields are checked in order and the loop stops at the first blank one. For [filled, blank,
     * blank], the first has its error cleared, the second shows "Required", the third is
     * untouched, and false is returned. An empty array returns true.
     */
    public static boolean CheckEditTextError(EditText[] et) {

        for (int i = 0; i < et.length; i++) {

            et[i].setError(null);
            if (et[i].getText().toString().trim().equals("")) {
                et[i].setError("Required");

                return false;

            }
        }
        return true;

    }


    public static boolean CheckEditTextErrorWithMsg(Context ctx,
                                                    EditText[] et, String[] msg) {

        for (int i = 0; i < et.length; i++) {

            et[i].setError(null);
            if (et[i].getText().toString().trim().equals("")) {

                et[i].setError("Required");
                // msg is indexed in step with et, so it needs an entry for every field up to the
                // first blank one.
                Toast.makeText(ctx, "Please select " + msg[i], Toast.LENGTH_SHORT).show();
                return false;

            }
        }
        return true;

    }


    public static void CallCustomer(Context con) {
        try {

            String number = con.getResources().getString(R.string.Phonenumber);
            Log.e("error", "" + number);
            String dial = "tel:" + number;

            // ACTION_CALL starts the call directly; any failure, such as the Activity cast or
            // starting the call, is caught and only logged.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(dial));

            ((Activity) con).startActivity(intent);

            Log.e("error", "" + dial);
        } catch (Throwable e) {
            Log.e("error", "" + e);
        }


    }

}
