/*
 * Stand-in for the billing library, which is not rebuilt here: it answers unpaid. Only the names
 * and members that PremiumRemoveAdsActivity calls.
 */
package d2;

import com.android.billingclient.api.d_2;

public interface AcknowledgeListener {
    void a(d_2 billingResult);
}
