/*
 * Plays one feed card's video inside a player view shared through the VideoPlayer singleton, with
 * overlay controls, a card panel (title, domain logo or text, like and dislike buttons) and a
 * popup menu to open, copy or share the page link. launch() packs the card's fields into intent
 * extras, and onCreate reads them back, moves the player view into this layout, registers this
 * activity as a player observer and loads the video. From then on, player callbacks such as
 * onPlayerStateChanged and onProgressChanged drive the spinner, controls, error text and
 * keep-screen-on flag. onPause pauses playback but keeps playWhenResumed so onResume can restart
 * it. Statistics and feedback leave as broadcasts limited to this package, and the public static
 * accessors let the helper listener classes reach private state.
 */
package com.yandex.zenkit.webBrowser;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvabex.R;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.feed.views.FixedAspectRatioFrameLayout;

import java.util.Locale;

import zen.ExternalBrowserLauncher;
import zen.AdCardData;
import zen.ImageHolder;
import zen.DisplayUtils;
import zen.CardData;
import zen.FeedItem;
import zen.VideoPlayer;
import zen.PlayerState;
import zen.LoadingDrawable;
import zen.ThemeUtils;
import zen.OrientationListener;
import zen.FeedbackMenuClickListener;
import zen.FullscreenClickListener;
import zen.MoreClickListener;
import zen.LessClickListener;
import zen.VideoOrientationListener;
import zen.LogoLoadCallback;
import zen.PhotoLoadCallback;
import zen.BufferingRunnable;
import zen.FadeListener;
import zen.HideControlsRunnable;
import zen.TitleClickListener;
import zen.DomainBlockClickListener;
import zen.PlayPauseClickListener;
import zen.PlayPauseTouchListener;
import zen.SeekListener;
import zen.FullscreenVideoActivity;

public class VideoActivity extends Activity implements View.OnClickListener, AdCardData {

    /**
     * Last position reported by onProgressChanged or set through setPlayPosition; showControls
     * redraws the seek bar from it, and formatTime reads it as seconds.
     */
    private int playPosition = 0;
    /**
     * Tells onResume whether to call play(). play() sets it; pause(), the ENDED state and a screen
     * turned off clear it; it is also saved across recreation.
     */
    private boolean playWhenResumed = true;

    private String videoId;
    private String userAgent;
    private String videoProvider;
    private String videoPlayerName;

    private ViewGroup playerContainer;
    private ImageView cardPhoto;
    private ImageView playPauseButton;
    private ImageView fullscreenButton;
    private ProgressBar loadingProgress;
    private TextView timeText;
    private TextView durationText;
    private SeekBar seekBar;

    private TextView errorText;

    private View cardPanel;
    private View controlsView;
    private View seekPanel;
    private FixedAspectRatioFrameLayout videoLayout;
    /**
     * Only scheduleHideControls posts here, so clearing every callback on this handler cancels
     * just the pending auto-hide.
     */
    private final Handler hideHandler = new Handler();
    /**
     * Holds the delayed BufferingRunnable; each state change clears it first.
     */
    private final Handler bufferHandler = new Handler();

    /**
     * One-shot flag set by onPause and consumed by the next PAUSED state, which then pauses the
     * WebView timers.
     */
    private boolean stopTimersOnPause = false;
    /**
     * Read from the STOP_TIMERS_ON_HIDE extra; when true, leaving the screen without finishing
     * arms stopTimersOnPause.
     */
    private boolean stopTimersOnHide;
    private boolean liked;
    /**
     * Like state from the intent; onPause compares liked against it to decide whether any feedback
     * is sent.
     */
    private boolean likedInitially;
    private boolean disliked;
    /**
     * Set when onCreate finishes early; the lifecycle callbacks test it because views and player
     * were never set up.
     */
    private boolean notInitialized = false;
    private String pageUrl;

    private ImageView domainLogo;
    private ImageHolder logoHolder;
    private AdCardData logoCallback = new LogoLoadCallback(this);

    private AdCardData photoCallback = new PhotoLoadCallback(this);
    private ImageHolder photoHolder;

    private String playStatLink;
    private String playStatEvent;
    private String actionStatLink;
    private String actionStatEvent;
    private String pauseStatLink;
    private String pauseStatEvent;
    private String bulkStatEvent;

    /**
     * Set by markFullscreenRequested and consumed by the next onConfigurationChanged, which then
     * enables the orientation listener.
     */
    private boolean fullscreenRequested;

    private Animator fadeAnimator;
    /**
     * Either Configuration.ORIENTATION_PORTRAIT or 0, as written by updateLayoutForOrientation and
     * read through getOrientation.
     */
    private int orientation;
    /**
     * Supplied by videoPlayer.getPlayerHolder; its view is cast to WebView in onResume and
     * onPlayerStateChanged, and it is moved into playerContainer.
     */
    private AdCardData videoHolder;
    private Intent openUrlIntent;
    private CheckedTextView moreButton;
    private CheckedTextView lessButton;
    private OrientationListener orientationListener;
    private VideoPlayer videoPlayer;
    private PopupWindow menuPopup;
    private View feedbackMenu;
    /**
     * Captured in attachBaseContext and returned by getResources for the rest of the activity's
     * life.
     */
    private Resources wrappedResources;

    /**
     * Chooses the layout from the current display size, not from the configuration. Portrait shows
     * the card panel, enables the aspect-ratio layout and removes padding; otherwise the panel is
     * hidden and the seek controls are inset by 20dp.
     */
    private void updateLayoutForOrientation() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Strict comparison: a 1080x1920 display is portrait, but a square display falls into the
        // landscape branch.
        if (displayMetrics.heightPixels > displayMetrics.widthPixels) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            fullscreenButton.setImageResource(R.drawable.fullscreen);
            cardPanel.setVisibility(View.VISIBLE);
            videoLayout.setEnabled(true);
            seekPanel.setPadding(0, 0, 0, 0);
            seekBar.setPadding(0, 0, 0, 0);
        } else {
            // Any non-portrait layout is stored as 0, which is Configuration.ORIENTATION_UNDEFINED
            // rather than ORIENTATION_LANDSCAPE.
            orientation = 0;
            fullscreenButton.setImageResource(R.drawable.not_fullscreen);
            cardPanel.setVisibility(View.GONE);
            videoLayout.setEnabled(false);
            int padding = DisplayUtils.dpToPx(this, 20.0F);
            seekPanel.setPadding(padding, 0, padding, 0);
            seekBar.setPadding(0, 0, 0, padding);
        }
    }

    /**
     * The user agent is set before load so that it applies to this load. Called at the end of
     * onCreate, from onPlayerVisibilityChanged when the player was never initialized, and through
     * loadVideoFor.
     */
    private void loadVideo() {
        videoPlayer.setUserAgent(userAgent);
        videoPlayer.load(videoProvider, videoPlayerName, videoId);
    }

    /**
     * Sets playWhenResumed so a later onResume restarts playback, forces full volume, and reports
     * the play event with the player's current position.
     */
    private void play() {
        playWhenResumed = true;
        videoPlayer.play();
        videoPlayer.setVolume(100);
        DisplayUtils.logEvent("play", videoProvider, videoId, "on");
        sendStats(playStatLink, playStatEvent, bulkStatEvent, videoPlayer.currentPosition);
    }

    /**
     * Mirror of play(): clears playWhenResumed and reports the pause statistics. onPause saves and
     * restores the flag around its own call.
     */
    private void pause() {
        playWhenResumed = false;
        videoPlayer.pause();
        DisplayUtils.logEvent("pause", videoProvider, videoId, "on");
        sendStats(pauseStatLink, pauseStatEvent, bulkStatEvent, videoPlayer.currentPosition);
    }

    /**
     * Refreshes the icon and the progress from the stored playPosition. Auto-hide is scheduled
     * only while PLAYING, so controls shown for a pause, end or error stay visible.
     */
    private void showControls() {
        controlsView.setVisibility(View.VISIBLE);
        updatePlayState(videoPlayer.state);
        showProgress(playPosition, videoPlayer.duration);
        if (videoPlayer.state == PlayerState.PLAYING) {
            scheduleHideControls();
        }
    }

    private void hideControls() {
        controlsView.setVisibility(View.GONE);
    }

    /**
     * Removing earlier callbacks first means repeated calls restart the 3000 ms countdown instead
     * of stacking several hide runnables.
     */
    private void scheduleHideControls() {
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new HideControlsRunnable(this), 3000);
    }

    /**
     * Shown both for player errors and, when ads are not disabled, for buffering; it always leaves
     * the play button visible and the controls shown.
     */
    private void showErrorState() {
        errorText.setVisibility(View.VISIBLE);
        hideLoading();
        showControls();
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        playPauseButton.setVisibility(View.GONE);
    }

    /**
     * The spinner becomes INVISIBLE rather than GONE, so it keeps its space while the play button
     * takes its place.
     */
    private void hideLoading() {
        loadingProgress.setVisibility(View.INVISIBLE);
        playPauseButton.setVisibility(View.VISIBLE);
    }

    private boolean areControlsVisible() {
        return controlsView.getVisibility() == View.VISIBLE;
    }

    /**
     * A missing CardData instance counts as ads disabled, and that chooses the spinner over the
     * error state during buffering and in onStart.
     */
    private static boolean isAdsDisabled() {
        return CardData.getInstance() == null || CardData.getInstance().adsDisabled;
    }

    /**
     * Maps each player state to the UI. PLAYING hides the poster, the error text and the spinner;
     * ENDED shows controls and stops auto-resume; PAUSED may stop WebView timers; BUFFERING shows
     * a spinner or the error state; ERROR pauses and shows the poster. The final step sets or
     * clears keep-screen-on.
     */
    @Override
    public final void onPlayerStateChanged(PlayerState state, String channel) {
        // Cancels any follow-up check posted by an earlier BUFFERING state, so it cannot act after
        // the state has moved on.
        bufferHandler.removeCallbacksAndMessages(null);
        updatePlayState(state);
        if (state == PlayerState.PLAYING) {
            hideLoading();
            cardPhoto.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
            scheduleHideControls();
        }

        if (state == PlayerState.ENDED) {
            // 100 is the end of the 0 to 100 scale that showProgress writes into the seek bar.
            seekBar.setProgress(100);
            showControls();
            playWhenResumed = false;
        }

        if (state == PlayerState.PAUSED) {
            hideLoading();
            // Timers are paused only on the first PAUSED state after onPause armed the flag, and
            // the flag is then cleared.
            if (stopTimersOnPause) {
                if (videoHolder != null) {
                    ((WebView) videoHolder.getView()).pauseTimers();
                }
                stopTimersOnPause = false;
            }
        }

        if (state == PlayerState.BUFFERING) {
            if (isAdsDisabled()) {
                showLoading();
            } else {
                showErrorState();
            }
            // Follow-up check on API levels below 21
            if (Build.VERSION.SDK_INT < 21) {
                bufferHandler.postDelayed(new BufferingRunnable(this), 200);
            }
        }

        if (state == PlayerState.ERROR) {
            // The poster is made visible again over the failed player, and the controls let the
            // user retry.
            videoPlayer.pause();
            cardPhoto.setVisibility(View.VISIBLE);
            hideLoading();
            showControls();
            if (!isAdsDisabled()) {
                showErrorState();
            }
        }
        // The screen stays on only while playing or buffering; every other state, including PAUSED
        // and ENDED, clears the flag.
        if (state == PlayerState.PLAYING || state == PlayerState.BUFFERING) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * When the player view becomes shown and is neither PLAYING nor PAUSED (for example ENDED,
     * ERROR or CUED), it loads the video if it was never initialized, then starts playback with
     * the spinner up. When it is hidden while still in one of the not-yet-playing states collected
     * in isOk, the error state is shown instead.
     */
    @Override
    public final void onPlayerVisibilityChanged(boolean isShown) {
        PlayerState playerState = videoPlayer.state;
        boolean isOk = playerState == PlayerState.BUFFERING || playerState == PlayerState.CUED
                || playerState == PlayerState.NOT_STATRED || playerState == PlayerState.NOT_INITIED;

        if (isShown && playerState != PlayerState.PLAYING && playerState != PlayerState.PAUSED) {
            errorText.setVisibility(View.GONE);
            showLoading();
            if (playerState == PlayerState.NOT_INITIED) {
                loadVideo();
            }
            videoPlayer.play();
            hideControls();
        } else if (isOk) {
            showErrorState();
        }
    }

    /**
     * The resources are taken from the incoming base context before super.attachBaseContext runs,
     * and getResources returns them from then on.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        wrappedResources = ThemeUtils.getResources(newBase);
        super.attachBaseContext(newBase);
    }

    /**
     * The position is always stored, even with controls hidden, so showControls can draw it later.
     * The seek bar is null until onCreate has found it.
     */
    @Override
    public final void onProgressChanged(int position, int duration) {
        playPosition = position;
        if (seekBar != null && areControlsVisible()) {
            showProgress(position, duration);
        }
    }

    @Override
    public Resources getResources() {
        return wrappedResources;
    }

    /**
     * Percentage = progress * 100 / duration, computed in float and truncated: 45 of 180 gives
     * 4500 / 180 = 25. With duration 0 the float division yields Infinity (cast to
     * Integer.MAX_VALUE) or NaN for 0/0 (cast to 0).
     */
    private void showProgress(int progress, int duration) {
        seekBar.setProgress((int) ((float) (progress * 100) / duration));
        timeText.setText(formatTime(progress));
        durationText.setText(formatTime(duration));
    }

    /**
     * Splits seconds into h:mm:ss, dropping the hours field when it is zero: 3725 gives 1:02:05
     * and 125 gives 2:05. Locale.ENGLISH keeps ASCII digits whatever the device locale.
     */
    private static String formatTime(long totalSeconds) {
        long hours =  totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        // The inner % 3600 does not change the result; this equals totalSeconds % 60.
        long seconds = (totalSeconds % 3600) % 60;
        return hours > 0 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds) :
                String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds);
    }

    /**
     * Handles the three popup menu items. The popup is dismissed first, so any menu click closes
     * it before its action runs.
     */
    @Override
    public void onClick(View view) {
        final int resId = view.getId();

        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }

        if (resId == R.id.video_open_in_browser) {
            openInBrowser(pageUrl);
        } else if (resId == R.id.video_copy_link) {
            // The android.text ClipboardManager used here stores the page URL as plain text
            // through setText.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(pageUrl);
        } else if (resId == R.id.video_share) {
            // Sends the URL wrapped in the zen_share_msg string as plain text through a chooser
            // titled with zen_share.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.zen_share_msg, pageUrl));
            startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.zen_share)));
        }
    }

    /**
     * When fullscreen was requested, the orientation listener is created on first use and enabled;
     * otherwise any existing listener is disabled. The request flag is reset so only this change
     * honours it, and the layout is then recomputed from the display size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (notInitialized) {
            return;
        }
        if (fullscreenRequested) {
            if (orientationListener == null) {
                orientationListener = new VideoOrientationListener(this, this);
            }
            orientationListener.enable();
        } else {
            if (orientationListener != null) {
                orientationListener.disable();
            }
        }
        fullscreenRequested = false;
        updateLayoutForOrientation();
    }

    /**
     * The order of steps matters. The player is reset only on a fresh start, extras are read,
     * views are found and wired, the player holder is fetched, saved like state and the resume
     * flag are restored, and the layout is computed. Only then does the activity register with the
     * player and adopt the player view before loading the video.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an initialized Zen, nothing else can be set up, so the activity finishes at once
        // and marks itself so the later lifecycle callbacks skip their work.
        if (!Zen.isInitialized()) {
            notInitialized = true;
            finish();
            return;
        }

        setContentView(R.layout.activity_item_video);
        playerContainer = (ViewGroup) findViewById(R.id.video_container);
        playerContainer.getRootView().setBackgroundColor(Color.BLACK);

        Intent intent = getIntent();
        stopTimersOnHide = intent.getBooleanExtra("android.intent.extra.STOP_TIMERS_ON_HIDE", false);

        videoPlayer = VideoPlayer.getInstance(getApplicationContext());

        // A recreated activity (savedInstanceState present) keeps the singleton player's current
        // playback instead of resetting it.
        if (savedInstanceState == null) {
            videoPlayer.reset();
        }

        pageUrl = intent.getStringExtra("extra_url");
        videoId = intent.getStringExtra("extra_video_id");
        videoProvider = intent.getStringExtra("extra_video_provider");
        videoPlayerName = intent.getStringExtra("extra_video_player");
        userAgent = intent.getStringExtra("extra_user_agent");

        TextView title = (TextView) findViewById(R.id.card_title);
        if (title != null && intent != null) {
            String titleString = intent.getStringExtra(Intent.EXTRA_TITLE);
            if (!TextUtils.isEmpty(titleString)) {
                title.setText(titleString);
                // The title becomes clickable only when there is a page URL to open.
                if (!TextUtils.isEmpty(pageUrl)) {
                    title.setOnClickListener(new TitleClickListener());
                }
            }
        }
        domainLogo = (ImageView) findViewById(R.id.card_domain_logo);
        TextView domainText = (TextView) findViewById(R.id.card_domain_logo_text);
        String imageUrl = intent.getStringExtra("extra_logo");
        // A logo URL takes precedence; the domain name is shown as text only when no logo URL is
        // given. The holder's bitmap is shown right away if already loaded, and logoCallback
        // handles later arrival.
        if (domainLogo != null && !TextUtils.isEmpty(imageUrl)) {
            logoHolder = new ImageHolder(false);
            videoPlayer.logoLoader.load(imageUrl, logoHolder, null);
            domainLogo.setImageBitmap(logoHolder.getBitmap());
            if (domainText != null) {
                domainText.setVisibility(View.INVISIBLE);
            }
            logoHolder.addListener(logoCallback);
        } else {
            String domain = intent.getStringExtra("extra_domain");
            if (domainText != null && !TextUtils.isEmpty(domain)) {
                domainText.setText(domain);
                domainText.setVisibility(View.VISIBLE);
                if (domainLogo != null) {
                    domainLogo.setVisibility(View.INVISIBLE);
                }
            }
        }
        View domainBlock = findViewById(R.id.domain_block);
        if (domainBlock != null) {
            domainBlock.setOnClickListener(new DomainBlockClickListener(this));
        }
        cardPhoto = (ImageView) findViewById(R.id.card_photo);
        // The black placeholder stays until the photo holder produces a bitmap, either now or
        // later through photoCallback.
        cardPhoto.setImageDrawable(new ColorDrawable(Color.BLACK));
        imageUrl = intent.getStringExtra("extra_image");
        photoHolder = new ImageHolder(false);
        videoPlayer.imageLoader.load(imageUrl, photoHolder, null);
        Bitmap image = photoHolder.getBitmap();
        if (image != null) {
            cardPhoto.setImageBitmap(image);
        }
        photoHolder.addListener(photoCallback);

        playStatLink = intent.getStringExtra("android.intent.extra.EXTRA_PLAY_STAT_LINK");
        playStatEvent = intent.getStringExtra("android.intent.extra.EXTRA_PLAY_STAT_EVENT");
        actionStatLink = intent.getStringExtra("android.intent.extra.EXTRA_ACTION_STAT_LINK");
        actionStatEvent = intent.getStringExtra("android.intent.extra.EXTRA_ACTION_STAT_EVENT");
        pauseStatLink = intent.getStringExtra("android.intent.extra.EXTRA_PAUSE_STAT_LINK");
        pauseStatEvent = intent.getStringExtra("android.intent.extra.EXTRA_PAUSE_STAT_EVENT");
        intent.getStringExtra("android.intent.extra.EXTRA_END_STAT_LINK");
        intent.getStringExtra("android.intent.extra.EXTRA_END_STAT_EVENT");
        bulkStatEvent = intent.getStringExtra("android.intent.extra.EXTRA_EVENT_BULK");
        // Passed on to ExternalBrowserLauncher.open whenever the page is opened in a browser.
        openUrlIntent = intent.getParcelableExtra("android.intent.extra.EXTRA_OPEN_URL_INTENT");

        loadingProgress = (ProgressBar) findViewById(R.id.video_progress);
        loadingProgress.setIndeterminateDrawable(new LoadingDrawable());

        controlsView = findViewById(R.id.video_controls);
        // Controls start hidden and appear through showControls, a tap on the player or an error.
        controlsView.setVisibility(View.GONE);
        timeText = (TextView) findViewById(R.id.video_time);
        durationText = (TextView) findViewById(R.id.video_duration);
        playPauseButton = (ImageView) controlsView.findViewById(R.id.video_play_pause_button);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        playPauseButton.setOnTouchListener(new PlayPauseTouchListener());

        seekBar = (SeekBar)findViewById(R.id.video_seek);
        seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setOnSeekBarChangeListener(new SeekListener(this));

        fullscreenButton = (ImageView) findViewById(R.id.video_fullscreen);
        fullscreenButton.setOnClickListener(new FullscreenClickListener(this));

        videoHolder = videoPlayer.getPlayerHolder(this);
        // finish() does not stop onCreate, so each later use of videoHolder is guarded by a null
        // check.
        if (videoHolder == null) {
            finish();
        }

        likedInitially = intent.getBooleanExtra("extra_liked", false);
        liked = likedInitially;
        moreButton = (CheckedTextView) findViewById(R.id.card_feedback_more);
        if (moreButton != null) {
            moreButton.setChecked(liked);
            moreButton.setOnClickListener(new MoreClickListener(this));
        }
        lessButton = (CheckedTextView) findViewById(R.id.card_feedback_less);
        if (lessButton != null) {
            lessButton.setOnClickListener(new LessClickListener(this));
        }
        cardPanel = findViewById(R.id.card_panel);
        videoLayout = (FixedAspectRatioFrameLayout) findViewById(R.id.fixed_layout);
        seekPanel = findViewById(R.id.seek_panel);
        errorText = (TextView) findViewById(R.id.error_text);
        feedbackMenu = findViewById(R.id.card_feedback_menu);
        if (feedbackMenu != null) {
            feedbackMenu.setOnClickListener(new FeedbackMenuClickListener(this));
        }

        // Saved instance values override the like state taken from the intent, so a rotation keeps
        // the user's unsent choice.
        if (savedInstanceState != null) {
            liked = savedInstanceState.getBoolean("buttonMore");
            disliked = savedInstanceState.getBoolean("buttonLess");
            playWhenResumed = savedInstanceState.getBoolean("playWhenActivityResumed");
            if (moreButton != null) {
                moreButton.setChecked(liked);
            }
            if (lessButton != null) {
                lessButton.setChecked(disliked);
            }
        }

        if (videoHolder != null) {
            // Fades the player view in from alpha 0 to 1; onDestroy cancels it if it is still
            // running.
            fadeAnimator = ObjectAnimator.ofFloat(videoHolder.getView(), "alpha", 0, 1);
            fadeAnimator.addListener(new FadeListener(this));
            fadeAnimator.start();
        }

        // Must run after the views above are found, because it touches fullscreenButton,
        // cardPanel, videoLayout, seekPanel and seekBar.
        updateLayoutForOrientation();

        // Every registration here is undone in onDestroy, including on configuration changes, so a
        // recreated instance registers again.
        videoPlayer.attachActivity(this);
        videoPlayer.addListener((AdCardData) this);
        videoPlayer.stateObservers.add(this);
        videoPlayer.progressObservers.add(this);
        if (CardData.getInstance() != null) {
            CardData.getInstance().addListener(this);
        }

        if (videoHolder != null) {
            View videoView = videoHolder.getView();
            // A View can have only one parent, so the player view is first detached from wherever
            // it still sits; addView would throw otherwise. A view with no parent has not shown
            // video here yet, so the poster is displayed over it.
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            } else {
                cardPhoto.setVisibility(View.VISIBLE);
            }
            playerContainer.addView(videoView);
        }

        loadVideo();
    }

    /**
     * isChangingConfigurations separates rotation from real teardown. Only real teardown sends the
     * end-of-video broadcast and stops and releases the singleton player, while observer
     * registrations are removed in both cases.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (notInitialized) {
            return;
        }

        boolean finishing = !isChangingConfigurations();
        if (videoHolder != null && finishing) {
            Intent intent = new Intent("zen.web.video.stats_end");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);

            playerContainer.removeView(videoHolder.getView());
            videoPlayer.stop();
            videoPlayer.release();
        }

        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }

        videoPlayer.detachActivity(this);
        videoPlayer.removeListener((AdCardData) this);
        videoPlayer.stateObservers.remove(this);
        videoPlayer.progressObservers.remove(this);
        if (CardData.getInstance() != null) {
            CardData.getInstance().removeListener(this);
        }

        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    protected void onPause() {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = Boolean.valueOf(isChangingConfigurations());
        super.onPause();

        // Besides pausing, the player is suspended and gives up audio focus, and the hasAudioFocus
        // flag is cleared to match.
        if (!notInitialized) {
            // pause() clears playWhenResumed, so the earlier value is kept and restored here, and
            // a resume restarts playback that was running when the activity was left.
            boolean resumePlayback = playWhenResumed;
            pause();
            playWhenResumed = resumePlayback;
            videoPlayer.suspend();
            videoPlayer.audioManager.abandonAudioFocus(videoPlayer.audioFocusListener);
            videoPlayer.hasAudioFocus = false;

            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn;
            // PowerManager.isInteractive exists from API 21; older releases use isScreenOn.
            if (Build.VERSION.SDK_INT >= 21) {
                isScreenOn =  pm.isInteractive();
            } else{
                isScreenOn = pm.isScreenOn();
            }
            // A pause caused by the screen turning off must not auto-resume, so the flag is
            // cleared and the controls are left showing.
            if (!isScreenOn) {
                playWhenResumed = false;
                showControls();
            }

            if (!isFinishing() && stopTimersOnHide) {
                stopTimersOnPause = true;
            }

            // Feedback codes: 16 disliked, 14 liked, 15 like removed
            int likeDislestype = -1;

            // A dislike takes priority over any like change, and an unchanged like returns without
            // a broadcast. Example: likedInitially false, liked true, disliked false gives 14.
            if (disliked) {
                likeDislestype = 16;
            } else if (liked != likedInitially) {
                if (liked) {
                    likeDislestype = 14;
                } else {
                    likeDislestype = 15;
                }
            } else {
                return;
            }

            sendLikeDislike(likeDislestype);
        }
    }

    /**
     * Restarts WebView timers that a PAUSED state may have stopped, applies a pending seek and
     * resumes playback when playWhenResumed is set, then refreshes the play button icon.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (notInitialized) {
            return;
        }

        if (videoHolder != null) {
            ((WebView) videoHolder.getView()).resumeTimers();
        }
        // The pending seek is applied only when playback resumes; otherwise it stays stored for a
        // later resume.
        if (videoPlayer.pendingSeekPosition != -1 && playWhenResumed) {
            videoPlayer.seekTo(videoPlayer.pendingSeekPosition);
            videoPlayer.pendingSeekPosition = -1;
        }
        if (playWhenResumed) {
            play();
        }
        updatePlayState(videoPlayer.state);
    }

    /**
     * These keys are read back in onCreate when savedInstanceState is present.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("buttonMore", liked);
        outState.putBoolean("buttonLess", disliked);
        outState.putBoolean("playWhenActivityResumed", playWhenResumed);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!notInitialized) {
            PlayerState playerState = videoPlayer.state;

            // && binds tighter than ||, so PAUSED counts only when playWhenResumed is set, while
            // the other four states always show the poster.
            if (playerState == PlayerState.BUFFERING
                    || playerState == PlayerState.CUED
                    || playerState == PlayerState.NOT_STATRED
                    || playerState == PlayerState.NOT_INITIED
                    || playerState == PlayerState.PAUSED && playWhenResumed) {
                cardPhoto.setVisibility(View.VISIBLE);
                if (isAdsDisabled()) {
                    showLoading();
                } else {
                    showErrorState();
                    showControls();
                }
            }
        }
    }

    /**
     * Tolerates a missing view, since the popup layout may lack one of the menu items.
     */
    private void attachClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Acts only while the poster is still visible, that is before a PLAYING state hid it; setting
     * it visible again has no further effect.
     */
    @Override
    public final void onPlaybackStalled() {
        if (cardPhoto.getVisibility() == View.VISIBLE) {
            videoPlayer.pause();
            cardPhoto.setVisibility(View.VISIBLE);
            hideLoading();
            showControls();
        }
    }

    /**
     * A tap on the player toggles the overlay controls.
     */
    @Override
    public final void onPlayerClick() {
        if (areControlsVisible()) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Static accessors from here on give the helper listener classes access to private members.
     */
    public static int getOrientation(VideoActivity activity) {
        return activity.orientation;
    }

    public static ImageView getPlayPauseButton(VideoActivity videoActivity) {
        return videoActivity.playPauseButton;
    }

    public static SeekBar getSeekBar(VideoActivity videoActivity) {
        return videoActivity.seekBar;
    }

    public static String getPageUrl(VideoActivity videoActivity) {
        return videoActivity.pageUrl;
    }

    public static AdCardData getVideoHolder(VideoActivity videoActivity) {
        return videoActivity.videoHolder;
    }

    public static VideoPlayer getVideoPlayer(VideoActivity videoActivity) {
        return videoActivity.videoPlayer;
    }

    /**
     * Always returns null after clearing the field, so onConfigurationChanged creates a fresh
     * listener next time.
     */
    public static OrientationListener clearOrientationListener(VideoActivity videoActivity) {
        videoActivity.orientationListener = null;
        return null;
    }

    /**
     * Always returns true; the flag takes effect at the next onConfigurationChanged.
     */
    public static boolean markFullscreenRequested(VideoActivity videoActivity) {
        videoActivity.fullscreenRequested = true;
        return true;
    }

    public static ImageView getDomainLogo(VideoActivity videoActivity) {
        return videoActivity.domainLogo;
    }

    public static ImageView getCardPhoto(VideoActivity videoActivity) {
        return videoActivity.cardPhoto;
    }

    public static boolean isLiked(VideoActivity videoActivity) {
        return videoActivity.liked;
    }

    public static boolean isDisliked(VideoActivity videoActivity) {
        return videoActivity.disliked;
    }

    public static int setPlayPosition(VideoActivity videoActivity, int position) {
        videoActivity.playPosition = position;
        return position;
    }

    public static void sendLike(VideoActivity videoActivity, int event) {
        videoActivity.sendLikeDislike(event);
    }

    /**
     * Updates both checkboxes together with the fields, so onPause and onSaveInstanceState see the
     * state the user sees.
     */
    public static void setLikeState(VideoActivity videoActivity, boolean liked, boolean disliked) {
        videoActivity.moreButton.setChecked(liked);
        videoActivity.lessButton.setChecked(disliked);
        videoActivity.liked = liked;
        videoActivity.disliked = disliked;
    }

    /**
     * The feedback code travels in EXTRA_UID; setPackage confines the broadcast to this app's own
     * receivers.
     */
    private void sendLikeDislike(int event) {
        Intent intent = new Intent("zen.web.card.like_dislike");
        intent.setPackage(getPackageName());
        intent.putExtra(Intent.EXTRA_UID, event);
        sendBroadcast(intent);
    }

    /**
     * Each statistic is a link, an event name, the bulk event and the position in one broadcast
     * limited to this package; any of the strings may be null when the extra was missing.
     */
    private void sendStats(String stat,String eventName, String eventBulk, int position) {
        Intent intent = new Intent("zen.web.video.stats");
        intent.setPackage(getPackageName());
        intent.putExtra("zen.web.video.stats_link", stat);
        intent.putExtra("zen.web.video.stats_event", eventName);
        intent.putExtra("zen.web.video.stats_bulk", eventBulk);
        intent.putExtra("zen.web.video.stats_pos", position);
        sendBroadcast(intent);
    }

    /**
     * The action statistics go out before the browser is launched.
     */
    private void openInBrowser(String url) {
        sendStats(actionStatLink, actionStatEvent, bulkStatEvent, videoPlayer.currentPosition);
        ExternalBrowserLauncher.open(this, url, openUrlIntent);
    }

    /**
     * PLAYING shows a pause icon, ENDED a replay icon, and every other state a play icon.
     */
    private void updatePlayState(PlayerState state) {
        if (state == PlayerState.PLAYING) {
            playPauseButton.setImageResource(R.drawable.pause_black);
        } else if (state == PlayerState.ENDED) {
            playPauseButton.setImageResource(R.drawable.play_again);
        } else {
            playPauseButton.setImageResource(R.drawable.play_black);
        }
    }

    public static void updateProgress(VideoActivity videoActivity, int progress, int duration) {
        videoActivity.showProgress(progress, duration);
    }

    public static void showLoadingFor(VideoActivity videoActivity) {
        videoActivity.showLoading();
    }

    public static void hideControlsFor(VideoActivity videoActivity) {
        videoActivity.hideControls();
    }

    public static void requestPlay(VideoActivity videoActivity) {
        videoActivity.play();
    }

    public static void loadVideoFor(VideoActivity videoActivity) {
        videoActivity.loadVideo();
    }

    public static void requestPause(VideoActivity videoActivity) {
        videoActivity.pause();
    }

    public static void openUrl(VideoActivity videoActivity, String event) {
        videoActivity.openInBrowser(event);
    }

    /**
     * The popup is inflated and wired once, then reused. -2 is ViewGroup.LayoutParams.WRAP_CONTENT
     * for both sizes; the transparent background lets a focusable popup dismiss on outside
     * touches. Gravity 85 is Gravity.BOTTOM | Gravity.RIGHT (80 | 5), placed 60dp above the bottom
     * edge.
     */
    public static void showMenuPopup(VideoActivity activity) {
        if (activity.menuPopup == null) {
            View inflated = activity.getLayoutInflater().inflate(R.layout.activity_item_video_popup, null);
            inflated.setFocusableInTouchMode(true);

            activity.attachClickListener(inflated.findViewById(R.id.video_open_in_browser));
            activity.attachClickListener(inflated.findViewById(R.id.video_copy_link));
            activity.attachClickListener(inflated.findViewById(R.id.video_share));

            activity.menuPopup = new PopupWindow(inflated, -2, -2, true);
            activity.menuPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        }
        activity.menuPopup.showAtLocation(activity.feedbackMenu, 85, 0, DisplayUtils.dpToPx(activity, 60.0F));
    }

    /**
     * Opens the card's video either here or, when the activity flag is true, in
     * FullscreenVideoActivity as the only activity of a new task. A context that is not an
     * Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. Each extra key must match the
     * one onCreate reads.
     */
    public static void launch(Context context, FeedItem item, boolean stopTime, Intent openUrlIntent, boolean activity) {
        Intent intent = new Intent(context, activity ? FullscreenVideoActivity.class : VideoActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // addFlags keeps the NEW_TASK flag that setFlags may already have set above.
        if (activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra(Intent.EXTRA_TITLE, item.card.title);
        intent.putExtra("extra_url", item.card.url);
        intent.putExtra("extra_logo", item.getLogoUrl());
        intent.putExtra("extra_image", item.card.imageUrl);
        intent.putExtra("extra_domain", item.card.domain);
        intent.putExtra("extra_liked", item.liked);
        intent.putExtra("android.intent.extra.STOP_TIMERS_ON_HIDE", stopTime);
        intent.putExtra("android.intent.extra.EXTRA_PLAY_STAT_LINK", item.card.statLinks.play);
        intent.putExtra("android.intent.extra.EXTRA_PLAY_STAT_EVENT", item.card.statEvents.play);
        intent.putExtra("android.intent.extra.EXTRA_ACTION_STAT_LINK", item.card.statLinks.action);
        intent.putExtra("android.intent.extra.EXTRA_ACTION_STAT_EVENT", item.card.statEvents.action);
        intent.putExtra("android.intent.extra.EXTRA_PAUSE_STAT_LINK", item.card.statLinks.pause);
        intent.putExtra("android.intent.extra.EXTRA_PAUSE_STAT_EVENT", item.card.statEvents.pause);
        intent.putExtra("android.intent.extra.EXTRA_END_STAT_LINK", item.card.statLinks.end);
        intent.putExtra("android.intent.extra.EXTRA_END_STAT_EVENT", item.card.statEvents.end);
        intent.putExtra("android.intent.extra.EXTRA_EVENT_BULK", item.card.eventBulk);
        intent.putExtra("extra_video_id", item.card.video.id);
        intent.putExtra("extra_video_provider", item.card.video.provider);
        intent.putExtra("extra_video_player", item.card.video.player);
        intent.putExtra("extra_user_agent", item.card.video.userAgent);
        intent.putExtra("android.intent.extra.EXTRA_OPEN_URL_INTENT", openUrlIntent);

        context.startActivity(intent);
    }
}
