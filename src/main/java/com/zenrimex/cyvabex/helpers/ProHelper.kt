/*
 * Supplies edition-specific resources and view styling to the rest of the app from one open class.
 * It returns layout, menu and navigation ids, app icons, launch slogans, ringtone lists, avatar
 * and VIP badge drawables, and it applies backgrounds, tints and button colours to views it is
 * given. Callers reach it through the companion getInstance, which returns ProHelperHolder.helper,
 * so a subclass stored there can override any member. Members that belong to other editions either
 * throw RuntimeException or answer at once with a fixed Single, 0, null or Unit. The class holds
 * no fields, and each call rebuilds its drawable, list or span from the Context or View it
 * receives.
 */
package com.zenrimex.cyvabex.helpers

import com.zenrimex.cyvabex.BuildConfig
import android.os.Build
import com.zenrimex.cyvabex.utils.DensityUtils;
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MenuItemCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.moment.ui.MomentShareActivity
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods
import com.cyvabex.R
import com.cyvabex.view.CircleButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

import java.util.Locale

import kotlin.math.max

import unnamed.AppInfo
import com.zenrimex.cyvabex.utils.ChannelHelper
import unnamed.IconState
import unnamed.KidsPremiumPurchase
import com.zenrimex.cyvabex.moment.ui.MomentListSupportFragment
import com.cyvabex.ui.NotificationHelper
import unnamed.NotificationGuide
import com.zenrimex.cyvabex.utils.JTPermissions
import unnamed.ProHelperHolder
import unnamed.RingtoneHelper
import io.reactivex.Observable
import io.reactivex.Single
import com.zenrimex.cyvabex.vip.JTPurchase
import unnamed.ServerTimeSync
import unnamed.SpannedText
import unnamed.StyleAttributes
import unnamed.TalkieGuideItem
import unnamed.TalkieGuideSubItem
import unnamed.ThemeUtils
import unnamed.DefaultNotificationGuide
import unnamed.VerifyOption
import unnamed.VipBenefitInfo
import unnamed.VipBenefitUtils
import unnamed.VipType
import androidx.core.view.ViewCompat
import unnamed.ViewDragCallback
import com.zenrimex.cyvabex.utils.TintUtils

@Keep
open class ProHelper {

    open fun getAppSeries(): String = "Talk"

    /**
     * The context is not read by this default; the same menu resource comes back for every
     * configuration.
     */
    open fun getNavigationMenuResId(context: Context): Int = R.menu.menu_main_navigation

    /**
     * This is the raw string of VipType.Premium; getVipBadgeIcon(String) maps that same value to
     * ic_vip_badge_icon.
     */
    open fun getDefVipType(): String = VipType.Premium.value

    /**
     * 获取App Icon列表
     */
    open fun getAppIconList(): List<IconState> = listOf(
        IconState(R.drawable.ic_app_icon_default, R.mipmap.ic_launcher_default, getDefaultAppIconComponent(), 0, false, false),
        IconState(R.drawable.ic_app_icon_1, R.mipmap.ic_launcher_1, "com.zenrimex.cyvabex.ui.splash.SplashActivity1", 1, false, false),
        IconState(R.drawable.ic_app_icon_2, R.mipmap.ic_launcher_2, "com.zenrimex.cyvabex.ui.splash.SplashActivity2", 2, true, false),
        IconState(R.drawable.ic_app_icon_52, R.mipmap.ic_launcher_52, "com.zenrimex.cyvabex.ui.splash.SplashActivity52", 52, true, true),
        IconState(R.drawable.ic_app_icon_53, R.mipmap.ic_launcher_53, "com.zenrimex.cyvabex.ui.splash.SplashActivity53", 53, true, true),
        IconState(R.drawable.ic_app_icon_54, R.mipmap.ic_launcher_54, "com.zenrimex.cyvabex.ui.splash.SplashActivity54", 54, true, true),
        IconState(R.drawable.ic_app_icon_55, R.mipmap.ic_launcher_55, "com.zenrimex.cyvabex.ui.splash.SplashActivity55", 55, true, true),
        IconState(R.drawable.ic_app_icon_56, R.mipmap.ic_launcher_56, "com.zenrimex.cyvabex.ui.splash.SplashActivity56", 56, true, true),
        IconState(R.drawable.ic_app_icon_57, R.mipmap.ic_launcher_57, "com.zenrimex.cyvabex.ui.splash.SplashActivity57", 57, true, true),
        IconState(R.drawable.ic_app_icon_47, R.mipmap.ic_launcher_47, "com.zenrimex.cyvabex.ui.splash.SplashActivity47", 47, true, false),
        IconState(R.drawable.ic_app_icon_48, R.mipmap.ic_launcher_48, "com.zenrimex.cyvabex.ui.splash.SplashActivity48", 48, true, false),
        IconState(R.drawable.ic_app_icon_49, R.mipmap.ic_launcher_49, "com.zenrimex.cyvabex.ui.splash.SplashActivity49", 49, true, false),
        IconState(R.drawable.ic_app_icon_42, R.mipmap.ic_launcher_42, "com.zenrimex.cyvabex.ui.splash.SplashActivity42", 42, true, false),
        IconState(R.drawable.ic_app_icon_41, R.mipmap.ic_launcher_41, "com.zenrimex.cyvabex.ui.splash.SplashActivity41", 41, true, false),
        IconState(R.drawable.ic_app_icon_36, R.mipmap.ic_launcher_36, "com.zenrimex.cyvabex.ui.splash.SplashActivity36", 36, true, false),
        IconState(R.drawable.ic_app_icon_33, R.mipmap.ic_launcher_33, "com.zenrimex.cyvabex.ui.splash.SplashActivity33", 33, true, false),
        IconState(R.drawable.ic_app_icon_34, R.mipmap.ic_launcher_34, "com.zenrimex.cyvabex.ui.splash.SplashActivity34", 34, true, false),
        IconState(R.drawable.ic_app_icon_35, R.mipmap.ic_launcher_35, "com.zenrimex.cyvabex.ui.splash.SplashActivity35", 35, true, false),
        IconState(R.drawable.ic_app_icon_37, R.mipmap.ic_launcher_37, "com.zenrimex.cyvabex.ui.splash.SplashActivity37", 37, true, false),
        IconState(R.drawable.ic_app_icon_38, R.mipmap.ic_launcher_38, "com.zenrimex.cyvabex.ui.splash.SplashActivity38", 38, true, false),
        IconState(R.drawable.ic_app_icon_39, R.mipmap.ic_launcher_39, "com.zenrimex.cyvabex.ui.splash.SplashActivity39", 39, true, false),
        IconState(R.drawable.ic_app_icon_40, R.mipmap.ic_launcher_40, "com.zenrimex.cyvabex.ui.splash.SplashActivity40", 40, true, false),
        IconState(R.drawable.ic_app_icon_3, R.mipmap.ic_launcher_3, "com.zenrimex.cyvabex.ui.splash.SplashActivity3", 3, true, false),
        IconState(R.drawable.ic_app_icon_4, R.mipmap.ic_launcher_4, "com.zenrimex.cyvabex.ui.splash.SplashActivity4", 4, true, false),
        IconState(R.drawable.ic_app_icon_5, R.mipmap.ic_launcher_5, "com.zenrimex.cyvabex.ui.splash.SplashActivity5", 5, true, false),
        IconState(R.drawable.ic_app_icon_6, R.mipmap.ic_launcher_6, "com.zenrimex.cyvabex.ui.splash.SplashActivity6", 6, true, false),
        IconState(R.drawable.ic_app_icon_7, R.mipmap.ic_launcher_7, "com.zenrimex.cyvabex.ui.splash.SplashActivity7", 7, true, false),
        IconState(R.drawable.ic_app_icon_50, R.mipmap.ic_launcher_50, "com.zenrimex.cyvabex.ui.splash.SplashActivity50", 50, true, false),
        IconState(R.drawable.ic_app_icon_51, R.mipmap.ic_launcher_51, "com.zenrimex.cyvabex.ui.splash.SplashActivity51", 51, true, false),
        IconState(R.drawable.ic_app_icon_43, R.mipmap.ic_launcher_43, "com.zenrimex.cyvabex.ui.splash.SplashActivity43", 43, true, false),
        IconState(R.drawable.ic_app_icon_44, R.mipmap.ic_launcher_44, "com.zenrimex.cyvabex.ui.splash.SplashActivity44", 44, true, false),
        IconState(R.drawable.ic_app_icon_45, R.mipmap.ic_launcher_45, "com.zenrimex.cyvabex.ui.splash.SplashActivity45", 45, true, false),
        IconState(R.drawable.ic_app_icon_46, R.mipmap.ic_launcher_46, "com.zenrimex.cyvabex.ui.splash.SplashActivity46", 46, true, false),
        IconState(R.drawable.ic_app_icon_27, R.mipmap.ic_launcher_27, "com.zenrimex.cyvabex.ui.splash.SplashActivity27", 27, true, false),
        IconState(R.drawable.ic_app_icon_28, R.mipmap.ic_launcher_28, "com.zenrimex.cyvabex.ui.splash.SplashActivity28", 28, true, false),
        IconState(R.drawable.ic_app_icon_29, R.mipmap.ic_launcher_29, "com.zenrimex.cyvabex.ui.splash.SplashActivity29", 29, true, false),
        IconState(R.drawable.ic_app_icon_30, R.mipmap.ic_launcher_30, "com.zenrimex.cyvabex.ui.splash.SplashActivity30", 30, true, false),
        IconState(R.drawable.ic_app_icon_31, R.mipmap.ic_launcher_31, "com.zenrimex.cyvabex.ui.splash.SplashActivity31", 31, true, false),
        IconState(R.drawable.ic_app_icon_32, R.mipmap.ic_launcher_32, "com.zenrimex.cyvabex.ui.splash.SplashActivity32", 32, true, false),
        IconState(R.drawable.ic_app_icon_8, R.mipmap.ic_launcher_8, "com.zenrimex.cyvabex.ui.splash.SplashActivity8", 8, true, false),
        IconState(R.drawable.ic_app_icon_9, R.mipmap.ic_launcher_9, "com.zenrimex.cyvabex.ui.splash.SplashActivity9", 9, true, false),
        IconState(R.drawable.ic_app_icon_10, R.mipmap.ic_launcher_10, "com.zenrimex.cyvabex.ui.splash.SplashActivity10", 10, true, false),
        IconState(R.drawable.ic_app_icon_11, R.mipmap.ic_launcher_11, "com.zenrimex.cyvabex.ui.splash.SplashActivity11", 11, true, false),
        IconState(R.drawable.ic_app_icon_12, R.mipmap.ic_launcher_12, "com.zenrimex.cyvabex.ui.splash.SplashActivity12", 12, true, false),
        IconState(R.drawable.ic_app_icon_13, R.mipmap.ic_launcher_13, "com.zenrimex.cyvabex.ui.splash.SplashActivity13", 13, true, false),
        IconState(R.drawable.ic_app_icon_14, R.mipmap.ic_launcher_14, "com.zenrimex.cyvabex.ui.splash.SplashActivity14", 14, true, false),
        IconState(R.drawable.ic_app_icon_15, R.mipmap.ic_launcher_15, "com.zenrimex.cyvabex.ui.splash.SplashActivity15", 15, true, false),
        IconState(R.drawable.ic_app_icon_16, R.mipmap.ic_launcher_16, "com.zenrimex.cyvabex.ui.splash.SplashActivity16", 16, true, false),
        IconState(R.drawable.ic_app_icon_17, R.mipmap.ic_launcher_17, "com.zenrimex.cyvabex.ui.splash.SplashActivity17", 17, true, false),
        IconState(R.drawable.ic_app_icon_18, R.mipmap.ic_launcher_18, "com.zenrimex.cyvabex.ui.splash.SplashActivity18", 18, true, false),
        IconState(R.drawable.ic_app_icon_19, R.mipmap.ic_launcher_19, "com.zenrimex.cyvabex.ui.splash.SplashActivity19", 19, true, false),
        IconState(R.drawable.ic_app_icon_20, R.mipmap.ic_launcher_20, "com.zenrimex.cyvabex.ui.splash.SplashActivity20", 20, true, false),
        IconState(R.drawable.ic_app_icon_21, R.mipmap.ic_launcher_21, "com.zenrimex.cyvabex.ui.splash.SplashActivity21", 21, true, false),
        IconState(R.drawable.ic_app_icon_22, R.mipmap.ic_launcher_22, "com.zenrimex.cyvabex.ui.splash.SplashActivity22", 22, true, false),
        IconState(R.drawable.ic_app_icon_23, R.mipmap.ic_launcher_23, "com.zenrimex.cyvabex.ui.splash.SplashActivity23", 23, true, false),
        IconState(R.drawable.ic_app_icon_24, R.mipmap.ic_launcher_24, "com.zenrimex.cyvabex.ui.splash.SplashActivity24", 24, true, false),
        IconState(R.drawable.ic_app_icon_25, R.mipmap.ic_launcher_25, "com.zenrimex.cyvabex.ui.splash.SplashActivity25", 25, true, false),
        IconState(R.drawable.ic_app_icon_26, R.mipmap.ic_launcher_26, "com.zenrimex.cyvabex.ui.splash.SplashActivity26", 26, true, false),
    )

    /**
     * A fixed product name that does not depend on the build flavor, unlike getPlatform below.
     */
    open fun getProduct(): String = "cyvabex"

    /**
     * 平台
     */
    open fun getPlatform(): String {
        // The platform string is derived from the build flavor at compile time, so it is the same
        // for every call in one build.
        val platform = BuildConfig.FLAVOR
        // The "amazon" flavor is the only one returned bare; any other flavor gets an "android."
        // prefix, so a flavor named "store" yields "android.store".
        if ("amazon" == platform) {
            return "amazon"
        }
        return "android.$platform"
    }

    /**
     * 获取开机页标语列表
     */
    open fun getLaunchAnimationList(context: Context): List<SpannedText> {
        // Each slogan is loaded as a mutable spannable so colour spans can be added in place
        // before it is handed out in the returned list.
        val builder = SpannableStringBuilder(context.getString(R.string.launch_animation_list))
        val builder1 = SpannableStringBuilder(context.getString(R.string.builder1))
        val builder2 = SpannableStringBuilder(context.getString(R.string.builder2))
        val builder3 = SpannableStringBuilder(context.getString(R.string.builder3))
        // The language is read from the app's own string resource, not from the device locale, so
        // it follows whichever values folder was resolved for R.string.app_language.
        val language = context.getString(R.string.app_language)
        // Chinese matches by prefix, so "zh" and any longer code that starts with it colour the
        // slogans; English needs an exact "en"; any other language leaves all four slogans
        // uncoloured.
        if (language.startsWith(Locale.CHINESE.language)) {
            // The fixed offsets in this branch assume each localized string is long enough,
            // because setSpan rejects a start or end beyond the text; builder2, for example, needs
            // at least 13 characters for its second span.
            val flag = Spanned.SPAN_INCLUSIVE_INCLUSIVE
            builder.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_4)), 0, 2, flag)
            builder.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_3)), 2, 5, flag)
            builder1.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_4)), 1, 3, flag)
            builder1.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper)), 4, 6, flag)
            // Using builder1.length as the end makes the last colour run from offset 9 to the end
            // of the text whatever its length.
            builder1.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_3)), 9, builder1.length, flag)
            builder2.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_3)), 0, 6, flag)
            builder2.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_2)), 13, builder2.length, flag)
            builder3.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_4)), 3, 10, flag)
            builder3.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper)), 15, builder3.length, flag)
        } else if (Locale.ENGLISH.language == language) {
            // The span flag only changes how spans grow when text is later inserted at their
            // edges; this method inserts no text after setting them.
            val flag = Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            builder.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_3)), 0, 4, flag)
            builder.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_2)), 5, 10, flag)
            builder.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_4)), 13, 18, flag)
            builder1.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_3)), 0, 8, flag)
            builder1.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_4)), 18, 26, flag)
            builder1.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper)), 30, builder1.length, flag)
            builder2.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_2)), 0, 12, flag)
            builder2.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_3)), 23, builder2.length, flag)
            builder3.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper_4)), 3, 10, flag)
            builder3.setSpan(ForegroundColorSpan(context.getColor(R.color.color_launch_animation_list_pro_helper)), 15, builder3.length, flag)
        }
        // The raw animation ids and texts are paired by position, so slogan 1 plays with
        // launch_animation_1 and so on through 4.
        return listOf(
            SpannedText(R.raw.launch_animation_1, builder),
            SpannedText(R.raw.launch_animation_2, builder1),
            SpannedText(R.raw.launch_animation_3, builder2),
            SpannedText(R.raw.launch_animation_4, builder3),
        )
    }

    /**
     * Only wide screens take the nested checks; a narrow screen always gets layout_pro_helper_home
     * without looking at the device.
     */
    open fun getHomeLayoutId(context: Context): Int = if (isHomeLayoutW600dp(context)) {
        // Manufacturer and model are lowercased first, so the match ignores case.
        if ("samsung" in Build.MANUFACTURER.lowercase()) {
            // Example: a wide-screen device whose MODEL is "SM-F936B" becomes "sm-f936b", contains
            // "sm-f9", and gets layout_pro_helper_home_2; a Samsung with any other model falls
            // back to the default home layout.
            if ("sm-f9" in Build.MODEL.lowercase() || "sm-w202" in Build.MODEL.lowercase()) {
                R.layout.layout_pro_helper_home_2
            } else {
                R.layout.layout_pro_helper_home
            }
        } else {
            R.layout.layout_pro_helper_home
        }
    } else {
        R.layout.layout_pro_helper_home
    }

    /**
     * The context is unused here; every caller gets the same call activity layout.
     */
    open fun getCallActivityLayoutId(context: Context): Int = R.layout.layout_pro_helper_int

    open fun getCallCommonFragmentLayoutId(context: Context): Int = R.layout.layout_pro_helper_int_4

    /**
     * The choice follows a boolean resource, so it can differ by resource qualifier such as screen
     * size or language.
     */
    open fun getCallIncomingFragmentLayoutId(context: Context): Int = if (context.resources.getBoolean(R.bool.fragment_call_common_no_name)) {
        R.layout.layout_pro_helper_call_incoming_fragment_2
    } else {
        R.layout.layout_pro_helper_call_incoming_fragment
    }

    /**
     * Uses the same fragment_call_common_no_name flag as the incoming layout, so the incoming and
     * abnormal call screens always switch variants together.
     */
    open fun getCallAbnormalFragmentLayoutId(context: Context): Int = if (context.resources.getBoolean(R.bool.fragment_call_common_no_name)) {
        R.layout.layout_pro_helper_call_abnormal_fragment_2
    } else {
        R.layout.layout_pro_helper_call_abnormal_fragment
    }

    /**
     * getHomeLayoutId calls this, so a subclass overriding only this method also changes which
     * home layout is chosen.
     */
    open fun isHomeLayoutW600dp(context: Context): Boolean = ThemeUtils.isWideScreen(context)

    open fun getLaunchLayoutId(): Int = R.layout.layout_pro_helper_int_2

    /**
     * 获取主题资源集合
     */
    open fun getCuteThemeResBeans(context: Context): List<StyleAttributes> = throw RuntimeException("Only Kids project can invoke it")

    /**
     * 获取主题资源集合
     */
    open fun getCuteThemeResMap(): Map<*, *> = throw RuntimeException("Only Kids project can invoke it")

    /**
     * 获取主题包裹资源ID
     */
    open fun getCuteTvFrameRes(): Int = 0

    /**
     * Returns the same drawable id for any context in this edition.
     */
    @DrawableRes
    open fun getFailToastDrawable(context: Context): Int = R.drawable.ic_custom_toast_error

    open fun getEditTextDialogLayoutId(): Int = R.layout.layout_pro_helper_int_3

    /**
     * Does nothing here; the image view is left exactly as the caller set it.
     */
    open fun drawEditTextDialogTopDrawable(context: Context, imageView: View, @ColorInt grayThemeColor: Int) = Unit

    /**
     * The caller's colour is passed straight to TintUtils; the colour is not checked or adjusted
     * here.
     */
    open fun drawFillRoundButton(context: Context, button: View, @ColorInt grayThemeColor: Int) {
        TintUtils.drawFillRoundView(button, grayThemeColor)
    }

    /** The theme-coloured form (TintUtils' one-argument fill: theme colour, pressed theme colour). */
    open fun drawFillRoundButton(context: Context, button: View) {
        TintUtils.drawFillRoundView(button)
    }

    open fun getSignUpGraphResId(): Int = R.navigation.nav_sign_up

    /** The set-password flow's graph (SetPasswordActivity, SetPasswordNavHostSupportFragment): the password page alone. */
    open fun getSetPasswordGraphResId(): Int = R.xml.nav_set_password

    /**
     * Builds a fresh round fill for an index item that changes colour when the view is selected.
     */
    open fun getSelectIndexBackground(context: Context): Drawable {
        val drawable = MaterialShapeDrawable()
        // A ColorStateList picks the first state set that matches, so state_selected must come
        // before the empty set, which matches every state; swapped, the selected colour would
        // never show.
        drawable.setFillColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(),
                ),
                intArrayOf(
                    ThemeUtils.resolveThemeInt(context, R.attr.attr_draw_state),
                    context.getColor(R.color.color_int_array_of)
                )
            )
        )
        // The corner size is a fixed pixel value, not converted from dp like the other radii in
        // this class.
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(1000f)
                .build(),
        )
        // The stroke width is 2 dp converted to pixels through DensityUtils.
        drawable.setStroke(DensityUtils.dpToPx(2f).toFloat(), -1)
        return drawable
    }

    /**
     * Replaces whatever background the image view had with a fresh oval filled with the theme's
     * themeColor attribute.
     */
    open fun setCameraSendBackground(context: Context, iv: ImageView) {
        // Body lost (an R8 extension): the send button is a circle in the theme colour.
        iv.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ThemeUtils.resolveThemeInt(context, R.attr.themeColor))
        }
    }

    /**
     * 仅Kids使用
     */
    open fun getParentalControlSummaryResId(): Int = throw RuntimeException("Only kids project can invoke this method")

    /**
     * Callers get a list of exactly two members, each an empty list.
     */
    open fun getPadResources(): List<Any> = listOf(
        emptyList<Any>(),
        emptyList<Any>(),
    )

    /**
     * 仅Kids使用，获取儿童购买
     */
    open fun getKidsPremiumPurchase(): KidsPremiumPurchase = throw RuntimeException("Only kids project can invoke this method")

    /**
     * 仅Kids使用，启动儿童会员购买
     */
    open fun launchRxKidsSupportPurchase(r: Fragment, from: String, isLaunch: Boolean, cancelable: Boolean): Single<Boolean> =
        throw RuntimeException("Only kids project can invoke this method")

    /**
     * 仅Kids使用，启动儿童会员购买，结果为一次购买（如 RxPremiumSupportPurchase.request()）。
     * Body lost; written from its sites (ChooseUserSupportFragment's large-meeting unlock on the kids
     * channel, SuperJsWebView's H5 purchase): like the other kids-only purchases, the plain app has none.
     */
    open fun launchRxKidsPurchase(fragment: Fragment, from: String, router: Int): Observable<JTPurchase> =
        throw RuntimeException("Only kids project can invoke this method")

    open fun launchRxKidsPurchase(activity: FragmentActivity, from: String, router: Int, cancelable: Boolean): Observable<JTPurchase> =
        throw RuntimeException("Only kids project can invoke this method")

    /**
     * 仅Kids使用，打开儿童会员页。Body lost; written from its site (SuperJsWebView's H5 kids actions):
     * like the other kids-only members, the plain app has none.
     */
    open fun launchKidsMembershipActivity(activity: FragmentActivity): Unit =
        throw RuntimeException("Only kids project can invoke this method")

    /**
     * The phone type an out call is placed from. Body lost; written from its sites
     * (MtcCallDelegate.callCyvaBexOut; OutCallActivity takes "outCall" when none is given): the plain app
     * names none.
     */
    open fun getFromPhoneType(): String? = null

    /**
     * An empty list, so any guide built from it has no entries.
     */
    open fun getAddFriendGuideResources(): List<Any> = emptyList()

    open fun getIconCyvaBexTeamResId(context: Context): Int = R.drawable.ic_cyvabex_team_avatar

    /**
     * The avatar is chosen from the uuid's last character: it is parsed as a number and reduced
     * with % 5 + 1 to a value from 1 to 5.
     */
    open fun getFamilyAvatarRes(uuid: String): Int {
        // Example: a uuid ending in "7" gives 7 % 5 + 1 = 3 and ic_family_avatar_3; endings "0"
        // and "5" give 1. An empty uuid fails in substring and a non-digit last character fails in
        // toInt, both with an exception.
        return when (uuid.substring(uuid.length - 1).toInt() % 5 + 1) {
            2 -> {
                R.drawable.ic_family_avatar_2
            }
            3 -> {
                R.drawable.ic_family_avatar_3
            }
            4 -> {
                R.drawable.ic_family_avatar_4
            }
            5 -> {
                R.drawable.ic_family_avatar_5
            }
            else -> {
                // The only value that reaches this branch is 1, since the computed value is always
                // between 1 and 5.
                R.drawable.ic_family_avatar_1
            }
        }
    }

    /**
     * 获取家长默认头像
     */
    open fun getParentAvatarRes(uuid: String?): Int {
        // A null or empty uuid is treated as ending in "0", which avoids the substring call on an
        // empty string.
        val last = if (!TextUtils.isEmpty(uuid)) uuid!!.substring(uuid.length - 1) else "0"
        // Each digit 0 to 9 has its own drawable; any non-digit last character also falls to
        // ic_parent_avatar_0.
        return when (last) {
            "1" -> {
                R.drawable.ic_parent_avatar_1
            }
            "2" -> {
                R.drawable.ic_parent_avatar_2
            }
            "3" -> {
                R.drawable.ic_parent_avatar_3
            }
            "4" -> {
                R.drawable.ic_parent_avatar_4
            }
            "5" -> {
                R.drawable.ic_parent_avatar_5
            }
            "6" -> {
                R.drawable.ic_parent_avatar_6
            }
            "7" -> {
                R.drawable.ic_parent_avatar_7
            }
            "8" -> {
                R.drawable.ic_parent_avatar_8
            }
            "9" -> {
                R.drawable.ic_parent_avatar_9
            }
            else -> {
                R.drawable.ic_parent_avatar_0
            }
        }
    }

    /**
     * 获取孩子默认头像
     */
    open fun getKidsAvatarRes(uuid: String?): Int {
        // Null or empty uuids become "0", which the when below sends to the default avatar.
        val last = if (!TextUtils.isEmpty(uuid)) uuid!!.substring(uuid.length - 1) else "0"
        // Digits are paired: 1–2 give avatar 1, 3–4 avatar 2, 5–6 avatar 3, 7–8 avatar 4; "0", "9"
        // and any non-digit get ic_kids_avatar_default. Example: a uuid ending in "6" gives
        // ic_kids_avatar_3.
        return when (last) {
            "1" -> {
                R.drawable.ic_kids_avatar_1
            }
            "2" -> {
                R.drawable.ic_kids_avatar_1
            }
            "3" -> {
                R.drawable.ic_kids_avatar_2
            }
            "4" -> {
                R.drawable.ic_kids_avatar_2
            }
            "5" -> {
                R.drawable.ic_kids_avatar_3
            }
            "6" -> {
                R.drawable.ic_kids_avatar_3
            }
            "7" -> {
                R.drawable.ic_kids_avatar_4
            }
            "8" -> {
                R.drawable.ic_kids_avatar_4
            }
            else -> {
                R.drawable.ic_kids_avatar_default
            }
        }
    }

    /**
     * Delegates to getParentAvatarRes, so a subclass that overrides the parent mapping changes
     * rule avatars too.
     */
    open fun getRuleAvatarRes(uuid: String?): Int = getParentAvatarRes(uuid)

    /**
     * Returns 0 in this edition for every context.
     */
    open fun getParentControlDrawable(context: Context): Int = 0

    open fun getTalkieShortcutIconResId(): Int = R.drawable.ic_talkie_shortcut

    /**
     * Builds the four talkie guide steps in order, with ids 1 to 4; steps 2 and 3 carry sub-items
     * whose last argument is true when a permission or setting is still missing.
     */
    open fun getTalkieGuideListItems(context: Context): List<TalkieGuideItem> {
        val first = TalkieGuideItem(1, R.drawable.ic_first, R.string.first_pro_helper_2, R.string.first_pro_helper, R.string.first_pro_helper_3, null)
        // The check is negated, so the flag is true when RECORD_AUDIO is not granted; it is read
        // on each call, so calling again after the user grants it gives a fresh value.
        val noAudioPermission = !JTPermissions.checkSelfPermission(context, "android.permission.RECORD_AUDIO")
        val second = TalkieGuideItem(
            2,
            R.drawable.ic_talkie_guide_list_items,
            R.string.talkie_guide_list_items_pro_helper_2,
            R.string.talkie_guide_list_items_pro_helper,
            R.string.talkie_guide_list_items_pro_helper_3,
            listOf(TalkieGuideSubItem(1, R.drawable.ic_talkie_guide_microphone, R.string.list_of_pro_helper_2, noAudioPermission)),
        )
        // The Amazon channel gets a different summary for step 3; every other channel uses
        // third_summary_pro_helper.
        val thirdSummary = if (ChannelHelper.isAmazon()) R.string.third_summary_pro_helper_2 else R.string.third_summary_pro_helper
        // The flag is true when NotificationHelper reports notifications disabled for the argument
        // 2 passed here.
        val notificationItem = TalkieGuideSubItem(
            2,
            R.drawable.ic_talkie_guide_notification,
            R.string.list_of_pro_helper,
            !NotificationHelper.isNotificationEnabled(context, 2),
        )
        // The flag is true when the app may not draw over other apps, as reported by
        // Settings.canDrawOverlays at call time.
        val overlayItem = TalkieGuideSubItem(3, R.drawable.ic_overlay_item, R.string.overlay_item, !Settings.canDrawOverlays(context))
        // Steps 1 and 4 pass null sub-items, so only steps 2 and 3 list anything to fix.
        return listOf(
            first,
            second,
            TalkieGuideItem(3, R.drawable.ic_talkie_guide_step_3, R.string.talkie_guide_item_pro_helper_3, thirdSummary, R.string.talkie_guide_item_pro_helper_5, listOf(notificationItem, overlayItem)),
            TalkieGuideItem(4, R.drawable.ic_talkie_guide_step_4, R.string.talkie_guide_item_pro_helper_2, R.string.talkie_guide_item_pro_helper, R.string.talkie_guide_item_pro_helper_4, null),
        )
    }

    /**
     * Picks a badge by tier: platinum family first, then family, then premium or kids premium;
     * memberBadge == 1 selects the plain icon and any other value the "_name" variant.
     */
    open fun getVipBadgeIcon(user: Any?, memberBadge: Int): Int {
        // All due times are compared with server time, not the device clock, so changing the
        // phone's clock does not change the badge.
        val now = ServerTimeSync.getServerTimeMillis()
        // Owner and member dues are merged with max, so a future date in either role counts; a
        // user of any other type scores 0 and never passes this tier.
        val over = when (user) {
            is ServerFriend -> {
                max(user.platinumFamilyOwnerDue, user.platinumFamilyMemberDue)
            }
            is Person -> {
                max(user.platinumFamilyOwnerDue, user.platinumFamilyMemberDue)
            }
            is ProfileManager -> {
                max(user.getPlatinumFamilyOwnerDue(), user.getPlatinumFamilyMemberDue())
            }
            else -> 0L
        }
        // The test is strict, so a due time exactly equal to now counts as expired.
        if (over > now) {
            return if (memberBadge == 1) {
                R.drawable.ic_vip_badge_platinum
            } else {
                R.drawable.ic_vip_badge_platinum_name
            }
        }
        // Person reads familyDate while the other two types read a family due field; an unknown
        // user type again scores 0.
        val familyOver = when (user) {
            is ServerFriend -> {
                user.familyDue
            }
            is Person -> {
                user.familyDate
            }
            is ProfileManager -> {
                user.getFamilyDue()
            }
            else -> 0L
        }
        if (familyOver > now) {
            return if (memberBadge == 1) {
                R.drawable.ic_vip_badge_family
            } else {
                R.drawable.ic_vip_badge_family_name
            }
        }
        // For ProfileManager the package comes from AppInfo, the running app, while friends and
        // persons carry their own packageName.
        val packInfo = when (user) {
            is ServerFriend -> {
                user.packageName
            }
            is Person -> {
                user.packageName
            }
            is ProfileManager -> {
                AppInfo.getPackageName()
            }
            else -> ""
        }
        // A user counts as kids only when the package string is non-empty and contains "kids";
        // null, empty and "" for unknown types count as not kids.
        val isKids = !packInfo.isNullOrEmpty() && packInfo.contains("kids")
        // 儿童版用户只看儿童会员时间，其余用户只看高级会员时间
        if (isKids || when (user) {
                is ServerFriend -> {
                    // This premium due is only read for non-kids users, because the || skips it
                    // whenever isKids is true.
                    user.premiumDue
                }
                is Person -> {
                    user.premiumDate
                }
                is ProfileManager -> {
                    user.getPremiumDue()
                }
                else -> 0L
            } <= now
        ) {
            // A non-kids user reaches here only when premium has expired, so the method returns
            // 43981, the same value getVipBadgeIcon(String) gives for an unknown type.
            if (!isKids) {
                return 43981
            }
            // For kids users only the kids due matters; their premium due is never read. Example:
            // a Person with a "kids" package, no platinum or family time and kidsPremiumDue after
            // now falls through to the premium icon.
            val kidsOver = when (user) {
                is ServerFriend -> {
                    user.kidsPremiumDue
                }
                is Person -> {
                    user.kidsPremiumDue
                }
                is ProfileManager -> {
                    user.getKidsVipDue()
                }
                else -> 0L
            }
            // An expired kids due returns 43981 even if that user's premium due lies in the
            // future.
            if (kidsOver <= now) {
                return 43981
            }
        }
        // Reached by a non-kids user with unexpired premium or a kids user with unexpired kids
        // premium; both get the same premium drawables.
        return if (memberBadge == 1) {
            R.drawable.ic_vip_badge_icon
        } else {
            R.drawable.ic_vip_badge_premium_name
        }
    }

    /**
     * Matches by string equality in a fixed order; "any" and Premium share ic_vip_badge_icon, and
     * every other string, including an empty one, returns 43981.
     */
    open fun getVipBadgeIcon(vipType: String): Int {
        return if ("any" == vipType) {
            R.drawable.ic_vip_badge_icon
        } else if (VipType.PlatinumFamily.value == vipType) {
            R.drawable.ic_vip_badge_platinum
        } else if (VipType.Family.value == vipType) {
            R.drawable.ic_vip_badge_family
        } else if (VipType.Premium.value == vipType) {
            R.drawable.ic_vip_badge_icon
        } else {
            43981
        }
    }

    /**
     * 获取Premium按钮背景
     */
    open fun setBackgroundWithPremiumButtonStyle(view: View) {
        // The ripple colour comes from color_drawable_layer, the same layer colour used by the
        // card and list styles.
        val light = ColorStateList.valueOf(view.context.getColor(R.color.color_drawable_layer))
        // The cast fails with ClassCastException if bg_premium_button is not a GradientDrawable,
        // and the !! below fails if no drawable is returned.
        val drawable = AppCompatResources.getDrawable(view.context, R.drawable.bg_premium_button) as GradientDrawable?
        drawable!!.cornerRadius = 100f * Resources.getSystem().displayMetrics.density
        // With a null mask the ripple is clipped to the content drawable, so it follows the
        // rounded shape.
        view.background = RippleDrawable(light, drawable, null)
    }

    /**
     * Both branches use a 20 dp rounded fill in color_background_with_card_view_style; isMask only
     * decides whether it is wrapped in a ripple for touch feedback.
     */
    open fun setBackgroundWithCardViewStyle(view: View, isMask: Boolean) {
        val radius = DensityUtils.dpToPx(20f).toFloat()
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(R.color.color_background_with_card_view_style)))
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(radius)
                .build()
        )
        if (isMask) {
            view.background = RippleDrawable(
                ColorStateList.valueOf(view.context.getColor(R.color.color_drawable_layer)),
                drawable,
                null
            )
        } else {
            view.background = drawable
        }
    }

    /**
     * The padding and ratio parameters are not read by this default; the shape ignores them.
     */
    open fun setBackgroundWithCircleWhiteButtonStyle(view: View, horizontalPadding: Int, verticalPadding: Int, originalCenterRatio: Float, isMask: Boolean) {
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(R.color.color_background_with_circle_white_button_style)))
        val corner = RoundedCornerTreatment()
        // ShapeAppearanceModel.PILL is a relative corner size, so the ends stay fully round
        // whatever size the view takes.
        val pill = ShapeAppearanceModel.PILL
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setAllCorners(corner)
                .setAllCornerSizes(pill)
                .build()
        )
        if (isMask) {
            view.background = RippleDrawable(
                ColorStateList.valueOf(view.context.getColor(R.color.color_drawable_layer)),
                drawable,
                null,
            )
        } else {
            view.background = drawable
        }
    }

    /**
     * The view gets a 100 dp rounded fill with a ripple, whose fill colour depends on whether the
     * view is enabled.
     */
    open fun setBackgroundWithPositiveFillButtonStyle(view: View, @ColorInt originalBgColor: Int, @ColorInt originalMaskColor: Int) {
        val radius = DensityUtils.dpToPx(100f).toFloat()
        val drawable = MaterialShapeDrawable()
        // The negative attribute matches the state where enabled is false, so a disabled view gets
        // originalMaskColor and any other state originalBgColor; the empty set must stay last
        // because it matches everything.
        drawable.setFillColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(),
                ),
                intArrayOf(
                    originalMaskColor,
                    originalBgColor
                )
            )
        )
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(radius)
                .build()
        )
        // The ripple colour is always color_end_color, whatever colours the caller passed.
        view.background = RippleDrawable(
            ColorStateList.valueOf(
                view.context.getColor(R.color.color_end_color)
            ),
            drawable,
            null
        )
    }

    /**
     * 设置Talkie列表项背景
     */
    open fun setBackgroundWithTalkiePodsListItemStyle(view: View, isMask: Boolean) {
        // This draws the same shape, fill and ripple as setBackgroundWithCardViewStyle.
        val density = DensityUtils.dpToPx(20f).toFloat()
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(R.color.color_background_with_card_view_style)))
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(density)
                .build()
        )
        if (isMask) {
            view.background = RippleDrawable(
                ColorStateList.valueOf(view.context.getColor(R.color.color_drawable_layer)),
                drawable,
                null
            )
        } else {
            view.background = drawable
        }
    }

    /**
     * 设置列表项背景
     */
    open fun setBackgroundWithListItemStyle(view: View, isMask: Boolean) {
        // The same 20 dp fill as the card style; together with the top, middle and bottom variants
        // below, list rows can share one look.
        val density = DensityUtils.dpToPx(20f).toFloat()
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(R.color.color_background_with_card_view_style)))
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(density)
                .build()
        )
        if (isMask) {
            view.background = RippleDrawable(
                ColorStateList.valueOf(view.context.getColor(R.color.color_drawable_layer)),
                drawable,
                null
            )
        } else {
            view.background = drawable
        }
    }

    /**
     * 设置列表项头部背景
     */
    open fun setBackgroundWithListItemTopPartStyle(view: View) {
        // Only the top corners are rounded, so this row can sit above middle rows and a bottom row
        // to form one card with rounded outer corners.
        val density = DensityUtils.dpToPx(20f).toFloat()
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(R.color.color_background_with_card_view_style)))
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(density)
                .setTopRightCornerSize(density)
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(0f)
                .build()
        )
        // Unlike the card style, the ripple here is always applied; there is no isMask switch.
        view.background = RippleDrawable(
            ColorStateList.valueOf(view.context.getColor(R.color.color_drawable_layer)),
            drawable,
            null
        )
    }

    /**
     * 设置列表项中间部分的背景
     */
    open fun setBackgroundWithListItemMiddlePartStyle(view: View) {
        // No shape model is set, so the default square corners keep middle rows flush with the
        // rows above and below.
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(R.color.color_background_with_card_view_style)))
        view.background = RippleDrawable(
            ColorStateList.valueOf(view.context.getColor(R.color.color_drawable_layer)),
            drawable,
            null
        )
    }

    /**
     * 设置列表项底部的背景
     */
    open fun setBackgroundWithListItemBottomPartStyle(view: View) {
        // Mirrors the top-part style: only the bottom corners are rounded, so the stacked rows
        // close off the card.
        val density = DensityUtils.dpToPx(20f).toFloat()
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(R.color.color_background_with_card_view_style)))
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(0f)
                .setTopRightCornerSize(0f)
                .setBottomRightCornerSize(density)
                .setBottomLeftCornerSize(density)
                .build()
        )
        view.background = RippleDrawable(
            ColorStateList.valueOf(view.context.getColor(R.color.color_drawable_layer)),
            drawable,
            null
        )
    }

    /**
     * 获取主题背景名称
     */
    open fun getIMDefaultBackgroundName(context: Context): String = if (context.resources.getBoolean(R.bool.isLight)) {
        "theme_background_default"
    } else {
        "theme_background_default_dark"
    }

    /**
     * Does nothing on narrow screens; on wide ones it recolours the toolbar, lays a cover with a
     * rounded window over the screen and insets the list to match that window.
     */
    open fun addMessageActivityForeground(context: Context, root: ConstraintLayout) {
        // The toolbar and cover both use the attr_n3 theme colour, so they read as one surface
        // around the list.
        if (ThemeUtils.isWideScreen(context)) {
            val backgroundColor = ThemeUtils.resolveThemeInt(context, R.attr.attr_n3)
            // The root must contain m_toolbar, float_array_of and recycler_view_bills; a missing
            // one makes findViewById return null and the call on it throws.
            root.findViewById<View>(R.id.m_toolbar).setBackgroundColor(backgroundColor)
            // isTalkieMode is true when the root has no view with id is_talkie_mode.
            val isTalkieMode = root.findViewById<View>(R.id.is_talkie_mode) == null
            val bottomOffset = if (isTalkieMode) {
                // Uses the bottom of the root window insets for the type mask 647; it is 0 when
                // the root has no insets yet, for example before it is attached.
                ViewCompat.getRootWindowInsets(root)?.getInsets(647)?.bottom ?: 0
            } else {
                0
            }
            val minEdge = DensityUtils.dpToPx(24f)
            val topOffset = DensityUtils.dpToPx(10f)
            val startPoint = topOffset.toFloat()
            // The cover's bottom inset and the list's bottom margin both add bottomOffset in this
            // mode, keeping the rounded window above the bottom inset.
            val endPoint = if (isTalkieMode) {
                (minEdge + bottomOffset).toFloat()
            } else {
                // Outside that mode the cover keeps a 1 px bottom inset while the list's bottom
                // margin below is 0.
                1f
            }
            // This RectF is used as insets (left, top, right, bottom) for the inner rounded
            // window, not as coordinates. Example: where dpToPx(1f) is 3 and the bottom inset is
            // 60 px, the insets are 72, 30, 72, 132.
            val coverSize = RectF(
                minEdge.toFloat(),
                startPoint,
                minEdge.toFloat(),
                endPoint
            )
            val radius = DensityUtils.dpToPx(20f).toFloat()
            // With null outer radii the outer edge is square; the inner radii round the window, so
            // the drawable paints a frame around a 20 dp rounded hole.
            val coverShape = RoundRectShape(
                null,
                coverSize,
                floatArrayOf(
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                ),
            )
            val coverDrawable = ShapeDrawable(coverShape)
            coverDrawable.paint.color = backgroundColor
            val coverView = View(context).apply {
                background = coverDrawable
            }
            // The cover is added to the frame layout with -1 for both sizes,
            // LayoutParams.MATCH_PARENT, so it spans the whole frame; each call adds another cover
            // view.
            root.findViewById<FrameLayout>(R.id.float_array_of).addView(
                coverView,
                FrameLayout.LayoutParams(-1, -1)
            )
            // The margins repeat the cover's insets, so the list sits inside the rounded window;
            // the cast throws if the list's layout params are not margin params.
            root.findViewById<View>(R.id.recycler_view_bills).updateLayoutParams {
                (this as ViewGroup.MarginLayoutParams).setMargins(
                    minEdge,
                    topOffset,
                    minEdge,
                    if (isTalkieMode) {
                        bottomOffset + minEdge
                    } else {
                        0
                    }
                )
            }
        }
    }

    /**
     * 适配视频/语音页布局
     */
    open fun onUpdateVideoVoiceBackgroundViewsLayout(root: View) = Unit

    /**
     * 适配视频/语音页布局2
     */
    open fun onUpdateVideoVoiceBackgroundViewsVisibility(root: View, isCameraInitial: Boolean, isIncallMode: Boolean, isConnecting: Boolean, isRinging: Boolean) = Unit

    /**
     * Clearing the filter restores the image's own colours when the like is not pressed.
     */
    open fun setLikeViewColorFilter(context: Context, likeView: ImageView, isPressed: Boolean) {
        if (isPressed) {
            likeView.setColorFilter(
                context.getColor(R.color.color_like_view_color_filter)
            )
        } else {
            likeView.clearColorFilter()
        }
    }

    /**
     * The drawable passed in is tinted in place and returned, so the caller gets the same
     * instance, not a copy.
     */
    @Deprecated("Deprecated")
    open fun callIconTintColor(context: Context, icon: Drawable, tintColor: Int): Drawable {
        DrawableCompat.setTint(icon, tintColor)
        return icon
    }

    /**
     * 获取默认的呼叫铃声Uri
     */
    open fun getDefaultCallRingtoneUri(context: Context): String = RingtoneHelper.getRawUriString(context, "bell_wave")

    /**
     * "hi_there" is also the raw name of the first entry in getMessageRingtoneList, just as
     * "bell_wave" heads the call list.
     */
    open fun getDefaultMessageRingtoneUri(context: Context): String = RingtoneHelper.getRawUriString(context, "hi_there")

    /**
     * 获取呼叫铃声列表
     */
    open fun getCallRingtoneList(context: Context): List<RORingtone> = listOf(
        RingtoneHelper.createLocalRingtone(context, "bellWave", "bell_wave", R.string.bell_wave, 0),
        RingtoneHelper.createLocalRingtone(context, "celebrate", "celebrate", R.string.celebrate, 0),
        RingtoneHelper.createLocalRingtone(context, "aJourney", "a_journey", R.string.a_journey, 0),
        RingtoneHelper.createLocalRingtone(context, "musicBox", "music_box", R.string.music_box, 0),
        RingtoneHelper.createLocalRingtone(context, "springDingDong", "spring_ding_dong", R.string.spring_ding_dong, 0),
        RingtoneHelper.createRingtone("jingleBells", R.string.jingle_bells, 96, "encrypted://" + "devops20251201uuid010.m4a"),
        RingtoneHelper.createRingtone("freshFocus", R.string.fresh_focus, 40, "encrypted://" + "devops20251201uuid011.m4a"),
        RingtoneHelper.createRingtone("solarDream", R.string.solar_dream, 40, "encrypted://" + "devops20251201uuid012.m4a"),
        RingtoneHelper.createRingtone("jingleBellRock", R.string.jingle_bell_rock, 40, "encrypted://" + "devops20251201uuid013.m4a"),
        RingtoneHelper.createRingtone("rockinAroundTheChristmasTree", R.string.rockin_around_the_christmas_tree, 40, "encrypted://" + "devops20251201uuid014.m4a"),
        RingtoneHelper.createLocalRingtone(context, "warble", "warble", R.string.Warble, 8),
        RingtoneHelper.createLocalRingtone(context, "march", "march", R.string.march, 8),
        RingtoneHelper.createLocalRingtone(context, "babyLaugh", "baby_laugh", R.string.baby_laugh, 8),
        RingtoneHelper.createLocalRingtone(context, "beatingFingertip", "beating_fingertip", R.string.beating_fingertip, 8),
        RingtoneHelper.createLocalRingtone(context, "bloom", "bloom", R.string.bloom, 8),
        RingtoneHelper.createLocalRingtone(context, "dream", "dream", R.string.dream, 8),
        RingtoneHelper.createLocalRingtone(context, "greenCarnival", "green_carnival", R.string.green_carnival, 8),
        RingtoneHelper.createLocalRingtone(context, "happyHoliday", "happy_holiday", R.string.happy_holiday, 8),
        RingtoneHelper.createLocalRingtone(context, "howDeepIsYourLove", "how_deep_is_your_love", R.string.how_deep_is_your_love, 8),
        RingtoneHelper.createLocalRingtone(context, "morning", "morning", R.string.morning, 8),
        RingtoneHelper.createLocalRingtone(context, "mozart", "mozart", R.string.mozart, 8),
        RingtoneHelper.createLocalRingtone(context, "potpourri", "potpourri", R.string.potpourri, 8),
        RingtoneHelper.createLocalRingtone(context, "rainInMarch", "rain_in_march", R.string.rain_in_march, 8),
        RingtoneHelper.createLocalRingtone(context, "wakingUp", "waking_up", R.string.Waking_up, 8),
    )

    open fun getMessageRingtoneList(context: Context): List<RORingtone> = listOf(
        RingtoneHelper.createLocalRingtone(context, "hiThere", "hi_there", R.string.hi_there, 0),
        RingtoneHelper.createLocalRingtone(context, "serenity", "serenity", R.string.serenity, 0),
        RingtoneHelper.createLocalRingtone(context, "pixies", "pixies", R.string.pixies, 0),
        RingtoneHelper.createRingtone("softBeam", R.string.soft_beam, 96, "encrypted://" + "devops20251201uuid015.m4a"),
        RingtoneHelper.createRingtone("brightClicks", R.string.bright_clicks, 40, "encrypted://" + "devops20251201uuid016.m4a"),
        RingtoneHelper.createRingtone("tinyBlink", R.string.Tiny_blink, 40, "encrypted://" + "devops20251201uuid017.m4a"),
        RingtoneHelper.createRingtone("santaclausHoHoHo", R.string.santaclaus_ho, 40, "encrypted://" + "devops20251201uuid018.m4a"),
        RingtoneHelper.createRingtone("twinklingMagicBells", R.string.Twinkling_magic_bells, 40, "encrypted://" + "devops20251201uuid019.m4a"),
    )

    /**
     * 获取VIP权益列表
     */
    @Suppress("UNCHECKED_CAST")
    open fun getVipBenefitInfoList(context: Context, vipType: String?): List<VipBenefitInfo> = VipBenefitUtils.buildVipBenefitInfos(
        context,
        if (TextUtils.isEmpty(vipType)) null else listOf(vipType!!)
    ) as List<VipBenefitInfo>

    /**
     * 获取VIP权益列表
     */
    @Suppress("UNCHECKED_CAST")
    open fun getVipBenefitInfoList(context: Context, vipTypes: List<String>?): List<VipBenefitInfo> = VipBenefitUtils.buildVipBenefitInfos(context, vipTypes) as List<VipBenefitInfo>

    /**
     * A new DefaultNotificationGuide is created on every call.
     */
    open fun getNotificationGuideInfo(): NotificationGuide = DefaultNotificationGuide()

    /**
     * Emits true at once without showing any parental control UI.
     */
    open fun setNewParentalControl(r: Fragment): Single<Boolean> = Single.just(true)

    /**
     * The Fragment overloads chain: two arguments add a null info, three add false and false, and
     * only the five-argument form produces the result, so overriding that one changes all three.
     */
    open fun requestParentalControl(r: Fragment, from: JTKidsParentControlFrom): Single<Boolean> = requestParentalControl(r, from, null)

    open fun requestParentalControl(
        r: Fragment,
        from: JTKidsParentControlFrom,
        info: Any?,
    ): Single<Boolean> = requestParentalControl(r, from, info, false, false)

    /**
     * In this edition every request succeeds at once with true.
     */
    open fun requestParentalControl(
        r: Fragment,
        from: JTKidsParentControlFrom,
        info: Any?,
        isPublish: Boolean,
        isRequestPublish: Boolean,
    ): Single<Boolean> = Single.just(true)

    /**
     * The FragmentActivity overloads form a separate chain, two arguments to three; overriding the
     * Fragment forms does not affect them.
     */
    open fun requestParentalControl(r: FragmentActivity, from: JTKidsParentControlFrom): Single<Boolean> = requestParentalControl(r, from, null)

    open fun requestParentalControl(
        r: FragmentActivity,
        from: JTKidsParentControlFrom,
        info: Any?,
    ): Single<Boolean> = Single.just(true)

    /**
     * Returns 0 for every vip type, null included.
     */
    open fun getDialogVipIcon(vipType: String?): Int = 0

    /**
     * The icon before the info card's "call the parent's phone" entry (FragmentNavPersonInfoBinding).
     * Body lost; written from its site: an edition hook like the others here, and this edition
     * draws none (an empty drawable, as the binding adapter takes no null).
     */
    open fun getParentOutCallIconDrawable(context: Context): Drawable = android.graphics.drawable.ColorDrawable(0)

    /**
     * Emits false at once; no guide is shown.
     */
    open fun showLiveLocationGuide(r: Fragment): Single<Boolean> = Single.just(false)

    /**
     * The time argument is ignored, and permission is always reported as granted.
     */
    open fun requestLiveLocationPermission(r: Fragment, time: Int): Boolean = true

    /**
     * Emits -1 at once without showing a sheet, whatever options are passed.
     */
    open fun showVerifyBottomSheetDialog(
        context: Context,
        fm: FragmentManager,
        title: String?,
        verifyOptions: List<VerifyOption>,
    ): Single<Int> = Single.just(-1)

    /**
     * The from string is passed into the info parameter, with isNotice null, both ages -1 and fl
     * null.
     */
    open fun requestParentAccount(fm: FragmentManager, from: String?): Single<Boolean> = requestParentAccount(fm, from, null, -1, -1, null)

    open fun requestParentAccount(
        fm: FragmentManager,
        info: String?,
        isNotice: Boolean?,
        minAge: Int,
        maxAge: Int,
        fl: String?,
    ): Single<Boolean> = Single.just(false)

    /**
     * Emits false at once; neither the pods nor the equipment flag is read.
     */
    open fun requestTalkiePodsRewardGuide(
        fm: FragmentManager,
        pods: ROTalkiePods,
        equipment: Boolean,
    ): Single<Boolean> = Single.just(false)

    /**
     * This and the three navigation methods below always throw in this edition, so callers must
     * only reach them where a subclass overrides them.
     */
    open fun secondaryNavToFamilyKidsFriendControl(context: Context, person: Person) {
        throw RuntimeException("Only Family project can invoke it")
    }

    open fun secondaryNavToFamilyKidsParentControl(context: Context, person: Person) {
        throw RuntimeException("Only Family project can invoke it")
    }

    open fun secondaryNavToFamilyKidsTalkiePodsControl(context: Context, person: Person) {
        throw RuntimeException("Only Family project can invoke it")
    }

    open fun secondaryNavToFamilySensitive(context: Context, person: Person) {
        throw RuntimeException("Only Family project can invoke it")
    }

    /**
     * Light themes get a 0.7 alpha for pressed states and dark themes 0.2, chosen by the isLight
     * boolean resource.
     */
    open fun getPressColorAlpha(context: Context): Float = if (context.resources.getBoolean(R.bool.isLight)) {
        0.7f
    } else {
        0.2f
    }

    /**
     * A fixed 224 dp for every context; the caller converts it as it needs.
     */
    open fun getIMVoiceSeekBarReservedMarginDp(context: Context): Int = 224

    /**
     * A missing drawable leaves the image view unchanged.
     */
    open fun setIMVoicePlayPauseBtnDrawable(context: Context, iv: ImageView, @DrawableRes resId: Int, isMe: Boolean) {
        val drawable = AppCompatResources.getDrawable(context, resId)
        if (drawable != null) {
            val color = context.getColor(
                if (isMe) {
                    R.color.im_voice_play_tint_me
                } else {
                    R.color.im_voice_play_tint_other
                }
            )
            // mutate() gives this drawable its own state, so the tint does not carry over to other
            // views using the same resource.
            drawable.mutate()
            drawable.setTint(color)
            iv.setImageDrawable(drawable)
        }
    }

    /**
     * As above, a missing drawable leaves the button untouched.
     */
    open fun setLayoutChangeButtonDrawable(button: CircleButton, @DrawableRes resId: Int, isSelected: Boolean) {
        val drawable = AppCompatResources.getDrawable(button.context, resId)
        if (drawable != null) {
            // Selected and unselected states each use one fixed colour applied with SRC_ATOP,
            // which recolours the drawable's opaque pixels and keeps its alpha.
            drawable.setColorFilter(if (isSelected) -16777216 else -1, PorterDuff.Mode.SRC_ATOP)
            button.setImageDrawable(drawable)
        }
    }

    /**
     * The highlighted flag selects the video background; otherwise the voice background is used.
     */
    open fun setPhoneStateGuideViewBackground(view: View, highlighted: Boolean) {
        view.setBackgroundResource(if (highlighted) R.drawable.bg_phone_state_guide_video else R.drawable.bg_phone_state_guide_voice)
    }

    /**
     * A null button is ignored; selected-pressed reuses the pressed colour and disabled reuses the
     * normal colour.
     */
    open fun colorChangeLayoutButton(button: CircleButton?) {
        if (button == null) {
            return
        }
        button.setBackgroundNormalColor(button.context.getColor(R.color.change_layout_button_normal_color))
        button.setBackgroundPressedColor(button.context.getColor(R.color.change_layout_button_pressed_color))
        button.setBackgroundSelectedColor(button.context.getColor(R.color.change_layout_button_selected_color))
        button.setBackgroundSelectedPressedColor(button.context.getColor(R.color.change_layout_button_pressed_color))
        button.setBackgroundDisabledColor(button.context.getColor(R.color.change_layout_button_normal_color))
    }

    /**
     * Pressed, selected and selected-pressed all share change_layout_confirm_pressed_color, while
     * normal and disabled share the selected colour of the plain layout button.
     */
    open fun colorChangeLayoutConfirmButton(button: CircleButton?) {
        if (button == null) {
            return
        }
        button.setBackgroundNormalColor(button.context.getColor(R.color.change_layout_button_selected_color))
        button.setBackgroundPressedColor(button.context.getColor(R.color.change_layout_confirm_pressed_color))
        button.setBackgroundSelectedColor(button.context.getColor(R.color.change_layout_confirm_pressed_color))
        button.setBackgroundSelectedPressedColor(button.context.getColor(R.color.change_layout_confirm_pressed_color))
        button.setBackgroundDisabledColor(button.context.getColor(R.color.change_layout_button_selected_color))
    }

    /**
     * The five states take their colours from the conf_button_* colour resources, with
     * selected-pressed sharing the pressed colour.
     */
    open fun colorNormalVideoCircleButtonNew(button: CircleButton) {
        // Body lost (an R8 outline): the call screen's button colours, as ConfViewUtils gives them.
        button.setBackgroundNormalColor(button.context.getColor(R.color.conf_button_normal_background_color))
        button.setBackgroundPressedColor(button.context.getColor(R.color.conf_button_pressed_background_color))
        button.setBackgroundSelectedColor(button.context.getColor(R.color.conf_button_select_background_color))
        button.setBackgroundSelectedPressedColor(button.context.getColor(R.color.conf_button_pressed_background_color))
        button.setBackgroundDisabledColor(button.context.getColor(R.color.conf_button_disabled_background_color))
    }

    /**
     * Normal and disabled share color_normal_voice_circle_button_new; the other states reuse the
     * change-layout button colours.
     */
    open fun colorNormalVoiceCircleButtonNew(button: CircleButton) {
        button.setBackgroundNormalColor(button.context.getColor(R.color.color_normal_voice_circle_button_new))
        button.setBackgroundPressedColor(button.context.getColor(R.color.change_layout_button_pressed_color))
        button.setBackgroundSelectedColor(button.context.getColor(R.color.change_layout_button_selected_color))
        button.setBackgroundSelectedPressedColor(button.context.getColor(R.color.change_layout_button_pressed_color))
        button.setBackgroundDisabledColor(button.context.getColor(R.color.color_normal_voice_circle_button_new))
    }

    /**
     * Supplies the theme's attr_draw_state colour as the active tint and defers to the
     * four-argument overload.
     */
    open fun enableMenuItem(context: Context, item: MenuItem, enable: Boolean) {
        enableMenuItem(
            context,
            item,
            ThemeUtils.resolveThemeInt(context, R.attr.attr_draw_state),
            enable
        )
    }

    /**
     * A disabled item is always tinted with color_enable_menu_item, whatever activeColor is
     * passed.
     */
    open fun enableMenuItem(context: Context, item: MenuItem, activeColor: Int, enable: Boolean) {
        item.isEnabled = enable
        MenuItemCompat.setIconTintList(
            item,
            ColorStateList.valueOf(
                if (!enable) {
                    context.getColor(R.color.color_enable_menu_item)
                } else activeColor
            )
        )
    }

    /**
     * A 1 dp padding on every side lets the background show as a thin ring around whatever fills
     * the view; clearSmallVideoStroke undoes both changes.
     */
    open fun setSmallVideoStroke(context: Context, view: View) {
        val pd = DensityUtils.dpToPx(1f)
        view.setPadding(pd, pd, pd, pd)
        // The colour string is parsed again on each call.
        view.setBackgroundColor(Color.parseColor("#1AFFFFFF"))
    }

    open fun clearSmallVideoStroke(view: View) {
        view.setPadding(0,0,0,0)
        // Removing the background along with the padding leaves no ring behind.
        view.background = null
    }

    /**
     * 打开动态主页
     */
    open fun clickMomentEntrance(fragment: Fragment) {
        // requireActivity throws if the fragment is not attached, and the cast throws unless the
        // host is a MainSupportActivity.
        val activity = fragment.requireActivity() as MainSupportActivity
        activity.supportDelegate.start(MomentListSupportFragment())
    }

    /**
     * 打开秀一下
     */
    open fun openMomentPublish(
        r: FragmentActivity,
        link: MomentLink?,
        text: String?,
        autoJumpToMomentList: Boolean
    ): Single<Boolean> {
        // Nothing starts until the Single is subscribed; each subscription opens
        // MomentShareActivity once and then emits true.
        val source = Single.just(r)
        return source.doOnSuccess { activity: FragmentActivity ->
                activity.startActivity(
                    Intent(activity, MomentShareActivity::class.java)
                        .putExtra("arg_moment_link", link)
                        .putExtra(Intent.EXTRA_TEXT, text)
                        .putExtra("arg_auto_jump_to_moment_list", autoJumpToMomentList))
        }.map { true }
    }

    /**
     * Emits true at once; neither argument is read.
     */
    open fun requestMoment(
        context: Context,
        fm: FragmentManager
    ): Single<Boolean> = Single.just(true)

    open fun getLoginGraphResId(): Int = R.navigation.nav_login

    /**
     * Checked buttons take the same attr_draw_state theme colour that enableMenuItem uses for
     * active icons.
     */
    open fun setIMBottomActionButtonChecked(context: Context, button: ImageView, checked: Boolean) {
        if (checked) {
            button.setColorFilter(
                ThemeUtils.resolveThemeInt(context, R.attr.attr_draw_state)
            )
        } else {
            button.clearColorFilter()
        }
    }

    /**
     * getAppIconList uses this for its first entry, so overriding it changes that entry's
     * component as well.
     */
    open fun getDefaultAppIconComponent(): String = "com.zenrimex.cyvabex.ui.splash.SplashActivityDefault"

    companion object {

        @JvmStatic
        fun getInstance(): ProHelper = ProHelperHolder.helper
    }
}
