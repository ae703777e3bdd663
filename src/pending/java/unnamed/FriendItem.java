/*
 * Mutable holder for a ServerFriend together with its title, subtitle, remark, count and time.
 * Each value is read and written through plain accessors with no validation.
 */
package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriend;

public class FriendItem extends RealmObjectUtil {

    public String title;
    public int count;
    public long time;
    public ServerFriend friend;
    public String subtitle;
    public String remark;

    public FriendItem() {
        // Managed proxy subclasses set up their context on construction.
        if (this instanceof RealmProxy) {
            ((RealmProxy) this).initContext();
        }
    }

    /**
     * Setters store values exactly as given, so null title, subtitle, remark and friend are kept.
     * count and time stay 0 until they are set.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getRemark() {
        return remark;
    }

    public ServerFriend getFriend() {
        return friend;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFriend(ServerFriend friend) {
        this.friend = friend;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
