/*
 * Kotlin one-argument callback bound to a PermissionFragment. Kind 0 receives a PermissionRequest
 * and either starts the permission flow or shows the action button. Any other kind receives a
 * PermissionOutcome and opens the matching screen through the fragment's delegate. Both return
 * Unit, except for an unknown outcome.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class PromptStateHandler implements Function1 {
    /**
     * 0 handles PermissionRequest values; any other value handles PermissionOutcome values. The
     * argument is cast to match, so a mismatch throws.
     */
    public final int kind;
    public final PermissionFragment fragment;

    public PromptStateHandler(PermissionFragment permissionFragment, int i) {
        kind = i;
        fragment = permissionFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        PermissionFragment permissionFragment = fragment;
        Unit unitObject = Unit.INSTANCE;
        switch (kind) {
            case 0:
                PermissionRequest request = (PermissionRequest) obj;
                KProperty[] kPropertyArr = PermissionFragment.propertyDelegates;
                // When launchFlow is set, the flow starts at once and the button is left
                // untouched.
                if (request.launchFlow) {
                    permissionFragment.launchPermissionFlow();
                } else {
                    boolean z = request.showRationale;
                    // Marked pending before the button appears, so the fragment records a request
                    // in progress while waiting for the tap.
                    permissionFragment.permissionPending = true;
                    AppCompatTextView appCompatTextView = ((PermissionBinding) permissionFragment.bindingDelegate.getValue(permissionFragment, PermissionFragment.propertyDelegates[0])).actionButton;
                    // The label depends on showRationale. Visibility 0 is View.VISIBLE.
                    appCompatTextView.setText(z ? 2132017230 : 2132017583);
                    appCompatTextView.setVisibility(0);
                    // The listener gets the same rationale flag, so the tap follows the path the
                    // label describes.
                    appCompatTextView.setOnClickListener(new PermissionClickListener(z, permissionFragment));
                }
                return unitObject;
            default:
                SupportDelegate supportDelegate = permissionFragment.delegate;
                PermissionOutcome permissionOutcome = (PermissionOutcome) obj;
                KProperty[] kPropertyArr2 = PermissionFragment.propertyDelegates;
                // The three known outcomes are singletons. Each opens a different fragment:
                // settings, the pods scan screen, or permission settings.
                if (Intrinsics.areEqual(permissionOutcome, GrantedOutcome.INSTANCE)) {
                    supportDelegate.show(new SettingsFragment());
                } else if (Intrinsics.areEqual(permissionOutcome, ScanOutcome.INSTANCE)) {
                    supportDelegate.show(new TalkiePodsScanFragment());
                } else if (Intrinsics.areEqual(permissionOutcome, SettingsOutcome.INSTANCE)) {
                    supportDelegate.show(new PermissionSettingsFragment());
                } else {
                    // Any other outcome goes to Logger4.throwUnexpected; null is returned only if
                    // that call returns.
                    Logger4.throwUnexpected();
                    unitObject = null;
                }
                return unitObject;
        }
    }
}
