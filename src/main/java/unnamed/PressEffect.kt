@file:JvmName("PressEffect")

package unnamed

import android.os.Build
import android.util.TypedValue
import android.view.View

/**
 * Gives a tappable view the theme's pressed feedback (its selectable-item ripple, drawn over the
 * view's own background), as the chat list rows and the picker's title and done button show it.
 */
fun View.addPressEffect() {
    // The foreground can only be set from API 23 (M) on, so older devices get no pressed effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val value = TypedValue()
        // resourceId is 0 when the attribute resolves to a plain value rather than a drawable, and
        // then nothing is set.
        if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true) && value.resourceId != 0) {
            foreground = context.getDrawable(value.resourceId)
        }
    }
}
