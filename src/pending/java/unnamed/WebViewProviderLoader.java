/*
 * Chooses the WebView provider once at class load: a reflective invocation handler backs a proxy
 * of WebViewProviderFactoryBoundaryInterface, which is wrapped in WebViewProviderBoundaryAdapter.
 * Reflection failures are rethrown through DispatchAdapter2.throwRuntime, while
 * ClassNotFoundException selects FallbackWebViewProvider instead.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderLoader {
    public static final WebViewProviderBase webViewProvider;

    static {
        WebViewProviderBase provider;
        try {
            InvocationHandler invocationHandler = ReflectionHandlerFactory.createHandler();
            WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface) ProxyFactory.createProxy(
                    WebViewProviderFactoryBoundaryInterface.class, invocationHandler);
            provider = new WebViewProviderBoundaryAdapter(factory);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            DispatchAdapter2.throwRuntime(e);
            // throwRuntime never returns normally
            throw new AssertionError(e);
        } catch (ClassNotFoundException ignored) {
            // A missing class selects the fallback rather than an error, so the class still
            // initializes.
            provider = new FallbackWebViewProvider();
        }

        webViewProvider = provider;
    }
}
