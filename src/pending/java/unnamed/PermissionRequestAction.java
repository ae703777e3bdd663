/*
 * Function that drives a runtime permission request as a chain of reactive streams, in one of two
 * roles set by the constructor used. Kind 0 runs before the request: given a Boolean, it either
 * shows a permission dialog and maps its result, or emits TRUE at once. Kind 1 runs after the
 * request: from the PermissionRequest outcome it emits a JtPermission for grant, denial or
 * rationale. When none of these applies, it shows a second dialog and checks the permissions
 * again. Both roles share the activity, permission list, rationale flag and fragment tag.
 */
package unnamed;

import android.content.Context;
import io.reactivex.internal.functions.Functions;
import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class PermissionRequestAction implements Function1 {
    /**
     * 0 for the constructor taking showRationale first, 1 for the one taking the permissions
     * first; invoke branches on it.
     */
    public final int kind;
    public final androidx.fragment.app.FragmentActivity activity;
    public final String[] permissions;
    public final boolean showRationale;
    public final String fragmentTag;

    public PermissionRequestAction(boolean showRationale, androidx.fragment.app.FragmentActivity activity, String fragmentTag, String[] permissions) {
        this.kind = 0;
        this.showRationale = showRationale;
        this.activity = activity;
        this.fragmentTag = fragmentTag;
        this.permissions = permissions;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        String fragmentTag = this.fragmentTag;
        boolean showRationale = this.showRationale;
        androidx.fragment.app.FragmentActivity activity = this.activity;
        String[] permissions = this.permissions;
        switch (kind) {
            case 0:
                ((Boolean) obj).getClass();
                // With showRationale set, the dialog is shown under fragmentTag and its result is
                // mapped together with the permission list; otherwise the chain continues at once
                // with TRUE.
                if (showRationale) {
                    PermissionHelper2 helper = CallMenuHelper.permissionHelper;
                    androidx.fragment.app.FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    return PermissionHelper2.showPermissionDialog(activity, supportFragmentManager, fragmentTag).map(new FunctionAdapter(28, new PermissionFunction(3, permissions)));
                }
                return ValueStream.of(Boolean.TRUE);
            default:
                PermissionRequest permissionRequest = (PermissionRequest) obj;
                permissionRequest.getClass();
                boolean granted = permissionRequest.granted;
                ActionHolder actionHolder = StreamFunctions.EMPTY_ACTION;
                OnSubscribeConsumer onSubscribeConsumer = StreamFunctions.EMPTY_CONSUMER;
                // On API level 34 or later, a denied request that included
                // READ_MEDIA_VISUAL_USER_SELECTED is still reported as a grant of that single
                // permission when the activity holds it. This check therefore runs before the
                // plain granted test.
                if (!granted && BuildVersion.isAtLeast(34) && ByteUtil.contains("android.permission.READ_MEDIA_VISUAL_USER_SELECTED", permissions)) {
                    PermissionHelper2 helper = CallMenuHelper.permissionHelper;
                    if (PermissionHelper2.arePermissionsGranted(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                        return new DeferredTaskAction(ValueStream.of(new JtPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED", true, false, false, 60)), new CallbackAdapter3(new MappingFunction(1), 17), onSubscribeConsumer, actionHolder);
                    }
                }
                // The remaining outcomes are checked in order: granted, rationale from the
                // request, this object's own showRationale, then the dialog below; the first match
                // wins. Each JtPermission is named by Arrays.toString of the whole array, for
                // example "[a, b]".
                if (granted) {
                    return new DeferredTaskAction(ValueStream.of(new JtPermission(Objects.requireNonNull(Arrays.toString(permissions)), true, false, false, 60)), new CallbackAdapter3(new MappingFunction(2), 18), onSubscribeConsumer, actionHolder);
                }
                if (permissionRequest.shouldShowRationale) {
                    return new DeferredTaskAction(ValueStream.of(new JtPermission(Objects.requireNonNull(Arrays.toString(permissions)), false, true, false, 56)), new CallbackAdapter3(new MappingFunction(3), 19), onSubscribeConsumer, actionHolder);
                }
                if (showRationale) {
                    return new DeferredTaskAction(ValueStream.of(new JtPermission(Objects.requireNonNull(Arrays.toString(permissions)), false, false, false, 56)), new CallbackAdapter3(new MappingFunction(4), 20), onSubscribeConsumer, actionHolder);
                }
                PermissionHelper2 helper = CallMenuHelper.permissionHelper;
                androidx.fragment.app.FragmentManager supportFragmentManager2 = activity.getSupportFragmentManager();
                supportFragmentManager2.getClass();
                // Last branch: denied, no system rationale, no own rationale, so the no-rationale
                // dialog is shown and its result flat-mapped through onDialogResult.
                final Object requestActivity = activity;
                final Object requestPermissions = permissions;
                Function1 onDialogResult = new Function1() {
                    @Override
                    public Object invoke(Object argument) {
                        androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) requestActivity;
                        String[] permissions = (String[]) requestPermissions;
                        Boolean result = (Boolean) argument;
                        NoOpAction onComplete = Functions.EMPTY_ACTION;
                        NoOpConsumer onError = Functions.emptyConsumer();
                        ChainedObservable observable;
                        // A true dialog result does not mean granted: the permissions are checked
                        // again and the outcome is reported from that check, while a false result
                        // is reported as a denial straight away.
                        if (result) {
                            PermissionHelper2 helper = CallMenuHelper.permissionHelper;
                            // Arrays.copyOf passes a fresh copy, so the helper cannot alter this
                            // object's array.
                            if (PermissionHelper2.hasPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
                                JustSource source = RxStream.just(new JtPermission(Arrays.toString(permissions), true, false, false, 12));
                                observable = new ChainedObservable(source, new CallbackAdapter3(new MappingFunction(11), 25), onError, onComplete);
                            } else {
                                JustSource source = RxStream.just(new JtPermission(Arrays.toString(permissions), false, false, false, 12));
                                observable = new ChainedObservable(source, new CallbackAdapter3(new MappingFunction(12), 26), onError, onComplete);
                            }
                        } else {
                            JustSource source = RxStream.just(new JtPermission(Arrays.toString(permissions), false, false, false, 44));
                            observable = new ChainedObservable(source, new CallbackAdapter3(new MappingFunction(13), 27), onError, onComplete);
                        }
                        return observable;
                    }
                };
                // flatMap is used because onDialogResult returns a stream rather than a plain
                // value.
                return PermissionHelper2.showPermissionDialogNoRationale(activity, supportFragmentManager2, fragmentTag).flatMap(new FunctionAdapter(25, onDialogResult));
        }
    }

    public PermissionRequestAction(String[] permissions, androidx.fragment.app.FragmentActivity activity, boolean showRationale, String fragmentTag) {
        this.kind = 1;
        this.permissions = permissions;
        this.activity = activity;
        this.showRationale = showRationale;
        this.fragmentTag = fragmentTag;
    }
}
