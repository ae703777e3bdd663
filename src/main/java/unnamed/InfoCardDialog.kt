package unnamed

import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.zenrimex.cyvabex.ui.infocard.RelationGroupDetailsFragment

/*
 * The relation card's dialog block (InfoCardActionLambda kind 3), the branch that R8 had merged
 * into the shared suspend block (ActionSuspendLambda kind 24).
 */

suspend fun openInfoCardDialog(fragment: RelationGroupDetailsFragment) {
    val launcher = DialogLauncher.INSTANCE
    // The dialog is launched from the parent relation fragment, not from fragment itself.
    val parent: JTRelationDetailsSupportFragment = fragment.getParentRelationFragment()
    val block = InfoCardActionLambda(fragment, 4)
    launcher.launch(parent, block, null)
}
