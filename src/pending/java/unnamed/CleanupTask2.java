/*
 * Runnable that acts on an EntryGroup according to kind. Kind 0 calls GroupEntry.reset once per
 * entry and then empties the entries array. Any other kind calls the controller's update, but only
 * while that controller's activeGroup is this same group.
 */
package unnamed;

import android.util.SparseArray;

public final class CleanupTask2 implements Runnable {
    public final EntryGroup owner;
	public final int kind;

    public CleanupTask2(EntryGroup group, int kind) {
		this.kind = kind;
        this.owner = group;
    }

    @Override
    public final void run() {
		int kind = this.kind;
        EntryGroup group = this.owner;
		switch (kind) {
			case 0:
				SparseArray<GroupEntry> sparseArray = group.entries;
				int size = sparseArray.size();
				for (int index = 0; index < size; index++) {
					// getClass() throws NullPointerException on a null entry before reset runs.
					sparseArray.valueAt(index).getClass();
					GroupEntry.reset(null, null);
				}
				sparseArray.clear();
				break;
			default:
				GroupController controller = group.controller;
				if (controller.activeGroup == group) {
					controller.update();
					break;
				}
		}
    }
}
