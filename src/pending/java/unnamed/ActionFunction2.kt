/*
 * Bundles six captured values and a kind selector into one single-argument function, so one class
 * serves three different callbacks. Kind 0 places laid-out items. Kind 1 reacts to export progress
 * by opening a progress dialog on first use. Every other kind turns a purchase failure into either
 * a recovery result or an error result. Each branch casts the captured slots and the argument to
 * the types it expects, so a mismatched kind or argument fails with a ClassCastException.
 */
package unnamed

import android.app.Dialog
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.zenrimex.cyvabex.doodle.`JTDoodleVideoActions$start$1$outputFile$1$2`
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace

import java.util.LinkedHashMap

import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPResult
import org.cyvabex.inapppurchase.IAPResultCode
import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay

class ActionFunction2(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val fifth: Any,
    val sixth: Any,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val items = first as Array<LayoutItem2>
                val measurables = second as List<MeasuredChild>
                val scope = third as MeasuringScope
                val rowSpacing = fourth as ArrayListSupplier
                val columnSpacing = fifth as ArrayListSupplier
                val total = sixth as TotalResult
                val placementScope = p1 as AbstractDensity

                // Items and measurables are walked in parallel by this counter, so measurables
                // must hold at least as many entries as items or the lookup throws.
                var measurableIndex = 0
                for (element in items) {
                    FlingAnimations.applyFlingOffset(placementScope, element, measurables[measurableIndex++], scope.layoutDirection, rowSpacing.value, columnSpacing.value, total.value)
                }
                return Unit
            }
            1 -> {
                val holder = first as ValueHolder11
                val binding = second as ProgressBinding
                val session = third as ExportSession
                val tag = fourth as String
                val activity = fifth as FragmentActivity
                val fragmentManager = sixth as FragmentManager
                val progress = p1 as Int

                // The holder acts as a once-only flag: the first progress update finds it empty,
                // builds the dialog and stores the observer, and later updates skip straight to
                // setting the progress bar.
                if (holder.value == null) {
                    val root: View = binding.root
                    if (root.isAttachedToWindow) {
                        val rootView = root.rootView
                        val bottomView = rootView.findViewById<View>(2131363730)
                        val bottomParams = bottomView.layoutParams as ViewGroup.MarginLayoutParams
                        // Converts 36 dp to pixels with rounding; at density 2.75 this is 99 +
                        // 0.5, truncated to 99.
                        bottomParams.bottomMargin = (Resources.getSystem().displayMetrics.density * 36f + 0.5f).toInt()
                        bottomView.layoutParams = bottomParams
                        val topView = rootView.findViewById<View>(2131362158)
                        val topParams = topView.layoutParams as ViewGroup.MarginLayoutParams
                        topParams.topMargin = (36f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        topView.layoutParams = topParams
                    } else {
                        // If the root is not attached, the margin changes are skipped and an
                        // attach listener is registered on the root instead.
                        root.addOnAttachStateChangeListener(AttachListener(root, 1))
                    }
                    val builder = AlertDialogBuilder(session.context)
                    builder.tag = tag
                    builder.title = activity.getString(2132017311)
                    builder.callback = `JTDoodleVideoActions$start$1$outputFile$1$2`(binding)
                    val dialogResult = ProgressDialogs.show(builder)
                    val successAction = ExportAction(session, 0)
                    val successConsumer = ConsumerAdapter(7, successAction)
                    val errorAction = ExportAction(session, 1)
                    val errorConsumer = ConsumerAdapter(8, errorAction)
                    val completeAction = RunnableUpdateWrapper(session, 13)
                    // Success, error and completion of the dialog's result are routed to the
                    // export session through these adapters.
                    val observer = CallbackObserver(successConsumer, errorConsumer, completeAction)
                    dialogResult.subscribe(observer)
                    holder.value = observer
                    fragmentManager.y(true)
                    fragmentManager.E()
                    // The fragment is found by the same tag given to the builder; only a
                    // DialogHostFragment with a non-null dialog gets outside-touch cancelling
                    // turned off.
                    val fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
                    val dialogFragment = if (fragment is DialogHostFragment) fragment else null
                    if (dialogFragment != null) {
                        val dialog: Dialog? = dialogFragment.dialog
                        dialog?.setCanceledOnTouchOutside(false)
                    }
                }
                binding.progressBar.progress = progress
                return Unit
            }
            else -> {
                val manager = first as IAPManager
                val source = second as StateLevel
                val successProducts = third as LinkedHashMap<*, *>
                val successAction = fourth as Function1<*, *>
                val trace = fifth as JTVipPurchaseTrace
                val productId = sixth as JTIAPProductInfo
                val p = p1 as Throwable
                // A Throwable that already is a PurchaseResultInfo is used as is; any other is
                // wrapped with code -199, its message and an Unknown IAP result.
                val info = if (p is PurchaseResultInfo) p else null
                    ?: PurchaseResultInfo(
                        -199,
                        p.message,
                        IAPResult(IAPResultCode.Unknown)
                    )
                // Only the Google Play manager, with a failure that ProductUtils does not mark as
                // non-retryable, gets a deferred recovery attempt; all other cases become an
                // immediate error value, and both are chained into the same success handler.
                return (if (manager is IAPManagerGooglePlay && !ProductUtils.isNonRetryable(info)) {
                    DeferredResult(GooglePlayRecovery(source, successProducts, info, manager), 6)
                } else {
                    AsyncValue.error(info)
                }).chain(FunctionAdapter(SuccessAction(successAction, manager, trace, productId, successProducts), 24))
            }
        }
    }

}
