/*
 * Holds a fragment manager object plus an id, name and flags; on matches it either declines or
 * forwards all of them, with the two lists, to the manager's V method.
 */
package unnamed;

import java.util.ArrayList;

public final class FragmentPopAction implements ListPairPredicate {
    public final int id;
    public final String name;
    public final androidx.fragment.app.w fragmentManager;
    public final int flags;

    public FragmentPopAction(androidx.fragment.app.w fragmentManager, String name, int id, int flags) {
        this.fragmentManager = fragmentManager;
        this.name = name;
        this.id = id;
        this.flags = flags;
    }

    @Override
    public final boolean matches(ArrayList list, ArrayList arrayList2) {
        androidx.fragment.app.m fragment = this.fragmentManager.y;
        // Returns false without calling V only when fragmentManager.y is non-null, id is negative,
        // name is null and T() on y's child fragment manager is true; e.g. id 5 goes straight to V
        // whatever y is.
        if (fragment == null || this.id >= 0 || this.name != null || !fragment.getChildFragmentManager().T()) {
            return this.fragmentManager.V(this.id, this.flags, this.name, list, arrayList2);
        }
        return false;
    }
}
