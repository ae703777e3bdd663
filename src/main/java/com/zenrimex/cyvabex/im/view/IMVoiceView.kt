/*
 * Shows a voice message as a play/pause button, a seek bar counted in 50 ms steps and a duration
 * label, styled from XML attributes. setDuration sets the bar's maximum and width, and
 * refreshProgress moves the bar: with play it starts a 50 ms timer, otherwise it stops that timer
 * and resets the bar or reads it again. While attached, a second poll copies the talkie player's
 * position, but only while no play timer exists. messageKey is the key both players are asked
 * about.
 */
package com.zenrimex.cyvabex.im.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvabex.R
import com.zenrimex.cyvabex.helpers.ProHelper
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.VoiceMessagePlayer
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import unnamed.TalkieHelper
import unnamed.ThemeUtils
import com.jakewharton.rxbinding2.view.RxView

class IMVoiceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Init blocks and property initializers run in order of declaration, so the layout must be
     * inflated here, before the findViewById fields below look up its children.
     */
    init {
        inflate(context, R.layout.cyvabex_view_im_voice, this)
        // Converts 12 dp to pixels, rounding to the nearest pixel; at density 2.0 this gives 24 px
        // on every side.
        val paddingPx =
            (12 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
    }

    private val playPauseButton: ImageView = findViewById(R.id.im_voice_play_pause)
    private val seekBar: SeekBar = findViewById(R.id.im_voice_seekbar)
    private val durationText: TextView = findViewById(R.id.im_voice_duration)
    /**
     * Set once from the autoVoicePlay attribute in the second init block, defaulting to false.
     */
    private val autoPlay: Boolean
    /**
     * Must be assigned before refreshProgress is called with fromChat true, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatPlayer: VoiceMessagePlayer

    /**
     * Current step of the bar; multiply by 50 to get milliseconds.
     */
    val progress: Int
        get() = seekBar.progress
    /**
     * Non-null while this view's own timer runs; the talkie poll skips updates in that time.
     */
    private var playSubscription: Disposable? = null
    /**
     * Key under which both the chat player and the talkie player are asked for this message's
     * position.
     */
    var messageKey = ""

    init {
        val styleable = context.obtainStyledAttributes(
            attrs,
            R.styleable.IMVoiceView,
            0, 0
        )
        val progressDrawable = styleable.getDrawable(
            R.styleable.IMVoiceView_seekbarDrawable
        )
        if (progressDrawable != null) {
            seekBar.progressDrawable = progressDrawable
        }
        val durationTextColor = styleable.getColor(
            R.styleable.IMVoiceView_durationColor,
            ThemeUtils.resolveThemeInt(context, android.R.attr.textColorPrimary)
        )
        durationText.setTextColor(durationTextColor)
        // Read before recycle below, since the TypedArray can't be used after it is recycled.
        autoPlay = styleable.getBoolean(R.styleable.IMVoiceView_autoVoicePlay, false)
        styleable.recycle()

        ProHelper.getInstance().setIMVoicePlayPauseBtnDrawable(
            context,
            playPauseButton,
            ThemeUtils.resolveThemeResourceId(context, R.attr.cyvabexIconIMMessagePlay),
            autoPlay
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Progress arrives in milliseconds and a seek bar step is 50 ms, so 1,250 ms becomes step
        // 25. Negative values are dropped, and updates are ignored while this view runs its own
        // playback timer, so the two sources never fight over the bar.
        // The talkie player's position in this message (body lost, written from its site: polled
        // every 50 ms while talkie runs).
        Observable.interval(50L, TimeUnit.MILLISECONDS)
            .filter { TalkieHelper.talkieActive }
            .map { talkiePosition() }
            .distinctUntilChanged()
            .filter { it >= 0L }
            // one seek bar step is 50 ms
            .map { (it / 50L).toInt() }
            .filter { playSubscription == null }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { seekBar.progress = it }
            .takeUntil(RxView.detaches(this))
            .subscribe()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any running timer and returns the bar to step 0.
        refreshProgress(false, true, false)
    }

    /**
     * play starts a timer; otherwise the timer stops, reset sets step 0, and fromChat reads the
     * player's position again. With none of these flags the bar keeps its step, as on pause.
     */
    fun refreshProgress(play: Boolean, reset: Boolean, fromChat: Boolean) {
        if (play) {
            // The timer counts one step per tick until it passes seekBar.max, taken once at start.
            // The button is selected on subscribe and cleared when the timer completes or is
            // disposed.
            playSubscription = Observable.just(true)
                .map { seekBar.max }
                .switchMap { max ->
                    Observable.interval(50L, TimeUnit.MILLISECONDS)
                        .map {
                            // Reading the chat player follows its real position, for example 3,020
                            // ms gives step 60. Without fromChat the timer counts on its own, with
                            // the first tick at 50 ms giving step 1.
                            if (fromChat) (chatPlayer.getCurrentPosition(messageKey).toLong() / 50L).toInt()
                            else it.toInt() + 1
                        }
                        .takeWhile { it <= max }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { seekBar.progress = it }
                }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { playPauseButton.isSelected = true }
                .doFinally { playPauseButton.isSelected = false }
                .subscribe()
        } else {
            playSubscription?.dispose()
            playSubscription = null

            if (reset) {
                seekBar.progress = 0
            } else if (fromChat) {
                // If the chat player reports no position yet, fall back to the talkie position.
                // coerceAtLeast turns its -1 for an absent task into 0.
                var dp = chatPlayer.getCurrentPosition(messageKey).toLong()
                if (dp <= 0 && TalkieHelper.talkieActive) dp = talkiePosition().coerceAtLeast(0L)
                seekBar.progress = (dp / 50L).toInt()
            }
        }
    }

    fun setDuration(duration: Long, fw: Boolean) {
        // A 10,000 ms message gives a maximum of 200 steps.
        seekBar.max = (duration / 50L).toInt()
        // Width is measureWidth capped at the screen width minus the reserved margin, and 16 dp is
        // added after the cap. For 10 s at density 2.0 this is 176 px plus 32 px, or 208 px.
        val w = measureWidth(duration).coerceAtMost(
            context.getResources().getDisplayMetrics().widthPixels - (ProHelper.getInstance()
                .getIMVoiceSeekBarReservedMarginDp(context) * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        ) + (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        val params = seekBar.layoutParams as ConstraintLayout.LayoutParams
        // Width 0 means match constraints, so with fw the bar stretches up to w; otherwise it is
        // exactly w.
        params.width = if (fw) 0 else w
        params.matchConstraintMaxWidth = w
        seekBar.layoutParams = params
    }

    /** The talkie player's position (ms) in this view's message, or -1 when its queue holds no such task. */
    private fun talkiePosition(): Long =
        if (TalkieHelper.playerHolder.value.findTaskById(messageKey) == null) -1L
        else TalkieHelper.talkiePlayer.getPosition(messageKey).toLong()

    /**
     * The bar's width for a message of the given length (body lost, written from its site): a
     * minimum of 48 dp that grows by 4 dp a second; setDuration caps it at the screen's room.
     */
    private fun measureWidth(duration: Long): Int {
        val density = Resources.getSystem().displayMetrics.density
        return ((48f + 4f * (duration / 1000L)) * density + 0.5f).toInt()
    }

    /**
     * A ViewGroup's enabled state does not pass to its children, so the button and bar are set
     * here as well.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        playPauseButton.isEnabled = enabled
        seekBar.isEnabled = enabled
    }

    /**
     * Clicks go to the button only, not to the whole view.
     */
    fun setOnPlayPauseClickListener(l: View.OnClickListener) {
        playPauseButton.setOnClickListener(l)
    }

    fun setOnPlayPauseLongClickListener(l: View.OnLongClickListener) {
        playPauseButton.setOnLongClickListener(l)
    }

    fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(l)
    }

    /**
     * Replaces the duration label's text; setDuration does not set it.
     */
    fun setText(text: CharSequence) {
        durationText.text = text
    }
}
