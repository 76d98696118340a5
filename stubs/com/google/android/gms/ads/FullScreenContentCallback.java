// Stand-in for Google Mobile Ads, which no registry here serves: told when the stand-in ad shows.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }
}
