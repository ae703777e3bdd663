/*
 * Builds a lookup table, once, when the class is initialized: it maps data-binding layout tag
 * strings to R.layout resource ids. Each key joins a resource folder name with a layout name and a
 * _0 suffix. The folder name may carry Android configuration qualifiers such as w840dp. Each value
 * is the boxed int id of that layout. The static block fills one shared map in two ways: with
 * direct put calls, and by passing the map to CameraUtils.putTwoEntries along with two id and tag
 * pairs per call. Code elsewhere reads the public map; this class never reads from it or removes
 * from it.
 */
package unnamed;

import java.util.HashMap;
import com.cyvabex.R;

/**
 * Maps data-binding layout tags (resource qualifier folder plus layout name) to their layout resource ids.
 */
public abstract class LayoutIdRegistry {
    /**
     * The map is raw, so get returns Object and a caller must cast the result to Integer. A tag
     * that was never registered returns null, and unboxing that null throws NullPointerException.
     * The 234 is only a starting capacity. HashMap rounds it up to a table of 256 buckets, and
     * with the default 0.75 load factor that table resizes once it holds more than 192 entries.
     * The final static reference can't be reassigned, but the map itself stays open to put and
     * remove from any code that can see it.
     */
    public static final HashMap layoutIds = new HashMap<>(234);

    static {
        // The arguments come in the order first id, map, first tag, second id, second tag. In
        // these calls each tag string names the layout whose id comes just before it. A new pair
        // added through this helper has to keep that order, or a tag would sit next to the wrong
        // layout's id. The map is passed as an argument on each call, so the helper writes into
        // this class's layoutIds rather than any map of its own.
        CameraUtils.putTwoEntries(R.layout.activity_camera, layoutIds, "layout/activity_camera_0", R.layout.activity_family_join_preview, "layout/activity_family_join_preview_0");
        // Boxing the id once into a local Integer lets the same object serve both tags below. Both
        // keys then map to equal values whether or not the boxing cache would have returned a
        // shared instance.
        Integer mediaPickLayoutId = R.layout.activity_media_pick;
        // This is the tag for the variant in the plain layout folder. The exact string must match
        // what a lookup asks for, so the folder prefix, the layout name and the _0 suffix all have
        // to appear as written.
        layoutIds.put("layout/activity_media_pick_0", mediaPickLayoutId);
        // A layout that also exists under a qualified folder, here one used when the available
        // width is at least 840dp, has one resource id but a separate tag. Both tags must be
        // registered. For example, a lookup of "layout-w840dp/activity_media_pick_0" and one of
        // "layout/activity_media_pick_0" both resolve to R.layout.activity_media_pick. Without
        // this line, only the default-width lookup would succeed.
        layoutIds.put("layout-w840dp/activity_media_pick_0", mediaPickLayoutId);
        // Layouts with only a default-folder variant need just one entry, so a plain put is used.
        // That leaves this layout and the next one unpaired, which is why these two are not passed
        // to putTwoEntries.
        layoutIds.put("layout/activity_my_qr_0", R.layout.activity_my_qr);
        layoutIds.put("layout/activity_nav_base_no_toolbar_0", R.layout.activity_nav_base_no_toolbar);
        // From here the block returns to adding pairs through the helper. Pairs follow the
        // alphabetical order of layout names. Order has no effect on lookups as long as the keys
        // are distinct, since HashMap ignores insertion order.
        CameraUtils.putTwoEntries(R.layout.activity_scan_qr, layoutIds, "layout/activity_scan_qr_0", R.layout.activity_send_friend_request, "layout/activity_send_friend_request_0");
        CameraUtils.putTwoEntries(R.layout.activity_splash, layoutIds, "layout/activity_splash_0", R.layout.dialog_fragment_add_friend_guide, "layout/dialog_fragment_add_friend_guide_0");
        CameraUtils.putTwoEntries(R.layout.dialog_fragment_emoji_picker, layoutIds, "layout/dialog_fragment_emoji_picker_0", R.layout.dialog_fragment_friend_profile, "layout/dialog_fragment_friend_profile_0");
        CameraUtils.putTwoEntries(R.layout.dialog_fragment_long_video_limit, layoutIds, "layout/dialog_fragment_long_video_limit_0", R.layout.dialog_fragment_share, "layout/dialog_fragment_share_0");
        CameraUtils.putTwoEntries(R.layout.dialog_fragment_talkie_guide, layoutIds, "layout/dialog_fragment_talkie_guide_0", R.layout.dialog_fragment_talkiepods_change_time, "layout/dialog_fragment_talkiepods_change_time_0");
        CameraUtils.putTwoEntries(R.layout.dialog_fragment_talkiepods_scan, layoutIds, "layout/dialog_fragment_talkiepods_scan_0", R.layout.dialog_fragment_text_detail, "layout/dialog_fragment_text_detail_0");
        CameraUtils.putTwoEntries(R.layout.dialog_fragment_vip_benefit_detail, layoutIds, "layout/dialog_fragment_vip_benefit_detail_0", R.layout.dialog_speech_to_text_download, "layout/dialog_speech_to_text_download_0");
        CameraUtils.putTwoEntries(R.layout.dialog_speech_to_text_language, layoutIds, "layout/dialog_speech_to_text_language_0", R.layout.footer_discover, "layout/footer_discover_0");
        CameraUtils.putTwoEntries(R.layout.footer_friend_request_details, layoutIds, "layout/footer_friend_request_details_0", R.layout.fragment_bottom_sheet_dialog_single_choice, "layout/fragment_bottom_sheet_dialog_single_choice_0");
        CameraUtils.putTwoEntries(R.layout.fragment_conf_calling_dialog, layoutIds, "layout/fragment_conf_calling_dialog_0", R.layout.fragment_friend_request_details, "layout/fragment_friend_request_details_0");
        CameraUtils.putTwoEntries(R.layout.fragment_group_invite_preview, layoutIds, "layout/fragment_group_invite_preview_0", R.layout.fragment_invite_info, "layout/fragment_invite_info_0");
        CameraUtils.putTwoEntries(R.layout.fragment_name_card_preview, layoutIds, "layout/fragment_name_card_preview_0", R.layout.fragment_nav_about, "layout/fragment_nav_about_0");
        CameraUtils.putTwoEntries(R.layout.fragment_nav_account_age_range, layoutIds, "layout/fragment_nav_account_age_range_0", R.layout.fragment_nav_bind_social_account, "layout/fragment_nav_bind_social_account_0");
        CameraUtils.putTwoEntries(R.layout.fragment_nav_blacklist, layoutIds, "layout/fragment_nav_blacklist_0", R.layout.fragment_nav_change_password, "layout/fragment_nav_change_password_0");
        CameraUtils.putTwoEntries(R.layout.fragment_nav_country_list, layoutIds, "layout/fragment_nav_country_list_0", R.layout.fragment_nav_edit_phone, "layout/fragment_nav_edit_phone_0");
        CameraUtils.putTwoEntries(R.layout.fragment_nav_feedback, layoutIds, "layout/fragment_nav_feedback_0", R.layout.fragment_nav_host_support_base, "layout/fragment_nav_host_support_base_0");
        // These two tags embed a product name in the layout name. They must still match the
        // resource names exactly, because the key is compared as a whole string.
        CameraUtils.putTwoEntries(R.layout.fragment_nav_cyvabex_id_login, layoutIds, "layout/fragment_nav_cyvabex_id_login_0", R.layout.fragment_nav_cyvabex_id_sign_up_pick_id, "layout/fragment_nav_cyvabex_id_sign_up_pick_id_0");
        CameraUtils.putTwoEntries(R.layout.fragment_nav_cyvabex_id_sign_up_set_id, layoutIds, "layout/fragment_nav_cyvabex_id_sign_up_set_id_0", R.layout.fragment_nav_password, "layout/fragment_nav_password_0");
        CameraUtils.putTwoEntries(R.layout.fragment_nav_phone_login, layoutIds, "layout/fragment_nav_phone_login_0", R.layout.fragment_nav_phone_number, "layout/fragment_nav_phone_number_0");
        CameraUtils.putTwoEntries(R.layout.fragment_nav_sign_up_age_range, layoutIds, "layout/fragment_nav_sign_up_age_range_0", R.layout.fragment_nav_sign_up_set_name, "layout/fragment_nav_sign_up_set_name_0");
        CameraUtils.putTwoEntries(R.layout.fragment_nav_single_fragment, layoutIds, "layout/fragment_nav_single_fragment_0", R.layout.fragment_nav_sms_not_received, "layout/fragment_nav_sms_not_received_0");
        CameraUtils.putTwoEntries(R.layout.fragment_nav_speech_to_text_model_management, layoutIds, "layout/fragment_nav_speech_to_text_model_management_0", R.layout.fragment_nav_user_center, "layout/fragment_nav_user_center_0");
        CameraUtils.putTwoEntries(R.layout.fragment_nav_verify_sms_code, layoutIds, "layout/fragment_nav_verify_sms_code_0", R.layout.fragment_new_feature_guide, "layout/fragment_new_feature_guide_0");
        CameraUtils.putTwoEntries(R.layout.fragment_rating_bottom_sheet, layoutIds, "layout/fragment_rating_bottom_sheet_0", R.layout.fragment_relation_friend_details, "layout/fragment_relation_friend_details_0");
        CameraUtils.putTwoEntries(R.layout.fragment_relation_group_details, layoutIds, "layout/fragment_relation_group_details_0", R.layout.fragment_support_add_friends, "layout/fragment_support_add_friends_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_app_icon, layoutIds, "layout/fragment_support_app_icon_0", R.layout.fragment_support_app_icon_guide, "layout/fragment_support_app_icon_guide_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_chat, layoutIds, "layout/fragment_support_chat_0", R.layout.fragment_support_chat_background, "layout/fragment_support_chat_background_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_chat_doodle, layoutIds, "layout/fragment_support_chat_doodle_0", R.layout.fragment_support_chat_history, "layout/fragment_support_chat_history_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_chat_public_account, layoutIds, "layout/fragment_support_chat_public_account_0", R.layout.fragment_support_choose_wallpaper, "layout/fragment_support_choose_wallpaper_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_conf_detail, layoutIds, "layout/fragment_support_conf_detail_0", R.layout.fragment_support_conf_join, "layout/fragment_support_conf_join_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_conf_new, layoutIds, "layout/fragment_support_conf_new_0", R.layout.fragment_support_edit_email, "layout/fragment_support_edit_email_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_family_add_kids_guide, layoutIds, "layout/fragment_support_family_add_kids_guide_0", R.layout.fragment_support_family_add_others, "layout/fragment_support_family_add_others_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_family_add_others_guide, layoutIds, "layout/fragment_support_family_add_others_guide_0", R.layout.fragment_support_family_join_family, "layout/fragment_support_family_join_family_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_family_set_family_name, layoutIds, "layout/fragment_support_family_set_family_name_0", R.layout.fragment_support_family_show_family_id, "layout/fragment_support_family_show_family_id_0");
        // This id is shared by two folder variants, like the media-pick layout above, so it is
        // boxed once and reused for both tags.
        Integer familyTabListLayoutId = R.layout.fragment_support_family_tab_list;
        // This is the qualified variant for an available width of 600dp or more. It is put before
        // the default variant, but with distinct keys the order of the two puts doesn't change
        // either lookup.
        layoutIds.put("layout-w600dp/fragment_support_family_tab_list_0", familyTabListLayoutId);
        layoutIds.put("layout/fragment_support_family_tab_list_0", familyTabListLayoutId);
        // These two layouts have a single folder each and fall between the qualified pair and the
        // next helper call, so they are added one at a time.
        layoutIds.put("layout/fragment_support_find_friends_0", R.layout.fragment_support_find_friends);
        layoutIds.put("layout/fragment_support_group_list_0", R.layout.fragment_support_group_list);
        // Paired registration resumes here and runs unchanged until the next layout that has a
        // qualified variant.
        CameraUtils.putTwoEntries(R.layout.fragment_support_group_manager, layoutIds, "layout/fragment_support_group_manager_0", R.layout.fragment_support_group_member_list, "layout/fragment_support_group_member_list_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_group_new, layoutIds, "layout/fragment_support_group_new_0", R.layout.fragment_support_input_email, "layout/fragment_support_input_email_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_new_chat_friends, layoutIds, "layout/fragment_support_new_chat_friends_0", R.layout.fragment_support_new_chat_groups, "layout/fragment_support_new_chat_groups_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_new_chat_members, layoutIds, "layout/fragment_support_new_chat_members_0", R.layout.fragment_support_new_chat_public_accounts, "layout/fragment_support_new_chat_public_accounts_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_new_friends, layoutIds, "layout/fragment_support_new_friends_0", R.layout.fragment_support_notification_guide, "layout/fragment_support_notification_guide_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_pick_ringtone, layoutIds, "layout/fragment_support_pick_ringtone_0", R.layout.fragment_support_search_friends, "layout/fragment_support_search_friends_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_sticker_manage, layoutIds, "layout/fragment_support_sticker_manage_0", R.layout.fragment_support_tab_search, "layout/fragment_support_tab_search_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_talkiepods_bluetooth_request, layoutIds, "layout/fragment_support_talkiepods_bluetooth_request_0", R.layout.fragment_support_talkiepods_connect, "layout/fragment_support_talkiepods_connect_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_talkiepods_details, layoutIds, "layout/fragment_support_talkiepods_details_0", R.layout.fragment_support_talkiepods_hearing_mode, "layout/fragment_support_talkiepods_hearing_mode_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_talkiepods_list, layoutIds, "layout/fragment_support_talkiepods_list_0", R.layout.fragment_support_talkiepods_new_selector, "layout/fragment_support_talkiepods_new_selector_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_talkiepods_permission, layoutIds, "layout/fragment_support_talkiepods_permission_0", R.layout.fragment_support_talkiepods_scan, "layout/fragment_support_talkiepods_scan_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_theme, layoutIds, "layout/fragment_support_theme_0", R.layout.fragment_support_theme_guide, "layout/fragment_support_theme_guide_0");
        CameraUtils.putTwoEntries(R.layout.fragment_support_theme_preview, layoutIds, "layout/fragment_support_theme_preview_0", R.layout.fragment_support_verify_email, "layout/fragment_support_verify_email_0");
        // This is the third layout with more than one folder variant. Its id is boxed once so both
        // tags below point to equal values.
        Integer vipDiscountPlanALayoutId = R.layout.fragment_support_vip_discount_plan_a;
        // The folder carries two qualifiers: a smallest width of at least 600dp, and landscape
        // orientation. For example, on a landscape tablet whose smallest width is 600dp, the
        // framework inflates this variant, and its tag carries the full "layout-sw600dp-land"
        // prefix. Only this key would match that lookup; the default key below does not.
        layoutIds.put("layout-sw600dp-land/fragment_support_vip_discount_plan_a_0", vipDiscountPlanALayoutId);
        layoutIds.put("layout/fragment_support_vip_discount_plan_a_0", vipDiscountPlanALayoutId);
        // Plan b and the purchase layout have only the default folder. They are added singly
        // because the plan a pair above broke the even pairing.
        layoutIds.put("layout/fragment_support_vip_discount_plan_b_0", R.layout.fragment_support_vip_discount_plan_b);
        layoutIds.put("layout/fragment_support_vip_discount_purchase_0", R.layout.fragment_support_vip_discount_purchase);
        // Two more default-folder layouts are paired through the helper before the next qualified
        // layout.
        CameraUtils.putTwoEntries(R.layout.fragment_video_effects, layoutIds, "layout/fragment_video_effects_0", R.layout.fragment_vip_benefits, "layout/fragment_vip_benefits_0");
        CameraUtils.putTwoEntries(R.layout.fragment_vip_benefits_compare, layoutIds, "layout/fragment_vip_benefits_compare_0", R.layout.fragment_vip_benefits_new, "layout/fragment_vip_benefits_new_0");
        // This is the fourth layout registered under two folders. As above, one boxed id serves
        // both keys.
        Integer vipPurchaseLayoutId = R.layout.fragment_vip_purchase;
        // This tag is for the variant used when the available width is at least 840dp. It shares
        // the id of the default variant put just below.
        layoutIds.put("layout-w840dp/fragment_vip_purchase_0", vipPurchaseLayoutId);
        layoutIds.put("layout/fragment_vip_purchase_0", vipPurchaseLayoutId);
        // These two single entries restore the pairing, so the helper calls that follow start on
        // an even pair again.
        layoutIds.put("layout/fragment_vip_repeat_sub_feedback_0", R.layout.fragment_vip_repeat_sub_feedback);
        layoutIds.put("layout/header_conf_participant_choice_0", R.layout.header_conf_participant_choice);
        // Header layouts follow, registered in pairs. Each still needs its own tag string, because
        // the helper gets no way to derive a tag from an id.
        CameraUtils.putTwoEntries(R.layout.header_custom_notifications, layoutIds, "layout/header_custom_notifications_0", R.layout.header_friend_request_details, "layout/header_friend_request_details_0");
        CameraUtils.putTwoEntries(R.layout.header_group_member_list, layoutIds, "layout/header_group_member_list_0", R.layout.header_pick_user, "layout/header_pick_user_0");
        CameraUtils.putTwoEntries(R.layout.header_relation_group_details_member, layoutIds, "layout/header_relation_group_details_member_0", R.layout.header_social_accounts_setting, "layout/header_social_accounts_setting_0");
        CameraUtils.putTwoEntries(R.layout.header_verify_bottom_sheet_dialog, layoutIds, "layout/header_verify_bottom_sheet_dialog_0", R.layout.im_location_picker_load_fail_view, "layout/im_location_picker_load_fail_view_0");
        CameraUtils.putTwoEntries(R.layout.im_location_picker_load_ok_view, layoutIds, "layout/im_location_picker_load_ok_view_0", R.layout.im_location_picker_loading_view, "layout/im_location_picker_loading_view_0");
        CameraUtils.putTwoEntries(R.layout.im_location_picker_support_fragment, layoutIds, "layout/im_location_picker_support_fragment_0", R.layout.im_location_preview_support_fragment, "layout/im_location_preview_support_fragment_0");
        CameraUtils.putTwoEntries(R.layout.imageviewer_media_viewer_image, layoutIds, "layout/imageviewer_media_viewer_image_0", R.layout.imageviewer_media_viewer_long_image, "layout/imageviewer_media_viewer_long_image_0");
        CameraUtils.putTwoEntries(R.layout.imageviewer_media_viewer_video, layoutIds, "layout/imageviewer_media_viewer_video_0", R.layout.imageviewer_media_viewer_video_chat, "layout/imageviewer_media_viewer_video_chat_0");
        // The in and out variants of a reply layout are separate resources with separate ids. They
        // happen to sit in the same call here because they are adjacent in alphabetical order.
        CameraUtils.putTwoEntries(R.layout.include_item_chat_reply_in, layoutIds, "layout/include_item_chat_reply_in_0", R.layout.include_item_chat_reply_out, "layout/include_item_chat_reply_out_0");
        CameraUtils.putTwoEntries(R.layout.item_chat_react, layoutIds, "layout/item_chat_react_0", R.layout.item_share_action, "layout/item_share_action_0");
        CameraUtils.putTwoEntries(R.layout.item_talkie_guide, layoutIds, "layout/item_talkie_guide_0", R.layout.item_talkiepods_scan_device, "layout/item_talkiepods_scan_device_0");
        CameraUtils.putTwoEntries(R.layout.item_vip_benefit_detail_dialog, layoutIds, "layout/item_vip_benefit_detail_dialog_0", R.layout.layout_avatar_view, "layout/layout_avatar_view_0");
        CameraUtils.putTwoEntries(R.layout.layout_chat_public_account_empty, layoutIds, "layout/layout_chat_public_account_empty_0", R.layout.layout_chat_react_view, "layout/layout_chat_react_view_0");
        CameraUtils.putTwoEntries(R.layout.layout_conf_detail_item_date, layoutIds, "layout/layout_conf_detail_item_date_0", R.layout.layout_conf_detail_item_record, "layout/layout_conf_detail_item_record_0");
        CameraUtils.putTwoEntries(R.layout.layout_doodle_memories_title, layoutIds, "layout/layout_doodle_memories_title_0", R.layout.layout_doodle_shape_menu_popup, "layout/layout_doodle_shape_menu_popup_0");
        CameraUtils.putTwoEntries(R.layout.layout_empty_find_contacts, layoutIds, "layout/layout_empty_find_contacts_0", R.layout.layout_empty_new_friends, "layout/layout_empty_new_friends_0");
        CameraUtils.putTwoEntries(R.layout.layout_group_list_empty_search_view, layoutIds, "layout/layout_group_list_empty_search_view_0", R.layout.layout_group_list_empty_view, "layout/layout_group_list_empty_view_0");
        CameraUtils.putTwoEntries(R.layout.layout_popup_flex_view, layoutIds, "layout/layout_popup_flex_view_0", R.layout.layout_search_result_empty, "layout/layout_search_result_empty_0");
        CameraUtils.putTwoEntries(R.layout.layout_search_result_network_error, layoutIds, "layout/layout_search_result_network_error_0", R.layout.layout_single_fragment, "layout/layout_single_fragment_0");
        CameraUtils.putTwoEntries(R.layout.layout_toolbar, layoutIds, "layout/layout_toolbar_0", R.layout.layout_vip_benefit_tab_item, "layout/layout_vip_benefit_tab_item_0");
        CameraUtils.putTwoEntries(R.layout.live_location_focus_sheet, layoutIds, "layout/live_location_focus_sheet_0", R.layout.live_location_support_fragment, "layout/live_location_support_fragment_0");
        CameraUtils.putTwoEntries(R.layout.moment_detail_error, layoutIds, "layout/moment_detail_error_0", R.layout.moment_detail_no_permission, "layout/moment_detail_no_permission_0");
        CameraUtils.putTwoEntries(R.layout.moment_detail_support_fragment, layoutIds, "layout/moment_detail_support_fragment_0", R.layout.moment_liked_support_fragment, "layout/moment_liked_support_fragment_0");
        CameraUtils.putTwoEntries(R.layout.moment_list_empty, layoutIds, "layout/moment_list_empty_0", R.layout.moment_list_notification, "layout/moment_list_notification_0");
        CameraUtils.putTwoEntries(R.layout.moment_list_support_fragment, layoutIds, "layout/moment_list_support_fragment_0", R.layout.moment_log_support_fragment, "layout/moment_log_support_fragment_0");
        CameraUtils.putTwoEntries(R.layout.moment_more_popup_menu, layoutIds, "layout/moment_more_popup_menu_0", R.layout.moment_publish_support_fragment, "layout/moment_publish_support_fragment_0");
        // Row item layouts for the lists begin here. The message rows mostly come in in and out
        // pairs, each with its own id.
        CameraUtils.putTwoEntries(R.layout.row_item_family_tab_list, layoutIds, "layout/row_item_family_tab_list_0", R.layout.row_item_family_tab_list_sensitive_group, "layout/row_item_family_tab_list_sensitive_group_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_call_in, layoutIds, "layout/row_item_message_call_in_0", R.layout.row_item_message_call_out, "layout/row_item_message_call_out_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_chat_history_in, layoutIds, "layout/row_item_message_chat_history_in_0", R.layout.row_item_message_chat_history_out, "layout/row_item_message_chat_history_out_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_conf_scheduled_in, layoutIds, "layout/row_item_message_conf_scheduled_in_0", R.layout.row_item_message_conf_scheduled_out, "layout/row_item_message_conf_scheduled_out_0");
        // From here the alphabetical order breaks the in and out pairs across calls. So one call
        // holds the doodle in row and the next holds the doodle out row, and the pairing within a
        // call follows list position rather than meaning.
        CameraUtils.putTwoEntries(R.layout.row_item_message_discount, layoutIds, "layout/row_item_message_discount_0", R.layout.row_item_message_doodle_in, "layout/row_item_message_doodle_in_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_doodle_out, layoutIds, "layout/row_item_message_doodle_out_0", R.layout.row_item_message_family_apply_in, "layout/row_item_message_family_apply_in_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_family_apply_out, layoutIds, "layout/row_item_message_family_apply_out_0", R.layout.row_item_message_file_in, "layout/row_item_message_file_in_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_file_out, layoutIds, "layout/row_item_message_file_out_0", R.layout.row_item_message_gif_in, "layout/row_item_message_gif_in_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_gif_out, layoutIds, "layout/row_item_message_gif_out_0", R.layout.row_item_message_group_invite_in, "layout/row_item_message_group_invite_in_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_group_invite_out, layoutIds, "layout/row_item_message_group_invite_out_0", R.layout.row_item_message_guide, "layout/row_item_message_guide_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_info, layoutIds, "layout/row_item_message_info_0", R.layout.row_item_message_kids_friend_control, "layout/row_item_message_kids_friend_control_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_kids_parent_control, layoutIds, "layout/row_item_message_kids_parent_control_0", R.layout.row_item_message_link_in, "layout/row_item_message_link_in_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_link_in_public_account, layoutIds, "layout/row_item_message_link_in_public_account_0", R.layout.row_item_message_link_out, "layout/row_item_message_link_out_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_link_photo, layoutIds, "layout/row_item_message_link_photo_0", R.layout.row_item_message_link_text, "layout/row_item_message_link_text_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_live_location_in, layoutIds, "layout/row_item_message_live_location_in_0", R.layout.row_item_message_live_location_out, "layout/row_item_message_live_location_out_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_location_in, layoutIds, "layout/row_item_message_location_in_0", R.layout.row_item_message_location_out, "layout/row_item_message_location_out_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_movie_in, layoutIds, "layout/row_item_message_movie_in_0", R.layout.row_item_message_movie_out, "layout/row_item_message_movie_out_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_name_card_in, layoutIds, "layout/row_item_message_name_card_in_0", R.layout.row_item_message_name_card_out, "layout/row_item_message_name_card_out_0");
        // Each row variant must be registered under its own tag. A lookup for
        // "layout/row_item_message_photo_out_0" succeeds only because that exact string is a key
        // here; the in variant's entry does not cover it.
        CameraUtils.putTwoEntries(R.layout.row_item_message_photo_in, layoutIds, "layout/row_item_message_photo_in_0", R.layout.row_item_message_photo_out, "layout/row_item_message_photo_out_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_poll_in, layoutIds, "layout/row_item_message_poll_in_0", R.layout.row_item_message_poll_out, "layout/row_item_message_poll_out_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_sensitivity, layoutIds, "layout/row_item_message_sensitivity_0", R.layout.row_item_message_sticker_in, "layout/row_item_message_sticker_in_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_sticker_out, layoutIds, "layout/row_item_message_sticker_out_0", R.layout.row_item_message_stranger, "layout/row_item_message_stranger_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_talkiepods_control, layoutIds, "layout/row_item_message_talkiepods_control_0", R.layout.row_item_message_text_in, "layout/row_item_message_text_in_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_text_out, layoutIds, "layout/row_item_message_text_out_0", R.layout.row_item_message_voice_in, "layout/row_item_message_voice_in_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_voice_out, layoutIds, "layout/row_item_message_voice_out_0", R.layout.row_item_message_voice_with_text_in, "layout/row_item_message_voice_with_text_in_0");
        CameraUtils.putTwoEntries(R.layout.row_item_message_voice_with_text_out, layoutIds, "layout/row_item_message_voice_with_text_out_0", R.layout.row_item_new_chat_friends_section_empty, "layout/row_item_new_chat_friends_section_empty_0");
        CameraUtils.putTwoEntries(R.layout.row_item_new_chat_groups_section_empty, layoutIds, "layout/row_item_new_chat_groups_section_empty_0", R.layout.row_item_popup_list_view, "layout/row_item_popup_list_view_0");
        // Calls near the end of the list still pair unrelated layouts, purely by their position in
        // the alphabetical list.
        CameraUtils.putTwoEntries(R.layout.row_item_speech_to_text_language, layoutIds, "layout/row_item_speech_to_text_language_0", R.layout.tab_family_add_members, "layout/tab_family_add_members_0");
        CameraUtils.putTwoEntries(R.layout.tab_family_empty, layoutIds, "layout/tab_family_empty_0", R.layout.talkie_float_window, "layout/talkie_float_window_0");
        CameraUtils.putTwoEntries(R.layout.view_add_friend_reciprocal_waiting, layoutIds, "layout/view_add_friend_reciprocal_waiting_0", R.layout.view_add_friend_waiting, "layout/view_add_friend_waiting_0");
        CameraUtils.putTwoEntries(R.layout.view_add_kid_confirm, layoutIds, "layout/view_add_kid_confirm_0", R.layout.view_chat_overlay, "layout/view_chat_overlay_0");
        CameraUtils.putTwoEntries(R.layout.view_doodle_text_editor, layoutIds, "layout/view_doodle_text_editor_0", R.layout.view_doodle_video_progress, "layout/view_doodle_video_progress_0");
        // This is the last pair added through the helper. Any layout added below is registered
        // with a direct put.
        CameraUtils.putTwoEntries(R.layout.view_feedback_media_add, layoutIds, "layout/view_feedback_media_add_0", R.layout.view_feedback_media_item, "layout/view_feedback_media_item_0");
        // The moment pages' layouts (the moments part): the list, the publish page, the empty list and the
        // list's notifications header, under the ids aapt gives them.
        layoutIds.put("layout/fragment_support_moment_list_0", com.cyvabex.R.layout.fragment_support_moment_list);
        // A HashMap put on a key already present replaces the old value. So if any tag were
        // registered twice, the lookup would return whichever id was put last.
        layoutIds.put("layout/fragment_support_moment_publish_0", com.cyvabex.R.layout.fragment_support_moment_publish);
        layoutIds.put("layout/layout_empty_moment_list_0", com.cyvabex.R.layout.layout_empty_moment_list);
        // The header entry comes after the list, publish and empty-list entries. Since the keys
        // differ, this order doesn't affect any lookup.
        layoutIds.put("layout/header_moment_list_0", com.cyvabex.R.layout.header_moment_list);
        // The meetings page's layout, whose binding com.cyvabex.DataBinderMapperImpl builds.
        layoutIds.put("layout/fragment_support_conf_choice_0", com.cyvabex.R.layout.fragment_support_conf_choice);
    }
}
