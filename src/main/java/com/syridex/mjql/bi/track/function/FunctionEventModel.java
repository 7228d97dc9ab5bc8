/*
 * Mutable holder for a function event, made of a source string, a step string and an integer
 * value, each behind its own getter and setter, plus static track overloads keyed by an Activity
 * or a source string.
 */
package com.syridex.mjql.bi.track.function;

import android.app.Activity;

public class FunctionEventModel {
    private String function_source;
    private String function_step;
    /**
     * Defaults to 0, so a value that was never set reads the same as an explicit zero.
     */
    private int function_value;

    public String getFunction_source() {
        return function_source;
    }

    public void setFunction_source(String function_source) {
        this.function_source = function_source;
    }

    public int getFunction_value() {
        return function_value;
    }

    public void setFunction_value(int function_value) {
        this.function_value = function_value;
    }

    public static void track(Activity activity, int value) {
    }
    public static void track(Activity activity, String step) {
    }
    public static void track(String source, String step) {
    }

    public String getFunction_step() {
        return function_step;
    }

    public void setFunction_step(String function_step) {
        this.function_step = function_step;
    }
}
