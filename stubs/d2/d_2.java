/*
 * Stand-in for the billing library, which is not rebuilt here: it answers unpaid. Only the names
 * and members that PremiumRemoveAdsActivity calls.
 */
package d2;

/** Hears whether the connection to the billing service is set up, or lost. */
public interface d_2 {
    void a(com.android.billingclient.api.d_2 billingResult);

    void b();
}
