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
 * The add-members picker's button for a group that needs an invite (GroupPickDialogFunction #1, a
 * family group). Body lost; written from its sites (GroupInviteConsumer #1 reads its activity and
 * group; its twin GroupMemberAddFunction adds the picked friends on the server): the picked friends
 * go to the server's member add as the twin sends them, and the picker closes once done. (The
 * "GroupInvitationSent" log that GroupInviteConsumer #1 sends after it needs GroupMemberUtils, outside
 * the build.)
 */
public class GroupInviteFunctionForPickUser extends PickUserButtonClickFunction {

    /**
     * Public because code outside this class reads the group and activity.
     */
    public final ServerGroup group;
    public final FragmentActivity activity;

    public GroupInviteFunctionForPickUser(ServerGroup group, FragmentActivity activity) {
        this.group = group;
        this.activity = activity;
    }

    @Override
    public Observable<Boolean> apply(List<Person> persons, Fragment picker) {
        // Each picked person becomes a member with only the uid and display name set.
        List<ServerMember> members = new ArrayList<>();
        for (Person person : persons) {
            ServerMember member = new ServerMember();
            member.setUid(person.uid);
            member.setName(person.getDisplayName());
            members.add(member);
        }
        // An empty pick still makes the call, with an empty list. The result becomes true, and
        // errors pass on unchanged.
        return MtcGroupManager.addGroupMembers(activity, group.getId(), members).map(result -> true);
    }
}
