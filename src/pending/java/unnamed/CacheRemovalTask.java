/*
 * When run, takes the layout of the wrapped DoodleImageTask and removes it as a key from the
 * WeakHashMap cache held in the delete function's Request3 payload. A task with no layout leaves
 * the cache untouched.
 */
package unnamed;

import java.util.WeakHashMap;

public final class CacheRemovalTask extends ValueHolder2 {
    public final GroupDeleteFunction deleteFunction;

    public CacheRemovalTask(GroupDeleteFunction groupDeleteFunction, DoodleImageTask doodleImageTask) {
        super(doodleImageTask);
        this.deleteFunction = groupDeleteFunction;
    }

    @Override
    public final void run() {
        DoodleImageTask task = (DoodleImageTask)this.value;
        if(task.getLayout() != null) {
            ((WeakHashMap)((Request3)this.deleteFunction.payload).cache).remove(task.getLayout());
        }
    }
}
