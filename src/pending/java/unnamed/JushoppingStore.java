package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.zenrimex.cyvabex.jushopping.JTJushoppingInfo;

/**
 * The shopping partner's info the app shows (its yearly-VIP gift on the purchase page).
 * Body lost; written from its sites (VipPurchaseSupportFragment.onViewCreatedSupport/applyGiftBackground read
 * jushoppingInfo's value): no source fills it, so it stays empty and the gift is not shown.
 */
public final class JushoppingStore {
    public static final MutableLiveData<JTJushoppingInfo> jushoppingInfo = new MutableLiveData<>();

    private JushoppingStore() {
    }
}
