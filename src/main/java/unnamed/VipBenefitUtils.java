/*
 * Builds the fixed catalog of VIP benefits and groups it into one benefit page per subscription
 * tier. buildBenefitMap creates every Benefit through createBenefit, whose bit mask swaps chosen
 * arguments for defaults, and indexes the results by flag in a LinkedHashMap. collectBenefits
 * filters a list of flags through runtime feature switches and pulls the matching Benefit objects
 * from that map. buildBenefitSections arranges the shared sections from it, and
 * buildVipBenefitInfos assembles one VipBenefitInfo per requested tier, adding family and platinum
 * sections after the shared ones. The map must be built before any section lookup, since each
 * lookup throws on a flag the map lacks.
 */
package unnamed;

import android.content.Context;


import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import com.cyvabex.R;

/**
 * Holds only static builders and no fields, so nothing is kept between calls and each call to
 * buildBenefitMap yields new Benefit objects.
 */
public abstract class VipBenefitUtils {


    /**
     * Returns the four sections that every tier page starts with, in fixed order. Each section's
     * benefits follow the flag order passed to collectBenefits, not the map's order. Flags whose
     * switch is off at call time (appIcon, dualCapture, duoFace here) are dropped. The map must
     * come from buildBenefitMap, because a flag missing from it makes collectBenefits throw.
     */
    public static final List buildBenefitSections(LinkedHashMap map) {
        // All four sections pass the same numeric second argument and a null banner list, so they
        // differ only in title, id and benefit list.
        return CollectionsKt.listOf(new BenefitSection[]{new BenefitSection(R.string.experience_upgrade, 236, "experienceUpgrade", null,
                collectBenefits(map, "noAds", "phone", "longVideo", "speedUp", "recallMessagesAnytime", "hd",
                        "unlimitedTalkTime", "talkie", "fileSharing", "largeMeeting")),
                new BenefitSection(R.string.fun_for_communication, 236, "funForCommunication", null,
                        collectBenefits(map, "memories", "recording", "dualCapture", "duoFace", "effects", "games",
                                "stickers", "stt")),
                new BenefitSection(R.string.personalized, 236, "personalized", null,
                        collectBenefits(map, "appIcon", "badge", "contactRingtones", "themes", "ringtones")),
                new BenefitSection(R.string.exploration, 236, "exploration", null, collectBenefits(map, "kidsbooks"))});
    }

    /**
     * Creates all 36 benefits and returns them keyed by flag in declaration order. The context is
     * used only to read the talkie benefit's learn-more string. Button visibility for kidsbooks,
     * family, parentAccount, setSafeVolume, manageUsageTime and smartBatteryMonitor comes from
     * checks run during this call, so it reflects state at that moment.
     */
    public static final LinkedHashMap buildBenefitMap(Context context) {
        // Mask 4056 is 0xFD8, so bits 0x10, 0x40, 0x80, 0x100, 0x200, 0x400 and 0x800 are set. The
        // short name therefore becomes the name resource, the button is hidden with icon and name
        // -1, the 0x200-driven dialog flag is false, and video and placeholder become null and -1.
        // The learn-more link, image list and local image are kept. The same mask recurs for the
        // other benefits below that have no button.
        Benefit noAds = createBenefit("noAds", R.drawable.ic_no_ads, R.string.Turn_off_Ads, 0, R.string.no_ads, false, 0, 0, null, 0,
                "https://www.site.example/app/turn-off-ads/",
                CollectionsKt.listOf("https://media.example/files/2026-09-27/img_turn_off_ads.webp"),
                R.drawable.img_turn_off_ads, 4056);
        // Mask 3096 (0xC18) sets, among the bits createBenefit tests, only 0x10, 0x400 and 0x800.
        // This benefit therefore keeps hasBtn true with its button icon and name, while the short
        // name still falls back to the name.
        Benefit phone = createBenefit("phone", R.drawable.ic_connect_phone, R.string.phone_verify_phone_nav_fragment, 0, R.string.phone_vip_benefit_utils, true, R.drawable.ic_connect_phone_button,
                R.string.phone_verify_phone_nav_fragment, null, 0,
                "https://www.site.example/app/connect-to-phone/",
                CollectionsKt.listOf("https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_connect_to_phone.png"),
                R.drawable.img_connect_to_phone, 3096);
        // Mask 4040 (0xFC8) is 4056 without bit 0x10, so the explicit short-name resource given
        // here is kept instead of falling back to the name. Everything else is defaulted as for
        // noAds.
        Benefit longVideo = createBenefit("longVideo", R.drawable.ic_long_video, R.string.long_video_vip_benefit_utils_3, R.string.long_video_vip_benefit_utils, R.string.long_video_vip_benefit_utils_2, false,
                0, 0, null, 0,
                "https://www.site.example/app/share-videos-without-length-limit/",
                CollectionsKt.listOf("https://media.example/files/2026-09-27/img_share_large_video.webp"),
                R.drawable.img_share_large_video, 4040);
        Benefit speedUp = createBenefit("speedUp", R.drawable.ic_speed_up, R.string.speed_up, 0, R.string.View_your_friends_shared_photos_and_videos_without_any_delays, false, 0, 0, null,
                0,
                "https://www.site.example/app/speed-up-photos-videos-loading/",
                CollectionsKt.listOf("https://media.example/files/2026-09-27/img_speeding_up.webp"),
                R.drawable.img_speeding_up, 4056);
        // Mask 8152 is 4056 plus 0x1000, so the learn-more reference is forced to null whatever is
        // passed. Both image URLs still reach the dialog info.
        Benefit recallMessages = createBenefit("recallMessagesAnytime", R.drawable.ic_recall_messages, R.string.recall_messages, 0,
                R.string.build_benefit_map_vip_benefit_utils_4, false, 0, 0, null, 0, null,
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_recall_messages_anytime.webp",
                        "https://media.example/files/2026-09-27/img_recall_messages_anytime_dark.webp"}),
                R.drawable.img_recall_messages_anytime, 8152);
        Benefit hd = createBenefit("hd", R.drawable.ic_hd, R.string.hd_vip_benefit_utils_2, 0, R.string.hd_vip_benefit_utils, true, R.drawable.ic_benefit_button_hd, R.string.hd_settings_call_nav_fragment,
                null, 0,
                "https://www.site.example/app/enjoy-hd-voice-video-calls/",
                CollectionsKt.listOf("https://media.example/files/2026-09-27/img_hd_call.webp"), R.drawable.img_hd_call,
                3096);
        Benefit unlimitedTalkTime = createBenefit("unlimitedTalkTime", R.drawable.ic_unlimited_talk_time, R.string.Unlimited_talk_time, 0, R.string.Unlimited_talk_time_description,
                false, 0, 0, null, 0,
                "https://www.site.example/app/unlimited-call-duration",
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_unlimited_talk_time.webp",
                        "https://media.example/files/2026-09-27/img_unlimited_talk_time_dark.webp"}),
                R.drawable.img_unlimited_talk_time, 4056);
        // The only benefit whose learn-more reference is read at call time, from a string resource
        // through the context. This is why buildBenefitMap and every caller need a Context.
        Benefit talkie = createBenefit("talkie", R.drawable.ic_talkie, R.string.benefit_talkie_title, R.string.benefit_talkie_dialog_title, R.string.benefit_talkie_dialog_description, false, 0, 0,
                null, 0,
                context.getString(R.string.first_pro_helper_3),
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_talkie_messaging.webp",
                        "https://media.example/files/2026-09-27/img_talkie_messaging_dark.webp"}),
                R.drawable.img_talkie_messaging, 4040);
        Benefit fileSharing = createBenefit("fileSharing", R.drawable.ic_file_sharing, R.string.file_sharing_vip_benefit_utils_2, 0, R.string.file_sharing_vip_benefit_utils, false, 0,
                0, null, 0,
                "https://www.site.example/app/file-sharing",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-11-05/app/img_file_sharing.png",
                        "https://assets.example/files/2025-11-05/app/img_file_sharing_dark.png"}),
                R.drawable.img_file_sharing, 4056);
        Benefit largeMeeting = createBenefit("largeMeeting", R.drawable.ic_large_meeting, R.string.large_meeting_vip_benefit_utils_3, R.string.large_meeting_vip_benefit_utils_2, R.string.large_meeting_vip_benefit_utils,
                false, 0, 0, null, 0,
                "https://www.site.example/app/make-meetings-with-up-to-50-people/",
                CollectionsKt.listOf("https://media.example/files/2026-09-27/img_group_call.webp"), R.drawable.img_group_call,
                4040);
        Benefit memories = createBenefit("memories", R.drawable.ic_memories, R.string.memories_vip_benefit_utils_2, 0, R.string.memories_vip_benefit_utils, true, R.drawable.ic_benefit_button_memories,
                R.string.build_benefit_map_vip_benefit_utils_2, null, 0,
                "https://www.site.example/app/save-share-your-memories/",
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_memories.webp",
                        "https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B7%B1%E8%89%B2/img_memories_dark.png"}),
                R.drawable.img_memories, 3096);
        Benefit recording = createBenefit("recording", R.drawable.ic_recording, R.string.Voice_video_calls_recordings, 0, R.string.recording, false, 0, 0,
                null, 0,
                "https://www.site.example/app/voice-video-calls-recordings/",
                CollectionsKt.listOf("https://media.example/files/2026-09-27/img_record.webp"), R.drawable.img_record,
                4056);
        Benefit dualCapture = createBenefit("dualCapture", R.drawable.ic_dual_capture, R.string.dual_capture_vip_benefit_utils_2, 0, R.string.dual_capture_vip_benefit_utils, false, 0,
                0, null, 0,
                "https://www.site.example/app/dual-capture-in-video-calls-ios-only",
                CollectionsKt.listOf("https://media.example/files/2026-10-22/img_dual_capture_android.webp"),
                R.drawable.img_dual_capture, 4056);
        Benefit duoFace = createBenefit("duoFace", R.drawable.ic_duo_face, R.string.duo_face_vip_benefit_utils_2, 0, R.string.duo_face_vip_benefit_utils, false, 0, 0, null,
                0,
                "https://www.site.example/app/duoface-in-video-calls",
                CollectionsKt.listOf("https://media.example/files/2026-10-22/img_duoface_android.webp"),
                R.drawable.img_duoface, 4056);
        Benefit effects = createBenefit("effects", R.drawable.ic_video_effects, R.string.effects_vip_benefit_utils_2, 0, R.string.effects_vip_benefit_utils, true, R.drawable.ic_benefit_button_effects,
                R.string.Video_effects, null, 0,
                "https://www.site.example/app/fun-effects-in-video-calls/",
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_fun_effects_video_calls.webp",
                        "https://media.example/files/2026-09-27/img_fun_effects_video_calls_dark.webp"}),
                R.drawable.img_fun_effects_video_calls, 3096);
        Benefit games = createBenefit("games", R.drawable.ic_games, R.string.games_vip_benefit_utils, 0, R.string.games_vip_benefit_utils_2, false, 0, 0, null, 0,
                "https://www.site.example/app/enjoy-all-games-in-calls/",
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_game.webp",
                        "https://media.example/files/2026-09-27/img_game_dark.webp"}), R.drawable.img_game, 4056);
        // Mask 3080 (0xC08) leaves bit 0x10 clear, so the given short name survives along with the
        // button. Only video and placeholder are defaulted.
        Benefit stickers = createBenefit("stickers", R.drawable.ic_stickers, R.string.stickers_vip_benefit_utils_2, R.string.stickers_bottom_action_panel, R.string.stickers_vip_benefit_utils, true,
                R.drawable.ic_benefit_btn_stickers, R.string.sticker_pack_item, null, 0,
                "https://www.site.example/app/use-all-exclusive-stickers/",
                CollectionsKt.listOf("https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_sticker.png"),
                R.drawable.img_sticker, 3080);
        Benefit stt = createBenefit("stt", R.drawable.ic_stt, R.string.stt_vip_benefit_utils, 0, R.string.stt_vip_benefit_utils_2, false, 0, 0, null, 0, null,
                CollectionsKt.listOf("https://assets.example/files/2026-09-22/img_speech_to_text.png"),
                R.drawable.img_speech_to_text, 8152);
        Benefit appIcon = createBenefit("appIcon", R.drawable.ic_app_icon, R.string.benefit_app_icon_item_content, R.string.benefit_dialog_app_icon_title, R.string.benefit_dialog_app_icon_description, true,
                R.drawable.ic_benefit_btn_app_icon, R.string.build_benefit_map_vip_benefit_utils, null, 0,
                "https://www.site.example/app/use-all-exclusively-customized-lcons/",
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_app_icon_main.webp",
                        "https://media.example/files/2026-09-27/img_app_icon_main_dark.webp"}),
                R.drawable.img_app_icon_main, 3080);
        Benefit badge = createBenefit("badge", R.drawable.ic_badge, R.string.badge_vip_benefit_utils_2, 0, R.string.badge_vip_benefit_utils, false, 0, 0, null, 0,
                "https://www.site.example/app/get-premium-badge/",
                CollectionsKt.listOf("https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_premium_badge.png"),
                R.drawable.img_premium_badge, 4056);
        Benefit contactRingtones = createBenefit("contactRingtones", R.drawable.ic_contact_ringtones, R.string.contact_ringtones_vip_benefit_utils_2, 0, R.string.contact_ringtones_vip_benefit_utils,
                true, R.drawable.ic_benefit_btn_contact_ringtones, R.string.build_benefit_map_vip_benefit_utils_8, null, 0,
                "https://www.site.example/app/custom-contact-sounds-app",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-09-24/%E8%87%AA%E5%AE%9A%E4%B9%89%E9%93%83%E5%A3%B0%E9%85%8D%E5%9B%BE/Android/%E7%BB%8F%E5%85%B8%E4%B8%BB%E9%A2%98/img_notifications_sounds.png",
                        "https://assets.example/files/2025-09-24/%E8%87%AA%E5%AE%9A%E4%B9%89%E9%93%83%E5%A3%B0%E9%85%8D%E5%9B%BE/Android/%E7%BB%8F%E5%85%B8%E4%B8%BB%E9%A2%98/img_notifications_sounds_dark.png"}),
                R.drawable.img_notifications_sounds, 3096);
        Benefit themes = createBenefit("themes", R.drawable.ic_themes, R.string.themes_vip_benefit_utils, R.string.themes_vip_benefit_utils_2, R.string.themes_vip_benefit_utils_3, true,
                R.drawable.ic_benefit_btn_themes, R.string.Themes, null, 0,
                "https://www.site.example/app/use-all-exclusively-designed-themes/",
                CollectionsKt.listOf("https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_theme.png"),
                R.drawable.img_theme, 3080);
        Benefit ringtones = createBenefit("ringtones", R.drawable.ic_ringtones, R.string.ringtones_vip_benefit_utils_3, R.string.ringtones_vip_benefit_utils_2, R.string.ringtones_vip_benefit_utils, true,
                R.drawable.ic_benefit_btn_ringtones, R.string.build_benefit_map_vip_benefit_utils_6, null, 0,
                "https://www.site.example/app/use-all-exclusively-songful-ringtones/",
                CollectionsKt.listOf("https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_ringtone.png"),
                R.drawable.img_ringtone, 3080);
        // hasBtn is true only when the discover banner list holds a kidsbooks entry. Mask 3096
        // does not set 0x40, so this result reaches the dialog info unchanged.
        Benefit kidsbooks = createBenefit("kidsbooks", R.drawable.ic_kidsbooks, R.string.kidsbooks_vip_benefit_utils_2, 0, R.string.kidsbooks_vip_benefit_utils,
                getKidsbooksEntry() != null, R.drawable.ic_benefit_btn_kidsbooks, R.string.quoted_tab_discover_support_fragment_2, null,
                0, "https://www.site.example/app/kidsbooks/",
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_kidsbooks.webp",
                        "https://media.example/files/2026-09-27/img_kidsbooks_dark.webp"}), R.drawable.img_kidsbooks,
                3096);
        // The button shows only when Helpers.currentLength() is positive and
        // VipStatusHelper.isFamilyOrPlatinum() holds. Both are evaluated once per buildBenefitMap
        // call, so a later status change is seen only after the map is rebuilt.
        Benefit family = createBenefit("family", R.drawable.ic_premium_accounts, R.string.Up_to_6_premium_accounts, 0, R.string.family_vip_benefit_utils_2,
                Helpers.currentLength() > 0 && VipStatusHelper.isFamilyOrPlatinum(), R.drawable.ic_benefit_btn_family, R.string.build_benefit_map_group_pick_dialog_function,
                null, 0, "https://www.site.example/app/get-up-to-6-premium-accounts/",
                CollectionsKt.listOf("https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_premium_accounts.png"),
                R.drawable.img_premium_accounts, 3096);
        // Mask 24600 (0x6018) sets 0x4000, 0x2000 and 0x10. The image list and local image become
        // null and the short name falls back to the name, while the video URL and its thumbnail
        // placeholder are kept. Entries built this way carry a video instead of image lists.
        Benefit parentAccount = createBenefit("parentAccount", R.drawable.ic_parent_account, R.string.parent_account_tab_discover_support_fragment, 0, R.string.parent_account_vip_benefit_utils,
                Helpers.currentLength() > 0 && VipStatusHelper.isFamilyOrPlatinum(), R.drawable.ic_benefit_btn_parent_account,
                R.string.build_benefit_map_vip_benefit_utils_5, "https://www.site.example/wp-content/uploads/2025/04/parent-account-v2.mp4", R.drawable.img_parent_account_video_thumb,
                "https://www.site.example/app/add-a-parent-account/", null, null, 24600);
        // Mask 25560 (0x63D8) adds 0x40, 0x80, 0x100 and 0x200 to the video pattern above. The
        // result has no button, button icon and name -1 and the dialog flag false. Video URL and
        // placeholder are still kept, because 0x400 and 0x800 are clear.
        Benefit friendsManage = createBenefit("friendsManage", R.drawable.ic_friends_manage, R.string.friends_manage, 0, R.string.benefit_kids_friend_control_dialog_description, false,
                0, 0,
                "https://www.site.example/wp-content/uploads/2025/04/kids-friends-management-v2.mp4", R.drawable.img_kids_friends_management_video_thumb,
                "https://www.site.example/app/manage-kids-friend-requests/", null, null, 25560);
        Benefit sensitive = createBenefit("sensitive", R.drawable.ic_sensitive_content_control, R.string.sensitive_vip_benefit_utils, 0, R.string.benefit_sensitive_content_control_dialog_description, false, 0, 0,
                "https://www.site.example/wp-content/uploads/2025/04/sensitive-content-control-v2.mp4", R.drawable.img_sensitive_content_video_thumb,
                "https://www.site.example/app/make-sensitive-content-control/", null, null, 25560);
        Benefit location = createBenefit("location", R.drawable.ic_live_location, R.string.location_tab_discover_support_fragment, 0, R.string.benefit_live_location_dialog_description, false, 0, 0,
                "https://www.site.example/wp-content/uploads/2025/04/live-location-v2.mp4", R.drawable.img_live_location_video_thumb,
                "https://www.site.example/app/share-live-location/", null, null, 25560);
        Benefit parentPhone = createBenefit("parentPhone", R.drawable.ic_parent_phone, R.string.parent_phone_vip_benefit_utils, 0, R.string.parent_phone_vip_benefit_utils_2, false, 0, 0,
                "https://www.site.example/wp-content/uploads/2025/04/parent-phone-v2.mp4", R.drawable.img_parent_phone_video_thumb,
                "https://www.site.example/app/connect-to-parent-phone/", null, null, 25560);
        Benefit freeAnnualDeviceReplacement = createBenefit("freeAnnualDeviceReplacement", R.drawable.ic_free_annual_device_replacement,
                R.string.build_benefit_map_vip_benefit_utils_10, 0, R.string.build_benefit_map_vip_benefit_utils_9, false, 0, 0, null, 0,
                "https://www.site.example/app/free-annual-device-replacement",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_free_annual_device_replacement.png",
                        "https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_free_annual_device_replacement_dark.png"}),
                R.drawable.img_free_annual_device_replacement, 4056);
        Benefit priority1On1Support = createBenefit("priority1On1Support", R.drawable.ic_priority1_on1_support, R.string.priority1_on1_support, 0,
                R.string.build_benefit_map_vip_benefit_utils_11, false, 0, 0, null, 0,
                "https://www.site.example/app/priority-1-on-1-support",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_priority_1_1_support.png",
                        "https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_priority_1_1_support_dark.png"}),
                R.drawable.img_priority1_on1_support, 4056);
        // The three device-control benefits share one button icon, button label and learn-more
        // link. Their button shows only when Helpers.currentLength() is positive and
        // PlatinumFamilyManager.isAvailable() holds.
        Benefit setSafeVolume = createBenefit("setSafeVolume", R.drawable.ic_set_safe_volume, R.string.set_safe_volume_vip_benefit_utils_2, 0, R.string.set_safe_volume_vip_benefit_utils,
                Helpers.currentLength() > 0 && PlatinumFamilyManager.isAvailable(), R.drawable.ic_benefit_btn_talkiepods,
                R.string.build_benefit_map_vip_benefit_utils_3, null, 0, "https://www.site.example/app/how-to-use-talkiepods",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_set_safe_volume.png",
                        "https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_set_safe_volume_dark.png"}),
                R.drawable.img_set_safe_volume, 3096);
        Benefit manageUsageTime = createBenefit("manageUsageTime", R.drawable.ic_manage_usage_time, R.string.manage_usage_time_vip_benefit_utils_2, 0, R.string.manage_usage_time_vip_benefit_utils,
                Helpers.currentLength() > 0 && PlatinumFamilyManager.isAvailable(), R.drawable.ic_benefit_btn_talkiepods,
                R.string.build_benefit_map_vip_benefit_utils_3, null, 0, "https://www.site.example/app/how-to-use-talkiepods",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_manage_usage_time.png",
                        "https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_manage_usage_time_dark.png"}),
                R.drawable.img_manage_usage_time, 3096);
        Benefit smartBatteryMonitor = createBenefit("smartBatteryMonitor", R.drawable.ic_smart_battery_monitor, R.string.smart_battery_monitor, 0,
                R.string.build_benefit_map_vip_benefit_utils_7, Helpers.currentLength() > 0 && PlatinumFamilyManager.isAvailable(), R.drawable.ic_benefit_btn_talkiepods,
                R.string.build_benefit_map_vip_benefit_utils_3, null, 0, "https://www.site.example/app/how-to-use-talkiepods",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_smart_battery_monitor.png",
                        "https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_smart_battery_monitor_dark.png"}),
                R.drawable.img_smart_battery_monitor, 3096);
        // Unlike the three entries above, this one has no button: hasBtn is false, and mask 4056
        // would clear it anyway.
        Benefit accessUsageReports = createBenefit("accessUsageReports", R.drawable.ic_access_usage_reports, R.string.access_usage_reports, 0,
                R.string.build_benefit_map_vip_benefit_utils_12, false, 0, 0, null, 0,
                "https://www.site.example/app/how-to-use-talkiepods",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_access_usage_reports.png",
                        "https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_access_usage_reports_dark.png"}),
                R.drawable.img_access_usage_reports, 4056);
        // Array slots fix the map's iteration order. A new benefit needs both a new slot and a
        // larger array size; otherwise the index goes out of bounds, or an unfilled slot stays
        // null and fails when its benefitId is read in the loop below.
        Benefit[] benefits = new Benefit[36];
        benefits[0] = noAds;
        benefits[1] = phone;
        benefits[2] = longVideo;
        benefits[3] = speedUp;
        benefits[4] = recallMessages;
        benefits[5] = hd;
        benefits[6] = unlimitedTalkTime;
        benefits[7] = talkie;
        benefits[8] = fileSharing;
        benefits[9] = largeMeeting;
        benefits[10] = memories;
        benefits[11] = recording;
        benefits[12] = dualCapture;
        benefits[13] = duoFace;
        benefits[14] = effects;
        benefits[15] = games;
        // Floor for the map's initial capacity, applied further down. It is declared among the
        // slot assignments but read only after all of them.
        int minCapacity = 16;
        benefits[16] = stickers;
        benefits[17] = stt;
        benefits[18] = appIcon;
        benefits[19] = badge;
        benefits[20] = contactRingtones;
        benefits[21] = themes;
        benefits[22] = ringtones;
        benefits[23] = kidsbooks;
        benefits[24] = family;
        benefits[25] = parentAccount;
        benefits[26] = friendsManage;
        benefits[27] = sensitive;
        benefits[28] = location;
        benefits[29] = parentPhone;
        benefits[30] = freeAnnualDeviceReplacement;
        benefits[31] = priority1On1Support;
        benefits[32] = setSafeVolume;
        benefits[33] = manageUsageTime;
        benefits[34] = smartBatteryMonitor;
        benefits[35] = accessUsageReports;
        // Wraps the filled array as a list so the stdlib sizing helpers below can read its length.
        Iterable iterable = (Iterable) CollectionsKt.listOf(benefits);
        // Sizes the map for all entries without rehashing. collectionSizeOrDefault returns 36 for
        // this list, and mapCapacity turns that into 36 / 0.75 + 1 = 49.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // With 49 the computed capacity is kept; the floor of 16 would apply only to a much
        // shorter list.
        int initialCapacity = capacity >= 16 ? capacity : minCapacity;
        LinkedHashMap map = new LinkedHashMap<>(initialCapacity);
        // Keyed by each benefit's flag, keeping the declaration order.
        for (Object entry : iterable) {
            // Every lookup in this class uses the strings passed first to createBenefit, so
            // benefitId must hold that flag. Flags must also be distinct: a repeated one would
            // overwrite the earlier value in its original position, and the map would hold fewer
            // than 36 entries.
            map.put(((Benefit) entry).benefitId, entry);
        }
        return map;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public static Benefit createBenefit(String flag, int iconResId, int nameResId, int shortNameResId,
            int descResId, boolean hasBtn, int btnIconResId, int btnNameResId, String videoUrl, int placeholder,
            String learnMoreReference, List imageUrls, Integer localImageResId, int mask) {
        // With 0x10 set, the dialog's short name reuses the name resource instead of the 0 passed
        // in; for example, noAds (mask 4056) gets its name resource. Entries whose mask leaves
        // 0x10 clear (3080, 4040) must pass a real short name.
        int shortName = (mask & 0x10) != 0 ? nameResId : shortNameResId;
        // Bit 0x40 forces the button off. When it is clear, hasBtn decides, which lets runtime
        // checks such as the kidsbooks lookup control visibility.
        boolean showButton = (mask & 0x40) != 0 ? false : hasBtn;
        // Defaulted button resources are -1, not 0, so a defaulted field can be told apart from a
        // 0 passed explicitly.
        int btnIcon = (mask & 0x80) != 0 ? -1 : btnIconResId;
        int btnName = (mask & 0x100) != 0 ? -1 : btnNameResId;
        // Every mask used in this class sets or clears 0x400 and 0x800 together, so video URL and
        // placeholder are always defaulted as a pair. The video masks 24600 and 25560 leave both
        // clear.
        String video = (mask & 0x400) != 0 ? null : videoUrl;
        int videoPlaceholder = (mask & 0x800) != 0 ? -1 : placeholder;
        // Bits 0x1000, 0x2000 and 0x4000 default the learn-more reference, image URL list and
        // local image to null. Among the masks used here, only 8152 sets 0x1000, and only 24600
        // and 25560 set 0x2000 and 0x4000.
        String learnMore = (mask & 0x1000) != 0 ? null : learnMoreReference;
        List images = (mask & 0x2000) != 0 ? null : imageUrls;
        Integer localImage = (mask & 0x4000) != 0 ? null : localImageResId;
        // The Benefit keeps the flag, list icon and name itself, and the remaining fields go into
        // the dialog info. Bit 0x200 is inverted into that info's seventh argument, so the
        // argument is true only when the bit is clear.
        return new Benefit(flag, iconResId, nameResId,
                new JTVipBenefitDetailDialogInfo(flag, shortName, descResId, showButton, btnIcon, btnName,
                        (mask & 0x200) == 0, video, videoPlaceholder, learnMore, images, localImage));
    }

    /**
     * Returns one VipBenefitInfo per tier named in list, in the fixed order Premium, Family,
     * PlatinumFamily. A null list means every tier, and a list naming none of them yields an empty
     * result. Tiers are matched by their VipType values, so any other entries are ignored.
     */
    public static final ArrayList buildVipBenefitInfos(Context context, List list) {
        ArrayList arrayList = new ArrayList<>();
        // Premium gets only the four shared sections.
        if (list == null || list.contains(VipType.Premium.getValue())) {
            // Each tier builds its own map, so tiers never share Benefit instances, and each sees
            // the runtime checks as they stand when its map is built.
            LinkedHashMap map = buildBenefitMap(context);
            String value = VipType.Premium.getValue();
            List sections = buildBenefitSections(map);
            arrayList.add(new VipBenefitInfo(value, R.drawable.bg_vip_header_premium, R.drawable.bg_premium_button, android.R.color.white, R.color.premium_button_mask_color,
                    R.string.build_vip_benefit_infos_vip_benefit_utils, R.color.premium_tab_title_color, R.drawable.ic_vip_tab_premium, R.drawable.bg_vip_tab_premium, android.R.color.white, R.drawable.bg_all_features_tag_premium, R.drawable.bg_all_features_divider_premium,
                    R.string.build_vip_benefit_infos_vip_benefit_utils_4, sections, 201916280));
        }

        // Family appends a familyExclusives section, with banners, after the four shared sections.
        if (list == null || list.contains(VipType.Family.getValue())) {
            LinkedHashMap map = buildBenefitMap(context);
            String value2 = VipType.Family.getValue();

            // Banners are added in a fixed order. Each one reuses the dialog info of the benefit
            // with the same flag, so a banner and its benefit row hold the same dialog-info
            // object.
            ArrayList banners = new ArrayList<>();
            // getValue throws if the flag is missing from the map; all six banner flags used here
            // are created in buildBenefitMap.
            JTVipBenefitDetailDialogInfo dialogInfo1 = ((Benefit) MapsKt.getValue(map, "family")).dialogInfo;
            banners.add(new VipBenefitBannerInfo("family", R.color.color_family, R.drawable.img_banner_premium_accounts, R.string.Up_to_6_premium_accounts, R.string.family_vip_benefit_utils, null, null,
                    null, null, null, null, null, null, null, null, dialogInfo1, 524256));
            JTVipBenefitDetailDialogInfo dialogInfo2 =
                    ((Benefit) MapsKt.getValue(map, "parentAccount")).dialogInfo;
            banners.add(new VipBenefitBannerInfo("parentAccount", R.color.color_parent_account, R.drawable.img_banner_parent_account, R.string.parent_account_tab_discover_support_fragment, R.string.parent_account_vip_benefit_utils_2, null,
                    null, null, null, null, null, null, null, null, null, dialogInfo2, 524256));
            JTVipBenefitDetailDialogInfo dialogInfo3 =
                    ((Benefit) MapsKt.getValue(map, "friendsManage")).dialogInfo;
            banners.add(new VipBenefitBannerInfo("friendsManage", R.color.color_friends_manage, R.drawable.img_banner_friends_manage, R.string.friends_manage, R.string.benefit_kids_friend_control_item_description, null,
                    null, null, null, null, null, null, null, null, null, dialogInfo3, 524256));
            JTVipBenefitDetailDialogInfo dialogInfo4 = ((Benefit) MapsKt.getValue(map, "sensitive")).dialogInfo;
            banners.add(new VipBenefitBannerInfo("sensitive", R.color.color_sensitive, R.drawable.img_banner_sensitive_content_control, R.string.sensitive_vip_benefit_utils_2, R.string.benefit_sensitive_content_control_item_description, null,
                    null, null, null, null, null, null, null, null, null, dialogInfo4, 524256));

            // The location banner uses the same switch that collectBenefits checks for the
            // location benefit, so the banner and its list entry appear or vanish together.
            if (LiveLocationSwitch.isEnabled()) {
                JTVipBenefitDetailDialogInfo dialogInfo5 =
                        ((Benefit) MapsKt.getValue(map, "location")).dialogInfo;
                banners.add(new VipBenefitBannerInfo("location", R.color.color_location, R.drawable.img_banner_live_location, R.string.location_tab_discover_support_fragment, R.string.location_vip_benefit_utils, null,
                        null, null, null, null, null, null, null, null, null, dialogInfo5, 524256));
            }

            JTVipBenefitDetailDialogInfo dialogInfo6 =
                    ((Benefit) MapsKt.getValue(map, "parentPhone")).dialogInfo;
            banners.add(new VipBenefitBannerInfo("parentPhone", R.color.color_parent_phone, R.drawable.img_banner_parent_phone, R.string.parent_phone_vip_benefit_utils, R.string.parent_phone_vip_benefit_utils_3, null,
                    null, null, null, null, null, null, null, null, null, dialogInfo6, 524256));

            // The filter drops location when live location is off; the other five flags have no
            // case in collectBenefits and pass.
            ArrayList familyBenefits = collectBenefits(map, "family", "parentAccount", "friendsManage", "sensitive",
                    "location", "parentPhone");
            // Wrapped in a one-element list so plus can append it. Its numeric argument differs
            // from the 236 the shared sections pass.
            Collection collection = (Collection) CollectionsKt.listOf(
                    new BenefitSection(R.string.family_exclusives, 108, "familyExclusives", banners, familyBenefits));
            // plus returns a new list with the shared sections first and familyExclusives last,
            // leaving the shared list untouched.
            ArrayList sections = (ArrayList) CollectionsKt.plus((Collection) buildBenefitSections(map), (Iterable) collection);

            arrayList.add(new VipBenefitInfo(value2, R.drawable.bg_vip_header_family, R.drawable.bg_family_button, R.color.family_button_title_color, R.color.family_button_mask_color, R.string.callback_adapter_lambda_dispatcher3,
                    R.color.family_tab_title_color, R.drawable.ic_vip_tab_family, R.drawable.bg_vip_tab_family, R.color.family_all_features_text_color, R.drawable.bg_all_features_tag_family, R.drawable.bg_all_features_divider_family, R.string.build_vip_benefit_infos_vip_benefit_utils_2, sections,
                    201916280));
        }
        // PlatinumFamily is offered only when the system locale's country is US, compared
        // case-insensitively, and the tier is requested or list is null. With any other country it
        // is skipped even when requested.
        if ("US".equalsIgnoreCase(ContactLocaleUtils.getSystemLocale().getCountry())
                && (list == null || list.contains(VipType.PlatinumFamily.getValue()))) {
            // Built only after both the locale check and the request check pass.
            LinkedHashMap map = buildBenefitMap(context);
            String value3 = VipType.PlatinumFamily.getValue();

            // Neither device-protection flag has a case in collectBenefits, so this section holds
            // both.
            ArrayList protectionBenefits = collectBenefits(map, "freeAnnualDeviceReplacement", "priority1On1Support");
            BenefitSection benefitSection2 =
                    new BenefitSection(R.string.device_protection, 228, "deviceProtection", null, protectionBenefits);
            // None of these four flags has a switch in collectBenefits, so all four are kept.
            ArrayList controlBenefits = collectBenefits(map, "setSafeVolume", "manageUsageTime", "smartBatteryMonitor",
                    "accessUsageReports");
            BenefitSection benefitSection3 = new BenefitSection(R.string.benefit_section3, 236, "deviceControls", null, controlBenefits);
            ArrayList familyBenefits = collectBenefits(map, "family", "parentAccount", "friendsManage", "sensitive",
                    "location", "parentPhone");

            // Platinum appends three sections after the shared four: device protection, device
            // controls, then familyExclusives. Unlike the Family tier, its familyExclusives
            // section has no banners.
            Collection collection2 = (Collection) CollectionsKt.listOf(new BenefitSection[]{benefitSection2,
                    benefitSection3, new BenefitSection(R.string.family_exclusives, 140, "familyExclusives", null, familyBenefits)});
            // The shared sections come from this tier's own map, so their Benefit objects belong
            // to the same map as those in the three appended sections.
            ArrayList sections = (ArrayList) CollectionsKt.plus((Collection) buildBenefitSections(map), (Iterable) collection2);

            arrayList.add(new VipBenefitInfo(value3, R.drawable.bg_vip_header_platinum, R.drawable.bg_platinum_button, android.R.color.white, R.color.platinum_button_mask_color,
                    R.string.label_text_profile_card_binding, R.color.platinum_tab_title_color, R.drawable.ic_vip_tab_platinum, R.drawable.bg_vip_tab_platinum, R.color.platinum_all_features_text_color, 0, R.drawable.bg_all_features_divider_platinum, R.string.build_vip_benefit_infos_vip_benefit_utils_3, sections,
                    209780600));
        }

        // Possibly empty, never null.
        return arrayList;
    }

    /**
     * Helpers.getKidsbooksEntry, body lost; written from its sites (the kidsbooks benefit's button, the
     * discover banners' "kidsbooks" entry that SingletonHolder keeps): that banner, or null.
     */
    private static com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel getKidsbooksEntry() {
        // Scans the list that SingletonHolder.instance holds, in order, returning the first
        // kidsbooks banner. Each element is cast, so an element of another type throws
        // ClassCastException.
        for (Object item : (java.util.List) SingletonHolder.instance.getValue()) {
            com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel banner = (com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel) item;
            // Putting the constant first means a null biz type compares as false instead of
            // throwing.
            if ("kidsbooks".equals(banner.getBizType())) {
                return banner;
            }
        }
        // No match, or an empty list, gives null, which makes the kidsbooks benefit's hasBtn
        // false.
        return null;
    }

    /**
     * Maps flags to benefits in two passes. The first keeps only flags whose feature switch is on;
     * the second looks each kept flag up in the map, preserving the order of strArr. Duplicate
     * flags yield the same Benefit twice, an empty strArr yields an empty list, and a flag missing
     * from the map makes getValue throw NoSuchElementException.
     */
    public static final ArrayList collectBenefits(LinkedHashMap linkedHashMap, String... strArr) {
        ArrayList enabledKeys = new ArrayList<>();
        // Read index for the second pass; it starts at 0, and the first loop never changes it.
        int index = 0;
        for (String str : strArr) {
            // Flags without a case below are kept by default.
            boolean enabled = true;
            switch (str) {
                case "appIcon":
                    // (AppIconSwitch.isEnabled: the launcher can switch the icon, its manufacturer not
                    // in the config's unsupported list.)
                    enabled = DeviceChecks.isNotBlockedManufacturer();
                    break;
                // dualCapture needs only the general camera-sharing flag.
                case "dualCapture":
                    enabled = CallCameraSharingConfig.isEnableCallCameraSharing;
                    break;
                // Same switch as the location banner in buildVipBenefitInfos.
                case "location":
                    enabled = LiveLocationSwitch.isEnabled();
                    break;
                // duoFace needs both camera-sharing flags: breaking out early leaves enabled true,
                // otherwise it is cleared. For example, with the general flag on and
                // isEnableCallCameraSharingIOS off, duoFace is dropped while dualCapture stays.
                case "duoFace":
                    if (CallCameraSharingConfig.isEnableCallCameraSharing
                            && CallCameraSharingConfig.isEnableCallCameraSharingIOS) {
                        break;
                    }
                    enabled = false;
                    break;
                default:
                    break;
            }
            // The switches are read anew for each flag on each call, so sections built at
            // different times can differ if a switch changed in between.
            if (enabled) {
                enabledKeys.add(str);
            }
        }

        ArrayList arrayList1 = new ArrayList<>();
        int n = enabledKeys.size();
        // Indexed walk over the kept flags; n is read once, after the filter has finished adding.
        while (index < n) {
            Object object = enabledKeys.get(index);
            index++;
            // The cast relies on buildBenefitMap storing only Benefit values.
            arrayList1.add((Benefit) MapsKt.getValue(linkedHashMap, (String) object));
        }
        // A new list on each call, so callers can append to it without affecting the map.
        return arrayList1;
    }

}
