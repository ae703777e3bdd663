/*
 * Declares a boolean item test and a reset, plus both parent contracts.
 */
package unnamed;

public interface Selectable extends TypedMarker, ValueReceiver {

    boolean accept(Object item);

    void reset();

}
