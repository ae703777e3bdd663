/*
 * Builds a top-anchored toast view from a shared layout, colouring the card and text from
 * resources and placing the constructor's drawable before the text. The toast library calls
 * createView for the view and getGravity for where it sits.
 */
package com.zenrimex.cyvabex.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.hjq.toast.config.IToastStyle
import com.zenrimex.cyvabex.utils.ViewUtils
import com.zenrimex.cyvabex.view.VectorCompatTextView
import com.cyvabex.R

class CustomToastStyle(@DrawableRes private val resourceId: Int) : IToastStyle<View> {
    override fun createView(context: Context): View {
        val view = LayoutInflater.from(context.applicationContext).inflate(R.layout.layout_toast_view, null)
        ViewUtils.setToastWidth(view)
        view.findViewById<CardView>(R.id.view_dialog_root_view).setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_secondary))
        view.findViewById<VectorCompatTextView>(R.id.tv_content).apply {
            setTextColor(ContextCompat.getColor(context, R.color.text_color_primary))
            setVectorDrawableStart(resourceId)
            // Re-ids the text view so code that looks up android.R.id.message finds it as the
            // message view.
            id = android.R.id.message
        }
        return view
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }
}
