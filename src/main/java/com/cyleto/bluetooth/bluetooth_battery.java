/*
 * Shows the bonded Bluetooth devices and reacts to headset connection changes. initViews starts a
 * DeviceLoadTask and registers a connection receiver. The task reads the bonded devices on a
 * background thread into the shared devices list. It then posts message 0 on success, or 99 on an
 * exception, to a main-looper handler. On 0, updateDeviceList builds a new PairedDevicesAdapter
 * over that list and toggles the empty-state text. The connection receiver tracks the connected
 * headset, routes audio to A2DP, sets music volume on connect, and refreshes the adapter. The
 * adapter can call refreshConnection to register the receiver again.
 */
package com.cyleto.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oxasoft.BluetoothVolumeBooster.R;

import bluetoothutil.BluetoothUtils;
import bluetoothutil.ConnectionRefreshListener;

import devices.DeviceItem;
import devices.PairedDevicesAdapter;

import settings.AppSettings;

public class bluetooth_battery extends AppCompatActivity implements ConnectionRefreshListener {
    /**
     * Runs on the main thread, so UI work after a background load happens here. The codes come
     * from loadPairedDevices: 0 means the list was filled, and 99 means reading failed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // An exception from updateDeviceList is only printed. onLoadFinished runs
                    // either way.
                    try {
                        updateDeviceList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onLoadFinished();
                    break;
                case 99:
                    onLoadFinished();
                    break;
                default:
                    break;
            }
        }
    };
    RelativeLayout backButton;
    BluetoothAdapter bluetoothAdapter = null;
    /**
     * The headset last reported as connected. It is replaced only when it is null or
     * BluetoothUtils says it is no longer connected, so a second headset connecting does not
     * displace one that is still up.
     */
    BluetoothDevice connectedDevice;
    BroadcastReceiver connectionReceiver;
    PairedDevicesAdapter deviceAdapter;
    /**
     * Each entry is a DeviceItem. The background thread fills the list and the main thread reads
     * it. The handoff is ordered because message 0 is sent only after the loop finishes.
     */
    final List devices = new ArrayList<>();
    RecyclerView devicesRecycler;
    TextView emptyText;
    AppSettings adManager;
    RelativeLayout adLayout;
    DeviceLoadTask loadTask;

    private void closeScreen() {
        finish();
    }

    private void initViews() {
        setContentView(R.layout.activity_bluetooth_battery);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        devicesRecycler = findViewById(R.id.battery_paired_rv_devices);
        emptyText = findViewById(R.id.empty_text);
        devicesRecycler.setLayoutManager(new LinearLayoutManager(this));
        devicesRecycler.setItemAnimator(new DefaultItemAnimator());
        // An AsyncTask executes only once, so each load needs a new DeviceLoadTask.
        loadTask = new DeviceLoadTask();
        loadTask.execute();
        // Registered while the task may still be running. Broadcasts can arrive before
        // deviceAdapter exists, which is why the receiver checks it for null.
        registerConnectionReceiver();
    }

    private void registerConnectionReceiver() {
        // Unregisters any earlier receiver first, so repeated refreshConnection calls leave only
        // one registered. The swallowed exception covers a receiver that is already unregistered.
        if (connectionReceiver != null) {
            try {
                unregisterReceiver(connectionReceiver);
            } catch (Exception e) {

            }
            connectionReceiver = null;
        }
        connectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                    int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // -1 means the state extra was missing. Every other state except disconnected,
                    // including connecting and disconnecting, takes this branch.
                    if (state != BluetoothProfile.STATE_DISCONNECTED && state != -1) {
                        //connected
                        if (connectedDevice == null || !BluetoothUtils.isConnected(connectedDevice)) {
                            connectedDevice = device;
                        }
                        // When A2DP is already on, SCO is stopped and switched off so audio does
                        // not stay on the call route.
                        if (audioMgr.isBluetoothA2dpOn()) {
                            audioMgr.stopBluetoothSco();
                            audioMgr.setBluetoothScoOn(false);
                        }
                        audioMgr.setMode(AudioManager.MODE_NORMAL);
                        audioMgr.setBluetoothA2dpOn(true);
                        // Only a full STATE_CONNECTED on Android O or later sets the music stream
                        // to index 8 with the volume panel and a sound. ADJUST_SAME then shows the
                        // panel again without changing the level. Index 8 sits on the device's own
                        // music-volume scale.
                        if (state == BluetoothProfile.STATE_CONNECTED && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 8, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                            audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                        }
                        if (deviceAdapter != null) {
                            deviceAdapter.refresh();
                        }
                    } else if (deviceAdapter != null) {
                        deviceAdapter.refresh();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(connectionReceiver, filter);
    }

    @Override  // ConnectionRefreshListener
    public void refreshConnection() {
        registerConnectionReceiver();
    }

    public void onLoadFinished() {
    }

    public void onLoadStarted() {
    }

    public class DeviceLoadTask extends AsyncTask<String, Void, String> {

        private DeviceLoadTask() {
        }

        /**
         * Clears the list, then adds one DeviceItem for each bonded device. Any exception raised
         * while reading, such as from a null default adapter or a null Bluetooth class, is printed
         * and sends 99, leaving whatever was added so far. Return value is always null.
         */
        public String loadPairedDevices(String... params) {
            try {
                devices.clear();
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                Set<BluetoothDevice> pairedDevices = defaultAdapter.getBondedDevices();
                if (pairedDevices.size() > 0) {
                    Iterator<BluetoothDevice> it = pairedDevices.iterator();
                    while (it.hasNext()) {
                        BluetoothDevice device = it.next();
                        // A null name becomes an empty string. The name and address are trimmed
                        // before they are stored.
                        String deviceName = device.getName() == null ? "" : device.getName().trim();
                        String deviceHardwareAddress = device.getAddress().trim();
                        int state = device.getBondState();
                        ParcelUuid[] uuids = device.getUuids();
                        // The major device class is mapped by BluetoothUtils.getDeviceType to an
                        // int kept on the item.
                        int deviceType = BluetoothUtils.getDeviceType(device.getBluetoothClass().getMajorDeviceClass());
                        DeviceItem d = new DeviceItem();
                        d.name = deviceName.trim();
                        d.address = deviceHardwareAddress.trim();
                        d.deviceType = deviceType;
                        d.device = device;
                        d.bondState = state;
                        d.uuids = uuids;
                        devices.add(d);
                    }

                }
                // Sent even when no devices are bonded, so the empty text can be shown.
                handler.sendMessage(handler.obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendMessage(handler.obtainMessage(99));
            }
            return null;
        }

        public void onLoadProgress(Void... values) {
        }

        @Override
        public String doInBackground(String... strings) {//not UI thread
            return loadPairedDevices(strings);
        }

        public void finishLoad(String result) {
            onLoadFinished();
        }

        @Override
        protected void onPreExecute() {
            onLoadStarted();
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread. It calls onLoadFinished in addition to the handler's call.
            finishLoad(result);
        }

        @Override
        public void onProgressUpdate(Void... values) {// UI thread
            onLoadProgress(values);
        }
    }

    public void updateDeviceList() {
        // Each load installs a fresh layout manager and adapter. The shared list goes to the
        // adapter, with this activity as its ConnectionRefreshListener.
        devicesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        deviceAdapter = new PairedDevicesAdapter(this, devices, this);
        devicesRecycler.setAdapter(deviceAdapter);
        deviceAdapter.refresh();
        // The empty text is hidden when at least one device was loaded, and shown when the list is
        // empty.
        if (devices.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        adManager = new AppSettings(this);
        adLayout = findViewById(R.id.bluetooth_ad_battery);
        adManager.loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered. That exception is swallowed
        // here.
        try {
            if (connectionReceiver != null) {
                unregisterReceiver(connectionReceiver);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
