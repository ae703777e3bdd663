/*
 * On reset, clears the shared LogUploader.listeners field to null; the passed set is not read.
 */
package unnamed;

import java.util.HashSet;

public final class ResetCallback implements StartupConfigHandler
{
    @Override
    public final void onReset(HashSet set)
    {
        LogUploader.listeners = null;
    }
}
