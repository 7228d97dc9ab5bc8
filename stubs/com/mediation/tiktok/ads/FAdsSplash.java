// Stand-in for the ad mediation SDK: the TURN_OFF switch of the splash ad (there is no splash ad here, so it is only kept).
package com.mediation.tiktok.ads;

public class FAdsSplash {
    public static boolean TURN_OFF;
}
