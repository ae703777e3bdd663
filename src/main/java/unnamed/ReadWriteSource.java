package unnamed;

/**
 * Joins readable and disposable into one type.
 */
public interface ReadWriteSource extends ReadableSource, Disposable {
}
