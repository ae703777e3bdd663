/*
 * Base for server-side dispatchers: __ex__ wraps the raw call and request handles, then routes to
 * the subclass's __ex by symbol name and reports any thrown error through the ServerCall.
 */
package Common;

public abstract class ObjectServer {
    public abstract boolean __ex(ServerCall sc, String call, IputStream reqs) throws Exception;

    public final boolean __ex__(long obj, String sym, long reqs)
            throws Exception {
        ServerCall sc = new ServerCall(obj);
        IputStream is = new IputStream(reqs);
        // an exception counts as handled once reported to the caller
        boolean result = true;
        // Exception here resolves to the package's own type, so other Java errors, such as runtime
        // exceptions, reach the Throwable branch and are reported as a new CallError built from
        // the first stack frame.
        try{
            result = __ex(sc, sym, is);
        } catch (CallException exception) {
            sc.throwException(exception._error);
        } catch (Exception exception) {
            sc.throwException(exception);
        } catch (Throwable exception) {
            Util.logWarning("Common", "ObjectServer: __ex__ exception %s", exception.getMessage());
            // Unknown exception
            sc.throwException(new CallError("B01", 422,
                    exception.getMessage(),
                    exception.getStackTrace()[0].getFileName(),
                    exception.getStackTrace()[0].getLineNumber()));
        }
        return result;
    }

    public void __start(boolean exp) {}

    public void __end() {}
}
