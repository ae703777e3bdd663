package com.zenrimex.cyvabex.im.view;

import com.cyvabex.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.LinkedHashMap;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycleAndroid;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ProgressUrlState;
import unnamed.UrlCache;

/**
 * Video bubble: thumbnail, duration, mask and progress wheel inflated from one layout.
 */
public class IMVideoLayout extends FrameLayout {
    public static final int COMPANION = 0;

    public final TextView durationView;
    public final ImageView thumbnailView;
    public final IMVideoMaskView maskView;
    public final ProgressWheel progressView;
    /** The play/status icon over the thumbnail (the chat list sets it by state). */
    public final ImageView iconView;
    /** Shown over the thumbnail while it is not blurred (the chat list toggles it). */
    public final View overlayView;

    /**
     * Must be set before attach; onAttachedToWindow reads it only once.
     */
    public String videoUrl;

    public IMVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.layout_im_video, this);
        maskView = findViewById(R.id.im_maskView);
        durationView = findViewById(R.id.im_videoDurationView);
        thumbnailView = findViewById(R.id.im_thumbnailView);
        progressView = findViewById(R.id.im_progressView);
        iconView = findViewById(R.id.im_iconView);
        overlayView = findViewById(R.id.im_overlayView);
        // Starts at full progress with no animation, so the wheel shows complete until a load
        // updates it.
        progressView.setInstantProgress(1.0f);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        LinkedHashMap cache = UrlCache.cache;
        // Per-attach subscription, auto-disposed with the view scope.
        Observable<ProgressUrlState> headers = UrlCache.loadHeaders(videoUrl);
        // Only this bubble's URL passes, as in the other bubble views.
        Predicate<ProgressUrlState> headerFilter = state -> Intrinsics.areEqual(videoUrl, state.url);
        Observable<ProgressUrlState> loaded = headers.filter(headerFilter);
        // Thumbnail results are handled on the main thread because they update views.
        Observable<ProgressUrlState> scheduled = loaded.observeOn(AndroidSchedulers.mainThread());
        // Body lost: nothing in the layout shows what a result changes, so the subscription only
        // keeps the load running while the view is attached.
        Consumer<ProgressUrlState> resultConsumer = state -> { };
        scheduled.compose(RxLifecycleAndroid.<ProgressUrlState>bindView(this)).subscribe(resultConsumer);
    }

}
