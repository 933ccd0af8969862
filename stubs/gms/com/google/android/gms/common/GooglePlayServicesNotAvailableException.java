// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (Play services is a
// host program Robolectric doesn't have): thrown when the services are missing for good.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
