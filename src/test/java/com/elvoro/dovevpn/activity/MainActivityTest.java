/*
 * Drives MainActivity under Robolectric through the main screen's flows: the connection label and
 * buttons, the disconnect dialog, the timed refresh, the drawer, the options menu and buttons, the
 * location pick and the connected popup. Each test starts from a stopped VPN and no picked
 * location, because HydraSdk and selectedCountry are static and would otherwise carry over between
 * tests. The SDK finishes a connect by posting to the main looper, so actions are followed by
 * idling that looper before the screen is checked.
 */
package com.elvoro.dovevpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.elvoro.dovevpn.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Ignores results; used where a test changes the VPN state through the SDK behind the screen's
     * back.
     */
    static final Callback<VPNState> IGNORE = new Callback<VPNState>() {
        public void success(VPNState state) {
        }

        public void failure(HydraException e) {
        }
    };

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // Resetting the static SDK state before building the activity makes it start Disconnected
        // whatever the previous test left.
        HydraSdk.stopVPN(IGNORE);
        MainActivity.selectedCountry = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void idle() {
        // Runs every task queued on the main looper, such as the posted completion of startVPN.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String label() {
        return ((TextView) activity.findViewById(R.id.connection_state)).getText().toString();
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    void connect() {
        // connect_btn1 is the connect button while disconnected; idling runs the queued completion
        // before the caller checks the screen.
        activity.findViewById(R.id.connect_btn1).performClick();
        idle();
    }

    @Test
    public void startShowsDisconnected() {
        assertEquals("Disconnected", label());
        assertTrue(shown(R.id.connect_btn1));
        assertFalse(shown(R.id.connect_btn2));
    }

    @Test
    public void connectShowsConnectedAndThePopup() {
        connect();
        assertEquals("Connected", label());
        assertTrue(shown(R.id.connect_btn2));
        assertFalse(shown(R.id.connect_btn1));
        assertFalse(activity.findViewById(R.id.connect_btn1).isEnabled());
        // The application shadow records the most recent PopupWindow shown, which is the connected
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.successPopUpBtnClose).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void disconnectAsksFirst() {
        connect();
        // While connected, connect_btn2 opens a confirmation dialog instead of disconnecting at
        // once.
        activity.findViewById(R.id.connect_btn2).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to disconnet?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Answering no must leave the VPN connected.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Connected", label());

        activity.findViewById(R.id.connect_btn2).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the yes answer, stopVPN reports success synchronously, and idling lets the screen
        // relabel.
        idle();
        assertEquals("Disconnected", label());
        assertTrue(shown(R.id.connect_btn1));
        assertFalse(shown(R.id.connect_btn2));
    }

    @Test
    public void refreshRunsEveryTenSecondsWhileShown() {
        connect();
        // The VPN drops behind the screen's back: the next refresh shows it.
        HydraSdk.stopVPN(IGNORE);
        // Advancing the clock by 10 seconds reaches the next scheduled refresh, which reads the
        // SDK state and relabels the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Disconnected", label());

        connect();
        // While paused the screen must not refresh, so after 30 seconds the label still shows the
        // stale Connected.
        controller.pause();
        HydraSdk.stopVPN(IGNORE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Connected", label());

        // Reconnecting through the SDK while paused leaves the resume to restart the refresh; the
        // next 10 seconds then catch the drop.
        HydraSdk.startVPN(null, IGNORE);
        idle();
        controller.resume();
        idle();
        HydraSdk.stopVPN(IGNORE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Disconnected", label());
    }

    /**
     * Takes the next intent the activity started, or null when none is left.
     */
    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    String startedClass() {
        return started().getComponent().getClassName();
    }

    /**
     * Unwraps a chooser to the intent it offers, and fails the test when the started intent is not
     * a chooser.
     */
    Intent chosen() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    void pickInDrawer(int id) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation puts the drawer open at once; performIdentifierAction fires
        // the item's listener as a tap would.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // Robolectric draws no frames: the closing slide is stepped by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        // Every item must also close the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerItemsStartTheirScreens() {
        pickInDrawer(R.id.nav_upgrade);
        // The upgrade item starts nothing.
        assertNull(started());
        pickInDrawer(R.id.nav_helpus);
        Intent mail = chosen();
        // The help item offers a mail intent through a chooser; the scheme-specific part of its
        // data is the recipient.
        assertEquals("help@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("Improve Comments", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        pickInDrawer(R.id.nav_rate);
        // Rate and more-apps open market URIs directly, without a chooser.
        assertEquals("market://details?id=com.elvoro.dovevpn", started().getDataString());
        pickInDrawer(R.id.nav_moreapp);
        assertEquals("market://search?q=pub:Elvoro", started().getDataString());
        pickInDrawer(R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, chosen().getAction());
        pickInDrawer(R.id.nav_setting);
        assertEquals(Settings.class.getName(), startedClass());
        pickInDrawer(R.id.nav_privacy);
        assertEquals(TOSActivity.class.getName(), startedClass());
    }

    @Test
    public void optionsMenuAndButtonsStartTheirScreens() {
        // clickMenuItem returns true when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_speed));
        // The menu item starts SpeedActivity while the speed button starts SpeedTestActivity; both
        // run the same test.
        assertEquals(SpeedActivity.class.getName(), startedClass());
        activity.findViewById(R.id.btn_img_speed).performClick();
        assertEquals(SpeedTestActivity.class.getName(), startedClass());
        activity.findViewById(R.id.btn_img_vip).performClick();
        assertEquals(VipServers.class.getName(), startedClass());
        activity.findViewById(R.id.btn_img_setting).performClick();
        assertEquals(Settings.class.getName(), startedClass());
        activity.findViewById(R.id.btn_img_free).performClick();
        assertEquals(Servers.class.getName(), startedClass());
    }

    @Test
    public void pickedLocationShowsInTheGlobeAndIsConnectedTo() {
        activity.findViewById(R.id.btn_img_free).performClick();
        // Builds the list activity from the very intent the free button started.
        Servers servers = Robolectric.buildActivity(Servers.class, started()).setup().get();
        ListView list = servers.findViewById(R.id.server_list);
        // Taps position 1 of the free list, which holds DE. The pick is stored, and the list
        // activity finishes.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("DE", MainActivity.selectedCountry);
        assertTrue(servers.isFinishing());

        // The pause and resume run onResume, which invalidates the options menu so that the globe
        // icon is rebuilt for the pick.
        controller.pause().resume();
        idle();
        // getCreatedFromResId tells which drawable resource the icon was loaded from.
        Drawable globe = UIActivity.optionsMenu.findItem(R.id.action_glob).getIcon();
        assertEquals(R.drawable.de, shadowOf(globe).getCreatedFromResId());
        connect();
        // The connect passes the picked code on to the SDK.
        assertEquals("DE", HydraSdk.getCountry());
    }

    @Test
    public void popupButtonsOpenTheirTargets() {
        connect();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.successPopUpBtnBrowser).performClick();
        assertEquals("http://google.com", started().getDataString());
        popup.findViewById(R.id.successPopUpBtnDesktop).performClick();
        // With nothing resolving ACTION_ALL_APPS the desktop button starts nothing; once a
        // launcher resolves it, the same button starts that intent.
        assertNull(started());
        Intent allApps = new Intent(Intent.ACTION_ALL_APPS);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "launcher";
        launcher.activityInfo.name = "Launcher";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(allApps, launcher);
        popup.findViewById(R.id.successPopUpBtnDesktop).performClick();
        assertEquals(Intent.ACTION_ALL_APPS, started().getAction());

        // With no market app, Play Market falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities makes a start throw for intents nothing resolves, so only this
        // registered web page can be started.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.elvoro.dovevpn"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, launcher);
        popup.findViewById(R.id.successPopUpBtnPlayMarket).performClick();
        assertEquals(web.getDataString(), started().getDataString());
    }
}
