/*
 * Checks VipServers under Robolectric: its toolbar title, up navigation to MainActivity, a single
 * pager page with the VIP title, and its location list. Tapping a location must store its code in
 * MainActivity.selectedCountry and finish the screen.
 */
package com.elvoro.dovevpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elvoro.dovevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServersTest {

    @Test
    public void vipServersListsThePageAndPicks() {
        VipServers activity = Robolectric.buildActivity(VipServers.class).setup().get();
        // Idling lets the pager attach its fragment so that the list exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VIP Servers", ((Toolbar) activity.findViewById(R.id.toolbarold)).getTitle());
        // The up arrow leads to the main screen.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(MainActivity.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Vip Server", pager.getAdapter().getPageTitle(0));

        ListView list = activity.findViewById(R.id.server_list);
        assertEquals("GB", list.getAdapter().getItem(0));
        // Taps position 1, whose code is JP; position 0 holds GB.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("JP", MainActivity.selectedCountry);
        assertTrue(activity.isFinishing());
    }
}
