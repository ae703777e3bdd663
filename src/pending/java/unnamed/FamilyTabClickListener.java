/*
 * Sends a click to one of six static handlers on the family tab fragment. The integer code given
 * at construction chooses the handler, so one listener class can serve several buttons.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.tab.JTFamilyTabListSupportFragment;

public final class FamilyTabClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 4 choose specific handlers. Any other value, including a negative one, falls
     * through to the join-family handler.
     */
    public final int i;
    public final JTFamilyTabListSupportFragment fragment;

    public FamilyTabClickListener(JTFamilyTabListSupportFragment fragment, int i) {
        super();
        this.i = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // For example, i = 2 calls clickAddMembersFromEmpty with the stored fragment and the
        // clicked view.
        switch (this.i) {
            case 0: JTFamilyTabListSupportFragment.onCreateFooterClick(this.fragment, v);
            break;
            case 1: JTFamilyTabListSupportFragment.clickParentAccountFromEmpty(this.fragment, v);
            break;
            case 2: JTFamilyTabListSupportFragment.clickAddMembersFromEmpty(this.fragment, v);
            break;
            case 3: JTFamilyTabListSupportFragment.clickCreateFamilyFromEmpty(this.fragment, v);
            break;
            case 4: JTFamilyTabListSupportFragment.onEmptyCreateFamily(this.fragment, v);
            break;
            default: JTFamilyTabListSupportFragment.joinFamilyClick(this.fragment, v);
            break;
        }
    }
}
