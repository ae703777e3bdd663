package com.zenrimex.cyvabex.ui.group;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.db.ServerGroup;

import unnamed.AbstractKey;
import unnamed.MappingFunction;
import unnamed.OperatorFunction;
import unnamed.ShareDialogParams;
import unnamed.Single;
import kotlin.Triple;

public abstract class UiGroupDialogs {

    public static Single loadGroupMembers(final Fragment fragment, final ServerGroup serverGroup) {
        // The Boolean.TRUE Triple goes through the mappers first, and the result must again be a
        // Triple of group and Fragment for GroupPickDialogFunction type 1.
        // (R8's ObservableCallable #3 at its site: filter.)
        return Single.just(new Triple(serverGroup, fragment, Boolean.TRUE)).flatMap(new MappingFunction(21)).filter(new OperatorFunction(16)).flatMap(new GroupPickDialogFunction(1));
    }

    public static Single showGroupCallPicker(final Fragment fragment, final ServerGroup group, final int n) {
        // n is passed to the dialog as its third setting, while the other pickers fix it at 1.
        final ShareDialogParams shareDialogParams = new ShareDialogParams(fragment.getChildFragmentManager(), "type_members_call", n);
        shareDialogParams.title = fragment.getString(2132018213);
        shareDialogParams.extra = group.getId();
        shareDialogParams.callMode = true;
        shareDialogParams.callback = new UiGroupHelper$PickUserForGroupCallFunction(fragment.requireContext(), group);
        return AbstractKey.toFlow(shareDialogParams);
    }

    public static Single showGroupTransferPicker(final Fragment fragment, final ServerGroup group) {
        final ShareDialogParams shareDialogParams = new ShareDialogParams(fragment.getChildFragmentManager(), "type_members", 1);
        shareDialogParams.title = fragment.getString(2132018214);
        shareDialogParams.extra = group.getId();
        // callMode is false here and true for the call picker, so the two share the "type_members"
        // list but set different modes.
        shareDialogParams.callMode = false;
        shareDialogParams.callback = new UiGroupHelper$GroupTransferFunction();
        return AbstractKey.toFlow(shareDialogParams);
    }
}
