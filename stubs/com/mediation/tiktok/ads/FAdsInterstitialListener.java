// Stand-in for the ad mediation SDK: image interstitial callbacks.
package com.mediation.tiktok.ads;

public interface FAdsInterstitialListener {
    void onInterstitialAdShowFailed(String message);

    void onInterstitialAdClosed();
}
