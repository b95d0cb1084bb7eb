// Stand-in for Google Play services' com.google.android.gms.common.api.Api (play-services-base):
// the handle of an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

/**
 * Names one API that a {@link GoogleApiClient} connects to.
 */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
