/*
 * Runs an InternetSpeedScanner and shows ping, download and upload values as the
 * IInternetSpeedListener callbacks report them. The scanner is created and started in onCreate and
 * stopped in onDestroy, so the test lives only as long as this screen. Only a success of the
 * upload type ends the run: it stores the time under a key chosen by the MODULE_TYPE extra, opens
 * the completion screen and finishes.
 */
package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syridex.mjql.R;
import com.syridex.mjql.measurespeed.InternetSpeedModel;
import com.syridex.mjql.measurespeed.InternetSpeedScanner;
import com.syridex.mjql.measurespeed.SpeedTestType;
import com.syridex.mjql.measurespeed.inter.IInternetSpeedListener;
import com.syridex.mjql.utils.SharePreferenceUtil;

import java.math.BigDecimal;

/**
 * 网络测速：依次测延迟、下载、上传，结果随到随显示；全部完成后记下时间并进入完成页。
 * MODULE_TYPE "game" comes from the game booster and records SP_GAME, anything else SP_WIFI_SPEED.
 */
public class SpeedUpActivity extends AppCompatActivity implements IInternetSpeedListener {
    /**
     * Intent extra key. start puts no extras, so a screen opened through it always reads isGame as
     * false.
     */
    private static final String MODULE_TYPE = "MODULE_TYPE";

    private InternetSpeedScanner mScanner;
    private TextView mStatus;
    private TextView mPing;
    private TextView mDownload;
    private TextView mUpload;

    public static void start(Context context) {
        Intent intent = new Intent(context, SpeedUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_up);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(isGame() ? R.string.game_speed_up : R.string.speed_up_title);
        mStatus = findViewById(R.id.tv_speed_status);
        mPing = findViewById(R.id.tv_ping);
        mDownload = findViewById(R.id.tv_download);
        mUpload = findViewById(R.id.tv_upload);

        mScanner = new InternetSpeedScanner(this);
        mScanner.setSpeedListener(this);
        mScanner.start();
    }

    private boolean isGame() {
        return "game".equals(getIntent().getStringExtra(MODULE_TYPE));
    }

    /** Bits per second shown as Mbps. */
    private String rate(BigDecimal bitPerSecond) {
        // Divides by one million for the display. For example, 25,000,000 bit/s passes 25.0 to the
        // format string.
        return getString(R.string.speed_rate_value, bitPerSecond.doubleValue() / 1000000);
    }

    @Override
    public void onPingDelay(int count, InternetSpeedModel model) {
        mPing.setText(getString(R.string.speed_ping_value, model.getPingProgress()));
    }

    @Override
    public void onDownloadProgress(int count, InternetSpeedModel model) {
        mDownload.setText(rate(model.getDownloadSpeed()));
    }

    @Override
    public void onUploadProgress(int count, InternetSpeedModel model) {
        mUpload.setText(rate(model.getUploadSpeed()));
    }

    @Override
    public void onSpeedTestSuccess(int type, InternetSpeedModel model) {
        // Ping and download successes are ignored. The isFinishing check stops a late callback
        // from saving and opening the completion screen after the screen is already closing.
        if (type != SpeedTestType.UPLOAD.getId() || isFinishing()) {
            return;
        }
        mStatus.setText(R.string.speed_done);
        SharePreferenceUtil.put(this, isGame() ? "SP_GAME" : "SP_WIFI_SPEED", System.currentTimeMillis());
        CompleteActivity.start(this, "", true);
        finish();
    }

    @Override
    public void onSpeedTestFail(int type, String message) {
        // A failure only shows the message. Nothing is saved and the screen stays open.
        mStatus.setText(message);
    }

    @Override
    protected void onDestroy() {
        // Stops the test when the screen goes away, whether the run finished or the user backed
        // out.
        mScanner.stop();
        super.onDestroy();
    }
}
