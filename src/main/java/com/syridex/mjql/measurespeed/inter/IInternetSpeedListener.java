package com.syridex.mjql.measurespeed.inter;

import com.syridex.mjql.measurespeed.InternetSpeedModel;

/**
 * Callbacks of InternetSpeedScanner, all on the UI thread. type is a SpeedTestType id.
 */
public interface IInternetSpeedListener {
    void onPingDelay(int count, InternetSpeedModel model);

    void onDownloadProgress(int count, InternetSpeedModel model);

    void onUploadProgress(int count, InternetSpeedModel model);

    void onSpeedTestSuccess(int type, InternetSpeedModel model);

    void onSpeedTestFail(int type, String message);
}
