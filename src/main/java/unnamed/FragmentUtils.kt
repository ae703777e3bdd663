package unnamed

import android.os.Build
import androidx.fragment.app.Fragment

/**
 * The pages' check for Material You colours (lost under R8's name; written from its callers, the feedback and
 * speech-model pages, which leave the icon tint alone when it holds): true when the page's theme takes its
 * primary colour from the system's dynamic palette (Android 12 on; the Material 3 dynamic themes use the first
 * accent's tone 600 in light mode and 200 in dark mode).
 */
object FragmentUtils {
    @JvmStatic
    fun isMonetEnabled(fragment: Fragment): Boolean {
        // The system_accent1 colour resources exist only from API 31 (S), so older devices always
        // get false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false
        // Throws IllegalStateException when the fragment is not attached.
        val context = fragment.requireContext()
        val primary = ThemeUtils.resolveThemeInt(context, androidx.appcompat.R.attr.colorPrimary)
        // The colours must match exactly.
        return primary == context.getColor(android.R.color.system_accent1_600)
            || primary == context.getColor(android.R.color.system_accent1_200)
    }
}
