/*
 * Opens NewsFragment twice, each time in a new FragmentActivity: first with Robolectric's default
 * connected network, then with the active network removed. It checks that the news view and the
 * no-network view swap visibility, and that going offline also shows a toast.
 */
package com.syridex.mjql.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syridex.mjql.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    /**
     * Used to reach the ConnectivityManager shadow that controls the second open.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private View open(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment's root view; it exists once commitNow returns.
        return fragment.getView();
    }

    @Test
    public void newsShowsNewsViewOnlineAndNoNetworkViewOffline() throws Exception {
        View online = open(new NewsFragment());
        assertEquals(View.VISIBLE, online.findViewById(R.id.wb_news).getVisibility());
        assertEquals(View.GONE, online.findViewById(R.id.no_wifi).getVisibility());

        // A null active NetworkInfo makes the fragment see no connection when it is created next.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View offline = open(new NewsFragment());
        assertEquals(View.GONE, offline.findViewById(R.id.wb_news).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_wifi).getVisibility());
        TextView message = offline.findViewById(R.id.no_wifi_text);
        // isShown also needs every parent to be visible, so this checks the no_wifi container as
        // well as the text.
        assertTrue(message.isShown());
        assertEquals("网络未连接", message.getText().toString());
        assertEquals("网络未连接！", ShadowToast.getTextOfLatestToast());
    }
}
