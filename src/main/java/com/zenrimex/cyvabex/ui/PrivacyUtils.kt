/*
 * Tracks which privacy policy version the user has accepted in MMKV storage and builds the consent
 * UI around it. getSpannablePrivacy is the shared piece: it turns the first occurrence of the
 * terms and privacy labels in a text into theme-colored links that open WebViewActivity, and every
 * view and dialog here uses it. The first-run dialog calls onPrivacyPolicyAgreed on accept, which
 * notifies each helper and only then stores PRIVACY_POLICY_VERSION, while the upgrade dialog
 * stores the version directly. Refusing either dialog finishes the hosting activity. Agreement
 * means any stored version above zero, and an upgrade is pending whenever the stored version is
 * below PRIVACY_POLICY_VERSION, so both can be true at once.
 */
package com.zenrimex.cyvabex.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.WebViewActivity
import com.zenrimex.cyvabex.config.ConfigManager
import com.zenrimex.cyvabex.crash.CrashlyticsHelper
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.TrackAgent
import com.zenrimex.cyvabex.events.Tracker
import com.zenrimex.cyvabex.facebook.FacebookHelper
import com.zenrimex.cyvabex.firebase.FirebaseHelper
import com.zenrimex.cyvabex.helpers.JusHelper
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.model.VersionChecker
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.getAttrColor
import com.cyvabex.R
import com.cyvabex.ui.LanguageUtil
import com.cyvabex.ui.MtcDelegate
import com.cyvabex.ui.MtcDelegateHelper

/**
 * 最新更新版本
 */
const val PRIVACY_POLICY_VERSION = 220516

/**
 * 是否已经同意隐私政策
 */
fun isPrivacyPolicyAgreed() = getAgreedPrivacyPolicyVersion() > 0

/**
 * 是否新发布版本
 */
fun isPrivacyPolicyNewUpgrade() = getAgreedPrivacyPolicyVersion() < PRIVACY_POLICY_VERSION

/**
 * 已同意的隐私政策版本
 */
fun getAgreedPrivacyPolicyVersion() = MMKVUtils.getInt("key_agreed_privacy_policy_version")

/**
 * 设置已同意版本
 */
fun setAgreedPrivacyPolicyVersion(versionName: Int) =
    MMKVUtils.setInt("key_agreed_privacy_policy_version", versionName)


/**
 * 获取隐私政策文案的spannable
 */
fun getSpannablePrivacy(
    context: Context,
    whole: CharSequence,
    terms: String,
    privacy: String,
): SpannableStringBuilder {
    // Copying into a builder lets spans be attached while whole stays untouched.
    val spannable = SpannableStringBuilder(whole)
    // indexOf links only the first match, and terms must occur in whole, because a missing label
    // gives -1 and setSpan rejects a negative start. For example, whole "Read Terms now" with
    // terms "Terms" gives start 5 and end 10.
    val startTerms = whole.indexOf(terms)
    val endTerms = startTerms + terms.length

    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(v: View) {
            // A click opens the in-app web page, taking its URL and title from string resources.
            WebViewActivity.launch(
                context,
                context.getString(R.string.terms_url),
                context.getString(R.string.Terms)
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            // Overrides the default link look, using the color from the themeColor attribute and
            // no underline.
            ds.color = context.getAttrColor(R.attr.themeColor)
            ds.isUnderlineText = false
        }
    }, startTerms, endTerms, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    // Searched in the original whole, so both index pairs refer to the same text.
    val startPrivacy = whole.indexOf(privacy)
    val endPrivacy = startPrivacy + privacy.length

    // Same pattern as the terms span, pointing at the privacy URL and title.
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(v: View) {
            WebViewActivity.launch(
                context,
                context.getString(R.string.privacy_url),
                context.getString(R.string.Privacy_policy)
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = context.getAttrColor(R.attr.themeColor)
            ds.isUnderlineText = false
        }
    }, startPrivacy, endPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    return spannable
}

/**
 * 初始化隐私政策EULA协议的相关布局
 */
fun initPrivacyViews(context: Context, termsView: TextView) {
    val terms = context.getString(R.string.Terms)
    val privacy = context.getString(R.string.Privacy_policy)
    // The default text is the summary resource chosen by JusHelper, formatted with the terms label
    // as the first argument and the privacy label as the second, so getSpannablePrivacy can find
    // both.
    var res = context.getString(JusHelper.getInstance().privacySummaryResId, terms, privacy)

    /**
     * kids语言特殊处理
     */
    if (ChannelHelper.isKids() && !ChannelHelper.isCnPro()) {
        // A null language, or one matching none of the four cases, falls through to the default
        // text below.
        LanguageUtil.getUserLanguage(context)?.also {
            when (it) {
                "简体中文" -> {
                    // Each branch replaces the text with a fixed Chinese sentence and applies the
                    // same three view settings as the default path. It then returns early so the
                    // default assignment below does not overwrite it.
                    res = String.format("选择继续，表示您已阅读并同意%1\$s和%2\$s。", terms, privacy)
                    termsView.text = getSpannablePrivacy(context, res, terms, privacy)
                    termsView.highlightColor = Color.TRANSPARENT
                    termsView.movementMethod = LinkMovementMethod.getInstance()
                    return
                }
                "繁体中文" -> {
                    res = String.format("選擇繼續，表示您已閱讀並同意%1\$s和%2\$s。", terms, privacy)
                    termsView.text = getSpannablePrivacy(context, res, terms, privacy)
                    termsView.highlightColor = Color.TRANSPARENT
                    termsView.movementMethod = LinkMovementMethod.getInstance()
                    return
                }
                "跟随系统" -> {
                    res = String.format("选择继续，表示您已阅读并同意%1\$s和%2\$s。", terms, privacy)
                    termsView.text = getSpannablePrivacy(context, res, terms, privacy)
                    termsView.highlightColor = Color.TRANSPARENT
                    termsView.movementMethod = LinkMovementMethod.getInstance()
                    return
                }
                "跟隨系統" -> {
                    res = String.format("選擇繼續，表示您已閱讀並同意%1\$s和%2\$s。", terms, privacy)
                    termsView.text = getSpannablePrivacy(context, res, terms, privacy)
                    termsView.highlightColor = Color.TRANSPARENT
                    termsView.movementMethod = LinkMovementMethod.getInstance()
                    return
                }
            }
        }
    }

    termsView.text = getSpannablePrivacy(context, res, terms, privacy)
    // A transparent highlight stops a colored box from showing behind a link when it is tapped.
    termsView.highlightColor = Color.TRANSPARENT
    // LinkMovementMethod delivers touches to the ClickableSpan onClick handlers; without it the
    // links are only colored text.
    termsView.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * 隐私政策弹窗文案
 */
fun showPrivacyDialog(activity: FragmentActivity) {
    // The app name fills %1$s. The body contains the literal markers passed to getSpannablePrivacy
    // below, so each of them becomes a link.
    val content = String.format(
        "%1\$s 非常重视您的个人信息保护，特就《用户协议》和《隐私政策》向您说明如下：\n" +
                "1、为向您提供线上通讯、协同相关基本功能，我们会收集、使用必要的信息。\n" +
                "2、为保障您的账号与使用安全，我们需要获取读取本机识别码权限；为进行日志缓存，或为您提供语音、图片、视频等下载，我们需要获取本机取存储权限。您也有权拒绝或者取消授权。\n" +
                "3、我们会使用安全可靠的措施保护您的信息安全。\n" +
                "4、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息。\n" +
                "5、您可以查询、更正您的个人信息，我们也提供账户注销的渠道。",
        MtcDelegate.getAppName(activity)
    )
    val style = getSpannablePrivacy(activity, content, "《用户协议》", "《隐私政策》")
    RxBasicConfirmDialog.Builder(activity).apply {
        setTitle(String.format("感谢使用 %s！", MtcDelegate.getAppName(activity)))
        setMessage(style)
        setGravity(Gravity.START)
        setPositiveButtonText("同意并继续")
        setNegativeButtonText("不同意并退出")
        // Not cancelable, so the dialog only goes away through one of its two buttons.
        setCancelable(false)
    }.build()
        .request()
        .doOnNext {
            // The dialog emits true for the positive button. Accepting runs the full agreement
            // flow, and refusing closes the activity.
            if (it) {
                onPrivacyPolicyAgreed(activity)
            } else {
                activity.finish()
            }
        }
        .subscribe()
}

fun showPrivacyNewUpgradeDialog(fragment: Fragment) {
    val content = String.format(
        "%s 最近更新了《用户协议》和《隐私政策》，请仔细阅读每个条款。\n",
        MtcDelegate.getAppName(fragment.requireContext())
    )
    val contentStyle =
        getSpannablePrivacy(fragment.requireContext(), content, "《用户协议》", "《隐私政策》")
    // Each sentence is linked separately before appending, because getSpannablePrivacy links only
    // the first occurrence. The appended builder keeps its spans, so both sentences carry working
    // links.
    contentStyle.append(
        getSpannablePrivacy(
            fragment.requireContext(),
            "您需要接受更新后的服务条款《用户协议》和《隐私政策》。",
            "《用户协议》",
            "《隐私政策》"
        )
    )

    RxBasicConfirmDialog.Builder(fragment).apply {
        setTitle(String.format("感谢使用 %s！", MtcDelegate.getAppName(fragment.requireContext())))
        setMessage(contentStyle)
        setPositiveButtonText("同意并继续")
        setNegativeButtonText("不同意并退出")
        setCancelable(false)
    }.build()
        .request()
        .doOnNext {
            if (it) {
                // Unlike showPrivacyDialog, accepting here only stores the new version and does
                // not call onPrivacyPolicyAgreed.
                setAgreedPrivacyPolicyVersion(PRIVACY_POLICY_VERSION)
            } else {
                // requireActivity throws if the fragment is no longer attached when the answer
                // arrives.
                fragment.requireActivity().finish()
            }
        }
        .subscribe()
}

/**
 * 未勾选隐私政策时的确认弹窗
 */
fun showPrivacyNotCheckedDialog(activity: FragmentActivity, agreeClick: () -> Unit,) {
    val title = getSpannablePrivacy(
        activity,
        "是否已阅读并同意《用户协议》和《隐私政策》？",
        "《用户协议》",
        "《隐私政策》"
    )
    // Only a true emission passes the filter below, so agreeClick runs only on the positive button
    // and the cancel button does nothing.
    RxBasicConfirmDialog.Builder(activity).run {
        setMessage(title)
        setPositiveButtonText(activity.getString(R.string.agree))
        setNegativeButtonText(activity.getString(R.string.Cancel))
    }.build().request()
        .filter { it }
        .doOnNext { agreeClick.invoke() }
        .subscribe()
}

/**
 * 同意隐私政策的后续处理流程
 */
fun onPrivacyPolicyAgreed(context: Context) {
    // Each helper is notified first, and config and version checks start after that. The agreed
    // version is written last, so isPrivacyPolicyAgreed stays false until every call here has
    // returned. If any call throws, no version is stored.
    FirebaseHelper.onPrivacyPolicyAgreed(context)
    FacebookHelper.onPrivacyPolicyAgreed(context)
    CrashlyticsHelper.onPrivacyPolicyAgreed(context)
    TrackAgent.onPrivacyPolicyAgreed(context)

    JApplication.setSystemProperties()
    ConfigManager.getInstance().fetchConfig()
    MtcDelegateHelper.onPrivacyPolicyAgreed(context)
    VersionChecker.onPrivacyPolicyAgreed(context)

    // Sent after TrackAgent has been notified above and before the version is saved.
    Tracker.track("newPrivacy_action")
    //设置同意版本号
    setAgreedPrivacyPolicyVersion(PRIVACY_POLICY_VERSION)
}
