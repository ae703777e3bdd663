/*
 * One click listener class serves several moment-viewer buttons, told apart by the action code
 * fixed at construction. Action 1 sends a speed-up request on the IO scheduler, action 2 starts
 * loading, and every other code dismisses the image viewer.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler2 implements View.OnClickListener {
    public final MomentViewerController owner;
    public final int action;

    public ClickHandler2(MomentViewerController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ImageViewerController imageViewer = owner.imageViewer;
                if (imageViewer == null) {
                    // This is Kotlin's lateinit check: a click before imageViewer is set throws
                    // UninitializedPropertyAccessException, and throw null only satisfies the
                    // compiler.
                    Intrinsics.throwUninitializedPropertyAccessException("imageViewer");
                    throw null;
                }
                imageViewer.dismiss();
                break;
            }
            case 1: {
                TaskDelegate request = MomentRequests.buildRequest(owner.fragment, AnalyticsTracker.buildParams("speedUp", "moments"), null, "speedUp", false, null, null, 32756);

                RequestCallback callback = new RequestCallback(17);
                ResultWrapper carrier = new ResultWrapper(callback, 13);

                // Subscribing here starts the request, and its result is delivered to the callback
                // that carrier wraps.
                new ReactiveSourceSubscription(request, carrier, AppSchedulers.IO, 2).subscribe();
                break;
            }
            case 2: {
                owner.launchLoading();
                break;
            }
            default: {
                ImageViewerController imageViewer = owner.imageViewer;
                if (imageViewer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageViewer");
                    throw null;
                }
                imageViewer.dismiss();
            }
        }
    }
}
