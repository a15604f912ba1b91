/*
 * Stand-in for the billing library, which is not rebuilt here: it answers unpaid. Only the names
 * and members that PremiumRemoveAdsActivity calls.
 */
package com.android.billingclient.api;

public final class Purchase {

    private final String productId;
    private final int state;
    private final String token;
    /**
     * The stub's acknowledge call sets this in place, while a purchase from the library keeps the
     * value it was parsed with.
     */
    boolean acknowledged;

    /** state 1 is PURCHASED. */
    public Purchase(String productId, int state, String token) {
        this.productId = productId;
        this.state = state;
        this.token = token;
    }

    public String c() {
        return productId;
    }

    public int d() {
        return state;
    }

    public String e() {
        return token;
    }

    public boolean g() {
        return acknowledged;
    }
}
