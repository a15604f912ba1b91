/*
 * Sets up the Bluetooth dashboard screen: it asks for the Bluetooth, audio, location and
 * notification permissions, then wires three cards and a back control to other screens. The order
 * in onCreate matters. The layout is set first, then setupViews looks up and wires the views, then
 * ads load through AppSettings. setupViews checks the whole REQUIRED_PERMISSIONS array through
 * EasyPermissions and shows a rationale prompt if any are missing. On Android 12 and up it also
 * asks for several permissions one by one with ActivityCompat.
 */
package com.cyleto.bluetooth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import oxasoft.BluetoothVolumeBooster.R;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import settings.AppSettings;

public class Bluetooth_Dashboard extends AppCompatActivity {
    CardView findDevicesCard, batteryCard, pairedDevicesCard;
    RelativeLayout adLayout;
    AppSettings adManager;

    /**
     * Passed as a whole to EasyPermissions, both for the check and for the prompt.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.RECORD_AUDIO",
            "android.permission.BLUETOOTH_ADMIN",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.BLUETOOTH_PRIVILEGED",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.POST_NOTIFICATIONS"};

    public void setupViews() {
        // Ensure we have the necessary permissions.
        if (!EasyPermissions.hasPermissions(this, Bluetooth_Dashboard.REQUIRED_PERMISSIONS)) {
            // The prompt comes back with request code 47. The dialog text and button labels are
            // fixed here.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 47, Bluetooth_Dashboard.REQUIRED_PERMISSIONS)
                    .setRationale("This app requires Bluetooth permissions.").setPositiveButtonText("Grant").setNegativeButtonText("Deny")
                    .setTheme(R.style.Theme_AppCompat).build());
        }

        // findViewById depends on the layout set in onCreate before setupViews runs. Without that
        // layout, these lookups return null and setOnClickListener throws.
        batteryCard = findViewById(R.id.battery_bluetooth);
        batteryCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), bluetooth_battery.class);
                startActivity(i);
            }
        });
        RelativeLayout backBtn = findViewById(R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        findDevicesCard = findViewById(R.id.search_devices);
        findDevicesCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Find_Bluetooth_Devices.class);
                startActivity(i);
            }
        });
        // This card opens the same bluetooth_battery screen as the battery card above.
        pairedDevicesCard = findViewById(R.id.paired_devices);
        pairedDevicesCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), bluetooth_battery.class);
                startActivity(i);
            }
        });
        // Runtime Bluetooth and location permissions on Android 12 and up.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(Bluetooth_Dashboard.this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 2);
            // The card listeners are already attached, so returning here only skips the remaining
            // permission requests.
            return;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(Bluetooth_Dashboard.this, new String[]{Manifest.permission.BLUETOOTH_SCAN}, 2);
            return;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(Bluetooth_Dashboard.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 7);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(Bluetooth_Dashboard.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 7);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setupViews, since every view it wires belongs to this layout.
        setContentView(R.layout.activity_bluetooth_dashboard);
        setupViews();
        // Ads load only after the permission prompts and card wiring in setupViews have been
        // issued.
        adManager = new AppSettings(this);
        adLayout = findViewById(R.id.bluetooth_ad_dashboard);
        adManager.loadAds();
    }

}
