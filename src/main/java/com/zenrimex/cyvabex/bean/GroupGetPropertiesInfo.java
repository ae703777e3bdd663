package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

/** The engine's answer to a group's property query (MtcGroupGetPropertiesOkNotification). */
@Keep
public class GroupGetPropertiesInfo {

    private GroupCreateInfo.GroupProperties Properties;

    public GroupCreateInfo.GroupProperties getProperties() {
        return Properties;
    }
}
