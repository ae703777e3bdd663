package com.zenrimex.cyvabex.talkiepods.model;

import androidx.annotation.Keep;

import unnamed.EnumEntries;
import unnamed.EnumEntriesFactory;

@Keep
public enum JTKidsTalkiePodsHearingMode {

  unknownMode,
  softSoundMode,
  dailySafeMode,
  temporaryBoostMode

  ;

  /**
   * Built once from values(), so the order matches the declaration order.
   */
  private static final EnumEntries<JTKidsTalkiePodsHearingMode> entries = EnumEntriesFactory.enumEntries(JTKidsTalkiePodsHearingMode.values());

  public static EnumEntries<JTKidsTalkiePodsHearingMode> getEntries() {
    return entries;
  }
}
