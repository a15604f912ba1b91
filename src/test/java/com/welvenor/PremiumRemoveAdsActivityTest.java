/*
 * Robolectric tests of PremiumRemoveAdsActivity against the stub billing client a_2, whose static
 * catalogue and ownedPurchases lists each test fills before the screen opens. They check four
 * things: the toast when nothing is for sale, the price line and a purchase flow that the stub
 * always cancels, restore setting the stored purchase state from what is owned, and the startup
 * pass that acknowledges an owned state-1 purchase, skips a state-2 one, stores state 1 and
 * reopens the screen.
 */
package com.welvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.e_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import oxasoft.BluetoothVolumeBooster.R;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class PremiumRemoveAdsActivityTest {

    static final String PRODUCT = "com.price.removeads";
    AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());

    @Before
    public void emptyBillingService() {
        // The stub lists are static and outlive a test, so clearing them first keeps one test's
        // products and purchases out of the next.
        a_2.catalogue.clear();
        a_2.ownedPurchases.clear();
    }

    /** Opens the screen and lets its 2 s wait for the product pass. */
    static PremiumRemoveAdsActivity open(Intent intent) {
        PremiumRemoveAdsActivity screen = Robolectric.buildActivity(PremiumRemoveAdsActivity.class, intent).setup().get();
        // The main looper does not run delayed tasks on its own here, so its clock is moved on for
        // the screen's delayed work to run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    static String status(PremiumRemoveAdsActivity screen) {
        return ((TextView) screen.findViewById(R.id.product_status)).getText().toString();
    }

    @Test
    public void withoutProductsSaysSo() {
        open(null);
        assertEquals("No products available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsThePriceAndACancelledPurchaseChangesNothing() {
        a_2.catalogue.add(new e_2(PRODUCT, "$1.99"));
        PremiumRemoveAdsActivity screen = open(null);
        // The two spaces after the dash are part of the expected text.
        assertEquals("One Time -  $1.99", status(screen));
        // The stub answers every purchase flow with code 1, user cancelled, and no purchases, so
        // the state stays 0.
        screen.findViewById(R.id.buy_bnt).performClick();
        assertEquals(0, settings.getPurchaseState());
    }

    @Test
    public void restoreSetsThePurchaseStateFromWhatIsOwned() {
        PremiumRemoveAdsActivity screen = open(null);
        // It is set to 1 first so that the next check shows restore clearing it when nothing is
        // owned.
        settings.setPurchaseState(1);
        screen.findViewById(R.id.text_restore).performClick();
        assertTrue(ShadowToast.showedToast("Oops, No purchase found"));
        assertEquals(0, settings.getPurchaseState());

        a_2.ownedPurchases.add(new Purchase(PRODUCT, 1, "token"));
        screen.findViewById(R.id.text_restore).performClick();
        assertTrue(ShadowToast.showedToast("Successfully restored"));
        assertEquals(1, settings.getPurchaseState());
    }

    @Test
    public void anUnacknowledgedPurchaseIsAcknowledgedAndRemovesAds() {
        Purchase bought = new Purchase(PRODUCT, 1, "token");
        // This purchase has state 2, not 1, so the screen must leave it unacknowledged.
        Purchase pending = new Purchase(PRODUCT, 2, "pending");
        a_2.ownedPurchases.add(bought);
        a_2.ownedPurchases.add(pending);
        a_2.catalogue.add(new e_2(PRODUCT, "$1.99"));
        PremiumRemoveAdsActivity screen = Robolectric.buildActivity(PremiumRemoveAdsActivity.class).setup().get();

        assertTrue(bought.g());
        assertFalse(pending.g());
        assertEquals(1, settings.getPurchaseState());
        assertEquals("Thanks for your purchase!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The finishing screen started a new intent, and opening that one shows the purchased
        // status.
        Intent reopened = shadowOf(screen).getNextStartedActivity();
        assertEquals("Product Purchased", status(open(reopened)));
    }
}
