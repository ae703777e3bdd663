/*
 * Hearing modes of the pods, with unknownMode first; getEntries exposes them as an EnumEntries
 * list in declaration order, built once from values().
 */
package com.zenrimex.cyvabex.talkiepods.model;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum JTKidsTalkiePodsHearingMode {

  unknownMode,
  softSoundMode,
  dailySafeMode,
  temporaryBoostMode

  ;

  private static final EnumEntries<JTKidsTalkiePodsHearingMode> entries = EnumEntriesKt.enumEntries(JTKidsTalkiePodsHearingMode.values());

  public static EnumEntries<JTKidsTalkiePodsHearingMode> getEntries() {
    return entries;
  }
}
