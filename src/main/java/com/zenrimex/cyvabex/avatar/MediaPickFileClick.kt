/*
 * Handles a tap on a media file's select mark in the picker. A selected file is toggled off at
 * once. Otherwise the pick limit is checked first, then the long-video check for a video (unless
 * that limit is skipped), and only then is the file selected. The selection writes are started
 * with subscribe and not awaited, so the function can return before the index changes.
 */
package com.zenrimex.cyvabex.avatar

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.realm.media.MediaFile
import com.zenrimex.cyvabex.realm.media.MediaFileManager
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirstOrNull
import unnamed.LongVideoLimitDialog
import com.cyvabex.R

/*
 * MediaPickActivity.onItemChildClick's block (the select mark of a picked file), the branch that
 * R8 had merged into the shared suspend block (ContinuationBlock kind 5).
 */

suspend fun onPickedFileClick(file: MediaFile, activity: MediaPickActivity) {
    val maxPickNum = activity.maxPickNum
    // The select mark toggles the file's selection (MediaFileManager.updateMediaIndex, as the
    // preview's select does); a selected file is unselected without further checks.
    if (file.getSelectIndex() != 0) {
        MediaFileManager.updateMediaIndex(file).subscribe()
        return
    }
    // maxPickNum's value is read as a Number at each tap, so the limit follows its current value;
    // with a limit of 9 and 9 already picked, the dialog shows.
    if (activity.pickedCount >= (maxPickNum.value as Number).toInt()) {
        val max = (maxPickNum.value as Number).toInt()
        val builder = RxBasicConfirmDialog.Builder(activity)
        builder.message = activity.getString(R.string.open_media, max)
        builder.confirmText = activity.getString(R.string.positive_text_feedback_nav_fragment)
        // The limit dialog is awaited only so the user can dismiss it. The file is not selected in
        // this case.
        builder.build().request().awaitFirstOrNull()
        return
    }
    // When the long-video limit is skipped (isPreviewEnabled reads "skip_long_video_limit"), or
    // the file is not a video, no duration check is needed.
    if (activity.isPreviewEnabled() || !file.isVideo()) {
        MediaFileManager.updateMediaIndex(file).subscribe()
        return
    }
    val duration = file.`realmGet$duration`()
    // await suspends until the check's Single emits; an error from the check is thrown out of this
    // function.
    val limited = LongVideoLimitDialog.checkLongVideoLimit(duration, activity.supportFragmentManager).await()
    // The file is selected only when the long-video check answers false.
    if (!limited) {
        MediaFileManager.updateMediaIndex(file).subscribe()
    }
}
