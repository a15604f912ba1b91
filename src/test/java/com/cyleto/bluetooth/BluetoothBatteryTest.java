/*
 * Robolectric tests for bluetooth_battery. They fake bonded devices on the default adapter, open
 * the screen, wait for its background load, and check the paired rows and the empty text. They
 * also check how a headset connection broadcast changes audio routing and music volume. The
 * helpers broadcast, layOut and text come from FindBluetoothDevicesTest.
 */
package com.cyleto.bluetooth;

import static com.cyleto.bluetooth.FindBluetoothDevicesTest.broadcast;
import static com.cyleto.bluetooth.FindBluetoothDevicesTest.layOut;
import static com.cyleto.bluetooth.FindBluetoothDevicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import oxasoft.BluetoothVolumeBooster.R;

@RunWith(RobolectricTestRunner.class)
public class BluetoothBatteryTest {

    /**
     * The test's default adapter; bonded devices, names and classes are set on its shadows before
     * the screen opens.
     */
    BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
    BluetoothDevice headset = bluetooth.getRemoteDevice("00:11:22:33:44:01");

    @Before
    public void grantBluetooth() {
        // Granted before each test so the screen's reads guarded by this permission go through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
    }

    /**
     * Sets the name, BONDED state and a BluetoothClass built through its int constructor by
     * reflection. The major class inside deviceClass decides the kind shown, so headphones count
     * as AUDIO_VIDEO and show "Audio".
     */
    void paired(String name, int deviceClass, BluetoothDevice device) {
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, deviceClass)));
    }

    /** Opens the screen and waits for its background load to reach the UI thread. */
    bluetooth_battery openLoaded(BluetoothDevice... bonded) throws InterruptedException {
        // LinkedHashSet keeps the argument order, which the row assertions by index rely on.
        shadowOf(bluetooth).setBondedDevices(new LinkedHashSet<>(Arrays.asList(bonded)));
        bluetooth_battery screen = Robolectric.buildActivity(bluetooth_battery.class).setup().get();
        // Polls up to 500 times, 10 ms apart, for about five seconds at most, idling the main
        // looper each time so posted results run. deviceAdapter becomes non-null once the load has
        // reached the UI thread.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (screen.deviceAdapter != null) {
                return screen;
            }
            Thread.sleep(10);
        }
        fail("the paired devices never loaded");
        // Never reached because fail throws; the method still needs a return.
        return null;
    }

    @Test
    public void pairedDevicesShowWithKindAndBattery() throws InterruptedException {
        paired("Headset", BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES, headset);
        // Connection and battery are set on the headset only, so the laptop's row shows the
        // unknown battery text.
        shadowOf(headset).setConnected(true);
        shadowOf(headset).setBatteryLevel(80);
        BluetoothDevice laptop = bluetooth.getRemoteDevice("00:11:22:33:44:02");
        paired(null, BluetoothClass.Device.COMPUTER_LAPTOP, laptop);
        bluetooth_battery screen = openLoaded(headset, laptop);

        ViewGroup list = layOut(screen, R.id.battery_paired_rv_devices);
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.empty_text).getVisibility());
        View headsetRow = list.getChildAt(0);
        assertEquals("Headset", text(headsetRow, R.id.device_name));
        assertEquals("Audio", text(headsetRow, R.id.device_type));
        assertEquals("80%", text(headsetRow, R.id.device_battery));
        assertEquals("", text(list.getChildAt(1), R.id.device_name));
        assertEquals("Computer", text(list.getChildAt(1), R.id.device_type));
        assertEquals("Battery unknown", text(list.getChildAt(1), R.id.device_battery));

        // Tapping a row reads the battery afresh.
        shadowOf(headset).setBatteryLevel(50);
        // The click triggers refreshConnection and then refresh, which rebinds and reads the new
        // level. layOut runs again so the rebound row is laid out before it is read.
        headsetRow.performClick();
        assertEquals("50%", text(layOut(screen, R.id.battery_paired_rv_devices).getChildAt(0), R.id.device_battery));
    }

    @Test
    public void noPairedDeviceShowsTheEmptyText() throws InterruptedException {
        bluetooth_battery screen = openLoaded();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void aConnectedHeadsetGetsA2dpAndMusicVolumeButADisconnectOnlyRefreshes() throws InterruptedException {
        paired("Headset", BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES, headset);
        openLoaded(headset);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // One intent is reused: the second putExtra overwrites EXTRA_STATE, so the same device is
        // first disconnected, then connected.
        Intent change = new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, headset);

        // A disconnect must leave routing and music volume as they were.
        broadcast(change.putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED));
        assertFalse(audio.isBluetoothA2dpOn());
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        broadcast(change.putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        assertTrue(audio.isBluetoothA2dpOn());
        // The exact music volume the screen sets on connect.
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
