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
import unnamed.ValueWrapper2
import unnamed.VerifyOption
import unnamed.VipBenefitInfo
import unnamed.VipBenefitUtils
import unnamed.VipType
import androidx.core.view.ViewCompat
import unnamed.ViewDragCallback
import com.zenrimex.cyvabex.utils.TintUtils

/**
 * Base implementation of per-app behaviour. Methods that throw are for other app variants and must
 * be overridden before being called; the others return this app's defaults.
 */
@Keep
open class ProHelper {

    open fun getAppSeries(): String = "Talk"

    open fun getNavigationMenuResId(context: Context): Int = 2131689478

    open fun getDefVipType(): String = VipType.Premium.value

    /**
     * 获取App Icon列表
     */
    open fun getAppIconList(): List<IconState> = listOf(
        IconState(2131232051, 2131755124, getDefaultAppIconComponent(), 0, false, false),
        IconState(2131231994, 2131755009, "com.zenrimex.cyvabex.ui.splash.SplashActivity1", 1, false, false),
        IconState(2131232005, 2131755020, "com.zenrimex.cyvabex.ui.splash.SplashActivity2", 2, true, false),
        IconState(2131232041, 2131755056, "com.zenrimex.cyvabex.ui.splash.SplashActivity52", 52, true, true),
        IconState(2131232042, 2131755057, "com.zenrimex.cyvabex.ui.splash.SplashActivity53", 53, true, true),
        IconState(2131232043, 2131755058, "com.zenrimex.cyvabex.ui.splash.SplashActivity54", 54, true, true),
        IconState(2131232044, 2131755059, "com.zenrimex.cyvabex.ui.splash.SplashActivity55", 55, true, true),
        IconState(2131232045, 2131755060, "com.zenrimex.cyvabex.ui.splash.SplashActivity56", 56, true, true),
        IconState(2131232046, 2131755061, "com.zenrimex.cyvabex.ui.splash.SplashActivity57", 57, true, true),
        IconState(2131232035, 2131755050, "com.zenrimex.cyvabex.ui.splash.SplashActivity47", 47, true, false),
        IconState(2131232036, 2131755051, "com.zenrimex.cyvabex.ui.splash.SplashActivity48", 48, true, false),
        IconState(2131232037, 2131755052, "com.zenrimex.cyvabex.ui.splash.SplashActivity49", 49, true, false),
        IconState(2131232030, 2131755045, "com.zenrimex.cyvabex.ui.splash.SplashActivity42", 42, true, false),
        IconState(2131232029, 2131755044, "com.zenrimex.cyvabex.ui.splash.SplashActivity41", 41, true, false),
        IconState(2131232023, 2131755038, "com.zenrimex.cyvabex.ui.splash.SplashActivity36", 36, true, false),
        IconState(2131232020, 2131755035, "com.zenrimex.cyvabex.ui.splash.SplashActivity33", 33, true, false),
        IconState(2131232021, 2131755036, "com.zenrimex.cyvabex.ui.splash.SplashActivity34", 34, true, false),
        IconState(2131232022, 2131755037, "com.zenrimex.cyvabex.ui.splash.SplashActivity35", 35, true, false),
        IconState(2131232024, 2131755039, "com.zenrimex.cyvabex.ui.splash.SplashActivity37", 37, true, false),
        IconState(2131232025, 2131755040, "com.zenrimex.cyvabex.ui.splash.SplashActivity38", 38, true, false),
        IconState(2131232026, 2131755041, "com.zenrimex.cyvabex.ui.splash.SplashActivity39", 39, true, false),
        IconState(2131232028, 2131755043, "com.zenrimex.cyvabex.ui.splash.SplashActivity40", 40, true, false),
        IconState(2131232016, 2131755031, "com.zenrimex.cyvabex.ui.splash.SplashActivity3", 3, true, false),
        IconState(2131232027, 2131755042, "com.zenrimex.cyvabex.ui.splash.SplashActivity4", 4, true, false),
        IconState(2131232038, 2131755053, "com.zenrimex.cyvabex.ui.splash.SplashActivity5", 5, true, false),
        IconState(2131232047, 2131755062, "com.zenrimex.cyvabex.ui.splash.SplashActivity6", 6, true, false),
        IconState(2131232048, 2131755063, "com.zenrimex.cyvabex.ui.splash.SplashActivity7", 7, true, false),
        IconState(2131232039, 2131755054, "com.zenrimex.cyvabex.ui.splash.SplashActivity50", 50, true, false),
        IconState(2131232040, 2131755055, "com.zenrimex.cyvabex.ui.splash.SplashActivity51", 51, true, false),
        IconState(2131232031, 2131755046, "com.zenrimex.cyvabex.ui.splash.SplashActivity43", 43, true, false),
        IconState(2131232032, 2131755047, "com.zenrimex.cyvabex.ui.splash.SplashActivity44", 44, true, false),
        IconState(2131232033, 2131755048, "com.zenrimex.cyvabex.ui.splash.SplashActivity45", 45, true, false),
        IconState(2131232034, 2131755049, "com.zenrimex.cyvabex.ui.splash.SplashActivity46", 46, true, false),
        IconState(2131232013, 2131755028, "com.zenrimex.cyvabex.ui.splash.SplashActivity27", 27, true, false),
        IconState(2131232014, 2131755029, "com.zenrimex.cyvabex.ui.splash.SplashActivity28", 28, true, false),
        IconState(2131232015, 2131755030, "com.zenrimex.cyvabex.ui.splash.SplashActivity29", 29, true, false),
        IconState(2131232017, 2131755032, "com.zenrimex.cyvabex.ui.splash.SplashActivity30", 30, true, false),
        IconState(2131232018, 2131755033, "com.zenrimex.cyvabex.ui.splash.SplashActivity31", 31, true, false),
        IconState(2131232019, 2131755034, "com.zenrimex.cyvabex.ui.splash.SplashActivity32", 32, true, false),
        IconState(2131232049, 2131755064, "com.zenrimex.cyvabex.ui.splash.SplashActivity8", 8, true, false),
        IconState(2131232050, 2131755065, "com.zenrimex.cyvabex.ui.splash.SplashActivity9", 9, true, false),
        IconState(2131231995, 2131755010, "com.zenrimex.cyvabex.ui.splash.SplashActivity10", 10, true, false),
        IconState(2131231996, 2131755011, "com.zenrimex.cyvabex.ui.splash.SplashActivity11", 11, true, false),
        IconState(2131231997, 2131755012, "com.zenrimex.cyvabex.ui.splash.SplashActivity12", 12, true, false),
        IconState(2131231998, 2131755013, "com.zenrimex.cyvabex.ui.splash.SplashActivity13", 13, true, false),
        IconState(2131231999, 2131755014, "com.zenrimex.cyvabex.ui.splash.SplashActivity14", 14, true, false),
        IconState(2131232000, 2131755015, "com.zenrimex.cyvabex.ui.splash.SplashActivity15", 15, true, false),
        IconState(2131232001, 2131755016, "com.zenrimex.cyvabex.ui.splash.SplashActivity16", 16, true, false),
        IconState(2131232002, 2131755017, "com.zenrimex.cyvabex.ui.splash.SplashActivity17", 17, true, false),
        IconState(2131232003, 2131755018, "com.zenrimex.cyvabex.ui.splash.SplashActivity18", 18, true, false),
        IconState(2131232004, 2131755019, "com.zenrimex.cyvabex.ui.splash.SplashActivity19", 19, true, false),
        IconState(2131232006, 2131755021, "com.zenrimex.cyvabex.ui.splash.SplashActivity20", 20, true, false),
        IconState(2131232007, 2131755022, "com.zenrimex.cyvabex.ui.splash.SplashActivity21", 21, true, false),
        IconState(2131232008, 2131755023, "com.zenrimex.cyvabex.ui.splash.SplashActivity22", 22, true, false),
        IconState(2131232009, 2131755024, "com.zenrimex.cyvabex.ui.splash.SplashActivity23", 23, true, false),
        IconState(2131232010, 2131755025, "com.zenrimex.cyvabex.ui.splash.SplashActivity24", 24, true, false),
        IconState(2131232011, 2131755026, "com.zenrimex.cyvabex.ui.splash.SplashActivity25", 25, true, false),
        IconState(2131232012, 2131755027, "com.zenrimex.cyvabex.ui.splash.SplashActivity26", 26, true, false),
    )

    open fun getProduct(): String = "cyvabex"

    /**
     * 平台
     */
    open fun getPlatform(): String {
        // Amazon builds report the bare flag value, while every other value gets an "android."
        // prefix, for example "google" becomes "android.google".
        val platform = BuildConfig.FLAVOR
        if ("amazon" == platform) {
            return "amazon"
        }
        return "android.$platform"
    }

    /**
     * 获取开机页标语列表
     */
    open fun getLaunchAnimationList(context: Context): List<SpannedText> {
        // The span offsets below are fixed character positions in these four strings. They only
        // line up with the wording of the matching language, and a translation shorter than an end
        // offset makes setSpan throw.
        val builder = SpannableStringBuilder(context.getString(2132019211))
        val builder1 = SpannableStringBuilder(context.getString(2132019027))
        val builder2 = SpannableStringBuilder(context.getString(2132019247))
        val builder3 = SpannableStringBuilder(context.getString(2132019228))
        val language = context.getString(2132018735)
        // Chinese matches by prefix, so regional tags that start with the Chinese code are covered
        // too. English needs an exact match. Any other language gets the plain strings with no
        // colour spans.
        if (language.startsWith(Locale.CHINESE.language)) {
            val flag = Spanned.SPAN_INCLUSIVE_INCLUSIVE
            builder.setSpan(ForegroundColorSpan(context.getColor(2131100026)), 0, 2, flag)
            builder.setSpan(ForegroundColorSpan(context.getColor(2131100025)), 2, 5, flag)
            builder1.setSpan(ForegroundColorSpan(context.getColor(2131100026)), 1, 3, flag)
            builder1.setSpan(ForegroundColorSpan(context.getColor(2131100021)), 4, 6, flag)
            // This span runs to the end of the string, so its end adapts to the text length; only
            // its start must stay within the text.
            builder1.setSpan(ForegroundColorSpan(context.getColor(2131100025)), 9, builder1.length, flag)
            builder2.setSpan(ForegroundColorSpan(context.getColor(2131100025)), 0, 6, flag)
            builder2.setSpan(ForegroundColorSpan(context.getColor(2131100024)), 13, builder2.length, flag)
            builder3.setSpan(ForegroundColorSpan(context.getColor(2131100026)), 3, 10, flag)
            builder3.setSpan(ForegroundColorSpan(context.getColor(2131100021)), 15, builder3.length, flag)
        } else if (Locale.ENGLISH.language == language) {
            val flag = Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            builder.setSpan(ForegroundColorSpan(context.getColor(2131100025)), 0, 4, flag)
            builder.setSpan(ForegroundColorSpan(context.getColor(2131100024)), 5, 10, flag)
            builder.setSpan(ForegroundColorSpan(context.getColor(2131100026)), 13, 18, flag)
            builder1.setSpan(ForegroundColorSpan(context.getColor(2131100025)), 0, 8, flag)
            builder1.setSpan(ForegroundColorSpan(context.getColor(2131100026)), 18, 26, flag)
            builder1.setSpan(ForegroundColorSpan(context.getColor(2131100021)), 30, builder1.length, flag)
            builder2.setSpan(ForegroundColorSpan(context.getColor(2131100024)), 0, 12, flag)
            builder2.setSpan(ForegroundColorSpan(context.getColor(2131100025)), 23, builder2.length, flag)
            builder3.setSpan(ForegroundColorSpan(context.getColor(2131100026)), 3, 10, flag)
            builder3.setSpan(ForegroundColorSpan(context.getColor(2131100021)), 15, builder3.length, flag)
        }
        return listOf(
            SpannedText(2131951676, builder),
            SpannedText(2131951677, builder1),
            SpannedText(2131951678, builder2),
            SpannedText(2131951679, builder3),
        )
    }

    /**
     * The alternate home layout is used only on wide screens, by a Samsung manufacturer, whose
     * model contains one of these substrings. The match is case-sensitive against the DeviceInfo
     * values.
     */
    open fun getHomeLayoutId(context: Context): Int = if (isHomeLayoutW600dp(context)) {
        if ("samsung" in Build.MANUFACTURER.lowercase()) {
            if ("sm-f9" in Build.MODEL.lowercase() || "sm-w202" in Build.MODEL.lowercase()) {
                2131558604
            } else {
                2131558603
            }
        } else {
            2131558603
        }
    } else {
        2131558603
    }

    open fun getCallActivityLayoutId(context: Context): Int = 2131558431

    open fun getCallCommonFragmentLayoutId(context: Context): Int = 2131558525

    /**
     * The boolean resource picks between two layouts, so it can vary by resource qualifier without
     * any code change.
     */
    open fun getCallIncomingFragmentLayoutId(context: Context): Int = if (context.resources.getBoolean(2131034121)) {
        2131558527
    } else {
        2131558526
    }

    open fun getCallAbnormalFragmentLayoutId(context: Context): Int = if (context.resources.getBoolean(2131034121)) {
        2131558530
    } else {
        2131558529
    }

    open fun isHomeLayoutW600dp(context: Context): Boolean = ThemeUtils.isWideScreen(context)

    open fun getLaunchLayoutId(): Int = 2131558437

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

    @DrawableRes
    open fun getFailToastDrawable(context: Context): Int = R.drawable.ic_custom_toast_error

    open fun getEditTextDialogLayoutId(): Int = 2131558490

    open fun drawEditTextDialogTopDrawable(context: Context, imageView: View, @ColorInt grayThemeColor: Int) = Unit

    open fun drawFillRoundButton(context: Context, button: View, @ColorInt grayThemeColor: Int) {
        TintUtils.drawFillRoundView(button, grayThemeColor)
    }

    /** The theme-coloured form (TintUtils' one-argument fill: theme colour, pressed theme colour). */
    open fun drawFillRoundButton(context: Context, button: View) {
        TintUtils.drawFillRoundView(button)
    }

    open fun getSignUpGraphResId(): Int = 2131820550

    /** The set-password flow's graph (SetPasswordActivity, SetPasswordNavHostSupportFragment): the password page alone. */
    open fun getSetPasswordGraphResId(): Int = R.xml.nav_set_password

    open fun getSelectIndexBackground(context: Context): Drawable {
        val drawable = MaterialShapeDrawable()
        // ColorStateList uses the first state set that matches. The selected state must come
        // before the empty set, which matches everything, or it would never apply.
        drawable.setFillColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(),
                ),
                intArrayOf(
                    ThemeUtils.resolveThemeInt(context, 2130970965),
                    context.getColor(2131100955)
                )
            )
        )
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                // A 1000 px corner is larger than half of any normal view edge, so the shape draws
                // as fully rounded ends.
                .setAllCornerSizes(1000f)
                .build(),
        )
        // The stroke is 2dp wide, and -1 is opaque white as an ARGB int.
        drawable.setStroke(DensityUtils.dpToPx(2f).toFloat(), -1)
        return drawable
    }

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

    open fun getAddFriendGuideResources(): List<Any> = emptyList()

    open fun getIconCyvaBexTeamResId(context: Context): Int = 2131232706

    open fun getFamilyAvatarRes(uuid: String): Int {
        // Uses only the last character of the uuid. Example: "...7" gives 7 % 5 + 1 = 3. A
        // non-digit last character makes toInt throw, and an empty uuid makes substring throw.
        return when (uuid.substring(uuid.length - 1).toInt() % 5 + 1) {
            2 -> {
                2131231778
            }
            3 -> {
                2131231779
            }
            4 -> {
                2131231780
            }
            5 -> {
                2131231781
            }
            else -> {
                2131231777
            }
        }
    }

    /**
     * 获取家长默认头像
     */
    open fun getParentAvatarRes(uuid: String?): Int {
        // A null or empty uuid is treated as "0" and gets the else branch. A last character that
        // is not 1–9 also falls through to the default.
        val last = if (!TextUtils.isEmpty(uuid)) uuid!!.substring(uuid.length - 1) else "0"
        return when (last) {
            "1" -> {
                2131231437
            }
            "2" -> {
                2131231438
            }
            "3" -> {
                2131231439
            }
            "4" -> {
                2131231440
            }
            "5" -> {
                2131231441
            }
            "6" -> {
                2131231442
            }
            "7" -> {
                2131231443
            }
            "8" -> {
                2131231444
            }
            "9" -> {
                2131231445
            }
            else -> {
                2131231436
            }
        }
    }

    /**
     * 获取孩子默认头像
     */
    open fun getKidsAvatarRes(uuid: String?): Int {
        val last = if (!TextUtils.isEmpty(uuid)) uuid!!.substring(uuid.length - 1) else "0"
        // Digits are paired, so 1/2, 3/4, 5/6 and 7/8 each share one avatar. 0, 9, any other
        // character, and a null or empty uuid all get the default.
        return when (last) {
            "1" -> {
                2131231446
            }
            "2" -> {
                2131231446
            }
            "3" -> {
                2131231435
            }
            "4" -> {
                2131231435
            }
            "5" -> {
                2131231430
            }
            "6" -> {
                2131231430
            }
            "7" -> {
                2131231434
            }
            "8" -> {
                2131231434
            }
            else -> {
                2131231433
            }
        }
    }

    open fun getRuleAvatarRes(uuid: String?): Int = getParentAvatarRes(uuid)

    open fun getParentControlDrawable(context: Context): Int = 0

    open fun getTalkieShortcutIconResId(): Int = 2131232406

    open fun getTalkieGuideListItems(context: Context): List<TalkieGuideItem> {
        val first = TalkieGuideItem(1, 2131232649, 2132018406, 2132018405, 2132019970, null)
        // Each sub-item's flag is true when the matching permission or setting is still missing.
        // The flags are read once here, so the list must be rebuilt to reflect later grants.
        val noAudioPermission = !JTPermissions.checkSelfPermission(context, "android.permission.RECORD_AUDIO")
        val second = TalkieGuideItem(
            2,
            2131232646,
            2132018398,
            2132018397,
            2132019967,
            listOf(TalkieGuideSubItem(1, 2131232465, 2132018396, noAudioPermission)),
        )
        // Fire devices get a different summary text for the third step.
        val thirdSummary = if (ChannelHelper.isAmazon()) 2132018402 else 2132018401
        val notificationItem = TalkieGuideSubItem(
            2,
            2131232466,
            2132018395,
            !NotificationHelper.isNotificationEnabled(context, 2),
        )
        val overlayItem = TalkieGuideSubItem(3, 2131232464, 2132018394, !Settings.canDrawOverlays(context))
        return listOf(
            first,
            second,
            TalkieGuideItem(3, 2131232648, 2132018404, thirdSummary, 2132019969, listOf(notificationItem, overlayItem)),
            TalkieGuideItem(4, 2131232647, 2132018400, 2132018399, 2132019968, null),
        )
    }

    /**
     * Badge priority runs in this order: platinum or platinum-family, then family, then premium or
     * kids premium. The first expiry later than server time wins, and 43981 is returned when none
     * apply. An unsupported user type counts as expired everywhere and yields 43981.
     */
    open fun getVipBadgeIcon(user: Any?, memberBadge: Int): Int {
        val now = ServerTimeSync.getServerTimeMillis()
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
        // memberBadge == 1 selects the alternate icon of each pair; any other value selects the
        // normal one.
        if (over > now) {
            return if (memberBadge == 1) {
                2131232326
            } else {
                2131232325
            }
        }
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
                2131232341
            } else {
                2131232340
            }
        }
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
        // Kids status comes from the app type string containing "kids". ProfileManager uses the
        // running app's type rather than a per-user value.
        val isKids = !packInfo.isNullOrEmpty() && packInfo.contains("kids")
        // 儿童版用户只看儿童会员时间，其余用户只看高级会员时间
        if (isKids || when (user) {
                is ServerFriend -> {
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
            if (!isKids) {
                return 43981
            }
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
            if (kidsOver <= now) {
                return 43981
            }
        }
        return if (memberBadge == 1) {
            2131232337
        } else {
            2131232336
        }
    }

    open fun getVipBadgeIcon(vipType: String): Int {
        // "any" maps to the same icon as Premium. Unknown, null-like or other values return 43981,
        // matching the fallback of the user-based overload.
        return if ("any" == vipType) {
            2131232337
        } else if (VipType.PlatinumFamily.value == vipType) {
            2131232326
        } else if (VipType.Family.value == vipType) {
            2131232341
        } else if (VipType.Premium.value == vipType) {
            2131232337
        } else {
            43981
        }
    }

    /**
     * 获取Premium按钮背景
     */
    open fun setBackgroundWithPremiumButtonStyle(view: View) {
        val light = ColorStateList.valueOf(view.context.getColor(2131100927))
        // The drawable is cast and forced non-null, so a missing or non-gradient resource throws
        // here. The corner is 100dp in system density, which is wide enough to round the ends
        // fully.
        val drawable = AppCompatResources.getDrawable(view.context, 2131230901) as GradientDrawable?
        drawable!!.cornerRadius = 100f * Resources.getSystem().displayMetrics.density
        // The ripple colour is drawn over the content drawable. Passing a null mask makes the
        // ripple bounded by the content shape.
        view.background = RippleDrawable(light, drawable, null)
    }

    open fun setBackgroundWithCardViewStyle(view: View, isMask: Boolean) {
        // All four corners use the same 20dp radius in pixels.
        val radius = DensityUtils.dpToPx(20f).toFloat()
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(2131100905)))
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(radius)
                .build()
        )
        // isMask only decides whether the press ripple is added; the fill and shape are the same
        // either way.
        if (isMask) {
            view.background = RippleDrawable(
                ColorStateList.valueOf(view.context.getColor(2131100927)),
                drawable,
                null
            )
        } else {
            view.background = drawable
        }
    }

    open fun setBackgroundWithCircleWhiteButtonStyle(view: View, horizontalPadding: Int, verticalPadding: Int, originalCenterRatio: Float, isMask: Boolean) {
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(2131099799)))
        val corner = RoundedCornerTreatment()
        val pill = ShapeAppearanceModel.PILL
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setAllCorners(corner)
                .setAllCornerSizes(pill)
                .build()
        )
        if (isMask) {
            view.background = RippleDrawable(
                ColorStateList.valueOf(view.context.getColor(2131100927)),
                drawable,
                null,
            )
        } else {
            view.background = drawable
        }
    }

    open fun setBackgroundWithPositiveFillButtonStyle(view: View, @ColorInt originalBgColor: Int, @ColorInt originalMaskColor: Int) {
        val radius = DensityUtils.dpToPx(100f).toFloat()
        val drawable = MaterialShapeDrawable()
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
        view.background = RippleDrawable(
            ColorStateList.valueOf(
                view.context.getColor(2131100928)
            ),
            drawable,
            null
        )
    }

    /**
     * 设置Talkie列表项背景
     */
    open fun setBackgroundWithTalkiePodsListItemStyle(view: View, isMask: Boolean) {
        val density = DensityUtils.dpToPx(20f).toFloat()
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(2131100905)))
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(density)
                .build()
        )
        if (isMask) {
            view.background = RippleDrawable(
                ColorStateList.valueOf(view.context.getColor(2131100927)),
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
        val density = DensityUtils.dpToPx(20f).toFloat()
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(2131100905)))
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(density)
                .build()
        )
        if (isMask) {
            view.background = RippleDrawable(
                ColorStateList.valueOf(view.context.getColor(2131100927)),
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
        val density = DensityUtils.dpToPx(20f).toFloat()
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(2131100905)))
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(density)
                .setTopRightCornerSize(density)
                // Only the top corners are rounded, so a top part can sit flush above a middle
                // part.
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(0f)
                .build()
        )
        view.background = RippleDrawable(
            ColorStateList.valueOf(view.context.getColor(2131100927)),
            drawable,
            null
        )
    }

    /**
     * 设置列表项中间部分的背景
     */
    open fun setBackgroundWithListItemMiddlePartStyle(view: View) {
        // No shape model is set, so the middle part keeps square corners and joins the rounded top
        // and bottom parts.
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(2131100905)))
        view.background = RippleDrawable(
            ColorStateList.valueOf(view.context.getColor(2131100927)),
            drawable,
            null
        )
    }

    /**
     * 设置列表项底部的背景
     */
    open fun setBackgroundWithListItemBottomPartStyle(view: View) {
        val density = DensityUtils.dpToPx(20f).toFloat()
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(view.context.getColor(2131100905)))
        drawable.setShapeAppearanceModel(
            ShapeAppearanceModel.builder()
                // Only the bottom corners are rounded, mirroring the top-part style.
                .setTopLeftCornerSize(0f)
                .setTopRightCornerSize(0f)
                .setBottomRightCornerSize(density)
                .setBottomLeftCornerSize(density)
                .build()
        )
        view.background = RippleDrawable(
            ColorStateList.valueOf(view.context.getColor(2131100927)),
            drawable,
            null
        )
    }

    /**
     * 获取主题背景名称
     */
    open fun getIMDefaultBackgroundName(context: Context): String = if (context.resources.getBoolean(2131034123)) {
        "theme_background_default"
    } else {
        "theme_background_default_dark"
    }

    open fun addMessageActivityForeground(context: Context, root: ConstraintLayout) {
        // Only large screens get the framed look; on other screens this method leaves the view
        // tree untouched.
        if (ThemeUtils.isWideScreen(context)) {
            val backgroundColor = ThemeUtils.resolveThemeInt(context, 2130968604)
            root.findViewById<View>(2131363823).setBackgroundColor(backgroundColor)
            // Talkie mode is detected by the absence of this view in the inflated layout.
            val isTalkieMode = root.findViewById<View>(2131363558) == null
            val bottomOffset = if (isTalkieMode) {
                // In talkie mode the frame is raised by the bottom system-bar inset, so the
                // content is not drawn under the navigation bar.
                ViewCompat.getRootWindowInsets(root)?.getInsets(647)?.bottom ?: 0
            } else {
                0
            }
            val minEdge = DensityUtils.dpToPx(24f)
            val topOffset = DensityUtils.dpToPx(10f)
            val startPoint = topOffset.toFloat()
            val endPoint = if (isTalkieMode) {
                (minEdge + bottomOffset).toFloat()
            } else {
                1f
            }
            // This inner RectF holds insets from each edge, not coordinates. RoundRectShape leaves
            // that area as a hole, so the cover paints only a frame around the content. Example:
            // with minEdge 24dp and a 0 inset, the hole is 24dp in from left, right and bottom,
            // and 10dp in from the top.
            val coverSize = RectF(
                minEdge.toFloat(),
                startPoint,
                minEdge.toFloat(),
                endPoint
            )
            val radius = DensityUtils.dpToPx(20f).toFloat()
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
            // The frame uses the same theme colour as the background set above, so the frame and
            // the surrounding area read as one surface.
            coverDrawable.paint.color = backgroundColor
            val coverView = View(context).apply {
                background = coverDrawable
            }
            root.findViewById<FrameLayout>(2131362627).addView(
                coverView,
                FrameLayout.LayoutParams(-1, -1)
            )
            // These margins must match the insets of the cover's hole, so the content lines up
            // inside the rounded frame. Changing one without the other leaves a gap or an overlap.
            root.findViewById<View>(2131363517).updateLayoutParams {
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

    open fun setLikeViewColorFilter(context: Context, likeView: ImageView, isPressed: Boolean) {
        if (isPressed) {
            likeView.setColorFilter(
                context.getColor(2131101057)
            )
        } else {
            likeView.clearColorFilter()
        }
    }

    @Deprecated("Deprecated")
    open fun callIconTintColor(context: Context, icon: Drawable, tintColor: Int): Drawable {
        DrawableCompat.setTint(icon, tintColor)
        return icon
    }

    /**
     * 获取默认的呼叫铃声Uri
     */
    open fun getDefaultCallRingtoneUri(context: Context): String = RingtoneHelper.getRawUriString(context, "bell_wave")

    open fun getDefaultMessageRingtoneUri(context: Context): String = RingtoneHelper.getRawUriString(context, "hi_there")

    /**
     * 获取呼叫铃声列表
     */
    open fun getCallRingtoneList(context: Context): List<RORingtone> = listOf(
        RingtoneHelper.createLocalRingtone(context, "bellWave", "bell_wave", 2132017274, 0),
        RingtoneHelper.createLocalRingtone(context, "celebrate", "celebrate", 2132017318, 0),
        RingtoneHelper.createLocalRingtone(context, "aJourney", "a_journey", 2132017152, 0),
        RingtoneHelper.createLocalRingtone(context, "musicBox", "music_box", 2132017861, 0),
        RingtoneHelper.createLocalRingtone(context, "springDingDong", "spring_ding_dong", 2132018297, 0),
        RingtoneHelper.createRingtone("jingleBells", 2132017650, 96, "encrypted://" + "devops20251201uuid010.m4a"),
        RingtoneHelper.createRingtone("freshFocus", 2132017552, 40, "encrypted://" + "devops20251201uuid011.m4a"),
        RingtoneHelper.createRingtone("solarDream", 2132018289, 40, "encrypted://" + "devops20251201uuid012.m4a"),
        RingtoneHelper.createRingtone("jingleBellRock", 2132017649, 40, "encrypted://" + "devops20251201uuid013.m4a"),
        RingtoneHelper.createRingtone("rockinAroundTheChristmasTree", 2132018174, 40, "encrypted://" + "devops20251201uuid014.m4a"),
        RingtoneHelper.createLocalRingtone(context, "warble", "warble", 2132018642, 8),
        RingtoneHelper.createLocalRingtone(context, "march", "march", 2132017816, 8),
        RingtoneHelper.createLocalRingtone(context, "babyLaugh", "baby_laugh", 2132017269, 8),
        RingtoneHelper.createLocalRingtone(context, "beatingFingertip", "beating_fingertip", 2132017273, 8),
        RingtoneHelper.createLocalRingtone(context, "bloom", "bloom", 2132017279, 8),
        RingtoneHelper.createLocalRingtone(context, "dream", "dream", 2132017461, 8),
        RingtoneHelper.createLocalRingtone(context, "greenCarnival", "green_carnival", 2132017588, 8),
        RingtoneHelper.createLocalRingtone(context, "happyHoliday", "happy_holiday", 2132017610, 8),
        RingtoneHelper.createLocalRingtone(context, "howDeepIsYourLove", "how_deep_is_your_love", 2132017622, 8),
        RingtoneHelper.createLocalRingtone(context, "morning", "morning", 2132017858, 8),
        RingtoneHelper.createLocalRingtone(context, "mozart", "mozart", 2132017860, 8),
        RingtoneHelper.createLocalRingtone(context, "potpourri", "potpourri", 2132018083, 8),
        RingtoneHelper.createLocalRingtone(context, "rainInMarch", "rain_in_march", 2132018109, 8),
        RingtoneHelper.createLocalRingtone(context, "wakingUp", "waking_up", 2132018640, 8),
    )

    open fun getMessageRingtoneList(context: Context): List<RORingtone> = listOf(
        RingtoneHelper.createLocalRingtone(context, "hiThere", "hi_there", 2132017615, 0),
        RingtoneHelper.createLocalRingtone(context, "serenity", "serenity", 2132018236, 0),
        RingtoneHelper.createLocalRingtone(context, "pixies", "pixies", 2132018061, 0),
        RingtoneHelper.createRingtone("softBeam", 2132018288, 96, "encrypted://" + "devops20251201uuid015.m4a"),
        RingtoneHelper.createRingtone("brightClicks", 2132017285, 40, "encrypted://" + "devops20251201uuid016.m4a"),
        RingtoneHelper.createRingtone("tinyBlink", 2132018524, 40, "encrypted://" + "devops20251201uuid017.m4a"),
        RingtoneHelper.createRingtone("santaclausHoHoHo", 2132018179, 40, "encrypted://" + "devops20251201uuid018.m4a"),
        RingtoneHelper.createRingtone("twinklingMagicBells", 2132018544, 40, "encrypted://" + "devops20251201uuid019.m4a"),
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

    open fun getNotificationGuideInfo(): NotificationGuide = ValueWrapper2()

    open fun setNewParentalControl(r: Fragment): Single<Boolean> = Single.just(true)

    open fun requestParentalControl(r: Fragment, from: JTKidsParentControlFrom): Single<Boolean> = requestParentalControl(r, from, null)

    open fun requestParentalControl(
        r: Fragment,
        from: JTKidsParentControlFrom,
        info: Any?,
    ): Single<Boolean> = requestParentalControl(r, from, info, false, false)

    open fun requestParentalControl(
        r: Fragment,
        from: JTKidsParentControlFrom,
        info: Any?,
        isPublish: Boolean,
        isRequestPublish: Boolean,
    ): Single<Boolean> = Single.just(true)

    open fun requestParentalControl(r: FragmentActivity, from: JTKidsParentControlFrom): Single<Boolean> = requestParentalControl(r, from, null)

    open fun requestParentalControl(
        r: FragmentActivity,
        from: JTKidsParentControlFrom,
        info: Any?,
    ): Single<Boolean> = Single.just(true)

    open fun getDialogVipIcon(vipType: String?): Int = 0

    /**
     * The icon before the info card's "call the parent's phone" entry (FragmentNavPersonInfoBinding).
     * Body lost; written from its site: an edition hook like the others here, and this edition
     * draws none (an empty drawable, as the binding adapter takes no null).
     */
    open fun getParentOutCallIconDrawable(context: Context): Drawable = android.graphics.drawable.ColorDrawable(0)

    open fun showLiveLocationGuide(r: Fragment): Single<Boolean> = Single.just(false)

    open fun requestLiveLocationPermission(r: Fragment, time: Int): Boolean = true

    open fun showVerifyBottomSheetDialog(
        context: Context,
        fm: FragmentManager,
        title: String?,
        verifyOptions: List<VerifyOption>,
    ): Single<Int> = Single.just(-1)

    /**
     * Passing -1 for both ages and null for the rest delegates to the full overload with no age
     * bounds set.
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

    open fun requestTalkiePodsRewardGuide(
        fm: FragmentManager,
        pods: ROTalkiePods,
        equipment: Boolean,
    ): Single<Boolean> = Single.just(false)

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

    open fun getPressColorAlpha(context: Context): Float = if (context.resources.getBoolean(2131034123)) {
        // The boolean resource selects the pressed alpha, 0.7 when true and 0.2 otherwise.
        0.7f
    } else {
        0.2f
    }

    open fun getIMVoiceSeekBarReservedMarginDp(context: Context): Int = 224

    open fun setIMVoicePlayPauseBtnDrawable(context: Context, iv: ImageView, @DrawableRes resId: Int, isMe: Boolean) {
        val drawable = AppCompatResources.getDrawable(context, resId)
        if (drawable != null) {
            val color = context.getColor(
                if (isMe) {
                    2131099978
                } else {
                    2131099987
                }
            )
            // mutate() gives this drawable its own state, so tinting it does not recolour other
            // users of the same resource.
            drawable.mutate()
            drawable.setTint(color)
            iv.setImageDrawable(drawable)
        }
    }

    open fun setLayoutChangeButtonDrawable(button: CircleButton, @DrawableRes resId: Int, isSelected: Boolean) {
        val drawable = AppCompatResources.getDrawable(button.context, resId)
        if (drawable != null) {
            // -16777216 is opaque black and -1 is opaque white. SRC_ATOP replaces the colour only
            // where the icon has pixels.
            drawable.setColorFilter(if (isSelected) -16777216 else -1, PorterDuff.Mode.SRC_ATOP)
            button.setImageDrawable(drawable)
        }
    }

    open fun setPhoneStateGuideViewBackground(view: View, highlighted: Boolean) {
        view.setBackgroundResource(if (highlighted) 2131230946 else 2131230947)
    }

    open fun colorChangeLayoutButton(button: CircleButton?) {
        // A null button is ignored rather than treated as an error.
        if (button == null) {
            return
        }
        button.setBackgroundNormalColor(button.context.getColor(2131099739))
        button.setBackgroundPressedColor(button.context.getColor(2131099741))
        button.setBackgroundSelectedColor(button.context.getColor(2131099742))
        button.setBackgroundSelectedPressedColor(button.context.getColor(2131099741))
        button.setBackgroundDisabledColor(button.context.getColor(2131099739))
    }

    open fun colorChangeLayoutConfirmButton(button: CircleButton?) {
        if (button == null) {
            return
        }
        button.setBackgroundNormalColor(button.context.getColor(2131099742))
        button.setBackgroundPressedColor(button.context.getColor(2131099753))
        button.setBackgroundSelectedColor(button.context.getColor(2131099753))
        button.setBackgroundSelectedPressedColor(button.context.getColor(2131099753))
        button.setBackgroundDisabledColor(button.context.getColor(2131099742))
    }

    open fun colorNormalVideoCircleButtonNew(button: CircleButton) {
        // Body lost (an R8 outline): the call screen's button colours, as ConfViewUtils gives them.
        button.setBackgroundNormalColor(button.context.getColor(R.color.conf_button_normal_background_color))
        button.setBackgroundPressedColor(button.context.getColor(R.color.conf_button_pressed_background_color))
        button.setBackgroundSelectedColor(button.context.getColor(R.color.conf_button_select_background_color))
        button.setBackgroundSelectedPressedColor(button.context.getColor(R.color.conf_button_pressed_background_color))
        button.setBackgroundDisabledColor(button.context.getColor(R.color.conf_button_disabled_background_color))
    }

    open fun colorNormalVoiceCircleButtonNew(button: CircleButton) {
        button.setBackgroundNormalColor(button.context.getColor(2131099770))
        button.setBackgroundPressedColor(button.context.getColor(2131099741))
        button.setBackgroundSelectedColor(button.context.getColor(2131099742))
        button.setBackgroundSelectedPressedColor(button.context.getColor(2131099741))
        button.setBackgroundDisabledColor(button.context.getColor(2131099770))
    }

    open fun enableMenuItem(context: Context, item: MenuItem, enable: Boolean) {
        enableMenuItem(
            context,
            item,
            ThemeUtils.resolveThemeInt(context, 2130970965),
            enable
        )
    }

    open fun enableMenuItem(context: Context, item: MenuItem, activeColor: Int, enable: Boolean) {
        item.isEnabled = enable
        MenuItemCompat.setIconTintList(
            item,
            ColorStateList.valueOf(
                if (!enable) {
                    // A disabled item always uses this fixed colour, whatever activeColor is
                    // passed in.
                    context.getColor(2131100819)
                } else activeColor
            )
        )
    }

    open fun setSmallVideoStroke(context: Context, view: View) {
        // The 1dp padding lets the background show as a border around the child content. #1AFFFFFF
        // is white at about 10% opacity.
        val pd = DensityUtils.dpToPx(1f)
        view.setPadding(pd, pd, pd, pd)
        view.setBackgroundColor(Color.parseColor("#1AFFFFFF"))
    }

    open fun clearSmallVideoStroke(view: View) {
        // This reverts both parts of setSmallVideoStroke, the padding and the background.
        view.setPadding(0,0,0,0)
        view.background = null
    }

    /**
     * 打开动态主页
     */
    open fun clickMomentEntrance(fragment: Fragment) {
        // The cast requires the fragment to be hosted in MainSupportActivity; any other host
        // throws ClassCastException.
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
        // Nothing starts until the returned Single is subscribed. The activity is launched once on
        // success, and the result is always true.
        val source = Single.just(r)
        return source.doOnSuccess { activity: FragmentActivity ->
                activity.startActivity(
                    Intent(activity, MomentShareActivity::class.java)
                        .putExtra("arg_moment_link", link)
                        .putExtra(Intent.EXTRA_TEXT, text)
                        .putExtra("arg_auto_jump_to_moment_list", autoJumpToMomentList))
        }.map { true }
    }

    open fun requestMoment(
        context: Context,
        fm: FragmentManager
    ): Single<Boolean> = Single.just(true)

    open fun getLoginGraphResId(): Int = 2131820549

    open fun setIMBottomActionButtonChecked(context: Context, button: ImageView, checked: Boolean) {
        if (checked) {
            button.setColorFilter(
                ThemeUtils.resolveThemeInt(context, 2130970965)
            )
        } else {
            button.clearColorFilter()
        }
    }

    open fun getDefaultAppIconComponent(): String = "com.zenrimex.cyvabex.ui.splash.SplashActivityDefault"

    companion object {

        /**
         * Returns the shared holder instance, so any subclass installed there takes over every
         * call site.
         */
        @JvmStatic
        fun getInstance(): ProHelper = ProHelperHolder.helper
    }
}
