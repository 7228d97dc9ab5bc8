/*
 * First onboarding screen: it shows the guide_one image full screen, and a tap anywhere on it
 * counts the same as Back. Leaving the screen logs a click event, returns RESULT_OK to the caller
 * that started it with GUIDE_FIRST_CODE, and stores SP_GUIDE_FIRST as true in shared preferences.
 */
package com.syridex.mjql.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.syridex.mjql.R;
import com.syridex.mjql.bi.track.page.PageClickType;
import com.syridex.mjql.bi.track.page.PageTrackUtils;
import com.syridex.mjql.utils.SharePreferenceUtil;

public class GuideFirstActivity extends AppCompatActivity {

    /**
     * This is the request code for startActivityForResult. The caller's onActivityResult matches
     * on it to know this guide was closed.
     */
    public static final int GUIDE_FIRST_CODE = 3100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        AppCompatImageView bgImage = findViewById(R.id.bgImage);
        bgImage.setImageResource(R.mipmap.guide_one);
        // The tap goes through onBackPressed, so tap and Back share the same tracking, result and
        // saved flag.
        findViewById(R.id.parentLayout).setOnClickListener((v) -> {onBackPressed();});
    }

    @Override
    public void onBackPressed() {
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), "新手引导立即清理");
        // The result and the preference are set before super.onBackPressed finishes the activity,
        // because a result set after finishing does not reach the caller.
        setResult(RESULT_OK);
        SharePreferenceUtil.put(this, "SP_GUIDE_FIRST", true);
        super.onBackPressed();
    }

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, GuideFirstActivity.class), GUIDE_FIRST_CODE);
    }
}
