package com.zenrimex.cyvabex;

/**
 * Each field holds an Android resource ID for one string resource, passed to calls such as
 * Context.getString or Resources.getText. An ID packs three parts: package byte, type byte and a
 * 16-bit entry index. For example, 2132018515 is 0x7F140553: package 0x7F, type 0x14, entry 0x553.
 * Every value here shares the 0x7F14 prefix, so they are all entries of the same type in the same
 * package.
 */
public final class R$string {
    /**
     * The fields are static but not final, so they are not compile-time constants. Java therefore
     * rejects them as switch case labels, so callers must compare them with if/else instead. Any
     * code can also reassign a field at run time, which changes every later lookup that reads it.
     */
    public static int Theme_pure_classic = 2132018515;
    public static int Theme_pure_custom = 2132018516;
    public static int Theme_pure_type = 2132018517;
    /**
     * The numbers do not follow the order the fields are declared in. For example,
     * Theme_background_sample_indigo (2132018462) is declared after Theme_pure_type (2132018517).
     * Code must not infer one ID from another by adding or subtracting an offset, or by where a
     * field sits. Always look up the field by name.
     */
    public static int Theme_background_sample_indigo = 2132018462;
    public static int Theme_background_sample_lavender = 2132018463;
    public static int Theme_background_sample_light_blue = 2132018464;
    public static int Theme_background_sample_light_green = 2132018465;
    public static int Theme_background_sample_light_purple = 2132018466;
    public static int Theme_background_sample_magenta = 2132018467;
    public static int Theme_background_sample_mint = 2132018468;
    public static int Theme_background_sample_orange = 2132018469;
    public static int Theme_background_sample_pink = 2132018470;
    public static int Theme_background_sample_yellow = 2132018471;
    public static int Theme_cute_bubbles = 2132018473;
    public static int Theme_cute_christmas = 2132018475;
    public static int Theme_cute_christmas2025 = 2132018476;
    public static int Theme_cute_dinosaur = 2132018477;
    public static int Theme_cute_fairy_forest = 2132018478;
    public static int Theme_cute_fruits = 2132018480;
    public static int Theme_cute_halloween2025 = 2132018481;
    public static int Theme_cute_halloween2026 = 2132018482;
    public static int Theme_cute_summer = 2132018483;
    public static int Theme_cute_thanksgiving2025 = 2132018484;
    public static int Theme_cute_type = 2132018485;
    /**
     * Theme_cute_cartoon is 2132018474, which falls between Theme_cute_bubbles (...473) and
     * Theme_cute_christmas (...475) even though it is declared later. This is a further example of
     * why declaration position says nothing about the value.
     */
    public static int Theme_cute_cartoon = 2132018474;
    public static int Theme_cute_forest = 2132018479;
    public static int Theme_cute_wildlife = 2132018486;
    public static int Theme_key_sample_blue = 2132018489;
    public static int Theme_key_sample_deep_orange = 2132018490;
    public static int Theme_key_sample_green = 2132018491;
    public static int Theme_key_sample_indigo = 2132018492;
    public static int Theme_key_sample_lavender = 2132018493;
    public static int Theme_key_sample_light_blue = 2132018494;
    public static int Theme_key_sample_light_green = 2132018495;
    public static int Theme_key_sample_light_purple = 2132018496;
    public static int Theme_key_sample_magenta = 2132018497;
    public static int Theme_key_sample_mint = 2132018498;
    public static int Theme_key_sample_orange = 2132018499;
    public static int Theme_key_sample_pink = 2132018508;
    public static int Theme_key_sample_rosered = 2132018509;
    public static int Theme_key_sample_yellow = 2132018510;
    /**
     * The personality key samples run 2132018500 to 2132018507. This range sits between
     * Theme_key_sample_orange (...499) and Theme_key_sample_pink (...508), not after
     * Theme_key_sample_yellow.
     */
    public static int Theme_key_sample_personality_christmas = 2132018500;
    public static int Theme_key_sample_personality_christmas_rat = 2132018501;
    public static int Theme_key_sample_personality_christmas_special = 2132018502;
    public static int Theme_key_sample_personality_halloween2026 = 2132018503;
    public static int Theme_key_sample_personality_happiness = 2132018504;
    public static int Theme_key_sample_personality_material = 2132018505;
    public static int Theme_key_sample_personality_rats = 2132018506;
    public static int Theme_key_sample_personality_sea = 2132018507;
    public static int Theme_classic_type = 2132018472;
    public static int Theme_personality_happiness = 2132018511;
    public static int Theme_personality_material = 2132018512;
    public static int Theme_personality_sea = 2132018513;
    public static int Theme_personality_type = 2132018514;
    public static int Theme_guide_title = 2132018488;
    public static int Theme_guide_subtitle = 2132018487;
    public static int Themes = 2132018518;
    public static int Third_gender = 2132018519;
    public static int Third_sdk_list = 2132018520;
    public static int This_content_is_no_longer_visible = 2132018521;
    public static int This_device_doesnt_support_a_change_of_app_icon = 2132018522;
    public static int This_family_does_not_exist = 2132018523;
    public static int Tiny_blink = 2132018524;
    public static int Tips = 2132018525;
    public static int To_group_call = 2132018526;
    public static int To_voice = 2132018527;
    public static int Today = 2132018528;
    /**
     * Names ending in _format mark strings that are likely meant to be filled with arguments, for
     * example through getString(id, args). Whether they really contain placeholders, and how many,
     * depends on the string resource itself, not on this class.
     */
    public static int Too_frequent_description_format = 2132018529;
    public static int Too_many_failed_login_attempts = 2132018530;
    public static int Total_monthly_price = 2132018531;
    public static int Total_yearly_price = 2132018532;
    public static int Traditional_Chinese = 2132018533;
    public static int Transfer_Premium_to_this_account = 2132018534;
    public static int Transfer_ownership = 2132018535;
    public static int Try_again = 2132018536;
    public static int Try_again_in_60s = 2132018537;
    public static int Try_again_later = 2132018538;
    public static int Trying = 2132018539;
    public static int Turkish = 2132018540;
    public static int Turn_off_Ads = 2132018541;
    public static int Turn_on = 2132018542;
    public static int Turn_on_auto_renewal = 2132018543;
    public static int Twinkling_magic_bells = 2132018544;
    public static int Type_something = 2132018545;
    public static int Ukrainian = 2132018546;
    public static int Unable_to_accept_friend_request = 2132018547;
    public static int Unable_to_add_friends = 2132018548;
    public static int Unable_to_answer = 2132018549;
    public static int Unable_to_join_the_family = 2132018550;
    public static int Unable_to_record = 2132018551;
    public static int Unable_to_send_friend_request = 2132018552;
    public static int Unavailable = 2132018553;
    public static int Unbind_confirm_summary = 2132018554;
    public static int Unbind_confirm_title = 2132018555;
    public static int Unknown_address = 2132018556;
    public static int Unknown_error = 2132018557;
    public static int Unlimited_talk_time = 2132018558;
    public static int Unlimited_talk_time_description = 2132018559;
    public static int Unmute = 2132018560;
    public static int Unmute_all = 2132018561;
    public static int Unmute_notification_toast = 2132018562;
    public static int Up_to_50_people_group_video_calls = 2132018563;
    public static int Up_to_6_premium_accounts = 2132018564;
    public static int Up_to_can_get_access = 2132018565;
    public static int Update = 2132018566;
    public static int Update_email_title = 2132018567;
    public static int Update_now = 2132018568;
    public static int Update_parent_phone_number = 2132018569;
    public static int Update_phone_number = 2132018570;
    public static int User_not_found = 2132018571;
    public static int Username_available = 2132018572;
    public static int Username_is_taken_format = 2132018573;
    public static int Username_is_too_long = 2132018574;
    public static int Username_is_too_short = 2132018575;
    public static int Username_nonstandard_characters = 2132018576;
    public static int Username_start_with_letter = 2132018577;
    public static int Username_unavailable = 2132018578;
    public static int Verification_code = 2132018579;
    public static int Verification_code_expired_description = 2132018580;
    public static int Verify = 2132018581;
    public static int Verify_email_subtitle = 2132018582;
    public static int Verify_email_title = 2132018583;
    public static int Verify_later = 2132018584;
    public static int Verify_number_failed = 2132018585;
    public static int Verify_phone = 2132018586;
    public static int Verifying = 2132018587;
    public static int Version = 2132018588;
    public static int Video = 2132018589;
    public static int Video_and_voice = 2132018590;
    public static int Video_call = 2132018591;
    public static int Video_call_aabr = 2132018592;
    public static int Video_calls = 2132018593;
    public static int Video_effect_add_background = 2132018594;
    public static int Video_effect_background_blur = 2132018595;
    public static int Video_effect_background_limit = 2132018596;
    public static int Video_effect_background_none = 2132018597;
    public static int Video_effect_custom_background_accessibility = 2132018598;
    public static int Video_effect_face_none = 2132018599;
    public static int Video_effect_filter_black_and_white = 2132018600;
    public static int Video_effect_filter_comic_book = 2132018601;
    public static int Video_effect_filter_dark = 2132018602;
    public static int Video_effect_filter_thermal = 2132018603;
    public static int Video_effect_filter_xray = 2132018604;
    public static int Video_effect_settings_unavailable_during_call = 2132018605;
    public static int Video_effect_tab_background = 2132018606;
    public static int Video_effect_tab_filters = 2132018607;
    public static int Video_effects = 2132018608;
    public static int Video_expired = 2132018609;
    public static int Video_incoming = 2132018610;
    public static int Video_paused = 2132018611;
    public static int Video_record_permission_denied = 2132018612;
    public static int Video_recording_hint = 2132018613;
    public static int Video_recording_introduce_message = 2132018614;
    public static int Video_recording_introduce_title = 2132018615;
    public static int Video_too_long = 2132018616;
    public static int Video_too_long_dialog_summary_limited = 2132018617;
    public static int Video_too_long_dialog_summary_unlimited = 2132018618;
    public static int Vietnamese = 2132018619;
    public static int View_all_comments = 2132018620;
    public static int View_your_friends_shared_photos_and_videos_without_any_delays = 2132018621;
    public static int Voice = 2132018622;
    public static int Voice_call = 2132018623;
    public static int Voice_call_aabr = 2132018624;
    public static int Voice_communication = 2132018625;
    public static int Voice_incoming = 2132018626;
    public static int Voice_message = 2132018627;
    public static int Voice_record_permission_denied = 2132018628;
    public static int Voice_recording_hint = 2132018629;
    public static int Voice_recording_introduce_message = 2132018630;
    public static int Voice_recording_introduce_title = 2132018631;
    public static int Voice_video_calls_recording_connect_to_parents_phone_doodle_in_calls_all_games_in_calls_and_more = 2132018632;
    public static int Voice_video_calls_recording_connect_to_phone_turn_off_ads_large_group_meeting_and_more = 2132018633;
    public static int Voice_video_calls_recordings = 2132018634;
    public static int Volume_too_low = 2132018635;
    public static int Waiting = 2132018636;
    public static int Waiting_note = 2132018637;
    public static int Waiting_others = 2132018638;
    public static int Waiting_to_allow_recording_format = 2132018639;
    public static int Waking_up = 2132018640;
    public static int Wallpaper = 2132018641;
    public static int Warble = 2132018642;
    public static int Welcome = 2132018643;
    public static int Welcome_to_format = 2132018644;
    public static int Welcome_to_moments = 2132018645;
    public static int What_would_you_like_help_with = 2132018646;
    public static int WiFi_traffic_mode_description1 = 2132018647;
    public static int WiFi_traffic_mode_description2 = 2132018648;
    public static int WiFi_traffic_mode_description3 = 2132018649;
    public static int Wifi_traffic_mode = 2132018650;
    public static int With_the_XXX_you_will_have_format = 2132018651;
    public static int Write_your_heart_out = 2132018652;
    public static int X_seconds = 2132018653;
    public static int Yearly = 2132018654;
    public static int Yearly_price = 2132018655;
    public static int Yes = 2132018656;
    public static int You = 2132018657;
    public static int You_are_Invited = 2132018658;
    public static int You_are_not_s_format = 2132018659;
    public static int You_are_sharing_your_screen = 2132018660;
    public static int You_have_access_to_our_features_all_the_time = 2132018661;
    public static int You_have_already_joined_the_family = 2132018662;
    public static int You_have_changed_the_icon_format = 2132018663;
    public static int You_have_no_new_friend_requests = 2132018664;
    public static int You_have_no_photos_and_videos = 2132018665;
    public static int You_have_not_used_any_stickers = 2132018666;
    public static int You_invited_to_the_family_format = 2132018667;
    public static int You_just_missed = 2132018668;
    public static int You_may_not_receive_notifications_in_time_duo_to_your_phone_system_settings_Please_follow_the_instructions_to_solve_the_problems = 2132018669;
    public static int You_removed_from_the_family_format = 2132018670;
    public static int You_were_removed_from_the_family_by_format = 2132018671;
    public static int Your_account_has_become_s_format = 2132018672;
    public static int Your_account_has_been_deleted = 2132018673;
    public static int Your_carrier = 2132018674;
    public static int Your_city = 2132018675;
    public static int Your_email = 2132018676;
    public static int Your_friends_will_join_the_family_after_accepting_your_invitations = 2132018677;
    public static int Your_password_must_have = 2132018678;
    public static int Zulu = 2132018679;
    public static int abc_action_bar_home_description = 2132018680;
    public static int abc_action_bar_up_description = 2132018681;
    public static int abc_action_menu_overflow_description = 2132018682;
    public static int abc_action_mode_done = 2132018683;
    public static int abc_activity_chooser_view_see_all = 2132018684;
    public static int abc_activitychooserview_choose_application = 2132018685;
    public static int abc_capital_off = 2132018686;
    public static int abc_capital_on = 2132018687;
    public static int abc_menu_alt_shortcut_label = 2132018688;
    public static int abc_menu_ctrl_shortcut_label = 2132018689;
    public static int abc_menu_delete_shortcut_label = 2132018690;
    public static int abc_menu_enter_shortcut_label = 2132018691;
    public static int abc_menu_function_shortcut_label = 2132018692;
    public static int abc_menu_meta_shortcut_label = 2132018693;
    public static int abc_menu_shift_shortcut_label = 2132018694;
    public static int abc_menu_space_shortcut_label = 2132018695;
    public static int abc_menu_sym_shortcut_label = 2132018696;
    public static int abc_prepend_shortcut_label = 2132018697;
    public static int abc_search_hint = 2132018698;
    public static int abc_searchview_description_clear = 2132018699;
    public static int abc_searchview_description_query = 2132018700;
    public static int abc_searchview_description_search = 2132018701;
    public static int abc_searchview_description_submit = 2132018702;
    public static int abc_searchview_description_voice = 2132018703;
    public static int abc_shareactionprovider_share_with = 2132018704;
    public static int abc_shareactionprovider_share_with_application = 2132018705;
    public static int abc_toolbar_collapse_description = 2132018706;
    public static int account_format = 2132018707;
    public static int account_logouted_another_device_logined = 2132018708;
    public static int action_cancel = 2132018709;
    public static int action_start = 2132018710;
    public static int action_stop = 2132018711;
    public static int add_friends_url = 2132018712;
    public static int add_from_cyvaBex_friends = 2132018713;
    public static int add_new_friends = 2132018714;
    public static int add_new_members = 2132018715;
    public static int added_format = 2132018716;
    public static int added_stickers_title = 2132018717;
    public static int addition_successful_format = 2132018718;
    public static int addition_was_unsuccessful_format = 2132018719;
    public static int admin_has_restored_the_default_group_joining_method = 2132018720;
    public static int admin_share_group_failed_due_to_permission_denied_message = 2132018721;
    public static int age_unavailable_format_description = 2132018722;
    public static int agree = 2132018723;
    public static int all_games_during_calls = 2132018724;
    public static int all_members = 2132018725;
    public static int all_stickers_for_calls = 2132018726;
    public static int all_stickers_for_chat = 2132018727;
    public static int amazon_store = 2132018728;
    public static int android_credentials_TYPE_PASSWORD_CREDENTIAL = 2132018729;
    /**
     * These two entries are 2132018731 and 2132018732. The androidx_credentials entry declared two
     * lines below is 2132018730, so it is numbered before them.
     */
    public static int androidx_compose_foundation_autofill = 2132018731;
    public static int androidx_compose_ui_autofill = 2132018732;
    public static int androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL = 2132018730;
    public static int androidx_startup = 2132018733;
    public static int app_label_hasnot_been_installed = 2132018734;
    public static int app_language = 2132018735;
    public static int app_name = 2132018736;
    public static int appbar_scrolling_view_behavior = 2132018737;
    public static int audio_input_sources = 2132018738;
    public static int audio_sampling_rates = 2132018739;
    public static int auto_get_membership_success_message = 2132018740;
    public static int benefit_app_icon_item_content = 2132018741;
    public static int benefit_dialog_app_icon_description = 2132018742;
    public static int benefit_dialog_app_icon_description_kids = 2132018743;
    public static int benefit_dialog_app_icon_title = 2132018744;
    public static int benefit_kids_friend_control_dialog_description = 2132018745;
    public static int benefit_kids_friend_control_item_description = 2132018746;
    public static int benefit_live_location_dialog_description = 2132018747;
    public static int benefit_sensitive_content_control_dialog_description = 2132018748;
    public static int benefit_sensitive_content_control_item_description = 2132018749;
    public static int benefit_talkie_dialog_description = 2132018750;
    public static int benefit_talkie_dialog_title = 2132018751;
    public static int benefit_talkie_title = 2132018752;
    public static int bind_failed = 2132018753;
    public static int bind_parent_phone_summary = 2132018754;
    public static int bind_phone_summary = 2132018755;
    public static int bind_social_account_des = 2132018756;
    public static int bind_social_account_title = 2132018757;
    public static int block_friend = 2132018758;
    public static int block_purchase_junior_vip_dialog_message = 2132018759;
    public static int block_purchase_junior_vip_dialog_title = 2132018760;
    public static int block_strangers_text = 2132018761;
    public static int blocked = 2132018762;
    public static int bottom_sheet_behavior = 2132018763;
    public static int bottomsheet_action_collapse = 2132018764;
    public static int bottomsheet_action_collapse_description = 2132018765;
    public static int bottomsheet_action_expand = 2132018766;
    public static int bottomsheet_action_expand_description = 2132018767;
    public static int bottomsheet_action_expand_halfway = 2132018768;
    public static int bottomsheet_action_half_expand_description = 2132018769;
    public static int bottomsheet_drag_handle_content_description = 2132018770;
    public static int bottomsheet_state_collapsed = 2132018771;
    public static int bottomsheet_state_expanded = 2132018772;
    public static int bottomsheet_state_half_expanded = 2132018773;
    public static int brackets_format_translate = 2132018774;
    public static int brackets_translate = 2132018775;
    /**
     * The brvah_* entries run 2132018776 to 2132018779 and form one contiguous block of four IDs.
     */
    public static int brvah_app_name = 2132018776;
    public static int brvah_load_end = 2132018777;
    public static int brvah_load_failed = 2132018778;
    public static int brvah_loading = 2132018779;
    public static int call_dual_capture_enabled = 2132018780;
    public static int call_dual_capture_layout_not_supported = 2132018781;
    public static int call_dual_capture_remote_not_supported = 2132018782;
    public static int call_duoface_enable_failed = 2132018783;
    public static int call_duoface_enabled = 2132018784;
    public static int call_duoface_layout_not_supported = 2132018785;
    public static int call_duoface_remote_not_supported = 2132018786;
    public static int call_in_progress = 2132018787;
    public static int call_is_ongoing = 2132018788;
    public static int call_log_alert_account_banned = 2132018789;
    public static int call_log_alert_account_deleted = 2132018790;
    public static int call_notification_answer_action = 2132018791;
    public static int call_notification_answer_video_action = 2132018792;
    public static int call_notification_decline_action = 2132018793;
    public static int call_notification_hang_up_action = 2132018794;
    public static int call_notification_incoming_text = 2132018795;
    public static int call_notification_ongoing_text = 2132018796;
    public static int call_notification_screening_text = 2132018797;
    public static int call_pip_permission_guide_message = 2132018798;
    public static int call_pip_permission_guide_title = 2132018799;
    public static int call_pip_permission_notification_message = 2132018800;
    public static int call_pip_permission_notification_title = 2132018801;
    public static int call_ringtone_title = 2132018802;
    public static int call_stranger_forbid = 2132018803;
    public static int cancel_free_trial_description = 2132018804;
    public static int cancel_meeting = 2132018805;
    public static int cannot_start_screen = 2132018806;
    /**
     * The cast_* entries form one unbroken run from 2132018807 to 2132018851, with no gaps between
     * consecutive declarations.
     */
    public static int cast_ad_label = 2132018807;
    public static int cast_casting_to_device = 2132018808;
    public static int cast_closed_captions = 2132018809;
    public static int cast_closed_captions_unavailable = 2132018810;
    public static int cast_connecting_to_device = 2132018811;
    public static int cast_disconnect = 2132018812;
    public static int cast_dynamic_group_name_format = 2132018813;
    public static int cast_expanded_controller_ad_image_description = 2132018814;
    public static int cast_expanded_controller_ad_in_progress = 2132018815;
    public static int cast_expanded_controller_background_image = 2132018816;
    public static int cast_expanded_controller_live_head_description = 2132018817;
    public static int cast_expanded_controller_live_stream_indicator = 2132018818;
    public static int cast_expanded_controller_loading = 2132018819;
    public static int cast_expanded_controller_skip_ad_label = 2132018820;
    public static int cast_expanded_controller_skip_ad_text = 2132018821;
    public static int cast_forward = 2132018822;
    public static int cast_forward_10 = 2132018823;
    public static int cast_forward_30 = 2132018824;
    public static int cast_intro_overlay_button_text = 2132018825;
    public static int cast_invalid_stream_duration_text = 2132018826;
    public static int cast_invalid_stream_position_text = 2132018827;
    public static int cast_live_label = 2132018828;
    public static int cast_mute = 2132018829;
    public static int cast_notification_connected_message = 2132018830;
    public static int cast_notification_connecting_message = 2132018831;
    public static int cast_notification_default_channel_name = 2132018832;
    public static int cast_notification_disconnect = 2132018833;
    public static int cast_pause = 2132018834;
    public static int cast_play = 2132018835;
    public static int cast_rewind = 2132018836;
    public static int cast_rewind_10 = 2132018837;
    public static int cast_rewind_30 = 2132018838;
    public static int cast_seek_bar = 2132018839;
    public static int cast_skip_next = 2132018840;
    public static int cast_skip_prev = 2132018841;
    public static int cast_stop = 2132018842;
    public static int cast_stop_live_stream = 2132018843;
    public static int cast_tracks_chooser_dialog_audio = 2132018844;
    public static int cast_tracks_chooser_dialog_cancel = 2132018845;
    public static int cast_tracks_chooser_dialog_closed_captions = 2132018846;
    public static int cast_tracks_chooser_dialog_default_track_name = 2132018847;
    public static int cast_tracks_chooser_dialog_none = 2132018848;
    public static int cast_tracks_chooser_dialog_ok = 2132018849;
    public static int cast_tracks_chooser_dialog_subtitles = 2132018850;
    public static int cast_unmute = 2132018851;
    public static int character_counter_content_description = 2132018852;
    public static int character_counter_overflowed_content_description = 2132018853;
    public static int character_counter_pattern = 2132018854;
    public static int chat_settings_enter_button = 2132018855;
    public static int chat_settings_voice_stream_type = 2132018856;
    public static int chat_settings_voice_stream_type_summary = 2132018857;
    public static int chats = 2132018858;
    public static int choose_photo = 2132018859;
    public static int choose_wallpaper = 2132018860;
    public static int clear_text_end_icon_content_description = 2132018861;
    public static int click_block_parent = 2132018862;
    public static int click_kidsbooks_detail = 2132018863;
    public static int click_location = 2132018864;
    public static int click_phone = 2132018865;
    public static int click_purchase = 2132018866;
    public static int click_remove_parent = 2132018867;
    public static int click_remove_talkiePods = 2132018868;
    public static int click_share_group = 2132018869;
    public static int click_talkiePods = 2132018870;
    public static int close_button = 2132018871;
    public static int close_drawer = 2132018872;
    public static int close_sheet = 2132018873;
    public static int colon = 2132018874;
    public static int colon_format_translate = 2132018875;
    public static int colon_translate = 2132018876;
    /**
     * The common_google_play_services_* entries form a run from 2132018877 to 2132018882.
     */
    public static int common_google_play_services_enable_button = 2132018877;
    public static int common_google_play_services_enable_text = 2132018878;
    public static int common_google_play_services_enable_title = 2132018879;
    public static int common_google_play_services_install_button = 2132018880;
    public static int common_google_play_services_install_text = 2132018881;
    public static int common_google_play_services_install_title = 2132018882;
}
