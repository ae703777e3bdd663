/*
 * Base fragment that stores its host activity as an EditImageActivity once the activity has been
 * created.
 */
package unnamed;

import android.os.Bundle;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

public abstract class EditImageBaseFragment extends androidx.fragment.app.m {
    public EditImageActivity editActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A value set beforehand is kept. The cast throws ClassCastException if the host is some
        // other activity type.
        if (this.editActivity == null) {
            this.editActivity = (EditImageActivity) getActivity();
        }
    }
}
