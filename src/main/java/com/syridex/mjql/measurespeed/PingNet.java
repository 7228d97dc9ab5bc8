package com.syridex.mjql.measurespeed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs the system ping and reads its summary.
 */
public class PingNet {

    /**
     * Fills ip from the "PING host (ip)" line and pingTime from the avg of the "min/avg/max" line;
     * result is true when ping got an answer. Blocks for up to the entity's deadline.
     */
    public static PingNetEntity ping(PingNetEntity entity) {
        String command = "ping -c " + entity.getPingCount() + " -w " + entity.getPingWtime() + " " + entity.getHost();
        try {
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                entity.getResultBuffer().append(line).append("\n");
                if (line.startsWith("PING") && line.contains("(")) {
                    entity.setIp(line.substring(line.indexOf('(') + 1, line.indexOf(')')));
                } else if (line.contains("min/avg/max")) {
                    entity.setPingTime(Float.parseFloat(line.split("=")[1].trim().split("/")[1]));
                }
            }
            entity.setResult(process.waitFor() == 0);
        } catch (IOException | InterruptedException e) {
            entity.setResult(false);
        }
        return entity;
    }
}
