/*
 * Shows download state for speech-to-text models, with one row per model plus an aggregate row,
 * and starts or stops downloads from those rows. Progress maps from the manager's downloadProgress
 * flow are collected for the view's lifetime and passed to updateModelRows. That method combines
 * them with loadedModelIds, read from disk on the IO dispatcher, and picks each row's label, icon
 * and click action through bindModelRow. cancelModelDownloads works directly on the manager's
 * downloads map under its lock and removes ids from the progress state itself.
 */
package com.zenrimex.cyvabex.ui.settings

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavSpeechToTextModelManagementBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AllModelsRowAction
import unnamed.AppPrefs
import unnamed.BaseNavFragment
import unnamed.FragmentUtils
import unnamed.ModelRequest
import unnamed.ModelRowAction
import unnamed.SpeechToTextModelManager
import unnamed.ToastHelper
import unnamed.ViewBindingDelegate
import unnamed.WindowInsetsHelper

class JTSpeechToTextModelManagementNavFragment : BaseNavFragment(R.layout.fragment_nav_speech_to_text_model_management) {

    /**
     * While this is null, updateModelRows returns after the per-model rows and leaves the
     * aggregate row untouched.
     */
    var allModelsRowView: View? = null

    private val bindingDelegate = ViewBindingDelegate<FragmentNavSpeechToTextModelManagementBinding>(7)
    val binding: FragmentNavSpeechToTextModelManagementBinding by bindingDelegate
    val modelManager: SpeechToTextModelManager by lazy { SpeechToTextModelManager.getInstance() }

    var modelRows: List<ModelRequest> = emptyList()
    var allModels: List<ModelRequest> = emptyList()
    var loadedModelIds: Set<String> = emptySet()
    var selectedModelIds: Set<String> = emptySet()
    /**
     * Counts, per model id, the downloads this page has cancelled; only cancelModelDownloads
     * increments it.
     */
    val downloadCounts = LinkedHashMap<String, Int>()

    val modelRowViews = LinkedHashMap<String, View>()

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun getClassName() = "JTSpeechToTextModelManagementNavFragment"

    override fun getTrackFrom() = ""

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        WindowInsetsHelper.applyInsets(view)
        AppPrefs.putBoolean("speech_to_text_model_page_shown", true)
        viewLifecycleOwner.lifecycleScope.launch {
            // Every emitted map redraws all rows. The collector runs in the view lifecycle scope,
            // so it ends when the view is destroyed.
            modelManager.downloadProgress.collect {
                updateModelRows(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rereads the on-disk ids only once rows exist, so a download that finished while the page
        // was paused shows as done.
        if (modelRows.isNotEmpty()) {
            viewLifecycleOwner.lifecycleScope.launch {
                loadModelIds()
            }
        }
    }

    suspend fun loadModelIds() {
        loadedModelIds = withContext(Dispatchers.IO) {
            modelManager.getDownloadedModelIds()
        }
        // The IO call can outlast the view, so the redraw is skipped when the view is gone; it
        // uses the progress state's current value.
        if (view != null) {
            updateModelRows(modelManager.downloadProgress.value)
        }
    }

    fun updateModelRows(downloadProgress: Map<String, Int>) {
        for (model in modelRows) {
            // A model with no registered row view is skipped.
            val rowView = modelRowViews[model.id] ?: continue
            val progress = downloadProgress[model.id]
            val downloaded = model.id in loadedModelIds
            // A model present in the progress map counts as downloading even if it is also in
            // loadedModelIds.
            val icon = when {
                progress != null -> FragmentUtils.resolveResourceId(this, 2130969822)
                downloaded -> FragmentUtils.resolveResourceId(this, 2130968656)
                else -> FragmentUtils.resolveResourceId(this, 2130968843)
            }
            val contentDescription = when {
                progress != null -> 2132017311
                downloaded -> 2132017395
                else -> 2132019795
            }
            bindModelRow(
                rowView,
                progress,
                downloaded,
                icon,
                contentDescription,
                ModelRowAction(progress, this, model, downloaded)
            )
        }
        val allRowView = allModelsRowView ?: return
        val notDownloaded = allModels.filter { it.id !in loadedModelIds }
        val downloading = allModels.filter { downloadProgress.containsKey(it.id) }
        // Clamped to 1 so the percentage below cannot divide by zero when there are no models or
        // all sizes are 0.
        val totalSize = allModels.sumOf { it.size }.coerceAtLeast(1L)
        // Size already on disk: fully downloaded models count whole, downloading ones by their percentage
        var downloadedSize = 0L
        for (model in allModels) {
            // Example: sizes 100 and 300, the first downloaded and the second at 50, give
            // downloadedSize 100 + 150 = 250 and a progress of 25000 / 400 = 62 after integer
            // division.
            val percent = if (model.id in loadedModelIds) 100 else downloadProgress[model.id] ?: 0
            downloadedSize += model.size * percent / 100L
        }
        // The aggregate bar appears only while some model is downloading; otherwise the label
        // falls back to downloaded or not.
        val progress = if (downloading.isNotEmpty()) (downloadedSize * 100L / totalSize).toInt() else null
        bindModelRow(
            allRowView,
            progress,
            notDownloaded.isEmpty(),
            if (downloading.isNotEmpty()) FragmentUtils.resolveResourceId(this, 2130969822)
            else FragmentUtils.resolveResourceId(this, 2130968843),
            if (downloading.isNotEmpty()) 2132017311 else 2132019795,
            if (notDownloaded.isNotEmpty()) {
                // When every model is on disk the action is null, which hides the action icon and
                // clears both click listeners.
                if (downloading.isNotEmpty()) AllModelsRowAction(this, downloading, 0)
                else AllModelsRowAction(this, notDownloaded, 1)
            } else {
                null
            }
        )
    }

    fun bindModelRow(
        view: View,
        progress: Int?,
        downloaded: Boolean,
        iconRes: Int,
        contentDescription: Int,
        onAction: (() -> Unit)?
    ) {
        // The whole row and its icon run the same action.
        if (onAction != null) {
            view.setOnClickListener { onAction() }
        } else {
            view.setOnClickListener(null)
        }
        view.findViewById<AppCompatTextView>(R.id.progress_title).text =
            when {
                progress != null -> getString(2132019802, progress)
                downloaded -> getString(2132019803)
                else -> getString(2132019812)
            }
        val progressView = view.findViewById<ProgressBar>(R.id.progress)
        progressView.isVisible = progress != null
        // Resets the bar to 0 when progress is null, so a reused row keeps no stale value.
        progressView.progress = progress ?: 0
        val icon = view.findViewById<AppCompatImageView>(R.id.action_icon)
        icon.isVisible = onAction != null
        if (onAction != null) {
            icon.setImageResource(iconRes)
            // A null tint lets the icon keep its own colours when Monet theming is on.
            icon.imageTintList = if (!FragmentUtils.isMonetEnabled(this)) {
                ColorStateList.valueOf(FragmentUtils.resolveColor(this, 2130970965))
            } else {
                null
            }
            icon.contentDescription = getString(contentDescription)
            icon.setOnClickListener { onAction() }
            // Returning here keeps the icon listener that was just set instead of clearing it
            // below.
            return
        }
        icon.setOnClickListener(null)
    }

    fun cancelModelDownloads(models: List<ModelRequest>) {
        var cancelled = false
        for (model in models) {
            val manager = modelManager
            // The check and the cancel run under manager.lock, so the download cannot finish
            // between them. Downloads that are missing, finished or have an inactive job are
            // skipped.
            val cancelledOne = synchronized(manager.lock) {
                val id = model.id
                val download = manager.downloads[id]
                if (download == null || download.finished || !download.job.isActive) {
                    false
                } else {
                    download.cancelled = true
                    download.job.cancel()
                    download.request.call?.cancel()
                    val state = manager.mutableDownloadProgress
                    // Dropping the id from the shared progress state makes the collector redraw
                    // the rows at once.
                    state.value = state.value - id
                    true
                }
            }
            if (cancelledOne) {
                val id = model.id
                downloadCounts[id] = (downloadCounts[id] ?: 0) + 1
                cancelled = true
            }
        }
        if (cancelled) {
            // One toast per call, shown only if at least one download was cancelled.
            ToastHelper.show(2132019798)
        }
    }
}
