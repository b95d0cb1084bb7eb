// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (play-services-basement):
// the outcome of a failed GoogleApiClient connection.
package com.google.android.gms.common;

/**
 * Result of a failed connection attempt of a {@link com.google.android.gms.common.api.GoogleApiClient}.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
