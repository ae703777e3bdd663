/*
 * Shows one benefit video in an inflated layout and lets several such views coordinate through a
 * bus event. bindVideo records the url and prepares the player, and while attached the view
 * listens for BenefitVideoSelectedEvent to decide whether it should play. A selection event only
 * matches after bindVideo has run, because matching compares against currentUrl, which stays null
 * until then. Detaching resets the player.
 */
package com.zenrimex.cyvabex.vip

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.zenrimex.cyvabex.video.JTGSYVideoView
import event.RxBus
import model.BenefitVideoSelectedEvent
import com.cyvabex.R
import rx.ViewLifecycle
import video.VideoUrlResolver

class JTBenefitDetailMovieView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Lazy so the lookup first runs after init has inflated the layout that holds this id.
     */
    private val gsyVideoView by lazy { findViewById<JTGSYVideoView>(R.id.gsyVideoView) }

    var currentUrl: String? = null
        
    init {
        inflate(context, R.layout.jt_benefit_detail_movie_view, this)
    }

    fun bindVideo(videoUrl: String, @DrawableRes defaultThumbnailResId: Int) {
        currentUrl = videoUrl
        gsyVideoView.ivThumb!!.setImageResource(defaultThumbnailResId)
        // The raw url is kept in currentUrl for event matching, while the player receives the form
        // returned by VideoUrlResolver.
        gsyVideoView.setUpVideo(VideoUrlResolver.resolve(videoUrl), playMode = 4)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        
        // Plays this view's video when its url is the selected one, pauses it otherwise
        RxBus.toObservable(BenefitVideoSelectedEvent::class.java)
            .T { event ->
                if (event.videoUrl == currentUrl) {
                    // A view already in a playing state resumes instead of starting again through
                    // startPlayLogic.
                    if (gsyVideoView.isInPlayingState) {
                        gsyVideoView.onVideoResume()
                    } else {
                        gsyVideoView.startPlayLogic()
                    }
                } else {
                    // Views that are not selected pause only when playing, so idle players are
                    // left untouched.
                    if (gsyVideoView.isInPlayingState) {
                        gsyVideoView.onVideoPause()
                    }
                }
            }
            .s(ViewLifecycle.bindUntilDetach(this))
            .e1()
    }

    override fun onDetachedFromWindow() {
        // The reset runs before super so the player is reset while the view is still attached.
        gsyVideoView.onVideoReset()
        super.onDetachedFromWindow()
    }
}
