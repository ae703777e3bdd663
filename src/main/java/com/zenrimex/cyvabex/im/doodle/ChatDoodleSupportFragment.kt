/*
 * Hosts a full-screen doodle canvas for chat and returns the finished drawing to the fragment that
 * opened it. The canvas layout forwards every drawing, undo/redo and clear event through its
 * listener to a shared DoodleDelegate, which holds the doodle data. A boolean tracks whether
 * anything has been drawn, and each change to it refreshes the options menu so the single Send
 * item is enabled or disabled. Sending saves the layout state, writes a JPEG thumbnail of the
 * cached canvas bitmap and the delegate's JSON file, then sets a fragment result with both paths
 * and pops this page.
 */
package com.zenrimex.cyvabex.im.doodle

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Matrix
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuItemCompat
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.doodle.DoodleData
import com.zenrimex.cyvabex.doodle.DoodleDelegate
import com.zenrimex.cyvabex.doodle.DoodleDelegateData
import com.zenrimex.cyvabex.doodle.DoodleListenerAdapter
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.FileUtils
import com.zenrimex.cyvabex.utils.MediaUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.view.doodle.ColorSelectPagerAdapter
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChatDoodleBinding
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import java.io.File
import java.util.Random
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ChatDoodleSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_chat_doodle) {

    /**
     * The binding is read from the view, so it is only usable between view creation and
     * onDestroyView.
     */
    val binding: FragmentSupportChatDoodleBinding by FragmentViewDataBindingProperty()
    override fun getSupportToolbar(): Toolbar = binding.toolbar

    /**
     * Created lazily on first use, which happens inside listener callbacks after requireContext()
     * is valid; the same instance serves every callback and the final save.
     */
    val delegate: DoodleDelegate by lazy { DoodleDelegate(requireContext(), -1) }
    /**
     * Drives the Send item's enabled state: set true after a finished stroke or placed object,
     * reset only by clearing the canvas; undo leaves it unchanged.
     */
    private var doodleDraw = false

    override fun getClassName(): String = "ChatDoodleSupportFragment"

    override fun getTrackFrom(): String = "doodlePreview"

    override fun getSupportHideSoftInput(): Boolean = false

    override fun realmRequest(): Boolean = false

    override fun onCreateFragmentAnimator() = DefaultVerticalAnimator()

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        // Toolbar 区域也可以交给 DoodleLayout 处理 touch event
        binding.toolbar.setOnTouchListener { _, event -> binding.doodleLayout.dispatchTouchEvent(event) }

        // The doodle layout only reads and writes drawing data through this listener, so all
        // canvas state lives in the delegate.
        binding.doodleLayout.apply {
            setUndoButtonVisible(true)
            setRedoButtonVisible(true)
            setShapeButtonVisible(true)
            setTextButtonVisible(true)
            // Picks a starting colour from the first two rows of the palette; when row 0 with
            // column 0 or 1 is drawn, row 1 is used instead, e.g. r=0, c=1 gives COLORS[1][1]
            // while r=0, c=5 gives COLORS[0][5].
            val r = Random().nextInt(2)
            val c = Random().nextInt(9)
            setDoodleColor(ContextCompat.getColor(requireContext(), ColorSelectPagerAdapter.COLORS[if (r == 0 && c < 2) 1 else r][c]))
            setDoodleListener(object : DoodleListenerAdapter() {
                override fun onDelegateGetData(): DoodleDelegateData = delegate.doodleData

                override fun onDelegateDrawStart() = delegate.drawDoodleStart()

                override fun onDelegateDrawPath(x: Float, y: Float, data: Matrix?) = delegate.drawDoodlePath(x, y, data)

                override fun onDelegateDrawAttr(type: Int, value: Float, value2: Int) = delegate.drawBrushAttr(type, value, value2)

                // A stroke only counts once it ends, so Send is not enabled mid-gesture.
                override fun onDelegateDrawEnd() {
                    delegate.drawDoodleEnd()
                    doodleDraw = true
                    invalidateOptionsMenuSupport()
                }

                override fun onDelegateDrawDoodleObject(data: DoodleData) {
                    delegate.drawDoodleObject(data)
                    doodleDraw = true
                    invalidateOptionsMenuSupport()
                }

                override fun onDelegateCanUndo(): Boolean = delegate.canUndo()

                override fun onDelegateUndo(num: Int) = delegate.undo(num)

                override fun onDelegateCanRedo(): Boolean = delegate.canRedo()

                override fun onDelegateRedo(num: Int) = delegate.redo(num)

                // Clearing is the only path that disables Send again.
                override fun onDelegateCleanCanvas() {
                    delegate.cleanCanvas()
                    doodleDraw = false
                    invalidateOptionsMenuSupport()
                }

                // Lets the layout hide the toolbar, for example while a full-screen tool is
                // active.
                override fun onSetCustomUIVisibility(visible: Boolean) {
                    binding.toolbar.visibility = if (visible) View.VISIBLE else View.GONE
                }
            })
        }
    }

    /**
     * Skips the layout's own back handling, so the toolbar's up arrow always leaves the page.
     */
    override fun onHomeUpPressedSupport() {
        super.onBackPressedSupport()
    }

    /**
     * The layout gets first chance to consume back, for example to close an open tool, before the
     * fragment pops.
     */
    override fun onBackPressedSupport(): Boolean = binding.doodleLayout.onBackPressed() || super.onBackPressedSupport()

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Item id 1 is what onPrepareOptionsMenuSupport looks up to toggle the item.
        menu.add(0, 1, 0, R.string.Send).run {
            setIcon(getAttrResId(R.attr.icIMSend))
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            clicksMenuItem(this) { didSend() }
        }
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        val send = menu.findItem(1)
        // Only touches the item when its state differs; a fresh item starts enabled, so the first
        // prepare disables it until something is drawn.
        if (send.isEnabled != doodleDraw) {
            send.isEnabled = doodleDraw
            setThemeColorFilter(send, doodleDraw)
        }
    }

    /**
     * ProHelper.setThemeColorFilter(context, item, enabled), as this page's R8 copy inlines it: an
     * enabled item takes the theme's tint, a disabled one none (its icon's own disabled look).
     */
    private fun setThemeColorFilter(item: MenuItem, enabled: Boolean) {
        MenuItemCompat.setIconTintList(item, if (enabled) ColorStateList.valueOf(requireContext().getAttrColor(R.attr.attr_draw_state)) else null)
    }

    /**
     * The layout is told to re-measure its canvas for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.doodleLayout.onOrientationChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroyView() {
        // Unhooks the listener and toolbar touch forwarding before the view is torn down, so the
        // layout keeps no reference to this fragment.
        binding.doodleLayout.cleanView()
        binding.doodleLayout.setDoodleListener(null)
        binding.toolbar.setOnTouchListener(null)
        super.onDestroyView()
    }

    /**
     * The JSON path is fixed before the chain runs, so the same path is written by the delegate
     * and returned in the result.
     */
    fun didSend() {
        val jsonPath = MediaUtils.createDoodleJsonPath(requireContext())
        Observable.just(binding.doodleLayout)
                .doOnNext { binding.doodleLayout.saveState() }
                .flatMap {
                    // Bitmap fetch, thumbnail write and JSON save run on the IO scheduler; a
                    // missing cached bitmap becomes an error that ends in the failure toast.
                    Observable.just(it)
                            .map { layout -> layout.doodleCachedBitmap ?: throw Exceptions.propagate(MtcException("get doodle bitmap failed")) }
                            .map { bitmap ->
                                val thumbnailPath = FileUtils.saveBitmap(MediaUtils.createImageThumbnailPath(requireContext(), "",
                                        "${System.currentTimeMillis()}.jpg"), bitmap)
                                // The bitmap is recycled right after the thumbnail is written, so
                                // it must not be used again.
                                bitmap.recycle()
                                thumbnailPath
                            }
                            .doOnNext { delegate.saveDoodleFile(File(jsonPath)) }
                            .subscribeOn(RxSchedulers.ioThread())
                }
                .doOnNext {
                    // The canvas length is read from the layout at send time and returned with
                    // both file paths under the companion keys.
                    setFragmentResult(RESULT_OK, bundleOf(
                            ARG_THUMBNAIL_PATH to it,
                            ARG_JSON_PATH to jsonPath,
                            ARG_CANVAS_LENGTH to binding.doodleLayout.canvasLength
                    ))
                    pop()
                }
                .doOnError { ToastUtils.fail(requireContext(), com.cyvabex.R.string.im_send_failed) }.onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    /**
     * Result bundle keys that the opener reads after this page pops with RESULT_OK.
     */
    companion object {
        const val ARG_THUMBNAIL_PATH = "arg_thumbnail_path"
        const val ARG_JSON_PATH = "arg_json_path"
        const val ARG_CANVAS_LENGTH = "arg_canvas_length"
    }
}
