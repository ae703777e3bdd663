/*
 * Exception wrapping a CallError: given one, its _what text is the legecy reason and location
 * joined by a colon or logInfo(2); given strings, it builds a fresh CallError holding them as the
 * legecy reason and location.
 */
package Common;

public final class CallException extends Exception
{
    public CallException(CallError e)
    {
        // getMessage() stays empty here; the text is only in _what.
        super("");
        _error = e;
        if (_error.isLegecy())
            _what = e.getLegecyReason() + ":" + e.getLegecyLocation();
        else
            _what = e.logInfo(2);
    }

    public CallException(String reason) throws Exception
    {
        super(reason);
        _what = reason;
        _error = new CallError();
        _error.setLegecyReason(reason);
    }

    public CallException(String reason, String location) throws Exception
    {
        super(reason);
        _what = reason + ":" + location;
        _error = new CallError();
        _error.setLegecyReason(reason);
        _error.setLegecyLocation(location);
    }

    public final CallError _error;
    public final String _what;
};
