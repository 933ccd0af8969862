// Stand-in for Google Play services' Status (Play services is a host program Robolectric doesn't
// have): the outcome of one call, code 0 for success, with a message for a failure.
package com.google.android.gms.common.api;

public final class Status {
    public static final int SUCCESS = 0;
    public static final int ERROR = 13;

    private final int statusCode;
    private final String message;

    public Status(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", message=" + message + "}";
    }
}
