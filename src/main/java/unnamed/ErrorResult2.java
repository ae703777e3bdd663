/*
 * Immutable holder pairing a throwable with two values; constructor order is error, first, second.
 */
package unnamed;

public final class ErrorResult2 {
    public final Object first;
    public final Object second;
    public final Throwable error;


    public ErrorResult2(Throwable th, Object obj, Object obj2) {
        this.error = th;
        this.first = obj;
        this.second = obj2;
    }
}
