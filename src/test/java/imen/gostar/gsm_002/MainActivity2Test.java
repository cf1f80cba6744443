/*
 * Tests the device controls screen, which shows the current device's name, phone, password and
 * SIM. Each command button sends the SMS "*password*code" to the device's phone through the
 * SmsManager of the subscription in the device's SIM slot. The shadow subscription list and the
 * per-subscription SMS managers let the tests see which SIM was used, or that none was. Granted
 * and denied permissions exercise the request flow. The package-visible helpers sim, insertSims,
 * sentThrough and text are reused by EditDeviceActivityTest. Each test selects a device through
 * Devices before opening the screen, because the activity reads it during setup.
 */
package imen.gostar.gsm_002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    /**
     * These subscription ids differ from slot indices 0 and 1 and from SIM numbers 1 and 2, so a
     * send that used the wrong value lands on another SmsManager and shows up as null.
     */
    static final int SIM1 = 5, SIM2 = 7;

    @Before
    public void grantSmsAndInsertSims() {
        // Default layout: slot 0 holds id 5 and slot 1 holds id 7. A test needing another layout
        // calls insertSims again, replacing the list.
        insertSims(sim(0, SIM1), sim(1, SIM2));
    }

    static SubscriptionInfo sim(int slot, int subscriptionId) {
        // Only the subscription id and slot index are set, the two values the send path is checked
        // against.
        return ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(subscriptionId).setSimSlotIndex(slot).buildSubscriptionInfo();
    }

    static void insertSims(SubscriptionInfo... sims) {
        // Both grants come first so the activity can list subscriptions and send. A test wanting a
        // denial revokes SEND_SMS afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(sims);
    }

    private static MainActivity2 open() {
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    static ShadowSmsManager.TextSmsParams sentThrough(int subscriptionId) {
        // Returns the last message sent through that subscription's SmsManager, or null if none,
        // which tests use to prove a SIM was not used.
        return shadowOf(SmsManager.getSmsManagerForSubscriptionId(subscriptionId)).getLastSentTextMessageParams();
    }

    static String text(MainActivity2 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buttonsSendCommandsThroughTheDevicesSim() {
        // Mode "2" selects the second SIM, which the default layout puts in slot 1.
        Devices.select("خانه", "09120000000", "4321", "2");
        MainActivity2 activity = open();

        assertEquals("نام دستگاه: خانه", text(activity, R.id.txtName));
        assertEquals("شماره: 09120000000", text(activity, R.id.txtPhone));
        assertEquals("رمز: 4321", text(activity, R.id.txtPassword));
        assertEquals("سیم\u200cکارت: 2", text(activity, R.id.txtSim));
        // Button i must send codes[i]: Lock 01, UnLock 02, Ron 31, Roff 30, Status 07.
        int[] buttons = {R.id.button_Lock, R.id.button_UnLock, R.id.button_Ron, R.id.button_Roff, R.id.button_Status};
        String[] codes = {"01", "02", "31", "30", "07"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Checked after every click because only the latest message is kept. Mode "2" resolves
            // to slot 1, whose subscription id is SIM2 (7).
            assertEquals("09120000000", sentThrough(SIM2).getDestinationAddress());
            assertEquals("*4321*" + codes[i], sentThrough(SIM2).getText());
        }
        // Only the latest toast is checked, after the final send, and it names SIM 2.
        assertEquals("پیامک ارسال شد با سیم\u200cکارت 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherSimSendsThroughFirstSubscription() {
        // Mode "1" resolves to slot 0, subscription SIM1 (5), so SIM2's manager stays unused and
        // returns null.
        Devices.select("خانه", "09120000000", "4321", "1");
        open().findViewById(R.id.button_Status).performClick();

        assertEquals("*4321*07", sentThrough(SIM1).getText());
        assertNull(sentThrough(SIM2));
    }

    @Test
    public void simMissingFromItsSlotIsAFailedSend() {
        // Replaces the two-SIM list with slot 0 alone, leaving the slot needed by mode "2" empty.
        insertSims(sim(0, SIM1));
        Devices.select("خانه", "09120000000", "4321", "2");
        open().findViewById(R.id.button_Status).performClick();

        assertEquals("خطا در ارسال پیامک!", ShadowToast.getTextOfLatestToast());
        assertNull(sentThrough(SIM1));
        // Nothing goes through SIM1, nor through id 1, the empty slot's index, so there is no
        // fallback to the other SIM and no slot number used as an id.
        assertNull(sentThrough(1));
    }

    @Test
    public void failedSendToastsAndAsksForPermissionAgain() {
        // The phone number is empty while permissions stay granted from @Before. The assertions
        // show that a failed send toasts and requests SEND_SMS again.
        Devices.select("دستگاه 1", "", "1234", "1");
        MainActivity2 activity = open();
        activity.findViewById(R.id.button_Lock).performClick();

        assertEquals("خطا در ارسال پیامک!", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.SEND_SMS, request.requestedPermissions[0]);
    }

    @Test
    public void asksForSmsPermissionAndToastsTheAnswer() {
        Devices.select("خانه", "09120000000", "4321", "1");
        // SEND_SMS is revoked before opening, so setup itself must request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.SEND_SMS);
        MainActivity2 activity = open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.SEND_SMS, request.requestedPermissions[0]);

        // Calls the result callback directly with the request's own code to play the user's
        // answer; grant and denial each give their own toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("مجوز ارسال پیامک داده شد", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("مجوز ارسال پیامک داده نشده است", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noCurrentDeviceToastsAndCloses() {
        // With no current device (index -1), the screen toasts and finishes during setup.
        Devices.clear();
        MainActivity2 activity = open();

        assertEquals("هیچ دستگاهی انتخاب نشده!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
