package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity

/**
 * The gate of a VIP feature (lost under R8's name; written from its callers: the relation cards' chat background
 * and relation actions, and LambdaDispatcher3#1, where it opens JTVipPurchaseSupportActivity with its extras): a VIP
 * user gets the feature's block; any other user gets the VIP purchase page (the program's store path, as
 * RingtonePrefFragment.checkVip opens it) and the feature stays closed until a purchase has given VIP.
 */
class DialogLauncher {
    suspend fun launch(host: Fragment, block: Function1<Any?, Any?>, extras: Bundle?): Any? {
        // A VIP user runs the block at once, and its result is returned.
        if (VipStatusHelper.hasVipAccess()) {
            return block.invoke(null)
        }
        // requireContext throws if the host fragment is not attached.
        val intent = Intent(host.requireContext(), JTVipPurchaseSupportActivity::class.java)
        if (extras != null) intent.putExtras(extras)
        host.startActivity(intent)
        // Unit, not the block's result: for a non-VIP user the feature stays closed.
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = DialogLauncher()
    }
}
