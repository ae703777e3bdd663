/*
 * Moves focus between the input fields of the join screen when one of them gains focus. The kind
 * picks which field index is passed to findLastFilledIndex: 0 gives 1 and any other value gives 2.
 * When the returned index differs, a FocusRunnable for that index is posted to the input view.
 * Losing focus does nothing.
 */
package unnamed;

import android.view.View;

public final class InputFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final FamilyJoinFragment owner;

    public InputFocusListener(FamilyJoinFragment familyJoinFragment, int i) {
        this.kind = i;
        this.owner = familyJoinFragment;
    }

    @Override
    public final void onFocusChange(View it, boolean z) {
        int i = this.kind;
        FamilyJoinFragment familyJoinFragment = this.owner;
        switch (i) {
            case 0:
                PropertyRef[] propertyRefs = FamilyJoinFragment.propertyDelegates;
                if (z) {
                    int findLastFilledIndex = familyJoinFragment.findLastFilledIndex(1);
                    if (findLastFilledIndex != 1) {
                        // Posting defers the focus move until the current focus callback has
                        // returned, so focus is not changed from inside it.
                        familyJoinFragment.getBinding().inputView.post(new FocusRunnable(1, findLastFilledIndex, 0, familyJoinFragment));
                        return;
                    }
                    return;
                }
                return;
            default:
                PropertyRef[] propertyRefs2 = FamilyJoinFragment.propertyDelegates;
                if (z) {
                    int findLastFilledIndex2 = familyJoinFragment.findLastFilledIndex(2);
                    if (findLastFilledIndex2 != 2) {
                        familyJoinFragment.getBinding().inputView.post(new FocusRunnable(2, findLastFilledIndex2, 0, familyJoinFragment));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
