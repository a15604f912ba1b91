/*
 * Stand-in for the billing library, which is not rebuilt here: it answers unpaid. Only the names
 * and members that PremiumRemoveAdsActivity calls.
 */
package com.android.billingclient.api;

import java.util.List;

/** What a purchase flow is for. The stand-in's flow is always cancelled, so nothing is kept. */
public final class c_2 {

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        public Builder b(List<b_2> products) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }

    /** One product to buy. */
    public static final class b_2 {

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            public Builder b(e_2 productDetails) {
                return this;
            }

            public b_2 a() {
                return new b_2();
            }
        }
    }
}
