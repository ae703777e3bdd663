/*
 * Routes two callbacks through one Combiner entry chosen by kind: kind 0 hands a non-null product
 * map from a purchase result to the fragment's updateParams; any other kind turns a bottom inset
 * into bottom margins for the scroll view and, once the UI is ready on a portrait tablet, the
 * feature view.
 */
package unnamed

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import org.cyvabex.inapppurchase.IAPResult

class BottomMarginAdjuster(private val owner: VipDiscountPlanFragment,
    private val kind: Int,
) : Combiner{
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                (p1 as IAPResult)
                (p2 as Map<String, ProductDetails>?)
                if (p2 != null) {
                    owner.updateParams(p2)
                }
            }
            else -> {
                (p1 as View)
                (p2 as Insets2)
                val bottomInset = p2.d
                val scroll = owner.binding.scrollView
                val params = scroll.layoutParams as ViewGroup.MarginLayoutParams
                // 16dp rounded plus the inset: density 2.0 and inset 48 give (32 + 0.5).toInt() +
                // 48 = 80 px.
                params.bottomMargin = (16f * Resources.getSystem().displayMetrics.density + 0.5f).toInt() + bottomInset
                scroll.layoutParams = params
                if (!owner.isUiReady() ||
                    !owner.requireContext().isTabletPortrait) {
                    return Unit
                }
                val feature = owner.binding.featureView
                val featureParams = feature.layoutParams as ViewGroup.MarginLayoutParams
                featureParams.bottomMargin = bottomInset + (24f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                feature.layoutParams = featureParams
                return Unit
            }
        }
        return Unit
    }


}
