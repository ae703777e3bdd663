/*
 * Decides whether a file-sharing action may go ahead for a given FileSharingState, and separately
 * builds an ApiMetadata from fixed compliance options. The allowed state returns true at once. The
 * denied, suspended and unavailable states each show a toast and return false. A locked state
 * passes straight away when FeatureAccess reports it unlocked. Otherwise it asks the user in a
 * confirm dialog and then opens the premium flow, and it succeeds only if that flow returns the
 * success result code.
 */
package unnamed

import android.content.Context
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.ComplianceOptions

object FileSharingPermissions {

    fun createApiMetadata(): ApiMetadata {
        val options = ComplianceOptions(-1, -1, 0, true)
        val metadata = ApiMetadata(options, false)
        metadata.h = false
        return metadata
    }

    /**
     * Suspends while it waits for the dialog answer and the premium result, so it must be called
     * from a coroutine.
     */
    suspend fun checkFileSharing(
        state: FileSharingState,
        context: Context,
        fragmentManager: androidx.fragment.app.w
    ): Boolean {
        return when (state) {
            is FileSharingAllowed -> true
            is FileSharingDenied -> {
                Toasts.show(2132017535)
                false
            }
            is FileSharingSuspended -> {
                Toasts.show(2132017537)
                false
            }
            is FileSharingUnavailable -> {
                Toasts.show(2132017532)
                false
            }
            is FileSharingLocked -> {
                if (FeatureAccess.isUnlocked()) {
                    return true
                }
                val dialog = ConfirmDialogBuilder(fragmentManager)
                dialog.icon = ThemeAttrs.resolve(context, 2130968664)
                dialog.title = context.getString(2132017534)
                dialog.message = context.getString(2132017536)
                dialog.positiveText = context.getString(2132018318)
                dialog.negativeText = context.getString(2132017311)
                val confirmed = Awaits.awaitFirst(DialogStreams.show(dialog)) as Boolean?
                if (confirmed?.takeIf { it } == null) {
                    return false
                }
                val request = PremiumNavigator.open(
                    fragmentManager,
                    TrackParams.of("fileSharing", "im"),
                    "fileSharing"
                )
                // -1 is the activity result code for success
                (Awaits.awaitResult(request) as ActivityResultData).resultCode == -1
            }
        }
    }
}
