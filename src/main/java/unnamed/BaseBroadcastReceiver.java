/*
 * Abstract broadcast receiver base that holds a shared, mutable static event timestamp and two
 * zero-valued integer constants.
 */
package unnamed;

import android.content.BroadcastReceiver;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver
{
    public static final int DEFAULT_VALUE = 0;
    public static long lastEventTime;
    public static final int INITIAL_VALUE;
    
    static {
        INITIAL_VALUE = 0;
    }
}
