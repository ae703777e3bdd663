package com.zenrimex.cyvabex.ui.search

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.zenrimex.cyvabex.utils.getAttrColor
import com.cyvabex.R

/**
 * Only the first occurrence of keyword is coloured; if it is absent, the plain text is returned
 * unchanged.
 */
internal fun getThemeColorKeywordString(context: Context, text: String, keyword: String): CharSequence {
    return if (text.indexOf(keyword) != -1) {
        val span = SpannableStringBuilder(text)
        // A ClickableSpan with an empty onClick is used only to recolour the text with the theme
        // colour.
        span.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = context.getAttrColor(R.attr.themeColor)
            }

            override fun onClick(widget: View) {
            }
        }, text.indexOf(keyword), text.indexOf(keyword) + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span
    } else {
        text
    }
}
