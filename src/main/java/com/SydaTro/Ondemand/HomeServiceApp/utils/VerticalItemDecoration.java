/*
 * Adds a fixed bottom gap, in pixels, under each row of a list.
 */
package com.SydaTro.Ondemand.HomeServiceApp.utils;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space, in pixels, below each item of a vertical list.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public VerticalItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, so the last row also gets the gap below it.
        outRect.bottom = space;
    }
}
