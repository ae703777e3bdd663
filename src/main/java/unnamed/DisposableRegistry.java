/*
 * Keeps Rx disposables per owner in one static map keyed by keyOf(owner). addDisposable appends to
 * the owner's list. disposeAll disposes every entry not yet disposed and then drops the key.
 * createTicker and createDefaultTimeout are standalone stream helpers.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.collections.CollectionsKt;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public abstract class DisposableRegistry {

  public static final LinkedHashMap disposablesByKey = new LinkedHashMap<>();

  public static final void addDisposable(Object owner, CallbackObserver3 disposable) {
    String key = keyOf(owner);
    LinkedHashMap disposablesByKey = DisposableRegistry.disposablesByKey;
    // The first add for a key creates the list; later adds append to it.
    if (disposablesByKey.get(key) != null) {
      Object disposables = disposablesByKey.get(key);
      ((List) disposables).add(disposable);
      return;
    }
    disposablesByKey.put(key, CollectionsKt.mutableListOf(new Disposable[]{disposable}));
  }

  // R8's DriftEvent(30000L) is the program's connectTransformer (wait for the connection, 30 s).
  public static io.reactivex.ObservableTransformer createDefaultTimeout() {
    return com.zenrimex.cyvabex.rx.RxUtilsKt.connectTransformer(30000L);
  }

  public static final Observable createTicker(long interval, long duration) {
    Observable timer = Observable.interval(0L, interval, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation());
    // Body lost (R8's TimeMapper through TickMapFunction#6), written from its site: each tick as
    // the time left, duration - tick * interval, counting down to 0.
    io.reactivex.functions.Function<Long, Long> mapper = tick -> duration - tick * interval;
    // take keeps duration / interval + 1 values, and the first is emitted at once. Interval 1000
    // with duration 3000 gives 3000, 2000, 1000, 0; with duration 2500 it gives 2500, 1500, 500.
    // An interval of 0 throws ArithmeticException here.
    return timer.map(mapper).take(duration / interval + 1L);
  }

  public static final String keyOf(Object owner) {
    // Example: class a.B with hashCode 255 gives "a.B@ff". Owners that share a class and a hash
    // code share one list.
    return owner.getClass().getName() + "@" + Integer.toHexString(owner.hashCode());
  }

  public static final void disposeAll(Object owner) {
    String key = keyOf(owner);
    LinkedHashMap disposablesByKey = DisposableRegistry.disposablesByKey;
    List disposables = (List) disposablesByKey.get(key);
    if (disposables != null) {
      for (Disposable disposable : (List<Disposable>) disposables) {
        if (!disposable.isDisposed()) {
          disposable.dispose();
        }
      }
      disposablesByKey.remove(key);
    }
  }
}
