/*
 * Static wrappers over newer Android framework calls: apart from the empty method, each one makes
 * a single call on the object passed in, or builds a new object, and returns that call's result if
 * it has one. The methods keep no state and need no particular call order.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.app.ActivityOptions;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.http.HttpEngine;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.window.SurfaceSyncGroup;


public abstract class AndroidApiCompat {
    public static void disableMoveAnimation(WindowManager.LayoutParams layoutParams) {
        layoutParams.setCanPlayMoveAnimation(false);
    }

    public static ActivityOptions allowBackgroundActivityStart(ActivityOptions activityOptions) {
        // Returns the object the setter returns, so calls can chain; this method and the next
        // differ only in the mode value they pass.
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static ActivityOptions denyBackgroundActivityStart(ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(3);
    }

    public static void doNothing() {
    }

    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static GetTopicsRequest.Builder setAdsSdkName(GetTopicsRequest.Builder builder) {
        return builder.setAdsSdkName("com.google.android.libraries.ads.mobile.sdk");
    }

    public static void applySurfaceLifecycle(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }

    public static HttpEngine.Builder newHttpEngineBuilder(Context context) {
        return new HttpEngine.Builder(context);
    }

    // The search bar (Material's SearchBar, not in this build's Material) as the View that has the call.
    public static void setHandwritingOffsets(android.view.View searchBar, float f, float f2) {
        // Only the left and right bounds are widened, by f and f2; the top and bottom offsets stay
        // 0.
        searchBar.setHandwritingBoundsOffsets(f, 0.0f, f2, 0.0f);
    }

    public static SurfaceSyncGroup newSurfaceSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    public static JobScheduler forWorkNamespace(JobScheduler jobScheduler) {
        // Jobs handled through the returned scheduler are scoped to this namespace, kept apart
        // from the jobs of the unscoped scheduler.
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}
