/*
 * Kotlin callback bound to a JTGSYVideoView, with caseId picking one action. 0 builds the cover, 1
 * recycles and drops the full-pause bitmap, 2 shows that bitmap in the cover ImageView, 3 handles
 * a PauseCoverEvent, and 4 or any other value clears suppressAlpha and resets the UI state to 0.
 * Case 3 chains cases 0, 1 and 2 into an RxJava pipeline, so the cover is built off the main
 * thread and shown on it. Every case returns Unit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenrimex.cyvabex.video.JTGSYVideoView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class VideoViewCallback implements Function1 {
    public final int caseId;
    public final JTGSYVideoView videoView;

    public VideoViewCallback(JTGSYVideoView videoView, int caseId) {
        this.caseId = caseId;
        this.videoView = videoView;
    }

    @Override
    final public Object invoke(Object param) {
        int caseId = this.caseId;
        Unit unit = Unit.INSTANCE;
        JTGSYVideoView videoView = this.videoView;
        switch (caseId) {
            case 0: {
                int mode = JTGSYVideoView.DEFAULT_STATE;
                videoView.initCover();
                return unit;
            }
            case 1: {
                int mode = JTGSYVideoView.DEFAULT_STATE;
                Bitmap cover = videoView.mFullPauseBitmap;
                if (cover != null) {
                    cover.recycle();
                }

                // Clearing the field after recycling means later readers see null instead of a
                // recycled bitmap.
                videoView.mFullPauseBitmap = null;
                return unit;
            }
            case 2: {
                int mode = JTGSYVideoView.DEFAULT_STATE;
                ImageView ivCover = videoView.getIvCover();
                // getClass() throws NullPointerException here if getIvCover returned null, before
                // any view is changed.
                ivCover.getClass();
                ivCover.setImageBitmap(videoView.mFullPauseBitmap);
                View coverView = videoView.getIvCover();
                coverView.getClass();
                coverView.setVisibility(0);
                return unit;
            }
            case 3: {
                PauseCoverEvent flag = (PauseCoverEvent) param;
                int mode = JTGSYVideoView.DEFAULT_STATE;
                if (flag.enabled) {
                    // A stored coverDisposable stops a second pipeline from starting.
                    if (videoView.coverDisposable == null) {
                        Bitmap cover = videoView.mFullPauseBitmap;
                        // Only a missing or recycled bitmap starts a load. A usable bitmap is left
                        // alone and is not shown again.
                        if (cover == null || cover.isRecycled()) {
                            // Load the cover off the main thread, then show it on the main thread
                            Single<Boolean> single = Single.just(Boolean.TRUE);
                            VideoViewCallback loadCallback = new VideoViewCallback(videoView, 0);
                            // DispatchConsumer#25, un-merged here.
                            io.reactivex.functions.Consumer<Object> onLoad = loadCallback::invoke;
                            VideoViewCallback errorCallback = new VideoViewCallback(videoView, 1);
                            VideoViewCallback showCallback = new VideoViewCallback(videoView, 2);
                            // DispatchConsumer#27, un-merged here.
                            io.reactivex.functions.Consumer<Object> onShow = showCallback::invoke;
                            // initCover runs on an io thread. If it throws, case 1 recycles the
                            // bitmap and the main-thread display step is skipped, and
                            // onErrorComplete turns that error into completion so the subscription
                            // never reports it. On success, case 2 shows the bitmap on the main
                            // thread.
                            videoView.coverDisposable = single.observeOn(Schedulers.io())
                                    .doOnSuccess(onLoad)
                                    .doOnError((io.reactivex.functions.Consumer<Throwable>) errorCallback::invoke)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess(onShow)
                                    .toMaybe()
                                    .onErrorComplete()
                                    .subscribe();
                        }
                    }
                } else {
                    videoView.releaseCover();
                }

                return unit;
            }
            case 4: {
                // Case 4 and the default branch perform the same reset.
                videoView.suppressAlpha = false;
                videoView.setStateAndUi(0);
                return unit;
            }
            default: {
                videoView.suppressAlpha = false;
                videoView.setStateAndUi(0);
                return unit;
            }
        }
    }
}
