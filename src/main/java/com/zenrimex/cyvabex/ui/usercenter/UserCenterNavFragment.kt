/*
 * Maps an integer membership code to the icon, label, text color and card background shown for it.
 * Code 0 has its own resources and code 1 has another set. Any other code uses the kids resources
 * only when ChannelHelper.isKids() is true, and otherwise falls back to the code-1 resources.
 */
package com.zenrimex.cyvabex.ui.usercenter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.zenrimex.cyvabex.utils.ChannelHelper
import com.cyvabex.R

fun Int.getMembershipIcon(context: Context): Drawable {
    val resId = when (this) {
        0 -> R.drawable.ic_vip_premium_family
        1 -> R.drawable.ic_vip_none
        else -> if (ChannelHelper.isKids()) R.drawable.ic_vip_own else R.drawable.ic_vip_none
    }
    // The !! makes a failed resource load throw here instead of passing a null drawable to
    // callers.
    return AppCompatResources.getDrawable(context, resId)!!
}

fun Int.getMembershipText(context: Context): String {
    // Only code 0 gets the family label, and every other value, kids channel included, shares the
    // plain premium string.
    return if (this == 0) {
        context.getString(R.string.CyvaBex_Premium_Family)
    } else {
        context.getString(R.string.CyvaBex_Premium)
    }
}

@ColorInt
fun Int.getMembershipTextColor(context: Context): Int {
    return when (this) {
        0 -> Color.WHITE
        1 -> ContextCompat.getColor(context, R.color.premium_purchased_text_color)
        else -> if (ChannelHelper.isKids()) Color.WHITE else  ContextCompat.getColor(context, R.color.premium_purchased_text_color)
    }
}

fun Int.getMembershipBackground(context: Context): Drawable {
    val resId = when (this) {
        0 -> R.drawable.bg_vip_feature_upper_limit
        1 -> R.drawable.bg_card_premium
        else -> if (ChannelHelper.isKids()) R.drawable.bg_card_kids else R.drawable.bg_card_premium
    }
    return AppCompatResources.getDrawable(context, resId)!!
}
