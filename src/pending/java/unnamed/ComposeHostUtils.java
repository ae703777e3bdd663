/*
 * Attaches composable content to a compose host view. The first call in the process starts a
 * main-dispatcher coroutine fed by a channel and registers a snapshot apply observer. Each call
 * then reuses or creates the host's inner compose view and reuses or creates the composition
 * cached in that view's tag. It sets the content and installs a frame-end scheduler. Calling it
 * again on the same host replaces the content of the same composition instead of creating a second
 * one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.AndroidComposeView;

import java.util.Collection;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public abstract class ComposeHostUtils {

    public static final ViewGroup.LayoutParams defaultLayoutParams = new ViewGroup.LayoutParams(-2, -2);

    public static final WrappedComposition obtainComposition(AbstractComposeView composeView,
                                                             ComposeViewContext viewContext,
                                                             ComposableContent content) {
        AndroidComposeView androidComposeView;
        WrappedComposition wrappedComposition;

        // one-time global setup, guarded by an atomic flag
        if (GlobalSnapshotGuard.started.compareAndSet(false, true)) {
            // The observer and the launched task both receive this one channel, which links
            // snapshot apply notifications to the coroutine running on the main dispatcher.
            Channel2 channel = StreamUtils.create(1, null, null, 6);
            BuildersKt.launch(ScopeFactory.create((CoroutineContext2) UiDispatchers.main.getValue()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileUploadTask(channel, null, 16));
            ListenerAdapter listener = new ListenerAdapter(channel, 12);
            synchronized (SnapshotGlobals.lock) {
                // The observer list is reassigned to the result of adding the listener while
                // holding the global lock, so concurrent registrations are not lost.
                SnapshotGlobals.applyObservers = CollectionUtils.plus((Collection) SnapshotGlobals.applyObservers, listener);
            }
            SnapshotGlobals.advance();
        }

        // Only a first child that is an inner compose view is reused, and it is given the new view
        // context. Any other child leads to a new inner view being created and added below.
        if (composeView.getChildCount() > 0) {
            View childAt = composeView.getChildAt(0);
            if (!(childAt instanceof AndroidComposeView)) {
                childAt = null;
            }
            AndroidComposeView existingView = (AndroidComposeView) childAt;
            if (existingView != null) {
                existingView.setComposeViewContext(viewContext);
                androidComposeView = existingView;
            } else {
                androidComposeView = null;
            }
        } else {
            composeView.removeAllViews();
            androidComposeView = null;
        }

        if (androidComposeView == null) {
            AndroidComposeView createdView = new AndroidComposeView(composeView.getContext(), viewContext);
            composeView.addView(createdView.getView(), defaultLayoutParams);
            androidComposeView = createdView;
        }

        androidComposeView.setComposeViewContext(viewContext);

        // When the host already holds a view context, the new context's count is raised. The inner
        // view records that this increment happened during setup.
        if (composeView.getComposeViewContext$ui() != null) {
            viewContext.increment();
            androidComposeView.setComposeViewContextIncrementedDuringInit$ui(true);
        }

        // The composition is cached as a tag on the inner view. Repeated calls for the same host
        // find it here and only replace its content.
        Object tag = androidComposeView.getTag(2131364444);
        if (!(tag instanceof WrappedComposition)) {
            tag = null;
        }
        WrappedComposition existingComposition = (WrappedComposition) tag;

        if (existingComposition == null) {
            LayoutNode root = androidComposeView.getRoot();
            IncludedLayouts inclusions = new IncludedLayouts(root);
            CompositionParent parentContext = viewContext.parent;
            CompositionHandle composition = new CompositionHandle(parentContext, inclusions);
            wrappedComposition = new WrappedComposition(androidComposeView, composition);
            androidComposeView.setTag(2131364444, wrappedComposition);
        } else {
            wrappedComposition = existingComposition;
        }

        wrappedComposition.setContent(content);

        CompositionParent frameParent = viewContext.parent;

        // A new scheduler built from the current context's parent is installed on every call,
        // replacing the one from any earlier call.
        androidComposeView.setFrameEndScheduler$ui(new FrameEndScheduler(frameParent));

        return wrappedComposition;
    }
}
