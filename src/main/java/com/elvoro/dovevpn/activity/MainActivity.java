/*
 * Connects the main screen that UIActivity draws to the VPN SDK. UIActivity calls these overrides
 * to read the state, connect, disconnect, refresh traffic and listen for notices. Each override
 * forwards to HydraSdk and hands the answer back through UIActivity's display methods. The static
 * selectedCountry is set by the location lists and read only when a connect starts, so a pick made
 * while connected takes effect at the next connect.
 */
package com.elvoro.dovevpn.activity;

import android.os.Bundle;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.google.android.material.navigation.NavigationView;
import com.elvoro.dovevpn.R;

/**
 * The launcher: the main screen of UIActivity, with the VPN operations done through HydraSdk.
 */
public class MainActivity extends UIActivity {

    /**
     * The location (a country code) that the next connect goes to; the server pickers set it.
     */
    public static String selectedCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a server picker, the globe shows the flag of the new location.
        invalidateOptionsMenu();
    }

    /**
     * Answers true when the VPN is connected.
     */
    @Override
    protected void checkVpnPermission(final Callback<Boolean> callback) {
        // Answers through the callback with whether the state is exactly CONNECTED. Any other
        // state, including CONNECTING_VPN or PAUSED, gives false, and an SDK failure is passed on
        // unchanged.
        HydraSdk.getVpnState(new Callback<VPNState>() {
            @Override
            public void success(VPNState state) {
                callback.success(state == VPNState.CONNECTED);
            }

            @Override
            public void failure(HydraException e) {
                callback.failure(e);
            }
        });
    }

    @Override
    protected void connectVpn() {
        // A null selectedCountry, meaning no location was picked, is passed to the SDK as it is.
        // On success the periodic traffic refresh starts and the connected popup opens; a failure
        // only shows its message as a toast.
        HydraSdk.startVPN(selectedCountry, new Callback<VPNState>() {
            @Override
            public void success(VPNState state) {
                startRefreshing();
                showConnectedPopup();
            }

            @Override
            public void failure(HydraException e) {
                showToast(e.getMessage());
            }
        });
    }

    @Override
    protected void disconnectVpn() {
        // The refresh stops only after the SDK confirms the stop, so a failed stop leaves it
        // running and shows the message as a toast.
        HydraSdk.stopVPN(new Callback<VPNState>() {
            @Override
            public void success(VPNState state) {
                stopRefreshing();
            }

            @Override
            public void failure(HydraException e) {
                showToast(e.getMessage());
            }
        });
    }

    @Override
    protected void refreshTraffic() {
        // A failed query is dropped without a message, and this method leaves the traffic display
        // untouched.
        HydraSdk.remainingTraffic(new Callback<RemainingTraffic>() {
            @Override
            public void success(RemainingTraffic remainingTraffic) {
                displayTraffic(remainingTraffic);
            }

            @Override
            public void failure(HydraException e) {
            }
        });
    }

    @Override
    protected void observeNotice(Callback<String> callback) {
        // Hands the callback straight to the SDK, which keeps a single listener, so a later
        // registration replaces this one.
        HydraSdk.setOnNoticeListener(callback);
    }
}
