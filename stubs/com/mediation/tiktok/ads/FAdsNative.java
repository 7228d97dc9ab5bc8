// Stand-in for the ad mediation SDK: native ads. It has no ad, so every show reports a failure.
package com.mediation.tiktok.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class FAdsNative {

    public void show(Activity activity, String placementId, FAdsNativeSize size, ViewGroup container, FAdsNativeListenerImpl listener) {
        listener.onAdFailed("no ad");
    }
}
