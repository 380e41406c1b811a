/*
 * Displays the privacy policy from the activity_tos layout, with no logic beyond setting that
 * layout.
 */
package com.elvoro.dovevpn.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elvoro.dovevpn.R;

/**
 * Shows the privacy policy.
 */
public class TOSActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tos);
    }
}
