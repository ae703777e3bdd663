package com.zenrimex.cyvabex.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.cyvabex.R;
import com.zenrimex.cyvabex.analytics.PurchaseTracker;
import com.zenrimex.cyvabex.model.DateFormatter;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.purchase.PurchaseRecord;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.utils.EventLogger;
import com.zenrimex.cyvabex.utils.FeatureFlags;
import com.zenrimex.cyvabex.utils.ViewUtils2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Premium tier of the purchase dialog; plan type 2 selects its product, subscription and restore
 * ids from PurchaseIds.
 */
public class PremiumDialog extends RxPurchaseDialog {

    @BindView(R.id.premium_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_premium;
    }

    @Override
    public void setupViews(View view) {
        // Thirteen feature pages, each with an icon, a title, no subtitle (0) and an image; their
        // order is the page order of the pager.
        List<PlanItem> pros = Lists.newArrayList(
                new PlanItem(R.drawable.premium_feature_1_icon, R.string.premium_feature_1_title, 0, R.drawable.premium_feature_1_image),
                new PlanItem(R.drawable.premium_feature_2_icon, R.string.premium_feature_2_title, 0, R.drawable.premium_feature_2_image),
                new PlanItem(R.drawable.premium_feature_3_icon, R.string.premium_feature_3_title, 0, R.drawable.premium_feature_3_image),
                new PlanItem(R.drawable.premium_feature_4_icon, R.string.premium_feature_4_title, 0, R.drawable.premium_feature_4_image),
                new PlanItem(R.drawable.premium_feature_5_icon, R.string.premium_feature_5_title, 0, R.drawable.premium_feature_5_image),
                new PlanItem(R.drawable.premium_feature_6_icon, R.string.premium_feature_6_title, 0, R.drawable.premium_feature_6_image),
                new PlanItem(R.drawable.premium_feature_7_icon, R.string.premium_feature_7_title, 0, R.drawable.premium_feature_7_image),
                new PlanItem(R.drawable.premium_feature_8_icon, R.string.premium_feature_8_title, 0, R.drawable.premium_feature_8_image),
                new PlanItem(R.drawable.premium_feature_9_icon, R.string.premium_feature_9_title, 0, R.drawable.premium_feature_9_image),
                new PlanItem(R.drawable.premium_feature_10_icon, R.string.premium_feature_10_title, 0, R.drawable.premium_feature_10_image),
                new PlanItem(R.drawable.premium_feature_11_icon, R.string.premium_feature_11_title, 0, R.drawable.premium_feature_11_image),
                new PlanItem(R.drawable.premium_feature_12_icon, R.string.premium_feature_12_title, 0, R.drawable.premium_feature_12_image),
                new PlanItem(R.drawable.premium_feature_13_icon, R.string.premium_feature_13_title, 0, R.drawable.premium_feature_13_image)
        );
        String title = getString(R.string.premium_title);
        adapter = new PlanPagerAdapter(pros, true, title);
        mViewPager.setAdapter(adapter);
        // The starting page comes from the "extra_tab_index" argument, falling back to the first
        // page when the dialog has no arguments.
        mViewPager.setCurrentItem(getArguments() != null ? getArguments().getInt("extra_tab_index") : 0);
        mViewPager.addOnPageChangeListener(this);
        mPagerIndicator.setViewPager(mViewPager);
        ViewUtils2.setupViewPager(mViewPager);

        // Walks the options in the order set by initProducts, so productViews[i] is the view for
        // products[i]; every option view id must exist in the layout, or findViewById returns null
        // and the calls below fail.
        for (int i = 0; i < products.length; i++) {
            ProductOption productOption = products[i];
            View view1 = view.findViewById(productOption.getViewId());
            productViews[i] = view1;
            TextView op = view1.findViewById(R.id.option_month_unit);
            // Only a one-month option takes the singular unit; any other count uses the plural.
            if (productOption.getMonths() == 1) {
                op.setText(R.string.month_unit);
            } else {
                op.setText(R.string.months_unit);
            }

            TextView extra = view1.findViewById(R.id.option_badge);
            // Only the 6- and 12-month options get badge text; the badge of any other option keeps
            // its layout text.
            if (productOption.getMonths() == 6) {
                extra.setText(R.string.option_badge_6_months);
            } else if (productOption.getMonths() == 12) {
                extra.setText(R.string.option_badge_12_months);
            }

            TextView originMonth = view1.findViewById(R.id.option_month_count);
            originMonth.setText(String.valueOf(productOption.getMonths()));

            // Price and discount follow the subscription toggle as it stands when the views are
            // built.
            bindPrice(view1, checkBoxSubs.isChecked() ? productOption.getSubsPrice() : productOption.getPrice());
            bindDiscount(view1, checkBoxSubs.isChecked() ? productOption.getSubsDiscount() : productOption.getDiscount());
        }
        ViewCompat.setBackground(mPurchaseButton, AppCompatResources.getDrawable(requireContext(), R.drawable.premium_purchase_button_bg));

        updateTitleAndDays();
        // Titles are set before the base setup runs, so the base class sees the premium title and
        // subtitle already in place.
        super.setupViews(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventLogger.log("JusVip.Premium", "show");
    }

    @Override
    boolean showSubsToggle() {
        return true;
    }

    @Override
    public String getPayTag() {
        return "payPremium";
    }

    @Override
    public void initProducts() {
        // Options are ordered 12, 6, 1 months; index i must match index i of the id arrays below,
        // since ids are assigned by position.
        products = new ProductOption[]{
                new ProductOption("", "$ 54.99", 54, "", "¥363.00", 56, R.id.premium_option_12_months, 12),
                new ProductOption("", "$ 34.99", 42, "", "¥233.00", 43, R.id.premium_option_6_months, 6),
                new ProductOption("", "$ 9.99", 0, "", "¥68.00", 0, R.id.premium_option_1_month, 1)
        };
        // Both id arrays must hold at least as many entries as products, or the loop below indexes
        // past their end.
        primaryProductIds = PurchaseIds.getProductIds(2, PurchaseIds.getStore());
        secondaryProductIds = PurchaseIds.getSubsProductIds(2, PurchaseIds.getStore());
        for (int i = 0; i < products.length; i++) {
            products[i].setSubsProductId(secondaryProductIds[i]);
            products[i].setProductId(primaryProductIds[i]);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Purchasing stays disabled until restore runs, whenever autoRestore is false.
        setPurchaseEnabled(autoRestore);
    }

    @Override
    protected Observable<Boolean> startRestore() {
        // Both queries end in onErrorReturnItem(false), so one failing never stops the other, and
        // the merged stream never errors.
        return Observable.just(this)
                .compose(RxSchedulers.applySchedulers())
                .flatMap(rxPurchaseDialog1 -> {
                    // Subscription details lead into restoring owned subscriptions; one-time product details load alongside
                    return Observable.merge(PurchaseIds.queryProducts(requireContext(), true, Arrays.asList(secondaryProductIds), PurchaseIds.getStore())
                                            .doOnNext(map -> bindProduct(map.get(secondaryProductIds[2]), 2, true, map.get(secondaryProductIds[2])))
                                            .doOnNext(map -> bindProduct(map.get(secondaryProductIds[1]), 1, true, map.get(secondaryProductIds[2])))
                                            .doOnNext(map -> bindProduct(map.get(secondaryProductIds[0]), 0, true, map.get(secondaryProductIds[2])))
                                            .map(map -> true)
                                            .onErrorReturnItem(false)
                                            .flatMap(aBoolean -> PurchaseIds.queryPurchases(getContext(), PurchaseIds.getStore()))
                                            .map(rxPurchaseDialog -> {
                                                // Keeps only purchases whose ids are in the premium
                                                // restore list, in that list's order; a null list
                                                // yields no records, so nothing is restored.
                                                List<PurchaseRecord> o = Lists.newArrayList();
                                                String[] ids = PurchaseIds.getRestoreProductIds(2, PurchaseIds.getStore());
                                                if (ids != null) {
                                                    for (String id : ids) {
                                                        PurchaseRecord purchase = rxPurchaseDialog.get(id);
                                                        if (purchase != null) {
                                                            o.add(purchase);
                                                        }
                                                    }
                                                }
                                                return o;
                                            })
                                            .flatMap(records -> Observable.fromArray(records.toArray(new PurchaseRecord[0])))
                                            .flatMap(rxPurchaseDialog -> {
                                                // Purchases already restored emit false and are not
                                                // sent to RestoreHelper again.
                                                if (rxPurchaseDialog.isRestored()) {
                                                    return Observable.just(false);
                                                }
                                                return RestoreHelper.restore(requireContext(), rxPurchaseDialog, "premium", "restore", source, sourceDetail, PurchaseIds.getStore())
                                                            .onErrorReturnItem(false)
                                                            .doOnSubscribe(disposable -> EventLogger.log("JusVip.Premium", "restore subs:" + rxPurchaseDialog.getProductId()));
                                            })
                                            .takeLast(1)
                                            .doOnNext(aBoolean -> {
                                                // takeLast(1) means the title refreshes once, after
                                                // the last restore result; with no records, nothing
                                                // is emitted and this never runs.
                                                updateTitleAndDays();
                                            })
                                            .onErrorReturnItem(false),
                        PurchaseIds.queryProducts(requireContext(), false, Arrays.asList(primaryProductIds), PurchaseIds.getStore())
                                            .doOnNext(map -> bindProduct(map.get(primaryProductIds[2]), 2, false, map.get(primaryProductIds[2])))
                                            .doOnNext(map -> bindProduct(map.get(primaryProductIds[1]), 1, false, map.get(primaryProductIds[2])))
                                            .doOnNext(map -> bindProduct(map.get(primaryProductIds[0]), 0, false, map.get(primaryProductIds[2])))
                                            .map(map -> true)
                                            .onErrorReturnItem(false)
                    );
                })
                .onErrorReturnItem(false)
                .doOnSubscribe(this::trackPurchaseClick);
    }

    private void trackPurchaseClick(Disposable disposable) {
        PurchaseTracker.track(requireContext(), "premium", source);
    }

    @Override
    public void onPageChanged(int position) {
        super.onPageChanged(position);
        // Purchasing is offered only on the last page, and only when the feature flag is on and
        // billing is available; this compares the page index to the product count, which only
        // works while those two counts line up.
        setPurchaseEnabled(FeatureFlags.isPurchaseEnabled() && position == productViews.length - 1 && PurchaseIds.isBillingAvailable(requireContext()));
    }

    @Override
    protected boolean canPurchase(String id) {
        // The product id is not used; the check depends only on the subscription toggle and
        // autoRestore.
        return checkPurchase(checkBoxSubs.isChecked(), autoRestore);
    }

    @Override
    String getSourceName() {
        return "premium";
    }

    @Override
    int getPlanType() {
        return 2;
    }

    @Override
    String getTitleText() {
        return getString(R.string.premium_purchase_title);
    }

    @Override
    String getExpireText() {
        // Expiry shown with the fixed pattern "yyyy/MM/dd", e.g. 2024/03/15, in the default
        // locale.
        return DateFormatter.format(ProfileManager.getInstance(requireContext()).getPremiumExpireTime(), "yyyy/MM/dd", Locale.getDefault());
    }

    @Override
    String getExpireDateText() {
        // Unlike getExpireText, this uses the default locale's date style, so the layout differs
        // between locales.
        String expireTime = SimpleDateFormat.getDateInstance().format(new Date(ProfileManager.getInstance(getContext()).getPremiumExpireTime()));
        return expireTime;
    }

    @Override
    void updateTitleAndDays() {
        // The secondary title appears only to users who are not premium while purchases are
        // available; premium users always see the main title.
        if (!ConfigChecker.isPremium(getContext()) && PurchaseChecker.isAvailable(getContext())) {
            mTvTitle.setText(R.string.premium_title_secondary);
            adapter.setTitle(getString(R.string.premium_title_secondary));
        } else {
            mTvTitle.setText(R.string.premium_title);
            adapter.setTitle(getString(R.string.premium_title));
        }
        if (ConfigChecker.isPremium(getContext())) {
            mRemainDays.setText(getString(R.string.premium_remain_days, getExpireText()));
            adapter.setSubtitle(getString(R.string.premium_remain_days, getExpireText()));
        } else {
            // Once hidden, remaining days are never shown again here, even if the user later
            // becomes premium.
            mRemainDays.setVisibility(View.GONE);
            adapter.setSubtitle("");
        }
    }

    @Override
    protected String getLogTag() {
        return "JusVip.Premium";
    }

    public static Bundle createArguments(String source) {
        // Opens on tab 0 with the given source; the boolean is passed to newInstance as false.
        return newInstance(0, source, false);
    }
}
