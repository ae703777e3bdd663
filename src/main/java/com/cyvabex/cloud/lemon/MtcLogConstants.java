/*
 * Holds the notification names, payload keys and integer codes for the Lemon log module. It
 * declares no methods, so every member is an implicitly public static final constant that any
 * implementing or importing class can use. Each notification and key string equals its own
 * constant name, so a receiver can match it with String.equals. The integers fall into two spaces.
 * Type masks are single bits from 0x1 up to 0x10000 and combine with OR. The per-session status
 * codes, from the call group through the file HTTP group, run as one gap-free range from 0x00 to
 * 0x56, and no value is reused between those groups.
 */
package com.cyvabex.cloud.lemon;

/**
 * \addtogroup Log
 * @{
 */

/** \defgroup Constant Constant
    This module defines Lemon log constants. 
@{ */


public interface MtcLogConstants {

	/** \name Log APIs
	@{ */
	//--Event post by Mtc_LogOper()--
	/**	Q1 begin */
	public static final String MtcLogQueryOkNotification = "MtcLogQueryOkNotification";
	/**	Q failed */
	public static final String MtcLogQueryDidFailNotification = "MtcLogQueryDidFailNotification";
	/**	Q2 begin */
	public static final String MtcLogQueryContinueOkNotification = "MtcLogQueryContinueOkNotification";
	/**	Q2 failed */
	public static final String MtcLogQueryContinueDidFailNotification = "MtcLogQueryContinueDidFailNotification";
	/**	Log load begin */
	public static final String MtcLogLoadingNotification = "MtcLogLoadingNotification";
	/**	Log load ok */
	public static final String MtcLogLoadOkNotification = "MtcLogLoadOkNotification";
	/**	Log load failed */
	public static final String MtcLogLoadDidFailNotification = "MtcLogLoadDidFailNotification";
	/**	Query is removed */
	public static final String MtcLogQueryErasedNotification = "MtcLogQueryErasedNotification";
	/**	Log all removed  */
	public static final String MtcLogAllErasedNotification = "MtcLogAllErasedNotification";
	//--Event post by Mtc_LogQuery()--
	public static final String MtcLogQueryObjectAddedNotification = "MtcLogQueryObjectAddedNotification";
	/**
	 * Together with the added notification above, these four per-row query notifications follow
	 * the same order as EN_MTC_LOGS_QRYCB_ADDED through EN_MTC_LOGS_QRYCB_MOVED (0 to 3).
	 */
	public static final String MtcLogQueryObjectRemovedNotification = "MtcLogQueryObjectRemovedNotification";
	public static final String MtcLogQueryObjectChangedNotification = "MtcLogQueryObjectChangedNotification";
	public static final String MtcLogQueryObjectMovedNotification = "MtcLogQueryObjectMovedNotification";
	public static final String MtcLogQueryDataChangedNotification = "MtcLogQueryDataChangedNotification";
	//--Common--
	public static final String MtcLogPositionKey = "MtcLogPositionKey";
	public static final String MtcLogNewPositionKey = "MtcLogNewPositionKey";
	public static final String MtcLogObjectIdKey = "MtcLogObjectIdKey";
	public static final String MtcLogQueryIdKey = "MtcLogQueryIdKey";
	//--Loading--
	public static final String MtcLogCurrentSizeKey = "MtcLogCurrentSizeKey";
	public static final String MtcLogTotalSizeKey = "MtcLogTotalSizeKey";

	//--Enum EN_MTC_LOG_QRY--
	/** \defgroup QryTyp Query type
	@{ */
	public static final int EN_MTC_LOGS_QRY_LOG_LST = 0;
	/**
	 * Query list kinds are plain consecutive values 0 to 3, not bit flags, so one value names one
	 * list kind.
	 */
	public static final int EN_MTC_LOGS_QRY_GRP_LST = 1;
	public static final int EN_MTC_LOGS_QRY_BGRP_LST = 2;
	public static final int EN_MTC_LOGS_QRY_XGRP_LST = 3;
	/**
     * @}
     */

	//--Enum apiLogsQryCb_t--
	/** \defgroup QryEvt Query event
	@{ */
	public static final int EN_MTC_LOGS_QRYCB_ADDED = 0;
	/**
	 * Callback codes 0 to 3 follow the order of the added, removed, changed and moved query
	 * notifications declared above.
	 */
	public static final int EN_MTC_LOGS_QRYCB_REMOVED = 1;
	public static final int EN_MTC_LOGS_QRYCB_UPDATED = 2;
	public static final int EN_MTC_LOGS_QRYCB_MOVED	= 3;
	/**
     * @}
     */

	/** \defgroup QryStatus Query status
	@{ */
	public static final int EN_MTC_LOGS_QRY_STAT_IDLE = 0;
	/**
	 * Query status values 0 to 3 are exclusive states rather than flags, and IDLE is 0, so a
	 * zeroed status reads as idle.
	 */
	public static final int EN_MTC_LOGS_QRY_STAT_QRYING = 1;
	public static final int EN_MTC_LOGS_QRY_STAT_QRY_OK	= 2;
	public static final int EN_MTC_LOGS_QRY_STAT_QRY_FAILED = 3;
	/**
     * @}
     */

	/** \defgroup ProfileMask Profile mask
	@{ */
	public static final int EN_MTC_LOG_ALL = -1; //!< All
	/**
	 * Profiles are the indexes 0 and 1, not bits. EN_MTC_LOG_ALL is -1, which is outside both
	 * indexes and, in two's complement, has every bit set (0xFFFFFFFF), so AND-ing it with any
	 * type mask leaves that mask unchanged.
	 */
	public static final int EN_MTC_LOGGRP_PROFILE_RCS = 0; //!< RCS profile
	public static final int EN_MTC_LOGGRP_PROFILE_XMS = 1; //!< XMS profile
	/**
     * @}
     */

	/** \defgroup LogGrpMask Log group mask
	@{ */
	public static final int EN_MTC_LOG_CALL = 0x0000001; //!< All call
	/**
	 * Each type mask in this file is a single distinct bit, so masks OR together without
	 * collision. For example, CALL | CALL_VOICE | CALL_VIDEO is 0x1 | 0x2 | 0x4 = 0x7, and (mask &
	 * EN_MTC_LOG_CALL_VIDEO) != 0 tests for video alone.
	 */
	public static final int EN_MTC_LOG_CALL_VOICE = 0x0000002; //!< Voice
	public static final int EN_MTC_LOG_CALL_VIDEO = 0x0000004; //!< Video
	/**
	 * FT_HTTP (0x10000) and CS_CALL (0x2000) are not declared in bit order. The remaining bits
	 * from 0x8 through 0x8000 are the conference, page, large message, file, image share, message
	 * session, standby session, video share, SMS and MMS masks declared in later groups.
	 */
	public static final int EN_MTC_LOG_FT_HTTP = 0x0010000; //!< File HTTP
	public static final int EN_MTC_LOG_CS_CALL = 0x0002000; //!< Circuit
	/**
     * @}
     */

	/** \defgroup LogGrpType Log group type
	@{ */
	public static final int EN_MTC_LOGGRP_ONE = 0;
	/**
	 * Group types 0 to 2 are exclusive values, not flags, with ONE as 0.
	 */
	public static final int EN_MTC_LOGGRP_LST = 1;
	public static final int EN_MTC_LOGGRP_GRP = 2;
	/**
     * @}
     */

	/** \defgroup LogGrpLock Log group lock level
	@{ */
	public static final int EN_MTC_LOGGRP_LOCK_NONE = 0;
	/**
	 * Lock levels rise numerically with strength, NONE 0 < LOW 1 < HIGH 2, so < and > order two
	 * levels directly.
	 */
	public static final int EN_MTC_LOGGRP_LOCK_LOW = 1;
	public static final int EN_MTC_LOGGRP_LOCK_HIGH = 2;
	/**
     * @}
     */

	/** \defgroup LogGrpSessStatus Log group session status
	@{ */
	public static final int EN_MTC_LOGGRP_SESS_STA_UNKNOWN = 0;
	/**
	 * UNKNOWN is 0, so an unset session status reads as unknown rather than as active or inactive.
	 */
	public static final int EN_MTC_LOGGRP_SESS_STA_ACTIVE = 1;
	public static final int EN_MTC_LOGGRP_SESS_STA_INACTIVE = 2;
	/**
     * @}
     */

	//--Enum Internel logSess_t--
	/** \defgroup IsessionStatus Internel session status
	@{ */
	public static final int EN_MTC_LOG_ISESS_STA_IVTED = 0x00000021;
	/**
	 * Internal session states use 0x21 to 0x30. Each request state sits one below its completed
	 * form, for example CANCEL 0x24 and CANCELED 0x25, and REJECT 0x26 and REJECTED 0x27.
	 */
	public static final int EN_MTC_LOG_ISESS_STA_ESTABING = 0x00000022;
	public static final int EN_MTC_LOG_ISESS_STA_ESTABED = 0x00000023;
	public static final int EN_MTC_LOG_ISESS_STA_CANCEL = 0x00000024;
	public static final int EN_MTC_LOG_ISESS_STA_CANCELED = 0x00000025;
	public static final int EN_MTC_LOG_ISESS_STA_REJECT = 0x00000026;
	public static final int EN_MTC_LOG_ISESS_STA_REJECTED = 0x00000027;
	public static final int EN_MTC_LOG_ISESS_STA_TERM = 0x00000028;
	public static final int EN_MTC_LOG_ISESS_STA_TERMED = 0x00000029;
	/**
	 * These file states, and the whole internal session list, match the file session list name for
	 * name at a fixed offset of 0x11. For example, ISESS_STA_CANCEL 0x24 is FSESS_STA_CANCEL 0x13
	 * plus 0x11.
	 */
	public static final int EN_MTC_LOG_ISESS_STA_FILE_RECVED = 0x0000002A;
	public static final int EN_MTC_LOG_ISESS_STA_FILE_RECVING = 0x0000002B;
	public static final int EN_MTC_LOG_ISESS_STA_FILE_RECVFAIL = 0x0000002C;
	public static final int EN_MTC_LOG_ISESS_STA_FILE_SENDING = 0x0000002D;
	public static final int EN_MTC_LOG_ISESS_STA_FILE_SENDLAST = 0x0000002E;
	public static final int EN_MTC_LOG_ISESS_STA_FILE_SENDOK = 0x0000002F;
	public static final int EN_MTC_LOG_ISESS_STA_FILE_SENDFAIL = 0x00000030;
	/**
     * @}
     */
	//--Enum Message session--
	/** \defgroup MessageSessionStatus Message session status
	@{ */
	public static final int EN_MTC_LOG_MSESS_MSG = 0x00000400;
	/**
	 * EN_MTC_LOG_MSESS_MSG above is a type mask bit (0x400). The statuses here are plain codes
	 * 0x31 to 0x35, a separate value space from the mask.
	 */
	public static final int EN_MTC_LOG_MSESS_STA_MSG_RECVED = 0x00000031;
	public static final int EN_MTC_LOG_MSESS_STA_MSG_SENDING = 0x00000032;
	public static final int EN_MTC_LOG_MSESS_STA_MSG_SENDOK = 0x00000033;
	public static final int EN_MTC_LOG_MSESS_STA_MSG_SENDFAIL = 0x00000034;
	public static final int EN_MTC_LOG_MSESS_STA_PARTP_UPT = 0x00000035;
	/**
     * @}
     */
	/** \defgroup StandbyMessageSessionStatus Standby message session status
	@{ */
	public static final int EN_MTC_LOG_SSESS_MSG = 0x00000800;
	/**
	 * A single status code, 0x36, fills the gap between the message session codes ending at 0x35
	 * and the video share codes starting at 0x37.
	 */
	public static final int EN_MTC_LOG_SSESS_STA_MSG_RECVED = 0x00000036;
	/**
     * @}
     */
	/** \defgroup VideoShareStatus Video share status
	@{ */
	public static final int EN_MTC_LOG_VIDEO_SHARE = 0x00001000;
	/**
	 * Video share statuses 0x37 to 0x3A keep the call status order OK, CANCEL, MISSED, TALKING
	 * (0x1 to 0x4), shifted by 0x36.
	 */
	public static final int EN_MTC_LOG_VSESS_STA_OK = 0x00000037;
	public static final int EN_MTC_LOG_VSESS_STA_CANCEL = 0x00000038;
	public static final int EN_MTC_LOG_VSESS_STA_MISSED = 0x00000039;
	public static final int EN_MTC_LOG_VSESS_STA_TALKING = 0x0000003A;
	/**
     * @}
     */
	/** \defgroup ImdnStatus Imdn status
	@{ */
	public static final int EN_MTC_LOG_IMDN_UNKNOW = 0x0;
	/**
	 * IMDN modes 0 to 2 form their own small enumeration and overlap numerically with call
	 * statuses, so their meaning depends on the field they are read from.
	 */
	public static final int EN_MTC_LOG_IMDN_DISP = 0x1;
	public static final int EN_MTC_LOG_IMDN_BOTH = 0x2;
	/**
	 * EN_MTC_LOG_IMG_SHARE (0x200) is a type mask bit grouped here only by placement. The delivery
	 * and display statuses that follow are status codes 0x3B to 0x3E.
	 */
	public static final int EN_MTC_LOG_IMG_SHARE = 0x00000200;
	public static final int EN_MTC_LOG_IMDN_STA_MSG_DELIOK = 0x0000003B;
	public static final int EN_MTC_LOG_IMDN_STA_MSG_DELIFAILED = 0x0000003C;
	public static final int EN_MTC_LOG_IMDN_STA_MSG_DISPOK = 0x0000003D;
	public static final int EN_MTC_LOG_IMDN_STA_MSG_DISPFAILED = 0x0000003E;
	/**
     * @}
     */                         
	/** \defgroup ImContentStatus Im content status
	@{ */
	public static final int EN_MTC_LOG_IM_CONT_TXT_PLAIN = 0x0;
	/**
	 * Content types 0x0 to 0x8 are consecutive values, not bit flags. For example, GIF is 0x3 on
	 * its own, not HTML | JPEG (0x1 | 0x2).
	 */
	public static final int EN_MTC_LOG_IM_CONT_TXT_HTML = 0x1;
	public static final int EN_MTC_LOG_IM_CONT_IMG_JPEG	= 0x2;
	public static final int EN_MTC_LOG_IM_CONT_IMG_GIF = 0x3;
	public static final int EN_MTC_LOG_IM_CONT_IMG_BMP = 0x4;
	public static final int EN_MTC_LOG_IM_CONT_IMG_PNG = 0x5;
	public static final int EN_MTC_LOG_IM_CONT_APP_OSTRM = 0x6; // octet stream
	public static final int EN_MTC_LOG_IM_CONT_APP_SMSINFO = 0x7;
	public static final int EN_MTC_LOG_IM_CONT_MSG_CPIM = 0x8; //message header = cpim
	/**
     * @}
     */

	//--Enum Large message session--
	/** \defgroup LargeMessageSessionStatus LageMessage session status
	@{ */
	public static final int EN_MTC_LOG_LARGE_MSG = 0x00000080;
	/**
	 * Large message statuses 0x0D to 0x0F sit between the page mode codes (0x09 to 0x0C) and the
	 * first file session code (0x10).
	 */
	public static final int EN_MTC_LOG_LMSG_STA_MSG_RECVED = 0x0000000D;
	public static final int EN_MTC_LOG_LMSG_STA_MSG_SENDOK = 0x0000000E;
	public static final int EN_MTC_LOG_LMSG_STA_MSG_SENDFAIL = 0x0000000F;
	/**
     * @}
     */
	//--Enum Page Mode message session--
	/** \defgroup PageModeMessageSessionStatus Page mode message session status
	@{ */
	public static final int EN_MTC_LOG_PAGE_MSG = 0x00000040;
	/**
	 * SENDING is 0x0B and SENDOK is 0x0A, so declaration order is not numeric order in this group.
	 */
	public static final int EN_MTC_LOG_PMSG_STA_RECVED = 0x00000009;
	public static final int EN_MTC_LOG_PMSG_STA_SENDING = 0x0000000B;
	public static final int EN_MTC_LOG_PMSG_STA_SENDOK = 0x0000000A;
	public static final int EN_MTC_LOG_PMSG_STA_SENDFAILED = 0x0000000C;
	/**
     * @}
     */

	//--Enum call session--
	/** \defgroup CallSessionStatus Call session status
	@{ */
	public static final int EN_MTC_LOG_CALL_STA_NULL = 0x00000000;
	/**
	 * Call statuses start at NULL 0x0. OK, CANCEL, MISSED and TALKING at 0x1 to 0x4 set the order
	 * reused by conference (0x5 to 0x8), video share (0x37 to 0x3A) and circuit switched call
	 * (0x3F to 0x42) statuses.
	 */
	public static final int EN_MTC_LOG_CALL_STA_OK = 0x00000001;
	public static final int EN_MTC_LOG_CALL_STA_CANCEL = 0x00000002;
	public static final int EN_MTC_LOG_CALL_STA_MISSED = 0x00000003;
	public static final int EN_MTC_LOG_CALL_STA_TALKING = 0x00000004;
	/**
     * @}
     */
	//--files session--
	/** \defgroup LargeFilesSessionStatus Large files session status
	@{ */
	public static final int EN_MTC_LOG_FILE_TRSF = 0x00000100;
	/**
	 * File session states 0x10 to 0x1F map one to one onto internal session states 0x21 to 0x30 by
	 * adding 0x11. FILE_TOO_LARGE at 0x20 is the only one with no internal session counterpart.
	 */
	public static final int EN_MTC_LOG_FSESS_STA_IVTED = 0x00000010;
	public static final int EN_MTC_LOG_FSESS_STA_ESTABING = 0x00000011;
	public static final int EN_MTC_LOG_FSESS_STA_ESTABED = 0x00000012;
	public static final int EN_MTC_LOG_FSESS_STA_CANCEL = 0x00000013;
	public static final int EN_MTC_LOG_FSESS_STA_CANCELED = 0x00000014;
	public static final int EN_MTC_LOG_FSESS_STA_REJECT = 0x00000015;
	public static final int EN_MTC_LOG_FSESS_STA_REJECTED = 0x00000016;
	public static final int EN_MTC_LOG_FSESS_STA_TERM = 0x00000017;
	public static final int EN_MTC_LOG_FSESS_STA_TERMED = 0x00000018;
	public static final int EN_MTC_LOG_FSESS_STA_FILE_RECVED = 0x00000019;
	public static final int EN_MTC_LOG_FSESS_STA_FILE_RECVING = 0x0000001A;
	public static final int EN_MTC_LOG_FSESS_STA_FILE_RECVFAIL = 0x0000001B;
	public static final int EN_MTC_LOG_FSESS_STA_FILE_SENDING = 0x0000001C;
	public static final int EN_MTC_LOG_FSESS_STA_FILE_SENDLAST = 0x0000001D;
	public static final int EN_MTC_LOG_FSESS_STA_FILE_SENDOK = 0x0000001E;
	public static final int EN_MTC_LOG_FSESS_STA_FILE_SENDFAIL = 0x0000001F;
	public static final int EN_MTC_LOG_FSESS_STA_FILE_TOO_LARGE = 0x00000020;
	/**
     * @}
     */

	/** \defgroup ConfStatus Conference status
	@{ */
	public static final int EN_MTC_LOG_CONF = 0x00000008;
	/**
	 * Conference masks 0x8, 0x10 and 0x20 are bits. Their values collide with status codes:
	 * CONF_VOICE (0x10) equals FSESS_STA_IVTED, and CONF_STA_TALKING (0x8) equals EN_MTC_LOG_CONF.
	 * Masks and statuses are told apart only by the field that holds them.
	 */
	public static final int EN_MTC_LOG_CONF_VOICE = 0x00000010;
	public static final int EN_MTC_LOG_CONF_VIDEO = 0x00000020;
	/**
	 * CANCEL (0x6) is declared before OK (0x5), but by value the group keeps the call order OK,
	 * CANCEL, MISSED, TALKING, shifted by 4.
	 */
	public static final int EN_MTC_LOG_CONF_STA_CANCEL = 0x00000006;
	public static final int EN_MTC_LOG_CONF_STA_OK = 0x00000005;
	public static final int EN_MTC_LOG_CONF_STA_MISSED = 0x00000007;
	public static final int EN_MTC_LOG_CONF_STA_TALKING = 0x00000008;
	/**
     * @}
     */

	//--SMS--
	/** \defgroup SmsStatus Sms status
	@{ */
	public static final int EN_MTC_LOG_SMS = 0x00004000;
	/**
	 * SMS statuses 0x43 and 0x44 continue directly after the circuit switched call codes, which
	 * end at 0x42.
	 */
	public static final int EN_MTC_LOG_SMS_STA_MSG_SENDOK = 0x00000043;
	public static final int EN_MTC_LOG_SMS_STA_MSG_SENDFAIL = 0x00000044;
	/**
     * @}
     */
	//--MMS--
	/** \defgroup MmsStatus Mms status
	@{ */
	public static final int EN_MTC_LOG_MMS = 0x00008000;
	/**
	 * MMS statuses 0x45 and 0x46 follow the SMS codes. The MMS mask 0x8000 is the highest mask bit
	 * below FT_HTTP (0x10000).
	 */
	public static final int EN_MTC_LOG_MMS_STA_MSG_SENDOK = 0x00000045;
	public static final int EN_MTC_LOG_MMS_STA_MSG_SENDFAIL = 0x00000046;
	/**
     * @}
     */
	//--circuit switched call--
	/** \defgroup CircuitSwitchedCallStatus Circuit switched call status
	@{ */
	public static final int EN_MTC_LOG_CS_CALL_STA_OK = 0x0000003F;
	/**
	 * Circuit switched call statuses reuse the call order OK, CANCEL, MISSED, TALKING at 0x3F to
	 * 0x42. Their type bit is EN_MTC_LOG_CS_CALL (0x2000).
	 */
	public static final int EN_MTC_LOG_CS_CALL_STA_CANCEL = 0x00000040;
	public static final int EN_MTC_LOG_CS_CALL_STA_MISSED = 0x00000041;
	public static final int EN_MTC_LOG_CS_CALL_STA_TALKING = 0x00000042;
	/**
     * @}
     */
	//--FT HTTP--
	/** \defgroup FileHttpStatus File HTTP status
	@{ */
	public static final int EN_MTC_LOG_FTHTTP_STA_IVTED = 0x00000047;
	/**
	 * File HTTP states 0x47 to 0x56, 16 codes in all, close the status range. Their type bit is
	 * EN_MTC_LOG_FT_HTTP (0x10000).
	 */
	public static final int EN_MTC_LOG_FTHTTP_STA_CONNING = 0x00000048;
	public static final int EN_MTC_LOG_FTHTTP_STA_CONNED = 0x00000049;
	public static final int EN_MTC_LOG_FTHTTP_STA_CANCEL = 0x0000004A;
	public static final int EN_MTC_LOG_FTHTTP_STA_REJECT = 0x0000004B;
	public static final int EN_MTC_LOG_FTHTTP_STA_TERM = 0x0000004C;
	public static final int EN_MTC_LOG_FTHTTP_STA_RECVED = 0x0000004D;
	public static final int EN_MTC_LOG_FTHTTP_STA_RECVING = 0x0000004E;
	public static final int EN_MTC_LOG_FTHTTP_STA_RECV_FAIL = 0x0000004F;
	public static final int EN_MTC_LOG_FTHTTP_STA_SENDING = 0x00000050;
	public static final int EN_MTC_LOG_FTHTTP_STA_SEND_LAST = 0x00000051;
	public static final int EN_MTC_LOG_FTHTTP_STA_SEND_OK = 0x00000052;
	public static final int EN_MTC_LOG_FTHTTP_STA_SEND_FAIL = 0x00000053;
	public static final int EN_MTC_LOG_FTHTTP_STA_MSG_SEND_OK = 0x00000054;
	public static final int EN_MTC_LOG_FTHTTP_STA_MSG_SEND_FAIL = 0x00000055;
	public static final int EN_MTC_LOG_FTHTTP_STA_FILE_TOO_LARGE = 0x00000056;
	/**
     * @}
     */

	//--Enum Log Reason--
	/** \defgroup LogReason Log reason
	@{ */
	public static final int EN_MTC_LOG_REASON_UNDEFINED = 0;
	/**
	 * Reasons are consecutive values 0 to 5 with UNDEFINED as 0, so a zeroed reason reads as
	 * undefined.
	 */
	public static final int EN_MTC_LOG_REASON_BUSY = 1;
	public static final int EN_MTC_LOG_REASON_DECLINE = 2;
	public static final int EN_MTC_LOG_REASON_TIMEOUT = 3;
	public static final int EN_MTC_LOG_REASON_NOT_FOUND = 4;
	public static final int EN_MTC_LOG_REASON_NOT_REG = 5;
	/**
     * @}
     */
};
