package com.zenrimex.cyvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.ads.admob.AdmobInterstitialManager;
import com.zenrimex.cyvabex.ads.admob.AdmobManager;
import com.zenrimex.cyvabex.crash.CrashlyticsHelper;
import com.zenrimex.cyvabex.dialog.SnsShareDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.purchase.PurchaseInfo;
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;
import com.zenrimex.cyvabex.vip.RxH5VipPay;
import com.cyvabex.R;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * The app's own ad, analytics, share and purchase calls, run through the outside SDKs' stand-ins
 * (and the served SDKs) as JApplication set them up.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {

    /**
     * JApplication.onCreate runs again for each test in this JVM and sets Picasso's process-wide
     * singleton, which may be set once per process (as on a device): each test ends its "process".
     */
    @After
    public void endProcess() {
        AppSteps.endProcess();
    }

    /** Idles the main looper until the condition holds (work handed to Rx's io threads comes back there). */
    private static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** An interstitial load through the app's AdMob manager: its load callback hears "no fill" and fails the load. */
    @Test
    public void adLoadAnswersNoAdThroughTheAppsListener() {
        TestObserver<Boolean> load = AdmobManager.initialize(RuntimeEnvironment.getApplication())
                .flatMap(ready -> AdmobInterstitialManager.preload(RuntimeEnvironment.getApplication(),
                        "ca-app-pub-3940256099942544/1033173712", "sdk_calls_test"))
                .test();
        idleUntil(() -> load.errorCount() > 0 || load.valueCount() > 0);

        load.assertNoValues();
        load.assertError(e -> e instanceof MtcException && ((MtcException) e).getReason() == 3);
        assertNull(AdmobInterstitialManager.sInterstitialAd);
        assertTrue(AdmobInterstitialManager.sEmitterList.isEmpty());
    }

    /**
     * The privacy agreement's SDK set-up runs through, and its event goes out through the app's
     * Tracker to every agent (Firebase stays off without the app's Firebase options).
     */
    @Test
    public void analyticsEventGoesThroughTheAppsTracker() {
        PrivacyUtilsKt.onPrivacyPolicyAgreed(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PrivacyUtilsKt.isPrivacyPolicyAgreed());
        assertTrue(CrashlyticsHelper.sEnabled);
        assertTrue(JusHelper.getInstance().appsFlyerTrackAgent.getEvents().contains("newPrivacy_action"));
    }

    /**
     * The QR page's invite share (MyQRActivity.onInvite's share config and sheet): the sheet's "Share"
     * hands the invite text to the system's chooser.
     */
    @Test
    public void inviteShareGoesToTheChooser() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        SnsShareContentConfig contentConfig = new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(),
                SnsShareContentConfig.getInviteUrl()).build();
        SnsShareConfig snsConfig = new SnsShareConfig.Builder(2, contentConfig).build();
        new RxSnsShareDialog.Builder(activity, activity.getString(R.string.Invite), snsConfig).build().request()
                .compose(RxSnsShareDialog.Companion.snsShareTransformer(activity))
                .subscribe();
        shadowOf(Looper.getMainLooper()).idle();

        SnsShareDialogFragment sheet = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SnsShareDialogFragment) {
                sheet = (SnsShareDialogFragment) fragment;
            }
        }
        assertNotNull(sheet);
        ListView items = ((AlertDialog) sheet.getDialog()).getListView();
        items.performItemClick(items.getChildAt(0), 0, items.getItemIdAtPosition(0));

        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        Intent share = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(SnsShareContentConfig.getInviteTitle()));
        assertTrue(text.contains(SnsShareContentConfig.getInviteUrl()));
    }

    /** A subscription bought as the out-call VIP page buys it: the store refuses, nothing is paid. */
    @Test
    public void purchaseStaysUnpaid() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        PurchaseManagerExecutor purchaseManager = new PurchaseManagerExecutor();
        String platform = purchaseManager.getDefaultPlatform();
        TestObserver<PurchaseInfo> purchase = purchaseManager.setup(controller.get(), platform)
                .flatMap(ready -> RxH5VipPay.launchHttpPurchase(controller.get(), purchaseManager, platform, "sub",
                        "sdk_calls_test_sub", "sdk_calls_test", ""))
                .test();
        idleUntil(() -> purchase.errorCount() > 0 || purchase.valueCount() > 0);

        purchase.assertNoValues();
        assertEquals(1, purchase.errorCount());
        assertFalse(ProfileManager.getInstance().isProUser());
        assertFalse(com.zenrimex.cyvabex.vip.VipUtilsKt.isMembership());
        purchaseManager.destroy();
    }
}
