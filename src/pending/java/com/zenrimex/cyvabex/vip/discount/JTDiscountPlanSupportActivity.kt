/*
 * This activity shows a discount plan as its root fragment. The start() method turns the plan into
 * JSON and puts it in the intent with a type. initView parses the JSON back and loads
 * JTDiscountPlanFragment for type 2, or JTDiscountPlanSheet for any other type. The fragment is
 * loaded only on first creation, so a recreated activity does not add a second root.
 */
package com.zenrimex.cyvabex.vip.discount

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zenrimex.cyvabex.base.BaseSupportActivity

import com.cyvabex.R
import json.JsonUtils

import databinding.ActivityBinding

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator

import utils.ContextUtils

/**
 * 优惠活动 支持fragmentation
 */
class JTDiscountPlanSupportActivity : BaseSupportActivity<ActivityBinding>() {

    /**
     * Fragment transitions in this activity use a vertical animation.
     */
    override fun onCreateFragmentAnimator(): DefaultVerticalAnimator {
        return DefaultVerticalAnimator()
    }

    override fun getPageName(): String {
        return "JTDiscountPlanSupportActivity"
    }

    override fun getLayoutResId(): Int {
        return R.layout.jt_discount_plan_sub
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // After recreation, the fragments come back from saved state, and loading them again here
        // would duplicate the root.
        if (savedInstanceState == null) {
            // The type defaults to 1 when the extra is missing, which leads to the sheet.
            val type = intent.getIntExtra("arg_discount_plan_type", 1)
            // For example, type 2 gives the full fragment, while 1 or any other value gives the
            // sheet.
            if (type == 2) {
                loadRootFragment(R.id.vContainer, JTDiscountPlanFragment.newInstance(JsonUtils.fromJson(intent.getStringExtra("arg_discount_plan_info"), JTDiscountPlanInfo::class.java)))
            } else {
                loadRootFragment(R.id.vContainer, JTDiscountPlanSheet.newInstance(JsonUtils.fromJson(intent.getStringExtra("arg_discount_plan_info"), JTDiscountPlanInfo::class.java)))
            }
        }
    }

    override fun getToolbarTitle(): String {
        return ""
    }

    override fun getSubtitle(): String {
        return ""
    }

    companion object Starter {
        fun start(
            context: Context,
            planInfo: JTDiscountPlanInfo,
            type: Int,
        ) {
            val intent = Intent(context, JTDiscountPlanSupportActivity::class.java)
            // The plan travels as a JSON string rather than as a Parcelable, and initView reads it
            // back under this same key.
            intent.putExtra("arg_discount_plan_info", JsonUtils.toJson(planInfo))
            intent.putExtra("arg_discount_plan_type", type)
            // Without an activity context the start needs a new task
            if (ContextUtils.getActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
