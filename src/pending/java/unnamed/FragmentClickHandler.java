/*
 * One Function1 that serves two callbacks of a LocationPreviewFragment, chosen by the mode given
 * at construction; both branches act on the stored fragment.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FragmentClickHandler implements Function1 {
    public final int mode;
    public final LocationPreviewFragment fragment;

    public FragmentClickHandler(LocationPreviewFragment locationPreviewFragment, int i) {
        this.mode = i;
        this.fragment = locationPreviewFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LocationPreviewFragment host = this.fragment;
        switch (this.mode) {
            // Mode 0 takes a View and opens the fragment's location from its latitude and
            // longitude, then returns Unit.
            case 0:
                View it = (View) obj;
                KProperty[] kPropertyArr = LocationPreviewFragment.bindingProperties;
                PermissionHelper.openLocation(host.requireContext(), host.getLocationData().latitude, host.getLocationData().longitude);
                return Unit.INSTANCE;
            // Every other mode takes a Boolean, does not read it, and returns a new DeferredSingle
            // wrapping a FragmentAction bound to the fragment.
            default:
                Boolean it2 = (Boolean) obj;
                KProperty[] kPropertyArr2 = LocationPreviewFragment.bindingProperties;
                FragmentAction observerWrapper = new FragmentAction(host, 27);
                return new DeferredSingle(observerWrapper, 6);
        }
    }
}
