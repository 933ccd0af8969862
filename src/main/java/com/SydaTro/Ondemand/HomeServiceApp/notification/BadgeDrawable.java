/*
 * Paints a count badge over the top right of its bounds. setCount turns the number into the string
 * that draw renders, and an empty string means nothing is painted. Alpha and colour filter go to
 * both paints, so the circle and the digits fade and tint together.
 */
package com.SydaTro.Ondemand.HomeServiceApp.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.SydaTro.Ondemand.HomeServiceApp.R;

/**
 * Cart badge drawn in the top right corner of the icon it is layered on: a filled circle with the
 * count in it. Nothing is drawn while the count is 0.
 */
public class BadgeDrawable extends Drawable {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty means no badge, and only setCount changes it.
     */
    private String count = "";

    public BadgeDrawable(Context context) {
        badgePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Ten scaled pixels: multiplying by scaledDensity makes the digits follow the user's font
        // size, so a scaledDensity of 2 gives 20 px.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCount(int count) {
        // Zero and negative counts both become the empty string, which hides the badge;
        // invalidateSelf asks the host to redraw.
        this.count = count > 0 ? Integer.toString(count) : "";
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (count.isEmpty()) {
            return;
        }
        Rect bounds = getBounds();
        // The radius is a quarter of the shorter side, so 48x48 bounds give radius 12 and a centre
        // at (right - 12, top + 12), with the circle touching the top and right edges.
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        float cx = bounds.right - radius;
        float cy = bounds.top + radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        Rect text = new Rect();
        textPaint.getTextBounds(count, 0, count.length(), text);
        // Centre alignment handles x; dropping the baseline by half the text height centres the
        // digits on cy.
        canvas.drawText(count, cx, cy + text.height() / 2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        badgePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        badgePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
