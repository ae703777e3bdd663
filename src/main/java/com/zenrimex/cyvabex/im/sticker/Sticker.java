package com.zenrimex.cyvabex.im.sticker;

/**
 * A chat sticker as res/xml/stickers.xml lists it (StickerUtils.getStickerList): its group, text,
 * file name, name key, and whether it needs the membership.
 */
public class Sticker {

    /**
     * Final: a sticker never moves to another group.
     */
    private final String groupId;
    private String text;
    private String fileName;
    private String nameKey;
    private boolean needPremium;

    /**
     * Only the group is fixed at creation. The other fields are filled afterwards by setters, so
     * until then they are null, and needPremium is false.
     */
    public Sticker(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public boolean isNeedPremium() {
        return needPremium;
    }

    public void setNeedPremium(boolean needPremium) {
        this.needPremium = needPremium;
    }
}
