/*
 * Sets a badge count on a menu item's icon. The icon must be a LayerDrawable, and any failure,
 * including a failed cast, is caught and only logged.
 */
package com.SydaTro.Ondemand.HomeServiceApp.notification;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.MenuItem;

public class NotificationCountSetClass extends Activity {


  /**
   * Static, so it keeps the last icon handled, and the error log prints that value.
   */
  private static LayerDrawable icon;

    public static void setAddToCart(Context context, MenuItem item, int quantity) {
        try {
            icon = (LayerDrawable) item.getIcon();
            SetNotificationCount.setBadgeCount(context, icon, setNotifyCount(quantity));
        } catch (Throwable e) {
            Log.e("errordrable", icon + "");
        }
    }

    /**
     * Returns the count unchanged.
     */
    public static int setNotifyCount(int count) {
        return count;
    }

}
