package com.zenrimex.cyvabex.http;

import unnamed.ServerTimeSync;

/**
 * Where the app's API requests go, and the server clock they keep.
 */
public final class HttpConfig {

    /**
     * The setting that points the API host elsewhere, for example at a server on this machine:
     * {@code -Dcyvabex.api.host=http://127.0.0.1:8080/}. Without it the app's own host is used.
     */
    public static final String HOST_PROPERTY = "cyvabex.api.host";

    public static final String DEFAULT_HOST = "https://intl.api.service.example/";

    private HttpConfig() {
    }

    /**
     * The API host with a trailing slash.
     */
    public static String getHost() {
        // Read on every call, so a property set at runtime applies to hosts fetched later.
        String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
        return host.endsWith("/") ? host : host + "/";
    }

    public static final class ServerTime {

        private ServerTime() {
        }

        /**
         * Gives the same value as getCurrentTime.
         */
        public static long get() {
            return ServerTimeSync.getServerTimeMillis();
        }

        public static long getCurrentTime() {
            return ServerTimeSync.getServerTimeMillis();
        }
    }
}
