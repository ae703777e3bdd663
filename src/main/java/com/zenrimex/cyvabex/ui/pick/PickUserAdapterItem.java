package com.zenrimex.cyvabex.ui.pick;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;

/**
 * One adapter row. Type 1 is a header, and 2 to 5 are conversation, friend, member and group.
 * equals compares uids only, so the same uid in the Recents and Friends sections counts as the
 * same checked item.
 */
public class PickUserAdapterItem<T> implements MultiItemEntity {
    public int itemType;
    public T data;

    public PickUserAdapterItem() {
    }

    public PickUserAdapterItem(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PickUserAdapterItem<?> that = (PickUserAdapterItem<?>) o;
        // A header row (type 1) has no uid (getUid has no case for it): it equals no other row.
        if (!isDataType() || !that.isDataType()) return false;
        return TextUtils.equals(getUid(), that.getUid());
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public T getData() {
        return data;
    }

    public boolean isDataType() {
        // Any type above 1 is a data row; it must also be one that getNewPerson and getUid handle.
        return this.itemType > 1;
    }

    @NonNull
    public Person getNewPerson() {
        switch (itemType) {
            case 2:
                return Person.create((Conversation) data);
            case 3:
                return Person.create((ServerFriend) data);
            case 4:
                return Person.create((ServerMember) data);
            case 5:
                return Person.create((ServerGroup) data);
            default:
                throw new RuntimeException("Can not get person from item type " + itemType);
        }
    }

    public String getUid() {
        switch (itemType) {
            case 2:
                return ((Conversation) data).getUid();
            case 3:
                return ((ServerFriend) data).getUid();
            case 4:
                return ((ServerMember) data).getUid();
            case 5:
                // A group row uses the group id as its uid.
                return ((ServerGroup) data).getId();
            default:
                throw new RuntimeException("Can not get uid from item type " + itemType);
        }
    }
}
