package com.SydaTro.Ondemand.HomeServiceApp.utils;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same spacing, in pixels, around and between all items. displayMode 0 is for a horizontal
 * list, any other value for a vertical one.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean last = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        outRect.set(spacing, spacing, spacing, spacing);
        if (displayMode == 0) {
            outRect.right = last ? spacing : 0;
        } else {
            outRect.bottom = last ? spacing : 0;
        }
    }
}
