// Stand-in for the ad mediation SDK: native ad sizes.
package com.mediation.tiktok.ads;

public enum FAdsNativeSize {
    NATIVE_270x480
}
