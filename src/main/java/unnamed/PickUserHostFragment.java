package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;
import com.zenrimex.cyvabex.dialog.FixBottomDialogFragment;

import io.reactivex.subjects.PublishSubject;

/**
 * The bottom sheet that hosts PickUserFragment (class lost, written from its sites in PickUserFragment
 * and PickUserEventConsumer, as the older picker's host, ui.pick.JTPickUserDialogFragment, does the
 * same job): the picked items go to callState, close hides the sheet, and while a confirm is loading
 * the sheet can't be cancelled.
 */
public class PickUserHostFragment extends FixBottomDialogFragment {

    /** Where the picked items go (set by the caller); completed when the view goes. */
    public PublishSubject<Object> callState;

    @Override
    public int getChildLayoutId() {
        return R.layout.fragment_dialog_pick_user;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The caller's arguments pass to the picker unchanged.
        PickUserFragment fragment = new PickUserFragment();
        fragment.setArguments(getArguments());
        // commitAllowingStateLoss commits even after state is saved, at the risk of losing the add
        // on restore.
        getChildFragmentManager().beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        if (callState != null) {
            // Completing ends subscribers' streams; a PublishSubject emits nothing after
            // onComplete.
            callState.onComplete();
        }
        super.onDestroyView();
    }

    public void close() {
        hide();
    }

    public void setInteractionEnabled(boolean enabled) {
        // While disabled, back and outside taps don't dismiss the sheet.
        setCancelable(enabled);
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "pickUser";
    }
}
