/*
 * Declares a final class that extends androidx.fragment.app.w and adds no members of its own.
 */
package unnamed;

public final class FragmentBase extends androidx.fragment.app.w {
}
