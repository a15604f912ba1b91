/*
 * Stand-in for the ad network, which is not rebuilt here: it records each ad request it gets and
 * shows nothing.
 */
package ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AdNetwork {

    /** The class names of the screens that asked for an ad, in order. */
    public static final List<String> requests = new ArrayList<>();

    private AdNetwork() {
    }

    public static void loadAd(Context screen) {
        requests.add(screen.getClass().getName());
    }
}
