package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ErrorAwareObserver extends AtomicInteger implements StreamObserver, DisposableResource {
   public final StreamObserver downstream;
   public final AtomicReference upstream;
   public final ObserverAdapter2 otherObserver;
   public final ErrorCollector errors;

   public ErrorAwareObserver(StreamObserver downstream) {
      this.downstream = downstream;
      this.upstream = new AtomicReference<>();
      this.otherObserver = new ObserverAdapter2(this, 2);
      this.errors = new ErrorCollector();
   }

   @Override
   public final void onSubscribe(DisposableResource resource) {
      DisposalUtils.setOnce(this.upstream, resource);
   }

   @Override
   public final void onNext(Object value) {
      SerializedEmitter.emitNext(this.downstream, value, this, this.errors);
   }

   @Override
   public final void dispose() {
      DisposalUtils.dispose(this.upstream);
      DisposalUtils.dispose(this.otherObserver);
   }

   @Override
   public final boolean isDisposed() {
      return DisposalUtils.isDisposed((DisposableResource) this.upstream.get());
   }

   @Override
   public final void onComplete() {
      DisposalUtils.dispose(this.otherObserver);
      SerializedEmitter.emitComplete(this.downstream, this, this.errors);
   }

   @Override
   public final void onError(Throwable error) {
      DisposalUtils.dispose(this.otherObserver);
      SerializedEmitter.emitError(this.downstream, error, this, this.errors);
   }
}
