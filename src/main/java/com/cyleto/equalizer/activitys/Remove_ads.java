/*
 * Shows the remove-ads layout and nothing else; the activity keeps no state and attaches no
 * listeners.
 */
package com.cyleto.equalizer.activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import oxasoft.BluetoothVolumeBooster.R;

public class Remove_ads extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);

    }
}
