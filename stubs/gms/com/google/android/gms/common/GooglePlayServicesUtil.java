// Stand-in for Google Play services' GooglePlayServicesUtil (Play services is a host program
// Robolectric doesn't have): the stand-in services are part of the app, so they are always there
// and there is never an error to repair.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static String getErrorString(int errorCode) {
        return errorCode == ConnectionResult.SUCCESS ? "SUCCESS" : "UNKNOWN_ERROR_CODE(" + errorCode + ")";
    }

    /** No error of the stand-in can be fixed by the user. */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    /** Null: there is no dialog for an error the user cannot fix. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
