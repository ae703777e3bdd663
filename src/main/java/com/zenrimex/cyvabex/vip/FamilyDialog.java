/*
 * Purchase dialog for the family plan, built on RxPurchaseDialog. initData builds three plans in a
 * fixed order (index 0 is 12 months, 1 is 6 months, 2 is 1 month) and pairs each plan with the
 * purchase manager's product IDs at the same index. initViews binds each plan to its view and
 * fills mSkuViewList, and initPrice then replaces the placeholder prices with store prices and
 * savings. The "alipay" and "wxpay" platforms use one-time products and every other platform uses
 * subscriptions; price display, the price query and getSelectedSku each repeat this choice.
 * initData must run before initViews, which reads mVipList.
 */
package com.zenrimex.cyvabex.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.family.ServerFamilyManager;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.purchase.PurchaseDetails;
import com.zenrimex.cyvabex.purchase.PurchaseInfo;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ViewPagerUtils;
import com.cyvabex.R;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FamilyDialog extends RxPurchaseDialog {


    @BindView(R.id.title)
    public TextView mTvTitle;


    @Override
    public String getPurchaseType() {
        return "family";
    }

    @Override
    public int getLayoutId() {
        return R.layout.cyvabex_family;
    }

    @Override
    public void initData() {
        // Every later lookup by index depends on this order: 0 is twelve months, 1 is six months
        // and 2 is one month.
        mVipList = new VipItem[3];
        mVipList[0] = new VipItem("", "$ 99.99", "", "¥728.00", 12);
        mVipList[0].setSubsDiscount(58);
        mVipList[0].setInappDiscount(59);
        mVipList[0].setViewId(R.id.plus_one_year);

        mVipList[1] = new VipItem("", "$ 69.99", "", "¥508.00", 6);
        mVipList[1].setSubsDiscount(42);
        mVipList[1].setInappDiscount(43);
        mVipList[1].setViewId(R.id.plus_six_months);

        mVipList[2] = new VipItem("", "$ 19.99", "", "¥148.00", 1);
        mVipList[2].setSubsDiscount(0);
        mVipList[2].setInappDiscount(0);
        mVipList[2].setViewId(R.id.plus_one_month);

        // Both arrays must hold at least three IDs in the same plan order, because the loop below
        // and initPrice index them by plan position.
        mSkuInappProducts = mPurchaseManager.getInappProductIds("family", mPurchaseManager.getDefaultPlatform());
        mSkuSubsProducts = mPurchaseManager.getSubsProductIdsForPurchase("family", mPurchaseManager.getDefaultPlatform());

        for (int i = 0; i < mVipList.length; i ++) {
            mVipList[i].setSubsSku(mSkuSubsProducts[i]);
            mVipList[i].setInappSku(mSkuInappProducts[i]);
        }
    }

    @Override
    public void initViews(View view) {
        List<Feature> featureList = Lists.newArrayList(
                new Feature(R.drawable.ic_premium_family_upper_limit, R.string.CyvaBex_Premium_Family_guide_hint, 0, R.drawable.bg_vip_feature_upper_limit),
                new Feature(R.drawable.ic_premium_family_kids_accounts, R.string.Available_for_CyvaBex_Kid_accounts, 0, R.drawable.bg_vip_feature_kids_account),
                new Feature(R.drawable.ic_premium_video_record, R.string.unlimited_video_record, 0, R.drawable.bg_vip_feature_video_record),
                new Feature(R.drawable.ic_premium_voice_record, R.string.unlimited_voice_record, 0, R.drawable.bg_vip_feature_voice_record),
                new Feature(R.drawable.ic_premium_large_meeting, R.string.Up_to_50_people_group_video_calls, 0, R.drawable.bg_vip_feature_large_meeting),
                new Feature(R.drawable.ic_premium_games, R.string.all_games_during_calls, 0, R.drawable.bg_vip_feature_games),
                new Feature(R.drawable.ic_premium_hd, R.string.vip_hd_video_call, 0, R.drawable.bg_vip_feature_hd),
                new Feature(R.drawable.ic_premium_phone, R.string.vip_phone, 0, R.drawable.bg_vip_feature_phone),
                new Feature(R.drawable.ic_premium_unique, R.string.vip_unique, 0, R.drawable.bg_vip_feature_unique),
                new Feature(R.drawable.ic_premium_stickers_call, R.string.all_stickers_for_calls, 0, R.drawable.bg_vip_feature_stickers_call),
                new Feature(R.drawable.ic_premium_stickers_chat, R.string.all_stickers_for_chat, 0, R.drawable.bg_vip_feature_stickers_chat),
                new Feature(R.drawable.ic_premium_themes, R.string.All_themes, 0, R.drawable.bg_vip_feature_themes),
                new Feature(R.drawable.ic_premium_ringtones, R.string.All_ringtones, 0, R.drawable.bg_vip_feature_ringtones),
                new Feature(R.drawable.ic_premium_no_ads, R.string.Turn_off_Ads, 0, R.drawable.bg_vip_feature_no_ads));
        mPagerAdapter = new FeaturePagerAdapter(featureList, true, getString(R.string.Get_Premium_Family));
        mViewPager.setAdapter(mPagerAdapter);
        // The opening page comes from the "extra_tab_index" argument. It falls back to 0 when
        // there are no arguments, and Bundle.getInt also returns 0 when the key is missing.
        mViewPager.setCurrentItem(getArguments() != null ? getArguments().getInt("extra_tab_index") : 0);
        mViewPager.addOnPageChangeListener(this);
        mPagerIndicator.setViewPager(mViewPager);
        ViewPagerUtils.setFixedScrollSpeed(mViewPager);

        for (int i = 0; i < mVipList.length; i++) {
            VipItem vipItem = mVipList[i];
            View skuView = view.findViewById(vipItem.getViewId());
            // This fills mSkuViewList by plan index; selectSku, getSelectedSku and the price
            // updaters rely on this index-to-view mapping.
            mSkuViewList[i] = skuView;

            TextView months = skuView.findViewById(R.id.tv_month);
            if (vipItem.getMonth() == 1) {
                months.setText(R.string.Month);
            } else {
                months.setText(R.string.Months);
            }

            TextView tips = skuView.findViewById(R.id.tv_tips);
            // The one-month plan gets no tip here, so it keeps whatever text the layout gives
            // tv_tips.
            if (vipItem.getMonth() == 6) {
                tips.setText(R.string.Most_popular);
            } else if (vipItem.getMonth() == 12) {
                tips.setText(R.string.Best_value);
            }

            TextView subsTv = skuView.findViewById(R.id.tv_month_count);
            subsTv.setText(String.valueOf(vipItem.getMonth()));

            // The first prices shown are the hard-coded VipItem strings, in-app or subscription
            // depending on the platform; initPrice later overwrites them with store prices.
            RxPurchaseDialog.setProductPrice(skuView, isSubsNotSupport(mPurchaseManager.getDefaultPlatform()) ? vipItem.getInappPrice() : vipItem.getSubsPrice());
        }

        updateCheckBoxSubsVisibility(false);

        ViewCompat.setBackground(mPurchaseButton, AppCompatResources.getDrawable(requireContext(), R.drawable.bg_premium_button_selector));

        updateExpireDate();

        super.initViews(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(getVipTag(), "show");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The default plan is chosen only after the activity exists, so the views filled in
        // initViews are already in mSkuViewList.
        selectSku(mDefaultProductIndex);
    }

    @Override
    public Observable<Boolean> initPrice() {
        // Wrapping the work in just(this).flatMap defers the platform check and requireContext()
        // until subscription. Any returned price map becomes true, and any error becomes false
        // instead of ending the stream with an error.
        return Observable.just(this).flatMap(rxPurchaseDialog -> {
                    if (isSubsNotSupport(mPurchaseManager.getDefaultPlatform())) {
                        return mPurchaseManager.queryProductDetail(requireContext(), false, Arrays.asList(mSkuInappProducts), mPurchaseManager.getDefaultPlatform())
                                .doOnNext(map -> {
                                    // The map is keyed by product ID. The monthly details (index
                                    // 2) are passed as the baseline for the six-month and
                                    // twelve-month savings.
                                    updateMonthPrice(map.get(mSkuInappProducts[2]));
                                    update6MonthsPrice(map.get(mSkuInappProducts[1]), map.get(mSkuInappProducts[2]));
                                    updateAnnuallyPrice(map.get(mSkuInappProducts[0]), map.get(mSkuInappProducts[2]));
                                });
                    }
                    // This branch runs only when the platform supports subscriptions.
                    return mPurchaseManager.queryProductDetail(requireContext(), true, Arrays.asList(mSkuSubsProducts), mPurchaseManager.getDefaultPlatform())
                            .doOnNext(map -> {
                                updateMonthPrice(map.get(mSkuSubsProducts[2]));
                                update6MonthsPrice(map.get(mSkuSubsProducts[1]), map.get(mSkuSubsProducts[2]));
                                updateAnnuallyPrice(map.get(mSkuSubsProducts[0]), map.get(mSkuSubsProducts[2]));
                            });
                }).map(map -> Boolean.TRUE)
                .onErrorReturnItem(Boolean.FALSE)
                .doOnSubscribe(disposable -> {
                    // The show event is tracked on each subscription, before the price query runs.
                    PurchaseTracker.show("family", mFrom);
                });
    }

    @Override
    public boolean isPurchaseProductSubs(String defaultPlatform) {
        return !isSubsNotSupport(defaultPlatform);
    }

    @Override
    public void selectSku(int index) {
        // Only the view whose index matches is selected. Its discount and tip are shown unless it
        // is the one-month plan. Hidden discounts stay INVISIBLE and keep their space, while
        // hidden tips are GONE.
        for (int i = 0; i < mSkuViewList.length; i++) {
            boolean selected = i == index;
            mSkuViewList[i].setSelected(selected);
            boolean visible = selected && i != 2;
            mSkuViewList[i].findViewById(R.id.tv_discount).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            mSkuViewList[i].findViewById(R.id.tv_tips).setVisibility(visible ? View.VISIBLE : View.GONE);

            TextView months = mSkuViewList[i].findViewById(R.id.tv_month);
            if (mVipList[i].getMonth() == 1) {
                months.setText(R.string.Month);
            } else {
                months.setText(R.string.Months);
            }
        }
    }

    @Override
    public String getSelectedSku() {
        // If no view is selected, the index stays 0 and the twelve-month product is returned.
        int index = 0;
        String tag = mPurchaseManager.getDefaultPlatform();
        for (int i = 0; i < mSkuViewList.length; i++) {
            if (mSkuViewList[i].isSelected()) {
                index = i;
                break;
            }
        }
        return isSubsNotSupport(tag) ? mSkuInappProducts[index] : mSkuSubsProducts[index];
    }

    public final void updateMonthPrice(PurchaseDetails monthDetails) {
        // A null value means the store returned no details for that product, and the view keeps
        // its earlier price text.
        if (monthDetails == null) {
            return;
        }
        TextView priceTv = mSkuViewList[2].findViewById(R.id.tv_price);
        priceTv.setText(monthDetails.getPrice());
    }

    public final void update6MonthsPrice(PurchaseDetails sixMonthsDetails, PurchaseDetails monthDetails) {
        if (sixMonthsDetails == null) {
            return;
        }
        // Requires a non-null monthDetails. For example, a six-month price of 60.00 gives 10.00
        // per month; against a monthly price of 20.00, save = round((20 - 10) * 100 / 20) = 50. A
        // monthly price of 0 makes save zero or negative.
        float sixMonthsPrice = RxPurchaseDialog.getPriceNumber(sixMonthsDetails.getPrice()) / 6f;
        float monthPrice = RxPurchaseDialog.getPriceNumber(monthDetails.getPrice());
        int save = Math.round((monthPrice - sixMonthsPrice) * 100 / monthPrice);
        TextView priceTv = mSkuViewList[1].findViewById(R.id.tv_price);
        priceTv.setText(sixMonthsDetails.getPrice());
        TextView discountTv = mSkuViewList[1].findViewById(R.id.tv_discount);
        // The discount text changes only for a positive saving; otherwise the text already on the
        // view stays.
        if (save > 0) {
            discountTv.setText(getString(R.string.Save_percent_format, String.valueOf(save)));
        }
    }

    public final void updateAnnuallyPrice(PurchaseDetails annuallyDetails, PurchaseDetails monthDetails) {
        if (annuallyDetails == null) {
            return;
        }
        // Same calculation over twelve months: an annual price of 120.00 gives 10.00 per month,
        // which saves 50 against a monthly price of 20.00.
        float annuallyPrice = RxPurchaseDialog.getPriceNumber(annuallyDetails.getPrice()) / 12f;
        float monthPrice = RxPurchaseDialog.getPriceNumber(monthDetails.getPrice());
        int save = Math.round((monthPrice - annuallyPrice) * 100 / monthPrice);
        TextView priceTv = mSkuViewList[0].findViewById(R.id.tv_price);
        priceTv.setText(annuallyDetails.getPrice());
        TextView discountTv = mSkuViewList[0].findViewById(R.id.tv_discount);
        if (save > 0) {
            discountTv.setText(getString(R.string.Save_percent_format, String.valueOf(save)));
        }
    }

    public final boolean isSubsNotSupport(String tag) {
        // Only exact matches of these two tags count, so a null or any other tag means
        // subscriptions.
        return "alipay".equals(tag) || "wxpay".equals(tag);
    }

    public final boolean isVip() {
        // Membership here is judged from getMyFamilyDue, while getExpireDueDate formats
        // getFamilyDue.
        return JTProfileManager.getInstance().getMyFamilyDue() > ApiTimestamp.INSTANCE.getTimestamp();
    }

    @Override
    public void updateExpireDate() {
        mTvTitle.setText(R.string.Get_Premium_Family);

        // Members see the expiry date both in the remaining-days text and as the pager
        // placeholder; for others the text is hidden and the placeholder is emptied.
        if (isVip()) {
            mRemainDays.setText(getString(R.string.expire_date, getExpireDueDate()));
            mPagerAdapter.setLeftTimePlaceholder(getString(R.string.expire_date, getExpireDueDate()));
        } else {
            mRemainDays.setVisibility(View.GONE);
            mPagerAdapter.setLeftTimePlaceholder("");
        }
    }

    @Override
    public Observable<PurchaseInfo> doSaveToServer(PurchaseInfo purchaseInfo, String purchaseType) {
        // Waits one second, then moves to the main thread before calling ServerFamilyManager.
        // zipWith pairs each server result with source.getParamX() and emits only that value,
        // dropping the server's own item.
        return Observable.just(new RxSource<>(purchaseInfo, purchaseType))
                .delay(1, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.Companion.mainThread())
                .flatMap(source -> ServerFamilyManager.getRxPurchase(requireContext(), source.getParamY(), "purchase", mFrom, source.getParamX())
                        .zipWith(Observable.just(source.getParamX()), (integer, purchase) -> purchase));
    }

    @Override
    public String getSaveToServerFailTitle() {
        return getString(R.string.CyvaBex_Premium_Family);
    }

    @Override
    public String getExpireDueDate() {
        Date date = new Date(JTProfileManager.getInstance().getFamilyDue());
        // Formatted in the default locale's default date style.
        return SimpleDateFormat.getDateInstance().format(date);
    }

    public static Bundle createArguments(String from) {
        // Builds the arguments with tab index 0, the given source and false for the base class's
        // flag.
        return RxPurchaseDialog.createArguments(0, from, false);
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "payFamily";
    }

    @Override
    public String getTrackPurchaseType() {
        return "family";
    }

    @Override
    public boolean needShowKeepBuying() {
        return true;
    }

    @Override
    public String getVipTag() {
        return "JusVip.Family";
    }
}
