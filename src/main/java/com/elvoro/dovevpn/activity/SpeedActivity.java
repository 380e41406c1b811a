package com.elvoro.dovevpn.activity;

/**
 * The speed test under the name that the options menu's Speed item starts.
 */
public class SpeedActivity extends SpeedTestActivity {
}
