/*
 * Request to change the like state of one moment, identified by its id, through a boolean flag
 * along with the BaseBody details. Both values are final, and toString prints only these two.
 */
package zalroren.model.moment;

import zalroren.model.BaseBody;

public class MomentLikeBody extends BaseBody {

    private final String momentId;
    private final boolean likeStatus; //true=点赞 false=取消赞

    public MomentLikeBody(String momentId, boolean likeStatus, String uid, String deviceId, int clientType, String appVersion, boolean debugMode) {
        super(uid, deviceId, clientType, appVersion, debugMode);
        this.momentId = momentId;
        this.likeStatus = likeStatus;
    }

    @Override
    public String toString() {
        return "MomentLikeBody{" +
                "momentId='" + momentId + '\'' +
                ", likeStatus=" + likeStatus +
                '}';
    }
}
