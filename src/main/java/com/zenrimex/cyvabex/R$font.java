/*
 * Declares the sole font resource ID, under font type byte 0x09.
 */
package com.zenrimex.cyvabex;

public final class R$font {
  public static int roboto_medium_numbers = 0x7f090000;
}
