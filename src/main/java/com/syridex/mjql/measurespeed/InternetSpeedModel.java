/*
 * Holds the latest ping, download and upload figures of one speed run as a mutable bean. The
 * scanner fills it in and hands the same instance to its listener on every callback. Each field
 * starts at zero, so a reader sees numbers before any stage reports. The setters store whatever
 * they are given, including null.
 */
package com.syridex.mjql.measurespeed;

import java.io.Serializable;
import java.math.BigDecimal;

public class InternetSpeedModel implements Serializable {
    /**
     * Despite the name, the scanner stores the measured ping time here when a ping succeeds, not a
     * percentage.
     */
    private Float pingProgress;
    /**
     * Download and upload progress hold the percent value passed with the latest progress event.
     */
    private Float downloadProgress;
    private Float uploadProgress;
    /**
     * The scanner stores rates in bits per second, as the speed-test report gives them; upload
     * speed is stored the same way.
     */
    private BigDecimal downloadSpeed;
    private BigDecimal uploadSpeed;

    public InternetSpeedModel() {
        this.pingProgress = 0F;
        this.downloadProgress = 0F;
        this.uploadProgress = 0F;
        this.downloadSpeed = BigDecimal.ZERO;
        this.uploadSpeed = BigDecimal.ZERO;
    }


    public Float getPingProgress() {
        return pingProgress;
    }

    public void setPingProgress(Float pingProgress) {
        this.pingProgress = pingProgress;
    }

    public Float getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(Float downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public Float getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(Float uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public BigDecimal getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(BigDecimal downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public BigDecimal getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(BigDecimal uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    @Override
    public String toString() {
        return "InternetFileSpeedModel{" +
                ", downloadProgress=" + downloadProgress +
                ", uploadProgress=" + uploadProgress +
                ", downloadSpeed=" + downloadSpeed +
                ", uploadSpeed=" + uploadSpeed +
                '}';
    }
}
