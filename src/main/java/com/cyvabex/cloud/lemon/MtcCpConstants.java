/*
 * Constants for the CP requests: the two activate answers, status codes in the 0xe000 range, and
 * the notification names with the keys that go with them. Each notification name is a string equal
 * to its own constant name. The keys declared right after a notification (for example Title, Text,
 * Id and the accept and reject texts after the EUCA notification) are the fields for that event.
 */
package com.cyvabex.cloud.lemon;

public interface MtcCpConstants
{
    int EN_MTC_CP_ACT_ACPT = 0; // Activate accept.
    int EN_MTC_CP_ACT_DECL = 1; // Activate reject.

    // Status codes.
    int MTC_CP_STAT_ERR_NO = 0xe000;
    /**
     * Apart from OTHER and the CONN value declared further down, the error codes run one by one
     * from 0xe002 to 0xe00f.
     */
    int MTC_CP_STAT_ERR_DISCED = 0xe002;
    int MTC_CP_STAT_ERR_SEND = 0xe003;
    int MTC_CP_STAT_ERR_RECV = 0xe004;
    int MTC_CP_STAT_ERR_WAIT_RSP = 0xe005;
    int MTC_CP_STAT_ERR_FORBIDDEN = 0xe006;
    int MTC_CP_STAT_ERR_INTERNAL_ERR = 0xe007;
    int MTC_CP_STAT_ERR_INCORRET_XML = 0xe008;
    int MTC_CP_STAT_ERR_DISABLED_TEMP = 0xe009;
    int MTC_CP_STAT_ERR_DISABLED_PERM = 0xe00a;
    int MTC_CP_STAT_ERR_DECLINE = 0xe00b;
    int MTC_CP_STAT_ERR_INVALID_OTP = 0xe00c;
    int MTC_CP_STAT_ERR_INVALID_TOKEN = 0xe00d;
    int MTC_CP_STAT_ERR_INVALID_NUMBER = 0xe00e;
    int MTC_CP_STAT_ERR_GONE = 0xe00f;
    /**
     * OTHER is 0xe0c8, well outside the 0xe000 to 0xe00f run, so a range check on the first
     * sixteen codes does not include it.
     */
    int MTC_CP_STAT_ERR_OTHER = 0xe0c8;

    /**
     * CONN fills 0xe001, the single gap between NO (0xe000) and DISCED (0xe002).
     */
    int MTC_CP_STAT_ERR_CONN = 0xe001;

    String MtcCpOkNotification = "MtcCpOkNotification";
    String MtcCpMessageKey = "MtcCpMessageKey";
    String MtcCpStatusCodeKey = "MtcCpStatusCodeKey";

    String MtcCpDidFailNotification = "MtcCpDidFailNotification";

    String MtcCpExpiredNotification = "MtcCpExpiredNotification";

    String MtcCpPromptOtpNotification = "MtcCpPromptOtpNotification";
    /**
     * Subject key declared with the OTP prompt notifications.
     */
    String MtcCpSubjectKey = "MtcCpSubjectKey";

    String MtcCpPromptOtpSmsNotification = "MtcCpPromptOtpSmsNotification";

    String MtcCpPromptOtpPinNotification = "MtcCpPromptOtpPinNotification";

    String MtcCpPromptMsisdnNotification = "MtcCpPromptMsisdnNotification";
    
    String MtcCpMessageReceivedNotification = "MtcCpMessageReceivedNotification";
    String MtcCpMessageIdKey  = "MtcCpMessageIdKey";

    String MtcCpConfigureIndicationNotification = "MtcCpConfigureIndicationNotification";

    String MtcCpReConfigureIndicationNotification = "MtcCpReConfigureIndicationNotification";

    String MtcCpEucaReceivedNotification = "MtcCpEucaReceivedNotification";
    String MtcCpTitleKey = "MtcCpTitleKey";
    String MtcCpTextKey = "MtcCpTextKey";
    String MtcCpIdKey = "MtcCpIdKey";
    String MtcCpAcceptTextKey = "MtcCpAcceptTextKey";
    String MtcCpRejectTextKey = "MtcCpRejectTextKey";
    
    String MtcCpEucrReceivedNotification = "MtcCpEucrReceivedNotification";
    /**
     * Need-pin key declared with the EUCR notifications.
     */
    String MtcCpNeedPinKey = "MtcCpNeedPinKey";

    String MtcCpEucrPinReceivedNotification = "MtcCpEucrPinReceivedNotification";

    String MtcCpEunrReceivedNotification = "MtcCpEunrReceivedNotification";
}
