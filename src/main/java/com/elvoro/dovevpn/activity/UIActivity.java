/*
 * Abstract base screen for the VPN app, and it keeps the on-screen connection controls in step
 * with the VPN state that HydraSdk reports. It also loads ads and routes taps from the navigation
 * drawer, the options menu and the image buttons to other activities and store pages. Subclasses
 * supply the VPN work: the permission check, connecting, disconnecting, traffic refresh and
 * notices. While resumed and the permission check returns true, refreshRunnable repeats on the
 * main looper every 10 seconds, asking for the state and traffic. onPause removes it. The connect
 * and disconnect taps both go through checkVpnPermission before anything else happens.
 */
package com.elvoro.dovevpn.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.material.navigation.NavigationView;
import com.elvoro.dovevpn.R;
import com.elvoro.dovevpn.utils.TrafficFormatter;

/**
 * Subclasses must implement the five abstract hooks: observeNotice, checkVpnPermission,
 * refreshTraffic, connectVpn and disconnectVpn. The view fields without modifiers are filled by
 * UIActivity_ViewBinding, so they stay null until ButterKnife.bind runs in onCreate.
 */
public abstract class UIActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so it holds the menu from the most recent onCreateOptionsMenu call across all
     * instances.
     */
    public static Menu optionsMenu;
    protected static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Replaced with a new AdView each time showDisconnectDialog runs.
     */
    AdView bannerView;
    /**
     * Overwritten both in onCreate for the bottom banner and in showDisconnectDialog for the
     * dialog banner.
     */
    com.google.android.gms.ads.AdRequest adRequest;
    AdView adView;
    /**
     * connectBtn, disconnectBtn and connectingBtn share one spot, and updateConnectButtons shows
     * one of them at a time.
     */
    ImageView connectBtn;
    ImageView disconnectBtn;
    ImageView connectingBtn;
    TextView connectionStateTextView;
    ImageView free;
    private InterstitialAd interstitialAd;
    ImageView setting;
    ImageView speed;
    private RewardedVideoAd rewardedVideoAd;
    private PopupWindow successPopup;
    private LinearLayout mainLayout;
    ImageView vip;
    /**
     * Last state delivered by HydraSdk.getVpnState. It is null until the first success callback.
     * The polling thread in startConnectingPoll reads it off the main thread.
     */
    VPNState vpnState;
    /**
     * Incremented roughly every 300 ms by the startConnectingPoll thread while a connection is in
     * progress.
     */
    int connectingTicks = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread.
     */
    Handler uiHandler = new Handler();
    private Handler timerHandler = new Handler();
    /**
     * Start of the current session in SystemClock.uptimeMillis terms. It is set by
     * startSessionTimer.
     */
    private long sessionStart = 0;
    long sessionElapsed = 0;
    /**
     * Time carried over from earlier sessions. For example, savedElapsed 5000 plus sessionElapsed
     * 2500 gives totalElapsed 7500.
     */
    long savedElapsed = 0;
    long totalElapsed = 0;
    /**
     * Bound explicitly to the main looper, so refreshRunnable always runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run asks for the VPN state and traffic, then posts itself again 10 s later. The chain
     * continues until stopRefreshing removes the pending post.
     */
    final Runnable refreshRunnable = new Runnable() {
        public void run() {
            subscribeVpnState();
            refreshTraffic();
            mainHandler.postDelayed(refreshRunnable, 10000);
        }
    };
    private Runnable timerRunnable = new Runnable() {
        @SuppressLint({"SetTextI18n", "DefaultLocale"})
        public void run() {
            // uptimeMillis does not advance during deep sleep, so time spent asleep is not counted
            // in the session.
            sessionElapsed = SystemClock.uptimeMillis() - sessionStart;
            totalElapsed = savedElapsed + sessionElapsed;

            long millis = totalElapsed;
            // Worked example for totalElapsed 125400: seconds is 125, minutes is 125/60/60 = 0 by
            // integer division, seconds becomes 5 and millis becomes 400.
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60 / 60;
            seconds %= 60;
            millis %= 1000;

            // Reposts itself with zero delay, so it runs again on every pass through the handler's
            // queue.
            timerHandler.postDelayed(this, 0);
        }
    };

    /**
     * Requests the current state through a callback and updates the buttons and status text from
     * it. It then passes a fresh callback to observeNotice on every call.
     */
    protected void subscribeVpnState() {
        HydraSdk.getVpnState(new Callback<VPNState>() {
            @Override
            public void failure(HydraException e) {
            }

            @Override
            public void success(VPNState state) {
                // Stored before the switch because updateConnectButtons reads the field and not
                // the parameter.
                vpnState = state;
                switch (vpnState) {
                    case IDLE:
                        updateConnectButtons();
                        connectBtn.setEnabled(true);
                        connectionStateTextView.setText(R.string.disconnected);
                        connectionStateTextView.setVisibility(View.VISIBLE);
                        showIdleState();
                        return;
                    // CONNECTING_PERMISSIONS shares this branch, but updateConnectButtons has no
                    // case for it. The visibility stays as it was, while both connectBtn and
                    // connectingBtn are still disabled.
                    case CONNECTING_VPN:
                    case CONNECTING_CREDENTIALS:
                    case CONNECTING_PERMISSIONS:
                        updateConnectButtons();
                        connectionStateTextView.setText(R.string.connecting);
                        connectBtn.setEnabled(false);
                        connectingBtn.setEnabled(false);
                        return;
                    case CONNECTED:
                        updateConnectButtons();
                        disconnectBtn.setEnabled(true);
                        connectBtn.setEnabled(false);
                        connectionStateTextView.setText(R.string.connected);
                        // Shows the ad only if it is already loaded. Within this class the
                        // interstitial is loaded only once, in onCreate.
                        showInterstitialAd();
                        return;
                    // Only the text changes here; button visibility and enabled flags keep their
                    // previous values.
                    case PAUSED:
                        connectionStateTextView.setText(R.string.paused);
                        return;
                    default:
                        return;
                }
            }
        });
        // Runs on every subscribeVpnState call, which includes each 10-second refresh and each
        // stopRefreshing.
        observeNotice(new Callback<String>() {
            @Override
            public void success(final String message) {
                runOnUiThread(new Runnable() {
                    public void run() {

                    }
                });
            }

            @Override
            public void failure(HydraException e) {
            }
        });
    }

    /**
     * Implemented by the subclass to deliver notice strings to the callback, or a HydraException
     * on failure.
     */
    protected abstract void observeNotice(Callback<String> callback);

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Computes nothing when the plan reports unlimited traffic.
     */
    protected void displayTraffic(RemainingTraffic remainingTraffic) {
        if (!remainingTraffic.isUnlimited()) {
            String used = TrafficFormatter.toMegabytes(remainingTraffic.getTrafficUsed()) + "Mb";
            String total = TrafficFormatter.toMegabytes(remainingTraffic.getTrafficLimit()) + "Mb";
        }
    }

    /**
     * The Boolean it delivers decides what both click handlers and onResume do.
     */
    protected abstract void checkVpnPermission(Callback<Boolean> callback);

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.nav_upgrade) {
            // no action for the upgrade item
        } else if (id == R.id.nav_helpus) {
            // Builds a mailto: URI for the address held in the Help_to_improve_Email string
            // resource, then wraps it in a chooser.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.Help_to_improve_Email), null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Improve Comments");
            emailIntent.putExtra(Intent.EXTRA_TEXT, " ");
            emailIntent = Intent.createChooser(emailIntent, "Send email");
            startActivity(emailIntent);
        } else if (id == R.id.nav_rate) {
            rateApp();
        } else if (id == R.id.nav_moreapp) {
            // Tries the store app's market: search first. The catch falls back to the web search
            // page when no app handles that scheme.
            Uri uri = Uri.parse("market://search?q=pub:" + getString(R.string.developer_name));
            intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + getString(R.string.developer_name))));

            }
        } else if (id == R.id.nav_share) {
            // Any exception from building or launching the share chooser is swallowed, so the
            // drawer still closes.
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "share app");
                String shareMessage = "Sample VPN is world best vpn app its Super Faster Free VPN Unlimited Proxy Server lifetime free access https://play.google.com/store/apps/details?id=com.example.vpnapp";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception e) {
            }

        } else if (id == R.id.nav_setting) {
            intent = new Intent(this, Settings.class);
            startActivity(intent);
        } else if (id == R.id.nav_privacy) {
            intent = new Intent(this, TOSActivity.class);
            startActivity(intent);
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        // Returning true marks the item as handled. The drawer is closed just above for every
        // item, including nav_upgrade, which does nothing.
        return true;
    }

    /**
     * Called by refreshRunnable every 10 seconds while refreshing is active.
     */
    protected abstract void refreshTraffic();

    protected void saveTraffic(long usedTraffic, long trafficLimit) {
        TrafficFormatter.formatBytes(usedTraffic, false);
        TrafficFormatter.formatBytes(trafficLimit, false);
    }

    @SuppressLint("InflateParams")
    protected void showConnectedPopup() {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        // Inflated with a null root, so the root's layout params from XML are not applied. The
        // popup size comes from the PopupWindow constructor instead.
        View layout = inflater.inflate(R.layout.conected, null);

        successPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        successPopup.setOutsideTouchable(false);
        successPopup.setTouchable(true);
        // Focusable, so the popup takes input focus from the window beneath it while shown.
        successPopup.setFocusable(true);
        // A transparent background leaves only the inflated layout visible.
        successPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button market = layout.findViewById(R.id.successPopUpBtnPlayMarket);
        // Opens this app's store page, falling back to the https store URL when no app handles
        // market:.
        market.setOnClickListener(v -> {
            final String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }

        });

        View browser = layout.findViewById(R.id.successPopUpBtnBrowser);
        browser.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://google.com"))));


        View desktop = layout.findViewById(R.id.successPopUpBtnDesktop);
        desktop.setOnClickListener(v -> {
            // Launched only if some activity resolves ACTION_ALL_APPS, so no
            // ActivityNotFoundException can occur here.
            Intent i = new Intent(Intent.ACTION_ALL_APPS);
            if (i.resolveActivity(getPackageManager()) != null) {
                startActivity(i);
            }
        });

        View close = layout.findViewById(R.id.successPopUpBtnClose);
        // Reads the successPopup field at click time.
        close.setOnClickListener(v -> successPopup.dismiss());

        // Needs mainLayout, which onCreate sets, as the anchor, and centres the popup on it.
        successPopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A true result leads to the disconnect dialog and false to a new connection.
     * onDisconnectBtnClick behaves the same way.
     */
    public void onConnectBtnClick(View button) {
        // On failure, "" + e.getMessage() turns a null message into the text "null" rather than
        // throwing.
        checkVpnPermission(new Callback<Boolean>() {
            @Override
            public void failure(HydraException e) {
                Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void success(Boolean granted) {
                if (granted) {
                    showDisconnectDialog();
                } else {
                    // Refreshes the buttons from the current state before the subclass starts
                    // connecting.
                    subscribeVpnState();
                    connectVpn();
                }
            }
        });
    }

    protected abstract void connectVpn();

    /**
     * Runs the same permission check and the same branches as onConnectBtnClick.
     */
    public void onDisconnectBtnClick(View view) {
        checkVpnPermission(new Callback<Boolean>() {
            @Override
            public void failure(HydraException e) {
                Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void success(Boolean granted) {
                if (granted) {
                    showDisconnectDialog();
                } else {
                    subscribeVpnState();
                    connectVpn();
                }
            }
        });
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before ButterKnife.bind, because the binding looks views up in this content
        // view and throws if a required id is absent.
        setContentView(R.layout.activity_pesta_main);
        // Fills adView, speed, vip, setting, free and the connect controls, all of which are used
        // below.
        ButterKnife.bind(this);
//Initialize the Mobile Ads SDK.
        MobileAds.initialize(this,getString(R.string.Admob_app_id));
//Create interstial ad object.
        interstitialAd = new InterstitialAd(this);
//Set the interstial ad unit.
        interstitialAd.setAdUnitId(getString(R.string.Admob_intertesial_id));
//Create ad request.
        com.google.android.gms.ads.AdRequest interstitialAdRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
//Load ad request.
        interstitialAd.loadAd(interstitialAdRequest);
        // This instance is paused, resumed and destroyed in onPause, onResume and onDestroy.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Kept as the anchor for showConnectedPopup.
        mainLayout = findViewById(R.id.activity_main);
        speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SpeedTestActivity.class));
            }
        });
        vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UIActivity.this, VipServers.class));
            }

        });

        //set the setting button
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UIActivity.this, Settings.class));
            }

        });

        //set the free button

        free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Servers.class));
            }

        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        optionsMenu = menu;
        // With a non-empty country code, the icon becomes the drawable named after the lowercase
        // code, so "US" looks up a drawable named "us".
        if (MainActivity.selectedCountry != null && ! MainActivity.selectedCountry.equalsIgnoreCase(""))
            optionsMenu.findItem(R.id.action_glob).setIcon(getResources().getIdentifier(MainActivity.selectedCountry.toLowerCase(), "drawable", getPackageName()));

        return true;
    }
    @Override
    public void onDestroy() {
        // Releases the rewarded ad before the activity is torn down.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_glob) {
            // Consumed without any action.
            return true;
        }
        else if (id == R.id.action_speed) {
            startActivity(new Intent(UIActivity.this, SpeedActivity.class));
            return true;
        }

        // Unhandled items go to AppCompatActivity, which handles items such as home/up.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Removes the pending refresh. stopRefreshing also performs one last state query.
        stopRefreshing();
        rewardedVideoAd.pause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing restarts only when the check returns true. A false result or a failure leaves
        // it stopped.
        checkVpnPermission(new Callback<Boolean>() {
            @Override
            public void success(Boolean granted) {
                if (granted) {
                    startRefreshing();
                }
            }

            @Override
            public void failure(HydraException e) {
            }
        });
        rewardedVideoAd.resume(this);
    }

    protected void showDisconnectDialog() {

        // Builds a new medium-rectangle banner for each dialog and sets it as the dialog's custom
        // view.
        bannerView = new AdView(this);
        bannerView.setAdUnitId(getResources().getString(R.string.Admob_banner_id));
        adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        bannerView.loadAd(adRequest);
        androidx.appcompat.app.AlertDialog.Builder builder;
        builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setMessage("Do you want to disconnet?");
        builder.setView(bannerView);

        builder.setPositiveButton("Disconnect",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        // The subclass performs the actual disconnect.
                        disconnectVpn();
                    }
                });
        // No action is taken on Cancel; the dialog dismisses itself.
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                    }
                });
        builder.show();
    }

    protected abstract void disconnectVpn();

    protected void showIdleState() {
        connectionStateTextView.setVisibility(View.VISIBLE);
    }

    protected void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Only IDLE, CONNECTING_VPN, CONNECTING_CREDENTIALS and CONNECTED change visibility.
     */
    protected void updateConnectButtons() {
        if (vpnState == VPNState.IDLE) {
            connectBtn.setVisibility(View.VISIBLE);
            disconnectBtn.setVisibility(View.GONE);
            connectingBtn.setVisibility(View.GONE);
        } else if ((vpnState == VPNState.CONNECTING_VPN) || (vpnState == VPNState.CONNECTING_CREDENTIALS)) {
            connectBtn.setVisibility(View.GONE);
            disconnectBtn.setVisibility(View.GONE);
            connectingBtn.setVisibility(View.VISIBLE);
        } else if (vpnState == VPNState.CONNECTED) {
            connectBtn.setVisibility(View.GONE);
            disconnectBtn.setVisibility(View.VISIBLE);
            connectingBtn.setVisibility(View.GONE);
        }
    }

    protected void rateApp() {
        // The flags open the store page as its own document and task, so it is not kept in this
        // app's back stack. The catch falls back to the https store URL.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    // Update connecting info

    protected void startConnectingPoll() {
        // The loop runs only while vpnState is CONNECTING_VPN or CONNECTING_CREDENTIALS, and it
        // ends as soon as another state is stored. If neither holds at start, the thread exits at
        // once. About 1.5 s of connecting yields about 5 ticks.
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    if ((vpnState == VPNState.CONNECTING_VPN) || (vpnState == VPNState.CONNECTING_CREDENTIALS)) {
                        connectingTicks++;
                        uiHandler.post(() -> {
                        });
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            // An interrupt is printed and the loop goes on, checking the state
                            // again.
                            e.printStackTrace();
                        }
                    } else { break; }
                }
            }
        }).start();
    }

    protected void startRefreshing() {
        // Removing any pending post first keeps a single refreshRunnable chain queued, even when
        // this is called twice.
        stopRefreshing();
        mainHandler.post(refreshRunnable);
    }

    protected void stopRefreshing() {
        mainHandler.removeCallbacks(refreshRunnable);
        subscribeVpnState();
    }

    protected void startSessionTimer() {
        // The first timer tick comes 1 second later. savedElapsed is left as is, so earlier
        // sessions still count toward the total.
        sessionStart = SystemClock.uptimeMillis();
        timerHandler.postDelayed(timerRunnable, 1000);
    }
}
