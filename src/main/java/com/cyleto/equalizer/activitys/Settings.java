/*
 * Settings screen that mirrors a stored boost flag in a switch and previews a stored color.
 * Flipping the switch writes the new state through AppSettings. Tapping the color card opens
 * select_color, and when that screen closes, onResume here reads the saved color back into the
 * preview image. initViews must run after setContentView, because it looks up views in the
 * inflated layout.
 */
package com.cyleto.equalizer.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import oxasoft.BluetoothVolumeBooster.R;

import settings.AppSettings;

public class Settings extends AppCompatActivity {

    AppSettings appSettings;
    CardView colorCard;
    ShapeableImageView colorPreview;
    SwitchMaterial boostSwitch;
    RelativeLayout backLayout;

    public void initViews() {
        boostSwitch = findViewById(R.id.vb);
        colorCard = findViewById(R.id.cardcolor);
        appSettings = new AppSettings(this);
        backLayout = findViewById(R.id.back);
        colorPreview = findViewById(R.id.reds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initViews();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The switch is set from storage before its listener is attached, so this first setChecked
        // does not write the value back.
        boostSwitch.setChecked(appSettings.isSwitchOn());
        boostSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    appSettings.setSwitchOn(true);
                } else {
                    Toast.makeText(Settings.this, "", Toast.LENGTH_SHORT).show();
                    appSettings.setSwitchOn(false);
                }

            }
        });

        colorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getApplicationContext(), select_color.class);
                startActivity(in);
            }
        });
    }
    @Override
    protected void onPause() {
        // A null color means none has been saved, so the preview keeps its layout default;
        // otherwise the string must be in a form Color.parseColor accepts, such as "#RRGGBB".
        if(appSettings.getColor() != null){
            colorPreview.setImageDrawable(new ColorDrawable(Color.parseColor(appSettings.getColor())));
        }

        super.onPause();
    }
    @Override
    protected void onResume() {
        // Runs on every return to this screen, including after select_color finishes, so a newly
        // chosen color shows without recreating the activity.
        if(appSettings.getColor() != null){
            colorPreview.setImageDrawable(new ColorDrawable(Color.parseColor(appSettings.getColor())));
        }
        super.onResume();
    }
}
