/*
 * Exercises Settings and TOSActivity under Robolectric. The address field must start with the
 * default resource. A blank save must be refused with a toast, keep the screen open and store
 * nothing. A valid save must close the screen, and a freshly built Settings must read the address
 * back. The privacy test checks the start of the policy text and that it sits directly in a
 * ScrollView.
 */
package com.elvoro.dovevpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvoro.dovevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    EditText field(Settings activity) {
        return activity.findViewById(R.id.speed_test_url);
    }

    @Test
    public void savesTheAddressAndRefusesAnEmptyOne() {
        Settings activity = Robolectric.buildActivity(Settings.class).setup().get();
        String defaultUrl = activity.getString(R.string.speed_test_url);
        assertEquals(defaultUrl, field(activity).getText().toString());

        // A single space trims to empty, so the save must be refused.
        field(activity).setText(" ");
        activity.findViewById(R.id.save).performClick();
        assertEquals("Enter the speed-test server address", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The stored address must still be the default after the refusal.
        assertEquals(defaultUrl, Settings.speedTestUrl(activity));

        field(activity).setText("http://127.0.0.1:8080/file");
        activity.findViewById(R.id.save).performClick();
        assertTrue(activity.isFinishing());
        // A new instance reads the preferences afresh, which proves the address was stored and not
        // just left in the old field.
        Settings reopened = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("http://127.0.0.1:8080/file", field(reopened).getText().toString());
    }

    @Test
    public void privacyScreenShowsThePolicy() {
        TOSActivity activity = Robolectric.buildActivity(TOSActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.privacy_policy);
        assertTrue(text.getText().toString().startsWith("Privacy policy"));
        assertTrue(text.getParent() instanceof ScrollView);
    }
}
