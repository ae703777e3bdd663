/*
 * Supplies the confirm-button action of a block dialog. The person shown by the given InfoFragment
 * goes through connectTransformer, the dialog becomes non-cancelable, and
 * ServerFriendUtils.addAsBlock is asked to block them. Loading starts as soon as the chain is
 * subscribed.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.exception.MtcException
import unnamed.ServerFriendUtils
import com.zenrimex.cyvabex.rx.connectTransformer
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

class BlockConfirmClick(private val infoFragment: InfoFragment) :
        ConfirmDialogButtonClickFunction() {

    override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
        return Observable.just(infoFragment.person)
                .compose(connectTransformer())
                .doOnNext { fragment.isCancelable = false }
                .flatMap { ServerFriendUtils.addAsBlock(it) }
                .map { isBlockOk ->
                    if (!isBlockOk) {
                        // A false result becomes an MtcException error, so the stream only ever
                        // emits true.
                        throw Exceptions.propagate(MtcException())
                    }
                    true
                }
                .doOnSubscribe { fragment.startLoading() }
    }

}
