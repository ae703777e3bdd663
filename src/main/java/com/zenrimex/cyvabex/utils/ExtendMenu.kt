/*
 * Turns a menu item whose action view is a SearchView into a styled search field: it sets the
 * query listener, clears the plate background, tints the close button with the theme color, and
 * sets the text and hint colors and the hint. Given a toolbar, it also zeroes the toolbar's
 * navigation inset while the search is expanded and restores it on collapse.
 */
package com.zenrimex.cyvabex.utils

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.cyvabex.R

fun MenuItem.initSearchMenu(context: Context, listener: SearchView.OnQueryTextListener, @StringRes hintResId: Int, toolbar: Toolbar?) {
    // Throws ClassCastException unless the item's action view is a SearchView.
    val searchView = this.actionView as SearchView
    searchView.setOnQueryTextListener(listener)

    val searchPlate = searchView.findViewById<View>(R.id.search_plate)
    ViewCompat.setBackground(searchPlate, null)

    val closeButton = searchView.findViewById<ImageView>(R.id.search_close_btn)
    closeButton.setImageDrawable(DrawableUtils.tintColor(closeButton.drawable, context.getAttrColor(R.attr.themeColor)))

    val searchAutoComplete = searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text)
    searchAutoComplete.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary))
    searchAutoComplete.setHintTextColor(ContextCompat.getColor(context, R.color.text_color_secondary))
    searchAutoComplete.setHint(hintResId)
    searchAutoComplete.textAlignment = View.TEXT_ALIGNMENT_VIEW_START

    if (toolbar != null) {
        // The inset is captured once here, so collapse restores the value from setup, not any
        // value set later; returning true from both callbacks lets the expand and collapse go
        // ahead.
        val beforeInset = toolbar.contentInsetStartWithNavigation
        this.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                toolbar.contentInsetStartWithNavigation = 0
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                toolbar.contentInsetStartWithNavigation = beforeInset
                return true
            }
        })
    }
}
