/*
 * Performs one-shot layout work the first time a view is attached. The listener removes itself
 * from anchorView at once. Mode 0 then requests insets for anchorView. Any other mode finds two
 * views by ID under the attached view's root and gives the first a 36 dp bottom margin and the
 * second a 36 dp top margin.
 */
package unnamed

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

class AttachStateListener3 : View.OnAttachStateChangeListener {

    @JvmField
    val mode: Int
    @JvmField
    val anchorView: View

    constructor(view: View, mode: Int) {
        this.mode = mode
        anchorView = view
    }

    override fun onViewAttachedToWindow(view: View) {
        when (mode) {
            0 -> {
                // uses anchorView
                anchorView.removeOnAttachStateChangeListener(this)
                ViewInsetsHelper.requestInsets(anchorView)
            }
            else -> {
                // uses view and anchorView
                anchorView.removeOnAttachStateChangeListener(this)
                val rootView = view.rootView
                val mgpBar = rootView.findViewById<View>(2131363730)
                var params = mgpBar.layoutParams
                if (params != null) {
                    val mgpParams = params as ViewGroup.MarginLayoutParams
                    val displayMetrics = Resources.getSystem().displayMetrics
                    val verticalDp = 36.0f
                    // Converts 36 dp to pixels with the system display density and rounds half up:
                    // at density 2.625 this is 36 × 2.625 + 0.5 = 95.0, which truncates to 95.
                    val topMargin = (displayMetrics.density * verticalDp + 0.5f).toInt()
                    mgpParams.bottomMargin = topMargin
                    // Assigning the params back is what makes the view pick up the changed margin.
                    mgpBar.layoutParams = mgpParams

                    // This view is looked up only when the first view has params, so a null there
                    // leaves it unchanged.
                    val mgpLayout = rootView.findViewById<View>(2131362158)
                    params = mgpLayout.layoutParams
                    if (params != null) {
                        val mlpParams = params as ViewGroup.MarginLayoutParams
                        val displayMetrics = Resources.getSystem().displayMetrics
                        val verticalDp = 36.0f
                        val topMargin = (verticalDp * displayMetrics.density + 0.5f).toInt()
                        mlpParams.topMargin = topMargin
                        mgpLayout.layoutParams = mlpParams
                    } else {
                        CaseDispatcher.nullCastFailure("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                    }
                } else {
                    CaseDispatcher.nullCastFailure("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
    }

    private fun ensureView(view: View) {
    }

    private fun releaseView(view: View) {
    }
}
