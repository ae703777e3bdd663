/*
 * Combines ReadableSource with RxJava's Disposable, so one object can be read and then disposed.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface ReadWriteSource extends ReadableSource, Disposable {
}
