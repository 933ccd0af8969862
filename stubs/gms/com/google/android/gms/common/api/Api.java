// Stand-in for Google Play services' Api (Play services is a host program Robolectric doesn't
// have): one service a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}
