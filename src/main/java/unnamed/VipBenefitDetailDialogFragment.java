/*
 * A full-screen, draggable bottom sheet that pages through VIP benefit entries in a ViewPager2,
 * with one action button below them. The page list and the start position come from the parcelable
 * argument, which benefitInfoLazy reads. onViewCreated wires up the adapter, the indicator, the
 * throttled click streams and the layout listener, then binds the button for the start page. After
 * that, pageChangeCallback rebinds the button on every page change. Callers set positiveAction and
 * the dismiss callback after the sheet is created, and onDestroyView removes the layout listener
 * that onViewCreated added.
 */
package unnamed;

import com.cyvabex.databinding.DialogFragmentVipBenefitDetailBinding;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogFragmentInfo;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.cyvabex.view.CirclePage2Indicator;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.Observable;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.R;

public final class VipBenefitDetailDialogFragment extends BaseBottomSheetFragment
        implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Holds the one KProperty for binding; getBinding always reads element 0.
     */
    public static final KProperty[] DELEGATED_PROPERTIES;
    // The Kotlin companion (R8-merged as DebugLogger #23); no group site calls a member of it.
    public static final Companion CREATOR;
    /**
     * Held weakly, so the caller must keep its own strong reference or onDismiss may find it
     * already collected and skip it.
     */
    public WeakReference onDismissCallback;
    // The button's action, set by the benefit page once the sheet is shown (VipBenefitsNewFragment's
    // onVipBenefitClicked sets it per page, or clears it); the setter and field are written from
    // those sites.
    public Function0 positiveAction;
    // Its type (OnAdapterEventListener) is lost; no site sets or reads it.
    public Object adapterListener;
    public final ViewBindingDelegate viewBindingDelegate
            = new ViewBindingDelegate(7);
    /**
     * Reads arg_benefit_dialog_info on the first getBenefitInfo call, so that argument must be
     * present by then.
     */
    public final SynchronizedLazy benefitInfoLazy;
    /**
     * Holds the arg_force_hide_btn boolean; bindBenefit shows a page's own button only while it is
     * false.
     */
    public final SynchronizedLazy familyBenefitLazy;
    public final android.view.ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public final ViewPager2.OnPageChangeCallback pageChangeCallback;

    static {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(VipBenefitDetailDialogFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/DialogFragmentVipBenefitDetailBinding;", 0);
        DELEGATED_PROPERTIES = new KProperty[]{Reflection.property1(bindingProperty)};
        CREATOR = new Companion();
    }

    public VipBenefitDetailDialogFragment() {
        // (BenefitInfoSupplier #0 and #1, bodies lost, written from their site: the two arguments
        // BenefitDetailDialogObservable gives the sheet, the pages' info and the force-hide flag.)
        ValueProvider3 supplier = () -> requireArguments().getParcelable("arg_benefit_dialog_info");
        this.benefitInfoLazy = new SynchronizedLazy(supplier);
        // Defaults to false when the key is missing, so the button is not forced hidden.
        supplier = () -> requireArguments().getBoolean("arg_force_hide_btn", false);
        this.familyBenefitLazy = new SynchronizedLazy(supplier);
        // Body lost; written from its sites (LayoutListener #3 on contentLayout, removed in onDestroyView;
        // the full-screen layout's close_view over the space the content leaves): the close view fills that space.
        this.layoutListener = () -> {
            View root = getView();
            View closeView = getBinding().closeView;
            // Height left over for the close view: root height minus content height, clamped at 0,
            // or 0 with no view. A 2000 px root with 1400 px of content gives 600 px.
            int height = root == null ? 0 : Math.max(0, root.getHeight() - getBinding().contentLayout.getHeight());
            // Requests a layout only when the height really changes; without the check, each
            // requestLayout would fire this global-layout listener again in an endless loop.
            if (closeView.getLayoutParams() != null && closeView.getLayoutParams().height != height) {
                closeView.getLayoutParams().height = height;
                closeView.requestLayout();
            }
        };
        // (PageChangeCallback #7, body lost, written from its site: the page shown sets the sheet's
        // button for its benefit.)
        this.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Indexes dialogInfoList by page position, which works because onViewCreated gives
                // the adapter this same list.
                bindBenefit(getBenefitInfo().dialogInfoList.get(position));
            }
        };
    }

    @Override
    public final boolean isDraggable() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_vip_benefit_detail;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final boolean isFullScreenStyle() {
        return true;
    }

    public final void setPositiveAction(Function0 action) {
        this.positiveAction = action;
    }

    /**
     * A null callback leaves any earlier one in place. The runnable is posted to the main handler
     * 150 ms later on every call, whether or not a callback was given.
     */
    public final void setOnDismissCallback(Function0 callback) {
        if (callback != null) {
            this.onDismissCallback = new WeakReference<>(callback);
        }

        MtcDelegate.mainHandler.postDelayed(new IndexedRunnable(this, 28), 150L);
    }

    public final DialogFragmentVipBenefitDetailBinding getBinding() {
        KProperty property = DELEGATED_PROPERTIES[0];
        return (DialogFragmentVipBenefitDetailBinding) this.viewBindingDelegate.getValue(this, property);
    }

    /**
     * The cast throws if the argument holds a different parcelable type.
     */
    public final JTVipBenefitDetailDialogFragmentInfo getBenefitInfo() {
        return (JTVipBenefitDetailDialogFragmentInfo) this.benefitInfoLazy.get();
    }

    /**
     * Locks the sheet while the action runs: the button shows its loading state, cancelling is
     * turned off, dragging is disabled and the root view stops taking input. getDialog must be
     * non-null and a BottomSheetDialog, or this throws. Nothing in this class undoes these
     * changes.
     */
    public final void dismissWithLoading() {
        this.getBinding().actionButton.startLoading();
        this.setCancelable(false);
        Dialog dialog = this.getDialog();
        dialog.getClass();
        ((com.google.android.material.bottomsheet.BottomSheetDialog) dialog).getBehavior().setDraggable(false);
        this.requireView().setEnabled(false);
    }

    /**
     * Picks one of three button states. When Helpers.currentLength is 0 or there is no VIP access,
     * the button becomes an upgrade button styled from the sheet-wide info. Otherwise it shows the
     * page's own title and icon, but only if force-hide is false and showBtn is set. In any other
     * case it is made INVISIBLE, so it keeps its space and the layout does not jump between pages.
     */
    public final void bindBenefit(JTVipBenefitDetailDialogInfo benefitInfo) {
        int count = Helpers.currentLength();
        if (count == 0 || !VipStatusHelper.hasVipAccess()) {
            View button = this.getBinding().actionButton;
            button.setVisibility(View.VISIBLE);
            // Colors come from the sheet-wide info, not the page, so every page shows the same
            // upgrade button.
            this.getBinding().actionButton.setTextColor(requireContext().getColor(getBenefitInfo().btnTitleColorResId));
            // The info's first field (named title) is the VIP type string, its second (named vipType)
            // the button background (its parcel order and toString: vipType, btnBgResId).
            if (Intrinsics.areEqual(getBenefitInfo().title, VipType.PlatinumFamily.getValue())) {
                this.getBinding().actionButton.setText(R.string.bind_benefit);
            } else if (VipConfig.familyPlanEnabled && Intrinsics.areEqual(getBenefitInfo().title, VipType.Family.getValue())) {
                this.getBinding().actionButton.setText(R.string.arg_type_vip_benefit_detail_dialog_fragment);
            } else {
                this.getBinding().actionButton.setText(R.string.positive_text_vip_benefit_detail_dialog_fragment);
            }
            this.getBinding().actionButton.setVectorCompatTextViewDrawableStart(null);
            // 26 dp in pixels from the system density; at density 3.0 this is 78 px, used for the
            // fill and for all eight mask radii.
            float radius = Resources.getSystem().getDisplayMetrics().density * 26.0F;
            // The vipType value is used as a drawable resource id and must resolve to a
            // GradientDrawable, or the cast throws.
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(requireContext(), getBenefitInfo().vipType);
            drawable.getClass();
            GradientDrawable background = (GradientDrawable) drawable;
            background.setCornerRadius(radius);
            // Eight values because RoundRectShape takes an x and a y radius for each of the four
            // corners.
            float[] radii = new float[8];
            for (int index = 0; index < 8; index++) {
                radii[index] = radius;
            }
            ShapeDrawable mask = new ShapeDrawable(new RoundRectShape(radii, null, null));
            // The mask's color only marks the area the ripple may draw in; -1 is opaque white.
            mask.getPaint().setColor(-1);
            this.getBinding().actionButton.setBackground(new RippleDrawable(
                    ColorStateList.valueOf(requireContext().getColor(R.color.color_end_color)), background, mask));
        } else if (!(Boolean) this.familyBenefitLazy.get() && benefitInfo.showBtn) {
            View button = this.getBinding().actionButton;
            button.setVisibility(View.VISIBLE);
            this.getBinding().actionButton.setTextColor(ThemeUtils.resolveThemeInt(requireContext(), R.attr.attr_draw_state));
            this.getBinding().actionButton.setText(benefitInfo.btnTitleResId);
            // The icon is 24 dp square, rounded to the nearest pixel by the +0.5 before
            // truncation: at density 1.33, 31.92 + 0.5 gives 32. When tintBtnIcon is false, 43981
            // is passed so createIconDrawable skips the tint.
            BitmapDrawable icon = createIconDrawable(requireContext(), benefitInfo.btnIconResId,
                    benefitInfo.tintBtnIcon ? ThemeUtils.resolveThemeInt(requireContext(), R.attr.attr_draw_state) : 43981,
                    (int) (Resources.getSystem().getDisplayMetrics().density * 24.0F + 0.5F),
                    (int) (24.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F));
            this.getBinding().actionButton.setVectorCompatTextViewDrawableStart(icon);
            View target = this.getBinding().actionButton;
            Context context = requireContext();
            // 12 dp corners, rounded the same way. The ripple uses the drawable-layer color at
            // alpha 51, since 0.2 × 255 truncates to 51.
            int cornerRadius = (int) (12.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
            Context themeContext = requireContext();
            target.setBackground(roundedRipple(context, cornerRadius,
                    ThemeUtils.resolveThemeInt(themeContext, R.attr.attr_bind_benefit),
                    androidx.core.graphics.ColorUtils.setAlphaComponent(requireContext().getColor(R.color.color_drawable_layer), (int) (0.2F * 255))));
        } else {
            View button = this.getBinding().actionButton;
            button.setVisibility(View.INVISIBLE);
        }
        // Posted after the button is set up, in every branch, so it runs later on the UI thread,
        // after this method returns.
        this.getBinding().viewPager.post(new IndexedRunnable(benefitInfo, 27));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the add in onViewCreated; without it the listener, which reads the binding,
        // would outlive the view.
        this.getBinding().contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback runs after super.onDismiss. It is skipped when it was never set or has
        // already been garbage-collected.
        super.onDismiss(dialog);
        Reference reference = this.onDismissCallback;
        if (reference != null) {
            Function0 invokable = (Function0) reference.get();
            if (invokable != null) {
                invokable.invoke();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // (BaseQuickAdapterExt.getAdapterItem: the item at the position; the view is not read.)
        Object item = adapter.getItem(position);
        // Items of another type, or null items, do nothing; so do pages without a guideUrl.
        JTVipBenefitDetailDialogInfo info;
        if (item instanceof JTVipBenefitDetailDialogInfo) {
            info = (JTVipBenefitDetailDialogInfo) item;
        } else {
            info = null;
        }

        if (info != null) {
            String url = info.guideUrl;
            if (url != null) {
                Context context = view.getContext();
                // (UrlLauncher.launch with every argument after the URL left to its default: the app's web page.)
                com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity.launch(context, url);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ViewPager2 viewPager = this.getBinding().viewPager;
        // The adapter and pageChangeCallback share dialogInfoList, so page positions line up.
        BaseQuickAdapter adapter = new BenefitPagerAdapter(getBenefitInfo().dialogInfoList);
        adapter.setOnItemChildClickListener(this);
        viewPager.setAdapter(adapter);
        // Moves to the start page before the callback is registered, so this first selection does
        // not reach pageChangeCallback; bindBenefit is called directly below instead.
        this.getBinding().viewPager.setCurrentItem(getBenefitInfo().selectedPosition, false);
        this.getBinding().viewPager.registerOnPageChangeCallback(this.pageChangeCallback);
        CirclePage2Indicator indicator = this.getBinding().indicator;
        ViewPager2 pager = this.getBinding().viewPager;
        int selectedIndex = getBenefitInfo().selectedPosition;
        // The indicator is attached to the pager before it gets the start index, so its dot
        // matches the page shown.
        indicator.setViewPager(pager);
        indicator.setCurrentItem(selectedIndex);
        // selectedPosition must be a valid index into dialogInfoList, or get throws
        // IndexOutOfBoundsException.
        bindBenefit(getBenefitInfo().dialogInfoList.get(getBenefitInfo().selectedPosition));
        this.getBinding().contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        View closeView = this.getBinding().closeView;
        // (FragmentAction #18, body lost, written from its site: the close view closes the sheet.)
        closeView.setOnClickListener(v -> dismiss());
        // JTRxView.throttleClicks, inlined: each click as the view, the first in 500 ms.
        Observable rootClicks = RxView.clicks(view).map(click -> view);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Observable throttledRootClicks = rootClicks.throttleFirst(500L, unit);
        // (BenefitClickHandler #0, body lost, written from its site: a tap on the full-screen sheet's
        // root, outside its content, closes it.)
        io.reactivex.functions.Consumer<Object> rootConsumer = clicked -> dismiss();
        io.reactivex.functions.Consumer errorConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action completeAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        Observable rootStream = throttledRootClicks.doOnNext(rootConsumer);
        com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent event = com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent.DESTROY_VIEW;
        io.reactivex.subjects.BehaviorSubject<com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent> lifecycle = this.lifecycleSubject;
        // Ends the subscription on the DESTROY_VIEW event from lifecycleSubject, so each created
        // view gets its own subscription and none outlives its view.
        rootStream.compose(com.zenrimex.cyvabex.rx.lifecycle.RxLifecycle.bindUntilEvent(lifecycle, event)).subscribe();
        ProgressLoadingButton button = this.getBinding().actionButton;
        // Throttled like the root, so a quick double tap runs positiveAction at most once per 500
        // ms window.
        Observable buttonClicks = RxView.clicks(button).map(click -> button)
                .throttleFirst(500L, unit);
        // (BenefitClickHandler #1, body lost, written from its site: the button runs the action the
        // benefit page set, if any.)
        io.reactivex.functions.Consumer<Object> buttonConsumer = clicked -> {
            // positiveAction is read at click time, so setting it after the sheet is shown still
            // takes effect; while it is null, a tap does nothing.
            if (positiveAction != null) {
                positiveAction.invoke();
            }
        };
        buttonClicks.doOnNext(buttonConsumer)
                .compose(com.zenrimex.cyvabex.rx.lifecycle.RxLifecycle.bindUntilEvent(lifecycle, event)).subscribe();
    }

    // Body lost; written from its site (VectorCompatTextView.createIconDrawable in bindBenefit): the vector
    // icon drawn at the given size, tinted with the color unless it is the 43981 (0xABCD) "no tint" mark.
    private static BitmapDrawable createIconDrawable(Context context, int resId, int tint, int width, int height) {
        // mutate gives this drawable its own state, so the tint does not change the same icon used
        // elsewhere.
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId).mutate();
        if (tint != 43981) {
            drawable.setTint(tint);
        }
        // Draws the icon into an ARGB_8888 bitmap of the given size; createBitmap throws if width
        // or height is not positive.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new android.graphics.Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static final class Companion {
    }

    // BackgroundDrawables.create (body lost), written from its site as the upgrade button's background
    // above is built: the fill color rounded, under a ripple of the given color.
    private static Drawable roundedRipple(Context context, int cornerRadius, int color, int rippleColor) {
        // A new GradientDrawable filled with color, under a mask with the same radius on all eight
        // values, so the ripple stays inside the rounded fill.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(cornerRadius);
        float[] radii = new float[8];
        for (int index = 0; index < 8; index++) {
            radii[index] = cornerRadius;
        }
        ShapeDrawable mask = new ShapeDrawable(new RoundRectShape(radii, null, null));
        mask.getPaint().setColor(-1);
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), background, mask);
    }
}
