package com.zenrimex.cyvabex.ui.group;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The remove-members picker's button (GroupPickDialogFunction's default branch; the first commit's
 * UiGroupHelper$GroupDeleteFunction is lost): the picked members are removed from the group on the
 * server, as UiGroupHelper.pickUserForDelete removes them, and the picker closes once that is done.
 */
public class GroupMemberDeleteFunction extends PickUserButtonClickFunction {

    private final ServerGroup group;
    private final FragmentActivity activity;

    public GroupMemberDeleteFunction(ServerGroup group, FragmentActivity activity) {
        this.group = group;
        this.activity = activity;
    }

    @Override
    public Observable<Boolean> apply(List<Person> persons, Fragment picker) {
        // Only uids are sent; names are not needed for a removal.
        List<String> uids = new ArrayList<>();
        for (Person person : persons) {
            uids.add(person.uid);
        }
        // The whole group is passed here, not just its id as the add call takes.
        return MtcGroupManager.delGroupMembers(activity, group, uids).map(result -> true);
    }
}
