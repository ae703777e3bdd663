/*
 * Data binding adapters that let layout XML attributes configure toolbars, RecyclerViews, image
 * and text drawables, avatars, Lottie animations, tab badges, backgrounds and margins. Generated
 * binding code calls each static function with the target view and the bound value. Most forward
 * straight to a view method or helper. A few choose behaviour from the value, such as a grid
 * versus a linear layout manager, or doing nothing when a flag is false. The object holds no state
 * of its own, so adapters do not depend on each other.
 */
package com.zenrimex.cyvabex.databinding

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.fix.FixGridLayoutManager
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.utils.ViewUtils
import com.zenrimex.cyvabex.utils.expand
import com.zenrimex.cyvabex.utils.setActionBar
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.view.MtcZmfVideoView
import com.zenrimex.cyvabex.view.TabLayout
import com.zenrimex.cyvabex.view.VectorCompatTextView
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton

object BindingAdapters {
    /**
     * With requireAll = false, binding calls this when any subset of the four attributes is set,
     * and passes default values (false, null, 0) for the unset ones.
     */
    @BindingAdapter("showHomeUp", "setTitleText", "setTitleColor", "setNavigationIconColor", requireAll = false)
    @JvmStatic fun setupActionBar(toolbar: Toolbar, showHomeUp: Boolean, titleText: String?, titleColor: Int, navigationIconColor: Int) {
        toolbar.setActionBar(showHomeUp, titleText, titleColor, navigationIconColor)
    }

    @BindingAdapter("showNavigationIcon")
    @JvmStatic fun setupToolbar(toolbar: Toolbar, showNavigationIcon: Boolean) {
        // Only clears the icon; true leaves the current icon in place and cannot restore a cleared
        // one.
        if (!showNavigationIcon)  {
            toolbar.navigationIcon = null
        }
    }

    @BindingAdapter("setGridLayoutManager", "setLinearLayoutManager", requireAll = false)
    @JvmStatic fun setRecyclerViewLayoutManager(recyclerView: RecyclerView, countGrid: Int, orientationLinear: Int) {
        // A positive grid count wins over the orientation. For example, setGridLayoutManager=3
        // gives a three-column grid. With only the linear attribute set, countGrid arrives as 0
        // and the orientation is used.
        val manager = when {
            countGrid > 0 -> FixGridLayoutManager(recyclerView.context, countGrid)
            else -> FixLinearLayoutManager(recyclerView.context, orientationLinear)
        }
        recyclerView.layoutManager = manager
    }


    @BindingAdapter("supportsChangeAnimations")
    @JvmStatic fun setSupportsChangeAnimations(recyclerView: RecyclerView, supportsChangeAnimations: Boolean) {
        // True does nothing and keeps the animator as it is. The type check also leaves a null or
        // non-default animator untouched.
        if (!supportsChangeAnimations) {
            recyclerView.itemAnimator.let {
                if (it is DefaultItemAnimator) it.supportsChangeAnimations = false
            }
        }
    }

    @BindingAdapter("noAnimations")
    @JvmStatic fun setNoAnimations(recyclerView: RecyclerView, context: Context) {
        // The bound value is ignored; binding any value removes the item animator entirely.
        recyclerView.itemAnimator = null
    }

    @BindingAdapter("circleBackground")
    @JvmStatic fun drawCircleBackground(view: View, circleBackground: Boolean) {
        ViewUtils.setCircleBackground(view, circleBackground)
    }

    @BindingAdapter("expandTouchArea")
    @JvmStatic fun expandTouchArea(view: View, context: Context) {
        // The bound value is ignored; any value triggers the expansion.
        view.expand()
    }

    @BindingAdapter("fillRoundView")
    @JvmStatic
    fun drawFillRoundView(view: View, context: Context) {
        // The bound value itself is the Context handed to the helper; the overload below takes a
        // colour and uses the view's own context instead.
        ProHelper.getInstance().drawFillRoundButton(context, view)
    }

    @BindingAdapter("fillRoundViewBtnColor")
    @JvmStatic
    fun drawFillRoundView(view: View, @ColorInt backgroundColor: Int) {
        ProHelper.getInstance().drawFillRoundButton(view.context, view, backgroundColor)
    }

    @BindingAdapter("actionClickId", "actionClickView")
    @JvmStatic
    fun performActionClick(editText: TextView, actionId: Int, view: View) {
        // Replaces any earlier editor action listener. For the matching action it returns
        // performClick's result, and only if the target view is visible and enabled. Otherwise it
        // returns false, so default editor handling still runs.
        editText.setOnEditorActionListener { _, action, _ ->
            if (action == actionId && view.visibility == View.VISIBLE && view.isEnabled) {
                view.performClick()
            } else false
        }
    }

    @BindingAdapter("schemeColor")
    @JvmStatic fun setSchemeColor(swipeRefresh: SwipeRefreshLayout, color: Int) {
        swipeRefresh.setColorSchemeColors(color)
    }

    @BindingAdapter("renderId")
    @JvmStatic
    fun setRenderId(mtcZmfVideoView: MtcZmfVideoView, renderId: String) {
        mtcZmfVideoView.setRenderSource(renderId)
    }

    @BindingAdapter("loadAvatar")
    @JvmStatic
    fun loadAvatarUrl(avatarView: AvatarView, data: Any) {
        // Values of any other type are ignored and the avatar keeps what it showed.
        when (data) {
            is ServerGroup -> avatarView.load(data)
            is Person -> avatarView.load(data)
            is ServerFriend -> avatarView.load(data)
        }
    }

    @BindingAdapter("setAnimation")
    @JvmStatic
    fun setAnimation(lottieAnimationView: LottieAnimationView, rawId: Int) {
        // Cancelling first stops the previous animation even when no new one is loaded. For
        // example, rawId 0 just stops playback.
        lottieAnimationView.cancelAnimation()
        if (rawId > 0) {
            lottieAnimationView.setAnimation(rawId)
            lottieAnimationView.playAnimation()
        }
    }

    @BindingAdapter("showUnreadSmall")
    @JvmStatic
    fun showTabLayoutUnreadSmall(tabLayout: TabLayout, isBigRed: Boolean) {
        tabLayout.showUnreadSmall(isBigRed)
    }

    @BindingAdapter("clearIconColorFilter")
    @JvmStatic
    fun clearColorFilter(tabLayout: TabLayout, isClearColorFilter: Boolean) {
        // False does nothing, so an existing filter cannot be restored through this attribute.
        if (isClearColorFilter) {
            tabLayout.clearIconColorFilter()
        }
    }

    @BindingAdapter("drawable")
    @JvmStatic
    fun setDrawable(appCompatImageView: AppCompatImageView, drawable: Drawable?) {
        appCompatImageView.setImageDrawable(drawable)
    }

    @BindingAdapter("srcCompat")
    @JvmStatic
    fun setSrcCompat(appCompatImageView: AppCompatImageView, drawable: Drawable) {
        appCompatImageView.setImageDrawable(drawable)
    }

    @BindingAdapter("cit_drawableStart")
    @JvmStatic
    fun setCitDrawableStart(vectorCompatTextView: VectorCompatTextView, drawable: Drawable) {
        vectorCompatTextView.setDrawableStart(drawable)
    }

    @BindingAdapter("drawableStart")
    @JvmStatic
    fun setDrawableStart(vectorCompatTextView: ProgressLoadingButton, drawable: Drawable) {
        vectorCompatTextView.setVectorCompatTextViewDrawableStart(drawable)
    }

    /**
     * Binding picks between the two android:background adapters by value type: a Drawable comes
     * here, and an Int resource id goes to the next one.
     */
    @BindingAdapter("android:background")
    @JvmStatic
    fun setBackground(view: View, drawable: Drawable) {
        ViewCompat.setBackground(view, drawable)
    }

    @BindingAdapter("android:background")
    @JvmStatic
    fun setBackgroundResource(appCompatImageView: View, id: Int) {
        appCompatImageView.setBackgroundResource(id)
    }

    @BindingAdapter("android:layout_marginStart")
    @JvmStatic
    fun setMarginStart(view: View, marginStart: Int) {
        // Requires the view to already have MarginLayoutParams, because the cast fails for any
        // other params type. Reassigning them at the end makes the view request a new layout, so
        // the margin takes effect.
        with(view.layoutParams as ViewGroup.MarginLayoutParams) {
            this.marginStart = marginStart
            view.layoutParams = this
        }
    }
}
