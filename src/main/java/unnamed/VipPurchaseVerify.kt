package unnamed

import com.zenrimex.cyvabex.profile.ProfileManager
import kotlinx.coroutines.channels.ProducerScope
import org.cyvabex.inapppurchase.IAPPurchaseInfo

/*
 * VipPurchaseSupportFragment's step that asks for an account before the purchase info goes on,
 * the branch that R8 had merged into the shared suspend block (CoroutineTask kind 6); started from
 * VipPurchaseFunction's kind 0.
 */

/** The store-review build flag (R8 kept it in FlagProvider): no review build here. */
private const val isReviewMode = false

/**
 * The info is sent to the channel exactly once on every path; send suspends while the channel is
 * full or throws if the channel is closed.
 */
suspend fun verifyPurchase(scope: ProducerScope<IAPPurchaseInfo>, support: VipPurchaseSupportFragment, info: IAPPurchaseInfo) {
    if (!isReviewMode) {
        if (!support.isFamilyMode()) {
            val account = ProfileManager.getInstance().getAccountId()
            if (account.isNullOrEmpty()) {
                // The account prompt here (requireAccount(1, SupportCallback#8)) exists in no
                // form, so none is shown.
            }
        }
    }
    // The purchase info is sent even when the account prompt was just shown.
    scope.send(info)
}
