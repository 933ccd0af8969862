/*
 * Runs one SOAP call off the main thread and passes the reply to a Handler. The two static helpers
 * build an envelope and a transport of the kind the constructor takes. doInBackground makes the
 * call, and onPostExecute then delivers the reply text as Message.obj on the main thread.
 */
package com.SydaTro.Ondemand.HomeServiceApp.soap;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.Proxy;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SOAPTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "SOAPTask";
    HttpTransportSE transport;
    SoapSerializationEnvelope envelope;
    String soap_action;
    Handler handler;


    public SOAPTask(HttpTransportSE transport, SoapSerializationEnvelope envelope, String soap_action, Handler handler) {
        this.transport = transport;
        this.envelope = envelope;
        this.handler = handler;
        this.soap_action = soap_action;


    }


    @Override
    protected String doInBackground(String... strings) {
        SoapPrimitive response = null;
        try {


            transport.call(soap_action, envelope);
            // The cast expects a primitive reply, and a complex reply throws ClassCastException,
            // which is caught the same way as a network error.
            response = (SoapPrimitive) envelope.getResponse();
            Log.d(TAG, response + "");
        } catch (Throwable e) {

            e.printStackTrace();
        }


        // On any failure response stays null and String.valueOf turns it into the text "null", so
        // the Handler is always given a String.
        return String.valueOf(response);
    }

    @Override
    protected void onPostExecute(String result) {


        super.onPostExecute(result);
        Message m = new Message();
        m.obj = result;
        // dispatchMessage runs the Handler's handling at once on this thread rather than queueing
        // it.
        handler.dispatchMessage(m);
    }


    public static SoapSerializationEnvelope getSoapSerializationEnvelope(SoapObject request) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        envelope.setAddAdornments(false);
        envelope.setOutputSoapObject(request);
        return envelope;
    }


    public static HttpTransportSE getHttpTransportSE() {
        // 10000 is the timeout in milliseconds, and NO_PROXY makes the connection direct.
        HttpTransportSE aht = new HttpTransportSE(Proxy.NO_PROXY, SOAPConst.URL, 10000);
        Log.e("GetRecord",SOAPConst.URL);
        aht.debug = true;
        aht.setXmlVersionTag("<!--?xml version=\"1.0\" encoding= \"UTF-8\" ?-->");
        return aht;
    }


}
