package com.zenrimex.cyvabex.avatar

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.realm.media.MediaFile
import kotlinx.coroutines.rx2.awaitFirstOrNull
import unnamed.LongVideoLimitDialog
import unnamed.deleteMediaFile

/*
 * MediaPickActivity.onItemChildClick's block (the select mark of a picked file), the branch that
 * R8 had merged into the shared suspend block (ContinuationBlock kind 5).
 */

suspend fun onPickedFileClick(file: MediaFile, activity: MediaPickActivity) {
    val maxPickNum = activity.maxPickNum
    // A file with a nonzero select index is removed without further checks.
    if (file.getSelectIndex() != 0) {
        deleteMediaFile(file)
        return
    }
    if (activity.pickedCount >= (maxPickNum.value as Number).toInt()) {
        val max = (maxPickNum.value as Number).toInt()
        val builder = RxBasicConfirmDialog.Builder(activity)
        builder.message = activity.getString(2132017818, max)
        builder.confirmText = activity.getString(2132017927)
        // The limit dialog is awaited only so the user can dismiss it. The file is not removed in
        // this case.
        builder.build().request().awaitFirstOrNull()
        return
    }
    // When preview is enabled, or the file is not a video, no duration check is needed.
    if (activity.isPreviewEnabled() || !file.isVideo()) {
        deleteMediaFile(file)
        return
    }
    val checker = LongVideoLimitDialog.checker
    val duration = file.`realmGet$duration`()
    val allowed = checker.checkLongVideoLimit(duration, activity.supportFragmentManager)
    // The file is removed only when the long-video check answers false.
    if (!allowed) {
        deleteMediaFile(file)
    }
}
