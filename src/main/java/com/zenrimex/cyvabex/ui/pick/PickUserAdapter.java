/*
 * Backs a multi-select list of section headers (type 1) and contact, friend, group-member and
 * group rows (types 2 to 5), keeping the picked items in selectedItems. toggleCheck flips one
 * item's membership, reports the count change to the optional PickUserFragment and redraws
 * matching rows near the screen. setNewData first drops picks missing from the new list, then
 * diffs old and new lists, each prefixed by one placeholder per header, so the dispatched
 * positions match adapter positions. convert binds each row, disabling those whose id is in
 * disabledIds.
 */
package com.zenrimex.cyvabex.ui.pick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.util.Objects;
import unnamed.ChatUtils;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import unnamed.FriendNameKt;
import unnamed.PickUserFragment;
import com.cyvabex.R;

public class PickUserAdapter extends BaseMultiItemQuickAdapter<PickUserAdapterItem, BaseViewHolder> {

    /**
     * When true, the checkbox of every row is hidden. clickable decides whether avatar clicks
     * reach the adapter's child-click listener.
     */
    public final boolean hideCheck;
    public final boolean clickable;
    /**
     * Kept in the order items were picked; contains and remove rely on PickUserAdapterItem.equals.
     */
    public final ArrayList<PickUserAdapterItem> selectedItems = new ArrayList<>();
    public final PickUserFragment selectionListener;
    /**
     * Ids whose rows are drawn disabled; null disables none.
     */
    public final List<String> disabledIds;

    public PickUserAdapter(
            List<PickUserAdapterItem> data,
            List<String> disabledIds,
            boolean hideCheck,
            boolean clickable,
            PickUserFragment selectionListener) {
        super(data);
        this.disabledIds = disabledIds;
        this.hideCheck = hideCheck;
        this.clickable = clickable;
        this.selectionListener = selectionListener;
        // Type 1 uses the header layout, and types 2 to 5 share one row layout.
        addItemType(1, R.layout.item_pick_user_adapter);
        addItemType(2, R.layout.item_pick_user_adapter_2);
        addItemType(3, R.layout.item_pick_user_adapter_2);
        addItemType(4, R.layout.item_pick_user_adapter_2);
        addItemType(5, R.layout.item_pick_user_adapter_2);
    }

    /** The picker page's form (JTPickUserFragment): no selection listener. */
    public PickUserAdapter(
            List<PickUserAdapterItem> data,
            List<String> disabledIds,
            boolean hideCheck,
            boolean clickable) {
        this(data, disabledIds, hideCheck, clickable, null);
    }

    /** The picked rows. */
    public final ArrayList<PickUserAdapterItem> getCheckedItems() {
        return selectedItems;
    }

    /**
     * Picks or unpicks a row, as the picker's row click does (PickUserEventConsumer's default
     * case): the listener hears the count before and after, and the rows of that item shown, and
     * four on each side, are redrawn.
     */
    public final void toggleCheck(PickUserAdapterItem selected) {
        // The count before the change, reported to the listener as the old value.
        int size = selectedItems.size();
        if (selectedItems.contains(selected)) {
            selectedItems.remove(selected);
        } else {
            selectedItems.add(selected);
        }
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(size, selectedItems.size());
        }
        // Requires the adapter to be attached to a RecyclerView with a LinearLayoutManager;
        // otherwise requireNonNull throws.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        Objects.requireNonNull(linearLayoutManager);
        // Checks the visible range widened by 4 rows each way, clamped to the data rows. For
        // example, with 1 header, 20 items and rows 2 to 10 visible, positions max(-2, 1) = 1
        // through min(14, 20) = 14 are examined.
        int max = Math.max(linearLayoutManager.findFirstVisibleItemPosition() - 4, getHeaderLayoutCount());
        int min = Math.min(linearLayoutManager.findLastVisibleItemPosition() + 4, (getHeaderLayoutCount() + getData().size()) - 1);
        for (int position = max; position < min + 1; position++) {
            PickUserAdapterItem item = getItem(position - getHeaderLayoutCount());
            // Header rows are skipped. Only rows equal to the toggled item are redrawn, so a row
            // drawn more than once in range updates each copy.
            if (item != null && item.itemType != 1 && selected.equals(item)) {
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public final void setNewData(List<PickUserAdapterItem> data) {
        final var oldSelectedSize = selectedItems.size();
        // A null or empty list clears every pick; otherwise picks absent from the new data are
        // removed.
        if (data == null || data.isEmpty()) {
            selectedItems.clear();
        } else if (!selectedItems.isEmpty()) {
            for (Iterator<PickUserAdapterItem> iter = selectedItems.iterator(); iter.hasNext(); ) {
                PickUserAdapterItem p = iter.next();
                if (!data.contains(p)) {
                    iter.remove();
                }
            }
        }
        // The listener hears only when pruning actually changed the count.
        if (oldSelectedSize != selectedItems.size() && selectionListener != null) {
            selectionListener.onSelectionCountChanged(oldSelectedSize, selectedItems.size());
        }
        // Built from mData before it is replaced. The header placeholders shift each diff index to
        // its adapter position: with one header, data index 0 becomes position 1.
        List<PickUserAdapterItem> oldData = new ArrayList<>();
        for (int i = 0; i < getHeaderLayoutCount(); i++) {
            oldData.add(new PickUserAdapterItem());
        }
        oldData.addAll(mData);

        List<PickUserAdapterItem> newData = new ArrayList<>();
        for (int i = 0; i < getHeaderLayoutCount(); i++) {
            newData.add(new PickUserAdapterItem());
        }
        if (data != null) {
            newData.addAll(data);
        }
        // (PickItemDiffCallback #0 and AnimatorHolder #3, R8-merged, as their own pieces: rows
        // are the same when both are data rows of one uid, or both the same placeholder or header;
        // the updates go to this adapter.)
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldData.size();
            }

            @Override
            public int getNewListSize() {
                return newData.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                PickUserAdapterItem oldItem = oldData.get(oldItemPosition);
                PickUserAdapterItem newItem = newData.get(newItemPosition);
                // Placeholders and headers match by type and data; data rows match by equals. The
                // diff runs with move detection on.
                if (!oldItem.isDataType() || !newItem.isDataType()) {
                    return oldItem.itemType == newItem.itemType && Objects.equals(oldItem.data, newItem.data);
                }
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Unchanged contents skip a rebind; changed data makes DiffUtil send a change for
                // that position.
                return Objects.equals(oldData.get(oldItemPosition).data, newData.get(newItemPosition).data);
            }
        }, true).dispatchUpdatesTo(new AdapterListUpdateCallback(this));
        // The caller's list itself becomes the data, and null becomes a new empty list.
        mData = data == null ? new ArrayList<>() : data;
    }

    @Override
    public final void convert(BaseViewHolder helper, PickUserAdapterItem item) {
        // Any type outside 1 to 5 leaves the recycled view as it was.
        switch (item.itemType) {
            case 1:
                // Header data holds a string resource id, hence the cast to int.
                helper.setText(R.id.section_header_text, (int) item.data);
                break;
            case 2:
                Conversation contact = (Conversation) item.data;
                AvatarView avatarViewContact = helper.getView(R.id.item_avatar_view);
                avatarViewContact.setContactAvatar(contact);
                JTNameTextView nameView = helper.getView(R.id.pick_user_name);
                nameView.setText(ConversationsKt.displayName(contact));
                nameView.setStatusObject(contact);
                // The checkbox follows the container's enabled state. Its check mark comes from
                // selectedItems, and it is gone whenever hideCheck is set.
                helper.setEnabled(R.id.pick_user_container, !(disabledIds != null && disabledIds.contains(contact.getUid())))
                        .setEnabled(R.id.pick_user_checkbox, helper.getView(R.id.pick_user_container).isEnabled())
                        .setChecked(R.id.pick_user_checkbox, selectedItems.contains(item))
                        .setGone(R.id.pick_user_checkbox, hideCheck);
                // Registers avatar clicks only when the adapter was built clickable.
                if (clickable) {
                    helper.addOnClickListener(R.id.item_avatar_view);
                }
                break;
            case 3:
                ServerFriend friend = (ServerFriend) item.data;
                AvatarView avatarView = helper.getView(R.id.item_avatar_view);
                avatarView.load(friend);
                JTNameTextView nameTextView = helper.getView(R.id.pick_user_name);
                nameTextView.setText(FriendNameKt.getDisplayName(friend, null));
                nameTextView.setStatusObject(friend);
                helper.setEnabled(R.id.pick_user_container, !(disabledIds != null && disabledIds.contains(friend.getUid())))
                        .setEnabled(R.id.pick_user_checkbox, helper.getView(R.id.pick_user_container).isEnabled())
                        .setChecked(R.id.pick_user_checkbox, selectedItems.contains(item))
                        .setGone(R.id.pick_user_checkbox, hideCheck);
                if (clickable) {
                    helper.addOnClickListener(R.id.item_avatar_view);
                }
                break;
            case 4:
                ServerMember member = (ServerMember) item.data;
                AvatarView avatarViewGroupMember = helper.getView(R.id.item_avatar_view);
                avatarViewGroupMember.load(member);
                JTNameTextView nameTextViewMember = helper.getView(R.id.pick_user_name);
                nameTextViewMember.setText(ChatUtils.getRemark(member));
                nameTextViewMember.setStatusObject(member);
                helper.setEnabled(R.id.pick_user_container, !(disabledIds != null && disabledIds.contains(member.getUid())))
                        .setEnabled(R.id.pick_user_checkbox, helper.getView(R.id.pick_user_container).isEnabled())
                        .setChecked(R.id.pick_user_checkbox, selectedItems.contains(item))
                        .setGone(R.id.pick_user_checkbox, hideCheck);
                if (clickable) {
                    helper.addOnClickListener(R.id.item_avatar_view);
                }
                break;
            case 5:
                ServerGroup group = (ServerGroup) item.data;
                AvatarView avatarViewGroup = helper.getView(R.id.item_avatar_view);
                avatarViewGroup.load(group);
                // Groups are matched against disabledIds by group id, and the name is shown as is.
                helper.setText(R.id.pick_user_name, group.getName())
                        .setEnabled(R.id.pick_user_container, !(disabledIds != null && disabledIds.contains(group.getId())))
                        .setEnabled(R.id.pick_user_checkbox, helper.getView(R.id.pick_user_container).isEnabled())
                        .setChecked(R.id.pick_user_checkbox, selectedItems.contains(item))
                        .setGone(R.id.pick_user_checkbox, hideCheck);
                if (clickable) {
                    helper.addOnClickListener(R.id.item_avatar_view);
                }
                break;
        }
    }
}
