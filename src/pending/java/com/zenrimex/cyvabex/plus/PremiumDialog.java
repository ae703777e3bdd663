/*
 * Shows a premium subscription screen with three plan price views, an auto-scrolling feature pager
 * and one purchase button, all driven by an in-app billing helper. onViewCreated builds the views
 * and starts billing setup. When setup succeeds, a purchases-updated receiver is registered and an
 * inventory query fills in live prices and records any owned purchase in the shared fields
 * selectedIndex, purchased and purchase. The button either launches a new subscription flow or
 * re-sends an owned purchase to the server as a restore. A completed purchase is saved through
 * PremiumHelper.startPurchase, with a retry dialog that re-queries inventory if saving fails.
 * onDestroyView stops the scroll timer, unregisters the receiver and disposes the helper, after
 * which the setup and query callbacks return early.
 */
package com.zenrimex.cyvabex.plus;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.billing.util.IabBroadcastReceiver;
import com.zenrimex.cyvabex.billing.util.IabHelper;
import com.zenrimex.cyvabex.billing.util.IabResult;
import com.zenrimex.cyvabex.billing.util.Inventory;
import com.zenrimex.cyvabex.billing.util.Purchase;
import com.zenrimex.cyvabex.billing.util.SkuDetails;
import com.zenrimex.cyvabex.common.BaseDialogFragment;
import com.zenrimex.cyvabex.common.WeakHandler;
import com.zenrimex.cyvabex.session.AccountHelper;
import com.zenrimex.cyvabex.session.BundleUtils;
import com.zenrimex.cyvabex.session.DensityUtils;
import com.zenrimex.cyvabex.session.DialogUtils;
import com.zenrimex.cyvabex.session.ViewPagerUtils;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.cyvabex.R;
import com.cyvabex.ui.CurrencyFormatter;
import com.vendor.common.collect.ListFactory;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PremiumDialog extends BaseDialogFragment implements IabBroadcastReceiver.Listener, IabHelper.OnIabPurchaseFinishedListener, PremiumPlans {
    /**
     * The same code is used to post and to remove the scroll message, so removing it never touches
     * other messages on mHandler.
     */
    private final static int HANDLE_MESSAGE_AUTO_SCROLL = 9000;

    /**
     * Plan index 0 is the default selection whenever the account owns no plan.
     */
    public static Bundle newInstance(String from) {
        return createArguments(0, from);
    }

    /**
     * refreshUi reads "default_selected_index" only when selectedIndex is negative; "from" is sent
     * only as part of the vipShow analytics event.
     */
    public static Bundle createArguments(int selectedIndex, String from) {
        Bundle args = new Bundle();
        args.putInt("default_selected_index", selectedIndex);
        args.putString("from", from);
        return args;
    }

    @BindView
    Button mPurchaseButton;
    @BindView
    ViewPager mViewPager;
    @BindView
    FixedCirclePageIndicator mPagerIndicator;
    @BindView
    TextView mRemainDays;
    @BindView
    TextView mTvTitle;

    private FeaturePagerAdapter adapter;
    private Dialog loadingDialog;

    private IabHelper iabHelper;
    private IabBroadcastReceiver iabBroadcastReceiver;

    /**
     * Any negative value means no owned plan. initViews overwrites the -2 with
     * PremiumHelper.getPlanIndex, and refreshUi then falls back to the argument default.
     */
    private int selectedIndex = -2;
    /**
     * Set by selectPlan from skus and reused as the SKU and payload of the purchase flow and in
     * every analytics event.
     */
    private String selectedProductId = "";
    /**
     * Empty until initViews fills three slots; the enable, disable and price-update code all index
     * into it.
     */
    private View[] priceViews = {};
    /**
     * The inventory listener ORs active purchases into this, so a query alone never turns it back
     * to false.
     */
    private boolean purchased;
    /**
     * Filled only by the inventory listener; onPurchase takes the restore path only when this is
     * non-null.
     */
    private Purchase purchase = null;

    @Override
    protected String getLogTag() {
        return "PremiumDialog";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cyvabex_premium;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are set up before billing starts so priceViews is filled before the asynchronous
        // inventory callback writes prices into it.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        String base64EncodedPublicKey = getString(R.string.in_app_billing_base64_encoded_public_key);
        iabHelper = new IabHelper(requireContext(), base64EncodedPublicKey);
        iabHelper.enableDebugLogging(false);
        iabHelper.startSetup(PremiumDialog.this::onIabSetupFinished);
        final String from = BundleUtils.ensureArguments(getArguments()).getString("from");
        Analytics.logEvent(getActivity(), "vipShow", new String[]{"type", "premium", "from", from});
    }

    /**
     * A null helper means the view was already destroyed. The receiver is registered only on
     * success, which is why onDestroyView checks it for null. SKU details for every entry in skus
     * are requested because the listener reads prices from them.
     */
    private void onIabSetupFinished(IabResult result) {
        log("Setup finished.");

        if (iabHelper == null) {
            return;
        }

        if (result.isFailure()) {
            log("Problem setting up in-app billing: " + result);
            return;
        }

        iabBroadcastReceiver = new IabBroadcastReceiver(this);
        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        requireContext().registerReceiver(iabBroadcastReceiver, broadcastFilter);

        log("Setup successful. Querying inventory.");
        try {
            iabHelper.queryInventoryAsync(true, null, Arrays.asList(skus), queryInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            log("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Each plan's view is found by its viewId. A weekly SKU shows the Week unit and every other
     * SKU shows Months. Annual gets the Most popular tip, weekly gets Best value, and others keep
     * the layout text. planInfo prices stay on screen until the inventory query replaces them.
     */
    private void initViews(View view) {
        //price
        priceViews = new View[3];
        for (int i = 0; i < plans.length; i++) {
            final PlanInfo planInfo = plans[i];
            final View priceView = view.findViewById(planInfo.viewId());
            priceViews[i] = priceView;

            TextView month = (TextView) priceView.findViewById(R.id.tv_month);
            if ("com.cyvabex.android.premium.weekly".equals(skus[i])) {
                month.setText(R.string.Week);
            } else {
                month.setText(R.string.Months);
            }

            TextView tipsView = (TextView) priceView.findViewById(R.id.tv_tips);
            if ("com.cyvabex.android.premium.annually".equals(skus[i])) {
                tipsView.setText(R.string.Most_popular);
            } else if ("com.cyvabex.android.premium.weekly".equals(skus[i])) {
                tipsView.setText(R.string.Best_value);
            }

            TextView monthCount = (TextView) priceView.findViewById(R.id.tv_month_count);
            monthCount.setText(String.valueOf(planInfo.monthCount()));
            TextView price = (TextView) priceView.findViewById(R.id.tv_price);
            price.setText(planInfo.price());
        }

        // purchased starts true only when the account's stored premium product id maps to a plan
        // index of 0 or more.
        selectedIndex = PremiumHelper.getPlanIndex(AccountManager.getInstance(getContext()).getPremiumProductId());
        purchased = selectedIndex >= 0;

        //button
        ViewCompat.setBackground(mPurchaseButton, AppCompatResources.getDrawable(requireContext(), R.drawable.bg_premium_button_selector));

        //pager
        List<PlusItem> items = ListFactory.toList(new PlusItem[]{
                new PlusItem(R.drawable.ic_premium_unique, R.string.vip_unique, 0, R.drawable.bg_vip_feature_unique),
                new PlusItem(R.drawable.ic_premium_out, R.string.Out_call, R.string.CyvaBex_Out_service_summary1, R.drawable.bg_vip_feature_min),
                new PlusItem(R.drawable.ic_premium_out, R.string.Out_call, R.string.CyvaBex_Out_service_summary2, R.drawable.bg_vip_feature_min),
                new PlusItem(R.drawable.ic_premium_no_ads, R.string.Turn_off_Ads, 0, R.drawable.bg_vip_feature_no_ads),
                new PlusItem(R.drawable.ic_premium_ringtones, R.string.All_ringtones, 0, R.drawable.bg_vip_feature_ringtones),
                new PlusItem(R.drawable.ic_premium_themes, R.string.All_themes, 0, R.drawable.bg_vip_feature_themes)
        });
        // Feature items are 72dp tall when premium is enabled and 56dp otherwise.
        final int itemSize = DensityUtils.dpToPx(getContext(), PremiumHelper.isPremiumEnabled(getContext()) ? 72f : 56f);
        adapter = new FeaturePagerAdapter(items, true, itemSize);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Any page change, manual or automatic, restarts the 3-second countdown, so the pager
            // never jumps right after a swipe.
            @Override
            public void onPageSelected(int position) {
                resetAutoScrollTimer();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mPagerIndicator.setViewPager(mViewPager);
        ViewPagerUtils.setup(mViewPager);

        // This runs last because refreshUi needs priceViews, the adapter and selectedIndex already
        // set.
        refreshUi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mHandler.removeMessages(HANDLE_MESSAGE_AUTO_SCROLL);
        if (iabBroadcastReceiver != null) {
            requireContext().unregisterReceiver(iabBroadcastReceiver);
        }

        log("Destroying helper.");
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resetAutoScrollTimer();
    }

    @Override
    public void onBroadcastReceived() {
        try {
            iabHelper.queryInventoryAsync(queryInventoryListener);
        } catch (Exception ignored) {
        }
    }

    // Callback for when a purchase is finished
    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        log("Purchase finished: " + result + ", purchase: " + purchase);
        
        if (iabHelper == null) {
            Analytics.logEvent(getActivity(), "vipPurchaseResult", new String[]{"type", "premium", "product", selectedProductId, "result","fail", "error","iabHelperIsNull + "+ result.getResponse()});
            log("premium purchase result purchase disturb null labHelper");
            return;
        }

        if (result.isFailure()) {
            // -1005: the user canceled the purchase
            if(result.getResponse()==-1005){
                showFragment(getContext(), PointRedeemGuide.class, getChildFragmentManager(), PointRedeemGuide.createArguments(false));
                Analytics.logEvent(getActivity(), "vipPurchaseResult", new String[]{"type", "premium", "product", selectedProductId, "result","cancel"});
                log("premium purchase result purchase canceled");
            }else {
                onPurchaseFailed("purchaseFailed" + result.getResponse());
                log("premium purchase result purchase fail + "+ result.getResponse());
            }
            return;
        }
        log("premium purchase result purchase ok");
        Analytics.logEvent(getActivity(), "vipPurchaseResult", new String[]{"type", "premium", "product", selectedProductId, "result","ok"});
        savePurchaseToServer(purchase);
    }

    @OnClick
    void onPlusOneMonthSelected() {
        selectPlan(2);
    }

    @OnClick
    void onPlusSixMonthsSelected() {
        selectPlan(1);
    }

    @OnClick
    void onPlusOneYearSelected() {
        selectPlan(0);
    }

    @OnClick
    void onPurchase() {
        if (selectedIndex < 0 || !purchased || purchase == null) {
            launchPurchaseFlow();
        } else {
            Analytics.logEvent(getActivity(), "vipClick", new String[]{"type", "premium", "product", selectedProductId, "action", "restore"});
            showLoading(true);
            // The owned purchase's SKU, token and payload are sent under the "restorePremium" tag;
            // the result comes back to onRestoreFinished.
            PremiumHelper.startPurchase(requireContext(), purchase.getSku(), purchase.getToken(), purchase.getPayload(), true, "restorePremium", this::onRestoreFinished);
        }
    }

    /**
     * A result of 1 counts as success and updates purchased, selectedIndex and the UI only if the
     * purchase's SKU is in skus. Any other result falls back to launching a new purchase.
     */
    private void onRestoreFinished(int result, String resultText, long plusExpireTime) {
        showLoading(false);
        if (result == 1) {
            log("Restore successful.");
            //更新 selectedIndex, purchased, and refreshUi 按钮
            List<String> allSkus = Arrays.asList(skus);
            int currIndex = allSkus.indexOf(purchase.getSku());
            if (currIndex >= 0) {
                purchased = purchase.isActive();
                selectedIndex = currIndex;
                refreshUi();
            }
        } else {
            log("Restore failed.");
            launchPurchaseFlow();
        }
    }

    /**
     * The feature pager jumps to the page paired with this plan through pageOffsets. Only the
     * chosen view is highlighted. Its discount shows unless the index is 2, and its tips show
     * unless the index is 1. Index 0 shows both, 1 shows only the discount, 2 shows only the tips.
     * All unchosen views hide both.
     */
    private void selectPlan(int index) {
        if (adapter != null) {
            adapter.selectPage(pageOffsets[index]);
        }
        selectedProductId = skus[index];
        for (int i = 0; i < priceViews.length; i++) {
            priceViews[i].setSelected(i == index);
            boolean isMostPopular = i != 1 && i == index;
            boolean showDiscount = i != 2 && i == index;
            priceViews[i].findViewById(R.id.tv_discount).setVisibility(showDiscount ? View.VISIBLE : View.GONE);
            priceViews[i].findViewById(R.id.tv_tips).setVisibility(isMostPopular ? View.VISIBLE : View.GONE);
            TextView month = (TextView) priceViews[i].findViewById(R.id.tv_month);
            if ("com.cyvabex.android.premium.weekly".equals(skus[i])) {
                month.setText(R.string.Week);
            } else {
                month.setText(R.string.Months);
            }
        }
    }

    /**
     * The host activity must forward its result here. This returns false when the helper has been
     * disposed or the helper does not claim the result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return iabHelper != null && iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts a "subs" flow with selectedProductId as both SKU and payload and request code 10001,
     * which must reach handleActivityResult. Any exception, including a null helper after destroy,
     * is reported through onPurchaseFailed.
     */
    private void launchPurchaseFlow() {
        Analytics.logEvent(getActivity(), "vipClick", new String[]{"type", "premium", "product", selectedProductId, "action", "purchase"});
        String sku = selectedProductId;
        log("Launching purchase flow for vip subscription.");
        try {
            iabHelper.launchPurchaseFlow(getActivity(), selectedProductId, "subs", null,
                    10001, this, sku);
        } catch (IabHelper.IabAsyncInProgressException e) {
            log("Error launching purchase flow. Another async operation in progress.");
            onPurchaseFailed("Error launching purchase flow. Another async operation in progress.");
        } catch (Exception e) {
            log("Error launching purchase flow. Other exception " + e.getMessage());
            onPurchaseFailed("Error launching purchase flow. Other exception " + e.getMessage());
        }
    }

    /**
     * Fills the three price slots, using four times the weekly price micros as the comparison base
     * for the six-month and annual savings. It then scans every SKU in skus for a purchase. Each
     * one found overwrites selectedIndex and purchase, so the last match in skus order wins. The
     * UI is not refreshed here.
     */
    private final IabHelper.QueryInventoryFinishedListener queryInventoryListener = (result, inventory) -> {
        log("Query inventory finished.");

        if (iabHelper == null) {
            return;
        }

        if (result.isFailure()) {
            log("Failed to query inventory: " + result);
            return;
        }

        SkuDetails detailsMonthly = inventory.getSkuDetails("com.cyvabex.android.premium.weekly");
        SkuDetails detailsHalfYearly = inventory.getSkuDetails("com.cyvabex.android.premium.6months");
        SkuDetails detailsYearly = inventory.getSkuDetails("com.cyvabex.android.premium.annually");

        updateMonthlyPrice(detailsMonthly);
        updateSixMonthsPrice(detailsHalfYearly, inventory.getSkuDetails("com.cyvabex.android.premium.weekly").getPriceMicros() * 4);
        updateAnnualPrice(detailsYearly, inventory.getSkuDetails("com.cyvabex.android.premium.weekly").getPriceMicros() * 4);

        log("Query inventory was successful.");
        final String[] skus = PremiumPlans.skus;
        for (String sku : skus) {
            Purchase purchase = inventory.getPurchase(sku);
            if (purchase != null) {
                log("Purchase item: " + purchase);
                //check plus
                PremiumDialog.this.purchased |= purchase.isActive();
                PremiumDialog.this.selectedIndex = Arrays.asList(PremiumPlans.skus).indexOf(purchase.getSku());
                PremiumDialog.this.purchase = purchase;
            }
        }
    };

    /**
     * Writes to slot 2 a currency prefix plus four weeks of the weekly price, with two decimals
     * and a dot separator. For example 1,990,000 micros is 1.99, giving 7.96. No VIP_price_format
     * wrapper is applied.
     */
    public void updateMonthlyPrice(SkuDetails skuDetailsMonthly) {
        if (skuDetailsMonthly == null) {
            return;
        }
        String price = CurrencyFormatter.format(skuDetailsMonthly.getCurrencyCode());
        float priceMonthly = skuDetailsMonthly.getPriceMicros() / 1000000f;
        float priceMonthlyFinal = 4 * priceMonthly;
        price += " " + String.format(Locale.US, "%.2f", priceMonthlyFinal);
        ((TextView) priceViews[2].findViewById(R.id.tv_price)).setText(price);
    }

    /**
     * Shows the per-month six-month price and a rounded-up saving against weeklyPrice. For example
     * 29,990,000 micros gives 4.998, shown as "5.00". With weeklyPrice 7,960,000 (7.96) the saving
     * is ceil(100×(7.96−4.998)/7.96) = ceil(37.2) = 38. A saving of 0 or less leaves the discount
     * text as it was.
     */
    public void updateSixMonthsPrice(SkuDetails skuDetailsHalfYearly, long weeklyPrice) {
        if (skuDetailsHalfYearly == null) {
            return;
        }
        String price = CurrencyFormatter.format(skuDetailsHalfYearly.getCurrencyCode());
        float priceHalfYearly = skuDetailsHalfYearly.getPriceMicros() / 1000000f;
        float priceMonthlyFinal = priceHalfYearly / 6;
        float priceWeekly = weeklyPrice / 1000000f;
        int save = (int) Math.ceil(100.0f * (priceWeekly - priceMonthlyFinal) / priceWeekly);
        price += " " + String.format(Locale.US, "%.2f", priceMonthlyFinal);
        ((TextView) priceViews[1].findViewById(R.id.tv_price)).setText(getString(R.string.VIP_price_format, price));
        if (save > 0) {
            ((TextView) priceViews[1].findViewById(R.id.tv_discount)).setText(getString(R.string.Save_percent_format, String.valueOf(save)));
        }
    }

    /**
     * Same as the six-month price but divided by 12 and written to slot 0. For example 47.99 gives
     * 3.999, shown as "4.00". Against 7.96 the saving is ceil(49.76) = 50.
     */
    public void updateAnnualPrice(SkuDetails skuDetailsYearly, long weeklyPrice) {
        if (skuDetailsYearly == null) {
            return;
        }
        String price = CurrencyFormatter.format(skuDetailsYearly.getCurrencyCode());
        float priceYearly = skuDetailsYearly.getPriceMicros() / 1000000f;
        float priceMonthlyFinal = priceYearly / 12;
        float priceWeekly = weeklyPrice / 1000000f;
        int save = (int) Math.ceil(100.0f * (priceWeekly - priceMonthlyFinal) / priceWeekly);
        price += " " + String.format(Locale.US, "%.2f", priceMonthlyFinal);
        ((TextView) priceViews[0].findViewById(R.id.tv_price)).setText(getString(R.string.VIP_price_format, price));
        if (save > 0) {
            ((TextView) priceViews[0].findViewById(R.id.tv_discount)).setText(getString(R.string.Save_percent_format, String.valueOf(save)));
        }
    }

    /**
     * The button is disabled with Purchased only when a plan is owned and purchased is true;
     * otherwise it shows Continue. Selection uses the owned index, or else the argument default,
     * which is 0 when absent. The title reads Upgrade only for a non-premium, upgrade-eligible
     * account. The expiry date uses the default-locale date format.
     */
    public void refreshUi() {
        if (selectedIndex >= 0 && purchased) {
            disableButtons();
            mPurchaseButton.setEnabled(false);
            mPurchaseButton.setText(R.string.Purchased);
        } else {
            enableButtons();
            mPurchaseButton.setEnabled(true);
            mPurchaseButton.setText(R.string.Continue);
        }

        if (selectedIndex < 0) {
            int index = BundleUtils.ensureArguments(getArguments()).getInt("default_selected_index");
            selectPlan(index);
        } else {
            selectPlan(selectedIndex);
        }

        //title
        if (PremiumHelper.isPremiumEnabled(getContext())) {
            mTvTitle.setText(R.string.Get_CyvaBex_Premium);
        } else if (PremiumEligibility.isUpgradeEligible(getContext())) {
            mTvTitle.setText(R.string.Upgrade_To_CyvaBex_Premium);
        } else {
            mTvTitle.setText(R.string.Get_CyvaBex_Premium);
        }


        if (PremiumHelper.isPremiumEnabled(getContext())) {
            mRemainDays.setText(getString(R.string.expire_date, SimpleDateFormat.getDateInstance().format(new Date(AccountManager.getInstance(getContext()).getPremiumExpireTime()))));
        } else {
            mRemainDays.setVisibility(View.GONE);
        }
    }

    /**
     * Only the enabled state is set; the clickable flag cleared by disableButtons is not touched.
     */
    private void enableButtons() {
        for (View priceView : priceViews) {
            priceView.setEnabled(true);
        }
    }

    private void disableButtons() {
        for (View priceView : priceViews) {
            priceView.setClickable(false);
            priceView.setEnabled(false);
        }
    }

    /**
     * Clears the pending flag and shows the redeem guide with true, unlike the cancel path, which
     * passes false. Then logs a fail event carrying the error text.
     */
    void onPurchaseFailed(String error) {
        PremiumHelper.setPurchasePending(false);
        // purchase failed, show the point redeem guide
        showFragment(getContext(), PointRedeemGuide.class, getChildFragmentManager(), PointRedeemGuide.createArguments(true));
        Analytics.logEvent(getActivity(), "vipPurchaseResult", new String[]{"type", "premium", "product", selectedProductId, "result", "fail", "error", error});
    }


    /**
     * Used only by queryVerifyInventory.
     */
    private final IabHelper.QueryInventoryFinishedListener verifyInventoryListener = (result, inventory) -> {
        onVerifyInventoryFinished(result, inventory);
    };

    /**
     * p stays -1 when the query fails or none of the listed purchases is present. Only that case
     * logs the account error message; the chosen p is not used further.
     */
    private void onVerifyInventoryFinished(IabResult result, Inventory inventory) {
        log("Verify Got Inventory: " + result + ", inventory: " + inventory);

        int p = -1;

        if (result.isSuccess()) {
            Purchase monthly = inventory.getPurchase("com.cyvabex.android.premium.weekly");
            Purchase halfYearly = inventory.getPurchase("com.cyvabex.android.premium.6months");
            Purchase yearly = inventory.getPurchase("com.cyvabex.android.premium.annually");
            Purchase weekly = inventory.getPurchase("com.cyvabex.android.premium.weekly");

            if (yearly != null) {
                //success yearly verify
                p = 0;
            } else if (halfYearly != null) {
                //success six months verify
                p = 1;
            } else if (monthly != null) {
                //success weekly verify
                p = 3;
            } else if (weekly != null) {
                p = 2;
            }
        }

        if (p == -1) {
            Analytics.logError(getActivity(), AccountHelper.getErrorMessage(JApplication.instance));
        }
    }

    /**
     * The loading dialog covers the server call. The purchase is passed through the callback
     * because the field may differ from it.
     */
    private void savePurchaseToServer(final Purchase purchase) {
        showLoading(true);
        PremiumHelper.startPurchase(requireContext(), purchase.getSku(), purchase.getToken(), purchase.getPayload(), true, "purchasePremium", (result, resultText, plusExpireTime) -> {
            onSaveToServerFinished(purchase, result, resultText, plusExpireTime);
        });
    }

    /**
     * On success a background verification query runs, then the same state update as a restore. On
     * failure the pending flag is cleared and the retry dialog is shown.
     */
    private void onSaveToServerFinished(Purchase purchase, int result, String resultText, long plusExpireTime) {
        showLoading(false);
        if (result == 1) {
            log("Purchase server successful.");
            queryVerifyInventory();
            //更新 selectedIndex, purchased, and refreshUi 按钮
            List<String> allSkus = Arrays.asList(skus);
            int currIndex = allSkus.indexOf(purchase.getSku());
            if (currIndex >= 0) {
                purchased = purchase.isActive();
                selectedIndex = currIndex;
                refreshUi();
            }
        } else {
            log("Purchase server failed.");
            PremiumHelper.setPurchasePending(false);
            showRetryDialog();
        }
    }

    private void showRetryDialog() {
        // Clicking the dialog's button runs onRetryClicked.
        PlusHelper.showMessageDialog(getContext(), getString(R.string.CyvaBex_Premium), PremiumDialog.this::onRetryClicked);
    }

    /**
     * If the query cannot start, for example when another query is running or the helper is gone,
     * the retry dialog is shown again.
     */
    private void onRetryClicked(DialogInterface dialogInterface, int i) {
        try {
            iabHelper.queryInventoryAsync((result, inventory) -> {
                onRetryInventoryFinished(result, inventory);
            });
        } catch (Exception e) {
            showRetryDialog();
            e.printStackTrace();
        }
    }

    /**
     * Picks one purchase in the order annual, then six months, then weekly, and sends it to the
     * server again. A failed query shows the dialog again. If no purchase is found, nothing more
     * happens.
     */
    private void onRetryInventoryFinished(IabResult result, Inventory inventory) {
        log("retrySaveToServer Got Inventory: " + result + ", inventory: " + inventory);
        if (result.isFailure()) {
            showRetryDialog();
            return;
        }
        Purchase purchaseWeekly = inventory.getPurchase("com.cyvabex.android.premium.weekly");
        Purchase purchase6Month = inventory.getPurchase("com.cyvabex.android.premium.6months");
        Purchase purchaseAnnually = inventory.getPurchase("com.cyvabex.android.premium.annually");

        Purchase purchase = null;

        if (purchaseAnnually != null) {
            //success Annually verify
            purchase = purchaseAnnually;
        } else if (purchase6Month != null) {
            //success 6 months verify
            purchase = purchase6Month;
        } else if (purchaseWeekly != null) {
            //success weekly verify
            purchase = purchaseWeekly;
        }

        if (purchase != null) {
            savePurchaseToServer(purchase);
        }
    }


    /**
     * Verification is best effort: a failure to start the query is ignored.
     */
    private void queryVerifyInventory() {
        try {
            iabHelper.queryInventoryAsync(verifyInventoryListener);
        } catch (Exception ignored) {
        }
    }

    /**
     * A new loading dialog is created only when none is showing, so repeated calls do not stack
     * dialogs. Hiding acts only on a dialog that is showing.
     */
    void showLoading(boolean show) {
        if (show && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = DialogUtils.createLoadingDialog(getContext(), R.string.Loading);
        } else if (!show && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Routes only the auto-scroll code to scrollToNextPage and ignores any other message.
     */
    private static class MessageHandler extends WeakHandler<PremiumDialog> {
        public MessageHandler(PremiumDialog premiumDialog) {
            super(premiumDialog);
        }

        @Override
        public void handleMessage(Message msg, PremiumDialog premiumDialog) {
            if (msg.what == HANDLE_MESSAGE_AUTO_SCROLL) {
                premiumDialog.scrollToNextPage();
            }
        }
    }

    /**
     * Built with the dialog as its target as soon as the instance is constructed.
     */
    private Handler mHandler = new MessageHandler(this);

    /**
     * Keeps at most one scroll message pending. The page change it triggers calls back here
     * through onPageSelected, so scrolling repeats every 3 seconds.
     */
    private void resetAutoScrollTimer() {
        mHandler.removeMessages(HANDLE_MESSAGE_AUTO_SCROLL);
        mHandler.sendEmptyMessageDelayed(HANDLE_MESSAGE_AUTO_SCROLL, 3000);
    }

    /**
     * Wraps around with a modulo: with 6 pages, page 5 goes to (5+1)%6 = 0, animated.
     */
    private void scrollToNextPage() {
        mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount(), true);
    }
}
