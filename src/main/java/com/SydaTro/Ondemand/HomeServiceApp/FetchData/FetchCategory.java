/*
 * On creation, shows its layout and assembles a SOAP Customer_Authentication request that carries
 * emailid and password string properties in the service namespace.
 */
package com.SydaTro.Ondemand.HomeServiceApp.FetchData;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class FetchCategory extends AppCompatActivity {
    String TAG="TAG";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_category);

        fetchDataByJson();
    }

    private void fetchDataByJson() {
        SoapObject request = new SoapObject("http://tempuri.org/", "Customer_Authentication");
        // Wraps the request in a serialization envelope through the shared SOAPTask helper, the
        // same first step the order screens take.
        SOAPTask.getSoapSerializationEnvelope(request);

        // Each property is a string in the operation's namespace, built the same way as in the
        // other screens' requests.
        PropertyInfo pi = new PropertyInfo();
        pi.setNamespace("http://tempuri.org/");
        pi.setType(String.class);
        pi.setName("emailid");
        pi.setValue("user@mail.example");
        request.addProperty(pi);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace("http://tempuri.org/");
        pi1.setType(String.class);
        pi1.setName("password");
        pi1.setValue("PASSWORD_PLACEHOLDER");
        request.addProperty(pi1);
    }
}
