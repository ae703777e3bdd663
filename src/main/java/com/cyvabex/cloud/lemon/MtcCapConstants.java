/*
 * Constants for capability queries: error codes, keys and notification names for capability
 * events, and capability flags. Each flag is a distinct power of two from 0x1 to 0x10000, so a set
 * of capabilities is held as a bitmask.
 */
package com.cyvabex.cloud.lemon;

public interface MtcCapConstants
{
    // Error codes.
    int EN_MTC_CAP_NO_ERR = 0xe400;
    /**
     * The failure codes run one by one from 0xe401 to 0xe40a, directly above the no-error value
     * 0xe400.
     */
    int EN_MTC_CAP_NOT_FOUND = 0xe401;
    int EN_MTC_CAP_TMP_UNAVAIL = 0xe402;
    int EN_MTC_CAP_AUTH_FAILED = 0xe403;
    int EN_MTC_CAP_NOT_ALLOW = 0xe404;
    int EN_MTC_CAP_FORBIDDEN = 0xe405;
    int EN_MTC_CAP_TIMEOUT = 0xe406;
    int EN_MTC_CAP_NOT_EXIST = 0xe407;
    int EN_MTC_CAP_NOT_IMP = 0xe408;
    int EN_MTC_CAP_OFFLINE = 0xe409;
    int EN_MTC_CAP_OTHER_ERR = 0xe40a;
    
    /**
     * These string keys name fields that go with the capability notification names below.
     */
    String MtcCapTypeKey = "MtcCapTypeKey";
    String MtcCapUriKey = "MtcCapUriKey";
    String MtcCapStatusCodeKey = "MtcCapStatusCodeKey";

    String MtcCapChangedNotification = "MtcCapChangedNotification";

    String MtcCapQueryOkNotification = "MtcCapQueryOkNotification";

    String MtcCapQueryFailedNotification = "MtcCapQueryFailedNotification";

    // Capability flags.
    int MTC_CAP_IM = 0x00000001;
    /**
     * Flags are combined with bitwise OR and tested with AND; for example IM | VS gives
     * 0x00000009, and (0x00000009 & MTC_CAP_VS) != 0.
     */
    int MTC_CAP_FT = 0x00000002;
    int MTC_CAP_IS = 0x00000004;
    int MTC_CAP_VS = 0x00000008;
    int MTC_CAP_SP = 0x00000010;
    int MTC_CAP_DP = 0x00000020;
    int MTC_CAP_STDMSG = 0x00000040;
    int MTC_CAP_VSOUTVC = 0x00000080;
    int MTC_CAP_VOICECALL = 0x00000100;
    int MTC_CAP_VIDEOCALL = 0x00000200;
    int MTC_CAP_GEOPULL = 0x00000400;
    int MTC_CAP_GEOPUSH = 0x00000800;
    int MTC_CAP_FSTFWDGP = 0x00001000;
    int MTC_CAP_FTTHUMB = 0x00002000;
    int MTC_CAP_FTSTFWD = 0x00004000;
    int MTC_CAP_FTHTTP = 0x00008000;
    int MTC_CAP_GEOPULLFT = 0x00010000;
}
