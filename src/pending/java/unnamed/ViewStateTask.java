/*
 * One callback class serves several view owners, with kind choosing both the target's type and the
 * action. Kind 0 is a camera layout, 1 a chat media viewer, 2 an error view, and 3 a moment viewer
 * controller. onShow and onHide show or hide the target's overlay or view, and kinds not handled
 * fall back to BaseCallback. hidePreview acts only for kind 0, and showErrorText only for kind 1.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.ui.camera.JTCameraLayout;
import com.zenrimex.cyvabex.video.JTGSYVideoView;

public final class ViewStateTask extends BaseCallback {
    public final int kind;
    public final Object target;

    public ViewStateTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onHide(String id, Object... args) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // getClass throws a NullPointerException on a null id before the target is touched.
            case 1: id.getClass(); ((ChatMediaViewer) target).setOverlayVisible(false); return;
            // 8 is View.GONE, so the error view also stops taking layout space.
            case 2: id.getClass(); ((ErrorView) target).view.setVisibility(8); return;
            case 3: id.getClass(); ((MomentViewerController) target).setOverlayAutoHide(false); return;
            default: super.onHide(id, args);
        }
    }

    @Override
    public void onShow(String id, Object... args) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1: id.getClass(); ChatMediaViewer viewer = (ChatMediaViewer) target; viewer.showOverlay(); return;
            case 2: {
                id.getClass();
                ErrorView errorView = (ErrorView) target;
                // Pending handler messages with what 101 are cleared before the view is made
                // visible (0 is View.VISIBLE).
                errorView.handler.removeMessages(101);
                errorView.view.setVisibility(0);
                return;
            }
            case 3: {
                id.getClass();
                MomentViewerController controller = (MomentViewerController) target;
                // As for the error view, pending messages with what 101 are cleared before the
                // overlay is shown.
                controller.hideHandler.removeMessages(101);
                controller.showOverlay();
                return;
            }
            default: super.onShow(id, args);
        }
    }

    @Override
    public void hidePreview() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                JTCameraLayout cameraLayout = (JTCameraLayout) target;
                View preview = cameraLayout.getPreviewView();
                // 4 is View.INVISIBLE, so the preview keeps its layout space; a null preview is
                // ignored, and every other kind does nothing.
                if (preview != null) preview.setVisibility(4);
                return;
            }
        }
    }

    @Override
    public void showErrorText(String id, Object... args) {
        if (kind != 1) return;

        ChatMediaViewer viewer = (ChatMediaViewer) target;
        ROFileUrl fileUrl = viewer.getCurrentLog().realmGet$fileUrl();
        if (fileUrl == null) return;

        // The expiry date is in seconds; a file past it gets its own message.
        int resId;
        // A non-positive expiry means the file never expires. For example, an expiry of 100
        // becomes 100000 ms; against a server time of 200000 ms the file is past expiry and takes
        // the second resource.
        if (fileUrl.getFileExpiryDate() <= 0 || fileUrl.getFileExpiryDate() * 1000 >= ServerTimeSync.getServerTimeMillis()) {
            resId = 2132017876;
        } else {
            resId = 2132018609;
        }

        // Only args[1] is used. It must be a JTGSYVideoView, and a call with fewer than two
        // arguments throws an ArrayIndexOutOfBoundsException.
        Object errorView = args[1];
        errorView.getClass();
        View textView = ((JTGSYVideoView) errorView).getErrorView();
        textView.getClass();
        ((TextView) textView).setText(resId);
        return;
    }
}
