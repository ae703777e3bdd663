/*
 * Fragment for the rotate step of the image editor. It inflates its layout, finds the confirm
 * button and seek bar, takes the host activity's RotateImageView, and attaches listeners that are
 * given this fragment. hideSubMenu puts the host's state back and hides the rotate view again.
 */
package unnamed;

import com.cyvabex.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.view.RotateImageView;

public class EditImageFragment extends EditImageBaseFragment {

    public View rootView;
    public View confirmButton;
    public SeekBar seekBar;
    public RotateImageView rotateView;

    /**
     * Resets the host in this order: d to 0, n to item 0, i visible, the rotate view gone, then
     * showPrevious on j; rotateView must already be set by onActivityCreated.
     */
    public final void hideSubMenu() {
        EditImageActivity host = editActivity;
        host.d = 0;
        host.n.setCurrentItem(0);
        editActivity.i.setVisibility(View.VISIBLE);
        rotateView.setVisibility(View.GONE);
        editActivity.j.showPrevious();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        confirmButton = rootView.findViewById(R.id.fragment_rotate_confirm_iv);
        seekBar = (SeekBar) rootView.findViewById(R.id.fragment_rotate_seek);
        // Progress is reset before the listener is attached, so this reset fires no seek callback.
        seekBar.setProgress(0);
        // Falls back to the attached activity when the base class has not set editActivity yet.
        if (null == editActivity) {
            editActivity = (EditImageActivity) getActivity();
        }
        rotateView = editActivity.m;
        confirmButton.setOnClickListener(new ViewClickListener(this, 25));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 3));
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied; the view is
        // kept because onActivityCreated, which runs later, looks up its children.
        rootView = inflater.inflate(R.layout.fragment_edit_image, null);
        return rootView;
    }
}
