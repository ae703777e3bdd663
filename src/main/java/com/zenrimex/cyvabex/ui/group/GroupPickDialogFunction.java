/*
 * Turns a Triple into a user-picker request, reading the Triple's items differently for each type,
 * so the caller must pass the shape that matches the type. Type 0 expects a Fragment and an
 * optional Person, and lists friends for GroupCreatePickFunction. Type 1 expects a ServerGroup and
 * a Fragment, and lists friends for adding or inviting. Any other type expects a ServerGroup and a
 * FragmentActivity, and lists group members for GroupMemberDeleteFunction. Each branch returns the
 * picker's request, so when this class is used in flatMap, the picker's result flows downstream.
 */
package com.zenrimex.cyvabex.ui.group;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;

import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.functions.Function;
import unnamed.GroupUtils;
import kotlin.Triple;
import com.cyvabex.R;

/**
 * Stateless apart from type, so one instance can be reused for every emission of the same Triple
 * shape.
 */
public final class GroupPickDialogFunction implements Function<Object, Object> {

    /**
     * Selects the branch in apply: 0, 1, or any other value for the member-delete picker.
     */
    public final int type;

    public GroupPickDialogFunction(final int n) {
        this.type = n;
    }

    @Override
    public final Object apply(final Object o) {
        // The casts are unchecked, so a Triple whose items don't match the type fails with
        // ClassCastException.
        final Triple triple = (Triple)o;
        switch (this.type) {
            default:
                // Default branch: first is the ServerGroup and second must be a FragmentActivity,
                // so the dialog uses the activity's fragment manager.
                // (ShareDialogParams, lost, is the user picker's settings: RxPickUser.Builder's, as
                // AppLinkRouter's site has it; AbstractKey.toFlow is the picker's request.)
                final RxPickUser.Builder shareDialogParams = new RxPickUser.Builder((FragmentActivity)triple.getSecond(), "type_members");
                shareDialogParams.titleText = ((FragmentActivity)triple.getSecond()).getString(R.string.group_pick_dialog_function);
                shareDialogParams.actionText = ((FragmentActivity)triple.getSecond()).getString(R.string.confirm_text_group_delete_message_function);
                shareDialogParams.groupId = ((ServerGroup)triple.getFirst()).getId();
                shareDialogParams.buttonClickFunction = new GroupMemberDeleteFunction((ServerGroup)triple.getFirst(), (FragmentActivity)triple.getSecond());
                return shareDialogParams.build().request();
            case 1:
                final ArrayList<String> list = new ArrayList<String>();
                // getExtra() (R8's, the ServerGroup has no such member) is read as the group's current members (getServerMembers); their uids become excludes so
                // existing members cannot be picked again.
                final Iterator<ServerMember> iterator = ((Iterable<ServerMember>)((ServerGroup)triple.getFirst()).getServerMembers()).iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next().getUid());
                }
                // The result picks both the button function and the title. For example, true gives
                // GroupInviteFunctionForPickUser and the first title; false gives
                // GroupMemberAddFunction and the second.
                final boolean e = GroupUtils.requiresInvite((ServerGroup)triple.getFirst());
                final Object o2 = triple.getFirst();
                int n;
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the Triple arrives.
                final PickUserButtonClickFunction function = e ? new GroupInviteFunctionForPickUser((ServerGroup)o2, ((Fragment)triple.getSecond()).requireActivity()) : new GroupMemberAddFunction((ServerGroup)o2, ((Fragment)triple.getSecond()).requireActivity());
                if (e) {
                    n = R.string.build_benefit_map_group_pick_dialog_function;
                }
                else {
                    n = R.string.info_card_action_lambda_group_pick_dialog_function;
                }
                final RxPickUser.Builder shareDialogParams2 = new RxPickUser.Builder(((Fragment)triple.getSecond()).requireActivity(), "type_friends");
                shareDialogParams2.titleText = ((Fragment)triple.getSecond()).getString(n);
                shareDialogParams2.actionText = ((Fragment)triple.getSecond()).getString(R.string.positive_text_group_pick_dialog_function);
                // Uids that are already members are disabled in the picker rather than hidden.
                shareDialogParams2.disabledUids = list;
                shareDialogParams2.buttonClickFunction = function;
                return shareDialogParams2.build().request();
            case 0:
                final ArrayList<String> list2 = new ArrayList<String>();
                final Person person = (Person)triple.getSecond();
                // With a null Person nothing is disabled, but the null is still handed to
                // GroupCreatePickFunction below.
                if (person != null) {
                    list2.add(person.uid);
                }
                final RxPickUser.Builder shareDialogParams3 = new RxPickUser.Builder(((Fragment)triple.getFirst()).requireActivity(), "type_friends");
                shareDialogParams3.titleText = ((Fragment)triple.getFirst()).getString(R.string.group_pick_dialog_function_2);
                shareDialogParams3.actionText = ((Fragment)triple.getFirst()).getString(R.string.button_text);
                shareDialogParams3.disabledUids = list2;
                shareDialogParams3.buttonClickFunction = new GroupCreatePickFunction((Fragment)triple.getFirst(), (Person)triple.getSecond());
                return shareDialogParams3.build().request();
        }
    }
}
