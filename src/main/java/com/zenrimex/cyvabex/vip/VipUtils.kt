/*
 * Top-level checks that decide whether premium features are available to the current user.
 * isMembership is the base rule; most item checks return true at once for items not marked
 * premium, and otherwise accept membership, sometimes a Plus subscription, or a reward unlock. A
 * reward unlock is read as a timestamp stored per item key in JTProfileManager and judged by
 * RewardsUtils.isValidRewards. Most checks log their outcome under the tag "JusVip".
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.bean.GameListBean
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleStickerItem
import com.zenrimex.cyvabex.family.ServerFamilyManager
import com.zenrimex.cyvabex.im.sticker.Sticker
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.settings.Ringtone
import com.zenrimex.cyvabex.theme.ThemeBean
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.vip.kids.KidsVipManager
import com.cyvabex.ui.MtcUtils
import com.cyvabex.view.CustomGeneralRadioButtonPreference

/**
 * Family or education VIP always counts. Beyond that the channel picks the source: on a kids
 * channel only KidsVipManager.isKidsVip() is consulted, so Google premium does not count there,
 * and on other channels PremiumManager.isGoogleVip() is used.
 */
fun isMembership(): Boolean =
    (ServerFamilyManager.isVip() || EducationManager.isVip()) || (if (ChannelHelper.isKids()) KidsVipManager.isKidsVip() else PremiumManager.isGoogleVip())

// 打贴纸
fun isIMStickerGranted(sticker: Sticker): Boolean {
    if (sticker.isNeedPremium) {
        // A non-member can still use this sticker if a valid reward timestamp is stored under the
        // sticker's rewards key.
        return (isMembership() || RewardsUtils.isValidRewards(JTProfileManager.getInstance().getRewardsTimestamp(RewardsUtils.getRewardsStickerKey(sticker)))).also {
            if (it) LogUtils.d("JusVip", "IM sticker is granted") else LogUtils.d("JusVip", "IM sticker is not granted")
        }
    }
    return true
}

// 电话打贴纸
fun isCallStickerGranted(sticker: DoodleStickerItem): Boolean {
    if (sticker.isNeedPremium) {
        return (isMembership() || RewardsUtils.isValidRewards(JTProfileManager.getInstance().getRewardsTimestamp(RewardsUtils.getRewardsStickerKey(sticker)))).also {
            if (it) LogUtils.d("JusVip", "Call sticker is granted") else LogUtils.d("JusVip", "Call sticker is not granted")
        }
    }
    return true
}

// 电话 GAME
fun isCallGameGranted(game: GameListBean): Boolean {
    if (game.isNeedPremium) {
        // Games have no reward or Plus path; only membership unlocks a premium game.
        return (isMembership()).also {
            if (it) LogUtils.d("JusVip", "Call game is granted") else LogUtils.d("JusVip", "Call game is not granted")
        }
    }
    return true
}

// 电话录制
fun isCallRecordGranted(isSetting: Boolean): Boolean {
    // Outside kids channels, a PlusManager Google subscriber also qualifies when
    // isRecordingAvailable(isSetting) is true.
    return (isMembership() || (!ChannelHelper.isKids() && PlusManager.isGoogleVip() && PlusManager.isRecordingAvailable(isSetting))).also {
        if (it) LogUtils.d("JusVip", "Call record is granted") else LogUtils.d("JusVip", "Call record is not granted")
    }
}

fun isThemeGranted(themeBean: ThemeBean): Boolean {
    if (themeBean.isPlus) {
        // Unlike stickers, themes and ringtones also accept a PlusManager Google subscription.
        return (PlusManager.isGoogleVip() || isMembership() || RewardsUtils.isValidRewards(JTProfileManager.getInstance().getRewardsTimestamp(RewardsUtils.getRewardsThemeKey(themeBean)))).also {
            if (it) LogUtils.d("JusVip", "theme is granted") else LogUtils.d("JusVip", "theme is not granted")
        }
    }
    return true
}

fun isRingtoneGranted(ringtone: Ringtone): Boolean {
    // The gate is MtcUtils.checkFlag(ringtone.flag, 8); when it is false the ringtone is free
    // regardless of membership.
    if (MtcUtils.checkFlag(ringtone.flag, 8)) {
        return (PlusManager.isGoogleVip() || isMembership() || RewardsUtils.isValidRewards(JTProfileManager.getInstance().getRewardsTimestamp(RewardsUtils.getRewardsRingtoneKey(ringtone)))).also {
            if (it) LogUtils.d("JusVip", "ringtone is granted") else LogUtils.d("JusVip", "ringtone is not granted")
        }
    }
    return true
}

fun isTrafficModeGranted(preference: CustomGeneralRadioButtonPreference): Boolean {
    // A preference marked premium or kids VIP needs membership alone, with no Plus or reward path
    // and no logging.
    if (preference.isPremium || preference.isKidsVip) {
        return isMembership()
    }
    return true
}

/**
 * Ads are requested unless the profile's isCloseAds is set.
 */
fun requestAd(): Boolean = !JTProfileManager.getInstance().isCloseAds

/**
 * Outside membership, the channel picks the flag: kids channels check isParentOutCallVip, others
 * check isOutCallVip.
 */
fun isBasePhoneGranted() = isMembership() || (!ChannelHelper.isKids() && isOutCallVip) || (ChannelHelper.isKids() && isParentOutCallVip)

fun isBindPhoneGranted() =
    (ChannelHelper.isCnPro() || isBasePhoneGranted()).also {
        if (it) LogUtils.d("JusVip", "bind phone is granted") else LogUtils.d("JusVip", "bind phone is not granted")
    }

fun isChangeBindPhoneGranted() =
    isBasePhoneGranted().also {
        if (it) LogUtils.d("JusVip", "change bind phone is granted") else LogUtils.d("JusVip", "change bind phone is not granted")
    }

fun isLargeMeetingGranted() = isMembership().also {
    if (it) LogUtils.d("JusVip", "large meeting is granted") else LogUtils.d("JusVip", "large meeting is not granted")
}
