/*
 * Wraps a raw native address as an opaque handle: the no-argument constructor leaves it at zero,
 * and getCPtr reads it back, giving 0 for a null wrapper.
 */
package com.cyvabex.cloud.lemon;

public class SWIGTYPE_p_f_unsigned_int_size_t_p_q_const__unsigned_char_int_int__int  {
  private long swigCPtr;

  public SWIGTYPE_p_f_unsigned_int_size_t_p_q_const__unsigned_char_int_int__int() {
    swigCPtr=0;
  }

  public SWIGTYPE_p_f_unsigned_int_size_t_p_q_const__unsigned_char_int_int__int(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(SWIGTYPE_p_f_unsigned_int_size_t_p_q_const__unsigned_char_int_int__int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
