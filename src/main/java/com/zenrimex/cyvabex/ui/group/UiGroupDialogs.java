package com.zenrimex.cyvabex.ui.group;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.db.ServerGroup;

import unnamed.AbstractKey;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import io.reactivex.Observable;
import kotlin.Triple;
import com.cyvabex.R;

public abstract class UiGroupDialogs {

    public static Observable loadGroupMembers(final Fragment fragment, final ServerGroup serverGroup) {
        // The Boolean.TRUE Triple goes through the mappers first, and the result must again be a
        // Triple of group and Fragment for GroupPickDialogFunction type 1.
        // (R8's ObservableCallable #3 at its site: filter.)
        // (R8's MappingFunction #21 and OperatorFunction #16: bodies lost; written from their site, the
        // plainest that lets the flow run: the Triple goes on as it is, and passes while its flag is set.)
        Observable checked = Observable.just(new Triple(serverGroup, fragment, Boolean.TRUE)).flatMap(t -> Observable.just(t)).filter(t -> Boolean.TRUE.equals(t.getThird()));
        return checked.flatMap(new GroupPickDialogFunction(1));
    }

    public static Observable showGroupCallPicker(final Fragment fragment, final ServerGroup group, final int n) {
        // n is passed to the dialog as its third setting, while the other pickers fix it at 1.
        // (ShareDialogParams, lost, is the user picker's settings: RxPickUser.Builder's, as AppLinkRouter's
        // site has it, whose picker has no slot for n; callMode is its multiple mode, as UiGroupHelper's
        // call and transfer pickers set it; AbstractKey.toFlow is the picker's request.)
        final RxPickUser.Builder shareDialogParams = new RxPickUser.Builder(fragment.requireActivity(), "type_members_call");
        shareDialogParams.titleText = fragment.getString(R.string.group_call_picker);
        shareDialogParams.groupId = group.getId();
        shareDialogParams.multipleMode = true;
        shareDialogParams.buttonClickFunction = new PickUserForGroupCallFunction(fragment.requireContext(), group, n);
        return shareDialogParams.build().request();
    }

    public static Observable showGroupTransferPicker(final Fragment fragment, final ServerGroup group) {
        final RxPickUser.Builder shareDialogParams = new RxPickUser.Builder(fragment.requireActivity(), "type_members");
        shareDialogParams.titleText = fragment.getString(R.string.group_transfer_picker);
        shareDialogParams.groupId = group.getId();
        // callMode is false here and true for the call picker, so the two share the "type_members"
        // list but set different modes.
        shareDialogParams.multipleMode = false;
        // (UiGroupHelper$GroupTransferFunction, lost, takes nothing: the picked member goes back to the
        // caller, which hands the group over, as UiGroupHelper.pickUserForTransfer leaves it.)
        shareDialogParams.buttonClickFunction = new PickUserButtonClickFunction();
        return shareDialogParams.build().request();
    }
}
