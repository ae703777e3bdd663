/*
 * Tracks one conference member's identity, roles and media flags, and turns a stream of raw volume
 * samples into a smoothed level, a noise floor and a talking flag. jsonToParticipants builds
 * instances from a JSON array. update copies member state from a newer instance, and
 * getChangedParamWhenRoleOrStateChanged compares the state bits of two instances to report what
 * changed. updateVolume must be fed each sample before isTalking, getVolume or getVolumeStatus
 * reflect it. Both updateVolume and isTalking reset the voice-detection fields whenever audio is
 * off or the member is muted.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcConf2Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCConferenceParticipant implements Cloneable, MtcConf2Constants {
    public String uri;            //用户uri
    public String userId;        //用户uid
    public String displayName;    //用户名
    public String expandInfo;     //扩展消息
    public String renderId;
    public boolean isJoined;
    public boolean isChairman;
    public boolean isMute;
    public boolean audio;
    public boolean video;
    public int state;
    public int role;
    public boolean canOpenVideo;
    public boolean isFocus;
    public boolean isHandUp;
    public int netStatus = 3;
    /**
     * Estimated background level, where -1 means not yet seeded. After any updateVolume call with
     * audio on, the clamp keeps it within 15..40.
     */
    public double noiseVolume = -1;
    /**
     * Set to LIMIT_COUNTER on each speech sample and counted down on quiet ones. The member counts
     * as talking while it is above zero.
     */
    public int talkingCounter = 0;
    private static final int LIMIT_COUNTER = 5;
    /**
     * Lowest non-speech sample seen since the last reset. It starts at 100, so the first quiet
     * sample lowers it.
     */
    public int minVolume = 100;
    public int volume = 0;
    /**
     * Raw level from the last updateVolume call. It is stored before the mute check, so it is kept
     * even while volume is forced to 0.
     */
    public int originalVolume;

    public int type;
    public int pictureSize;
    public boolean isSubscribeAudio = true;

    public boolean msgNotifyJoined;
    public boolean jsmsNotifyJoined;

    public JCConferenceParticipant() {
    }

    /**
     * The same uri serves as renderId, and the engine derives userId from it.
     */
    public JCConferenceParticipant(String use) {
        uri = use;
        userId = MtcEngine.getInstance().userUriToUserId(use);
        renderId = use;
    }

    /**
     * volume is a 70/30 running average rounded up, restarted at the raw level whenever it is 0.
     * Example from a reset state: level 20 sets volume 20 and seeds noise at 20. Level 50 gives
     * ceil(14+15)=29, which is not above 30, and is too loud to feed the noise. Level 60 gives
     * ceil(20.3+18)=39, which is above 30 and 19 over noise, so talkingCounter becomes 5.
     */
    public void updateVolume(int volumeLevel) {
        originalVolume = volumeLevel;
        // With no audio or when muted, every detection field returns to its initial value so
        // detection restarts once sound comes back.
        if (!isAudio() || isMute()) {
            volume = 0;
            noiseVolume = -1;
            talkingCounter = 0;
            minVolume = 100;
            return;
        }

        // 平滑数据
        volume = volume == 0 ? volumeLevel : (int) Math.ceil(volume * 0.7 + volumeLevel * 0.3);

        // 静音检测
        if (noiseVolume < 0) {
            // A zero first sample leaves noise at -1, but the clamp below lifts it to 15. So after
            // each reset only the first call takes this seeding branch.
            if (volumeLevel != 0) {
                noiseVolume = volumeLevel;
            }
        } else {
            // 是否在说话
            if (volume > noiseVolume * 1.5 && volume - noiseVolume > 10) {
                // Speech needs the smoothed level to be both 1.5 times the noise and more than 10
                // above it. After the last hit, talking stays true until five quiet samples have
                // counted the counter down to zero.
                talkingCounter = LIMIT_COUNTER;
            } else if (talkingCounter > 0) {
                --talkingCounter;
            }

            // 静音阀值计算
            if (volumeLevel != 0
                    && !(volumeLevel > noiseVolume * 1.5 && volumeLevel - noiseVolume > 10)) {
                // Only non-zero raw samples that would not count as speech themselves feed the
                // estimate. A new minimum replaces the noise outright; otherwise the noise drifts
                // 5% toward the sample.
                if (volumeLevel < minVolume) {
                    minVolume = volumeLevel;
                    noiseVolume = volumeLevel;
                } else {
                    noiseVolume = noiseVolume * 0.95 + volumeLevel * 0.05;
                }
            }
        }

        // Clamping the floor to 15..40 means the speech test needs a smoothed volume of at least
        // 26 (noise 15) and at most 61 (noise 40) to fire.
        if (noiseVolume > 40) {
            noiseVolume = 40;
        }

        if (noiseVolume < 15) {
            noiseVolume = 15;
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRenderId() {
        return renderId;
    }

    public boolean isJoined() {
        return isJoined;
    }

    public boolean isChairman() {
        return isChairman;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isAudio() {
        return audio;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isHandUp() {
        return isHandUp;
    }

    /**
     * Reads the counter set by updateVolume. When audio is off or muted it also clears all
     * detection fields, so the call changes state in that case.
     */
    public boolean isTalking() {
        if (!isAudio() || isMute()) {
            volume = 0;
            noiseVolume = -1;
            talkingCounter = 0;
            minVolume = 100;
            return false;
        }

        return talkingCounter > 0;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * The smoothed volume goes through translateVolumeStatus, so for example 45 gives 3.
     */
    public int getVolumeStatus() {
        return translateVolumeStatus(volume);
    }

    public int getType() {
        return type;
    }

    public int getRole() {
        return role;
    }

    @Override
    public boolean equals(Object o) {
        // Equality needs the same runtime class and equal userId values. A null userId on the
        // other instance gives false.
        if (this == o)
            return true;

        if (o == null)
            return false;

        if (getClass() != o.getClass()) {
            return false;
        }
        JCConferenceParticipant that = (JCConferenceParticipant) o;
        if (that.getUserId() == null) {
            return false;
        }
        if (userId.equals(that.userId)) {
            return true;
        }
        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a field-by-field copy, and every field here is a primitive or a
        // String.
        return (JCConferenceParticipant) super.clone();
    }

    /**
     * getChangedParamWhenRoleOrStateChanged sets only the mute, audio, video and forward-video
     * flags; the other flags keep false there.
     */
    public static class ChangedParam {
        public boolean netStatusChanged;
        public boolean volumeStatusChanged;
        public boolean isMuteChanged;
        public boolean isAudioChanged;
        public boolean isVideoChanged;
        public boolean canOpenVideoChanged;
        public boolean expandInfoChanged;
    }

    // state 位标志：8 音频，4 视频，2 静音，1 转发视频
    public final boolean hasAudio() {
        return (state & 8) > 0;
    }

    public final boolean hasVideo() {
        return (state & 4) > 0;
    }

    public final boolean isMuteState() {
        return (state & 2) > 0;
    }

    public final boolean forwardVideo() {
        return (state & 1) > 0;
    }

    /**
     * True when role has any bit of the mask 1792 set.
     */
    public boolean isDelivery() {
        return (role & 1792) != 0;
    }

    /**
     * Both userIds must be non-null. When this userId does not end with the other's, every flag
     * stays false. Otherwise each flag is true where the matching state bit differs between the
     * two instances.
     */
    public ChangedParam getChangedParamWhenRoleOrStateChanged(JCConferenceParticipant participant) {
        ChangedParam changedParam = new ChangedParam();
        if (userId.endsWith(participant.getUserId())) {
            changedParam.isMuteChanged = isMuteState() != participant.isMuteState();
            changedParam.isAudioChanged = hasAudio() != participant.hasAudio();
            changedParam.isVideoChanged = hasVideo() != participant.hasVideo();
            changedParam.canOpenVideoChanged = forwardVideo() != participant.forwardVideo();
        }
        return changedParam;
    }

    /**
     * Copies member and media fields from a newer snapshot. It keeps uri, userId, netStatus,
     * pictureSize, subscription and all volume-detection fields, so talking state survives the
     * refresh.
     */
    public void update(JCConferenceParticipant participant) {
        displayName = participant.displayName;
        expandInfo = participant.expandInfo;
        renderId = participant.renderId;
        isJoined = participant.isJoined;
        isChairman = participant.isChairman;
        isMute = participant.isMute;
        role = participant.role;
        state = participant.state;
        audio = participant.audio;
        video = participant.video;
        canOpenVideo = participant.canOpenVideo;
        isFocus = participant.isFocus;
        isHandUp = participant.isHandUp;
        type = participant.getType();
    }

    /**
     * Returns null for an empty string or malformed JSON, and an empty list for an empty array.
     * Missing keys read as empty strings or 0, so their flags become false.
     */
    public static List<JCConferenceParticipant> jsonToParticipants(String participantsJsonString) {
        if (TextUtils.isEmpty(participantsJsonString)) {
            return null;
        }
        try {
            JSONArray json = new JSONArray(participantsJsonString);
            List<JCConferenceParticipant> participants = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                // An element that is not an object throws here, which drops the whole list and
                // returns null.
                JSONObject obj = json.getJSONObject(i);
                JCConferenceParticipant participant = new JCConferenceParticipant();
                participant.uri = obj.optString("userIdentity");
                participant.userId = MtcEngine.getInstance().userUriToUserId(participant.uri);
                participant.displayName = obj.optString("memberName");
                participant.expandInfo = obj.optString("memberExpand");
                participant.renderId = participant.uri;
                participant.isJoined = obj.optInt("isJoined") == 1;
                participant.isChairman = obj.optInt("isChairman") == 1;
                participant.isMute = obj.optInt("isMemberMute") == 1;
                participant.canOpenVideo = obj.optInt("isMemberVideo") == 1;
                participant.isFocus = obj.optInt("isFocus") == 1;
                participant.isHandUp = obj.optInt("isHandsUp") == 1;
                participant.role = obj.optInt("role");
                participant.state = obj.optInt("state");
                // audio and video come from the state bits rather than from their own keys. For
                // example, state 10 gives audio true and video false.
                participant.audio = participant.hasAudio();
                participant.video = participant.hasVideo();
                participant.type = obj.optInt("memberRole");
                participants.add(participant);
            }
            return participants;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Buckets a level as 0→0, 1→1, 2..30→2, 31..60→3 and above 60→4. For example, 30 gives 2 and
     * 31 gives 3.
     */
    public int translateVolumeStatus(int volume) {
        if (volume == 0) {
            return 0;
        } else if (volume == 1) {
            return 1;
        } else if (volume > 1 && volume <= 30) {
            return 2;
        } else if (volume > 30 && volume <= 60) {
            return 3;
        } else {
            return 4;
        }
    }
}
