// Stand-in for Google Play services' ResultCallback (Play services is a host program Robolectric
// doesn't have): receives the result of a PendingResult on the main thread.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
