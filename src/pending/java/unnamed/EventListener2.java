/*
 * Two callbacks: onProgress receives an i64 and a long, and onComplete takes nothing.
 */
package unnamed;

public interface EventListener2 {
    void onProgress(final i64 i64, final long n);

    void onComplete();
}
