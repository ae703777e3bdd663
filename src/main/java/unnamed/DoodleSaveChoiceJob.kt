/*
 * Shows a two-option bottom sheet for a doodle file, suspends until the user picks one, and then
 * routes the file either to the memories save or to the chat's doodle player. The memories save
 * runs in a new coroutine on the view lifecycle scope, so it is tied to the view rather than to
 * the caller.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.doodle.JTDoodleVideoActions
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import kotlinx.coroutines.rx2.awaitFirstOrNull
import java.io.File
import kotlinx.coroutines.launch
import com.cyvabex.R

internal suspend fun ChatSupportFragment.doodleSaveChoice(file: File, mode: Int) {
  val choiceData = arrayListOf(
      SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
          0, 0, 0, R.drawable.ic_icon_drawable, 0, 108,
          getString(R.string.string_doodle_save_choice_job), false
      ),
      SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
          1, 0, 0, 0, 0, 124,
          getString(R.string.string_doodle_save_choice_job_2), false
      ),
  )
  // The sheet's first emission is awaited below; if the sheet completes without one, the result is
  // null and matches no branch.
  val sheet = RxSingleChoiceBottomSheetDialog.request(this, SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceAdapterFunction(choiceData))

  // Index 0 saves to memories and index 1 saves through the chat's doodle player. Any other result
  // does nothing.
  when (sheet.awaitFirstOrNull()) {
    0 -> {
      // These values are read before the launch, so the save uses the person as they were when the
      // choice was made.
      val uid = person.uid
      val displayName = person.displayName
      viewLifecycleOwner.lifecycleScope.launch {
        saveDoodleToMemories(this@doodleSaveChoice, "im", mode, uid, displayName, file, null)
      }
    }
    1 -> {
      (doodlePlayer.value as JTDoodleVideoActions).start(file, mode, true, null)
    }
  }
}
