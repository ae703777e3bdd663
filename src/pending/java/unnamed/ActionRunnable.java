/*
 * Calls execute on the stored target whatever the kind; kind only decides null handling. Kinds 1
 * and 2 skip the call when target is null, while 0, 3 and every other kind call it directly and
 * throw NullPointerException on a null target.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    /**
     * Only selects null tolerance, as every branch ends in the same execute call.
     */
    public final int kind;
    public final ActionTarget target;

    public ActionRunnable(ActionTarget target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ActionTarget obj = target;
                obj.execute();
                return;
            }
            case 1: {
                ActionTarget obj = target;
                if (obj != null) {
                    ActionTarget obj2 = target;
                    obj2.execute();
                }
                return;
            }
            case 2: {
                ActionTarget obj = target;
                if (obj != null) {
                    ActionTarget obj2 = target;
                    obj2.execute();
                }
                return;
            }
            case 3: {
                ActionTarget obj = target;
                obj.execute();
                return;
            }
            default: {
                ActionTarget obj = target;
                obj.execute();
                return;
            }
        }
    }
}
