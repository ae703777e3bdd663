/*
 * Holds one androidx.fragment.app.w instance in a public final field as a FragmentHostProvider.
 */
package unnamed;

public final class FragmentManagerHolder implements FragmentHostProvider {
    public final androidx.fragment.app.w fragmentManager;

    public FragmentManagerHolder(androidx.fragment.app.w fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
