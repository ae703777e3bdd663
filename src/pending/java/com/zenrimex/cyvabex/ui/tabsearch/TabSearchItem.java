/*
 * Wraps one search row as a multi-type adapter entity, pairing an item type with its data. Type 1
 * rows are headers. Types 2 to 5 rows can each be turned into a Person.
 */
package com.zenrimex.cyvabex.ui.tabsearch;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;

public class TabSearchItem<T> implements MultiItemEntity {

    public T data;
    public int itemType;

    public TabSearchItem(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public T getData() {
        return data;
    }

    /**
     * Header rows (type 1) return false, and every higher type counts as data.
     */
    public boolean isDataType() {
        return itemType > 1;
    }

    /**
     * Builds a Person from the data, chosen by item type. It returns null for headers or unknown
     * types. A type that does not match the stored data's class throws ClassCastException. Type 5
     * reads the member's unmanaged group, so it relies on that group having been attached
     * beforehand, as TabSearchRet does.
     */
    @Nullable
    public Person getNewPerson() {
        Person person = null;
        switch (itemType) {
            case 2:
                person = Person.create((Conversation) data);
                break;
            case 3:
                person = Person.create((ServerFriend) data);
                break;
            case 4: {
                ServerGroup conversation = (ServerGroup) data;
                person = Person.create(null, conversation.getId(), conversation.getName());
            }
            break;
            case 5: {
                ServerGroup group = ((ServerMember)data).getUnManagedServerGroup();
                person = Person.create(null, group.getId(), group.getName());
            }
            break;
        }
        return person;
    }
}
