/*
 * A static facade over MtcContactJNI. Each method forwards its arguments to the static method of
 * the same name there and returns that result unchanged. Query methods take an int query handle,
 * per-contact methods take an int contact handle, and the section accessors take indexes in
 * addition. Mtc_ContactsDiscoverLst is the only method that converts an argument, turning a SWIG
 * pointer wrapper into its raw address. No method checks its arguments or return codes in Java.
 */
package com.cyvabex.cloud.lemon;

public class MtcContact implements MtcContactConstants {
  /**
   * Returns the int produced by MtcContactJNI for the given query type; the other Mtc_ContactsQry
   * methods take an int of this kind as qryHd.
   */
  public static int Mtc_ContactsQryCreate(int qryType) {
    return MtcContactJNI.Mtc_ContactsQryCreate(qryType);
  }

  /**
   * Takes a query handle and returns nothing, so a failure cannot be seen from Java.
   */
  public static void Mtc_ContactsQryDelete(int qryHd) {
    MtcContactJNI.Mtc_ContactsQryDelete(qryHd);
  }

  /**
   * The ContactLst variants all take the query handle and return the JNI int as is. Some add one
   * filter argument: a phone, name or key string, or a reference id.
   */
  public static int Mtc_ContactsQryContactLst(int qryHd) {
    return MtcContactJNI.Mtc_ContactsQryContactLst(qryHd);
  }

  public static int Mtc_ContactsQryContactLstByRefIdAsc(int qryHd) {
    return MtcContactJNI.Mtc_ContactsQryContactLstByRefIdAsc(qryHd);
  }

  public static int Mtc_ContactsQryContactLstByAlphabet(int qryHd) {
    return MtcContactJNI.Mtc_ContactsQryContactLstByAlphabet(qryHd);
  }

  /**
   * The phone string goes to the JNI layer unchanged, including null or empty values.
   */
  public static int Mtc_ContactsQryContactLstByPhone(int qryHd, String phone) {
    return MtcContactJNI.Mtc_ContactsQryContactLstByPhone(qryHd, phone);
  }

  public static int Mtc_ContactsQryContactLstByName(int qryHd, String name) {
    return MtcContactJNI.Mtc_ContactsQryContactLstByName(qryHd, name);
  }

  public static int Mtc_ContactsQryContactLstByKey(int qryHd, String key) {
    return MtcContactJNI.Mtc_ContactsQryContactLstByKey(qryHd, key);
  }

  public static int Mtc_ContactsQryContactLstByRefId(int qryHd, int refId) {
    return MtcContactJNI.Mtc_ContactsQryContactLstByRefId(qryHd, refId);
  }

  /**
   * The Rcs variants combine the Rcs filter with an alphabet ordering, a key, a name or a
   * times-contacted condition, each chosen purely by which JNI method is called.
   */
  public static int Mtc_ContactsQryContactLstByRcs(int qryHd) {
    return MtcContactJNI.Mtc_ContactsQryContactLstByRcs(qryHd);
  }

  public static int Mtc_ContactsQryContactLstByRcsAndAlphabet(int qryHd) {
    return MtcContactJNI.Mtc_ContactsQryContactLstByRcsAndAlphabet(qryHd);
  }

  public static int Mtc_ContactsQryContactLstByRcsAndKey(int qryHd, String key) {
    return MtcContactJNI.Mtc_ContactsQryContactLstByRcsAndKey(qryHd, key);
  }

  public static int Mtc_ContactsQryContactLstByRcsAndName(int qryHd, String name) {
    return MtcContactJNI.Mtc_ContactsQryContactLstByRcsAndName(qryHd, name);
  }

  public static int Mtc_ContactsQryContactLstByRcsAndTimesContactedIsNull(int qryHd) {
    return MtcContactJNI.Mtc_ContactsQryContactLstByRcsAndTimesContactedIsNull(qryHd);
  }

  public static int Mtc_ContactsQryContactLstByNonRcs(int qryHd) {
    return MtcContactJNI.Mtc_ContactsQryContactLstByNonRcs(qryHd);
  }

  public static int Mtc_ContactsQryContactLstByTimesContacted(int qryHd) {
    return MtcContactJNI.Mtc_ContactsQryContactLstByTimesContacted(qryHd);
  }

  /**
   * The cookie is a Java long on both the getter and the setter, so a 64-bit value passes through
   * without narrowing.
   */
  public static long Mtc_ContactsQryGetCookie(int qryHd) {
    return MtcContactJNI.Mtc_ContactsQryGetCookie(qryHd);
  }

  public static int Mtc_ContactsQrySetCookie(int qryHd, long cookie) {
    return MtcContactJNI.Mtc_ContactsQrySetCookie(qryHd, cookie);
  }

  /**
   * State is a plain int in both directions, with no range check on the Java side.
   */
  public static int Mtc_ContactsQryGetState(int qryHd) {
    return MtcContactJNI.Mtc_ContactsQryGetState(qryHd);
  }

  public static int Mtc_ContactsQrySetState(int qryHd, int state) {
    return MtcContactJNI.Mtc_ContactsQrySetState(qryHd, state);
  }

  /**
   * Returns the section count that the sectIdx arguments below index into.
   */
  public static int Mtc_ContactsQryGetSectSize(int qryHd) {
    return MtcContactJNI.Mtc_ContactsQryGetSectSize(qryHd);
  }

  /**
   * Together with SectGetSize and SectGetId, this reads one section of a query; SectGetId needs
   * both a section index and a contact index within that section.
   */
  public static String Mtc_ContactsQrySectGetName(int qryHd, int sectIdx) {
    return MtcContactJNI.Mtc_ContactsQrySectGetName(qryHd, sectIdx);
  }

  public static int Mtc_ContactsQrySectGetSize(int qryHd, int sectIdx) {
    return MtcContactJNI.Mtc_ContactsQrySectGetSize(qryHd, sectIdx);
  }

  public static int Mtc_ContactsQrySectGetId(int qryHd, int sectIdx, int contactIdx) {
    return MtcContactJNI.Mtc_ContactsQrySectGetId(qryHd, sectIdx, contactIdx);
  }

  /**
   * Load, Apply and Revoke act on the whole contact set and take no handle; each returns the JNI
   * int result.
   */
  public static int Mtc_ContactsLoad() {
    return MtcContactJNI.Mtc_ContactsLoad();
  }

  public static int Mtc_ContactsApply() {
    return MtcContactJNI.Mtc_ContactsApply();
  }

  public static int Mtc_ContactsRevoke() {
    return MtcContactJNI.Mtc_ContactsRevoke();
  }

  /**
   * Starting and stopping sync are separate calls with no shared state in this class, so any
   * pairing is left to the caller.
   */
  public static int Mtc_ContactsSyncStart() {
    return MtcContactJNI.Mtc_ContactsSyncStart();
  }

  public static int Mtc_ContactsSyncStop() {
    return MtcContactJNI.Mtc_ContactsSyncStop();
  }

  /**
   * The immediate flag is passed through as a Java boolean for both the repeating and the Once
   * variant.
   */
  public static int Mtc_ContactsDoCapQry(boolean immediate) {
    return MtcContactJNI.Mtc_ContactsDoCapQry(immediate);
  }

  public static int Mtc_ContactsDoCapQryOnce(boolean immediate) {
    return MtcContactJNI.Mtc_ContactsDoCapQryOnce(immediate);
  }

  public static int Mtc_ContactsDiscoverAll(boolean immediate) {
    return MtcContactJNI.Mtc_ContactsDiscoverAll(immediate);
  }

  /**
   * getCPtr unwraps the SWIG wrapper into the raw address that the JNI method expects.
   */
  public static int Mtc_ContactsDiscoverLst(SWIGTYPE_p_void user_lst) {
    return MtcContactJNI.Mtc_ContactsDiscoverLst(SWIGTYPE_p_void.getCPtr(user_lst));
  }

  /**
   * Takes no arguments and returns the JNI int result.
   */
  public static int Mtc_ContactsAddContact() {
    return MtcContactJNI.Mtc_ContactsAddContact();
  }

  /**
   * Update takes a contact handle, while remove takes an id; the two are separate parameters here.
   */
  public static int Mtc_ContactsUpdContact(int hd) {
    return MtcContactJNI.Mtc_ContactsUpdContact(hd);
  }

  public static int Mtc_ContactsRmvContact(int id) {
    return MtcContactJNI.Mtc_ContactsRmvContact(id);
  }

  /**
   * Apply and Revoke for a single contact take its handle, matching the set-wide Mtc_ContactsApply
   * and Mtc_ContactsRevoke.
   */
  public static int Mtc_ContactApply(int hd) {
    return MtcContactJNI.Mtc_ContactApply(hd);
  }

  public static int Mtc_ContactRevoke(int hd) {
    return MtcContactJNI.Mtc_ContactRevoke(hd);
  }

  public static int Mtc_ContactDoCapQry(int hd, boolean immediate) {
    return MtcContactJNI.Mtc_ContactDoCapQry(hd, immediate);
  }

  public static int Mtc_ContactDoCapQryOnce(int hd, boolean immediate) {
    return MtcContactJNI.Mtc_ContactDoCapQryOnce(hd, immediate);
  }

  /**
   * Looks up a contact by phone string and returns the JNI int result.
   */
  public static int Mtc_ContactFindByPhone(String phone) {
    return MtcContactJNI.Mtc_ContactFindByPhone(phone);
  }

  /**
   * Per-contact cookie, again a long in both directions.
   */
  public static long Mtc_ContactGetCookie(int hd) {
    return MtcContactJNI.Mtc_ContactGetCookie(hd);
  }

  public static int Mtc_ContactSetCookie(int hd, long cookie) {
    return MtcContactJNI.Mtc_ContactSetCookie(hd, cookie);
  }

  public static int Mtc_ContactGetRefId(int hd) {
    return MtcContactJNI.Mtc_ContactGetRefId(hd);
  }

  public static int Mtc_ContactSetRefId(int hd, int ref_id) {
    return MtcContactJNI.Mtc_ContactSetRefId(hd, ref_id);
  }

  /**
   * The birthday is an int on both get and set; its encoding is whatever the JNI layer uses.
   */
  public static int Mtc_ContactGetBirthday(int hd) {
    return MtcContactJNI.Mtc_ContactGetBirthday(hd);
  }

  public static int Mtc_ContactSetBirthday(int hd, int birthday) {
    return MtcContactJNI.Mtc_ContactSetBirthday(hd, birthday);
  }

  /**
   * Boolean flags such as black list and starred are read as booleans, while their setters return
   * an int result.
   */
  public static boolean Mtc_ContactGetBlackLst(int hd) {
    return MtcContactJNI.Mtc_ContactGetBlackLst(hd);
  }

  public static int Mtc_ContactSetBlackLst(int hd, boolean blackLst) {
    return MtcContactJNI.Mtc_ContactSetBlackLst(hd, blackLst);
  }

  public static boolean Mtc_ContactGetStarred(int hd) {
    return MtcContactJNI.Mtc_ContactGetStarred(hd);
  }

  public static int Mtc_ContactSetStarred(int hd, boolean starred) {
    return MtcContactJNI.Mtc_ContactSetStarred(hd, starred);
  }

  public static int Mtc_ContactGetTimesContacted(int hd) {
    return MtcContactJNI.Mtc_ContactGetTimesContacted(hd);
  }

  public static int Mtc_ContactSetTimesContacted(int hd, int times_contacted) {
    return MtcContactJNI.Mtc_ContactSetTimesContacted(hd, times_contacted);
  }

  public static int Mtc_ContactGetLasttimeContacted(int hd) {
    return MtcContactJNI.Mtc_ContactGetLasttimeContacted(hd);
  }

  public static int Mtc_ContactSetLasttimeContacted(int hd, int lasttime_contacted) {
    return MtcContactJNI.Mtc_ContactSetLasttimeContacted(hd, lasttime_contacted);
  }

  /**
   * RcsUser, Online and CapType have getters only; this class offers no way to set them.
   */
  public static boolean Mtc_ContactGetRcsUser(int hd) {
    return MtcContactJNI.Mtc_ContactGetRcsUser(hd);
  }

  public static boolean Mtc_ContactGetOnline(int hd) {
    return MtcContactJNI.Mtc_ContactGetOnline(hd);
  }

  public static int Mtc_ContactGetCapType(int hd) {
    return MtcContactJNI.Mtc_ContactGetCapType(hd);
  }

  /**
   * Generic single-value access: the item code selects the field, and values are exchanged as
   * strings.
   */
  public static String Mtc_ContactGetValue(int hd, int item) {
    return MtcContactJNI.Mtc_ContactGetValue(hd, item);
  }

  public static int Mtc_ContactSetValue(int hd, int item, String val) {
    return MtcContactJNI.Mtc_ContactSetValue(hd, item, val);
  }

  /**
   * Returns how many values an item holds; valIdx arguments in the MultiVal methods below index
   * into these values.
   */
  public static int Mtc_ContactMultiValGetValSize(int hd, int item) {
    return MtcContactJNI.Mtc_ContactMultiValGetValSize(hd, item);
  }

  public static int Mtc_ContactMultiValGetValId(int hd, int item, int valIdx) {
    return MtcContactJNI.Mtc_ContactMultiValGetValId(hd, item, valIdx);
  }

  /**
   * Str, Int and Bool readers differ only in return type; subItem selects a part of the value at
   * valIdx.
   */
  public static String Mtc_ContactMultiValGetValStr(int hd, int item, int valIdx, int subItem) {
    return MtcContactJNI.Mtc_ContactMultiValGetValStr(hd, item, valIdx, subItem);
  }

  public static int Mtc_ContactMultiValGetValInt(int hd, int item, int valIdx, int subItem) {
    return MtcContactJNI.Mtc_ContactMultiValGetValInt(hd, item, valIdx, subItem);
  }

  public static boolean Mtc_ContactMultiValGetValBool(int hd, int item, int valIdx, int subItem) {
    return MtcContactJNI.Mtc_ContactMultiValGetValBool(hd, item, valIdx, subItem);
  }

  /**
   * Add and remove change the value count, so indexes read earlier may no longer line up
   * afterwards.
   */
  public static int Mtc_ContactMultiValAddVal(int hd, int item) {
    return MtcContactJNI.Mtc_ContactMultiValAddVal(hd, item);
  }

  public static int Mtc_ContactMultiValRmvVal(int hd, int item, int valIdx) {
    return MtcContactJNI.Mtc_ContactMultiValRmvVal(hd, item, valIdx);
  }

  /**
   * Setters mirror the typed readers, taking the same hd, item, valIdx and subItem plus the new
   * value.
   */
  public static int Mtc_ContactMultiValSetValStr(int hd, int item, int valIdx, int subItem, String val) {
    return MtcContactJNI.Mtc_ContactMultiValSetValStr(hd, item, valIdx, subItem, val);
  }

  public static int Mtc_ContactMultiValSetValInt(int hd, int item, int valIdx, int subItem, int val) {
    return MtcContactJNI.Mtc_ContactMultiValSetValInt(hd, item, valIdx, subItem, val);
  }

}
