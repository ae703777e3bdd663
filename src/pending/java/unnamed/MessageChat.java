/*
 * Data holder for a chat's uid and background strings, with accessors and a toString that prints
 * both; the constructor calls refresh when the instance is also a ViewController.
 */
package unnamed;

public class MessageChat extends RealmObjectUtil {

    public String uid;
    public String background;

    public MessageChat() {
        if (this instanceof ViewController) ((ViewController) this).refresh();
    }

    public String getBackground() {
        return background;
    }

    public String getUid() {
        return uid;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public final String toString() {
        return "MessageChat{" +
                "uid='" + getUid() + '\'' +
                ", background='" + getBackground() + '\'' +
                '}';
    }
}
