/*
 * Sells a membership from a dialog. It shows a feature pager that advances by itself, plus three
 * product slots whose prices switch between subscription and one-time purchase when a checkbox is
 * toggled. onCreate reads the launch Bundle built by createArguments. onViewCreated sets up
 * PurchaseManagerExecutor, then loads prices through the initPrice hook and, when asked, presses
 * the buy button itself. A click runs onPurchase, purchaseCheck, launchPurchaseFlow and then
 * saveToServer, with an H5 fallback, a one-time retry and a keep-buying prompt for certain error
 * reasons, and the purchased flag set along the way is pushed to subject on dismiss.
 */
package com.zenrimex.cyvabex.vip;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.beust.jcommander.internal.Lists;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.dialog.BaseDialogFragment;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogGetAdapterFunction;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.fix.FixLinkMovementMethod;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.purchase.H5PayInfo;
import com.zenrimex.cyvabex.purchase.HttpPurchaseBody;
import com.zenrimex.cyvabex.purchase.PurchaseDetails;
import com.zenrimex.cyvabex.purchase.PurchaseInfo;
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.DialogUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.zenrimex.cyvabex.vip.keepbuying.KeepBuyingAdapter;
import com.zenrimex.cyvabex.vip.keepbuying.KeepBuyingBean;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnPageChangeListener so the pager's scroll state can pause the auto-advance; the
 * other two callbacks are empty.
 */
public abstract class RxPurchaseDialog extends BaseDialogFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.button_pager_indicator)
    public FixedCirclePageIndicator mPagerIndicator;
    @BindView(R.id.purchase_button_inner)
    public Button mPurchaseButton;
    @BindView(R.id.days_left)
    public TextView mRemainDays;
    @BindView(R.id.tv_auto_renew_description)
    public TextView tvAutoRenewDescription;

    @BindView(R.id.check_box_subs_container)
    public ViewGroup checkBoxSubsContainer;
    @BindView(R.id.check_box_subs)
    public CheckBox checkBoxSubs;

    @BindView(R.id.tv_sub_content)
    public TextView mTvSubContent;

    /**
     * Price data per slot, indexed like mSkuViewList (the click handlers use 0 for a year, 1 for
     * six months and 2 for one month). updateVipPrice writes into it, and onToggleSubs and
     * getSelectedSku read from it, so it must hold three items before those run.
     */
    public VipItem[] mVipList;

    public FeaturePagerAdapter mPagerAdapter;

    /**
     * Set by setPurchaseSuccessful as soon as the store step returns, before the server save, and
     * reported through subject when the dialog is dismissed.
     */
    public boolean purchased = false;

    /**
     * Receives the purchased flag once in setPurchaseResult and then completes; while it is null,
     * nothing is reported.
     */
    public PublishSubject<Boolean> subject;

    // ViewPager scroll state, 0 is idle
    public int mScrollState = 0;
    /**
     * Slot chosen from extra_months in onCreate and overwritten by every selectSku call; it uses
     * the same 0/1/2 numbering as the slot views.
     */
    public int mDefaultProductIndex = 0;

    public String[] mSkuSubsProducts;
    public String[] mSkuInappProducts;
    public String mFrom;
    public boolean mPay;
    public boolean mAutoClose;
    /**
     * Created along with the fragment instance; setup runs in onViewCreated and destroy runs in
     * onDestroyView.
     */
    public PurchaseManagerExecutor mPurchaseManager = new PurchaseManagerExecutor();

    /**
     * Three product slot views. selectSku, getSelectedSku and onToggleSubs call methods on each
     * element, so every slot must be filled before any of them runs.
     */
    public View[] mSkuViewList = new View[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as mPurchaseManager and
        // purchased survive a rotation.
        setRetainInstance(true);
        mFrom = requireArguments().getString("extra_from");
        mPay = getArguments().getBoolean("extra_pay");
        mAutoClose = getArguments().getBoolean("extra_auto_close");
        // A missing key defaults to 12, but createArguments always writes this key, with 0 when
        // the caller gives no month.
        int months = getArguments().getInt("extra_months", 12);
        // Maps a month count to the slot numbering: 1 gives 2, 6 gives 1, and anything else, such
        // as 12 or 0, gives 0.
        if (months == 1) {
            mDefaultProductIndex = 2;
        } else if (months == 6) {
            mDefaultProductIndex = 1;
        } else {
            mDefaultProductIndex = 0;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViews(view);
        // Auto-advances the feature pager: each tick after the first moves one page ahead and
        // wraps with modulo, so with 3 pages page 2 goes to 0. Ticks are dropped while
        // mScrollState is not idle so a user drag is not interrupted, and the DESTROY_VIEW binding
        // stops the loop together with the view.
        RxUtilsKt.countDown(3000, Long.MAX_VALUE).skip(1)
                .filter(aLong -> mScrollState == 0)
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnNext(aLong -> mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPagerAdapter.getCount(), true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        // Once setup emits, prices load through initPrice. At the same time, if extra_pay was
        // true, the purchase button is clicked programmatically so the flow starts without a tap.
        // Any error in this chain is swallowed by resuming with an empty stream.
        mPurchaseManager.setup(requireContext())
                .flatMap(b -> Observable.merge(initPrice(), Observable.just(mPay)
                        .filter(pay -> pay)
                        .compose(RxUtilsKt.ioTransformer())
                        .doOnNext(pay -> mPurchaseButton.performClick())))
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pager listeners and tears down the purchase manager; the auto-advance
        // subscription ends through its DESTROY_VIEW binding.
        mViewPager.clearOnPageChangeListeners();
        mPurchaseManager.destroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports the result on every dismissal path, including the close button and
        // onSaveToServerFinished.
        setPurchaseResult();
    }

    public void initViews(View rootView) {
        // Posting defers the layout request until the view has been attached.
        mViewPager.post(() -> mViewPager.requestLayout());
        // Subscription mode is preselected unless ChannelHelper.isCnPro() returns true.
        checkBoxSubs.setChecked(!ChannelHelper.isCnPro());
        updatePurchaseButton();
    }

    /**
     * Hook for loading prices. The empty default completes at once, so only the auto-pay branch
     * remains in the merge in onViewCreated.
     */
    public Observable<Boolean> initPrice() {
        return Observable.empty();
    }

    /**
     * details is the product being priced and d is the price it is compared against; the discount
     * is the percent saved per month relative to d. Example: a details price of "$59.99" on a
     * 12-month item gives 4.999 per month, and a d price of "$9.99" gives (9.99 - 4.999) * 100 /
     * 9.99 = 49.96, which rounds to 50. If either argument is null, nothing changes.
     */
    public void updateVipPrice(PurchaseDetails details, int index, boolean subs, PurchaseDetails d) {
        if (details == null || d == null) {
            return;
        }
        VipItem vipItem = mVipList[index];
        float price = getPriceNumber(details.getPrice()) / vipItem.getMonth();
        float samePrice = getPriceNumber(d.getPrice());
        int discount = Math.round((samePrice - price) * 100 / samePrice);
        // Stored in the subscription or in-app half of the item, so onToggleSubs can repaint later
        // without a new query.
        if (subs) {
            vipItem.setSubsPrice(details.getPrice());
            vipItem.setSubsDiscount(discount);
        } else {
            vipItem.setInappPrice(details.getPrice());
            vipItem.setInappDiscount(discount);
        }

        boolean checked = checkBoxSubs.isChecked();
        // Only slots for the mode the checkbox currently shows are repainted; prices for the other
        // mode wait in mVipList until the checkbox is toggled.
        if (checked != subs) {
            return;
        }
        setProductPrice(mSkuViewList[index], checked ? vipItem.getSubsPrice() : vipItem.getInappPrice());
        setProductDiscount(mSkuViewList[index], checked ? vipItem.getSubsDiscount() : vipItem.getInappDiscount());
    }

    public void initAutoRenewDescription() {
        String autoRenewServiceAgreement = getString(R.string.Auto_renewal_service_agreement);
        String format = getString(R.string.product_subs_description_format, autoRenewServiceAgreement);
        // The span covers the first occurrence of the agreement text inside the formatted string.
        int start = format.indexOf(autoRenewServiceAgreement);
        int end = start + autoRenewServiceAgreement.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // Tapping the link opens an informational dialog with only an OK
                                // button, and its result is ignored.
                                new RxBasicConfirmDialog.Builder(RxPurchaseDialog.this)
                                        .setMessage(getString(R.string.cancel_subscription_guide_text))
                                        .setPositiveButtonText(getString(R.string.OK))
                                        .build()
                                        .request()
                                        .subscribe();
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // Link text uses the theme colour attribute and has no underline.
                                ds.setColor(ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor));
                                ds.setUnderlineText(false);
                            }
                        },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAutoRenewDescription.setText(builder);
        // A transparent highlight keeps a coloured box from appearing while the link is pressed.
        tvAutoRenewDescription.setHighlightColor(Color.TRANSPARENT);
        tvAutoRenewDescription.setMovementMethod(FixLinkMovementMethod.getInstance());
    }

    public void updateCheckBoxSubsVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Returns early when the container is already in the requested state, so the margin change
        // below only happens on a real switch.
        if (checkBoxSubsContainer.getVisibility() == visibility) {
            return;
        }

        checkBoxSubsContainer.setVisibility(visibility);
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) mPurchaseButton.getLayoutParams();
        if (visibility == View.GONE) {
            // When the container is hidden, the button's top margin copies its bottom margin; when
            // it is shown, the top margin is set to 2dp.
            params.topMargin = params.bottomMargin;
        } else {
            params.topMargin = ExtendContextKt.dp2px(requireContext(), 2f);
        }
        mPurchaseButton.setLayoutParams(params);
    }

    public void updatePurchaseButton() {
        mPurchaseButton.setEnabled(true);
        // The text is set before setSubTerms runs, because the non-CN terms text quotes the button
        // label.
        mPurchaseButton.setText(R.string.Continue);
        // Terms are shown when the first purchase manager reports the platform string "googleplay"
        // or when the CN channel flag is on.
        boolean b = "googleplay".equals(JusHelper.getInstance().getPurchaseManager()[0].getPlatform()) || ChannelHelper.isCnPro();
        setSubTerms(b);
    }

    /**
     * The click handlers map each slot to its index: one year is 0, six months is 1 and one month
     * is 2.
     */
    @OnClick(R.id.plus_one_month)
    public void onPlusOneMonthSelected() {
        selectSku(2);
    }

    @OnClick(R.id.plus_six_months)
    public void onPlusSixMonthsSelected() {
        selectSku(1);
    }

    @OnClick(R.id.plus_one_year)
    public void onPlusOneYearSelected() {
        selectSku(0);
    }

    public void selectSku(int index) {
        // Records the choice, so mDefaultProductIndex always reflects the last slot selected.
        mDefaultProductIndex = index;
        for (int i = 0; i < mSkuViewList.length; i++) {
            View view = mSkuViewList[i];
            view.setSelected(i == index);

            // Tips and discount appear only on the selected slot and never on slot 2. The discount
            // uses INVISIBLE rather than GONE, so it still takes up its space in the slot.
            boolean showTips = i == index && i != 2;
            TextView tips = view.findViewById(R.id.tv_tips);
            tips.setVisibility(showTips ? View.VISIBLE : View.GONE);
            boolean showDiscount = i == index && i != 2;
            TextView discount = view.findViewById(R.id.tv_discount);
            discount.setVisibility(showDiscount ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public String getSelectedSku() {
        // Falls back to slot 0 when no view is selected.
        int selectedIndex = 0;
        for (int i = 0; i < mSkuViewList.length; i++) {
            if (mSkuViewList[i].isSelected()) {
                selectedIndex = i;
                break;
            }
        }
        // The SKU family follows the checkbox: the subscription SKU when it is checked, the in-app
        // SKU otherwise.
        return checkBoxSubs.isChecked() ? mVipList[selectedIndex].getSubsSku()
                : mVipList[selectedIndex].getInappSku();
    }

    @OnCheckedChanged(R.id.check_box_subs)
    public void onToggleSubs(CompoundButton button) {
        // Repaints all three slots from the prices cached in mVipList for the new checkbox state.
        for (int i = 0; i < mSkuViewList.length; i++) {
            View view = mSkuViewList[i];
            VipItem vipItem = mVipList[i];
            setProductPrice(view, button.isChecked() ? vipItem.getSubsPrice() : vipItem.getInappPrice());
            setProductDiscount(view, button.isChecked() ? vipItem.getSubsDiscount() : vipItem.getInappDiscount());
        }
    }

    @OnClick(R.id.purchase_button_inner)
    public void onPurchase() {

        LogUtils.d(getVipTag(), "purchase:" + getSelectedSku());

        // The list comes from the purchase manager and may be shortened in place below.
        List<String> platformList = mPurchaseManager.getPlatformList();
        // On the CN channel, a plus subscription purchase removes the second platform from the
        // choices.
        if (ChannelHelper.isCnPro() && checkBoxSubs.isChecked() && "plus".equals(getPurchaseType())) {
            platformList.remove(1);
        }
        // With more than one platform, the user picks one in a bottom sheet. The SKU, named for
        // the default platform, is then translated to the chosen platform's product id before
        // purchaseCheck runs.
        if (platformList.size() > 1) {
            DialogUtils.showBottomSheetDialog(requireContext(),
                    R.string.Choose_a_payment_method,
                    DialogUtils.getPlatformDialogBeanList(requireContext(), platformList),
                    new DialogUtils.BottomSheetDialogCallback() {
                        @Override
                        public void onSelected(int position) {
                            String platform = platformList.get(position);
                            String productId = mPurchaseManager.transProductIdForPurchase(getSelectedSku(), mPurchaseManager.getDefaultPlatform(), platform, getPurchaseType());
                            purchaseCheck(productId, platform);
                        }

                        @Override
                        public void onCanceled() {
                            // Dismissing the sheet logs the selected SKU and records a purchase
                            // event followed by a cancel event.
                            String skuId = getSelectedSku();
                            LogUtils.e(getVipTag(), "purchase fail:" + skuId + ", error:user canceled");

                            PurchaseTracker.purchase(getTrackPurchaseType(), "purchase", mFrom, skuId);
                            PurchaseTracker.purchaseCancel(getTrackPurchaseType(), "purchase", mFrom, skuId);
                        }
                    });
        } else {
            // With a single platform, the SKU is used as is, with no translation.
            purchaseCheck(getSelectedSku(), platformList.get(0));
        }
    }

    /**
     * Runs one full purchase: it records the attempt, waits for isSupport on the platform,
     * launches the store flow, records success, then saves to the server. Errors are classified,
     * possibly retried through the keep-buying prompt, logged and finally swallowed, so this
     * method never surfaces a failure; the chain lives until the view is destroyed.
     */
    public final void purchaseCheck(String productId, String platform) {
        Observable.just(new RxSource<>(productId, platform))
                .doOnNext(param -> PurchaseTracker.purchase(getTrackPurchaseType(), "purchase", mFrom, param.getParamX()))
                .flatMap(source -> mPurchaseManager.isSupport(getContext(), source.getParamY())
                        .zipWith(Observable.just(source), (b, source1) -> source1))
                .flatMap(param -> launchPurchaseFlow(param.getParamX(), param.getParamY()))
                .doOnNext(it -> PurchaseTracker.purchaseOk(getTrackPurchaseType(), "purchase", mFrom, it.getSku(), null, 0L))
                .zipWith(Observable.just(platform), RxSource::new)
                .flatMap(source -> saveToServer(source.getParamX(), source.getParamY()))
                .map(purchaseInfo -> true)
                .onErrorResumeNext(throwable -> {
                    // -128: not supported by the platform, fall back to H5 payment
                    if (((MtcException) throwable).getReason() != -128) {
                        // Any reason other than -128 goes on unchanged to the handlers below.
                        return Observable.error(throwable);
                    }
                    // If there are no H5 details for this platform and product, the original error
                    // is kept.
                    H5PayInfo payInfo = mPurchaseManager.getH5PayInfo(platform, productId);
                    if (payInfo == null) {
                        return Observable.error(throwable);
                    }
                    // The H5 result becomes a PurchaseInfo whose subscription flag is true only
                    // when the product's isSubscription value equals the string "true". It is then
                    // posted straight through HttpPurchaseManagerKt.purchase, without
                    // saveToServer's wait screen, dialogs or repeat.
                    return new RxH5Purchase(RxPurchaseDialog.this)
                            .launchPurchaseFlow(payInfo)
                            .zipWith(Observable.just(Boolean.valueOf("true".equals(payInfo.getProduct().isSubscription()))), (result, subscription) -> new PurchaseInfo()
                                    .setSku(result.getProductId())
                                    .setOrderId(result.getOrderId())
                                    .setPurchaseToken(result.getToken())
                                    .setSubscription(subscription))
                            .doOnNext(it -> PurchaseTracker.purchaseOk(getTrackPurchaseType(), "purchase", mFrom, productId, null, 0L))
                            .flatMap(info -> HttpPurchaseManagerKt.purchase(mPurchaseManager, platform, new HttpPurchaseBody(info, getTrackPurchaseType(), "purchase", mFrom)))
                            .map(it -> true);
                })
                .doOnError(new RxConsumer<String, Void, Throwable>(productId) {
                    @Override
                    public void accept(Throwable throwable) {
                        // Runs before retryWhen, so every failed attempt is tracked, including one
                        // that is later retried; getParamX() returns the productId given to the
                        // consumer. Reason -128 gets a toast and a notSupport failure event, 4
                        // only a cancel event, 5 a failure event with no toast, and any other
                        // reason a toast plus a failure event with the mapped error text.
                        MtcException e = (MtcException) throwable;
                        if (e.getReason() == -128) {
                            ToastUtils.fail(requireContext(), R.string.purchase_failed);
                            PurchaseTracker.purchaseFail(getTrackPurchaseType(), "purchase", mFrom, getParamX(), "notSupport");
                        } else if (e.getReason() == 4) {
                            PurchaseTracker.purchaseCancel(getTrackPurchaseType(), "purchase", mFrom, getParamX());
                        } else {
                            if (e.getReason() != 5) {
                                ToastUtils.fail(requireContext(), R.string.purchase_failed);
                            }
                            PurchaseTracker.purchaseFail(getTrackPurchaseType(), "purchase", mFrom, getParamX(), MtcException.getMtcTrackerError(e.getReason(), e.getMessage()));
                        }
                    }
                })
                .retryWhen(observable -> observable.flatMap(throwable -> {
                    // Only reason 4 with needShowKeepBuying() true offers the keep-buying prompt;
                    // every other error ends the retry and reaches the logging below.
                    if (throwable instanceof MtcException
                            && ((MtcException) throwable).getReason() == 4
                            && needShowKeepBuying()) {
                        // The dialog is built inside flatMap, so it is created only when this
                        // error arrives.
                        return Observable.just(false)
                                .flatMap(aBoolean -> new RxBasicConfirmDialog.Builder(RxPurchaseDialog.this)
                                        .setTitle(getString(R.string.Keep_buying_title))
                                        .setTitleTextSize(20f)
                                        .setTitleMarginHorizontal(ExtendContextKt.dp2px(requireContext(), 28f))
                                        .setConfirmDialogGetAdapterFunction(new ConfirmDialogGetAdapterFunction() {
                                            @Override
                                            public BaseQuickAdapter getAdapter() {
                                                // The dialog body is four benefit rows plus an
                                                // inflated footer.
                                                BaseQuickAdapter<KeepBuyingBean, BaseViewHolder> adapter = new KeepBuyingAdapter(Lists.newArrayList(
                                                        new KeepBuyingBean(R.drawable.ic_keep_buy_hd, getString(R.string.Keep_buying_video_calls)),
                                                        new KeepBuyingBean(R.drawable.ic_keep_buy_recording, getString(R.string.Keep_buying_unlimited_recordings)),
                                                        new KeepBuyingBean(R.drawable.ic_keep_buy_group_call, getString(R.string.Keep_buying_50_friends_call)),
                                                        new KeepBuyingBean(R.drawable.ic_keep_buy_stickers, getString(R.string.Keep_buying_all_stickers_themes_etc))
                                                ));
                                                adapter.addFooterView(View.inflate(requireContext(), R.layout.footer_keep_buying, null));
                                                return adapter;
                                            }
                                        })
                                        .setPositiveButtonText(getString(R.string.Keep_buying_continue))
                                        .setNegativeButtonText(getString(R.string.Cancel))
                                        .build()
                                        .request()
                                )
                                .flatMap(new RxFunction<Throwable, Void, Boolean, ObservableSource<Boolean>>(throwable) {
                                    @Override
                                    public ObservableSource<Boolean> apply(Boolean aBoolean) {
                                        // A positive answer emits true, which makes retryWhen
                                        // resubscribe the whole chain from Observable.just, so
                                        // tracking, the support check and the store flow all run
                                        // again. Any other answer rethrows the original error held
                                        // by the RxFunction.
                                        if (aBoolean) {
                                            return Observable.just(true);
                                        } else {
                                            return Observable.error(getParamX());
                                        }
                                    }
                                });
                    } else {
                        return Observable.error(throwable);
                    }
                }))
                .doOnNext(result -> LogUtils.d(getVipTag(), "purchase success:" + productId))
                .doOnError(throwable -> LogUtils.e(getVipTag(), "purchase fail:" + productId + ", error:" + MtcException.getErrorMsg(throwable)))
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Launches the store purchase for one product on one platform and emits the resulting
     * PurchaseInfo, with the subscription flag taken from isPurchaseProductSubs(platform). Reason
     * 9 triggers one product-details query and a retry, and reason 5 turns into success when an
     * unacknowledged purchase of the same product exists. On success, the purchased flag is set
     * and the matching slot is selected.
     */
    public final Observable<PurchaseInfo> launchPurchaseFlow(String productId, String platform) {
        return Observable.just(new RxSource<>(productId, platform))
                .map(source -> {
                    // The triple carries info, platform and the subscription flag, so later steps
                    // can still read them after the manager emits its own PurchaseInfo.
                    boolean subscription = isPurchaseProductSubs(source.getParamY());
                    PurchaseInfo info = new PurchaseInfo()
                            .setSubscription(subscription)
                            .setSku(source.getParamX());
                    return new RxSource<>(info, source.getParamY(), subscription);
                })
                .flatMap(source -> mPurchaseManager.purchase(requireActivity(), source.getParamX(), source.getParamY())
                        .retryWhen(new RxFunction<RxSource<PurchaseInfo, String, Boolean>, Void, Observable<Throwable>, ObservableSource<?>>(source) {
                            // Lives in this anonymous function, which is created once per
                            // launchPurchaseFlow call, so each call gets its own single retry.
                            public int retryCount;

                            @Override
                            public ObservableSource<?> apply(Observable<Throwable> observable) {
                                return observable.flatMap(throwable -> {
                                    // retry once after refreshing the product details
                                    if (throwable instanceof MtcException
                                            && ((MtcException) throwable).getReason() == 9) {
                                        // Post-increment means the first reason 9 sees 0 and
                                        // retries, while the second sees 1 and fails. An emission
                                        // from the query makes retryWhen resubscribe to purchase;
                                        // the wait screen covers the query and is hidden on
                                        // termination or disposal.
                                        if (retryCount++ < 1) {
                                            return mPurchaseManager
                                                    .queryProductDetail(requireContext(), getParamX().getParamZ(), Lists.newArrayList(getParamX().getParamX().getSku()), getParamX().getParamY())
                                                    .doOnSubscribe(disposable -> setWaitScreen(true))
                                                    .doOnTerminate(() -> setWaitScreen(false))
                                                    .doOnDispose(() -> setWaitScreen(false));
                                        }
                                    }
                                    return Observable.error(throwable);
                                });
                            }
                        })
                        .onErrorResumeNext(new RxFunction<RxSource<PurchaseInfo, String, Boolean>, Void, Throwable, ObservableSource<PurchaseInfo>>(source) {
                            @Override
                            public ObservableSource<PurchaseInfo> apply(Throwable throwable) {
                                // already owned: continue with the unacknowledged purchase if there is one
                                if (throwable instanceof MtcException
                                        && ((MtcException) throwable).getReason() == 5) {
                                    // A failed query is treated as no purchases, through an empty
                                    // map.
                                    return mPurchaseManager.queryPurchased(requireContext(), getParamX().getParamY())
                                            .onErrorReturnItem(new HashMap<>())
                                            .zipWith(Observable.just(throwable), RxSource::new)
                                            .map(source -> {
                                                // Before the lookup in the returned map, the SKU is
                                                // translated for the platform with the third
                                                // argument set to true.
                                                PurchaseInfo purchaseInfo = source.getParamX().get(mPurchaseManager.transProductId(getParamX().getParamY(), getParamX().getParamX().getSku(), true));
                                                // If the purchase is missing or already
                                                // acknowledged, the original error is rethrown;
                                                // Exceptions.propagate wraps checked throwables.
                                                if (purchaseInfo == null || purchaseInfo.isAcknowledged()) {
                                                    throw Exceptions.propagate(source.getParamY());
                                                }
                                                return purchaseInfo;
                                            });
                                }
                                return Observable.error(throwable);
                            }
                        })
                        .doOnNext(info -> setPurchaseSuccessful())
                        .zipWith(Observable.just(source), (info, source1) -> new RxSource<>(info, source1.getParamY(), source1.getParamZ())))
                .doOnNext(source -> {
                    PurchaseInfo info = source.getParamX();
                    // Re-applies the flag from the triple to the emitted info, regardless of what
                    // the manager returned.
                    info.setSubscription(source.getParamZ());
                    // If the bought SKU is among the platform's verify ids for this purchase type,
                    // its position selects the slot; a null array or no match leaves the selection
                    // unchanged.
                    String[] skus = mPurchaseManager.getSubsProductIdsForVerify(getPurchaseType(), source.getParamY());
                    int index = skus == null ? -1 : Arrays.asList(skus).indexOf(info.getSku());
                    if (index >= 0) {
                        selectSku(index);
                    }
                })
                .map(RxSource::getParamX);
    }

    @NonNull
    public String getPurchaseType() {
        // Default purchase type; onPurchase also compares against "plus" for the CN-channel
        // platform rule.
        return "plus";
    }

    public boolean needShowKeepBuying() {
        // While this returns false, reason 4 never shows the keep-buying prompt.
        return false;
    }

    public boolean isPurchaseProductSubs(String platform) {
        // The default marks every product as non-subscription for every platform.
        return false;
    }

    /**
     * Saves the purchase under a wait screen. On failure, the fail dialog is shown and, when it
     * emits, saveToServer is called again with the same info and platform, so saving repeats until
     * it succeeds or the dialog ends without emitting. Each nested call shows and hides its own
     * wait screen.
     */
    public final Observable<PurchaseInfo> saveToServer(PurchaseInfo info, String platform) {
        return doSaveToServer(info, platform)
                .onErrorResumeNext(new RxFunction<PurchaseInfo, String, Throwable, Observable<PurchaseInfo>>(info, platform) {
                    @Override
                    public Observable<PurchaseInfo> apply(Throwable throwable) {
                        return VipManager.showPurchaseToServerFailDialog(requireContext(), getSaveToServerFailTitle())
                                .flatMap(d -> saveToServer(getParamX(), getParamY()));
                    }
                })
                .doOnSubscribe(disposable -> setWaitScreen(true))
                .doFinally(() -> setWaitScreen(false))
                .doFinally(() -> {
                    // With extra_auto_close set, which is the default in createArguments,
                    // onSaveToServerFinished runs once the stream terminates or is disposed,
                    // whether the save succeeded or not.
                    if (mAutoClose) {
                        onSaveToServerFinished();
                    }
                });
    }

    /**
     * Waits one second, switches to the main thread, posts the purchase, then calls
     * updateExpireDate and shows the expiry dialog. The original info is emitted only after that
     * dialog emits.
     */
    public Observable<PurchaseInfo> doSaveToServer(PurchaseInfo info, String platform) {
        return Observable.just(new RxSource<>(info, platform))
                .delay(1, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.Companion.mainThread())
                .flatMap(source -> HttpPurchaseManagerKt.purchase(mPurchaseManager, source.getParamY(), new HttpPurchaseBody(source.getParamX(), getTrackPurchaseType(), "purchase", mFrom)))
                .zipWith(Observable.just(info), (result, info1) -> info1)
                .doOnNext(info1 -> updateExpireDate())
                .flatMap(info1 -> new RxBasicConfirmDialog.Builder(RxPurchaseDialog.this)
                        .setMessage(getString(R.string.membership_expire_format, getSaveToServerFailTitle(), getExpireDueDate()))
                        .setPositiveButtonText(getString(R.string.OK))
                        .build()
                        .request()
                        .zipWith(Observable.just(info1), (aBoolean, info2) -> info2)
                );
    }

    /**
     * Hook that runs before the expiry dialog reads getExpireDueDate; it is empty by default.
     */
    public void updateExpireDate() {

    }

    /**
     * Also supplies the product name in the expiry message.
     */
    public String getSaveToServerFailTitle() {
        return getString(R.string.CyvaBex_Plus);
    }

    public String getExpireDueDate() {
        // Formats the plus due time, read as epoch milliseconds, in the default locale's date
        // style.
        return SimpleDateFormat.getDateInstance().format(new Date(JTProfileManager.getInstance().getPlusDue()));
    }

    public void onSaveToServerFinished() {
        // Dismissing triggers onDismiss, which reports the result.
        dismiss();
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }

    public String getVipTag() {
        return "JusVip";
    }

    public String getTrackPurchaseType() {
        // Null by default; the value is passed to every tracker call and every HttpPurchaseBody.
        return null;
    }

    public void setPurchaseSuccessful() {
        purchased = true;
    }

    public final void setPurchaseResult() {
        // PublishSubject delivers only to current observers and ignores calls after onComplete, so
        // a second dismissal reports nothing new.
        if (subject != null) {
            subject.onNext(purchased);
            subject.onComplete();
        }
    }

    public void setWaitScreen(boolean set) {
        // Each true shows the loading dialog and each false hides it, so callers pair them, as the
        // doOnSubscribe and doFinally hooks do.
        if (set) {
            ProgressDialogFragment.Companion.show(this, getString(R.string.Loading));
        } else {
            ProgressDialogFragment.Companion.hide(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Read by the auto-advance filter in onViewCreated.
        mScrollState = state;
    }

    /**
     * Hook that runs before initViews; it is empty here.
     */
    public void initData() {
    }

    public final void setSubTerms(boolean isPlus) {
        // Without terms, the text is hidden and the dim amount is set to 0.6.
        if (!isPlus) {
            mTvSubContent.setVisibility(View.GONE);
            DialogUtils.setDialogDimAmount(this, 0.6f);
            return;
        }
        mTvSubContent.setVisibility(View.VISIBLE);
        // The dim amount is 0.7 when the isLight resource is true and 0.8 otherwise.
        DialogUtils.setDialogDimAmount(this, getResources().getBoolean(R.bool.isLight) ? 0.7f : 0.8f);
        // The text is built only once; later calls just restore its visibility and the dim amount.
        if (!TextUtils.isEmpty(mTvSubContent.getText())) {
            return;
        }

        String title = getString(R.string.sub_terms_title);
        String email = getString(R.string.support_email);
        String termsText = getString(R.string.Terms);
        String privacyPolicyText = getString(R.string.Privacy_policy);
        SpannableStringBuilder builder;
        String format;
        // On the CN channel, the text holds the email, Terms and Privacy, and the email becomes a
        // mailto link launched through ThirdPartAppUtils.
        if (ChannelHelper.isCnPro()) {
            format = getString(R.string.sub_terms_content_cn, email, termsText, privacyPolicyText);
            builder = new SpannableStringBuilder(format);
            int emailStart = format.indexOf(email);
            int emailEnd = emailStart + email.length();
            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    String body = getString(R.string.support_email);
                                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + body));
                                    ThirdPartAppUtils.startActivity(requireContext(), intent);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(ContextCompat.getColor(requireContext(), android.R.color.white));
                                    ds.setUnderlineText(false);
                                }
                            },
                    emailStart,
                    emailEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // On other channels, the text is the title line, a newline, then content that quotes
            // the button label twice; the title is painted white.
            format = title + "\n" + getString(R.string.sub_terms_content,
                    mPurchaseButton.getText().toString(),
                    mPurchaseButton.getText().toString(),
                    termsText,
                    privacyPolicyText);
            builder = new SpannableStringBuilder(format);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), android.R.color.white)),
                    0,
                    title.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // indexOf returns the first occurrence, so each link lands on the first place its text
        // appears in the built string.
        int termsStart = format.indexOf(termsText);
        int termsEnd = termsStart + termsText.length();
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                WebViewActivity.launch(requireContext(), getString(R.string.terms_url), getString(R.string.Terms));
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(requireContext(), android.R.color.white));
                                ds.setUnderlineText(false);
                            }
                        },
                termsStart,
                termsEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyPolicyStart = format.indexOf(privacyPolicyText);
        int privacyPolicyEnd = privacyPolicyStart + privacyPolicyText.length();
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                WebViewActivity.launch(requireContext(), getString(R.string.privacy_url), getString(R.string.Privacy_policy));
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(requireContext(), android.R.color.white));
                                ds.setUnderlineText(false);
                            }
                        },
                privacyPolicyStart,
                privacyPolicyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSubContent.setText(builder);
        // LinkMovementMethod makes the ClickableSpans respond to taps.
        mTvSubContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The overloads fill in defaults: month 0, which gives slot 0 in onCreate, pay false and
     * autoClose true. The (index, from, autoClose) form is the only short form that can turn auto
     * close off.
     */
    public static Bundle createArguments(int index, String from) {
        return createArguments(index, 0, from);
    }

    public static Bundle createArguments(int index, int month, String from) {
        return createArguments(index, month, false, from);
    }

    public static Bundle createArguments(int index, int month, boolean pay, String from) {
        return createArguments(index, month, pay, from, true);
    }

    public static Bundle createArguments(int index, String from, boolean autoClose) {
        return createArguments(index, 0, false, from, autoClose);
    }

    public static Bundle createArguments(int index, int month, boolean pay, String from, boolean autoClose) {

        // Every key is written, so onCreate's default of 12 months applies only to bundles that
        // were not built here.
        Bundle bundle = new Bundle();
        bundle.putInt("extra_months", month);
        bundle.putInt("extra_tab_index", index);
        bundle.putBoolean("extra_pay", pay);
        bundle.putBoolean("extra_auto_close", autoClose);
        bundle.putString("extra_from", from);
        return bundle;
    }

    /**
     * Keeps only digits and dots, then parses the result. Example: "US$1,299.00" keeps "1299.00"
     * and returns 1299.0. Empty or null input, or text that does not parse, returns 0.
     */
    public static float getPriceNumber(String price) {
        if (TextUtils.isEmpty(price)) {
            return 0;
        }
        char[] chars = price.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (char c : chars) {
            if ("0123456789.".contains("" + c)) {
                builder.append(c);
            }
        }
        try {
            return Float.parseFloat(builder.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void setProductPrice(View root, String price) {
        TextView tvPrice = root.findViewById(R.id.tv_price);
        tvPrice.setText(price);
    }

    public static void setProductDiscount(View root, int discount) {
        // A non-positive discount clears the text rather than showing a zero percent.
        if (discount > 0) {
            TextView tvDiscount = root.findViewById(R.id.tv_discount);
            tvDiscount.setText(root.getContext().getString(R.string.Save_percent_format, String.valueOf(discount)));
        } else {
            TextView tvDiscount = root.findViewById(R.id.tv_discount);
            tvDiscount.setText("");
        }
    }
}
