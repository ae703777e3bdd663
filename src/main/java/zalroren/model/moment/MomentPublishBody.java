/*
 * Request to publish a moment with a uuid, type, attached files and description, along with the
 * BaseBody details. The file list is stored as given, so changes made to it after construction
 * still show in this body.
 */
package zalroren.model.moment;

import zalroren.model.BaseBody;

import java.util.List;

public class MomentPublishBody extends BaseBody {

    private final String momentUuid;
    private final String momentType;
    private final List<MomentFileBean> fileList;
    private final String description;


    /**
     * Takes the files as MomentFileBean objects, so each can be built from just a URL through that
     * class's one-argument constructor.
     */
    public MomentPublishBody(String momentUuid, String momentType, List<MomentFileBean> fileList, String description, String uid, String deviceId, int clientType, String appVersion, boolean debugMode) {
        super(uid, deviceId, clientType, appVersion, debugMode);
        this.momentUuid = momentUuid;
        this.momentType = momentType;
        this.fileList = fileList;
        this.description = description;
    }

    @Override
    public String toString() {
        return "MomentPublishBody{" +
                "momentUuid='" + momentUuid + '\'' +
                ", momentType='" + momentType + '\'' +
                ", fileList=" + fileList +
                ", description='" + description + '\'' +
                '}';
    }
}
