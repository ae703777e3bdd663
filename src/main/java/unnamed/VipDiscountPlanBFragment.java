/*
 * Shows a VIP discount offer screen with prices, a save-percent label, optional top and bottom
 * images, theme-dependent colours, a description with two clickable phrases and a countdown to the
 * offer's end. onViewCreatedSupport reads all of this from VipDiscountPlanViewModel and binds the
 * primary product, or the fallback one when there is no primary. It then starts a pulsing button
 * animation and a one-second ticker that both drive updateCountdown. It also queries the store for
 * both plan product ids, so that updateParams can hand the priced products back to the view model,
 * and LiveData observers rebind pricing through bindPricing. The shared animatorSet is cancelled
 * and cleared on expiry and in onDestroyView, and close and reset hide or show a progress dialog.
 */
package unnamed;


import com.cyvabex.databinding.FragmentSupportVipDiscountPlanBBinding;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jakewharton.rxbinding2.view.RxView;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.functions.Functions;
import androidx.lifecycle.ViewModelLazy;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.JTFlipTextView;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanProductInfo;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipDiscountPlanSupportActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPProductInfo;
import org.cyvabex.inapppurchase.IAPResult;
import org.cyvabex.inapppurchase.IAPProductType;
import com.cyvabex.R;

/**
 * As a NavigationHost the fragment maps the host's calls to dialog toggling, its toolbar, its
 * activity and its view lifecycle owner.
 */
public final class VipDiscountPlanBFragment extends BaseSupportFragmentKt implements NavigationHost {
    /**
     * Holds the single property reference for binding, which getBinding hands to bindingDelegate
     * to resolve this fragment's generated binding.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * The button's running pulse animation, or null when there is none; only one is kept, so a new
     * start or an expiry cancels the previous one first.
     */
    public AnimatorSet animatorSet;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    public final kotlin.Lazy viewModel;
    /**
     * Formats numbers despite its name: each countdown part gets at least two digits, so 5 becomes
     * "05" and 123 stays "123".
     */
    public final kotlin.Lazy priceFormat;
    public final kotlin.Lazy countFormat;

    static {
        KProperty mutableLocalVariablePropertyReference0Impl;
        mutableLocalVariablePropertyReference0Impl = new PropertyReference1Impl(VipDiscountPlanBFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportVipDiscountPlanBBinding;", 0);
        delegatedProperties = new KProperty[]{mutableLocalVariablePropertyReference0Impl};
        // The companion (R8 merged it into MultiRoleHelper, kind 23) has no member anyone calls.
    }

    /**
     * The view model is scoped to this fragment's own ViewModelStore, so it lives as long as the
     * fragment and not the activity.
     */
    public VipDiscountPlanBFragment() {
        super(R.layout.fragment_support_vip_discount_plan_b);

        // Fragment's viewModels() inlined by R8 (owner this, its store, default factory and
        // creation extras), on lifecycle's ViewModelLazy.
        this.viewModel = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(VipDiscountPlanViewModel.class),
                () -> getViewModelStore(),
                () -> getDefaultViewModelProviderFactory(),
                () -> getDefaultViewModelCreationExtras());

        this.priceFormat = kotlin.LazyKt.lazy(() -> {
            // The US locale keeps the countdown digits ASCII whatever the device locale is.
            DecimalFormat decimalFormat2 = (DecimalFormat) java.text.NumberFormat.getNumberInstance(java.util.Locale.US);
            decimalFormat2.applyPattern("00");
            return decimalFormat2;
        });
        // Body lost (FragmentSupplier#1), written from the plan-A twin (VipDiscountPlanFragment's
        // dateFormat beside its "00" format): the month-and-day format of the device's locale.
        this.countFormat = kotlin.LazyKt.lazy(() -> new java.text.SimpleDateFormat("MMMMdd",
                getResources().getConfiguration().getLocales().get(0)));
    }

    @Override
    public final void close() {
        // Hides the progress dialog, while reset shows it; the host uses this pair around its own
        // work.
        toggleDialog(false);
    }

    @Override
    public final void reset() {
        toggleDialog(true);
    }

    @Override
    public final FragmentActivity getFragment() {
        FragmentActivity fragmentActivityRequireActivity = requireActivity();
        fragmentActivityRequireActivity.getClass();
        return fragmentActivityRequireActivity;
    }

    public final FragmentSupportVipDiscountPlanBBinding getBinding() {
        KProperty kProperty = delegatedProperties[0];
        // The binding is resolved through the delegate on each call, and this method is called
        // repeatedly rather than cached in a local.
        return (FragmentSupportVipDiscountPlanBBinding) bindingDelegate.getValue(this, kProperty);
    }

    public final VipDiscountPlanViewModel getPlanViewModel() {
        return (VipDiscountPlanViewModel) viewModel.getValue();
    }

    @Override
    public final void updateParams(Map map) {
        map.getClass();
        // Forwards the map unchanged; the filtered store query result at the end of
        // onViewCreatedSupport arrives here.
        getPlanViewModel().setParams(map);
    }

    public final void toggleDialog(boolean visible) {
        if (visible) {
            // Shows the progress dialog with this string as its message.
            String string = getString(R.string.barcode_jt_scan_qr_activity);
            string.getClass();
            ProgressDialogFragment.Companion.show(this, string);
        } else {
            try {
                FragmentManager childFragmentManager = getChildFragmentManager();
                childFragmentManager.getClass();
                // The dialog is looked up by its class name as the tag. An IllegalStateException
                // from the fragment manager, for example when the fragment is no longer attached,
                // is swallowed, so a failed hide does not propagate.
                Fragment fragmentFindFragmentByTag = childFragmentManager.findFragmentByTag(ProgressDialogFragment.class.getName());
                DialogFragment progressDialogFragment = fragmentFindFragmentByTag instanceof ProgressDialogFragment ? (ProgressDialogFragment) fragmentFindFragmentByTag : null;
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismissAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
            }
        }
    }

    public final void updateCountdown(long j) {
        // Splits milliseconds into hours, minutes and seconds. For example, 3,725,000 ms gives 1 h
        // with 125,000 ms left, then 2 min and 5 s, shown as 01, 02 and 05. Hours are not wrapped
        // at 24.
        long j2 = j / 3600000;
        long j3 = j - (3600000 * j2);
        long j4 = j3 / 60000;
        long j5 = (j3 - (60000 * j4)) / 1000;

        FragmentSupportVipDiscountPlanBBinding binding = getBinding();
        kotlin.Lazy synchronizedLazy = this.priceFormat;
        // The flip flag is true only when a view already shows text, so the first values appear
        // without a flip animation.
        JTFlipTextView.setFlipText(binding.hourView, ((DecimalFormat) synchronizedLazy.getValue()).format(j2), getBinding().hourView.getText().length() > 0);
        JTFlipTextView.setFlipText(getBinding().minuteView, ((DecimalFormat) synchronizedLazy.getValue()).format(j4), getBinding().minuteView.getText().length() > 0);
        JTFlipTextView.setFlipText(getBinding().secondView, ((DecimalFormat) synchronizedLazy.getValue()).format(j5), getBinding().secondView.getText().length() > 0);

        // With under one second left the offer counts as expired: the pulse stops, the button
        // shows the expired label and colour, gets a rounded background in the disabled colour and
        // is disabled.
        if (j < 1000) {
            AnimatorSet animatorSet = this.animatorSet;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            this.animatorSet = null;
            getBinding().actionButton.setText(getString(R.string.countdown));
            getBinding().actionButton.setTextColor(requireContext().getColor(R.color.discount_expired_text_color));
            View view = getBinding().actionButton;

            // Converts 26 dp to pixels using the system density; at density 3.0 this gives 78 px.
            float radius = Resources.getSystem().getDisplayMetrics().density * 26.0f;
            // Material's shape classes under R8 names (MaterialShapeDrawable, RoundedCornerTreatment,
            // EdgeTreatment, AbsoluteCornerSize, the ShapeAppearanceModel its builder makes).
            MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable();
            shapeDrawable.setFillColor(ColorStateList.valueOf(requireContext().getColor(R.color.button_disabled_background_color)));
            RoundedCornerTreatment corner1 = new RoundedCornerTreatment();
            RoundedCornerTreatment corner2 = new RoundedCornerTreatment();
            RoundedCornerTreatment corner3 = new RoundedCornerTreatment();
            RoundedCornerTreatment corner4 = new RoundedCornerTreatment();
            EdgeTreatment edge1 = new EdgeTreatment();
            EdgeTreatment edge2 = new EdgeTreatment();
            EdgeTreatment edge3 = new EdgeTreatment();
            EdgeTreatment edge4 = new EdgeTreatment();
            AbsoluteCornerSize size1 = new AbsoluteCornerSize(radius);
            AbsoluteCornerSize size2 = new AbsoluteCornerSize(radius);
            AbsoluteCornerSize size3 = new AbsoluteCornerSize(radius);
            AbsoluteCornerSize size4 = new AbsoluteCornerSize(radius);
            // All four corners are rounded with the same absolute radius, and all four edges are
            // plain.
            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setTopLeftCorner(corner1)
                    .setTopRightCorner(corner2)
                    .setBottomRightCorner(corner3)
                    .setBottomLeftCorner(corner4)
                    .setTopLeftCornerSize(size1)
                    .setTopRightCornerSize(size2)
                    .setBottomRightCornerSize(size3)
                    .setBottomLeftCornerSize(size4)
                    .setTopEdge(edge1)
                    .setRightEdge(edge2)
                    .setBottomEdge(edge3)
                    .setLeftEdge(edge4)
                    .build();
            shapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);

            view.setBackground(shapeDrawable);
            // A disabled view receives no clicks, so the throttled purchase action stops firing
            // once the offer has expired.
            getBinding().actionButton.setEnabled(false);
        }
    }

    public final void bindPricing(VipDiscountPlanProduct product) {
        getBinding().offerPriceText.setText(product.offerPrice);
        getBinding().originalPriceText.setText(product.originalPrice);

        // The save-percent label is shown only when the view model has a non-empty template;
        // otherwise it keeps the visibility set in the layout.
        String str = getPlanViewModel().savePercentTemplate;
        if (str != null && str.length() != 0) {
            View savePercentView = getBinding().savePercentText;
            savePercentView.getClass();
            savePercentView.setVisibility(View.VISIBLE);

            String str2 = getPlanViewModel().savePercentTemplate;
            str2.getClass();
            // Each "##" is replaced with the product's percent, so "Save ##%" with 40 becomes
            // "Save 40%"; a template without "##" is shown as it is.
            if (StringsKt.contains(str2, "##", false)) {
                TextView savePercentText = getBinding().savePercentText;
                savePercentText.setText(getPlanViewModel().savePercentTemplate.replace("##", String.valueOf(product.savePercent)));
            } else {
                getBinding().savePercentText.setText(getPlanViewModel().savePercentTemplate);
            }
        }

        // Once expiry has disabled the button, later price updates leave its expired label alone.
        if (getBinding().actionButton.isEnabled()) {
            getBinding().actionButton.setText(product.btnText);
        }
    }

    @Override
    public final String getClassName() {
        // A fixed name reported to the base class; it differs from this Java class's name.
        return "JTVipDiscountPlanBSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar materialToolbar = getBinding().toolbar;
        materialToolbar.getClass();
        return materialToolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final LifecycleOwner getViewModel() {
        // The host gets the view lifecycle owner, which is only available between view creation
        // and view destruction.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        viewLifecycleOwner.getClass();
        return viewLifecycleOwner;
    }

    @Override
    public final boolean onBackPressedSupport() {
        // The method returns true in every case, so back is always consumed and does nothing when
        // the plan is not closable. Inside JTVipDiscountPlanSupportActivity the activity finishes;
        // anywhere else the fragment is popped.
        if (getPlanViewModel().closable) {
            if (!(getActivity() instanceof JTVipDiscountPlanSupportActivity)) {
                pop();
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        return true;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops the infinite pulse, which would otherwise keep animating a view that is gone.
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        this.animatorSet = null;
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        view.getClass();
        MaterialToolbar materialToolbar = getBinding().toolbar;
        materialToolbar.getClass();
        // The toolbar takes the top and side insets as padding, and the root view takes the bottom
        // inset further down.
        ViewCompatInsets.applyInsetsPadding(materialToolbar, true, true, true, false);

        if (!getPlanViewModel().closable) {
            // Dropping the navigation icon matches onBackPressedSupport, which ignores back when
            // the plan is not closable.
            getBinding().toolbar.setNavigationIcon(null);
        }

        String str = getPlanViewModel().topImageUrl;
        // Each image view is made visible only when its URL is non-empty, and the URL is
        // normalized before loading.
        if (str != null && str.length() != 0) {
            View imageView = getBinding().topImageView;
            imageView.getClass();
            imageView.setVisibility(View.VISIBLE);
            // The top image is loaded as a bitmap; the bottom one as a GIF (Glide's
            // into(ImageView) on the main thread; R8 had inlined its view target).
            Glide.with(view.getContext()).asBitmap()
                    .load(UrlNormalizer.normalizeUrl(getPlanViewModel().topImageUrl))
                    .into((ImageView) imageView);
        }
        String str2 = getPlanViewModel().bottomImageUrl;
        if (str2 != null && str2.length() != 0) {
            View imageView2 = getBinding().bottomImageView;
            imageView2.getClass();
            imageView2.setVisibility(View.VISIBLE);
            Glide.with(view.getContext()).asGif()
                    .load(UrlNormalizer.normalizeUrl(getPlanViewModel().bottomImageUrl))
                    .into((ImageView) imageView2);
        }
        // When set, the first colour of each list is used; otherwise the second one if present.
        boolean useFirstColor = getResources().getBoolean(R.bool.isLight);

        List list = getPlanViewModel().offerColors;
        if (list != null && !((Collection) list).isEmpty()) {
            // Picks a colour by this rule: when isLight is true, index 0; otherwise index 1 if the
            // list has two or more entries, else index 0. For example, ["#222222","#EEEEEE"] on a
            // non-light theme gives #EEEEEE. Color.parseColor throws on a string it cannot parse.
            // The lists below use the same rule.
            Object obj = useFirstColor ? getPlanViewModel().offerColors.get(0) : getPlanViewModel().offerColors.size() > 1 ? getPlanViewModel().offerColors.get(1) : getPlanViewModel().offerColors.get(0);
            int color = Color.parseColor((String) obj);
            // The save-percent label and the offer price share the offer colour.
            getBinding().savePercentText.setTextColor(color);
            getBinding().offerPriceText.setTextColor(color);
        }
        List list2 = getPlanViewModel().originalPriceColors;
        if (list2 != null && !((Collection) list2).isEmpty()) {
            Object obj2 = useFirstColor ? getPlanViewModel().originalPriceColors.get(0) : getPlanViewModel().originalPriceColors.size() > 1 ? getPlanViewModel().originalPriceColors.get(1) : getPlanViewModel().originalPriceColors.get(0);
            int color2 = Color.parseColor((String) obj2);
            getBinding().originalPriceText.setTextColor(color2);
        }

        // Body lost (FragmentCallback#1, an insets listener), written from the plan-A twin's
        // WindowInsetsListener#1: the content keeps clear of the navigation bar.
        ViewCompatInsets.applyInsetsPadding(view, false, false, false, true);
        AppCompatTextView appCompatTextView = getBinding().actionButton;
        appCompatTextView.getClass();
        // Applies the premium button style first; if the offer has already expired,
        // updateCountdown replaces this background afterwards.
        ProHelper.getInstance().setBackgroundWithPremiumButtonStyle(appCompatTextView);

        List list3 = getPlanViewModel().descriptionColors;
        if (list3 != null && !((Collection) list3).isEmpty()) {
            Object obj3 = useFirstColor ? getPlanViewModel().descriptionColors.get(0) : getPlanViewModel().descriptionColors.size() > 1 ? getPlanViewModel().descriptionColors.get(1) : getPlanViewModel().descriptionColors.get(0);
            int color3 = Color.parseColor((String) obj3);
            getBinding().descriptionText.setTextColor(color3);
        }
        AppCompatTextView appCompatTextView2 = getBinding().descriptionText;
        // The product name is the app name followed by "Premium Family" for the family VIP type,
        // and by "Premium" otherwise.
        String strConcat = getString(R.string.app_name) + " " + (Intrinsics.areEqual(getPlanViewModel().vipType, VipType.Family.getValue()) ? "Premium Family" : "Premium");
        String string = getString(R.string.view_created_support_vip_discount_plan_b_fragment_2);
        string.getClass();
        String string2 = getString(R.string.view_created_support_about_nav_click_action);
        string2.getClass();
        // Formats the full description with the product name and the two link phrases filled in;
        // string and string2 are then found in it to place the spans.
        String string3 = getString(R.string.view_created_support_vip_discount_plan_b_fragment, strConcat, string, string2);
        string3.getClass();

        List list4 = getPlanViewModel().spanColors;
        // The link colour comes from spanColors by the same index rule, or from a theme attribute
        // when that list is null or empty.
        int color4 = (list4 == null || ((Collection) list4).isEmpty()) ? ThemeUtils.resolveThemeInt(appCompatTextView2.getContext(), R.attr.attr_draw_state) : Color.parseColor((useFirstColor ? getPlanViewModel().spanColors.get(0) : getPlanViewModel().spanColors.size() > 1 ? getPlanViewModel().spanColors.get(1) : getPlanViewModel().spanColors.get(0)));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string3);
        ColoredClickableSpan coloredClickableSpan = new ColoredClickableSpan(color4, 2);
        int start = string3.indexOf(string);
        // Each span covers the first occurrence of its phrase in the formatted text, so a phrase
        // that also appears earlier, such as inside the product name, is styled there instead.
        spannableStringBuilder.setSpan(coloredClickableSpan, start, string3.indexOf(string) + string.length(), 33);
        ColoredClickableSpan coloredClickableSpan2 = new ColoredClickableSpan(color4, 3);
        int start2 = string3.indexOf(string2);
        spannableStringBuilder.setSpan(coloredClickableSpan2, start2, string3.indexOf(string2) + string2.length(), 33);
        appCompatTextView2.setText(spannableStringBuilder);
        // A transparent highlight means tapping a link leaves no selection background.
        appCompatTextView2.setHighlightColor(0);
        // R8's LinkTouchMovementMethod: the framework's LinkMovementMethod, as the plan-A twin sets it.
        appCompatTextView2.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());

        AppCompatTextView appCompatTextView3 = getBinding().actionButton;
        appCompatTextView3.getClass();

        // RxBinding's clicks (R8's view-click source and its map) throttled, each handed to the
        // fragment's action 5 (R8's ConsumerAdapter#4 as doOnNext).
        Observable<Object> throttledClicks = RxView.clicks(appCompatTextView3)
                .throttleFirst(500L, TimeUnit.MILLISECONDS);
        FragmentAction function1 = new FragmentAction(this, 5);
        Observable<Object> clickStream = throttledClicks.doOnNext(function1::invoke);
        FragmentEvent lifecycleEvent = FragmentEvent.DESTROY_VIEW;
        // The subscription is disposed at DESTROY_VIEW, so clicks stop reaching the action once
        // the view is gone.
        clickStream.compose(bindUntilEvent(lifecycleEvent)).subscribe();

        // The primary product wins; the fallback is used only while the primary LiveData holds no
        // value.
        VipDiscountPlanProduct vipDiscountPlanProductPrimaryProduct = getPlanViewModel().primaryProduct.getValue();
        if (vipDiscountPlanProductPrimaryProduct == null) {
            vipDiscountPlanProductPrimaryProduct = getPlanViewModel().fallbackProduct.getValue();
        }
        if (vipDiscountPlanProductPrimaryProduct != null) {
            bindPricing(vipDiscountPlanProductPrimaryProduct);
        }

        // Without an end time all countdown views are hidden; otherwise they are shown and the
        // timer starts.
        Long l = getPlanViewModel().countdownEndTime.getValue();
        if (l != null) {
            long endTime = l.longValue();
            View view2 = getBinding().hourView;
            view2.getClass();
            view2.setVisibility(View.VISIBLE);
            View view3 = getBinding().minuteView;
            view3.getClass();
            view3.setVisibility(View.VISIBLE);
            View view4 = getBinding().secondView;
            view4.getClass();
            view4.setVisibility(View.VISIBLE);
            View view5 = getBinding().firstSeparator;
            view5.getClass();
            view5.setVisibility(View.VISIBLE);
            View view6 = getBinding().secondSeparator;
            view6.getClass();
            view6.setVisibility(View.VISIBLE);

            // Remaining time is measured against the synced server clock rather than the device
            // clock.
            long remainingMillis = endTime - ServerTimeSync.getServerTimeMillis();
            if (remainingMillis < 1000) {
                // An offer that has already expired just draws zeros and applies the expired
                // state, without starting the pulse or the ticker.
                updateCountdown(0L);
            } else {
                updateCountdown(remainingMillis);

                // Any earlier pulse is cancelled first, so creating the view again does not stack
                // animations.
                AnimatorSet animatorSet = this.animatorSet;
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
                this.animatorSet = null;
                // Pulse the action button while the offer counts down.
                ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(getBinding().actionButton, "scaleX", new float[]{1.0f, 1.1f, 1.0f});
                ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(getBinding().actionButton, "scaleY", new float[]{1.0f, 1.1f, 1.0f});

                LinearInterpolator linearInterpolator = new LinearInterpolator();
                objectAnimatorOfFloat.setInterpolator(linearInterpolator);
                objectAnimatorOfFloat2.setInterpolator(linearInterpolator);
                objectAnimatorOfFloat.setRepeatCount(-1);
                objectAnimatorOfFloat2.setRepeatCount(-1);
                objectAnimatorOfFloat.setRepeatMode(1);
                objectAnimatorOfFloat2.setRepeatMode(1);

                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(objectAnimatorOfFloat, objectAnimatorOfFloat2);
                animatorSet2.setDuration(1660L);
                animatorSet2.start();

                this.animatorSet = animatorSet2;

                // The ticker is given the remaining time truncated to whole seconds, so 65,432 ms
                // becomes 65,000, and a 1000 ms period.
                Observable ticker = DisposableRegistry.createTicker(1000L, (remainingMillis / 1000) * 1000);
                // SingleCombiner#3 and FragmentAction#8 (R8-merged classes; #8 there is another
                // feature's) written from the plan-A twin: each tick's time left updates the countdown
                // on the main thread.
                Observable observedStream = ticker.observeOn(SchedulerHolder.getScheduler());
                observedStream.doOnNext(remaining -> updateCountdown((Long) remaining))
                        .compose(bindUntilEvent(lifecycleEvent)).subscribe();
            }
        } else {
            View view7 = getBinding().hourView;
            view7.getClass();
            view7.setVisibility(View.GONE);
            View view8 = getBinding().minuteView;
            view8.getClass();
            view8.setVisibility(View.GONE);
            View view9 = getBinding().secondView;
            view9.getClass();
            view9.setVisibility(View.GONE);
            View view10 = getBinding().firstSeparator;
            view10.getClass();
            view10.setVisibility(View.GONE);
            View view11 = getBinding().secondSeparator;
            view11.getClass();
            view11.setVisibility(View.GONE);
        }

        // LiveData under R8 names. Their actions (FragmentAction #6/#7 here, whose bodies there are
        // another feature's dialogs: a name clash) are lost; written from the site: a later
        // primary product rebinds pricing, a fallback one only while there is no primary.
        LiveData baseLiveValue = getPlanViewModel().primaryProduct;
        // LiveData also delivers its current value when an observer becomes active, so pricing may
        // be bound a second time right after the direct bind above.
        baseLiveValue.observe(this, (Observer<Object>) product -> {
            if (product != null) {
                bindPricing((VipDiscountPlanProduct) product);
            }
        });
        LiveData baseLiveValue2 = getPlanViewModel().fallbackProduct;
        baseLiveValue2.observe(this, (Observer<Object>) product -> {
            // Fallback updates are ignored once a primary product exists, so the primary's prices
            // are not overwritten.
            if (product != null && getPlanViewModel().primaryProduct.getValue() == null) {
                bindPricing((VipDiscountPlanProduct) product);
            }
        });

        // Without an IAP manager no store query is made, and the prices from the view model stay
        // as they are.
        IAPManager iAPManager = IAPHelper.getManager();
        if (iAPManager != null) {
            JTVipDiscountPlanProductInfo jTVipDiscountPlanProductInfo = getPlanViewModel().primaryInfo;
            JTIAPProductInfo productInfo;
            Boolean bool;
            // The product type comes from the primary plan's product info, or from the fallback
            // plan's when the primary has none. Only an explicit true for isSubscription gives
            // Subs; null or false gives Inapp. The one type is used for both ids.
            if (jTVipDiscountPlanProductInfo == null || (productInfo = jTVipDiscountPlanProductInfo.getProductInfo()) == null) {
                JTVipDiscountPlanProductInfo jTVipDiscountPlanProductInfo2 = getPlanViewModel().fallbackInfo;
                if (jTVipDiscountPlanProductInfo2 != null) {
                    productInfo = jTVipDiscountPlanProductInfo2.getProductInfo();
                    bool = productInfo != null ? productInfo.isSubscription() : null;
                } else {
                    bool = null;
                }
            } else {
                bool = productInfo.isSubscription();
            }

            IAPProductType type = Intrinsics.areEqual(bool, Boolean.TRUE) ? IAPProductType.Subs : IAPProductType.Inapp;
            // Ids are collected in order, primary then fallback, and missing ones are skipped; a
            // duplicate id is not removed.
            ArrayList<String> arrayList = new ArrayList<>();
            JTVipDiscountPlanProductInfo jTVipDiscountPlanProductInfo3 = getPlanViewModel().primaryInfo;
            if (jTVipDiscountPlanProductInfo3 != null) {
                JTIAPProductInfo productInfo2 = jTVipDiscountPlanProductInfo3.getProductInfo();
                if (productInfo2 != null) {
                    String productId = productInfo2.getProductId();
                    if (productId != null) {
                        arrayList.add(productId);
                    }
                }
            }
            JTVipDiscountPlanProductInfo jTVipDiscountPlanProductInfo4 = getPlanViewModel().fallbackInfo;
            if (jTVipDiscountPlanProductInfo4 != null) {
                JTIAPProductInfo productInfo3 = jTVipDiscountPlanProductInfo4.getProductInfo();
                if (productInfo3 != null) {
                    String productId2 = productInfo3.getProductId();
                    if (productId2 != null) {
                        arrayList.add(productId2);
                    }
                }
            }

            // The query is skipped when neither plan has a product id.
            if (!arrayList.isEmpty()) {
                type.getClass();
                // R8's IapContinuation#0 at its site (no diagnostics map is passed, so its
                // diagnostics part is skipped): the products the store could not fetch are left
                // out, and the listener gets the result with the rest.
                iAPManager.queryProduct(type, arrayList, this, results -> {
                    IAPResult result = results.getResult();
                    Map<String, IAPProductInfo> products = results.getProductInfos();
                    LinkedHashMap<String, IAPProductInfo> filtered = null;
                    // Only the products the store actually fetched are kept, in the map's
                    // iteration order; a null product map means updateParams is not called.
                    if (products != null) {
                        filtered = new LinkedHashMap<>();
                        for (Map.Entry<String, IAPProductInfo> entry : products.entrySet()) {
                            if (!entry.getValue().isUnfetchedProduct()) {
                                filtered.put(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                    // Body lost (FragmentCallback#0), written from the plan-A twin's ProductQueryCallback#0:
                    // the products the store priced go to updateParams.
                    if (filtered != null) {
                        updateParams(filtered);
                    }
                    return kotlin.Unit.INSTANCE;
                });
            }
        }
    }
}
