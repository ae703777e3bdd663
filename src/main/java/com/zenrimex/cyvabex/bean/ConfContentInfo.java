/*
 * Holds a conference's display name, info content, number, a video flag and a list of candidate
 * members, each with a user id and a display name. includeMyself checks that list against the uid
 * held by the ProfileManager singleton, so its answer depends on that shared state at the moment
 * of the call. The video flag is stored as a string and read back as a boolean.
 */
package com.zenrimex.cyvabex.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.List;

@Keep
public class ConfContentInfo {

    /**
     * isConfVideo counts only the exact string "1" as video; null, "0" or any other text reads as
     * false.
     */
    private String confVideo;

    private String MtcConfDisplayNameKey;
    private String MtcConfInfoContentKey;
    private String MtcConfNumberKey;
    private List<MtcConfCandListKeyBean> MtcConfCandListKey;

    public List<MtcConfCandListKeyBean> getMtcConfCandListKey() {
        return MtcConfCandListKey;
    }

    public String getMtcConfDisplayNameKey() {
        return MtcConfDisplayNameKey;
    }

    public String getMtcConfInfoContentKey() {
        return MtcConfInfoContentKey;
    }

    public String getMtcConfNumberKey() {
        return MtcConfNumberKey;
    }

    /**
     * Scans the candidates in order and stops at the first one whose user id equals the current
     * uid. TextUtils.equals treats two nulls as equal, so a null uid matches a candidate whose id
     * is also null. Example: uid "a" against ids ["b", "a"] returns true at index 1.
     */
    public boolean includeMyself() {
        String myUserId = ProfileManager.getInstance().uid;
        // A null list means there are no candidates, so the result is false instead of an
        // exception.
        if (MtcConfCandListKey == null) {
            return false;
        }
        for (int i = 0; i < MtcConfCandListKey.size(); i++) {
            if (TextUtils.equals(MtcConfCandListKey.get(i).getMtcConfInfoUserIdKey(), myUserId)) {
                return true;
            }
        }
        return false;
    }

    public void setMtcConfCandListKey(List<MtcConfCandListKeyBean> mtcConfCandListKey) {
        MtcConfCandListKey = mtcConfCandListKey;
    }

    public void setMtcConfDisplayNameKey(String mtcConfDisplayNameKey) {
        MtcConfDisplayNameKey = mtcConfDisplayNameKey;
    }

    public void setMtcConfInfoContentKey(String mtcConfInfoContentKey) {
        MtcConfInfoContentKey = mtcConfInfoContentKey;
    }

    public void setMtcConfNumberKey(String mtcConfNumberKey) {
        MtcConfNumberKey = mtcConfNumberKey;
    }

    public boolean isConfVideo() {
        return "1".equals(confVideo);
    }

    public void setConfVideo(String confVideo) {
        this.confVideo = confVideo;
    }

    @Override
    public String toString() {
        return "ConfContentInfo{" +
                "confVideo='" + confVideo + '\'' +
                ", MtcConfDisplayNameKey='" + MtcConfDisplayNameKey + '\'' +
                ", MtcConfInfoContentKey='" + MtcConfInfoContentKey + '\'' +
                ", MtcConfNumberKey='" + MtcConfNumberKey + '\'' +
                ", MtcConfCandListKey=" + MtcConfCandListKey +
                '}';
    }

    @Keep
    public static class MtcConfCandListKeyBean {

        private String MtcConfInfoUserIdKey;
        private String MtcConfDisplayNameKey;

        public String getMtcConfDisplayNameKey() {
            return MtcConfDisplayNameKey;
        }

        public String getMtcConfInfoUserIdKey() {
            return MtcConfInfoUserIdKey;
        }

        public void setMtcConfDisplayNameKey(String MtcConfDisplayNameKey) {
            this.MtcConfDisplayNameKey = MtcConfDisplayNameKey;
        }

        public void setMtcConfInfoUserIdKey(String MtcConfInfoUserIdKey) {
            this.MtcConfInfoUserIdKey = MtcConfInfoUserIdKey;
        }
    }
}
