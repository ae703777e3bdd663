/*
 * Declares int IDs for boolean resources, all with type byte 0x05 under package 0x7f. The true or
 * false value is resolved from the ID at run time, so a field such as is_tablet holds a resource
 * handle, not a flag.
 */
package com.zenrimex.cyvabex;

public final class R$bool {
  /**
   * Indices run from 0x00 here to 0x11, 17, at the last field, which gives 18 entries in name
   * order.
   */
  public static int abc_action_bar_embed_tabs = 0x7f050000;

  public static int abc_config_actionMenuItemAllCaps = 0x7f050001;

  public static int config_materialPreferenceIconSpaceReserved = 0x7f050002;

  public static int default_circle_indicator_centered = 0x7f050003;

  public static int default_circle_indicator_loop_enable = 0x7f050004;

  public static int default_circle_indicator_snap = 0x7f050005;

  public static int enable_system_alarm_service_default = 0x7f050006;

  public static int enable_system_foreground_service_default = 0x7f050007;

  public static int enable_system_job_service_default = 0x7f050008;

  public static int fragment_call_common_no_name = 0x7f050009;

  public static int isLandscape = 0x7f05000a;

  public static int isLight = 0x7f05000b;

  public static int isSW600dp = 0x7f05000c;

  public static int is_tablet = 0x7f05000d;

  public static int m3_focus_rings_enabled = 0x7f05000e;

  public static int mtrl_btn_textappearance_all_caps = 0x7f05000f;

  public static int timepicker_force_input_mode_keyboard = 0x7f050010;

  public static int workmanager_test_configuration = 0x7f050011;
}
