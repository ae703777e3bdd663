/* Stand-in for the VelvaTro campaign SDK (ai.velvatro.sdk), whose service can't be had: it keeps the app's
   set-up (user id, keys, campaign page options, callbacks); a campaign page opens nothing, and a login or
   logout event reaches no server, so its callback hears onFailure. */
package ai.velvatro.sdk

import android.app.Activity
import android.content.Context
import android.util.Log
import kotlin.reflect.KClass

class VelvaTro private constructor() {

    /** The app's callbacks for SDK events, redirects and a closed campaign page (none come from the stand-in). */
    interface EventCallback
    interface RedirectListenerCallback
    interface CampaignDestroyCallback

    companion object {
        private const val TAG = "VelvaTro"

        @JvmStatic
        var appUserId: String? = null

        private var projectId: String? = null

        private var eventCallback: EventCallback? = null

        private var redirectListenerCallback: RedirectListenerCallback? = null

        private var campaignDestroyCallback: CampaignDestroyCallback? = null

        @JvmStatic
        fun withEventCallback(callback: EventCallback) {
            eventCallback = callback
        }

        @JvmStatic
        fun withRedirectListenerCallback(callback: RedirectListenerCallback) {
            redirectListenerCallback = callback
        }

        @JvmStatic
        fun withCampaignDestroyCallback(callback: CampaignDestroyCallback) {
            campaignDestroyCallback = callback
        }

        /** Keeps the project's keys; there is no service to sign them in with. */
        @JvmStatic
        fun autoInstance(context: Context, projectId: String, appKey: String, appSecret: String) {
            this.projectId = projectId
            Log.d(TAG, "autoInstance $projectId: no campaign service")
        }
    }

    /** The campaign page's options, and the page itself. */
    object Campaign {
        @JvmStatic
        var lang: String = "en"

        @JvmStatic
        var fullScreenMode = false

        @JvmStatic
        var nightMode = false

        private var screenOrientationAll = false

        @JvmStatic
        var launchCampaignActivity: KClass<out Activity>? = null

        @JvmStatic
        fun setScreenOrientationAll() {
            screenOrientationAll = true
        }

        @JvmStatic
        fun loadUrl(context: Context, url: String): CampaignBuilder = CampaignBuilder(url)
    }

    /** Opens a campaign page: without the campaign service there is none to open. */
    class CampaignBuilder(val url: String) {
        fun build() {
            Log.d(TAG, "campaign $url: no campaign service")
        }
    }

    /** The events the SDK sends on the app's behalf. */
    object DefaultEvent {
        @JvmStatic
        fun login(activity: Activity, userId: String?): VelvaTroEvent = VelvaTroEvent("login")

        @JvmStatic
        fun logout(activity: Activity): VelvaTroEvent = VelvaTroEvent("logout")

        /**
         * A new user's sign-up (VelvaTroDefaultEvent.REGISTER); besides the user id the app's call
         * passes its other fields empty, so they are kept only as given.
         */
        @JvmStatic
        fun register(
            activity: Activity,
            userId: String?,
            field2: String?,
            field3: String?,
            field4: Array<String>?,
            field5: String?,
        ): VelvaTroEvent = VelvaTroEvent("register")
    }
}

/** One event for the campaign server; with no server it fails through the callback. */
class VelvaTroEvent(val name: String) {

    interface VelvaTroEventCallback {
        fun onSuccess(eventResponse: EventResponse)
        fun onFailure(code: Int, message: String)
    }

    fun build(callback: VelvaTroEventCallback) {
        callback.onFailure(-1, "$name: no VelvaTro service")
    }
}

/** The campaign server's answer to an event. */
class EventResponse
