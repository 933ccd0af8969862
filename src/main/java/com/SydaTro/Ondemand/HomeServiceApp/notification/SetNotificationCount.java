/*
 * Draws a count badge into a menu icon's ic_badge layer. It reuses the BadgeDrawable already there
 * when present, so repeated calls update one badge rather than stacking new ones. It also shows
 * the count as a short Toast and swallows any error.
 */
package com.SydaTro.Ondemand.HomeServiceApp.notification;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.Toast;

import com.SydaTro.Ondemand.HomeServiceApp.R;

public class SetNotificationCount {

    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        try {
            Toast.makeText(context,""+count,Toast.LENGTH_SHORT).show();

            BadgeDrawable badge;
            // Reuse drawable if possible
            Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);

            // A layer that is missing or is not a BadgeDrawable gets a fresh badge.
            if (reuse != null && reuse instanceof BadgeDrawable) {
                badge = (BadgeDrawable) reuse;
            } else {
                badge = new BadgeDrawable(context);
            }
            // A count of 0 is set too, so a reused badge stops showing the old number.
            badge.setCount(count);
                // mutate gives this icon its own drawable state before the layer is replaced, so
                // other users of the same icon resource keep their look.
                icon.mutate();
                icon.setDrawableByLayerId(R.id.ic_badge, badge);
        } catch (Throwable e) {
        }
    }
}
