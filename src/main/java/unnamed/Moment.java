/*
 * Stores one moment as a Realm-persisted entity and gives a multi-type list adapter a view-type
 * number for it. The getters and setters read and write the public fields directly. getItemType is
 * the exception: it reads the type string through realmGet$type and maps it to a number. The
 * constructor lets a Realm proxy subclass attach its object context before any field is set. The
 * link field is exposed as getLink2 and setLink2.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.moment.db.MomentLink;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public class Moment extends RealmObject implements MultiItemEntity {
    public long expireTime;
    public String momentId;
    public String mediaPath;
    public long modifyTime;
    public ServerFriend author;
    public long syncTime;
    public int spanSize;
    public int position;
    public String text;
    public String localId;
    public long sendTime;
    public String summary;
    public String type;
    public RealmList photoInfo;
    public RealmList textInfo;
    public RealmList movieInfo;
    public MomentLink link;
    public boolean selected;
    public boolean pinned;

    /**
     * Holds "Moment.Photo", "Moment.Movie" and "Moment.Text", in that order, as one mutable static
     * ArrayList shared by every caller.
     */
    public static final ArrayList momentTypes = CollectionsKt.arrayListOf(new String[]{"Moment.Photo", "Moment.Movie", "Moment.Text"});

    public Moment() {
        // Only a Realm proxy subclass passes this check; it gets its object context injected
        // before the setters below run.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Every new Moment, proxy or plain, starts with spanSize 0 and position 0.
        this.setSpanSize(0);
        this.setPosition(0);
    }

    public String getMomentId() {
        return momentId;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public ServerFriend getAuthor() {
        return author;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPhotoInfo(RealmList photoInfo) {
        this.photoInfo = photoInfo;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLink2(MomentLink link2) {
        this.link = link2;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setAuthor(ServerFriend author) {
        this.author = author;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public RealmList getTextInfo() {
        return textInfo;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSummary() {
        return summary;
    }

    public RealmList getPhotoInfo() {
        return photoInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public final int getItemType() {
        // Reads the value through realmGet$type rather than the field, so a subclass that
        // overrides that accessor supplies the type.
        Object itemType = this.realmGet$type();
        String type = (String) itemType;
        // Switching on a null String throws NullPointerException, so a Moment whose type was never
        // set fails here instead of getting 100.
        switch(type) {
            case "Moment.Link":
                itemType = 4;
                break;
            case "Moment.Photo":
                itemType = 1;
                break;
            case "Moment.Movie":
                itemType = 2;
                break;
            case "Moment.Text":
                itemType = 3;
                break;
            // Any other string, for example "Moment.Audio", yields 100.
            default:
                itemType = 100;
        }

        // Every branch above stores an Integer, so this cast cannot fail.
        return (Integer) itemType;
    }

    public boolean isPinned() {
        return pinned;
    }

    public RealmList getMovieInfo() {
        return movieInfo;
    }

    public MomentLink getLink2() {
        return link;
    }

    public String realmGet$type() {
        return this.type;
    }

    /**
     * Writes the field directly; getItemType reads it back through realmGet$type.
     */
    public void realmSet$type(String type) {
        this.type = type;
    }

    public String getLocalId() {
        return localId;
    }

    public void setTextInfo(RealmList textInfo) {
        this.textInfo = textInfo;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setMovieInfo(RealmList movieInfo) {
        this.movieInfo = movieInfo;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
