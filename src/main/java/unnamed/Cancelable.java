/*
 * Contract with two no-argument operations, cancel and dispose.
 */
package unnamed;

public interface Cancelable {

    void cancel();

    void dispose();
}
