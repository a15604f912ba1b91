/*
 * Robolectric tests for Find_Bluetooth_Devices, plus static helpers shared with
 * BluetoothBatteryTest. Tests send discovery and bond intents to the app and lay out the
 * RecyclerView by hand so its rows exist. They check that opening turns Bluetooth on and
 * pull-to-refresh toggles discovery. They also check that found devices give one row each, that
 * tapping an unbonded device pairs it with a dialog and a toast, and that no bond receiver
 * outlives pairing or the screen.
 */
package com.cyleto.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import oxasoft.BluetoothVolumeBooster.R;

@RunWith(RobolectricTestRunner.class)
public class FindBluetoothDevicesTest {

    BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void grantBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
    }

    static void broadcast(Intent intent) {
        // Sent through the application, then the main looper is idled, so registered receivers
        // have run by the time this returns.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and gives its rows. */
    static ViewGroup layOut(Activity screen, int listId) {
        // A RecyclerView creates row views only during layout, so it is given a fixed 1080 by 1920
        // size so that getChildAt can read rows.
        ViewGroup list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Sets name and bond state on the device's shadow; a null name gives a nameless device.
     */
    BluetoothDevice device(String address, String name, int bondState) {
        BluetoothDevice device = bluetooth.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bondState);
        return device;
    }

    static Intent found(BluetoothDevice device) {
        return new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
    }

    @Test
    public void openingTurnsBluetoothOnAndRefreshesStartAndStopDiscovery() {
        // Starts with Bluetooth off so the test shows that the screen itself turns it on.
        shadowOf(bluetooth).setEnabled(false);
        Find_Bluetooth_Devices screen = Robolectric.buildActivity(Find_Bluetooth_Devices.class).setup().get();
        assertTrue(bluetooth.isEnabled());
        assertFalse(bluetooth.isDiscovering());

        SwipeRefreshLayout swipe = screen.findViewById(R.id.swiipto_refresh);
        // The listener is read from SwipeRefreshLayout's private field and called directly instead
        // of simulating a swipe.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        pull.onRefresh();
        assertTrue(bluetooth.isDiscovering());
        // A second refresh while discovering cancels instead of starting again.
        pull.onRefresh();
        assertFalse(bluetooth.isDiscovering());
    }

    @Test
    public void eachFoundDeviceShowsOneRowWithItsName() {
        Find_Bluetooth_Devices screen = Robolectric.buildActivity(Find_Bluetooth_Devices.class).setup().get();
        BluetoothDevice speaker = device("00:11:22:33:44:01", "Speaker", BluetoothDevice.BOND_NONE);
        broadcast(found(speaker));
        broadcast(found(device("00:11:22:33:44:02", "Watch", BluetoothDevice.BOND_NONE)));
        // The speaker is found twice, yet the list keeps two rows in first-found order.
        broadcast(found(speaker));

        ViewGroup list = layOut(screen, R.id.nearby_rv_devices);
        assertEquals(2, list.getChildCount());
        assertEquals("Speaker", text(list.getChildAt(0), R.id.device_name));
        assertEquals("Watch", text(list.getChildAt(1), R.id.device_name));
    }

    @Test
    public void tappingAnUnbondedDevicePairsItUntilBonded() {
        Find_Bluetooth_Devices screen = Robolectric.buildActivity(Find_Bluetooth_Devices.class).setup().get();
        BluetoothDevice speaker = device("00:11:22:33:44:01", "Speaker", BluetoothDevice.BOND_NONE);
        // Makes createBond report success, so the screen goes on to show its pairing dialog.
        shadowOf(speaker).setCreatedBond(true);
        broadcast(found(speaker));
        layOut(screen, R.id.nearby_rv_devices).getChildAt(0).performClick();

        // The stand-in bonds the device once its bond request is sent.
        assertEquals(BluetoothDevice.BOND_BONDED, speaker.getBondState());
        // The dialog opened by the tap must stay showing until the bond result arrives.
        Dialog pairing = ShadowDialog.getLatestDialog();
        assertTrue(pairing.isShowing());
        // Sent by hand because nothing else broadcasts ACTION_BOND_STATE_CHANGED in this test.
        broadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, speaker)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        assertFalse(pairing.isShowing());
        assertEquals("Device paired successfully", ShadowToast.getTextOfLatestToast());
        // Checks that the screen's BondStateReceiver was unregistered once pairing ended.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver instanceof Find_Bluetooth_Devices.BondStateReceiver));
    }

    @Test
    public void closingTheScreenWhilePairingANamelessDeviceLeavesNoReceiver() {
        ActivityController<Find_Bluetooth_Devices> screen = Robolectric.buildActivity(Find_Bluetooth_Devices.class).setup();
        BluetoothDevice nameless = device("00:11:22:33:44:03", null, BluetoothDevice.BOND_NONE);
        shadowOf(nameless).setCreatedBond(true);
        broadcast(found(nameless));
        layOut(screen.get(), R.id.nearby_rv_devices).getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Closing the screen while pairing is still open must unregister the bond receiver too,
        // here for a device without a name.
        screen.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(
                new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)));
    }

    @Test
    public void tappingABondedDeviceSendsNoBondRequest() {
        Find_Bluetooth_Devices screen = Robolectric.buildActivity(Find_Bluetooth_Devices.class).setup().get();
        broadcast(found(device("00:11:22:33:44:01", "Speaker", BluetoothDevice.BOND_BONDED)));
        layOut(screen, R.id.nearby_rv_devices).getChildAt(0).performClick();
        // An already bonded device gets no bond request, so no dialog is ever shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
