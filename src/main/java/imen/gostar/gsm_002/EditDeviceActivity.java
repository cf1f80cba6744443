/*
 * Edits the device at DataManager's current index. The fields are filled from the four stored
 * lists, and Save writes all four values back through updateDevice and closes the screen. When no
 * device is selected (index -1), the screen closes at once without showing data.
 */
package imen.gostar.gsm_002;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class EditDeviceActivity extends AppCompatActivity {

    EditText editName, editPhone, editPassword, editSim;
    Button btnSave, btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_device);

        // مقداردهی اولیه DataManager
        DataManager.init(this);

        editName = findViewById(R.id.editName);
        editPhone = findViewById(R.id.editPhone);
        editPassword = findViewById(R.id.editPassword);
        editSim = findViewById(R.id.editSim);
        btnSave = findViewById(R.id.btnSave);
        btnCancel = findViewById(R.id.btnCancel);

        // Registered before the index check, so Cancel is wired even on the path that finishes
        // early.
        btnCancel.setOnClickListener(v -> finish());

        // Read once here and captured by the Save listener, so the slot written is the one
        // selected when the screen opened.
        final int index = DataManager.getCurrentDeviceIndex();
        if (index == -1) {
            // دستگاهی انتخاب نشده -> برگرد
            finish();
            return;
        }

        // پر کردن مقادیر ذخیره‌شده
        if (index < DataManager.getDeviceNames().size()) editName.setText(DataManager.getDeviceNames().get(index));
        if (index < DataManager.getPhoneNumbers().size()) editPhone.setText(DataManager.getPhoneNumbers().get(index));
        if (index < DataManager.getPasswords().size()) editPassword.setText(DataManager.getPasswords().get(index));
        if (index < DataManager.getDeviceModes().size()) editSim.setText(DataManager.getDeviceModes().get(index));

        btnSave.setOnClickListener(v -> {
            // گرفتن مقادیر از فیلدها
            String name = editName.getText().toString();
            String phone = editPhone.getText().toString();
            String password = editPassword.getText().toString();
            // Only the mode is trimmed; a blank value becomes "1", the same value updateDevice
            // uses when padding modes.
            String mode = editSim.getText().toString().trim();
            if (mode.isEmpty()) mode = "1"; // پیش‌فرض

            // ذخیره با استفاده از manager مشترک
            DataManager.updateDevice(index, name, phone, password, mode);

            // بستن صفحه
            finish();
        });
    }
}
