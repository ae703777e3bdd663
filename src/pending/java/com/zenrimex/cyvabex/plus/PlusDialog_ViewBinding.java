/*
 * Connects PlusDialog's layout to the dialog. It looks up the remaining-days text, pager, page
 * indicator and purchase button into the dialog's fields, and wires the purchase button and the
 * three plan views to the dialog's click methods. Each lookup is required, so a layout missing any
 * of these ids fails at binding time. unbind reverses the binding by clearing both the fields and
 * the listeners.
 */
package com.zenrimex.cyvabex.plus;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.cyvabex.R;

public class PlusDialog_ViewBinding implements Unbinder {
    private PlusDialog target;

    /**
     * The clicked views are kept so that unbind can remove their listeners.
     */
    private View purchaseButtonView;

    private View onePlanView;

    private View sixMonthPlanView;

    private View oneYearPlanView;

    public PlusDialog_ViewBinding(final PlusDialog target, View source) {
        this.target = target;

        target.mRemainDays = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.days_left, "field 'mRemainDays'", TextView.class);
        target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mPagerIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button_pager_indicator, "field 'mPagerIndicator'", FixedCirclePageIndicator.class);
        View view;
        // The purchase button is both a bound field and a click target, so a single lookup serves
        // both and is then cast to Button.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.purchase_button_inner, "field 'mPurchaseButton' and method 'onPurchase'");
        target.mPurchaseButton = butterknife.internal.Utils.castView(view, R.id.purchase_button_inner, "field 'mPurchaseButton'", Button.class);
        purchaseButtonView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
        // onPurchase twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPurchase();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.plus_one_month, "method 'onPlusOneMonthSelected'");
        onePlanView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlusOneMonthSelected();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.plus_six_months, "method 'onPlusSixMonthsSelected'");
        sixMonthPlanView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlusSixMonthsSelected();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.plus_one_year, "method 'onPlusOneYearSelected'");
        oneYearPlanView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlusOneYearSelected();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes any second unbind return early instead of calling
        // setOnClickListener on views that are already null.
        PlusDialog target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.mRemainDays = null;
        target.mViewPager = null;
        target.mPagerIndicator = null;
        target.mPurchaseButton = null;

        purchaseButtonView.setOnClickListener(null);
        purchaseButtonView = null;
        onePlanView.setOnClickListener(null);
        onePlanView = null;
        sixMonthPlanView.setOnClickListener(null);
        sixMonthPlanView = null;
        oneYearPlanView.setOnClickListener(null);
        oneYearPlanView = null;
    }

}
