package unnamed;

import android.content.Context;


import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class VipBenefitUtils {


    /**
     * Builds the four common sections in a fixed order. Each section lists only the benefits
     * collectBenefits keeps enabled, so a section can end up empty.
     */
    public static final List buildBenefitSections(LinkedHashMap map) {
        return CollectionsKt.listOf(new BenefitSection[]{new BenefitSection(2132017501, 236, "experienceUpgrade", null,
                collectBenefits(map, "noAds", "phone", "longVideo", "speedUp", "recallMessagesAnytime", "hd",
                        "unlimitedTalkTime", "talkie", "fileSharing", "largeMeeting")),
                new BenefitSection(2132017854, 236, "funForCommunication", null,
                        collectBenefits(map, "memories", "recording", "dualCapture", "duoFace", "effects", "games",
                                "stickers", "stt")),
                new BenefitSection(2132017855, 236, "personalized", null,
                        collectBenefits(map, "appIcon", "badge", "contactRingtones", "themes", "ringtones")),
                new BenefitSection(2132017208, 236, "exploration", null, collectBenefits(map, "kidsbooks"))});
    }

    /**
     * Builds all 36 benefits keyed by flag in declaration order. A few button flags are worked out
     * here from kidsbooks, the backend level, VIP status and the network. The map therefore shows
     * the state at the time of the call.
     */
    public static final LinkedHashMap buildBenefitMap(Context context) {
        Benefit noAds = createBenefit("noAds", 2131231486, 2132018541, 0, 2132017162, false, 0, 0, null, 0,
                "https://www.site.example/app/turn-off-ads/",
                CollectionsKt.listOf("https://media.example/files/2026-09-27/img_turn_off_ads.webp"),
                2131232681, 4056);
        Benefit phone = createBenefit("phone", 2131231463, 2132017364, 0, 2132017906, true, 2131231957,
                2132017364, null, 0,
                "https://www.site.example/app/connect-to-phone/",
                CollectionsKt.listOf("https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_connect_to_phone.png"),
                2131232656, 3096);
        Benefit longVideo = createBenefit("longVideo", 2131231489, 2132018265, 2132018257, 2132018258, false,
                0, 0, null, 0,
                "https://www.site.example/app/share-videos-without-length-limit/",
                CollectionsKt.listOf("https://media.example/files/2026-09-27/img_share_large_video.webp"),
                2131232675, 4040);
        Benefit speedUp = createBenefit("speedUp", 2131231482, 2132018294, 0, 2132018621, false, 0, 0, null,
                0,
                "https://www.site.example/app/speed-up-photos-videos-loading/",
                CollectionsKt.listOf("https://media.example/files/2026-09-27/img_speeding_up.webp"),
                2131232677, 4056);
        Benefit recallMessages = createBenefit("recallMessagesAnytime", 2131232354, 2132018132, 0,
                2132018133, false, 0, 0, null, 0, null,
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_recall_messages_anytime.webp",
                        "https://media.example/files/2026-09-27/img_recall_messages_anytime_dark.webp"}),
                2131232671, 8152);
        Benefit hd = createBenefit("hd", 2131231469, 2132017609, 0, 2132017489, true, 2131231949, 2132017301,
                null, 0,
                "https://www.site.example/app/enjoy-hd-voice-video-calls/",
                CollectionsKt.listOf("https://media.example/files/2026-09-27/img_hd_call.webp"), 2131232663,
                3096);
        Benefit unlimitedTalkTime = createBenefit("unlimitedTalkTime", 2131232519, 2132018558, 0, 2132018559,
                false, 0, 0, null, 0,
                "https://www.site.example/app/unlimited-call-duration",
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_unlimited_talk_time.webp",
                        "https://media.example/files/2026-09-27/img_unlimited_talk_time_dark.webp"}),
                2131232682, 4056);
        Benefit talkie = createBenefit("talkie", 2131231484, 2132018752, 2132018751, 2132018750, false, 0, 0,
                null, 0,
                context.getString(2132019970),
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_talkie_messaging.webp",
                        "https://media.example/files/2026-09-27/img_talkie_messaging_dark.webp"}),
                2131232679, 4040);
        Benefit fileSharing = createBenefit("fileSharing", 2131231467, 2132020085, 0, 2132020084, false, 0,
                0, null, 0,
                "https://www.site.example/app/file-sharing",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-11-05/app/img_file_sharing.png",
                        "https://assets.example/files/2025-11-05/app/img_file_sharing_dark.png"}),
                2131232659, 4056);
        Benefit largeMeeting = createBenefit("largeMeeting", 2131231470, 2132017725, 2132017724, 2132017595,
                false, 0, 0, null, 0,
                "https://www.site.example/app/make-meetings-with-up-to-50-people/",
                CollectionsKt.listOf("https://media.example/files/2026-09-27/img_group_call.webp"), 2131232662,
                4040);
        Benefit memories = createBenefit("memories", 2131231472, 2132017827, 0, 2132017826, true, 2131232096,
                2132017825, null, 0,
                "https://www.site.example/app/save-share-your-memories/",
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_memories.webp",
                        "https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B7%B1%E8%89%B2/img_memories_dark.png"}),
                2131232666, 3096);
        Benefit recording = createBenefit("recording", 2131231462, 2132018634, 0, 2132018137, false, 0, 0,
                null, 0,
                "https://www.site.example/app/voice-video-calls-recordings/",
                CollectionsKt.listOf("https://media.example/files/2026-09-27/img_record.webp"), 2131232672,
                4056);
        Benefit dualCapture = createBenefit("dualCapture", 2131231465, 2132020079, 0, 2132020078, false, 0,
                0, null, 0,
                "https://www.site.example/app/dual-capture-in-video-calls-ios-only",
                CollectionsKt.listOf("https://media.example/files/2026-10-22/img_dual_capture_android.webp"),
                2131232657, 4056);
        Benefit duoFace = createBenefit("duoFace", 2131231466, 2132020082, 0, 2132020081, false, 0, 0, null,
                0,
                "https://www.site.example/app/duoface-in-video-calls",
                CollectionsKt.listOf("https://media.example/files/2026-10-22/img_duoface_android.webp"),
                2131232658, 4056);
        Benefit effects = createBenefit("effects", 2131232535, 2132020119, 0, 2132020118, true, 2131231578,
                2132018608, null, 0,
                "https://www.site.example/app/fun-effects-in-video-calls/",
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_fun_effects_video_calls.webp",
                        "https://media.example/files/2026-09-27/img_fun_effects_video_calls_dark.webp"}),
                2131232653, 3096);
        Benefit games = createBenefit("games", 2131231461, 2132017225, 0, 2132018063, false, 0, 0, null, 0,
                "https://www.site.example/app/enjoy-all-games-in-calls/",
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_game.webp",
                        "https://media.example/files/2026-09-27/img_game_dark.webp"}), 2131232661, 4056);
        Benefit stickers = createBenefit("stickers", 2131231483, 2132017223, 2132017227, 2132017153, true,
                2131232440, 2132018304, null, 0,
                "https://www.site.example/app/use-all-exclusive-stickers/",
                CollectionsKt.listOf("https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_sticker.png"),
                2131232678, 3080);
        Benefit stt = createBenefit("stt", 2131231481, 2132019816, 0, 2132020108, false, 0, 0, null, 0, null,
                CollectionsKt.listOf("https://assets.example/files/2026-09-22/img_speech_to_text.png"),
                2131232643, 8152);
        Benefit appIcon = createBenefit("appIcon", 2131231459, 2132018741, 2132018744, 2132018742, true,
                2131231416, 2132017248, null, 0,
                "https://www.site.example/app/use-all-exclusively-customized-lcons/",
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_app_icon_main.webp",
                        "https://media.example/files/2026-09-27/img_app_icon_main_dark.webp"}),
                2131232655, 3080);
        Benefit badge = createBenefit("badge", 2131231476, 2132018087, 0, 2132018086, false, 0, 0, null, 0,
                "https://www.site.example/app/get-premium-badge/",
                CollectionsKt.listOf("https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_premium_badge.png"),
                2131232669, 4056);
        Benefit contactRingtones = createBenefit("contactRingtones", 2131231648, 2132020074, 0, 2132020073,
                true, 2131232289, 2132020072, null, 0,
                "https://www.site.example/app/custom-contact-sounds-app",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-09-24/%E8%87%AA%E5%AE%9A%E4%B9%89%E9%93%83%E5%A3%B0%E9%85%8D%E5%9B%BE/Android/%E7%BB%8F%E5%85%B8%E4%B8%BB%E9%A2%98/img_notifications_sounds.png",
                        "https://assets.example/files/2025-09-24/%E8%87%AA%E5%AE%9A%E4%B9%89%E9%93%83%E5%A3%B0%E9%85%8D%E5%9B%BE/Android/%E7%BB%8F%E5%85%B8%E4%B8%BB%E9%A2%98/img_notifications_sounds_dark.png"}),
                2131232667, 3096);
        Benefit themes = createBenefit("themes", 2131231485, 2132017224, 2132017228, 2132017339, true,
                2131232484, 2132018518, null, 0,
                "https://www.site.example/app/use-all-exclusively-designed-themes/",
                CollectionsKt.listOf("https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_theme.png"),
                2131232680, 3080);
        Benefit ringtones = createBenefit("ringtones", 2131231478, 2132020065, 2132020064, 2132020063, true,
                2131232368, 2132018290, null, 0,
                "https://www.site.example/app/use-all-exclusively-songful-ringtones/",
                CollectionsKt.listOf("https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_ringtone.png"),
                2131232673, 3080);
        Benefit kidsbooks = createBenefit("kidsbooks", 2131231982, 2132020090, 0, 2132020089,
                getKidsbooksEntry() != null, 2131231985, 2132018309, null,
                0, "https://www.site.example/app/kidsbooks/",
                CollectionsKt.listOf(new String[]{"https://media.example/files/2026-09-27/img_kidsbooks.webp",
                        "https://media.example/files/2026-09-27/img_kidsbooks_dark.webp"}), 2131232664,
                3096);
        Benefit family = createBenefit("family", 2131231475, 2132018564, 0, 2132017488,
                Helpers.currentLength() > 0 && VipStatusHelper.isFamilyOrPlatinum(), 2131231394, 2132017170,
                null, 0, "https://www.site.example/app/get-up-to-6-premium-accounts/",
                CollectionsKt.listOf("https://assets.example/files/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_premium_accounts.png"),
                2131232668, 3096);
        Benefit parentAccount = createBenefit("parentAccount", 2131231473, 2132017948, 0, 2132018194,
                Helpers.currentLength() > 0 && VipStatusHelper.isFamilyOrPlatinum(), 2131232376,
                2132018192, "https://www.site.example/wp-content/uploads/2025/04/parent-account-v2.mp4", 2131232685,
                "https://www.site.example/app/add-a-parent-account/", null, null, 24600);
        Benefit friendsManage = createBenefit("friendsManage", 2131231468, 2132017684, 0, 2132018745, false,
                0, 0,
                "https://www.site.example/wp-content/uploads/2025/04/kids-friends-management-v2.mp4", 2131232683,
                "https://www.site.example/app/manage-kids-friend-requests/", null, null, 25560);
        Benefit sensitive = createBenefit("sensitive", 2131231480, 2132018227, 0, 2132018748, false, 0, 0,
                "https://www.site.example/wp-content/uploads/2025/04/sensitive-content-control-v2.mp4", 2131232687,
                "https://www.site.example/app/make-sensitive-content-control/", null, null, 25560);
        Benefit location = createBenefit("location", 2131231471, 2132017746, 0, 2132018747, false, 0, 0,
                "https://www.site.example/wp-content/uploads/2025/04/live-location-v2.mp4", 2131232684,
                "https://www.site.example/app/share-live-location/", null, null, 25560);
        Benefit parentPhone = createBenefit("parentPhone", 2131231474, 2132017363, 0, 2132018205, false, 0, 0,
                "https://www.site.example/wp-content/uploads/2025/04/parent-phone-v2.mp4", 2131232686,
                "https://www.site.example/app/connect-to-parent-phone/", null, null, 25560);
        Benefit freeAnnualDeviceReplacement = createBenefit("freeAnnualDeviceReplacement", 2131231464,
                2132020076, 0, 2132020075, false, 0, 0, null, 0,
                "https://www.site.example/app/free-annual-device-replacement",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_free_annual_device_replacement.png",
                        "https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_free_annual_device_replacement_dark.png"}),
                2131232660, 4056);
        Benefit priority1On1Support = createBenefit("priority1On1Support", 2131231477, 2132020105, 0,
                2132020104, false, 0, 0, null, 0,
                "https://www.site.example/app/priority-1-on-1-support",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_priority_1_1_support.png",
                        "https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_priority_1_1_support_dark.png"}),
                2131232670, 4056);
        Benefit setSafeVolume = createBenefit("setSafeVolume", 2131231479, 2132020107, 0, 2132020106,
                Helpers.currentLength() > 0 && PlatinumFamilyManager.isAvailable(), 2131232305,
                2132018001, null, 0, "https://www.site.example/app/how-to-use-talkiepods",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_set_safe_volume.png",
                        "https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_set_safe_volume_dark.png"}),
                2131232674, 3096);
        Benefit manageUsageTime = createBenefit("manageUsageTime", 2131231488, 2132020116, 0, 2132020115,
                Helpers.currentLength() > 0 && PlatinumFamilyManager.isAvailable(), 2131232305,
                2132018001, null, 0, "https://www.site.example/app/how-to-use-talkiepods",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_manage_usage_time.png",
                        "https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_manage_usage_time_dark.png"}),
                2131232665, 3096);
        Benefit smartBatteryMonitor = createBenefit("smartBatteryMonitor", 2131231460, 2132020067, 0,
                2132020066, Helpers.currentLength() > 0 && PlatinumFamilyManager.isAvailable(), 2131232305,
                2132018001, null, 0, "https://www.site.example/app/how-to-use-talkiepods",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_smart_battery_monitor.png",
                        "https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_smart_battery_monitor_dark.png"}),
                2131232676, 3096);
        Benefit accessUsageReports = createBenefit("accessUsageReports", 2131231487, 2132020114, 0,
                2132020113, false, 0, 0, null, 0,
                "https://www.site.example/app/how-to-use-talkiepods",
                CollectionsKt.listOf(new String[]{"https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_access_usage_reports.png",
                        "https://assets.example/files/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_access_usage_reports_dark.png"}),
                2131232654, 4056);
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
        Iterable iterable = (Iterable) CollectionsKt.listOf(benefits);
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // The capacity never goes below 16.
        int initialCapacity = capacity >= 16 ? capacity : minCapacity;
        LinkedHashMap map = new LinkedHashMap<>(initialCapacity);
        // Keyed by each benefit's flag, keeping the declaration order.
        for (Object entry : iterable) {
            map.put(((Benefit) entry).benefitId, entry);
        }
        return map;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public static Benefit createBenefit(String flag, int iconResId, int nameResId, int shortNameResId,
            int descResId, boolean hasBtn, int btnIconResId, int btnNameResId, String videoUrl, int placeholder,
            String learnMoreReference, List imageUrls, Integer localImageResId, int mask) {
        int shortName = (mask & 0x10) != 0 ? nameResId : shortNameResId;
        boolean showButton = (mask & 0x40) != 0 ? false : hasBtn;
        int btnIcon = (mask & 0x80) != 0 ? -1 : btnIconResId;
        int btnName = (mask & 0x100) != 0 ? -1 : btnNameResId;
        String video = (mask & 0x400) != 0 ? null : videoUrl;
        int videoPlaceholder = (mask & 0x800) != 0 ? -1 : placeholder;
        String learnMore = (mask & 0x1000) != 0 ? null : learnMoreReference;
        List images = (mask & 0x2000) != 0 ? null : imageUrls;
        Integer localImage = (mask & 0x4000) != 0 ? null : localImageResId;
        // The dialog's boolean is set only when bit 0x200 is clear, so setting that bit turns it
        // off. Worked example: mask 4056 (0xFD8) sets 0x10, 0x40, 0x80, 0x100, 0x400 and 0x800.
        // That gives short name = name, no button, button icon and name -1, no video and
        // placeholder -1. The boolean is true, and the learn-more reference, images and local
        // image are kept.
        return new Benefit(flag, iconResId, nameResId,
                new JTVipBenefitDetailDialogInfo(flag, shortName, descResId, showButton, btnIcon, btnName,
                        (mask & 0x200) == 0, video, videoPlaceholder, learnMore, images, localImage));
    }

    /**
     * Builds one info per tier. A null list means every tier. Otherwise a tier is built only if
     * its value is in the list. Each tier builds its own fresh benefit map.
     */
    public static final ArrayList buildVipBenefitInfos(Context context, List list) {
        ArrayList arrayList = new ArrayList<>();
        if (list == null || list.contains(VipType.Premium.getValue())) {
            LinkedHashMap map = buildBenefitMap(context);
            String value = VipType.Premium.getValue();
            List sections = buildBenefitSections(map);
            arrayList.add(new VipBenefitInfo(value, 2131231057, 2131230901, android.R.color.white, 2131101076,
                    2132017675, 2131101088, 2131232551, 2131231053, android.R.color.white, 2131231047, 2131231045,
                    2132020112, sections, 201916280));
        }

        if (list == null || list.contains(VipType.Family.getValue())) {
            LinkedHashMap map = buildBenefitMap(context);
            String value2 = VipType.Family.getValue();

            ArrayList banners = new ArrayList<>();
            JTVipBenefitDetailDialogInfo dialogInfo1 = ((Benefit) MapsKt.getValue(map, "family")).dialogInfo;
            banners.add(new VipBenefitBannerInfo("family", 2131099947, 2131232636, 2132018564, 2132017226, null, null,
                    null, null, null, null, null, null, null, null, dialogInfo1, 524256));
            JTVipBenefitDetailDialogInfo dialogInfo2 =
                    ((Benefit) MapsKt.getValue(map, "parentAccount")).dialogInfo;
            banners.add(new VipBenefitBannerInfo("parentAccount", 2131099945, 2131232634, 2132017948, 2132019127, null,
                    null, null, null, null, null, null, null, null, null, dialogInfo2, 524256));
            JTVipBenefitDetailDialogInfo dialogInfo3 =
                    ((Benefit) MapsKt.getValue(map, "friendsManage")).dialogInfo;
            banners.add(new VipBenefitBannerInfo("friendsManage", 2131099943, 2131232632, 2132017684, 2132018746, null,
                    null, null, null, null, null, null, null, null, null, dialogInfo3, 524256));
            JTVipBenefitDetailDialogInfo dialogInfo4 = ((Benefit) MapsKt.getValue(map, "sensitive")).dialogInfo;
            banners.add(new VipBenefitBannerInfo("sensitive", 2131099948, 2131232637, 2132018231, 2132018749, null,
                    null, null, null, null, null, null, null, null, null, dialogInfo4, 524256));

            // The location banner is added only when live location is enabled, so the banner list
            // has five or six entries.
            if (LiveLocationSwitch.isEnabled()) {
                JTVipBenefitDetailDialogInfo dialogInfo5 =
                        ((Benefit) MapsKt.getValue(map, "location")).dialogInfo;
                banners.add(new VipBenefitBannerInfo("location", 2131099944, 2131232633, 2132017746, 2132017749, null,
                        null, null, null, null, null, null, null, null, null, dialogInfo5, 524256));
            }

            JTVipBenefitDetailDialogInfo dialogInfo6 =
                    ((Benefit) MapsKt.getValue(map, "parentPhone")).dialogInfo;
            banners.add(new VipBenefitBannerInfo("parentPhone", 2131099946, 2131232635, 2132017363, 2132018206, null,
                    null, null, null, null, null, null, null, null, null, dialogInfo6, 524256));

            ArrayList familyBenefits = collectBenefits(map, "family", "parentAccount", "friendsManage", "sensitive",
                    "location", "parentPhone");
            Collection collection = (Collection) CollectionsKt.listOf(
                    new BenefitSection(2132017517, 108, "familyExclusives", banners, familyBenefits));
            // Family shows the common sections first, followed by its exclusive section.
            ArrayList sections = (ArrayList) CollectionsKt.plus((Collection) buildBenefitSections(map), (Iterable) collection);

            arrayList.add(new VipBenefitInfo(value2, 2131231055, 2131230898, 2131101077, 2131101073, 2132018084,
                    2131101086, 2131232552, 2131231050, 2131101082, 2131231046, 2131231043, 2132020110, sections,
                    201916280));
        }
        // Platinum family is offered only when the locale country is "US" (the case is ignored),
        // in addition to the list filter.
        if ("US".equalsIgnoreCase(ContactLocaleUtils.getSystemLocale().getCountry())
                && (list == null || list.contains(VipType.PlatinumFamily.getValue()))) {
            LinkedHashMap map = buildBenefitMap(context);
            String value3 = VipType.PlatinumFamily.getValue();

            ArrayList protectionBenefits = collectBenefits(map, "freeAnnualDeviceReplacement", "priority1On1Support");
            BenefitSection benefitSection2 =
                    new BenefitSection(2132020087, 228, "deviceProtection", null, protectionBenefits);
            ArrayList controlBenefits = collectBenefits(map, "setSafeVolume", "manageUsageTime", "smartBatteryMonitor",
                    "accessUsageReports");
            BenefitSection benefitSection3 = new BenefitSection(2132020086, 236, "deviceControls", null, controlBenefits);
            ArrayList familyBenefits = collectBenefits(map, "family", "parentAccount", "friendsManage", "sensitive",
                    "location", "parentPhone");

            Collection collection2 = (Collection) CollectionsKt.listOf(new BenefitSection[]{benefitSection2,
                    benefitSection3, new BenefitSection(2132017517, 140, "familyExclusives", null, familyBenefits)});
            ArrayList sections = (ArrayList) CollectionsKt.plus((Collection) buildBenefitSections(map), (Iterable) collection2);

            arrayList.add(new VipBenefitInfo(value3, 2131231056, 2131230900, android.R.color.white, 2131101075,
                    2132017667, 2131101087, 2131232550, 2131231052, 2131101083, 0, 2131231044, 2132020111, sections,
                    209780600));
        }

        return arrayList;
    }

    /**
     * Helpers.getKidsbooksEntry, body lost; written from its sites (the kidsbooks benefit's button, the
     * discover banners' "kidsbooks" entry that SingletonHolder keeps): that banner, or null.
     */
    private static com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel getKidsbooksEntry() {
        for (Object item : (java.util.List) SingletonHolder.instance.getValue()) {
            com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel banner = (com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel) item;
            if ("kidsbooks".equals(banner.getBizType())) {
                return banner;
            }
        }
        return null;
    }

    /**
     * Keeps the given keys in order and drops those whose feature switch is off. For duoFace both
     * camera-sharing flags must be on. Every kept key is then looked up in the map.
     */
    public static final ArrayList collectBenefits(LinkedHashMap linkedHashMap, String... strArr) {
        ArrayList enabledKeys = new ArrayList<>();
        int index = 0;
        for (String str : strArr) {
            boolean enabled = true;
            switch (str) {
                case "appIcon":
                    // (AppIconSwitch.isEnabled: the launcher can switch the icon, its manufacturer not
                    // in the config's unsupported list.)
                    enabled = DeviceChecks.isNotBlockedManufacturer();
                    break;
                case "dualCapture":
                    enabled = CallCameraSharingConfig.isEnableCallCameraSharing;
                    break;
                case "location":
                    enabled = LiveLocationSwitch.isEnabled();
                    break;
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
            if (enabled) {
                enabledKeys.add(str);
            }
        }

        ArrayList arrayList1 = new ArrayList<>();
        int n = enabledKeys.size();
        while (index < n) {
            Object object = enabledKeys.get(index);
            index++;
            arrayList1.add((Benefit) MapsKt.getValue(linkedHashMap, (String) object));
        }
        return arrayList1;
    }

}
