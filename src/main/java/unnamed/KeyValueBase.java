/*
 * Abstract RxJava Consumer base that fixes an immutable key and value at construction for
 * subclasses to use.
 */
package unnamed;

public abstract class KeyValueBase implements io.reactivex.functions.Consumer {
    public final Object key;

    public final Object value;

    public KeyValueBase(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
