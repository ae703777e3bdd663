/*
 * Adapter that lets one MemoryPagerFragment act as an Rx consumer, a popup-menu click handler and
 * a dismiss listener. As a consumer it deletes a MemoryItem's files and removes the item from the
 * first result group. Menu clicks are forwarded to the fragment's options handler, and dismissal
 * clears the fragment's popup reference.
 */
package unnamed;

import android.view.MenuItem;

import java.io.File;
import io.reactivex.functions.Consumer;

public final class MediaDeleteHandler implements Consumer, PopupMenuHelper2, DismissListener2 {
    public final int kind;
    public final MemoryPagerFragment owner;

    public MediaDeleteHandler(MemoryPagerFragment orderHistoryFragment, int kind) {
        this.kind = kind;
        this.owner = orderHistoryFragment;
    }

    @Override
    public void accept(Object obj) {
        // Any nonzero kind deletes only the media file. Kind 0 also deletes the thumbnail and
        // preview files derived from it. Both then remove the item from results.get(0), whatever
        // each delete returned.
        if (kind != 0) {
            MemoryPagerFragment this$0 = owner;
            MemoryItem video = (MemoryItem) obj;
            new File(video.realmGet$filePath()).delete();
            ResourceScopes.removeItem((MemoryGroup) this$0.results.get(0), video);
        } else {
            MemoryPagerFragment this$02 = owner;
            MemoryItem video2 = (MemoryItem) obj;
            File file = new File(video2.realmGet$filePath());
            file.delete();
            ResourceScopes.thumbnailFile(file).delete();
            ResourceScopes.previewFile(file).delete();
            ResourceScopes.removeItem((MemoryGroup) this$02.results.get(0), video2);
        }
    }

    @Override
    public void onDismiss(PopupMenuHelper popupMenuHelper) {
        MemoryPagerFragment this$0 = owner;
        this$0.popupMenu = null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        MemoryPagerFragment this$0 = owner;
        return this$0.onOptionsItemSelected(menuItem);
    }
}
