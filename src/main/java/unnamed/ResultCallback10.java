/*
 * Single-method callback that receives one result as an untyped Object.
 */
package unnamed;

public interface ResultCallback10
{
    void onResult(final Object result);
}
