/*
 * Relays a main stream to a downstream observer until a second source signals. The other source's
 * first value or its completion completes downstream, and an error from either source is passed
 * on. The main source subscribes this object and the other source subscribes otherObserver. Both
 * routes go through HalfSerializer with this AtomicInteger and the shared AtomicThrowable, so
 * signals from different threads reach downstream one at a time, with a single terminal event.
 * Each terminal path disposes the opposite subscription first.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.HalfSerializer;

/**
 * The AtomicInteger value is the work counter HalfSerializer uses to serialize downstream calls.
 */
public final class ErrorAwareObserver extends AtomicInteger implements Observer, Disposable {
   public final Observer downstream;
   /**
    * Holds the main source's Disposable, set once in onSubscribe.
    */
   public final AtomicReference upstream;
   public final OtherObserver otherObserver;
   /**
    * Collects the error that wins the race to terminate downstream.
    */
   public final AtomicThrowable errors;

   public ErrorAwareObserver(Observer downstream) {
      this.downstream = downstream;
      this.upstream = new AtomicReference<>();
      this.otherObserver = new OtherObserver(this);
      this.errors = new AtomicThrowable();
   }

   @Override
   public final void onSubscribe(Disposable resource) {
      DisposableHelper.setOnce(this.upstream, resource);
   }

   @Override
   public final void onNext(Object value) {
      HalfSerializer.onNext(this.downstream, value, this, this.errors);
   }

   @Override
   public final void dispose() {
      DisposableHelper.dispose(this.upstream);
      DisposableHelper.dispose(this.otherObserver);
   }

   @Override
   public final boolean isDisposed() {
      // Only the main subscription counts; otherObserver may already be disposed while the main
      // stream still runs.
      return DisposableHelper.isDisposed((Disposable) this.upstream.get());
   }

   @Override
   public final void onComplete() {
      // The other source is disposed before downstream completes, so it stops sending signals.
      DisposableHelper.dispose(this.otherObserver);
      HalfSerializer.onComplete(this.downstream, this, this.errors);
   }

   @Override
   public final void onError(Throwable error) {
      DisposableHelper.dispose(this.otherObserver);
      HalfSerializer.onError(this.downstream, error, this, this.errors);
   }

   /**
    * R8's ObserverAdapter2#2 at its site: the other source's observer; its first value or its
    * completion ends the main stream, its error is passed on.
    */
   static final class OtherObserver extends AtomicReference<Disposable> implements Observer<Object> {
      final ErrorAwareObserver parent;

      OtherObserver(ErrorAwareObserver parent) {
         this.parent = parent;
      }

      @Override
      public void onSubscribe(Disposable d) {
         DisposableHelper.setOnce(this, d);
      }

      @Override
      public void onNext(Object t) {
         // Disposing before completing keeps a second value from the other source from reaching
         // otherComplete.
         DisposableHelper.dispose(this);
         parent.otherComplete();
      }

      @Override
      public void onError(Throwable e) {
         parent.otherError(e);
      }

      @Override
      public void onComplete() {
         parent.otherComplete();
      }
   }

   final void otherError(Throwable e) {
      DisposableHelper.dispose(this.upstream);
      HalfSerializer.onError(this.downstream, e, this, this.errors);
   }

   final void otherComplete() {
      DisposableHelper.dispose(this.upstream);
      HalfSerializer.onComplete(this.downstream, this, this.errors);
   }
}
