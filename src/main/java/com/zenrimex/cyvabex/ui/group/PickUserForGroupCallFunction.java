package com.zenrimex.cyvabex.ui.group;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The group call picker's button (UiGroupDialogs.showGroupCallPicker). Body lost; written from its sites
 * (GroupMemberListFunction's default branch: bit 0x4 of the picker's mode is the video flag;
 * GroupInviteConsumer's default: the group's conference starts with the picked members): the picked
 * members start the group's conference, as UiGroupHelper.pickUserForCall starts it, and the picker closes.
 */
public class PickUserForGroupCallFunction extends PickUserButtonClickFunction {

    /**
     * Public fields, so code outside this class can read them.
     */
    public final Context context;
    public final ServerGroup group;
    public final int mode;

    public PickUserForGroupCallFunction(Context context, ServerGroup group, int mode) {
        this.context = context;
        this.group = group;
        this.mode = mode;
    }

    @Override
    public Observable<Boolean> apply(List<Person> persons, Fragment picker) {
        // Each member carries only uid and display name.
        List<ServerMember> members = new ArrayList<>();
        for (Person person : persons) {
            ServerMember member = new ServerMember();
            member.setUid(person.uid);
            member.setName(person.getDisplayName());
            members.add(member);
        }
        // Bit 0x4 of mode turns on video: mode 5 is a video call, mode 1 is not. The fifth
        // argument is true above 16 members (17 yes, 16 no).
        ConfManager.getInstance().create((mode & 4) == 4, group.getId(), group.getName(), members, members.size() > 16, null);
        // The conference start is not awaited: true is emitted at once.
        return Observable.just(true);
    }
}
