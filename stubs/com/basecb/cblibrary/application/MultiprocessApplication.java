// Stand-in for the base-library multi-process application: only the wake type the main process is started with.
package com.basecb.cblibrary.application;

import android.app.Application;

public abstract class MultiprocessApplication extends Application {

    /** How the main process came up; this stand-in knows only a normal launch. */
    public enum WakeType {
        LAUNCH
    }
}
