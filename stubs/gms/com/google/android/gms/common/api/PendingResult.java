// Stand-in for Google Play services' PendingResult (Play services is a host program Robolectric
// doesn't have): a call whose answer is worked out when it is awaited, or on the main thread when
// a callback is set.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R> {

    /** Works out the answer; any failure is reported in the answer's status. */
    protected abstract R result();

    /**
     * Blocks the calling thread until the answer is there. The answer comes straight from
     * Android's own services (Geocoder), whose own wait bounds the time.
     */
    public R await(long time, TimeUnit unit) {
        return result();
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result());
            }
        });
    }
}
