/*
 * Turns one step of a runtime-permission flow into an observable, chosen by the constructor used.
 * Mode 0 takes a Boolean and either shows a permission dialog or passes TRUE on; mode 1 takes a
 * PermissionRequest and emits one JtPermission outcome, prompting the user only when the request
 * was neither granted nor due a rationale. Both constructors store the same four values.
 */
package unnamed;

import android.content.Context;
import io.reactivex.internal.functions.Functions;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class MediaPermissionTask implements Function1 {
    public final int mode;
    public final String[] permissions;
    public final boolean useChildFragments;
    public final Fragment fragment;
    public final String tag;

    public MediaPermissionTask(boolean z9, Fragment mVar, String str, String[] strArr) {
        this.mode = 0;
        this.useChildFragments = z9;
        this.fragment = mVar;
        this.tag = str;
        this.permissions = strArr;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any mode other than 0 takes the PermissionRequest branch.
        int i7 = this.mode;
        String[] strArr = this.permissions;
        Fragment mVar = this.fragment;
        boolean z9 = this.useChildFragments;
        String str = this.tag;
        switch (i7) {
            case 0:
                Boolean bool = (Boolean) obj;
                // Only throws NullPointerException for a null input; the Boolean itself is not
                // read.
                bool.getClass();
                // With the flag set, the dialog goes through the fragment's child fragment manager
                // under the tag, its result mapped with the permissions; otherwise the step yields
                // TRUE at once.
                return z9 ? PermissionHelper2.showPermissionDialog(mVar.requireContext(), mVar.getChildFragmentManager(), str).map(new ActionFunction(23, new PermissionFunction(2, strArr))) : RxObservable.just(Boolean.TRUE);
            default:
                PermissionRequest permissionRequest = (PermissionRequest) obj;
                permissionRequest.getClass();
                RxAction noOpAction = DefaultCallbacks.noOpAction;
                OnSubscribeConsumer noOpConsumer = DefaultCallbacks.noOpConsumer;
                boolean z10 = permissionRequest.granted;
                // On API 34 and later a refused request still gets the granted branch's flags when
                // the list includes READ_MEDIA_VISUAL_USER_SELECTED and that permission is held;
                // the entry names only it.
                if (!z10 && BuildVersion.isAtLeast(34) && ByteUtil.contains("android.permission.READ_MEDIA_VISUAL_USER_SELECTED", strArr) && PermissionHelper2.arePermissionsGranted(mVar.requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                    return new DoOnEachObservable(RxObservable.just(new JtPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED", true, false, false, 60)), new CallbackAdapter3(new MappingFunction(6), 21), noOpConsumer, noOpAction);
                }
                if (z10) {
                    // Entries name the whole list through Arrays.toString, so {"a", "b"} becomes
                    // "[a, b]".
                    return new DoOnEachObservable(RxObservable.just(new JtPermission(Objects.requireNonNull(Arrays.toString(strArr)), true, false, false, 60)), new CallbackAdapter3(new MappingFunction(7), 22), noOpConsumer, noOpAction);
                }
                // Checked only after both grant cases, so a rationale is reported just for a
                // refused request.
                if (permissionRequest.shouldShowRationale) {
                    return new DoOnEachObservable(RxObservable.just(new JtPermission(Objects.requireNonNull(Arrays.toString(strArr)), false, true, false, 56)), new CallbackAdapter3(new MappingFunction(8), 23), noOpConsumer, noOpAction);
                }
                final Object promptFragment = mVar;
                final Object promptPermissions = strArr;
                Function1 onPromptResult = new Function1() {
                    @Override
                    public Object invoke(Object argument) {
                        androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) promptFragment;
                        String[] permissions = (String[]) promptPermissions;
                        Boolean result = (Boolean) argument;
                        io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
                        io.reactivex.functions.Consumer onError = Functions.emptyConsumer();
                        ChainedObservable observable;
                        // A confirmed prompt is not a grant by itself: the permissions are checked
                        // again on the fragment's context, and that check decides the entry.
                        if (result) {
                            PermissionHelper2 helper2 = CallMenuHelper.permissionHelper;
                            Context context = fragment.requireContext();
                            if (PermissionHelper2.hasPermissions(context, Arrays.copyOf(permissions, permissions.length))) {
                                JustSource source = RxStream.just(new JtPermission(Arrays.toString(permissions), true, false, false, 12));
                                observable = new ChainedObservable(source, new CallbackAdapter3(new MappingFunction(14), 28), onError, onComplete);
                            } else {
                                JustSource source = RxStream.just(new JtPermission(Arrays.toString(permissions), false, false, false, 12));
                                observable = new ChainedObservable(source, new CallbackAdapter3(new MappingFunction(15), 29), onError, onComplete);
                            }
                        } else {
                            // A declined prompt emits a refused entry with no further check.
                            JustSource source = RxStream.just(new JtPermission(Arrays.toString(permissions), false, false, false, 44));
                            observable = new ChainedObservable(source, new ActionFunction(new MappingFunction(16), 0), onError, onComplete);
                        }
                        return observable;
                    }
                };
                // With the flag set, a refused request without rationale is reported at once;
                // otherwise the prompt is shown and its answer goes to the callback above.
                return z9 ? new DoOnEachObservable(RxObservable.just(new JtPermission(Objects.requireNonNull(Arrays.toString(strArr)), false, false, false, 56)), new CallbackAdapter3(new MappingFunction(9), 24), noOpConsumer, noOpAction) : PermissionHelper2.showPermissionPrompt(mVar.requireContext(), mVar.getChildFragmentManager(), str).flatMap(new ActionFunction(29, onPromptResult));
        }
    }

    /**
     * Takes the same values in a different order and selects mode 1.
     */
    public MediaPermissionTask(String[] strArr, Fragment mVar, boolean z9, String str) {
        this.mode = 1;
        this.permissions = strArr;
        this.fragment = mVar;
        this.useChildFragments = z9;
        this.tag = str;
    }
}
