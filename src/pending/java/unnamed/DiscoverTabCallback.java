package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.rx.RxIntent;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DiscoverTabCallback implements Function1 {

    /** The kids tube page's host, chosen on first use. */
    public static String h5Host;

    public final int action;

    public final TabDiscoverSupportFragment fragment;

    public DiscoverTabCallback(
            TabDiscoverSupportFragment fragment,
            int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        Fragment fragment = this.fragment;
        // 0 opens the kids tube membership check, 1 opens its web page, any other action requests
        // a parent account.
        switch (action) {
            case 0: {
                // The kids tube grant is VIP access (as VipStatusHelper's other check*Granted).
                boolean granted = VipStatusHelper.hasVipAccess();
                if (!granted) {
                    LogUtils.printLog(3, "JTVip", "kids tube is not granted");
                }
                Observable<Boolean> result;
                // Already granted yields an immediate true; otherwise the purchase page's answer
                // (VipRequests.request, request 32756, exists in no form: the program's store path,
                // RESULT_OK = bought; ResultMapper#14's mapping is lost).
                if (granted) {
                    result = Observable.just(Boolean.TRUE);
                } else {
                    String source = PurchaseTracker.formatFrom("kidsTube", "discover");
                    Intent intent = new Intent(this.fragment.requireContext(), JTVipPurchaseSupportActivity.class)
                            .putExtra("arg_from", source);
                    result = RxIntent.Companion.startActivityForResult(this.fragment, intent)
                            .map(data -> data.getResultCode() == -1);
                }
                return result;
            }
            case 1: {
                Context context = fragment.requireContext();
                // The host is resolved once and cached
                String host = h5Host;
                // Chosen on first use from the server setting; later calls reuse it even if that
                // setting changes.
                if (host == null) {
                    if (com.zenrimex.cyvabex.settings.ServerConfig.isTestServer()) {
                        host = "test.h5.service.example";
                    } else {
                        host = "h5.service.example";
                    }
                    h5Host = host;
                }
                // WebPages.open(context, url, null x4, 124): the program's web page opener.
                BridgeWebViewActivity.launch(context, ("https://" + host + "/kidsTube/").concat("?from=discover"));
                return Unit.INSTANCE;
            }
            default:
                return ProHelper.getInstance().requestParentAccount(fragment.getChildFragmentManager(), "parentAccountAdd");
        }
    }
}
