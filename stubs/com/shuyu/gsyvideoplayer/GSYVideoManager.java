/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java, not served by Maven Central): the one
 * player of the app, an android.media.MediaPlayer, played for one video view at a time (its
 * listener), which it tells of preparation, completion, errors and buffering.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    public MediaPlayer mediaPlayer;
    public GSYVideoView listener;
    public int currentVideoWidth;
    public int currentVideoHeight;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Stops whatever plays and gives its view back its normal state. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYVideoView view = manager.listener;
        manager.listener = null;
        manager.releaseMediaPlayer();
        if (view != null) {
            view.onCompletion();
        }
    }

    public GSYVideoView listener() {
        return listener;
    }

    /** Prepares url for view; a view that played before is told that it no longer does. */
    public void prepare(Context context, String url, boolean looping, GSYVideoView view) {
        GSYVideoView previous = listener;
        listener = view;
        if (previous != null && previous != view) {
            previous.onCompletion();
        }
        releaseMediaPlayer();
        // This stub plays through android.media.MediaPlayer, where GSYVideoPlayer by default plays
        // through its IJK player.
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        player.setLooping(looping);
        player.setOnPreparedListener(mp -> {
            if (listener == view) view.onPrepared();
        });
        player.setOnCompletionListener(mp -> {
            if (listener == view) view.onAutoCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (listener == view) view.onError(what, extra);
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (listener == view) view.onInfo(what, extra);
            return false;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener == view) view.onBufferingUpdate(percent);
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            currentVideoWidth = width;
            currentVideoHeight = height;
            if (listener == view) view.onVideoSizeChanged();
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            view.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void setDisplay(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface != null && surface.isValid() ? surface : null);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) mediaPlayer.seekTo((int) position);
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public int getCurrentVideoWidth() {
        return currentVideoWidth;
    }

    public int getCurrentVideoHeight() {
        return currentVideoHeight;
    }

    public void releaseMediaPlayer() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        if (player != null) {
            player.release();
        }
    }
}
