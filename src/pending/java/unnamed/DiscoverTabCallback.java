package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DiscoverTabCallback implements Function1 {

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
                boolean granted = KidsTubeAccess.isGranted();
                if (!granted) {
                    AppLog.log(3, "JTVip", "kids tube is not granted");
                }
                AsyncResult result;
                // Already granted yields an immediate true; otherwise the VIP request's result is
                // mapped.
                if (granted) {
                    result = AsyncResult.just(Boolean.TRUE);
                } else {
                    String source = SourceTags.join("kidsTube", "discover");
                    AsyncResult request = VipRequests.request(this.fragment, source, null, "kidsTube", false, null, null, 32756);
                    ResultMapper mapper = new ResultMapper(14);
                    result = request.map(new FunctionAdapter(mapper, 3));
                }
                return result;
            }
            case 1: {
                Context context = fragment.requireContext();
                // The host is resolved once and cached
                String host = WebHosts.h5Host;
                // Chosen on first use from the server setting; later calls reuse it even if that
                // setting changes.
                if (host == null) {
                    if (com.zenrimex.cyvabex.settings.ServerConfig.isTestServer()) {
                        host = "test.h5.service.example";
                    } else {
                        host = "h5.service.example";
                    }
                    WebHosts.h5Host = host;
                }
                WebPages.open(context, ("https://" + host + "/kidsTube/").concat("?from=discover"), null, null, null, null,
                        124);
                return Unit.INSTANCE;
            }
            default:
                return ProHelper.getInstance().requestParentAccount(fragment.getChildFragmentManager(), "parentAccountAdd");
        }
    }
}
