/*
 * Keeps the devices found in the current scan, in the order found. BluetoothController's receiver
 * fills the list through onDeviceFound, and onScanStarted empties it. Scan start and end toggle
 * the listener's progress, and bond changes are reduced to success or failure. Each row's click
 * hands the device and its current position to the listener.
 */
package devices;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import bluetoothutil.DeviceListListener;
import oxasoft.BluetoothVolumeBooster.R;

/**
 * The devices found in a scan, one row each. Scans, clicks and bond results go to the listener.
 */
public class NearbyDevicesAdapter extends RecyclerView.Adapter<NearbyDevicesAdapter.DeviceHolder> {

    private final Context context;
    private final DeviceListListener listener;
    private final List<BluetoothDevice> devices = new ArrayList<>();

    public NearbyDevicesAdapter(Context context, DeviceListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void onScanStarted() {
        // Cleared at scan start, not at scan end, so the last results stay visible after discovery
        // finishes.
        devices.clear();
        notifyDataSetChanged();
        listener.showProgress(true);
    }

    public void onScanStopped() {
        listener.showProgress(false);
        listener.onScanFinished();
    }

    public void onDeviceFound(BluetoothDevice device) {
        // BluetoothDevice equality compares addresses, so a device reported twice in one scan
        // keeps a single row.
        if (!devices.contains(device)) {
            devices.add(device);
            notifyDataSetChanged();
        }
    }

    /**
     * BONDING is a step on the way and is not reported.
     */
    public void onBondStateChanged(BluetoothDevice device, int bondState) {
        if (bondState != BluetoothDevice.BOND_BONDING) {
            // BONDED reports true, while BOND_NONE or the ERROR default from BluetoothController
            // reports false.
            listener.onBondResult(bondState == BluetoothDevice.BOND_BONDED, device);
        }
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceHolder(LayoutInflater.from(context).inflate(R.layout.item_nearby_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final DeviceHolder holder, int position) {
        final BluetoothDevice device = devices.get(position);
        // A null name shows as empty text.
        holder.name.setText(device.getName());
        holder.address.setText(device.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder at click time, not taken from the bind
                // argument, so it stays right if rows moved after binding.
                listener.onDeviceClick(device, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        final TextView name, address;

        DeviceHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.device_name);
            address = itemView.findViewById(R.id.device_address);
        }
    }
}
