/*
 * Shows a full-screen native ad at the 270x480 size inside fadsLayout, with a close icon that ends
 * the activity. onCreate removes the title bar and sets fullscreen before inflating the layout,
 * then requests the ad at once. The listener shows the ad container and close icon when the ad
 * loads, and finishes the screen if the ad fails. start opens the screen from any Context.
 */
package com.syridex.mjql.activity.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.mediation.tiktok.ads.FAdsNative;
import com.mediation.tiktok.ads.FAdsNativeListenerImpl;
import com.mediation.tiktok.ads.FAdsNativeSize;
import com.syridex.mjql.R;

public class VerticalNativeActivity extends Activity {
    private RelativeLayout fadsLayout;
    private AppCompatImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vertical_native);
        fadsLayout = findViewById(R.id.fadsLayout);
        fadsLayout.setGravity(RelativeLayout.CENTER_IN_PARENT);
        close = findViewById(R.id.close);
        // The close icon is tinted with close_black from resources, so the icon's own colour does
        // not show.
        close.setColorFilter(ContextCompat.getColor(this, R.color.close_black));
        close.setOnClickListener(view -> finish());
        // The ad is rendered into fadsLayout. onAdLoad is the only place here that makes the
        // container and the close icon visible.
        new FAdsNative().show(this, "", FAdsNativeSize.NATIVE_270x480,
                fadsLayout, new FAdsNativeListenerImpl() {
                    @Override
                    public void onAdReady() {

                    }

                    @Override
                    public void onAdLoad() {
                        fadsLayout.setVisibility(View.VISIBLE);
                        close.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailed(String s) {
                        // A failed ad finishes the activity, so no empty full-screen page is left
                        // behind.
                        finish();
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClose() {

                    }
                });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, VerticalNativeActivity.class);
        // NEW_TASK lets callers pass a non-Activity Context such as the application context.
        // Starting an activity from such a context throws without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
