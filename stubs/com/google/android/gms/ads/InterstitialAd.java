package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads library's full-screen ad (not served by a registry; an ad service is not
 * rebuilt): nothing is ever loaded, so isLoaded() answers false and show() shows nothing.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Fixed false; the real one reports a loaded ad.
        return false;
    }

    public void show() {
    }
}
