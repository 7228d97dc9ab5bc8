/*
 * Measures connection quality as a chain of three background stages: a ping, then a download
 * transfer, then an upload transfer. Each stage starts the next one itself, so start() only
 * launches the ping. Every stage writes its results into one shared InternetSpeedModel and posts
 * listener callbacks to the activity's UI thread. stop() cancels whichever task is running and
 * shuts down any socket already created. Call setSpeedListener before start().
 */
package com.syridex.mjql.measurespeed;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.syridex.mjql.measurespeed.inter.IInternetSpeedListener;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

public class InternetSpeedScanner {
    private static final String TAG = InternetSpeedScanner.class.getName();

    private IInternetSpeedListener mSpeedListener;
    /**
     * Passed as the count to every listener callback; nothing here changes it, so listeners always
     * receive 0.
     */
    private int mCurrentTestCount = 0;

    private Activity mActivity;

    private PingTask mPingTask;
    private SpeedDownloadTestTask mSpeedDownloadTestTask;
    private SpeedUploadTestTask mSpeedUploadTestTask;
    /**
     * Kept in fields so stop() can reach sockets that are created inside the background tasks;
     * each stays null until its stage begins.
     */
    private SpeedTestSocket mDownloadSocket;
    private SpeedTestSocket mUploadSocket;

    private InternetSpeedModel mInternetSpeedModel;


    /**
     * The three tasks are built once here, and an AsyncTask instance can be executed only once. A
     * scanner therefore supports a single run, and measuring again needs a new scanner.
     */
    public InternetSpeedScanner(Activity activity) {
        this.mActivity = activity;
        this.mInternetSpeedModel = new InternetSpeedModel();

        this.mPingTask = new PingTask();
        this.mSpeedDownloadTestTask = new SpeedDownloadTestTask();
        this.mSpeedUploadTestTask = new SpeedUploadTestTask();
    }

    /**
     * Must be called before start(), because every callback dereferences the listener without a
     * null check.
     */
    public void setSpeedListener(IInternetSpeedListener speedListener) {
        this.mSpeedListener = speedListener;
    }

    /**
     * Only the ping is launched here; download and upload follow from the stages before them.
     */
    public void start() {
        startPingTest();
    }


    /**
     * Tasks whose status is RUNNING are cancelled. The download and upload tasks return as soon as
     * their socket starts, so the transfers under way are stopped through their sockets, whose
     * listeners are dropped first: a forced stop reports completion, which would start the upload.
     */
    public void stop() {

        if (null != mPingTask && mPingTask.getStatus() == AsyncTask.Status.RUNNING) {
            mPingTask.cancel(true);
        }
        if (null != mSpeedDownloadTestTask && mSpeedDownloadTestTask.getStatus() == AsyncTask.Status.RUNNING) {
            mSpeedDownloadTestTask.cancel(true);
        }
        if (null != mSpeedUploadTestTask && mSpeedUploadTestTask.getStatus() == AsyncTask.Status.RUNNING) {
            mSpeedUploadTestTask.cancel(true);
        }
        if (null != mDownloadSocket) {
            mDownloadSocket.clearListeners();
            mDownloadSocket.forceStopTask();
        }
        if (null != mUploadSocket) {
            mUploadSocket.clearListeners();
            mUploadSocket.forceStopTask();
        }
    }

    // 开始Ping测试
    private void startPingTest() {
        this.mPingTask.execute();
    }

    // 开始下载测试
    private void startDownload() {
        this.mSpeedDownloadTestTask.execute();
    }

    /**
     * 开始上传测试
     */
    private void startTestUpload() {
        this.mSpeedUploadTestTask.execute();
    }


    /**
     * PingTest
     */
    private class PingTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // The host comes from the speedtest.ping.host system property when it is set,
            // otherwise from the built-in default.
            PingNetEntity pingNetEntity = new PingNetEntity(System.getProperty("speedtest.ping.host", "www.163.com"), 5, 5, new StringBuffer());
            PingNet.ping(pingNetEntity);

            Log.e("[Ping 测试]", pingNetEntity.getIp());
            Log.e("[Ping 测试]", "time=" + pingNetEntity.getPingTime());
            Log.e("[Ping 测试]", "" + pingNetEntity.isResult());

            // Only a successful ping is reported. On failure the listener hears nothing about the
            // ping, and the chain still goes on to the download.
            if (pingNetEntity.isResult()) {
                mInternetSpeedModel.setPingProgress(pingNetEntity.getPingTime());
                // The lambda reads the shared model when it runs on the UI thread, not when it is
                // posted. A later background update can therefore already be visible to the
                // listener.
                mActivity.runOnUiThread(() -> {
                    mSpeedListener.onPingDelay(mCurrentTestCount, mInternetSpeedModel);
                    mSpeedListener.onSpeedTestSuccess(SpeedTestType.PING.getId(), mInternetSpeedModel);
                });
            }

            // start download, unless stop() cancelled the ping
            if (!isCancelled()) {
                startDownload();
            }
            return null;
        }

    }

    /**
     * Speed Download Test
     */
    private class SpeedDownloadTestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {

            // The chained assignment publishes the socket to stop() before the listener is
            // attached and the transfer begins.
            SpeedTestSocket speedTestSocket = mDownloadSocket = new SpeedTestSocket();
            // add a listener to wait for speedtest completion and progress
            speedTestSocket.addSpeedTestListener(new ISpeedTestListener() {

                @Override
                public void onCompletion(SpeedTestReport report) {

                    Log.v(TAG, "[下载速度测试完成] rate in octet/s : " + report.getTransferRateOctet());
                    Log.v(TAG, "[下载速度测试完成] rate in bit/s   : " + report.getTransferRateBit());

                    mActivity.runOnUiThread(() -> {
                        mSpeedListener.onSpeedTestSuccess(SpeedTestType.DOWNLOAD.getId(), mInternetSpeedModel);
                    });

                    // Upload starts only from a completed download. onError starts nothing, so a
                    // failed download ends the run without any upload callbacks.
                    startTestUpload();
                }

                @Override
                public void onProgress(float percent, SpeedTestReport report) {

                    Log.v(TAG, "[下载速度测试中] progress : " + percent + "%");
                    Log.v(TAG, "[下载速度测试中] rate in octet/s : " + report.getTransferRateOctet());
                    Log.v(TAG, "[下载速度测试中] rate in bit/s   : " + report.getTransferRateBit());

                    // Each progress event overwrites the previous rate and percent; values are not
                    // averaged across events.
                    mInternetSpeedModel.setDownloadSpeed(report.getTransferRateBit());
                    mInternetSpeedModel.setDownloadProgress(percent);

                    mActivity.runOnUiThread(() -> {
                        mSpeedListener.onDownloadProgress(mCurrentTestCount, mInternetSpeedModel);
                    });

                }

                @Override
                public void onError(SpeedTestError speedTestError, String errorMessage) {
                    // Only the error value is included here; the errorMessage text is left out,
                    // unlike in the upload handler.
                    String failMessage = "下载速度测试发生错误 : " + speedTestError + "请重新测试";
                    mActivity.runOnUiThread(() -> {
                        mSpeedListener.onSpeedTestFail(SpeedTestType.DOWNLOAD.getId(), failMessage);
                    });
                }
            });

            // The URL comes from the speedtest.download.url system property when it is set,
            // otherwise from the built-in default.
            speedTestSocket.startDownload(System.getProperty("speedtest.download.url", "http://ipv4.ikoula.testdebit.info/1M.iso"));

            return null;
        }

    }

    /**
     * Speed Upload Test
     */
    private class SpeedUploadTestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {

            SpeedTestSocket speedTestSocket = mUploadSocket = new SpeedTestSocket();
            // add a listener to wait for speedtest completion and progress
            speedTestSocket.addSpeedTestListener(new ISpeedTestListener() {

                @Override
                public void onCompletion(SpeedTestReport report) {

                    Log.v(TAG, "[上传速度测试完成] rate in octet/s : " + report.getTransferRateOctet());
                    Log.v(TAG, "[上传速度测试完成] rate in bit/s   : " + report.getTransferRateBit());

                    mActivity.runOnUiThread(() -> {
                        // Upload completion is the last stage of the run; nothing is chained after
                        // it.
                        mSpeedListener.onSpeedTestSuccess(SpeedTestType.UPLOAD.getId(), mInternetSpeedModel);
                    });
                }

                @Override
                public void onProgress(float percent, SpeedTestReport report) {

                    Log.v(TAG, "[上传速度测试中] progress : " + percent + "%");
                    Log.v(TAG, "[上传速度测试中] rate in octet/s : " + report.getTransferRateOctet());
                    Log.v(TAG, "[上传速度测试中] rate in bit/s   : " + report.getTransferRateBit());

                    // The upload handler follows the same overwrite-and-post pattern as the
                    // download, with the same shared model.
                    mInternetSpeedModel.setUploadProgress(percent);
                    mInternetSpeedModel.setUploadSpeed(report.getTransferRateBit());
                    mActivity.runOnUiThread(() -> {
                        mSpeedListener.onUploadProgress(mCurrentTestCount, mInternetSpeedModel);
                    });

                }

                @Override
                public void onError(SpeedTestError speedTestError, String errorMessage) {
                    // The upload failure message carries both the error value and the library's
                    // errorMessage.
                    String failMessage = "[上传速度测试错误] : " + speedTestError + errorMessage;
                    mActivity.runOnUiThread(() -> {
                        mSpeedListener.onSpeedTestFail(SpeedTestType.UPLOAD.getId(), failMessage);
                    });
                }
            });
            // The target comes from the speedtest.upload.url system property when it is set,
            // otherwise from the built-in default.
            speedTestSocket.startFixedUpload(System.getProperty("speedtest.upload.url", "http://ipv4.ikoula.testdebit.info/"), 1000000, 10000);
            return null;
        }

    }


}
