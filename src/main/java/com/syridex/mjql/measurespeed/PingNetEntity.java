package com.syridex.mjql.measurespeed;

/**
 * One ping run: what to ping, and what PingNet read back (the host's address, the average time in
 * ms, the output lines in resultBuffer).
 */
public class PingNetEntity {
    private String host;
    private int pingCount;
    private int pingWtime;
    private StringBuffer resultBuffer;
    private String ip = "";
    private Float pingTime = 0F;
    private boolean result;

    /**
     * @param pingWtime deadline of the whole run in seconds
     */
    public PingNetEntity(String host, int pingCount, int pingWtime, StringBuffer resultBuffer) {
        this.host = host;
        this.pingCount = pingCount;
        this.pingWtime = pingWtime;
        this.resultBuffer = resultBuffer;
    }

    public String getHost() {
        return host;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getPingWtime() {
        return pingWtime;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Float getPingTime() {
        return pingTime;
    }

    public void setPingTime(Float pingTime) {
        this.pingTime = pingTime;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
