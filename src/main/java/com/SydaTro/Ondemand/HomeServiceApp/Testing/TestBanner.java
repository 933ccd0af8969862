/*
 * Test screen for a banner slider. onCreate finds the SliderLayout, registers itself for page
 * changes and calls FetchBanner. When a connection is available, FetchBanner sends the
 * fetch_banner SOAP request, and its Handler collects every "imageurl" from the JSON reply into
 * url_maps. SetSliderLayout then adds one TextSliderView per entry. A tap on a slide shows its URL
 * in a toast, and onStop stops auto-cycling.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Testing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.Util.Util;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TestBanner extends AppCompatActivity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener
{
    SliderLayout sliderLayout;
    /**
     * Each URL is both key and value, so repeated URLs collapse into one slide, and HashMap order
     * means slides may not follow the reply's order.
     */
    HashMap<String,String> url_maps = new HashMap<>();

    @Override
    protected void onStop() {

        // Halts the slider's automatic page turning while the screen is not visible.
        sliderLayout.stopAutoCycle();

        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

        // "extra" is the URL placed in each slide's bundle by SetSliderLayout.
        Toast.makeText(this, ""+slider.getBundle().get("extra"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageSelected(int position) {

        Log.e("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_banner);

         sliderLayout = findViewById(R.id.slider);
        sliderLayout.addOnPageChangeListener(this);

        FetchBanner();

    }



    private void FetchBanner(){
        // With no connection nothing is sent and the slider stays empty, with no message to the
        // user.
        if(Util.isConnected(TestBanner.this))
        {
            SoapObject request = new SoapObject("http://tempuri.org/","fetch_banner");
            SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);
            Log.e("GetRecord",""+request);
            HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();

            // Bound to the main thread's Looper because onCreate calls this method, so the slider
            // can be changed inside handleMessage.
            Handler mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    String data = String.valueOf(msg.obj);
                    Log.e("GetRecord",""+data);

                    try {

                        // If the reply is not a JSON array, the catch logs it and no slides are
                        // built; entries put before a failing element stay in url_maps.
                        JSONArray jsonArray = new JSONArray(data);

                        for (int k=0; k<jsonArray.length(); k++)
                        {
                            JSONObject jsonObject = jsonArray.getJSONObject(k);

                            url_maps.put(jsonObject.getString("imageurl"), jsonObject.getString("imageurl"));

                            Log.e("GetRecord",""+jsonObject.getString("imageurl"));

                        }
                        Log.e("GetRecord",""+url_maps.size());

                        // Runs only once the whole array has been read, so the slides are built
                        // from the full set of URLs.
                        SetSliderLayout();


                     }catch (Throwable t)
                    {
                        Log.e("GetRecord",""+t);
                    }



                    // Runs after the try whether or not parsing succeeded.
                    Log.e("data",data);
                }
            };

            new SOAPTask(
                    androidHttpTransport,
                    envelope,
                    "http://tempuri.org/fetch_banner",mHandler
            ).execute();
        }
    }

    private void SetSliderLayout()
    {
        for(String name : url_maps.keySet()){
            // Each URL becomes both the caption and the image of its slide.
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            // A fresh Bundle must be set before getBundle() is written to here.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra",name);

            sliderLayout.addSlider(textSliderView);
        }

    }
}
