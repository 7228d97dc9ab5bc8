/*
 * Runs the speed-up screen against a small com.sun HttpServer that is started before each test on
 * a port the OS picks. JVM system properties point the screen's ping host and its download and
 * upload URLs at that server, and these properties are cleared after each test. The screen's work
 * does not finish on the main thread, so each test polls: it sleeps in real time, idles the main
 * looper so posted UI updates run, and then checks the next started activity or a text view. One
 * test covers a full game-mode run, one a server already stopped, and one leaving the screen
 * during the download.
 */
package com.syridex.mjql.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syridex.mjql.R;
import com.syridex.mjql.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

/** The speed test against a small HTTP server on 127.0.0.1 (settings point the scanner at it). */
@RunWith(RobolectricTestRunner.class)
public class SpeedUpActivityTest {
    /**
     * One server per test; serve() creates it and stop() shuts it down.
     */
    private HttpServer server;
    /**
     * Milliseconds slept after each 64 KiB chunk; eight chunks take at least 80 ms at 10 and 2.4 s
     * at 300. It is volatile because the handler reads it on server threads while a test sets it
     * on the test thread.
     */
    private volatile long chunkPause = 10;
    /**
     * The /up handler sets this on a server thread and the test reads it, so an atomic flag
     * carries the value across threads.
     */
    private final AtomicBoolean uploaded = new AtomicBoolean();

    @Before
    public void serve() throws Exception {
        // Port 0 makes the OS pick a free port, which is read back through getAddress; a backlog
        // of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            byte[] chunk = new byte[64 * 1024];
            // The declared length equals 8 chunks of 65536 bytes, 524288 in all, so the client
            // gets a fixed-length body and not a chunked one.
            exchange.sendResponseHeaders(200, chunk.length * 8L);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 8; i++) {
                    out.write(chunk);
                    out.flush();
                    // An interrupt makes the handler return early; try-with-resources still closes
                    // the body, cutting the response short.
                    try { Thread.sleep(chunkPause); } catch (InterruptedException e) { return; }
                }
            }
        });
        server.createContext("/up", exchange -> {
            // The flag is set before the body is read, so it records any request that reaches /up,
            // even one that breaks off.
            uploaded.set(true);
            exchange.getRequestBody().readAllBytes();
            // A length of -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // System properties are shared by the whole JVM, which is why stop() clears each one after
        // every test.
        System.setProperty("speedtest.ping.host", "127.0.0.1");
        System.setProperty("speedtest.download.url", base + "/file");
        System.setProperty("speedtest.upload.url", base + "/up");
    }

    @After
    public void stop() {
        // A delay of 0 closes the server without waiting for open exchanges to finish.
        server.stop(0);
        System.clearProperty("speedtest.ping.host");
        System.clearProperty("speedtest.download.url");
        System.clearProperty("speedtest.upload.url");
    }

    @Test
    public void gameSpeedTestShowsRatesRecordsAndCompletes() throws Exception {
        SpeedUpActivity activity = start("game");
        Intent next = null;
        // The loop polls for up to 400 × 50 ms, about 20 s; idling on each pass delivers what
        // background work has posted to the main thread.
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CompleteActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(rate(activity, R.id.tv_download) > 0);
        assertTrue(rate(activity, R.id.tv_upload) > 0);
        // Game mode stores its result under SP_GAME and leaves SP_WIFI_SPEED at its default of 0.
        assertTrue((long) SharePreferenceUtil.get(activity, "SP_GAME", 0L) > 0);
        assertEquals(0L, (long) SharePreferenceUtil.get(activity, "SP_WIFI_SPEED", 0L));
    }

    @Test
    public void unreachableServerShowsFailureAndDoesNotComplete() throws Exception {
        // The server is stopped before the screen starts, so every request fails; the module type
        // is null.
        server.stop(0);
        SpeedUpActivity activity = start(null);
        String status = "";
        // The loop polls for up to 20 s until the status contains the error text; the assert below
        // passes the status as its message, so a timeout shows the last text read.
        for (int i = 0; i < 400 && !status.contains("错误"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            status = ((TextView) activity.findViewById(R.id.tv_speed_status)).getText().toString();
        }
        assertTrue(status, status.contains("错误"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0L, (long) SharePreferenceUtil.get(activity, "SP_WIFI_SPEED", 0L));
    }

    @Test
    public void leavingDuringDownloadStopsTheTransferAndStartsNoUpload() throws Exception {
        // At 300 ms per chunk the whole file takes 2.4 s, leaving time to leave the screen in the
        // middle of it.
        chunkPause = 300;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeedUpActivity.class);
        ActivityController<SpeedUpActivity> controller = Robolectric.buildActivity(SpeedUpActivity.class, intent).setup();
        TextView download = controller.get().findViewById(R.id.tv_download);
        // The download view starts as "--"; the loop waits up to 10 s for the first real rate to
        // appear.
        for (int i = 0; i < 200 && "--".equals(download.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(rate(controller.get(), R.id.tv_download) > 0);
        // Pausing, stopping and destroying the screen plays out leaving it while the transfer is
        // still running.
        controller.pause().stop().destroy();
        // the whole file would take 2.4 s, after which the upload would begin
        Thread.sleep(3500);
        // Idling after the wait runs any callback posted during the sleep, so a late start of the
        // upload or of the completion screen would be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(uploaded.get());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    private static SpeedUpActivity start(String moduleType) {
        // putExtra with a null moduleType still adds the key, with a null value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeedUpActivity.class).putExtra("MODULE_TYPE", moduleType);
        return Robolectric.buildActivity(SpeedUpActivity.class, intent).setup().get();
    }

    private static float rate(SpeedUpActivity activity, int id) {
        // Parses the text before the first space as a float; a placeholder such as "--" would
        // throw NumberFormatException.
        return Float.parseFloat(((TextView) activity.findViewById(id)).getText().toString().split(" ")[0]);
    }
}
