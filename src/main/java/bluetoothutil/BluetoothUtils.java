/*
 * Holds static helpers that read device values by reflection, returning a fallback when the call
 * fails. It also maps a major device class to an index into the device type names.
 */
package bluetoothutil;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

/**
 * Reads what BluetoothDevice hides, and sorts devices into the kinds that the lists name.
 */
public class BluetoothUtils {

    /** Kinds of device, indexes into R.array.device_types. */
    public static final int TYPE_OTHER = 0, TYPE_AUDIO = 1, TYPE_PHONE = 2, TYPE_COMPUTER = 3;

    /**
     * The device's own connection state; false when it can't be read.
     */
    public static boolean isConnected(BluetoothDevice device) {
        return Boolean.TRUE.equals(callHidden(device, "isConnected"));
    }

    /**
     * The battery level in percent; negative when it is not known (Bluetooth off, no report, or
     * the level can't be read).
     */
    public static int getBatteryLevel(BluetoothDevice device) {
        Object level = callHidden(device, "getBatteryLevel");
        return level instanceof Integer ? (Integer) level : -1;
    }

    /**
     * Looks up a public no-argument method by name and invokes it. Any failure, from a missing
     * method to a denied permission, gives null, and callers pick their fallback from that.
     */
    private static Object callHidden(BluetoothDevice device, String method) {
        try {
            return BluetoothDevice.class.getMethod(method).invoke(device);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For example AUDIO_VIDEO gives 1, the "Audio" entry, and COMPUTER gives 3. Any major class
     * not listed gives TYPE_OTHER.
     */
    public static int getDeviceType(int majorDeviceClass) {
        switch (majorDeviceClass) {
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
                return TYPE_AUDIO;
            case BluetoothClass.Device.Major.PHONE:
                return TYPE_PHONE;
            case BluetoothClass.Device.Major.COMPUTER:
                return TYPE_COMPUTER;
            default:
                return TYPE_OTHER;
        }
    }
}
