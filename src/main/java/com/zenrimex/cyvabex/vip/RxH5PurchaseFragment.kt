/*
 * Headless fragment that opens BridgeWebViewActivity on the H5 pay page and turns the returned
 * activity result into events on publishSubject. retainInstance keeps the same instance, and so
 * the same subject, across configuration changes. A cancelled result or a result of "cancel"
 * becomes MtcException(4, "USER_CANCELED"). "ok" emits the parsed H5PayResult and completes. Any
 * other value becomes MtcException(13) carrying the result's error text.
 */
package com.zenrimex.cyvabex.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.purchase.H5PayResult
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity
import io.reactivex.subjects.PublishSubject

class RxH5PurchaseFragment : Fragment() {

    var publishSubject: PublishSubject<H5PayResult>? = null

    fun launchPurchaseFlow(json: String) {
        BaseActivity.launch(this, BridgeWebViewActivity.getLaunchIntent(requireContext(), "https://h5.app.example/pay/", null, "RxH5PurchaseFragment", 0, json, "RxH5PurchaseFragment", false), 101)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    /**
     * requestCode is not checked, so any result delivered to this fragment is handled as the
     * payment result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {
            setError(MtcException(4, "USER_CANCELED"))
            return
        }
        // Any result code other than cancelled must carry data with the JSON extra
        // "extra_purchase_result", or the non-null assertions throw.
        val h5PayResult = JSONHelper.fromJson(data!!.getStringExtra("extra_purchase_result"), H5PayResult::class.java)!!
        when (h5PayResult.result) {
            "ok" -> setResult(h5PayResult)
            "cancel" -> setError(MtcException(4, "USER_CANCELED"))
            else -> setError(MtcException(13, h5PayResult.error))
        }
    }

    fun setResult(result: H5PayResult) {
        // With no subject assigned, results and errors are silently dropped.
        publishSubject?.onNext(result)
        publishSubject?.onComplete()
    }

    fun setError(e: Throwable) {
        publishSubject?.onError(e)
    }

}
