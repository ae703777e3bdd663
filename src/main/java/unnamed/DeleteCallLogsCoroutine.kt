/*
 * Asks the user to pick option 11 or 12 in a bottom-sheet dialog, but only when more than one log
 * is selected. It then passes that choice and the selected logs to the fragment's forwardLogs. It
 * calls onBackPressedSupport only if forwardLogs returns true. With zero or one log, no dialog is
 * shown and the second option is used.
 */
package unnamed

import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import kotlinx.coroutines.rx2.awaitFirstOrNull
import com.cyvabex.R

internal class DeleteCallLogsCoroutine(
    private val fragment: ChatSupportFragment
) {
    suspend operator fun invoke() {
        val logs = fragment.selectedLogs
        var secondChosen = true
        if (logs.size > 1) {
            // Several logs: the user picks option 11 or 12 first, dismissing stops here
            val data = arrayListOf(
                SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    11, 0, 0, 0, 0, 124, fragment.getString(R.string.delete_call_logs_coroutine), false
                ),
                SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    12, 0, 0, 0, 0, 124, fragment.getString(R.string.delete_call_logs_coroutine_2), false
                ),
            )
            val choice = RxSingleChoiceBottomSheetDialog.request(fragment, SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceAdapterFunction(data)).awaitFirstOrNull() ?: return
            // Any value other than 12 counts as the first option.
            secondChosen = choice == 12
        }
        if (fragment.forwardLogs(secondChosen, logs.toTypedArray())) {
            fragment.onBackPressedSupport()
        }
    }


}
