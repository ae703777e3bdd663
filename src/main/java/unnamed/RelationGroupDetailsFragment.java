/*
 * Relation details fragment that differs from its base only in the class name it reports.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;

public final class RelationGroupDetailsFragment extends JTRelationDetailsSupportFragment {
    @Override
    public final String getClassName() {
        return "JTRelationGroupDetailsSupportFragment";
    }
}
