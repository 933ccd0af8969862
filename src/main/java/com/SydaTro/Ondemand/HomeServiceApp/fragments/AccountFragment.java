/*
 * Builds the account screen: a menu of rows, the app version, and the stored mobile number and
 * email. Every registered tap goes through one onClick switch, which opens a screen, fires a
 * messaging intent or signs the user out. onAttach has to run before any click, because the orders
 * row drives the host's bottom navigation through the cast MainActivity reference. The address row
 * and sign-out read or reset the "login" string preference through GlobalList. The chat helpers
 * pin their intents to one fixed package, then launch them, show a toast or log the failure.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.FontManager;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.activities.DynamicWebActivity;
import com.SydaTro.Ondemand.HomeServiceApp.activities.HelpActivity;
import com.SydaTro.Ondemand.HomeServiceApp.activities.MainActivity;
import com.SydaTro.Ondemand.HomeServiceApp.activities.NotificationActivity;
import com.SydaTro.Ondemand.HomeServiceApp.activities.ProfileActivity;
import com.SydaTro.Ondemand.HomeServiceApp.activities.Showing_AddressActivity;

import java.net.URLEncoder;

public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach by casting the host context, so attaching to any other activity throws
     * ClassCastException; onClick uses it for the orders row.
     */
    private MainActivity mainActivity;
    /**
     * Bundle key shared by newInstance and onCreate; both must use the same string for the value
     * to round-trip.
     */
    private static final String ARG_PARAM = "param";
    private LinearLayout llMyProfile, llNotifications, llMyOrders, llManageAddress, llReferAndEarn, llHelp;
    LinearLayout ac_whatsapp,ac_message;
    /**
     * Copied from the arguments in onCreate; stays null when the fragment was built without them.
     */
    private String mParam;
    Button  btn_sign_out;
    TextView email_txt, mobile_txt,msg_id,whatsapp;
    TextView version;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    public AccountFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps param in the arguments Bundle, which the framework restores when it re-creates the
     * fragment, unlike constructor arguments.
     */
    public static AccountFragment newInstance(String param) {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the empty constructor was used directly instead of newInstance.
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, container only supplies layout params and the framework adds
        // the returned view itself.
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        llMyProfile = view.findViewById(R.id.ac_my_profile);
        // Each clickable row registers this fragment, so every tap lands in onClick and is
        // dispatched by view id.
        llMyProfile.setOnClickListener(this);
        ac_whatsapp = view.findViewById(R.id.ac_whatsapp);
        ac_whatsapp.setOnClickListener(this);
        ac_message = view.findViewById(R.id.ac_message);
        ac_message.setOnClickListener(this);
        llNotifications = view.findViewById(R.id.ac_notification);
        llNotifications.setOnClickListener(this);
        llMyOrders = view.findViewById(R.id.ac_my_orders);
        llMyOrders.setOnClickListener(this);
        llManageAddress = view.findViewById(R.id.ac_manage_address);
        llManageAddress.setOnClickListener(this);
        llReferAndEarn = view.findViewById(R.id.ac_refer_and_earn);
        llReferAndEarn.setOnClickListener(this);
        llHelp = view.findViewById(R.id.ac_help);
        version = view.findViewById(R.id.version);

        // Reads versionName of this app's own package, so "1.2" shows as "V 1.2"; if the lookup
        // fails, the exception is only printed and the label keeps its layout text.
        try {
            String versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            version.setText("V "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        llHelp.setOnClickListener(this);
        btn_sign_out = view.findViewById(R.id.btn_sign_out);
        msg_id = view.findViewById(R.id.msg_id);
        // msg_id and whatsapp get the FontManager typeface before they are shown.
        msg_id.setTypeface(FontManager.getTypeface(getActivity()));

        whatsapp= view.findViewById(R.id.whatsapp);
        whatsapp.setTypeface(FontManager.getTypeface(getActivity()));
        btn_sign_out.setOnClickListener(this);
        mobile_txt = view.findViewById(R.id.mobile_txt);
        // The contact fields show the stored "mobile" and "emailid" values exactly as
        // LoadPreferences returns them.
        mobile_txt.setText(GlobalList.LoadPreferences(getActivity(), "mobile"));
        email_txt = view.findViewById(R.id.email_txt);
        email_txt.setText(GlobalList.LoadPreferences(getActivity(), "emailid"));
        return view;
    }

    /**
     * Only whether getPackageInfo throws matters; the returned info is discarded and only the
     * boolean is kept.
     */
    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * Sends an smsto: intent with a preset body, pinned to the chat package; any failure,
     * including no matching activity, is caught as Throwable and only logged.
     */
    private void openWhatsApp() {

        try {
            Uri mUri = Uri.parse("smsto:5550100001");
            Intent mIntent = new Intent(Intent.ACTION_SENDTO, mUri);
            mIntent.putExtra("sms_body", "hello");
            mIntent.setPackage("com.whatsapp");
            startActivity(mIntent);

        } catch(Throwable e){
            Log.e("error",""+e);
        }
    }




    /**
     * getPackageInfo acts as a presence probe: if the package is absent it throws before
     * startActivity, and a toast is shown instead of the chooser.
     */
    public void onClickWhat(){

        PackageManager pm = getActivity().getPackageManager();
        try {

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            pm.getPackageInfo("com.whatsapp",PackageManager.GET_META_DATA);
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "YOUR TEXT HERE");
            startActivity(Intent.createChooser(sendIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * ACTION_VIEW on a send link pinned to the chat package; resolveActivity returns null when
     * nothing can handle it, and then the launch is skipped without any message. URLEncoder turns
     * the single space into "+", so the link ends in "&text=+".
     */
    public void mainsendsmg() {
        PackageManager packageManager = getContext().getPackageManager();

        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            String url = "https://api.whatsapp.com/send?phone=915550100002" + "&text=" + URLEncoder.encode(" ", "UTF-8");
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                Context context = getContext();
                context.startActivity(i);
            }
        } catch (Exception e) {

            // Covers the encoding exception from URLEncoder and any runtime failure; both are only
            // printed.
            e.printStackTrace();
        }
    }


    /**
     * When the package is present, shares plain text through a chooser; otherwise shows a toast
     * and opens a market: link. The outer Throwable catch also absorbs the case where no store app
     * handles market:, logging it under "whatsapperror".
     */
    public void onClickWhatsApp() {
        boolean installed = whatsappInstalledOrNot("com.whatsapp");
        try {
            if (installed) {
                PackageManager pm = getActivity().getPackageManager();
                try {
                    Uri.parse("content://com.android.contacts/data/5550100002");
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "YOUR TEXT HERE");
                    startActivity(Intent.createChooser(sendIntent, "Share with"));

                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();


                }
            } else {
                Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                Uri uri = Uri.parse("market://details?id=com.whatsapp");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(goToMarket);
            }
        } catch(Throwable e){
            Log.e("whatsapperror",""+e);
        }
    }



    @Override
    public void onClick(View v) {
        // Ids without a case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.ac_whatsapp:
                mainsendsmg();
                break;
            case R.id.ac_message:

                OpenMessage();
                break;
            case R.id.ac_my_profile:
                startActivity(new Intent(getActivity(), ProfileActivity.class));
                break;
            case R.id.ac_my_orders:
                // Switches tabs by selecting an item in the host's bottom navigation instead of
                // starting an activity.
                mainActivity.navigation.setSelectedItemId(R.id.navigation_orders);
                break;
            case R.id.ac_manage_address:
                // Only the exact stored value "1" counts as logged in; any other value shows the
                // login alert instead of the address screen.
                if (GlobalList.LoadPreferences(getActivity(), "login").equals("1")) {
                    // Written before the launch so the flag is already stored when the address
                    // screen starts.
                    GlobalList.SavePreferences(getActivity(), "only_update", "1");
                    startActivity(new Intent(getActivity(), Showing_AddressActivity.class));
                } else
                    GlobalList.setLoginAlert(getActivity());
                break;
            case R.id.ac_refer_and_earn:
                // The page key travels through the "help_cooman_url" preference, while the title
                // travels as an intent extra.
                Intent intent = new Intent(getActivity(), DynamicWebActivity.class);
                GlobalList.SavePreferences(getActivity(), "help_cooman_url", "Return_And_Refund");
                intent.putExtra("title", "Return And Refund");
                startActivity(intent);
                break;
            case R.id.ac_help:
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.ac_notification:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            // Sign-out finishes the current activity, blanks "cart_count" and "login" so later
            // checks see a logged-out state, and then starts a fresh MainActivity.
            case R.id.btn_sign_out:
                getActivity().finish();
                GlobalList.SavePreferences(getActivity(), "cart_count", "");
                GlobalList.SavePreferences(getActivity(), "login", "");
                startActivity(new Intent(getActivity(),MainActivity.class));

                break;
            default:
                break;
        }
    }
    /**
     * Targets the number in the Phonenumber string resource with an empty body; nothing here
     * catches ActivityNotFoundException if no app handles sms:.
     */
    private void OpenMessage() {

        Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("sms:" + getActivity().getResources().getString(R.string.Phonenumber)));
        smsIntent.putExtra("sms_body", "");
        startActivity(smsIntent);


    }

}
