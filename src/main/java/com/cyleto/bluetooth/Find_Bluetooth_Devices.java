/*
 * Lists nearby Bluetooth devices while a BluetoothController scans, and lets the user pair with
 * one by tapping it. initViews sets the layout, builds the NearbyDevicesAdapter with this activity
 * as its DeviceListListener, and hands that adapter to the controller. It then calls
 * refreshDevices, which the swipe-to-refresh gesture also calls. A tapped device comes back
 * through onDeviceClick into startPairing. startPairing registers a BondStateReceiver and shows a
 * progress dialog until the bond-state broadcast reports bonded or none. pairingReceiver holds the
 * registered receiver so onDestroy can unregister it.
 */
package com.cyleto.bluetooth;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyleto.equalizer.activitys.RecyclerViewProgressEmptySupport;

import oxasoft.BluetoothVolumeBooster.R;

import bluetoothutil.BluetoothController;
import bluetoothutil.DeviceListListener;

import devices.NearbyDevicesAdapter;

import settings.AppSettings;

public class Find_Bluetooth_Devices extends AppCompatActivity implements DeviceListListener {

    NearbyDevicesAdapter deviceAdapter;
    RecyclerViewProgressEmptySupport recyclerView;
    public ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    BluetoothAdapter bluetoothAdapter;
    RelativeLayout backButton;
    BluetoothController scanner;
    // Bluetooth Objects
    ProgressDialog progressDialog;
    RelativeLayout adLayout;
    AppSettings adManager;
    /**
     * Set only when a pair call succeeds, and cleared by the receiver once bonding ends. A
     * non-null value means a receiver is still registered.
     */
    BroadcastReceiver pairingReceiver;

    public void closeScreen() {
        finish();
    }

    private void initViews() {
        setContentView(R.layout.activity_find_bluetooth_devices);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.nearby_rv_devices);
        progressBar = findViewById(R.id.nearby_devices_progressBar);
        swipeRefreshLayout = findViewById(R.id.swiipto_refresh);
        // getDefaultAdapter returns null on hardware with no Bluetooth. The value is passed
        // straight to the controller.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // This has to run before the controller is built, because the controller takes
        // deviceAdapter, which is still null until setupRecyclerView creates it.
        setupRecyclerView();
        scanner = new BluetoothController(this, bluetoothAdapter, deviceAdapter);
        recyclerView.setProgressView(progressBar);
        refreshDevices();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void onPairingResult(boolean successful, BluetoothDevice device) {
    }

    /**
     * A device that is already bonded goes to handleAlreadyBonded and nothing else happens.
     * Otherwise the receiver is registered and the dialog shown only when scanner.pair returns
     * true; if it returns false, a short "error" toast appears and the new receiver is never
     * registered.
     */
    public void startPairing(BluetoothDevice device, int position) {
        if (scanner.isBonded(device)) {
            handleAlreadyBonded(device, position);
            return;
        }
        boolean pairing = scanner.pair(device);
        // A null name becomes "". For example, a name of " Buds " trims to "Buds", so the dialog
        // reads "paringBuds...".
        String deviceName = device.getName() == null ? "" : device.getName().trim();
        BroadcastReceiver bondReceiver = new BondStateReceiver();
        if (pairing) {
            registerReceiver(bondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
            pairingReceiver = bondReceiver;
            // The dialog is indeterminate and not cancelable, so the user cannot dismiss it. Only
            // dismissProgressDialog closes it, and the bond receiver calls that.
            progressDialog = ProgressDialog.show(this, "", "paring" + deviceName + "...", true, false);
        } else {
            Toast.makeText(Find_Bluetooth_Devices.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override  // DeviceListListener
    public void showProgress(boolean show) {
    }

    @Override  // DeviceListListener
    public void onScanFinished() {
    }

    @Override  // DeviceListListener
    public void onBondResult(boolean successful, Object device) {
        // DeviceListListener passes devices as Object. The controller must supply a
        // BluetoothDevice here, or this cast throws ClassCastException.
        onPairingResult(successful, (BluetoothDevice) device);
    }

    @Override  // DeviceListListener
    public void onDeviceClick(Object device, int position) {
        startPairing((BluetoothDevice) device, position);
    }

    /**
     * The same call moves through three states. If the adapter is off, it enables it. If it is on
     * and idle, it starts discovery and marks the list as scanning. If a scan is running, it stops
     * it. So swiping twice on an idle adapter starts a scan and then cancels it.
     */
    public void refreshDevices() {
        if (!scanner.isEnabled()) {
            scanner.enable();
        } else if (!scanner.isDiscovering()) {
            scanner.startDiscovery();
            deviceAdapter.onScanStarted();
        } else {
            deviceAdapter.onScanStopped();
            scanner.cancelDiscovery();
        }
    }

    public void setupRecyclerView() {
        deviceAdapter = new NearbyDevicesAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setProgressView(progressBar);
        recyclerView.setAdapter(deviceAdapter);
        // The list shows its scanning state before any discovery has been started.
        deviceAdapter.onScanStarted();
    }

    private void handleAlreadyBonded(BluetoothDevice device, int position) {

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
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDevices();
                // The swipe spinner is hidden at once. Scan progress shows through the progressBar
                // attached to the RecyclerView instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        adManager = new AppSettings(this);
        adLayout = findViewById(R.id.bluetooth_ad_finder);
        adManager.loadAds();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the controller created in initViews. This assumes onCreate ran far enough to
        // set scanner.
        scanner.release();
        if (pairingReceiver != null) {
            // Only a receiver left registered by an unfinished pairing is still here; one that
            // reached a final bond state has already unregistered itself.
            unregisterReceiver(pairingReceiver);
        }
    }

    public class BondStateReceiver extends BroadcastReceiver {

        private BondStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                // -1 marks a missing extra. The bond-state constants are all non-negative, so any
                // real state passes this check.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                if (bondState < 0)
                    return;
                // BOND_BONDING is ignored, which keeps the receiver registered and the dialog
                // showing until a final state arrives.
                if (bondState == BluetoothDevice.BOND_BONDED) {
                    Toast.makeText(context, "Device paired successfully", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                    // The receiver unregisters itself and clears the field, so onDestroy does not
                    // try to unregister it again; that second call would throw
                    // IllegalArgumentException.
                    unregisterReceiver(this);
                    pairingReceiver = null;
                } else if (bondState == BluetoothDevice.BOND_NONE) {
                    dismissProgressDialog();
                    unregisterReceiver(this);
                    pairingReceiver = null;
                }
            }
        }
    }
}
