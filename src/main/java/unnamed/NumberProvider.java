/*
 * Contract for supplying one integer, read through getNumber.
 */
package unnamed;

public interface NumberProvider {
    int getNumber();
}
