/*
 * Main screen: each button starts another activity, and the preset handoff through
 * EqualizerPresets is checked on every resume. When a pick is flagged, onResume turns the set
 * field into a preset name and clears all fields and the flag, so the pick is used once. It then
 * applies the equalizer preset of that name and shows the name. The equalizer lives from onCreate
 * until onDestroy releases it.
 */
package com.cyleto.equalizer.activitys;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleto.bluetooth.Bluetooth_Dashboard;
import com.welvenor.PremiumRemoveAdsActivity;

import oxasoft.BluetoothVolumeBooster.R;

import presets.EqualizerPresets;

/**
 * Main screen. It opens the other screens and applies the preset picked in selectpresetes to an
 * equalizer on the output mix.
 */
public class MainActivity extends AppCompatActivity {
    Equalizer equalizer;
    TextView presetName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        presetName = findViewById(R.id.preset_name);
        // Created here, before any resume, because onResume uses it whenever a pick is flagged.
        equalizer = new Equalizer(0, 0);
        openOnClick(R.id.open_bluetooth, Bluetooth_Dashboard.class);
        openOnClick(R.id.open_presets, selectpresetes.class);
        openOnClick(R.id.open_settings, Settings.class);
        openOnClick(R.id.open_remove_ads, PremiumRemoveAdsActivity.class);
    }

    private void openOnClick(int viewId, final Class<?> screen) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume without a new pick leaves the equalizer and the shown name as they are.
        if (EqualizerPresets.presetChanged) {
            // Names as the equalizer gives its presets; the field that selectpresetes set wins.
            String name = EqualizerPresets.normal != null ? "Normal"
                    : EqualizerPresets.hipHop != null ? "Hip Hop"
                    : EqualizerPresets.rock != null ? "Rock"
                    : EqualizerPresets.dance != null ? "Dance"
                    : EqualizerPresets.classic != null ? "Classical"
                    : EqualizerPresets.folk != null ? "Folk" : null;
            // Cleared together with the flag so the next pick is the only set field. Otherwise,
            // after Rock then Folk, the older Rock, being earlier in the chain above, would keep
            // winning.
            EqualizerPresets.normal = EqualizerPresets.hipHop = EqualizerPresets.rock = null;
            EqualizerPresets.dance = EqualizerPresets.classic = EqualizerPresets.folk = null;
            EqualizerPresets.presetChanged = false;
            if (name != null) {
                // Matching is by exact name. If the equalizer has no preset of that name, none is
                // applied, but the name is still shown.
                for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
                    if (equalizer.getPresetName(i).equals(name)) {
                        equalizer.usePreset(i);
                    }
                }
                presetName.setText(name);
            }
        }
    }

    @Override
    protected void onDestroy() {
        equalizer.release();
        super.onDestroy();
    }
}
