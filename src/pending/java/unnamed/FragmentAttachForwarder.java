/*
 * Attach listener that passes each newly attached child fragment to the held fragment's
 * onAttachFragment and ignores the manager argument.
 */
package unnamed;

public final class FragmentAttachForwarder implements FragmentAttachListener {
    public final androidx.fragment.app.m fragment;

    public FragmentAttachForwarder(androidx.fragment.app.m fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAttachFragment(androidx.fragment.app.w fragmentManager, androidx.fragment.app.m childFragment) {
        fragment.onAttachFragment(childFragment);
    }
}
