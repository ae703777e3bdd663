/*
 * Holds one moment as read back: its uuid and id, creation and update times, creator, text, show
 * status, type, attached files and likes. Every field is final and set once by the constructor,
 * and there are only getters. The two lists, however, are stored and returned as the same
 * references, so a change made through one holder is seen by all. MomentDetailResponse and
 * MomentTimelineResponse carry lists of it, and MomentPublishResponse carries a single one.
 */
package zalroren.model.moment;

import java.util.List;

public class MomentBean {
    private final String momentUuid;    //动态uuid
    private final String momentId;
    private final long createTime;
    private final long updateTime;
    private final MomentPersonBean creator;
    private final String description;
    private final int showStatus;
    private final String momentType;
    private final List<MomentFileBean> fileList;
    private final List<MomentLikeBean> likeList;

    /**
     * A uuid and an id are both stored and must be passed separately in this order. Swapping them
     * still compiles because both are Strings, and the same holds for createTime and updateTime as
     * two longs.
     */
    public MomentBean(String momentUuid, String momentId, long createTime, long updateTime, MomentPersonBean creator, String description, int showStatus,
                      String momentType, List<MomentFileBean> fileList, List<MomentLikeBean> likeList) {
        this.momentUuid = momentUuid;
        this.momentId = momentId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.creator = creator;
        this.description = description;
        this.showStatus = showStatus;
        this.momentType = momentType;
        this.fileList = fileList;
        this.likeList = likeList;
    }

    public String getMomentUuid() {
        return momentUuid;
    }

    public String getMomentId() {
        return momentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public MomentPersonBean getCreator() {
        return creator;
    }

    public String getDescription() {
        return description;
    }

    public String getMomentType() {
        return momentType;
    }

    public List<MomentFileBean> getFileList() {
        return fileList;
    }

    public List<MomentLikeBean> getLikeList() {
        return likeList;
    }

    public int getShowStatus() {
        return showStatus;
    }

    @Override
    public String toString() {
        return "MomentBean{" +
                "momentUuid='" + momentUuid + '\'' +
                ", momentId='" + momentId + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", creator=" + creator +
                ", description='" + description + '\'' +
                ", showStatus=" + showStatus +
                ", momentType='" + momentType + '\'' +
                ", fileList=" + fileList +
                ", likeList=" + likeList +
                '}';
    }
}
