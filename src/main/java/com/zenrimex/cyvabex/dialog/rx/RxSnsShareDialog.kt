/*
 * Shows a share dialog and exposes the user's pick as an Observable<SnsShareInfo>, and provides a
 * transformer that carries out the picked action. A Builder takes the FragmentManager and title,
 * and its full constructors also store the config in a shared companion field. The dialog fragment
 * is looked up or created lazily on the first request, and each request gives it a fresh
 * PublishSubject whose emissions become the result. The stored config is cleared when a request
 * stream ends or is disposed.
 */
package com.zenrimex.cyvabex.dialog.rx

import android.os.SystemClock

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.zenrimex.cyvabex.dialog.SnsShareDialogFragment
import com.zenrimex.cyvabex.invitation.InvitationUtils
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareInfo

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.PublishSubject

class RxSnsShareDialog(builder: Builder) {

    companion object {
        /**
         * Shared by every instance; the full constructors overwrite it and each request's
         * doFinally resets it to null.
         */
        var shareConfig: SnsShareConfig? = null

        fun snsShareTransformer(activity: FragmentActivity): ObservableTransformer<SnsShareInfo, Boolean> {
            return ObservableTransformer { upstream ->
                upstream.flatMap { snsInfo ->
                    val config = snsInfo.config
                    // Id 1 shares, id 2 saves into the local directory, and any other id emits
                    // false without doing anything.
                    when (snsInfo.id) {
                        1 -> InvitationUtils.onShare(activity, config)
                        2 -> InvitationUtils.onSaveLocalCyvaBexDir(activity, config)
                        else -> Observable.just(false)
                    }
                }
            }
        }
    }

    interface Lazy<out V> {
        fun get(): V
    }

    class Builder {
        val fm: FragmentManager

        /**
         * Must be set before build() when the one-argument constructor is used, since the dialog
         * reads builder.title on construction.
         */
        lateinit var title: String

        constructor(fm: FragmentManager) {
            this.fm = fm
        }

        constructor(activity: FragmentActivity, title: String, shareConfig: SnsShareConfig) {
            this.fm = activity.supportFragmentManager
            this.title = title
            RxSnsShareDialog.shareConfig = shareConfig
        }

        constructor(fragment: Fragment, title: String, shareConfig: SnsShareConfig) {
            this.fm = fragment.childFragmentManager
            this.title = title
            RxSnsShareDialog.shareConfig = shareConfig
        }

        fun build(): RxSnsShareDialog {
            return RxSnsShareDialog(this)
        }
    }

    private val TRIGGER: Any = Any()

    private val fm: FragmentManager = builder.fm
    /**
     * The elapsed-time tag lets getFragment find this dialog's fragment again in fm.
     */
    private val fragmentTag: String = "${SystemClock.elapsedRealtime()}"
    /**
     * The first get() resolves the fragment, so changes to title before the first request still
     * reach its arguments.
     */
    private val rxFragment = getLazySingleton()

    var title: String = builder.title

    fun getLazySingleton(): Lazy<SnsShareDialogFragment> {
        return object : Lazy<SnsShareDialogFragment> {
            private var fragment: SnsShareDialogFragment? = null

            @Synchronized
            override fun get(): SnsShareDialogFragment {
                if (fragment == null) {
                    fragment = getFragment()
                }
                return fragment!!
            }
        }
    }

    fun getFragment(): SnsShareDialogFragment {
        // A fragment already under this tag is reused as is; only a new one gets the title
        // argument.
        var dialogFragment = fm.findFragmentByTag(fragmentTag) as? SnsShareDialogFragment
        if (dialogFragment == null) {
            dialogFragment = SnsShareDialogFragment()
            dialogFragment.arguments = bundleOf("arg_title" to title)
        }
        return dialogFragment
    }

    fun request(): Observable<SnsShareInfo> {
        // TRIGGER only starts the chain, so the lookup and show run per subscription; each run
        // replaces the fragment's subject before showing, and only the newest subject feeds this
        // stream.
        return Observable.just(TRIGGER)
                .flatMap {
                    Observable.just(rxFragment.get())
                            .doOnNext { it.publishSubject = PublishSubject.create() }
                            .doOnNext {
                                it.show(fm, fragmentTag)
                            }.flatMap { it.publishSubject }
                }
                .doFinally { shareConfig = null }
    }

}
