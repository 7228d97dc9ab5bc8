// Stand-in for the ad mediation SDK: full-screen video interstitials. It has no ad, so every show reports a failure.
package com.mediation.tiktok.ads;

import android.app.Activity;

public class FAdsInterstitialFull {

    public static void load(Activity activity, String placementId) {
    }

    public static void show(Activity activity, String placementId, FAdsInterstitialFullListener listener) {
        listener.onInterstitialAdShowFailed("no ad");
    }

    public static void show(Activity activity, String placementId, FAdsInterstitialFullListener listener, String scene) {
        show(activity, placementId, listener);
    }
}
