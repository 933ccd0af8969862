// Stand-in for Google Play services' GooglePlayServicesRepairableException (Play services is a host
// program Robolectric doesn't have): thrown when the user could install or update the services.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
