/*
 * A retained fragment that launches the out-call VIP purchase screen and reports its outcome as a
 * single Boolean through publishSubject. Callers set the subject, then call launchPurchaseFlow,
 * and receive true or false once before the subject completes.
 */
package com.zenrimex.cyvabex.vip

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenrimex.cyvabex.base.BaseActivity

import io.reactivex.subjects.PublishSubject

class OutCallVipTransitionFragment : Fragment() {
    var publishSubject: PublishSubject<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps publishSubject alive across configuration changes while the
        // purchase screen is open.
        retainInstance = true
    }

    fun launchPurchaseFlow(argBundle: Bundle) {
        BaseActivity.launch(this, Intent(requireContext(), OutCallVipSupportActivity::class.java).putExtras(argBundle), 201)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned result, whatever its request code, is mapped to the extra, and missing data
        // or a missing extra yields false.
        setResult(data?.getBooleanExtra("extra_purchase_result", false) ?: false)
    }

    fun setResult(result: Boolean) {
        // Completing right after the value means each subject delivers one result; a null subject
        // makes this a no-op.
        publishSubject?.onNext(result)
        publishSubject?.onComplete()
    }

    companion object
}
