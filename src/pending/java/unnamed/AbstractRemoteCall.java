/*
 * Base for calls that execute against a result emitter and image target and recover from a dead
 * remote object; all instances compare as equal.
 */
package unnamed;

import android.os.DeadObjectException;

public abstract class AbstractRemoteCall implements Comparable
{
    @Override
    public final int compareTo(Object other)
    {
        ((AbstractRemoteCall) other).getClass();
        return 0;
    }

    public abstract DetectionResult recover(DeadObjectException deadObject);

    public abstract void execute(ResultEmitter emitter, ImageTarget target);
}
