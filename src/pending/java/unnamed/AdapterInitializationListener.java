/*
 * Receives the adapter initialization status once initialization completes.
 */
package unnamed;

public interface AdapterInitializationListener {

    void onAdapterInitializationComplete(AdapterInitStatus status);
}
