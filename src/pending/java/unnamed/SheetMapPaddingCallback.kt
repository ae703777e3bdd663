/*
 * Sheet callback that, as the sheet slides, sets the map padding and the location button margin.
 * On state changes it saves and restores the camera center, using two shared state holders to act
 * only on transitions.
 */
package unnamed

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.model.LatLng
import com.zenrimex.cyvabex.conf.view.SheetBehavior

/**
 * Keeps the map padding and the button above the sheet in line with the sheet position.
 */
class SheetMapPaddingCallback(private val currentState: ArrayListSupplier,
                              private val position: ValueHolder11,
                              private val it: LocationPreviewFragment,
                              private val lastState: ArrayListSupplier,
                              private val behavior: SheetBehavior<View>,
                              private val sheet: View) : XorUtils() {
    override fun applyOffset(bottomSheet: View, newOffset: Float) {
        // Map padding.
        val density = Resources.getSystem().displayMetrics.density
        // Converts 11 dp to pixels with rounding; density 2.0 gives 22.5, truncated to 22.
        val paddingLeft = (11 * density + 0.5f).toInt()
        val paddingTop = WindowInsetsHelper.getInsets(it.requireView(), 647).top + InAppLinkMatcher.resolveDimension(it, android.R.attr.actionBarSize).toInt()
        val paddingRight = (11 * density + 0.5f).toInt()
        // Interpolates between peek height and full height; peek 200, height 800 and offset 0.5
        // give 200 + 0.5 × 600 = 500.
        val paddingBottom = (behavior.peekHeight + newOffset * (sheet.measuredHeight - behavior.peekHeight)).toInt()
        it.googleMap.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        // Keep the button above the sheet.
        val currentLocationMargin = (16 * density + 0.5f).toInt()
        // The button sits 16 dp above the padded map edge, so it rides up with the sheet.
        val locationBottom = paddingBottom + currentLocationMargin
        val position = it.binding.locationButton
        val params = position.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = locationBottom
        position.layoutParams = params
    }

    override fun applyPosition(bottomSheet: View, newState: Int) {
        // Saves the center only when state 1 is entered from a different state, not on repeated
        // reports.
        if (newState == 1 && newState != currentState.expectedSize) {
            // Remember current center, for camera move back.
            position.value = it.googleMap.cameraPosition.target
        }
        if (newState == 3 || newState == 4) {
            // lastState makes the camera move once per distinct state, not on each repeated
            // report.
            if (newState != lastState.expectedSize) {
                lastState.expectedSize = newState
                // Move camera to last center after the state change.
                val center = position.value as LatLng
                it.moveCamera(center)
            }
        }
        // Updated last so the check above compares with the previous state.
        currentState.expectedSize = newState
    }
}
