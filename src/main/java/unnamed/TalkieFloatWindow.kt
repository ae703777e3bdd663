/*
 * Runs a floating talkie window over a FragmentActivity. It shows one contact's or group's avatar
 * and name, plays a wave while that conversation plays or records, and records a voice message
 * while the talk button is held. createView inflates the binding, wires the touch handlers and
 * registers the window with TalkieHelper, MediaRecorderManager and the audio device manager. Their
 * callbacks then drive updateTitle, updateRecordButton and updateUI, and releaseResources removes
 * those registrations again. recordReady and recordFlag carry a long press through the permission
 * check, the recorder's start callback and the finger's release; onLongPressEnd then stops or
 * sends the file. The panel and control fades share the isAnimating gate, so they do not overlap.
 */
package unnamed

import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.LogUtils
import android.util.Log
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.cyvabex.databinding.TalkieFloatBinding
import com.cyvabex.R

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.model.Person
import io.realm.RealmQuery
import kotlin.math.abs
import io.realm.Case
import io.realm.RealmChangeListener
import io.realm.RealmResults
import com.zenrimex.cyvabex.calllog.Conversation
import com.zenrimex.cyvabex.realm.RealmHelper
import android.media.AudioDeviceInfo

/**
 * The second constructor value is the theme's action bar size plus 10dp converted to pixels with
 * round-half-up; at density 3 the 10dp part is 10 × 3 + 0.5 = 30.5, truncated to 30.
 */
class TalkieFloatWindow(activity: FragmentActivity) : DraggableOverlay(
    activity,
    ThemeUtils.resolveThemeDimension(activity, R.attr.actionBarSize).toInt()
            + (10f * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
    62
), AudioDeviceListener, TalkieStateListener, TalkieStateListenerInternal {

    /**
     * Set in createView; every method that touches binding needs createView to have run first, or
     * the lateinit read throws.
     */
    lateinit var binding: TalkieFloatBinding
    /**
     * Main-thread handler that updateUI posts to and releaseResources clears.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Reads mode when it runs, not when it was posted, so a later updateButtons still wins.
     */
    val updateRunnable = Runnable { renderButtons(mode) }

    /**
     * The task this window shows as playing. createView and onTalkieStateChanged set it only from
     * a task in PLAYING state, and onTalkieStateChanged clears it when a task for the same uid
     * stops.
     */
    var playingTask: PlayTask? = null
    var timer: CountDownTimer? = null
    // Written only through setExpanded (its fade), so the default setter stays private and does
    // not clash with it on the JVM.
    var expanded = false
        private set
    var panelAnimator: AnimatorSet? = null
    var buttonsAnimator: AnimatorSet? = null
    var translateAnimator: AnimatorSet? = null
    /**
     * Live results for the Conversation rows of recordFile.uid, replaced by bindContact; their
     * change listener schedules updateUI.
     */
    var recordQuery: RealmResults<Conversation>? = null
    /**
     * hasPendingRecord treats both false and true as pending; resetRecordState returns it to null.
     */
    var recordReady: Boolean? = null
    /**
     * Set when the finger lifts before the recorder has started, so onRecordStateChanged ends the
     * recording as soon as it begins.
     */
    var recordFlag = false
    var speakerView: AppCompatImageView? = null
    var clipBounds: Rect? = null
    var cancelBounds: Rect? = null
    /**
     * The conversation recorded to and shown; it starts from TalkieHelper.activeRelation when one
     * exists, and onRelationChanged replaces it.
     */
    var recordFile: RORelation = TalkieHelper.activeRelation ?: RORelation()
    /**
     * Starts at -1, which renderButtons matches in no branch, so the button icons keep their
     * layout defaults until the first tap on the mode button picks mode 0.
     */
    var mode = -1

    /**
     * Created on first use; createView inserts it above the avatar anchor and onStateChanged fades
     * it.
     */
    private val floatView: View by lazy { View(context) }

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun startRecordIfPermitted(overlay: TalkieFloatWindow) {
            // Without the record permission the press ends here with a failure toast, and no
            // access is requested.
            if (ContextCompat.checkSelfPermission(overlay.context, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.fail(overlay.context, R.string.Unable_to_record)
                return
            }
            // The uid is read once so both calls get the same value; the !! below throws if the
            // relation has none.
            val currentUid = overlay.recordFile.uid
            TalkieHelper.setForegroundUid(currentUid)
            // The press records to that conversation, as the earphone's record key does
            // (MediaKeyHandler); onRecordStateChanged waits for it (body lost, written from its sites).
            TalkieHelper.requestTalkieAccess(currentUid!!)
        }

        /**
         * A recording tick (TalkieHelper posts it on the main thread while the talkie file records):
         * the window on screen shows the recording's duration ("" once it stops).
         */
        @JvmStatic
        fun update(formattedDuration: String, currentTime: Long) {
            // Ticks arrive whether or not a window is registered; with none the tick is dropped.
            val overlay = TalkieHelper.recordingOverlay ?: return
            overlay.binding.durationView.text = formattedDuration
        }

        @JvmStatic
        fun scaleOnTouch(view: View, event: MotionEvent) {
            // Only down, up and cancel act; other actions leave the scale where it is. Down
            // shrinks the view to 90% over 200 ms, and up or cancel restores full size.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.animate()
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .setDuration(200L)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(200L)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .start()
                }
            }
        }

        @JvmStatic
        fun createRoundedBackground(color: Int): MaterialShapeDrawable {
            // A new drawable is built on each call, so no two views share one.
            val drawable = MaterialShapeDrawable()
            // The fill is a single color for every view state.
            drawable.fillColor = ColorStateList.valueOf(color)
            // All four corners share one treatment and one size (a pill), and all four edges use
            // the same edge value.
            drawable.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(ShapeAppearanceModel.PILL)
                .setAllEdges(EdgeTreatment())
                .build()
            return drawable
        }

        /**
         * Body lost (written from its site): the mode button shows where the talkie's sound goes,
         * with the call screen's route icons; the earpiece, or no device yet, shows the receiver.
         */
        @JvmStatic
        fun audioDeviceIcon(device: AudioDevice?): Int = when (device?.type) {
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> R.drawable.call_audio_speaker
            AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_USB_HEADSET -> R.drawable.call_audio_headset
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_BLE_HEADSET -> R.drawable.call_audio_bluetooth
            else -> R.drawable.call_audio_receiver
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Only the visible case acts; hiding leaves the views as they are.
        if (visible) {
            // The mode and talk buttons are not set here; renderButtons, reached through updateUI,
            // shows them unless the panel is expanded.
            binding.nameText.visibility = View.VISIBLE
            binding.statusText.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
            binding.statusIcon.visibility = View.VISIBLE
            binding.moreButton.visibility = View.VISIBLE
            binding.durationView.visibility = View.VISIBLE
            binding.detailButton.visibility = View.VISIBLE
            updateUI()
            // Replaces any fade still running from an earlier show or hide.
            buttonsAnimator?.cancel()
            val buttons = fadingControls
            buttonsAnimator = AnimatorSet().apply {
                duration = 200L
                // Every faded control starts from alpha 0, even one already fully shown; the end
                // listener renders the buttons again once the fade finishes.
                playTogether(buttons.map { ObjectAnimator.ofFloat(it, "alpha", 0f, 1f) })
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        updateUI()
                    }
                })
                start()
            }
        }
    }

    /**
     * Two sizes of 64dp each, in pixels; at density 2.75 each is 64 × 2.75 + 0.5 = 176.5,
     * truncated to 176.
     */
    override fun getAdditionalSize(): IntArray {
        return intArrayOf(
            (Resources.getSystem().displayMetrics.density * 64f + 0.5f).toInt(),
            (64f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        )
    }

    /**
     * true moves the avatar to its resting place and hides the wave; false brings the wave and the
     * float view back. translateAnimator is cancelled first so two opposite animations never drive
     * the same properties.
     */
    override fun onStateChanged(state: Boolean) {
        translateAnimator?.cancel()
        val titleView = binding.avatarView.findViewById<View>(R.id.talkie_title_view)

        if (state) {
            // -2dp in pixels, not rounded; the avatar starts shifted up and left by this and
            // slides to 0.
            val translation = Resources.getSystem().displayMetrics.density * -2f
            binding.avatarView.translationX = translation
            binding.avatarView.translationY = translation
            val avatarView = binding.avatarView
            val layoutParams = avatarView.layoutParams as ViewGroup.MarginLayoutParams
            // 10dp rounded to pixels, applied on all four sides of the avatar.
            val margin = (10f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            layoutParams.setMargins(margin, margin, margin, margin)
            avatarView.layoutParams = layoutParams

            // Starting alphas are set before the animator starts, so the first frame matches the
            // start values even if an earlier animation was cut off.
            floatView.alpha = 1f
            binding.waveView.alpha = 1f
            titleView.alpha = 0f
            binding.collapseIcon.alpha = 0f

            translateAnimator = AnimatorSet().apply {
                duration = 200L
                interpolator = AccelerateDecelerateInterpolator()
                playTogether(listOf(
                    ObjectAnimator.ofFloat(binding.avatarView, "translationX", translation, 0f),
                    ObjectAnimator.ofFloat(binding.avatarView, "translationY", translation, 0f),
                    ObjectAnimator.ofFloat(floatView, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(binding.waveView, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(binding.collapseIcon, "alpha", 0f, 1f)
                ))
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // After the fade, GONE keeps the transparent views out of layout and
                        // touch; the else branch sets them VISIBLE again.
                        floatView.visibility = View.GONE
                        binding.waveView.visibility = View.GONE
                    }
                })
                start()
            }
        } else {
            floatView.alpha = 0f
            binding.waveView.alpha = 0f
            titleView.alpha = 1f
            binding.collapseIcon.alpha = 1f
            // The views must be VISIBLE before their fade-in, or the alpha change would not show.
            floatView.visibility = View.VISIBLE
            binding.waveView.visibility = View.VISIBLE
            // The wave only plays if this window's conversation is playing or its file is
            // recording; otherwise it fades in still.
            if (playingTask?.state == PlayState.PLAYING ||
                MediaRecorderManager.getRecordFile(recordFile.uid)?.isRecording() == true) {
                binding.waveView.playAnimation()
            }
            // The avatar slides from wherever it is now, so an interrupted move reverses smoothly,
            // to the -2dp offset.
            val translation = Resources.getSystem().displayMetrics.density * -2f
            translateAnimator = AnimatorSet().apply {
                duration = 200L
                interpolator = AccelerateDecelerateInterpolator()
                playTogether(listOf(
                    ObjectAnimator.ofFloat(binding.avatarView, "translationX", binding.avatarView.translationX, translation),
                    ObjectAnimator.ofFloat(binding.avatarView, "translationY", binding.avatarView.translationY, translation),
                    ObjectAnimator.ofFloat(floatView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(binding.waveView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(titleView, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(binding.collapseIcon, "alpha", 1f, 0f)
                ))
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The wave is visible by now, so updateRecordButton can start its
                        // animation.
                        updateRecordButton()
                    }
                })
                start()
            }
        }
    }

    override fun createView(inflater: LayoutInflater): View {
        // The binding must exist before any other step here, since every step after it reads the
        // lateinit binding.
        binding = DataBindingUtil.inflate<TalkieFloatBinding>(inflater, R.layout.talkie_float_window, null, false)
        val talkButton = binding.talkButton
        val avatarView = binding.avatarView
        // A task already playing when the window is created is adopted, so the title and ring show
        // it from the start.
        val task = TalkieHelper.playerHolder.value.currentTask
        if (task != null && task.state == PlayState.PLAYING) {
            playingTask = task
        }

        // Insert the overlay view right above the avatar image
        val anchor = avatarView.findViewById<View>(R.id.talkie_avatar_anchor)
        // indexOfChild(anchor) + 1 draws floatView right over the anchor and under later siblings,
        // and it fills the parent.
        val parent = anchor.parent as ViewGroup
        parent.addView(floatView, parent.indexOfChild(anchor) + 1, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        // bindContact runs first and starts the Realm query; updateTitle and updateRecordButton
        // read only recordFile and the player state.
        bindContact()

        updateTitle()
        updateRecordButton()
        updateUI()

        // Tapping the avatar toggles the controls through hideControls, which shows them if they
        // are hidden.
        avatarView.setOnClickListener {
            hideControls()
        }

        val ctx = context
        // Tints are forced only outside foldable mode; in foldable mode the layout's tints stay.
        val tinted = ThemeUtils.isFoldableMode(ctx)
        if (!tinted) {
            binding.collapseIcon.imageTintList = ColorStateList.valueOf(-1)
        }

        binding.moreButton.setOnClickListener {
            setExpanded(!expanded)
        }

        // onDown returns true so the detector receives the rest of the gesture. A single tap steps
        // the mode 0, 1, 2, 0; from the initial -1 the first tap gives (-1 + 1) % 3 = 0.
        val modeGesture = GestureDetector(ctx, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent) = true
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                updateButtons((mode + 1) % 3)
                return true
            }
        })
        binding.modeButton.setOnTouchListener(View.OnTouchListener { _, event ->
            modeGesture.onTouchEvent(event)
        })

        if (!tinted) {
            talkButton.imageTintList = ColorStateList.valueOf(-1)
        }
        val talkGesture = GestureDetector(ctx, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent) = true

            // Recording starts only on a long press; a short tap leaves recordReady null, and the
            // release below does nothing.
            override fun onLongPress(e: MotionEvent) {
                recordReady = false
                recordFlag = false
                startRecordIfPermitted(this@TalkieFloatWindow)
            }
        })
        // The detector's result is returned, so the button keeps receiving the gesture after
        // onDown.
        talkButton.setOnTouchListener(View.OnTouchListener { _, event ->
            val consumed = talkGesture.onTouchEvent(event)
            // The recording state has three values. Null means idle, false means a long press
            // asked to record, and true means recording has started. Releasing the finger ends a
            // recording that has started; a release before that is remembered in recordFlag.
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (recordReady == true) {
                    onLongPressEnd(false)
                } else if (recordReady == false) {
                    recordFlag = true
                }
            }
            consumed
        })

        // Swallow clicks on the panel background
        binding.panelMask.setOnClickListener { }

        val confirmButton = binding.confirmButton
        // Returning false lets the click listener below still fire after the scale.
        confirmButton.setOnTouchListener(View.OnTouchListener { view, event ->
            scaleOnTouch(view, event)
            false
        })
        confirmButton.background = createRoundedBackground(ThemeUtils.resolveThemeInt(ctx, R.attr.attr_scale_on_touch_talkie_float_window_2))
        // Confirm reuses the more button's click, so it toggles the panel the same way.
        confirmButton.setOnClickListener {
            binding.moreButton.performClick()
        }

        val cancelButton = binding.cancelButton
        cancelButton.setOnTouchListener(View.OnTouchListener { view, event ->
            scaleOnTouch(view, event)
            false
        })
        cancelButton.background = createRoundedBackground(ThemeUtils.resolveThemeInt(ctx, R.attr.attr_scale_on_touch_talkie_float_window))
        // Cancel only collapses; setExpanded ignores it when the panel is already collapsed.
        cancelButton.setOnClickListener {
            setExpanded(false)
        }

        // The detail button also toggles the controls, including hiding itself.
        binding.detailButton.setOnClickListener {
            hideControls()
        }

        // The TalkieHelper and device listeners are added only if absent; releaseResources removes
        // all three registrations.
        val talkieListeners = TalkieHelper.listeners
        if (!talkieListeners.contains(this)) {
            talkieListeners.add(this)
        }
        MediaRecorderManager.listeners.add(this)
        // Without an audio device manager, onModeChanged never refreshes the mode icon.
        val router = TalkieHelper.audioDeviceManager
        if (router != null) {
            val deviceListeners = router.outputListeners
            if (!deviceListeners.contains(this)) {
                deviceListeners.add(this)
            }
        }

        return binding.root
    }

    fun updateButtons(mode: Int) {
        // Re-renders only on a real change, and calls renderButtons directly rather than through
        // updateUI.
        if (this.mode == mode) return
        this.mode = mode
        renderButtons(mode)
    }

    override fun onRelationChanged(relation: RORelation) {
        // A relation equal to the current one changes nothing; otherwise the avatar, the Realm
        // query, the title and the ring are rebuilt for the new one.
        if (recordFile != relation) {
            recordFile = relation
            bindContact()
            updateTitle()
            updateRecordButton()
        }
    }

    fun renderButtons(mode: Int) {
        // While the panel is expanded it holds that space, so both buttons are hidden whatever the
        // mode.
        if (expanded) {
            binding.modeButton.visibility = View.GONE
            binding.talkButton.visibility = View.GONE
            return
        }
        binding.modeButton.visibility = View.VISIBLE
        binding.talkButton.visibility = View.VISIBLE
        val ctx = context
        val tinted = ThemeUtils.isFoldableMode(ctx)
        // Modes 0 to 2 come from updateButtons; any other value, such as the initial -1, keeps the
        // current icons and backgrounds.
        when (mode) {
            0 -> {
                // Mode 0 shows the current output route's icon; onModeChanged keeps it current
                // only in this mode.
                binding.modeButton.setImageResource(
                    audioDeviceIcon(TalkieHelper.audioDeviceManager?.currentDevice)
                )
                binding.modeButton.background = createRoundedBackground(ThemeUtils.resolveThemeInt(ctx, R.attr.attr_render_buttons_talkie_float_window_3))
                if (!tinted) {
                    binding.modeButton.imageTintList =
                        ColorStateList.valueOf(ThemeUtils.resolveThemeInt(ctx, android.R.attr.textColorPrimary))
                }
                binding.talkButton.setImageResource(ThemeUtils.resolveThemeResourceId(ctx, R.attr.attr_render_buttons_talkie_float_window))
                binding.talkButton.background = createRoundedBackground(ThemeUtils.resolveThemeInt(ctx, R.attr.attr_render_buttons_talkie_float_window_5))
            }
            1 -> {
                binding.modeButton.setImageResource(ThemeUtils.resolveThemeResourceId(ctx, R.attr.attr_render_buttons_talkie_float_window_2))
                // Mode 1 uses a theme background resource rather than a rounded pill.
                binding.modeButton.setBackgroundResource(ThemeUtils.resolveThemeResourceId(ctx, R.attr.attr_render_buttons_talkie_float_window_4))
                if (!tinted) {
                    binding.modeButton.imageTintList = ContextCompat.getColorStateList(ctx, R.color.color_image_tint_list)
                }
                binding.talkButton.setImageResource(ThemeUtils.resolveThemeResourceId(ctx, R.attr.attr_render_buttons_feedback_nav_fragment))
                binding.talkButton.background = createRoundedBackground(ThemeUtils.resolveThemeInt(ctx, R.attr.attr_render_buttons_talkie_float_window_6))
            }
            2 -> {
                binding.modeButton.setImageResource(ThemeUtils.resolveThemeResourceId(ctx, R.attr.attr_render_buttons_feedback_nav_fragment))
                binding.modeButton.background = createRoundedBackground(ThemeUtils.resolveThemeInt(ctx, R.attr.attr_render_buttons_talkie_float_window_6))
                if (!tinted) {
                    binding.modeButton.imageTintList = ColorStateList.valueOf(-1)
                }
                binding.talkButton.setImageResource(ThemeUtils.resolveThemeResourceId(ctx, R.attr.attr_render_buttons_talkie_float_window))
                binding.talkButton.background = createRoundedBackground(ThemeUtils.resolveThemeInt(ctx, R.attr.attr_render_buttons_talkie_float_window_5))
            }
        }
    }

    fun setDraggable(draggable: Boolean) {
    }

    /**
     * A playing task takes over the window, but the views are refreshed only when its relation
     * differs from the previous task's. A task that is not playing clears playingTask only if it
     * has the same uid as the one shown; stops from other tasks are ignored.
     */
    override fun onTalkieStateChanged(task: PlayTask) {
        val currentTask = playingTask
        if (task.state == PlayState.PLAYING) {
            playingTask = task
            if (task.relation != currentTask?.relation) {
                updateTitle()
                updateRecordButton()
                updateUI()
            }
        } else if (currentTask?.relation?.uid == task.relation.uid) {
            playingTask = null
            updateTitle()
            updateRecordButton()
            updateUI()
        }
    }

    override fun onRecordStateChanged(file: MediaRecordFile) {
        // Callbacks for other conversations' files are ignored.
        if (file.uniqueId != recordFile.uid) return

        // The state moves from requested to recording on the first callback for this uid that
        // reports recording. A callback reporting the recorder idle while recording clears the state before the
        // recording is finished immediately.
        if (recordReady == false && file.isRecording()) {
            recordReady = true
            // speakerView holds the talk button while recording; resetRecordState clears it.
            speakerView = binding.talkButton
            // A finger already released ends the recording as soon as it has started.
            if (recordFlag) onLongPressEnd(false)
        } else if (recordReady == true && file.state == RecordState.IDLE) {
            // Resetting first means a second IDLE callback cannot reach this branch and send the
            // file again.
            resetRecordState()
            onLongPressEnd(true)
        }
        // Runs for every callback with this uid, including those that change no state.
        updateRecordButton()
        updateUI()
    }

    override fun onModeChanged(mode: AudioDevice) {
        // Only mode 0 shows the route icon; the icon comes from the manager's currentDevice, not
        // from the argument.
        if (this.mode != DEFAULT_STATE) return
        binding.modeButton.setImageResource(
            audioDeviceIcon(TalkieHelper.audioDeviceManager?.currentDevice)
        )
    }

    override fun hasPendingRecord(): Boolean {
        // True from the long press until resetRecordState, including while the recorder has not
        // yet started.
        return recordReady != null
    }

    override fun releaseResources() {
        // Each resource is stopped and its field set to null, so a later call finds nothing left
        // to cancel.
        recordQuery?.removeAllChangeListeners()
        recordQuery = null

        timer?.cancel()
        timer = null

        panelAnimator?.cancel()
        panelAnimator = null

        buttonsAnimator?.cancel()
        buttonsAnimator = null

        translateAnimator?.cancel()
        translateAnimator = null

        // null removes every pending callback, including a queued updateRunnable.
        handler.removeCallbacksAndMessages(null)

        TalkieHelper.listeners.remove(this)
        MediaRecorderManager.listeners.remove(this)
        val router = TalkieHelper.audioDeviceManager
        if (router != null) {
            (router.outputListeners).remove(this)
        }
    }

    fun onDragStart() {
    }

    override fun onDragCancelled() {
        // A cancelled drag folds the controls away only when they are shown; otherwise
        // hideControls would show them.
        if (controlsShown) {
            hideControls()
        }
    }

    /** The controls that hideControls fades out and onVisibilityChanged fades back in. */
    private val fadingControls: List<View>
        get() = listOf(
            binding.nameText, binding.statusText, binding.progressBar, binding.statusIcon,
            binding.durationView, binding.detailButton, binding.moreButton, binding.modeButton, binding.talkButton
        )

    /** Whether the controls are shown: hideControls leaves them GONE (written from its sites). */
    val controlsShown: Boolean
        get() = binding.talkButton.visibility == View.VISIBLE

    /** Brings the hidden controls back, as the window does when it becomes visible. */
    fun showControls() {
        onVisibilityChanged(true)
    }

    /** A tap on the window (ClickDispatcher#27's onFoldClick) folds or unfolds its controls. */
    override fun onFoldClick() {
        // hideControls toggles: it shows hidden controls and fades out shown ones.
        hideControls()
    }

    /**
     * Returns floatView, the overlay added in createView, not binding.root.
     */
    val rootView: View
        get() = floatView

    val voiceCallLog: CallLog?
        get() {
            // Null when there is no query, no matching conversation, or when the first
            // conversation's log is incoming or not of type Voice.
            val results = recordQuery ?: return null
            val entry = results.firstOrNull() ?: return null
            val log = entry.callLog
            return if (log != null && !log.isIncoming && log.type == "Voice") log else null
        }

    /**
     * Gates setExpanded and hideControls, so neither starts an animation during a drag or while
     * any of the three animators runs.
     */
    val isAnimating: Boolean
        get() = dragging ||
                (panelAnimator?.isRunning == true) || (buttonsAnimator?.isRunning == true) || (translateAnimator?.isRunning == true)

    /**
     * immediate false comes from the finger's release and stops a running recorder. immediate true
     * comes from onRecordStateChanged when the file reports IDLE, and sends the file to the
     * relation's person. Both paths first drop a file whose sample length is below 1000, showing a
     * toast and releasing its recorder.
     */
    fun onLongPressEnd(immediate: Boolean) {
        MediaRecorderManager.getRecordFile(recordFile.uid)?.let { file ->
            if (file.getSampleLength() < 1000L) {
                // Recording too short
                ToastUtils.fail(context, R.string.data)
                // The recorder is released and the method returns before any stop or send.
                MediaRecorderManager.getRecorder(recordFile.uid)?.release(true)
                return
            }

            if (immediate) {
                TalkieHelper.sendRecordFile(Person.fromRealmFriend(recordFile), "talkie.floatwin")
            } else {
                // A file that is no longer recording is left as it is.
                if (file.isRecording()) {
                    MediaRecorderManager.getRecorder(recordFile.uid)?.stop()
                }
            }
        }
            ?: LogUtils.printLog(Log.DEBUG, "JTTalkieFloatWindow", "onLongPressRecordEnd, recordFile not found for uid:" + recordFile.uid)
    }

    fun bindContact() {
        // The view here is the avatar anchor, whose margins make the group inset.
        val titleView = binding.avatarView.findViewById<View>(R.id.talkie_avatar_anchor)

        // Groups get an inset so the rounded background shows around the avatar
        val serverGroup = recordFile.serverGroup
        // 5dp for a valid group and 0 otherwise; at density 3 the value is 5 × 3 + 0.5 = 15.5,
        // truncated to 15.
        val padding = if (serverGroup != null && serverGroup.isValid()) {
            (5f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        } else {
            0
        }

        val layoutParams = titleView.layoutParams
        val currentPadding = if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginStart
        } else {
            0
        }

        // Margins are rewritten only when the start margin differs, so rebinding the same kind of
        // relation does not touch the layout params.
        if (currentPadding != padding) {
            val params = titleView.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(padding, padding, padding, padding)
            titleView.layoutParams = params
        }

        // Set contact avatar
        val friend = recordFile.serverFriend
        // Avatar source order: a valid friend, then a valid group, then the uid with the avatar
        // URL.
        if (friend != null && friend.isValid()) {
            binding.avatarView.load(recordFile.serverFriend)
        } else {
            val group = recordFile.serverGroup
            if (group != null && group.isValid()) {
                binding.avatarView.load(recordFile.serverGroup)
            } else {
                binding.avatarView.load(recordFile.uid, recordFile.avatarUrl)
            }
        }

        // Any non-null group gets the rounded fixed-color background, even one that failed the
        // validity check above.
        if (recordFile.serverGroup != null) {
            binding.avatarView.background = createRoundedBackground(Color.parseColor("#FFF5F5F5"))
        } else {
            binding.avatarView.background = null
        }

        // The old results' listeners are removed before the new query, so only the current uid
        // triggers updateUI.
        recordQuery?.removeAllChangeListeners()
        val query: RealmQuery<Conversation> = RealmHelper.getInstance().where(Conversation::class.java)
        // Case-sensitive match on uid; findAll returns live results that the listener below
        // follows.
        query.equalTo("uid", recordFile.uid, Case.SENSITIVE)
        val results = query.findAll()
        recordQuery = results
        results.addChangeListener(RealmChangeListener<RealmResults<Conversation>> { updateUI() })
    }

    fun updateRecordButton() {
        val ctx = context
        // Three cases in order: playing comes before recording, so a playing task shows the play
        // ring even while a file records.
        if (playingTask?.state == PlayState.PLAYING) {
            binding.avatarView.scaleX = 0.8333333f
            binding.avatarView.scaleY = 0.8333333f
            binding.avatarRing.visibility = View.VISIBLE
            binding.avatarRing.setBackgroundResource(ThemeUtils.resolveThemeResourceId(ctx, R.attr.attr_record_button_talkie_float_window))
            binding.waveView.setAnimation(ThemeUtils.resolveThemeResourceId(ctx, R.attr.attr_record_button_talkie_float_window_3))
            // The wave only plays when visible; while onStateChanged has it GONE, the animation is
            // set but not started.
            if (binding.waveView.visibility == View.VISIBLE) {
                binding.waveView.playAnimation()
            }
            return
        }

        val file = MediaRecorderManager.getRecordFile(recordFile.uid)
        // Not recording: full-size avatar, no ring, and the wave stopped at its first frame.
        if (file == null || !file.isRecording()) {
            binding.avatarView.scaleX = 1f
            binding.avatarView.scaleY = 1f
            binding.avatarRing.visibility = View.GONE
            binding.waveView.setAnimation(ThemeUtils.resolveThemeResourceId(ctx, R.attr.attr_record_button_talkie_float_window_3))
            binding.waveView.cancelAnimation()
            binding.waveView.setProgress(0f)
            return
        }
        binding.avatarView.scaleX = 0.8333333f
        binding.avatarView.scaleY = 0.8333333f
        binding.avatarRing.visibility = View.VISIBLE
        binding.avatarRing.setBackgroundResource(ThemeUtils.resolveThemeResourceId(ctx, R.attr.attr_record_button_talkie_float_window_2))
        binding.waveView.setAnimation(ThemeUtils.resolveThemeResourceId(ctx, R.attr.attr_record_button_talkie_float_window_4))
        if (binding.waveView.visibility == View.VISIBLE) {
            binding.waveView.playAnimation()
        }
    }

    fun setExpanded(expanded: Boolean) {
        // A repeat of the current state, or any running animation, drops the call, so taps during
        // a fade are lost rather than queued.
        if (this.expanded == expanded || isAnimating) return

        this.expanded = expanded
        // A visible mask fades from its current alpha; otherwise it starts from the far end.
        // Example: collapsing from alpha 0.4 takes |0 − 0.4| × 200 = 80 ms, and a full fade takes
        // 200 ms.
        val currentAlpha = if (binding.panelMask.visibility == View.VISIBLE) binding.panelMask.alpha else (if (expanded) 0f else 1f)
        val targetAlpha = if (expanded) 1f else 0f
        val duration = (abs(targetAlpha - currentAlpha) * 200f).toLong()

        // All three views are made visible before the fade so a collapse can animate them out; the
        // end listener hides them only after a collapse.
        binding.panelMask.visibility = View.VISIBLE
        binding.confirmButton.visibility = View.VISIBLE
        binding.cancelButton.visibility = View.VISIBLE

        // Rendering while expanded hides the mode and talk buttons behind the panel; after a
        // collapse it shows them again.
        renderButtons(mode)

        panelAnimator?.cancel()
        val interpolator = LinearInterpolator()
        panelAnimator = AnimatorSet().apply {
            playTogether(listOf(
                ObjectAnimator.ofFloat(binding.panelMask, "alpha", currentAlpha, targetAlpha),
                ObjectAnimator.ofFloat(binding.confirmButton, "alpha", currentAlpha, targetAlpha),
                ObjectAnimator.ofFloat(binding.cancelButton, "alpha", currentAlpha, targetAlpha)
            ).also {
                for (anim in it) {
                    anim.interpolator = interpolator
                }
            })
            this.duration = duration
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // expanded here is the argument, fixed when this call began.
                    if (!expanded) {
                        binding.panelMask.visibility = View.GONE
                        binding.confirmButton.visibility = View.GONE
                        binding.cancelButton.visibility = View.GONE
                    }
                }
            })
            start()
        }
    }

    fun updateTitle() {
        val task = playingTask
        // The playing task's name comes first; otherwise the shown relation's name is used.
        val name = if (task != null && task.state == PlayState.PLAYING) {
            RelationUtils.getDisplayName(task.relation)
        } else {
            RelationUtils.getDisplayName(recordFile)
        }
        binding.nameText.text = name
    }

    fun hideControls() {
        // While the panel is expanded or anything is animating, the call does nothing.
        if (expanded || isAnimating) return

        if (!controlsShown) {
            showControls()
            return
        }

        // While positionAnimator runs, the fade-out is skipped entirely.
        if (positionAnimator?.isRunning != true) {
            buttonsAnimator?.cancel()
            val buttons = fadingControls
            buttonsAnimator = AnimatorSet().apply {
                duration = 200L
                playTogether(buttons.map { ObjectAnimator.ofFloat(it, "alpha", 1f, 0f) })
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // GONE after the fade makes controlsShown false, so the next hideControls
                        // call shows the controls again.
                        for (b in buttons) {
                            b.visibility = View.GONE
                        }
                    }
                })
                start()
            }
        }
    }

    fun updateUI() {
        // Removing before posting merges calls: three updateUI calls in one main-loop turn run
        // renderButtons once.
        handler.removeCallbacks(updateRunnable)
        handler.post(updateRunnable)
    }

    fun resetRecordState() {
        // Returns the press to idle; nothing is stopped or sent from here.
        recordReady = null
        recordFlag = false
        speakerView = null
        clipBounds = null
        cancelBounds = null
        binding.modeButton.isActivated = false
    }
}
