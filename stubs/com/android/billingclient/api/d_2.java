/*
 * Stand-in for the billing library, which is not rebuilt here: it answers unpaid. Only the names
 * and members that PremiumRemoveAdsActivity calls.
 */
package com.android.billingclient.api;

/** A billing call's result. */
public final class d_2 {

    private final int responseCode;

    d_2(int responseCode) {
        this.responseCode = responseCode;
    }

    /** The response code: 0 OK, 1 USER_CANCELED. */
    public int b() {
        return responseCode;
    }
}
