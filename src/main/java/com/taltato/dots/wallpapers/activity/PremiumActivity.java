/*
 * Sells ad removal through the Play Billing library. Each button looks up its product in products,
 * which stays empty until the connection is up and the details queries answer. A tap before then
 * only shows the unavailable message. Once connected, query restores owned purchases through the
 * same onPurchasesUpdated path that new purchases take. A PURCHASED item is acknowledged if it
 * needs to be, and the subs flag is cleared.
 */
package com.taltato.dots.wallpapers.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.taltato.dots.wallpapers.Config;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.helper.Helper;
import com.taltato.dots.wallpapers.helper.SharedPref;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Removes ads through Google Play Billing: the subscriptions Config.sub_1 and sub_2 and the
 * one-time Config.premium_user. An owned or completed purchase makes the user premium.
 */
public class PremiumActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Maps SKU to product details and is filled by the details callbacks. launchBillingFlow needs
     * these objects, not the bare SKU strings.
     */
    private final Map<String, SkuDetails> products = new HashMap<>();
    BillingClient billingClient;
    SharedPref sharedPref;
    MaterialTextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.applyTheme(this);
        setContentView(R.layout.activity_premium);
        sharedPref = new SharedPref(this);
        message = findViewById(R.id.premium_message);
        MaterialToolbar materialToolbar = findViewById(R.id.toolbar);
        materialToolbar.setNavigationOnClickListener(view -> onBackPressed());
        offer(R.id.btn_sub_1, Config.sub_1);
        offer(R.id.btn_sub_2, Config.sub_2);
        offer(R.id.btn_premium, Config.premium_user);

        // This activity is the listener, so purchases made through launchBillingFlow come back to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Products are queried only after a successful setup. Subscriptions and the
                // one-time product need separate queries because each query takes a single type.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    query(BillingClient.SkuType.SUBS, Arrays.asList(Config.sub_1, Config.sub_2));
                    query(BillingClient.SkuType.INAPP, Collections.singletonList(Config.premium_user));
                } else {
                    // Billing callbacks may arrive off the main thread, so the text is set through
                    // runOnUiThread.
                    runOnUiThread(() -> message.setText(R.string.billing_unavailable));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                runOnUiThread(() -> message.setText(R.string.billing_unavailable));
            }
        });
    }

    /**
     * The details are looked up at tap time rather than when the button is wired, because they
     * arrive later. A SKU the store did not return stays null.
     */
    private void offer(int buttonId, String sku) {
        findViewById(buttonId).setOnClickListener(view -> {
            SkuDetails skuDetails = products.get(sku);
            if (skuDetails == null) {
                message.setText(R.string.billing_unavailable);
            } else {
                billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
            }
        });
    }

    /** Restores what the user owns of this type and fetches the products' details. */
    private void query(String skuType, List<String> skus) {
        // Passes onPurchasesUpdated as the callback, so owned items are handled exactly like fresh
        // purchases.
        billingClient.queryPurchasesAsync(skuType, this::onPurchasesUpdated);
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skus).build(),
                (billingResult, skuDetailsList) -> {
                    // A failed query can give a null list; the map then keeps what it already had.
                    if (skuDetailsList != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            products.put(skuDetails.getSku(), skuDetails);
                        }
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed result, or a null list, changes nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Only a completed purchase counts; pending ones are skipped here.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Only a purchase that is not yet acknowledged gets sent for acknowledgement.
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
                }
                // False means premium, per SharedPref: no ads and no featured gate. Any single
                // purchased product is enough.
                sharedPref.setSubs(false);
                runOnUiThread(() -> message.setText(R.string.premium_active));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the connection that onCreate opened.
        billingClient.endConnection();
        super.onDestroy();
    }
}
