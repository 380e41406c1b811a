/*
 * Downloads the file at the address that Settings.speedTestUrl returns and shows the average
 * throughput. Each tap of Start reads the address afresh and starts a new background thread.
 * measure times the whole request, connection set-up included. The result, or an error text, is
 * posted back to the result view with runOnUiThread.
 */
package com.elvoro.dovevpn.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvoro.dovevpn.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the download speed from the speed-test server address that Settings keeps.
 */
public class SpeedTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        TextView result = findViewById(R.id.speed_result);
        findViewById(R.id.speed_start).setOnClickListener(v -> {
            String address = Settings.speedTestUrl(this);
            // The download runs off the UI thread; only the result comes back to it.
            new Thread(() -> {
                String text;
                try {
                    text = measure(address);
                } catch (IOException | RuntimeException e) {
                    // I/O failures and runtime errors both end in an error text, so every run
                    // shows something.
                    text = getString(R.string.speed_error, e.getMessage());
                }
                // An effectively final copy for the lambda, since text is assigned in two
                // branches.
                String shown = text;
                runOnUiThread(() -> result.setText(shown));
            }).start();
        });
    }

    private String measure(String address) throws IOException {
        long start = System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // getInputStream throws for an HTTP error status.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            long bytes = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes += n;
            }
            // The max with 1 keeps the divisor above zero. For example, 200000 bytes in 0.16 s
            // give 200000 * 8 / 0.16 / 1e6 = 10 Mbit/s, and the byte count is shown as well.
            double seconds = Math.max(System.nanoTime() - start, 1) / 1e9;
            return getString(R.string.speed_result, bytes * 8 / seconds / 1e6, bytes);
        } finally {
            connection.disconnect();
        }
    }
}
