/*
 * Observer that receives each value through onNext and a completion signal through onComplete.
 */
package unnamed;

public interface ResultObserver {
    void onComplete();

    void onNext(Object value);
}
