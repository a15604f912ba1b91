/*
 * Plain data holder; PairedDevicesAdapter binds its name, address, type and device, and refresh()
 * rewrites bondState.
 */
package devices;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

/**
 * One paired device as bluetooth_battery loads it.
 */
public class DeviceItem {
    public String name;
    public String address;
    /** One of the BluetoothUtils.TYPE_ kinds. */
    public int deviceType;
    public BluetoothDevice device;
    public int bondState;
    public ParcelUuid[] uuids;
}
