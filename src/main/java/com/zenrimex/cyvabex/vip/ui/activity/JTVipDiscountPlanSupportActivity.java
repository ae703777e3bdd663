/*
 * Shows a membership discount plan screen. It reads the plan JSON and a plan type from the
 * launching intent and loads one of two plan fragments as the root of a single-container layout.
 * The parsed plan object is passed to that fragment under the same key.
 */
package com.zenrimex.cyvabex.vip.ui.activity;

import android.os.Bundle;

import com.cyvabex.R;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import kotlin.Pair;
import unnamed.BaseSwipeFragment;
import androidx.core.os.BundleKt;
import unnamed.JsonHelper;
import unnamed.VipDiscountPlanBFragment;
import unnamed.VipDiscountPlanFragment;

/**
 * 会员优惠方案界面
 */
public final class JTVipDiscountPlanSupportActivity extends BaseSwipeFragment {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final FragmentAnimator createFragmentAnimator() {
        // Fragment transitions on this screen slide vertically, unlike the horizontal animator
        // used by the purchase screen.
        return new DefaultVerticalAnimator();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final String getClassTag() {
        return JTVipDiscountPlanSupportActivity.class.getSimpleName();
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // The root is loaded only on first creation, because after recreation the fragment manager
        // restores the existing root and loading again would stack a duplicate.
        if (savedInstanceState == null) {
            String discountPlanInfoJson = getIntent().getStringExtra("arg_discount_plan_info");
            JTVipDiscountPlanInfo discountPlanInfo = JsonHelper.fromJsonClass(discountPlanInfoJson, JTVipDiscountPlanInfo.class);
            // The type defaults to 1 when the extra is absent. Only 2 selects
            // VipDiscountPlanBFragment, so 1 or any other value, such as 3, takes the else branch.
            int discountPlanType = getIntent().getIntExtra("arg_discount_plan_type", 1);
            if (discountPlanType == 2) {
                VipDiscountPlanBFragment fragment = new VipDiscountPlanBFragment();
                // The fragment receives the parsed JTVipDiscountPlanInfo rather than the raw JSON,
                // under the same key name the intent used.
                fragment.setArguments(BundleKt.bundleOf(new Pair("arg_discount_plan_info", discountPlanInfo)));
                loadRootFragment(R.id.fl_container, fragment);
            } else {
                VipDiscountPlanFragment fragment = new VipDiscountPlanFragment();
                fragment.setArguments(BundleKt.bundleOf(new Pair("arg_discount_plan_info", discountPlanInfo)));
                loadRootFragment(R.id.fl_container, fragment);
            }
        }
    }
}
