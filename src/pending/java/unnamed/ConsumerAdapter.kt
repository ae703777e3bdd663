package unnamed

import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.bean.ImSystemInfo
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.jushopping.JTJushoppingInfo
import org.cyvabex.inapppurchase.IAPManager
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.realm.Realm

/**
 * Dispatches to the wrapped [target] according to [kind].
 */
class ConsumerAdapter(private val target: Any, private val kind: Int) :
    Consumer<Any?>, ObservableOnSubscribe<Any?>, Realm.Transaction {

    /**
     * Every kind invokes target as a one-argument function; kind only groups callers.
     */
    override fun accept(v: Any?) {
        when (kind) {
            0, 1 -> (target as (Any?) -> Any?).invoke(v)
            2, 3, 4, 5 -> (target as (Any?) -> Any?).invoke(v)
            6, 7 -> (target as (Any?) -> Any?).invoke(v)
            17, 19, 20 -> (target as (Any?) -> Any?).invoke(v)
            15, 25 -> (target as (Any?) -> Any?).invoke(v)
            13 -> (target as (Any?) -> Any?).invoke(v)
            22, 23 -> (target as (Any?) -> Any?).invoke(v)
            26 -> (target as (Any?) -> Any?).invoke(v)
            24, 16 -> (target as (Any?) -> Any?).invoke(v)
            14 -> (target as (Any?) -> Any?).invoke(v)
            else -> (target as (Any?) -> Any?).invoke(v)
        }
    }

    /**
     * Requires target to be an IAPManager; results go to p through PurchaseResultListener.
     */
    override fun subscribe(p: ObservableEmitter<Any?>) {
        (target as IAPManager).queryPurchase(listener = PurchaseResultListener(p, 0))
    }

    override fun execute(r: Realm) {
        // Requires target to be a JTJushoppingInfo; a different target throws ClassCastException.
        val info = target as JTJushoppingInfo
        val bean = ImSystemInfo.MtcImParametersKeyBean()
        bean.setLink(info.imInfo.linkUrl)
        bean.setCover(info.imInfo.imgUrl)
        bean.setTitle(info.imInfo.title)
        bean.setButton(info.imInfo.buttonText)
        bean.setMtcImImdnIdKey(info.imInfo.imdnId)
        // The link, cover, title, button and imdn id travel as JSON in the system message, keyed
        // by the same imdn id.
        val json = JSONHelper.toJson(bean)
        val text = JApplication.instance.getString(2132017659)
        ImMessageWriter.insertSystemMessage(
            -1, ImAccount.current(), r, "9999~1000", null, text, "9999~1000", text, json,
            info.imInfo.imdnId, "Link", null, false
        )
    }
}
