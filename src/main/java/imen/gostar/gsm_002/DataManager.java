/*
 * Persists per-device string lists (names, phone numbers, passwords, modes) and a selected index
 * in one private SharedPreferences file. Each list is stored as a JSON array string under its own
 * key. Slot i means the same device in all four lists, and updateDevice keeps them aligned by
 * padding every list before writing. init must run before any other call, because every method
 * uses the static prefs field.
 */
package imen.gostar.gsm_002;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DataManager {
    private static final String PREF_NAME = "DeviceData";
    private static final String KEY_NAMES = "deviceNames";
    private static final String KEY_NUMBERS = "phoneNumbers";
    private static final String KEY_PASSWORDS = "passwords";
    private static final String KEY_MODES = "deviceModes";
    private static final String KEY_INDEX = "currentDeviceIndex";

    /**
     * Shared by every activity in the process; it stays null until init runs, so any read or write
     * before that throws NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // Only the first init assigns prefs; later calls from other activities reuse the same
        // instance.
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    private static void saveList(String key, List<String> list) {
        JSONArray jsonArray = new JSONArray();
        for (String item : list) jsonArray.put(item);
        // The whole list replaces the previous value under this key, and apply writes it to disk
        // asynchronously.
        prefs.edit().putString(key, jsonArray.toString()).apply();
    }

    private static List<String> getList(String key) {
        List<String> list = new ArrayList<>();
        // A key that was never written gives null here, so the caller gets an empty list.
        String json = prefs.getString(key, null);
        if (json != null) {
            try {
                JSONArray arr = new JSONArray(json);
                for (int i = 0; i < arr.length(); i++) list.add(arr.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static void saveDeviceNames(List<String> names) { saveList(KEY_NAMES, names); }
    public static void savePhoneNumbers(List<String> numbers) { saveList(KEY_NUMBERS, numbers); }
    public static void savePasswords(List<String> passwords) { saveList(KEY_PASSWORDS, passwords); }
    public static void saveDeviceModes(List<String> modes) { saveList(KEY_MODES, modes); }

    public static List<String> getDeviceNames() { return getList(KEY_NAMES); }
    public static List<String> getPhoneNumbers() { return getList(KEY_NUMBERS); }
    public static List<String> getPasswords() { return getList(KEY_PASSWORDS); }
    public static List<String> getDeviceModes() { return getList(KEY_MODES); }

    public static void setCurrentDeviceIndex(int index) {
        prefs.edit().putInt(KEY_INDEX, index).apply();
    }

    public static int getCurrentDeviceIndex() {
        // -1 means no device has been selected yet; EditDeviceActivity closes itself when it reads
        // this value.
        return prefs.getInt(KEY_INDEX, -1);
    }

    /**
     * Reads all four lists, pads each with blanks up to index, sets the slot and writes every list
     * back. For example, index 3 with two stored names turns ["a","b"] into ["a","b","",name].
     * Modes are padded with "1" instead of "". A negative index skips the padding loops, and set
     * then throws. The four saves are separate apply calls, not one transaction.
     */
    public static void updateDevice(int index, String name, String phone, String password, String mode) {
        List<String> names = getDeviceNames();
        List<String> numbers = getPhoneNumbers();
        List<String> passwords = getPasswords();
        List<String> modes = getDeviceModes();

        // در صورت کمبود ایندکس، لیست‌ها رو تا ایندکس پر کنیم
        while (names.size() <= index) names.add("");
        while (numbers.size() <= index) numbers.add("");
        while (passwords.size() <= index) passwords.add("");
        while (modes.size() <= index) modes.add("1");

        names.set(index, name);
        numbers.set(index, phone);
        passwords.set(index, password);
        modes.set(index, mode);

        saveDeviceNames(names);
        savePhoneNumbers(numbers);
        savePasswords(passwords);
        saveDeviceModes(modes);
    }
}
