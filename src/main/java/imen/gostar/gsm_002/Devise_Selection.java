/*
 * Shows five device buttons labelled with stored names. Tapping one stores its position as the
 * current device index in DataManager and opens MainActivity2. onCreate labels the buttons only
 * when all five names exist. onResume then labels each button that has a stored name, so a rename
 * made on another screen shows when the user returns here.
 */
package imen.gostar.gsm_002;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class Devise_Selection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devise_selection);

        DataManager.init(this);

        Button btn1 = findViewById(R.id.btnDevice1);
        Button btn2 = findViewById(R.id.btnDevice2);
        Button btn3 = findViewById(R.id.btnDevice3);
        Button btn4 = findViewById(R.id.btnDevice4);
        Button btn5 = findViewById(R.id.btnDevice5);

        // قرار دادن نام ذخیره‌شده روی دکمه‌ها
        List<String> names = DataManager.getDeviceNames();
        // Needs at least five names; with fewer, the layout text stays until onResume fills
        // whichever buttons have a name.
        if (names.size() >= 5) {
            btn1.setText(names.get(0));
            btn2.setText(names.get(1));
            btn3.setText(names.get(2));
            btn4.setText(names.get(3));
            btn5.setText(names.get(4));
        }

        View.OnClickListener listener = v -> {
            // Starts at 0, so a view id matching none of the buttons falls back to the first
            // device.
            int index = 0;
            if (v.getId() == R.id.btnDevice1) index = 0;
            else if (v.getId() == R.id.btnDevice2) index = 1;
            else if (v.getId() == R.id.btnDevice3) index = 2;
            else if (v.getId() == R.id.btnDevice4) index = 3;
            else if (v.getId() == R.id.btnDevice5) index = 4;

            // Saved before MainActivity2 starts, so the next screen can read the selection back
            // from preferences.
            DataManager.setCurrentDeviceIndex(index);
            startActivity(new Intent(Devise_Selection.this, MainActivity2.class));
        };

        btn1.setOnClickListener(listener);
        btn2.setOnClickListener(listener);
        btn3.setOnClickListener(listener);
        btn4.setOnClickListener(listener);
        btn5.setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // هر بار که به این صفحه برگشتی، دکمه‌ها با نام جدید به‌روزرسانی بشن
        DataManager.init(this);
        List<String> names = DataManager.getDeviceNames();
        Button btn1 = findViewById(R.id.btnDevice1);
        Button btn2 = findViewById(R.id.btnDevice2);
        Button btn3 = findViewById(R.id.btnDevice3);
        Button btn4 = findViewById(R.id.btnDevice4);
        Button btn5 = findViewById(R.id.btnDevice5);
        if (names.size() > 0) btn1.setText(names.get(0));
        if (names.size() > 1) btn2.setText(names.get(1));
        if (names.size() > 2) btn3.setText(names.get(2));
        if (names.size() > 3) btn4.setText(names.get(3));
        if (names.size() > 4) btn5.setText(names.get(4));
    }
}
