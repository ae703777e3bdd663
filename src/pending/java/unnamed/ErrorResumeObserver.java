/*
 * RxJava observer that forwards items from its source and, on the first error, asks the mapper for
 * a fallback Observable and subscribes itself to it. Downstream therefore sees the original items
 * followed by the fallback's items. done records that the single switch has been used, and
 * finished records that completion reached downstream. Each new upstream Disposable is placed into
 * the one SequentialDisposable.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class ErrorResumeObserver implements Observer {
   public final Observer downstream;
   public final Function mapper;
   public boolean done;
   public boolean finished;
   public final SequentialDisposable disposable;

   public ErrorResumeObserver(Observer downstream, Function mapper) {
      this.downstream = downstream;
      this.mapper = mapper;
      this.disposable = new SequentialDisposable();
   }

   @Override
   public final void onSubscribe(Disposable d) {
      DisposableHelper.replace(this.disposable, d);
   }

   @Override
   public final void onNext(Object value) {
      // Items arriving after completion are dropped.
      if (!this.finished) {
         this.downstream.onNext(value);
      }
   }

   @Override
   public final void onComplete() {
      if (!this.finished) {
         this.finished = true;
         this.done = true;
         this.downstream.onComplete();
      }
   }

   @Override
   public final void onError(Throwable t) {
      boolean done = this.done;
      Observer downstream = this.downstream;
      // After the switch, a further error goes downstream. If completion already ended the stream,
      // the error goes to RxJavaPlugins instead.
      if (done) {
         if (this.finished) {
            RxJavaPlugins.onError(t);
            return;
         }
         downstream.onError(t);
         return;
      }
      // Set before the mapper runs, so an error from the fallback source is delivered downstream
      // rather than mapped again.
      this.done = true;
      Observable result;
      try {
         result = (Observable)this.mapper.apply(t);
      } catch (Throwable e) {
         Exceptions.throwIfFatal(e);
         // The original error and the mapper's failure are reported together. throwIfFatal
         // rethrows fatal errors instead of wrapping them.
         downstream.onError(new CompositeException(t, e));
         return;
      }
      if (result == null) {
         // A null fallback becomes a NullPointerException with the original error attached as its
         // cause.
         Throwable error = new NullPointerException("Observable is null");
         error.initCause(t);
         downstream.onError(error);
         return;
      }
      // Resubscribing this same observer keeps the downstream unchanged, and onSubscribe swaps in
      // the fallback's Disposable.
      result.subscribe(this);
   }
}
