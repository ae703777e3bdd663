package unnamed;

import android.view.View;
import android.widget.TextView;

import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.tab.JTFamilyTabListSupportFragment;

import java.util.AbstractCollection;

/**
 * Consumer whose mode selects which screen to update when a p89 result set arrives. Modes 1 and 5
 * delegate to static update methods on their fragments; the others adjust views directly.
 */
public final class UiUpdateConsumer implements c79 {
	public final int mode;
	public final Object target;

	public UiUpdateConsumer(Object obj, int mode) {
		this.mode = mode;
		this.target = obj;
	}

	@Override
	public final void a(Object obj) {
		switch (this.mode) {
			case 0: {
				androidx.fragment.app.g fragment = (ConfCallingDialogFragment) this.target;
				AbstractCollection collection = (p89) obj;
				// Mode 0 calls Z() on the dialog fragment only when the result set is empty.
				if (collection.isEmpty()) {
					fragment.Z();
				}
				return;
			}
			case 1:
				JTFamilyTabListSupportFragment.updateFamilyHeaderStats((JTFamilyTabListSupportFragment) this.target, (p89) obj);
				return;
			case 2: {
				MediaPickActivity mediaPickActivity = (MediaPickActivity) this.target;
				p89 results = (p89) obj;
				// The count comes from the activity's own queryResults, not from the emitted
				// results, and is 0 when that list is null.
				ResultList resultList = mediaPickActivity.queryResults;
				mediaPickActivity.pickCount = resultList != null ? resultList.size() : 0;
				((MediaPickBinding) mediaPickActivity.getBinding()).doneButton.setEnabled(mediaPickActivity.pickCount > 0);
				TextView countView = ((MediaPickBinding) mediaPickActivity.getBinding()).countView;
				countView.setEnabled(mediaPickActivity.pickCount > 0);
				if (mediaPickActivity.pickCount > 0) {
					// The string pair depends on the mode. Pick mode 3 or camera shown selects the
					// second resource of each pair. For example, pickCount 2, pick mode 1 and
					// camera off formats 2132018221 with 2.
					countView.setText(mediaPickActivity.getString(
							mediaPickActivity.getPickMode() != 3 && !mediaPickActivity.isShowCamera() ? 2132018221 : 2132017446,
							Integer.valueOf(mediaPickActivity.pickCount)));
				} else {
					countView.setText(mediaPickActivity.getPickMode() != 3 && !mediaPickActivity.isShowCamera() ? 2132018217 : 2132017445);
				}
				return;
			}
			case 3: {
				RecollectionListFragment recollectionListFragment = (RecollectionListFragment) this.target;
				p89 results = (p89) obj;
				recollectionListFragment.adapter.notifyDataSetChanged();
				int itemCount = recollectionListFragment.adapter.getItemCount();
				View emptyView = recollectionListFragment.emptyView;
				// 0 and 8 are View.VISIBLE and View.GONE, so the empty view shows only when the
				// adapter holds no items.
				if (itemCount == 0) {
					emptyView.setVisibility(0);
				} else {
					emptyView.setVisibility(8);
				}
				return;
			}
			case 4: {
				MemoryPagerFragment memoryPagerFragment = (MemoryPagerFragment) this.target;
				p89 results = (p89) obj;
				PopupMenuHelper popupMenuHelper = memoryPagerFragment.popupMenu;
				if (popupMenuHelper != null) {
					popupMenuHelper.dismiss();
				}
				if (memoryPagerFragment.results.isEmpty()) {
					memoryPagerFragment.finish();
				} else {
					// Clamp the position to the last item. For example, position 5 with 3 items
					// becomes 2.
					memoryPagerFragment.position = Math.min(memoryPagerFragment.position, memoryPagerFragment.items.size() - 1);
					memoryPagerFragment.adapter.refresh();
					memoryPagerFragment.updateToolbarInfo();
					// The pager action runs only after the pager has been laid out.
					ViewVisibilityUtils.runWhenLaidOut(memoryPagerFragment.pager, new MemoryPagerAction(memoryPagerFragment, 1));
				}
				return;
			}
			case 5:
				FriendsTabFragment.updateUnreadCount((FriendsTabFragment) this.target, (p89) obj);
				return;
			default:
				// Mode 6 (the other version's search tab copy's friends listener) is un-merged at its
				// site; no other caller uses a mode above 5.
				return;
		}
	}
}
