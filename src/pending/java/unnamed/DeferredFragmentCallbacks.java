/*
 * Callback that waits for the view of the child fragment held by HomeSupportFragment. It then runs
 * that fragment's final navigation with the saved arguments or the current ones.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class DeferredFragmentCallbacks extends ViewerBaseFragment {

    public final HomeSupportFragment fragment;

    public DeferredFragmentCallbacks(HomeSupportFragment homeSupportFragment) {
        this.fragment = homeSupportFragment;
    }

    @Override
    public final void onFragmentViewCreated(androidx.fragment.app.w fragmentManager, androidx.fragment.app.m fragment, View view) {
        if (fragment.equals(this.fragment.fragment)) {
            fragmentManager.l0(this);
            this.fragment.childViewCreated = true;
            HomeSupportFragment homeSupportFragment = this.fragment;
            Bundle bundle = homeSupportFragment.args;
            if (bundle == null) {
                bundle = homeSupportFragment.requireArguments();
            }
            this.fragment.onFinalNavigation(bundle);
            // Clearing args makes any later call fall back to requireArguments, which throws if
            // the fragment has no arguments.
            this.fragment.args = null;
        }
    }
}
