package com.zenrimex.cyvabex;

// Generated string resource IDs.
public final class R$string {
    /**
     * Each ID follows the Android resource layout 0xPPTTEEEE. For 0x7f130872 that is package 0x7f,
     * type 0x13 (shared by every field here), and entry 0x0872. Entries rise by one per field in
     * name order, so IDs are assigned by the resource build, not by hand. Adding or removing a
     * string shifts every ID after it; never store these numbers or compare them across builds.
     */
    public static int image_editor_sticker=0x7f130872;
    /**
     * This is a separate resource from image_editor_sticker even though the names differ only by a
     * trailing "s". Pick by the exact name, because a lookup by the wrong one still returns a
     * valid ID with different text.
     */
    public static int image_editor_stickers=0x7f130873;
    public static int image_editor_text=0x7f130874;
    public static int image_editor_white_skin=0x7f130875;
    public static int image_viewer_library_name=0x7f130876;
    public static int in_progress=0x7f130877;
    public static int indeterminate=0x7f130878;
    public static int invitation_approval_description=0x7f130879;
    public static int invitation_is_expired=0x7f13087a;
    public static int invite_friends_to_meeting=0x7f13087b;
    public static int invite_new_friends=0x7f13087c;
    public static int invite_to_group_call_format=0x7f13087d;
    public static int invite_to_group_video_call_format=0x7f13087e;
    public static int invite_via_join_family_url=0x7f13087f;
    public static int invite_via_share_cyvabex_id_url=0x7f130880;
    public static int invite_via_share_url_source_format=0x7f130881;
    public static int invited_to_the_family_format=0x7f130882;
    public static int invited_you_to_a_family_with_format=0x7f130883;
    public static int invited_you_to_join_the_family_format=0x7f130884;
    public static int invited_you_to_the_family_format=0x7f130885;
    public static int item_view_role_description=0x7f130886;
    public static int join_fail=0x7f130887;
    public static int join_family_success_format=0x7f130888;
    public static int join_family_success_message=0x7f130889;
    public static int join_premium_family=0x7f13088a;
    public static int joined_group_call_format=0x7f13088b;
    public static int joined_group_video_call_format=0x7f13088c;
    public static int js_load_failed=0x7f13088d;
    public static int jump_ad=0x7f13088e;
    /**
     * This is resolved like any other string ID, so the value it points to is read through the
     * normal resource lookup. The ID number itself carries no content.
     */
    public static int key_location_google=0x7f13088f;
    public static int large_group_call_start=0x7f130890;
    public static int large_group_video_call_start=0x7f130891;
    public static int large_group_video_unlock_summary=0x7f130892;
    public static int large_group_voice_unlock_summary=0x7f130893;
    public static int large_meeting_start=0x7f130894;
    public static int layout=0x7f130895;
    public static int leave_conference=0x7f130896;
    public static int leave_group=0x7f130897;
    public static int leave_group_failed=0x7f130898;
    public static int left_group_call_format=0x7f130899;
    public static int left_group_video_call_format=0x7f13089a;
    public static int legal_url=0x7f13089b;
    /**
     * The library_roundedimageview_* entries run in one unbroken block, 0x7f13089c through
     * 0x7f1308a4, nine IDs in name order. Code that walks them by numeric range depends on that
     * ordering holding after any rebuild.
     */
    public static int library_roundedimageview_author=0x7f13089c;
    public static int library_roundedimageview_authorWebsite=0x7f13089d;
    public static int library_roundedimageview_isOpenSource=0x7f13089e;
    public static int library_roundedimageview_libraryDescription=0x7f13089f;
    public static int library_roundedimageview_libraryName=0x7f1308a0;
    public static int library_roundedimageview_libraryVersion=0x7f1308a1;
    public static int library_roundedimageview_libraryWebsite=0x7f1308a2;
    public static int library_roundedimageview_licenseId=0x7f1308a3;
    public static int library_roundedimageview_repositoryLink=0x7f1308a4;
    public static int liked_your_moment_check_it_now_format=0x7f1308a5;
    public static int loading=0x7f1308a6;
    public static int location=0x7f1308a7;
    public static int log_in_with_verified_social_account=0x7f1308a8;
    public static int long_press_to_set_custom_color=0x7f1308a9;
    /**
     * The m3_, m3c_, material_, mtrl_, media3_, mr_ and mraid_ groups are merged into this table
     * alongside the app's own strings. They share the same type byte and one continuous numbering,
     * so a prefix says nothing about the ID range.
     */
    public static int m3_exceed_max_badge_text_suffix=0x7f1308aa;
    public static int m3_loading_indicator_content_description=0x7f1308ab;
    public static int m3_overflow_linear_layout_button_content_description=0x7f1308ac;
    public static int m3_overflow_linear_layout_button_tooltip_text=0x7f1308ad;
    public static int m3_ref_typeface_brand_medium=0x7f1308ae;
    public static int m3_ref_typeface_brand_regular=0x7f1308af;
    public static int m3_ref_typeface_plain_medium=0x7f1308b0;
    public static int m3_ref_typeface_plain_regular=0x7f1308b1;
    public static int m3_sys_motion_easing_emphasized=0x7f1308b2;
    public static int m3_sys_motion_easing_emphasized_accelerate=0x7f1308b3;
    public static int m3_sys_motion_easing_emphasized_decelerate=0x7f1308b4;
    /**
     * Despite the string type, names such as *_path_data here and the mtrl_*_path_* entries below
     * denote text that is parsed elsewhere. Changing their values changes what that parsing
     * receives, not just displayed wording.
     */
    public static int m3_sys_motion_easing_emphasized_path_data=0x7f1308b5;
    public static int m3_sys_motion_easing_legacy=0x7f1308b6;
    public static int m3_sys_motion_easing_legacy_accelerate=0x7f1308b7;
    public static int m3_sys_motion_easing_legacy_decelerate=0x7f1308b8;
    public static int m3_sys_motion_easing_linear=0x7f1308b9;
    public static int m3_sys_motion_easing_standard=0x7f1308ba;
    public static int m3_sys_motion_easing_standard_accelerate=0x7f1308bb;
    public static int m3_sys_motion_easing_standard_decelerate=0x7f1308bc;
    public static int m3c_bottom_sheet_collapse_description=0x7f1308bd;
    public static int m3c_bottom_sheet_dismiss_description=0x7f1308be;
    public static int m3c_bottom_sheet_drag_handle_description=0x7f1308bf;
    public static int m3c_bottom_sheet_expand_description=0x7f1308c0;
    public static int m3c_bottom_sheet_pane_title=0x7f1308c1;
    public static int m3c_date_input_headline=0x7f1308c2;
    public static int m3c_date_input_headline_description=0x7f1308c3;
    public static int m3c_date_input_invalid_for_pattern=0x7f1308c4;
    public static int m3c_date_input_invalid_not_allowed=0x7f1308c5;
    public static int m3c_date_input_invalid_year_range=0x7f1308c6;
    public static int m3c_date_input_label=0x7f1308c7;
    public static int m3c_date_input_no_input_description=0x7f1308c8;
    public static int m3c_date_input_title=0x7f1308c9;
    public static int m3c_date_picker_headline=0x7f1308ca;
    public static int m3c_date_picker_headline_description=0x7f1308cb;
    public static int m3c_date_picker_navigate_to_year_description=0x7f1308cc;
    public static int m3c_date_picker_no_selection_description=0x7f1308cd;
    public static int m3c_date_picker_scroll_to_earlier_years=0x7f1308ce;
    public static int m3c_date_picker_scroll_to_later_years=0x7f1308cf;
    public static int m3c_date_picker_switch_to_calendar_mode=0x7f1308d0;
    public static int m3c_date_picker_switch_to_day_selection=0x7f1308d1;
    public static int m3c_date_picker_switch_to_input_mode=0x7f1308d2;
    public static int m3c_date_picker_switch_to_next_month=0x7f1308d3;
    public static int m3c_date_picker_switch_to_previous_month=0x7f1308d4;
    public static int m3c_date_picker_switch_to_year_selection=0x7f1308d5;
    public static int m3c_date_picker_title=0x7f1308d6;
    public static int m3c_date_picker_today_description=0x7f1308d7;
    public static int m3c_date_picker_year_picker_pane_title=0x7f1308d8;
    public static int m3c_date_range_input_invalid_range_input=0x7f1308d9;
    public static int m3c_date_range_input_title=0x7f1308da;
    public static int m3c_date_range_picker_day_in_range=0x7f1308db;
    public static int m3c_date_range_picker_end_headline=0x7f1308dc;
    public static int m3c_date_range_picker_scroll_to_next_month=0x7f1308dd;
    public static int m3c_date_range_picker_scroll_to_previous_month=0x7f1308de;
    public static int m3c_date_range_picker_start_headline=0x7f1308df;
    public static int m3c_date_range_picker_title=0x7f1308e0;
    /**
     * The names are sorted so that m3c_ follows m3_sys_, giving 0x7f1308e1 for this entry.
     * Inserting a name anywhere in this region renumbers everything after the insertion point.
     */
    public static int m3c_dialog=0x7f1308e1;
    public static int m3c_dropdown_menu_collapsed=0x7f1308e2;
    public static int m3c_dropdown_menu_expanded=0x7f1308e3;
    public static int m3c_dropdown_menu_toggle=0x7f1308e4;
    public static int m3c_floating_toolbar_collapse=0x7f1308e5;
    public static int m3c_floating_toolbar_expand=0x7f1308e6;
    public static int m3c_search_bar_search=0x7f1308e7;
    public static int m3c_snackbar_dismiss=0x7f1308e8;
    public static int m3c_snackbar_pane_title=0x7f1308e9;
    public static int m3c_suggestions_available=0x7f1308ea;
    public static int m3c_time_input_dialog_title=0x7f1308eb;
    public static int m3c_time_picker_am=0x7f1308ec;
    public static int m3c_time_picker_dialog_title=0x7f1308ed;
    public static int m3c_time_picker_hour=0x7f1308ee;
    public static int m3c_time_picker_hour_24h_suffix=0x7f1308ef;
    public static int m3c_time_picker_hour_selection=0x7f1308f0;
    public static int m3c_time_picker_hour_suffix=0x7f1308f1;
    public static int m3c_time_picker_hour_text_field=0x7f1308f2;
    public static int m3c_time_picker_minute=0x7f1308f3;
    public static int m3c_time_picker_minute_selection=0x7f1308f4;
    public static int m3c_time_picker_minute_suffix=0x7f1308f5;
    public static int m3c_time_picker_minute_text_field=0x7f1308f6;
    public static int m3c_time_picker_period_toggle_description=0x7f1308f7;
    public static int m3c_time_picker_pm=0x7f1308f8;
    public static int m3c_time_picker_toggle_keyboard=0x7f1308f9;
    public static int m3c_time_picker_toggle_touch=0x7f1308fa;
    public static int m3c_tooltip_long_press_label=0x7f1308fb;
    public static int m3c_tooltip_pane_description=0x7f1308fc;
    public static int m3c_wide_navigation_rail_close_rail=0x7f1308fd;
    public static int m3c_wide_navigation_rail_pane_title=0x7f1308fe;
    public static int make_host=0x7f1308ff;
    /**
     * The numbering crosses from 0x7f1308ff to 0x7f130900 here without a gap. The entry index is a
     * plain 16-bit counter, so this boundary has no meaning.
     */
    public static int material_clock_display_divider=0x7f130900;
    public static int material_clock_toggle_content_description=0x7f130901;
    public static int material_hour_24h_suffix=0x7f130902;
    public static int material_hour_selection=0x7f130903;
    public static int material_hour_suffix=0x7f130904;
    public static int material_minute_selection=0x7f130905;
    public static int material_minute_suffix=0x7f130906;
    public static int material_motion_easing_accelerated=0x7f130907;
    public static int material_motion_easing_decelerated=0x7f130908;
    public static int material_motion_easing_emphasized=0x7f130909;
    public static int material_motion_easing_linear=0x7f13090a;
    public static int material_motion_easing_standard=0x7f13090b;
    public static int material_slider_range_end=0x7f13090c;
    public static int material_slider_range_start=0x7f13090d;
    public static int material_slider_value=0x7f13090e;
    public static int material_timepicker_am=0x7f13090f;
    public static int material_timepicker_clock_mode_description=0x7f130910;
    public static int material_timepicker_clock_mode_tooltip=0x7f130911;
    public static int material_timepicker_hour=0x7f130912;
    public static int material_timepicker_hour_error=0x7f130913;
    public static int material_timepicker_hour_error_24h=0x7f130914;
    public static int material_timepicker_minute=0x7f130915;
    public static int material_timepicker_minute_error=0x7f130916;
    public static int material_timepicker_pm=0x7f130917;
    public static int material_timepicker_select_time=0x7f130918;
    public static int material_timepicker_text_input_mode_description=0x7f130919;
    public static int material_timepicker_text_input_mode_tooltip=0x7f13091a;
    public static int media3_controls_pause_description=0x7f13091b;
    public static int media3_controls_play_description=0x7f13091c;
    public static int media3_controls_seek_back_description=0x7f13091d;
    public static int media3_controls_seek_forward_description=0x7f13091e;
    public static int media3_controls_seek_to_next_description=0x7f13091f;
    public static int media3_controls_seek_to_previous_description=0x7f130920;
    public static int media_notification_channel_name=0x7f130921;
    public static int media_route_button_connected=0x7f130922;
    public static int media_route_button_connecting=0x7f130923;
    public static int media_route_button_disconnected=0x7f130924;
    public static int member_colon=0x7f130925;
    public static int member_share_group_failed_due_to_permission_denied_message=0x7f130926;
    public static int members=0x7f130927;
    public static int membership_exclusive_feature=0x7f130928;
    public static int membership_expire_format=0x7f130929;
    public static int membership_has_expired=0x7f13092a;
    public static int membership_has_expired_kids=0x7f13092b;
    public static int message_content_friend_invite=0x7f13092c;
    public static int message_content_friend_registered=0x7f13092d;
    public static int message_content_group_new=0x7f13092e;
    public static int message_loading=0x7f13092f;
    public static int message_notification_friend_registered=0x7f130930;
    public static int microphone=0x7f130931;
    /**
     * min_format and mins_format are distinct IDs. Choosing between them is the caller's job;
     * nothing in this table links them.
     */
    public static int min_format=0x7f130932;
    public static int mins_format=0x7f130933;
    public static int minute_abbr=0x7f130934;
    public static int minute_abbr_format=0x7f130935;
    public static int mismatch_parent_phone=0x7f130936;
    public static int moment_like=0x7f130937;
    public static int moment_liked=0x7f130938;
    public static int moment_post=0x7f130939;
    public static int moment_posting=0x7f13093a;
    public static int mr_button_content_description=0x7f13093b;
    public static int mr_cast_button_connected=0x7f13093c;
    public static int mr_cast_button_connecting=0x7f13093d;
    public static int mr_cast_button_disconnected=0x7f13093e;
    public static int mr_cast_dialog_title_view_placeholder=0x7f13093f;
    public static int mr_chooser_looking_for_devices=0x7f130940;
    public static int mr_chooser_searching=0x7f130941;
    public static int mr_chooser_title=0x7f130942;
    public static int mr_chooser_wifi_learn_more=0x7f130943;
    public static int mr_chooser_wifi_warning_description_car=0x7f130944;
    public static int mr_chooser_wifi_warning_description_phone=0x7f130945;
    public static int mr_chooser_wifi_warning_description_tablet=0x7f130946;
    public static int mr_chooser_wifi_warning_description_tv=0x7f130947;
    public static int mr_chooser_wifi_warning_description_unknown=0x7f130948;
    public static int mr_chooser_wifi_warning_description_watch=0x7f130949;
    public static int mr_chooser_zero_routes_found_title=0x7f13094a;
    public static int mr_controller_album_art=0x7f13094b;
    public static int mr_controller_casting_screen=0x7f13094c;
    public static int mr_controller_close_description=0x7f13094d;
    public static int mr_controller_collapse_group=0x7f13094e;
    public static int mr_controller_disconnect=0x7f13094f;
    public static int mr_controller_expand_group=0x7f130950;
    public static int mr_controller_no_info_available=0x7f130951;
    public static int mr_controller_no_media_selected=0x7f130952;
    public static int mr_controller_pause=0x7f130953;
    public static int mr_controller_play=0x7f130954;
    public static int mr_controller_stop=0x7f130955;
    public static int mr_controller_stop_casting=0x7f130956;
    public static int mr_controller_volume_slider=0x7f130957;
    public static int mr_dialog_default_group_name=0x7f130958;
    public static int mr_dialog_groupable_header=0x7f130959;
    public static int mr_dialog_transferable_header=0x7f13095a;
    public static int mr_route_name_bluetooth=0x7f13095b;
    public static int mr_route_name_speaker=0x7f13095c;
    public static int mr_route_name_tv=0x7f13095d;
    public static int mr_route_name_unknown=0x7f13095e;
    public static int mr_system_route_name=0x7f13095f;
    public static int mr_user_route_category_name=0x7f130960;
    public static int mraid_alert_accept=0x7f130961;
    public static int mraid_alert_decline=0x7f130962;
    public static int mraid_allow_calendar_event=0x7f130963;
    public static int mraid_allow_store_picture=0x7f130964;
    public static int mraid_create_calendar_event=0x7f130965;
    public static int mraid_save_image=0x7f130966;
    public static int mtrl_badge_numberless_content_description=0x7f130967;
    public static int mtrl_button_collapsed_content_description=0x7f130968;
    public static int mtrl_button_expanded_content_description=0x7f130969;
    public static int mtrl_button_overflow_icon_content_description=0x7f13096a;
    public static int mtrl_button_snackbar_close_content_description=0x7f13096b;
    /**
     * The checkbox and switch path entries (through 0x7f1309ac) are addressed only by name. Two
     * entries with similar suffixes, such as _path_checked and _icon_path_checked, are still
     * independent IDs with independent values.
     */
    public static int mtrl_checkbox_button_icon_path_checked=0x7f13096c;
    public static int mtrl_checkbox_button_icon_path_group_name=0x7f13096d;
    public static int mtrl_checkbox_button_icon_path_indeterminate=0x7f13096e;
    public static int mtrl_checkbox_button_icon_path_name=0x7f13096f;
    public static int mtrl_checkbox_button_path_checked=0x7f130970;
    public static int mtrl_checkbox_button_path_group_name=0x7f130971;
    public static int mtrl_checkbox_button_path_name=0x7f130972;
    public static int mtrl_checkbox_button_path_unchecked=0x7f130973;
    public static int mtrl_checkbox_state_description_checked=0x7f130974;
    public static int mtrl_checkbox_state_description_indeterminate=0x7f130975;
    public static int mtrl_checkbox_state_description_unchecked=0x7f130976;
    public static int mtrl_chip_close_icon_content_description=0x7f130977;
    public static int mtrl_exceed_max_badge_number_content_description=0x7f130978;
    public static int mtrl_exceed_max_badge_number_suffix=0x7f130979;
    public static int mtrl_picker_a11y_next_month=0x7f13097a;
    public static int mtrl_picker_a11y_prev_month=0x7f13097b;
    public static int mtrl_picker_announce_current_range_selection=0x7f13097c;
    public static int mtrl_picker_announce_current_selection=0x7f13097d;
    public static int mtrl_picker_announce_current_selection_none=0x7f13097e;
    public static int mtrl_picker_cancel=0x7f13097f;
    public static int mtrl_picker_confirm=0x7f130980;
    public static int mtrl_picker_date_header_selected=0x7f130981;
    public static int mtrl_picker_date_header_title=0x7f130982;
    public static int mtrl_picker_date_header_unselected=0x7f130983;
    public static int mtrl_picker_day_of_week_column_header=0x7f130984;
    public static int mtrl_picker_end_date_description=0x7f130985;
    public static int mtrl_picker_invalid_format=0x7f130986;
    public static int mtrl_picker_invalid_format_example=0x7f130987;
    public static int mtrl_picker_invalid_format_use=0x7f130988;
    public static int mtrl_picker_invalid_range=0x7f130989;
    public static int mtrl_picker_navigate_to_current_year_description=0x7f13098a;
    public static int mtrl_picker_navigate_to_year_description=0x7f13098b;
    public static int mtrl_picker_next_month_tooltip=0x7f13098c;
    public static int mtrl_picker_out_of_range=0x7f13098d;
    public static int mtrl_picker_pane_title_calendar_view=0x7f13098e;
    public static int mtrl_picker_pane_title_year_view=0x7f13098f;
    public static int mtrl_picker_prev_month_tooltip=0x7f130990;
    public static int mtrl_picker_range_header_only_end_selected=0x7f130991;
    public static int mtrl_picker_range_header_only_start_selected=0x7f130992;
    public static int mtrl_picker_range_header_selected=0x7f130993;
    public static int mtrl_picker_range_header_title=0x7f130994;
    public static int mtrl_picker_range_header_unselected=0x7f130995;
    public static int mtrl_picker_save=0x7f130996;
    public static int mtrl_picker_start_date_description=0x7f130997;
    public static int mtrl_picker_text_input_date_hint=0x7f130998;
    public static int mtrl_picker_text_input_date_range_end_hint=0x7f130999;
    public static int mtrl_picker_text_input_date_range_start_hint=0x7f13099a;
    public static int mtrl_picker_text_input_day_abbr=0x7f13099b;
    public static int mtrl_picker_text_input_month_abbr=0x7f13099c;
    public static int mtrl_picker_text_input_year_abbr=0x7f13099d;
    public static int mtrl_picker_today_description=0x7f13099e;
    public static int mtrl_picker_toggle_to_calendar_input_mode=0x7f13099f;
    public static int mtrl_picker_toggle_to_calendar_input_mode_tooltip=0x7f1309a0;
    public static int mtrl_picker_toggle_to_day_selection=0x7f1309a1;
    public static int mtrl_picker_toggle_to_text_input_mode=0x7f1309a2;
    public static int mtrl_picker_toggle_to_text_input_mode_tooltip=0x7f1309a3;
    public static int mtrl_picker_toggle_to_year_selection=0x7f1309a4;
    public static int mtrl_switch_thumb_group_name=0x7f1309a5;
    public static int mtrl_switch_thumb_path_checked=0x7f1309a6;
    public static int mtrl_switch_thumb_path_morphing=0x7f1309a7;
    public static int mtrl_switch_thumb_path_name=0x7f1309a8;
    public static int mtrl_switch_thumb_path_pressed=0x7f1309a9;
    public static int mtrl_switch_thumb_path_unchecked=0x7f1309aa;
    public static int mtrl_switch_track_decoration_path=0x7f1309ab;
    public static int mtrl_switch_track_path=0x7f1309ac;
    public static int mtrl_timepicker_cancel=0x7f1309ad;
    public static int mtrl_timepicker_confirm=0x7f1309ae;
    public static int name_too_long=0x7f1309af;
    public static int native_body=0x7f1309b0;
    public static int native_headline=0x7f1309b1;
    public static int native_media_view=0x7f1309b2;
    public static int nav_app_bar_navigate_up_description=0x7f1309b3;
    public static int nav_app_bar_open_drawer_description=0x7f1309b4;
    public static int nav_rail_collapsed_a11y_label=0x7f1309b5;
    public static int nav_rail_expanded_a11y_label=0x7f1309b6;
    public static int navigation_menu=0x7f1309b7;
    public static int no_games_added=0x7f1309b8;
    public static int no_group_members_to_choose=0x7f1309b9;
    public static int no_net=0x7f1309ba;
    public static int no_stickers_title=0x7f1309bb;
    public static int no_url=0x7f1309bc;
    /**
     * Field names keep their resource-name spelling exactly, including the capital P. A reference
     * with different casing will not compile, because Java identifiers are case-sensitive.
     */
    public static int not_a_Premium_member_please_purchase=0x7f1309bd;
    /**
     * The _kids suffix marks a separate resource with its own ID (here one greater than the entry
     * above). Selecting the variant is up to the caller.
     */
    public static int not_a_Premium_member_please_purchase_kids=0x7f1309be;
    public static int not_now=0x7f1309bf;
    public static int not_selected=0x7f1309c0;
    public static int not_set=0x7f1309c1;
    public static int notification_channel_silent=0x7f1309c2;
    public static int notification_completed_text=0x7f1309c3;
    public static int notification_failed_text=0x7f1309c4;
    public static int notification_faq_url=0x7f1309c5;
    public static int notification_paused_text=0x7f1309c6;
    public static int notification_pending_text=0x7f1309c7;
    public static int notification_started_text=0x7f1309c8;
    public static int official_email=0x7f1309c9;
    public static int open_with_browser=0x7f1309ca;
    public static int other_has_stop_recoding_format=0x7f1309cb;
    public static int page_account_delete=0x7f1309cc;
    public static int page_friend_adding=0x7f1309cd;
    public static int page_name_edit=0x7f1309ce;
    public static int page_parent_phone=0x7f1309cf;
    public static int page_parental_passcode_change=0x7f1309d0;
    public static int page_password_change=0x7f1309d1;
    public static int parent_phone_number=0x7f1309d2;
    public static int parent_phone_set_success=0x7f1309d3;
    public static int parent_phone_update_success=0x7f1309d4;
    public static int password=0x7f1309d5;
    public static int password_do_not_match=0x7f1309d6;
    public static int password_toggle_content_description=0x7f1309d7;
    public static int path_password_eye=0x7f1309d8;
    public static int path_password_eye_mask_strike_through=0x7f1309d9;
    public static int path_password_eye_mask_visible=0x7f1309da;
    public static int path_password_strike_through=0x7f1309db;
    public static int people_in_group_call_format=0x7f1309dc;
    public static int people_in_group_video_call_format=0x7f1309dd;
    public static int permission_physical_activity=0x7f1309de;
    public static int phone_number_is_same=0x7f1309df;
    public static int phone_number_is_same_kids=0x7f1309e0;
    public static int phone_set_success=0x7f1309e1;
    public static int phone_update_success=0x7f1309e2;
    public static int photo_share=0x7f1309e3;
    public static int play_in_receiver=0x7f1309e4;
    public static int play_in_speaker=0x7f1309e5;
    public static int point_split_format=0x7f1309e6;
    public static int poll=0x7f1309e7;
    public static int poll_button_view_results=0x7f1309e8;
    public static int poll_button_vote_now=0x7f1309e9;
    public static int poll_ended=0x7f1309ea;
    public static int poll_ended_message=0x7f1309eb;
    public static int poll_status_ended=0x7f1309ec;
    public static int poll_status_minutes_left=0x7f1309ed;
    public static int poll_status_ongoing=0x7f1309ee;
    public static int poll_voted=0x7f1309ef;
    public static int poll_voted_message=0x7f1309f0;
    public static int posted_a_new_moment_check_it_now_format=0x7f1309f1;
    public static int preference_copied=0x7f1309f2;
    public static int premium_family_addition_fail_dialog_subtitle_format=0x7f1309f3;
    public static int premium_family_set_up_guide_have_account_title=0x7f1309f4;
    public static int premium_family_set_up_guide_no_account_subtitle1=0x7f1309f5;
    public static int premium_family_set_up_guide_no_account_title=0x7f1309f6;
    public static int preview=0x7f1309f7;
    public static int privacy=0x7f1309f8;
    public static int privacy_summary=0x7f1309f9;
    /**
     * Entries with a _cn suffix, like this one, are separate resources with their own IDs, not a
     * locale qualifier. Locale-specific text under the same name would share one ID, whereas this
     * entry needs its own explicit selection.
     */
    public static int privacy_summary_cn=0x7f1309fa;
}
