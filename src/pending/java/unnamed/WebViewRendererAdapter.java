/*
 * Maps framework WebViewRenderProcess objects to adapters: forProcess returns the adapter cached
 * for a process, or creates and caches one, so repeated calls give the same object. fromHandler
 * instead turns an invocation handler into the boundary interface and returns the peer that
 * boundary supplies.
 */
package unnamed;

import android.webkit.WebViewRenderProcess;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class WebViewRendererAdapter extends RenderProcessBase {

    /**
     * Weak keys let an entry go once its process is otherwise unreachable; values hold the process
     * only through a WeakReference, so they never keep their own key alive.
     */
    public static final WeakHashMap peers = new WeakHashMap();
    public WebViewRendererBoundaryInterface boundary;
    private WeakReference<WebViewRenderProcess> frameworkProcess;

    public static WebViewRendererAdapter forProcess(WebViewRenderProcess processInstance) {
        WebViewRendererAdapter localRef =
                (WebViewRendererAdapter) peers.get(processInstance);
        if (localRef != null) {
            return localRef;
        }

        WebViewRendererAdapter remoteRef = new WebViewRendererAdapter();
        WeakReference<WebViewRenderProcess> weakProcess =
                new WeakReference<WebViewRenderProcess>(processInstance);
        remoteRef.frameworkProcess = weakProcess;

        peers.put(processInstance, remoteRef);

        return remoteRef;
    }

    public static WebViewRendererAdapter fromHandler(InvocationHandler invokeHandler) {
        WebViewRendererBoundaryInterface boundaryObj =
                (WebViewRendererBoundaryInterface)
                        BoundaryReflection.castToSuppLibClass(WebViewRendererBoundaryInterface.class, invokeHandler);

        Object existingPeer = boundaryObj.getOrCreatePeer(new TaskCallable(boundaryObj, 12));

        // The peer must be a WebViewRendererAdapter, or the cast throws ClassCastException.
        return (WebViewRendererAdapter) existingPeer;
    }

}
