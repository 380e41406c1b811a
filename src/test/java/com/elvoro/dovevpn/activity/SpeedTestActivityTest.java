/*
 * Runs the speed test of SpeedTestActivity and of its subclass SpeedActivity against local
 * addresses: one served by a JDK HttpServer with a fixed body, and one where nothing listens. The
 * address is written to the preferences that Settings reads before the activity is built. The
 * result is then awaited by polling the result view.
 */
package com.elvoro.dovevpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.elvoro.dovevpn.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest {

    /** Runs the speed test of the activity against the address and waits for its result. */
    String speedTest(Class<? extends SpeedTestActivity> screen, String address) throws InterruptedException {
        // commit writes synchronously, so the address is in place before the tap reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Settings.SPEED_TEST_URL, address).commit();
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        TextView result = activity.findViewById(R.id.speed_result);
        activity.findViewById(R.id.speed_start).performClick();
        // The download runs on its own thread and posts its result to the main looper. The loop
        // therefore sleeps and idles the looper up to 500 times of 20 ms, about 10 seconds, until
        // text appears.
        for (int i = 0; i < 500 && result.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.getText().toString();
    }

    @Test
    public void measuresTheDownload() throws Exception {
        byte[] body = new byte[200_000];
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            // The declared length of 200000 bytes ends the body, so the client reads to the end
            // and must report exactly that count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String result = speedTest(SpeedTestActivity.class, "http://127.0.0.1:" + server.getAddress().getPort() + "/file");
            // The rate varies from run to run, so only its digits-and-dot form is checked, while
            // the byte count is exact.
            assertTrue(result, result.matches("[0-9.]+ Mbit/s \\(200000 bytes\\)"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreachableAddressShowsAnError() throws Exception {
        int port;
        // Binding port 0 and closing the socket gives a port that is free at that moment, so the
        // connection is normally refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String result = speedTest(SpeedActivity.class, "http://127.0.0.1:" + port + "/file");
        assertTrue(result, result.startsWith("Speed test failed: "));
    }
}
