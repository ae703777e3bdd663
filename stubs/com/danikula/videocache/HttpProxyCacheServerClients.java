package com.danikula.videocache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in: the listeners registered for one URL (the stand-in never reports progress). */
public final class HttpProxyCacheServerClients {
    public final String url;
    public final List<CacheListener> listeners = new CopyOnWriteArrayList<>();

    public HttpProxyCacheServerClients(String url) {
        this.url = url;
    }
}
