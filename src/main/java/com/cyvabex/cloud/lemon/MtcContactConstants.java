package com.cyvabex.cloud.lemon;

/**
 * \addtogroup Contact
 * @{
 */

/** \defgroup Constant Constant
    This module defines Lemon contact constants. 
@{ */

/**
 *	Contact client query callback event
 */
public interface MtcContactConstants {

	/** \name Contact APIs
	@{ */
	//--Event post by Mtc_ContactOper()--
	/**	Contact query begin */
	public static final String MtcContactQueryOkNotification = "MtcContactQueryOkNotification";

	/**	Contact query get failed */
	public static final String MtcContactQueryDidFailNotification = "MtcContactQueryDidFailNotification";

	/**	Contact load begin */
	public static final String MtcContactLoadingNotification = "MtcContactLoadingNotification";

	/**	Contact load ok */
	public static final String MtcContactLoadOkNotification = "MtcContactLoadOkNotification";

	/**	Contact load failed */
	public static final String MtcContactLoadDidFailNotification = "MtcContactLoadDidFailNotification";

	/**	Query is removed */
	public static final String MtcContactQueryInvalidatedNotification = "MtcContactQueryInvalidatedNotification";

	/**	Phone is changed for some apply add/update/remove */
	public static final String MtcContactPhoneDidChangeNotification = "MtcContactPhoneDidChangeNotification";

	/**	Contact sync begin */
	public static final String MtcContactSyncingNotification = "MtcContactSyncingNotification";

	/**	contact sync ok */
	public static final String MtcContactSyncOkNotification = "MtcContactSyncOkNotification";

	/**	Contact sync failed */
	public static final String MtcContactSyncDidFailNotification = "MtcContactSyncDidFailNotification";

	/**	Contact sync stop begin */
	public static final String MtcContactSyncStopOkNotification = "MtcContactSyncStopOkNotification";

	/**	Contact sync stop failed */
	public static final String MtcContactSyncStopDidFailNotification = "MtcContactSyncStopDidFailNotification";

	/**	Apply callback get failed */
	public static final String MtcContactApplyDidFailNotification = "MtcContactApplyDidFailNotification";
	//--Event post by Mtc_ContactEvent()--
	public static final String MtcContactDidAddNotification = "MtcContactDidAddNotification";
	/**
	 * These event names are plain strings compared by value. Changing the text breaks every
	 * listener that is registered by name.
	 */
	public static final String MtcContactDidRemoveNotification = "MtcContactDidRemoveNotification";
	public static final String MtcContactDidChangeNotification = "MtcContactDidChangeNotification";
	public static final String MtcContactDidDiscoverNotification = "MtcContactDidDiscoverNotification";
	//--Query callback--
	public static final String MtcContactQueryObjectAddedNotification = "MtcContactQueryObjectAddedNotification";
	public static final String MtcContactQueryObjectRemovedNotification = "MtcContactQueryObjectRemovedNotification";
	public static final String MtcContactQueryObjectChangedNotification = "MtcContactQueryObjectChangedNotification";
	public static final String MtcContactQueryObjectMovedNotification = "MtcContactQueryObjectMovedNotification";
	//--Common--
	public static final String MtcContactSectionKey = "MtcContactSectionKey";
	public static final String MtcContactRowKey = "MtcContactRowKey";
	public static final String MtcContactNewRowKey = "MtcContactNewRowKey";
	public static final String MtcContactObjectIdKey = "MtcContactObjectIdKey";
	public static final String MtcContactQueryIdKey = "MtcContactQueryIdKey";
	public static final String MtcContactQueryIdArrayKey = "MtcContactQueryIdArrayKey";
	//--Loading--
	public static final String MtcContactCurrentSizeKey = "MtcContactCurrentSizeKey";
	public static final String MtcContactTotalSizeKey = "MtcContactTotalSizeKey";

	//--Enum EN_MTC_CONT_QRY_CB--
	/** Contact query callback status */
	public static final int EN_MTC_CONTACTS_QRYCB_ADDED = 0;
	/** Contact query callback status */
	public static final int EN_MTC_CONTACTS_QRYCB_REMOVED = 1;
	/** Contact query callback status */
	public static final int EN_MTC_CONTACTS_QRYCB_UPDATED = 2;
	/** Contact query callback status */
	public static final int EN_MTC_CONTACTS_QRYCB_MOVED = 3;

	/** \defgroup QueryTyp Query type
	@{ */// Enum apiContactsQry_t
	public static final int EN_MTC_CONTACTS_QRY_CONTACT_LST		= 0; //!< Query contact list
	public static final int EN_MTC_CONTACTS_QRY_GRP_LST			= 1; //!< Query group list
	/**
     * @}
     */

	/** \defgroup PropTyp Property type
	@{ */// Enum apiContactProp_t
	public static final int EN_MTC_CONTACT_PROP_NAME            = 0; //!< Name
	public static final int EN_MTC_CONTACT_PROP_RAWNAME         = 1; //!< Raw name
	public static final int EN_MTC_CONTACT_PROP_T9KEY           = 2; //!< T9 key
	public static final int EN_MTC_CONTACT_PROP_NICKNAME        = 3; //!< Nick name
	public static final int EN_MTC_CONTACT_PROP_COMPANY         = 4; //!< Company
	public static final int EN_MTC_CONTACT_PROP_TITLE           = 5; //!< Contact title
	public static final int EN_MTC_CONTACT_PROP_MEMO            = 6; //!< Memo
	public static final int EN_MTC_CONTACT_PROP_AVATAR          = 7; //!< Contact avatar
	public static final int EN_MTC_CONTACT_PROP_LOOKUPKEY       = 8; //!< Contact lookup key
	/**
	 * Property codes are passed to native code by number, so reordering or renumbering them would
	 * select the wrong property.
	 */
	public static final int EN_MTC_CONTACT_PROP_PHONE           = 9; //!< Contact phone number
	public static final int EN_MTC_CONTACT_PROP_MAIL            = 10; //!< Contact mail address
	public static final int EN_MTC_CONTACT_PROP_ADDR            = 11; //!< Contact address
	public static final int EN_MTC_CONTACT_PROP_WEBS            = 12; //!< Contact web address
	public static final int EN_MTC_CONTACT_PROP_URI             = 13; //!< Contact URI
	/**
     * @}
     */
	/** \defgroup SubPropTyp Sub property type
	@{ */// Enum apiContactProp_t
	public static final int EN_MTC_CONTACT_PROP_SUB_STR_VALUE = 0; //!< Value
	public static final int EN_MTC_CONTACT_PROP_SUB_STR_ORIG_VALUE = 1; //!< Original value
	public static final int EN_MTC_CONTACT_PROP_SUB_STR_LABEL = 2; //!< Label
	public static final int EN_MTC_CONTACT_PROP_SUB_INT_VALUE_TYPE = 3; //!< Type
	public static final int EN_MTC_CONTACT_PROP_SUB_INT_CAP_TYPE = 4; //!< Cap type
	/**
	 * The BOOL, INT and STR parts of each name give the value type that the sub property carries.
	 */
	public static final int EN_MTC_CONTACT_PROP_SUB_BOOL_RCS_USER = 5; //!< RCS used
	public static final int EN_MTC_CONTACT_PROP_SUB_BOOL_ONLINE = 6; //!< Online
	/**
     * @}
     */
	/** \defgroup ValueTyp Value type
	@{ */// Enum apiContactValue_t
	public static final int EN_MTC_CONTACT_PROP_VALUE_HOME      = 0; //!< Home
	public static final int EN_MTC_CONTACT_PROP_VALUE_HOME_FAX  = 1; //!< Home fax
	public static final int EN_MTC_CONTACT_PROP_VALUE_WORK      = 2; //!< Work
	public static final int EN_MTC_CONTACT_PROP_VALUE_WORK_FAX  = 3; //!< Work fax
	public static final int EN_MTC_CONTACT_PROP_VALUE_MOBILE    = 4; //!< Mobile
	public static final int EN_MTC_CONTACT_PROP_VALUE_CUSTOM    = 5; //!< Customed
	public static final int EN_MTC_CONTACT_PROP_VALUE_OTHER     = 6; //!< Other
	/**
     * @}
     */

	/** \defgroup ApplyTyp Apply type
	@{ */// Enum apiContactApply_t
	public static final int EN_MTC_CONTACTS_APPLY_ADD           = 0; //!< Add
	public static final int EN_MTC_CONTACTS_APPLY_RMV           = 1; //!< Remove
	public static final int EN_MTC_CONTACTS_APPLY_UPD           = 2; //!< Update
	public static final int EN_MTC_CONTACTS_APPLY_UPD_PHONE     = 3; //!< Update phone number
	/**
     * @}
     */
	/** \defgroup QueryStatus Query status
	@{ */// Enum apiContactQryValue_t
	public static final int EN_MTC_CONTACTS_QRY_STAT_IDLE       = 0; //!< Idle
	public static final int EN_MTC_CONTACTS_QRY_STAT_QRYING     = 1; //!< Querying
	public static final int EN_MTC_CONTACTS_QRY_STAT_QRY_OK     = 2; //!< Query ok
	public static final int EN_MTC_CONTACTS_QRY_STAT_QRY_FAILED = 3; //!< Query failed
	public static final int EN_MTC_CONTACTS_QRY_STAT_DATA_CHANGED = 4; //!< Data changed

	/**
     * @}
     */
};
