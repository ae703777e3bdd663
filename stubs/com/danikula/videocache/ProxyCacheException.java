package com.danikula.videocache;

/** Stand-in for AndroidVideoCache's failure (com.danikula:videocache, not served): a cache or proxy error. */
public class ProxyCacheException extends Exception {

    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
