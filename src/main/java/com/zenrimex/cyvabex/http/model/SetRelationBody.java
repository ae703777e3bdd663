/*
 * Request body for changing one relation. The constructor wraps its four arguments in a
 * ChangedBean and adds it to the changed list, so every body built here holds exactly one entry.
 * ChangedBean has a private constructor, so only SetRelationBody creates entries, though their
 * public setters still let other code alter them afterwards.
 */
package com.zenrimex.cyvabex.http.model;

import java.util.ArrayList;
import java.util.List;

public class SetRelationBody extends BaseBody {
    /**
     * Final and created empty; the constructor adds the single entry, and nothing in this class
     * adds or removes more.
     */
    private final List<ChangedBean> changed = new ArrayList<>();

    /**
     * Arguments are stored unchecked; null strings pass straight into the entry.
     */
    public SetRelationBody(String toUid, int relationType, String tagName, String tag) {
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

    public static class ChangedBean {
        private String toUid;
        private int relationType;
        private String tagName;
        private String tag;

        /**
         * Private, so outside code cannot create entries and the list is filled only through the
         * SetRelationBody constructor.
         */
        private ChangedBean() {
        }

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
