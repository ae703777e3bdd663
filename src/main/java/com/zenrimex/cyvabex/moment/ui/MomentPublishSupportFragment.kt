/*
 * Builds the screen for composing and posting a moment: caption text plus a grid of picked photos
 * or a video, in either the "square" or the regular variant chosen by momentSource. The fragment
 * and its adapter share fileList, and each change to it or to the caption re-evaluates
 * momentValid, which enables the Post menu item or the square continue button. Picked media arrive
 * through onActivityResult, and tapping a tile opens a viewer that can delete items. postMoment
 * turns the list, the trimmed text and optional cached coordinates into a publish chain. The
 * goSetting flag links requestLocation to onResume so the location request is retried after a
 * settings visit.
 */
package com.zenrimex.cyvabex.moment.ui

import me.yokeyword.fragmentation.SupportHelper
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.avatar.MediaPickActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.config.ConfigManager
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.gps.RxGPS
import com.zenrimex.cyvabex.gps.isGpsOpen
import com.zenrimex.cyvabex.imageviewer.JTImageViewer
import com.zenrimex.cyvabex.imageviewer.MomentPublishOverlayView
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.loader.GlideRequests
import com.zenrimex.cyvabex.loader.ImageLoader
import com.zenrimex.cyvabex.location.RxRequestLocation
import com.zenrimex.cyvabex.location.getLastNativeLocation
import com.zenrimex.cyvabex.moment.publishMoment
import com.zenrimex.cyvabex.moment.onMomentPublishObservable
import com.zenrimex.cyvabex.moment.analysis.newMomentsPostAction
import com.zenrimex.cyvabex.moment.analysis.newMomentsPostPage
import com.zenrimex.cyvabex.moment.analysis.newMomentsPostResultOk
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.media.MediaFile
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.ui.location.LocationUtils
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.getLocationManager
import com.zenrimex.cyvabex.fix.FixGridLayoutManager
import com.zenrimex.cyvabex.view.LazyViewStub
import com.cyvabex.R
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.databinding.FragmentSupportMomentPublishBinding
import com.cyvabex.ui.MtcDelegate
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.listeners.OnImageChangeListener
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import java.util.concurrent.TimeUnit

class MomentPublishSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_moment_publish),
    BaseQuickAdapter.OnItemClickListener, TextWatcher {

    private val binding by FragmentViewDataBindingProperty<FragmentSupportMomentPublishBinding>()

    override fun getClassName(): String {
        return "MomentPublishSupportFragment"
    }

    override fun getTrackFrom(): String {
        return "momentPublish"
    }

    override fun getSupportToolbar(): Toolbar? {
        return binding.toolbar
    }

    override fun realmRequest(): Boolean {
        return false
    }

    /**
     * Lazy, so fileList below is already initialised when first read. The adapter is built over
     * fileList, and the fragment mutates fileList and then notifies the adapter.
     */
    private val adapter by lazy { MomentMediaAdapter(fileList, momentSource) }
    private val fileList = mutableListOf<MediaFile>()
    /**
     * Read from the arguments set by newInstance; the !! throws if the fragment was created
     * without "arg_moment_source". The code compares it against "square" and "moment".
     */
    private val momentSource by lazy { requireArguments().getString("arg_moment_source")!! }
    /**
     * Set when the permission flow sends the user to system settings; onResume clears it and
     * retries requestLocation once.
     */
    private var goSetting = false

    /**
     * True when at least one media file is present or the caption has non-whitespace text; a
     * caption of "   " with no files gives false.
     */
    private val momentValid: Boolean
        get() = fileList.size > 0 || binding.etContent.text.toString().isNotBlank()

    /**
     * Only inflated for the square source before privacy approval; it stays null otherwise, so the
     * ?. updates below do nothing.
     */
    private var btnContinue : TextView? = null

    override fun getSupportHideSoftInput(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newMomentsPostPage(trackFromPath, if (momentSource == "square") "square" else "moments")
        // Location is fetched up front only when square privacy is approved, square location is
        // not switched off, and no latitude or longitude is cached yet.
        if (JTProfileManager.getInstance().isMomentSquarePrivacyApproved()) {
            if (!JTProfileManager.getInstance().isMomentSquareLocationOff()
                && (LocationUtils.getLastLocationLatitude() == null || LocationUtils.getLastLocationLongitude() == null)) {
                requestLocation()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from settings after the permission rationale: retry the location request
        // exactly once.
        if (goSetting) {
            goSetting = false
            requestLocation()
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocation() {
        // Square source prompts for permission and then for GPS; any other source only checks the
        // existing permission and GPS state and never prompts.
        Observable.just(momentSource == "square")
            .flatMap {
                if (it) {
                    JTPermissions
                        .requestForSquareLocation(this)
                        .doOnNext { p -> goSetting = p.goSettingWhenShowDenyWithNeverAskAgainRationale }
                        .filter { p -> !p.goSettingWhenShowDenyWithNeverAskAgainRationale }
                        .map { p -> p.granted }
                        .flatMap { granted ->
                            if (granted) {
                                RxGPS().requestGPS(this)
                            } else {
                                Observable.just(false)
                            }
                        }
                        .doOnNext { success -> if (!success) JTProfileManager.getInstance().setMomentSquareLocationOff(true) }
                } else {
                    Observable.just(JTPermissions.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                    && isGpsOpen(requireContext()))
                }
            }
            .filter { it }
            .flatMap {
                // Both providers are queried; a provider error becomes an empty stream instead of
                // failing the merge.
                val gpsLocation = RxRequestLocation(
                    requireContext().applicationContext,
                    LocationManager.GPS_PROVIDER
                ).onErrorResumeNext(Observable.empty())
                val networkLocation = RxRequestLocation(
                    requireContext().applicationContext,
                    LocationManager.NETWORK_PROVIDER
                ).onErrorResumeNext(Observable.empty())
                // Takes whichever provider reports first, waiting at most 3000 ms. On timeout or
                // error it falls back to the last known native location; if there is none, the
                // error continues and is swallowed further down.
                Observable.merge(gpsLocation, networkLocation)
                    .firstElement()
                    .toObservable()
                    .timeout(3000L, TimeUnit.MILLISECONDS)
                    .observeOn(RxSchedulers.mainThread())
                    .onErrorResumeNext(Function<Throwable, Observable<Location>> { error ->
                        val lastLocation =
                            getLastNativeLocation(requireContext().applicationContext.getLocationManager()!!)
                        if (lastLocation != null) {
                            Observable.just(lastLocation)
                        } else {
                            Observable.error(error)
                        }
                    })
            }
            .doOnNext { l -> LocationUtils.setLastLocation(l.latitude, l.longitude) }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // Hands the source to the layout binding.
        binding.momentSource = momentSource
        if (momentSource == "square") {
            binding.etContent.setBackgroundResource(R.drawable.bg_moment_square_publish_text_input_10dp)
            if (!JTProfileManager.getInstance().isMomentSquarePrivacyApproved()) {
                // The stub is inflated on demand. Its enabled state starts from momentValid, and
                // its throttled clicks post the moment until the view is destroyed.
                btnContinue = LazyViewStub<TextView>(binding.root.findViewById<ViewStub>(R.id.btnContinueViewStub))
                    .get()
                    .apply {
                        isEnabled = momentValid
                        TintUtils.drawFillRoundView(this, ContextCompat.getColor(requireContext(), R.color.square_button_color))
                        JTRxView.throttleClicks(this)
                            .doOnNext { postMoment() }
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribe()
                    }
            }
        }

        // Three columns with vertical scrolling disabled; addFileList and removeFileList change
        // the span count later.
        binding.recyclerView.layoutManager = object : FixGridLayoutManager(requireContext(), 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter.onItemClickListener = this
        adapter.bindToRecyclerView(binding.recyclerView)
        binding.etContent.addTextChangedListener(this)
        // On press it logs the caption action and asks the parent not to intercept, so the text
        // field can scroll its own content. Up or cancel hands touches back to the parent.
        // Returning false lets the EditText still handle the event.
        binding.etContent.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    newMomentsPostAction(
                        trackFromPath,
                        "caption",
                        if (momentSource == "square") "square" else "moments"
                    )
                    newMomentsPostResultOk(
                        trackFromPath,
                        "caption",
                        if (momentSource == "square") "square" else "moments"
                    )
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // The Post item (id 1) exists only for the "moment" source or after square privacy
        // approval; otherwise the square continue button takes its place.
        if (momentSource == "moment" || JTProfileManager.getInstance().isMomentSquarePrivacyApproved()) {
            menu.add(Menu.NONE, 1, Menu.NONE, R.string.Post).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                this@MomentPublishSupportFragment.clicksMenuItem(this) { postMoment() }
                super.onCreateOptionsMenuSupport(menu)
            }
        }
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        // The item is absent when onCreateOptionsMenuSupport skipped adding it, so the null check
        // is required.
        val item = menu.findItem(1)
        if (item != null) {
            item.isEnabled = momentValid
        }
    }

    private fun postMoment() {
        SupportHelper.hideSoftInput(view)
        // True means the post carries no coordinates: always for the "moment" source, and for
        // square when location is off. Otherwise the cached longitude and latitude are passed in
        // that order and may be null if no fix was ever stored.
        val location = (momentSource == "moment" ||
                JTProfileManager.getInstance().isMomentSquareLocationOff())
        // The type comes from the first file only: no files gives "Moment.Text", a video first
        // gives "Moment.Movie", anything else "Moment.Photo".
        onMomentPublishObservable(
            if (fileList.isEmpty()) {
                "Moment.Text"
            } else {
                if (fileList[0].isVideo()) {
                    "Moment.Movie"
                } else {
                    "Moment.Photo"
                }
            },
            fileList,
            binding.etContent.text.toString().trim(),
            if (location) {
                null
            } else {
                LocationUtils.getLastLocationLongitude()
            }, if (location) {
                null
            } else {
                LocationUtils.getLastLocationLatitude()
            }, momentSource
        )
            .flatMap { publishMoment(it, trackFromPath) }
            .doOnError {
                if (MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning()) {
                    LogUtils.feedback("publish_moment_fail", "publish_moment_fail")
                }
            }.onErrorResumeNext(Observable.empty())
            .doOnSubscribe {
                if (momentSource == "square" && !JTProfileManager.getInstance().isMomentSquarePrivacyApproved()) {
                    JTProfileManager.getInstance().setMomentSquarePrivacyApproved(true)
                    val momentSquareSupportFragment = MomentSquareSupportFragment()
                    val secondaryFragment = (activity as MainSupportActivity).homeFragment.secondaryFragment!!
                    startWithPopTo(momentSquareSupportFragment, secondaryFragment.javaClass, false)
                } else {
                    pop()
                }
            }.subscribe()
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Invalidating the menu makes onPrepareOptionsMenuSupport re-check momentValid for the Post
     * item.
     */
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        invalidateOptionsMenuSupport()
        btnContinue?.isEnabled = momentValid
    }

    override fun afterTextChanged(editable: Editable?) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The add slot launches the picker with request code 1, which onActivityResult expects.
        // The last argument is the number of remaining slots, for example 9 - 4 = 5 with four
        // files picked. The configured movie length is multiplied by 60000, so a config value of 5
        // passes 300000.
        if (adapter.getItemViewType(position) == MomentMediaAdapter.MEDIA_TYPE_ADD) {
            newMomentsPostAction(
                trackFromPath,
                "addPhoto",
                if (momentSource == "square") "square" else "moments"
            )
            newMomentsPostResultOk(
                trackFromPath,
                "addPhoto",
                if (momentSource == "square") "square" else "moments"
            )
            MediaPickActivity.launchMomentPick(
                this,
                1,
                if (position == 0) 3 else 1,
                ConfigManager.getInstance().getMomentMovieMaxLength() * 60000,
                9 - fileList.size
            )
        } else {
            // lateinit because the overlay callbacks reference the viewer before show() returns
            // it.
            lateinit var viewer: StfalconImageViewer<MediaFile>
            val overlayView = MomentPublishOverlayView(view.context)
            // Removes the shown file from the shared list, refreshes the viewer's images, then
            // re-syncs its position once the grid has laid out again.
            overlayView.onDeleteClick = {
                val currentItem = viewer.currentItem
                removeFileList(currentItem)
                viewer.updateImages(fileList)
                updateViewList(currentItem, viewer)
            }
            overlayView.onBackPressed = {
                viewer.close()
            }
            // Keeps the close transition anchored on the grid child at the viewer's current index.
            val listener = OnImageChangeListener { index ->
                viewer.updateTransitionImage(binding.recyclerView.getChildAt(index))
            }
            viewer = JTImageViewer(fileList, view, position, 0L, overlayView, listener).show()
        }
    }

    /**
     * The listener waits for the next layout after notifyDataSetChanged so the grid children match
     * the new list, and it removes itself after one call. itemCount includes the add slot. The
     * position steps back by one only when itemCount is at most currentPosition, and nothing
     * happens when itemCount is 0.
     */
    fun updateViewList(currentPosition: Int, viewer: StfalconImageViewer<MediaFile>) {
        binding.recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                binding.recyclerView.adapter!!.itemCount.takeIf { it > 0 }?.run {
                    val position = if (this <= currentPosition) currentPosition - 1 else currentPosition
                    viewer.updateTransitionImage(binding.recyclerView.getChildAt(position))
                    viewer.setCurrentItem(position, false)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled. A list extra is preferred; otherwise the single
        // "out_media" extra is wrapped, and the !! requires one of the two to be present.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1) {
                data?.run {
                    val mediaFile =
                        this.getParcelableArrayListExtra<MediaFile>("out_media_list")
                            ?: mutableListOf(this.getParcelableExtra<MediaFile>("out_media")!!)
                    addFileList(mediaFile)
                    btnContinue?.isEnabled = momentValid
                }
            }
        }
    }

    /**
     * Back is always consumed. The screen pops only after the user confirms discarding, which is
     * also when the cancel action is logged.
     */
    override fun onBackPressedSupport(): Boolean {
        RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(R.string.Discard_post))
            .setPositiveButtonText(getString(R.string.Discard))
            .setNegativeButtonText(getString(R.string.Cancel))
            .build().request().filter { it }
            .doOnNext {
                newMomentsPostAction(
                    trackFromPath,
                    "cancel",
                    if (momentSource == "square") "square" else "moments"
                )
                newMomentsPostResultOk(
                    trackFromPath,
                    "cancel",
                    if (momentSource == "square") "square" else "moments"
                )
            }
            .doOnNext { pop() }
            .subscribe()
        return true
    }

    override fun onDestroyView() {
        // Detaches the watcher before the binding's view goes away.
        binding.etContent.removeTextChangedListener(this)
        super.onDestroyView()
    }

    /**
     * While any file remains, momentValid stays true, so the menu is refreshed only when the list
     * empties. At that point the grid returns to three columns, undoing the single column a video
     * sets.
     */
    private fun removeFileList(position: Int) {
        fileList.removeAt(position)
        if (fileList.isEmpty()) {
            invalidateOptionsMenuSupport()
            (binding.recyclerView.layoutManager as GridLayoutManager).spanCount = 3
        }
        btnContinue?.isEnabled = momentValid
        adapter.notifyDataSetChanged()
    }

    /**
     * The span follows the first newly added item: 1 column for a video, 3 for photos. list[0]
     * requires a non-empty list.
     */
    private fun addFileList(list: MutableList<MediaFile>) {
        (binding.recyclerView.layoutManager as GridLayoutManager).spanCount =
            if (list[0].isVideo()) {
                1
            } else {
                3
            }
        fileList.addAll(list)
        invalidateOptionsMenuSupport()
        adapter.notifyDataSetChanged()
    }

    /**
     * Multi-type grid over the shared file list that appends an add tile when more media may be
     * picked and supports drag reordering of photos.
     */
    private class MomentMediaAdapter constructor(data: List<MediaFile>, val momentSource: String) :
        BaseMultiItemQuickAdapter<MediaFile, BaseViewHolder>(data), MomentItemTouchCallBack.OnItemTouchListener {

        companion object {
            const val MEDIA_TYPE_PHOTO = 1
            const val MEDIA_TYPE_MOVIE = 2
            const val MEDIA_TYPE_ADD = 3
        }

        init {
            addItemType(MEDIA_TYPE_PHOTO, R.layout.row_item_moment_publish_photo)
            addItemType(MEDIA_TYPE_MOVIE, R.layout.row_item_moment_publish_movie)
            addItemType(MEDIA_TYPE_ADD, R.layout.row_item_moment_publish_add)
        }

        /**
         * For the square source, add tiles get a different background as they are created.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            if (viewType == MEDIA_TYPE_ADD) {
                if (momentSource == "square") {
                    holder.setImageDrawable(
                        R.id.aivAddBg,
                        ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_moment_square_publish_add)
                    )
                }
            }
            return holder
        }

        /**
         * Only photo rows may be dragged. Movie rows, the add tile and the base adapter's fixed
         * view types get no movement flags.
         */
        private val touchCallBack = object : MomentItemTouchCallBack() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                return when {
                    isFixedViewType(viewHolder.itemViewType) -> {
                        makeMovementFlags(0, 0)
                    }
                    viewHolder.itemViewType == MEDIA_TYPE_MOVIE -> {
                        makeMovementFlags(0, 0)
                    }
                    viewHolder.itemViewType == MEDIA_TYPE_ADD -> {
                        makeMovementFlags(0, 0)
                    }
                    else -> {
                        super.getMovementFlags(recyclerView, viewHolder)
                    }
                }
            }
        }

        /**
         * Runs after the touchCallBack initializer because Kotlin runs init blocks and property
         * initializers in declaration order; placed above it, touchCallBack would still be null.
         */
        init {
            touchCallBack.setOnItemTouchListener(this)
        }

        override fun bindToRecyclerView(recyclerView: RecyclerView) {
            super.bindToRecyclerView(recyclerView)
            // Dragging works only for adapters bound through this method.
            ItemTouchHelper(touchCallBack).attachToRecyclerView(recyclerView)
        }

        /**
         * Shown when empty, or when the first item is not a video and fewer than 9 are present.
         * For example, 8 photos show the tile (9 rows), 9 photos hide it, and a video hides it.
         */
        private fun showAddItem(): Boolean {
            return data.isEmpty() || (!data[0].isVideo() && data.size < 9)
        }

        /**
         * One extra row for the add tile when it is shown.
         */
        override fun getItemCount(): Int {
            val count = super.getItemCount()
            return if (showAddItem()) {
                count + 1
            } else {
                count
            }
        }

        override fun getItemViewType(position: Int): Int {
            val itemViewType = super.getItemViewType(position)
            // The extra trailing slot is reported by the base adapter as its load-more view type (546)
            return if (showAddItem() && itemViewType == 546) {
                MEDIA_TYPE_ADD
            } else {
                itemViewType
            }
        }

        /**
         * item is null only for the add tile, whose branch never reads it.
         */
        override fun convert(helper: BaseViewHolder, item: MediaFile?) {
            when (helper.itemViewType) {
                MEDIA_TYPE_PHOTO -> photo(helper.getView(R.id.ivMoment), item!!)
                MEDIA_TYPE_MOVIE -> movie(helper.getView(R.id.ivMoment), item!!)
                MEDIA_TYPE_ADD -> add(helper.getView(R.id.aivAdd))
            }
        }

        private fun photo(iv: ImageView, item: MediaFile) {
            val requests: GlideRequests = GlideApp.with(iv)
            requests.load(item.getContentUri())
                .centerCrop()
                .into(DrawableImageViewTarget(iv).waitForLayout())
        }

        private fun movie(iv: ImageView, item: MediaFile) {
            val width: Int
            val height: Int
            // For rotations of 90 or 270 the dimensions are swapped, so a 1920x1080 clip at 90 is
            // sized as 1080x1920. The view is then resized to the fitted [width, height] pair
            // before loading.
            if (item.getOrientation() == 90 || item.getOrientation() == 270) {
                width = item.getHeight()
                height = item.getWidth()
            } else {
                width = item.getWidth()
                height = item.getHeight()
            }
            val maxSize = ImageLoader.getMomentMovieThumbnailFitSize(iv.context, width, height)
            val lp = iv.layoutParams
            lp.width = maxSize[0]
            lp.height = maxSize[1]
            iv.layoutParams = lp
            val requests = GlideApp.with(iv)
            requests.load(item.getContentUri())
                .centerCrop()
                .into(DrawableImageViewTarget(iv).waitForLayout())
        }

        /**
         * The add icon depends on whether any media has been picked yet.
         */
        private fun add(iv: ImageView) {
            val attr = if (mData == null || mData.isEmpty()) {
                mContext.getAttrResId(R.attr.icIMBottomMenuImage)
            } else {
                mContext.getAttrResId(R.attr.icMomentAdd)
            }
            iv.setImageDrawable(AppCompatResources.getDrawable(mContext, attr))
        }

        /**
         * Drops targets inside the header area or at or past the end of data, such as the add
         * tile. Positions are converted to data indices by subtracting the header count; with no
         * headers, moving 0 to 2 removes item 0 and re-inserts it at index 2.
         */
        override fun onMove(fromPosition: Int, toPosition: Int) {
            if (toPosition < headerLayoutCount || toPosition - headerLayoutCount >= data.size) return
            val from = fromPosition - headerLayoutCount
            val to = toPosition - headerLayoutCount
            val item = mData.removeAt(from)
            mData.add(to, item)
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    companion object {
        /**
         * The only place that sets the argument momentSource reads.
         */
        fun newInstance(momentSource: String): MomentPublishSupportFragment {
            return MomentPublishSupportFragment().apply {
                arguments = bundleOf("arg_moment_source" to momentSource)
            }
        }
    }
}
