/*
 * Plays the voice recordings attached to call log entries through one TalkieMediaPlayer, tracking
 * the loaded entry by its imdn id in currentPath, where an empty string means none. play works as
 * a toggle: it starts or resumes an entry that isn't playing and pauses the one that is.
 * startPlayback either resumes the loaded entry, or resets the player and plays a local file,
 * directly or after a download. The player reports each state change back to onPlayStateChanged,
 * which registers with the shared proximity controller, stores the state in UrlCache, marks the
 * message played and notifies the talkie player.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.rx.RxBus;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统一播放器
 */
public final class CallLogAudioPlayer implements VoiceMessagePlayer, PlayStateListener {

    /**
     * The constructor registers this object as its callback; the methods below read its state,
     * position and inner MediaPlayer directly.
     */
    public final TalkieMediaPlayer player = new TalkieMediaPlayer();
    /**
     * Pending download-and-play chain; it is disposed before a new download starts, so an earlier
     * request cannot start playback after a later one.
     */
    public io.reactivex.disposables.Disposable loadDisposable;
    public io.reactivex.disposables.Disposable prepareDisposable;
    /**
     * Imdn id of the loaded entry; cleared again when play reports failure or the player goes
     * idle.
     */
    public String currentPath = "";
    // The players' ids (R8's holder of the counter exists nowhere): one per player, from 0.
    public static final AtomicInteger playerIds = new AtomicInteger();
    /**
     * Used as this player's key in the proximity controller's addId and removeId calls.
     */
    public final int playerId = playerIds.getAndIncrement();
    /**
     * Stream type handed to the player while the talkie is not active.
     */
    public int playbackMode = 3;
    // ProximitySensorHolder (exists nowhere; body lost, written from its site): the players' one
    // proximity controller, made on first use.
    private static ProximitySensorController proximityController;

    /**
     * Synchronized so that two players starting at the same moment cannot each create a
     * controller; every caller gets the same instance.
     */
    private static synchronized ProximitySensorController proximityController() {
        if (proximityController == null) {
            proximityController = new ProximitySensorController();
        }
        return proximityController;
    }

    public CallLogAudioPlayer() {
        player.addCallback(this);
    }

    /**
     * Example: tapping the entry that is playing pauses it, and tapping it again finds the state
     * not PLAYING and resumes it through startPlayback. A null imdn id never counts as another
     * message, so it only starts playback when the player is not playing.
     */
    @Override public void play(CallLog log, Integer position) {
        String imdnId = log.getImdnId();
        boolean isOtherMessage = imdnId != null && !imdnId.equals(currentPath);
        boolean notPlaying = player.state != PlayStateValue.PLAYING;

        if (isOtherMessage || notPlaying) {
            startPlayback(log, position);
        } else {
            pause();
        }
    }

    /**
     * For the entry already loaded, a paused player resumes and a playing one seeks when a
     * position is given; any other state is left alone. A different entry resets the player first,
     * and does nothing more when it has no file url.
     */
    @Override public void startPlayback(CallLog log, Integer position) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(log.getImdnId(), currentPath)) {
            PlayStateValue state = player.state;
            if (state == PlayStateValue.PAUSE ||
                    (state == PlayStateValue.PLAYING && position != null)) {
                player.resume(position);
            }
        } else {
            player.reset(0);
            ROFileUrl fileUrl = log.realmGet$fileUrl();
            if (fileUrl != null) {
                String fileUrlLocal = fileUrl.getLocalUriString();
                // No local copy yet, so the file is downloaded before it plays; a non-empty local
                // uri string is played directly in the else branch.
                if (fileUrlLocal == null || fileUrlLocal.length() == 0) {
                    String url = FileUrlChecker.resolveUrl(fileUrl);
                    String uid = log.getUid();
                    assert uid != null;
                    String id = log.getImdnId();
                    assert id != null;

                    // Both pending subscriptions are dropped before the new download, so only the
                    // latest request reaches the player.
                    io.reactivex.disposables.Disposable existingPrepare = prepareDisposable;
                    if (existingPrepare != null) {
                        existingPrepare.dispose();
                    }
                    prepareDisposable = null;

                    io.reactivex.disposables.Disposable existingDisposable = loadDisposable;
                    if (existingDisposable != null) {
                        existingDisposable.dispose();
                    }
                    loadDisposable = null;

                    // 监听加载事件，更新状态
                    // R8's VoiceDownloadEvent listener (IndexedCallback #1), RealmTask #0, FileResult and UriItem
                    // exist nowhere (bodies lost, written from the site and its twin, the talkie download
                    // chain DownloadCallbacks #0/#5): the voice file is downloaded, its call log takes the
                    // local uri, and once the file is there it plays as a local one does below, at the
                    // asked position (a missing one is 0).
                    int code = position != null ? position.intValue() : 0;
                    // Responses without a uri string are skipped, the rest go to loadWithResponse
                    // with the message id, and playback happens on the main thread; errors reach
                    // only the empty consumer.
                    loadDisposable = DownloadUtils.createDataSource(url, uid, null, 4)
                            .filter(response -> response.uriString != null)
                            .flatMapSingle(response -> ChatMessageHelper.loadWithResponse(id, response))
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                // currentPath is set before play so that state callbacks fired by
                                // play are stored under this id; a non-zero result means playback
                                // did not start, and the id is cleared again.
                                currentPath = id;
                                player.setStreamType(TalkieHelper.talkieActive ? 3 : this.playbackMode);
                                if (player.play(Uri.fromFile(new File(response.uriString)), code) != 0) {
                                    currentPath = "";
                                }
                            }, Functions.emptyConsumer());
                } else {
                    String imdnId = log.getImdnId();
                    assert imdnId != null;
                    currentPath = imdnId;
                    // While the talkie is active playback goes on stream 3, as ActionFunction4 #1 plays.
                    player.setStreamType(TalkieHelper.talkieActive ? 3 : this.playbackMode);
                    // A missing position starts playback from 0.
                    int result = player.play(Uri.parse(fileUrlLocal), position != null ? position : 0);
                    if (result != 0) {
                        currentPath = "";
                    }
                }
            }
        }
    }

    @Override public void pause() {
        player.pause();
    }

    /**
     * Positions are reported only for the loaded entry; any other id reads 0.
     */
    @Override public int getCurrentPosition(String imdnId) {
        assert imdnId != null;

        return imdnId.equals(currentPath) ?
                player.getPosition() : 0;
    }

    /**
     * Returns 0 for any id other than the loaded one, and also while the player holds no
     * MediaPlayer.
     */
    @Override public int getDuration(String imdnId) {
        assert imdnId != null;

        if (imdnId.equals(currentPath)) {
            MediaPlayer mp = player.player;
            if (mp != null) {
                return mp.getDuration();
            }
        }
        return 0;
    }

    @Override public void onPlayStateChanged(PlayStateValue from, PlayStateValue to, int code) {
        assert from != null;
        assert to != null;

        // While the talkie is active the proximity controller is left untouched; otherwise
        // entering PLAYING registers this player once, both as a listener and by playerId, and any
        // other state removes both.
        if (!TalkieHelper.talkieActive) {
            int key = playerId;
            if (to == PlayStateValue.PLAYING) {
                ProximitySensorController sensor = proximityController();
                if (!sensor.listeners.contains(this)) {
                    sensor.listeners.add(this);
                }
                sensor.addId(key);
            } else {
                ProximitySensorController sensor2 = proximityController();
                sensor2.listeners.remove(this);
                sensor2.removeId(key);
            }
        }

        // PAUSE and IDLE share code 8 and PLAYING uses 12; any other value ends in
        // NoWhenBranchMatchedException.
        int resultCode;
        switch (to) {
            case PLAYING:
                resultCode = 12;
                break;
            case PAUSE:
                resultCode = 8;
                break;
            case IDLE:
                resultCode = 8;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        // The state is stored under the current path before an IDLE clears it, so the final idle
        // state is still recorded for the entry that stopped.
        String path = currentPath;
        assert path != null;

        // R8's VoiceStateBus is the IM views' UrlCache (as TalkieContinuousMediaPlayer puts its state).
        UrlCache.put(path, new VoiceResult(
                resultCode,
                path,
                to == PlayStateValue.PLAYING,
                to == PlayStateValue.IDLE
        ));

        if (to == PlayStateValue.PLAYING) {
            // 统一播放时，更新播放状态。
            ChatMessageHelper.markVoicePlayed(currentPath);
        }
        if (to == PlayStateValue.IDLE) {
            currentPath = "";
        }

        // The chat's playback interrupts the talkie queue while it plays (TalkiePlayer.onInterruptChanged:
        // begins, then ends).
        if (to == PlayStateValue.PLAYING) {
            TalkieHelper.talkiePlayer.onInterruptChanged(false, false);
        } else if (from == PlayStateValue.PLAYING) {
            // A move between PAUSE and IDLE reaches neither branch, so the talkie player is told
            // only when playing starts or stops.
            TalkieHelper.talkiePlayer.onInterruptChanged(true, false);
        }
    }
}
