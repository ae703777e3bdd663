package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public interface Converter {
    /**
     * Converts one source value into the target type.
     */
    // R8's names (i88, s48) are RxJava 2's stream types; its closure implementer LifecycleTransformer
    // converts an Observable.
    ObservableSource convert(Observable source);
}
