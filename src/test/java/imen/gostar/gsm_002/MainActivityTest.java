/*
 * Tests the launch screen. It covers seeding five default devices on first launch only, a banner
 * shown from a default resource or a cached file that survives a failed refresh, and a banner tap
 * opening a view intent. It also covers a screen-lock sign-in that gates the device-selection
 * screen. @Before clears DataManager, so each launch sees an empty store unless a test stores a
 * device first. Keyguard state is set on the shadow KeyguardManager before sign-in is tapped. The
 * confirm screen's answer is fed back through receiveResult.
 */
package imen.gostar.gsm_002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void clearDevices() {
        // clear() leaves empty lists and current index -1, the state a first launch sees.
        Devices.clear();
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstLaunchSeedsFiveDevicesAndShowsDefaultBanner() {
        MainActivity activity = launch();

        // Seeding gives five named devices, each with an empty phone and password 1234.
        assertEquals(Arrays.asList("دستگاه 1", "دستگاه 2", "دستگاه 3", "دستگاه 4", "دستگاه 5"), DataManager.getDeviceNames());
        assertEquals(Collections.nCopies(5, ""), DataManager.getPhoneNumbers());
        assertEquals(Collections.nCopies(5, "1234"), DataManager.getPasswords());
        ImageView banner = activity.findViewById(R.id.imgBanner);
        // With no cached banner file, the image comes from the default_banner resource.
        assertEquals(R.drawable.default_banner, shadowOf(banner.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void laterLaunchKeepsStoredDevices() {
        // One stored device is enough for launch to skip seeding, so the lists stay at one entry.
        Devices.select("خانه", "09120000000", "4321", "2");
        launch();

        assertEquals(Collections.singletonList("خانه"), DataManager.getDeviceNames());
        assertEquals(Collections.singletonList("4321"), DataManager.getPasswords());
    }

    @Test
    public void cachedBannerShowsAndStaysWhenRefreshFails() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "banner_cache.jpg");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            // A 4×2 bitmap is written to the cache path before launch so the activity finds a
            // cached banner.
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Bytes kept so the test can prove the failed refresh neither overwrote nor deleted the
        // cache.
        byte[] cached = Files.readAllBytes(cache.toPath());

        MainActivity activity = launch();
        // the banner server cannot be reached here: wait for the refresh to fail
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // Joins each thread whose stack mentions downloadImageInBackground; if the refresh
            // already ended, nothing matches and nothing is awaited.
            if (Arrays.toString(thread.getValue()).contains("downloadImageInBackground")) thread.getKey().join();
        }
        // Runs anything the background work posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        ImageView banner = activity.findViewById(R.id.imgBanner);
        assertTrue(banner.getDrawable() instanceof BitmapDrawable);
        // The cache file is byte-for-byte unchanged after the failed refresh.
        assertTrue(Arrays.equals(cached, Files.readAllBytes(cache.toPath())));
    }

    @Test
    public void tappingBannerOpensBannerSite() {
        MainActivity activity = launch();
        activity.findViewById(R.id.imgBanner).performClick();

        // Only the started intent is checked, ACTION_VIEW with the banner address, so no network
        // is needed.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://banner-host.example"), intent.getData());
    }

    /**
     * Both flags are set together so the activity sees the same answer whichever secure check it
     * makes.
     */
    private static void screenLock(boolean secure) {
        ShadowKeyguardManager keyguard = shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class));
        keyguard.setIsKeyguardSecure(secure);
        keyguard.setIsDeviceSecure(secure);
    }

    @Test
    public void screenLockSignInOpensDeviceSelection() {
        screenLock(true);
        MainActivity activity = launch();
        activity.findViewById(R.id.btnAuth).performClick();

        // With a secure lock, sign-in starts the confirm-credential screen instead of opening
        // selection directly.
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.getAction());
        // Delivers RESULT_OK to the activity as if the user confirmed.
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, null);

        assertEquals("تأیید هویت موفق — دسترسی داده شد", ShadowToast.getTextOfLatestToast());
        assertEquals(Devise_Selection.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The launch screen finishes after starting selection, so it is no longer on the back
        // stack.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedOrMissingScreenLockOpensNothing() {
        screenLock(true);
        MainActivity activity = launch();
        activity.findViewById(R.id.btnAuth).performClick();
        // A cancelled result must toast a failure, start nothing and leave the screen open.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        assertEquals("تأیید هویت انجام نشد", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Without a secure lock, tapping again only toasts a request to set one and starts
        // nothing.
        screenLock(false);
        activity.findViewById(R.id.btnAuth).performClick();

        assertEquals("ابتدا قفل صفحه (PIN/Pattern/Password) را فعال کنید.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
