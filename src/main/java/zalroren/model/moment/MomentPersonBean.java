/*
 * Identifies a person in the moment models by uid and nickname, used as a moment's creator and
 * inside each like. Both values are final and read through getters.
 */
package zalroren.model.moment;

public class MomentPersonBean {
    private final String uid;
    private final String nickName;

    public MomentPersonBean(String uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public String toString() {
        return "MomentPersonBean{" +
                "uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
