package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's listener (not served by a registry; an ad service is not
 * rebuilt). No ad is ever shown, so nothing calls it.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
