package com.zenrimex.cyvabex.conf.quick.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One of the meeting entry buttons (MeetingUtils): its type (0 new, 1 join, 2 scheduled, 3 large
 * meeting) picks the action, the background and the icon; name is its label.
 */
public class MeetingButtonBean implements MultiItemEntity {

    public final int type;
    public final String name;

    public MeetingButtonBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * The type is also the adapter's item type, so each button type gets its own layout.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
