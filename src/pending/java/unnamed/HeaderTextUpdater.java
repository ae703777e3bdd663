/*
 * Reacts to a new like total on the moment detail screen by refreshing cached first and last names
 * and the rows or header they affect. All state lives on the MomentDetailSupportFragment holder:
 * likeCount, the comments list, the cached names, the adapter and the header view. While the count
 * stays nonzero, only rows whose name changed are notified. When the count moves to or from zero,
 * the cached names are reset and the header view is restyled instead.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderTextUpdater extends AbstractHeaderUpdater {
    public final MomentDetailSupportFragment holder;

    public HeaderTextUpdater(
            MomentDetailSupportFragment holder,
            CommentAdapter adapter) {
        this.holder = holder;
        super(adapter, 1, 4);
    }

    @Override
    public final void onUpdate(int totalLikes, boolean commentsChanged) {
        MomentDetailSupportFragment h = holder;

        // The old count is read before the new one is stored because the branch below depends on
        // both values.
        int oldLikeCount = h.likeCount;
        h.likeCount = totalLikes;

        // For example, 3 to 5 likes compares names and notifies rows, while 0 to 3 or 3 to 0 takes
        // the reset branch.
        if (oldLikeCount != 0 && totalLikes != 0) {
            // Nickname of the first comment
            String newFirstName = null;
            CommentList comments = h.comments;
            if (comments != null) {
                Comment first = (Comment) CollectionUtils.firstOrNull(comments);
                if (first != null) {
                    newFirstName = first.getNickname();
                }
            }

            // Refresh the first item when its name changed
            if (!Intrinsics.areEqual(h.firstLikerName, newFirstName)) {
                h.firstLikerName = newFirstName;
                // A changed name is always stored, but a null or empty one notifies no row.
                if (newFirstName != null && newFirstName.length() != 0) {
                    CommentAdapter adapter = h.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The first data row sits right after the header rows, so its adapter position
                    // equals the header count.
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount());
                }
            }

            // Refresh the last item when its name changed (tablet layout only)
            if (h.isTabletLayout) {
                String newLastName = null;
                CommentList lastComments = h.comments;
                if (lastComments != null) {
                    Comment last = (Comment) CollectionUtils.lastOrNull(lastComments);
                    if (last != null) {
                        newLastName = last.getNickname();
                    }
                }

                if (!Intrinsics.areEqual(h.lastLikerName, newLastName)) {
                    h.lastLikerName = newLastName;
                    if (newLastName != null && newLastName.length() != 0) {
                        CommentAdapter adapter = h.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The last row's position is the header count plus data size minus one;
                        // with 1 header and 5 items that gives 5.
                        int lastPosition = adapter.getData().size() - 1;
                        BaseQuickAdapter currentAdapter = h.adapter;
                        if (currentAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyItemChanged(currentAdapter.getHeaderLayoutCount() + lastPosition);
                        return;
                    }
                }
            }
        } else {
            // Names are recomputed from the comments only when the old count was zero, so going
            // from nonzero to zero sets both to null.
            boolean wasZeroLikes = oldLikeCount == 0;

            String firstName = null;
            String lastName = null;

            if (wasZeroLikes) {
                if (h.comments != null) {
                    CommentList comments = h.comments;

                    Comment first = (Comment) CollectionUtils.firstOrNull(comments);
                    if (first != null) {
                        firstName = first.getNickname();
                    }

                    Comment last = (Comment) CollectionUtils.lastOrNull(comments);
                    if (last != null) {
                        lastName = last.getNickname();
                    }
                }
            }

            h.firstLikerName = firstName;
            h.lastLikerName = lastName;

            // Update the header view if available
            View headerView = h.headerView;
            if (headerView != null) {
                if (h.isTabletLayout) {
                    // The background is restyled only in the tablet layout, while divider margins
                    // are updated in both layouts.
                    h.updateHeaderBackground(headerView, totalLikes);
                }
                h.updateDividerMargins(headerView, totalLikes);
            }
        }
    }
}
