/*
 * Runs one of several deferred steps of an ad screen, chosen by the type code passed to the
 * constructor. Each instance holds an InnerActivity and reads or changes that activity's state
 * when run() is called. Type 1 keeps posting a fresh copy of itself every second through
 * InnerTaskManager's thread handler while the activity's h0 flag is set. Otherwise it counts the
 * run in c0, and once the count reaches the impression's valid count it reports the impression and
 * queues type 4 on the main thread. Type 2 sets up the second end card, type 3 opens the
 * viewability ad session, and types 0 and 4 show the g and h views.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tp.ads.adx.utils.AdSessionUtil;
import com.tp.adx.open.TPInnerAdListener;
import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.sdk.common.GlobalInner;
import com.tp.adx.sdk.common.InnerImageLoader;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.ui.views.InnerSecondEndCardView;
import com.tp.adx.sdk.util.InnerLog;
import com.tp.common.InnerImpressionUtils;
import com.tp.vast.VastManager;
import com.tp.vast.VastVideoConfig;

public final class AdTaskRunnable implements Runnable {
    public final InnerActivity activity;
    public final int type;

    /**
     * Copies all end card settings from the activity into locals first, then sets up the view:
     * image, title, listener, optional scaling, the delayed task, text size and the slide-in
     * animation.
     */
    private void setupEndCardView() {
        InnerSecondEndCardView innerSecondEndCardView = this.activity.G;
        String imageUrl = this.activity.J;
        String title = this.activity.I;
        int delaySeconds = this.activity.K;
        final int endCardProgress = this.activity.F;
        final int progrmEndCardTextSize = this.activity.L;
        final int animationType = this.activity.M;
        final int animationTime = this.activity.N;
        EndCardListener listener = new EndCardListener(this);
        innerSecondEndCardView.getClass();
        InnerImageLoader.getInstance().loadImage(innerSecondEndCardView.a, imageUrl);
        innerSecondEndCardView.c.setText(title);
        innerSecondEndCardView.f = listener;
        View scaledView = innerSecondEndCardView.b;
        // 按百分比缩放布局尺寸
        if (endCardProgress != 100 && endCardProgress > 0 && scaledView != null) {
            // Scaling is skipped for exactly 100 percent, for zero or negative values, and when
            // the view has no layout params yet.
            ViewGroup.LayoutParams layoutParams = scaledView.getLayoutParams();
            if (layoutParams != null) {
                float scale = new Float(endCardProgress) / 100.0F;
                int width = layoutParams.width;
                int height = layoutParams.height;
                // Width and height are each scaled by the same factor, e.g. 80 percent of 100x50
                // gives 80x40.
                layoutParams.width = new Float(width * scale).intValue();
                layoutParams.height = new Float(scale * height).intValue();
            }
        }
        // The delay is in seconds and becomes milliseconds, for example 5 becomes 5000.
        ViewTask delayedTask = new ViewTask(innerSecondEndCardView, 8);
        long delay = delaySeconds * 1000;
        // Posting the task and adding it to the view's g collection happen under the view's lock,
        // so any other code that locks the view sees both steps or neither.
        synchronized (innerSecondEndCardView) {
            InnerTaskManager.getInstance().getThreadHandler().postDelayed(delayedTask, delay);
            innerSecondEndCardView.g.add(delayedTask);
        }
        // Sets a floor on the title size, for example 18 becomes 22, while 30 stays 30.
        innerSecondEndCardView.c.setTextSize(Math.max(progrmEndCardTextSize, 22));
        View anchor = innerSecondEndCardView.d;
        Button button = innerSecondEndCardView.e;
        // The animation needs both views and a RelativeLayout parent, because it uses that
        // parent's width.
        if (anchor != null && button != null && anchor.getParent() != null && anchor.getParent() instanceof RelativeLayout) {
            int parentWidth = ((RelativeLayout) anchor.getParent()).getWidth();
            // A width of 0, as before layout, skips the animation altogether.
            if (parentWidth != 0) {
                InnerTaskManager.getInstance().runOnMainThread(new EndCardAnimationTask(innerSecondEndCardView, animationType, button, parentWidth, anchor, animationTime));
            }
        }
    }

    public final void run() {
        // Cases 0 to 3 are fixed steps; any other type, such as the 4 queued after an impression,
        // falls to default.
        switch (type) {
            case 0:
                // Shows g and h only if c0 has already reached the valid count for the activity's
                // B value; otherwise it only logs.
                Log.i("InnerSDK", "valid count  = " + InnerImpressionUtils.getValidCount(this.activity.B));
                if (this.activity.c0 >= InnerImpressionUtils.getValidCount(this.activity.B)) {
                    this.activity.g.setVisibility(0);
                    this.activity.h.setVisibility(0);
                }
                break;
            case 1:
                // Nothing happens unless the activity's z flag is set.
                if (activity.z) {
                    // While h0 is set, the check is deferred by 1000 ms rather than counted. The
                    // new runnable is also added to Y under the activity's lock.
                    if (activity.h0) {
                        InnerLog.v("InnerSDK", "checkVisible:");
                        InnerActivity innerActivity = this.activity;
                        Runnable adTaskRunnable1 = new AdTaskRunnable(innerActivity, 1);
                        synchronized (innerActivity) {
                            InnerTaskManager.getInstance().getThreadHandler().postDelayed(adTaskRunnable1, 1000);
                            this.activity.Y.add(adTaskRunnable1);
                        }
                        return;
                    }
                    // Each run that gets past the h0 check counts once, for example three such
                    // runs move c0 from 0 to 3.
                    this.activity.c0++;
                    Log.i("InnerSDK", "valid count  = " + InnerImpressionUtils.getValidCount(this.activity.B));
                    // Reaching the threshold tracks the VAST impression, reports it with the
                    // network media URL, calls the listener if there is one, and then schedules
                    // type 4.
                    if (this.activity.c0 >= InnerImpressionUtils.getValidCount(this.activity.B)) {
                        InnerActivity innerActivity2 = this.activity;
                        innerActivity2.getClass();
                        VastEventTracker tracker = VastEventTracker.getInstance();
                        VastVideoConfig vastVideoConfig = innerActivity2.c;
                        tracker.getClass();
                        VastEventTracker.trackImpression(vastVideoConfig);
                        ImpressionReporter.report(innerActivity2.b, innerActivity2.d, VastManager.getVastNetworkMediaUrl(innerActivity2.c));
                        TPInnerAdListener tPInnerAdListener = innerActivity2.n;
                        if (tPInnerAdListener != null) {
                            tPInnerAdListener.onAdImpression();
                        }
                        InnerTaskManager.getInstance().runOnMainThread(new AdTaskRunnable(innerActivity2, 4));
                        return;
                    }
                    // Below the threshold, control is handed back to the activity's a() method.
                    this.activity.a();
                    return;
                }
                return;
            case 2:
                setupEndCardView();
                break;
            case 3:
                InnerActivity innerActivity = this.activity;
                try {
                    // The session is built only once u is false and a VastVideoConfig is present;
                    // otherwise nothing is done.
                    if (!innerActivity.u && innerActivity.c != null) {
                        boolean empty = TextUtils.isEmpty(innerActivity.c.getDiskMediaFileUrl());
                        // An empty disk media file URL selects NATIVE_DISPLAY; any other URL
                        // selects VIDEO.
                        AdSession nativeAdSession = AdSessionUtil.getNativeAdSession(GlobalInner.getInstance().getContext(), innerActivity.c.getViewabilityVendors(), null, !empty ? CreativeType.VIDEO : CreativeType.NATIVE_DISPLAY);
                        innerActivity.O = nativeAdSession;
                        if (nativeAdSession != null) {
                            innerActivity.P = AdEvents.create(nativeAdSession);
                            MediaEvents media = MediaEvents.create(innerActivity.O);
                            innerActivity.Q = media;
                            if (!empty) {
                                TPInnerMediaView tPInnerMediaView = innerActivity.a_2;
                                if (tPInnerMediaView != null) {
                                    tPInnerMediaView.setMediaEvent(innerActivity.O, media);
                                }
                            }
                            // The view is registered and g() is called before start(), and loaded
                            // events are sent only after start.
                            innerActivity.O.registerAdView(innerActivity.w);
                            innerActivity.g();
                            innerActivity.O.start();
                            AdEvents adEvents = innerActivity.P;
                            if (adEvents != null) {
                                if (!empty) {
                                    // For video, the loaded event carries y as a float inside a
                                    // PendingSlot with true and the STANDALONE position. Display
                                    // ads use the plain loaded() call.
                                    float f = innerActivity.y;
                                    Position position = Position.STANDALONE;
                                    FileUtils3.checkNotNull(position, "Position is null");
                                    PendingSlot pendingSlot = new PendingSlot(true, Float.valueOf(f), position);
                                    innerActivity.P.loadedWithProperties(pendingSlot);
                                    return;
                                }
                                adEvents.loaded();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                } catch (Throwable th) {
                    Log.d("InnerSDK", "setupAdSession failed", th);
                    return;
                }
                return;
            default:
                InnerActivity innerActivity3 = this.activity;
                // Visibility 8 is View.GONE, so g and h are made visible only when both g and j
                // are hidden.
                if (innerActivity3.g.getVisibility() == 8 && innerActivity3.j.getVisibility() == 8) {
                    this.activity.g.setVisibility(0);
                    this.activity.h.setVisibility(0);
                    return;
                }
                return;
        }
    }

    /**
     * The value of i picks the branch in run(); 0 to 3 have their own cases and everything else
     * takes default.
     */
    public AdTaskRunnable(InnerActivity innerActivity, int i) {
        this.type = i;
        this.activity = innerActivity;
    }
}
