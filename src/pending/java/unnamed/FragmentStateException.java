/*
 * Abstract unchecked exception that carries an androidx.fragment.app.m instance along with its
 * message.
 */
package unnamed;

public abstract class FragmentStateException extends RuntimeException {
    public final androidx.fragment.app.m fragmentManager;

    public FragmentStateException(androidx.fragment.app.m fragmentManager, String message) {
        super(message);
        this.fragmentManager = fragmentManager;
    }
}
