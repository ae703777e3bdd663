/*
 * Inflates a movie layout that holds a JTGSYVideoView and plays one url in it. setMovie records
 * the url, shows a local thumbnail and starts playback. While the view is attached, it listens on
 * the RxBus for MoviePlayEvent: an event with its own url toggles between pause and resume, and an
 * event with any other url releases its player if that player is playing. Detaching resets the
 * player's state.
 */
package com.zenrimex.cyvabex.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.zenrimex.cyvabex.video.JTGSYVideoView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.zenrimex.cyvabex.rx.RxBus;

import io.reactivex.Observable;
import unnamed.MoviePlayEvent;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class JTVipBenefitDetailMovieView extends FrameLayout {

    /**
     * The lookup by id runs on first access, which comes after the constructor has inflated the
     * layout that contains the player.
     */
    public final Lazy gsyVideoViewHolder = LazyKt.lazy(() -> findViewById(R.id.gsyVideoView));
    public String currentUrl;

    public JTVipBenefitDetailMovieView(@NonNull Context context) {
        this(context, null);
    }

    public JTVipBenefitDetailMovieView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JTVipBenefitDetailMovieView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public JTVipBenefitDetailMovieView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.jt_view_vip_benefit_detail_movie, this);
    }

    private JTGSYVideoView getGsyVideoView() {
        return (JTGSYVideoView) gsyVideoViewHolder.getValue();
    }

    public void setMovie(int localVideoRes, String url) {
        this.currentUrl = url;
        ImageView ivThumb = getGsyVideoView().getIvThumb();

        ivThumb.setImageResource(localVideoRes);
        // A null url is played as an empty string, but currentUrl keeps the null, so later events
        // never match it, because equals on the event's url returns false for null.
        JTGSYVideoView.startPlayback(getGsyVideoView(), url != null ? url : "", 0L, 2);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Observable<MoviePlayEvent> events = RxBus.getInstance().toObservable(MoviePlayEvent.class);
        // Subscribes to movie play events for as long as this view stays attached, so every movie
        // view on screen hears every event.
        // Until this view detaches (the view lifecycle transformer's own chain).
        events.takeUntil(RxView.detaches(this))
                .subscribe(event -> handlePlayEvent(event), error -> { }, () -> { });
    }

    // 事件地址与当前一致时切换播放/暂停，否则停止当前播放
    private void handlePlayEvent(MoviePlayEvent event) {
        // Matching is against the url last given to setMovie. A view with no movie set can only
        // release a playing player, never pause or resume it.
        if (event.url.equals(currentUrl)) {
            if (getGsyVideoView().mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                getGsyVideoView().onVideoPause();
            } else {
                getGsyVideoView().onVideoResume();
            }
        } else {
            // A non-matching event releases the player only while it is playing; a paused or idle
            // player is left as it is.
            if (getGsyVideoView().mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                getGsyVideoView().release();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The player's state is set to 0 on every detach; the bus subscription ends through the
        // detach signal in takeUntil.
        getGsyVideoView().setStateAndUi(0);
        super.onDetachedFromWindow();
    }
}
