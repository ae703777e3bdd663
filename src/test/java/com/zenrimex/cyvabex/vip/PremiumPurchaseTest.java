/*
 * Robolectric test that runs the app against a loopback server. It signs up and logs in, opens the
 * premium screen from the user centre, cancels each plan's web checkout and dismisses the
 * keep-buying dialog. It then follows the second-number link through the country and number pages
 * to a failed purchase. Each step waits with pumpUntil for asynchronous UI. The two helpers drain
 * the shadow's queue of started intents, and the final asserts check that the profile gained
 * neither membership nor a number.
 */
package com.zenrimex.cyvabex.vip;

import static com.zenrimex.cyvabex.AppSteps.find;
import static com.zenrimex.cyvabex.AppSteps.pump;
import static com.zenrimex.cyvabex.AppSteps.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.AppSteps;
import com.zenrimex.cyvabex.LaunchTest;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.http.loopback.LoopbackServer;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.secondphone.SecondPhonePurchaseNumberNavFragment;
import com.zenrimex.cyvabex.secondphone.SecondPhoneSelectCountryNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.utils.AppLinkUtils;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;
import com.zenrimex.cyvabex.vip.premium.PremiumActivity;
import com.zenrimex.cyvabex.vip.premium.PremiumFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The premium page from the user centre's membership card: its two plans, each bought in turn through the web
 * checkout (no Play Store here), stay unpaid; the second number, chosen from the servers' numbers, ends in the
 * app's "purchase failed". The account stays without membership or second number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PremiumPurchaseTest {

    @Test
    public void premiumPlansStayUnpaid() throws Exception {
        // Started before any account step, so sign-up and login run only after it is up.
        LoopbackServer.start();
        AppSteps.signUp("buyer01", "Abcdef12");
        MainSupportActivity main = AppSteps.logIn("buyer01", "Abcdef12");

        // The user centre in the main screen's second pane, its membership card tapped.
        main.getHomeFragment().secondaryStart(new UserCenterNavHostSupportFragment());
        // The fragment is attached asynchronously, so find would still return null without this
        // wait.
        pumpUntil(() -> find(main, UserCenterNavFragment.class) != null);
        UserCenterNavFragment userCenter = find(main, UserCenterNavFragment.class);
        LaunchTest.show("purchases-user-centre", main);
        userCenter.getBinding().cvMembership.performClick();
        // Robolectric records the start instead of launching it, so the premium screen is built by
        // hand from the recorded intent below; peek leaves the record queued for the next line.
        pumpUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // Unlike the peek above, this call removes the record from the queue.
        Intent premiumIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PremiumActivity.class.getName(), premiumIntent.getComponent().getClassName());

        // setup() runs the activity through create, start and resume before the fragment is
        // awaited.
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, premiumIntent).setup().get();
        pumpUntil(() -> find(premium, PremiumFragment.class) != null);
        List<String> texts = LaunchTest.show("purchases-premium", premium);
        PremiumFragment page = find(premium, PremiumFragment.class);

        // No Play Store here: each plan goes to the web checkout (the H5 pay page), which the user leaves
        // unpaid; the page asks whether to keep buying, and "Cancel" leaves the page without membership.
        for (int plan : new int[]{R.id.clFirstPremium, R.id.clSecondPremium}) {
            page.requireView().findViewById(plan).performClick();
            // A one-slot array because the lambda may only capture effectively final locals; the
            // condition stores the found checkout, so it is taken from the queue only once.
            Intent[] started = new Intent[1];
            pumpUntil(() -> (started[0] = nextCheckout(premium)) != null);
            Intent checkout = started[0];
            // Delivers RESULT_CANCELED for the checkout request to the premium screen, as if the
            // user left the pay page unpaid.
            shadowOf(premium).receiveResult(checkout, Activity.RESULT_CANCELED, null);
            pumpUntil(() -> find(premium, BasicConfirmDialogFragment.class) != null);
            BasicConfirmDialogFragment keepBuying = find(premium, BasicConfirmDialogFragment.class);
            assertEquals(premium.getString(R.string.Keep_buying_title),
                    ((TextView) keepBuying.getDialog().findViewById(R.id.tv_title)).getText().toString());
            keepBuying.getDialog().findViewById(R.id.tv_cancel).performClick();
            // Waiting for the dialog to close keeps the next plan's find from returning this old
            // dialog.
            pumpUntil(() -> find(premium, BasicConfirmDialogFragment.class) == null);
        }
        // After both cancels the premium screen is still open and the profile is not pro.
        assertFalse(premium.isFinishing());
        assertFalse(ProfileManager.getInstance().isProUser());

        // The second number, from its link (/app/pay/justalknumber): the country list, then a number of
        // that country from the servers, the next one on "Refresh", and "Continue" buys it.
        assertTrue(AppLinkUtils.handleLink(main, Uri.parse("https://applink.example/app/pay/justalknumber"), "test"));
        // Passes over any other started activity and fails the test if no placeholder screen was
        // started.
        Intent phoneIntent = nextStarted(main, PlaceholderSupportActivity.class);
        PlaceholderSupportActivity phone = Robolectric.buildActivity(PlaceholderSupportActivity.class, phoneIntent).setup().get();
        pumpUntil(() -> find(phone, SecondPhoneSelectCountryNavFragment.class) != null);
        RecyclerView countries = find(phone, SecondPhoneSelectCountryNavFragment.class).requireView().findViewById(R.id.recycler_view);
        // The row's holder exists only once the list has loaded and bound it; position 1 is the
        // row tapped next.
        pumpUntil(() -> countries.findViewHolderForAdapterPosition(1) != null);
        LaunchTest.show("purchases-second-number-countries", phone);
        countries.findViewHolderForAdapterPosition(1).itemView.performClick();
        pumpUntil(() -> find(phone, SecondPhonePurchaseNumberNavFragment.class) != null);
        View numberPage = find(phone, SecondPhonePurchaseNumberNavFragment.class).requireView();
        TextView number = numberPage.findViewById(R.id.tvNumber);
        // The number comes from the server, so the wait lasts until the view is shown and has
        // text.
        pumpUntil(() -> number.isShown() && number.getText().length() > 0);
        String first = number.getText().toString();
        numberPage.findViewById(R.id.ivRefresh).performClick();
        // Passes only once Refresh has replaced the first number with a different one.
        pumpUntil(() -> !first.equals(number.getText().toString()));
        LaunchTest.show("purchases-second-number", phone);
        // Clearing earlier toasts means the toast awaited below can only come from the Continue
        // tap.
        ShadowToast.reset();
        numberPage.findViewById(R.id.plbContinue).performClick();
        pumpUntil(() -> ShadowToast.getLatestToast() != null);
        List<String> toast = new ArrayList<>();
        // The toast's text is read from the views inside it rather than from a message field.
        LaunchTest.collectTexts(ShadowToast.getLatestToast().getView(), toast);
        // The collected texts are the failure message, so a wrong toast shows what it said.
        assertTrue(String.valueOf(toast), toast.contains(phone.getString(R.string.purchase_failed)));
        assertTrue(ProfileManager.getInstance().getSecondPhoneList().isEmpty());

        assertFalse(ProfileManager.getInstance().isProUser());
        assertFalse(VipUtilsKt.isMembership());
    }

    /** The web checkout the screen started for its result, if it started one (other starts are passed over). */
    private static Intent nextCheckout(Activity activity) {
        // Each poll removes a record from the queue, so starts that are not the checkout are
        // discarded for good.
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // Matched by class-name suffix, so any activity whose name ends this way counts as the
            // checkout.
            if (started.intent.getComponent().getClassName().endsWith("BridgeWebViewActivity")) {
                return started.intent;
            }
        }
        // The queue is empty; pumpUntil keeps polling until a checkout appears.
        return null;
    }

    /** The next activity the screen started that is of the class. */
    private static Intent nextStarted(Activity activity, Class<?> type) {
        Intent intent;
        // Reads plain starts, not starts for a result, and discards the ones of other classes.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // Reached only when the queue runs out without a start of the class.
        throw new AssertionError("not started: " + type);
    }
}
