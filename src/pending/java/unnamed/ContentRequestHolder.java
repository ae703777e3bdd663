package unnamed;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The arguments of one content-fragment request (R8 had merged this into MultiTypeHolder as its
 * kind 28): the fragment manager to add it to, a tag made from the creation time since boot, and
 * the content text the caller sets afterwards.
 */
public final class ContentRequestHolder {
    public final FragmentManager manager;
    public final String tag;
    public String content;

    public ContentRequestHolder(Fragment fragment) {
        // The creation time since boot is kept as a string key.
        this.tag = String.valueOf(SystemClock.elapsedRealtime());
        this.manager = fragment.getChildFragmentManager();
    }
}
