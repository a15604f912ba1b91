/*
 * Color picker with four tappable images. Each one saves its own hex color string through
 * AppSettings, shows a confirmation toast and closes the screen. The back row closes without
 * saving anything. Settings passes the saved string to Color.parseColor in onResume, so any value
 * stored here must stay in a form that method accepts.
 */
package com.cyleto.equalizer.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.imageview.ShapeableImageView;

import oxasoft.BluetoothVolumeBooster.R;

import settings.AppSettings;

public class select_color extends AppCompatActivity {
    AppSettings appSettings;
    ShapeableImageView yellowImage,greenImage,redImage,blueImage;
    RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_color);

        backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // AppSettings is created before any click can arrive, and every color handler below writes
        // through it.
        appSettings = new AppSettings(this);

        blueImage = findViewById(R.id.shaped_image_blue);
        blueImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish returns to the screen that started this one, and its resume step then
                // shows the new color.
                appSettings.setColor("#3D5AFE");
                Toast.makeText(select_color.this, "Color changed successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        // The red image uses the id reds, which the Settings layout also uses for its preview;
        // each activity resolves the id within its own view tree.
        redImage = findViewById(R.id.reds);
        redImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appSettings.setColor("#F44336");
                Toast.makeText(select_color.this, "Color changed successfully", Toast.LENGTH_SHORT).show();
                finish();

            }
        });

        greenImage = findViewById(R.id.green);
        greenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appSettings.setColor("#0097A7");
                Toast.makeText(select_color.this, "Color changed successfully", Toast.LENGTH_SHORT).show();
                finish();

            }
        });

        yellowImage = findViewById(R.id.yalloow);
        yellowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appSettings.setColor("#FBC02D");
                Toast.makeText(select_color.this, "Color changed successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }
}
