/*
 * Builds a relation change request in which the changed list always holds exactly one entry, made
 * in the constructor from the target uid, relation type, tag name and tag. The list is final and
 * created at its declaration, so it already exists when the constructor appends to it. No method
 * adds or removes entries afterwards.
 */
package zalroren.model;

import java.util.ArrayList;
import java.util.List;

public class SetRelationBody extends BaseBody {

    private final List<ChangedBean> changed = new ArrayList<>();

    public SetRelationBody(String toUid, int relationType, String tagName, String tag, String uid, String deviceId, int clientType, String appVersion, boolean debugMode) {
        super(uid, deviceId, clientType, appVersion, debugMode);
        // The nested bean is filled through its setters instead of a constructor, because
        // ChangedBean has only the implicit no-argument one.
        ChangedBean changedBean = new ChangedBean();
        changedBean.setToUid(toUid);
        changedBean.setRelationType(relationType);
        changedBean.setTagName(tagName);
        changedBean.setTag(tag);
        changed.add(changedBean);
    }

    @Override
    public String toString() {
        return "SetRelationBody{" +
                "changed=" + changed +
                '}';
    }

    /**
     * Private static, so only SetRelationBody can create it. relationType is an int here, unlike
     * the String relationType in PurchaseBody.
     */
    private static class ChangedBean {
        /**
         * 好友uid
         */
        private String toUid;
        /**
         * 关系类型
         */
        private int relationType;
        /**
         * 备注名称
         */
        private String tagName;
        /**
         * 备注
         */
        private String tag;

        public String getToUid() {
            return toUid;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public int getRelationType() {
            return relationType;
        }

        public void setRelationType(int relationType) {
            this.relationType = relationType;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return "ChangedBean{" +
                    "toUid='" + toUid + '\'' +
                    ", relationType=" + relationType +
                    ", tagName='" + tagName + '\'' +
                    ", tag='" + tag + '\'' +
                    '}';
        }
    }
}
