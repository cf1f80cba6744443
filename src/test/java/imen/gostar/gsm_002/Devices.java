package imen.gostar.gsm_002;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** DataManager keeps its store in a static field: each test starts from a known state through its own calls. */
final class Devices {

    /**
     * Empty lists with index -1 mean no device is stored or current; launching MainActivity on
     * this state seeds defaults.
     */
    static void clear() {
        DataManager.init(RuntimeEnvironment.getApplication());
        DataManager.saveDeviceNames(new ArrayList<>());
        DataManager.savePhoneNumbers(new ArrayList<>());
        DataManager.savePasswords(new ArrayList<>());
        DataManager.saveDeviceModes(new ArrayList<>());
        DataManager.setCurrentDeviceIndex(-1);
    }

    static void select(String name, String phone, String password, String mode) {
        // Clearing first makes the given device the only entry, at index 0.
        clear();
        DataManager.updateDevice(0, name, phone, password, mode);
        DataManager.setCurrentDeviceIndex(0);
    }
}
