/*
 * Turns an inflated layout's root view into its data-binding object. A static table maps each
 * layout resource id to a local code from 1 to 235. getDataBinder looks that code up, reads the
 * root view's tag, picks a block of fifty codes and lets a switch check the tag string, then
 * either builds the matching binding class or throws IllegalArgumentException when the tag names
 * another layout or variant. Some cases hand the root to a binding class's own constructor; others
 * map the child views here, clear the root's tag, store the binding on the view under the
 * dataBinding key and call invalidateAll. getDataBinderForViews does the same for three layouts
 * bound from several root views, getLayoutId turns a tag back into a resource id, and getMappers
 * lists two further mappers.
 */
package com.cyvabex;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.video.JTGSYVideoView;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTFlipTextView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.doodle.ColorSelectCustomLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectRelativeLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectViewPagerLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemShareActionBinding;
import unnamed.ImLocationPickerLoadFailViewBinding;
import unnamed.MessageItemBinding;
import unnamed.ChatMessageReplyBinding;
import unnamed.RowItemNewChatFriendsSectionEmptyBinding;
import unnamed.ImageviewerMediaViewerLongImageBinding;
import unnamed.ItemTalkieGuideBinding;
import androidx.databinding.ViewStubProxy;
import unnamed.AvatarItemBinding;
import unnamed.ContactItemBinding;
import unnamed.ChatItemBinding;
import unnamed.RowItemNewChatGroupsSectionEmptyBinding;
import androidx.databinding.ViewDataBinding;
import unnamed.ToolbarBinding;
import unnamed.RowItemFamilyTabListSensitiveGroupBinding;
import unnamed.ImLocationPickerLoadingViewBinding;
import unnamed.RowItemMessageLinkTextBinding;
import unnamed.InputBinding;
import unnamed.RowItemMessageCallInBinding;
import unnamed.RowItemMessageLiveLocationInBinding;
import unnamed.FooterDiscoverBinding;
import unnamed.ViewChatOverlayBinding;
import unnamed.FragmentNavSignUpAgeRangeBinding;
import unnamed.ViewDoodleTextEditorBinding;
import unnamed.ToolbarListBinding;
import unnamed.ActivityMediaPickW840dpBinding;
import unnamed.RowItemMessageLiveLocationOutBinding;
import unnamed.SelectionBinding;
import unnamed.TextItemBinding;
import unnamed.LoadingButtonBinding;
import unnamed.FragmentSupportGroupNewBinding;
import unnamed.ToolbarLayoutBinding;
import unnamed.ViewDoodleVideoProgressBinding;
import unnamed.FragmentSupportAppIconBinding;
import unnamed.FragmentSupportInputEmailBinding;
import unnamed.LayoutBindingImpl;
import unnamed.FragmentVipPurchaseW840dpBinding;
import unnamed.FragmentVipRepeatSubFeedbackBinding;
import unnamed.DialogFragmentEmojiPickerBinding;
import unnamed.ImVideoBinding;
import unnamed.FragmentSupportNewChatGroupsBinding;
import unnamed.ItemContactBinding;
import unnamed.MomentDetailBinding;
import unnamed.RowItemMessageMovieOutBinding;
import unnamed.FragmentNavSpeechToTextModelManagementBinding;
import unnamed.ViewFeedbackMediaAddBinding;
import unnamed.FragmentSupportNewChatMembersBinding;
import unnamed.RowItemMessageDiscountBinding;
import unnamed.ToolbarRecyclerBinding;
import unnamed.BaseDataBinderMapper;
import unnamed.RowItemMessageCallOutBinding;
import unnamed.FragmentNavSmsNotReceivedBinding;
import unnamed.ImageviewerMediaViewerVideoBinding;
import unnamed.ImageviewerMediaViewerVideoChatBinding;
import unnamed.ItemTalkiepodsScanDeviceBinding;
import unnamed.LayoutChatPublicAccountEmptyBinding;
import unnamed.DoodleChatItemBinding;
import unnamed.MomentPublishSupportFragmentBinding;
import unnamed.ViewFeedbackMediaItemBinding;
import unnamed.VipBenefitDetailBinding;
import unnamed.AvatarBinding;
import unnamed.ChatReplyOutBinding;
import unnamed.RowItemMessagePhotoInBinding;
import unnamed.FragmentNameCardPreviewBinding;
import unnamed.FragmentSupportChatPublicAccountBinding;
import unnamed.LayoutIdRegistry;
import com.cyvabex.databinding.MapperBindings;
import unnamed.MomentListEmptyBinding;
import unnamed.RowItemMessageFamilyApplyInBinding;
import unnamed.RowItemMessagePhotoOutBinding;
import unnamed.FragmentSupportPickRingtoneBinding;
import unnamed.LayoutChatReactViewBinding;
import unnamed.MomentListNotificationBinding;
import unnamed.RowItemMessageFamilyApplyOutBinding;
import unnamed.RowItemMessagePollInBinding;
import unnamed.AboutInfoBinding;
import unnamed.FragmentSupportConfDetailBinding;
import unnamed.HeaderConfParticipantChoiceBinding;
import unnamed.TextViewDataBinding;
import unnamed.ItemChatMessageBinding;
import unnamed.RowItemMessagePollOutBinding;
import unnamed.ActivityTitleBinding;
import unnamed.FragmentSupportSearchFriendsBinding;
import unnamed.ToolbarDataBinding;
import unnamed.DialogFragmentTalkieGuideBinding;
import unnamed.LayoutConfDetailItemRecordBinding;
import unnamed.RowItemMessageFileOutBinding;
import unnamed.CardItemBinding;
import unnamed.IncludedBinding;
import unnamed.FragmentSupportStickerManageBinding;
import unnamed.HeaderFriendRequestDetailsBinding;
import unnamed.DialogFragmentTalkiepodsChangeTimeBinding;
import unnamed.ItemTextBinding;
import unnamed.IncludeItemChatReplyOutBinding;
import unnamed.FragmentNewFeatureGuideBinding;
import unnamed.FragmentSupportEditEmailBinding;
import unnamed.FragmentSupportTabSearchBinding;
import unnamed.TalkiePodsBinding;
import unnamed.MomentDetailNoPermissionBinding;
import unnamed.FragmentNavChangePasswordBinding;
import unnamed.FragmentSupportFamilyAddKidsGuideBinding;
import unnamed.FragmentSupportTalkiepodsBluetoothRequestBinding;
import unnamed.ItemChatReplyBinding;
import unnamed.ContactRatingBinding;
import unnamed.FragmentSupportFamilyAddOthersBinding;
import unnamed.FragmentSupportTalkiepodsConnectBinding;
import unnamed.CameraCaptureBinding;
import unnamed.TextViewBinding;
import unnamed.ChatReplyOutBinding2;
import unnamed.GeneratedLayoutBinding;
import unnamed.FragmentRelationFriendDetailsBinding;
import unnamed.FragmentSupportFamilyAddOthersGuideBinding;
import unnamed.FragmentSupportTalkiepodsDetailsBinding;
import unnamed.TabFamilyAddMembersBinding;
import unnamed.HeaderPickUserBinding;
import unnamed.FragmentSupportTalkiepodsHearingModeBinding;
import unnamed.TabFamilyEmptyBinding;
import unnamed.DialogSpeechToTextDownloadBinding;
import unnamed.LayoutEmptyFindContactsBinding;
import unnamed.RowItemMessageInfoBinding;
import unnamed.FragmentSupportTalkiepodsListBinding;
import com.cyvabex.databinding.IncludeItemChatDateInBinding;
import unnamed.LayoutBinding;
import unnamed.IMVoiceItemBinding;
import unnamed.SignInFormBinding;
import unnamed.FragmentSupportFamilyShowFamilyIdBinding;
import unnamed.FragmentSupportTalkiepodsNewSelectorBinding;
import unnamed.HeaderSocialAccountsSettingBinding;
import unnamed.DialogSpeechToTextLanguageBinding;
import unnamed.PopupBinding;
import unnamed.MomentListSupportFragmentBinding;
import unnamed.RowItemMessageKidsParentControlBinding;
import unnamed.InfoCardItemBinding;
import unnamed.ViewAddFriendReciprocalWaitingBinding;
import unnamed.FragmentSupportTalkiepodsPermissionBinding;
import unnamed.FragmentVideoEffectsBinding;
import unnamed.HeaderVerifyBottomSheetDialogBinding;
import unnamed.LayoutSearchResultEmptyBinding;
import unnamed.RowItemMessageVoiceWithTextInBinding;
import unnamed.ActivityBinding4;
import unnamed.FragmentSupportFamilyTabListBinding;
import unnamed.FragmentSupportTalkiepodsScanBinding;
import unnamed.RoundedBackgroundBinding;
import unnamed.LayoutSearchResultNetworkErrorBinding;
import unnamed.RowItemMessageLinkInPublicAccountBinding;
import unnamed.RowItemMessageVoiceWithTextOutBinding;
import unnamed.PhotoPreviewBinding;
import unnamed.ViewAddKidConfirmBinding;
import unnamed.FragmentNavPasswordBinding;
import unnamed.FragmentSupportFamilyTabListW600dpBinding;
import unnamed.FragmentSupportThemeBinding;

/**
 * Keeps no instance state: the table and the two set-building helpers are static, and the
 * overridden methods read only the table, the arguments and the views passed in, so separate
 * instances behave alike. A layout that is neither in the table nor one of the three special-cased
 * in getDataBinder and getLayoutId gets null from the binder methods and 0 from getLayoutId. The
 * table is filled in the static initializer, so it is complete before any of these methods can
 * run.
 */
public class DataBinderMapperImpl extends BaseDataBinderMapper {
    /**
     * Keyed by layout resource id, valued by the local code the switches use. No code here is 0,
     * because SparseIntArray.get returns 0 for a missing key and both binder methods treat 0 as an
     * unknown layout. Codes must stay unique: two layouts sharing one code would reach the same
     * case, and one of them would always fail its tag check. The field is public and the array
     * mutable, so a put from elsewhere would change dispatch for every later lookup.
     */
    public static final SparseIntArray layoutCodes;

    static {
        // 230 is only the starting capacity; SparseIntArray grows as entries are added, so the
        // puts after code 230 still fit. Keys are kept sorted inside the array and get finds them
        // by binary search, so the order of the puts below does not affect lookups.
        SparseIntArray layouts = new SparseIntArray(230);
        // The field is assigned before the puts. Both names refer to the same array, so every
        // entry added through the local lands in the published table.
        layoutCodes = layouts;
        // Codes 1 to 230 follow the layout names in alphabetical order, but the switches depend
        // only on the number. For example activity_camera gets 1, so getDataBinder computes (1 -
        // 1) / 50 = 0 and sends it to createBindingFirstSet, where case 1 checks for the tag
        // layout/activity_camera_0.
        layouts.put(R.layout.activity_camera, 1);
        layouts.put(R.layout.activity_family_join_preview, 2);
        layouts.put(R.layout.activity_media_pick, 3);
        layouts.put(R.layout.activity_my_qr, 4);
        layouts.put(R.layout.activity_nav_base_no_toolbar, 5);
        layouts.put(R.layout.activity_scan_qr, 6);
        layouts.put(R.layout.activity_send_friend_request, 7);
        layouts.put(R.layout.activity_splash, 8);
        layouts.put(R.layout.dialog_fragment_add_friend_guide, 9);
        layouts.put(R.layout.dialog_fragment_emoji_picker, 10);
        layouts.put(R.layout.dialog_fragment_friend_profile, 11);
        layouts.put(R.layout.dialog_fragment_long_video_limit, 12);
        layouts.put(R.layout.dialog_fragment_share, 13);
        layouts.put(R.layout.dialog_fragment_talkie_guide, 14);
        layouts.put(R.layout.dialog_fragment_talkiepods_change_time, 15);
        layouts.put(R.layout.dialog_fragment_talkiepods_scan, 16);
        layouts.put(R.layout.dialog_fragment_text_detail, 17);
        layouts.put(R.layout.dialog_fragment_vip_benefit_detail, 18);
        layouts.put(R.layout.dialog_speech_to_text_download, 19);
        layouts.put(R.layout.dialog_speech_to_text_language, 20);
        layouts.put(R.layout.footer_discover, 21);
        layouts.put(R.layout.footer_friend_request_details, 22);
        layouts.put(R.layout.fragment_bottom_sheet_dialog_single_choice, 23);
        layouts.put(R.layout.fragment_conf_calling_dialog, 24);
        layouts.put(R.layout.fragment_friend_request_details, 25);
        layouts.put(R.layout.fragment_group_invite_preview, 26);
        layouts.put(R.layout.fragment_invite_info, 27);
        layouts.put(R.layout.fragment_name_card_preview, 28);
        layouts.put(R.layout.fragment_nav_about, 29);
        layouts.put(R.layout.fragment_nav_account_age_range, 30);
        layouts.put(R.layout.fragment_nav_bind_social_account, 31);
        layouts.put(R.layout.fragment_nav_blacklist, 32);
        layouts.put(R.layout.fragment_nav_change_password, 33);
        layouts.put(R.layout.fragment_nav_country_list, 34);
        layouts.put(R.layout.fragment_nav_edit_phone, 35);
        layouts.put(R.layout.fragment_nav_feedback, 36);
        layouts.put(R.layout.fragment_nav_host_support_base, 37);
        layouts.put(R.layout.fragment_nav_cyvabex_id_login, 38);
        layouts.put(R.layout.fragment_nav_cyvabex_id_sign_up_pick_id, 39);
        layouts.put(R.layout.fragment_nav_cyvabex_id_sign_up_set_id, 40);
        layouts.put(R.layout.fragment_nav_password, 41);
        layouts.put(R.layout.fragment_nav_phone_login, 42);
        layouts.put(R.layout.fragment_nav_phone_number, 43);
        layouts.put(R.layout.fragment_nav_sign_up_age_range, 44);
        layouts.put(R.layout.fragment_nav_sign_up_set_name, 45);
        layouts.put(R.layout.fragment_nav_single_fragment, 46);
        layouts.put(R.layout.fragment_nav_sms_not_received, 47);
        layouts.put(R.layout.fragment_nav_speech_to_text_model_management, 48);
        layouts.put(R.layout.fragment_nav_user_center, 49);
        layouts.put(R.layout.fragment_nav_verify_sms_code, 50);
        layouts.put(R.layout.fragment_new_feature_guide, 51);
        layouts.put(R.layout.fragment_rating_bottom_sheet, 52);
        layouts.put(R.layout.fragment_relation_friend_details, 53);
        layouts.put(R.layout.fragment_relation_group_details, 54);
        layouts.put(R.layout.fragment_support_add_friends, 55);
        layouts.put(R.layout.fragment_support_app_icon, 56);
        layouts.put(R.layout.fragment_support_app_icon_guide, 57);
        layouts.put(R.layout.fragment_support_chat, 58);
        layouts.put(R.layout.fragment_support_chat_background, 59);
        layouts.put(R.layout.fragment_support_chat_doodle, 60);
        layouts.put(R.layout.fragment_support_chat_history, 61);
        layouts.put(R.layout.fragment_support_chat_public_account, 62);
        layouts.put(R.layout.fragment_support_choose_wallpaper, 63);
        layouts.put(R.layout.fragment_support_conf_detail, 64);
        layouts.put(R.layout.fragment_support_conf_join, 65);
        layouts.put(R.layout.fragment_support_conf_new, 66);
        layouts.put(R.layout.fragment_support_edit_email, 67);
        layouts.put(R.layout.fragment_support_family_add_kids_guide, 68);
        layouts.put(R.layout.fragment_support_family_add_others, 69);
        layouts.put(R.layout.fragment_support_family_add_others_guide, 70);
        layouts.put(R.layout.fragment_support_family_join_family, 71);
        layouts.put(R.layout.fragment_support_family_set_family_name, 72);
        layouts.put(R.layout.fragment_support_family_show_family_id, 73);
        layouts.put(R.layout.fragment_support_family_tab_list, 74);
        layouts.put(R.layout.fragment_support_find_friends, 75);
        layouts.put(R.layout.fragment_support_group_list, 76);
        layouts.put(R.layout.fragment_support_group_manager, 77);
        layouts.put(R.layout.fragment_support_group_member_list, 78);
        layouts.put(R.layout.fragment_support_group_new, 79);
        layouts.put(R.layout.fragment_support_input_email, 80);
        layouts.put(R.layout.fragment_support_new_chat_friends, 81);
        layouts.put(R.layout.fragment_support_new_chat_groups, 82);
        layouts.put(R.layout.fragment_support_new_chat_members, 83);
        layouts.put(R.layout.fragment_support_new_chat_public_accounts, 84);
        layouts.put(R.layout.fragment_support_new_friends, 85);
        layouts.put(R.layout.fragment_support_notification_guide, 86);
        layouts.put(R.layout.fragment_support_pick_ringtone, 87);
        layouts.put(R.layout.fragment_support_search_friends, 88);
        layouts.put(R.layout.fragment_support_sticker_manage, 89);
        layouts.put(R.layout.fragment_support_tab_search, 90);
        layouts.put(R.layout.fragment_support_talkiepods_bluetooth_request, 91);
        layouts.put(R.layout.fragment_support_talkiepods_connect, 92);
        layouts.put(R.layout.fragment_support_talkiepods_details, 93);
        layouts.put(R.layout.fragment_support_talkiepods_hearing_mode, 94);
        layouts.put(R.layout.fragment_support_talkiepods_list, 95);
        layouts.put(R.layout.fragment_support_talkiepods_new_selector, 96);
        layouts.put(R.layout.fragment_support_talkiepods_permission, 97);
        layouts.put(R.layout.fragment_support_talkiepods_scan, 98);
        layouts.put(R.layout.fragment_support_theme, 99);
        layouts.put(R.layout.fragment_support_theme_guide, 100);
        layouts.put(R.layout.fragment_support_theme_preview, 101);
        layouts.put(R.layout.fragment_support_verify_email, 102);
        layouts.put(R.layout.fragment_support_vip_discount_plan_a, 103);
        layouts.put(R.layout.fragment_support_vip_discount_plan_b, 104);
        layouts.put(R.layout.fragment_support_vip_discount_purchase, 105);
        layouts.put(R.layout.fragment_video_effects, 106);
        layouts.put(R.layout.fragment_vip_benefits, 107);
        layouts.put(R.layout.fragment_vip_benefits_compare, 108);
        layouts.put(R.layout.fragment_vip_benefits_new, 109);
        layouts.put(R.layout.fragment_vip_purchase, 110);
        layouts.put(R.layout.fragment_vip_repeat_sub_feedback, 111);
        layouts.put(R.layout.header_conf_participant_choice, 112);
        layouts.put(R.layout.header_custom_notifications, 113);
        layouts.put(R.layout.header_friend_request_details, 114);
        layouts.put(R.layout.header_group_member_list, 115);
        layouts.put(R.layout.header_pick_user, 116);
        layouts.put(R.layout.header_relation_group_details_member, 117);
        layouts.put(R.layout.header_social_accounts_setting, 118);
        layouts.put(R.layout.header_verify_bottom_sheet_dialog, 119);
        layouts.put(R.layout.im_location_picker_load_fail_view, 120);
        layouts.put(R.layout.im_location_picker_load_ok_view, 121);
        layouts.put(R.layout.im_location_picker_loading_view, 122);
        layouts.put(R.layout.im_location_picker_support_fragment, 123);
        layouts.put(R.layout.im_location_preview_support_fragment, 124);
        layouts.put(R.layout.imageviewer_media_viewer_image, 125);
        layouts.put(R.layout.imageviewer_media_viewer_long_image, 126);
        layouts.put(R.layout.imageviewer_media_viewer_video, 127);
        layouts.put(R.layout.imageviewer_media_viewer_video_chat, 128);
        layouts.put(R.layout.include_item_chat_reply_in, 129);
        layouts.put(R.layout.include_item_chat_reply_out, 130);
        layouts.put(R.layout.item_chat_react, 131);
        layouts.put(R.layout.item_share_action, 132);
        layouts.put(R.layout.item_talkie_guide, 133);
        layouts.put(R.layout.item_talkiepods_scan_device, 134);
        layouts.put(R.layout.item_vip_benefit_detail_dialog, 135);
        layouts.put(R.layout.layout_avatar_view, 136);
        layouts.put(R.layout.layout_chat_public_account_empty, 137);
        layouts.put(R.layout.layout_chat_react_view, 138);
        layouts.put(R.layout.layout_conf_detail_item_date, 139);
        layouts.put(R.layout.layout_conf_detail_item_record, 140);
        layouts.put(R.layout.layout_doodle_memories_title, 141);
        layouts.put(R.layout.layout_doodle_shape_menu_popup, 142);
        layouts.put(R.layout.layout_empty_find_contacts, 143);
        layouts.put(R.layout.layout_empty_new_friends, 144);
        layouts.put(R.layout.layout_group_list_empty_search_view, 145);
        layouts.put(R.layout.layout_group_list_empty_view, 146);
        layouts.put(R.layout.layout_popup_flex_view, 147);
        layouts.put(R.layout.layout_search_result_empty, 148);
        layouts.put(R.layout.layout_search_result_network_error, 149);
        layouts.put(R.layout.layout_single_fragment, 150);
        layouts.put(R.layout.layout_toolbar, 151);
        layouts.put(R.layout.layout_vip_benefit_tab_item, 152);
        layouts.put(R.layout.live_location_focus_sheet, 153);
        layouts.put(R.layout.live_location_support_fragment, 154);
        layouts.put(R.layout.moment_detail_error, 155);
        layouts.put(R.layout.moment_detail_no_permission, 156);
        layouts.put(R.layout.moment_detail_support_fragment, 157);
        layouts.put(R.layout.moment_liked_support_fragment, 158);
        layouts.put(R.layout.moment_list_empty, 159);
        layouts.put(R.layout.moment_list_notification, 160);
        layouts.put(R.layout.moment_list_support_fragment, 161);
        layouts.put(R.layout.moment_log_support_fragment, 162);
        layouts.put(R.layout.moment_more_popup_menu, 163);
        layouts.put(R.layout.moment_publish_support_fragment, 164);
        layouts.put(R.layout.row_item_family_tab_list, 165);
        layouts.put(R.layout.row_item_family_tab_list_sensitive_group, 166);
        layouts.put(R.layout.row_item_message_call_in, 167);
        layouts.put(R.layout.row_item_message_call_out, 168);
        layouts.put(R.layout.row_item_message_chat_history_in, 169);
        layouts.put(R.layout.row_item_message_chat_history_out, 170);
        layouts.put(R.layout.row_item_message_conf_scheduled_in, 171);
        layouts.put(R.layout.row_item_message_conf_scheduled_out, 172);
        layouts.put(R.layout.row_item_message_discount, 173);
        layouts.put(R.layout.row_item_message_doodle_in, 174);
        layouts.put(R.layout.row_item_message_doodle_out, 175);
        layouts.put(R.layout.row_item_message_family_apply_in, 176);
        layouts.put(R.layout.row_item_message_family_apply_out, 177);
        layouts.put(R.layout.row_item_message_file_in, 178);
        layouts.put(R.layout.row_item_message_file_out, 179);
        layouts.put(R.layout.row_item_message_gif_in, 180);
        layouts.put(R.layout.row_item_message_gif_out, 181);
        layouts.put(R.layout.row_item_message_group_invite_in, 182);
        layouts.put(R.layout.row_item_message_group_invite_out, 183);
        layouts.put(R.layout.row_item_message_guide, 184);
        layouts.put(R.layout.row_item_message_info, 185);
        layouts.put(R.layout.row_item_message_kids_friend_control, 186);
        layouts.put(R.layout.row_item_message_kids_parent_control, 187);
        layouts.put(R.layout.row_item_message_link_in, 188);
        layouts.put(R.layout.row_item_message_link_in_public_account, 189);
        layouts.put(R.layout.row_item_message_link_out, 190);
        layouts.put(R.layout.row_item_message_link_photo, 191);
        layouts.put(R.layout.row_item_message_link_text, 192);
        layouts.put(R.layout.row_item_message_live_location_in, 193);
        layouts.put(R.layout.row_item_message_live_location_out, 194);
        layouts.put(R.layout.row_item_message_location_in, 195);
        layouts.put(R.layout.row_item_message_location_out, 196);
        layouts.put(R.layout.row_item_message_movie_in, 197);
        layouts.put(R.layout.row_item_message_movie_out, 198);
        layouts.put(R.layout.row_item_message_name_card_in, 199);
        layouts.put(R.layout.row_item_message_name_card_out, 200);
        layouts.put(R.layout.row_item_message_photo_in, 201);
        layouts.put(R.layout.row_item_message_photo_out, 202);
        layouts.put(R.layout.row_item_message_poll_in, 203);
        layouts.put(R.layout.row_item_message_poll_out, 204);
        layouts.put(R.layout.row_item_message_sensitivity, 205);
        layouts.put(R.layout.row_item_message_sticker_in, 206);
        layouts.put(R.layout.row_item_message_sticker_out, 207);
        layouts.put(R.layout.row_item_message_stranger, 208);
        layouts.put(R.layout.row_item_message_talkiepods_control, 209);
        layouts.put(R.layout.row_item_message_text_in, 210);
        layouts.put(R.layout.row_item_message_text_out, 211);
        layouts.put(R.layout.row_item_message_voice_in, 212);
        layouts.put(R.layout.row_item_message_voice_out, 213);
        layouts.put(R.layout.row_item_message_voice_with_text_in, 214);
        layouts.put(R.layout.row_item_message_voice_with_text_out, 215);
        layouts.put(R.layout.row_item_new_chat_friends_section_empty, 216);
        layouts.put(R.layout.row_item_new_chat_groups_section_empty, 217);
        layouts.put(R.layout.row_item_popup_list_view, 218);
        layouts.put(R.layout.row_item_speech_to_text_language, 219);
        layouts.put(R.layout.tab_family_add_members, 220);
        layouts.put(R.layout.tab_family_empty, 221);
        layouts.put(R.layout.talkie_float_window, 222);
        layouts.put(R.layout.view_add_friend_reciprocal_waiting, 223);
        layouts.put(R.layout.view_add_friend_waiting, 224);
        layouts.put(R.layout.view_add_kid_confirm, 225);
        layouts.put(R.layout.view_chat_overlay, 226);
        layouts.put(R.layout.view_doodle_text_editor, 227);
        layouts.put(R.layout.view_doodle_video_progress, 228);
        layouts.put(R.layout.view_feedback_media_add, 229);
        // Code 230 ends the alphabetical run. (230 - 1) / 50 = 4, so it is handled in the
        // section-4 switch of getDataBinder together with codes 201 to 235.
        layouts.put(R.layout.view_feedback_media_item, 230);
        // The moment pages' layouts (the moments part), after the program's 230.
        layouts.put(com.cyvabex.R.layout.fragment_support_moment_list, 231);
        // com.cyvabex.R is the same class as the bare R used above, because the file is in package
        // com.cyvabex and imports no other R; the qualified form changes nothing at runtime.
        layouts.put(com.cyvabex.R.layout.fragment_support_moment_publish, 232);
        layouts.put(com.cyvabex.R.layout.layout_empty_moment_list, 233);
        // Codes 231 to 234 do not follow the alphabetical order of the earlier run, and dispatch
        // does not need them to. (231 - 1) / 50 and (234 - 1) / 50 both give 4, so all four are
        // found in the section-4 switch, cases 231 to 234.
        layouts.put(com.cyvabex.R.layout.header_moment_list, 234);
        // The meetings page's binding (com.cyvabex.databinding), which this table lacks.
        layouts.put(com.cyvabex.R.layout.fragment_support_conf_choice, 235);
    }

    /**
     * Builds the binding for codes 1 to 50, the block getDataBinder sends here when (code - 1) /
     * 50 is 0. getDataBinder has already rejected a null tag. A tag for another layout or variant
     * throws IllegalArgumentException through throwInvalidTag, and a code with no case falls to
     * default and returns null. The method is public and static, so it can also be called
     * directly; a null tag then fails every equals test and throws IllegalArgumentException with
     * the text null in its message.
     */
    public static ViewDataBinding createBindingFirstSet(int layoutId, View view, Object tag) {
        // Switching on the small local code rather than on the resource id keeps the cases
        // contiguous, which lets getDataBinder split them into blocks by simple division.
        switch (layoutId) {
            case 1:
                // The tag is the string the layout's root carries: the resource folder, a slash,
                // the layout name and the suffix _0. With the literal on the left, equals returns
                // false instead of throwing NullPointerException when tag is null.
                if ("layout/activity_camera_0".equals(tag)) {
                    // This class is built from the root view alone. The class chosen here is what
                    // the caller receives, whatever the layout is named, so code that casts the
                    // result for activity_camera must expect CameraCaptureBinding.
                    return new CameraCaptureBinding(view);
                }
                // Always throws, so the line after it is never reached at runtime.
                throwInvalidTag(tag, "The tag for activity_camera is invalid. Received: ");
                // Needed only because the compiler cannot tell that throwInvalidTag never returns
                // normally. Without a return here the case would fall through into case 2, which
                // Java allows, so a version of throwInvalidTag that returned would then run the
                // next layout's tag check.
                return null;
            case 2:
                if ("layout/activity_family_join_preview_0".equals(tag)) {
                    // The Impl gets a null first argument and the root view. This case does no
                    // child mapping of its own; whatever mapping the Impl needs is left to its
                    // constructor.
                    return new com.cyvabex.databinding.ActivityFamilyJoinPreviewBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for activity_family_join_preview is invalid. Received: ");
                return null;
            case 3:
                if ("layout/activity_media_pick_0".equals(tag)) {
                    // The group's media picker casts this binding to com.cyvabex.databinding's
                    // ActivityMediaPickBinding, so the default variant builds that class's Impl.
                    return new com.cyvabex.databinding.ActivityMediaPickBindingImpl(null, view);
                }
                // The layout-w840dp folder holds the variant Android picks when the available
                // width is at least 840dp. Its tag differs from the default one only in the folder
                // part, so at most one of the two tests can match and their order does not change
                // the result. This variant is bound inline to ActivityMediaPickW840dpBinding, a
                // different class from the default's Impl, so callers receive a different type on
                // wide screens.
                if ("layout-w840dp/activity_media_pick_0".equals(tag)) {
                    Object viewsWithIds = ActivityMediaPickW840dpBinding.viewsWithIds;
                    // The second argument is the entry count and the last is the class's id table,
                    // which decides which slot each view goes in. Every index read below, up to
                    // 12, must be smaller than the length of the array returned, and entry 0 is
                    // cast to the root's ConstraintLayout when its tag is cleared.
                    Object[] bindings = MapperBindings.mapBindings(view, 13, null, ActivityMediaPickW840dpBinding.viewsWithIds);
                    // Each cast fixes the type the view at that index must have. If the inflated
                    // layout puts a different view type at an index, the cast throws
                    // ClassCastException during binding, so these indices must stay in step with
                    // the id table and the layout.
                    ConstraintLayout layout = (ConstraintLayout) bindings[3];
                    LinearLayout layout1 = (LinearLayout) bindings[10];
                    LinearLayout layout2 = (LinearLayout) bindings[7];
                    RecyclerView view1 = (RecyclerView) bindings[6];
                    RecyclerView view2 = (RecyclerView) bindings[5];
                    MaterialToolbar toolbar = (MaterialToolbar) bindings[2];
                    AppBarLayout layout3 = (AppBarLayout) bindings[1];
                    AppCompatTextView view3 = (AppCompatTextView) bindings[4];
                    TextView view4 = (TextView) bindings[12];
                    TextView view5 = (TextView) bindings[11];
                    TextView view6 = (TextView) bindings[8];
                    TextView view7 = (TextView) bindings[9];
                    // The constructor takes the mapped children in its own parameter order, not in
                    // index order: the AppBarLayout from index 1 comes after the two RecyclerViews
                    // from 6 and 5. The two LinearLayouts and the two RecyclerViews share a type,
                    // so swapping either pair would compile and bind the wrong views.
                    ActivityMediaPickW840dpBinding binding = new ActivityMediaPickW840dpBinding(null, view, layout, null,
                            layout1, layout2, view1, view2, layout3, view3, view4, view5, view6, view7);
                    // -1L has all 64 bits set, so every flag the binding tracks is marked dirty
                    // before invalidateAll runs.
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    // Stores the binding on the root under the dataBinding key, so a later lookup
                    // of this view's binding by that key finds this object. It is done before
                    // invalidateAll, so the binding can already be reached from its view when the
                    // update it requests runs.
                    view.setTag(R.id.dataBinding, binding);
                    // Called last, once the flags, the tags and the link to the view are in place,
                    // so the update it requests starts from a fully set-up binding.
                    binding.invalidateAll();
                    return binding;
                }
                // Reached when the tag matches neither variant, for example a tag from a resource
                // folder that has no case here. The message names activity_media_pick and ends
                // with the tag received.
                throwInvalidTag(tag, "The tag for activity_media_pick is invalid. Received: ");
                return null;
            case 4:
                if ("layout/activity_my_qr_0".equals(tag)) {
                    return new com.cyvabex.databinding.ActivityMyQrBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for activity_my_qr is invalid. Received: ");
                return null;
            case 5:
                if ("layout/activity_nav_base_no_toolbar_0".equals(tag)) {
                    // A root-only layout: one entry is mapped with no id table, and entry 0 is the
                    // root, cast to FragmentContainerView. The cast is the only check that the
                    // inflated root has that type.
                    View view1 = (FragmentContainerView) MapperBindings.mapBindings(view, 1, null, null)[0];
                    // Cases 5, 37, 127, 128, 134 and 137 (root-only layouts) shared one R8-merged
                    // binding with a variant number; each now builds its own layout's binding.
                    com.cyvabex.databinding.ActivityNavBaseNoToolbarBindingImpl binding = new com.cyvabex.databinding.ActivityNavBaseNoToolbarBindingImpl(null, view);
                    // This Impl names its flag field mDirtyFlags, unlike the dirtyFlags of the
                    // classes from package unnamed; it gets the same all-bits-set value.
                    binding.mDirtyFlags = -1L;
                    // Clears the tag on entry 0, the root, after the tag string has served for
                    // dispatch. The binding is attached on the next line under the separate
                    // dataBinding key, so clearing the plain tag does not detach it.
                    view1.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for activity_nav_base_no_toolbar is invalid. Received: ");
                return null;
            case 6:
                if ("layout/activity_scan_qr_0".equals(tag)) {
                    return new com.cyvabex.databinding.ActivityScanQrBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for activity_scan_qr is invalid. Received: ");
                return null;
            case 7:
                if ("layout/activity_send_friend_request_0".equals(tag)) {
                    // The layout activity_send_friend_request is bound to InputBinding through its
                    // one-argument constructor, the same form most classes from package unnamed
                    // use in these switches; the layout-to-class pairing exists only in this case.
                    return new InputBinding(view);
                }
                throwInvalidTag(tag, "The tag for activity_send_friend_request is invalid. Received: ");
                return null;
            case 8:
                if ("layout/activity_splash_0".equals(tag)) {
                    return new com.cyvabex.databinding.ActivitySplashBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for activity_splash is invalid. Received: ");
                return null;
            case 9:
                if ("layout/dialog_fragment_add_friend_guide_0".equals(tag)) {
                    return new com.cyvabex.databinding.DialogFragmentAddFriendGuideBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for dialog_fragment_add_friend_guide is invalid. Received: ");
                return null;
            case 10:
                if ("layout/dialog_fragment_emoji_picker_0".equals(tag)) {
                    return new DialogFragmentEmojiPickerBinding(view);
                }
                throwInvalidTag(tag, "The tag for dialog_fragment_emoji_picker is invalid. Received: ");
                return null;
            case 11:
                if ("layout/dialog_fragment_friend_profile_0".equals(tag)) {
                    // For dialog_fragment_friend_profile the class built is ItemContactBinding.
                    // Because the pairing between layout and class is set only by these cases, a
                    // caller casting the result must expect this class, not one named after the
                    // layout.
                    return new ItemContactBinding(view);
                }
                throwInvalidTag(tag, "The tag for dialog_fragment_friend_profile is invalid. Received: ");
                return null;
            case 12:
                if ("layout/dialog_fragment_long_video_limit_0".equals(tag)) {
                    return new com.cyvabex.databinding.DialogFragmentLongVideoLimitBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for dialog_fragment_long_video_limit is invalid. Received: ");
                return null;
            case 13:
                if ("layout/dialog_fragment_share_0".equals(tag)) {
                    return new com.cyvabex.databinding.DialogFragmentShareBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for dialog_fragment_share is invalid. Received: ");
                return null;
            case 14:
                if ("layout/dialog_fragment_talkie_guide_0".equals(tag)) {
                    return new DialogFragmentTalkieGuideBinding(view);
                }
                throwInvalidTag(tag, "The tag for dialog_fragment_talkie_guide is invalid. Received: ");
                return null;
            case 15:
                if ("layout/dialog_fragment_talkiepods_change_time_0".equals(tag)) {
                    return new DialogFragmentTalkiepodsChangeTimeBinding(view);
                }
                throwInvalidTag(tag, "The tag for dialog_fragment_talkiepods_change_time is invalid. Received: ");
                return null;
            case 16:
                if ("layout/dialog_fragment_talkiepods_scan_0".equals(tag)) {
                    // dialog_fragment_talkiepods_scan is paired with TalkiePodsBinding. Changing
                    // the class here changes the type every caller of this layout receives, so
                    // their casts must change with it.
                    return new TalkiePodsBinding(view);
                }
                throwInvalidTag(tag, "The tag for dialog_fragment_talkiepods_scan is invalid. Received: ");
                return null;
            case 17:
                if ("layout/dialog_fragment_text_detail_0".equals(tag)) {
                    return new com.cyvabex.databinding.DialogFragmentTextDetailBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for dialog_fragment_text_detail is invalid. Received: ");
                return null;
            case 18:
                if ("layout/dialog_fragment_vip_benefit_detail_0".equals(tag)) {
                    return new com.cyvabex.databinding.DialogFragmentVipBenefitDetailBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for dialog_fragment_vip_benefit_detail is invalid. Received: ");
                return null;
            case 19:
                if ("layout/dialog_speech_to_text_download_0".equals(tag)) {
                    Object viewsWithIds = DialogSpeechToTextDownloadBinding.viewsWithIds;
                    // Nine entries, indices 0 to 8, are mapped, and 8 is the highest index read.
                    // Entry 0, the root, is a LinearLayout whose tag is cleared once the binding
                    // exists.
                    Object[] bindings = MapperBindings.mapBindings(view, 9, null, DialogSpeechToTextDownloadBinding.viewsWithIds);
                    AppCompatTextView view1 = (AppCompatTextView) bindings[7];
                    AppCompatTextView view2 = (AppCompatTextView) bindings[8];
                    AppCompatTextView view3 = (AppCompatTextView) bindings[1];
                    ConstraintLayout layout = (ConstraintLayout) bindings[2];
                    AppCompatImageView view4 = (AppCompatImageView) bindings[6];
                    AppCompatImageView view5 = (AppCompatImageView) bindings[3];
                    AppCompatTextView view6 = (AppCompatTextView) bindings[4];
                    AppCompatTextView view7 = (AppCompatTextView) bindings[5];
                    // Arguments follow the constructor's order, not the index: the views from
                    // indices 7 and 8 come before the one from index 1, then the ConstraintLayout
                    // from index 2.
                    DialogSpeechToTextDownloadBinding binding = new DialogSpeechToTextDownloadBinding(null, view, view1, view2,
                            view3, layout, view7);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for dialog_speech_to_text_download is invalid. Received: ");
                return null;
            case 20:
                if ("layout/dialog_speech_to_text_language_0".equals(tag)) {
                    Object viewsWithIds = DialogSpeechToTextLanguageBinding.viewsWithIds;
                    // Seven entries. As in case 19 the root at index 0 is a LinearLayout, and the
                    // NestedScrollView at 3 sits between the icon at 1 and the text views at 2, 5
                    // and 6.
                    Object[] bindings = MapperBindings.mapBindings(view, 7, null, DialogSpeechToTextLanguageBinding.viewsWithIds);
                    AppCompatImageView view1 = (AppCompatImageView) bindings[1];
                    AppCompatTextView view2 = (AppCompatTextView) bindings[6];
                    AppCompatTextView view3 = (AppCompatTextView) bindings[5];
                    LinearLayout layout = (LinearLayout) bindings[4];
                    NestedScrollView view4 = (NestedScrollView) bindings[3];
                    AppCompatTextView view5 = (AppCompatTextView) bindings[2];
                    DialogSpeechToTextLanguageBinding binding = new DialogSpeechToTextLanguageBinding(null, view, view1, view2,
                            view3, layout, view5);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for dialog_speech_to_text_language is invalid. Received: ");
                return null;
            case 21:
                if ("layout/footer_discover_0".equals(tag)) {
                    Object viewsWithIds = FooterDiscoverBinding.viewsWithIds;
                    // Only two entries are mapped: the root CardView at 0 and an image at 1.
                    Object[] bindings = MapperBindings.mapBindings(view, 2, null, FooterDiscoverBinding.viewsWithIds);
                    AppCompatImageView view1 = (AppCompatImageView) bindings[1];
                    // This class is built with (0, view, null), a different constructor shape from
                    // the view-list form in case 19, so it receives no child views from the mapped
                    // array and only the root is passed.
                    FooterDiscoverBinding binding = new FooterDiscoverBinding(0, view, null);
                    binding.dirtyFlags = -1L;
                    ((CardView) bindings[0]).setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for footer_discover is invalid. Received: ");
                return null;
            case 22:
                if ("layout/footer_friend_request_details_0".equals(tag)) {
                    return new TextItemBinding(view);
                }
                throwInvalidTag(tag, "The tag for footer_friend_request_details is invalid. Received: ");
                return null;
            case 23:
                if ("layout/fragment_bottom_sheet_dialog_single_choice_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentBottomSheetDialogSingleChoiceBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_bottom_sheet_dialog_single_choice is invalid. Received: ");
                return null;
            case 24:
                if ("layout/fragment_conf_calling_dialog_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentConfCallingDialogBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_conf_calling_dialog is invalid. Received: ");
                return null;
            case 25:
                if ("layout/fragment_friend_request_details_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentFriendRequestDetailsBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_friend_request_details is invalid. Received: ");
                return null;
            case 26:
                if ("layout/fragment_group_invite_preview_0".equals(tag)) {
                    return new InfoCardItemBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_group_invite_preview is invalid. Received: ");
                return null;
            case 27:
                if ("layout/fragment_invite_info_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentInviteInfoBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_invite_info is invalid. Received: ");
                return null;
            case 28:
                if ("layout/fragment_name_card_preview_0".equals(tag)) {
                    return new FragmentNameCardPreviewBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_name_card_preview is invalid. Received: ");
                return null;
            case 29:
                if ("layout/fragment_nav_about_0".equals(tag)) {
                    Object viewsWithIds = AboutInfoBinding.viewsWithIds;
                    // Seven entries, with an image at index 3 and text views at 1, 2, 4, 5 and 6.
                    // After construction the tags on two child views held by the binding are
                    // cleared as well as the root's.
                    Object[] bindings = MapperBindings.mapBindings(view, 7, null, AboutInfoBinding.viewsWithIds);
                    AppCompatImageView view1 = (AppCompatImageView) bindings[3];
                    TextView view2 = (TextView) bindings[1];
                    TextView view3 = (TextView) bindings[2];
                    TextView view4 = (TextView) bindings[5];
                    TextView view5 = (TextView) bindings[6];
                    TextView view6 = (TextView) bindings[4];
                    AboutInfoBinding binding = new AboutInfoBinding(null, view, view2, view3, view4, view5, view6);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    // titleView and subtitleView are read back through the binding's fields, so
                    // they are whatever the constructor stored. Their tags are cleared along with
                    // the root's before the binding is attached to the view.
                    binding.titleView.setTag(null);
                    binding.subtitleView.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for fragment_nav_about is invalid. Received: ");
                return null;
            case 30:
                if ("layout/fragment_nav_account_age_range_0".equals(tag)) {
                    return new ActivityTitleBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_account_age_range is invalid. Received: ");
                return null;
            case 31:
                if ("layout/fragment_nav_bind_social_account_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentNavBindSocialAccountBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_bind_social_account is invalid. Received: ");
                return null;
            case 32:
                if ("layout/fragment_nav_blacklist_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentNavBlacklistBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_blacklist is invalid. Received: ");
                return null;
            case 33:
                if ("layout/fragment_nav_change_password_0".equals(tag)) {
                    return new FragmentNavChangePasswordBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_change_password is invalid. Received: ");
                return null;
            case 34:
                if ("layout/fragment_nav_country_list_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentNavCountryListBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_country_list is invalid. Received: ");
                return null;
            case 35:
                if ("layout/fragment_nav_edit_phone_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentNavEditPhoneBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_edit_phone is invalid. Received: ");
                return null;
            case 36:
                if ("layout/fragment_nav_feedback_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentNavFeedbackBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_feedback is invalid. Received: ");
                return null;
            case 37:
                if ("layout/fragment_nav_host_support_base_0".equals(tag)) {
                    // The same root-only shape as case 5: one entry cast to FragmentContainerView,
                    // with the flags written to this Impl's mDirtyFlags field.
                    View view1 = (FragmentContainerView) MapperBindings.mapBindings(view, 1, null, null)[0];
                    // Second root-only layout (once variant 1 of the shared binding).
                    com.cyvabex.databinding.FragmentNavHostSupportBaseBindingImpl binding = new com.cyvabex.databinding.FragmentNavHostSupportBaseBindingImpl(null, view);
                    binding.mDirtyFlags = -1L;
                    view1.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for fragment_nav_host_support_base is invalid. Received: ");
                return null;
            case 38:
                if ("layout/fragment_nav_cyvabex_id_login_0".equals(tag)) {
                    // fragment_nav_cyvabex_id_login is paired with SignInFormBinding, built from
                    // the root alone. Whatever the binding needs from the view tree is left to
                    // that class's constructor.
                    return new SignInFormBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_cyvabex_id_login is invalid. Received: ");
                return null;
            case 39:
                if ("layout/fragment_nav_cyvabex_id_sign_up_pick_id_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentNavCyvabexIdSignUpPickIdBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_cyvabex_id_sign_up_pick_id is invalid. Received: ");
                return null;
            case 40:
                if ("layout/fragment_nav_cyvabex_id_sign_up_set_id_0".equals(tag)) {
                    return new ActivityBinding4(view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_cyvabex_id_sign_up_set_id is invalid. Received: ");
                return null;
            case 41:
                if ("layout/fragment_nav_password_0".equals(tag)) {
                    return new FragmentNavPasswordBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_password is invalid. Received: ");
                return null;
            case 42:
                if ("layout/fragment_nav_phone_login_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentNavPhoneLoginBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_phone_login is invalid. Received: ");
                return null;
            case 43:
                if ("layout/fragment_nav_phone_number_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentNavPhoneNumberBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_phone_number is invalid. Received: ");
                return null;
            case 44:
                if ("layout/fragment_nav_sign_up_age_range_0".equals(tag)) {
                    return new FragmentNavSignUpAgeRangeBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_sign_up_age_range is invalid. Received: ");
                return null;
            case 45:
                if ("layout/fragment_nav_sign_up_set_name_0".equals(tag)) {
                    return new LoadingButtonBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_sign_up_set_name is invalid. Received: ");
                return null;
            case 46:
                if ("layout/fragment_nav_single_fragment_0".equals(tag)) {
                    return new ToolbarLayoutBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_single_fragment is invalid. Received: ");
                return null;
            case 47:
                if ("layout/fragment_nav_sms_not_received_0".equals(tag)) {
                    return new FragmentNavSmsNotReceivedBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_sms_not_received is invalid. Received: ");
                return null;
            case 48:
                if ("layout/fragment_nav_speech_to_text_model_management_0".equals(tag)) {
                    return new FragmentNavSpeechToTextModelManagementBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_speech_to_text_model_management is invalid. Received: ");
                return null;
            case 49:
                if ("layout/fragment_nav_user_center_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentNavUserCenterBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_user_center is invalid. Received: ");
                return null;
            case 50:
                if ("layout/fragment_nav_verify_sms_code_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentNavVerifySmsCodeBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_nav_verify_sms_code is invalid. Received: ");
                return null;
            // Codes outside 1 to 50 reach here only through a direct call, since getDataBinder
            // sends only that range. The method returns null rather than throwing, telling the
            // caller there is no binding.
            default:
                return null;
        }
    }

    /**
     * Builds the binding for codes 101 to 150, which getDataBinder sends here when (code - 1) / 50
     * is 2; for example code 126 gives 125 / 50 = 2. The rules match createBindingFirstSet: a tag
     * that does not match throws IllegalArgumentException, and a code with no case returns null.
     */
    public static ViewDataBinding createBindingSecondSet(int layoutId, View view, Object tag) {
        switch (layoutId) {
            case 101:
                if ("layout/fragment_support_theme_preview_0".equals(tag)) {
                    return new ToolbarBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_support_theme_preview is invalid. Received: ");
                return null;
            case 102:
                if ("layout/fragment_support_verify_email_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentSupportVerifyEmailBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_support_verify_email is invalid. Received: ");
                return null;
            case 103:
                // Plan A accepts two tags: one from the sw600dp-land folder, which Android uses
                // when the smallest width is at least 600dp in landscape, and one from the default
                // folder. The strings differ only in the folder part, so only one can match and
                // the order of the tests does not decide the outcome.
                if ("layout-sw600dp-land/fragment_support_vip_discount_plan_a_0".equals(tag)) {
                    Object viewsWithIds = LayoutBindingImpl.VIEW_ID_TO_INDEX;
                    // 24 entries, indices 0 to 23. Index 23 is the highest read below, so the
                    // count cannot be lowered without an ArrayIndexOutOfBoundsException.
                    Object[] bindings = MapperBindings.mapBindings(view, 24, null, LayoutBindingImpl.VIEW_ID_TO_INDEX);
                    View view1 = (View) bindings[16];
                    ConstraintLayout layout = (ConstraintLayout) bindings[10];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[5];
                    JTFlipTextView view2 = (JTFlipTextView) bindings[17];
                    JTFlipTextView view3 = (JTFlipTextView) bindings[19];
                    JTFlipTextView view4 = (JTFlipTextView) bindings[21];
                    Guideline guideline = (Guideline) bindings[2];
                    AppCompatImageView view5 = (AppCompatImageView) bindings[14];
                    AppCompatImageView view6 = (AppCompatImageView) bindings[3];
                    AppCompatImageView view7 = (AppCompatImageView) bindings[9];
                    NestedScrollView view8 = (NestedScrollView) bindings[4];
                    MaterialToolbar toolbar = (MaterialToolbar) bindings[1];
                    AppCompatTextView view9 = (AppCompatTextView) bindings[23];
                    AppCompatTextView view10 = (AppCompatTextView) bindings[18];
                    AppCompatTextView view11 = (AppCompatTextView) bindings[20];
                    AppCompatTextView view12 = (AppCompatTextView) bindings[11];
                    AppCompatTextView view13 = (AppCompatTextView) bindings[12];
                    AppCompatTextView view14 = (AppCompatTextView) bindings[13];
                    AppCompatTextView view15 = (AppCompatTextView) bindings[22];
                    AppCompatTextView view16 = (AppCompatTextView) bindings[15];
                    AppCompatTextView view17 = (AppCompatTextView) bindings[6];
                    AppCompatTextView view18 = (AppCompatTextView) bindings[7];
                    AppCompatTextView view19 = (AppCompatTextView) bindings[8];
                    // Children go in the constructor's own parameter order. Several share a type,
                    // such as the three JTFlipTextView and the run of AppCompatTextView, so
                    // swapping two of them would still compile but bind the wrong view.
                    LayoutBindingImpl binding = new LayoutBindingImpl(null, view, view1, layout, layout1, view2, view3, view4,
                            view6, view8, toolbar, view9, view10, view11, view12, view13, view14, view15, view16, view17,
                            view18, view19);
                    // On LayoutBindingImpl the flag field is named dirtyFlags; as in the other
                    // inline cases, all of its bits are set before invalidateAll.
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                if ("layout/fragment_support_vip_discount_plan_a_0".equals(tag)) {
                    // The plan-A page casts this binding to com.cyvabex.databinding's
                    // FragmentSupportVipDiscountPlanABinding, so the default variant builds its Impl.
                    return new com.cyvabex.databinding.FragmentSupportVipDiscountPlanABindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_support_vip_discount_plan_a is invalid. Received: ");
                return null;
            case 104:
                if ("layout/fragment_support_vip_discount_plan_b_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentSupportVipDiscountPlanBBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_support_vip_discount_plan_b is invalid. Received: ");
                return null;
            case 105:
                if ("layout/fragment_support_vip_discount_purchase_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentSupportVipDiscountPurchaseBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_support_vip_discount_purchase is invalid. Received: ");
                return null;
            case 106:
                if ("layout/fragment_video_effects_0".equals(tag)) {
                    return new FragmentVideoEffectsBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_video_effects is invalid. Received: ");
                return null;
            case 107:
                if ("layout/fragment_vip_benefits_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentVipBenefitsBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_vip_benefits is invalid. Received: ");
                return null;
            case 108:
                if ("layout/fragment_vip_benefits_compare_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentVipBenefitsCompareBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_vip_benefits_compare is invalid. Received: ");
                return null;
            case 109:
                if ("layout/fragment_vip_benefits_new_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentVipBenefitsNewBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_vip_benefits_new is invalid. Received: ");
                return null;
            case 110:
                // When the available width is at least 840dp, Android inflates the layout-w840dp
                // variant, and its tag gets FragmentVipPurchaseW840dpBinding; the default tag gets
                // the Impl. The two classes differ, so code that uses the result must handle
                // either type.
                if ("layout-w840dp/fragment_vip_purchase_0".equals(tag)) {
                    return new FragmentVipPurchaseW840dpBinding(view);
                }
                if ("layout/fragment_vip_purchase_0".equals(tag)) {
                    return new com.cyvabex.databinding.FragmentVipPurchaseBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for fragment_vip_purchase is invalid. Received: ");
                return null;
            case 111:
                if ("layout/fragment_vip_repeat_sub_feedback_0".equals(tag)) {
                    return new FragmentVipRepeatSubFeedbackBinding(view);
                }
                throwInvalidTag(tag, "The tag for fragment_vip_repeat_sub_feedback is invalid. Received: ");
                return null;
            case 112:
                if ("layout/header_conf_participant_choice_0".equals(tag)) {
                    return new HeaderConfParticipantChoiceBinding(view);
                }
                throwInvalidTag(tag, "The tag for header_conf_participant_choice is invalid. Received: ");
                return null;
            case 113:
                if ("layout/header_custom_notifications_0".equals(tag)) {
                    return new ToolbarDataBinding(view);
                }
                throwInvalidTag(tag, "The tag for header_custom_notifications is invalid. Received: ");
                return null;
            case 114:
                if ("layout/header_friend_request_details_0".equals(tag)) {
                    return new HeaderFriendRequestDetailsBinding(view);
                }
                throwInvalidTag(tag, "The tag for header_friend_request_details is invalid. Received: ");
                return null;
            case 115:
                if ("layout/header_group_member_list_0".equals(tag)) {
                    return new com.cyvabex.databinding.HeaderGroupMemberListBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for header_group_member_list is invalid. Received: ");
                return null;
            case 116:
                if ("layout/header_pick_user_0".equals(tag)) {
                    Object viewsWithIds = HeaderPickUserBinding.viewsWithIds;
                    // Two entries: the root at index 0, cast to LinearLayout but held as a View,
                    // and a VectorCompatTextView at 1.
                    Object[] bindings = MapperBindings.mapBindings(view, 2, null, HeaderPickUserBinding.viewsWithIds);
                    View view1 = (LinearLayout) bindings[0];
                    VectorCompatTextView view2 = (VectorCompatTextView) bindings[1];
                    // Built with the (0, view, null) form, so the mapped text view is not handed
                    // to the binding; only the root is.
                    HeaderPickUserBinding binding = new HeaderPickUserBinding(0, view, null);
                    binding.dirtyFlags = -1L;
                    // Clears the root's tag through view1, the same object as entry 0.
                    view1.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for header_pick_user is invalid. Received: ");
                return null;
            case 117:
                if ("layout/header_relation_group_details_member_0".equals(tag)) {
                    return new com.cyvabex.databinding.HeaderRelationGroupDetailsMemberBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for header_relation_group_details_member is invalid. Received: ");
                return null;
            case 118:
                if ("layout/header_social_accounts_setting_0".equals(tag)) {
                    return new HeaderSocialAccountsSettingBinding(view);
                }
                throwInvalidTag(tag, "The tag for header_social_accounts_setting is invalid. Received: ");
                return null;
            case 119:
                if ("layout/header_verify_bottom_sheet_dialog_0".equals(tag)) {
                    Object viewsWithIds = HeaderVerifyBottomSheetDialogBinding.viewsWithIds;
                    Object[] bindings = MapperBindings.mapBindings(view, 2, null, HeaderVerifyBottomSheetDialogBinding.viewsWithIds);
                    TextView view1 = (TextView) bindings[1];
                    // Same two-entry shape as header_pick_user, with a ConstraintLayout root and a
                    // TextView at index 1; the binding again takes only the root.
                    HeaderVerifyBottomSheetDialogBinding binding = new HeaderVerifyBottomSheetDialogBinding(0, view, null);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for header_verify_bottom_sheet_dialog is invalid. Received: ");
                return null;
            case 120:
                if ("layout/im_location_picker_load_fail_view_0".equals(tag)) {
                    return new ImLocationPickerLoadFailViewBinding(view);
                }
                throwInvalidTag(tag, "The tag for im_location_picker_load_fail_view is invalid. Received: ");
                return null;
            case 121:
                if ("layout/im_location_picker_load_ok_view_0".equals(tag)) {
                    return new ContactItemBinding(view);
                }
                throwInvalidTag(tag, "The tag for im_location_picker_load_ok_view is invalid. Received: ");
                return null;
            case 122:
                if ("layout/im_location_picker_loading_view_0".equals(tag)) {
                    // Root-only: one entry with no id table, the root cast to ConstraintLayout, so
                    // its type is checked before the binding is made.
                    View view1 = (ConstraintLayout) MapperBindings.mapBindings(view, 1, null, null)[0];
                    ImLocationPickerLoadingViewBinding binding = new ImLocationPickerLoadingViewBinding(0, view, null);
                    binding.dirtyFlags = -1L;
                    view1.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for im_location_picker_loading_view is invalid. Received: ");
                return null;
            case 123:
                if ("layout/im_location_picker_support_fragment_0".equals(tag)) {
                    return new com.cyvabex.databinding.ImLocationPickerSupportFragmentBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for im_location_picker_support_fragment is invalid. Received: ");
                return null;
            case 124:
                if ("layout/im_location_preview_support_fragment_0".equals(tag)) {
                    return new com.cyvabex.databinding.ImLocationPreviewSupportFragmentBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for im_location_preview_support_fragment is invalid. Received: ");
                return null;
            case 125:
                if ("layout/imageviewer_media_viewer_image_0".equals(tag)) {
                    return new PhotoPreviewBinding(view);
                }
                throwInvalidTag(tag, "The tag for imageviewer_media_viewer_image is invalid. Received: ");
                return null;
            case 126:
                if ("layout/imageviewer_media_viewer_long_image_0".equals(tag)) {
                    Object viewsWithIds = ImageviewerMediaViewerLongImageBinding.viewsWithIds;
                    // Four entries: the root RelativeLayout at 0, a SubsamplingScaleImageView at
                    // 1, a ProgressBar at 2 and a text view at 3. The casts check these types, and
                    // the binding is built from the root alone through (0, view, null).
                    Object[] bindings = MapperBindings.mapBindings(view, 4, null, ImageviewerMediaViewerLongImageBinding.viewsWithIds);
                    ProgressBar bar = (ProgressBar) bindings[2];
                    SubsamplingScaleImageView view1 = (SubsamplingScaleImageView) bindings[1];
                    AppCompatTextView view2 = (AppCompatTextView) bindings[3];
                    ImageviewerMediaViewerLongImageBinding binding = new ImageviewerMediaViewerLongImageBinding(0, view, null);
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for imageviewer_media_viewer_long_image is invalid. Received: ");
                return null;
            case 127:
                if ("layout/imageviewer_media_viewer_video_0".equals(tag)) {
                    // The root of this layout is a JTGSYVideoView. One entry is mapped and cast to
                    // it before the binding is built from the root.
                    View view1 = (JTGSYVideoView) MapperBindings.mapBindings(view, 1, null, null)[0];
                    // Video viewer root (once variant 2 of the shared binding).
                    ImageviewerMediaViewerVideoBinding binding = new ImageviewerMediaViewerVideoBinding(null, view);
                    binding.dirtyFlags = -1L;
                    view1.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for imageviewer_media_viewer_video is invalid. Received: ");
                return null;
            case 128:
                if ("layout/imageviewer_media_viewer_video_chat_0".equals(tag)) {
                    // The same root-only pattern as case 127 but with its own binding class, so
                    // callers can tell the two video layouts apart by the type returned.
                    View view1 = (JTGSYVideoView) MapperBindings.mapBindings(view, 1, null, null)[0];
                    // Chat video viewer (once variant 3 of the shared binding).
                    ImageviewerMediaViewerVideoChatBinding binding = new ImageviewerMediaViewerVideoChatBinding(null, view);
                    binding.dirtyFlags = -1L;
                    view1.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for imageviewer_media_viewer_video_chat is invalid. Received: ");
                return null;
            case 129:
                if ("layout/include_item_chat_reply_in_0".equals(tag)) {
                    Object viewsWithIds = IncludedBinding.viewsWithIds;
                    // Through getDataBinder only the single root is known, so it is wrapped in a
                    // one-element array for the View[] constructor. getDataBinderForViews passes
                    // its full set of root views to the same constructor.
                    View[] views = {view};
                    return new IncludedBinding(views);
                }
                throwInvalidTag(tag, "The tag for include_item_chat_reply_in is invalid. Received: ");
                return null;
            case 130:
                if ("layout/include_item_chat_reply_out_0".equals(tag)) {
                    // The same one-element wrapping as case 129, for the outgoing variant and its
                    // own binding class.
                    Object viewsWithIds = IncludeItemChatReplyOutBinding.viewsWithIds;
                    View[] views = {view};
                    return new IncludeItemChatReplyOutBinding(views);
                }
                throwInvalidTag(tag, "The tag for include_item_chat_reply_out is invalid. Received: ");
                return null;
            case 131:
                if ("layout/item_chat_react_0".equals(tag)) {
                    return new RoundedBackgroundBinding(view);
                }
                throwInvalidTag(tag, "The tag for item_chat_react is invalid. Received: ");
                return null;
            case 132:
                if ("layout/item_share_action_0".equals(tag)) {
                    Object viewsWithIds = ItemShareActionBinding.viewsWithIds;
                    Object[] bindings = MapperBindings.mapBindings(view, 4, null, ItemShareActionBinding.viewsWithIds);
                    AppCompatImageView view1 = (AppCompatImageView) bindings[3];
                    AppCompatImageView view2 = (AppCompatImageView) bindings[1];
                    AppCompatTextView view3 = (AppCompatTextView) bindings[2];
                    // After the null and the root, the constructor takes the views from index 3,
                    // then 1, then 2. The parameter types and their order must match, not the
                    // indices.
                    ItemShareActionBinding binding = new ItemShareActionBinding(null, view, view1, view2, view3);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for item_share_action is invalid. Received: ");
                return null;
            case 133:
                if ("layout/item_talkie_guide_0".equals(tag)) {
                    Object viewsWithIds = ItemTalkieGuideBinding.viewsWithIds;
                    // Eight entries. Index 0, the root, is a NestedScrollView held in view2, whose
                    // tag is cleared below.
                    Object[] bindings = MapperBindings.mapBindings(view, 8, null, ItemTalkieGuideBinding.viewsWithIds);
                    AppCompatCheckBox box = (AppCompatCheckBox) bindings[5];
                    AppCompatCheckBox box1 = (AppCompatCheckBox) bindings[7];
                    LottieAnimationView view1 = (LottieAnimationView) bindings[1];
                    View view2 = (NestedScrollView) bindings[0];
                    AppCompatTextView view3 = (AppCompatTextView) bindings[3];
                    VectorCompatTextView view4 = (VectorCompatTextView) bindings[4];
                    VectorCompatTextView view5 = (VectorCompatTextView) bindings[6];
                    AppCompatTextView view6 = (AppCompatTextView) bindings[2];
                    // Built with (0, view, null), so the two check boxes, the animation view and
                    // the text views cast above are checked for type but not handed to the
                    // binding.
                    ItemTalkieGuideBinding binding = new ItemTalkieGuideBinding(0, view, null);
                    binding.dirtyFlags = -1L;
                    view2.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for item_talkie_guide is invalid. Received: ");
                return null;
            case 134:
                if ("layout/item_talkiepods_scan_device_0".equals(tag)) {
                    // A root-only layout whose root is a VectorCompatTextView, bound with this
                    // class's (null, view) constructor.
                    View view1 = (VectorCompatTextView) MapperBindings.mapBindings(view, 1, null, null)[0];
                    // The scan device item (once variant 4 of the shared binding).
                    ItemTalkiepodsScanDeviceBinding binding = new ItemTalkiepodsScanDeviceBinding(null, view);
                    binding.dirtyFlags = -1L;
                    view1.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for item_talkiepods_scan_device is invalid. Received: ");
                return null;
            case 135:
                if ("layout/item_vip_benefit_detail_dialog_0".equals(tag)) {
                    return new VipBenefitDetailBinding(view);
                }
                throwInvalidTag(tag, "The tag for item_vip_benefit_detail_dialog is invalid. Received: ");
                return null;
            case 136:
                if ("layout/layout_avatar_view_0".equals(tag)) {
                    return new AvatarBinding(view);
                }
                throwInvalidTag(tag, "The tag for layout_avatar_view is invalid. Received: ");
                return null;
            case 137:
                if ("layout/layout_chat_public_account_empty_0".equals(tag)) {
                    // Here the mapped array is kept and entry 0 is cast only when its tag is
                    // cleared, so the root's type is checked after the binding has been built
                    // rather than before.
                    Object[] bindings = MapperBindings.mapBindings(view, 1, null, null);
                    // Once variant 5 of the shared binding.
                    LayoutChatPublicAccountEmptyBinding binding = new LayoutChatPublicAccountEmptyBinding(null, view);
                    binding.dirtyFlags = -1L;
                    ((VectorCompatTextView) bindings[0]).setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for layout_chat_public_account_empty is invalid. Received: ");
                return null;
            case 138:
                if ("layout/layout_chat_react_view_0".equals(tag)) {
                    return new LayoutChatReactViewBinding(view);
                }
                throwInvalidTag(tag, "The tag for layout_chat_react_view is invalid. Received: ");
                return null;
            case 139:
                if ("layout/layout_conf_detail_item_date_0".equals(tag)) {
                    return new TextViewDataBinding(view);
                }
                throwInvalidTag(tag, "The tag for layout_conf_detail_item_date is invalid. Received: ");
                return null;
            case 140:
                if ("layout/layout_conf_detail_item_record_0".equals(tag)) {
                    return new LayoutConfDetailItemRecordBinding(view);
                }
                throwInvalidTag(tag, "The tag for layout_conf_detail_item_record is invalid. Received: ");
                return null;
            case 141:
                if ("layout/layout_doodle_memories_title_0".equals(tag)) {
                    // This class keeps its id table in a field named sIdMap. Three entries are
                    // mapped, and the two AppCompatTextView at indices 1 and 2 go to the
                    // constructor in index order.
                    Object viewsWithIds = TextViewBinding.sIdMap;
                    Object[] bindings = MapperBindings.mapBindings(view, 3, null, TextViewBinding.sIdMap);
                    AppCompatTextView view1 = (AppCompatTextView) bindings[1];
                    AppCompatTextView view2 = (AppCompatTextView) bindings[2];
                    TextViewBinding binding = new TextViewBinding(null, view, view1, view2);
                    // This class uses mDirtyFlags. The field name differs from class to class, so
                    // reusing this pattern for another class means checking which flag field that
                    // class has.
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for layout_doodle_memories_title is invalid. Received: ");
                return null;
            case 142:
                if ("layout/layout_doodle_shape_menu_popup_0".equals(tag)) {
                    return new com.cyvabex.databinding.LayoutDoodleShapeMenuPopupBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for layout_doodle_shape_menu_popup is invalid. Received: ");
                return null;
            case 143:
                if ("layout/layout_empty_find_contacts_0".equals(tag)) {
                    return new LayoutEmptyFindContactsBinding(view);
                }
                throwInvalidTag(tag, "The tag for layout_empty_find_contacts is invalid. Received: ");
                return null;
            case 144:
                if ("layout/layout_empty_new_friends_0".equals(tag)) {
                    // LayoutBinding keeps its id table in sViewsWithIds. Three entries, with a
                    // ConstraintLayout root at 0, an image at 1 and a TextView at 2.
                    Object viewsWithIds = LayoutBinding.sViewsWithIds;
                    Object[] bindings = MapperBindings.mapBindings(view, 3, null, LayoutBinding.sViewsWithIds);
                    AppCompatImageView view1 = (AppCompatImageView) bindings[1];
                    TextView view2 = (TextView) bindings[2];
                    LayoutBinding binding = new LayoutBinding(0, view, null);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for layout_empty_new_friends is invalid. Received: ");
                return null;
            case 145:
                if ("layout/layout_group_list_empty_search_view_0".equals(tag)) {
                    return new com.cyvabex.databinding.LayoutGroupListEmptySearchViewBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for layout_group_list_empty_search_view is invalid. Received: ");
                return null;
            case 146:
                if ("layout/layout_group_list_empty_view_0".equals(tag)) {
                    return new com.cyvabex.databinding.LayoutGroupListEmptyViewBindingImpl(null, view);
                }
                throwInvalidTag(tag, "The tag for layout_group_list_empty_view is invalid. Received: ");
                return null;
            case 147:
                if ("layout/layout_popup_flex_view_0".equals(tag)) {
                    return new PopupBinding(view);
                }
                throwInvalidTag(tag, "The tag for layout_popup_flex_view is invalid. Received: ");
                return null;
            case 148:
                if ("layout/layout_search_result_empty_0".equals(tag)) {
                    return new LayoutSearchResultEmptyBinding(view);
                }
                throwInvalidTag(tag, "The tag for layout_search_result_empty is invalid. Received: ");
                return null;
            case 149:
                if ("layout/layout_search_result_network_error_0".equals(tag)) {
                    return new LayoutSearchResultNetworkErrorBinding(view);
                }
                throwInvalidTag(tag, "The tag for layout_search_result_network_error is invalid. Received: ");
                return null;
            case 150:
                if ("layout/layout_single_fragment_0".equals(tag)) {
                    // The root is a FrameLayout. Unlike the other inline cases, no flag field is
                    // written before invalidateAll, so the Impl keeps whatever flag state its
                    // constructor set.
                    View view1 = (FrameLayout) MapperBindings.mapBindings(view, 1, null, null)[0];
                    com.cyvabex.databinding.LayoutSingleFragmentBindingImpl binding = new com.cyvabex.databinding.LayoutSingleFragmentBindingImpl(null, view);
                    view1.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throwInvalidTag(tag, "The tag for layout_single_fragment is invalid. Received: ");
                return null;
            // Codes outside 101 to 150 return null; getDataBinder sends only that range here.
            default:
                return null;
        }
    }

    /**
     * Returns a new two-element list on each call, so a caller can change it without affecting
     * later calls. The order is fixed: the androidx base-adapters mapper first, then the one in
     * org.cyvabex.kotlin.stdlib.
     */
    @Override
    public final List getMappers() {
        ArrayList list = new ArrayList<>(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new org.cyvabex.kotlin.stdlib.DataBinderMapperImpl());
        return list;
    }

    /**
     * Binds a layout with a single root. Three layouts are checked first by resource id and tag
     * together; every other id goes through layoutCodes. A known layout with a null tag throws
     * RuntimeException, a tag for the wrong layout or variant throws IllegalArgumentException, and
     * an unknown id returns null. For example, layout_toolbar with tag layout/layout_toolbar_0 has
     * code 151, section (151 - 1) / 50 = 3, and the else-branch switch returns
     * LayoutToolbarBindingImpl.
     */
    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        // The group info page's layout (GroupInfoFragment, its binding FragmentNavGroupInfoBindingImpl) is
        // in no table of the first commit's mapper: it is bound here by its tag.
        if (layoutId == R.layout.fragment_nav_group_info && "layout/fragment_nav_group_info_0".equals(view.getTag())) {
            // Each of these three tests needs both the id and the tag to agree. view.getTag() is
            // read in each test, and a null tag simply fails the equals test.
            return new com.cyvabex.databinding.FragmentNavGroupInfoBindingImpl(null, view);
        }
        // The info card's host (GroupInfoActivity, InfoActivity; ActivityInfoVdBindingImpl) and its group
        // sheet's header (header_group_more_operation) likewise.
        if (layoutId == R.layout.activity_info_vd && "layout/activity_info_vd_0".equals(view.getTag())) {
            return new com.cyvabex.databinding.ActivityInfoVdBindingImpl(null, view);
        }
        // If none of the three tests matches, these layouts have no entry in layoutCodes, so get
        // returns 0 below and the method returns null instead of throwing.
        if (layoutId == R.layout.header_group_more_operation && "layout/header_group_more_operation_0".equals(view.getTag())) {
            return new com.cyvabex.databinding.HeaderGroupMoreOperationBindingImpl(null, view);
        }
        // SparseIntArray.get returns 0 for a resource id that was never put, which is why no
        // layout in the table has code 0.
        int localizedLayoutId = layoutCodes.get(layoutId);
        ViewDataBinding result = null;
        // Only known layouts go on. For an unknown id the tag is never read and the method returns
        // null at the end.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root has no tag cannot be matched to any variant, so it fails
            // with the RuntimeException in the else branch below.
            if (tag != null) {
                // layouts are dispatched in blocks of 50
                int section = (localizedLayoutId - 1) / 50;
                // Worked values: code 50 gives 49 / 50 = 0, code 51 gives 50 / 50 = 1, code 200
                // gives 199 / 50 = 3 and code 235 gives 234 / 50 = 4. Integer division drops the
                // remainder, so each block is fifty codes wide, and the highest code in use, 235,
                // lands in block 4.
                if (section == 0) {
                    return createBindingFirstSet(localizedLayoutId, view, tag);
                }
                // Codes 51 to 100 are handled inline here instead of in a helper. Cases assign
                // result and break rather than return, so every path that does not throw leaves
                // the switch and reaches the single return below.
                if (section == 1) {
                    switch (localizedLayoutId) {
                        case 51:
                            if ("layout/fragment_new_feature_guide_0".equals(tag)) {
                                result = new FragmentNewFeatureGuideBinding(view);
                                // The break is inside the if, so a match leaves the switch at once
                                // and skips the throwInvalidTag that follows.
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_new_feature_guide is invalid. Received: ");
                            // Never reached after the throw; it keeps case 52 from running if
                            // throwInvalidTag ever returned.
                            break;
                        case 52:
                            if ("layout/fragment_rating_bottom_sheet_0".equals(tag)) {
                                result = new ContactRatingBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_rating_bottom_sheet is invalid. Received: ");
                            break;
                        case 53:
                            if ("layout/fragment_relation_friend_details_0".equals(tag)) {
                                result = new FragmentRelationFriendDetailsBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_relation_friend_details is invalid. Received: ");
                            break;
                        case 54:
                            if ("layout/fragment_relation_group_details_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentRelationGroupDetailsBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_relation_group_details is invalid. Received: ");
                            break;
                        case 55:
                            if ("layout/fragment_support_add_friends_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportAddFriendsBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_add_friends is invalid. Received: ");
                            break;
                        case 56:
                            if ("layout/fragment_support_app_icon_0".equals(tag)) {
                                result = new FragmentSupportAppIconBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_app_icon is invalid. Received: ");
                            break;
                        case 57:
                            if ("layout/fragment_support_app_icon_guide_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportAppIconGuideBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_app_icon_guide is invalid. Received: ");
                            break;
                        case 58:
                            if ("layout/fragment_support_chat_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportChatBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_chat is invalid. Received: ");
                            break;
                        case 59:
                            if ("layout/fragment_support_chat_background_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportChatBackgroundBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_chat_background is invalid. Received: ");
                            break;
                        case 60:
                            if ("layout/fragment_support_chat_doodle_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportChatDoodleBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_chat_doodle is invalid. Received: ");
                            break;
                        case 61:
                            if ("layout/fragment_support_chat_history_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportChatHistoryBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_chat_history is invalid. Received: ");
                            break;
                        case 62:
                            if ("layout/fragment_support_chat_public_account_0".equals(tag)) {
                                result = new FragmentSupportChatPublicAccountBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_chat_public_account is invalid. Received: ");
                            break;
                        case 63:
                            if ("layout/fragment_support_choose_wallpaper_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportChooseWallpaperBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_choose_wallpaper is invalid. Received: ");
                            break;
                        case 64:
                            if ("layout/fragment_support_conf_detail_0".equals(tag)) {
                                result = new FragmentSupportConfDetailBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_conf_detail is invalid. Received: ");
                            break;
                        case 65:
                            if ("layout/fragment_support_conf_join_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportConfJoinBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_conf_join is invalid. Received: ");
                            break;
                        case 66:
                            if ("layout/fragment_support_conf_new_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportConfNewBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_conf_new is invalid. Received: ");
                            break;
                        case 67:
                            if ("layout/fragment_support_edit_email_0".equals(tag)) {
                                result = new FragmentSupportEditEmailBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_edit_email is invalid. Received: ");
                            break;
                        case 68:
                            if ("layout/fragment_support_family_add_kids_guide_0".equals(tag)) {
                                result = new FragmentSupportFamilyAddKidsGuideBinding(view);
                                break;
                            }
                            throwInvalidTag(tag,
                                    "The tag for fragment_support_family_add_kids_guide is invalid. Received: ");
                            break;
                        case 69:
                            if ("layout/fragment_support_family_add_others_0".equals(tag)) {
                                result = new FragmentSupportFamilyAddOthersBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_family_add_others is invalid. Received: ");
                            break;
                        case 70:
                            if ("layout/fragment_support_family_add_others_guide_0".equals(tag)) {
                                result = new FragmentSupportFamilyAddOthersGuideBinding(view);
                                break;
                            }
                            throwInvalidTag(tag,
                                    "The tag for fragment_support_family_add_others_guide is invalid. Received: ");
                            break;
                        case 71:
                            if ("layout/fragment_support_family_join_family_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportFamilyJoinFamilyBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_family_join_family is invalid. Received: ");
                            break;
                        case 72:
                            if ("layout/fragment_support_family_set_family_name_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportFamilySetFamilyNameBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag,
                                    "The tag for fragment_support_family_set_family_name is invalid. Received: ");
                            break;
                        case 73:
                            if ("layout/fragment_support_family_show_family_id_0".equals(tag)) {
                                result = new FragmentSupportFamilyShowFamilyIdBinding(view);
                                break;
                            }
                            throwInvalidTag(tag,
                                    "The tag for fragment_support_family_show_family_id is invalid. Received: ");
                            break;
                        case 74:
                            // Android picks the w600dp variant when the available width is at
                            // least 600dp. It is bound inline to
                            // FragmentSupportFamilyTabListW600dpBinding, while the default tag
                            // gets FragmentSupportFamilyTabListBinding, a different class, so
                            // callers must handle both.
                            if ("layout-w600dp/fragment_support_family_tab_list_0".equals(tag)) {
                                Object viewsWithIds = FragmentSupportFamilyTabListW600dpBinding.viewsWithIds;
                                // Eight entries, indices 0 to 7. Index 7 is a ViewStub, whose
                                // content is inflated later, so it is wrapped before the binding
                                // is built instead of being passed as a plain view.
                                Object[] bindings = MapperBindings.mapBindings(view, 8, null, FragmentSupportFamilyTabListW600dpBinding.viewsWithIds);
                                ConstraintLayout layout = (ConstraintLayout) bindings[0];
                                Group group = (Group) bindings[6];
                                AvatarView view1 = (AvatarView) bindings[2];
                                RecyclerView view2 = (RecyclerView) bindings[3];
                                Space space = (Space) bindings[4];
                                ViewStub stub = (ViewStub) bindings[7];
                                // ViewStubProxy holds the stub until it inflates and then the view
                                // that replaces it. Wrapping it here means the binding receives
                                // the proxy, not the raw stub.
                                ViewStubProxy stubHolder = new ViewStubProxy(stub);
                                MaterialToolbar toolbar = (MaterialToolbar) bindings[1];
                                VectorCompatTextView view3 = (VectorCompatTextView) bindings[5];
                                // Arguments follow the class's constructor order. Several share a
                                // type, so a swap would compile but attach views to the wrong
                                // fields.
                                FragmentSupportFamilyTabListW600dpBinding binding = new FragmentSupportFamilyTabListW600dpBinding(null,
                                        view, layout, group, view1, view2, space, stubHolder, toolbar, view3);
                                binding.dirtyFlags = -1L;
                                // Tags are cleared on children read back through the binding's
                                // fields, so they are the views the constructor stored.
                                binding.contentLayout.setTag(null);
                                binding.avatarView.setTag(null);
                                binding.recyclerView.setTag(null);
                                // Links the proxy to this binding, so the layout inflated from the
                                // stub later knows which binding contains it. It is set during
                                // setup so that the link exists before anything inflates the stub.
                                binding.viewStubProxy.setContainingBinding(binding);
                                binding.toolbar.setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                result = binding;
                                break;
                            }
                            if ("layout/fragment_support_family_tab_list_0".equals(tag)) {
                                // The default-width variant is built from the root alone, so the
                                // two tags for code 74 give different classes with different
                                // construction paths.
                                result = new FragmentSupportFamilyTabListBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_family_tab_list is invalid. Received: ");
                            break;
                        case 75:
                            if ("layout/fragment_support_find_friends_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportFindFriendsBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_find_friends is invalid. Received: ");
                            break;
                        case 76:
                            if ("layout/fragment_support_group_list_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportGroupListBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_group_list is invalid. Received: ");
                            break;
                        case 77:
                            if ("layout/fragment_support_group_manager_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportGroupManagerBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_group_manager is invalid. Received: ");
                            break;
                        case 78:
                            if ("layout/fragment_support_group_member_list_0".equals(tag)) {
                                result = new ToolbarListBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_group_member_list is invalid. Received: ");
                            break;
                        case 79:
                            if ("layout/fragment_support_group_new_0".equals(tag)) {
                                result = new FragmentSupportGroupNewBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_group_new is invalid. Received: ");
                            break;
                        case 80:
                            if ("layout/fragment_support_input_email_0".equals(tag)) {
                                result = new FragmentSupportInputEmailBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_input_email is invalid. Received: ");
                            break;
                        case 81:
                            if ("layout/fragment_support_new_chat_friends_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportNewChatFriendsBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_new_chat_friends is invalid. Received: ");
                            break;
                        case 82:
                            if ("layout/fragment_support_new_chat_groups_0".equals(tag)) {
                                result = new FragmentSupportNewChatGroupsBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_new_chat_groups is invalid. Received: ");
                            break;
                        case 83:
                            if ("layout/fragment_support_new_chat_members_0".equals(tag)) {
                                result = new FragmentSupportNewChatMembersBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_new_chat_members is invalid. Received: ");
                            break;
                        case 84:
                            if ("layout/fragment_support_new_chat_public_accounts_0".equals(tag)) {
                                result = new ToolbarRecyclerBinding(view);
                                break;
                            }
                            throwInvalidTag(tag,
                                    "The tag for fragment_support_new_chat_public_accounts is invalid. Received: ");
                            break;
                        case 85:
                            if ("layout/fragment_support_new_friends_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportNewFriendsBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_new_friends is invalid. Received: ");
                            break;
                        case 86:
                            if ("layout/fragment_support_notification_guide_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportNotificationGuideBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_notification_guide is invalid. Received: ");
                            break;
                        case 87:
                            if ("layout/fragment_support_pick_ringtone_0".equals(tag)) {
                                result = new FragmentSupportPickRingtoneBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_pick_ringtone is invalid. Received: ");
                            break;
                        case 88:
                            if ("layout/fragment_support_search_friends_0".equals(tag)) {
                                result = new FragmentSupportSearchFriendsBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_search_friends is invalid. Received: ");
                            break;
                        case 89:
                            if ("layout/fragment_support_sticker_manage_0".equals(tag)) {
                                result = new FragmentSupportStickerManageBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_sticker_manage is invalid. Received: ");
                            break;
                        case 90:
                            if ("layout/fragment_support_tab_search_0".equals(tag)) {
                                result = new FragmentSupportTabSearchBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_tab_search is invalid. Received: ");
                            break;
                        case 91:
                            if ("layout/fragment_support_talkiepods_bluetooth_request_0".equals(tag)) {
                                result = new FragmentSupportTalkiepodsBluetoothRequestBinding(view);
                                break;
                            }
                            throwInvalidTag(tag,
                                    "The tag for fragment_support_talkiepods_bluetooth_request is invalid. Received: ");
                            break;
                        case 92:
                            if ("layout/fragment_support_talkiepods_connect_0".equals(tag)) {
                                result = new FragmentSupportTalkiepodsConnectBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_talkiepods_connect is invalid. Received: ");
                            break;
                        case 93:
                            if ("layout/fragment_support_talkiepods_details_0".equals(tag)) {
                                result = new FragmentSupportTalkiepodsDetailsBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_talkiepods_details is invalid. Received: ");
                            break;
                        case 94:
                            if ("layout/fragment_support_talkiepods_hearing_mode_0".equals(tag)) {
                                result = new FragmentSupportTalkiepodsHearingModeBinding(view);
                                break;
                            }
                            throwInvalidTag(tag,
                                    "The tag for fragment_support_talkiepods_hearing_mode is invalid. Received: ");
                            break;
                        case 95:
                            if ("layout/fragment_support_talkiepods_list_0".equals(tag)) {
                                result = new FragmentSupportTalkiepodsListBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_talkiepods_list is invalid. Received: ");
                            break;
                        case 96:
                            if ("layout/fragment_support_talkiepods_new_selector_0".equals(tag)) {
                                result = new FragmentSupportTalkiepodsNewSelectorBinding(view);
                                break;
                            }
                            throwInvalidTag(tag,
                                    "The tag for fragment_support_talkiepods_new_selector is invalid. Received: ");
                            break;
                        case 97:
                            if ("layout/fragment_support_talkiepods_permission_0".equals(tag)) {
                                result = new FragmentSupportTalkiepodsPermissionBinding(view);
                                break;
                            }
                            throwInvalidTag(tag,
                                    "The tag for fragment_support_talkiepods_permission is invalid. Received: ");
                            break;
                        case 98:
                            if ("layout/fragment_support_talkiepods_scan_0".equals(tag)) {
                                result = new FragmentSupportTalkiepodsScanBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_talkiepods_scan is invalid. Received: ");
                            break;
                        case 99:
                            if ("layout/fragment_support_theme_0".equals(tag)) {
                                result = new FragmentSupportThemeBinding(view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_theme is invalid. Received: ");
                            break;
                        case 100:
                            if ("layout/fragment_support_theme_guide_0".equals(tag)) {
                                result = new com.cyvabex.databinding.FragmentSupportThemeGuideBindingImpl(null, view);
                                break;
                            }
                            throwInvalidTag(tag, "The tag for fragment_support_theme_guide is invalid. Received: ");
                            break;
                        // A code in 51 to 100 with no case leaves result null, and the method
                        // returns null.
                        default:
                            break;
                    }
                    // Returns the binding set by a matching case, or null. A tag mismatch never
                    // gets here because throwInvalidTag throws first.
                    return result;
                }
                // Section 2 covers codes 101 to 150; the helper returns its result, or null,
                // directly.
                if (section == 2) {
                    return createBindingSecondSet(localizedLayoutId, view, tag);
                }
                // Sections 0 to 2 have all returned by now, so this test splits what is left:
                // section 3, codes 151 to 200, goes to the else branch at the end, and anything
                // else is checked for section 4 next. A section of 5 or more cannot arise with the
                // highest code at 235, and would return null.
                if (section != 3) {
                    // Codes 201 to 250. Only 201 to 235 have cases; the rest of the block falls to
                    // default and reaches the final return null.
                    if (section == 4) {
                        switch (localizedLayoutId) {
                            case 201:
                                if ("layout/row_item_message_photo_in_0".equals(tag)) {
                                    return new RowItemMessagePhotoInBinding(view);
                                }
                                throwInvalidTag(tag, "The tag for row_item_message_photo_in is invalid. Received: ");
                                return null;
                            case 202:
                                if ("layout/row_item_message_photo_out_0".equals(tag)) {
                                    return new RowItemMessagePhotoOutBinding(view);
                                }
                                throwInvalidTag(tag, "The tag for row_item_message_photo_out is invalid. Received: ");
                                return null;
                            case 203:
                                if ("layout/row_item_message_poll_in_0".equals(tag)) {
                                    return new RowItemMessagePollInBinding(view);
                                }
                                throwInvalidTag(tag, "The tag for row_item_message_poll_in is invalid. Received: ");
                                return null;
                            case 204:
                                if ("layout/row_item_message_poll_out_0".equals(tag)) {
                                    return new RowItemMessagePollOutBinding(view);
                                }
                                throwInvalidTag(tag, "The tag for row_item_message_poll_out is invalid. Received: ");
                                return null;
                            case 205:
                                if ("layout/row_item_message_sensitivity_0".equals(tag)) {
                                    return new CardItemBinding(view);
                                }
                                throwInvalidTag(tag, "The tag for row_item_message_sensitivity is invalid. Received: ");
                                return null;
                            case 206:
                                if ("layout/row_item_message_sticker_in_0".equals(tag)) {
                                    return new com.cyvabex.databinding.RowItemMessageStickerInBindingImpl(null, view);
                                }
                                throwInvalidTag(tag, "The tag for row_item_message_sticker_in is invalid. Received: ");
                                return null;
                            case 207:
                                if ("layout/row_item_message_sticker_out_0".equals(tag)) {
                                    return new com.cyvabex.databinding.RowItemMessageStickerOutBindingImpl(null, view);
                                }
                                throwInvalidTag(tag, "The tag for row_item_message_sticker_out is invalid. Received: ");
                                return null;
                            case 208:
                                if ("layout/row_item_message_stranger_0".equals(tag)) {
                                    return new ItemChatReplyBinding(view);
                                }
                                throwInvalidTag(tag, "The tag for row_item_message_stranger is invalid. Received: ");
                                return null;
                            case 209:
                                if ("layout/row_item_message_talkiepods_control_0".equals(tag)) {
                                    return new GeneratedLayoutBinding(view);
                                }
                                throwInvalidTag(tag,
                                        "The tag for row_item_message_talkiepods_control is invalid. Received: ");
                                return null;
                            case 210:
                                if ("layout/row_item_message_text_in_0".equals(tag)) {
                                    return new com.cyvabex.databinding.RowItemMessageTextInBindingImpl(null, view);
                                }
                                throwInvalidTag(tag, "The tag for row_item_message_text_in is invalid. Received: ");
                                return null;
                            case 211:
                                if ("layout/row_item_message_text_out_0".equals(tag)) {
                                    return new com.cyvabex.databinding.RowItemMessageTextOutBindingImpl(null, view);
                                }
                                throwInvalidTag(tag, "The tag for row_item_message_text_out is invalid. Received: ");
                                return null;
                            case 212:
                                if ("layout/row_item_message_voice_in_0".equals(tag)) {
                                    return new IMVoiceItemBinding(view);
                                }
                                throwInvalidTag(tag, "The tag for row_item_message_voice_in is invalid. Received: ");
                                return null;
                            case 213:
                                if ("layout/row_item_message_voice_out_0".equals(tag)) {
                                    return new com.cyvabex.databinding.RowItemMessageVoiceOutBindingImpl(null, view);
                                }
                                throwInvalidTag(tag, "The tag for row_item_message_voice_out is invalid. Received: ");
                                return null;
                            case 214:
                                if ("layout/row_item_message_voice_with_text_in_0".equals(tag)) {
                                    return new RowItemMessageVoiceWithTextInBinding(view);
                                }
                                throwInvalidTag(tag,
                                        "The tag for row_item_message_voice_with_text_in is invalid. Received: ");
                                return null;
                            case 215:
                                if ("layout/row_item_message_voice_with_text_out_0".equals(tag)) {
                                    return new RowItemMessageVoiceWithTextOutBinding(view);
                                }
                                throwInvalidTag(tag,
                                        "The tag for row_item_message_voice_with_text_out is invalid. Received: ");
                                return null;
                            case 216:
                                if ("layout/row_item_new_chat_friends_section_empty_0".equals(tag)) {
                                    return new RowItemNewChatFriendsSectionEmptyBinding(view);
                                }
                                throwInvalidTag(tag,
                                        "The tag for row_item_new_chat_friends_section_empty is invalid. Received: ");
                                return null;
                            case 217:
                                if ("layout/row_item_new_chat_groups_section_empty_0".equals(tag)) {
                                    // One entry and no id table. The root is checked as a
                                    // LinearLayout only when its tag is cleared, after the binding
                                    // has been built.
                                    Object[] bindings = MapperBindings.mapBindings(view, 1, null, null);
                                    RowItemNewChatGroupsSectionEmptyBinding binding = new RowItemNewChatGroupsSectionEmptyBinding(0, view, null);
                                    binding.dirtyFlags = -1L;
                                    ((LinearLayout) bindings[0]).setTag(null);
                                    view.setTag(R.id.dataBinding, binding);
                                    binding.invalidateAll();
                                    return binding;
                                }
                                throwInvalidTag(tag,
                                        "The tag for row_item_new_chat_groups_section_empty is invalid. Received: ");
                                return null;
                            case 218:
                                if ("layout/row_item_popup_list_view_0".equals(tag)) {
                                    return new com.cyvabex.databinding.RowItemPopupListViewBindingImpl(null, view);
                                }
                                throwInvalidTag(tag, "The tag for row_item_popup_list_view is invalid. Received: ");
                                return null;
                            case 219:
                                if ("layout/row_item_speech_to_text_language_0".equals(tag)) {
                                    Object viewsWithIds = SelectionBinding.sViewsWithIds;
                                    // SelectionBinding keeps its id table in sViewsWithIds. Four
                                    // entries, with a radio button at index 1 between text views
                                    // at 2 and 3; they are passed in the order 2, 1, 3 to match
                                    // the constructor.
                                    Object[] bindings = MapperBindings.mapBindings(view, 4, null, SelectionBinding.sViewsWithIds);
                                    AppCompatTextView view1 = (AppCompatTextView) bindings[2];
                                    AppCompatRadioButton button = (AppCompatRadioButton) bindings[1];
                                    AppCompatTextView view2 = (AppCompatTextView) bindings[3];
                                    SelectionBinding binding = new SelectionBinding(null, view, view1, button, view2);
                                    binding.dirtyFlags = -1L;
                                    ((ConstraintLayout) bindings[0]).setTag(null);
                                    view.setTag(R.id.dataBinding, binding);
                                    binding.invalidateAll();
                                    return binding;
                                }
                                throwInvalidTag(tag, "The tag for row_item_speech_to_text_language is invalid. Received: ");
                                return null;
                            case 220:
                                if ("layout/tab_family_add_members_0".equals(tag)) {
                                    Object[] bindings = MapperBindings.mapBindings(view, 1, null, null);
                                    // The root of tab_family_add_members is a
                                    // VectorCompatTextView, checked by the cast when its tag is
                                    // cleared; the binding takes only the root through (0, view,
                                    // null).
                                    TabFamilyAddMembersBinding binding = new TabFamilyAddMembersBinding(0, view, null);
                                    binding.dirtyFlags = -1L;
                                    ((VectorCompatTextView) bindings[0]).setTag(null);
                                    view.setTag(R.id.dataBinding, binding);
                                    binding.invalidateAll();
                                    return binding;
                                }
                                throwInvalidTag(tag, "The tag for tab_family_add_members is invalid. Received: ");
                                return null;
                            case 221:
                                if ("layout/tab_family_empty_0".equals(tag)) {
                                    return new TabFamilyEmptyBinding(view);
                                }
                                throwInvalidTag(tag, "The tag for tab_family_empty is invalid. Received: ");
                                return null;
                            case 222:
                                if ("layout/talkie_float_window_0".equals(tag)) {
                                    return new com.cyvabex.databinding.TalkieFloatBindingImpl(null, view);
                                }
                                throwInvalidTag(tag, "The tag for talkie_float_window is invalid. Received: ");
                                return null;
                            case 223:
                                if ("layout/view_add_friend_reciprocal_waiting_0".equals(tag)) {
                                    return new ViewAddFriendReciprocalWaitingBinding(view);
                                }
                                throwInvalidTag(tag,
                                        "The tag for view_add_friend_reciprocal_waiting is invalid. Received: ");
                                return null;
                            case 224:
                                if ("layout/view_add_friend_waiting_0".equals(tag)) {
                                    return new com.cyvabex.databinding.ViewAddFriendWaitingBindingImpl(null, view);
                                }
                                throwInvalidTag(tag, "The tag for view_add_friend_waiting is invalid. Received: ");
                                return null;
                            case 225:
                                if ("layout/view_add_kid_confirm_0".equals(tag)) {
                                    return new ViewAddKidConfirmBinding(view);
                                }
                                throwInvalidTag(tag, "The tag for view_add_kid_confirm is invalid. Received: ");
                                return null;
                            case 226:
                                if ("layout/view_chat_overlay_0".equals(tag)) {
                                    return new ViewChatOverlayBinding(view);
                                }
                                throwInvalidTag(tag, "The tag for view_chat_overlay is invalid. Received: ");
                                return null;
                            case 227:
                                if ("layout/view_doodle_text_editor_0".equals(tag)) {
                                    Object viewsWithIds = ViewDoodleTextEditorBinding.viewsWithIds;
                                    // Eight entries. The three color-select layouts at indices 5,
                                    // 6 and 7 are custom views from the doodle package, and their
                                    // casts check those types.
                                    Object[] bindings = MapperBindings.mapBindings(view, 8, null, ViewDoodleTextEditorBinding.viewsWithIds);
                                    AppCompatImageView view1 = (AppCompatImageView) bindings[2];
                                    ColorSelectCustomLayout layout = (ColorSelectCustomLayout) bindings[6];
                                    ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                                    EditText text = (EditText) bindings[4];
                                    ColorSelectRelativeLayout layout2 = (ColorSelectRelativeLayout) bindings[5];
                                    TextView view2 = (TextView) bindings[3];
                                    ColorSelectViewPagerLayout layout3 = (ColorSelectViewPagerLayout) bindings[7];
                                    // The binding itself is built from the root alone with (0,
                                    // view, null), so the mapped children only pass through the
                                    // type checks above.
                                    ViewDoodleTextEditorBinding binding = new ViewDoodleTextEditorBinding(0, view, null);
                                    binding.dirtyFlags = -1L;
                                    ((ConstraintLayout) bindings[0]).setTag(null);
                                    view.setTag(R.id.dataBinding, binding);
                                    binding.invalidateAll();
                                    return binding;
                                }
                                throwInvalidTag(tag, "The tag for view_doodle_text_editor is invalid. Received: ");
                                return null;
                            case 228:
                                if ("layout/view_doodle_video_progress_0".equals(tag)) {
                                    Object viewsWithIds = ViewDoodleVideoProgressBinding.viewsWithIds;
                                    Object[] bindings = MapperBindings.mapBindings(view, 2, null, ViewDoodleVideoProgressBinding.viewsWithIds);
                                    ProgressBar bar = (ProgressBar) bindings[1];
                                    // Besides the root, only the ProgressBar at index 1 goes to
                                    // the constructor, the one child this layout's binding holds.
                                    ViewDoodleVideoProgressBinding binding = new ViewDoodleVideoProgressBinding(null, view, bar);
                                    binding.dirtyFlags = -1L;
                                    ((LinearLayout) bindings[0]).setTag(null);
                                    view.setTag(R.id.dataBinding, binding);
                                    binding.invalidateAll();
                                    return binding;
                                }
                                throwInvalidTag(tag, "The tag for view_doodle_video_progress is invalid. Received: ");
                                return null;
                            case 229:
                                if ("layout/view_feedback_media_add_0".equals(tag)) {
                                    Object[] bindings = MapperBindings.mapBindings(view, 1, null, null);
                                    ViewFeedbackMediaAddBinding binding = new ViewFeedbackMediaAddBinding(0, view, null);
                                    binding.dirtyFlags = -1L;
                                    ((MaterialCardView) bindings[0]).setTag(null);
                                    view.setTag(R.id.dataBinding, binding);
                                    binding.invalidateAll();
                                    return binding;
                                }
                                throwInvalidTag(tag, "The tag for view_feedback_media_add is invalid. Received: ");
                                return null;
                            case 230:
                                if ("layout/view_feedback_media_item_0".equals(tag)) {
                                    Object viewsWithIds = ViewFeedbackMediaItemBinding.viewsWithIds;
                                    // Five entries. The constructor takes them in the order 4, 3,
                                    // 1, 2, and the entry at index 2 is typed only as View.
                                    Object[] bindings = MapperBindings.mapBindings(view, 5, null, ViewFeedbackMediaItemBinding.viewsWithIds);
                                    AppCompatImageView view1 = (AppCompatImageView) bindings[4];
                                    AppCompatImageView view2 = (AppCompatImageView) bindings[3];
                                    AppCompatImageView view3 = (AppCompatImageView) bindings[1];
                                    View view4 = (View) bindings[2];
                                    ViewFeedbackMediaItemBinding binding = new ViewFeedbackMediaItemBinding(null, view, view1, view2, view3, view4);
                                    binding.dirtyFlags = -1L;
                                    ((FrameLayout) bindings[0]).setTag(null);
                                    view.setTag(R.id.dataBinding, binding);
                                    binding.invalidateAll();
                                    return binding;
                                }
                                throwInvalidTag(tag, "The tag for view_feedback_media_item is invalid. Received: ");
                                return null;
                            // The layouts added after code 230 are bound to Impl classes in
                            // com.cyvabex.databinding through their own (null, view) constructors.
                            case 231:
                                if ("layout/fragment_support_moment_list_0".equals(tag)) {
                                    return new com.cyvabex.databinding.FragmentSupportMomentListBindingImpl(null, view);
                                }
                                throwInvalidTag(tag, "The tag for fragment_support_moment_list is invalid. Received: ");
                                return null;
                            case 232:
                                if ("layout/fragment_support_moment_publish_0".equals(tag)) {
                                    return new com.cyvabex.databinding.FragmentSupportMomentPublishBindingImpl(null, view);
                                }
                                throwInvalidTag(tag, "The tag for fragment_support_moment_publish is invalid. Received: ");
                                return null;
                            case 233:
                                if ("layout/layout_empty_moment_list_0".equals(tag)) {
                                    return new com.cyvabex.databinding.LayoutEmptyMomentListBindingImpl(null, view);
                                }
                                throwInvalidTag(tag, "The tag for layout_empty_moment_list is invalid. Received: ");
                                return null;
                            case 234:
                                if ("layout/header_moment_list_0".equals(tag)) {
                                    return new com.cyvabex.databinding.HeaderMomentListBindingImpl(null, view);
                                }
                                throwInvalidTag(tag, "The tag for header_moment_list is invalid. Received: ");
                                return null;
                            case 235:
                                // Unlike the other cases, a tag that does not match
                                // fragment_support_conf_choice returns null here instead of
                                // throwing, so the caller gets no binding and no message.
                                return "layout/fragment_support_conf_choice_0".equals(tag) ? new com.cyvabex.databinding.FragmentSupportConfChoiceBindingImpl(null, view) : null;
                            default:
                                break;
                        }
                    }
                } else {
                    // Section 3, codes 151 to 200. Every case in this switch returns directly, as
                    // the helper methods do, instead of using result.
                    switch (localizedLayoutId) {
                        case 151:
                            if ("layout/layout_toolbar_0".equals(tag)) {
                                return new com.cyvabex.databinding.LayoutToolbarBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for layout_toolbar is invalid. Received: ");
                            return null;
                        case 152:
                            if ("layout/layout_vip_benefit_tab_item_0".equals(tag)) {
                                return new com.cyvabex.databinding.LayoutVipBenefitTabItemBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for layout_vip_benefit_tab_item is invalid. Received: ");
                            return null;
                        case 153:
                            if ("layout/live_location_focus_sheet_0".equals(tag)) {
                                // A views array is built, but only its first element, the root
                                // itself, is passed, so this equals passing view;
                                // getDataBinderForViews makes the same call with its own views[0].
                                Object viewsWithIds = com.cyvabex.databinding.LiveLocationFocusSheetBindingImpl.sViewsWithIds;
                                View[] views = {view};
                                return new com.cyvabex.databinding.LiveLocationFocusSheetBindingImpl(null, views[0]);
                            }
                            throwInvalidTag(tag, "The tag for live_location_focus_sheet is invalid. Received: ");
                            return null;
                        case 154:
                            if ("layout/live_location_support_fragment_0".equals(tag)) {
                                return new com.cyvabex.databinding.LiveLocationSupportFragmentBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for live_location_support_fragment is invalid. Received: ");
                            return null;
                        case 155:
                            if ("layout/moment_detail_error_0".equals(tag)) {
                                return new ItemTextBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for moment_detail_error is invalid. Received: ");
                            return null;
                        case 156:
                            if ("layout/moment_detail_no_permission_0".equals(tag)) {
                                // One entry and no id table; the root is a LinearLayout, checked
                                // when its tag is cleared.
                                Object[] bindings = MapperBindings.mapBindings(view, 1, null, null);
                                MomentDetailNoPermissionBinding binding = new MomentDetailNoPermissionBinding(0, view, null);
                                binding.dirtyFlags = -1L;
                                ((LinearLayout) bindings[0]).setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throwInvalidTag(tag, "The tag for moment_detail_no_permission is invalid. Received: ");
                            return null;
                        case 157:
                            if ("layout/moment_detail_support_fragment_0".equals(tag)) {
                                // moment_detail_support_fragment is paired with
                                // MomentDetailBinding, built from the root alone; callers casting
                                // the result must expect that class.
                                return new MomentDetailBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for moment_detail_support_fragment is invalid. Received: ");
                            return null;
                        case 158:
                            if ("layout/moment_liked_support_fragment_0".equals(tag)) {
                                return new com.cyvabex.databinding.MomentLikedSupportFragmentBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for moment_liked_support_fragment is invalid. Received: ");
                            return null;
                        case 159:
                            if ("layout/moment_list_empty_0".equals(tag)) {
                                return new MomentListEmptyBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for moment_list_empty is invalid. Received: ");
                            return null;
                        case 160:
                            if ("layout/moment_list_notification_0".equals(tag)) {
                                return new MomentListNotificationBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for moment_list_notification is invalid. Received: ");
                            return null;
                        case 161:
                            if ("layout/moment_list_support_fragment_0".equals(tag)) {
                                return new MomentListSupportFragmentBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for moment_list_support_fragment is invalid. Received: ");
                            return null;
                        case 162:
                            if ("layout/moment_log_support_fragment_0".equals(tag)) {
                                return new com.cyvabex.databinding.MomentLogSupportFragmentBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for moment_log_support_fragment is invalid. Received: ");
                            return null;
                        case 163:
                            if ("layout/moment_more_popup_menu_0".equals(tag)) {
                                return new MessageItemBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for moment_more_popup_menu is invalid. Received: ");
                            return null;
                        case 164:
                            if ("layout/moment_publish_support_fragment_0".equals(tag)) {
                                return new MomentPublishSupportFragmentBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for moment_publish_support_fragment is invalid. Received: ");
                            return null;
                        case 165:
                            if ("layout/row_item_family_tab_list_0".equals(tag)) {
                                return new AvatarItemBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_family_tab_list is invalid. Received: ");
                            return null;
                        case 166:
                            if ("layout/row_item_family_tab_list_sensitive_group_0".equals(tag)) {
                                return new RowItemFamilyTabListSensitiveGroupBinding(view);
                            }
                            throwInvalidTag(tag,
                                    "The tag for row_item_family_tab_list_sensitive_group is invalid. Received: ");
                            return null;
                        case 167:
                            if ("layout/row_item_message_call_in_0".equals(tag)) {
                                return new RowItemMessageCallInBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_call_in is invalid. Received: ");
                            return null;
                        case 168:
                            if ("layout/row_item_message_call_out_0".equals(tag)) {
                                return new RowItemMessageCallOutBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_call_out is invalid. Received: ");
                            return null;
                        case 169:
                            if ("layout/row_item_message_chat_history_in_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageChatHistoryInBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_chat_history_in is invalid. Received: ");
                            return null;
                        case 170:
                            if ("layout/row_item_message_chat_history_out_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageChatHistoryOutBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_chat_history_out is invalid. Received: ");
                            return null;
                        case 171:
                            if ("layout/row_item_message_conf_scheduled_in_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageConfScheduledInBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_conf_scheduled_in is invalid. Received: ");
                            return null;
                        case 172:
                            if ("layout/row_item_message_conf_scheduled_out_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageConfScheduledOutBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_conf_scheduled_out is invalid. Received: ");
                            return null;
                        case 173:
                            if ("layout/row_item_message_discount_0".equals(tag)) {
                                return new RowItemMessageDiscountBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_discount is invalid. Received: ");
                            return null;
                        case 174:
                            if ("layout/row_item_message_doodle_in_0".equals(tag)) {
                                return new DoodleChatItemBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_doodle_in is invalid. Received: ");
                            return null;
                        case 175:
                            if ("layout/row_item_message_doodle_out_0".equals(tag)) {
                                return new ChatReplyOutBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_doodle_out is invalid. Received: ");
                            return null;
                        case 176:
                            if ("layout/row_item_message_family_apply_in_0".equals(tag)) {
                                return new RowItemMessageFamilyApplyInBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_family_apply_in is invalid. Received: ");
                            return null;
                        case 177:
                            if ("layout/row_item_message_family_apply_out_0".equals(tag)) {
                                return new RowItemMessageFamilyApplyOutBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_family_apply_out is invalid. Received: ");
                            return null;
                        case 178:
                            if ("layout/row_item_message_file_in_0".equals(tag)) {
                                return new ItemChatMessageBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_file_in is invalid. Received: ");
                            return null;
                        case 179:
                            if ("layout/row_item_message_file_out_0".equals(tag)) {
                                return new RowItemMessageFileOutBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_file_out is invalid. Received: ");
                            return null;
                        case 180:
                            if ("layout/row_item_message_gif_in_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageGifInBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_gif_in is invalid. Received: ");
                            return null;
                        case 181:
                            if ("layout/row_item_message_gif_out_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageGifOutBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_gif_out is invalid. Received: ");
                            return null;
                        case 182:
                            if ("layout/row_item_message_group_invite_in_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageGroupInviteInBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_group_invite_in is invalid. Received: ");
                            return null;
                        case 183:
                            if ("layout/row_item_message_group_invite_out_0".equals(tag)) {
                                return new ChatReplyOutBinding2(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_group_invite_out is invalid. Received: ");
                            return null;
                        case 184:
                            if ("layout/row_item_message_guide_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageGuideBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_guide is invalid. Received: ");
                            return null;
                        case 185:
                            if ("layout/row_item_message_info_0".equals(tag)) {
                                Object viewsWithIds = RowItemMessageInfoBinding.viewsWithIds;
                                // Three entries: the root LinearLayout at 0, the root of an
                                // included layout at 1 and a TextView at 2.
                                Object[] bindings = MapperBindings.mapBindings(view, 3, null, RowItemMessageInfoBinding.viewsWithIds);
                                TextView view1 = (TextView) bindings[2];
                                View view2 = (LinearLayout) bindings[0];
                                RowItemMessageInfoBinding binding = new RowItemMessageInfoBinding(0, view, null);
                                binding.dirtyFlags = -1L;
                                // Entry 1 is the root of the included layout. It is tested for
                                // null before use, so binding goes on when no view fills that
                                // slot.
                                Object included = bindings[1];
                                if (included != null) {
                                    // The included view is bound through
                                    // IncludeItemChatDateInBinding.bind before the outer root's
                                    // tag is cleared and the outer binding is attached.
                                    IncludeItemChatDateInBinding.bind((View) included);
                                }
                                view2.setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_info is invalid. Received: ");
                            return null;
                        case 186:
                            if ("layout/row_item_message_kids_friend_control_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageKidsFriendControlBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_kids_friend_control is invalid. Received: ");
                            return null;
                        case 187:
                            if ("layout/row_item_message_kids_parent_control_0".equals(tag)) {
                                return new RowItemMessageKidsParentControlBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_kids_parent_control is invalid. Received: ");
                            return null;
                        case 188:
                            if ("layout/row_item_message_link_in_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageLinkInBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_link_in is invalid. Received: ");
                            return null;
                        case 189:
                            if ("layout/row_item_message_link_in_public_account_0".equals(tag)) {
                                return new RowItemMessageLinkInPublicAccountBinding(view);
                            }
                            throwInvalidTag(tag,
                                    "The tag for row_item_message_link_in_public_account is invalid. Received: ");
                            return null;
                        case 190:
                            if ("layout/row_item_message_link_out_0".equals(tag)) {
                                return new ChatMessageReplyBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_link_out is invalid. Received: ");
                            return null;
                        case 191:
                            if ("layout/row_item_message_link_photo_0".equals(tag)) {
                                return new ChatItemBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_link_photo is invalid. Received: ");
                            return null;
                        case 192:
                            if ("layout/row_item_message_link_text_0".equals(tag)) {
                                return new RowItemMessageLinkTextBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_link_text is invalid. Received: ");
                            return null;
                        case 193:
                            if ("layout/row_item_message_live_location_in_0".equals(tag)) {
                                return new RowItemMessageLiveLocationInBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_live_location_in is invalid. Received: ");
                            return null;
                        case 194:
                            if ("layout/row_item_message_live_location_out_0".equals(tag)) {
                                return new RowItemMessageLiveLocationOutBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_live_location_out is invalid. Received: ");
                            return null;
                        case 195:
                            if ("layout/row_item_message_location_in_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageLocationInBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_location_in is invalid. Received: ");
                            return null;
                        case 196:
                            if ("layout/row_item_message_location_out_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageLocationOutBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_location_out is invalid. Received: ");
                            return null;
                        case 197:
                            if ("layout/row_item_message_movie_in_0".equals(tag)) {
                                return new ImVideoBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_movie_in is invalid. Received: ");
                            return null;
                        case 198:
                            if ("layout/row_item_message_movie_out_0".equals(tag)) {
                                return new RowItemMessageMovieOutBinding(view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_movie_out is invalid. Received: ");
                            return null;
                        case 199:
                            if ("layout/row_item_message_name_card_in_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageNameCardInBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_name_card_in is invalid. Received: ");
                            return null;
                        case 200:
                            if ("layout/row_item_message_name_card_out_0".equals(tag)) {
                                return new com.cyvabex.databinding.RowItemMessageNameCardOutBindingImpl(null, view);
                            }
                            throwInvalidTag(tag, "The tag for row_item_message_name_card_out is invalid. Received: ");
                            return null;
                        default:
                            break;
                    }
                }
            } else {
                // A known layout's root must carry a tag, because the tag alone picks the variant
                // and the class; without one, binding stops with this RuntimeException.
                throwRuntime("view must have a tag");
            }
        }
        // Reached for an unknown layout id, or for a section-4 code with no case.
        return null;
    }

    /**
     * Binds a layout given as an array of root views. Only codes 129, 130 and 153 are handled, so
     * other known layouts fall through to null. An empty array returns null without reading the
     * table, and a null tag on the first root throws RuntimeException.
     */
    @Override
    public final ViewDataBinding getDataBinderForViews(int layoutId, View[] views) {
        if (views.length != 0) {
            int localizedLayoutId = layoutCodes.get(layoutId);
            if (localizedLayoutId > 0) {
                // The tag is read from the first root only; the other roots are not checked.
                Object tag = views[0].getTag();
                if (tag != null) {
                    // The whole array is passed, so IncludedBinding sees every root, whereas
                    // getDataBinder gives it a one-element array with the single root.
                    if (localizedLayoutId == 129) {
                        if ("layout/include_item_chat_reply_in_0".equals(tag)) {
                            return new IncludedBinding(views);
                        }
                        throwInvalidTag(tag, "The tag for include_item_chat_reply_in is invalid. Received: ");
                        return null;
                    }
                    if (localizedLayoutId == 130) {
                        if ("layout/include_item_chat_reply_out_0".equals(tag)) {
                            return new IncludeItemChatReplyOutBinding(views);
                        }
                        throwInvalidTag(tag, "The tag for include_item_chat_reply_out is invalid. Received: ");
                        return null;
                    }
                    // For this layout only views[0] is used, the same call getDataBinder makes.
                    if (localizedLayoutId == 153) {
                        if ("layout/live_location_focus_sheet_0".equals(tag)) {
                            return new com.cyvabex.databinding.LiveLocationFocusSheetBindingImpl(null, views[0]);
                        }
                        throwInvalidTag(tag, "The tag for live_location_focus_sheet is invalid. Received: ");
                        return null;
                    }
                } else {
                    // The same failure as in getDataBinder when the first root has no tag.
                    throwRuntime("view must have a tag");
                }
            }
        }
        // Empty arrays, unknown layouts and known layouts other than the three codes above all end
        // here.
        return null;
    }

    /**
     * Maps a root tag back to a layout resource id, the reverse of the tag checks above. For
     * example layout/activity_info_vd_0 returns R.layout.activity_info_vd. A tag known nowhere
     * returns 0, which Android never uses as a resource id.
     */
    @Override
    public final int getLayoutId(String tag) {
        // The three layouts special-cased in getDataBinder are answered here first, so their tags
        // never reach the registry.
        if ("layout/fragment_nav_group_info_0".equals(tag)) {
            return R.layout.fragment_nav_group_info;
        }
        if ("layout/activity_info_vd_0".equals(tag)) {
            return R.layout.activity_info_vd;
        }
        if ("layout/header_group_more_operation_0".equals(tag)) {
            return R.layout.header_group_more_operation;
        }
        // LayoutIdRegistry.layoutIds is looked up by the tag string. The cast to Integer requires
        // its values to be boxed ints, or it throws ClassCastException.
        Integer layoutId = (Integer) LayoutIdRegistry.layoutIds.get(tag);
        // A tag with no entry gives 0 instead of an exception.
        if (layoutId == null) {
            return 0;
        }
        // Auto-unboxing happens only after the null test, so it cannot throw NullPointerException.
        return layoutId;
    }

    // The tag check's failure: the message names the layout and the tag received.
    private static void throwInvalidTag(Object tag, String message) {
        // String concatenation turns a null tag into the text null, so the message is always
        // built. For example, in case 1 a tag of layout-land/activity_camera_0 gives: The tag for
        // activity_camera is invalid. Received: layout-land/activity_camera_0.
        throw new IllegalArgumentException(message + tag);
    }

    /**
     * Used only for the missing-tag failure in getDataBinder and getDataBinderForViews. It throws
     * a plain RuntimeException, not IllegalArgumentException, so a handler that catches only
     * IllegalArgumentException will not catch it.
     */
    private static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }
}
