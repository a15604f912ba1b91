/*
 * Robolectric tests for the equalizer-side screens: the launcher splash, the main screen's buttons
 * and the preset handoff back to it. They also cover the boost switch and colour settings, and the
 * empty view of RecyclerViewProgressEmptySupport. next() turns the intent an activity last started
 * into a built activity, so a test can walk from screen to screen.
 */
package com.cyleto.equalizer.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.cyleto.bluetooth.Bluetooth_Dashboard;
import com.welvenor.PremiumRemoveAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import oxasoft.BluetoothVolumeBooster.R;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class EqualizerScreensTest {

    /** The screen that the activity started last, as the next activity to build. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        // Removes the started intent, so a second next() for the same start would find none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built with the started intent itself, so any extras reach the new screen.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    @Test
    public void launcherSplashOpensMainScreenAfterItsWaitAndFinishes() throws Exception {
        // Asks the package manager for the launcher activity instead of assuming which one it is.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent started = null;
        // Polls every 100 ms, up to 100 times, about ten seconds. The test never idles the looper,
        // so the splash's wait must pass in real time.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(100);
            // Peeking leaves the intent queued.
            started = shadowOf(splash).peekNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenOpensEachScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] views = {R.id.open_bluetooth, R.id.open_presets, R.id.open_settings, R.id.open_remove_ads};
        Class<?>[] screens = {Bluetooth_Dashboard.class, selectpresetes.class, Settings.class, PremiumRemoveAdsActivity.class};
        for (int i = 0; i < views.length; i++) {
            main.findViewById(views[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pickedPresetShowsOnMainScreenAndNextPickIsReadAfresh() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView presetName = main.get().findViewById(R.id.preset_name);
        int[] cards = {R.id.card_rock, R.id.card_folk};
        String[] names = {"Rock", "Folk"};
        for (int i = 0; i < cards.length; i++) {
            main.get().findViewById(R.id.open_presets).performClick();
            // Paused so the later resume() runs MainActivity.onResume, where the pick is read.
            main.pause();
            selectpresetes picker = next(main.get(), selectpresetes.class).get();
            // The card sets its preset field and the flag, then finishes the picker.
            picker.findViewById(cards[i]).performClick();
            assertTrue(picker.isFinishing());
            // The second pass picks Folk after Rock; "Folk" shows only because onResume cleared
            // the Rock field.
            main.resume();
            assertEquals(names[i], presetName.getText().toString());
        }
    }

    @Test
    public void boostSwitchIsRestoredWhenSettingsOpensAgain() {
        for (boolean on : new boolean[]{true, false}) {
            ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class).setup();
            ((CompoundButton) settings.get().findViewById(R.id.vb)).setChecked(on);
            // Destroyed after toggling, so the rebuilt screen can get the value only from storage.
            settings.pause().stop().destroy();
            Settings again = Robolectric.buildActivity(Settings.class).setup().get();
            assertEquals(on, ((CompoundButton) again.findViewById(R.id.vb)).isChecked());
        }
    }

    @Test
    public void pickedColourIsStoredAndPreviewedInSettings() {
        ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class).setup();
        settings.get().findViewById(R.id.cardcolor).performClick();
        // Paused so the later resume shows the stored colour in the preview.
        settings.pause();
        select_color picker = next(settings.get(), select_color.class).get();
        picker.findViewById(R.id.green).performClick();
        assertEquals("Color changed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        settings.resume();
        ImageView preview = settings.get().findViewById(R.id.reds);
        // The green card stores this colour, and the preview is checked as a ColorDrawable of the
        // same value.
        assertEquals(Color.parseColor("#0097A7"), ((ColorDrawable) preview.getDrawable()).getColor());

        // A fresh picker, opened without the settings screen, still stores its colour through
        // AppSettings.
        Robolectric.buildActivity(select_color.class).setup().get().findViewById(R.id.yalloow).performClick();
        assertEquals("#FBC02D", new AppSettings(RuntimeEnvironment.getApplication()).getColor());
    }

    @Test
    public void listAndEmptyViewFollowSingleItemInsertsAndRemovals() {
        // Built with a null AttributeSet, with emptyView set by hand instead of coming from a
        // layout.
        RecyclerViewProgressEmptySupport list = new RecyclerViewProgressEmptySupport(RuntimeEnvironment.getApplication(), null);
        list.emptyView = new View(RuntimeEnvironment.getApplication());
        final int[] count = {0};
        // A minimal adapter whose count is changed by hand before each notify. Its null view
        // holder is never used because the list is never laid out.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        };
        list.setAdapter(adapter);
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        // The count changes before the notify so the list reads 1 when told of the insert.
        count[0] = 1;
        adapter.notifyItemInserted(0);
        assertEquals(View.GONE, list.emptyView.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        count[0] = 0;
        adapter.notifyItemRemoved(0);
        // Single-item removals, not only full data-set changes, must bring the empty view back.
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }
}
