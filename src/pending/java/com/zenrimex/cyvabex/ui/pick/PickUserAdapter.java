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

import unnamed.AnimatorHolder;
import unnamed.ChatUtils;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import unnamed.DiffUtils;
import unnamed.FriendNameKt;
import unnamed.PickItem;
import unnamed.PickItemDiffCallback;
import unnamed.PickUserFragment;

public class PickUserAdapter extends BaseMultiItemQuickAdapter<PickItem, BaseViewHolder> {

    public final boolean hideCheck;
    public final boolean clickable;
    public final ArrayList<PickItem> selectedItems = new ArrayList<>();
    public final PickUserFragment selectionListener;
    public final List<String> disabledIds;

    public PickUserAdapter(
            List<PickItem> data,
            ArrayList<String> disabledIds,
            boolean hideCheck,
            boolean clickable,
            PickUserFragment selectionListener) {
        super(data);
        this.disabledIds = disabledIds;
        this.hideCheck = hideCheck;
        this.clickable = clickable;
        this.selectionListener = selectionListener;
        addItemType(1, 2131559091);
        addItemType(2, 2131559092);
        addItemType(3, 2131559092);
        addItemType(4, 2131559092);
        addItemType(5, 2131559092);
    }

    @Override
    public final void setNewData(List<PickItem> data) {
        // Selections no longer present in the new list are dropped; the listener is called only
        // when the selected count actually changes.
        final var oldSelectedSize = selectedItems.size();
        // An empty or null list clears every selection.
        if (data == null || data.isEmpty()) {
            selectedItems.clear();
        } else if (!selectedItems.isEmpty()) {
            for (Iterator<PickItem> iter = selectedItems.iterator(); iter.hasNext(); ) {
                PickItem p = iter.next();
                if (!data.contains(p)) {
                    iter.remove();
                }
            }
        }
        if (oldSelectedSize != selectedItems.size() && selectionListener != null) {
            selectionListener.onSelectionCountChanged(oldSelectedSize, selectedItems.size());
        }
        // Both lists are prefixed with one placeholder per header so diff positions line up with
        // adapter positions, which count headers; for 1 header and 3 items the diff compares lists
        // of 4.
        List<PickItem> oldData = new ArrayList<>();
        for (int i = 0; i < getHeaderLayoutCount(); i++) {
            oldData.add(new PickItem());
        }
        oldData.addAll(mData);

        List<PickItem> newData = new ArrayList<>();
        for (int i = 0; i < getHeaderLayoutCount(); i++) {
            newData.add(new PickItem());
        }
        if (data != null) {
            newData.addAll(data);
        }
        DiffUtils.calculateDiff(new PickItemDiffCallback(0, oldData, newData), true)
                .dispatchUpdatesTo(new AnimatorHolder(this, 3));
        // mData is replaced only after the diff has been dispatched, since the old list is read
        // above; a null list becomes an empty one.
        mData = data == null ? new ArrayList<>() : data;
    }

    @Override
    public final void convert(BaseViewHolder helper, PickItem item) {
        // Type 1 is a header row showing a string resource; types 2 to 5 are a contact, friend,
        // group member and group, each sharing one row layout.
        switch (item.type) {
            case 1:
                helper.setText(2131364057, (int) item.data);
                break;
            case 2:
                Conversation contact = (Conversation) item.data;
                AvatarView avatarViewContact = helper.getView(2131362067);
                avatarViewContact.loadContact(contact);
                JTNameTextView nameView = helper.getView(2131363792);
                nameView.setText(ConversationsKt.displayName(contact));
                nameView.setStatusObject(contact);
                // A row whose id is in disabledIds disables its container, and the checkbox copies
                // that enabled state; the checkbox is checked when the item is selected and hidden
                // when hideCheck is set.
                helper.setEnabled(2131362791, !(disabledIds != null && disabledIds.contains(contact.getUid())))
                        .setEnabled(2131362260, helper.getView(2131362791).isEnabled())
                        .setChecked(2131362260, selectedItems.contains(item))
                        .setGone(2131362260, hideCheck);
                if (clickable) {
                    helper.addOnClickListener(2131362067);
                }
                break;
            case 3:
                ServerFriend friend = (ServerFriend) item.data;
                AvatarView avatarView = helper.getView(2131362067);
                avatarView.loadFriend(friend);
                JTNameTextView nameTextView = helper.getView(2131363792);
                nameTextView.setText(FriendNameKt.getDisplayName(friend, null));
                nameTextView.setStatusObject(friend);
                helper.setEnabled(2131362791, !(disabledIds != null && disabledIds.contains(friend.getUid())))
                        .setEnabled(2131362260, helper.getView(2131362791).isEnabled())
                        .setChecked(2131362260, selectedItems.contains(item))
                        .setGone(2131362260, hideCheck);
                if (clickable) {
                    helper.addOnClickListener(2131362067);
                }
                break;
            case 4:
                ServerMember member = (ServerMember) item.data;
                AvatarView avatarViewGroupMember = helper.getView(2131362067);
                avatarViewGroupMember.loadMember(member);
                JTNameTextView nameTextViewMember = helper.getView(2131363792);
                nameTextViewMember.setText(ChatUtils.getRemark(member));
                nameTextViewMember.setStatusObject(member);
                helper.setEnabled(2131362791, !(disabledIds != null && disabledIds.contains(member.getUid())))
                        .setEnabled(2131362260, helper.getView(2131362791).isEnabled())
                        .setChecked(2131362260, selectedItems.contains(item))
                        .setGone(2131362260, hideCheck);
                if (clickable) {
                    helper.addOnClickListener(2131362067);
                }
                break;
            case 5:
                ServerGroup group = (ServerGroup) item.data;
                AvatarView avatarViewGroup = helper.getView(2131362067);
                avatarViewGroup.loadGroup(group);
                helper.setText(2131363792, group.getName())
                        .setEnabled(2131362791, !(disabledIds != null && disabledIds.contains(group.getId())))
                        .setEnabled(2131362260, helper.getView(2131362791).isEnabled())
                        .setChecked(2131362260, selectedItems.contains(item))
                        .setGone(2131362260, hideCheck);
                if (clickable) {
                    helper.addOnClickListener(2131362067);
                }
                break;
        }
    }
}
