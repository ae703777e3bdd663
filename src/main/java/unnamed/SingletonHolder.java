package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zenrimex.cyvabex.config.ConfigManager;
import com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SingletonHolder {
    public static final Lazy instance;

    static {
        // The provider runs at most once, on the first access to instance.
        // ConfigProvider#24, un-merged here: the discover banners, the online config's
        // JSON list ("DP_ad_id_cyvabex_discover"), with the default kids books banner appended
        // unless one is configured.
        instance = LazyKt.lazy(() -> {
            String value = ConfigManager.getInstance().getDiscoverAdIds();
            List<JTDiscoverBannerModel> defaultList = new ArrayList<>();
            // Only a non-empty config value is parsed. Otherwise, or if parsing fails or yields null,
            // the empty default list is used.
            if (value != null && value.length() > 0) {
                try {
                    List<JTDiscoverBannerModel> parsed = new Gson().fromJson(value, new TypeToken<List<JTDiscoverBannerModel>>() {}.getType());
                    if (parsed != null) {
                        defaultList = parsed;
                    }
                } catch (JsonParseException e) {
                    // Malformed config value: keep the empty default list.
                }
            }
            // Copied into a new list so that adding the default banner never changes the parsed
            // or shared empty list.
            ArrayList<JTDiscoverBannerModel> list = new ArrayList<>(defaultList);
            for (JTDiscoverBannerModel item : list) {
                if ("kidsbooks".equals(item.getBizType())) {
                    return list;
                }
            }
            // DiscoverBannerDefaults.kidsBooksBanner exists nowhere: the banner of biz type "kidsbooks"
            // (the type the loop above looks for). Value lost: its picture and link are in no source.
            list.add(new JTDiscoverBannerModel(null, null, null, null, null, "kidsbooks", null));
            return list;
        });
    }
}
