/*
 * Mutable record of one fragment operation: container id, fragment, four animation ids, current
 * and target lifecycle state and an added flag. Both value constructors start current and target
 * at RESUMED and differ only in the added flag and argument order; the no-arg constructor leaves
 * every field at its default.
 */
package unnamed;

public final class FragmentOperation {
    public int enterAnim;
    public int exitAnim;
    public androidx.fragment.app.m fragment;
    public int popEnterAnim;
    public int popExitAnim;
    public int containerId;
    public LifecycleState2 currentState;
    public LifecycleState2 targetState;
    public boolean added;

    public FragmentOperation() {
    }

    /**
     * The third argument is ignored.
     */
    public FragmentOperation(int i, androidx.fragment.app.m mVar, int unused) {
        this.containerId = i;
        this.fragment = mVar;
        this.added = true;
        this.currentState = LifecycleState2.RESUMED;
        this.targetState = LifecycleState2.RESUMED;
    }

    public FragmentOperation(androidx.fragment.app.m mVar, int i) {
        this.containerId = i;
        this.fragment = mVar;
        this.added = false;
        this.currentState = LifecycleState2.RESUMED;
        this.targetState = LifecycleState2.RESUMED;
    }
}
