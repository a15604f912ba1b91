/*
 * Robolectric tests for Bluetooth_Dashboard. They check the permission request on start, which
 * screen each card starts, that back finishes the screen, and that an ad is requested unless the
 * stored purchase state is 1.
 */
package com.cyleto.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.cyleto.equalizer.MyOneApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import ads.AdNetwork;
import oxasoft.BluetoothVolumeBooster.R;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class BluetoothDashboardTest {

    @Before
    public void clearAdRequests() {
        // AdNetwork.requests is static, so without clearing, the counts would include other tests'
        // requests.
        AdNetwork.requests.clear();
    }

    @Test
    public void withoutPermissionsAsksForAllOfThemUnderCode47() {
        final Map<Integer, String[]> requests = new HashMap<>();
        // The delegate records each request by code instead of passing it on; returning true marks
        // it handled.
        ActivityCompat.setPermissionCompatDelegate(new ActivityCompat.PermissionCompatDelegate() {
            @Override
            public boolean requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
                requests.put(requestCode, permissions);
                return true;
            }

            @Override
            public boolean onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent data) {
                return false;
            }
        });
        try {
            Robolectric.buildActivity(Bluetooth_Dashboard.class).setup();
        } finally {
            ActivityCompat.setPermissionCompatDelegate(null);
        }
        // The whole REQUIRED_PERMISSIONS array must come in one request under code 47.
        assertArrayEquals(Bluetooth_Dashboard.REQUIRED_PERMISSIONS, requests.get(47));
    }

    @Test
    public void withAllPermissionsAsksForNothing() {
        // With every permission granted, no request may be made at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Bluetooth_Dashboard.REQUIRED_PERMISSIONS);
        Bluetooth_Dashboard dashboard = Robolectric.buildActivity(Bluetooth_Dashboard.class).setup().get();
        assertNull(shadowOf(dashboard).getLastRequestedPermission());
    }

    @Test
    public void cardsOpenTheirScreensAndBackFinishes() {
        Bluetooth_Dashboard dashboard = Robolectric.buildActivity(Bluetooth_Dashboard.class).setup().get();
        int[] cards = {R.id.battery_bluetooth, R.id.search_devices, R.id.paired_devices};
        // Two cards start the same screen, bluetooth_battery.
        Class<?>[] screens = {bluetooth_battery.class, Find_Bluetooth_Devices.class, bluetooth_battery.class};
        for (int i = 0; i < cards.length; i++) {
            dashboard.findViewById(cards[i]).performClick();
            // getNextStartedActivity also removes the intent, so each pass reads the start caused
            // by its own click.
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        dashboard.findViewById(R.id.back).performClick();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void adsLoadUntilTheyAreBoughtOff() {
        Robolectric.buildActivity(Bluetooth_Dashboard.class).setup();
        assertEquals(1, AdNetwork.requests.size());
        assertEquals(Bluetooth_Dashboard.class.getName(), AdNetwork.requests.get(0));

        // Written through AppSettings and read back through MyOneApplication, which checks that
        // both use the same file and key.
        new AppSettings(RuntimeEnvironment.getApplication()).setPurchaseState(1);
        assertEquals(1, (int) MyOneApplication.getUserBalance());
        AdNetwork.requests.clear();
        Robolectric.buildActivity(Bluetooth_Dashboard.class).setup();
        assertTrue(AdNetwork.requests.isEmpty());
    }
}
