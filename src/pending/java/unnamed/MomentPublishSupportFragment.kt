/*
 * Builds a moment post from typed text, picked media files or a single link, then publishes it and
 * moves to the moment list. Arguments seed the form on first creation, and onNewBundle replaces it
 * later. Each change to the text, media or link calls invalidateOptionsMenuSupport, so
 * onPrepareOptionsMenuSupport recomputes whether the publish item is enabled. A link takes
 * precedence over media: it hides the media pane and fixes the moment type as a link. Publishing
 * runs as a fire-and-forget Rx chain, and navigation happens straight away without waiting for its
 * result.
 */
package unnamed


import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.cyvabex.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.jakewharton.rxbinding2.view.RxView
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.avatar.MediaPickActivity
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.moment.ui.MomentShareActivity
import com.zenrimex.cyvabex.realm.media.MediaFile
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MomentPublishSupportFragment : BaseSupportFragmentKt(R.layout.moment_publish_support_fragment), TextWatcher {

    private val binding by bindingProvider(MomentPublishSupportFragmentBinding::bind)
    /**
     * Holds the media in selection order. The first entry decides whether the post is a video or a
     * photo post, and also drives the video length check.
     */
    private val mediaFiles = ArrayList<MediaFile>()
    private var momentLink: MomentLink? = null

    /**
     * Holds the in-flight link title request. While it is live, a link post cannot be published.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Created on the first media add and reused after that, so later adds only swap its items.
     */
    private var mediaAdapter: MediaPagerAdapter? = null

    override fun getClassName(): String = "MomentPublishSupportFragment"

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun getSupportHideSoftInput() = true

    override fun getTrackFrom(): String {
        return "momentPublish"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val trackFromPath: String = this.trackFromPath

        CyvaBexCloudUtil.eventAttributes(
            "newMomentsPost_page",
            "from",
            MomentsAnalytics.POST_PAGE_MAP[trackFromPath] ?: "none",
            "type",
            "moments"
        )
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Item id 1 is what onPrepareOptionsMenuSupport looks up to toggle the item.
        val publishItem = menu.add(Menu.NONE, 1, 0, R.string.moments_publish_action)
        publishItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        MenuItemClicks.setOnClick(this, publishItem) { publishMoment() }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        menu.findItem(1)?.let { publish ->
            val enable = if (momentLink != null) {
                // True when there is no request or it reports disposed. A link post therefore
                // stays disabled only while its title is loading.
                loadDisposable?.isDisposed != false
            } else {
                // Without a link, any media or non-blank text is enough. Text made only of spaces
                // with no media keeps publish disabled.
                mediaFiles.size > 0 || !binding.input.text.toString().isBlank()
            }
            publish.isEnabled = enable
        }
    }

    override fun onDestroyView() {
        // The listener is added again in onViewCreatedSupport, so each view has exactly one
        // attached.
        binding.input.removeTextChangedListener(this)
        super.onDestroyView()
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        binding.input.addTextChangedListener(this)

        val addButton = binding.photosInfo.imgPlay
        RxView.clicks(addButton)
            .map { addButton }
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext { pickPhotos() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // Arguments are applied only on a fresh start. After recreation, the restored view state
        // is kept instead.
        if (savedInstanceState == null) {
            requireArguments().let { args ->
                args.getString(ARG_DESCRIPTION)?.let { description ->
                    if (description.isNotEmpty()) {
                        binding.input.setText(description)
                    }
                }
                val files = BundleUtils.getParcelableArrayList(args, ARG_FILE_LIST, MediaFile::class.java)
                val link = BundleUtils.getParcelable(args, ARG_LINK, MomentLink::class.java)
                if (!files.isNullOrEmpty()) {
                    addMediaFiles(files)
                }
                if (link != null) {
                    bindLink(link)
                }
            }
        }
    }

    override fun onNewBundle(args: Bundle) {
        super.onNewBundle(args)
        val description = args.getString(ARG_DESCRIPTION)
        val files = BundleUtils.getParcelableArrayList(args, ARG_FILE_LIST, MediaFile::class.java)
        val link = BundleUtils.getParcelable(args, ARG_LINK, MomentLink::class.java)
        // An update carrying no text, no files and no link is ignored, so it cannot wipe the
        // current draft.
        if (description.isNullOrBlank() && files.isNullOrEmpty() && link == null) return

        binding.input.setText(description)

        // New files replace the old selection rather than adding to it.
        mediaFiles.clear()
        if (!files.isNullOrEmpty()) addMediaFiles(files)

        // Passing a null link here clears any bound link and shows the media pane again.
        bindLink(link)
    }

    override fun onBackPressedSupport(): Boolean {
        // Leaves at once when nothing has been entered. Otherwise it asks first, and only a
        // positive answer records the cancel and pops. The method returns true either way, so the
        // back press is always consumed.
        if (mediaFiles.size <= 0 && momentLink == null && binding.input.text.toString().isBlank()) {
            pop()
            return true
        }
        AlertBuilder(this).apply {
            content = getString(R.string.moments_publish_exit_dialog_title)
            message = getString(R.string.moments_publish_exit_dialog_content)
            positiveText = getString(R.string.button_cancel)
        }.let {
            RxAlert.dialog2(it)
                .filter { result -> result is Alert2ResultPositive }
                .doOnNext { trackCancel() }
                .doOnNext { pop() }
                .subscribe()
        }

        return true
    }

    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        invalidateOptionsMenuSupport()
    }

    override fun afterTextChanged(editable: Editable) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code must match the one pickPhotos passes, and data must be present, before
        // files are read.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_PICTURES) {
            if (data != null) {
                val files = MediaPickIntents.getMediaFiles(data)
                    ?: arrayListOf(MediaPickIntents.getParcelableExtra(data, "out_media", MediaFile::class.java)!!)
                addMediaFiles(files)
            }
        }
    }

    private fun trackCancel() {
        val trackFromPath: String = this.trackFromPath
        MomentsAnalytics.reportPostAction(trackFromPath, "cancel")
        MomentsAnalytics.reportPostResult(trackFromPath, "cancel")
    }

    private fun pickPhotos() {
        val trackFromPath: String = this.trackFromPath
        MomentsAnalytics.reportPostAction(trackFromPath, "addPhoto")
        MomentsAnalytics.reportPostResult(trackFromPath, "addPhoto")

        // Passes 3 when nothing is selected yet and 1 otherwise. The limit is 9 minus the current
        // count, so with 4 files it passes 5.
        MediaPickActivity.startPicker(
            this,
            REQUEST_CODE_SELECT_PICTURES,
            null,
            if (mediaFiles.isEmpty()) 3 else 1,
            9 - mediaFiles.size,
            1112
        )
    }

    private fun createPublishObservable(moment: Moment): Observable<Boolean> {
        val trackFromPath: String = this.trackFromPath
        return Observable.create<Boolean> { emitter ->
            MomentPublisher.publish(moment, trackFromPath, emitter)
        }
    }

    private suspend fun publishMoment() {
        // Only a video in the first slot is checked against the length limit. A true result stops
        // publishing before anything is sent.
        if (mediaFiles.isNotEmpty() && mediaFiles[0].isVideo) {
            val shouldInterrupt = LongVideoLimitDialog.checkMomentVideoLimit(
                requireContext(),
                mediaFiles[0].duration,
                childFragmentManager
            )
            if (shouldInterrupt) return
        }

        // The order sets precedence: link, then text only, then the first file's kind. For
        // example, a link with attached media still publishes as a link.
        val momentType = if (momentLink != null) {
            "Moment.Link"
        } else if (mediaFiles.isEmpty()) {
            "Moment.Text"
        } else if (mediaFiles[0].isVideo) {
            "Moment.Movie"
        } else {
            "Moment.Photo"
        }
        val link = momentLink
        val description = binding.input.text.toString().trim()
        // A failure is turned into false, so the subscription never receives an error. Nothing
        // here reads the emitted result.
        MomentUtils.createMoment(description, momentType, mediaFiles, link)
            .compose(RxTransformers.forPublish())
            .flatMap { createPublishObservable(it) }
            .onErrorReturn { false }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        supportDelegate.hideSoftInput()

        // Without the auto-jump flag, it shows a toast and leaves: by popping inside a normal
        // host, or by finishing the share activity.
        if (!requireArguments().getBoolean("arg_auto_jump_to_moment_list")) {
            ToastUtils.show(2132018268)
            if (activity !is MomentShareActivity) {
                pop()
                return
            }
            activity?.finish()
            return
        }

        if (activity !is MomentShareActivity) {
            // Inside the main activity, the home-tab layout switches tabs. Otherwise it returns to
            // an existing list fragment, or starts a new one and pops this fragment.
            if (MomentConfig.showInHomeTab && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                MainSupportActivity.switchTab(this, 2131363111)
                return
            }
            if (FragmentUtils.findFragment(fragmentManager, MomentListFragment::class.java) != null) {
                supportDelegate.popTo(MomentListFragment::class.java, false, null, Int.MAX_VALUE)
                return
            }
            supportDelegate.startWithPopTo(MomentListFragment(), MomentPublishSupportFragment::class.java, true)
            return
        }

        // From the share activity, it opens the list in the main activity or on its own, then
        // finishes the share activity.
        if (MomentConfig.showInHomeTab && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            startActivity(MainSupportActivity.createIntent(2131363111, requireContext(), null, "momentPublish"))
        } else {
            FragmentLauncher.start(requireContext(), MomentListFragment::class.java, null)
        }
        activity?.finish()
    }

    private fun addMediaFiles(files: List<MediaFile>) {
        mediaFiles.addAll(files)
        binding.selectPhotosContainer.adapter = refreshMediaAdapter()
        updateViewVisibility()
    }

    private fun refreshMediaAdapter(): MediaPagerAdapter {
        // Takes a snapshot, so the adapter does not share the mutable list.
        val items = mediaFiles.toList()
        var adapter = mediaAdapter
        if (adapter != null) {
            adapter.items = items
        } else {
            adapter = MediaPagerAdapter(this, items)
            mediaAdapter = adapter
        }
        // Only a single item sets the container ratio. For a 1920x1080 file with orientation 90,
        // width and height swap to 1080 by 1920 before clamping.
        if (items.size == 1) {
            val firstFile = items[0]
            val width: Int
            val height: Int
            if (firstFile.orientation == 90 || firstFile.orientation == 270) {
                height = firstFile.width
                width = firstFile.height
            } else {
                height = firstFile.height
                width = firstFile.width
            }
            binding.selectPhotosContainer.setSingleImageRatio(
                MomentUtils.clampAspectRatio(width, height)
            )
        }
        return adapter
    }

    private fun updateViewVisibility() {
        invalidateOptionsMenuSupport()
        binding.momentLinkContainer.isVisible = momentLink != null
        binding.selectPhotosContainer.isVisible = momentLink == null
        val isVideo =
            mediaFiles.size == 1 && mediaFiles[0].isVideo && momentLink == null
        binding.indicator.isVisible = isVideo
        // Hides the add and remove controls for a single video, a full set of 9 files, or a bound
        // link.
        val gone = isVideo || mediaFiles.size == 9 || momentLink != null
        binding.photosInfo.imgPlay.isGone = gone
        binding.photosInfo.imgCancel.isGone = gone
    }

    private fun bindLink(link: MomentLink?) {
        momentLink = link
        if (link != null) {
            // A link without a description gets the favicon URL of its address, and that is then
            // loaded as the image.
            if (link.description.isNullOrEmpty()) {
                link.description = WebUrlUtil.faviconUrl(link.url!!)
            }
            val placeHolder = AppHelpers.getDrawable(
                requireContext(),
                ThemeUtils.resolveResourceId(requireContext(), R.attr.colorOnSurfaceVariant)
            )
            GlideApp.with(binding.selectImage).load(link.description).centerCrop()
                .placeholder(placeHolder).error(placeHolder)
                .into(binding.selectImage)
            if (!link.title.isNullOrEmpty()) {
                binding.title.text = link.title
            } else {
                // Cancels any earlier title request before starting one for this link.
                loadDisposable?.dispose()
                // Stores the fetched title on the link itself and shows it only if it is
                // non-empty. Subscribing refreshes the menu so publish becomes disabled while the
                // request runs.
                loadDisposable = WebUrlUtil.requestTitle(link.url!!)
                    .timeout(30, TimeUnit.SECONDS)
                    .compose(RxTransformers.forLinkTitle())
                    .doOnNext { link.title = it }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterNext {
                        if (it.isNotEmpty()) {
                            binding.title.text = link.title
                        }
                    }
                    .doOnSubscribe { invalidateOptionsMenuSupport() }
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
            }
        }
        // A title that is still being loaded keeps its request alive
        if (link == null || !link.title.isNullOrEmpty()) {
            // Also clears a request left over from a previous link.
            loadDisposable?.dispose()
            loadDisposable = null
        }
        updateViewVisibility()
    }

    companion object {
        private const val ARG_DESCRIPTION = "arg_description"
        private const val ARG_FILE_LIST = "arg_file_list"
        private const val ARG_LINK = "arg_link"
        /**
         * Matched against requestCode in onActivityResult.
         */
        private const val REQUEST_CODE_SELECT_PICTURES = 1
    }
}
