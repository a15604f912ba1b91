/*
 * Stand-in for the billing library, which is not rebuilt here: it answers unpaid. Only the names
 * and members that PremiumRemoveAdsActivity calls.
 */
package com.android.billingclient.api;

import java.util.List;

/** A product details query: the products asked for. */
public final class f_2 {

    final List<b_2> products;

    private f_2(List<b_2> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private List<b_2> products;

        public Builder b(List<b_2> products) {
            this.products = products;
            return this;
        }

        public f_2 a() {
            return new f_2(products);
        }
    }

    /** One product asked for. The stand-in sells one type of product, so only the id is kept. */
    public static final class b_2 {
        final String productId;

        private b_2(String productId) {
            this.productId = productId;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;

            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            /**
             * The type is ignored here, while the library's query uses it to choose in-app or
             * subscription products.
             */
            public Builder c(String productType) {
                return this;
            }

            public b_2 a() {
                return new b_2(productId);
            }
        }
    }
}
