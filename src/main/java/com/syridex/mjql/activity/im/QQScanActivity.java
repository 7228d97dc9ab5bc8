/*
 * QQ version of the scan screen. attachActivity sets the QQ text and background and preloads two
 * interstitial ads before the base setup starts the scan with QQManager. start asks for storage
 * permission and opens the screen only when it is granted. Tapping clear shows a full-screen
 * interstitial ad first, then an image interstitial after the first one closes or fails to show.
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
import com.syridex.mjql.manager.QQManager;

public class QQScanActivity extends IMScanActivity {

    @Override
    protected void attachActivity() {
        // These views are configured before super.attachActivity, which starts the scan, so the
        // scan runs with the QQ text and background already in place.
        setToolbarTitle(getString(R.string.qq_title));
        scanningText.setText(R.string.scanning_qq_text);
        topLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_bg_qq_scan));
        // Both ads are loaded now, so the show calls made later at delete time can use them.
        FAdsInterstitialFull.load(this, "");
        FAdsInterstitial.load(this, "");
        super.attachActivity();
    }

    @Override
    protected void setupImManager() {
        imManager = QQManager.getInstance();
    }

    @Override
    protected void onDestroy() {
        if (imManager != null) {
            // The null check covers a destroy that happens before setupImManager has run.
            imManager.remove();
        }
        super.onDestroy();
    }

    @Override
    protected void invokeClean(String cleanType) {
        QQCleanActivity.start(this, cleanType);
    }

    public static void start(Context context) {
        // Only a FragmentActivity context can request permission. With any other context this call
        // does nothing.
        if (context instanceof FragmentActivity) {
            StormPermission.with((FragmentActivity) context)
                    .rationaleOption(PermissionRationaleOption.NONE)
                    .permission("STORAGE")
                    .withPersuadePage(false)
                    .onGranted(permissions -> {
                        // TURN_OFF is reset to false whether permission is granted or denied.
                        FAdsSplash.TURN_OFF = false;
                        context.startActivity(new Intent(context, QQScanActivity.class));
                    })
                    .onDenied(permissions -> {
                        FAdsSplash.TURN_OFF = false;
                    })
                    .request();
        }
    }

    @Override
    protected void trackGoToClean() {
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), "QQ专清前往清理按钮");
    }

    @Override
    protected void trackDeleteNow() {
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), "QQ专清立即清理按钮");
        // The ad chain starts here. onDeleteClick calls deleteCache right after this returns, so
        // deletion runs while the ad is on screen.
        showInterstitialVideo();
    }

    private void showInterstitialVideo() {
        FAdsInterstitialFull.show(this, "", new FAdsInterstitialFullListener() {
            @Override
            public void onInterstitialAdClosed() {
                // The image ad follows whether the video ad closed normally or never showed.
                showInterstitialImage();
            }

            @Override
            public void onInterstitialAdShowFailed(String s) {
                showInterstitialImage();
            }
        }, "");
    }

    private void showInterstitialImage() {
        FAdsInterstitial.show(QQScanActivity.this, "", new FAdsInterstitialListener() {
            @Override
            public void onInterstitialAdShowFailed(String s) {
                // A failed image ad is only logged; the chain ends here.
                Log.e("QQScanActivity", "onInterstitialAdShowFailed: " + s);
            }

            @Override
            public void onInterstitialAdClosed() {

            }
        }, "");
    }
}
