/*
 * Drives the premium screen both from the details screen's remove-ads button and by handing it
 * billing results directly. In the test environment the screen settles on its billing-unavailable
 * message, while deliver feeds onPurchasesUpdated a single built Purchase. SharedPref.getSubs()
 * stays true for a free user and turns false once a purchase completes. The tests then check that
 * a featured wallpaper's details show no banner and no watch-ad dialog.
 */
package com.taltato.dots.wallpapers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.taltato.dots.wallpapers.AppTest;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.helper.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class PremiumActivityTest extends AppTest {

    /** Details of a featured wallpaper, opened from a tap in the grid. */
    private static WallpaperDetails featuredDetails() throws Exception {
        Intent intent = tap(openMain(), R.id.wallpapers_list, 1, R.id.wallpapers_card);
        return Robolectric.buildActivity(WallpaperDetails.class, intent).setup().get();
    }

    private static String message(PremiumActivity premium) {
        return ((TextView) premium.findViewById(R.id.premium_message)).getText().toString();
    }

    @Test
    public void removeAdsOpensPremiumWhereBillingIsUnavailable() throws Exception {
        WallpaperDetails details = featuredDetails();
        // For a free user, sharing a featured wallpaper opens the watch-ad dialog; its remove-ads
        // button closes that dialog and starts PremiumActivity.
        details.findViewById(R.id.btn_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.remove_ads).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), intent.getComponent().getClassName());

        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        String unavailable = premium.getString(R.string.billing_unavailable);
        waitUntil(() -> unavailable.equals(message(premium)));
        premium.findViewById(R.id.btn_premium).performClick();
        assertEquals(unavailable, message(premium));
        // Tapping the buy button while billing is unavailable changes nothing, and the user stays
        // free.
        assertTrue(new SharedPref(premium).getSubs());
    }

    private static void deliver(PremiumActivity premium, int responseCode, int purchaseState) throws Exception {
        // The purchase JSON carries the product id, a token and the given purchaseState; these
        // tests never check the signature string.
        Purchase purchase = new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"token\",\"purchaseState\":"
                + purchaseState + "}", "signature");
        premium.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(responseCode).build(),
                Collections.singletonList(purchase));
    }

    @Test
    public void onlyACompletedPurchaseMakesThePremiumUserWithNoBannerAndNoGate() throws Exception {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // A cancelled result and an OK result with state 4 both leave getSubs() true; only OK with
        // state 1 turns it false and shows the premium-active message.
        deliver(premium, BillingResponseCode.USER_CANCELED, 1);
        deliver(premium, BillingResponseCode.OK, 4);
        assertTrue(new SharedPref(premium).getSubs());
        deliver(premium, BillingResponseCode.OK, 1);
        assertFalse(new SharedPref(premium).getSubs());
        assertEquals(premium.getString(R.string.premium_active), message(premium));

        WallpaperDetails details = featuredDetails();
        assertEquals(View.GONE, details.findViewById(R.id.adView).getVisibility());
        details.findViewById(R.id.btn_share).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
