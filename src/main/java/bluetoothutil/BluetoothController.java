/*
 * Wraps a Bluetooth adapter for the nearby-device screen. The constructor registers one receiver
 * on the activity that routes found devices, discovery end and bond changes into a
 * NearbyDevicesAdapter, and release() must run once before the activity goes away. The other
 * methods forward to the adapter or a device. isEnabled and enable accept a null adapter, but the
 * discovery calls expect a real one.
 */
package bluetoothutil;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import devices.NearbyDevicesAdapter;

/**
 * Works the Bluetooth adapter it is handed and feeds what discovery finds, its end and bond changes
 * to the nearby-device list. A null adapter, a machine without Bluetooth, counts as not enabled.
 */
public class BluetoothController {

    private final BluetoothAdapter bluetoothAdapter;
    private final Activity activity;
    private final BroadcastReceiver receiver;

    public BluetoothController(Activity activity, BluetoothAdapter bluetoothAdapter, final NearbyDevicesAdapter deviceAdapter) {
        this.bluetoothAdapter = bluetoothAdapter;
        this.activity = activity;
        // Only these three actions reach the receiver, so its last else branch can take everything
        // else as a bond change.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Read before the action is checked because both device actions carry
                // EXTRA_DEVICE; for discovery end it goes unused.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    deviceAdapter.onDeviceFound(device);
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    deviceAdapter.onScanStopped();
                } else {
                    // A missing EXTRA_BOND_STATE arrives as ERROR, which onBondStateChanged
                    // reports as a failed bond because it is neither BONDING nor BONDED.
                    deviceAdapter.onBondStateChanged(device,
                            intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR));
                }
            }
        };
        // Registered on the activity, so release() must unregister this same receiver.
        activity.registerReceiver(receiver, filter);
    }

    /** Stops feeding the list, for when its screen is destroyed. */
    public void release() {
        activity.unregisterReceiver(receiver);
    }

    public boolean isEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void enable() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.enable();
        }
    }

    public boolean isDiscovering() {
        return bluetoothAdapter.isDiscovering();
    }

    public void startDiscovery() {
        bluetoothAdapter.startDiscovery();
    }

    public void cancelDiscovery() {
        bluetoothAdapter.cancelDiscovery();
    }

    public boolean isBonded(BluetoothDevice device) {
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * Sends the bond request and says whether it started.
     */
    public boolean pair(BluetoothDevice device) {
        return device.createBond();
    }
}
