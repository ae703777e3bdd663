/*
 * Holds one daily message as plain fields read and written only through realmGet$ and realmSet$
 * accessor pairs; the public getters and setters delegate to those pairs rather than touching
 * fields. The string constants give the column names matching those fields, so code building
 * queries can use them. Classification reads the stored type code and read flag: isSupportedType
 * checks the range and isUnreadSystemType picks out unread system messages. As a DailyItem every
 * message reports item type 0, and toString dumps the stored values for logging.
 */
package com.zenrimex.cyvabex.daily.message;

import com.zenrimex.cyvabex.daily.DailyItem;

import io.realm.RealmObject;
import io.realm.x;

/**
 * Realm-stored daily message, also a DailyItem of type 0.
 */
public class Message extends RealmObject implements DailyItem, x {

    /**
     * Type codes stored in tp; MessageHolder compares against TYPE_THIRD_AD to decide whether the
     * ad mark shows after its image loads.
     */
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_THIRD_AD = 1;
    public final static int TYPE_SYSTEM = 2;

    public final static String TABLE_NAME = "Message";

    /**
     * Field constants are the Realm column names used in queries.
     */
    public final static String FIELD_ID = "id";
    /**
     * Each constant's string equals the field it names, such as "tt" for field tt, so renaming a
     * field without its constant makes queries hit a column that does not exist.
     */
    public final static String FIELD_TITLE = "tt";
    public final static String FIELD_VERSION = "v";
    public final static String FIELD_MEDIA = "md";
    public final static String FIELD_PAGEURL = "url";
    public final static String FIELD_TYPE = "tp";
    /**
     * The constant names for ctime and isShow hold their own column names ("ct" and "is");
     * queries built with them hit the matching field.
     */
    public final static String FIELD_CTIME = "ct";
    public final static String FIELD_ISSHOW = "is";
    /**
     * Unlike the abbreviated columns above, these two use the full field names.
     */
    public final static String FIELD_READ = "isRead";
    public final static String FIELD_SUBTITLE = "subTitle";

    int id;
    String tt;
    String md;
    String url;
    int tp;
    long ct;
    int v;
    /**
     * The show state is kept as an int, not a boolean, and is passed through unchanged by
     * setIsShow and isShow.
     */
    int is;
    boolean isRead;
    String subTitle;

    /**
     * Realm model classes need a public no-argument constructor alongside the copy constructor.
     */
    public Message() {
        super();
    }

    /**
     * Copy constructor yields an unmanaged Message with the same values, as addMessages requires.
     */
    public Message(Message other) {
        super();
        // Every value is read and written through the accessor pairs, never the raw fields; a null
        // argument throws NullPointerException at this first call.
        this.setId(other.getId());
        this.setTitle(other.getTitle());
        this.setMedia(other.getMedia());
        this.setPageurl(other.getPageurl());
        this.setType(other.getType());
        this.setCtime(other.getCtime());
        this.setVersion(other.getVersion());
        this.setIsShow(other.isShow());
        this.setIsRead(other.isRead());
        this.setSubTitle(other.getSubTitle());
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getTitle() {
        return realmGet$tt();
    }

    public void setTitle(String title) {
        realmSet$tt(title);
    }

    public String getMedia() {
        return realmGet$md();
    }

    public void setMedia(String media) {
        realmSet$md(media);
    }

    public String getPageurl() {
        return realmGet$url();
    }

    public void setPageurl(String pageurl) {
        realmSet$url(pageurl);
    }

    public int getType() {
        return realmGet$tp();
    }

    public void setType(int type) {
        realmSet$tp(type);
    }

    public long getCtime() {
        return realmGet$ct();
    }

    public void setCtime(long ctime) {
        realmSet$ct(ctime);
    }

    public void setVersion(int version) {
        realmSet$v(version);
    }

    public int getVersion() {
        return realmGet$v();
    }

    public void setIsShow(int isShow) {
        realmSet$is(isShow);
    }

    /**
     * Returns the stored int despite the boolean-style name, so callers must compare the value
     * themselves.
     */
    public int isShow() {
        return realmGet$is();
    }

    public void setIsRead(boolean isRead) {
        realmSet$isRead(isRead);
    }

    public boolean isRead() {
        return realmGet$isRead();
    }

    /**
     * Types 0 to 2 are supported; any other server value is outside this range.
     */
    public boolean isSupportedType() {
        // Example: tp 1 gives true, while tp 3 or -1 gives false; the accessor is read twice, once
        // per bound.
        return realmGet$tp() >= TYPE_NORMAL && realmGet$tp() <= TYPE_SYSTEM;
    }

    /**
     * True only for system messages not yet read.
     */
    public boolean isUnreadSystemType() {
        // Example: tp 2 with isRead false gives true; tp 2 already read, or tp 0 unread, gives
        // false.
        return realmGet$tp() == TYPE_SYSTEM && !realmGet$isRead();
    }

    public String getSubTitle() {
        return realmGet$subTitle();
    }

    public void setSubTitle(String subTitle) {
        realmSet$subTitle(subTitle);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // isRead is left out of the dump, and null strings append as "null".
        b.append("{id:").append(realmGet$id())
                .append(",title:").append(realmGet$tt())
                .append(",media:").append(realmGet$md())
                .append(",pageurl:").append(realmGet$url())
                .append(",type:").append(realmGet$tp())
                .append(",version:").append(realmGet$v())
                .append(",isshow:").append(realmGet$is())
                .append(",ctime:").append(realmGet$ct())
                .append(",subTitle:").append(realmGet$subTitle())
                .append("}");
        return b.toString();
    }

    // DailyItem

    @Override
    public int getItemType() {
        // Returns 0 whatever tp holds, so normal, third-party ad and system messages all share one
        // list item type.
        return 0;
    }

    /**
     * Accessors over the raw fields; the getters and setters above go through these.
     */
    @Override
    public long realmGet$ct() {
        return ct;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$is() {
        return is;
    }

    @Override
    public boolean realmGet$isRead() {
        return isRead;
    }

    @Override
    public String realmGet$md() {
        return md;
    }

    @Override
    public String realmGet$subTitle() {
        return subTitle;
    }

    @Override
    public int realmGet$tp() {
        return tp;
    }

    @Override
    public String realmGet$tt() {
        return tt;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public int realmGet$v() {
        return v;
    }

    @Override
    public void realmSet$ct(long ct) {
        // The setters assign with no checks, so any int type code is stored as given;
        // isSupportedType is where the range is checked.
        this.ct = ct;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$is(int is) {
        this.is = is;
    }

    @Override
    public void realmSet$isRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public void realmSet$md(String md) {
        this.md = md;
    }

    @Override
    public void realmSet$subTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public void realmSet$tp(int tp) {
        this.tp = tp;
    }

    @Override
    public void realmSet$tt(String tt) {
        this.tt = tt;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$v(int v) {
        this.v = v;
    }
}
