package com.syridex.mjql.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListUtilTest {

    @Test
    public void orderNamesTheFirstInstalledVideoAppOrZero() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, AppListUtil.order(app));
        install(app, "com.smile.gifmaker");
        assertEquals(3, AppListUtil.order(app));
        install(app, "com.ss.android.article.video");
        assertEquals(2, AppListUtil.order(app));
        install(app, "com.ss.android.ugc.aweme");
        assertEquals(1, AppListUtil.order(app));
    }

    private static void install(Application app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
