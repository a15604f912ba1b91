/*
 * Preset picker whose six cards each write the string "50" into the matching static field of
 * EqualizerPresets, raise presetChanged and close the screen. The choice is passed only through
 * those static fields; no result is set on an Intent. Any code that reads EqualizerPresets can use
 * presetChanged to tell that a choice was made. The back row closes without touching any field.
 */
package com.cyleto.equalizer.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.cyleto.equalizer.MyOneApplication;

import oxasoft.BluetoothVolumeBooster.R;

import presets.EqualizerPresets;

public class selectpresetes extends AppCompatActivity {
    CardView normalCard, folkCard, rockCard,classicCard,hipHopCard,danceCard;
    RelativeLayout backLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectpresetes);
        backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // All six lookups come after setContentView, because findViewById searches the inflated
        // layout and returns null before it exists.
        rockCard = findViewById(R.id.card_rock);
        normalCard = findViewById(R.id.card_normal);
        classicCard = findViewById(R.id.card_clasic);
        folkCard = findViewById(R.id.card_folk);
        danceCard = findViewById(R.id.card_dance);
        hipHopCard = findViewById(R.id.card_hiphop);

        // A tap stores the value and closes in one step, with no confirmation and no undo.
        normalCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EqualizerPresets.normal = "50";
                // The flag is raised after the preset field is written, so a reader on the main
                // thread that sees the flag also sees the value just stored.
                EqualizerPresets.presetChanged = true;
                finish();
            }
        });

        hipHopCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EqualizerPresets.hipHop = "50";
                EqualizerPresets.presetChanged = true;
                finish();
            }
        });
        rockCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EqualizerPresets.rock = "50";
                EqualizerPresets.presetChanged = true;
                finish();
            }
        });

        danceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EqualizerPresets.dance = "50";
                EqualizerPresets.presetChanged = true;
                finish();
            }
        });

        classicCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EqualizerPresets.classic = "50";
                EqualizerPresets.presetChanged = true;
                finish();
            }
        });

        folkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EqualizerPresets.folk = "50";
                EqualizerPresets.presetChanged = true;
                finish();
            }
        });

        // Only a stored balance of exactly 1 skips this block; any other value, including the
        // default 0 when no balance is saved, enters it and looks up the ad frame.
        if(MyOneApplication.getUserBalance() != 1){
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad);


        }
    }
}
