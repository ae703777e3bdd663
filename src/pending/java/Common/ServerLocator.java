/*
 * Subclasses implement locateServer_begin. locateServer_begin__ is the entry point that receives
 * raw strings and a native result handle. It decodes the server id with Util.decodeServerId, wraps
 * the handle in a ServerLocateResult and calls the subclass. Any failure on that path is turned
 * into a native error report.
 */
package Common;

/**
 *
 * 异步服务端定位对象。
 */
public abstract class ServerLocator
{
    /**
     * 异步服务地址定位操作。
     * @param userName 调用的用户名。
     * @param serverId 请求的服务标识。
     * @param r 服务定位的返回结果对象。
     */
    public abstract void locateServer_begin(String userName, ServerId serverId, ServerLocateResult r);

    /**
     * 仅供系统内部使用。
     */
    public void locateServer_begin__(String userName, String serverId, long handle)
    {
        try
        {
            // Exceptions from decoding, from wrapping the handle or from the subclass itself all
            // land in the catch below.
            locateServer_begin(userName, Util.decodeServerId(serverId), new ServerLocateResult(handle));
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "ServerLocator: locateServer_begin__ exception %s", e.getMessage());
            // A native CallError is created. The message is "LocateServerException" joined
            // directly to e.getMessage(), with no separator. The failure is reported with cancel
            // set to true through the raw handle, and the error handle is then released.
            long err = CallError.setup5("B01", 420, "LocateServerException" + e.getMessage(), "ServerLocator.java", 18, 0, 0);
            ServerLocateResult.locateServer_end5(handle, true, err);
            CallError.release(err);
        }
    }
}
