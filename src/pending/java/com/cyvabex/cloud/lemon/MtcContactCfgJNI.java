/*
 * Declares the static native entry points that MtcContactCfg forwards its configuration calls to.
 * Native pointers cross the boundary as long values, and MtcContactCfg turns a returned 0 into
 * null. A native method called before its library is loaded throws UnsatisfiedLinkError.
 */
package com.cyvabex.cloud.lemon;

public class MtcContactCfgJNI {
  static public final native long Mtc_ContactCfgGetContactSqlDb();
  /**
   * jarg1 is the raw pointer that MtcContactCfg takes from SWIGTYPE_p_void.getCPtr(db).
   */
  static public final native int Mtc_ContactCfgSetContactSqlDb(long jarg1);
  static public final native boolean Mtc_ContactCfgGetCapQryRepeat();
  static public final native int Mtc_ContactCfgSetCapQryRepeat(boolean jarg1);
	static public final native int Mtc_ContactCfgGetMaxSize();
  static public final native int Mtc_ContactCfgSetMaxSize(int jarg1);
  static public final native int Mtc_ContactCfgGetOnetimeLoadSize();
  static public final native int Mtc_ContactCfgSetOnetimeLoadSize(int jarg1);
  static public final native int Mtc_ContactCfgGetOnetimeSyncSize();
  static public final native int Mtc_ContactCfgSetOnetimeSyncSize(int jarg1);

  /**
   * The MtcString, MtcByteArray and MtcNumber accessors take the raw pointer and then the Java
   * wrapper object. Each new_ function returns a pointer that the matching delete_ function
   * accepts.
   */
  static public final native long new_MtcString();
  static public final native void delete_MtcString(long jarg1);
  static public final native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  static public final native String MtcString_value_get(long jarg1, MtcString jarg1_);
  static public final native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  static public final native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  static public final native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  static public final native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  static public final native long new_MtcByteArray();
  static public final native void delete_MtcByteArray(long jarg1);
  static public final native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  static public final native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  static public final native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  static public final native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  static public final native long new_MtcNumber();
  static public final native void delete_MtcNumber(long jarg1);
}
