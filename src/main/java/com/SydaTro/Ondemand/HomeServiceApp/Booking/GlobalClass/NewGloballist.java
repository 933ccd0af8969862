/*
 * Static helpers for the booking screens: message strings, showing and hiding a ProgressDialog,
 * starting the place picker, and a custom error dialog. OpenMap starts the picker with request
 * code 109, so its result reaches the Activity's onActivityResult under that code. If Play
 * Services can't be used, OpenMap dismisses the given progress dialog and reports the problem
 * through SetError, which goes on to SetErroralert. setProgress, dismisprogress and SetErroralert
 * catch every Throwable, so their failures never reach the caller.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.ui.PlacePicker;

public class NewGloballist {
    private static String Title = "Product List";
    public static String NoInternet="No Internet Connection";
    public static String DataLoading="Please wait still item is loading.";
    public static String Notresponding="Server Not Responding";
    public static CharSequence Title1 = "Please Wait";
    public static CharSequence desc1 = "Loading...";
    /**
     * The progress argument is replaced by a newly shown dialog, so callers must keep the returned
     * value; if showing throws, the argument comes back unchanged. With state true the dialog
     * keeps ProgressDialog.show's non-cancelable setting; with false the user can cancel it.
     */
    public static ProgressDialog setProgress(ProgressDialog progress,Context context,boolean state){
        try {
            progress = ProgressDialog.show(context, Title1, desc1, true);
            progress.show();
            if (!state) {
                progress.setCancelable(true);
            }
        }catch (Throwable t){}
        return progress;
    }
    /**
     * A null or already hidden dialog is accepted: the null case throws inside the try and is
     * ignored.
     */
    public static void dismisprogress(ProgressDialog progress)
    {
        try {
            if (progress.isShowing()) {
                progress.dismiss();
                progress.setCancelable(true);
            }
        }catch (Throwable t){}
    }
    /**
     * context must be an Activity, because the picker intent is built from it and started for a
     * result on it.
     */
    public static void OpenMap(Context context,ProgressDialog progress){
        try {
            PlacePicker.IntentBuilder intentBuilder = new PlacePicker.IntentBuilder();
            Intent intent = intentBuilder.build((Activity) context);
            ((Activity) context).startActivityForResult(intent, 109);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            dismisprogress(progress);
            SetError(context,"Google Play Services is not available.");
        }
    }
    /**
     * Shows message in the error dialog, which its Submit button closes.
     */
    public static  void  SetError(final Context context, String message){
        NewGloballist.SetErroralert(context, "Error Box",message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }
    /**
     * Builds a dialog without a title from the erroralert layout: erroricon gets the icon font,
     * reason shows message and Submit dismisses the dialog. If any step throws, such as a missing
     * view or a window that can't be shown, no dialog appears.
     */
    public static void SetErroralert(Context context, String title, String message, final DialogInterface.OnClickListener listener) {
        try {
            final Dialog alert = new Dialog(context);
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.setContentView(R.layout.erroralert);
            TextView iconerror=alert.findViewById(R.id.erroricon);
            iconerror.setTypeface(FontManager.getTypeface(context));
            TextView reason = alert.findViewById(R.id.reason);
            reason.setText(message);
            Button Submit = alert.findViewById(R.id.Submit);
            Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            alert.show();
        }catch (Throwable t){}
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; for any other result it logs the error
     * string and returns false. c must be an Activity, because it is cast when the result is
     * user-recoverable.
     */
    public static boolean checkGooglePlayServicesAvailable(Context c) {
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(c);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        } else {
            Log.e("xcjhbsdj", "Google Play Services not available: "
                    + GooglePlayServicesUtil.getErrorString(result));

            if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
                Dialog d = GooglePlayServicesUtil.getErrorDialog(result, (Activity) c, 1);
                if (d != null) {
                }
            }
            return false;
        }
    }

}
