/*
 * Gives chat screens a save-or-share action for a doodle message's video, tied to the fragment
 * whose context and strings it uses. start writes the source file name and the chosen action to
 * the log and shows the toast for that action. stop only logs its reason.
 */
package com.zenrimex.cyvabex.doodle

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hjq.toast.ToastUtils
import com.zenrimex.cyvabex.utils.LogUtils
import java.io.File
import com.cyvabex.R

/**
 * The chat's doodle video actions: a doodle message saved to photos or shared as a video.
 * The video is recorded by the doodle player renderer (unnamed/DoodleVideoExporter: the doodle
 * player script replayed and encoded), which is not rebuilt here (a renderer; README): no video is
 * made, and each action ends on the program's own failure path (its toast), as a failed generate
 * step does. Written from its callers (ChatSupportFragment, DoodleSaveChoiceJob).
 */
class JTDoodleVideoActions(val fragment: Fragment) {

    /** [save] true saves the video to photos, false shares it; [bundle] is the caller's tracking. */
    fun start(file: File, quality: Int, save: Boolean, bundle: Bundle?) {
        // The log names only the source file and the save flag; quality and bundle do not change
        // what happens.
        LogUtils.printLog(4, TAG, "source=${file.name} action failed, saveToPhotos=$save: no doodle video renderer")
        // The save flag picks which of two string resources the toast shows.
        ToastUtils.show(fragment.getString(if (save) R.string.with_context_downloads_intent_coroutine else R.string.report_result))
    }

    /** Nothing is recorded, so there is no running action to stop; the reason is logged. */
    fun stop(reason: String) {
        LogUtils.printLog(3, TAG, "stop: $reason")
    }

    companion object {
        /**
         * Also the tag of every log line this class writes.
         */
        const val TAG = "JTDoodleVideoActions"
    }
}
