/*
 * Stand-in for the billing library, which is not rebuilt here: it answers unpaid. Only the names
 * and members that PremiumRemoveAdsActivity calls.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import d2.AcknowledgeListener;
import d2.ProductDetailsListener;
import d2.g_2;

/**
 * The billing client. Connecting succeeds; product and purchase queries answer from the two lists
 * below, empty until a test's own call fills them; a purchase flow is always cancelled.
 */
public final class a_2 {

    /** The products for sale. Only tests add to it. */
    public static final List<e_2> catalogue = new ArrayList<>();
    /** The purchases owned. Only tests add to it. */
    public static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final g_2 purchasesListener;

    private a_2(g_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder c(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private g_2 purchasesListener;

        /** Pending purchases are allowed; the stand-in has none. */
        public Builder b() {
            return this;
        }

        public Builder c(g_2 purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        public a_2 a() {
            return new a_2(purchasesListener);
        }
    }

    /**
     * The stub answers OK at once, inside the call, while the billing library reports setup later,
     * after it binds to the service.
     */
    public void f(d2.d_2 stateListener) {
        stateListener.a(new d_2(0));
    }

    public void d(f_2 params, ProductDetailsListener listener) {
        List<e_2> found = new ArrayList<>();
        for (e_2 product : catalogue) {
            for (f_2.b_2 wanted : params.products) {
                if (wanted.productId.equals(product.a())) {
                    found.add(product);
                }
            }
        }
        listener.a(new d_2(0), found);
    }

    /** The user cancels: USER_CANCELED and no purchase. */
    public void b(Activity activity, c_2 params) {
        purchasesListener.a(new d_2(1), null);
    }

    public void e(d2.h_2 params, g_2 listener) {
        listener.a(new d_2(0), new ArrayList<>(ownedPurchases));
    }

    public void a(d2.a_2 params, AcknowledgeListener listener) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.e().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        listener.a(new d_2(0));
    }
}
