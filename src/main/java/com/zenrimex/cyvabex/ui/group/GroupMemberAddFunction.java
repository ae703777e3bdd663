package com.zenrimex.cyvabex.ui.group;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The add-members picker's button for a group that needs no invite (GroupPickDialogFunction #1; the
 * first commit's UiGroupHelper$GroupAddFunction is lost): the picked friends are added to the group
 * on the server, as UiGroupHelper.pickUserForAddMember adds them, and the picker closes once done.
 */
public class GroupMemberAddFunction extends PickUserButtonClickFunction {

    private final ServerGroup group;
    private final FragmentActivity activity;

    public GroupMemberAddFunction(ServerGroup group, FragmentActivity activity) {
        this.group = group;
        this.activity = activity;
    }

    @Override
    public Observable<Boolean> apply(List<Person> persons, Fragment picker) {
        // Only uid and display name are set on each new member.
        List<ServerMember> members = new ArrayList<>();
        for (Person person : persons) {
            ServerMember member = new ServerMember();
            member.setUid(person.uid);
            member.setName(person.getDisplayName());
            members.add(member);
        }
        // An empty pick still makes the server call. Any result becomes true, and errors pass on
        // to the picker.
        return MtcGroupManager.addGroupMembers(activity, group.getId(), members).map(result -> true);
    }
}
