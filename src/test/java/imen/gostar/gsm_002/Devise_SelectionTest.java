/*
 * Drives the device-selection screen under Robolectric after resetting the stored device list and
 * letting MainActivity seed it. One test checks that tapping a device button records that device's
 * zero-based index as current and starts the controls screen. The other goes from selection to
 * controls and back. It checks that a name changed in DataManager while the selection screen was
 * stopped appears once that screen restarts. Each activity reads DataManager's static store, so
 * state set by one step is what the next screen sees.
 */
package imen.gostar.gsm_002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Devise_SelectionTest {

    /**
     * Order matters: clear() empties the store and sets no current device, then a full
     * MainActivity setup runs first-launch seeding, which MainActivityTest shows gives five
     * devices with default names.
     */
    @Before
    public void launchSeedsFiveDevices() {
        Devices.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void tappingADeviceMakesItCurrentAndOpensItsControls() {
        Devise_Selection activity = Robolectric.buildActivity(Devise_Selection.class).setup().get();
        // The third button carries the seeded name of the third device.
        Button third = activity.findViewById(R.id.btnDevice3);
        assertEquals("دستگاه 3", third.getText().toString());

        third.performClick();

        // Buttons map to zero-based indices, so btnDevice3 gives 2.
        assertEquals(2, DataManager.getCurrentDeviceIndex());
        assertEquals(MainActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromControlsShowsCurrentNames() {
        // Kept as a controller so the screen can later be paused, stopped, restarted and resumed
        // like a real back-stack entry.
        ActivityController<Devise_Selection> selection = Robolectric.buildActivity(Devise_Selection.class).setup();
        selection.get().findViewById(R.id.btnDevice5).performClick();
        // The intent fired by the fifth button is handed to MainActivity2, so the controls screen
        // gets exactly what selection sent.
        Intent controlsIntent = shadowOf(selection.get()).getNextStartedActivity();
        selection.pause().stop();
        MainActivity2 controls = Robolectric.buildActivity(MainActivity2.class, controlsIntent).setup().get();
        // Index 4 is renamed while selection is stopped, so only a refresh on restart or resume
        // can make the new name show.
        DataManager.updateDevice(4, "کارگاه", "", "1234", "1");

        ArrayList<View> back = new ArrayList<>();
        // The back button is found by its text under R.id.main rather than by an id.
        controls.findViewById(R.id.main).findViewsWithText(back, "بازگشت", View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
        assertTrue(controls.isFinishing());
        // restart().resume() replays returning to this screen; the assertion below proves button
        // labels are re-read on that path, not only at creation.
        selection.restart().resume();

        assertEquals("کارگاه", ((Button) selection.get().findViewById(R.id.btnDevice5)).getText().toString());
    }
}
