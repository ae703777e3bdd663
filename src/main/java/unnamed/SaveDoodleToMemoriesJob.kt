package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hjq.toast.ToastUtils as Toaster
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.doodle.DoodleImageGenerator
import com.zenrimex.cyvabex.doodle.DoodleLayout
import com.zenrimex.cyvabex.doodle.MyFavoriteManager
import com.zenrimex.cyvabex.utils.FileUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import com.cyvabex.R

/**
 * Saves a chat doodle to memories in the memories' own form (MyFavoriteManager, as the call's doodle
 * save does): the rendered image as the key file, the doodle's moves beside it, and a recollection
 * item under the peer. On any non-cancellation failure both files are deleted.
 */
internal suspend fun saveDoodleToMemories(
  fragment: Fragment,
  email: String,
  mode: Int,
  id2: String,
  displayName: String,
  file: File,
  bundle: Bundle?,
) {
  // Memories are a VIP benefit: without VIP access the purchase page opens (from "memories") and
  // the save ends; it runs on a later tap, once a purchase has given VIP.
  if (!VipStatusHelper.hasVipAccess()) {
    fragment.startActivity(
        Intent(fragment.requireContext(), JTVipPurchaseSupportActivity::class.java).putExtra("arg_from", "memories")
    )
    return
  }

  val activity = fragment.requireActivity()
  val memoriesFile = MyFavoriteManager.findAvailableDoodleKeyFile(activity)
  val movesFile = MyFavoriteManager.getDoodleMovesFile(memoriesFile)

  var thumbBitmap: Bitmap? = null
  var success = false
  try {
    ProgressDialogFragment.show(fragment)
    val json = withContext(Dispatchers.IO) { DoodleLayout.loadDoodleDataFromFile(file.absolutePath) }
    // mode is the canvas length the doodle was drawn at (dp), which scales its stickers.
    thumbBitmap = DoodleImageGenerator.generateDoodleBitmap(activity, json, mode).awaitFirst()

    withContext(Dispatchers.IO) {
      if (FileUtils.saveBitmap(memoriesFile.absolutePath, thumbBitmap).isEmpty()) {
        throw ApiException("save doodle image failed")
      }
      FileUtils.copy(file, movesFile)
    }

    MyFavoriteManager.addRecollectionItem(id2, "doodle", memoriesFile.name, null, displayName)
    // This flag is set only after the item is added, so any earlier failure leaves it false and
    // the files are removed.
    success = true
    LogUtils.printLog(3, "JTDoodleMemories", "saved doodle to memories, file=${memoriesFile.name}")
    ToastUtils.info(activity, R.string.with_context_save_doodle_to_memories_job, activity.getAttrResId(R.attr.attr_with_context_save_doodle_to_memories_job))
  } catch (e: CancellationException) {
    throw e
  } catch (t: Throwable) {
    LogUtils.e("JTDoodleMemories", "save doodle failed, type=${t.javaClass.simpleName}")
    Toaster.show(fragment.getString(R.string.with_context_downloads_intent_coroutine))
  } finally {
    try {
      ProgressDialogFragment.hide(fragment)
    } catch (e: IllegalStateException) {
      // the fragment may no longer be attached
    }
    thumbBitmap?.recycle()
    if (!success) {
      memoriesFile.delete()
      movesFile.delete()
    }
  }
}
