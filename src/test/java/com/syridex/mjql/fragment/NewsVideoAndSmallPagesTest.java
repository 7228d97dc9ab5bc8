package com.syridex.mjql.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.beldezo.app.security.applocker.service.LockerService;
import com.beldezo.app.security.applocker.service.ServiceStarter;
import com.syridex.mjql.R;
import com.syridex.mjql.activity.ads.VerticalNativeActivity;
import com.syridex.mjql.push.getui.GeTuiProtectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsVideoAndSmallPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private View open(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void newsShowsNewsViewOnlineAndNoNetworkViewOffline() throws Exception {
        View online = open(new NewsFragment());
        assertEquals(View.VISIBLE, online.findViewById(R.id.wb_news).getVisibility());
        assertEquals(View.GONE, online.findViewById(R.id.no_wifi).getVisibility());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View offline = open(new NewsFragment());
        assertEquals(View.GONE, offline.findViewById(R.id.wb_news).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_wifi).getVisibility());
        TextView message = offline.findViewById(R.id.no_wifi_text);
        assertTrue(message.isShown());
        assertEquals("网络未连接", message.getText().toString());
        assertEquals("网络未连接！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoOpensOnItsLayout() {
        View video = open(new VideoFragment());
        assertEquals(View.GONE, video.findViewById(R.id.video_retry).getVisibility());
        assertTrue(video.findViewById(R.id.radsLayout) != null);
    }

    @Test
    public void adAndKeepAlivePagesCloseAndLockerServiceStarts() throws Exception {
        // The ad service has no ad, so the full-screen ad page closes itself.
        assertTrue(Robolectric.buildActivity(VerticalNativeActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(GeTuiProtectActivity.class).setup().get().isFinishing());

        ServiceStarter.startService(app);
        ComponentName started = shadowOf(app).getNextStartedService().getComponent();
        assertEquals(LockerService.class.getName(), started.getClassName());
        app.getPackageManager().getServiceInfo(started, 0);
    }
}
