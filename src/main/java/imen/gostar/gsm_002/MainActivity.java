/*
 * Entry screen: it shows a banner, seeds default device data on first run, and puts the system
 * lock-screen check in front of device selection. The banner comes from a cached file in app
 * storage or a bundled drawable. A background thread then downloads a fresh copy, overwrites the
 * cache and shows the new image through the main-thread handler. Successful confirmation opens
 * Devise_Selection and finishes this activity; failure only shows a toast. Three public methods
 * that take a View act as click targets that open other screens.
 */
package imen.gostar.gsm_002;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIAL = 1234;
    private static final String IMAGE_URL = "https://banner-host.example/1.png";
    private static final String IMAGE_NAME = "banner_cache.jpg";
    private ImageView imgBanner;
    /**
     * Bound to the main looper so the download thread can hand its bitmap to the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set false in onDestroy and read by the download thread; volatile makes that change visible
     * across threads.
     */
    private volatile boolean activityVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        imgBanner = findViewById(R.id.imgBanner);
        Button btnAuth = findViewById(R.id.btnAuth);

        btnAuth.setOnClickListener(v -> askForDeviceCredential());

        // 🔹 آماده‌سازی نام دستگاه‌ها و شماره‌گیر و پسورد فقط برای اجرای اول
        DataManager.init(this);
        // Seeds only when no names are stored: names numbered 1 to 5, five empty phone numbers and
        // password "1234" for each. Modes are not seeded, so that list stays empty until
        // updateDevice pads it.
        if (DataManager.getDeviceNames().isEmpty()) {
            List<String> names = new ArrayList<>();
            List<String> phones = new ArrayList<>();
            List<String> passwords = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                names.add("دستگاه " + i);
                phones.add("");
                passwords.add("1234");
            }
            DataManager.saveDeviceNames(names);
            DataManager.savePhoneNumbers(phones);
            DataManager.savePasswords(passwords);
        }

        // بارگذاری عکس ذخیره شده یا پیش‌فرض
        if (!loadCachedImage()) {
            imgBanner.setImageResource(R.drawable.default_banner);
        }

        downloadImageInBackground();
        // Force portrait orientation for this Activity
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

    }

    /**
     * Returns true only when the cache file exists and decodes to a bitmap; a missing or
     * undecodable file returns false so the caller falls back to the drawable.
     */
    private boolean loadCachedImage() {
        try {
            File file = new File(getFilesDir(), IMAGE_NAME);
            if (file.exists()) {
                Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bmp != null) {
                    imgBanner.setImageBitmap(bmp);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void downloadImageInBackground() {
        new Thread(() -> {
            try {
                URL url = new URL(IMAGE_URL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connect and read each give up after 5000 ms; any failure lands in the catch
                // below, which only logs, so the current banner stays.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.connect();

                // Only an HTTP 200 response is decoded; any other status leaves the cache as it
                // was.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);

                    if (bitmap != null) {
                        File file = new File(getFilesDir(), IMAGE_NAME);
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            // Always saved as JPEG at quality 90, whatever the downloaded format,
                            // under the name loadCachedImage reads.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        }

                        // Checked after the cache write, so the file is refreshed even after the
                        // activity is destroyed; only the on-screen update is skipped.
                        if (activityVisible) {
                            handler.post(() -> imgBanner.setImageBitmap(bitmap));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void askForDeviceCredential() {
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // Confirmation requires a secure keyguard (PIN, pattern or password); without one a long
        // toast asks the user to set it up.
        if (km != null && km.isKeyguardSecure()) {
            Intent intent = km.createConfirmDeviceCredentialIntent(
                    "تأیید هویت",
                    "لطفاً رمز دستگاه را وارد کنید"
            );
            // The system can return a null intent, in which case a short toast is shown instead of
            // the prompt.
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIAL);
            } else {
                Toast.makeText(this, "قابلیت تأیید دستگاه قابل دسترسی نیست", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "ابتدا قفل صفحه (PIN/Pattern/Password) را فعال کنید.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIAL) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "تأیید هویت موفق — دسترسی داده شد", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(MainActivity.this, Devise_Selection.class));

                // Finishing removes this screen from the back stack, so Back from device selection
                // does not return to the credential prompt.
                finish();
            } else {
                Toast.makeText(this, "تأیید هویت انجام نشد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 🔹 متدهای Navigation
    public void goToMainActivity2(View view) {
        Intent intent = new Intent(this, MainActivity2.class);
        startActivity(intent);
    }
    public void goToEditDeviceActivity(View view) {
        Intent intent = new Intent(this, EditDeviceActivity.class);
        startActivity(intent);
    }
    /**
     * Opens a fixed web address in whatever app handles ACTION_VIEW.
     */
    public void goToDevise_Selection(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://banner-host.example"));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a download that finishes later from touching this activity's ImageView.
        activityVisible = false;
    }
}
