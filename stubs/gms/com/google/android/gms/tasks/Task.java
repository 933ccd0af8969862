// Stand-in for Google Play services' Task (Play services is a host program Robolectric doesn't
// have): an answer already worked out, handed to success listeners on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final Exception failure;

    public Task(TResult result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /**
     * Delivers the result later on the main thread if the task succeeded. The listener is tied to
     * the activity: it is dropped once the activity is destroyed.
     */
    public Task<TResult> addOnSuccessListener(final Activity activity, final OnSuccessListener<? super TResult> listener) {
        if (failure == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isDestroyed()) {
                        listener.onSuccess(result);
                    }
                }
            });
        }
        return this;
    }
}
