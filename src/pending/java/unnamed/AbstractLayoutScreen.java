/*
 * Base for screens that build their view hierarchy in code: setUpLayout makes a new LinearLayout
 * the activity's content view, then hands it to the subclass's populate. The other overridden
 * WindowChecker callbacks are final and do nothing. handleEvent returns Unit.INSTANCE at once
 * without using the continuation.
 */
package unnamed;

import android.content.res.Configuration;
import android.widget.LinearLayout;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public abstract class AbstractLayoutScreen implements WindowChecker {
    public abstract void populate(ll1 activity, LinearLayout linearLayout);

    @Override // unnamed.WindowChecker
    public final void setUpLayout(ll1 activity) {
        // getClass() throws NullPointerException on a null activity, so that case fails before any
        // view is created.
        activity.getClass();
        LinearLayout linearLayout = new LinearLayout(activity);
        activity.setContentView(linearLayout);
        // The layout is already the content view when populate runs, so subclasses add children to
        // an attached root.
        populate(activity, linearLayout);
    }

    @Override // unnamed.WindowChecker
    public final void onStart() {
    }

    @Override // unnamed.WindowChecker
    public final void onStop() {
    }

    @Override // unnamed.WindowChecker
    public final void onDestroy() {
    }

    @Override // unnamed.WindowChecker
    public final void onRestart() {
    }

    @Override // unnamed.WindowChecker
    public final void onConfigurationChanged(Configuration configuration) {
    }

    @Override // unnamed.WindowChecker
    public final void onPause() {
    }

    @Override // unnamed.WindowChecker
    public final void onResume() {
    }

    @Override // unnamed.WindowChecker
    public final void onFinish() {
    }

    @Override // unnamed.WindowChecker
    public final Object handleEvent(FullScreenAdError fullScreenAdError, Continuation continuation2) {
        return Unit.INSTANCE;
    }
}
