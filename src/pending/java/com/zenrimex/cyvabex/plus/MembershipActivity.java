/*
 * Wallet screen showing a premium card, a plus card and the out-call credit balance, with entry
 * points to a points page, purchase dialogs and top-up. onCreate subscribes to EventBus and to the
 * PremiumEligibility and PremiumHelper listener lists, paints both cards, shows the balance it
 * already has and then asks for fresh credits. onDestroy removes all three subscriptions. A wallet
 * state change repaints the cards and refetches credits, while an OutCreditsChangedEvent only
 * rewrites the balance text. Views and taps are wired by MembershipActivity_ViewBinding.
 */
package com.zenrimex.cyvabex.plus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.common.BaseDialogFragment;
import com.zenrimex.cyvabex.discover.out.OutCallHelper;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.event.OutCreditsChangedEvent;
import com.zenrimex.cyvabex.session.ToastUtils;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MembershipActivity extends BaseActivity implements WalletStateListener {

    public static void openCreditPage(Context ctx) {
        BridgeWebViewActivity.a(ctx, "https://wallet.example/credit?cyvaBexCode=3");
    }

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, MembershipActivity.class));
    }

    @BindView
    View mBgPremium;
    @BindView
    ImageView mIvIconPremium;
    @BindView
    TextView mTvTitlePremium;
    @BindView
    TextView mTvSummaryPremium;

    @BindView
    CardView mCardPlus;

    @BindView
    View mBgPlus;
    @BindView
    ImageView mIvIconPlus;
    @BindView
    TextView mTvTitlePlus;
    @BindView
    TextView mTvSummaryPlus;

    @BindView
    TextView mTvBalance;

    /**
     * Hold the last dialog shown, null until then, so onActivityResult can pass results to it.
     */
    private PremiumDialog premiumDialog;
    private PlusDialog plusDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.Wallet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before loadCredits, so an OutCreditsChangedEvent posted after that
        // request reaches onCyvaBexOutCreditsChanged.
        EventBus.getDefault().register(this);

        PremiumEligibility.addListener(this);
        PremiumHelper.addListener(this);
        refreshCards();
        // Shows the balance known at this moment; loadCredits asks for an update, which arrives
        // through the event handler.
        mTvBalance.setText(OutCallHelper.getBalanceText());
        loadCredits();

        // With out-call disabled, the out-call card is hidden and the premium card is shown only
        // to users whose purchase PremiumHelper reports.
        if (JApplication.isOutCallDisabled()) {
            findViewById(R.id.cardView_outCall).setVisibility(View.GONE);
            findViewById(R.id.cardView_premium).setVisibility(PremiumHelper.isPurchased(this) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // EventBus holds its subscribers, so without this the destroyed activity would keep
        // receiving events.
        EventBus.getDefault().unregister(this);
        PremiumHelper.removeListener(this);
        PremiumEligibility.removeListener(this);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "MembershipActivity";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Short-circuit order: the premium dialog is asked first, and the plus dialog only if the
        // premium dialog did not consume the result. Unhandled results go to the base class.
        if ((premiumDialog != null && premiumDialog.handleActivityResult(requestCode, resultCode, data))
                || (plusDialog != null && plusDialog.handleActivityResult(requestCode, resultCode, data))) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWalletStateChanged(boolean changed) {
        if (changed) {
            refreshCards();
            loadCredits();
        }
    }

    @OnClick
    void onStartCyvaBexPointsActivity() {
        openCreditPage(this);
        Analytics.onEvent(this, "walletPointsClick");
    }

    @OnClick
    void onShowPremiumDialog() {
        premiumDialog = BaseDialogFragment.showDialog(this, PremiumDialog.class, getSupportFragmentManager(),
                PremiumDialog.createArguments("membershipActivity"));
    }

    @OnClick
    void onShowPlusDialog() {
        // This check uses PremiumHelper, not PremiumEligibility, which drives the plus card. A
        // user with that purchase gets a toast instead of the plus dialog.
        if (PremiumHelper.isPurchased(this)) {
            ToastUtils.show(this, R.string.premium_already_purchased);
        } else {
            plusDialog = BaseDialogFragment.showDialog(this, PlusDialog.class, getSupportFragmentManager(),
                    PlusDialog.createArguments("membershipActivity"));
        }
    }

    @OnClick
    void onStartWalletOutActivity() {
        WalletCyvaBexOutActivity.start(this, "membershipActivity");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCyvaBexOutCreditsChanged(OutCreditsChangedEvent event) {
        // Updates only the text; the credit amount itself comes from OutCallHelper.
        mTvBalance.setText(OutCallHelper.getBalanceText());
    }

    private void loadCredits() {
        OutCallHelper.requestCredits(this);
    }

    private void refreshCards() {
        refreshPremiumCard();
        refreshPlusCard();
    }

    private void refreshPremiumCard() {
        boolean purchased = PremiumHelper.isPurchased(this);
        // A purchased premium card gets its own background, a purchased icon and purchased-text
        // colors; otherwise it uses the theme's plain card background and primary/secondary text
        // colors.
        ViewCompat.setBackground(mBgPremium, purchased ? AppCompatResources.getDrawable(this, R.drawable.bg_card_premium) : ThemeUtils.getCardBackground(this));
        mIvIconPremium.setImageResource(purchased ? R.drawable.ic_wallet_premium_purchased : R.drawable.ic_wallet_premium);
        mTvTitlePremium.setTextColor(ContextCompat.getColor(this, purchased ? R.color.premium_purchased_text_color : R.color.text_color_primary));
        mTvSummaryPremium.setTextColor(ContextCompat.getColor(this, purchased ? R.color.premium_purchased_text_color : R.color.text_color_secondary));
        if (purchased) {
            // The expiry time in epoch milliseconds is formatted with the default locale's default
            // date style.
            mTvSummaryPremium.setText(getString(
                    R.string.expire_date,
                    SimpleDateFormat.getDateInstance().format(new Date(AccountManager.getInstance(this).getPremiumExpireTime()))
            ));
        } else {
            mTvSummaryPremium.setText(R.string.CyvaBex_Premium_description);
        }
    }

    private void refreshPlusCard() {
        // The plus card follows PremiumEligibility and switches to white text on its own
        // background when purchased.
        boolean purchased = PremiumEligibility.isPurchased(this);
        ViewCompat.setBackground(mBgPlus, purchased ? AppCompatResources.getDrawable(this, R.drawable.bg_card_plus) : ThemeUtils.getCardBackground(this));
        mIvIconPlus.setImageResource(purchased ? R.drawable.ic_wallet_plus_purchased : R.drawable.ic_wallet_plus);
        mTvTitlePlus.setTextColor(ContextCompat.getColor(this, purchased ? R.color.white : R.color.text_color_primary));
        mTvSummaryPlus.setTextColor(ContextCompat.getColor(this, purchased ? R.color.white : R.color.text_color_secondary));
        if (purchased) {
            mTvSummaryPlus.setText(getString(
                    R.string.expire_date,
                    SimpleDateFormat.getDateInstance().format(new Date(AccountManager.getInstance(this).getPlusExpireTime()))
            ));
        } else {
            mTvSummaryPlus.setText(R.string.CyvaBex_Plus_description);
        }
    }
}
