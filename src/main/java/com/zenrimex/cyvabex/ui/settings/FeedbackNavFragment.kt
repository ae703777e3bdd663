package com.zenrimex.cyvabex.ui.settings

import com.zenrimex.cyvabex.loader.GlideRequests;
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.clicksMenuItem

import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import com.bumptech.glide.Glide
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavFeedbackBinding
import com.zenrimex.cyvabex.realm.media.MediaFile
import kotlinx.coroutines.withContext
import com.cyvabex.databinding.ViewFeedbackMediaAddBinding
import kotlinx.coroutines.Dispatchers
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.cyvabex.databinding.ViewFeedbackMediaItemBinding
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import unnamed.FragmentUtils
import com.zenrimex.cyvabex.utils.KeyboardUtils
import com.cyvabex.ui.LanguageUtil
import androidx.core.view.MenuItemCompat
import kotlinx.coroutines.Job
import unnamed.PickMediaContract
import android.graphics.BitmapFactory
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.cyvabex.ui.MtcDiag
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.imageviewer.JTImageViewer
import com.zenrimex.cyvabex.imageviewer.ImageViewerFile
import com.zenrimex.cyvabex.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ThemeUtils
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import unnamed.applyInsetsPadding

class FeedbackNavFragment : BaseNavFragment(R.layout.fragment_nav_feedback) {

    val binding: FragmentNavFeedbackBinding by FragmentViewDataBindingProperty()

    val mediaItems = ArrayList<MediaFile>()
    var pendingTask: Job? = null

    // MediaPickCallback(this, 0|1) is MediaPickActivity's R8 dispatcher (a name clash): the picked
    // files are attached, as many as the three places allow (body written from its site).
    val pickImageLauncher = registerForActivityResult(PickMediaContract(3)) { files -> addPickedMedia(files) }

    val pickVideoLauncher = registerForActivityResult(PickMediaContract(3)) { files -> addPickedMedia(files) }

    /**
     * Chinese, Japanese and Korean get a smaller number in the hint than other languages.
     */
    private val hintMaxLength: Int
        get() = when (LanguageUtil.getCurrentLocale().language) {
            "zh", "ja", "ko" -> 5

            else -> 20
        }

    override fun handleBackPressed(): Boolean {
        KeyboardUtils.hideKeyboard(context)
        return navigateUp()
    }

    override fun getClassName(): String = "FeedbackNavFragment"

    override fun getTrackFrom(): String = "feedback"

    override fun getNavToolbar(): Toolbar = binding.toolbar

    override fun onCreateOptionsMenuNav(menu: Menu) {
        val sendItem = menu.add(0, 1, 0, getString(R.string.send_item))
            .setIcon(getAttrResId(R.attr.attr_render_buttons_feedback_nav_fragment))
        sendItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // FeedbackSendAction#0 exists in no form; body written from its site: the text goes out
        // as the program's feedback (the diagnostics upload with the logs, MtcDiag.feedbackNow)
        // under the page's track name; the page thanks the user and closes, as the SMS feedback
        // page does, or tells of the failure and stays.
        clicksMenuItem(sendItem) {
            KeyboardUtils.hideKeyboard(context)
            ProgressDialogFragment.show(this)
            MtcDiag.feedbackNow(contentText, getTrackFrom())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe({ sent ->
                    ProgressDialogFragment.hide(this)
                    if (sent) {
                        ToastUtils.success(requireContext(), R.string.jus_thank_you_for_your_feedback)
                        navigateUp()
                    } else {
                        ToastUtils.fail(requireContext(), R.string.common_error)
                    }
                }, { ProgressDialogFragment.hide(this) })
        }
        super.onCreateOptionsMenuNav(menu)
        // The menu item is added here, after the text may already have been restored, so the send
        // state has to be synced now; until this runs, updateSendEnabled finds no item 1 and does
        // nothing.
        updateSendEnabled(contentText.isNotEmpty())
    }

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        binding.root.applyInsetsPadding()
        binding.etContent.hint = getString(R.string.hint_feedback_nav_fragment, hintMaxLength)
        binding.etContent.addTextChangedListener {
            // The listener checks the raw text, but contentText is trimmed, so whitespace-only
            // input can enable send while the counter shows 0.
            updateSendEnabled(!it.isNullOrEmpty())
            binding.tvCount.text = "${contentText.length}/500"
        }

        // Attachments survive recreation through the bundle key written in onSaveInstanceState;
        // with no saved state the list stays empty.
        savedInstanceState?.getParcelableArrayList<MediaFile>(KEY_MEDIA_ITEMS)?.let {
            mediaItems.addAll(it)
        }
        binding.tvCount.text = "${contentText.length}/500"
        refreshMediaList()
    }

    suspend fun prepareMedia(file: MediaFile): Any =
        withContext(Dispatchers.IO) {
            // MediaFilePreparer exists in no form; body written from its site: the picked file's
            // size is read from the file when the picker gave none (MediaFile.isParseSuccess).
            if (!file.isParseSuccess && !file.isVideo) {
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.data, options)
                file.width = options.outWidth
                file.height = options.outHeight
            }
            file
        }

    fun addPickedMedia(files: List<MediaFile>) {
        pendingTask = viewLifecycleOwner.lifecycleScope.launch {
            for (file in files) {
                if (mediaItems.size >= 3) break
                mediaItems.add(prepareMedia(file) as MediaFile)
            }
            refreshMediaList()
        }
    }

    fun refreshMediaList() {
        val container = binding.llMedia
        // The whole list is rebuilt on every call, so each click listener captures the current
        // index; indices taken before a removal must not be reused.
        container.removeAllViews()
        // Rounding to the nearest pixel: at density 2.75, 12 * 2.75 + 0.5 = 33.5, which truncates
        // to 33.
        val inflater = LayoutInflater.from(requireContext())
        // 12dp converted to pixels
        val margin = (12.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        mediaItems.forEachIndexed { i, media ->
            val item = ViewFeedbackMediaItemBinding.inflate(inflater, container, false)
            val view = item.root
            val image = item.ivImage
            (Glide.with(this) as GlideRequests)
                .load(media.data)
                .centerCrop()
                .placeholder(getAttrResId(R.attr.attr_placeholder))
                .into(image)
            item.vCover.isVisible = media.isVideo
            item.ivPlay.isVisible = media.isVideo
            // MediaItemClickListener#1 exists in no form; body written from its site: the tile opens
            // the attachments in the program's viewer at its place (as the moment composer's tiles do).
            image.setOnClickListener { JTImageViewer(mediaItems.map { AttachedMedia(it) }, image, i).show() }
            // MediaIndexClickListener exists in no form; body written from its site: the tile's
            // delete button drops attachment i and rebuilds the row.
            item.ivDelete.setOnClickListener {
                mediaItems.removeAt(i)
                refreshMediaList()
            }
            // Only items after the first get a start margin, so the row has gaps between tiles but
            // none before the first one.
            if (i > 0) {
                (view.layoutParams as LinearLayout.LayoutParams).marginStart = margin
            }
            container.addView(view)
        }
        // The add tile appears only while fewer than three items are attached, which matches the
        // limit of 3 passed to both pick launchers and the "/3" counter.
        if (mediaItems.size < 3) {
            val item = ViewFeedbackMediaAddBinding.inflate(inflater, container, false)
            val view = item.root
            // MediaAddClickListener#1 exists in no form; body written from its site: the add tile
            // opens the picker for the places left.
            view.setOnClickListener { pickImageLauncher.launch(3 - mediaItems.size) }
            if (mediaItems.isNotEmpty()) {
                (view.layoutParams as LinearLayout.LayoutParams).marginStart = margin
            }
            container.addView(view)
        }
        binding.tvPickMediaCount.text = "${mediaItems.size}/3"
    }

    fun updateSendEnabled(enabled: Boolean) {
        binding.toolbar.menu.findItem(1)?.also { sendItem ->
            sendItem.isEnabled = enabled
            if (!FragmentUtils.isMonetEnabled(this)) {
                // A null tint clears any earlier tint so the disabled icon falls back to its
                // default look; with Monet enabled the tint is never touched.
                val iconColor = if (enabled) {
                    ColorStateList.valueOf(ThemeUtils.resolveThemeInt(requireContext(), R.attr.attr_draw_state))
                } else {
                    null
                }
                MenuItemCompat.setIconTintList(sendItem, iconColor)
            }
        }
    }

    fun showConfirmDialog(message: String, onConfirm: () -> Unit) {
        // The program's confirm dialog (the cleaner's AlertDialogRequest + DialogHelper.show); its
        // answer, whichever it is, runs onConfirm (ResultHandler#3 ignores the value).
        val request = RxBasicConfirmDialog.Builder(this)
        request.message = message
        request.confirmText = getString(R.string.positive_text_feedback_nav_fragment)
        val dialog = request.build().request()
        dialog.doOnNext { onConfirm() }.subscribe()
    }

    val contentText: String
        get() = binding.etContent.text?.toString()?.trim()?.toString().orEmpty()

    override fun onPause() {
        super.onPause()
        // A pending task is cancelled whenever the fragment leaves the foreground, not only when
        // it is destroyed.
        pendingTask?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(KEY_MEDIA_ITEMS, ArrayList(mediaItems))
    }

    /**
     * An attachment as a page of the program's viewer (MediaFile is in main, the viewer's
     * ImageViewerFile with the group): a video page, else a photo page; its path and size.
     */
    private class AttachedMedia(val file: MediaFile) : ImageViewerFile {
        override fun itemType(): Int = if (file.isVideo) 3 else 1

        override fun itemUri(): String = file.data.orEmpty()

        override fun itemWidth(): Int = file.width

        override fun itemHeight(): Int = file.height
    }

    companion object {

        private const val KEY_MEDIA_ITEMS = "media_items"

    }

}
