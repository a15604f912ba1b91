/*
 * Splash screen that fades the logo in and back out, then opens MainActivity and closes itself. A
 * background thread waits three seconds and then starts the main screen.
 */
package com.cyleto.equalizer.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import oxasoft.BluetoothVolumeBooster.R;

import settings.AppSettings;

public class SplashActivity extends AppCompatActivity {

    ImageView logoView;
    AppSettings appSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        appSettings = new AppSettings(this);
        logoView = findViewById(R.id.logo);
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(2000);
        // One repeat in REVERSE mode plays a 2000 ms fade-in and then a 2000 ms fade-out, 4000 ms
        // in all, so the 3000 ms wait below ends halfway through the fade-out.
        fadeInAnimation.setRepeatCount(1);
        fadeInAnimation.setRepeatMode(Animation.REVERSE);
        logoView.setAnimation(fadeInAnimation);
        Thread timer = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        // wait needs this thread's own monitor, hence the synchronized block;
                        // nothing else holds a reference to the thread to notify it, so the call
                        // returns after the timeout.
                        wait(3000);
                    }
                } catch (InterruptedException e) {
                    // an interrupted wait still opens the main screen below
                } finally {
                    Intent openMainScreen = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(openMainScreen);
                    finish();

                }
            }
        };

        timer.start();
    }
}
