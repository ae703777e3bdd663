/*
 * Join settings with a default for each field; setConfig overwrites them from a map of named
 * string options. Numeric options are parsed with Integer.valueOf and some are accepted only
 * inside a range. Flag options become true only for the exact string "1". After the map is read,
 * webCastingUri is derived from the cdn and record settings.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import java.util.Map;

/** 入会*/
public class JCParam$Conf2Join {
    public int type;
    public String confNumber;
    public String title;
    /** 不设置时默认123456*/
    public String password = "123456";
    /** 会议的第三方业务的拓展数据*/
    public String confExpand;
    public int defaultMemberRole = 0;
    /** 参会者的第三方业务的拓展数据*/
    public String partExpand;
    /** 不设置时默认8路*/
    public int capacity = 8;
    /** 不设置时默认自动*/
    public int maxResolution = 0;
    /** 不设置时默认16人*/
    public int maxSender = 16;
    public boolean videoSquare;
    public boolean smoothMode;
    /** 是否全员静音 默认false */
    public boolean allMute;
    /** 是否全员关视频 默认true */
    public boolean allVideo = true;
    public boolean canJoinTerminatedConf = true;
    public boolean allowJoinBeforeChairman = false;
    public boolean confCloseWhenAlone;
    public boolean encodeAV1;
    public boolean localAudio;
    public boolean localVideo;
    public int role = 7;
    public int regionId;
    public String webCastingUri;
    public String recordParam;
    public String confMoreInfo;
    public String cdnUri;
    public String confUuid;
    public boolean video;

    /**
     * A null map changes nothing. A present key replaces its string field even when the value is
     * null. A flag key with any value other than "1", including null, sets false, so "AllVideo"
     * set to "0" turns off the true default. Key lookups are case sensitive, and the keys mix
     * styles such as "title" and "AllMute".
     */
    public void setConfig(Map<String, String> config) {
        if (config == null) return;

        if (config.containsKey("title")) {
            title = config.get("title");
            JCLog.info("setConfig", "title:%s", title);
        }
        if (config.containsKey("password")) {
            password = config.get("password");
            // Unlike the other string options, the password value is masked in the log.
            JCLog.info("setConfig", "password:%s", "******");
        }
        if (config.containsKey("confExpand")) {
            confExpand = config.get("confExpand");
            JCLog.info("setConfig", "confExpand:%s", confExpand);
        }
        if (config.containsKey("capacity")) {
            // A non-numeric or null value throws NumberFormatException, which stops setConfig with
            // earlier fields already changed. Zero or negative values are logged but leave the
            // default of 8.
            int value = Integer.valueOf(config.get("capacity"));
            JCLog.info("setConfig", "capacity:%d", value);
            if (value > 0) {
                capacity = value;
            }
        }
        if (config.containsKey("maxSender")) {
            // Parsed the same way as capacity; values at or below 0 keep the previous maxSender.
            int value = Integer.valueOf(config.get("maxSender"));
            JCLog.info("setConfig", "maxSender:%d", value);
            if (value > 0) {
                maxSender = value;
            }
        }
        if (config.containsKey("maxResolution")) {
            // Only 1 or 2 are accepted. Anything else leaves the automatic default 0, with no log
            // line.
            int value = Integer.valueOf(config.get("maxResolution"));
            if (value > 0 && value <= 2) {
                maxResolution = value;
            }
        }
        if (config.containsKey("VideoSquare")) {
            String value = config.get("VideoSquare");
            videoSquare = TextUtils.equals(value, "1");
        }
        if (config.containsKey("SmoothMode")) {
            String value = config.get("SmoothMode");
            smoothMode = TextUtils.equals(value, "1");
        }
        if (config.containsKey("AV1Encode")) {
            String value = config.get("AV1Encode");
            encodeAV1 = TextUtils.equals(value, "1");
        }
        if (config.containsKey("AllMute")) {
            String value = config.get("AllMute");
            allMute = TextUtils.equals(value, "1");
        }

        if (config.containsKey("AllVideo")) {
            String value = config.get("AllVideo");
            allVideo = TextUtils.equals(value, "1");
        }
        if (config.containsKey("CanJoinTerminatedConf")) {
            String value = config.get("CanJoinTerminatedConf");
            canJoinTerminatedConf = TextUtils.equals(value, "1");
        }
        if (config.containsKey("CanJoinConfBeforeChairman")) {
            String value = config.get("CanJoinConfBeforeChairman");
            allowJoinBeforeChairman = TextUtils.equals(value, "1");
        }
        if (config.containsKey("ConfCloseWhenAlone")) {
            String value = config.get("ConfCloseWhenAlone");
            confCloseWhenAlone = TextUtils.equals(value, "1");
        }
        if (config.containsKey("ConfMoreInfo")) {
            confMoreInfo = config.get("ConfMoreInfo");
            JCLog.info("setConfig", "confMoreInfo:%s", confMoreInfo);
        }
        if (config.containsKey("cdn")) {
            cdnUri = config.get("cdn");
            JCLog.info("setConfig", "cdnUri:%s", cdnUri);
        }
        if (config.containsKey("record")) {
            recordParam = config.get("record");
            JCLog.info("setConfig", "recordParam:%s", recordParam);
        }

        // Recomputed on every call from the fields, not only from this map. A non-empty cdnUri
        // wins; otherwise a non-empty recordParam selects the fixed record uri; otherwise the
        // value is cleared.
        if (!TextUtils.isEmpty(cdnUri)) {
            webCastingUri = cdnUri;
        } else if (!TextUtils.isEmpty(recordParam)){
            webCastingUri = "http://record/";
        } else {
            webCastingUri = null;
        }
        JCLog.info("setConfig", "webCastingUri:%s", webCastingUri);

        if (config.containsKey("partDisplayName")) {
            displayName = config.get("partDisplayName");
        }
        if (config.containsKey("partExpand")) {
            partExpand = config.get("partExpand");
        }
        if (config.containsKey("defaultMemberRole")) {
            // Unlike capacity, any parsed value is accepted here, including negatives.
            defaultMemberRole = Integer.valueOf(config.get("defaultMemberRole"));
            JCLog.info("setConfig", "defaultMemberRole:%d", defaultMemberRole);
        }
        if (config.containsKey("partUploadAudio")) {
            String value = config.get("partUploadAudio");
            localAudio = TextUtils.equals(value, "1");
        }
        if (config.containsKey("partUploadVideo")) {
            String value = config.get("partUploadVideo");
            localVideo = TextUtils.equals(value, "1");
        }
    }

    /**
     * Name for the joining member, set from the partDisplayName option.
     */
    public String displayName;
}
