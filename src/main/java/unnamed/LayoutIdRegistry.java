package unnamed;

import java.util.HashMap;

/**
 * Maps data-binding layout tags (resource qualifier folder plus layout name) to their layout resource ids.
 */
public abstract class LayoutIdRegistry {
    /**
     * The map is raw-typed, so lookups need a cast to Integer. It is public, static and mutable,
     * so any caller can add or replace entries after class initialization. An initial capacity of
     * 234 with HashMap's default 0.75 load factor holds 175 entries (234 × 0.75 = 175.5) before
     * the table grows.
     */
    public static final HashMap layoutIds = new HashMap<>(234);

    static {
        // The argument order is first id, map, first tag, second id, second tag. Each id appears
        // just before the map or just after the previous tag, so swapping the two ids in any call
        // pairs each tag with the wrong layout.
        CameraUtils.putTwoEntries(2131558432, layoutIds, "layout/activity_camera_0", 2131558433, "layout/activity_family_join_preview_0");
        // One boxed id is shared by both tags below. The default layout and its w840dp variant are
        // registered under different folder prefixes but resolve to the same resource id.
        Integer mediaPickLayoutId = 2131558438;
        layoutIds.put("layout/activity_media_pick_0", mediaPickLayoutId);
        // Tags include the resource qualifier folder, such as layout-w840dp. A lookup with only
        // the plain "layout/" prefix would not find this entry, so each qualified variant needs
        // its own key.
        layoutIds.put("layout-w840dp/activity_media_pick_0", mediaPickLayoutId);
        // Single puts are used here because these ids are not followed by a partner entry in a
        // pairwise call.
        layoutIds.put("layout/activity_my_qr_0", 2131558440);
        layoutIds.put("layout/activity_nav_base_no_toolbar_0", 2131558441);
        CameraUtils.putTwoEntries(2131558444, layoutIds, "layout/activity_scan_qr_0", 2131558445, "layout/activity_send_friend_request_0");
        CameraUtils.putTwoEntries(2131558448, layoutIds, "layout/activity_splash_0", 2131558489, "layout/dialog_fragment_add_friend_guide_0");
        CameraUtils.putTwoEntries(2131558491, layoutIds, "layout/dialog_fragment_emoji_picker_0", 2131558492, "layout/dialog_fragment_friend_profile_0");
        CameraUtils.putTwoEntries(2131558494, layoutIds, "layout/dialog_fragment_long_video_limit_0", 2131558495, "layout/dialog_fragment_share_0");
        CameraUtils.putTwoEntries(2131558496, layoutIds, "layout/dialog_fragment_talkie_guide_0", 2131558497, "layout/dialog_fragment_talkiepods_change_time_0");
        CameraUtils.putTwoEntries(2131558498, layoutIds, "layout/dialog_fragment_talkiepods_scan_0", 2131558499, "layout/dialog_fragment_text_detail_0");
        CameraUtils.putTwoEntries(2131558500, layoutIds, "layout/dialog_fragment_vip_benefit_detail_0", 2131558501, "layout/dialog_speech_to_text_download_0");
        CameraUtils.putTwoEntries(2131558502, layoutIds, "layout/dialog_speech_to_text_language_0", 2131558517, "layout/footer_discover_0");
        CameraUtils.putTwoEntries(2131558518, layoutIds, "layout/footer_friend_request_details_0", 2131558524, "layout/fragment_bottom_sheet_dialog_single_choice_0");
        CameraUtils.putTwoEntries(2131558531, layoutIds, "layout/fragment_conf_calling_dialog_0", 2131558538, "layout/fragment_friend_request_details_0");
        CameraUtils.putTwoEntries(2131558539, layoutIds, "layout/fragment_group_invite_preview_0", 2131558541, "layout/fragment_invite_info_0");
        CameraUtils.putTwoEntries(2131558543, layoutIds, "layout/fragment_name_card_preview_0", 2131558544, "layout/fragment_nav_about_0");
        CameraUtils.putTwoEntries(2131558545, layoutIds, "layout/fragment_nav_account_age_range_0", 2131558546, "layout/fragment_nav_bind_social_account_0");
        CameraUtils.putTwoEntries(2131558547, layoutIds, "layout/fragment_nav_blacklist_0", 2131558548, "layout/fragment_nav_change_password_0");
        CameraUtils.putTwoEntries(2131558549, layoutIds, "layout/fragment_nav_country_list_0", 2131558550, "layout/fragment_nav_edit_phone_0");
        CameraUtils.putTwoEntries(2131558551, layoutIds, "layout/fragment_nav_feedback_0", 2131558552, "layout/fragment_nav_host_support_base_0");
        CameraUtils.putTwoEntries(2131558553, layoutIds, "layout/fragment_nav_cyvabex_id_login_0", 2131558554, "layout/fragment_nav_cyvabex_id_sign_up_pick_id_0");
        CameraUtils.putTwoEntries(2131558555, layoutIds, "layout/fragment_nav_cyvabex_id_sign_up_set_id_0", 2131558556, "layout/fragment_nav_password_0");
        CameraUtils.putTwoEntries(2131558557, layoutIds, "layout/fragment_nav_phone_login_0", 2131558558, "layout/fragment_nav_phone_number_0");
        CameraUtils.putTwoEntries(2131558559, layoutIds, "layout/fragment_nav_sign_up_age_range_0", 2131558560, "layout/fragment_nav_sign_up_set_name_0");
        CameraUtils.putTwoEntries(2131558561, layoutIds, "layout/fragment_nav_single_fragment_0", 2131558562, "layout/fragment_nav_sms_not_received_0");
        CameraUtils.putTwoEntries(2131558563, layoutIds, "layout/fragment_nav_speech_to_text_model_management_0", 2131558564, "layout/fragment_nav_user_center_0");
        CameraUtils.putTwoEntries(2131558565, layoutIds, "layout/fragment_nav_verify_sms_code_0", 2131558566, "layout/fragment_new_feature_guide_0");
        CameraUtils.putTwoEntries(2131558569, layoutIds, "layout/fragment_rating_bottom_sheet_0", 2131558572, "layout/fragment_relation_friend_details_0");
        CameraUtils.putTwoEntries(2131558573, layoutIds, "layout/fragment_relation_group_details_0", 2131558576, "layout/fragment_support_add_friends_0");
        CameraUtils.putTwoEntries(2131558577, layoutIds, "layout/fragment_support_app_icon_0", 2131558578, "layout/fragment_support_app_icon_guide_0");
        CameraUtils.putTwoEntries(2131558579, layoutIds, "layout/fragment_support_chat_0", 2131558580, "layout/fragment_support_chat_background_0");
        CameraUtils.putTwoEntries(2131558581, layoutIds, "layout/fragment_support_chat_doodle_0", 2131558582, "layout/fragment_support_chat_history_0");
        CameraUtils.putTwoEntries(2131558583, layoutIds, "layout/fragment_support_chat_public_account_0", 2131558584, "layout/fragment_support_choose_wallpaper_0");
        CameraUtils.putTwoEntries(2131558585, layoutIds, "layout/fragment_support_conf_detail_0", 2131558586, "layout/fragment_support_conf_join_0");
        CameraUtils.putTwoEntries(2131558587, layoutIds, "layout/fragment_support_conf_new_0", 2131558590, "layout/fragment_support_edit_email_0");
        CameraUtils.putTwoEntries(2131558591, layoutIds, "layout/fragment_support_family_add_kids_guide_0", 2131558592, "layout/fragment_support_family_add_others_0");
        CameraUtils.putTwoEntries(2131558593, layoutIds, "layout/fragment_support_family_add_others_guide_0", 2131558594, "layout/fragment_support_family_join_family_0");
        CameraUtils.putTwoEntries(2131558595, layoutIds, "layout/fragment_support_family_set_family_name_0", 2131558596, "layout/fragment_support_family_show_family_id_0");
        // The family tab list has a w600dp variant that maps to the same id as its default tag.
        // Both keys must change together if the id changes.
        Integer familyTabListLayoutId = 2131558597;
        layoutIds.put("layout-w600dp/fragment_support_family_tab_list_0", familyTabListLayoutId);
        layoutIds.put("layout/fragment_support_family_tab_list_0", familyTabListLayoutId);
        layoutIds.put("layout/fragment_support_find_friends_0", 2131558598);
        layoutIds.put("layout/fragment_support_group_list_0", 2131558599);
        CameraUtils.putTwoEntries(2131558600, layoutIds, "layout/fragment_support_group_manager_0", 2131558601, "layout/fragment_support_group_member_list_0");
        CameraUtils.putTwoEntries(2131558602, layoutIds, "layout/fragment_support_group_new_0", 2131558607, "layout/fragment_support_input_email_0");
        CameraUtils.putTwoEntries(2131558608, layoutIds, "layout/fragment_support_new_chat_friends_0", 2131558609, "layout/fragment_support_new_chat_groups_0");
        CameraUtils.putTwoEntries(2131558610, layoutIds, "layout/fragment_support_new_chat_members_0", 2131558611, "layout/fragment_support_new_chat_public_accounts_0");
        CameraUtils.putTwoEntries(2131558612, layoutIds, "layout/fragment_support_new_friends_0", 2131558613, "layout/fragment_support_notification_guide_0");
        CameraUtils.putTwoEntries(2131558614, layoutIds, "layout/fragment_support_pick_ringtone_0", 2131558616, "layout/fragment_support_search_friends_0");
        CameraUtils.putTwoEntries(2131558617, layoutIds, "layout/fragment_support_sticker_manage_0", 2131558622, "layout/fragment_support_tab_search_0");
        CameraUtils.putTwoEntries(2131558623, layoutIds, "layout/fragment_support_talkiepods_bluetooth_request_0", 2131558624, "layout/fragment_support_talkiepods_connect_0");
        CameraUtils.putTwoEntries(2131558625, layoutIds, "layout/fragment_support_talkiepods_details_0", 2131558626, "layout/fragment_support_talkiepods_hearing_mode_0");
        CameraUtils.putTwoEntries(2131558627, layoutIds, "layout/fragment_support_talkiepods_list_0", 2131558628, "layout/fragment_support_talkiepods_new_selector_0");
        CameraUtils.putTwoEntries(2131558629, layoutIds, "layout/fragment_support_talkiepods_permission_0", 2131558630, "layout/fragment_support_talkiepods_scan_0");
        CameraUtils.putTwoEntries(2131558631, layoutIds, "layout/fragment_support_theme_0", 2131558632, "layout/fragment_support_theme_guide_0");
        CameraUtils.putTwoEntries(2131558633, layoutIds, "layout/fragment_support_theme_preview_0", 2131558634, "layout/fragment_support_verify_email_0");
        // Plan A is registered for the sw600dp-land folder and for the default folder with one
        // shared id. Plan B and the purchase layout below have only default-folder tags.
        Integer vipDiscountPlanALayoutId = 2131558635;
        layoutIds.put("layout-sw600dp-land/fragment_support_vip_discount_plan_a_0", vipDiscountPlanALayoutId);
        layoutIds.put("layout/fragment_support_vip_discount_plan_a_0", vipDiscountPlanALayoutId);
        layoutIds.put("layout/fragment_support_vip_discount_plan_b_0", 2131558636);
        layoutIds.put("layout/fragment_support_vip_discount_purchase_0", 2131558637);
        CameraUtils.putTwoEntries(2131558638, layoutIds, "layout/fragment_video_effects_0", 2131558639, "layout/fragment_vip_benefits_0");
        CameraUtils.putTwoEntries(2131558640, layoutIds, "layout/fragment_vip_benefits_compare_0", 2131558641, "layout/fragment_vip_benefits_new_0");
        // The VIP purchase layout has a w840dp variant, like media pick above. Both tags point to
        // the same id.
        Integer vipPurchaseLayoutId = 2131558642;
        layoutIds.put("layout-w840dp/fragment_vip_purchase_0", vipPurchaseLayoutId);
        layoutIds.put("layout/fragment_vip_purchase_0", vipPurchaseLayoutId);
        layoutIds.put("layout/fragment_vip_repeat_sub_feedback_0", 2131558643);
        layoutIds.put("layout/header_conf_participant_choice_0", 2131558646);
        CameraUtils.putTwoEntries(2131558647, layoutIds, "layout/header_custom_notifications_0", 2131558648, "layout/header_friend_request_details_0");
        CameraUtils.putTwoEntries(2131558649, layoutIds, "layout/header_group_member_list_0", 2131558650, "layout/header_pick_user_0");
        CameraUtils.putTwoEntries(2131558651, layoutIds, "layout/header_relation_group_details_member_0", 2131558652, "layout/header_social_accounts_setting_0");
        CameraUtils.putTwoEntries(2131558653, layoutIds, "layout/header_verify_bottom_sheet_dialog_0", 2131558656, "layout/im_location_picker_load_fail_view_0");
        CameraUtils.putTwoEntries(2131558657, layoutIds, "layout/im_location_picker_load_ok_view_0", 2131558658, "layout/im_location_picker_loading_view_0");
        CameraUtils.putTwoEntries(2131558659, layoutIds, "layout/im_location_picker_support_fragment_0", 2131558660, "layout/im_location_preview_support_fragment_0");
        // Ids are not contiguous across entries; for example 2131558660 jumps to 2131558684. Only
        // the listed tags are registered, so a gap does not mean a missing entry here.
        CameraUtils.putTwoEntries(2131558684, layoutIds, "layout/imageviewer_media_viewer_image_0", 2131558685, "layout/imageviewer_media_viewer_long_image_0");
        CameraUtils.putTwoEntries(2131558686, layoutIds, "layout/imageviewer_media_viewer_video_0", 2131558687, "layout/imageviewer_media_viewer_video_chat_0");
        CameraUtils.putTwoEntries(2131558702, layoutIds, "layout/include_item_chat_reply_in_0", 2131558703, "layout/include_item_chat_reply_out_0");
        // The pairing within a call is only by position. Here 2131558710 and 2131558728 are
        // unrelated layouts grouped into one call, so their ids are not adjacent.
        CameraUtils.putTwoEntries(2131558710, layoutIds, "layout/item_chat_react_0", 2131558728, "layout/item_share_action_0");
        CameraUtils.putTwoEntries(2131558731, layoutIds, "layout/item_talkie_guide_0", 2131558732, "layout/item_talkiepods_scan_device_0");
        CameraUtils.putTwoEntries(2131558744, layoutIds, "layout/item_vip_benefit_detail_dialog_0", 2131558754, "layout/layout_avatar_view_0");
        CameraUtils.putTwoEntries(2131558757, layoutIds, "layout/layout_chat_public_account_empty_0", 2131558758, "layout/layout_chat_react_view_0");
        CameraUtils.putTwoEntries(2131558761, layoutIds, "layout/layout_conf_detail_item_date_0", 2131558762, "layout/layout_conf_detail_item_record_0");
        CameraUtils.putTwoEntries(2131558765, layoutIds, "layout/layout_doodle_memories_title_0", 2131558766, "layout/layout_doodle_shape_menu_popup_0");
        CameraUtils.putTwoEntries(2131558769, layoutIds, "layout/layout_empty_find_contacts_0", 2131558774, "layout/layout_empty_new_friends_0");
        CameraUtils.putTwoEntries(2131558784, layoutIds, "layout/layout_group_list_empty_search_view_0", 2131558785, "layout/layout_group_list_empty_view_0");
        CameraUtils.putTwoEntries(2131558805, layoutIds, "layout/layout_popup_flex_view_0", 2131558806, "layout/layout_search_result_empty_0");
        CameraUtils.putTwoEntries(2131558807, layoutIds, "layout/layout_search_result_network_error_0", 2131558808, "layout/layout_single_fragment_0");
        CameraUtils.putTwoEntries(2131558812, layoutIds, "layout/layout_toolbar_0", 2131558818, "layout/layout_vip_benefit_tab_item_0");
        CameraUtils.putTwoEntries(2131558819, layoutIds, "layout/live_location_focus_sheet_0", 2131558821, "layout/live_location_support_fragment_0");
        CameraUtils.putTwoEntries(2131558857, layoutIds, "layout/moment_detail_error_0", 2131558869, "layout/moment_detail_no_permission_0");
        CameraUtils.putTwoEntries(2131558870, layoutIds, "layout/moment_detail_support_fragment_0", 2131558872, "layout/moment_liked_support_fragment_0");
        CameraUtils.putTwoEntries(2131558873, layoutIds, "layout/moment_list_empty_0", 2131558888, "layout/moment_list_notification_0");
        CameraUtils.putTwoEntries(2131558890, layoutIds, "layout/moment_list_support_fragment_0", 2131558894, "layout/moment_log_support_fragment_0");
        CameraUtils.putTwoEntries(2131558895, layoutIds, "layout/moment_more_popup_menu_0", 2131558898, "layout/moment_publish_support_fragment_0");
        // The message row entries from here on mostly come in in/out pairs with consecutive ids.
        // For example, 2131559006 is the incoming call row and 2131559007 is the outgoing one.
        CameraUtils.putTwoEntries(2131558998, layoutIds, "layout/row_item_family_tab_list_0", 2131558999, "layout/row_item_family_tab_list_sensitive_group_0");
        CameraUtils.putTwoEntries(2131559006, layoutIds, "layout/row_item_message_call_in_0", 2131559007, "layout/row_item_message_call_out_0");
        CameraUtils.putTwoEntries(2131559008, layoutIds, "layout/row_item_message_chat_history_in_0", 2131559009, "layout/row_item_message_chat_history_out_0");
        CameraUtils.putTwoEntries(2131559011, layoutIds, "layout/row_item_message_conf_scheduled_in_0", 2131559012, "layout/row_item_message_conf_scheduled_out_0");
        CameraUtils.putTwoEntries(2131559013, layoutIds, "layout/row_item_message_discount_0", 2131559014, "layout/row_item_message_doodle_in_0");
        CameraUtils.putTwoEntries(2131559015, layoutIds, "layout/row_item_message_doodle_out_0", 2131559016, "layout/row_item_message_family_apply_in_0");
        CameraUtils.putTwoEntries(2131559017, layoutIds, "layout/row_item_message_family_apply_out_0", 2131559018, "layout/row_item_message_file_in_0");
        CameraUtils.putTwoEntries(2131559019, layoutIds, "layout/row_item_message_file_out_0", 2131559020, "layout/row_item_message_gif_in_0");
        CameraUtils.putTwoEntries(2131559021, layoutIds, "layout/row_item_message_gif_out_0", 2131559022, "layout/row_item_message_group_invite_in_0");
        CameraUtils.putTwoEntries(2131559023, layoutIds, "layout/row_item_message_group_invite_out_0", 2131559024, "layout/row_item_message_guide_0");
        CameraUtils.putTwoEntries(2131559025, layoutIds, "layout/row_item_message_info_0", 2131559026, "layout/row_item_message_kids_friend_control_0");
        CameraUtils.putTwoEntries(2131559027, layoutIds, "layout/row_item_message_kids_parent_control_0", 2131559028, "layout/row_item_message_link_in_0");
        CameraUtils.putTwoEntries(2131559029, layoutIds, "layout/row_item_message_link_in_public_account_0", 2131559030, "layout/row_item_message_link_out_0");
        CameraUtils.putTwoEntries(2131559031, layoutIds, "layout/row_item_message_link_photo_0", 2131559032, "layout/row_item_message_link_text_0");
        CameraUtils.putTwoEntries(2131559033, layoutIds, "layout/row_item_message_live_location_in_0", 2131559034, "layout/row_item_message_live_location_out_0");
        CameraUtils.putTwoEntries(2131559035, layoutIds, "layout/row_item_message_location_in_0", 2131559036, "layout/row_item_message_location_out_0");
        CameraUtils.putTwoEntries(2131559038, layoutIds, "layout/row_item_message_movie_in_0", 2131559039, "layout/row_item_message_movie_out_0");
        CameraUtils.putTwoEntries(2131559040, layoutIds, "layout/row_item_message_name_card_in_0", 2131559041, "layout/row_item_message_name_card_out_0");
        CameraUtils.putTwoEntries(2131559042, layoutIds, "layout/row_item_message_photo_in_0", 2131559043, "layout/row_item_message_photo_out_0");
        CameraUtils.putTwoEntries(2131559044, layoutIds, "layout/row_item_message_poll_in_0", 2131559045, "layout/row_item_message_poll_out_0");
        CameraUtils.putTwoEntries(2131559046, layoutIds, "layout/row_item_message_sensitivity_0", 2131559047, "layout/row_item_message_sticker_in_0");
        CameraUtils.putTwoEntries(2131559048, layoutIds, "layout/row_item_message_sticker_out_0", 2131559049, "layout/row_item_message_stranger_0");
        CameraUtils.putTwoEntries(2131559050, layoutIds, "layout/row_item_message_talkiepods_control_0", 2131559051, "layout/row_item_message_text_in_0");
        CameraUtils.putTwoEntries(2131559052, layoutIds, "layout/row_item_message_text_out_0", 2131559053, "layout/row_item_message_voice_in_0");
        CameraUtils.putTwoEntries(2131559054, layoutIds, "layout/row_item_message_voice_out_0", 2131559055, "layout/row_item_message_voice_with_text_in_0");
        // This call pairs the last voice row with an unrelated empty-section row. The ids are not
        // consecutive here, 2131559056 and 2131559058.
        CameraUtils.putTwoEntries(2131559056, layoutIds, "layout/row_item_message_voice_with_text_out_0", 2131559058, "layout/row_item_new_chat_friends_section_empty_0");
        CameraUtils.putTwoEntries(2131559061, layoutIds, "layout/row_item_new_chat_groups_section_empty_0", 2131559067, "layout/row_item_popup_list_view_0");
        CameraUtils.putTwoEntries(2131559073, layoutIds, "layout/row_item_speech_to_text_language_0", 2131559099, "layout/tab_family_add_members_0");
        CameraUtils.putTwoEntries(2131559100, layoutIds, "layout/tab_family_empty_0", 2131559101, "layout/talkie_float_window_0");
        CameraUtils.putTwoEntries(2131559151, layoutIds, "layout/view_add_friend_reciprocal_waiting_0", 2131559152, "layout/view_add_friend_waiting_0");
        CameraUtils.putTwoEntries(2131559153, layoutIds, "layout/view_add_kid_confirm_0", 2131559157, "layout/view_chat_overlay_0");
        CameraUtils.putTwoEntries(2131559159, layoutIds, "layout/view_doodle_text_editor_0", 2131559160, "layout/view_doodle_video_progress_0");
        // This is the last registration. Any layout tag looked up that is not listed in this block
        // is absent from the map.
        CameraUtils.putTwoEntries(2131559161, layoutIds, "layout/view_feedback_media_add_0", 2131559162, "layout/view_feedback_media_item_0");
        // The moment pages' layouts (the moments part): the list, the publish page, the empty list and the
        // list's notifications header, under the ids aapt gives them.
        layoutIds.put("layout/fragment_support_moment_list_0", com.cyvabex.R.layout.fragment_support_moment_list);
        layoutIds.put("layout/fragment_support_moment_publish_0", com.cyvabex.R.layout.fragment_support_moment_publish);
        layoutIds.put("layout/layout_empty_moment_list_0", com.cyvabex.R.layout.layout_empty_moment_list);
        layoutIds.put("layout/header_moment_list_0", com.cyvabex.R.layout.header_moment_list);
        // The meetings page's layout, whose binding com.cyvabex.DataBinderMapperImpl builds.
        layoutIds.put("layout/fragment_support_conf_choice_0", com.cyvabex.R.layout.fragment_support_conf_choice);
    }
}
