/*
 * Tracks which chips are checked, keeping a set of checked ids in step with each ChipView's
 * checked state, with optional single selection. The three constructors fill the same Object
 * fields with different kinds: a chip map and a checked-id set; a client plus two handlers, one on
 * the given looper and one on the main looper; or a context, id string and layout helper. Each
 * method casts the fields to the kinds it needs, so it works only on an instance built by the
 * matching constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ChipSelectionController {

    /**
     * Holds an id-to-ChipView HashMap, a Client or a Context, depending on the constructor.
     */
    public final Object chipsById;
    /**
     * Holds a HashSet of checked ids, a handler on the given looper, or a String id.
     */
    public final Object checkedIds;
    /**
     * Holds the GroupStateListener read by clearChecks, the main-looper handler used by
     * animateState, or an AbstractLayoutHelper.
     */
    public Object owner;

    public boolean singleSelection;
    public boolean expanded;

    public ChipSelectionController() {
        chipsById = new HashMap<>();
        checkedIds = new HashSet<>();
    }

    public ChipSelectionController(Context context, Looper looper, Clock clock) {
        chipsById = new Client(context.getApplicationContext(), 11);
        checkedIds = clock.createHandler(looper, null);
        owner = clock.createHandler(Looper.getMainLooper(), null);
    }

    public ChipSelectionController(Context context, String subtaskId, AbstractLayoutHelper layoutRef, boolean singleSelection, boolean expanded) {
        this.chipsById = context;
        this.checkedIds = subtaskId;
        this.owner = layoutRef;
        this.singleSelection = singleSelection;
        this.expanded = expanded;
    }

    /**
     * Checks the given Chip's id if passed in Chip's id not contains in checkedIds set. Deselect previous item if singleSelection mode.
     *
     * @return true if Chip's id added to the checkedIds set successfully. otherwise, false.
     * @see #deselectChip(ChipView, boolean)
     */
    public boolean selectChip(ChipView chip) {
        // A chip whose id is already checked returns false with no change. Example: in single
        // selection with {3} checked, selecting chip 5 unchecks chip 3, leaves {5} and returns
        // true. In multiple selection -1 is looked up, so nothing is deselected unless a chip is
        // registered under -1.
        HashSet<Integer> ids = (HashSet<Integer>) checkedIds;
        if (!ids.contains(chip.getId())) {
            int checkedChipId = getCheckedChipId();
            ChipView previousCheckedChip = (ChipView) ((HashMap) chipsById).get(checkedChipId);
            if (previousCheckedChip != null) {
                deselectChip(previousCheckedChip, false);
            }
            boolean checked = ids.add(chip.getId());
            // The chip's state is set only when it differs, so no redundant change is made.
            if (!chip.isChecked()) {
                chip.setChecked(true);
            }
            return checked;
        }
        return false;
    }

    public ArrayList<Integer> getCheckedChildIds(ViewGroup mTargetView) {
        // Results follow child order, not check order, and only direct ChipView children count.
        // Example: children 4, 2 and 7 with {7, 4} checked give [4, 7].
        Set<Integer> copiedCheckedIds = new HashSet<>((HashSet<Integer>) checkedIds);
        ArrayList<Integer> childIds = new ArrayList<>();
        for (int i = 0; i < mTargetView.getChildCount(); i++) {
            View child = mTargetView.getChildAt(i);
            if (child instanceof ChipView && copiedCheckedIds.contains(child.getId())) {
                childIds.add(child.getId());
            }
        }
        return childIds;
    }

    /**
     * Check the chipId to be selected, if multiple-choice return -1.
     *
     * @return the selected chipId. return -1 if multiple choice or nothing is selected
     */
    public int getCheckedChipId() {
        HashSet<Integer> ids = (HashSet<Integer>) checkedIds;
        // Multiple selection always gives -1, even with chips checked. Single selection gives the
        // first id the set iterates to.
        if (singleSelection && !ids.isEmpty()) {
            return ids.iterator().next();
        } else {
            return -1;
        }
    }

    public void clearChecks() {
        GroupStateListener listeners = (GroupStateListener) this.owner;
        // With no owner listener, nothing is cleared.
        if (listeners != null) {
            Set<Integer> previousCheckedIds = new HashSet<>((HashSet<Integer>) checkedIds);
            // Passing false unchecks even the last checked chip.
            for (Object chip : ((HashMap) chipsById).values()) {
                deselectChip((ChipView) chip, false);
            }
            ChipGroup chipGroup = (ChipGroup) listeners.group;
            CheckedStateListener listener = chipGroup.g;
            if (listener != null) {
                chipGroup.h.getCheckedChildIds(chipGroup);
                AppStateHolder stateHolder = (AppStateHolder) listener;
                ChipGroup dialog = (ChipGroup) stateHolder.group;
                if (dialog.h.singleSelection) {
                    dialog.getCheckedChipId();
                    throw null;
                }
            }
        }
    }

    public void animateState(final boolean animate, final boolean expanded) {
        HandlerHolder3 primaryHandler = (HandlerHolder3) checkedIds;
        // Expanding with animation is posted directly to the primary handler. Any other
        // combination posts an AnimationStarter now and a DispatchRunnable8 to the main-looper
        // handler 1000 ms later, and both share one AtomicBoolean that starts true.
        if (animate && expanded) {
            primaryHandler.post(new RunnableTask2(1, this, animate, expanded));
            return;
        }
        AtomicBoolean flag = new AtomicBoolean(true);
        HandlerHolder3 scheduler = (HandlerHolder3) owner;
        Handler handler = scheduler.handler;
        handler.postDelayed(new DispatchRunnable8(22, this, flag), 1000L);
        primaryHandler.post(new AnimationStarter(this, flag, animate, expanded));
    }

    public void setExpanded(boolean expanded) {
        // Setting the same value again does nothing, and only single selection animates the
        // change.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            if (singleSelection) animateState(true, expanded);
        }
    }

    /**
     * Removes the given Chip's id if passed in Chip's id contains in checkedIds set.
     *
     * @param chip                      Chip to be removed
     * @param enforceSingleSelectionDue must there be at least one chip selected.
     * @return true if Chip's id removed to the checkedIds set successfully. otherwise, false.
     * @see #selectChip(ChipView)
     */
    public boolean deselectChip(ChipView chip, boolean enforceSingleSelectionDue) {
        HashSet<Integer> ids = (HashSet<Integer>) checkedIds;
        // Example: with enforcement and only chip 3 checked, deselecting chip 3 re-checks it and
        // returns false. With {3, 5} checked it removes 3 and returns true.
        if (ids.contains(chip.getId())) {
            if (enforceSingleSelectionDue && ids.size() == 1 && ids.contains(chip.getId())) {
                chip.setChecked(true);
                return false;
            }
            final boolean removed = ids.remove(chip.getId());
            if (chip.isChecked()) {
                chip.setChecked(false);
            }
            return removed;
        }
        return false;
    }


}
