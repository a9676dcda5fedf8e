package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's request (not served by a registry; an ad service is not
 * rebuilt): it carries nothing, since no ad is ever loaded.
 */
public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        /**
         * The id is dropped; the real builder records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
