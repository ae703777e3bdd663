/*
 * Provides a press-and-hold voice recording control. A long press on the record button starts
 * recording through recordDelegate, and while recordPending is set, the same touch stream goes to
 * handleTouch, which tracks whether the finger is over the left, right or record button. Releasing
 * over the left button calls onCancel and over the right button onAbort; elsewhere ACTION_UP calls
 * onFinish and ACTION_CANCEL calls onAbort. Hit rectangles are cached in screen coordinates for
 * one gesture and cleared on release. A popup hint on hintAnchor can time out in the view tree's
 * lifecycle scope, and state plus canStartRecord drive enabled and alpha values in updateUIState.
 */
package com.zenrimex.cyvabex.im.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cyvabex.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppPrefs
import com.zenrimex.cyvabex.popup.EasyPopup
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrInt
import unnamed.RecordDelegate
import unnamed.TalkieHelper
import unnamed.ThemeUtils
import unnamed.CardBackgrounds

/**
 * 语音录制视图，录制时可拖动到左右按钮上取消或锁定录制
 * 通过 [JTIMVoiceRecordTimeView] 显示录制时间，播放时切换播放按钮图标
 * @see JTIMVoiceRecordTimeView
 */
class JTIMVoiceRecordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    @JvmField
    val logTag = "JTIMVoiceRecordView"

    /**
     * 拖动以停止录制提示
     */
    @JvmField
    val dragHintKey = "key_drag_to_stop_recording_hint_shown"

    /**
     * 点击以停止录制提示
     */
    @JvmField
    val tapStopHintKey = "key_tap_to_stop_recording_hint_shown"

    /**
     * 点击以继续录制提示
     */
    @JvmField
    val tapResumeHintKey = "key_tap_to_resume_recording_hint_shown"
    /**
     * Touch target for the whole gesture. Its listener consumes every event, so the moves and
     * release that follow the down keep arriving here.
     */
    private val recordButton: View
    private val recordIcon: AppCompatImageView
    /**
     * Receives onStart, onCancel, onAbort and onFinish. When it is null, gestures still change
     * visuals, and startRecording treats the missing result as not started.
     */
    var recordDelegate: RecordDelegate? = null

    /** The cancel button (releasing over it cancels), as the chat names it. */
    val cancelView: View? get() = leftButton

    /** A recording that stops by itself is sent while the press that started it still holds. */
    val sendOnStop: Boolean get() = recordPending
    // 按下后的尺寸与正常尺寸之比
    private val pressedScale by lazy {
        // Computed lazily on first use, after init has replaced the defaults of 1 with styled
        // dimensions. For example, a radius of 24 over a size of 48 gives 0.5, the scale that
        // setButtonPressed(true) applies.
        buttonRadius / buttonSize
    }
    private val btnPressedScale get() = pressedScale
    /**
     * Both start at 1 so the ratio is defined; init overwrites them from styleable indices 2 and
     * 3.
     */
    private var buttonSize = 1f
    private var buttonRadius = 1f
    /**
     * Read by the gesture handlers and updateUIState. Assigning it does not refresh anything, so
     * updateUIState has to run for enabled and alpha values to follow.
     */
    var state = RecordState.IDLE
    @JvmField
    var recordPending: Boolean = false
    @JvmField
    val hintText: AppCompatTextView
    @JvmField
    val leftButton: AppCompatImageView
    @JvmField
    val rightButton: AppCompatImageView
    private val hintAnchor: AppCompatImageView
    @JvmField
    val secondaryActionPlaceholder: AppCompatImageView?
    @JvmField
    var activeView: View? = null
    /** The right button's icon while recording and while paused (BottomActionPanel). Value lost: in no source. */
    @JvmField
    var recordingIconRes: Int = 0
    @JvmField
    var pausedIconRes: Int = 0
    /** Slide tracking of the current recording; BottomActionPanel clears it on leaving RECORDING. */
    @JvmField
    var recordingStarted: Boolean = false
    /** 为 true 时不更新提示文本 */
    private var textLocked: Boolean = false
    /**
     * Holds the hint colours saved when the countdown recolours the hint; startRecording restores
     * them on the next recording.
     */
    private var hintTextColors: ColorStateList? = null
    /**
     * Built on the first showHint and then reused. clearHint dismisses it and drops the reference,
     * so the next showHint builds a new one.
     */
    private var hintPopup: EasyPopup? = null
    private var hintPopupText: AppCompatTextView? = null
    /**
     * Holds the timeout that calls clearHint. It is cancelled when a new hint replaces it or the
     * hint is cleared.
     */
    private var scopeHint: Job? = null
    private val accentColor = ThemeUtils.resolveThemeResourceId(context, R.attr.colorPrimary)
    private val baseColor = ThemeUtils.resolveThemeResourceId(context, R.attr.componentColorBase)
    /**
     * Left and right button rectangles in screen pixels, grown by defaultHitSlop on every side.
     * They are built on the first ACTION_MOVE of a gesture and reset to null on release, so later
     * layout changes are picked up.
     */
    @JvmField
    var firstBtnRect: Rect? = null
    @JvmField
    var secondBtnRect: Rect? = null
    /**
     * The record button rectangle gets no slop and stays null until the first move.
     */
    @JvmField
    var recordBtnRect: Rect? = null
    /**
     * Pixels added around the side buttons' hit rectangles, from styleable index 0 or the default
     * dimension.
     */
    private val defaultHitSlop: Int
    /**
     * setPlaying compares against this flag, so writing it directly skips the icon and text
     * update.
     */
    @JvmField
    var playing: Boolean = false
    var canStartRecord: Boolean = true
        set(value) {
            // The equality check skips updateUIState when the same value is assigned again.
            if (field == value) return
            field = value
            updateUIState()
        }
    var voiceRecordTimeView: JTIMVoiceRecordTimeView? = null
        set(value) {
            field = value
            // Applies the current playing state to a newly attached time view at once, so its icon
            // is right even if setPlaying ran earlier; assigning null only detaches.
            if (value != null) {
                value.ivPlayPause.setImageResource(
                    ThemeUtils.resolveThemeResourceId(
                        context,
                        if (playing) R.attr.WpkRecordActive else R.attr.WpkRecordPlayActive
                    )
                )
                // Tinting happens only outside foldable mode; in foldable mode the icon's tint is
                // left as it is.
                if (!ThemeUtils.isFoldableMode(context)) {
                    value.ivPlayPause.imageTintList = ColorStateList.valueOf(
                        context.getAttrColor(android.R.attr.textColorPrimary)
                    )
                }
                // Clicking toggles playback through setPlaying, which swaps the icon and the
                // label.
                value.ivPlayPause.setOnClickListener { setPlaying(!playing) }
            }
        }

    init {
        // Styleable indices read below are 0 hit slop, 1 side button offset, 2 button size, 3
        // button radius and 4 the layout to inflate. Each falls back to a dimension or layout
        // resource.
        val array = context.obtainStyledAttributes(attrs, R.styleable.JTIMVoiceRecordView, defStyleAttr, defStyleRes)
        buttonSize = array.getDimension(2, context.resources.getDimension(R.dimen.dimen_button_size))
        buttonRadius = array.getDimension(3, context.resources.getDimension(R.dimen.dimen_button_radius))
        defaultHitSlop = array.getDimensionPixelSize(
            0,
            context.resources.getDimensionPixelSize(R.dimen.record_button_hit_slop)
        )
        val buttonOffset = array.getDimensionPixelSize(1, context.resources.getDimensionPixelSize(R.dimen.dimen_button_offset))
        // Inflation must come before the findViewById calls, which expect these ids in the
        // inflated layout.
        View.inflate(context, array.getResourceId(4, R.layout.view_im_voice_record_set), this)
        // Recycled only after every attribute, including the layout id, has been read.
        array.recycle()
        hintText = findViewById(R.id.record_hint_text)
        leftButton = findViewById(R.id.record_cancel_button)
        rightButton = findViewById(R.id.record_lock_button)
        hintAnchor = findViewById(R.id.hint_anchor)
        secondaryActionPlaceholder = findViewById(R.id.iv_btn2)
        recordButton = findViewById(R.id.record_button)
        recordIcon = findViewById(R.id.record_icon)

        // The negative top margin lifts both side buttons by buttonOffset, and the horizontal
        // margins push them outward by the same amount. The casts require margin-capable layout
        // params.
        val leftParams = leftButton.layoutParams as ViewGroup.MarginLayoutParams
        leftParams.topMargin = -buttonOffset
        leftParams.marginEnd = buttonOffset
        leftButton.layoutParams = leftParams
        val rightParams = rightButton.layoutParams as ViewGroup.MarginLayoutParams
        rightParams.topMargin = -buttonOffset
        rightParams.marginStart = buttonOffset
        rightButton.layoutParams = rightParams

        val leftDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // A plain tap on the left button cancels without any drag.
                recordDelegate?.onCancel()
                return true
            }
        })
        leftButton.setOnTouchListener { _, event -> leftDetector.onTouchEvent(event) }
        // Starts released, at scale 1 and not activated; with false, no hint text or haptic
        // feedback is produced.
        leftButton.setButtonPressed(false)

        val rightDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // A tap on the right button marks the tap-to-stop hint as seen, removes any
                // visible hint, then asks the delegate to abort.
                setHintShown(tapStopHintKey)
                clearHint()
                recordDelegate?.onAbort()
                return true
            }
        })
        rightButton.setOnTouchListener { _, event -> rightDetector.onTouchEvent(event) }
        rightButton.setButtonPressed(false)

        val recordDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // A long press begins recording; startRecording ignores it unless state is IDLE.
            override fun onLongPress(e: MotionEvent) {
                startRecording()
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // A tap only matters while paused. It resumes with onStart(false), whereas the
                // long press passes true.
                if (state == RecordState.PAUSED) {
                    setHintShown(tapResumeHintKey)
                    clearHint()
                    recordDelegate?.onStart(false)
                }
                return true
            }
        })
        // Each event reaches the detector first, so a long press can set recordPending, after
        // which the same press's moves and release also go to handleTouch.
        recordButton.setOnTouchListener { _, event ->
            recordDetector.onTouchEvent(event)
            // 长按开始录制后，由本视图处理拖动与抬起
            if (recordPending) {
                handleTouch(event)
            }
            // Always returning true keeps ACTION_MOVE and ACTION_UP coming to this listener after
            // the down.
            true
        }

        // An optional toggle whose selected state is written to TalkieHelper.enabled on each tap
        // and read from it once here.
        secondaryActionPlaceholder?.let { button ->
            val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    button.isSelected = !button.isSelected
                    TalkieHelper.enabled = button.isSelected
                    return true
                }
            })
            button.setOnTouchListener { view, event ->
                animatePress(view, event)
                detector.onTouchEvent(event)
            }
            val selected = TalkieHelper.enabled
            // The stored selection is applied only to a visible button; a hidden one keeps its
            // layout default.
            if (button.visibility == View.VISIBLE) {
                button.isSelected = selected
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels the timeout and dismisses the popup before detaching, so no hint popup stays up
        // after the view leaves its window.
        clearHint()
        super.onDetachedFromWindow()
    }

    fun clearHint() {
        // Each step tolerates nulls, so calling this with no hint shown only hides the anchor.
        scopeHint?.cancel()
        scopeHint = null
        hintPopup?.dismiss()
        hintPopup = null
        hintAnchor.visibility = View.INVISIBLE
    }

    /**
     * Uses raw screen coordinates against screen rectangles, so the finger is still tracked after
     * it leaves the record button.
     */
    fun handleTouch(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_MOVE) {
            val recordBtn = recordButton
            val second = rightButton
            val first = leftButton
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            // Until both side buttons have a width, there is nothing to hit-test, so moves are
            // ignored.
            if (first.width <= 0 || second.width <= 0) return
            val offset = defaultHitSlop
            if (firstBtnRect == null) {
                firstBtnRect = Rect().apply {
                    val location = intArrayOf(0, 0)
                    first.getLocationOnScreen(location)
                    set(
                        location[0] - offset,
                        location[1] - offset,
                        location[0] + first.width + offset,
                        location[1] + first.height + offset
                    )
                }
            }
            if (secondBtnRect == null) {
                secondBtnRect = Rect().apply {
                    val location = intArrayOf(0, 0)
                    second.getLocationOnScreen(location)
                    set(
                        location[0] - offset,
                        location[1] - offset,
                        location[0] + second.width + offset,
                        location[1] + second.height + offset
                    )
                }
            }
            if (recordBtnRect == null) {
                recordBtnRect = Rect().apply {
                    val location = intArrayOf(0, 0)
                    recordBtn.getLocationOnScreen(location)
                    set(location[0], location[1], location[0] + recordBtn.width, location[1] + recordBtn.height)
                }
            }
            // Where slop makes rectangles overlap, left wins over right and right over the record
            // button; outside all three the target is null.
            val target = when {
                firstBtnRect?.contains(x, y) ?: false -> {
                    first
                }
                secondBtnRect?.contains(x, y) ?: false -> {
                    second
                }
                recordBtnRect?.contains(x, y) ?: false -> {
                    recordBtn
                }
                else -> {
                    null
                }
            }
            // Moves that stay outside everything or on the same target change nothing. Only a
            // change of target releases the old button, presses the new one and updates the text.
            if (activeView == null && target == null) return
            if (activeView == target) return
            val oldButton = activeView
            if (oldButton === leftButton || oldButton === rightButton) {
                oldButton!!.setButtonPressed(false)
            }
            if (target === leftButton || target === rightButton) {
                target!!.setButtonPressed(true)
            } else if (!textLocked) {
                hintText.setText(R.string.record_record_hint)
            }
            // Coming back onto the record button gives tick feedback.
            if (target === recordBtn) {
                CardBackgrounds.performTickFeedback(recordBtn)
            }
            activeView = target
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // The outcome comes from the release position against the cached rectangles. If no
            // move happened, they are null and both tests are false, so an up ends in onFinish.
            val cancelled = firstBtnRect?.contains(event.rawX.toInt(), event.rawY.toInt()) ?: false
            val locked = secondBtnRect?.contains(event.rawX.toInt(), event.rawY.toInt()) ?: false
            // All gesture state and both button visuals are reset before the delegate is called.
            recordPending = false
            activeView = null
            firstBtnRect = null
            secondBtnRect = null
            recordBtnRect = null
            leftButton.setButtonPressed(false)
            rightButton.setButtonPressed(false)
            // Releasing over the enlarged left rectangle cancels and over the right one aborts.
            // ACTION_UP anywhere else finishes, and a system ACTION_CANCEL aborts.
            if (cancelled) {
                recordDelegate?.onCancel()
            } else if (locked) {
                recordDelegate?.onAbort()
            } else if (event.action == MotionEvent.ACTION_UP) {
                recordDelegate?.onFinish()
            } else {
                recordDelegate?.onAbort()
            }
            CardBackgrounds.performTickFeedback(recordButton)
        }
    }

    /**
     * Ignores repeated values. On a change it swaps the play and pause icon and the label, and it
     * stops the time view's timer when playback stops outside RECORDING.
     */
    fun setPlaying(playing: Boolean) {
        if (this.playing != playing) {
            this.playing = playing
            voiceRecordTimeView?.let { timeView ->
                timeView.ivPlayPause.setImageResource(
                    ThemeUtils.resolveThemeResourceId(
                        context,
                        if (playing) R.attr.WpkRecordActive else R.attr.WpkRecordPlayActive
                    )
                )
                updateRecordingText(timeView, playing)
                // While recording, the timer keeps counting after playback stops.
                if (!playing && state != RecordState.RECORDING) {
                    timeView.cancelTimer()
                }
            }
        }
    }

    /**
     * Shows the hint at once when the view is visible and measured; otherwise it waits for the
     * next layout pass, removing the listener before showing so it runs once.
     */
    fun showHintOnLayout(resId: Int, duration: Long?) {
        if (visibility == View.VISIBLE && width != 0 && height != 0) {
            showHint(resId, duration)
            return
        }
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                showHint(resId, duration)
            }
        })
    }

    /**
     * Reuses an existing popup by swapping its text and showing it again if it was dismissed. Each
     * call cancels the previous timeout, and a null duration leaves the hint up until clearHint.
     */
    fun showHint(resId: Int, duration: Long?) {
        val popup = hintPopup
        if (popup != null) {
            hintPopupText?.setText(resId)
            if (!popup.isShowing()) {
                popup.showAtAnchorView(hintAnchor, 0, 1, 0, 0)
            }
            scopeHint?.cancel()
            if (duration != null) {
                // The timeout runs in the view tree's lifecycle scope; with no lifecycle owner,
                // scopeHint stays null and the hint never times out.
                scopeHint = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    delay(duration)
                    clearHint()
                }
            }
        } else {
            val group = LinearLayout(context)
            val textView = AppCompatTextView(context)
            val lightStyle = context.resources.getBoolean(R.bool.isLight)
            // Converts dp to px with rounding: at density 3, 10 dp gives 30.5, which truncates to
            // 30.
            val horizontalPadding = (Resources.getSystem().displayMetrics.density * 10f + 0.5f).toInt()
            val verticalPadding = (8f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            // The popup background and the anchor share one tint, chosen by the isLight flag.
            val tint = ColorStateList.valueOf(Color.parseColor(if (lightStyle) "#D9000000" else "#F2FFFFFF"))
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            textView.setBackgroundResource(R.drawable.ic_clear_hint)
            textView.backgroundTintList = tint
            textView.setTextAppearance(R.style.style_clear_hint)
            textView.setTextColor(context.getColor(if (lightStyle) R.color.clear_hint_text_color_light else R.color.clear_hint_text_color_dark))
            textView.setText(resId)
            // Side margins are 10 dp plus a theme dimension.
            val margin = (10f * Resources.getSystem().displayMetrics.density + 0.5f).toInt() +
                ThemeUtils.resolveThemeDimension(context, R.attr.attr_clear_hint).toInt()
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.marginStart = margin
            params.marginEnd = margin
            group.addView(textView, params)
            hintAnchor.imageTintList = tint
            val newPopup = EasyPopup.create(context).setContentView(group).setAnimationStyle(R.style.style_animation_style_jtim_voice_record_view)
                .setOnDismissListener(PopupWindow.OnDismissListener {
                    hintAnchor.visibility = View.INVISIBLE
                })
            // The anchor is shown after the popup, and the dismiss listener hides it again
            // whenever the popup closes.
            newPopup.showAtAnchorView(hintAnchor, 0, 1, 0, 0)
            hintPopup = newPopup
            hintPopupText = textView
            hintAnchor.visibility = View.VISIBLE
            if (duration != null) {
                scopeHint = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    delay(duration)
                    clearHint()
                }
            }
        }
    }

    /**
     * Starts only from IDLE. Any countdown lock left from the previous recording is undone first
     * by restoring the saved colours and the default prompt.
     */
    fun startRecording() {
        if (state !== RecordState.IDLE) return
        if (textLocked) {
            textLocked = false
            hintTextColors?.let { hintText.setTextColor(it) }
            hintText.setText(R.string.record_record_hint)
        }
        // recordPending and activeView are set before onStart. If onStart returns false or there
        // is no delegate, both are rolled back and handleTouch will not run.
        recordPending = true
        activeView = recordButton
        val button = recordButton
        val started = recordDelegate?.onStart(true) == true
        if (!started) {
            recordPending = false
            activeView = null
        }
        // Tick feedback is given even when starting failed.
        CardBackgrounds.performTickFeedback(button)
    }

    private fun setHintShown(key: String) {
        // Only ever stores true, marking that hint as acted on.
        AppPrefs.putBoolean(key, true)
    }

    /**
     * Scales to pressedScale when pressed and back to 1 when released, over 200 ms, and sets
     * isActivated for state-based drawables.
     */
    fun View.setButtonPressed(it: Boolean) {
        val scale = if (it) btnPressedScale else 1f
        isActivated = it
        animate()
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
        // Pressing the left or right button switches the hint to the abort or lock prompt, unless
        // the countdown owns the text.
        if (it && !textLocked) {
            when (this) {
                leftButton -> {
                    hintText.setText(R.string.record_abort_hint)
                }
                rightButton -> {
                    hintText.setText(R.string.record_lock_hint)
                }
            }
        }
        // The left button's activation is copied onto the time view and its two labels on both
        // press and release.
        if (this === leftButton) {
            voiceRecordTimeView?.run {
                tvRecordingText.isActivated = it
                tvRecordingTime.isActivated = it
                isActivated = it
            }
        }
        // Reaching the right button while the hint popup is showing records the drag hint as seen
        // and dismisses it.
        if (it && this === rightButton) {
            hintPopup?.let { popup ->
                if (popup.isShowing()) {
                    setHintShown(dragHintKey)
                    clearHint()
                }
            }
        }
        if (it) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
    }

    fun updateUIState() {
        // The record button needs canStartRecord and a state other than DISABLED; when disabled,
        // it and its icon drop to 0.4 alpha.
        val recordEnabled = canStartRecord && state != RecordState.DISABLED
        recordButton.isEnabled = recordEnabled
        recordButton.alpha = if (recordEnabled) 1f else 0.4f
        recordIcon.alpha = if (recordEnabled) 1f else 0.4f
        // A hidden right button is left untouched; a visible one is also disabled in END.
        if (rightButton.visibility == View.VISIBLE) {
            rightButton.isEnabled =
                canStartRecord && state != RecordState.END && state != RecordState.DISABLED
            // Outside foldable mode, the right button stays fully opaque even when disabled; only
            // in foldable mode does a disabled one dim to 0.4.
            rightButton.alpha = if (rightButton.isEnabled || !ThemeUtils.isFoldableMode(context)) 1f else 0.4f
        }
    }

    /** The last ten seconds of the 60 s limit shown as a countdown in the hint (ActionFunction4#7's lines). */
    fun showCountdown(elapsed: Long) {
        // Whole elapsed seconds: 52300 ms leaves 60 - 52 = 8 seconds.
        val remaining = 60L - elapsed / 1000L
        // Before the last ten seconds this returns without touching the hint. The check is
        // inclusive, so 50000 ms already shows 10.
        if (remaining <= 10L) {
            // textLocked makes the colour change once per recording, however many ticks arrive.
            if (!textLocked) {
                textLocked = true
                // Saves the current colours so startRecording can restore them.
                hintTextColors = hintText.textColors
                hintText.setTextColor(context.getAttrInt(R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment))
            }
            val text = context.getString(R.string.action_function4, remaining)
            // Set only when it differs, so ticks within one second don't reset the text.
            if (hintText.text != text) {
                hintText.text = text
            }
        }
    }

    /**
     * The recording flag comes from setPlaying's value. When it is false, the label follows state,
     * and IDLE or DISABLED leave the text unchanged.
     */
    fun updateRecordingText(voiceRecordTimeView: JTIMVoiceRecordTimeView, recording: Boolean) {
        if (recording) {
            voiceRecordTimeView.tvRecordingText.setText(R.string.record_recording)
        } else if (state == RecordState.RECORDING) {
            // The ellipsis character is removed from the holding label.
            voiceRecordTimeView.tvRecordingText.text = context.getString(R.string.record_holding).replace("\u2026", "")
        } else if (state == RecordState.PAUSED) {
            voiceRecordTimeView.tvRecordingText.setText(R.string.record_paused)
        } else if (state == RecordState.END) {
            voiceRecordTimeView.tvRecordingText.setText(R.string.record_end)
        }
    }

    /**
     * IDLE lets a long press start, PAUSED makes taps resume, END and DISABLED disable the right
     * button, and DISABLED also disables the record button.
     */
    enum class RecordState {
        IDLE,
        RECORDING,
        PAUSED,
        END,
        DISABLED
    }

    companion object {
        /** 按下时缩小，抬起或取消时恢复 */
        @JvmStatic
        fun animatePress(view: View, event: MotionEvent) {
            // Only down, up and cancel animate, while moves leave the scale as it is. init uses
            // this for the secondary toggle.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200)
                        .setInterpolator(AccelerateDecelerateInterpolator()).start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(200)
                        .setInterpolator(AccelerateDecelerateInterpolator()).start()
                }
            }
        }
    }

}
