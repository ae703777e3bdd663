/*
 * Binds a Java object to a native application handle, which is created by setup from the
 * description, service id, driver handle and flattened configs, or adopted as-is from an existing
 * handle. Almost every instance method passes that handle to a private static native counterpart.
 * Config and statistics queries come back as flat string arrays that Util.strVector2Map turns into
 * maps. Callback objects (AppScheduler, ChangeListener, Timer.Listener) are handed to native code
 * by reference, and removal calls pass the same reference back. decodeAppName and encodeAppName
 * work without any instance handle.
 */
package Common;

import java.util.Map;

/**
 * Wraps a native application handle; most methods forward thisObj() to a matching static native
 * call, and factory methods wrap returned handles in Java objects.
 */
public final class Application extends NativeObject
{
    /**
     * Creates a new native application; any exception from setup, the conversions or the
     * superclass constructor propagates to the caller.
     */
    public Application(String des, String srvid, NetDriver netDriver, Map<String, String> configs) throws Exception
    {
        // The config map is flattened by Util.strMap2Vector into a string array, and the driver
        // passed as its native handle, before setup creates the native object.
        super(setup(des, srvid, NativeObject.nativeObj(netDriver), Util.strMap2Vector(configs)));
    }

    /**
     * Adopts a handle that native code has already created, so setup is not called.
     */
    public Application(long cppHandle) throws Exception
    {
        super(cppHandle);
    }

    /**
     * Forwards the handle it is given, not thisObj(), to the native release.
     */
    @Override
    public final void __release(long cppHandle)
    {
        release(cppHandle);
    }

    public String getAppName()
    {
        return getAppName(thisObj());
    }

    public String getDataCenter()
    {
        return getDataCenter(thisObj());
    }

    /**
     * Returns the native result directly; false is passed through with no logging.
     */
    public boolean activate()
    {
        return activate(thisObj());
    }

    /**
     * Only forwards the request; isShutdown reports the native shutdown state separately.
     */
    public void indShutdown()
    {
        indShutdown(thisObj());
    }

    public void refresh()
    {
        refresh(thisObj());
    }

    public boolean isShutdown()
    {
        return isShutdown(thisObj());
    }

    public String getCloudId()
    {
        return getCloudId(thisObj());
    }

    /**
     * The balance index and suffix are separate native reads, so nothing here keeps them in step
     * with each other.
     */
    public int getBalanceIndex()
    {
        return getBalanceIndex(thisObj());
    }

    public String getBalanceSuffix()
    {
        return getBalanceSuffix(thisObj());
    }

    public int getReplicaIndex()
    {
        return getReplicaIndex(thisObj());
    }

    public int getReplicaCount()
    {
        return getReplicaCount(thisObj());
    }

    public String getPrefixName()
    {
        return getPrefixName(thisObj());
    }

    /**
     * The decoded stream must be read in exactly this order: three strings, then two ints. Any
     * holder may be null and is then skipped.
     */
    public boolean decodeAppName(String appName, Holder.String name, Holder.String type,
                                 Holder.String zone, Holder.Int idx, Holder.Int count)
    {
        try
        {
            // The static native overload needs only the name, not thisObj(); the long it returns
            // is handed to IputStream, which performs the reads.
            IputStream stm = new IputStream(decodeAppName(appName));
            String ta1 = stm.readString();
            String ta2 = stm.readString();
            String ta3 = stm.readString();
            int ti1 = stm.readInt();
            int ti2 = stm.readInt();
            // Holders are filled only after all five reads succeed, so a failed decode leaves
            // every holder untouched and returns false.
            if (name != null)
                name.value = ta1;
            if (type != null)
                type.value = ta2;
            if (zone != null)
                zone.value = ta3;
            if (idx != null)
                idx.value = ti1;
            if (count != null)
                count.value = ti2;
            return true;
        }
        catch (Exception e)
        {
            // Any exception, from IputStream construction or from any of the five reads, ends up
            // here and is logged with the input name.
            Util.logWarning("Common", "content:decodeAppName %s exception %s", appName, e.getMessage());
            return false;
        }
    }

    public Map<String, String> getAppConfigs()
    {
        // Each config or statistics overload gets a flat string array from native code and turns
        // it into a map with Util.strVector2Map.
        return Util.strVector2Map(getAppConfigs1(thisObj()));
    }

    /**
     * Same array-to-map conversion as the no-argument overload, but the native call is given one
     * application name.
     */
    public Map<String, String> getAppConfigs(String appName)
    {
        return Util.strVector2Map(getAppConfigs2(thisObj(), appName));
    }

    public Map<String, String> getAppConfigs(String[] appNames)
    {
        // The array overload passes the whole names array in one native call, and the result is
        // merged into one map.
        return Util.strVector2Map(getAppConfigs3(thisObj(), appNames));
    }

    /**
     * May return null, which getAppConfigAsInt treats as missing.
     */
    public String getAppConfig(String name)
    {
        return getAppConfig(thisObj(), name);
    }

    /**
     * A missing value or one that Integer.parseInt rejects yields defaultValue; for example "12"
     * gives 12, while "12a" or null gives defaultValue.
     */
    public int getAppConfigAsInt(String name, int defaultValue)
    {
        // Calls the native getAppConfig directly rather than the public wrapper, with the same
        // result.
        String val = getAppConfig(thisObj(), name);
        if (val == null)
            return defaultValue;

        try
        {
            // parseInt takes a leading sign, so "-5" gives -5, but it rejects surrounding
            // whitespace, so " 12" falls back to defaultValue.
            return Integer.parseInt(val);
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    public Map<String, String> getStatistics()
    {
        return Util.strVector2Map(getStatistics1(thisObj()));
    }

    public Map<String, String> getStatistics(String name)
    {
        // Single-name and array overloads mirror the getAppConfigs ones, each using its own
        // numbered native call.
        return Util.strVector2Map(getStatistics2(thisObj(), name));
    }

    public Map<String, String> getStatistics(String[] names)
    {
        return Util.strVector2Map(getStatistics3(thisObj(), names));
    }

    public String getStatistic(String name)
    {
        return getStatistic(thisObj(), name);
    }

    /**
     * The flag is stored natively; isOutOfService reads it back through a separate native call.
     */
    public void setOutOfService(boolean oos)
    {
        setOutOfService(thisObj(), oos);
    }

    public boolean isOutOfService()
    {
        return isOutOfService(thisObj());
    }

    public void setStatistics(String name, String value)
    {
        setStatistics(thisObj(), name, value);
    }

    /**
     * The string and long variants use separate native entry points, so a statistic can be written
     * without formatting it first.
     */
    public void setStatisticsLong(String name, long value)
    {
        setStatisticsLong(thisObj(), name, value);
    }

    /**
     * Forwards name and value unchanged; what happens to the stored value is decided in native
     * code.
     */
    public void addStatisticsLong(String name, long value)
    {
        addStatisticsLong(thisObj(), name, value);
    }

    /**
     * The Java-side name is passed as the native srvid parameter, and isUdpStream goes through
     * unchanged.
     */
    public Adapter createAdapter(String name, boolean isUdpStream)
    {
        try
        {
            // Factory methods log the failure and return null instead of throwing, so callers must
            // check the result.
            return new Adapter(createAdapter(thisObj(), name, isUdpStream));
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "content:createAdapter exception %s", e.getMessage());
            return null;
        }
    }

    /**
     * Takes no name; apart from that, failure handling matches createAdapter.
     */
    public Adapter createClientAdapter()
    {
        try
        {
            return new Adapter(createClientAdapter(thisObj()));
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "content:createClientAdapter exception %s", e.getMessage());
            return null;
        }
    }

    public ObjectAgent createAgent(ObjectId oid, boolean attacher)
    {
        try
        {
            // The ObjectId is encoded to its string form with an empty second argument before the
            // native agent is created.
            return new ObjectAgent(createAgent(thisObj(), Util.encodeObjectId(oid, ""), attacher));
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "content:createAgent exception %s", e.getMessage());
            return null;
        }
    }

    /**
     * The string is passed unchanged, so unlike the ObjectId overload it must already be in
     * encoded form.
     */
    public ObjectAgent createAgent(String oid, boolean attacher)
    {
        try
        {
            return new ObjectAgent(createAgent(thisObj(), oid, attacher));
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "content:createAgent oid:%s exception %s", oid, e.getMessage());
            return null;
        }
    }

    /**
     * timeoutMsec is forwarded unchanged; the log line includes the host so the failing target can
     * be seen.
     */
    public Connection createConnection(String host, boolean reuseAddr, boolean recvData, int timeoutMsec)
    {
        try
        {
            return new Connection(createConnection(thisObj(), host, reuseAddr, recvData, timeoutMsec));
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "content:createConnection %s exception %s", host, e.getMessage());
            return null;
        }
    }

    /**
     * Each call wraps the returned handle in a new NetDriver, so repeated calls give distinct Java
     * objects.
     */
    public NetDriver getDriver()
    {
        try
        {
            return new NetDriver(getDriver(thisObj()));
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "content:getDriver exception %s", e.getMessage());
            return null;
        }
    }

    /**
     * Forwards the log name and count unchanged.
     */
    public void addLogShieldCall(String logName, int times)
    {
        addLogShieldCall(thisObj(), logName, times);
    }

    /**
     * Callback interface registered through addScheduler; native code invokes these lifecycle
     * methods.
     */
    public abstract static class AppScheduler
    {
        /**
         * The only callback that returns a value; the boolean goes back to native code.
         */
        public abstract boolean onActivate();

        public abstract void onSchd();

        public abstract void onDeactivate();

        public abstract void onUpdateConfigs();

        public abstract void onShutdown();
    }


    /**
     * Registered per key through addChangeListener; onChanged receives the key that changed.
     */
    public abstract static class ChangeListener
    {
        public abstract void onChanged(String key);
    }

    /**
     * Native code keeps the scheduler reference; removeScheduler must be given the same object to
     * unregister it.
     */
    public void addScheduler(AppScheduler schd)
    {
        addScheduler(thisObj(), schd);
    }

    public void removeScheduler(AppScheduler schd)
    {
        removeScheduler(thisObj(), schd);
    }

    /**
     * Registration is keyed, so removeChangeListener needs both the same key and the same listener
     * instance.
     */
    public void addChangeListener(String key, ChangeListener cl)
    {
        addChangeListener(thisObj(), key, cl);
    }

    public void removeChangeListener(String key, ChangeListener cl)
    {
        removeChangeListener(thisObj(), key, cl);
    }

    /**
     * Key and value go to native code unchanged; getConfig and getConfigAsInt read this store.
     */
    public void setConfig(String key, String value)
    {
        setConfig(thisObj(), key, value);
    }

    public String getConfig(String key)
    {
        return getConfig(thisObj(), key);
    }

    /**
     * Same parsing rule as getAppConfigAsInt but reads the setConfig store through getConfig.
     */
    public int getConfigAsInt(String key, int defaultValue)
    {
        // Uses the native getConfig directly, matching how getAppConfigAsInt uses getAppConfig.
        String val = getConfig(thisObj(), key);
        if (val == null)
            return defaultValue;

        try
        {
            return Integer.parseInt(val);
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    /**
     * The listener is handed to native code, and the returned handle is wrapped in a Timer; a
     * failure is logged and gives null.
     */
    public Timer createTimer(Timer.Listener lis)
    {
        try
        {
            return new Timer(createTimer(thisObj(), lis));
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "content:createTimer exception %s", e.getMessage());
            return null;
        }
    }

    /**
     * Only notifies native code; no state is changed on the Java side.
     */
    public void setNetworkChanged()
    {
        setNetworkChanged(thisObj());
    }

    /**
     * The identity string is forwarded as given.
     */
    public void updateIdentity(String id)
    {
        updateIdentity(thisObj(), id);
    }


    /**
     * Public static helper that needs no application instance.
     */
    public static native String encodeAppName(String name, String prefix, String dataCenter, int idx, int count);


    /**
     * Returns the handle that the first constructor passes to the superclass.
     */
    private static native long setup(String des, String srvid, long netDriver, String[] configs);


    /**
     * Reached only through __release.
     */
    private static native void release(long cppHandle);

    private static native boolean activate(long cppHandle);

    private static native void indShutdown(long cppHandle);

    private static native boolean isShutdown(long cppHandle);

    private static native void refresh(long cppHandle);

    private static native String getAppName(long cppHandle);

    private static native String getDataCenter(long cppHandle);

    private static native String getCloudId(long cppHandle);

    private static native int getReplicaIndex(long cppHandle);

    private static native int getReplicaCount(long cppHandle);

    private static native int getBalanceIndex(long cppHandle);

    private static native String getBalanceSuffix(long cppHandle);

    private static native String getPrefixName(long cppHandle);

    /**
     * Static and instance-free; its long result is read back through IputStream in decodeAppName.
     */
    private static native long decodeAppName(String appName);


    private static native void setOutOfService(long cppHandle, boolean oos);

    private static native boolean isOutOfService(long cppHandle);

    private static native void setStatistics(long cppHandle, String name, String value);

    private static native void setStatisticsLong(long cppHandle, String name, long value);

    private static native void addStatisticsLong(long cppHandle, String name, long value);

    /**
     * Native counterpart of createAdapter; its srvid receives the adapter name.
     */
    private static native long createAdapter(long cppHandle, String srvid, boolean isUdpStream);

    private static native long createClientAdapter(long cppHandle);

    /**
     * Both createAgent overloads end here with a string object id.
     */
    private static native long createAgent(long cppHandle, String oid, boolean attacher);

    private static native long createConnection(long cppHandle, String host, boolean reuseAddr,
                                                boolean recvData, int timeoutMsec);

    private static native long getDriver(long cppHandle);


    private static native void addLogShieldCall(long cppHandle, String logName, int times);

    private static native String getAppConfig(long cppHandle, String name);

    /**
     * Each numbered config and statistics native returns a flat array in the layout that
     * Util.strVector2Map reads back into a map.
     */
    private static native String[] getAppConfigs1(long cppHandle);

    private static native String[] getAppConfigs2(long cppHandle, String appName);

    private static native String[] getAppConfigs3(long cppHandle, String[] appNames);

    private static native String[] getStatistics1(long cppHandle);

    private static native String[] getStatistics2(long cppHandle, String name);

    private static native String[] getStatistics3(long cppHandle, String[] names);

    private static native String getStatistic(long cppHandle, String name);

    /**
     * Receives the Java AppScheduler object itself, whose abstract methods are its lifecycle
     * callbacks.
     */
    private static native void addScheduler(long cppHandle, AppScheduler schd);

    private static native void removeScheduler(long cppHandle, AppScheduler schd);


    /**
     * Takes the key together with the listener reference, matching the public add and remove pair.
     */
    private static native void addChangeListener(long cppHandle, String key, ChangeListener changeListener);

    private static native void removeChangeListener(long cppHandle, String key, ChangeListener changeListener);


    /**
     * The Timer.Listener is passed as eventHandler, and the returned handle becomes the Timer.
     */
    private static native long createTimer(long cppHandle, Timer.Listener eventHandler);

    private static native void setNetworkChanged(long cppHandle);

    private static native void updateIdentity(long cppHandle, String id);

    /**
     * Backs setConfig; getConfig below reads the same keys.
     */
    private static native void setConfig(long cppHandle, String key, String value);

    private static native String getConfig(long cppHandle, String key);
}
