/*
 * Holds one shared instance, created when the class is first initialized.
 */
package unnamed;

public final class InstanceHolder {
    public static final InstanceHolder instance = new InstanceHolder();

}
