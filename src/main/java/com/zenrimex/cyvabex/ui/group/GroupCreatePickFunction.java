package com.zenrimex.cyvabex.ui.group;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The new-group picker's button (GroupPickDialogFunction #0; the first commit's
 * UiGroupHelper$GroupCreateFunction is lost): a group of the picked friends and the page's person
 * (first, when there is one) is created on the server, as UiGroupHelper.pickUserForCreate creates it.
 */
public class GroupCreatePickFunction extends PickUserButtonClickFunction {

    private final Fragment host;
    private final Person person;

    public GroupCreatePickFunction(Fragment host, Person person) {
        this.host = host;
        this.person = person;
    }

    @Override
    public Observable<Boolean> apply(List<Person> picked, Fragment picker) {
        // A copy, so that putting the person first leaves the picker's list unchanged.
        List<Person> persons = new ArrayList<>(picked);
        if (person != null) {
            persons.add(0, person);
        }
        // The group gets an empty name. Any emitted group becomes true, and errors pass on to the
        // picker.
        return MtcGroupManager.createNewGroup(host.requireContext(), "", persons).map(group -> true);
    }
}
