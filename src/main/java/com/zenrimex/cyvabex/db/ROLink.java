package com.zenrimex.cyvabex.db;

import io.realm.RealmObject;

/** The card of a link shared in a chat: cover, title, summary and where it leads. */
public class ROLink extends RealmObject {

    /**
     * Realm stores each field as a column. Renaming or retyping one changes the schema, which an
     * existing database must migrate to.
     */
    public String cover;
    public String title;
    public String titleClick;
    public String button;
    public String linkType;
    public String link;
    public String linkInfo;
    public String summary;
    public String tag;
    /**
     * Ratio, width percent and biases are held as text. A reader must parse them and cope with
     * null or a non-number.
     */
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

    public String getCover() {
        return cover;
    }

    public String getButton() {
        return button;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkInfo() {
        return linkInfo;
    }

    public String getSummary() {
        return summary;
    }

    public String getCoverRatio() {
        return coverRatio;
    }

    public String getBizType() {
        return bizType;
    }

    public String getVipType() {
        return vipType;
    }

    public String getVipIconWidthPercent() {
        return vipIconWidthPercent;
    }

    public String getVipIconBiasX() {
        return vipIconBiasX;
    }

    public String getVipIconBiasY() {
        return vipIconBiasY;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleClick(String titleClick) {
        this.titleClick = titleClick;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setCoverRatio(String coverRatio) {
        this.coverRatio = coverRatio;
    }
}
