package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hjq.toast.ToastUtils as Toaster
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.getAttrResId
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves a doodle as a cropped thumbnail, full image and preview file, then registers it in
 * memories. On any non-cancellation failure, all three files are deleted.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun saveDoodleToMemories(
  fragment: Fragment,
  email: String,
  mode: Int,
  id2: String,
  displayName: String,
  file: File,
  bundle: Bundle?,
) {
  // Without VIP access, the launcher result must come back OK before saving continues. A null
  // result or any other code ends the save silently.
  if (!VipStatusHelper.hasVipAccess()) {
    val data =
        BitmapPool.createLauncher(fragment, AnalyticsTracker.buildKey("doodle", email), downloadSource = "memories").awaitResult()
            ?: return
    if (data.code != Activity.RESULT_OK) return
  }

  val memoriesDir = File(
      ResourceScopes.cacheDir(fragment.requireContext(), "Doodle") + File.separator +
          ResourceScopes.timestampName() + ".jpg",
  )
  val thumbFile = ResourceScopes.thumbnailFileOf(memoriesDir)
  val wallpaperFile = ResourceScopes.previewFileOf(memoriesDir)

  var thumbBitmap: Bitmap? = null
  var wallpaperBitmap: Bitmap? = null
  var success = false
  try {
    // MultiRoleHelper2 has no such branch: the progress dialog that the finally below dismisses is shown here.
    ProgressDialogFragment.show(fragment)
    (fragment.requireActivity()).let { activity ->
      val metrics = activity.resources.displayMetrics
      val (path, saveSize) = withContext(Dispatchers.IO) {
        prepareDoodlePreview(file, mode, metrics)
      }
      // The layout is square, sized to the longer side. For example, a 600x400 save size gives a
      // 600x600 layout.
      val cacheSize = maxOf(saveSize.width, saveSize.height)
      val doodleLayout = FileCache.obtainLayout(
          context = activity,
          w = cacheSize,
          h = mode,
          gap = 5,
          isHuge = true,
      )
      try {
        doodleLayout.setDisplayOffsetEnabled(false)
        doodleLayout.loadDoodleJson(path, hasPadding = true)
        val bmp = doodleLayout.getDoodleCachedBitmap()
            ?: throw ApiException("empty doodle preview")
        // Centres the crop in the square. In that example, x = 0 and y = 100.
        val x = (cacheSize - saveSize.width) / 2
        val y = (cacheSize - saveSize.height) / 2
        thumbBitmap = Bitmap.createBitmap(bmp, x, y, saveSize.width, saveSize.height)
        // createBitmap may return the source bitmap itself, so the source is recycled only when a
        // new bitmap was made.
        if (thumbBitmap !== bmp) bmp.recycle()
      } finally {
        // The layout is reset even when loading or cropping throws.
        doodleLayout.resetCanvas()
        doodleLayout.release()
      }

      withContext(Dispatchers.IO) {
        // If decoding fails, no preview file is written, but the thumbnail and main image are
        // still saved.
        ResourceScopes.decode(filePath = path)?.let { srcBmp ->
          wallpaperBitmap = srcBmp
          ResourceScopes.encodeTo(
              bitmap = srcBmp,
              dest = wallpaperFile,
          )
        }
        ResourceScopes.encodeTo(
            bitmap = thumbBitmap as Bitmap,
            dest = thumbFile,
            options = ResourceScopes.THUMBNAIL_IMAGE_OPTIONS,
        )
        ResourceScopes.encodeTo(
            bitmap = thumbBitmap as Bitmap,
            dest = memoriesDir,
        )
      }

      ResourceScopes.saveToMemories(
          eid = id2,
          type = "doodle",
          path = memoriesDir.absolutePath,
          thumbPath = null,
          name = displayName,
          listener = MemorySaveListener(bundle, activity, file, mode),
      )
      // This flag is set only after saveToMemories returns, so any earlier failure leaves it false
      // and the files are removed.
      success = true
      LogUtils.printLog(3, "JTDoodleMemories", "saved doodle to memories, file=${memoriesDir.name}")
      ToastUtils.info(activity, 2132018189, activity.getAttrResId(2130969861))
    }
  } catch (e: CancellationException) {
    throw e
  } catch (t: Throwable) {
    LogUtils.e("JTDoodleMemories", "save doodle failed, type=${t.javaClass.simpleName}")
    Toaster.show(fragment.getString(2132018182))
  } finally {
    try {
      fragment.childFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name)?.let { dlg ->
        (dlg as? ProgressDialogFragment)?.dismiss()
      }
    } catch (e: IllegalStateException) {
      // the fragment may no longer be attached
    }
    // Both bitmaps are recycled on every path, after encoding has finished with them.
    thumbBitmap?.recycle()
    wallpaperBitmap?.recycle()
    if (!success) {
      memoriesDir.delete()
      thumbFile.delete()
      wallpaperFile.delete()
    }
  }
}
