/*
 * Opens a private preferences file named "my" when the process starts and exposes it and one
 * shared editor through static fields.
 */
package com.cyleto.equalizer;

import android.app.Application;
import android.content.SharedPreferences;

public class MyOneApplication extends Application {

    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;
    
    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("my", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
    }

    /**
     * Reads the integer under "user_balance", giving 0 when none is stored; preferences stays null
     * until onCreate has run.
     */
    public static Integer getUserBalance() {
        return preferences.getInt("user_balance", 0);
    }
    
}
