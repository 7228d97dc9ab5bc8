// Stand-in for the ad mediation SDK: native ad callbacks, each empty until overridden.
package com.mediation.tiktok.ads;

public class FAdsNativeListenerImpl {

    public void onAdLoad() {
    }

    public void onAdReady() {
    }

    public void onAdFailed(String message) {
    }

    public void onAdClicked() {
    }

    public void onAdClose() {
    }
}
