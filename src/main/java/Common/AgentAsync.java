/*
 * Adapts a command-result callback: cmdResult__ wraps the long stream handle in an IputStream,
 * calls cmdResult, and logs any exception instead of rethrowing.
 */
package Common;

public abstract class AgentAsync
{
    public abstract void cmdResult(int errorCode, IputStream result, Object uu);

    public void cmdResult__(int errorCode, long cppStm, Object uu)
    {
        try
        {
            cmdResult(errorCode, new IputStream(cppStm), uu);
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "content:process result exception %s", e.getMessage());
        }
    }
};
