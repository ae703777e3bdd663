package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenrimex.cyvabex.view.MtcZmfVideoView;

import java.lang.ref.WeakReference;

/**
 * MtcZmfVideoView's main-thread handler for what the render thread reports: message 1 attaches the
 * render view for a source token, message 2 (a RenderFrame) lays the view out again for the frame's
 * new rotation or size. It keeps the view weakly, so queued messages do not keep it alive.
 */
public final class WeakViewHandler extends Handler {
    public WeakReference<MtcZmfVideoView> viewRef;

    /**
     * The looper given decides the thread; the view's layout calls need the main looper.
     */
    public WeakViewHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving before viewRef is set, or after the view is collected, are dropped.
        MtcZmfVideoView view = viewRef != null ? viewRef.get() : null;
        if (view == null) {
            return;
        }
        if (msg.what == 1) {
            // For message 1, obj must be a SourceTokenInfo or the cast throws.
            MtcZmfVideoView.attachRenderView(view, (SourceTokenInfo) msg.obj);
        } else if (msg.what == 2) {
            // Body lost (written from its site): the frame's rotation and size are in the render
            // state already (updateFrame); the view lays its render view out again.
            view.requestLayout();
        }
    }
}
