// Stand-in for the base-library application: onCreate runs the app's init hooks in order.
package com.basecb.cblibrary.application;

public abstract class CBApplication extends MultiprocessApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initPager();
        initAds();
        initAdClick();
        initKeepLiveService();
        onMainProcessInitialise(WakeType.LAUNCH);
    }

    public abstract boolean debugEnable();

    public abstract String versionName();

    /** The page the push service opens to keep the process alive. */
    public abstract Class<?> getuiActivity();

    public abstract void initPager();

    public abstract void initAds();

    public abstract void initAdClick();

    public void initKeepLiveService() {
    }

    public void onMainProcessInitialise(WakeType wakeType) {
    }
}
