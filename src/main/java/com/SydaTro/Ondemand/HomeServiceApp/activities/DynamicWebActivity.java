/*
 * Loads help HTML. onCreate checks the network and reads the server method name from preferences.
 * fetchPage builds the SOAP request and starts SOAPTask. The task posts its reply to a Handler,
 * which puts the HTML into the WebView or shows the not-responding error. Without a network no
 * request is made.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.NewGloballist;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.Util.Util;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Shows one help page. The title comes from the "title" extra; the page is the HTML returned by
 * the server method named in the "help_cooman_url" preference.
 */
public class DynamicWebActivity extends AppCompatActivity {

    private static final String TAG = DynamicWebActivity.class.getSimpleName();
    WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_web);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // If the "title" extra is missing, getStringExtra returns null and the title is left
        // blank.
        setTitle(getIntent().getStringExtra("title"));
        web_view = findViewById(R.id.web_view);
        if (Util.isConnected(this)) {
            fetchPage(GlobalList.LoadPreferences(getApplicationContext(), "help_cooman_url"));
        } else {
            NewGloballist.SetError(this, NewGloballist.NoInternet);
        }
    }

    private void fetchPage(String method) {
        // The namespace and the method name form the request. The SOAP action given to SOAPTask
        // below is the same namespace with the method name appended.
        SoapObject request = new SoapObject("http://tempuri.org/", method);
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);
        HttpTransportSE transport = SOAPTask.getHttpTransportSE();
        // A Handler built with no arguments is tied to the creating thread's Looper, here the main
        // thread, so handleMessage can touch web_view.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // String.valueOf turns a null msg.obj into "null" as well, so a message with no
                // payload also takes the error branch.
                String response = String.valueOf(msg.obj);
                Log.d(TAG, "Response: " + response);
                // SOAPTask hands on "null" when the call failed.
                if (response.equals("null")) {
                    NewGloballist.SetError(DynamicWebActivity.this, NewGloballist.Notresponding);
                } else {
                    // The base URL is null, so relative links in the returned page have nothing to
                    // resolve against. The text is treated as UTF-8 HTML.
                    web_view.loadDataWithBaseURL(null, response, "text/html", "UTF-8", null);
                }
            }
        };
        SOAPTask task = new SOAPTask(transport, envelope, "http://tempuri.org/" + method, handler);
        task.execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
