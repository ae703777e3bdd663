/*
 * One like on a moment, pairing a numeric like id with the liking person as a MomentPersonBean.
 * Both are final, set once and exposed only through getters.
 */
package zalroren.model.moment;

public class MomentLikeBean {
    private final long likeId;
    private final MomentPersonBean user;

    public MomentLikeBean(long likeId, MomentPersonBean user) {
        this.likeId = likeId;
        this.user = user;
    }

    public long getLikeId() {
        return likeId;
    }

    public MomentPersonBean getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "MomentLikeBean{" +
                "likeId=" + likeId +
                ", user=" + user +
                '}';
    }
}
