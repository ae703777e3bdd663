package com.zenrimex.cyvabex.vip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;
import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;

/**
 * The purchase dialogs' shared views and clicks (FamilyDialog_ViewBinding and PremiumDialog_ViewBinding
 * extend it); written from RxPurchaseDialog's own @BindView/@OnClick/@OnCheckedChanged ids.
 */
public class RxPurchaseDialog_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a second unbind then throws.
     */
    private RxPurchaseDialog target;

    /**
     * These views are held only so unbind can detach their listeners. The plan tiles and close
     * button have no field on the dialog.
     */
    private View purchaseButtonView;
    private View plusOneMonthView;
    private View plusSixMonthsView;
    private View plusOneYearView;
    private View checkBoxSubsView;
    private View closeView;

    @UiThread
    public RxPurchaseDialog_ViewBinding(final RxPurchaseDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has another type. Every layout
        // used with this binding or its subclasses needs all these ids.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.button_pager_indicator, "field 'mPagerIndicator'", FixedCirclePageIndicator.class);
        target.mRemainDays = Utils.findRequiredViewAsType(source, R.id.days_left, "field 'mRemainDays'", TextView.class);
        target.tvAutoRenewDescription = Utils.findRequiredViewAsType(source, R.id.tv_auto_renew_description, "field 'tvAutoRenewDescription'", TextView.class);
        target.checkBoxSubsContainer = Utils.findRequiredViewAsType(source, R.id.check_box_subs_container, "field 'checkBoxSubsContainer'", ViewGroup.class);
        target.mTvSubContent = Utils.findRequiredViewAsType(source, R.id.tv_sub_content, "field 'mTvSubContent'", TextView.class);
        // One view serves as both the field and the click target; the description string appears
        // in the error if it is missing.
        view = Utils.findRequiredView(source, R.id.purchase_button_inner, "field 'mPurchaseButton' and method 'onPurchase'");
        target.mPurchaseButton = Utils.castView(view, R.id.purchase_button_inner, "field 'mPurchaseButton'", Button.class);
        purchaseButtonView = view;
        // The debouncing listener ignores clicks until the main thread re-enables it after the
        // first, so a quick double tap calls onPurchase once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPurchase();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_box_subs, "field 'checkBoxSubs' and method 'onToggleSubs'");
        target.checkBoxSubs = Utils.castView(view, R.id.check_box_subs, "field 'checkBoxSubs'", CheckBox.class);
        checkBoxSubsView = view;
        ((CompoundButton) view).setOnCheckedChangeListener((button, checked) -> target.onToggleSubs(button));
        view = Utils.findRequiredView(source, R.id.plus_one_month, "method 'onPlusOneMonthSelected'");
        plusOneMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlusOneMonthSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.plus_six_months, "method 'onPlusSixMonthsSelected'");
        plusSixMonthsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlusSixMonthsSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.plus_one_year, "method 'onPlusOneYearSelected'");
        plusOneYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlusOneYearSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RxPurchaseDialog target = this.target;
        // @CallSuper: subclass bindings must call this so the shared fields and listeners are
        // cleared too.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mPagerIndicator = null;
        target.mRemainDays = null;
        target.tvAutoRenewDescription = null;
        target.checkBoxSubsContainer = null;
        target.mTvSubContent = null;
        target.mPurchaseButton = null;
        target.checkBoxSubs = null;

        // Detaching the listeners stops these views from holding the dialog through them.
        purchaseButtonView.setOnClickListener(null);
        purchaseButtonView = null;
        ((CompoundButton) checkBoxSubsView).setOnCheckedChangeListener(null);
        checkBoxSubsView = null;
        plusOneMonthView.setOnClickListener(null);
        plusOneMonthView = null;
        plusSixMonthsView.setOnClickListener(null);
        plusSixMonthsView = null;
        plusOneYearView.setOnClickListener(null);
        plusOneYearView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
