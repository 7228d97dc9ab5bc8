// Stand-in for the ad mediation SDK: a banner view holder; with no ad there is nothing to release.
package com.mediation.tiktok.ads;

public class FAdsBanner {

    public void onDestroy() {
    }
}
