package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public final class LocalhostProxySelector extends ProxySelector {
    /**
     * Shared one-element answer that means connect without a proxy.
     */
    public static final List NO_PROXY_LIST = Collections.singletonList(Proxy.NO_PROXY);
    public final ProxySelector delegate;
    public final String proxyHost;
    public final int proxyPort;

    public LocalhostProxySelector(ProxySelector proxySelector, int i) {
        // Fails at construction with a NullPointerException when no delegate is passed.
        proxySelector.getClass();
        this.delegate = proxySelector;
        this.proxyHost = "127.0.0.1";
        this.proxyPort = i;
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException iOException) {
        this.delegate.connectFailed(uri, socketAddress, iOException);
    }

    @Override
    public final List select(URI uri) {
        // The local endpoint itself is reached directly
        return (this.proxyHost.equals(uri.getHost()) && this.proxyPort == uri.getPort()) ? NO_PROXY_LIST : this.delegate.select(uri);
    }
}
