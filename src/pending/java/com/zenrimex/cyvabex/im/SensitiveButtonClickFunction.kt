/*
 * Provides the positive-button action for the sensitivity confirmation dialog. Its chain shows
 * progress and makes the dialog non-cancelable, then passes the log id, the decision, a Person
 * built from the log and the bean to createParentalControlRequest.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean
import com.zenrimex.cyvabex.model.Person

import dialogs.BaseDialogFragment

import om.n_2

class SensitiveButtonClickFunction(
    private val log: CallLog,
    private val allowed: Boolean,
    private val bean: JTIMParentalControlUserDataBean
) : ConfirmDialogButtonClickFunction() {

    override fun apply(fragment: BaseDialogFragment): n_2<Boolean> {
        return n_2.x0(fragment)
            .U {
                fragment.showProgress()
                fragment.setCancelable(false)
            }
            .h0 { JTChatsListListener.createParentalControlRequest(log.logId, allowed, Person.create(log), bean) }
    }

}
