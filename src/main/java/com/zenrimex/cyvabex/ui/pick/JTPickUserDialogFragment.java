/*
 * Bottom dialog that hosts a JTPickUserFragment built from its own arguments. It forwards the
 * picked people to a PublishSubject supplied by the caller and completes that subject when its
 * view is destroyed.
 */
package com.zenrimex.cyvabex.ui.pick;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.dialog.FixBottomDialogFragment;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.R;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class JTPickUserDialogFragment extends FixBottomDialogFragment {

    public PublishSubject<List<Person>> subject;

    @Override
    public int getChildLayoutId() {
        return R.layout.fragment_dialog_pick_user;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager restores the existing fragment, so adding only when
        // the container is empty avoids a second picker.
        if (getChildFragmentManager().findFragmentById(R.id.content) == null) {
            JTPickUserFragment fragment = JTPickUserFragment.getInstance(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        if (subject != null) {
            // Once completed, the subject ignores any later didPickOk.
            subject.onComplete();
        }
        super.onDestroyView();
    }

    public void didPickOk(List<Person> list) {
        // Drops the list when no subject is set; the subject is not saved in state, so after
        // recreation it is null until set again.
        if (subject != null) {
            subject.onNext(list);
        }
    }

    public void setPublicSubject(@NonNull PublishSubject<List<Person>> s) {
        subject = s;
    }


    @NonNull
    @Override
    public String getTrackFrom() {
        return "pickUser";
    }
}
