/*
 * Sets up the VelvaTro SDK once and then opens its campaign pages. initialize reads three
 * credential values, may bind the signed-in user id, and registers the launch activity and an
 * event callback. It then sets the shared velvaTroReady flag, and loadUrl does nothing until that
 * flag is true. Each loadUrl call rewrites the SDK's global Campaign settings (language, full
 * screen, night mode, tablet orientation) before it builds the page, so the SDK keeps the values
 * from the latest call.
 */
package unnamed

import com.cyvabex.R
import ai.velvatro.sdk.VelvaTro
import android.content.Context
import android.util.Log
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.initializer.sCredential
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.utils.LogUtils
import java.util.Locale

/**
 * Holds the one-time VelvaTro setup and per-call campaign page options; initialize must run
 * before loadUrl does anything.
 */
object VelvaTroManager {

    @JvmField
    var velvaTroReady = false

    /**
     * 初始化
     * @param bindUser 初始化时是否已经登录绑定用户
     */
    @JvmStatic
    fun initialize(context: Context, bindUser: Boolean) {
        // Returns when the feature is off or setup already ran, so callbacks and credentials are
        // registered at most once.
        if (!BuildFlags.isVelvaTroEnabled() || velvaTroReady) return

        if (bindUser) {
            // When bindUser is false, appUserId is left as it was.
            VelvaTro.appUserId = ProfileManager.getInstance().uid
        }
        VelvaTro.Campaign.launchCampaignActivity = MainSupportActivity::class
        // The SDK's callback types declare no members here, so the app's callbacks are bare objects.
        VelvaTro.withEventCallback(object : VelvaTro.EventCallback {})
        VelvaTro.autoInstance(
            context,
            sCredential.optString("velvatro_project_id"),
            sCredential.optString("velvatro_app_key"),
            sCredential.optString("velvatro_app_secret")
        )
        // Set only after autoInstance returns; if that call throws, the flag stays false and a
        // later initialize call can retry.
        velvaTroReady = true
    }

    /**
     * 打开页面
     */
    @JvmStatic
    fun loadUrl(context: Context, url: String) {
        if (!velvaTroReady) return

        // 支援语系
        val locale = ContactLocaleUtils.getAppLocale()
        val language = locale.language.lowercase(Locale.ROOT)
        // Examples: "pt_BR" gives "pt", "zh_HK" or a Hant-script Chinese locale gives "zh-TW",
        // "zh_CN" gives "zh", and an unlisted language such as "nl" falls back to "en".
        val lang = when {
            language in listOf(
                "ja",
                "ko",
                "en",
                "ar",
                "fr",
                "de",
                "es",
                "it",
                "pt",
                "tr",
                "ru",
                "hu",
                "id",
                "vi",
                "th"
            ) -> language

            language == "zh" ->
                if (locale.country.uppercase(Locale.ROOT) in listOf(
                        "TW",
                        "HK",
                        "MO"
                    ) ||
                    locale.script.lowercase(Locale.ROOT) == "hant"
                ) "zh-TW" else "zh"

            else -> "en"
        }
        VelvaTro.Campaign.lang = lang
        VelvaTro.Campaign.fullScreenMode = true
        // Night mode is the inverse of the light_theme boolean resource.
        VelvaTro.Campaign.nightMode = !context.resources.getBoolean(R.bool.light_theme)
        if (JApplication.isPad) {
            VelvaTro.Campaign.setScreenOrientationAll()
        }

        // Both callbacks are registered again on every load, before the page is built.
        VelvaTro.withRedirectListenerCallback(object : VelvaTro.RedirectListenerCallback {})
        VelvaTro.withCampaignDestroyCallback(object : VelvaTro.CampaignDestroyCallback {})
        LogUtils.printLog(Log.DEBUG, "JTVelvaTroManager", "loadUrl:$url")
        VelvaTro.Campaign.loadUrl(context, url).build()
    }
}
