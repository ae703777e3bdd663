/*
 * Shows and hides a progress dialog on either a fragment's child FragmentManager or an activity's
 * support FragmentManager. The public overloads only pick the manager; the private show and hide
 * do the work, keyed on one tag so that a manager holds at most one such dialog. The message
 * travels in the arguments Bundle, and onCreateView builds the spinner and optional text in code
 * from it.
 */
package com.zenrimex.cyvabex.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.fix.FixDialogFragment

/**
 * A small dialog with a spinner and an optional message, shown while a screen waits; one at a
 * time per screen, found again by its class name as tag.
 */
class ProgressDialogFragment : FixDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 24 dp in pixels, used both as the outer padding and as the gap between spinner and text.
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        layout.setPadding(pad, pad, pad, pad)
        layout.addView(ProgressBar(context))
        // show always sets the arguments, and a dialog recreated by the system gets them back; one
        // created any other way would make requireArguments throw.
        val message = requireArguments().getString(ARG_MESSAGE)
        // With a null or empty message only the spinner is shown.
        if (!message.isNullOrEmpty()) {
            val text = TextView(context)
            text.text = message
            text.setPadding(pad, 0, 0, 0)
            layout.addView(text)
        }
        return layout
    }

    companion object {
        private const val ARG_MESSAGE = "arg_message"
        /**
         * The fully qualified class name is the tag both show and hide look up.
         */
        private val TAG = ProgressDialogFragment::class.java.name

        @JvmOverloads
        fun show(fragment: Fragment, message: String? = null, cancelable: Boolean = false) {
            // The dialog lives in the fragment's child manager, so it must be hidden through the
            // same fragment, not through its activity.
            show(fragment.childFragmentManager, message, cancelable)
        }

        @JvmOverloads
        fun show(activity: FragmentActivity, message: String? = null, cancelable: Boolean = false) {
            show(activity.supportFragmentManager, message, cancelable)
        }

        fun hide(fragment: Fragment) {
            hide(fragment.childFragmentManager)
        }

        fun hide(activity: FragmentActivity) {
            hide(activity.supportFragmentManager)
        }

        private fun show(manager: FragmentManager, message: String?, cancelable: Boolean) {
            // While one dialog is present a second show is ignored, message and cancelable flag
            // included.
            if (manager.findFragmentByTag(TAG) != null) return
            val dialog = ProgressDialogFragment()
            dialog.arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
            // With the default false, back presses and taps outside do not dismiss it; only hide
            // does.
            dialog.isCancelable = cancelable
            dialog.show(manager, TAG)
        }

        private fun hide(manager: FragmentManager) {
            // Pending transactions run first so that a dialog whose show has not yet been
            // committed is found and dismissed; this is skipped once the manager is destroyed.
            if (!manager.isDestroyed) manager.executePendingTransactions()
            (manager.findFragmentByTag(TAG) as? ProgressDialogFragment)?.dismissAllowingStateLoss()
        }
    }
}
