package org.cyvabex.inapppurchase

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.LifecycleOwner

/**
 * A store's purchase manager (Google Play, Amazon): which store it is, whether the store's app is
 * on the device, and the store calls the app makes. Every answer comes through its callback.
 */
abstract class IAPManager(context: Context) {

    /**
     * The application context, so a manager that outlives an activity does not hold it.
     */
    val context: Context = context.applicationContext

    /** The store this manager buys from. */
    abstract fun platform(): IAPPlatform

    /** Prices of the given products; an answer that comes after the owner is destroyed is dropped. */
    abstract fun queryProduct(type: IAPProductType, productIds: List<String>, owner: LifecycleOwner, listener: (IAPQueryResults) -> Unit)

    /** The purchases the store holds for the signed-in account, subscriptions and products. */
    abstract fun queryPurchase(listener: (IAPResult, List<IAPPurchaseInfo>) -> Unit)

    /** Uses up a bought product, so it can be bought again. */
    abstract fun consume(purchaseInfo: IAPPurchaseInfo, callback: (IAPResult) -> Unit)

    /** Confirms a purchase to the store, which refunds one left unconfirmed. */
    abstract fun acknowledge(purchaseInfo: IAPPurchaseInfo, callback: (IAPResult) -> Unit)

    /** The store's user id; only the Amazon store has one, the others answer null. */
    open fun getAmazonUserId(context: Context = this.context, callback: (String?) -> Unit) {
        // The default answers at once, on the calling thread.
        callback(null)
    }

    companion object {
        /** Whether an app of that package (a store's app, e.g. "com.android.vending") is installed. */
        @JvmStatic
        fun isPackageInstalled(context: Context, packageName: String): Boolean = try {
            // Flags 0 only check that the package exists; NameNotFoundException means absent. From
            // Android 11, a package hidden by package visibility rules also reads as not
            // installed.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
