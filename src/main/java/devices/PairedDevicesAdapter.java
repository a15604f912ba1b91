/*
 * Shows the caller's list of DeviceItem rows. The list is held, not copied, so the caller's
 * changes show on the next notify. Each bind reads the battery level live through BluetoothUtils,
 * so redrawing is what refreshes it. A row tap first notifies the ConnectionRefreshListener, then
 * refresh() re-reads bond states and redraws every row.
 */
package devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import bluetoothutil.BluetoothUtils;
import bluetoothutil.ConnectionRefreshListener;
import oxasoft.BluetoothVolumeBooster.R;

/**
 * The paired devices, one row each with name, address, kind and battery level. Tapping a row asks
 * the listener to watch the connections afresh and redraws the list.
 */
public class PairedDevicesAdapter extends RecyclerView.Adapter<PairedDevicesAdapter.DeviceHolder> {

    private final Context context;
    /**
     * Raw list whose elements must all be DeviceItem; binding and refresh cast each one.
     */
    private final List devices;
    private final ConnectionRefreshListener listener;
    /**
     * Loaded once. Each item's deviceType indexes into it, so every TYPE_ value must be within the
     * array.
     */
    private final String[] deviceTypes;

    public PairedDevicesAdapter(Context context, List devices, ConnectionRefreshListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
        deviceTypes = context.getResources().getStringArray(R.array.device_types);
    }

    /**
     * Re-reads each device's bond state and redraws, which reads the battery levels again.
     */
    public void refresh() {
        for (Object item : devices) {
            DeviceItem deviceItem = (DeviceItem) item;
            deviceItem.bondState = deviceItem.device.getBondState();
        }
        // Rebinds every row, which calls getBatteryLevel again. The battery test changes 80 to 50
        // and sees "50%" after a tap.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceHolder(LayoutInflater.from(context).inflate(R.layout.item_paired_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        DeviceItem item = (DeviceItem) devices.get(position);
        holder.name.setText(item.name);
        holder.address.setText(item.address);
        holder.type.setText(deviceTypes[item.deviceType]);
        int level = BluetoothUtils.getBatteryLevel(item.device);
        // Any negative level, including the -1 fallback, shows the unknown text. A level of 80
        // shows as "80%".
        holder.battery.setText(level < 0
                ? context.getString(R.string.battery_unknown) : level + "%");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.refreshConnection();
                refresh();
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        final TextView name, address, type, battery;

        DeviceHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.device_name);
            address = itemView.findViewById(R.id.device_address);
            type = itemView.findViewById(R.id.device_type);
            battery = itemView.findViewById(R.id.device_battery);
        }
    }
}
