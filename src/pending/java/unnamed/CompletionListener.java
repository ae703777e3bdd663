/*
 * Base for callbacks that get a controller on success or a throwable on failure.
 */
package unnamed;

public abstract class CompletionListener {

    public abstract void onSuccess(BluetoothController controller);

    public abstract void onFailure(Throwable throwable);
}
