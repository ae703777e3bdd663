package unnamed

import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.helpers.JusHelper
import com.zenrimex.cyvabex.purchase.JTIAPProductInfoManager
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import org.cyvabex.inapppurchase.IAPManager

/**
 * The app's store: the purchase manager of the store on this device (made once; null when no
 * store app is installed) and the products the app sells.
 */
object IAPHelper {
    private var made = false
    private var manager: IAPManager? = null

    /**
     * Synchronized so two first calls cannot both run the lookup.
     */
    @JvmStatic
    @Synchronized
    fun getManager(): IAPManager? {
        // made records that the lookup ran. A null manager (no store app) is kept too and not
        // looked up again.
        if (!made) {
            manager = JusHelper.getInstance().getIAPManager(JApplication.instance)
            made = true
        }
        return manager
    }

    @JvmStatic
    fun currentManager(): IAPManager? = getManager()

    @JvmStatic
    fun getProductStore(): ProductStore = ProductStore

    @JvmStatic
    fun getConfig(): ProductStore = ProductStore

    /** The products on sale: the remote config's list first, then the bundled one. */
    object ProductStore {
        private val infoManager = JTIAPProductInfoManager()

        val products: List<JTIAPProductInfo>
            get() = infoManager.getAllProductInfos().map {
                JTIAPProductInfo(it.type, it.productId, it.price, it.months, it.isSubscription, it.isDiscount,
                    it.hasTrial, it.trial, it.currencyCode, it.amountMicros, it.amountMicrosNotSynced,
                    it.offerPrice, it.offerCurrencyCode, it.offerAmountMicros, it.sale)
            }
    }
}
