/*
 * Wraps a Firebase Dynamic Links lookup on the activity's launch intent in an RxJava Observable.
 * The Observable emits the link Uri once and completes, or fails with an MtcException. The lookup
 * runs on each subscription, not when this method is called, and only when FirebaseHelper reports
 * Firebase as enabled.
 */
package com.zenrimex.cyvabex.dynamiclinks

import android.net.Uri
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.zenrimex.cyvabex.common.BaseActionBarActivity
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.firebase.FirebaseHelper
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.Observable

class DynamicLinksUtils {

    companion object {
        /**
         * 获取FirebaseDynamicLinks链接
         */
        @JvmStatic
        fun getDynamicLink(context: BaseActionBarActivity<*>): Observable<Uri> {
            return Observable.create { emitter ->
                if (!FirebaseHelper.isEnabled()) {
                    // An onError sent after disposal goes to RxJava's global error handler instead
                    // of being dropped, so each onError here is guarded.
                    if (!emitter.isDisposed) {
                        emitter.onError(MtcException("Not enabled"))
                    }
                    return@create
                } else {
                    // Passing the activity to both listeners ties them to its lifecycle, and Play
                    // Services removes them when the activity stops. After that the emitter gets
                    // no further event.
                    Firebase.dynamicLinks.getDynamicLink(context.intent)
                            .addOnSuccessListener(context) { pendingDynamicLinkData ->
                                // Get deep link from result (may be null if no link is found)
                                var deepLink: Uri? = null
                                if (pendingDynamicLinkData != null) {
                                    deepLink = pendingDynamicLinkData?.link
                                }

                                // A success result with no data or no link is reported as an
                                // error, so a subscriber sees exactly one Uri or one error.
                                if (deepLink == null) {
                                    if (!emitter.isDisposed) {
                                        emitter.onError(MtcException("No valid link"))
                                    }
                                } else {
                                    emitter.onNext(deepLink)
                                    emitter.onComplete()
                                }
                            }
                            .addOnFailureListener(context) {
                                LogUtils.e("JusAppLink", it.message)
                                if (!emitter.isDisposed) {
                                    emitter.onError(MtcException("On failure:" + it.message))
                                }
                            }
                }
            }
        }
    }
}
