/*
 * A FrameLayout that inflates a player layout plus an optional custom overlay layout, wraps an
 * ExoPlayer that is built lazily on first access to playerView, and exposes play, pause, seek and
 * release calls on it. Player and analytics callbacks toggle a thumbnail and a pause/play overlay
 * and log errors, while controller visibility changes go to an ExoVideoViewListener. While
 * attached to a window it receives application-wide activity callbacks, pausing when its host
 * activity stops and resuming when it starts again. Callers set a media source and call prepare
 * before play; after release, most methods throw because they use !! on the player.
 */
package com.zenrimex.cyvabex.video

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.video.VideoSize
import com.zenrimex.cyvabex.JApplication
import com.cyvabex.R
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.getActivity
import java.io.IOException

class ExoVideoView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), PlayerControlView.VisibilityListener, Player.Listener, Application.ActivityLifecycleCallbacks, AnalyticsListener {
    /**
     * Reading this property the first time builds the player and attaches it, so the first caller
     * (usually onAttachedToWindow) pays the setup cost. The layout must already be inflated, which
     * init does before anything reads it.
     */
    private val playerView: PlayerView by lazy {
        findViewById<PlayerView>(R.id.playerView)!!.apply {
            val trackSelector = DefaultTrackSelector(context)
            // EXTENSION_RENDERER_MODE_PREFER makes the player choose extension renderers over the
            // platform ones when both can handle a format.
            val renderersFactory = DefaultRenderersFactory(context).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            val exoPlayer = SimpleExoPlayer.Builder(context, renderersFactory)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(DefaultLoadControl())
                    .build()

            // This view takes both player state events and analytics error events. EventLogger is
            // a separate analytics listener that logs events using the track selector's data.
            exoPlayer.addListener(this@ExoVideoView)
            exoPlayer.addAnalyticsListener(EventLogger(trackSelector))
            exoPlayer.addAnalyticsListener(this@ExoVideoView)

            player = exoPlayer
            setControllerVisibilityListener(this@ExoVideoView)
        }
    }
    /**
     * The custom overlay layout is inflated into this frame. The thumbnail and pause/play views
     * are looked up only inside it, so they are null when no custom layout is set or it lacks
     * those ids, and every use goes through ?.
     */
    private val customFrame: FrameLayout by lazy {
        findViewById<FrameLayout>(R.id.exo_custom_frame)!!
    }
    private val exoThumbnail: View? by lazy {
        customFrame.findViewById<View?>(R.id.exoThumbnail)
    }
    private val exoPausePlay: View? by lazy {
        customFrame.findViewById<View?>(R.id.exoPausePlay)
    }
    /**
     * Set only when onActivityStopped pauses playback, and cleared when onActivityStarted resumes
     * it, so a pause made by the user is never undone on return.
     */
    private var isAutoPaused: Boolean = false
    private var listener: ExoVideoViewListener? = null

    init {
        // Inflation must come first, because customFrame looks up its view in the inflated layout.
        inflate(context, R.layout.layout_exo_video_view, this)

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ExoVideoView, 0, 0)
        try {
            // A value of 0 means the attribute is absent, so no custom layout is inflated.
            val customLayoutId = typedArray.getResourceId(R.styleable.ExoVideoView_exo_custom_layout_id, 0)
            if (customLayoutId > 0) {
                LayoutInflater.from(context).inflate(customLayoutId, customFrame)
            }
        } finally {
            // The TypedArray is recycled in finally so it is returned even when inflation throws.
            typedArray.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The thumbnail covers the empty surface while nothing is loaded or playback has ended,
        // and onRenderedFirstFrame hides it again.
        val state = playerView.player!!.playbackState
        if (state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
            exoThumbnail?.visibility = View.VISIBLE
        }
        // Registration is paired with the unregister in onDetachedFromWindow, so lifecycle
        // callbacks arrive only while the view is attached.
        JApplication.instance.registerActivityLifecycleCallbacks(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        JApplication.instance.unregisterActivityLifecycleCallbacks(this)
    }

    fun setExoVideoViewListener(listener: ExoVideoViewListener?) {
        this.listener = listener
    }

    fun enableRepeat() {
        playerView.player!!.repeatMode = Player.REPEAT_MODE_ONE
    }

    fun muteVolume() {
        playerView.player!!.volume = 0f
    }

    fun setUseController(b: Boolean) {
        playerView.useController = b
    }

    /**
     * The cast is needed because setMediaSource taking a MediaSource is not on the Player
     * interface. prepare must follow before playback can start.
     */
    fun setMediaSource(uri: String) {
        (playerView.player as SimpleExoPlayer).setMediaSource(getExoMediaSource(uri))
    }

    fun prepare(){
        playerView.player!!.prepare()
    }

    fun play(){
        // In the ended state this only seeks to the start. Playback restarts only if playWhenReady
        // is still true from the previous run.
        if (playerView.player!!.playbackState == Player.STATE_ENDED) {
            playerView.player!!.seekTo(0)
        } else {
           playerView.player!!.playWhenReady = true
        }
    }

    fun pause(){
        playerView.player!!.playWhenReady = false
    }

    fun stop(){
        // Seeking to 0 before stop makes a later prepare start from the beginning. Because of ?.,
        // this does nothing once release has cleared the player.
        playerView.player?.run {
            seekTo(0)
            stop()
        }
    }

    fun release() {
        playerView.player!!.stop()
        playerView.player!!.release()
        // Clearing the player detaches it from PlayerView. After this, isPlaying returns false and
        // the !! calls throw.
        playerView.player = null
    }

    fun isPlaying(): Boolean{
        return playerView.player?.isPlaying ?: false
    }

    fun seekTo(positionMs: Long){
        playerView.player!!.seekTo(positionMs)
    }

    fun getCurrentPosition(): Long {
        return playerView.player!!.currentPosition
    }

    fun getPlaybackState(): Int {
        return playerView.player!!.playbackState
    }

    //PlayerControlView.VisibilityListener

    override fun onVisibilityChange(visibility: Int) {
        listener?.onExoMediaControllerVisibilityChange(visibility)
    }

    //Player.Listener

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // The overlay shows whenever the user or the code has paused, and hides once playback is
        // requested.
        exoPausePlay?.visibility = if(playWhenReady) View.GONE else View.VISIBLE
        LogUtils.debugLog(TAG, "onPlayWhenReadyChanged:playWhenReady=$playWhenReady, reason=$reason")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The overlay shows when idle, when ended or when paused. For example, STATE_ENDED with
        // playWhenReady still true shows it, so a play control appears at the end.
        exoPausePlay?.visibility = if(playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || playerView.player?.playWhenReady == false) View.VISIBLE else View.GONE

        when (playbackState) {
            Player.STATE_IDLE -> LogUtils.debugLog(TAG, "onPlaybackStateChanged: idle")
            Player.STATE_BUFFERING -> {
                LogUtils.debugLog(TAG, "onPlaybackStateChanged: buffering")
            }
            Player.STATE_READY -> LogUtils.debugLog(TAG, "onPlaybackStateChanged: ready")
            Player.STATE_ENDED -> LogUtils.debugLog(TAG, "onPlaybackStateChanged: ended")
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Error types outside these four cases are not logged.
        when (error.type) {
            ExoPlaybackException.TYPE_SOURCE -> LogUtils.e(TAG,"onPlayerError, type=source, message=${error.message}")
            ExoPlaybackException.TYPE_RENDERER -> LogUtils.e(TAG,"onPlayerError, type=render, message=${error.message}")
            ExoPlaybackException.TYPE_UNEXPECTED -> LogUtils.e(TAG,"onPlayerError, type=unexpected, message=${error.message}")
            ExoPlaybackException.TYPE_REMOTE -> LogUtils.e(TAG,"onPlayerError, type=remote, message=${error.message}")
        }
    }

    override fun onRenderedFirstFrame() {
        exoThumbnail?.visibility = View.GONE
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    //AnalyticsListener

    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        LogUtils.e(TAG, "onLoadError, message=${error.message}")
    }

    override fun onAudioCodecError(eventTime: AnalyticsListener.EventTime, audioCodecError: Exception) {
        LogUtils.e(TAG, "onAudioCodecError, message=${audioCodecError.message}")
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        LogUtils.e(TAG, "onAudioSinkError, message=${audioSinkError.message}")
    }

    override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
        LogUtils.e(TAG, "onVideoCodecError, message=${videoCodecError.message}")
    }

    override fun onCues(cues: MutableList<Cue>) {
        super.onCues(cues)
    }

    override fun onMetadata(metadata: Metadata) {
        super<Player.Listener>.onMetadata(metadata)
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        // Long clicks are routed to the video surface instead of this frame. The !! requires
        // PlayerView to have a surface view.
        playerView.videoSurfaceView!!.setOnLongClickListener(l)
    }

    // Activity Callbacks

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {
        // getActivity links this view to its host. Only that activity's start resumes playback,
        // and only when this view paused it itself.
        if (isAutoPaused && context.getActivity() == activity) {
            play()
            isAutoPaused = false
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        // The view auto-pauses only if playback is requested and has not ended, and the stopped
        // activity is the host. A paused or finished video is left alone, so it is not restarted
        // later.
        if (playerView.player?.let { it.playWhenReady && it.playbackState != Player.STATE_ENDED } == true && context.getActivity() == activity) {
            pause()
            isAutoPaused = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {

    }

    companion object {
        private const val TAG = "JusVideoView"
    }
}
