package com.zenrimex.cyvabex.avatar

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.realm.media.MediaFile
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity
import io.reactivex.internal.functions.Functions
import java.util.ArrayList
import unnamed.CallbackFunction
import unnamed.ConsumerAdapter
import unnamed.FunctionAdapter
import unnamed.MediaFileMapper
import unnamed.PickCallback
import unnamed.PickRequest
import unnamed.ReactiveStream
import unnamed.SharedElement
import unnamed.StreamStage
import unnamed.StreamSubscription
import unnamed.Toasts
import unnamed.VideoLimits

/*
 * MediaPickActivity.onItemClick's block (a tap on a media item), the branch that R8 had merged
 * into a shared suspend block (NAMES.tsv).
 */

suspend fun onMediaItemClick(activity: MediaPickActivity, item: MediaFile, index: Int, view: View) {
    // In pick mode 3, a video cannot be added when other files are already selected.
    if (activity.pickMode == 3 && item.isVideo()) {
        val selected = activity.selectedFiles
        if (selected != null && !selected.isEmpty()) {
            Toasts.show(2132017316)
            return
        }
        val checker = VideoLimits.CHECKER
        val duration = item.`realmGet$duration`()
        // A true result from confirmDuration ends handling, so the item is neither picked nor
        // previewed.
        if (checker.confirmDuration(activity, duration, activity.supportFragmentManager) as Boolean) {
            return
        }
    }
    if (item.isImage()) {
        val request = PickRequest(1)
        request.flags = 1
        // The extra flag bit 2 is added only in mode 3 with pick flag 2, and only while nothing
        // is selected yet.
        if (activity.pickMode == 3 && (activity.pickFlags() and 2) == 2) {
            val selected = activity.selectedFiles
            if (selected.isEmpty()) {
                request.flags = request.flags or 2
            }
        }
        val stream = ReactiveStream.just(request.flags)
        val pickCallback = PickCallback(request, activity)
        val mapped = stream.flatMap(FunctionAdapter(pickCallback, 17))
        val sideEffect = CallbackFunction(26)
        val sideEffectConsumer = ConsumerAdapter(sideEffect, 0)
        val stage = StreamStage(mapped, sideEffectConsumer, 3)
        val resultCallback = PickCallback(activity, request)
        val resultConsumer = ConsumerAdapter(resultCallback, 1)
        StreamSubscription(stage, resultConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION).subscribe()
    } else if (activity.multiSelect.value as Boolean) {
        if (activity.pickMode == 3 && item.isVideo()) {
            val list = ArrayList<SharedElement>()
            val adapter: BaseQuickAdapter<*, *> = activity.adapter
            // The shared element comes from the adapter row at the tapped position, paired with
            // the tapped view.
            list.add(SharedElement((adapter.data[index] as MediaFile).mediaId(), view))
            val mediaId = item.mediaId()
            val size = MediaAdapter.THUMBNAIL_SIZE
            val mode = activity.pickMode
            val folder = activity.currentFolder!!
            MediaPreviewActivity.start(activity, list, 0, mediaId, size, size, mode, 3, 2, folder.bucketId, activity.maxCount(), activity.sourceType())
        } else {
            activity.toggleSelection(item, false)
        }
    } else {
        activity.finishWithMedia(MediaFileMapper.toPickedMedia(item))
    }
}
