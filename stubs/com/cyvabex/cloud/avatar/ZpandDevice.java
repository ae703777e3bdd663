package com.cyvabex.cloud.avatar;

/**
 * Stand-in for the engine's device identity (native Zpand functions; the native library can't be
 * had here): an id made once per run, the same for every call.
 */

import java.util.UUID;

public class ZpandDevice {

    private static String id;

    public static synchronized String getId() {
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        return id;
    }
}
