package com.zenrimex.cyvabex.moment.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.moment.getContentUri
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.video.ExoVideoView
import io.reactivex.disposables.Disposable
import kotlin.math.abs

/**
 * A moment's movie in the feed. The list picks one playable movie at a time and posts its file id
 * as a MomentMoviePlayEvent; the view with that file plays, every other one pauses.
 */
class MomentMovieView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * The player gets the same attributes as this frame.
     */
    val exoMovie: ExoVideoView = ExoVideoView(context, attrs)

    var momentFileId: Long? = null
        private set

    private var playEvents: Disposable? = null

    init {
        addView(exoMovie, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Feed movies play silently, in a loop, with no controls.
        exoMovie.setUseController(false)
        exoMovie.muteVolume()
        exoMovie.enableRepeat()
    }

    fun setMomentFile(momentFile: MomentFile) {
        // A recycled view keeps its player; only a different file resets the source.
        if (momentFileId == momentFile.id) {
            return
        }
        momentFileId = momentFile.id
        // Stopping first keeps the previous file from playing while the new source prepares.
        exoMovie.stop()
        exoMovie.setMediaSource(momentFile.getContentUri())
        exoMovie.prepare()
    }

    fun isAttachedToWindowOverride(): Boolean = isAttachedToWindow

    /** A movie can play once it has a file and is on screen at some height. */
    fun canPlay(): Boolean = momentFileId != null && isAttachedToWindow && height > 0

    /** The vertical distance in pixels between this view's middle on screen and centerY. */
    fun calculateDistanceToCenter(centerY: Int): Int {
        val location = IntArray(2)
        getLocationOnScreen(location)
        // Example: top at 800, height 400, centerY 1000 gives |800 + 200 − 1000| = 0, the closest
        // possible.
        return abs(location[1] + height / 2 - centerY)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribed only while attached; a view without a file pauses on every event.
        playEvents = RxBus.getInstance().toObservable(MomentMoviePlayEvent::class.java).subscribe { event ->
            if (momentFileId != null && event.momentFileId == momentFileId) {
                exoMovie.play()
            } else {
                exoMovie.pause()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Disposed first so no play event reaches a detached view; the pause then stops an
        // off-screen movie.
        playEvents?.dispose()
        playEvents = null
        exoMovie.pause()
        super.onDetachedFromWindow()
    }
}
