/*
 * Wraps a client handle in NativeObject and routes __release to the static release native with the
 * handle it is given. Every other member is a static native that takes that handle and covers
 * agent creation, account and user lookup, work-mode reference counting, connection control,
 * logout, session and status queries, client properties, server registration and an offline
 * message position.
 */
package Client;

import Common.NativeObject;
import Common.ObjectServer;

public final class Client_2 extends NativeObject
{
    @Override
    public final void __release(long cppHandle)
    {
        release(cppHandle);
    }

    /**
     * Passes 0L and 0 to NativeObject; setup is not called here.
     */
    protected Client_2()
    {
        super(0L, 0);
    }

    private static native long setup();

    private static native void release(long cppHandle);

    private static native long createAgent(long cppHandle, String cloud, boolean hasCancel);

    private static native String getAccountId(long cppHandle);

    private static native long getAccountEntry(long cppHandle);

    private static native String getUserId(long cppHandle);

    private static native long getUserEntry(long cppHandle);

    private static native void workModeIncRef(long cppHandle);

    private static native void workModeDecRef(long cppHandle);

    private static native boolean isInWorkMode(long cppHandle);

    private static native void startConnect(long cppHandle);

    private static native void stopConnect(long cppHandle);

    private static native void close(long cppHandle);

    private static native void logout(long cppHandle);

    private static native String getKickOffReason(long cppHandle);

    private static native String getSessionId(long cppHandle);

    /**
     * Status comes back as an int array, and setClientPropertys takes the properties as one String
     * array.
     */
    private static native int[] getClientStatus(long cppHandle);

    private static native void setClientPropertys(long cppHandle, String[] properties);

    private static native void setClientProperty(long cppHandle, String key, String val);

    /**
     * The server goes to the native as a Java ObjectServer object, registered under id;
     * removeServer takes only that id.
     */
    private static native boolean addServer(long cppHandle, String id, ObjectServer server);

    private static native void removeServer(long cppHandle, String id);

    private static native void setOfflineMessagePos(long cppHandle, long pos);
};
