/*
 * Stores and reads the speed-test download address in the default SharedPreferences under
 * SPEED_TEST_URL. speedTestUrl is the one reader, used by this screen and by SpeedTestActivity,
 * and falls back to the string resource when nothing is saved. The screen fills the field with the
 * current address. Save stores the trimmed text and closes the screen, but refuses a blank entry
 * with a toast.
 */
package com.elvoro.dovevpn.activity;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elvoro.dovevpn.R;

/**
 * The app's one setting: the address of the file that the speed test downloads, kept in the
 * default SharedPreferences.
 */
public class Settings extends AppCompatActivity {

    static final String SPEED_TEST_URL = "speed_test_url";

    /**
     * The saved address, else the default from strings.xml.
     */
    static String speedTestUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SPEED_TEST_URL, context.getString(R.string.speed_test_url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        EditText address = findViewById(R.id.speed_test_url);
        address.setText(speedTestUrl(this));
        findViewById(R.id.save).setOnClickListener(v -> {
            // Trimming first makes a field of only spaces count as empty, so it is refused and the
            // saved value stays unchanged.
            String url = address.getText().toString().trim();
            if (url.isEmpty()) {
                Toast.makeText(this, R.string.empty_address, Toast.LENGTH_SHORT).show();
                return;
            }
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the next read of speedTestUrl already sees the new address.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(SPEED_TEST_URL, url).apply();
            finish();
        });
    }
}
