package com.syridex.mjql.measurespeed;

/**
 * The three phases of a speed test, in the order InternetSpeedScanner runs them.
 */
public enum SpeedTestType {
    PING(1), DOWNLOAD(2), UPLOAD(3);

    private final int id;

    SpeedTestType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
