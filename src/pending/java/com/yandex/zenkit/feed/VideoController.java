/*
 * Plays one feed card's video at a time in an embedded YouTube player fragment and remembers where
 * each video was left. play() attaches a new player fragment into the given view's container and
 * starts asynchronous initialization. onInitializationSuccess then loads the card's video at its
 * remembered position and registers this object for playback events. Each pause, play or stop
 * event first stores the player's time and duration in an LRU cache keyed by video id, then
 * reports the matching stat for the current card. stop() records a final pause if needed and
 * detaches the fragment, clearing card, fragment and player together.
 */
package com.yandex.zenkit.feed;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import zen.CardData;
import zen.FeedItem;
import zen.PlaybackPosition;
import zen.ViewUtils2;

public class VideoController implements YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlaybackEventListener {

    /**
     * Holds up to 50 videos; storing a 51st id evicts the least recently used one.
     */
    private LruCache<String, PlaybackPosition> positionCache = new LruCache<>(50);
    private YouTubePlayer player;
    private YouTubePlayerFragment fragment;
    private FeedItem card;

    /**
     * Receives both the general stat and the video-specific stat for every play, pause and end
     * report.
     */
    private CardData reporter;

    public VideoController(CardData reporter) {
        this.reporter = reporter;
    }

    // a video that was watched to the end starts again from the beginning
    private int getCachedPosition(String videoId) {
        PlaybackPosition pos = positionCache.get(videoId);
        return pos == null ? 0 : (pos.position == pos.duration ? 0 : pos.position);
    }

    /**
     * Empty when no card is set, which makes savePosition skip caching.
     */
    private String getVideoId() {
        return card == null ? "" : card.content.video.id;
    }

    /**
     * Caches the position whenever a player and a video id exist, but returns true only once the
     * player reports a positive duration. Events fired before the video's length is known are
     * therefore stored but not reported.
     */
    private boolean savePosition() {
        String videoId = getVideoId();
        boolean ok = false;

        if (player != null && !TextUtils.isEmpty(videoId)) {
            int time = player.getCurrentTimeMillis();
            int duration = player.getDurationMillis();

            positionCache.put(videoId, new PlaybackPosition(time, duration));

            ok = duration > 0;
        }

        return ok;
    }

    /**
     * Returns the raw cached position even for a finished video: position 120000 with duration
     * 120000 gives 120000 here but 0 from getWrappedPosition.
     */
    public int getCorrectPosition(FeedItem card) {
        String videoId = card.content.video.id;
        PlaybackPosition pos = positionCache.get(videoId);
        return pos == null ? 0 : pos.position;
    }

    public int getWrappedPosition(FeedItem card) {
        String videoId = card.content.video.id;
        return getCachedPosition(videoId);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void onBuffering(boolean isStarted) {
        // do nothing
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        player = null;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        String videoId = getVideoId();
        int position = getCachedPosition(videoId);

        // The listener is set before loading, so this video's playback events reach the
        // save-and-report handlers below.
        player.setPlaybackEventListener(this);
        player.setShowFullscreenButton(false);
        player.loadVideo(videoId, position);
    }

    @Override
    public void onPaused() {
        if (savePosition()) {
            reportPause();
        }
    }

    @Override
    public void onPlaying() {
        if (savePosition()) {
            reportPlay();
        }
    }

    @Override
    public void onSeekTo(int position) {
        // do nothing
    }

    @Override
    public void onStopped() {
        if (savePosition()) {
            reportEnd();
        }
    }

    public void openYoutube(View view, String id) {
        CardData.openYoutube(view, id);
    }

    /**
     * Any earlier fragment is stopped first, so its position is saved and its pause reported
     * before card is replaced. The view's id names the container the fragment is added into.
     * Nothing happens when no activity is found for the view.
     */
    public void play(View view, FeedItem card) {
        if (fragment != null) {
            stop();
        }

        Activity activity = ViewUtils2.getActivity(view);
        if (activity != null) {
            this.card = card;
            fragment = new YouTubePlayerFragment();
            FragmentManager manager = activity.getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state; that transaction is then not restored with the state.
            transaction.add(view.getId(), fragment).commitAllowingStateLoss();
            // Initialization completes later through onInitializationSuccess or
            // onInitializationFailure on this object.
            fragment.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    public void reportEnd() {
        if (card != null) {
            reporter.sendStat(card.content.stats.end, card);
            reporter.sendVideoStat(card.content.videoStats.end, card);
        }
    }

    public void reportPause() {
        if (card != null) {
            reporter.sendStat(card.content.stats.pause, card);
            reporter.sendVideoStat(card.content.videoStats.pause, card);
        }
    }

    public void reportPlay() {
        if (card != null) {
            reporter.sendStat(card.content.stats.play, card);
            reporter.sendVideoStat(card.content.videoStats.play, card);
        }
    }

    public void stop() {
        if (fragment != null) {
            // onPaused runs before the fields are cleared because it needs player and card to save
            // the position and send the report.
            if (isPlaying()) {
                onPaused();
            }

            fragment.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();

            card = null;
            fragment = null;
            player = null;
        }
    }
}
