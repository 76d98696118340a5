// Stand-in for Google Mobile Ads, which no registry here serves: why an ad did not load.
package com.google.android.gms.ads;

/**
 * This holds only a message, while the Google Mobile Ads error also carries a code and a domain.
 */
public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
