/*
 * Serves as both a scheduled task and its cancel handle: the inherited reference slot holds the
 * disposal state, which dispose and isDisposed act on through DisposableHelper, while run sends 0L
 * to the target.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;

/** Emits 0L to its target when run; kind 0 then completes the observer. */
public final class DelayedEmitter extends AtomicReference implements Disposable, Runnable {
  /**
   * Picks the branch in isDisposed and run: 0 treats target as a TimerObserver, any other value as
   * a SuccessObserver.
   */
  public final int kind;
  public final Object target;

  public DelayedEmitter( Object target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void dispose() {
    switch ( kind ) {
      case 0:
        DisposableHelper.dispose(this);
        break;
      default:
        DisposableHelper.dispose(this);
        break;
    }
  }

  @Override
  public final boolean isDisposed() {
    switch ( kind ) {
      case 0:
        return this.get() == DisposableHelper.DISPOSED;
      case 1:
      default:
        return DisposableHelper.isDisposed((Disposable)this.get());
    }
  }

  @Override
  public final void run() {
    switch ( kind ) {
      case 0:
        TimerObserver observer = (TimerObserver) target;
        // Checked only once, so a dispose after this point does not stop onNext or onComplete.
        if (!this.isDisposed()) {
          observer.onNext(0L);
          this.lazySet(EmptyDisposable.INSTANCE);
          observer.onComplete();
        }
        break;
      default:
        ((SuccessObserver) target).onSuccess(0L);
        break;
    }
  }
}
