/*
 * Holds one int resource ID for each animation resource, so code can name an animation by field
 * and hand the number to Android's resource-loading calls. Each value follows Android's resource
 * ID layout: the top byte 0x7f marks the application package, the next byte, 0x01 in every field
 * here, marks the type, and the low 16 bits are an entry index that climbs by one in alphabetical
 * name order. The fields are static but not final, so javac does not treat them as compile-time
 * constants. They cannot serve as switch case labels or annotation values, and each read loads the
 * field at run time.
 */
package com.zenrimex.cyvabex;

/**
 * Declared final so it cannot be subclassed; its only state is the static fields below, read as
 * R$anim.name with no instance needed.
 */
public final class R$anim {
  /**
   * Entry index 0 of type 0x01; abc_fade_out is 0x0001, and v_fragment_pop_exit ends the run at
   * 0x0049, which is 73, so this class declares 74 IDs.
   */
  public static int abc_fade_in = 0x7f010000;

  public static int abc_fade_out = 0x7f010001;

  public static int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static int abc_popup_enter = 0x7f010003;

  public static int abc_popup_exit = 0x7f010004;

  public static int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static int abc_slide_in_bottom = 0x7f010006;

  public static int abc_slide_in_top = 0x7f010007;

  public static int abc_slide_out_bottom = 0x7f010008;

  public static int abc_slide_out_top = 0x7f010009;

  public static int abc_tooltip_enter = 0x7f01000a;

  public static int abc_tooltip_exit = 0x7f01000b;

  public static int bottom_pop_in = 0x7f01000c;

  public static int bottom_pop_out = 0x7f01000d;

  public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000e;

  public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000f;

  public static int btn_checkbox_to_checked_icon_null_animation = 0x7f010010;

  public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010011;

  public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010012;

  public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010013;

  public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010014;

  public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010015;

  public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010016;

  public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010017;

  public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010018;

  public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010019;

  public static int design_bottom_sheet_slide_in = 0x7f01001a;

  public static int design_bottom_sheet_slide_out = 0x7f01001b;

  public static int design_snackbar_in = 0x7f01001c;

  public static int design_snackbar_out = 0x7f01001d;

  public static int focusview_show = 0x7f01001e;

  public static int fragment_fast_out_extra_slow_in = 0x7f01001f;

  public static int h_fragment_enter = 0x7f010020;

  public static int h_fragment_exit = 0x7f010021;

  public static int h_fragment_pop_enter = 0x7f010022;

  public static int h_fragment_pop_exit = 0x7f010023;

  public static int image_editor_in_bottom_to_top = 0x7f010024;

  public static int image_editor_menuhide = 0x7f010025;

  public static int image_editor_menushow = 0x7f010026;

  public static int image_editor_out_bottom_to_top = 0x7f010027;

  public static int left_slide_in = 0x7f010028;

  public static int left_slide_out = 0x7f010029;

  /**
   * Although named as interpolators, these four entries carry the animation type byte 0x01 rather
   * than R$interpolator's 0x0c, so they are looked up as animation resources.
   */
  public static int linear_indeterminate_line1_head_interpolator = 0x7f01002a;

  public static int linear_indeterminate_line1_tail_interpolator = 0x7f01002b;

  public static int linear_indeterminate_line2_head_interpolator = 0x7f01002c;

  public static int linear_indeterminate_line2_tail_interpolator = 0x7f01002d;

  public static int m3_bottom_sheet_slide_in = 0x7f01002e;

  public static int m3_bottom_sheet_slide_out = 0x7f01002f;

  public static int m3_motion_fade_enter = 0x7f010030;

  public static int m3_motion_fade_exit = 0x7f010031;

  public static int m3_side_sheet_enter_from_left = 0x7f010032;

  public static int m3_side_sheet_enter_from_right = 0x7f010033;

  public static int m3_side_sheet_exit_to_left = 0x7f010034;

  public static int m3_side_sheet_exit_to_right = 0x7f010035;

  public static int mtrl_bottom_sheet_slide_in = 0x7f010036;

  public static int mtrl_bottom_sheet_slide_out = 0x7f010037;

  public static int mtrl_card_lowers_interpolator = 0x7f010038;

  /**
   * The same name appears in R$animator as 0x7f020028; the type byte keeps the two apart, so the
   * field must come from the class that matches how the resource is loaded.
   */
  public static int nav_default_enter_anim = 0x7f010039;

  public static int nav_default_exit_anim = 0x7f01003a;

  public static int nav_default_pop_enter_anim = 0x7f01003b;

  public static int nav_default_pop_exit_anim = 0x7f01003c;

  public static int no_anim = 0x7f01003d;

  public static int picture_anim_album_dismiss = 0x7f01003e;

  public static int picture_anim_album_show = 0x7f01003f;

  public static int pop_exit_no_anim = 0x7f010040;

  public static int record_point = 0x7f010041;

  public static int right_scale_in = 0x7f010042;

  public static int right_scale_out = 0x7f010043;

  public static int top_pop_in = 0x7f010044;

  public static int top_pop_out = 0x7f010045;

  public static int v_fragment_enter = 0x7f010046;

  public static int v_fragment_exit = 0x7f010047;

  public static int v_fragment_pop_enter = 0x7f010048;

  public static int v_fragment_pop_exit = 0x7f010049;
}
