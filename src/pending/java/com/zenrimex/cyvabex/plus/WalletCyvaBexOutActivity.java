/*
 * Shows the out-call wallet: the credit balance, three credit packs, three premium plans that are
 * hidden in fake mode, and links to pricing and account activity. Buying a pack needs a stored
 * phone number; without one, phone verification starts with a request code that onActivityResult
 * maps back to the same pack. A billing processor runs the store purchase, and each purchased
 * product goes to the server through OutCallHelper.executePayment. The server's MtcNotify reply
 * decides whether credits are saved. A pendingCount of in-flight server checks, the billingReady
 * loading flag and the destroyed flag together control the loading dialog, back navigation and
 * when billing is released.
 */
package com.zenrimex.cyvabex.plus;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.t;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.FeedbackActivity;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.session.DeviceUtils;
import com.zenrimex.cyvabex.session.DialogUtils;
import com.zenrimex.cyvabex.session.DisplayUtils;
import com.zenrimex.cyvabex.session.ViewHelper;
import com.zenrimex.cyvabex.base.BaseWhiteToolbarActivity;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.common.BaseDialogFragment;
import com.zenrimex.cyvabex.discover.out.OutCallHelper;
import com.zenrimex.cyvabex.discover.out.PricingActivity;
import com.zenrimex.cyvabex.event.OutCreditsChangedEvent;
import com.zenrimex.cyvabex.login.newlogin.VerifyPhoneActivity;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.cyvabex.R;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.ThemeUtils;
import com.shared.collect.ListFactory;

import global.juscall.android.MyBillActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as billing handler, as click listener for the bottom list, and as refresh listener for
 * PremiumEligibility and PremiumHelper.
 */
public class WalletCyvaBexOutActivity extends BaseWhiteToolbarActivity implements BillingProcessor.IBillingHandler, BaseQuickAdapter.OnItemClickListener, RefreshListener {

    @BindView
    Toolbar toolbar;
    @BindView
    TextView mTvPremium;
    @BindView
    View mViewPremiumItems;
    @BindView
    TextView mTvBalance;
    @BindView
    RecyclerView mRecyclerView;

    private Dialog loadingDialog;
    private AlertDialog failureDialog;

    /**
     * Only ever rises through raiseProgress: it is 1 after onCreate and 2 once billing has
     * initialized.
     */
    private int progress = 0;
    /**
     * When true, no loading dialog should show. setLoadingState(false) clears it while a server
     * check runs, which keeps the loading dialog up and makes onBackPressed ignore the press.
     */
    private boolean billingReady = false;
    private BillingProcessor billingProcessor;
    /**
     * Counts server payment checks in flight. beginOperation raises it, and completePurchase or
     * onPurchaseFailed lowers it; releaseBilling acts only when it is zero.
     */
    private int pendingCount = 0;
    /**
     * Set in onDestroy so that late server replies skip dialog work and release billing
     * themselves.
     */
    private boolean destroyed = false;
    /**
     * Last product sent to the purchase flow; onBillingError reports it in analytics because its
     * callback carries no product id.
     */
    private String pendingProductId;
    /**
     * Kept so that onActivityResult can offer each result to the dialog before the billing
     * processor sees it.
     */
    private PremiumDialog premiumDialog;

    /**
     * The from value is read back in onCreate and logged with the creditsShow event.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, WalletCyvaBexOutActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_cyvabex_out;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.Out_call);
    }

    @Override
    protected boolean shouldHideToolbar() {
        return false;
    }

    @Override
    public String getPageName() {
        return "WalletCyvaBexOutActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the status bar where supported; the toolbar margin set below
        // keeps the toolbar clear of it.
        if (DeviceUtils.supportsLayoutFullscreen()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        EventBus.getDefault().a(this);
        PremiumEligibility.addListener((RefreshListener) this);
        PremiumHelper.addListener((RefreshListener) this);

        if (DeviceUtils.isStatusBarTransparent()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DisplayUtils.getStatusBarHeight(this);
            toolbar.setLayoutParams(layoutParams);
        }

        // In app layout
        for (CreditItem item : new CreditItem[]{
                new CreditItem(R.id.item_plus_zero_five_credits, "0.5", R.string.credits, "0.99"),
                new CreditItem(R.id.item_plus_five_credits, "5", R.string.credits, "7.99"),
                new CreditItem(R.id.item_plus_ten_credits, "10", R.string.credits, "14.99"),
        }) {
            // Each pack is a shared item layout found by id and filled from its CreditItem. For
            // example, the 5-credit pack shows "5", the credits string, and 7.99 passed through
            // Credit_format.
            View itemView = findViewById(item.itemViewId);
            TextView tvFree = itemView.findViewById(R.id.tv_month_count);
            tvFree.setText(item.countText);
            tvFree.setTextColor(ThemeUtils.getPrimaryTextColor(this));
            TextView tvMonth = itemView.findViewById(R.id.tv_month);
            tvMonth.setText(item.unitResId);
            tvMonth.setTextColor(ThemeUtils.getPrimaryTextColor(this));
            TextView tvPrice = itemView.findViewById(R.id.tv_price);
            tvPrice.setText(getString(R.string.Credit_format, item.priceText));
            // Credit packs put the stroke on the whole item, while premium items put it on their
            // bg_stroke child.
            ViewHelper.setStroke(itemView, Color.parseColor("#dfdfe4"), 0.5F, 8);
        }

        // layout premium items
        for (CreditItem item : new CreditItem[]{
                new CreditItem(R.id.item_premium_one_week, "1", R.string.Week, "0.99", "0.5"),
                new CreditItem(R.id.item_premium_six_months, "6", R.string.Months, "34.99", "10"),
                new CreditItem(R.id.item_premium_one_year, "12", R.string.Months, "54.99", "25"),

        }) {
            View itemView = findViewById(item.itemViewId);
            TextView tvFree = itemView.findViewById(R.id.tv_month_count);
            tvFree.setText(String.valueOf(item.countText));
            tvFree.setTextColor(ThemeUtils.getPrimaryTextColor(this));
            TextView tvMonth = itemView.findViewById(R.id.tv_month);
            tvMonth.setText(item.unitResId);
            tvMonth.setTextColor(ThemeUtils.getPrimaryTextColor(this));
            TextView tvPrice = itemView.findViewById(R.id.tv_price);
            tvPrice.setText(getString(R.string.Credit_format, item.priceText));
            TextView tvTips = itemView.findViewById(R.id.tv_tips);
            // Premium items add a tips line from the fifth constructor argument; for example, the
            // six-month plan passes "10" through free_credits_format. Credit packs never set
            // tipsText, so only this loop reads it.
            tvTips.setText(getString(R.string.free_credits_format, item.tipsText));
            ViewHelper.setStroke(itemView.findViewById(R.id.bg_stroke), Color.parseColor("#dfdfe4"), 0.5F, 8);
        }

        // Runs before the balance is shown, so fake-mode users never see the premium section.
        updatePremiumVisibility();

        mTvBalance.setText(OutCallHelper.getBalanceText());

        // The stored balance is shown first; a later OutCreditsChangedEvent redraws it in
        // ononCyvaBexOutCreditsChanged.
        refreshCredits();

        // The two rows open PricingActivity and MyBillActivity; onItemClick starts the activity of
        // the tapped row.
        List<PageItem> pageItems = ListFactory.newArrayList(new PageItem[]{
                new PageItem(R.string.Pricing, PricingActivity.class),
                new PageItem(R.string.Account_activity, MyBillActivity.class)
        });
        ItemAdapter itemAdapter = new ItemAdapter(pageItems);
        itemAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(itemAdapter);

        // Init
        raiseProgress(1);
        // Set true before the billing processor exists, so showLoading dismisses a loading dialog
        // rather than showing one.
        billingReady = true;
        // This activity is passed as the handler, so onBillingInitialized, onProductPurchased and
        // onBillingError are delivered here.
        billingProcessor = new BillingProcessor(this, getString(R.string.in_app_billing_base64_encoded_public_key), this);

        // The from extra is null when the activity was launched without start().
        Analytics.logEvent(this, "creditsShow", new String[]{"from", getIntent().getStringExtra("from")});
    }

    /**
     * Called at creation and on a fake refresh; it hides or shows the premium heading and its
     * items together.
     */
    private void updatePremiumVisibility() {
        boolean fakeMode = PremiumHelper.isFakeMode(this);
        mTvPremium.setVisibility(fakeMode ? View.GONE : View.VISIBLE);
        mViewPremiumItems.setVisibility(fakeMode ? View.GONE : View.VISIBLE);
    }

    // activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The premium dialog gets the first chance; if it takes the result, the billing handling
        // and the resume switch below are skipped.
        if (premiumDialog != null && premiumDialog.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Request codes 1, 2 and 4 are the ones onBuy5Credits, onBuy10redits and onBuy05Credits
        // pass to VerifyPhoneActivity. A successful verification therefore resumes the pack the
        // user tapped; for example, RESULT_OK with code 4 calls buyCredits05. This switch runs
        // whether or not the billing processor took the result.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        buyCredits5();
                        break;
                    case 2:
                        buyCredits10();
                        break;
                    case 4:
                        buyCredits05();
                        break;
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().b(this);
        // Set before releaseBilling. If checks are still pending, the release is skipped here, and
        // completePurchase sees this flag and releases billing once the last check finishes.
        destroyed = true;
        releaseBilling();
        PremiumHelper.removeListener(this);
        PremiumEligibility.removeListener(this);
    }

    @Override
    public void onBackPressed() {
        // The press is ignored while a server check is pending or the loading flag is cleared, so
        // the user cannot leave mid-verification.
        if (!hasPendingOperations() && billingReady) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the newest extras rather than the launch intent.
        setIntent(intent);
    }

    //billing
    @Override
    public void onBillingInitialized() {
        log("onBillingInitialized");
        raiseProgress(2);

        // Purchases still held from an earlier session are sent to the server as soon as billing
        // is ready.
        consumePendingPurchases();
    }

    @Override
    public void onProductPurchased(final String productId, final TransactionDetails details) {
        log("onProductPurchased: " + productId);

        Analytics.logEvent(this, "creditsPurchaseResult", new String[]{"product", productId, "result", "ok"});

        // Passing verify as true lets a purchase made now show the success dialog, unlike
        // recovered ones.
        verifyPurchase(productId, details, true);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        log("onBillingError: " + errorCode);

        // 1: canceled by the user
        if (errorCode == 1) {
            // Error 1 is a user cancel, so the guide opens with createArguments(false); every
            // other code passes true. Both branches log the pending product with the outcome.
            BaseDialogFragment.show(this, PointRedeemGuide.class, getSupportFragmentManager(), PointRedeemGuide.createArguments(false));
            Analytics.logEvent(this, "creditsPurchaseResult", new String[]{"product", pendingProductId, "result", "cancel"});
        } else {
            BaseDialogFragment.show(this, PointRedeemGuide.class, getSupportFragmentManager(), PointRedeemGuide.createArguments(true));
            Analytics.logEvent(this, "creditsPurchaseResult", new String[]{"product", pendingProductId, "result", "fail", "error", String.valueOf(errorCode)});
        }


        // 7: BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED
        if (errorCode == 7) {
            // Error 7 means the item is already owned, so the held purchases go through
            // verifyPurchase again.
            consumePendingPurchases();
        } else if (errorCode == 101) {
            // Error 101 opens the product-load error dialog with store and feedback choices.
            showProductLoadError();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        log("onPurchaseHistoryRestored");
    }

    // Actions
    @OnClick
    void onStartRedeemActivity() {
        OutRedeemActivity.start(this);
    }

    @OnClick
    void onShowPremiumDialog(View view) {
        // Picks the PremiumDialog pager page: one year opens page 0, six months page 1 and one
        // week page 2, and any other view falls back to 1.
        int position = 1;
        if (view.getId() == R.id.item_premium_one_week) {
            position = 2;
        } else if (view.getId() == R.id.item_premium_six_months) {
            position = 1;
        } else if (view.getId() == R.id.item_premium_one_year) {
            position = 0;
        }
        // The returned dialog is kept so onActivityResult can pass results to it.
        premiumDialog = BaseDialogFragment.show(this, PremiumDialog.class, getSupportFragmentManager(), PremiumDialog.createArguments(position, "walletCyvaBexOutActivity"));
    }

    @OnClick
    void onBuy05Credits() {
        // Without a stored phone number, verification starts with request code 4, which
        // onActivityResult turns into buyCredits05 on success.
        if (TextUtils.isEmpty(AccountManager.getInstance().getPhoneNumber())) {
            VerifyPhoneActivity.start(this, "outBuyCredits", 4);
        } else {
            buyCredits05();
        }
    }

    @OnClick
    void onBuy5Credits() {
        if (TextUtils.isEmpty(AccountManager.getInstance().getPhoneNumber())) {
            VerifyPhoneActivity.start(this, "outBuyCredits", 1);
        } else {
            buyCredits5();
        }
    }

    @OnClick
    void onBuy10redits() {
        if (TextUtils.isEmpty(AccountManager.getInstance().getPhoneNumber())) {
            VerifyPhoneActivity.start(this, "outBuyCredits", 2);
        } else {
            buyCredits10();
        }
    }

    private void buyCredits05() {
        purchaseProduct("cyvabex.out.credit.0.5");
    }

    private void buyCredits5() {
        purchaseProduct("cyvabex.out.credit.5");
    }

    private void buyCredits10() {
        purchaseProduct("cyvabex.out.credit.10");
    }

    // Billing
    private void purchaseProduct(String productId) {
        // Stored before the flow starts so onBillingError can name the product.
        pendingProductId = productId;

        Analytics.logEvent(this, "creditsPurchaseClick", new String[]{"product", pendingProductId});

        // A false result means no purchase flow started, so the failure guide opens and invokeFail
        // is logged immediately.
        if (!billingProcessor.a(this, pendingProductId)) {
            BaseDialogFragment.show(this, PointRedeemGuide.class, getSupportFragmentManager(), PointRedeemGuide.createArguments(true));
            Analytics.logEvent(this, "creditsPurchaseResult", new String[]{"product", pendingProductId, "result", "invokeFail"});
        }
    }

    /**
     * Clears the loading flag, which brings up the loading dialog, and counts one more check in
     * flight.
     */
    private void beginOperation() {
        setLoadingState(false);

        pendingCount++;
    }

    /**
     * Balances a failed check: it dismisses loading, lowers the count, and offers a retry that
     * reruns consumePendingPurchases.
     */
    private void onPurchaseFailed() {
        setLoadingState(true);

        pendingCount--;

        RetryDialog.show(
                this,
                getString(R.string.credits),
                (dialogInterface, i) -> onRetryClicked(dialogInterface, i));
    }

    /**
     * A retry re-verifies every held purchase, not only the one that failed.
     */
    private void onRetryClicked(DialogInterface dialogInterface, int i) {
        consumePendingPurchases();
    }

    /**
     * beginOperation runs first, so every path through the callback must reach completePurchase or
     * onPurchaseFailed to keep pendingCount balanced.
     */
    private void verifyPurchase(final String productId, final TransactionDetails details, final boolean verify) {
        beginOperation();
        OutCallHelper.executePayment(this, details.e.c, MtcNotify.addCallback(new MtcNotify.Callback() {
            @Override
            public void onNotification(String name, int id, String info) {
                // The callback removes itself on its first notification, so each registration
                // handles one reply.
                MtcNotify.removeCallback(id, this);
                if ("MtcPaymentExecuteActionOkNotification".equals(name)) {
                    // Runs before parsing, so the count drops even when the payload below fails to
                    // parse or reports a fake user.
                    completePurchase(productId);

                    try {
                        JSONObject jb = new JSONObject(info);
                        // If the key is missing, paymentInfo is null and the next line throws; the
                        // catch then logs a json error.
                        JSONObject paymentInfo = jb.optJSONObject("MtcPaymentInformationKey");
                        String pointAmount = paymentInfo.optString("curCredit");
                        String reason = paymentInfo.optString("reason");
                        String userType = paymentInfo.optString("userType");
                        //针对fakeUser的单独处理
                        if (TextUtils.equals(userType, "2")) {
                            // The early return below skips the setLoadingState call at the end, so
                            // the loading dialog is dismissed here instead.
                            setLoadingState(true);
                            OutCallHelper.handleFakeUser(WalletCyvaBexOutActivity.this);
                            Analytics.logEvent(JApplication.instance, "cyvabexCreditsResult", new String[]{"result", "fail", "error", "fakeUser", "product", productId});
                            return;
                        }

                        // Only reason "1" counts as credited, and only then are the new balance
                        // and user type saved.
                        if ("1".equals(reason)) {

                            Analytics.logEvent(JApplication.instance, "cyvabexCreditsResult", new String[]{"result", "ok", "product", productId});

                            // Recovered purchases pass verify as false, and a destroyed activity
                            // shows nothing, so neither case opens the success dialog.
                            if (!destroyed && verify) {
                                showMessage(getString(R.string.Buy_credits_successfully_format, pointAmount));
                            }

                            OutCallHelper.saveCredits(pointAmount);
                            OutCallHelper.saveUserType(userType);
                        } else {

                            Analytics.logEvent(JApplication.instance, "cyvabexCreditsResult", new String[]{"result", "fail", "error", "reasonNot1", "product", productId});
                        }
                    } catch (Exception e) {
                        Analytics.logEvent(JApplication.instance, "cyvabexCreditsResult", new String[]{"result", "fail", "error", "json", "product", productId});
                        e.printStackTrace();
                    }

                    // Dismisses loading for both the credited and the not-credited replies.
                    setLoadingState(true);
                } else {

                    Analytics.logEvent(JApplication.instance, "cyvabexCreditsResult", new String[]{"result", "fail", "error", "failNotification", "product", productId});

                    // Any other notification name counts as a failed check.
                    onPurchaseFailed();
                }
            }
        }));
    }

    // Recover
    private void consumePendingPurchases() {
        // Each product id taken from the billing processor is verified with verify false, so
        // credits are saved without a success dialog. This runs after init, on error 7, and on
        // retry.
        for (String productId : billingProcessor.e()) {
            verifyPurchase(productId, billingProcessor.d(productId), false);
        }
    }

    /**
     * Never lowers the value; with progress at 2, raiseProgress(1) leaves it at 2.
     */
    private void raiseProgress(int targetProgress) {
        if (progress < targetProgress) {
            progress = targetProgress;
        }
    }

    private void showMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.b(msg);
        builder.a(R.string.OK, null);
        builder.a(false);
        Dialog dialog = builder.b();
        // An outside tap does not close the message.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showProductLoadError() {
        // Returns early so repeated error-101 callbacks do not stack error dialogs.
        if (failureDialog != null && failureDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.b(R.string.Failed_to_load_product_description);
        builder.a(R.string.Check, (dialogInterface, i) -> onCheckClicked(dialogInterface, i));
        builder.b(R.string.Feedback, (dialogInterface, i) -> onFeedbackClicked(dialogInterface, i));
        failureDialog = builder.b();
        failureDialog.show();
    }

    private void onCheckClicked(DialogInterface dialogInterface, int i) {
        openStoreListing();
    }

    private void onFeedbackClicked(DialogInterface dialogInterface, int i) {
        openFeedback();
    }

    private void openStoreListing() {
        String packageName = getPackageName();
        try {
            // Tries a store app through the market scheme first; when none is installed, the
            // ActivityNotFoundException branch hands the web listing address to WebViewActivity.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            WebViewActivity.a(this, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    private void openFeedback() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    private void showLoading() {
        // When billingReady is true, any loading dialog is dismissed; when it is false, a new one
        // is shown unless one is already up.
        if (billingReady) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogUtils.showLoading(this, R.string.Loading);
        }
    }

    private boolean hasPendingOperations() {
        return pendingCount > 0;
    }

    private void releaseBilling() {
        // Skipped while checks are pending; completePurchase calls it again after destroy.
        if (!hasPendingOperations() && billingProcessor != null) {
            billingProcessor.c();
        }
    }

    private void completePurchase(String productId) {
        pendingCount--;
        billingProcessor.c(productId);
        // After onDestroy with checks still pending, the activity could not release billing, so
        // the last completed check does it.
        if (destroyed) {
            releaseBilling();
        }
    }

    private void setLoadingState(boolean loading) {
        // After destroy, no dialog is touched and the flag keeps its last value.
        if (destroyed) {
            return;
        }
        billingReady = loading;
        showLoading();
    }

    /**
     * Delivered on the main thread, so setting the text is allowed whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ononCyvaBexOutCreditsChanged(OutCreditsChangedEvent event) {
        mTvBalance.setText(OutCallHelper.getBalanceText());
    }

    private void refreshCredits() {
        OutCallHelper.refreshCredits(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PageItem item = (PageItem) adapter.getItem(position);
        // A position without an item is ignored instead of starting a null activity class.
        if (item == null) return;

        startActivity(new Intent(this, item.targetActivity));
    }

    @Override
    public void onRefreshRequested(boolean fake) {
        // Only a fake-mode refresh is acted on: the premium section is shown or hidden again and
        // the balance is fetched again.
        if (fake) {
            updatePremiumVisibility();
            refreshCredits();
        }
    }

    /**
     * Describes one wallet tile; tipsText stays null when the four-argument constructor is used.
     */
    private class CreditItem {
        int itemViewId;
        String countText;
        int unitResId;
        String priceText;
        String tipsText;

        CreditItem(int itemViewId, String countText, int unitResId, String priceText) {
            this.itemViewId = itemViewId;
            this.countText = countText;
            this.unitResId = unitResId;
            this.priceText = priceText;
        }

        CreditItem(int itemViewId, String countText, int unitResId, String priceText, String tipsText) {
            this.itemViewId = itemViewId;
            this.countText = countText;
            this.unitResId = unitResId;
            this.priceText = priceText;
            this.tipsText = tipsText;
        }
    }

    private class PageItem {
        int titleResId;
        Class<? extends BaseActionBarActivity> targetActivity;

        PageItem(int titleResId, Class<? extends BaseActionBarActivity> targetActivity) {
            this.titleResId = titleResId;
            this.targetActivity = targetActivity;
        }
    }

    private class ItemAdapter extends BaseQuickAdapter<PageItem, BaseViewHolder> {
        ItemAdapter(List<PageItem> data) {
            super(R.layout.item_wallet_list, data);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            // Each new row gets the theme's item background, read from its parent's context.
            t.a(holder.itemView, ThemeUtils.getItemBackground(parent.getContext()));
            return holder;
        }

        @Override
        protected void convert(BaseViewHolder helper, PageItem item) {
            // Only the title is bound here; the target activity is read later in onItemClick.
            helper.setText(R.id.tv_title, item.titleResId);
        }
    }
}
