/*
 * Reports the package name, pid and uid of the controller currently talking to the base class's
 * sessionManager, and rejects a null or empty package name. Setting caller info does nothing.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSessionManager;
import android.text.TextUtils;

public class MediaControllerInfoProvider extends MediaControllerInfoBase {
    public MediaControllerInfoProvider(Context context, String sessionId) {
        super(context, sessionId);
    }

    @Override
    public final PackageSpec getCallerInfo() {
        MediaSessionManager.RemoteUserInfo currentControllerInfo = sessionManager.getCurrentControllerInfo();
        PackageSpec controllerInfo = new PackageSpec();
        String packageName = currentControllerInfo.getPackageName();
        // A null name goes to throwNullPointer and an empty one to throwIllegalArgument. The
        // return null after each runs only if that helper returns.
        if (packageName != null) {
            if (!TextUtils.isEmpty(packageName)) {
                controllerInfo.impl = new PackageDetails(currentControllerInfo.getPackageName(), currentControllerInfo.getPid(), currentControllerInfo.getUid());
                return controllerInfo;
            }
            CaseDispatcher.throwIllegalArgument("packageName should be nonempty");
            return null;
        }
        CaseDispatcher.throwNullPointer("package shouldn't be null");
        return null;
    }

    @Override
    public final void setCallerInfo(PackageSpec controllerInfo) {
    }
}
