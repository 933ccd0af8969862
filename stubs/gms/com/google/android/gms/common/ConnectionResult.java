// Stand-in for Google Play services' ConnectionResult (Play services is a host program Robolectric
// doesn't have): the outcome code of reaching the services. The stand-in is always reachable.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
