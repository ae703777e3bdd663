package unnamed;

import java.util.Collection;
import io.reactivex.Observer;

public final class DistinctKeySubscriber extends BasicFuseableSubscriber {

    public final Function2 keySelector;
    public final Collection seenKeys;

    public DistinctKeySubscriber(Observer downstream, Function2 keySelector, Collection seenKeys) {
        super(downstream);
        this.keySelector = keySelector;
        this.seenKeys = seenKeys;
    }

    @Override
    public final void onNext(Object value) {
        if (d) {
            return;
        }
        if (e != 0) {
            a.onNext(null);
            return;
        }

        boolean added;
        try {
            Object key = keySelector.apply(value);
            ObjectHelper.requireNonNull(key, "The keySelector returned a null key");
            added = seenKeys.add(key);
        } catch (Throwable throwable) {
            Exceptions.throwIfFatal(throwable);
            b.dispose();
            onError(throwable);
            return;
        }
        if (added) {
            a.onNext(value);
        }
    }

    @Override
    public final void clear() {
        seenKeys.clear();
        super.clear();
    }

    @Override
    public final void onComplete() {
        if (d) {
            return;
        }
        d = true;
        seenKeys.clear();
        a.onComplete();
    }

    @Override
    public final void onError(Throwable throwable) {
        if (d) {
            RxErrors.onError(throwable);
            return;
        }
        d = true;
        seenKeys.clear();
        a.onError(throwable);
    }

    @Override
    public final Object poll() throws Throwable {
        while (true) {
            Object value = c.poll();
            if (value == null) {
                return value;
            }
            Object key = keySelector.apply(value);
            ObjectHelper.requireNonNull(key, "The keySelector returned a null key");
            if (seenKeys.add(key)) {
                return value;
            }
        }
    }
}
