/*
 * Stand-in for the billing library, which is not rebuilt here: it answers unpaid. Only the names
 * and members that PremiumRemoveAdsActivity calls.
 */
package com.android.billingclient.api;

/** A product with its one-time price. */
public final class e_2 {

    private final String productId;
    private final Offer offer;

    public e_2(String productId, String formattedPrice) {
        this.productId = productId;
        // Every product here gets an offer, while the library's subscription products have no
        // one-time offer.
        offer = new Offer(formattedPrice);
    }

    public String a() {
        return productId;
    }

    public Offer b() {
        return offer;
    }

    public static final class Offer {
        private final String formattedPrice;

        Offer(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String a() {
            return formattedPrice;
        }
    }
}
