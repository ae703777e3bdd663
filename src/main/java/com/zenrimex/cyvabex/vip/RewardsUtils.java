package com.zenrimex.cyvabex.vip;

import com.zenrimex.cyvabex.doodle.stickerlist.DoodleStickerItem;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.im.sticker.Sticker;
import com.zenrimex.cyvabex.settings.Ringtone;
import com.zenrimex.cyvabex.theme.ThemeBean;

/**
 * The rewards an ad or an H5 trial gives (a sticker pack, a ringtone) for a time: the profile keeps
 * each reward's end time under its key (SuperJsWebView.handleGetTrial stores the H5 trial's
 * endTime under the pack's name), and a reward counts while that end lies ahead of the server time.
 */
public final class RewardsUtils {

    /**
     * No instances; only static helpers.
     */
    private RewardsUtils() {
    }

    /** True while the stored end time is still ahead of the server time; 0 (never given) is not. */
    public static boolean isValidRewards(long endTime) {
        // Strictly greater: with an end time of 1000 and a server time of 1000, the reward has
        // already ended.
        return endTime > ApiTimestamp.getTimestamp();
    }

    /** A call sticker's reward is given for its whole pack, under the pack's name. */
    public static String getRewardsStickerKey(DoodleStickerItem sticker) {
        return sticker.getCategory();
    }

    /** A chat sticker's reward is given for its whole group, under the group's id. */
    public static String getRewardsStickerKey(Sticker sticker) {
        return sticker.getGroupId();
    }

    /** A theme's reward is kept under the theme's name. */
    public static String getRewardsThemeKey(ThemeBean theme) {
        return theme.getName();
    }

    /** A ringtone's reward is kept under the ringtone's uri or key. */
    public static String getRewardsRingtoneKey(Ringtone ringtone) {
        return ringtone.getUriOrKey();
    }
}
