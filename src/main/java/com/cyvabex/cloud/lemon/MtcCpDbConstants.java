/*
 * Three small numeric enumerations, each numbered from zero: device type, RCS version and RCS
 * profile. In the version and profile sets, zero means unknown.
 */
package com.cyvabex.cloud.lemon;

public interface MtcCpDbConstants
{
    int EN_MTC_CP_DEVICE_TABLET = 0;
    int EN_MTC_CP_DEVICE_PC = 1;
    int EN_MTC_CP_DEVICE_OTHER = 2;
    int EN_MTC_CP_RCS_VER_UNKNOWN = 0;
    int EN_MTC_CP_RCS_VER_5_1 = 1;
    int EN_MTC_CP_RCS_VER_5_1_B = 2;
    int EN_MTC_CP_RCS_PROF_UNKNOWN = 0;
    int EN_MTC_CP_RCS_PROF_JOYN_BLACKBIRD = 1;
    int EN_MTC_CP_RCS_PROF_JYON_HOTDIXES = 2;
}
