/*
 * A feed card that shows a preview photo over a shared web video player and moves that player's
 * view into its own container when it may play. onActivate registers the lifecycle and scroll
 * listeners, checks whether autoplay is allowed and, if so, takes the player's web view and loads
 * the item's video. bindWebView then puts that view into playerContainer, attaches the player and
 * registers the card; detachWebView undoes the same steps in reverse. Player events arrive in
 * onStateChanged, which acts only for this item's video id and switches among photo, spinner, play
 * button and error text while sending play, pause and end tracking. onFocusChanged and onUnbind
 * tear this wiring down, and the static access methods let the helper listener and runnable
 * classes reach private state and steps.
 */
package com.yandex.zenkit.feed.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvabex.R;
import com.yandex.zenkit.config.AutoPlayMode;

import zen.AdCardData;
import zen.AnimatorEndListener;
import zen.CardData;
import zen.ClickHandler;
import zen.DisplayUtils;
import zen.FeedItem;
import zen.LifecycleListener;
import zen.LoadingDrawable;
import zen.Logger;
import zen.PauseRunnable;
import zen.PlayerListener;
import zen.PlayerState;
import zen.PlayerStateListener;
import zen.ProgressHideRunnable;
import zen.ScrollWatcher;
import zen.Settings;
import zen.VideoPlayer;
import zen.VideoStatsSender;
import zen.ViewUtils;

public class WebVideoCardView extends SimpleVideoCardView implements AdCardData {
    private static final Logger LOG = Logger.create("WebVideoCardView");
    private View.OnClickListener itemClickListener;
    private View errorText;
    private ViewGroup playerContainer;
    private ProgressBar progressBar;
    /**
     * Created in bindEnvironment, added to the player in bindWebView and removed in detachWebView,
     * so the same instance must be used for both calls.
     */
    private AdCardData playerListener;
    private VideoPlayer videoPlayer;
    private View.OnClickListener clickListener;
    /**
     * Set from the player's webView only in onActivate when autoplay is allowed; while it is null,
     * isWebViewAttached is false and neither bindWebView nor detachWebView moves anything.
     */
    private AdCardData webView;
    private ImageView playPauseButton;
    private ImageView photoView2;
    /**
     * Added to the view tree observer in onActivate and removed in onFocusChanged, along with any
     * callbacks it has posted on the card's handler.
     */
    private final ScrollWatcher scrollWatcher = new ScrollWatcher(this, (byte) 0);
    /**
     * Written only through accessSetAutoPaused, and cleared in onUnbind so a reused card starts
     * with it false.
     */
    private boolean autoPaused = false;
    /**
     * Set when PLAYING arrives while the player view is attached, and cleared in onUnbind.
     */
    private boolean hasPlayed = false;
    /**
     * Posted 300 ms after a PAUSED event and removed when PLAYING arrives, so a pause quickly
     * followed by a resume never runs it.
     */
    private Runnable pauseRunnable = new PauseRunnable(this);
    private PlayerStateListener lifecycleListener = new LifecycleListener(this);

    public WebVideoCardView(Context context) {
        super(context);
    }

    public WebVideoCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WebVideoCardView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Reverses bindWebView. It pauses first, and autoPause sends pause tracking only if the player
     * still reports PLAYING after its sync. It then removes the view, detaches the player, drops
     * this card's listener, unregisters the card, and shows the play button with an icon that
     * matches the current player state.
     */
    private void detachWebView() {
        if (this.webView != null && isWebViewAttached()) {
            autoPause();
            View view = this.webView.getPlayerView();
            this.playerContainer.removeView(view);
            this.videoPlayer.detach();
            this.videoPlayer.removeListener(this.playerListener);
            this.environment.unregisterVideoCard(this);
            this.playPauseButton.setVisibility(0);
            updatePlayPauseIcon(this.videoPlayer.state);
        }
    }

    private void showPhoto() {
        this.photoView2.setAlpha(1.0f);
        this.photoView2.setVisibility(0);
    }

    /**
     * Each call posts a fresh ProgressHideRunnable 200 ms later on this view's queue.
     */
    private void showProgress() {
        this.progressBar.setVisibility(0);
        postDelayed(new ProgressHideRunnable(this), 200L);
    }

    private void hideProgress() {
        this.progressBar.setVisibility(8);
    }

    private void showPlayButton() {
        this.playPauseButton.setVisibility(0);
    }

    private void hidePlayButton() {
        this.playPauseButton.setVisibility(8);
    }

    /**
     * Used when buffering or waiting with no connection: the error text is shown, the icon is
     * reset to the plain play image, and the spinner is hidden.
     */
    private void showError() {
        ViewUtils.setVisibility(this.errorText, 0);
        this.playPauseButton.setImageResource(R.drawable.play_black);
        showPlayButton();
        hideProgress();
    }

    /**
     * Takes the options, url, provider and id from the currently bound item, so an item must be
     * bound before this runs.
     */
    private void loadVideo() {
        this.videoPlayer.setOptions(this.item.content.video.options);
        this.videoPlayer.load(this.item.content.video.url, this.item.content.video.provider, this.item.content.video.id);
        this.videoPlayer.sync();
    }

    /**
     * Seeks to 0 so autoplay always starts from the beginning, then logs the start and sends the
     * play URL and play event with position 0 to match that seek.
     */
    private void startAutoplay() {
        this.videoPlayer.seekTo(0);
        this.videoPlayer.play();
        DisplayUtils.logVideoEvent("autoplay", this.item.content.video, "off", new Pair[0]);
        VideoStatsSender videoStatsSender = this.environment.videoStatsSender;
        FeedItem feedItem = getItem();
        videoStatsSender.client.send(CardData.withPosition(feedItem.content.trackingUrls.playUrl, 0), (String) null, (AdCardData) null);
        videoStatsSender.client.sendEvent(feedItem.content.trackingEvents.play, CardData.withPosition(feedItem.content.trackingParams, 0));
    }

    /**
     * The PLAYING check runs after pause() and sync(), so pause tracking goes out only if the
     * state field still reads PLAYING at that point. It reports the player's current position.
     */
    private void autoPause() {
        this.videoPlayer.pause();
        this.videoPlayer.sync();
        DisplayUtils.logVideoEvent("autopause", this.item.content.video, "off", new Pair[0]);
        if (this.videoPlayer.state == PlayerState.PLAYING) {
            VideoStatsSender videoStatsSender = this.environment.videoStatsSender;
            FeedItem feedItem = getItem();
            int position = this.videoPlayer.position;
            videoStatsSender.client.send(CardData.withPosition(feedItem.content.trackingUrls.pauseUrl, position), (String) null, (AdCardData) null);
            videoStatsSender.client.sendEvent(feedItem.content.trackingEvents.pause, CardData.withPosition(feedItem.content.trackingParams, position));
        }
    }

    /**
     * Returns false at once when the shared player is busy with another card's video. Otherwise
     * the player decides from the global autoplay mode, the item's autoplay flag and the item's
     * autoPlayState. Example: the player is busy with video "b" while this item is "a", so the
     * result is false and settings are never read.
     */
    private boolean isAutoPlayAllowed() {
        boolean allowed = false;
        // Another card's video currently holds the shared player.
        boolean otherVideoActive = VideoPlayer.isBusy() && !isCurrentCardPlayer();
        Boolean.valueOf(otherVideoActive);
        if (!otherVideoActive) {
            AutoPlayMode mode = Settings.getAutoPlayMode();
            boolean autoplay = this.item.content.video.autoplay;
            allowed = this.videoPlayer.canAutoPlay(getContext(), mode, autoplay, this.item.autoPlayState);
        }
        Boolean.valueOf(allowed);
        return allowed;
    }

    /**
     * Full teardown when focus changes: the view is detached, the spinner and button are reset,
     * the lifecycle listener is removed, the player is released for this card and the card is
     * unregistered. The scroll listener is removed only from a live observer, because a dead
     * ViewTreeObserver throws on use. Its pending callbacks are then cleared from the handler.
     */
    @Override
    protected final void onFocusChanged(boolean z) {
        super.onFocusChanged(z);
        if (isWebViewAttached()) {
            detachWebView();
        }
        hideProgress();
        showPlayButton();
        this.environment.removeListener(this.lifecycleListener);
        this.videoPlayer.release(this);
        this.environment.unregisterVideoCard(this);
        ScrollWatcher scrollWatcher = this.scrollWatcher;
        ViewTreeObserver viewTreeObserver = scrollWatcher.cardView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnScrollChangedListener(scrollWatcher);
        }
        scrollWatcher.cardView.handler.removeCallbacks(scrollWatcher);
    }

    /**
     * True only when the player view's parent is exactly playerContainer; a view that sits in
     * another card's container counts as not attached.
     */
    private boolean isWebViewAttached() {
        if (this.webView == null) {
            return false;
        }
        View view = this.webView.getPlayerView();
        return Boolean.valueOf(view.getParent() != null && view.getParent() == this.playerContainer).booleanValue();
    }

    /**
     * Compares this item's video id with the id the shared player last loaded.
     */
    private boolean isCurrentCardPlayer() {
        return Boolean.valueOf(this.item.content.video.id.equals(this.videoPlayer.videoId)).booleanValue();
    }

    /**
     * Must run before the other methods, because it sets videoPlayer, both listeners and the child
     * view references they all use. The player is looked up for the host given in cardData.
     */
    @Override
    public final void bindEnvironment(CardData cardData) {
        super.bindEnvironment(cardData);
        this.videoPlayer = VideoPlayer.get(cardData.playerHost);
        this.itemClickListener = cardData.itemClickListener;
        this.clickListener = new ClickHandler(this);
        this.playerListener = new PlayerListener(this);
        setOnClickListener(this.clickListener);
        this.playerContainer = (ViewGroup) findViewById(R.id.card_video_player);
        this.playPauseButton = (ImageView) findViewById(R.id.card_play_pause_button);
        this.playPauseButton.setOnClickListener(this.clickListener);
        this.progressBar = (ProgressBar) findViewById(R.id.video_progress);
        this.progressBar.setIndeterminateDrawable(new LoadingDrawable());
        this.errorText = findViewById(R.id.error_text);
    }

    /**
     * Falls back to a black ColorDrawable (-16777216 is opaque 0xFF000000) when the photo has no
     * drawable or a minimum height of 0 or less. That makes the area behind the player opaque
     * before the photo is shown.
     */
    @Override
    public final void onBindItem(FeedItem feedItem) {
        super.onBindItem(feedItem);
        this.photoView2 = getPhotoView();
        if (this.photoView2.getDrawable() == null || this.photoView2.getDrawable().getMinimumHeight() <= 0) {
            this.photoView2.setImageDrawable(new ColorDrawable(-16777216));
        }
        showPhoto();
        updatePlayPauseIcon(this.videoPlayer.state);
    }

    /**
     * The player is shared, so events for other video ids are ignored. Every branch also requires
     * the view to be attached; only the icon update at the end runs for every state of this video.
     */
    @Override
    public final void onStateChanged(PlayerState playerState, String str) {
        new StringBuilder("onStateChanged: ").append(playerState);
        if (str.equals(this.item.content.video.id)) {
            boolean attached = isWebViewAttached();
            if (playerState == PlayerState.ENDED && attached) {
                VideoStatsSender videoStatsSender = this.environment.videoStatsSender;
                FeedItem feedItem = getItem();
                int position = this.videoPlayer.position;
                videoStatsSender.client.send(CardData.withPosition(feedItem.content.trackingUrls.endUrl, position), (String) null, (AdCardData) null);
                videoStatsSender.client.sendEvent(feedItem.content.trackingEvents.end, CardData.withPosition(feedItem.content.trackingParams, position));
            }
            if (playerState == PlayerState.ENDED && attached) {
                showPlayButton();
            }
            if (playerState == PlayerState.PAUSED && attached) {
                // The pause handling is delayed by 300 ms, and PLAYING cancels it below if it
                // arrives first.
                this.handler.postDelayed(this.pauseRunnable, 300L);
            }
            // Buffering shows the spinner when connected, but with no connection it shows the
            // error state instead.
            if (playerState == PlayerState.BUFFERING && attached) {
                if (this.environment.connected) {
                    showProgress();
                } else {
                    showError();
                }
            }
            if (playerState == PlayerState.PLAYING && attached) {
                this.handler.removeCallbacks(this.pauseRunnable);
                hideProgress();
                hidePlayButton();
                ViewUtils.setVisibility(this.errorText, 8);
                // Fades the preview photo from alpha 1 to 0 once playback starts, so the player
                // underneath shows through.
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.photoView2, "alpha", 1.0f, 0.0f);
                fadeOut.addListener(new AnimatorEndListener(this));
                fadeOut.start();
                this.hasPlayed = true;
            }
            // On error the photo comes back and the play button shows. The error text is added
            // only when there is no connection.
            if (playerState == PlayerState.ERROR && attached) {
                hideProgress();
                showPhoto();
                this.playPauseButton.setImageResource(R.drawable.play_black);
                showPlayButton();
                if (!this.environment.connected) {
                    showError();
                }
            }
            updatePlayPauseIcon(playerState);
        }
    }

    /**
     * On disconnect, the error shows only if the view is attached and the player is buffering,
     * cued or not yet started. On reconnect, the error text is hidden and, if attached and neither
     * playing nor paused, the card restarts. Example: reconnecting in CUED shows the spinner,
     * skips loadVideo and calls startAutoplay from position 0; in NOT_INITIED it loads first.
     */
    @Override
    public final void onConnectionChanged(boolean connected) {
        boolean waiting = false;
        PlayerState playerState = this.videoPlayer.state;
        Object[] logArgs = {connected, playerState.name()};
        if (!connected) {
            if (playerState == PlayerState.BUFFERING || playerState == PlayerState.CUED || playerState == PlayerState.NOT_STATRED || playerState == PlayerState.NOT_INITIED) {
                waiting = true;
            }
            if (waiting && isWebViewAttached()) {
                showError();
                return;
            }
            return;
        }
        ViewUtils.setVisibility(this.errorText, 8);
        if (isWebViewAttached() && playerState != PlayerState.PLAYING && playerState != PlayerState.PAUSED) {
            showProgress();
            if (playerState == PlayerState.NOT_INITIED) {
                loadVideo();
            }
            startAutoplay();
        }
    }

    /**
     * ENDED gets the replay image; every other state gets the plain play image.
     */
    private void updatePlayPauseIcon(PlayerState playerState) {
        new StringBuilder("setPausePlayButtonDrawable: ").append(playerState);
        if (playerState == PlayerState.ENDED) {
            this.playPauseButton.setImageResource(R.drawable.play_again);
        } else {
            this.playPauseButton.setImageResource(R.drawable.play_black);
        }
    }

    // Accessors used by the listener and runnable classes of this card.
    public static View.OnClickListener accessItemClickListener(WebVideoCardView webVideoCardView) {
        return webVideoCardView.itemClickListener;
    }

    public static ViewGroup accessPlayerContainer(WebVideoCardView webVideoCardView) {
        return webVideoCardView.playerContainer;
    }

    public static ImageView accessPhotoView(WebVideoCardView webVideoCardView) {
        return webVideoCardView.photoView2;
    }

    public static Logger accessLog() {
        return LOG;
    }

    public static VideoPlayer accessVideoPlayer(WebVideoCardView webVideoCardView) {
        return webVideoCardView.videoPlayer;
    }

    public static void accessShowPlayButton(WebVideoCardView webVideoCardView) {
        webVideoCardView.showPlayButton();
    }

    public static void accessUpdatePlayPauseIcon(WebVideoCardView webVideoCardView, PlayerState playerState) {
        webVideoCardView.updatePlayPauseIcon(playerState);
    }

    public static boolean accessIsWebViewAttached(WebVideoCardView webVideoCardView) {
        return webVideoCardView.isWebViewAttached();
    }

    /**
     * Returns the value it stored so callers can use it inline.
     */
    public static boolean accessSetAutoPaused(WebVideoCardView webVideoCardView, boolean z) {
        webVideoCardView.autoPaused = z;
        return z;
    }

    public static View.OnClickListener accessClickListener(WebVideoCardView webVideoCardView) {
        return webVideoCardView.clickListener;
    }

    public static void accessHideProgress(WebVideoCardView webVideoCardView) {
        webVideoCardView.hideProgress();
    }

    public static boolean accessIsCurrentCardPlayer(WebVideoCardView webVideoCardView) {
        return webVideoCardView.isCurrentCardPlayer();
    }

    /**
     * If the shared player view still sits in another container, it is removed first, because
     * Android refuses to add a view that already has a parent. The attach, listener and
     * registration steps run only when the view ends up with no parent.
     */
    public static void bindWebView(WebVideoCardView webVideoCardView) {
        AdCardData adCardData = webVideoCardView.webView;
        if (adCardData != null && !webVideoCardView.isWebViewAttached()) {
            View view = adCardData.getPlayerView();
            if (view.getParent() != null && view.getParent() != webVideoCardView.playerContainer) {
                new StringBuilder("bindWebView removed: ").append(view.getParent());
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getParent() == null) {
                webVideoCardView.playerContainer.addView(view);
                webVideoCardView.videoPlayer.attach();
                webVideoCardView.videoPlayer.addListener(webVideoCardView.playerListener);
                webVideoCardView.environment.registerVideoCard((AdCardData) webVideoCardView);
            }
        }
    }

    public static boolean accessHasPlayed(WebVideoCardView webVideoCardView) {
        return webVideoCardView.hasPlayed;
    }

    public static void accessShowPhoto(WebVideoCardView webVideoCardView) {
        webVideoCardView.showPhoto();
    }

    public static boolean accessAutoPaused(WebVideoCardView webVideoCardView) {
        return webVideoCardView.autoPaused;
    }

    public static void accessDetachWebView(WebVideoCardView webVideoCardView) {
        webVideoCardView.detachWebView();
    }

    public static boolean accessIsConnected(WebVideoCardView webVideoCardView) {
        return webVideoCardView.environment.connected;
    }

    public static void accessAutoPause(WebVideoCardView webVideoCardView) {
        webVideoCardView.autoPause();
    }

    public static boolean accessIsAutoPlayAllowed(WebVideoCardView webVideoCardView) {
        return webVideoCardView.isAutoPlayAllowed();
    }

    public static void accessHidePlayButton(WebVideoCardView webVideoCardView) {
        webVideoCardView.hidePlayButton();
    }

    public static void accessShowProgress(WebVideoCardView webVideoCardView) {
        webVideoCardView.showProgress();
    }

    public static void accessShowError(WebVideoCardView webVideoCardView) {
        webVideoCardView.showError();
    }

    public static void accessStartAutoplay(WebVideoCardView webVideoCardView) {
        webVideoCardView.startAutoplay();
    }

    /**
     * Resets flags and visible controls before super.onUnbind so a recycled card starts from the
     * idle state.
     */
    @Override
    public final void onUnbind() {
        if (isWebViewAttached()) {
            detachWebView();
        }
        hideProgress();
        showPlayButton();
        this.hasPlayed = false;
        this.autoPaused = false;
        super.onUnbind();
    }

    /**
     * Only loads the video and takes the web view when autoplay is allowed; attaching the view is
     * left to bindWebView. Otherwise the card stays with the play button and no spinner. The
     * scroll watcher's two flags are cleared after registration so its tracking starts fresh on
     * each activation.
     */
    @Override
    protected final void onActivate() {
        super.onActivate();
        this.environment.addListener(this.lifecycleListener);
        if (isAutoPlayAllowed()) {
            this.webView = this.videoPlayer.webView;
            loadVideo();
        } else {
            hideProgress();
            showPlayButton();
        }
        showPhoto();
        updatePlayPauseIcon(this.videoPlayer.state);
        ScrollWatcher scrollWatcher = this.scrollWatcher;
        ViewTreeObserver viewTreeObserver = scrollWatcher.cardView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnScrollChangedListener(scrollWatcher);
        }
        scrollWatcher.wasVisible = false;
        scrollWatcher.wasHidden = false;
    }
}
