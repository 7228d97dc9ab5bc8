// Stand-in for the ad mediation SDK: image interstitials. It has no ad, so every show reports a failure.
package com.mediation.tiktok.ads;

import android.app.Activity;

public class FAdsInterstitial {

    public static void load(Activity activity, String placementId) {
    }

    public static void show(Activity activity, String placementId, FAdsInterstitialListener listener, String scene) {
        listener.onInterstitialAdShowFailed("no ad");
    }
}
