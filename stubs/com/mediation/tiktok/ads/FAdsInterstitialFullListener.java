// Stand-in for the ad mediation SDK: full-screen interstitial callbacks.
package com.mediation.tiktok.ads;

public interface FAdsInterstitialFullListener {
    void onInterstitialAdClosed();

    void onInterstitialAdShowFailed(String message);
}
