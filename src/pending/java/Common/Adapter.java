/*
 * Wraps an adapter handle and passes thisObj() to a static native in each method. Structured
 * values cross as serialized streams: a ServerId is written into an OputStream before the native
 * call, and endpoints come back as a stream handle decoded by EndpointVec.read. Three nested
 * abstract classes each have a method ending in __ that takes raw long handles, wraps them as
 * NetSender, NetReceiver or ServerCall, calls the abstract method and catches exceptions. Request
 * handling is configured by setting a Listener, RequestReceiver or Connection.Receiver, and
 * dispatchRequest reports back through a ResultReceiver.
 */
package Common;

import java.util.List;

public final class Adapter extends NativeObject
{
    public Adapter(long cppHandle) throws Exception
    {
        super(cppHandle);
    }

    public final void __release(long cppHandle)
    {
        release(cppHandle);
    }

    /**
     * Serializes sid into a fresh OputStream and passes that stream object to getObjectId2; any
     * Throwable, including one from serialization, is logged and becomes an empty string, so
     * callers cannot tell a failure from an empty id by the return value.
     */
    public String getObjectId(ServerId sid, String category)
    {
        try
        {
            OputStream ostm = new OputStream();
            ServerId.write(ostm, sid);
            return getObjectId2(thisObj(), ostm, category);
        }
        catch (Throwable e)
        {
            Util.logWarning("Common", "content:getObjectId exception %s", e.getMessage());
            return "";
        }
    }

    public String getObjectId(String oid, String suffix)
    {
        return getObjectId1(thisObj(), oid, suffix);
    }

    /**
     * Same stream handling and empty-string result on any Throwable as getObjectId(ServerId,
     * String); appGroup reaches the native as its appIndex parameter.
     */
    public String getReplicaObjectId(int curVer, int oldVer, int appGroup, ServerId sid)
    {
        try
        {
            OputStream ostm = new OputStream();
            ServerId.write(ostm, sid);
            return getReplicaObjectId2(thisObj(), curVer, oldVer, appGroup, ostm);
        }
        catch (Throwable e)
        {
            Util.logWarning("Common", "content:getReplicaObjectId exception %s", e.getMessage());
            return "";
        }
    }

    public String getReplicaObjectId(int curVer, int oldVer, int appGroup, String oid)
    {
        return getReplicaObjectId1(thisObj(), curVer, oldVer, appGroup, oid);
    }

    public String getReplicaAdapterId(int curVer, int oldVer, int appGroup)
    {
        return getReplicaAdapterId(thisObj(), curVer, oldVer, appGroup);
    }

    public String getAdapterId()
    {
        return getAdapterId(thisObj());
    }

    /**
     * The native returns a stream handle that is wrapped in an IputStream and decoded by
     * EndpointVec.read; on any Exception this logs and returns null rather than an empty list, so
     * callers must check for null.
     */
    public List<Endpoint> getEndpoints()
    {
        try
        {
            return EndpointVec.read(new IputStream(getEndpoints(thisObj())));
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "content:getEndpoints exception %s", e.getMessage());
            return null;
        }
    }

    public boolean activate(int consumerCount)
    {
        return activate(thisObj(), consumerCount);
    }

    public void deactivate()
    {
        deactivate(thisObj());
    }

    public void setListener(Listener lis)
    {
        setListener(thisObj(), lis);
    }

    /**
     * The driver goes over as its handle from nativeObj(drv), whereas listeners, receivers,
     * servers and locators go over as Java objects.
     */
    public void setNetDriver(NetDriver drv)
    {
        setNetDriver(thisObj(), nativeObj(drv));
    }

    /**
     * Registers srv under objectName and returns the native's boolean; addServerLocator does the
     * same for a ServerLocator.
     */
    public boolean addServer(String objectName, ObjectServer srv, boolean diffThread)
    {
        return addServer(thisObj(), objectName, srv, diffThread);
    }

    public void removeServer(String objectName)
    {
        removeServer(thisObj(), objectName);
    }

    public boolean addServerLocator(String objectName, ServerLocator loc, boolean diffThread)
    {
        return addServerLocator(thisObj(), objectName, loc, diffThread);
    }

    public void removeServerLocator(String objectName)
    {
        removeServerLocator(thisObj(), objectName);
    }

    public abstract static class Listener
    {
        /**
         * Wraps both handles, asks the subclass for a Connection and returns its handle through
         * nativeObj; any Exception yields 0 and, unlike the other two callbacks, nothing is
         * logged.
         */
        public long onRecvConnection__(long sender, long receiver)
        {
            try
            {
                return nativeObj(onRecvConnection(new NetSender(sender), new NetReceiver(receiver)));
            }
            catch (Exception e)
            {
                return 0;
            }
        }

        public abstract Connection onRecvConnection(NetSender sender, NetReceiver receiver);
    }


    public abstract static class ResultReceiver
    {
        /**
         * Wraps call in a ServerCall and forwards errorCode and retval unchanged; an Exception
         * from onResult is logged as a warning, not rethrown.
         */
        public void onResult__(long call, int errorCode, byte[]retval)
        {
            try
            {
                onResult(new ServerCall(call), errorCode, retval);
            }
            catch (Exception e)
            {
                Util.logWarning("Common", "content:result receiver process result exception %s", e.getMessage());
            }
        }

        public abstract void onResult(ServerCall call, int errorCode, byte[]retval);
    }

    public abstract static class RequestReceiver
    {
        /**
         * Wraps call in a ServerCall and forwards oid and data unchanged; an Exception from
         * onRequest is logged as a warning, not rethrown.
         */
        public void onRequest__(long call, String oid, byte[]data)
        {
            try
            {
                onRequest(new ServerCall(call), oid, data);
            }
            catch (Exception e)
            {
                Util.logWarning("Common", "content:request receiver process request exception %s", e.getMessage());
            }
        }

        public abstract void onRequest(ServerCall call, String oid, byte[]data);
    }

    public void setRequestReceiver(RequestReceiver recver)
    {
        setRequestReceiver(thisObj(), recver);
    }

    /**
     * local is passed through unchanged to the native alongside the receiver object.
     */
    public void setReceiver(Connection.Receiver recver, boolean local)
    {
        setReceiver(thisObj(), recver, local);
    }

    /**
     * acc reaches the native as its allRequest parameter; forward is passed unchanged.
     */
    public void setReplicaAcceptCall(boolean acc, boolean forward)
    {
        setReplicaAcceptCall(thisObj(), acc, forward);
    }

    /**
     * params is passed as its handle through nativeObj, while callback goes over as the Java
     * object whose onResult__ takes the raw call handle.
     */
    public void dispatchRequest(String oid, byte[]data, CallParams params, ResultReceiver callback)
    {
        dispatchRequest(thisObj(), oid, data, nativeObj(params), callback);
    }

    public void localOptimize(boolean local)
    {
        localOptimize(thisObj(), local);
    }

    private static native String getObjectId2(long cppHandle, Object sid, String category);

    private static native String getObjectId1(long cppHandle, String oid, String suffix);

    private static native String getReplicaObjectId2(long cppHandle, int curVer, int oldVer, int appIndex, Object sid);

    private static native String getReplicaObjectId1(long cppHandle, int curVer, int oldVer, int appIndex, String oid);

    private static native String getReplicaAdapterId(long cppHandle, int curVer, int oldVer, int appIndex);

    private static native String getAdapterId(long cppHandle);


    private static native long getEndpoints(long cppHandle);

    private static native void release(long cppHandle);

    private static native boolean activate(long cppHandle, int consumerCount);

    private static native void deactivate(long cppHandle);

    private static native void setListener(long cppHandle, Listener lis);

    private static native void setNetDriver(long cppHandle, long drv);

    private static native boolean addServer(long cppHandle, String objectName, ObjectServer srv, boolean diffThread);

    private static native void removeServer(long cppHandle, String objectName);

    private static native boolean addServerLocator(long cppHandle, String objectName, ServerLocator loc, boolean diffThread);

    private static native void removeServerLocator(long cppHandle, String objectName);

    private static native void setRequestReceiver(long cppHandle, RequestReceiver rr);

    private static native void setReceiver(long cppHandle, Connection.Receiver recver, boolean local);

    private static native void setReplicaAcceptCall(long cppHandle, boolean allRequest, boolean forward);

    private static native void dispatchRequest(long cppHandle, String oid, byte[]data, long params, ResultReceiver callback);

    private static native void localOptimize(long cppHandle, boolean local);
};
