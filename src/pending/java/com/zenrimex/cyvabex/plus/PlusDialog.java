/*
 * Shows the Plus subscription offer: three plan options (yearly, six-month and monthly, kept at
 * indexes 0, 1 and 2 of optionViews), an auto-scrolling feature pager and one purchase button.
 * onViewCreated fills the options from local plan data and then starts the billing helper. Once
 * setup succeeds, an inventory query replaces the prices with store prices and records any owned
 * subscription. The button opens redemption when Google Play is missing, restores an owned
 * purchase, or launches the subscription flow. A successful store purchase is saved to the server
 * through PremiumEligibility, and a failed save leads to a retry loop that re-reads the inventory.
 */
package com.zenrimex.cyvabex.plus;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.util.collect.ListFactory;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.billing.util.IabBroadcastReceiver;
import com.zenrimex.cyvabex.billing.util.IabHelper;
import com.zenrimex.cyvabex.billing.util.IabResult;
import com.zenrimex.cyvabex.billing.util.Inventory;
import com.zenrimex.cyvabex.billing.util.Purchase;
import com.zenrimex.cyvabex.billing.util.SkuDetails;
import com.zenrimex.cyvabex.common.BaseDialogFragment;
import com.zenrimex.cyvabex.common.WeakHandler;
import com.zenrimex.cyvabex.utils.AccountHelper;
import com.zenrimex.cyvabex.utils.AccountHelper2;
import com.zenrimex.cyvabex.utils.DensityUtils;
import com.zenrimex.cyvabex.utils.DialogUtils;
import com.zenrimex.cyvabex.utils.ViewHelper;
import com.zenrimex.cyvabex.utils.ViewPagerUtils;
import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.cyvabex.R;
import com.cyvabex.ui.CurrencyFormatter;
import com.cyvabex.ui.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own purchase-finished listener and store broadcast listener. selectedIndex,
 * hasPurchased and ownedPurchase together decide whether the button restores, buys, or is disabled
 * as already purchased.
 */
public class PlusDialog extends BaseDialogFragment implements IabBroadcastReceiver.Listener, IabHelper.OnIabPurchaseFinishedListener,
        PlusSkus {
    private IabHelper billingHelper;
    @BindView(R.id.days_left)
    TextView mRemainDays;
    /**
     * Starts as whether the account's stored Plus product maps to a plan, and is then OR-ed with
     * the auto-renewing flag of each owned store purchase. Combined with selectedIndex >= 0, it
     * locks the options in refreshState.
     */
    private boolean hasPurchased;
    @BindView(R.id.button_pager_indicator)
    FixedCirclePageIndicator mPagerIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.purchase_button_inner)
    Button mPurchaseButton;
    private PagerAdapter pagerAdapter;
    private IabBroadcastReceiver broadcastReceiver;
    private Dialog loadingDialog;
    /**
     * Index into skus of the owned or chosen plan. It is -2 until setupOptionViews sets it, and
     * any negative value makes refreshState select index 0.
     */
    private int selectedIndex = -2;
    /**
     * Set only by selectPlan; it is the product launched, the purchase payload and the analytics
     * product value.
     */
    private String selectedSku = "";
    /**
     * Empty until setupOptionViews runs, so enableOptions and disableOptions do nothing before
     * then.
     */
    private View[] optionViews = new View[0];
    /**
     * Last owned store purchase found by inventoryListener; while set, the purchase button
     * restores it instead of buying.
     */
    private Purchase ownedPurchase = null;

    /**
     * Handles both the first query after setup and later queries triggered by store broadcasts.
     */
    private IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            log("Query inventory finished.");
            // Returns when onDestroyView disposed the helper while the query was running.
            if (billingHelper == null) return;
            if (result.isFailure()) {
                log("Failed to query inventory: " + result);
                return;
            }
            log("Query inventory was successful.");
            // The monthly details also serve as the baseline for the six-month and yearly savings
            // percentages.
            bindMonthlyPrice(inventory.getSkuDetails("com.cyvabex.android.vip.monthly"));
            SkuDetails monthly = inventory.getSkuDetails("com.cyvabex.android.vip.monthly");
            bindSixMonthPrice(inventory.getSkuDetails("com.cyvabex.android.vip.6months.414"), monthly);
            bindYearPrice(inventory.getSkuDetails("com.cyvabex.android.vip.annually.588"), monthly);

            // If several skus are owned, selectedIndex and ownedPurchase end on the last one in
            // skus order, while hasPurchased becomes true if any of them auto-renews. These fields
            // take effect on the next button click or refreshState call.
            for (String sku : skus) {
                Purchase purchase = inventory.getPurchase(sku);
                if (purchase != null) {
                    log("Purchase item: " + purchase);
                    hasPurchased |= purchase.isAutoRenewing();
                    selectedIndex = Arrays.asList(skus).indexOf(purchase.getSku());
                    ownedPurchase = purchase;
                }
            }
        }
    };

    /**
     * Used only after a server save succeeds, to check that the store still reports a Plus
     * subscription.
     */
    private final IabHelper.QueryInventoryFinishedListener verifyInventoryListener = (result, inventory) -> verifyInventory(result, inventory);

    /**
     * Turns the delayed message 9000 posted by scheduleNextPage into a page advance.
     */
    private static class PageHandler extends WeakHandler<PlusDialog> {
        public PageHandler(PlusDialog plusDialog) {
            super(plusDialog);
        }

        @Override
        public void handleMessage(Message msg, PlusDialog plusDialog) {
            switch (msg.what) {
                case 9000:
                    plusDialog.advancePage();
                    break;
            }
        }
    }

    private Handler handler;

    /**
     * The handler is created here so it exists before onResume first schedules a page change.
     */
    public PlusDialog() {
        handler = new PageHandler(this);
    }

    /**
     * onViewCreated reads the 'from' value for the vipShow event and requires the dialog's
     * arguments to be present.
     */
    public static Bundle newArguments(String from) {
        Bundle args = new Bundle();
        args.putString("from", from);
        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cyvabex_plus;
    }

    @Override
    public void onViewCreated(View view, Bundle args) {
        super.onViewCreated(view, args);

        // Must run before setupOptionViews, which copies each plan's price into its view.
        applyLocalizedPrices();

        setupOptionViews(view);

        // public key used to verify purchase signatures
        String base64EncodedPublicKey = getString(R.string.in_app_billing_base64_encoded_public_key);

        // Create the helper, passing it our context and the public key to verify signatures with
        billingHelper = new IabHelper(requireActivity(), base64EncodedPublicKey);

        // disable debug logging
        billingHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        billingHelper.startSetup(result -> onSetupFinished(result));
        Analytics.logEvent(getActivity(), "vipShow", "type", "plus", "from", AccountHelper.checkNotNull(getArguments()).getString("from"));
    }

    /**
     * Runs when the async billing setup ends. The receiver is registered only when setup succeeds,
     * so broadcastReceiver otherwise stays null and onDestroyView skips unregistering it.
     */
    private void onSetupFinished(IabResult result) {
        log("Setup finished.");

        if (billingHelper == null) return;
        if (!result.isSuccess()) {
            log("Problem setting up in-app billing: " + result);
            return;
        }

        // Dynamically register for broadcast messages about updated purchases.
        broadcastReceiver = new IabBroadcastReceiver(this);
        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        requireContext().registerReceiver(broadcastReceiver, broadcastFilter);

        // IAB is fully set up. Now, let's get an inventory of stuff we own.
        log("Setup successful. Querying inventory.");
        try {
            // The listener reads both SkuDetails and owned purchases for skus from this result. If
            // another async operation is running, the query throws and the failure is only logged.
            billingHelper.queryInventoryAsync(true, null, Arrays.asList(skus), inventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            log("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Google Play devices return at once and later receive store prices from the inventory query.
     * Without Google Play and only in the China region, each plan's price text is replaced with a
     * fixed per-month string; elsewhere, plans keep their own prices.
     */
    private void applyLocalizedPrices() {
        if (DeviceUtils.hasGooglePlay(getContext())) {
            return;
        }

        if (JApplication.isChinaRegion()) {
            for (PlusPlan plan: plans) {
                if ("com.cyvabex.android.vip.monthly".equals(plan.getSku())) {
                    plan.setPrice("¥ 7.00/Mo");
                } else if ("com.cyvabex.android.vip.6months.414".equals(plan.getSku())) {
                    plan.setPrice("¥ 5.50/Mo");
                } else if ("com.cyvabex.android.vip.annually.588".equals(plan.getSku())) {
                    plan.setPrice("¥ 3.60/Mo");
                }

            }
        }
    }

    /**
     * Fills each option view from plans, restores the selection from the account's stored product,
     * then sets up the feature pager. It runs before billing setup starts, so optionViews is
     * filled before any bind*Price method indexes into it.
     */
    private void setupOptionViews(View view) {
        optionViews = new View[3];
        for (int i = 0; i < plans.length; i++) {
            PlusPlan plan = plans[i];
            View v = view.findViewById(plan.getViewId());
            optionViews[i] = v;
            TextView tvMonth = v.findViewById(R.id.tv_month);
            if ("com.cyvabex.android.vip.monthly".equals(skus[i])) {
                tvMonth.setText(R.string.Month);
            } else {
                tvMonth.setText(R.string.Months);
            }
            TextView tvTips = v.findViewById(R.id.tv_tips);
            TextView tvDiscount = v.findViewById(R.id.tv_discount);
            // These fixed savings figures are overwritten with computed ones when bindYearPrice
            // and bindSixMonthPrice receive store details.
            if ("com.cyvabex.android.vip.annually.588".equals(skus[i])) {
                tvTips.setText(R.string.Best_value);
                int save = 50;
                tvDiscount.setText(getString(R.string.Save_percent_format, String.valueOf(save)));
            } else if ("com.cyvabex.android.vip.6months.414".equals(skus[i])) {
                tvTips.setText(R.string.Most_popular);
                int save = 30;
                tvDiscount.setText(getString(R.string.Save_percent_format, String.valueOf(save)));
            }

            TextView tvMonthCount = v.findViewById(R.id.tv_month_count);
            tvMonthCount.setText(String.valueOf(plan.getMonthCount()));
            TextView tvPrice = v.findViewById(R.id.tv_price);
            tvPrice.setText(plan.getPrice());
        }

        // hasPurchased is derived from this index alone, so a stored product that maps to a plan
        // is enough to lock the options in refreshState.
        selectedIndex = PremiumEligibility.getPlanIndex(AccountManager.getInstance(getContext()).getPlusProduct());
        hasPurchased = selectedIndex >= 0;

        ViewHelper.styleButton(mPurchaseButton);

        List<PlusItem> features = ListFactory.newList(
                new PlusItem(R.drawable.ic_plus_unique, R.string.vip_unique, 0, 0),
                new PlusItem(R.drawable.ic_plus_no_ads, R.string.Turn_off_Ads, 0, 0),
                new PlusItem(R.drawable.ic_plus_ringtone, R.string.All_ringtones, 0, 0),
                new PlusItem(R.drawable.ic_plus_themes, R.string.All_themes, 0, 0)
        );
        // Plus members get a wider page gap: 72 dp instead of 56 dp.
        int gapWidth = PremiumEligibility.isPlusMember(getContext()) ? DensityUtils.dpToPx(getContext(), 72.0F) :
                DensityUtils.dpToPx(getContext(), 56.0F);
        pagerAdapter = new FeaturePagerAdapter(features, false, gapWidth);
        mViewPager.setAdapter(pagerAdapter);
        // Every page change, whether made by the user or by advancePage, restarts the auto-advance
        // timer.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scheduleNextPage();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        mPagerIndicator.setViewPager(mViewPager);
        ViewPagerUtils.setup(mViewPager);

        // Applies the initial button state and plan selection once all views exist.
        refreshState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending auto-advance so that advancePage never runs against the destroyed
        // pager.
        handler.removeMessages(9000);

        if (broadcastReceiver != null) {
            requireContext().unregisterReceiver(broadcastReceiver);
        }

        log("Destroying helper.");
        // Setting the helper to null after dispose is what the billing callbacks check in order to
        // ignore late results.
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-advance each time the dialog resumes; onPageSelected keeps it going after
        // that.
        scheduleNextPage();
    }

    @Override
    public void onBroadcastReceived() {
        // Received a broadcast notification that the inventory of items has changed
        try {
            // Re-runs the inventory query with the same listener, so prices and owned-purchase
            // state follow store changes. Any exception, including one for an async operation
            // already running, skips the refresh.
            billingHelper.queryInventoryAsync(inventoryListener);
        } catch (Exception e) {
        }
    }

    /**
     * Called by the helper when the store flow ends. Cancellation opens PointRedeemGuide with
     * false, other failures go through showPurchaseFailure, and success is passed on to
     * startServerPurchase.
     */
    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        log("Purchase finished: " + result + ", purchase: " + purchase);

        // if we were disposed of in the meantime, quit.
        if (billingHelper == null) {
            Analytics.logEvent(getActivity(), "vipPurchaseResult", "type", "plus", "product", selectedSku, "result", "fail", "error", "iabHelperIsNull + " + result.getResponse());
            log("plus purchase result purchase disturb null labHelper");
            return;
        }

        if (result.isFailure()) {
            // -1005 is treated as the user cancelling, as the log and analytics event state.
            if (result.getResponse() == -1005) {
                BaseDialogFragment.showDialog(getContext(), PointRedeemGuide.class, getChildFragmentManager(),
                        PointRedeemGuide.createArguments(false));
                Analytics.logEvent(getActivity(), "vipPurchaseResult", "type", "plus", "product", selectedSku, "result", "cancel");
                log("plus purchase result purchase canceled");
            } else {
                showPurchaseFailure("purchaseFailed" + result.getResponse());
                log("plus purchase result purchase fail + " + result.getResponse());
            }
            return;
        }

        log("plus purchase result purchase ok");
        Analytics.logEvent(getActivity(), "vipPurchaseResult", "type", "plus", "product", selectedSku, "result", "ok");
        startServerPurchase(purchase);
    }

    @OnClick(R.id.plus_one_month)
    void onPlusOneMonthSelected() {
        selectPlan(2);
    }

    @OnClick(R.id.plus_six_months)
    void onPlusSixMonthsSelected() {
        selectPlan(1);
    }

    @OnClick(R.id.plus_one_year)
    void onPlusOneYearSelected() {
        selectPlan(0);
    }

    @OnClick(R.id.purchase_button_inner)
    void onPurchase() {
        // Without Google Play, the button always leads to redemption. Otherwise, an owned purchase
        // is restored before a new one is offered.
        if (!DeviceUtils.hasGooglePlay(getContext())) {
            MembershipActivity.start(getContext());
            Analytics.logEvent(getContext(), "redeemClick");
        } else if (selectedIndex >= 0 && hasPurchased && ownedPurchase != null) {
            // Restore purchase
            Analytics.logEvent(getActivity(), "vipClick", "type", "plus", "product", selectedSku, "action", "restore");
            showLoading(true);
            // Sends the owned purchase to the server with the source tag restorePlus;
            // onRestoreResult receives the outcome.
            PremiumEligibility.savePurchase(requireContext(), ownedPurchase.getSku(), ownedPurchase.getOrderId(), ownedPurchase.getToken(), true, "restorePlus", this::onRestoreResult);
        } else {
            launchPurchaseFlow();
        }
    }

    /**
     * error == 1 is the success case here, as it is in onPurchaseServerResult. On success, the
     * state follows the owned sku; on failure, the user is sent to buy instead.
     */
    private void onRestoreResult(int error, String description, long expiredAt) {
        showLoading(false);
        if (error == 1) {
            log("Restore successful.");
            int index = Arrays.asList(skus).indexOf(ownedPurchase.getSku());
            if (index >= 0) { // the owned sku is also in the sku list, so it is safe to assign
                hasPurchased = ownedPurchase.isAutoRenewing();
                selectedIndex = index;
                refreshState();
            }
        } else {
            log("Restore failed.");
            launchPurchaseFlow();
        }
    }

    /**
     * Marks only the view at index as selected. The discount and tip labels show only on the
     * selected view and never on index 2, the monthly option. For example, selectPlan(1) shows
     * them on the six-month view and hides them on the other two.
     */
    private void selectPlan(int index) {
        selectedSku = skus[index];
        for (int i = 0; i < optionViews.length; i++) {
            boolean selected = (i == index);
            View v = optionViews[i];
            v.setSelected(selected);
            boolean showDiscount = i != 2 && i == index;
            TextView tvDiscount = v.findViewById(R.id.tv_discount);
            tvDiscount.setVisibility(showDiscount ? View.VISIBLE : View.GONE);
            TextView tvTips = v.findViewById(R.id.tv_tips);
            tvTips.setVisibility(showDiscount ? View.VISIBLE : View.GONE);

            TextView tvMonth = v.findViewById(R.id.tv_month);
            if ("com.cyvabex.android.vip.monthly".equals(skus[i])) {
                tvMonth.setText(R.string.Month);
            } else {
                tvMonth.setText(R.string.Months);
            }
        }
    }

    /**
     * The purchase flow is started from the activity with request code 10001, so its result
     * arrives there. This method passes it to the helper, which reports back through
     * onPurchaseFinished. Returns false once the helper is disposed.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        return billingHelper != null && billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    private void launchPurchaseFlow() {
        Analytics.logEvent(getActivity(), "vipClick", "type", "plus", "product", selectedSku, "action", "purchase");
        log("Launching purchase flow for Plus.");
        // The chosen sku doubles as the developer payload.
        String payload = selectedSku;

        try {
            // selectedSku is already set because refreshState calls selectPlan during view setup.
            // Both an async-in-progress error and any other exception end in showPurchaseFailure,
            // with a message naming the cause.
            billingHelper.launchPurchaseFlow(getActivity(), selectedSku, "subs",
                    null, 10001, this, payload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            log("Error launching purchase flow. Another async operation in progress.");
            showPurchaseFailure("Error launching purchase flow. Another async operation in progress.");
        } catch (Exception e) {
            log("Error launching purchase flow. Other exception " + e.getMessage());
            showPurchaseFailure("Error launching purchase flow. Other exception " + e.getMessage());
        }
    }

    /**
     * Store prices come in micros, so dividing by 1E06 gives the amount, and Locale.US keeps a dot
     * as the decimal mark. For example, 4,990,000 micros is shown as the symbol followed by 4.99.
     */
    public void bindMonthlyPrice(SkuDetails monthly) {
        if (monthly == null) return;
        String symbol = CurrencyFormatter.getSymbol(monthly.getPriceCurrencyCode());
        float price = monthly.getPriceAmountMicros() / 1E06F;
        String p = symbol + " " + String.format(Locale.US, "%.2f", price);
        TextView tvPrice = optionViews[2].findViewById(R.id.tv_price);
        tvPrice.setText(getString(R.string.VIP_price_format, p));
    }

    /**
     * Shows the six-month plan as a per-month price and computes its saving against the monthly
     * plan, rounded up. Example: 45,000,000 micros gives 45.00 / 6 = 7.50 a month; against a
     * monthly 10.00, the saving is ceil((10.00 - 7.50) * 100 / 10.00) = 25 percent.
     */
    public void bindSixMonthPrice(SkuDetails sixMonth, SkuDetails monthly) {
        if (sixMonth == null) return;
        String symbol = CurrencyFormatter.getSymbol(sixMonth.getPriceCurrencyCode());
        float price = sixMonth.getPriceAmountMicros() / 1E06F / 6.0F;
        // saving of the six-month plan's monthly price against the monthly plan
        float monthlyPrice = monthly.getPriceAmountMicros() / 1E06F;
        int save = (int) Math.ceil((monthlyPrice - price) * 100.0F / monthlyPrice);
        String p = symbol + " " + String.format(Locale.US, "%.2f", price);
        TextView tvPrice = optionViews[1].findViewById(R.id.tv_price);
        tvPrice.setText(getString(R.string.VIP_price_format, p));
        TextView tvDiscount = optionViews[1].findViewById(R.id.tv_discount);
        tvDiscount.setText(getString(R.string.Save_percent_format, String.valueOf(save)));
    }

    /**
     * Works the same way as bindSixMonthPrice over 12 months and writes to the yearly view at
     * index 0. Example: 60,000,000 micros is 5.00 a month, which is a 50 percent saving against a
     * monthly 10.00.
     */
    public void bindYearPrice(SkuDetails yearly, SkuDetails monthly) {
        if (yearly == null) return;
        String symbol = CurrencyFormatter.getSymbol(yearly.getPriceCurrencyCode());
        float price = yearly.getPriceAmountMicros() / 1E06F / 12.0F;
        // saving of the yearly plan's monthly price against the monthly plan
        float monthlyPrice = monthly.getPriceAmountMicros() / 1E06F;
        int save = (int) Math.ceil((monthlyPrice - price) * 100.0F / monthlyPrice);
        String p = symbol + " " + String.format(Locale.US, "%.2f", price);
        TextView tvPrice = optionViews[0].findViewById(R.id.tv_price);
        tvPrice.setText(getString(R.string.VIP_price_format, p));
        TextView tvDiscount = optionViews[0].findViewById(R.id.tv_discount);
        tvDiscount.setText(getString(R.string.Save_percent_format, String.valueOf(save)));
    }

    /**
     * Sets one of three button states in priority order: purchased (options and button disabled),
     * no Google Play (Redeem), otherwise Continue. The plan highlight then follows selectedIndex,
     * falling back to index 0 when it is negative.
     */
    public void refreshState() {
        if (selectedIndex >= 0 && hasPurchased) {
            disableOptions();
            mPurchaseButton.setEnabled(false);
            mPurchaseButton.setText(R.string.Purchased);
        } else if (!DeviceUtils.hasGooglePlay(getContext())) {
            enableOptions();
            mPurchaseButton.setEnabled(true);
            mPurchaseButton.setText(R.string.Redeem);
        } else {
            enableOptions();
            mPurchaseButton.setEnabled(true);
            mPurchaseButton.setText(R.string.Continue);
        }
        if (selectedIndex < 0) {
            selectPlan(0);
        } else {
            selectPlan(selectedIndex);
        }
        // Fill the text view of remaining days.
        if (PremiumEligibility.isPlusMember(getContext())) {
            long expiry = AccountManager.getInstance(getContext()).getPlusExpireTime();
            mRemainDays.setText(getString(R.string.expire_date,
                    SimpleDateFormat.getDateInstance().format(new Date(expiry))));
        } else {
            mRemainDays.setVisibility(View.GONE);
        }
    }

    private void enableOptions() {
        for (View v : optionViews) {
            v.setEnabled(true);

        }
    }

    private void disableOptions() {
        for (View v : optionViews) {
            v.setClickable(false);
            v.setEnabled(false);
        }
    }

    /**
     * Marks the purchase as not succeeded, shows PointRedeemGuide with true (the cancel path
     * passes false), and logs the given message as the error.
     */
    void showPurchaseFailure(String message) {
        PremiumEligibility.setPurchaseSucceeded(false);
        BaseDialogFragment.showDialog(getContext(), PointRedeemGuide.class, getChildFragmentManager(),
                PointRedeemGuide.createArguments(true));
        Analytics.logEvent(getActivity(), "vipPurchaseResult", "type", "plus", "product", selectedSku, "result", "fail", "error", message);
    }

    /**
     * Uses the same yearly, six-month, monthly priority as retrySaveToServer, but the index only
     * decides whether any Plus purchase exists. A failed query or no owned Plus sku logs a
     * purchase-missing event with the account info.
     */
    private void verifyInventory(IabResult result, Inventory inventory) {
        log("Verify Got Inventory: " + result + ", inventory: " + inventory);
        int index = -1;
        if (result.isSuccess()) {
            Purchase monthly = inventory.getPurchase("com.cyvabex.android.vip.monthly");
            Purchase six = inventory.getPurchase("com.cyvabex.android.vip.6months.414");
            Purchase year = inventory.getPurchase("com.cyvabex.android.vip.annually.588");
            if (year != null) {
                index = 0;
            } else if (six != null) {
                index = 1;
            } else if (monthly != null) {
                index = 2;
            }
        }
        if (index == -1) {
            Analytics.logPurchaseMissing(getActivity(), AccountHelper2.getAccountInfo(JApplication.instance));
        }
    }

    /**
     * Shows the loading dialog, then saves the store purchase to the server with the source tag
     * purchasePlus. The callback keeps the purchase so that onPurchaseServerResult can use it.
     */
    private void startServerPurchase(Purchase purchase) {
        showLoading(true);
        PremiumEligibility.savePurchase(requireContext(), purchase.getSku(), purchase.getOrderId(), purchase.getToken(), true, "purchasePlus", (error, description, expiredAt) -> {
            onPurchaseServerResult(purchase, error, description, expiredAt);
        });
    }

    /**
     * On success, checks the store inventory, then sets hasPurchased from auto-renewal and selects
     * the purchased plan. On failure, marks the purchase as not succeeded and offers a retry.
     */
    private void onPurchaseServerResult(Purchase purchase, int error, String description, long expiredAt) {
        showLoading(false);
        if (error == 1) {
            log("Purchase server successful.");
            queryVerifiedInventory();
            int index = Arrays.asList(skus).indexOf(purchase.getSku());
            if (index >= 0) { // the purchased sku is also in the sku list, so it is safe to assign
                hasPurchased = purchase.isAutoRenewing();
                selectedIndex = index;
                refreshState();
            }
        } else {
            log("Purchase server failed.");
            PremiumEligibility.setPurchaseSucceeded(false);
            showRetryDialog();
        }
    }

    private void showRetryDialog() {
        PlusHelper.showRetryDialog(getContext(), getString(R.string.CyvaBex_Plus), (dialog, which) -> onRetryClicked(dialog, which));
    }

    /**
     * A retry re-reads the inventory instead of reusing the earlier purchase. If the query cannot
     * even start, the retry dialog is shown again.
     */
    private void onRetryClicked(DialogInterface dialog, int which) {
        try {
            billingHelper.queryInventoryAsync((result, inventory) -> retrySaveToServer(result, inventory));
        } catch (Exception e) {
            showRetryDialog();
            e.printStackTrace();
        }
    }

    /**
     * Picks the highest owned plan (yearly, then six-month, then monthly) and saves it again.
     * Query and server failures both return to the retry dialog, so the loop ends only on server
     * success or when no Plus purchase is owned, in which case nothing more is shown.
     */
    private void retrySaveToServer(IabResult result, Inventory inventory) {
        log("retrySaveToServer Got Inventory: " + result + ", inventory: " + inventory);
        if (result.isFailure()) {
            showRetryDialog();
            return;
        }
        Purchase monthly = inventory.getPurchase("com.cyvabex.android.vip.monthly");
        Purchase six = inventory.getPurchase("com.cyvabex.android.vip.6months.414");
        Purchase year = inventory.getPurchase("com.cyvabex.android.vip.annually.588");

        Purchase targetPurchase = null;
        if (year != null) {
            targetPurchase = year;
        } else if (six != null) {
            targetPurchase = six;
        } else if (monthly != null) {
            targetPurchase = monthly;
        }
        if (targetPurchase != null) {
            startServerPurchase(targetPurchase);
        }
    }

    private void queryVerifiedInventory() {
        try {
            billingHelper.queryInventoryAsync(verifyInventoryListener);
        } catch (Exception e) {
        }
    }

    /**
     * Removing first keeps at most one pending advance, so each page change restarts the 3000 ms
     * countdown instead of stacking another one.
     */
    private void scheduleNextPage() {
        handler.removeMessages(9000);
        handler.sendEmptyMessageDelayed(9000, 3000);
    }

    private void advancePage() {
        // Wraps to the first page after the last; with 4 pages, page 3 moves to page 0.
        mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % pagerAdapter.getCount(), true);
    }

    /**
     * Creates a progress dialog only when none is showing and dismisses only one that is showing,
     * so repeated calls with the same value have no extra effect.
     */
    void showLoading(boolean show) {
        if (show && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = DialogUtils.showProgress(getContext(), R.string.Loading);
        } else if (!show && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected String getPageName() {
        return "PlusDialog";
    }
}
