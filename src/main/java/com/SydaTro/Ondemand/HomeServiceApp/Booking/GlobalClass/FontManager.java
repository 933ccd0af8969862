/*
 * Loads the fontawesome-webfont.ttf asset as an icon Typeface; each call creates a new Typeface
 * from the app's assets.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {
    public static final String ROOT = "assets/",FONTAWESOME =ROOT + "fontawesome-webfont.ttf";
    public static Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
    }
}
