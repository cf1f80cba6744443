/*
 * Shows the selected device's name, phone, password and SIM choice from DataManager, and makes
 * five buttons send SMS commands to that phone. onCreate requests permissions, leaves when no
 * device is selected, fills the labels and binds the buttons. onResume reloads DataManager and
 * rebinds the buttons so current values are used. Every button goes through sendSms, which picks
 * the SIM slot from the stored mode at send time.
 */
package imen.gostar.gsm_002;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public class MainActivity2 extends AppCompatActivity {

    /**
     * Tags the permission request so onRequestPermissionsResult can recognise its callback;
     * onCreate and the retry in sendSms both use it.
     */
    private static final int SMS_PERMISSION_REQUEST_CODE = 1;

    /**
     * Kept as fields so onResume can replace their listeners with ones capturing freshly loaded
     * values.
     */
    Button b_Lock, b_UnLock, b_Ron, b_Roff, b_Status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main2);

        // درخواست مجوز ارسال پیامک
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested even if only one is missing; the dialog is
            // asynchronous, so onCreate continues before the user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE}, SMS_PERMISSION_REQUEST_CODE);
        }

        // Edge-to-edge draws under the system bars, so the root view is padded by their sizes to
        // keep content visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        DataManager.init(this);

        TextView txtName = findViewById(R.id.txtName);
        TextView txtPhone = findViewById(R.id.txtPhone);
        TextView txtPassword = findViewById(R.id.txtPassword);
        TextView txtSim = findViewById(R.id.txtSim);

        b_Lock = findViewById(R.id.button_Lock);
        b_UnLock = findViewById(R.id.button_UnLock);
        b_Ron = findViewById(R.id.button_Ron);
        b_Roff = findViewById(R.id.button_Roff);
        b_Status = findViewById(R.id.button_Status);

        int pos = DataManager.getCurrentDeviceIndex();
        // -1 means no device is selected; returning here skips listener setup, so no button can
        // send with missing data.
        if (pos == -1) {
            Toast.makeText(this, "هیچ دستگاهی انتخاب نشده!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        List<String> names = DataManager.getDeviceNames();
        List<String> phones = DataManager.getPhoneNumbers();
        List<String> passwords = DataManager.getPasswords();
        List<String> simModes = DataManager.getDeviceModes();

        String name = names.get(pos);
        String phone = phones.get(pos);
        String password = passwords.get(pos);
        // The mode list may be shorter than the others, so a missing entry falls back to "1";
        // sendSms applies the same fallback.
        String simCard = (pos < simModes.size()) ? simModes.get(pos) : "1";

        txtName.setText("نام دستگاه: " + name);
        txtPhone.setText("شماره: " + phone);
        txtPassword.setText("رمز: " + password);
        txtSim.setText("سیم\u200cکارت: " + simCard);

        // Each command is the password between asterisks plus a two-digit code: with password
        // 1234, Lock sends "*1234*01" and Status sends "*1234*07".
        b_Lock.setOnClickListener(v -> sendSms(phone, "*" + password + "*01"));
        b_UnLock.setOnClickListener(v -> sendSms(phone, "*" + password + "*02"));
        b_Ron.setOnClickListener(v -> sendSms(phone, "*" + password + "*31"));
        b_Roff.setOnClickListener(v -> sendSms(phone, "*" + password + "*30"));
        b_Status.setOnClickListener(v -> sendSms(phone, "*" + password + "*07"));
    }

    private void sendSms(String phone, String message) {
        try {
            int pos = DataManager.getCurrentDeviceIndex();
            List<String> simModes = DataManager.getDeviceModes();
            // Read again at send time rather than captured, so the SIM follows DataManager's
            // current value.
            String simMode = (pos < simModes.size()) ? simModes.get(pos) : "1";

            // Mode "2" selects slot index 1 and any other value selects slot 0. An empty slot
            // makes the lookup return null and the next call throw, and a missing READ_PHONE_STATE
            // throws a SecurityException; both reach the catch.
            int subId = getSystemService(SubscriptionManager.class).getActiveSubscriptionInfoForSimSlotIndex(simMode.equals("2") ? 1 : 0).getSubscriptionId();
            SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(subId);
            smsManager.sendTextMessage(phone, null, message, null, null);

            Toast.makeText(this, "پیامک ارسال شد با سیم\u200cکارت " + simMode, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "خطا در ارسال پیامک!", Toast.LENGTH_SHORT).show();
            // Any failure, not only a permission failure, shows the error toast and asks for both
            // permissions again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE}, SMS_PERMISSION_REQUEST_CODE);
        }
    }

    public void goToEditDeviceActivity(View view) {
        Intent intent = new Intent(this, EditDeviceActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SMS_PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, which is SEND_SMS in request order;
            // READ_PHONE_STATE's result does not affect the message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "مجوز ارسال پیامک داده شد", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "مجوز ارسال پیامک داده نشده است", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // مقداردهی داده‌ها
        DataManager.init(this);
        // Runs after DataManager is reloaded on each resume; without a selection it returns and
        // leaves earlier labels and listeners untouched.
        int pos = DataManager.getCurrentDeviceIndex();
        if (pos == -1) {
            return;
        }

        TextView txtName = findViewById(R.id.txtName);
        TextView txtPhone = findViewById(R.id.txtPhone);
        TextView txtPassword = findViewById(R.id.txtPassword);
        TextView txtSim = findViewById(R.id.txtSim);

        List<String> names = DataManager.getDeviceNames();
        List<String> phones = DataManager.getPhoneNumbers();
        List<String> passwords = DataManager.getPasswords();
        List<String> simModes = DataManager.getDeviceModes();

        // Each label changes only if its list has an entry at pos, so a shorter list keeps the old
        // text instead of throwing.
        if (pos < names.size()) txtName.setText("نام دستگاه: " + names.get(pos));
        if (pos < phones.size()) txtPhone.setText("شماره: " + phones.get(pos));
        if (pos < passwords.size()) txtPassword.setText("رمز: " + passwords.get(pos));
        if (pos < simModes.size()) txtSim.setText("سیم\u200cکارت: " + simModes.get(pos));

        // Listeners are replaced only when both phone and password exist; otherwise the earlier
        // ones stay.
        if (pos < phones.size() && pos < passwords.size()) {
            String phone = phones.get(pos);
            String password = passwords.get(pos);

            b_Lock.setOnClickListener(v -> sendSms(phone, "*" + password + "*01"));
            b_UnLock.setOnClickListener(v -> sendSms(phone, "*" + password + "*02"));
            b_Ron.setOnClickListener(v -> sendSms(phone, "*" + password + "*31"));
            b_Roff.setOnClickListener(v -> sendSms(phone, "*" + password + "*30"));
            b_Status.setOnClickListener(v -> sendSms(phone, "*" + password + "*07"));
        }
    }



    public void goToDeviceSelection(View view) {
        // Closes this screen, returning to the activity below it in the back stack.
        finish();
    }

}
