/*
 * Sets up the WeChat variant of the shared IM scan screen: title, scanning text and header
 * background, with both interstitial ad kinds loaded before the base attachActivity runs.
 * setupImManager hands the base class the WXManager singleton, and invokeClean forwards the chosen
 * clean type to WXCleanActivity. start opens the screen only from a FragmentActivity and only
 * after the storage permission is granted. The delete-now tracking also chains the ads: the
 * full-screen one first, then the image one once the first closes or fails to show.
 */
package com.syridex.mjql.activity.im;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.custom.permission.StormPermission;
import com.custom.permission.option.PermissionRationaleOption;
import com.mediation.tiktok.ads.FAdsInterstitial;
import com.mediation.tiktok.ads.FAdsInterstitialFull;
import com.mediation.tiktok.ads.FAdsInterstitialFullListener;
import com.mediation.tiktok.ads.FAdsInterstitialListener;
import com.mediation.tiktok.ads.FAdsSplash;
import com.syridex.mjql.R;
import com.syridex.mjql.bi.track.page.PageClickType;
import com.syridex.mjql.bi.track.page.PageTrackUtils;
import com.syridex.mjql.manager.WXManager;

/**
 * WeChat's scan screen, the twin of QQScanActivity.
 */
public class WXScanActivity extends IMScanActivity {

    @Override
    protected void attachActivity() {
        setToolbarTitle(getString(R.string.wechat_title));
        scanningText.setText(R.string.scanning_wx_text);
        topLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_bg_wx_scan));
        FAdsInterstitialFull.load(this, "");
        FAdsInterstitial.load(this, "");
        super.attachActivity();
    }

    @Override
    protected void setupImManager() {
        imManager = WXManager.getInstance();
    }

    @Override
    protected void onDestroy() {
        if (imManager != null) {
            imManager.remove();
        }
        super.onDestroy();
    }

    @Override
    protected void invokeClean(String cleanType) {
        WXCleanActivity.start(this, cleanType);
    }

    public static void start(Context context) {
        // Any other context type is ignored and nothing opens.
        if (context instanceof FragmentActivity) {
            StormPermission.with((FragmentActivity) context)
                    .rationaleOption(PermissionRationaleOption.NONE)
                    .permission("STORAGE")
                    .withPersuadePage(false)
                    .onGranted(permissions -> {
                        // FAdsSplash.TURN_OFF goes back to false whether the permission is granted
                        // or denied.
                        FAdsSplash.TURN_OFF = false;
                        context.startActivity(new Intent(context, WXScanActivity.class));
                    })
                    .onDenied(permissions -> {
                        FAdsSplash.TURN_OFF = false;
                    })
                    .request();
        }
    }

    @Override
    protected void trackGoToClean() {
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), "微信专清前往清理按钮");
    }

    @Override
    protected void trackDeleteNow() {
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), "微信专清立即清理按钮");
        showInterstitialVideo();
    }

    private void showInterstitialVideo() {
        // Both callbacks lead to the image interstitial, so it is tried whether the video ad was
        // shown and closed or never shown at all.
        FAdsInterstitialFull.show(this, "", new FAdsInterstitialFullListener() {
            @Override
            public void onInterstitialAdClosed() {
                showInterstitialImage();
            }

            @Override
            public void onInterstitialAdShowFailed(String s) {
                showInterstitialImage();
            }
        }, "");
    }

    private void showInterstitialImage() {
        // The explicit outer this is needed because inside the anonymous listener a plain this
        // would be the listener.
        FAdsInterstitial.show(WXScanActivity.this, "", new FAdsInterstitialListener() {
            @Override
            public void onInterstitialAdShowFailed(String s) {
                Log.e("WXScanActivity", "onInterstitialAdShowFailed: " + s);
            }

            @Override
            public void onInterstitialAdClosed() {

            }
        }, "");
    }
}
