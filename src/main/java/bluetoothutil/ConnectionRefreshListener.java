/*
 * One callback, fired on a paired row tap just before the list refreshes.
 */
package bluetoothutil;

/**
 * Asked by the paired-device list to watch the devices' connections afresh.
 */
public interface ConnectionRefreshListener {
    void refreshConnection();
}
