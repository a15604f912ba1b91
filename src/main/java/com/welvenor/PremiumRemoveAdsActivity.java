/*
 * Shows a single one-time product and lets the user buy it or restore an earlier purchase.
 * onCreate builds the client with processPurchases as its update listener and calls
 * connectBilling, which queries the product once connected. The result is shown two seconds later
 * through the handler and kept in products for the buy button. A completed purchase is
 * acknowledged, which stores purchase state 1 in AppSettings and restarts the activity so the
 * status text changes. onResume and the restore link query owned purchases to acknowledge them or
 * to save that state again.
 */
package com.welvenor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;

import d2.g_2;
import d2.h_2;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import oxasoft.BluetoothVolumeBooster.R;

import settings.AppSettings;

import s4.n_2;

public class PremiumRemoveAdsActivity extends AppCompatActivity
{
    Button buyButton;

    TextView restoreText;
    RelativeLayout backLayout;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run there and may update
     * views.
     */
    Handler handler;
    TextView productStatus;
    /**
     * Reassigned by restorePurchases, so later calls such as onResume and acknowledgePurchase go
     * to whichever client was assigned last.
     */
    a_2 billingClient;
    Activity activity;
    /**
     * Raw list of e_2 details, filled only by showProduct; the buy button always uses element 0.
     */
    List products;
    /**
     * Holds the stored purchase state: 1 after a purchase is acknowledged or restored, 0 after a
     * restore finds nothing.
     */
    AppSettings appSettings;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_remove_ads);

        backLayout = findViewById(R.id.back2);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        buyButton = findViewById(R.id.buy_bnt);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before showProduct has run, for example during the 2000 ms delay or after
                // an empty query, do nothing.
                if (!products.isEmpty()) {
                    launchBillingFlow((com.android.billingclient.api.e_2) products.get(0));
                }
            }
        });

        activity = this;
        products = new ArrayList<com.android.billingclient.api.e_2>();
        appSettings = new AppSettings(PremiumRemoveAdsActivity.this);
        productStatus = findViewById(R.id.product_status);
        restoreText = findViewById(R.id.text_restore);

        restoreText.setText(Html.fromHtml("<p><u>Restore Purchase</u></p>"));
        // click listener on textview
        restoreText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                restorePurchases();
                Toast.makeText(activity, "loading", Toast.LENGTH_SHORT).show();
            }
        });

        // initialize handler
        handler = new Handler();
      // The listener registered with .c receives the outcome of launchBillingFlow; the client must
      // exist before connectBilling here and before onResume queries purchases.
      billingClient=  a_2.c(this)
                .b()
                .c(this::processPurchases)
                .a();
        connectBilling();
    }

    void connectBilling() {
        billingClient.f(
                new d2.d_2() {
                    @Override
                    public void a(com.android.billingclient.api.d_2 billingResult) {
                        int billingResponseCode = billingResult.b();
                        // Any code other than 0 skips the product query, so products stays empty
                        // and the buy button stays inert.
                        if (billingResponseCode == 0) {
                            queryProductDetails();
                        }
                    }

                    // Reconnects at once on disconnection, with no delay or retry limit.
                    @Override
                    public void b() {
                        // Retry connection
                        connectBilling();
                    }
                });
    }
    /**
     * Wraps the one e_2 in a single-element n_2 list and starts the flow from this activity; the
     * outcome reaches processPurchases through the listener set in onCreate.
     */
    void launchBillingFlow(com.android.billingclient.api.e_2 productDetails) {
        n_2 productDetailsParamsList =
                n_2.J(com.android.billingclient.api.c_2.b_2.a()
                                .b(productDetails).a());

        com.android.billingclient.api.c_2 billingFlowParams = com.android.billingclient.api.c_2.a()
                .b(productDetailsParamsList)
                .a();
        billingClient.b(activity,billingFlowParams);
    }

    /**
     * Builds a second client whose update listener ignores results, connects it, and on code 0
     * queries owned "inapp" purchases to set the stored state.
     */
    void restorePurchases() {
    a_2 restoreClient =   a_2.c(this)
                .b()
                .c(
                        (billingResult, list) -> ignoreResult(billingResult, list)
                )
                .a();
    // From here on, acknowledgements and onResume queries use this client rather than the one
    // built in onCreate.
    billingClient = restoreClient;
    restoreClient.f(
                new d2.d_2() {
                    public void a(com.android.billingclient.api.d_2 billingResult) {

                        if (billingResult.b() == 0) {
                            // The BillingClient is ready. You can query purchases here.

                            restoreClient.e(h_2.a()
                                    .b("inapp")
                                    .a(), (result, list) -> {
                                // Check for specific responses
                                if( result.b() == 7){
                                    Toast.makeText( activity,"ITEM_ALREADY_OWNED",Toast.LENGTH_SHORT).show();
                                }

                              if(result.b() == 0) {
                                  // An empty list resets the state to 0, but a non-empty list
                                  // without a matching purchase leaves the state unchanged; for
                                  // example, one purchase of another product shows no toast and
                                  // writes nothing.
                                  if (list.size() > 0) {
                                      for (Purchase purchase : list) {
                                          String productId = purchase.c();
                                          // The id must match the one queried in
                                          // queryProductDetails, and d() must equal 1, the same
                                          // check processPurchases uses before acknowledging.
                                          if(productId.equals("com.price.removeads") && purchase.d() == 1) {
                                              Toast.makeText(activity, "Successfully restored", Toast.LENGTH_SHORT).show();
                                              appSettings.setPurchaseState(1);
                                          }
                                      }
                                  } else {
                                      Toast.makeText(activity, "Oops, No purchase found", Toast.LENGTH_SHORT).show();
                                      appSettings.setPurchaseState(0);
                                  }
                              }
                            });

                        }
                    }

                    // Unlike connectBilling, a disconnection here is not retried.
                    public void b() {
                    }
                });
    }

    /**
     * Asks for details of the single "inapp" product "com.price.removeads"; the callback goes
     * through scheduleShowProduct rather than touching views directly.
     */
    void queryProductDetails() {
        n_2 productList =
                n_2.J(f_2.b_2.a()
                                .b("com.price.removeads")
                                .c("inapp")
                                .a());
        f_2 queryProductDetailsParams = f_2.a()
                .b(productList).a();

        billingClient.d( queryProductDetailsParams, (billingResult, productDetailsList) ->
                    scheduleShowProduct(billingResult, productDetailsList));
    }
    /**
     * The billingResult is ignored. The list is cleared at once but refilled only after 2000 ms,
     * so products is empty in between.
     */
    private void scheduleShowProduct(com.android.billingclient.api.d_2 billingResult,
                                     List<com.android.billingclient.api.e_2> productDetailsList) {
        // clear arraylist
        products.clear();
        // delay task for 2000 ms
        handler.postDelayed(() -> showProduct(productDetailsList), 2000);
    }
    /**
     * Only the first element is shown; requireNonNull throws NullPointerException if its b()
     * returns null.
     */
    private void showProduct(List<com.android.billingclient.api.e_2> productDetailsList){
        // add product details to arraylist
        products.addAll(productDetailsList);
        // check if arraylist has product or not.
        // if arraylist has product data
        if (!products.isEmpty()) {
            // get product price

            String productPrice = Objects.requireNonNull(((com.android.billingclient.api.e_2) products.get(0)).b()).a();
            ((com.android.billingclient.api.e_2) products.get(0)).a();

            // The stored state, not the query result, decides whether the price or "Product
            // Purchased" is shown.
            if (appSettings.getPurchaseState() == 1) {
                // ads removed
                productStatus.setText("Product Purchased");
            } else {
                // ads not removed
                // set product price
                productStatus.setText("One Time -  " + productPrice);
            }
            // if arraylist is empty
        } else {
            Toast.makeText(activity, "No products available", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs for results of the purchase flow; a null list or a code other than 0 is skipped, and
     * only purchases with d() equal to 1 go on to acknowledgement.
     */
    private void processPurchases(
            com.android.billingclient.api.d_2 billingResult,
            List<Purchase> purchases) {

        int responseCode = billingResult.b();

        // The user has purchased the product successfully
        if (responseCode == 0 &&
                purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.d() == 1) {
                    acknowledgePurchase(purchase);
                }
            }
        }
    }


    /**
     * Unlike processPurchases, this does not check purchases for null, and it acknowledges only
     * purchases whose g() is false.
     */
    private void processOwnedPurchases(
            com.android.billingclient.api.d_2 billingResult,
            List<Purchase> purchases) {

        int responseCode = billingResult.b();

        if (responseCode == 0) {

            int respCodeCaster =
                    billingResult.b();

            if (respCodeCaster == 7) {
                Toast.makeText( activity,"ITEM_ALREADY_OWNED",Toast.LENGTH_SHORT).show();
            }

            for (Purchase purchase : purchases) {
                if (purchase.d() == 1) {
                    // The user has not yet acknowledged the purchase
                    if (!purchase.g()) {
                        acknowledgePurchase(purchase);
                    }

                }
            }
        }
    }

    void acknowledgePurchase(Purchase purchase) {
        // Already-acknowledged purchases are skipped, so calling this repeatedly from onResume and
        // processPurchases sends at most one request per unacknowledged purchase.
        if (!purchase.g()) {
            // Builds the request from purchase.e() and routes the reply to onPurchaseAcknowledged.
            billingClient.a(
                            d2.a_2.b()
                                    .b(purchase.e())
                                    .a(),
                            this::onPurchaseAcknowledged
                    );
        }
    }

    private void onPurchaseAcknowledged(com.android.billingclient.api.d_2 billingResult) {
        // The state is saved and the activity restarted only on code 0; a failed reply changes
        // nothing, and the next onResume query tries again.
        if (billingResult.b() == 0) {
        appSettings.setPurchaseState(1);
        Toast.makeText(activity,"Thanks for your purchase!",Toast.LENGTH_SHORT).show();
            restartActivity();

        }
    }
    /**
     * Finishing and then restarting with the same intent reruns onCreate, so showProduct reads the
     * new state; the zero transitions hide the restart.
     */
    private void restartActivity() {
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    /**
     * Used as the restore client's update listener, so purchase updates delivered to that client
     * are discarded.
     */
    private static void ignoreResult(com.android.billingclient.api.d_2 billingResult, List<Purchase> purchases) {
        // do nothing
    }

    private g_2 purchasesUpdatedListener = new g_2() {
        @Override
        public void a(com.android.billingclient.api.d_2 billingResult, List purchases) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, and passes owned "inapp"
        // purchases to processOwnedPurchases for acknowledgement.
        billingClient.e(
                h_2.a()
                        .b("inapp")
                        .a(),
                        this::processOwnedPurchases
        );



    }
}
