/*
 * Stand-in for the billing library, which is not rebuilt here: it answers unpaid. Only the names
 * and members that PremiumRemoveAdsActivity calls.
 */
package d2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

/** Hears purchases: those a purchase flow ends with, and those a purchases query finds. */
public interface g_2 {
    void a(d_2 billingResult, List<Purchase> purchases);
}
