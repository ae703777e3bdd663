/*
 * Shares one delegate, built once from five identical arguments, with all callers.
 */
package unnamed;

public abstract class EmptyStrings {
    public static final ViewBindingDelegate EMPTY_VALUES = ViewBindingDelegate.of("", "", "", "", "");
}
