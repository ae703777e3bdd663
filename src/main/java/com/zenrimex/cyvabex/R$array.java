/*
 * Gives each array resource an int ID of the form 0x7f03xxxx, where 0x03 is the array type byte
 * and the low bits count entries in name order. A field holds only the handle; the array contents
 * come from resolving that ID through Android's Resources at run time.
 */
package com.zenrimex.cyvabex;

public final class R$array {
  /**
   * Index 0; like every field here it is static and non-final, so callers read the current field
   * value rather than a value inlined at compile time.
   */
  public static int appearance_dark_mode_array = 0x7f030000;

  public static int assume_strong_biometrics_models = 0x7f030001;

  public static int audio_input_sources_array_name = 0x7f030002;

  public static int audio_input_sources_array_value = 0x7f030003;

  public static int audio_sampling_rates_array_name = 0x7f030004;

  public static int audio_sampling_rates_array_value = 0x7f030005;

  public static int bad_words = 0x7f030006;

  public static int cast_expanded_controller_default_control_buttons = 0x7f030007;

  public static int cast_mini_controller_default_control_buttons = 0x7f030008;

  public static int com_google_android_gms_fonts_certs = 0x7f030009;

  public static int com_google_android_gms_fonts_certs_dev = 0x7f03000a;

  public static int com_google_android_gms_fonts_certs_prod = 0x7f03000b;

  public static int country_code = 0x7f03000c;

  public static int crypto_fingerprint_fallback_prefixes = 0x7f03000d;

  public static int crypto_fingerprint_fallback_vendors = 0x7f03000e;

  public static int delay_showing_prompt_models = 0x7f03000f;

  public static int environments = 0x7f030010;

  public static int exo_controls_playback_speeds = 0x7f030011;

  public static int hide_fingerprint_instantly_prefixes = 0x7f030012;

  public static int image_editor_filters = 0x7f030013;

  public static int profile_gender_array = 0x7f030014;

  public static int reserved_words = 0x7f030015;

  public static int resolution_control_mode = 0x7f030016;

  public static int server_array = 0x7f030017;

  public static int srtp = 0x7f030018;

  public static int traffic_mode = 0x7f030019;

  /**
   * The last index is 0x1a, which is 26, so 27 array IDs are declared.
   */
  public static int traffic_mode_default_settings = 0x7f03001a;
}
