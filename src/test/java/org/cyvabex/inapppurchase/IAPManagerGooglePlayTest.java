package org.cyvabex.inapppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IAPManagerGooglePlayTest {

    /** Without the Play Store's billing service the store holds no purchase: nothing is paid. */
    @Test
    public void queryPurchaseFindsNothingPaidWithoutTheBillingService() {
        IAPManager manager = new IAPManagerGooglePlay(RuntimeEnvironment.getApplication());
        List<IAPResult> results = new ArrayList<>();
        List<IAPPurchaseInfo> purchases = new ArrayList<>();
        // The callback must fire exactly once and carry no purchases.
        manager.queryPurchase((result, list) -> {
            results.add(result);
            purchases.addAll(list);
            return kotlin.Unit.INSTANCE;
        });
        // Runs the main looper's pending tasks, so a callback posted there arrives before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        // Any code but Ok counts as not paid.
        assertNotEquals(IAPResultCode.Ok, results.get(0).getResultCode());
        assertTrue(purchases.isEmpty());
    }
}
