/*
 * Contract: reset the object's state and attach a BatchQueryDelegate listener.
 */
package unnamed;

public interface ResettableListener {
    void reset();

    void setListener(BatchQueryDelegate batchQueryDelegate);
}
