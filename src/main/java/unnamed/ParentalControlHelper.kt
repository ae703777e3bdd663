package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.rx.RxIntent
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import io.reactivex.Observable

/**
 * The chat's parental-control helper (sensitive content): the Family purchase offer. R8 had moved
 * it into PollParentalHelper's companion; its lines stand here as they were (the companion's
 * checkParentalControl has no caller in the program and stays there).
 */
object ParentalControlHelper {

    @JvmStatic
    fun parentalControl(activity: FragmentActivity, enabled: Boolean): Observable<*> {
        // The purchase is tracked as coming from parental control in the chat.
        val source = PurchaseTracker.formatFrom("parentalControl", "im")
        val family = VipType.Family
        val value = family.value
        // The launcher (VipPurchaseLauncher.singleContextual, request 32212, accepted types
        // Family and PlatinumFamily) exists in no form: the offer goes through the program's store path, the
        // purchase page for the Family tier, and its RESULT_OK (-1) means bought. The success and
        // subscribe consumers (ResultConsumer#6/#5, name clash) are lost.
        val intent = Intent(activity, JTVipPurchaseSupportActivity::class.java)
            .putExtra("arg_from", source).putExtra("arg_type", value)
        // Only RESULT_OK maps to true; a cancel or any other result gives false.
        return RxIntent.ActivityResultSubscribe(activity.supportFragmentManager, intent)
            .map { it.resultCode == -1 }
    }
}
