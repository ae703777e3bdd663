package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanProductInfo
import org.cyvabex.inapppurchase.IAPProductInfo
import kotlin.math.roundToInt

/**
 * The discount-plan screens' state (VipDiscountPlanFragment, VipDiscountPlanBFragment), written
 * from their reads: the plan info of the "arg_discount_plan_info" argument, its first product
 * (primary) and second (fallback), each offered as a [VipDiscountPlanProduct] with the server's
 * prices until the store's query answers with its own ([setParams]).
 */
class VipDiscountPlanViewModel(info: JTVipDiscountPlanInfo) : ViewModel() {

    /** The fragment's default factory hands the arguments in as the saved state. */
    constructor(handle: SavedStateHandle) : this(requireNotNull(handle.get<JTVipDiscountPlanInfo>("arg_discount_plan_info")))

    @JvmField val title: String? = info.title
    /** False hides the toolbar's close icon, and back then does nothing. */
    @JvmField val closable: Boolean = info.isShowClose
    @JvmField val topImageUrl: String? = info.imageUrl
    @JvmField val bottomImageUrl: String? = info.titleImageUrl
    /** Each colour list: the first for night mode, the second (when given) for day. */
    @JvmField val offerColors: List<String>? = info.titleColors
    @JvmField val originalPriceColors: List<String>? = info.subtitleColors
    @JvmField val descriptionColors: List<String>? = info.footerColors
    @JvmField val spanColors: List<String>? = info.footerLinkColors
    /**
     * getOrNull leaves a missing product null instead of throwing when the server sends fewer than
     * two.
     */
    @JvmField val primaryInfo: JTVipDiscountPlanProductInfo? = info.productInfos.getOrNull(0)
    @JvmField val fallbackInfo: JTVipDiscountPlanProductInfo? = info.productInfos.getOrNull(1)
    /** The product's subtitle, "##" standing for the saved percentage. */
    @JvmField val savePercentTemplate: String? = (primaryInfo ?: fallbackInfo)?.subtitle
    /**
     * Both the template and the type come from the primary product, or from the fallback when
     * there is no primary.
     */
    @JvmField val vipType: String? = (primaryInfo ?: fallbackInfo)?.productInfo?.type
    @JvmField val activityId: String = info.activityId
    @JvmField val scene: String? = info.scene
    private val btnText: String = info.btnText

    /**
     * Without that product info the LiveData starts out holding null.
     */
    @JvmField val primaryProduct = MutableLiveData<VipDiscountPlanProduct>(primaryInfo?.let { fromServer(it.productInfo) })
    @JvmField val fallbackProduct = MutableLiveData<VipDiscountPlanProduct>(fallbackInfo?.let { fromServer(it.productInfo) })
    /** When the offer ends, in server time; null shows no countdown. */
    @JvmField val countdownEndTime = MutableLiveData<Long?>(info.endTime)

    private fun fromServer(product: JTIAPProductInfo): VipDiscountPlanProduct {
        // An empty offer price shows the regular price as the offer.
        val offer = product.offerPrice.ifEmpty { product.price }
        // In server mode the product's sale value fills the saved-percentage slot that the store
        // path computes.
        return VipDiscountPlanProduct(product.productId, product.sale, offer, product.price, btnText)
    }

    /** The store's answer, by product id: its prices replace the server's for the products it knows. */
    fun setParams(products: Map<String, IAPProductInfo>) {
        // A product the store did not return keeps its server prices.
        primaryInfo?.productInfo?.productId?.let { id -> products[id]?.let { primaryProduct.value = fromStore(it) } }
        fallbackInfo?.productInfo?.productId?.let { id -> products[id]?.let { fallbackProduct.value = fromStore(it) } }
    }

    private fun fromStore(product: IAPProductInfo): VipDiscountPlanProduct {
        // An offer counts only with both a formatted text and a positive amount.
        val hasOffer = product.offerFormattedPrice.isNotEmpty() && product.offerAmountMicros > 0
        val offer = if (hasOffer) product.offerFormattedPrice else product.formattedPrice
        // The positive amount guards the division. For example, 10,000,000 regular micros and
        // 7,000,000 offer micros give (1 - 0.7) * 100 = 30.
        val savePercent = if (hasOffer && product.amountMicros > 0) {
            ((1 - product.offerAmountMicros.toDouble() / product.amountMicros) * 100).roundToInt()
        } else 0
        return VipDiscountPlanProduct(product.productId, savePercent, offer, product.formattedPrice, btnText)
    }
}
