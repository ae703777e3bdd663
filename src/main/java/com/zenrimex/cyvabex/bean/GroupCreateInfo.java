package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

/**
 * The engine's answer to a group create (MtcGroupCreateOkNotification): the new group's id, its
 * update time and the properties it was made with. Field names match the incoming keys.
 */
@Keep
public class GroupCreateInfo {

    private String Rid;

    private long UpdateTime;

    private GroupProperties Properties;

    public String getRid() {
        return Rid;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public GroupProperties getProperties() {
        return Properties;
    }

    /** A group's properties as the engine keeps them ("Name", "Permission"). */
    @Keep
    public static class GroupProperties {

        private String Name;

        private int Permission;

        public String getName() {
            return Name;
        }

        public int getPermission() {
            return Permission;
        }
    }
}
