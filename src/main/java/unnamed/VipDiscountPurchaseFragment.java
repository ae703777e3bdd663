/*
 * Page offering a discounted yearly premium subscription against the full-price yearly plan, with
 * a countdown until the offer ends. onCreate picks the two products into products, with the
 * discounted one at index 0 and the regular one at index 1. onViewCreatedSupport then fills the
 * labels, starts the per-second countdown and a pulse on the buy button, and asks the in-app
 * purchase manager for fresh details. It also wires the button to purchaseDiscount. Fresh details
 * flow through onProductDetailsLoaded into applyProductDetails, which updates products and redraws
 * the prices. The countdown, click and purchase streams all end at DESTROY_VIEW, and the
 * PurchaseHost callbacks drive the progress dialog.
 */
package unnamed;


import com.cyvabex.databinding.FragmentSupportVipDiscountPurchaseBinding;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.purchase.PurchaseHost;
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor;
import com.zenrimex.cyvabex.vip.RxH5VipPay;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.JTFlipTextView;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.cyvabex.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPProductInfo;
import org.cyvabex.inapppurchase.IAPProductType;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jakewharton.rxbinding2.view.RxView;
import kotlin.Unit;
import io.reactivex.internal.functions.Functions;
import kotlin.text.StringsKt;

public final class VipDiscountPurchaseFragment extends BaseSupportFragmentKt implements PurchaseHost {

    /**
     * Property reference handed, together with the fragment, to bindingDelegate.getValue in
     * getBinding.
     */
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(VipDiscountPurchaseFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportVipDiscountPurchaseBinding;", 0)};
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    /**
     * Read from the "arg_start_time" argument on first use; requireArguments throws if the
     * fragment has no arguments. The offer ends 48 hours after this value.
     */
    public final Lazy expiryTime = LazyKt.lazy(() -> requireArguments().getLong("arg_start_time"));
    /**
     * Pads to two digits with US symbols: 5 formats as "05" and 12 as "12". Because the pattern
     * pads but never cuts, 123 still formats as "123".
     */
    public final Lazy countdownFormat = LazyKt.lazy(() -> {
        DecimalFormat decimalFormat3 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat3.applyPattern("00");
        return decimalFormat3;
    });
    /**
     * The trace's type decides which products onCreate picks, and its from value is sent with the
     * purchase.
     */
    public final Lazy purchaseTrace = LazyKt.lazy(() -> new JTVipPurchaseTrace("discount", VipType.Premium.getValue(), null, null, null, 252));
    /**
     * Set only while the countdown runs; it is cancelled and cleared when time runs out or the
     * view is destroyed.
     */
    public AnimatorSet pulseAnimator;
    /**
     * Filled by onCreate with exactly two entries. Every price label, the detail query and the
     * purchase read these slots.
     */
    public JTIAPProductInfo[] products;

    @Override
    public final FragmentActivity getHostActivity() {
        FragmentActivity requireActivity = requireActivity();
        return requireActivity;
    }

    @Override
    public final String getClassName() {
        return "JTVipDiscountPurchaseSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final androidx.appcompat.widget.Toolbar getSupportToolbar() {
        MaterialToolbar materialToolbar = getBinding().toolbar;
        return materialToolbar;
    }

    @Override
    public final java.lang.String getTrackFrom() {
        java.lang.String str = "";
        return str;
    }

    @Override
    public final LifecycleOwner getHostLifecycleOwner() {
        // The view's lifecycle owner ends at onDestroyView, while the fragment itself may outlive
        // its view.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        return viewLifecycleOwner;
    }

    @Override
    public final void close() {
        // Dismisses the progress dialog without showing any error.
        showErrorOrDismiss(false);
    }

    @Override
    public final void onPurchaseStarted() {
        // Shows the progress dialog with no message; onPurchaseVerifying shows the same dialog.
        ProgressDialogFragment.Companion.show(this, null, false);
    }

    @Override
    public final Fragment getFragment() {
        return this;
    }

    @Override
    public final void onPurchaseVerifying() {
        ProgressDialogFragment.Companion.show(this, null, false);
    }

    public final void reset() {
        // Turns the progress dialog into the try-later error instead of dismissing it.
        showErrorOrDismiss(true);
    }

    public VipDiscountPurchaseFragment() {
        super(R.layout.fragment_support_vip_discount_purchase);
    }

    public final FragmentSupportVipDiscountPurchaseBinding getBinding() {
        FragmentSupportVipDiscountPurchaseBinding profileHeaderBinding = (FragmentSupportVipDiscountPurchaseBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
        return profileHeaderBinding;
    }

    @Override
    public final void onProductDetailsLoaded(Map<String, IAPProductInfo> map_param) {
        // The map is keyed by product id.
        applyProductDetails(map_param);
    }

    /**
     * For each stored product, looks up the fresh details by id and copies them over. Ids missing
     * from the map keep their old data. The labels are redrawn in every case.
     */
    public final void applyProductDetails(Map products) {
        for (JTIAPProductInfo productInfo : this.products) {
            IAPProductInfo iAPProductInfo = (IAPProductInfo) products.get(productInfo.getProductId());
            if (iAPProductInfo != null) {
                PurchaseUtils.syncProductInfo(productInfo, iAPProductInfo);
            }
        }
        updatePriceLabels();
    }

    /**
     * true shows the try-later text in the progress dialog. false looks up the dialog in the child
     * fragment manager by its class-name tag and dismisses it if present.
     */
    public final void showErrorOrDismiss(boolean isError) {
        if (isError) {
            String string = getString(R.string.error_try_later);

            ProgressDialogFragment.Companion.show(this, string, false);
            return;
        }
        try {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Fragment fragment = childFragmentManager.findFragmentByTag(ProgressDialogFragment.class.getName());
            DialogFragment dialog;
            if (fragment instanceof ProgressDialogFragment) {
                dialog = (ProgressDialogFragment) fragment;
            } else {
                dialog = null;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (IllegalStateException unused) {
            // Ignored.
        }
    }

    public final void updateCountdown(long millisUntilFinished) {
        // Truncating split: 3,725,400 ms gives 1 hour and leaves 125,400 ms, which gives 2 minutes
        // and then 5 seconds, shown as "01", "02", "05". Hours are not capped, so 47 hours shows
        // "47".
        long leftHours = millisUntilFinished / 3600000L;
        long remaining = millisUntilFinished - 3600000L * leftHours;
        long leftMinutes = remaining / 60000L;
        long leftSeconds = (remaining - 60000L * leftMinutes) / 1000L;

        String format = ((DecimalFormat) countdownFormat.getValue()).format(leftHours);
        // The last argument tells the view whether it already shows text, which separates the
        // first fill from later updates.
        JTFlipTextView.setFlipText(getBinding().titleView, format, getBinding().titleView.getText().length() > 0);
        String minutesText = ((DecimalFormat) countdownFormat.getValue()).format(leftMinutes);
        JTFlipTextView.setFlipText(getBinding().subtitleView, minutesText, getBinding().subtitleView.getText().length() > 0);
        String secondsText = ((DecimalFormat) countdownFormat.getValue()).format(leftSeconds);
        JTFlipTextView.setFlipText(getBinding().durationView, secondsText, getBinding().durationView.getText().length() > 0);

        // Under one second, including the 0 passed for an offer that has already ended, the button
        // turns into a grey, disabled "expired" label. Because updatePriceLabels and the click
        // filter both check isEnabled, the monthly text and purchases then stop.
        if (millisUntilFinished < 1000L) {
            AnimatorSet animatorSet = pulseAnimator;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            pulseAnimator = null;
            getBinding().statusText.setText(getString(R.string.vip_expired));
            getBinding().statusText.setTextColor(requireContext().getColor(R.color.ui_gray5));
            View view = getBinding().statusText;
            // Material's ShapeAppearanceModel builder (R8-inlined here): the default rounded corner
            // treatment and edges, every corner 26dp.
            MaterialShapeDrawable drawable = new MaterialShapeDrawable();
            drawable.setFillColor(ColorStateList.valueOf(requireContext().getColor(R.color.mid_gray)));
            // Converts 26 into pixels with the system density; at a density of 3.0 the radius is
            // 78 px.
            float cornerSize = Resources.getSystem().getDisplayMetrics().density * 26.0f;
            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(cornerSize).build();
            drawable.setShapeAppearanceModel(shapeAppearanceModel);
            view.setBackground(drawable);
            getBinding().statusText.setEnabled(false);
        }
    }

    public final void updatePriceLabels() {
        TextView textView = getBinding().actionView;
        // The button shows the discounted price and the struck-through text shows the regular
        // price.
        String string = getString(R.string.start_subscription, products[0].getPrice());

        textView.setText(string);
        TextView strikeView = getBinding().strikeText;
        String originalPrice = getString(R.string.vip_original_price, products[1].getPrice());

        strikeView.setText(originalPrice);
        TextView statusText = getBinding().statusText;
        // The monthly-drop text is written only while the button is enabled, so an expired offer
        // keeps its "expired" text.
        if (statusText.isEnabled()) {
            // US symbols make the decimal separator a dot, so Double.parseDouble can read the
            // rounded text back.
            DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
            Currency instance = Currency.getInstance(products[0].getCurrencyCode());
            currencyInstance.setCurrency(instance);
            NumberFormat format = currencyInstance;
            // Example: 59,990,000 micros over 12 months is 59.99 / 12 = 4.9991…, which "#.00"
            // rounds to "5.00". That is parsed to 5.0 and then formatted in the device locale with
            // the product's currency.
            java.lang.String formattedPriceAverage = decimalFormat.format(((double) products[0].getAmountMicros()) / 1E6d / products[0].getMonths());
            double d = Double.parseDouble(formattedPriceAverage);
            java.lang.String monthlyPrice = getString(R.string.vip_monthly_price_drop, format.format(d));

            getBinding().statusText.setText(monthlyPrice);
            return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scans for a discounted yearly subscription of the trace's type, then for the first
        // matching yearly one that is not discounted. Only the first discounted match is tried,
        // because the inner search either returns or throws.
        JTIAPProductInfo[] found = new JTIAPProductInfo[2];
        for (Object item : IAPHelper.getProductStore().getProducts()) {
            JTIAPProductInfo discountInfo = (JTIAPProductInfo) item;
            if (Intrinsics.areEqual(discountInfo.getType(), ((JTVipPurchaseTrace) purchaseTrace.getValue()).type) && discountInfo.getMonths() == 12 && discountInfo.isSubscription() && discountInfo.isDiscount()) {
                found[0] = discountInfo;
                for (Object other : IAPHelper.getProductStore().getProducts()) {
                    JTIAPProductInfo regularInfo = (JTIAPProductInfo) other;
                    if (Intrinsics.areEqual(regularInfo.getType(), ((JTVipPurchaseTrace) purchaseTrace.getValue()).type) && regularInfo.getMonths() == 12 && regularInfo.isSubscription() && !regularInfo.isDiscount()) {
                        found[1] = regularInfo;
                        products = found;
                        Tracker.track("newDiscountPage");
                        return;
                    }
                }
                // If either product is missing, creation fails with NoSuchElementException, so the
                // page cannot open without both.
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * Body lost (the button's Consumer#5): the discounted yearly plan is bought through
     * the program's store path (RxH5VipPay: the store's purchase, then the server's record); the
     * page closes once it is bought.
     */
    public final void purchaseDiscount() {
        PurchaseManagerExecutor purchaseManager = new PurchaseManagerExecutor();
        java.util.List<String> platforms = purchaseManager.getPlatformList();
        // With no purchase platform available, the error is shown at once and no purchase starts.
        if (platforms.isEmpty()) {
            reset();
            return;
        }
        onPurchaseStarted();
        // Buys the discounted product as a "sub" on the first platform. doFinally destroys the
        // executor on completion, on error and on disposal at DESTROY_VIEW.
        RxH5VipPay.launchHttpPurchase(requireActivity(), purchaseManager, platforms.get(0), "sub", products[0].getProductId(),
                        ((JTVipPurchaseTrace) purchaseTrace.getValue()).from, "")
                .doFinally(purchaseManager::destroy)
                .doOnNext(purchased -> {
                    // Each success dismisses the progress dialog and then finishes the host
                    // activity.
                    close();
                    requireActivity().finish();
                })
                .doOnError(error -> reset())
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The pulse repeats without end, so it must be cancelled with the view or it would keep
        // animating a destroyed view.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        pulseAnimator = null;
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        MaterialToolbar toolbar1 = getBinding().toolbar;
        ViewCompatInsets.applyInsetsPadding(toolbar1, true, true, true, false);
        // Body lost (ClickListener#0, the content's insets listener): the content keeps clear of the
        // navigation bar.
        ViewCompatInsets.applyInsetsPadding(view, false, false, false, true);
        TextView statusText = getBinding().statusText;
        ProHelper.getInstance().setBackgroundWithPremiumButtonStyle(statusText);
        // The flag changes only the badge text.
        if (BuildFlags.enabled) {
            getBinding().countText.setText(R.string.vip_upgrade_annual_badge);
        }
        TextView detailText = getBinding().detailText;
        // An alpha of 128 out of 255 shows the detail text at about half opacity; the date text
        // below gets the same treatment.
        detailText.setTextColor(detailText.getTextColors().withAlpha(128));
        java.lang.String linkUrl = getString(R.string.url_cyvabex_white);

        java.lang.String detail = getString(R.string.vip_discount_detail, linkUrl);

        final SpannableStringBuilder detailSpan = new SpannableStringBuilder(detail);
        // Body lost (unnamed.LinkSpan is another span): the link opens its URL.
        ClickableSpan detailLink = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.launch(requireContext(), linkUrl);
            }
        };
        // Both searches return the first place the URL appears in the formatted text. The string
        // resource must contain the URL, since a start of -1 makes setSpan throw.
        int detailStart = StringsKt.indexOf(detail, linkUrl, 0, false);
        int detailLinkStart = StringsKt.indexOf(detail, linkUrl, 0, false);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not part of
        // the link.
        detailSpan.setSpan(detailLink, detailStart, linkUrl.length() + detailLinkStart, 33);
        detailText.setText(detailSpan);
        // A transparent highlight means tapping a link shows no colored block.
        detailText.setHighlightColor(0);
        // A ClickableSpan gets its onClick only when the TextView uses LinkMovementMethod; the
        // same instance serves both text views.
        android.text.method.MovementMethod movementMethod = LinkMovementMethod.getInstance();
        detailText.setMovementMethod(movementMethod);
        TextView dateText = getBinding().dateText;
        dateText.setTextColor(dateText.getTextColors().withAlpha(128));
        java.lang.String termsText = getString(R.string.stc_terms);

        java.lang.String help = getString(R.string.vip_discount_help_minor, termsText);

        final SpannableStringBuilder helpSpan = new SpannableStringBuilder(help);
        // Body lost: the terms text opens the terms page.
        ClickableSpan termsLink = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.launch(requireContext(), getString(R.string.terms_url), getString(R.string.Terms));
            }
        };
        // The terms text must appear inside the formatted help string, for the same reason as the
        // URL above.
        int helpStart = StringsKt.indexOf(help, termsText, 0, false);
        int helpLinkStart = StringsKt.indexOf(help, termsText, 0, false);
        helpSpan.setSpan(termsLink, helpStart, termsText.length() + helpLinkStart, 33);
        dateText.setText(helpSpan);
        dateText.setHighlightColor(0);
        dateText.setMovementMethod(movementMethod);
        // Time left until 48 hours after the stored time, measured against server time.
        long millis = ((Number) expiryTime.getValue()).longValue() + 172800000L - ServerTimeSync.getServerTimeMillis();

        // 172,800,000 ms is 48 hours. Example: 47 hours after the stored time, millis is 3,600,000
        // and the page starts at "01:00:00". Under one second the page shows the expired state
        // right away.
        if (millis < 1000L) {
            updateCountdown(0L);
        } else {
            updateCountdown(millis);

            // Any earlier pulse is cancelled first so that two animations never run at once.
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
            }
            pulseAnimator = null;
            // Each axis goes from 1.0 to 1.1 and back. With a repeat count of -1 (INFINITE) and
            // mode 1 (RESTART), the cycle repeats every 1,660 ms.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(getBinding().statusText, "scaleX", new float[]{1.0f, 1.1f, 1.0f});
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(getBinding().statusText, "scaleY", new float[]{1.0f, 1.1f, 1.0f});
            LinearInterpolator interpolator = new LinearInterpolator();
            scaleXAnimator.setInterpolator(interpolator);
            scaleYAnimator.setInterpolator(interpolator);
            scaleXAnimator.setRepeatCount(-1);
            scaleYAnimator.setRepeatCount(-1);
            scaleXAnimator.setRepeatMode(1);
            scaleYAnimator.setRepeatMode(1);
            AnimatorSet scaleSet = new AnimatorSet();
            scaleSet.playTogether(scaleXAnimator, scaleYAnimator);
            scaleSet.setDuration(1660L);
            scaleSet.start();

            pulseAnimator = scaleSet;
            // Rounds down to whole seconds: 3,725,400 becomes 3,725,000. intervalRange then emits
            // 1 to 3,725, one per second, which map to 3,724,000 down to 0. The last tick
            // therefore draws the expired state.
            final long total = millis / 1000L * 1000L;
            Observable.intervalRange(1L, total / 1000L, 1L, 1L, TimeUnit.SECONDS)
                    .map(tick -> total - tick * 1000L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::updateCountdown)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        }
        // Labels are first drawn from the stored data and redrawn when the product query answers.
        updatePriceLabels();
        IAPManager iapManager = IAPHelper.getManager();
        // Without a manager, the stored prices stay as they are.
        if (iapManager != null) {
            IAPProductType productType = IAPProductType.Subs;
            JTIAPProductInfo[] jTProducts = products;
            ArrayList<java.lang.String> productList = new ArrayList<>(jTProducts.length);

            for (JTIAPProductInfo productInfo : jTProducts) {
                java.lang.String productId = productInfo.getProductId();
                productList.add(productId);
            }

            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            iapManager.queryProduct(productType, productList, lifecycleOwner, results -> {
                // Query results go through onProductDetailsLoaded, which updates products and
                // redraws the labels.
                onProductDetailsLoaded(results.getProductInfos());
                return Unit.INSTANCE;
            });
        }
        TextView actionButton = getBinding().statusText;
        // Clicks are dropped while the button is disabled. throttleFirst keeps only the first
        // click in each 500 ms window, so a double tap starts one purchase.
        RxView.clicks(actionButton).filter(click -> actionButton.isEnabled()).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .doOnNext(click -> purchaseDiscount())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }
}
