package com.zenrimex.cyvabex.ui.family;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.family.ServerFamilyManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;

import io.reactivex.Observable;

/**
 * Adding people to a family (FamilyMainFragment's add button; the screen is lost). Written from its
 * sites with only the member its caller calls: the friends picked in the user picker each get the
 * family's invitation, made on the server and sent to them as a link, by ServerFamilyManager's
 * getRxInvitation and sendInvitationRequest (whose only caller this screen was). An error is shown
 * as the family page shows its errors. The picker is a dialog over the caller's activity, so no
 * activity of its own is started.
 */
public final class FamilyPeopleAddActivity {

    /**
     * No instances: the class only carries launch.
     */
    private FamilyPeopleAddActivity() {
    }

    @SuppressLint("CheckResult")
    public static void launch(Context context, int orgId) {
        // The context must be a FragmentActivity, because the picker dialog is shown over it; any
        // other context throws ClassCastException here.
        FragmentActivity activity = (FragmentActivity) context;
        // An empty pick emits nothing, so no request is made. concatMap invites one person at a
        // time, in pick order. The first error stops the remaining invitations and is shown as a
        // toast.
        new RxPickUser.Builder(activity, "type_friends")
                .setMultipleMode(true)
                .build()
                .request()
                .flatMap(Observable::fromIterable)
                .concatMap(person -> ServerFamilyManager.getRxInvitation(activity, orgId, person)
                        .doOnNext(link -> ServerFamilyManager.sendInvitationRequest(activity, person, link)))
                .subscribe(link -> {
                }, throwable -> ServerFamilyManager.toastError(activity, throwable));
    }
}
