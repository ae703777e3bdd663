/*
 * Acts as a factory whose single invoke method returns a different object chosen by the kind
 * number fixed at construction, for kinds 0 to 28 with any other value giving a two-element zero
 * array. Some kinds build values from scratch, such as camera surface combination lists, paints,
 * main-thread handlers and media processors; others read shared app state, such as remote config
 * strings, stored credentials, the asset manifest or system dimensions. Nothing is cached here, so
 * each call builds a new object for the constructing kinds. Any throwable raised inside is
 * rethrown unchanged instead of being wrapped.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.view.IMMaskView;
import com.zenrimex.cyvabex.initializer.JTSyncInitializerKt;
import com.zenrimex.cyvabex.settings.SettingsEnvironment;
import com.zenrimex.cyvabex.tab.JTFamilyTabListSupportFragment;
import com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel;
import com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerUtils$discoverBannerModels$2$2$1;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.cyvabex.inapppurchase.amazon.IAPManagerAmazon;
import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * Callers pick the product through the kind value, so the constructor argument must match one of
 * the switch cases below to get anything but the default array.
 */
public final class ConfigProvider implements ValueFactory {

    public final int kind;

    /**
     * Stores the selector only; no work is done until invoke runs.
     */
    public ConfigProvider(int i) {
        kind = i;
    }

    @Override
    public final Object invoke() {
        // The outer try exists only so that any checked exception from the branches can be passed
        // on through sneakyThrow without a throws clause on invoke.
        try {
            int kind = this.kind;
            Unit unit = Unit.INSTANCE;
            // Starts as the shared empty list and is returned by the appearance branch on failure;
            // the discover banner branch may replace it with a parsed list.
            List defaultList = EmptyLists.EMPTY;
            // Index used only by the kids books banner search in kind 24.
            int i = 0;
            String s = null;
            Object o = null;
            // Each case either returns or throws, so control never falls from one case into the
            // next, except cases 9 and 10 which share one body.
            switch (kind) {
                case 0:
                    {
                        // Supported surface combinations for video capture
                        ArrayList list = new ArrayList<>();
                        // Kind 0 builds four private-format combinations, all at 1080p plus one
                        // extra stream: a second 1080p stream, a 1440p stream, a UHD stream, or a
                        // 1080p YUV stream.
                        SurfaceCombination combination1 = new SurfaceCombination();
                        StreamUseCase defaultUseCase = SurfaceDefaults.DEFAULT_STREAM_USE_CASE;
                        SurfaceFormat priv = SurfaceFormat.PRIV;
                        SurfaceSize size1080p = SurfaceSize.S1080P_16_9;
                        StreamUseCase useCase = SurfaceDefaults.DEFAULT_STREAM_USE_CASE;
                        SurfaceCombinationHelper.addSpecs(combination1, SurfaceSpecFactory.create(priv, size1080p, useCase), priv, size1080p, useCase);
                        // The second combination is obtained from appendAndCreate on the list and
                        // the first one, so only three of the four combinations are added
                        // explicitly afterwards.
                        SurfaceCombination combination2 = SurfaceCombinationHelper.appendAndCreate(list, combination1);
                        combination2.add(SurfaceSpecFactory.create(priv, size1080p, useCase));
                        combination2.add(SurfaceSpecFactory.create(priv, SurfaceSize.S1440P_16_9, useCase));
                        list.add(combination2);
                        SurfaceCombination combination3 = new SurfaceCombination();
                        combination3.add(SurfaceSpecFactory.create(priv, size1080p, useCase));
                        combination3.add(SurfaceSpecFactory.create(priv, SurfaceSize.UHD, useCase));
                        list.add(combination3);
                        SurfaceCombination combination4 = new SurfaceCombination();
                        combination4.add(SurfaceSpecFactory.create(priv, size1080p, useCase));
                        SurfaceCombinationHelper.addSpecs(combination4, SurfaceSpecFactory.create(SurfaceFormat.YUV, size1080p, useCase), priv, size1080p, useCase);
                        list.add(combination4);
                        return list;
                    }
                case 1:
                    // Kind 1 never yields a value; every call fails with this exception.
                    throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
                case 2:
                    // Kinds 2 to 5 return the boolean from the matching in-app purchase manager,
                    // autoboxed to an Object.
                    return IAPManagerAmazon.isSupported();
                case 3:
                    return IAPManagerAmazon.isAvailable();
                case 4:
                    return IAPManagerGooglePlay.isSupported();
                case 5:
                    return IAPManagerGooglePlay.isAvailable();
                case 6:
                    {
                        int maskColor = IMMaskView.MASK_COLOR;
                        // Each call creates a fresh Paint, so callers that change it do not affect
                        // one another.
                        Paint paint = new Paint();
                        paint.setColor(IMMaskView.MASK_COLOR);
                        return paint;
                    }
                case 7:
                    {
                        int maskColor = IMMaskView.MASK_COLOR;
                        // Returns an empty rectangle with all edges at zero, for the caller to
                        // fill in.
                        return new RectF();
                    }
                case 8:
                    {
                        // Kind 8 reads the registry instance but always returns null.
                        RegistryState state = StateRegistry.instance;
                        return null;
                    }
                case 9:
                case 10:
                    // Kinds 9 and 10 return the Kotlin Unit singleton, the same object every time.
                    return unit;
                case 11:
                    {
                        String keyId = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_id");
                        String keySecret = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_secret");
                        // Both the key id and the key secret must be non-empty; if either is
                        // missing the method returns null instead of a client, so callers must
                        // handle a null result.
                        if (keyId.length() != 0) {
                            if (keySecret.length() != 0) {
                                LazyRef sender = LogUploader.lazyLogSender;
                                // Kind 11 builds a feedback log client with a fixed endpoint,
                                // project and topic, and unlike kind 12 passes an extra adapter
                                // object to the client constructor.
                                LogProducerConfig config = new LogProducerConfig(ActivityThreadHelper.getApplication(),
                                        "https://us-west-1.log.aliyuncs.com", "jus-logs", "talk_app_feedback", keyId, keySecret);
                                LogUploader.configureProducer(config, "talk_app_feedback");
                                DispatchAdapter2 adapter = new DispatchAdapter2(25);
                                o = new LogProducerClient(config, adapter);
                            }
                        }
                        return o;
                    }
                case 12:
                    {
                        String keyId = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_id");
                        String keySecret = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_secret");
                        if (keyId.length() != 0) {
                            if (keySecret.length() != 0) {
                                // Kind 12 switches endpoint, project and configured topic name
                                // together on the special environment flag, so a client never
                                // mixes settings from both environments.
                                boolean special = SettingsEnvironment.isSpecialEnvironment();
                                LazyRef sender = LogUploader.lazyLogSender;
                                LogProducerConfig config = new LogProducerConfig(ActivityThreadHelper.getApplication(),
                                        special ? "https://cn-shanghai.log.aliyuncs.com"
                                        : "https://us-west-1.log.aliyuncs.com",
                                        special ? "test-cyvabex-intl-service-log" : "jus-logs", "talk_app_client_event", keyId,
                                        keySecret);
                                LogUploader.configureProducer(config, special ? "test_talk_app_client_event" : "talk_app_client_event");
                                o = new LogProducerClient(config);
                            }
                        }
                        return o;
                    }
                case 13:
                    return ProHelper.getInstance().getAppIconList();
                case 14:
                    {
                        // The set starts with two built-in manufacturer names and stays mutable,
                        // so configured names are added on top and duplicates collapse.
                        Set set = SetUtils.mutableSetOf(new String[]{"amazon", "sony"});
                        String manufacturers = ((DebugLogger) ConfigReader.config).getString("appIconUnSupportManufacturer");
                        // A null or empty config string leaves o null, so only the built-in names
                        // are returned; otherwise a value such as "a;b" is split into "a" and "b"
                        // and both are added.
                        if (!TextUtils.isEmpty(manufacturers)) {
                            o = Arrays.asList(manufacturers.split(";"));
                        }
                        if (o != null) {
                            set.addAll((Collection) o);
                        }
                        return set;
                    }
                case 15:
                    {
                        AssetManager assets;
                        BufferedReader reader;
                        Exception error;
                        try {
                            // Kind 15 opens the appearance manifest from the application assets
                            // and decodes it as UTF-8 through a buffered reader of 8192
                            // characters.
                            assets = ActivityThreadHelper.getApplication().getAssets();
                            InputStream stream = assets.open("appearance.json");
                            Charset charset = CharsetHolder.UTF_8;
                            InputStreamReader streamReader = new InputStreamReader(stream, charset);
                            reader = new BufferedReader(streamReader, 8192);
                        } catch (Exception openError) {
                            error = openError;
                            LogUtils.e("JTAppearanceCatalog", "Appearance manifest decode failed", error);
                            return defaultList;
                        }
                        String text;
                        try {
                            // The whole manifest is read into memory before parsing, so the reader
                            // can be closed before the JSON work starts.
                            text = TextReader.readText(reader);
                        } catch (Throwable readError) {
                            try {
                                // On a read failure the reader is closed with the original error
                                // kept, then the error is rethrown; an Exception is caught just
                                // below and gives the empty list, while any other throwable leaves
                                // through the outer handler.
                                AutoCloseHelper.closeFinally(reader, readError);
                                throw readError;
                            } catch (Exception failure) {
                                error = failure;
                                LogUtils.e("JTAppearanceCatalog", "Appearance manifest decode failed", error);
                                return defaultList;
                            }
                        }
                        try {
                            reader.close();
                            // The manifest must be a JSON object with a "sets" array; a missing
                            // key or malformed text throws and ends in the empty list.
                            JSONArray jsonArray = new JSONObject(text).getJSONArray("sets");
                            IntSpan range = RangeUtils.until(0, jsonArray.length());
                            ArrayList list = new ArrayList<>();
                            Iterator iterator = range.iterator();
                            // Walks the indices 0 up to the array length exclusive, so an empty
                            // "sets" array gives an empty result list.
                            while (((IntStepIterator) iterator).hasNext) {
                                int index = ((IntCursor) iterator).nextInt();
                                LazyRef parserCache = AppearanceParser.cache;
                                JSONObject jsonObject = jsonArray.getJSONObject(index);
                                // The asset manager is passed along so each set can resolve its
                                // own assets; a set that parses to null is skipped rather than
                                // failing the whole list.
                                AppearanceSet appearanceSet = AppearanceParser.parse(jsonObject, assets);
                                if (appearanceSet != null) {
                                    list.add(appearanceSet);
                                }
                            }
                            return list;
                        } catch (Exception failure) {
                            error = failure;
                        }
                        // Reached only when closing or parsing threw, after error has been set in
                        // the catch above.
                        LogUtils.e("JTAppearanceCatalog", "Appearance manifest decode failed", error);
                        return defaultList;
                    }
                case 16:
                    {
                        Context applicationContext = ActivityThreadHelper.getApplication().getApplicationContext();
                        // Builds a new component from the application context on each call and
                        // returns the API it provides.
                        return (VidPoolApi) new AppComponent(applicationContext).vidPoolApiProvider.get();
                    }
                case 17:
                    {
                        Looper mainLooper = Looper.getMainLooper();
                        // Kinds 17 and 18 each return a new handler bound to the main thread's
                        // looper, so posted work runs on the UI thread.
                        return new Handler(mainLooper);
                    }
                case 18:
                    {
                        Looper mainLooper = Looper.getMainLooper();
                        return new Handler(mainLooper);
                    }
                case 19:
                    // Kinds 19 to 22 each pair the application with a callback whose own kind
                    // number differs per processor: 23, 22, 21 and 20 in turn.
                    return new BackgroundBlurProcessor(Objects.requireNonNull(ActivityThreadHelper.getApplication()), new DispatchCallback(23));
                case 20:
                    {
                        Application application = ActivityThreadHelper.getApplication();
                        DispatchCallback callback = new DispatchCallback(22);
                        return new FaceEffectsProcessor(application, callback);
                    }
                case 21:
                    {
                        Application application = ActivityThreadHelper.getApplication();
                        DispatchCallback callback = new DispatchCallback(21);
                        return new FrameReader(application, callback);
                    }
                case 22:
                    return new BufferPool(Objects.requireNonNull(ActivityThreadHelper.getApplication()), new DispatchCallback(20));
                case 23:
                    {
                        Application application = ActivityThreadHelper.getApplication();
                        return AudioManagerProvider.getInstance(application);
                    }
                case 24:
                    {
                        OnlineConfig onlineConfig = ConfigReader.config;
                        // The config key is resolved first, and only a non-empty value is treated
                        // as banner JSON.
                        String key = ConfigKeys.resolve("DP_ad_id_cyvabex_discover");
                        String value = ((DebugLogger) ConfigReader.config).getString(key);
                        if (value.length() > 0) {
                            s = value;
                            o = s;
                        }
                        if (o != null) {
                            // If the JSON parses to null the empty default list is kept, so an
                            // unusable value behaves like a missing one.
                            List parsed = (List) JsonHelper.fromJsonType(s, new JTDiscoverBannerUtils$discoverBannerModels$2$2$1().b);
                            if (parsed != null) {
                                defaultList = parsed;
                            }
                        }
                        Collection collection = (Collection) defaultList;
                        // Copies into a new ArrayList so the default banner can be appended
                        // without changing the parsed or shared empty list.
                        ArrayList list = new ArrayList<>(collection);
                        // Append the default kids books banner unless one is already configured
                        if (!list.isEmpty()) {
                            int size = list.size();
                            Object item;
                            // Scans for an item whose business type is "kidsbooks"; for [news,
                            // kidsbooks] the match at index 1 returns the list unchanged, while
                            // for [news] the index reaches size 1 and the default banner is
                            // appended, giving two items.
                            do {
                                if (i >= size) {
                                    list.add((JTDiscoverBannerModel) DiscoverBannerDefaults.kidsBooksBanner.getValue());
                                    return list;
                                }
                                item = list.get(i);
                                i++;
                            } while (!Intrinsics.areEqual(((JTDiscoverBannerModel) item).getBizType(), "kidsbooks"));
                            return list;
                        }
                        // An empty configured list always gets the default banner, so the result
                        // has at least one item.
                        list.add((JTDiscoverBannerModel) DiscoverBannerDefaults.kidsBooksBanner.getValue());
                        return list;
                    }
                case 25:
                    return JTFamilyTabListSupportFragment.createAllFamilyGroupList();
                case 26:
                    return JTFamilyTabListSupportFragment.createUnreadMemberList();
                case 27:
                    // Looks up the platform dimension by name in the system resources; if the name
                    // is not found the identifier is 0 and the size lookup throws, which is passed
                    // on through the outer handler.
                    return Resources.getSystem()
                            .getDimensionPixelSize(Resources.getSystem()
                            .getIdentifier("status_bar_height", "dimen", "android"));
                case 28:
                    return Resources.getSystem()
                            .getDimensionPixelSize(Resources.getSystem()
                            .getIdentifier("navigation_bar_height", "dimen", "android"));
                default:
                    // Any kind outside 0 to 28, including negative values, gives a new two-element
                    // array of zeros.
                    return new int[]{0, 0};
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, and the throw here only lets the compiler see that this
            // path ends the method.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The first argument is ignored; only the kind number is kept, so this behaves exactly like
     * the single-argument constructor.
     */
    public ConfigProvider(Object o, int i) {
        kind = i;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because the type parameter is erased, this cast checks nothing and the original
        // throwable is thrown as is, checked or not.
        throw (T) thrown;
    }
}
