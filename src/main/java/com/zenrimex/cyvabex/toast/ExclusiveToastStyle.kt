/*
 * Builds the same toast layout as CustomToastStyle, but with a fixed premium background, fixed
 * text colour and fixed VIP icon instead of a caller-chosen drawable, also shown at the top.
 */
package com.zenrimex.cyvabex.toast

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat

import com.hjq.toast.config.IToastStyle
import com.zenrimex.cyvabex.utils.ViewUtils
import com.zenrimex.cyvabex.view.VectorCompatTextView
import com.cyvabex.R

class ExclusiveToastStyle : IToastStyle<View> {
    override fun createView(context: Context): View {
        // Inflates with the given context, not its application context as CustomToastStyle does.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_toast_view, null)
        ViewUtils.setToastWidth(view)
        // The background is set on the inner ll_content view, not on the root card.
        ViewCompat.setBackground(view.findViewById(R.id.ll_content), AppCompatResources.getDrawable(context, R.drawable.bg_card_premium))
        view.findViewById<VectorCompatTextView>(R.id.tv_content).apply {
            setTextColor(Color.parseColor("#7B460A"))
            setVectorDrawableStart(R.drawable.ic_custom_toast_vip)
            // Re-ids the text view so lookups of android.R.id.message find it as the message view.
            id = android.R.id.message
        }
        return view
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }
}
