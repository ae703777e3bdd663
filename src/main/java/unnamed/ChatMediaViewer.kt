/*
 * Shows a chat's media logs in a paged viewer with an overlay, and forwards or saves the file on
 * screen. createImageViewer must run first. It builds the viewer, stores the controller that
 * getCurrentLog and the view lookups read, wires the overlay's forward button, and registers with
 * EventBus and the parent fragment manager; dismissing the viewer undoes both registrations. Page
 * changes, profile events and timeout-status events all refresh the overlay's self-destruct option
 * through updateOverlayForPath. Saving runs on the IO dispatcher behind a progress dialog, and a
 * main-looper handler hides the overlay after a delay.
 */
package unnamed

import kotlinx.coroutines.rx2.awaitFirst

import kotlinx.coroutines.rx2.awaitFirstOrNull

import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.rx.lifecycle.RxFragment
import com.cyvabex.ui.MtcUtils;
import com.cyvabex.R
import com.hjq.toast.ToastUtils as Toaster
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import android.app.DownloadManager
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.chrisbanes.photoview.PhotoView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.im.ForwardManager
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView
import com.zenrimex.cyvabex.video.JTGSYVideoView
import com.stfalcon.imageviewer.listeners.OnDismissListener
import com.stfalcon.imageviewer.listeners.OnImageChangeListener
import com.zenrimex.cyvabex.imageviewer.ImageViewerFile
import com.zenrimex.cyvabex.imageviewer.JTImageViewer
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatMediaViewer @JvmOverloads constructor(
    val fragment: RxFragment,
    val logs: List<CallLog>,
    val container: View,
    val startPosition: Int,
    var isFullScreen: Boolean = false,
    val overlayView: JTChatOverlayView,
    val autoPlay: Boolean = true,
    var extraState: FileItemSource? = null,
    var onSelect: ((CallLog) -> Unit)? = null,
    var resultCallback: ViewerCallbacks? = null,
    var onCloseCallback: (() -> Unit)? = null
) : FragmentManager.FragmentLifecycleCallbacks(), () -> Unit {
    /**
     * Taken from container and used for the screen-size reads in zoomToFit and getViewerType.
     */
    val context = container.context
    // The video page's callbacks (ViewStateTask kind 1, R8-merged, written here): hide and show
    // drive the overlay, and a failed video shows expiry-aware error text.
    val pageListener = object : BaseCallback() {
        // Hides the overlay at once and also drops any pending delayed hide.
        override fun onHide(url: String, vararg args: Any?) {
            setOverlayVisible(false)
        }

        // Cancels a pending delayed hide, so the overlay stays up while the video is shown.
        override fun onShow(url: String, vararg args: Any?) {
            showOverlay()
        }

        override fun showErrorText(url: String, vararg args: Any?) {
            // If the current log has no file record, the error view's text is left unchanged. For
            // example, an expiry of 100 seconds gives 100,000 ms; with a server time of 200,000 ms
            // the file is past expiry, so the expired text is chosen.
            val fileUrl = getCurrentLog().`realmGet$fileUrl`() ?: return
            // The expiry date is in seconds; zero or negative means no expiry, and a file past it
            // gets its own message.
            val resId = if (fileUrl.fileExpiryDate <= 0 || fileUrl.fileExpiryDate * 1000 >= ServerTimeSync.getServerTimeMillis()) {
                R.string.no_network_builder
            } else {
                R.string.Video_expired
            }
            // args[1] is the JTGSYVideoView whose error view is a TextView.
            ((args[1] as JTGSYVideoView).errorView as android.widget.TextView).setText(resId)
        }
    }
    /**
     * Runs on the main looper because it changes view visibility. A message whose what is -101
     * carries the view to hide in obj.
     */
    val hideHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == -101) {
                (msg.obj as View).visibility = View.GONE
            } else if (msg.arg1 == -100) {
                (msg.obj as View).visibility = View.VISIBLE
            }
        }
    }

    var rootView: View? = null
    /**
     * Log ids checked before forwarding and before downloading. A match shows a message instead of
     * doing the action.
     */
    val sentIds = ArrayList<Int>()
    lateinit var imageViewer: ImageViewerController
    var isReady = true
    val pendingItems = ArrayList<CallLog>()
    val tempItems = ArrayList<CallLog>()
    var hostRef: WeakReference<*>? = null

    /**
     * Three exits come first: when ForwardGuard.intercept returns true, when the picker returns no
     * targets, or when the id is already in sentIds. Only after these does ForwardManager.forward
     * run.
     */
    suspend fun addToForwardList(log: CallLog) {
        val hasMessage = ForwardGuard.intercept(fragment.childFragmentManager, log)
        if (hasMessage) return

        // The forward picker (the program's RxPickUser, as ChatSupportFragment.forwardLogs and
        // BaseMediaPreviewFragment.onForwardClick open it); no pick ends here.
        val targets = RxPickUser.Builder(fragment.requireActivity(), "type_share_forward").build().request()
            .awaitFirstOrNull() ?: return

        // An id already in sentIds is not forwarded again; the user gets a message instead.
        if (sentIds.contains(log.logId)) {
            // With no rootView, no snackbar appears, but the outcome is the same.
            rootView?.let {
                SnackbarUtils.make(it, R.string.forward_password_exists)
            }
        } else {
            ForwardManager.forward(targets, log)
            rootView?.let {
                SnackbarUtils.make(it, R.string.forward_added_to_forward_list)
            }
        }
    }

    /**
     * A null or denied permission result ends the call silently. A granted one leads either to the
     * "no message" toast for an id in sentIds or to downloadFile.
     */
    suspend fun ensureDownloadable(log: CallLog) {
        val result = JTPermissions.requestForWriteStorage(fragment).awaitFirstOrNull()
        if (result?.granted == true) {
            if (sentIds.contains(log.logId)) {
                Toaster.show(fragment.getString(R.string.setting_about_toast_no_message))
            } else {
                downloadFile(log)
            }
        }
    }

    /**
     * Returns null when the log has no file record or the checker resolves it to an empty string.
     * Otherwise it returns the normalized form of the resolved URL.
     */
    fun getFilePath(log: CallLog): String? {
        val fileUrl = log.fileUrl ?: return null
        val resolved = FileUrlChecker.resolveUrl(fileUrl)
        if (resolved.isEmpty()) return null
        return UrlNormalizer.normalizeUrl(resolved)
    }

    fun findVideoView(view: View, index: Int): JTGSYVideoView? {
        val pager = view.findViewById<ViewPager2>(R.id.media_pager)
        // ViewPager2's first child is its internal RecyclerView, so pages are found by adapter
        // position through that RecyclerView's layout manager.
        val recycler = pager.getChildAt(0) as RecyclerView
        // A page that is not laid out, such as one off screen, has no view here, so the method
        // yields null.
        val holder = recycler.layoutManager?.findViewByPosition(index) ?: return null
        return holder.findViewById(R.id.item_parent)
    }

    fun findCurrentVideoView(view: View): JTGSYVideoView? {
        val index = imageViewer.currentPosition()
        return findVideoView(view, index)
    }

    /**
     * With true, the overlay is not hidden now; a -101 message is scheduled that hides it after
     * 3000 ms. With false, it is hidden at once. Either way, an earlier pending hide is removed
     * first, so only one hide is ever queued.
     */
    fun setOverlayVisible(visible: Boolean) {
        hideHandler.removeMessages(-101)
        if (visible) {
            hideHandler.sendMessageDelayed(
                hideHandler.obtainMessage(-101, overlayView),
                3000L
            )
        } else {
            overlayView.setVisibility(View.GONE)
        }
    }

    /**
     * A log without a file URL opens nothing. The choice runs in the view lifecycle scope, so it
     * is cancelled when the fragment's view is destroyed.
     */
    fun loadCurrentFile() {
        val log = getCurrentLog()
        if (log.fileUrl == null) return
        fragment.viewLifecycleOwner.lifecycleScope.launch { showCallLogChoice(log) }
    }

    /** The overlay's "more": the current file's choices (forward, download, send), as loadCurrentFile does. */
    override fun invoke() {
        loadCurrentFile()
    }

    /**
     * The viewer over the logs (the program's JTImageViewer, whose page types 1/2/3 are getViewerType's; R8 had
     * inlined the stfalcon builder, dialog and listeners here under other names): paging tells the screen's item
     * source and selection and refreshes the overlay; closing hands on to the screen's dismiss callback and lets
     * go of the screen.
     */
    fun createImageViewer(): ImageViewerController {
        // Pages map one to one onto logs, so a viewer position indexes logs directly, both here
        // and in getCurrentLog.
        val items = logs.map { ViewerItem(it) }
        val changeListener = OnImageChangeListener { position ->
            extraState?.bindItem(position)
            onSelect?.invoke(logs[position])
            updateOverlayForPath(getFilePath(logs[position]))
        }
        // The order is dismiss callback, close callback, then both unregistrations. After this,
        // EventBus and fragment events no longer reach this object.
        val dismissListener = OnDismissListener {
            resultCallback?.onDismiss()
            onCloseCallback?.invoke()
            EventBus.getDefault().unregister(this)
            fragment.parentFragmentManager.unregisterFragmentLifecycleCallbacks(this)
        }
        val controller = ImageViewerController(
            JTImageViewer(items, container, startPosition, 0L, overlayView, changeListener, dismissListener).show()
        )

        // Stored before the lifecycle callbacks are registered, because onFragmentDetached and the
        // event handlers read imageViewer. Reading it before this line throws, since it is
        // lateinit.
        imageViewer = controller
        // Passing false watches only fragments held directly by the parent manager, not their
        // child fragments.
        fragment.parentFragmentManager.registerFragmentLifecycleCallbacks(this, false)

        // Setup overlay click (OverlayClickListener#1 exists in no form; body written from its site:
        // the forward button forwards the log on screen).
        overlayView.labelText = overlayView.findViewById(R.id.label_text)
        // This button is also the option view that updateOverlayForPath shows, hides and enables.
        val buttonContainer = overlayView.findViewById<View>(R.id.option_forward)
        buttonContainer.setOnClickListener {
            fragment.viewLifecycleOwner.lifecycleScope.launch { addToForwardList(getCurrentLog()) }
        }
        overlayView.extraView = buttonContainer
        // EventBus throws if the same subscriber registers twice, so this method must not run
        // again until the dismiss listener has unregistered it.
        EventBus.getDefault().register(this)

        return controller
    }

    /**
     * Delivered on the main thread because the handler changes overlay views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: ProfileManager.ProfileChangedEvent) {
        // A change of the VIP state (the overlay's label depends on VIP access).
        if (VipStatusHelper.hasVipDueInfo(event)) {
            updateOverlayForPath(getFilePath(getCurrentLog()))
        }
    }

    /**
     * Events for any other path are ignored. Only the file on screen changes the overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeoutStatusChangedEvent(event: TimeoutStatusChangedEvent) {
        val path = getFilePath(getCurrentLog())
        if (path == event.filePath) {
            updateOverlayForPath(path)
        }
    }

    /**
     * Nothing changes when the path is null or when the overlay's option or label view has not
     * been set. Those views are set in createImageViewer.
     */
    fun updateOverlayForPath(path: String?) {
        if (path == null) return
        val hasTimeoutStatus = TimeoutStatusStore.timeouts.containsKey(path)
        val overlay = overlayView
        val optionView = overlay.extraView ?: return
        val labelView = overlay.labelText ?: return

        // The option appears only for paths with an entry in TimeoutStatusStore.timeouts. VIP
        // access then disables it with the VIP label and colour; otherwise it is enabled with the
        // limit text and red background.
        if (!hasTimeoutStatus) {
            optionView.setVisibility(View.GONE)
        } else {
            optionView.setVisibility(View.VISIBLE)
            if (VipStatusHelper.hasVipAccess()) {
                optionView.setEnabled(false)
                labelView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_selfdestruct_bg, 0, 0, 0)
                labelView.setText(overlay.getContext().getString(R.string.auto_delete_messages_delete))
                val color = overlay.getContext().getColor(R.color.auto_delete_vip_text)
                labelView.setBackgroundColor(color)
            } else {
                optionView.setEnabled(true)
                labelView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_selfdestruct, 0, 0, 0)
                labelView.setText(overlay.getContext().getString(R.string.chat_self_destruct_max_time))
                labelView.setBackgroundResource(R.drawable.red_shp_r6)
            }
        }
    }

    fun showOverlay() {
        hideHandler.removeMessages(-101)
        overlayView.setVisibility(View.VISIBLE)
    }

    /**
     * Compares the image's aspect ratio with the screen's by cross-multiplying. For example, a
     * 1000×3000 image on a 1080×2340 screen gives 2,340,000 < 3,240,000, so the scale is about
     * 1.38. The scale is capped at the PhotoView's maximum.
     */
    fun zoomToFit(photoView: PhotoView, width: Int, height: Int) {
        val screenWidth = MtcUtils.getScreenWidth(context)
        val imageWidth = width * MtcUtils.getScreenHeight(context)
        val fitHeight = height * screenWidth
        if (imageWidth < fitHeight) {
            var scale = fitHeight.toFloat() / imageWidth
            if (scale > photoView.getMaximumScale()) {
                scale = photoView.getMaximumScale()
            }
            // Zooms with animation around the horizontal centre at the top edge, so a tall image
            // fills the width starting from its top.
            photoView.attacher.setScale(scale, photoView.getRight() / 2.0f, 0.0f, true)
        }
    }

    /**
     * The fragment argument is not checked, so the viewer is dismissed when any fragment of the
     * parent manager detaches.
     */
    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        imageViewer.dismiss()
    }

    /**
     * Callers reach this through ensureDownloadable, after the write-storage permission has been
     * granted.
     */
    suspend fun downloadFile(log: CallLog) {
        // The progress dialog shows while the file is saved; the finally below dismisses it.
        val progressJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            ProgressDialogFragment.show(fragment)
        }
        val ctx = fragment.requireContext()

        val fileUrl = log.fileUrl
        // A managed Realm object cannot be changed outside a write transaction. A detached copy
        // takes the mimeType change without touching the stored record.
        val savedUrl = if (fileUrl.isManaged()) {
            fileUrl.getRealm().copyFromRealm(fileUrl)
        } else {
            fileUrl
        }

        // Only non-File logs get a mime type, based on the photo check: JPEG for photos, MP4 for
        // the rest. File logs keep theirs and are saved with isFile set.
        val isFile = log.type == "File"
        if (!isFile) {
            savedUrl.mimeType = if (CallLogUtils.isPhoto(log)) "image/jpeg" else "video/mp4"
        }

        val succeeded = try {
            // MediaSaveContinuation#1's line, un-merged here.
            withContext(Dispatchers.IO) { FileUrlChecker.saveToGallery(savedUrl, ctx, isFile) }
            true
        } catch (e: Throwable) {
            Toaster.show(fragment.getString(R.string.setting_about_toast_no_message))
            false
        } finally {
            // Cancelling the launch covers the case where the dialog has not been shown yet. The
            // hide below swallows IllegalStateException, so a dialog that cannot be dismissed does
            // not break the result.
            progressJob.cancel(null)
            try {
                ProgressDialogFragment.hide(fragment)
            } catch (e: IllegalStateException) {
            }
        }

        // On failure the toast has already been shown in the catch block, so the method just
        // returns.
        if (!succeeded) return

        if (!isFile) {
            ToastUtils.info(fragment.requireContext(), R.string.setting_about_toast_save_photo, R.drawable.toast_checkmark_white)
        } else {
            val builder = RxBasicConfirmDialog.Builder(fragment).apply {
                message = fragment.getString(R.string.setting_about_toast_save_file)
                confirmText = fragment.getString(R.string.download_goto_download_title)
                cancelText = fragment.getString(R.string.download_goto_dialog_neutral)
            }
            // Only an explicit true opens the downloads screen; a cancel or a null result ends
            // here.
            val wasOpened = builder.build().request().awaitFirstOrNull()
            if (wasOpened == true) {
                try {
                    val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
                    // NEW_TASK is needed because ctx may not be an Activity context. If no app
                    // handles the intent, the catch shows a toast instead.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    ctx.startActivity(intent)
                } catch (e: Throwable) {
                    Toaster.show(fragment.getString(R.string.download_go))
                }
            }
        }
    }

    /**
     * Throws if createImageViewer has not run or the position lies outside logs.
     */
    fun getCurrentLog(): CallLog {
        val index = imageViewer.currentPosition()
        return logs[index]
    }

    /**
     * File logs use type 3 in full screen and 1 otherwise, and Movie logs always use 3. Other logs
     * use 2 only when a tall thumbnail is taller than the screen after the 1.33 factor.
     */
    fun getViewerType(log: CallLog): Int {
        if (log.type == "File") {
            return if (isFullScreen) 3 else 1
        }
        if (log.type == "Movie") {
            return 3
        }
        val fileUrl = log.fileUrl
        if (fileUrl != null && fileUrl.thumbnailHeight > fileUrl.thumbnailWidth && fileUrl.thumbnailHeight > 212.8) {
            // For example, a 300×1200 thumbnail on a 1080×2340 screen gives 2340·300·1.33 =
            // 933,660 < 1,296,000, so the type is 2. A 400×900 thumbnail gives 1,244,880, which is
            // not below 972,000, so the type is 1.
            val widthRatio = MtcUtils.getScreenHeight(context) * fileUrl.thumbnailWidth * 1.33
            val heightVal = MtcUtils.getScreenWidth(context) * fileUrl.thumbnailHeight
            if (widthRatio < heightVal) return 2
        }
        return 1
    }

    /** A log as a page of the program's viewer: its viewer type, its file's path and its thumbnail's size. */
    inner class ViewerItem(val log: CallLog) : ImageViewerFile {
        override fun itemType(): Int = getViewerType(log)

        /**
         * A log without a resolvable path gets an empty URI rather than null.
         */
        override fun itemUri(): String = getFilePath(log).orEmpty()

        /**
         * The thumbnail size is truncated to Int, and a log without a file record reports 0 for
         * both width and height.
         */
        override fun itemWidth(): Int = log.fileUrl?.thumbnailWidth?.toInt() ?: 0

        override fun itemHeight(): Int = log.fileUrl?.thumbnailHeight?.toInt() ?: 0
    }
}
