/*
 * Maps names to fixed int values through public static int fields and nothing else, so a caller
 * gets a value simply by naming a field: R$string.Today yields 2132018528. Each initializer is a
 * literal, so no field depends on another and no call order applies. The JVM sets every field when
 * the class is first initialized, and each later read returns whatever the field holds at that
 * moment. The fields form two runs. The first is written as decimal literals and the second, after
 * the existing note, as hex literals. Both forms are ordinary int values and compare the same way.
 */
package com.zenrimex.cyvabex;

/**
 * The simple name of this top-level class contains a dollar sign, which Java allows in
 * identifiers, so code names it R$string and not R.string. A nested class string inside a class R
 * in this package would get the same binary name, com.zenrimex.cyvabex.R$string, so the two could
 * not be loaded side by side. No constructor is declared, so the class gets the public no-argument
 * default one. Being final, it cannot be subclassed. It holds no instance state, so an instance
 * gives nothing beyond static access.
 */
public final class R$string {
    /**
     * None of these fields is final, so none is a compile-time constant. A reference such as
     * R$string.Theme_pure_classic compiles to a field read at run time; the literal 2132018515 is
     * not copied into the caller. As a result, these names cannot be case labels in a switch or
     * annotation element values, and code that branches on them must use if/else comparisons. Any
     * code with access can also reassign a field, and every later read sees the new value.
     */
    public static int Theme_pure_classic = 2132018515;
    public static int Theme_pure_custom = 2132018516;
    public static int Theme_pure_type = 2132018517;
    /**
     * Source order does not follow value order. Theme_pure_classic above holds 2132018515, while
     * this line holds 2132018462, the lowest value in the decimal run. The position of a line
     * therefore says nothing about its number. Lookups go by field name, so lines can be moved
     * without changing any value. A new field must have its number written out, because nothing in
     * the class derives a value from its neighbours.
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
    /**
     * Within this group the values again break line order. Theme_cute_cartoon (2132018474) and
     * Theme_cute_forest (2132018479) are written near the end, yet the values just below and above
     * them, 2132018473 for Theme_cute_bubbles and 2132018475 for Theme_cute_christmas, appear
     * first. Comparing two of these ints with < or > therefore tells nothing about where their
     * lines sit; only equality between them carries meaning in the shown code.
     */
    public static int Theme_cute_bubbles = 2132018473;
    public static int Theme_cute_christmas = 2132018475;
    /**
     * A name may contain digits as long as it does not start with one. Theme_cute_christmas2025
     * and Theme_cute_christmas are therefore two unrelated fields, holding 2132018476 and
     * 2132018475. No code here links a field to another whose name it extends, and no number
     * inside a name is read by anything.
     */
    public static int Theme_cute_christmas2025 = 2132018476;
    public static int Theme_cute_dinosaur = 2132018477;
    public static int Theme_cute_fairy_forest = 2132018478;
    public static int Theme_cute_fruits = 2132018480;
    public static int Theme_cute_halloween2025 = 2132018481;
    public static int Theme_cute_halloween2026 = 2132018482;
    public static int Theme_cute_summer = 2132018483;
    public static int Theme_cute_thanksgiving2025 = 2132018484;
    public static int Theme_cute_type = 2132018485;
    public static int Theme_cute_cartoon = 2132018474;
    public static int Theme_cute_forest = 2132018479;
    public static int Theme_cute_wildlife = 2132018486;
    /**
     * The Theme_key_sample_ colour fields step by one from 2132018489 for Theme_key_sample_blue to
     * 2132018499 for Theme_key_sample_orange. They then jump to 2132018508 for
     * Theme_key_sample_pink, because the eight Theme_key_sample_personality_ fields below hold
     * 2132018500 to 2132018507 in between. A new field added here needs a value no other field
     * uses. Otherwise two names yield the same int, and a caller that receives only the number
     * cannot tell them apart.
     */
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
    public static int Theme_key_sample_personality_christmas = 2132018500;
    public static int Theme_key_sample_personality_christmas_rat = 2132018501;
    public static int Theme_key_sample_personality_christmas_special = 2132018502;
    public static int Theme_key_sample_personality_halloween2026 = 2132018503;
    public static int Theme_key_sample_personality_happiness = 2132018504;
    public static int Theme_key_sample_personality_material = 2132018505;
    public static int Theme_key_sample_personality_rats = 2132018506;
    public static int Theme_key_sample_personality_sea = 2132018507;
    /**
     * Theme_classic_type holds 2132018472. That is one above Theme_background_sample_yellow
     * (2132018471) and one below Theme_cute_bubbles (2132018473), though it is written well below
     * both. To find which field owns a given int, search for the literal rather than looking at
     * nearby lines.
     */
    public static int Theme_classic_type = 2132018472;
    public static int Theme_personality_happiness = 2132018511;
    public static int Theme_personality_material = 2132018512;
    public static int Theme_personality_sea = 2132018513;
    public static int Theme_personality_type = 2132018514;
    /**
     * The title line holds 2132018488 and the subtitle line after it holds 2132018487, so even
     * adjacent lines can run downward. A loop that walks from one to the other by incrementing the
     * int would move away from the second value, not reach it.
     */
    public static int Theme_guide_title = 2132018488;
    public static int Theme_guide_subtitle = 2132018487;
    /**
     * Java names are case-sensitive and exact, so Themes (2132018518) is its own field and shares
     * nothing with the Theme_ fields above. Its value is the one just after Theme_pure_type
     * (2132018517), which is the highest value among the Theme_ fields.
     */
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
    public static int Too_frequent_description_format = 2132018529;
    public static int Too_many_failed_login_attempts = 2132018530;
    public static int Total_monthly_price = 2132018531;
    public static int Total_yearly_price = 2132018532;
    public static int Traditional_Chinese = 2132018533;
    public static int Transfer_Premium_to_this_account = 2132018534;
    public static int Transfer_ownership = 2132018535;
    public static int Try_again = 2132018536;
    /**
     * The 60 in this name is only part of the identifier. The field holds 2132018537 like any
     * other int, and nothing in this class extracts or uses a number from a name.
     */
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
    /**
     * User_not_found (2132018571) and the seven Username_ fields from 2132018572 to 2132018578
     * share a stem but are separate ints. Username_available and Username_unavailable are as
     * unrelated to the compiler as any other pair, so a one-word slip between them still compiles
     * and silently picks the other value.
     */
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
    /**
     * The Video_effect_ fields take 2132018594 to 2132018607. Video_effects, a different name
     * because of its trailing s, follows at 2132018608. A reference that drops or adds that s
     * still compiles if the other name exists, so the spelling decides which int a caller gets.
     */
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
    /**
     * Java sets no practical limit on identifier length, so this long name compiles as written. A
     * caller must spell it exactly, down to every underscore. A near miss is a compile error in
     * source, or a NoSuchFieldException when looked up by reflection with Class.getField.
     */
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
    /**
     * The three description fields use WiFi, while Wifi_traffic_mode three lines below uses Wifi.
     * Case matters in Java names, so each must be written with the capitals its own line shows.
     * Writing R$string.WiFi_traffic_mode would not compile.
     */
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
    /**
     * Zulu, at 2132018679, closes the names that start with an upper-case letter. The next line,
     * abc_action_bar_home_description, holds 2132018680, so the values run on across the change of
     * case without a gap.
     */
    public static int Zulu = 2132018679;
    /**
     * The fields from here to abc_toolbar_collapse_description share the abc_ prefix and take the
     * consecutive values 2132018680 to 2132018706. The prefix is only part of each name; the class
     * groups nothing into nested types. These fields are therefore reached like all the others, as
     * R$string.abc_search_hint and so on.
     */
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
    /**
     * This name has capitals in the middle (cyvaBex), while the package is spelled cyvabex. A
     * reference must copy the field's capitals exactly, or it will not compile.
     */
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
    /**
     * Listed order and values part ways here as well. android_credentials_TYPE_PASSWORD_CREDENTIAL
     * holds 2132018729, and androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL, three lines down,
     * holds 2132018730. The two androidx_compose_ lines between them hold 2132018731 and
     * 2132018732. Before choosing a number for a new field, check the whole class for it.
     */
    public static int android_credentials_TYPE_PASSWORD_CREDENTIAL = 2132018729;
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
    /**
     * bottom_sheet_behavior and the bottomsheet_ fields that follow differ by an underscore in
     * their prefixes and are separate names. A text search for one spelling will not find the
     * other, and nothing in the class enforces a naming pattern.
     */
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
    public static int brvah_app_name = 2132018776;
    public static int brvah_load_end = 2132018777;
    public static int brvah_load_failed = 2132018778;
    public static int brvah_loading = 2132018779;
    /**
     * The call_ fields occupy 2132018780 through 2132018803, and in this stretch each line is one
     * above the line before it. A value seen at run time can be placed by subtraction. For
     * example, 2132018787 minus 2132018780 is 7, and the seventh line below
     * call_dual_capture_enabled is call_in_progress.
     */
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
     * The cast_ fields run from 2132018807 for cast_ad_label to 2132018851 for cast_unmute: 45
     * values across 45 lines. cast_forward_10 is a separate field from cast_forward, 2132018823
     * against 2132018822, and nothing here derives one from the other.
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
     * The six common_google_play_services_ fields hold 2132018877 to 2132018882 and end the
     * decimal run. 2132018882 is the run's highest value. The run spans 421 values from 2132018462
     * up, which equals its count of 421 fields.
     */
    public static int common_google_play_services_enable_button = 2132018877;
    public static int common_google_play_services_enable_text = 2132018878;
    public static int common_google_play_services_enable_title = 2132018879;
    public static int common_google_play_services_install_button = 2132018880;
    public static int common_google_play_services_install_text = 2132018881;
    /**
     * A decimal int literal above 2147483647 fails to compile. A hex literal can go up to
     * 0xffffffff and becomes negative once past 0x7fffffff. Every value in this class stays below
     * that limit, so every field is positive.
     */
    public static int common_google_play_services_install_title = 2132018882;

    // Generated string resource IDs.
    public static int image_editor_sticker=0x7f130872;
    /**
     * The hex form is only notation. 0x7f130873 is the same int as decimal 2131953779: 0x7f130000
     * is 2131951616, and 0x873 adds 2163. Integer.toHexString on the field gives back 7f130873,
     * which makes it easy to match a printed number to a line here.
     */
    public static int image_editor_stickers=0x7f130873;
    public static int image_editor_text=0x7f130874;
    public static int image_editor_white_skin=0x7f130875;
    public static int image_viewer_library_name=0x7f130876;
    public static int in_progress=0x7f130877;
    public static int indeterminate=0x7f130878;
    public static int invitation_approval_description=0x7f130879;
    /**
     * The hex digits a to f continue the count. invitation_is_expired at 0x7f13087a is one above
     * invitation_approval_description at 0x7f130879, and the next line's 0x7f13087b is one above
     * again. Compared by eye, 879 to 87a is a step of one, not a jump.
     */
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
    public static int key_location_google=0x7f13088f;
    public static int large_group_call_start=0x7f130890;
    public static int large_group_video_call_start=0x7f130891;
    public static int large_group_video_unlock_summary=0x7f130892;
    public static int large_group_voice_unlock_summary=0x7f130893;
    public static int large_meeting_start=0x7f130894;
    /**
     * A single common word such as layout is still just a field name here. It clashes with no
     * other use of the word, because code outside this class reaches it only as R$string.layout or
     * through a static import.
     */
    public static int layout=0x7f130895;
    public static int leave_conference=0x7f130896;
    public static int leave_group=0x7f130897;
    public static int leave_group_failed=0x7f130898;
    public static int left_group_call_format=0x7f130899;
    public static int left_group_video_call_format=0x7f13089a;
    public static int legal_url=0x7f13089b;
    /**
     * The nine library_roundedimageview_ fields, 0x7f13089c to 0x7f1308a4, use camelCase after the
     * prefix, as in authorWebsite and isOpenSource. Java keeps that case, so
     * R$string.library_roundedimageview_isopensource would not compile.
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
     * Names starting with m3_ and the m3c_ names below differ by one letter in the prefix and are
     * unrelated fields to the compiler. The m3_ group runs from 0x7f1308aa to 0x7f1308bc, and the
     * m3c_ group begins right after at 0x7f1308bd.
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
    /**
     * The prefix media3_ contains a digit, which Java allows anywhere after the first character.
     * These six fields hold 0x7f13091b to 0x7f130920.
     */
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
     * min_format and mins_format, 0x7f130932 and 0x7f130933, differ by one letter. A slip between
     * them still compiles and quietly returns the other value, so check the spelling whenever a
     * caller shows the neighbouring entry.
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
    /**
     * The mr_ fields run from 0x7f13093b to 0x7f130960, and the mraid_ fields follow from
     * 0x7f130961. The two prefixes share their first two letters, so a search for mr_ matches only
     * the first group, while a search for mr matches both.
     */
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
    /**
     * The mtrl_ block runs from 0x7f130967 for mtrl_badge_numberless_content_description to
     * 0x7f1309ae for mtrl_timepicker_confirm: 72 values across 72 lines. Within it, the picker,
     * checkbox and switch names are plain fields like any other; the class has no nesting.
     */
    public static int mtrl_badge_numberless_content_description=0x7f130967;
    public static int mtrl_button_collapsed_content_description=0x7f130968;
    public static int mtrl_button_expanded_content_description=0x7f130969;
    public static int mtrl_button_overflow_icon_content_description=0x7f13096a;
    public static int mtrl_button_snackbar_close_content_description=0x7f13096b;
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
    /**
     * name_too_long at 0x7f1309af is one above mtrl_timepicker_confirm at 0x7f1309ae. The hex run
     * keeps stepping by one across prefix changes, just as the decimal run does across the change
     * of case.
     */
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
     * This field and the next differ only by the _kids suffix, 0x7f1309bd against 0x7f1309be. The
     * class ties them together in no way, so a caller that wants one or the other must name it
     * directly.
     */
    public static int not_a_Premium_member_please_purchase=0x7f1309bd;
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
    /**
     * poll and the nine poll_ fields after it span 0x7f1309e7 to 0x7f1309f0. Similar names such as
     * poll_ended (0x7f1309ea) and poll_status_ended (0x7f1309ec) are still two separate ints.
     */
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
     * privacy_summary_cn, at 0x7f1309fa, is the highest value in the hex run, which starts at
     * 0x7f130872 with image_editor_sticker. That run spans 393 values, the same as the 393 fields
     * written in hex.
     */
    public static int privacy_summary_cn=0x7f1309fa;
}
