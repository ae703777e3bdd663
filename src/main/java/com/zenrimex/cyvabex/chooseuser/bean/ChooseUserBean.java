/*
 * Holds one chooser list entry, which is either a header carrying a message or a row wrapping a
 * Conversation or ServerFriend. Its type doubles as the adapter view type. Data rows start enabled
 * with an empty message, while headers start disabled unless the caller says otherwise.
 */
package com.zenrimex.cyvabex.chooseuser.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.friend.ServerFriend;

public class ChooseUserBean implements MultiItemEntity {
    public int type;
    public String message;
    public boolean hasEnable;
    public Object data;


    /**
     * Data rows are always enabled and carry an empty message.
     */
    public ChooseUserBean(int type, Object data) {
        this.type = type;
        this.message = "";
        this.hasEnable = true;
        this.data = data;
    }

    public ChooseUserBean(int type, String message) {
        // Headers built with this constructor are disabled by default.
        this(type, message, false);
    }

    public ChooseUserBean(int type, String message, boolean hasEnable) {
        this.type = type;
        this.message = message;
        this.hasEnable = hasEnable;
        this.data = null;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public boolean hasEnable() {
        return hasEnable;
    }

    public Object getData() {
        return data;
    }

    /**
     * The uid comes from the wrapped data. Headers and other data types fall back to the empty
     * literal.
     */
    public String getUid() {
        if (data instanceof Conversation) {
            return ((Conversation) data).getUid();
        } else if (data instanceof ServerFriend) {
            return ((ServerFriend) data).getUid();
        }
        return "";
    }

    /**
     * The type is returned as the view type; the adapter registers 0 for headers and 1 for contact
     * rows.
     */
    @Override
    public int getItemType() {
        return getType();
    }
}
