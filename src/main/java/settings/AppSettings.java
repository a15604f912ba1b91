/*
 * Wraps one SharedPreferences file, and every setter writes with apply(). apply() updates memory
 * at once and disk in the background, so a read right after a write sees the new value. The
 * defaults are switch off, no colour, and purchase state 0, which still loads ads.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import ads.AdNetwork;

/**
 * The app's one settings store: the boost switch, the chosen colour and the purchase state, kept in
 * the preferences file "my" that MyOneApplication also reads.
 */
public class AppSettings {

    private final Context context;
    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        this.context = context;
        // Every reader of these keys must use this same file name, or the values end up in
        // separate files.
        preferences = context.getSharedPreferences("my", Context.MODE_PRIVATE);
    }

    public boolean isSwitchOn() {
        return preferences.getBoolean("switch_on", false);
    }

    public void setSwitchOn(boolean on) {
        preferences.edit().putBoolean("switch_on", on).apply();
    }

    /**
     * Returns the stored #RRGGBB colour, or null until one is stored.
     */
    public String getColor() {
        return preferences.getString("color", null);
    }

    public void setColor(String color) {
        preferences.edit().putString("color", color).apply();
    }

    /**
     * 1 means ads removed. Stored under the key that MyOneApplication.getUserBalance() reads.
     */
    public int getPurchaseState() {
        return preferences.getInt("user_balance", 0);
    }

    public void setPurchaseState(int state) {
        preferences.edit().putInt("user_balance", state).apply();
    }

    /**
     * Asks the ad network for an ad for this screen, unless ads were removed.
     */
    public void loadAds() {
        // Only the exact value 1 stops the request; 0 or any other number loads an ad.
        if (getPurchaseState() != 1) {
            AdNetwork.loadAd(context);
        }
    }
}
