/*
 * Wallet screen that lists subscription tiers, each with a summary line showing either an expiry
 * date or a fallback text. Summaries are filled from ProfileManager at creation and refreshed
 * whenever a ProfileChangedEvent arrives over EventBus; the activity registers with the bus in
 * onCreateContent and unregisters in onDestroy. Taps on the cards, wired up by the generated
 * binding, open dialogs, another activity, or web pages through BridgeWebViewActivity. The static
 * start methods let other screens open the same pages.
 */
package com.zenrimex.cyvabex.vip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.call.ui.dialog.CallFragmentLauncher;
import com.zenrimex.cyvabex.http.HttpConfig;
import com.zenrimex.cyvabex.model.DateFormatter;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.family.FamilyHomeActivity;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.utils.EventLogger;
import com.zenrimex.cyvabex.utils.FeatureFlags;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.R;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MembershipActivity extends BaseActivity {

    @BindView(R.id.tv_summary_premium)
    TextView mTvSummaryPremium;
    @BindView(R.id.tv_summary_plus)
    TextView mTvSummaryPlus;
    @BindView(R.id.tv_summary_premium_family)
    TextView mTvSummaryPremiumFamily;
    @BindView(R.id.tv_summary_premium_education)
    TextView mTvSummaryPremiumEducation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.profile_setting_wallet);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // This registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to the activity.
        EventBus.getDefault().register(this);
        refreshSummaries();

        // Without web view support, the points section and the actor line are hidden, since points
        // open a web page.
        if (!SuperJsWebView.isSupported(this)) {
            View walletIn = findViewById(R.id.points_section);
            walletIn.setVisibility(View.GONE);
            View actor = findViewById(R.id.line_activity_edit_actor);
            actor.setVisibility(View.GONE);
        }
        // Wallet-out also opens a web page, and it is hidden as well when the feature flags mark
        // the app as restricted.
        if (FeatureFlags.isRestricted() || !SuperJsWebView.isSupported(this)) {
            View walletOut = findViewById(R.id.wallet_out_section);
            walletOut.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * No ids are given here; the binding class attaches each handler to its card.
     */
    @OnClick
    void onStartCyvaBexPointsActivity() {
        startCyvaBexPoints(this);
        Analytics.logEvent(this, "walletPointsClick");
    }

    @OnClick
    void onClickPremium() {
        CallFragmentLauncher.show(this, PremiumDialog.class, getSupportFragmentManager(), PremiumDialog.newInstance("wallet"));
    }

    @OnClick
    void onClickPlus() {
        // When ConfigChecker reports Plus as unavailable, only a warning toast appears and no
        // dialog opens.
        if (ConfigChecker.isPlusUnavailable(this)) {
            ToastUtils.show(this, R.string.plus_not_support, R.drawable.ic_warning_circle_black_24dp);
        } else {
            CallFragmentLauncher.show(this, PlusDialog.class, getSupportFragmentManager(), PlusDialog.newInstance("wallet"));
        }
    }

    @OnClick
    void onClickPremiumFamily() {
        BaseActivity.launch(this, FamilyHomeActivity.class);
    }

    @OnClick
    void onStartPremiumEducation() {
        EventLogger.log("JusVip.Education", "show");
        BridgeWebViewActivity.start(this, BaseWebViewActivity.getEducationUrl(), "MembershipActivity");
    }

    @OnClick
    void onStartWalletOutActivity() {
        startWalletOut(this);
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(ProfileManager.ProfileChangedEvent e) {
        // Only the first matching key is handled: an event carrying both familyDue and premiumDue
        // refreshes just the family line. Premium and plus changes refresh all four lines.
        if (e.data.has("familyDue")) {
            refreshFamilySummary();
        } else if (e.data.has("premiumDue") || e.data.has("plusDue")) {
            refreshSummaries();
        } else if (e.data.has("educationDue")) {
            refreshEducationSummary();
        }
    }

    private void refreshSummaries() {
        refreshFamilySummary();
        refreshPremiumSummary();
        refreshPlusSummary();
        refreshEducationSummary();
    }

    private void refreshFamilySummary() {
        long due = ProfileManager.getInstance(this).getFamilyDue();
        // A negative family due falls back to a second value taken from the profile.
        if (due < 0) {
            due = ProfileManager.getInstance(this).getFamilyFallbackDue();
        }
        setSummary(this, mTvSummaryPremiumFamily, due, R.string.membership_sub_jusvip_family_summary);
    }


    private void refreshPremiumSummary() {
        setSummary(this, mTvSummaryPremium, ProfileManager.getInstance(this).getPremiumDue(), R.string.membership_sub_premium_summary);
    }

    private void refreshPlusSummary() {
        setSummary(this, mTvSummaryPlus, ProfileManager.getInstance(this).getPlusDue(), R.string.membership_sub_plus_summary);
    }

    private void refreshEducationSummary() {
        setSummary(this, mTvSummaryPremiumEducation, ProfileManager.getInstance(this).getEducationDue(), R.string.membership_sub_education_summary);
    }

    private static void setSummary(Context context, TextView tv, long due, int emptyTip) {
        // A due value counts only if it is later than the server's current time. Any value not
        // after it shows the tier's emptyTip text instead of a yyyy/MM/dd date.
        final boolean hasDue = due > HttpConfig.ServerTime.getCurrentTime();
        tv.setText(hasDue ? context.getString(R.string.membership_summary_valid_util,
                DateFormatter.format(due, "yyyy/MM/dd", Locale.getDefault())) : context.getString(emptyTip));
    }

    public static void startMembershipPage(Context context) {
        BridgeWebViewActivity.start(context, "file:///android_asset/membership/index.html?cyvaBexCode=3");
    }

    public static void startWalletOut(Context context) {
        BridgeWebViewActivity.start(context, BaseWebViewActivity.getWalletOutUrl());
    }

    public static void startCyvaBexPoints(Context context) {
        BridgeWebViewActivity.start(context, BaseWebViewActivity.getPointsUrl());
    }

    @Override
    public String getPageName() {
        return "MembershipActivity";
    }

    @Override
    public String getPageId() {
        return "wallet";
    }
}
