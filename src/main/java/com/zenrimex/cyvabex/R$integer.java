/*
 * Assigns each integer resource an int ID with type byte 0x0b under package byte 0x7f, numbering
 * entries from 0 in alphabetical name order. The field value is never the configured number. A
 * name such as m3_btn_anim_duration_ms or theme_blue holds only the handle, and the actual integer
 * is obtained by resolving that ID through Android's Resources. Fields are static and non-final,
 * so they are not compile-time constants and are read at run time.
 */
package com.zenrimex.cyvabex;

/**
 * A holder of static fields only; it declares no constructor or methods of its own.
 */
public final class R$integer {
  /**
   * Entry 0 of type 0x0b; the low 16 bits give the position, so 0x7f0b0000 is the first integer
   * resource in name order.
   */
  public static int abc_config_activityDefaultDur = 0x7f0b0000;

  public static int abc_config_activityShortDur = 0x7f0b0001;

  public static int app_bar_elevation_anim_duration = 0x7f0b0002;

  public static int bottom_sheet_slide_duration = 0x7f0b0003;

  public static int call_doodle_emoji_span_count = 0x7f0b0004;

  public static int call_doodle_recent_span_count = 0x7f0b0005;

  public static int call_doodle_sticker_span_count = 0x7f0b0006;

  public static int cancel_button_image_alpha = 0x7f0b0007;

  public static int cast_libraries_material_featurehighlight_pulse_base_alpha = 0x7f0b0008;

  public static int config_navAnimTime = 0x7f0b0009;

  public static int config_tooltipAnimTime = 0x7f0b000a;

  public static int default_circle_indicator_orientation = 0x7f0b000b;

  public static int default_icon_animation_duration = 0x7f0b000c;

  public static int design_snackbar_text_max_lines = 0x7f0b000d;

  public static int design_tab_indicator_anim_duration_ms = 0x7f0b000e;

  public static int exo_media_button_opacity_percentage_disabled = 0x7f0b000f;

  public static int exo_media_button_opacity_percentage_enabled = 0x7f0b0010;

  /**
   * Entry 0x11, which is 17; reading this field yields that ID, not a version number, so any
   * comparison with a version needs the resolved integer first.
   */
  public static int google_play_services_version = 0x7f0b0011;

  public static int hide_password_duration = 0x7f0b0012;

  public static int launch_button_margin = 0x7f0b0013;

  public static int launch_button_width = 0x7f0b0014;

  public static int m3_badge_max_number = 0x7f0b0015;

  public static int m3_btn_anim_delay_ms = 0x7f0b0016;

  public static int m3_btn_anim_duration_ms = 0x7f0b0017;

  public static int m3_card_anim_delay_ms = 0x7f0b0018;

  public static int m3_card_anim_duration_ms = 0x7f0b0019;

  public static int m3_chip_anim_duration = 0x7f0b001a;

  /**
   * Like the _ms names elsewhere in this class, these duration fields hold resource IDs; a span in
   * milliseconds exists only after resolving, so the hex values themselves must not be used as
   * times.
   */
  public static int m3_sys_motion_duration_extra_long1 = 0x7f0b001b;

  public static int m3_sys_motion_duration_extra_long2 = 0x7f0b001c;

  public static int m3_sys_motion_duration_extra_long3 = 0x7f0b001d;

  public static int m3_sys_motion_duration_extra_long4 = 0x7f0b001e;

  public static int m3_sys_motion_duration_long1 = 0x7f0b001f;

  public static int m3_sys_motion_duration_long2 = 0x7f0b0020;

  public static int m3_sys_motion_duration_long3 = 0x7f0b0021;

  public static int m3_sys_motion_duration_long4 = 0x7f0b0022;

  public static int m3_sys_motion_duration_medium1 = 0x7f0b0023;

  public static int m3_sys_motion_duration_medium2 = 0x7f0b0024;

  public static int m3_sys_motion_duration_medium3 = 0x7f0b0025;

  public static int m3_sys_motion_duration_medium4 = 0x7f0b0026;

  public static int m3_sys_motion_duration_short1 = 0x7f0b0027;

  public static int m3_sys_motion_duration_short2 = 0x7f0b0028;

  public static int m3_sys_motion_duration_short3 = 0x7f0b0029;

  public static int m3_sys_motion_duration_short4 = 0x7f0b002a;

  public static int m3_sys_motion_path = 0x7f0b002b;

  public static int m3_sys_shape_corner_extra_extra_large_corner_family = 0x7f0b002c;

  public static int m3_sys_shape_corner_extra_large_corner_family = 0x7f0b002d;

  public static int m3_sys_shape_corner_extra_large_increased_corner_family = 0x7f0b002e;

  public static int m3_sys_shape_corner_extra_small_corner_family = 0x7f0b002f;

  public static int m3_sys_shape_corner_full_corner_family = 0x7f0b0030;

  public static int m3_sys_shape_corner_large_corner_family = 0x7f0b0031;

  public static int m3_sys_shape_corner_large_increased_corner_family = 0x7f0b0032;

  public static int m3_sys_shape_corner_medium_corner_family = 0x7f0b0033;

  public static int m3_sys_shape_corner_small_corner_family = 0x7f0b0034;

  public static int m3c_window_layout_in_display_cutout_mode = 0x7f0b0035;

  public static int m3expressive_bottom_nav_icon_gravity = 0x7f0b0036;

  public static int m3expressive_bottom_nav_item_gravity = 0x7f0b0037;

  public static int material_motion_duration_long_1 = 0x7f0b0038;

  public static int material_motion_duration_long_2 = 0x7f0b0039;

  public static int material_motion_duration_medium_1 = 0x7f0b003a;

  public static int material_motion_duration_medium_2 = 0x7f0b003b;

  public static int material_motion_duration_short_1 = 0x7f0b003c;

  public static int material_motion_duration_short_2 = 0x7f0b003d;

  public static int material_motion_path = 0x7f0b003e;

  public static int mr_cast_volume_slider_layout_animation_duration_ms = 0x7f0b003f;

  public static int mr_controller_volume_group_list_animation_duration_ms = 0x7f0b0040;

  public static int mr_controller_volume_group_list_fade_in_duration_ms = 0x7f0b0041;

  public static int mr_controller_volume_group_list_fade_out_duration_ms = 0x7f0b0042;

  public static int mr_update_routes_delay_ms = 0x7f0b0043;

  public static int mtrl_badge_max_character_count = 0x7f0b0044;

  public static int mtrl_btn_anim_delay_ms = 0x7f0b0045;

  public static int mtrl_btn_anim_duration_ms = 0x7f0b0046;

  public static int mtrl_calendar_header_orientation = 0x7f0b0047;

  public static int mtrl_calendar_selection_text_lines = 0x7f0b0048;

  public static int mtrl_calendar_year_selector_span = 0x7f0b0049;

  public static int mtrl_card_anim_delay_ms = 0x7f0b004a;

  public static int mtrl_card_anim_duration_ms = 0x7f0b004b;

  public static int mtrl_chip_anim_duration = 0x7f0b004c;

  public static int mtrl_switch_thumb_motion_duration = 0x7f0b004d;

  public static int mtrl_switch_thumb_post_morphing_duration = 0x7f0b004e;

  public static int mtrl_switch_thumb_pre_morphing_duration = 0x7f0b004f;

  public static int mtrl_switch_thumb_pressed_duration = 0x7f0b0050;

  public static int mtrl_switch_thumb_viewport_center_coordinate = 0x7f0b0051;

  public static int mtrl_switch_thumb_viewport_size = 0x7f0b0052;

  public static int mtrl_switch_track_viewport_height = 0x7f0b0053;

  public static int mtrl_switch_track_viewport_width = 0x7f0b0054;

  public static int mtrl_tab_indicator_anim_duration_ms = 0x7f0b0055;

  /**
   * These three IDs, 0x7f0b0056 to 0x7f0b0058, point at integer resources named after visibility
   * states; they are not the platform's View.GONE, View.INVISIBLE and View.VISIBLE values and
   * cannot be passed as those.
   */
  public static int mtrl_view_gone = 0x7f0b0056;

  public static int mtrl_view_invisible = 0x7f0b0057;

  public static int mtrl_view_visible = 0x7f0b0058;

  public static int preferences_detail_pane_weight = 0x7f0b0059;

  public static int preferences_header_pane_weight = 0x7f0b005a;

  public static int screen_layout_size = 0x7f0b005b;

  /**
   * The six settings_ fields are consecutive, 0x5c through 0x61; each holds an ID, so any version
   * number they name is available only after resolving it.
   */
  public static int settings_app_icon_version = 0x7f0b005c;

  public static int settings_custom_call_ringtone_version = 0x7f0b005d;

  public static int settings_custom_im_ringtone_version = 0x7f0b005e;

  public static int settings_ringtone_version = 0x7f0b005f;

  public static int settings_sticker_version = 0x7f0b0060;

  public static int settings_theme_version = 0x7f0b0061;

  public static int show_password_duration = 0x7f0b0062;

  public static int small_video_size_factor = 0x7f0b0063;

  public static int status_bar_notification_info_maxnum = 0x7f0b0064;

  public static int tab_chats_conversation_list_span_count = 0x7f0b0065;

  /**
   * Entry index 0x66, which is 102, so this is the 103rd field counting from
   * abc_config_activityDefaultDur at index 0; each later field adds one to the index.
   */
  public static int theme_blue = 0x7f0b0066;

  public static int theme_custom = 0x7f0b0067;

  public static int theme_deep_orange = 0x7f0b0068;

  public static int theme_green = 0x7f0b0069;

  public static int theme_indigo = 0x7f0b006a;

  public static int theme_lavender = 0x7f0b006b;

  public static int theme_light_blue = 0x7f0b006c;

  public static int theme_light_green = 0x7f0b006d;

  public static int theme_light_purple = 0x7f0b006e;

  public static int theme_magenta = 0x7f0b006f;

  public static int theme_mint = 0x7f0b0070;

  public static int theme_orange = 0x7f0b0071;

  /**
   * The theme_ fields fill indices 0x66 through 0x7c, 23 consecutive entries, with only
   * wallpaper_span_count after them.
   */
  public static int theme_personality_christmas = 0x7f0b0072;

  public static int theme_personality_christmas_rat = 0x7f0b0073;

  public static int theme_personality_christmas_special = 0x7f0b0074;

  public static int theme_personality_halloween2026 = 0x7f0b0075;

  public static int theme_personality_happiness = 0x7f0b0076;

  public static int theme_personality_material = 0x7f0b0077;

  public static int theme_personality_rats = 0x7f0b0078;

  public static int theme_personality_sea = 0x7f0b0079;

  public static int theme_pink = 0x7f0b007a;

  public static int theme_rosered = 0x7f0b007b;

  public static int theme_yellow = 0x7f0b007c;

  /**
   * Final entry, index 0x7d or 125, which makes 126 integer IDs in this class.
   */
  public static int wallpaper_span_count = 0x7f0b007d;
}
