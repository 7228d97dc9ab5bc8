/*
 * Mutable holder for an app-alive record, made of a foreground flag and a step string, each read
 * and written through its own getter and setter.
 */
package com.syridex.mjql.bi.track.appalive;

public class AppAliveModel {
    private boolean isForeground;
    private String step;

    public boolean isForeground() {
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public static void track(boolean foreground, String step) {

    }
}
