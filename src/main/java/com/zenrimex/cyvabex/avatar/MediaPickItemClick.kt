/*
 * Handles a tap on a picker grid item according to the pick mode. In mode 3, a video is refused
 * while anything is selected and must also pass the long-video check. After that, the camera tile
 * opens the camera once permission is granted, mode 1 returns the tapped file at once, a mode-3
 * video opens the preview, and any other file has its selection toggled. selectedCount opens its
 * own Realm instance on every call and closes it.
 */
package com.zenrimex.cyvabex.avatar

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.realm.media.MediaFile
import com.zenrimex.cyvabex.realm.media.MediaFileManager
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity
import com.zenrimex.cyvabex.utils.JTPermissions
import kotlinx.coroutines.rx2.await
import unnamed.LongVideoLimitDialog
import unnamed.PreviewItem
import com.cyvabex.R

/*
 * MediaPickActivity.onItemClick's block (a tap on a media item), the branch that R8 had merged
 * into a shared suspend block .
 */

suspend fun onMediaItemClick(activity: MediaPickActivity, item: MediaFile, index: Int, view: View) {
    // In pick mode 3, a video cannot be added when other files are already selected.
    if (activity.pickMode == 3 && item.isVideo()) {
        if (selectedCount() != 0) {
            Toast.makeText(activity, R.string.run_media_pick, Toast.LENGTH_SHORT).show()
            return
        }
        val duration = item.`realmGet$duration`()
        // A true result from the long-video check ends handling, so the item is neither picked
        // nor previewed.
        if (LongVideoLimitDialog.checkLongVideoLimit(duration, activity.supportFragmentManager).await()) {
            return
        }
    }
    if (item.isIdUnset()) {
        // The camera tile (id -1). The request's flags (PickRequest, PickCallback#17, the lost
        // camera opener, written from the tile): 1 photo; the video bit 2 is added only in mode 3
        // when videos may be picked, and only while nothing is selected yet. The taken file comes
        // back as request 1 (onActivityResult's "output_file").
        var flags = 1
        // Example: mode 3 with mediaTypes 3 and nothing selected gives flags 3, photo and video;
        // with one file selected, flags stays 1, photo only.
        if (activity.pickMode == 3 && (activity.mediaTypes and 2) == 2) {
            if (selectedCount() == 0) {
                flags = flags or 2
            }
        }
        // Only a granted permission starts the camera; a denial emits nothing past the filter, and
        // the tap does nothing.
        JTPermissions.requestForTakePhoto(activity).filter { it.granted }.subscribe {
            activity.startActivityForResult(Intent(activity, JTCameraActivity::class.java).putExtra("extra_flags", flags), 1)
        }
    } else if (activity.pickMode != 1) {
        if (activity.pickMode == 3 && item.isVideo()) {
            val list = ArrayList<PreviewItem>()
            val adapter: BaseQuickAdapter<*, *> = activity.adapter
            // The shared element comes from the adapter row at the tapped position, paired with
            // the tapped view.
            list.add(PreviewItem((adapter.data[index] as MediaFile).id, view))
            val size = MediaAdapter.thumbnailSize
            // The preview needs the current folder's bucket id, and !! throws NullPointerException
            // when no folder is set.
            val folder = activity.currentFolder!!
            MediaPreviewActivity.start(activity, list, 0, item.id, size, size, activity.pickMode, 3, 2, folder.bucketId,
                activity.isShowCamera, activity.isPreviewEnabled)
        } else {
            MediaFileManager.updateMediaIndex(item).subscribe()
        }
    } else {
        // Mode 1 takes a single file, so the tap hands it straight to finishWithMedia without
        // going through the selection.
        activity.finishWithMedia(item)
    }
}

/** How many files are selected now (MediaFileManager's selection, positions 1..n). */
private fun selectedCount(): Int {
    // use closes the Realm instance even though the count returns from inside the lambda, because
    // use is inline and its finally still runs.
    RealmHelper.getInstance().use { realm ->
        return MediaFileManager.getSelectedMediaFilesResults(realm).size
    }
}
