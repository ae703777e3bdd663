/*
 * Click handler that opens an image file through MemoryPagerFragment.viewImage, with an optional
 * second, lower file passed alongside it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

public final class FileOpenClickListener implements View.OnClickListener {
    public final String lowFile;
    public final MemoryPagerFragment host;
    public final String thumbnailFile;

    public FileOpenClickListener(MemoryPagerFragment memoryPagerFragment, String str, String str2) {
        this.host = memoryPagerFragment;
        this.thumbnailFile = str;
        this.lowFile = str2;
    }

    @Override
    public final void onClick(View view) {
        String lowFile = this.lowFile;
        File file = new File(this.thumbnailFile);
        // Nothing happens when the thumbnail path does not exist. An empty or null lowFile is
        // passed as null, not as a File for an empty path.
        if (file.exists()) {
            try {
                // A missing viewer app is swallowed, so the click then does nothing visible.
                MemoryPagerFragment.viewImage(this.host.getActivity(), file, TextUtils.isEmpty(lowFile) ? null : new File(lowFile));
            } catch (ActivityNotFoundException e) {
                // no app available to show the file
            }
        }
    }
}
