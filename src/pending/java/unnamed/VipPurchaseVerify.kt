package unnamed

import com.zenrimex.cyvabex.profile.ProfileManager
import org.cyvabex.inapppurchase.IAPPurchaseInfo

/*
 * VipPurchaseSupportFragment's step that asks for an account before the purchase info goes on,
 * the branch that R8 had merged into the shared suspend block (CoroutineTask kind 6); started from
 * VipPurchaseFunction's kind 0.
 */

suspend fun verifyPurchase(scope: ChannelScope, support: VipPurchaseSupportFragment, info: IAPPurchaseInfo) {
    if (!FlagProvider.isReviewMode) {
        if (!support.isSignUp()) {
            val account = ProfileManager.getInstance().getAccount()
            if (account.isNullOrEmpty()) {
                support.requireAccount(1, SupportCallback(support, 8))
            }
        }
    }
    // The purchase info is sent even when the account prompt was just shown.
    scope.send(info)
}
