/*
 * A transparent overlay with a toolbar whose back arrow and single always-shown Delete action call
 * the onBackPressed and onDeleteClick lambdas. Both default to no-ops and are read at click time,
 * so a host can assign them any time after construction.
 */
package com.zenrimex.cyvabex.imageviewer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.getSafeBarHeight
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.R
import com.cyvabex.ui.MtcUtils

@SuppressLint("UseCompatLoadingForDrawables")
class MomentPublishOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Invoked from the Delete menu item; reassign it to act on the current page.
     */
    var onDeleteClick: () -> Unit = {}
    var onBackPressed: () -> Unit = {}

    init {
        val view = inflate(context, R.layout.view_poster_overlay, this)
        setBackgroundColor(Color.TRANSPARENT)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener {
                onBackPressed()
            }
            createOverLayMenu(this.menu)
            // The toolbar layout must define a navigation icon, or the !! throws before tinting.
            navigationIcon = ProHelper.getInstance().callIconTintColor(context, this.navigationIcon!!, Color.WHITE)
            // The view must be created with an Activity context or this cast throws. The top
            // padding, taken from getSafeBarHeight, moves the toolbar contents down by that
            // height.
            setPadding(0, (context as Activity).getSafeBarHeight(), 0, 0)
        }
    }

    private fun createOverLayMenu(menu: Menu) {
        // Returning true from the click listener marks the click as handled.
        menu.add(Menu.NONE, 1, Menu.NONE, context.getString(R.string.Delete))
            .setIcon(AppCompatResources.getDrawable(context, context.getAttrResId(R.attr.icIMPopMenuDelete))).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    onDeleteClick.invoke()
                    true
                }
            }
        // Menu icons are tinted white only when isCuteTheme() is false.
        if (!context.isCuteTheme()) {
            MtcUtils.tintMenuItemIcons(menu, Color.WHITE)
        }
    }
}
