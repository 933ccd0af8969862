/*
 * Drives two screens whose results are shown as toasts: a banner slider whose slides arrive
 * asynchronously, and a place search answered from a seeded geocoder entry. Each test builds the
 * activity, performs the user action, and then compares the latest toast with what the screen
 * showed or with the seeded city.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.SydaTro.Ondemand.HomeServiceApp.Harness;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TestingScreensTest extends Harness {

    @Test
    public void bannerSlidesComeFromTheServerAndATapToastsTheUrl() {
        TestBanner banner = Robolectric.buildActivity(TestBanner.class).setup().get();
        SliderLayout slider = banner.findViewById(R.id.slider);
        // The slider is filled only after its data arrives, so the test waits for a current slide
        // before it reaches into the pager.
        waitFor(() -> slider.getCurrentSlider() != null);
        View pager = slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // No layout pass runs on its own here, so the pager is measured and laid out at a fixed
        // 1080 by 600 size. Without this, child 0 would not exist as a real slide view.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 600);
        View slide = ((android.view.ViewGroup) pager).getChildAt(0);
        // The slide's caption serves as the expected toast text and also as the failure message if
        // the caption has no image suffix.
        String caption = texts(slide).trim();
        assertTrue(caption, caption.endsWith(".png"));
        slide.performClick();
        assertEquals(caption, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeSearchToastsThePlaceFound() {
        DeviceGeocoder.addresses.add(address("FC Road, Pune", "Pune", 18.52, 73.84));
        PlacesActivty places = Robolectric.buildActivity(PlacesActivty.class).setup().get();
        // The fragment's root view is the search field itself, and the search is fired through the
        // IME search action rather than through a button.
        EditText search = (EditText) places.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
        search.setText("FC Road");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Pune", ShadowToast.getTextOfLatestToast());
    }
}
