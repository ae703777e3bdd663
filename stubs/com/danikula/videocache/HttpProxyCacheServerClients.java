package com.danikula.videocache;

/** Stand-in: the listeners registered for one URL (the stand-in never reports progress). */

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HttpProxyCacheServerClients {
    public final String url;
    public final List<CacheListener> listeners = new CopyOnWriteArrayList<>();

    public HttpProxyCacheServerClients(String url) {
        this.url = url;
    }
}
