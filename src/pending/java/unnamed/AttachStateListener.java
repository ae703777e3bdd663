/*
 * Reacts to a view's attach and detach events in one of three modes. Kind 0 waits for attachment
 * and then hands an activity's window token to a WindowTokenListener. Kind 1 binds a Compose view
 * to the lifecycle of its tagged owner and stores the resulting disposable. Any other kind
 * disposes its Disposer when the target view detaches. The first constructor fixes kind 0 and
 * holds the activity weakly; the second stores kind, target and reference as given.
 */
package unnamed;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.compose.ui.platform.AbstractComposeView;

import java.lang.ref.WeakReference;

/**
 * Attach-state listener whose behaviour is chosen by {@code kind}.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {

  public final Object reference;
  public final Object target;
  public final int kind;

  public AttachStateListener(WindowTokenListener owner, Activity activity) {
    this.kind = 0;
    owner.getClass();
    // The activity is held weakly so that a pending listener does not keep it alive; it may
    // already be gone by attach time.
    WeakReference<Activity> weakReferenceActivity = new WeakReference<>(activity);
    this.target = owner;
    this.reference = weakReferenceActivity;
  }

  private final void attachHook(View v) {
  }

  private final void detachHook(View v) {
  }

  @Override
  public final void onViewAttachedToWindow(View view) {
    IBinder windowToken;
    switch (kind) {
      case 0:
        view.getClass();
        // Kind 0 unregisters itself before looking for the token, so it fires once even when no
        // token is found.
        view.removeOnAttachStateChangeListener(this);
        IBinder iBinder = null;
        Activity activity = (Activity) ((WeakReference) reference).get();
        if (activity != null) {
          Window window = activity.getWindow();
          if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
              iBinder = attributes.token;
            }
            windowToken = iBinder;
          } else {
            windowToken = null;
          }
        } else {
          windowToken = null;
        }
        // The callback runs only when both the activity and its window token are still present;
        // otherwise the event is dropped.
        if (activity != null && windowToken != null) {
          ((WindowTokenListener) target).onWindowToken(windowToken, activity);
        }
        break;
      case 1:
        AbstractComposeView composeView = (AbstractComposeView) target;
        LifecycleHolder owner = PageChangeListenerAdapter.findTaggedController(composeView);
        // On success the disposable is stored in the holder, and the listener is removed only
        // after that.
        if (owner != null) {
          ((ValueHolder11) reference).value = ComposeDisposable.create(composeView, owner.getLifecycle());
          composeView.removeOnAttachStateChangeListener(this);
          break;
        } else {
          // Without a lifecycle owner it reports the problem and fails, and it stays registered.
          ThrowHelpers.report("View tree for " + composeView + " has no ViewTreeLifecycleOwner");
          Logger4.fail();
          return;
        }
      default:
        break;
    }
  }

  @Override
  public final void onViewDetachedFromWindow(View view) {
    switch (kind) {
      case 0:
        view.getClass();
        break;
      case 1:
        break;
      default:
        ((View) target).removeOnAttachStateChangeListener(this);
        Disposer lifecycle = ((Disposer) reference);
        lifecycle.dispose();
        break;
    }
  }

  /**
   * Nothing is checked here. For kind 1, target must be an AbstractComposeView and reference a
   * ValueHolder11; for the default kind, target must be a View and reference a Disposer.
   */
  public AttachStateListener(int i, View v, Object o) {
    kind = i;
    target = v;
    reference = o;
  }
}
