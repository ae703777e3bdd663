package com.cyvabex.cloud.lemon;

/**
 * \addtogroup Config
 * @{
 */
 /**
 *	Lemon 
 */
public class MtcContactCfg {

	/**
	*	Get maximum number of contact loaded to cache
	*/
	public static int Mtc_ContactCfgGetMaxSize() {
		return MtcContactCfgJNI.Mtc_ContactCfgGetMaxSize();
	}

	/**
	*	Set maximum number of contact loaded to cache
		\param [in] uiMaxSize UInt. \n
			>0, max size. \n
			=0, just use lemon default value
		\retval MTC_RET_OK Success
		\retval MTC_RET_ERR_INV_STATE invalid state, this function can only be called before lemon is initialized.
		\remarks default value is 500
	*/
	public static int Mtc_ContactCfgSetMaxSize(int uiMaxSize) {
		// Zero is a valid argument and selects the lemon default rather than an empty cache. Java
		// int is signed, so values above Integer.MAX_VALUE cannot be expressed for this UInt.
		return MtcContactCfgJNI.Mtc_ContactCfgSetMaxSize(uiMaxSize);
	}

	/**
	*	Get contact database handler, or none if not set to lemon yet
		\return contact database handler, none if lemon define.
	*/
	public static SWIGTYPE_p_void Mtc_ContactCfgGetContactSqlDb() {
		long cPtr = MtcContactCfgJNI.Mtc_ContactCfgGetContactSqlDb();
		// A zero native handle comes back as null, so callers must check for null. The wrapper is
		// built with ownership false, so the native database is never released through it.
		return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
	}

	/**
	*	Set contact database handler. contact database must be set before lemon is initialized
		\param [in] db void*. \n
			Contact database handler. type of pointer to QSqlDatabase in qt system or void* in common c system.
		\retval MTC_RET_OK Success
		\retval MTC_RET_ERR_INV_STATE invalid state, this function can only be called before lemon is initialized.
	*/
	public static int Mtc_ContactCfgSetContactSqlDb(SWIGTYPE_p_void db) {
		// The handle's raw pointer is passed through unchanged. Because the native side rejects
		// this call after lemon is initialized, it must come first in setup.
		return MtcContactCfgJNI.Mtc_ContactCfgSetContactSqlDb(SWIGTYPE_p_void.getCPtr(db));
	}

	/**
	*	Get capability query repeat seting
		\return TRUE | FALSE. \n
			TRUE, will query the capability every time. no matter it has been cached or not.\n
			FALSE, will NOT query the capability if it has been cached before.
	*/
	public static boolean Mtc_ContactCfgGetCapQryRepeat() {
		return MtcContactCfgJNI.Mtc_ContactCfgGetCapQryRepeat();
	}

	/**
	*	Set capability query repeat setting
		\param [in] bRepeat Boolean. \n
		TRUE, query capability every time no matter it has been cached or not.\n
		FALSE, only query capability if it hasn't been cached or capability is outdated.
		\retval MTC_RET_OK Success
	*/
	public static int Mtc_ContactCfgSetCapQryRepeat(boolean bRepeat) {
		// Unlike the size setters, this one documents no invalid-state result, so it is not
		// limited to the time before initialization.
		return MtcContactCfgJNI.Mtc_ContactCfgSetCapQryRepeat(bRepeat);
	}

	/**
	*	Get onetime load size for qrycb called
		\return UInt. \n
			>0, onetime load size. \n
			=0, just use lemon default value.
	*/
	public static int Mtc_ContactCfgGetOnetimeLoadSize() {
		return MtcContactCfgJNI.Mtc_ContactCfgGetOnetimeLoadSize();
	}

	/**
	*	Set onetime load size for qrycb called
		\param [in] uiOnetimeLoadSize UInt. \n
			>0, onetime load size. \n
			=0, just use lemon default value.
		\retval MTC_RET_OK Success
		\retval MTC_RET_ERR_INV_STATE invalid state, this function can only be called before lemon is initialized.
	*/
	public static int Mtc_ContactCfgSetOnetimeLoadSize(int uiOnetimeLoadSize) {
		// As with the cache size, zero means use the default, and the call fails with
		// MTC_RET_ERR_INV_STATE once lemon is initialized.
		return MtcContactCfgJNI.Mtc_ContactCfgSetOnetimeLoadSize(uiOnetimeLoadSize);
	}

	/**
	*	Get onetime sync size
		\return UInt. \n
			>0, onetime  sync size. \n
			=0, just use lemon default value.
	*/
	public static int Mtc_ContactCfgGetOnetimeSyncSize() {
		return MtcContactCfgJNI.Mtc_ContactCfgGetOnetimeSyncSize();
	}

	/**
	*	Set onetime size for sync with lemon cloud server
		\param [in] uiOnetimeSyncSize UInt. \n
			>0, onetime sync size. \n
			=0, just use lemon default value.
		\retval MTC_RET_OK Success
		\retval MTC_RET_ERR_INV_STATE invalid state, this function can only be called before lemon is initialized.
	*/
	public static int Mtc_ContactCfgSetOnetimeSyncSize(int uiOnetimeSyncSize) {
		// Zero selects the default sync batch size. This must also be set before initialization.
		return MtcContactCfgJNI.Mtc_ContactCfgSetOnetimeSyncSize(uiOnetimeSyncSize);
	}

}
/**
 * @}
 */
