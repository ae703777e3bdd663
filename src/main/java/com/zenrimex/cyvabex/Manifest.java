package com.zenrimex.cyvabex;

public final class Manifest {

    /**
     * Custom permission to receive MiPush messages
     */
    public static final class permission {
        /**
         * Name of the custom permission required to receive MiPush messages.
         */
        public static final String MIPUSH_RECEIVE = "com.zenrimex.cyvabex.permission.MIPUSH_RECEIVE";
    }
}
