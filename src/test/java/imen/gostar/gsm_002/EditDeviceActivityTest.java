/*
 * Tests the device edit screen, which works on the device DataManager marks as current. The first
 * test opens the controls screen and taps setup. It starts EditDeviceActivity from the intent that
 * tap fired and checks that the fields are prefilled from the stored device. It then edits, saves,
 * resumes the controls screen and checks that the new values are shown and used for the next
 * command. The second test checks that cancel stores nothing and that the edit screen closes at
 * once when no device is current. It depends on Devices for the static store and on
 * MainActivity2Test's SIM and SMS helpers.
 */
package imen.gostar.gsm_002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EditDeviceActivityTest {

    /**
     * Lets findViewById's generic return be typed as EditText at each call site.
     */
    private static EditText field(EditDeviceActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void savedEditShowsAndSendsOnTheControls() {
        Devices.select("خانه", "09120000000", "4321", "2");
        // One SIM in slot 0 with subscription SIM1, plus SMS and phone-state permissions, so the
        // later lock command has a subscription to go through.
        MainActivity2Test.insertSims(MainActivity2Test.sim(0, MainActivity2Test.SIM1));
        ActivityController<MainActivity2> controls = Robolectric.buildActivity(MainActivity2.class).setup();
        controls.get().findViewById(R.id.buttonSetup).performClick();
        // Built from the intent the setup button started, so the edit screen receives whatever the
        // controls screen passes to it.
        EditDeviceActivity edit = Robolectric.buildActivity(EditDeviceActivity.class,
                shadowOf(controls.get()).getNextStartedActivity()).setup().get();

        assertEquals("خانه", field(edit, R.id.editName).getText().toString());
        assertEquals("09120000000", field(edit, R.id.editPhone).getText().toString());
        assertEquals("4321", field(edit, R.id.editPassword).getText().toString());
        assertEquals("2", field(edit, R.id.editSim).getText().toString());
        field(edit, R.id.editName).setText("انبار");
        field(edit, R.id.editPhone).setText("09350000000");
        field(edit, R.id.editPassword).setText("5678");
        // The SIM field is blanked; the assertions below show the saved device then reads as SIM 1
        // and sends through slot 0's subscription.
        field(edit, R.id.editSim).setText(" ");
        edit.findViewById(R.id.btnSave).performClick();
        assertTrue(edit.isFinishing());
        // pause().resume() stands in for returning from the edit screen; the controls must re-read
        // the device on resume for the new name to appear.
        controls.pause().resume();

        assertEquals("نام دستگاه: انبار", MainActivity2Test.text(controls.get(), R.id.txtName));
        assertEquals("سیم\u200cکارت: 1", MainActivity2Test.text(controls.get(), R.id.txtSim));
        controls.get().findViewById(R.id.button_Lock).performClick();
        assertEquals("09350000000", MainActivity2Test.sentThrough(MainActivity2Test.SIM1).getDestinationAddress());
        // The message is "*" + password + "*" + command code, here the lock code 01 with the new
        // password 5678.
        assertEquals("*5678*01", MainActivity2Test.sentThrough(MainActivity2Test.SIM1).getText());
    }

    @Test
    public void cancelStoresNothingAndNoCurrentDeviceCloses() {
        Devices.select("خانه", "09120000000", "4321", "2");
        // Built with no intent: the edit screen still loads the current device that select() set
        // at index 0.
        EditDeviceActivity edit = Robolectric.buildActivity(EditDeviceActivity.class).setup().get();
        field(edit, R.id.editName).setText("انبار");
        edit.findViewById(R.id.btnCancel).performClick();

        assertTrue(edit.isFinishing());
        // The store still holds only the original name, so text typed before cancel was discarded.
        assertEquals(Collections.singletonList("خانه"), DataManager.getDeviceNames());

        // clear() leaves the current index at -1, and an edit screen then finishes during its own
        // setup.
        Devices.clear();
        assertTrue(Robolectric.buildActivity(EditDeviceActivity.class).setup().get().isFinishing());
    }
}
