/*
 * Callbacks from NearbyDevicesAdapter; devices arrive typed as Object although BluetoothDevice
 * instances are passed.
 */
package bluetoothutil;

/**
 * What the nearby-device list reports to its screen.
 */
public interface DeviceListListener {
    void showProgress(boolean show);

    void onScanFinished();

    void onBondResult(boolean successful, Object device);

    void onDeviceClick(Object device, int position);
}
