package com.zenrimex.cyvabex.db;

import io.realm.RealmObject;

/** The card of a link shared in a chat: cover, title, summary and where it leads. */
public class ROLink extends RealmObject {

    public String cover;
    public String title;
    public String titleClick;
    public String button;
    public String linkType;
    public String link;
    public String linkInfo;
    public String summary;
    public String tag;
    public String coverRatio;
    public String bizType;
    public String vipType;
    public String vipIconWidthPercent;
    public String vipIconBiasX;
    public String vipIconBiasY;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getTag() {
        return tag;
    }
}
