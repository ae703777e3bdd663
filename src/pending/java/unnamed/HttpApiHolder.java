/*
 * Builds one shared RequestImpl$Api in the static initializer and forwards every get call to it,
 * with the singleton INSTANCE serving as the ResourceResolver.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;

import zlc.season.rxdownload4.request.RequestImpl$Api;

public final class HttpApiHolder implements ResourceResolver {

    public static final HttpApiHolder INSTANCE = new HttpApiHolder();

    public static final RequestImpl$Api API;

    @Override
    public final EventBus3 get(String uri, Map headers) {
        return API.get(uri, headers);
    }

    static {
        OkHttpClient client = OkHttpClients.CLIENT;
        TaskScheduler scheduler = LazyConstants.thirdLazy;
        RequestImpl$Api api = null;
        // Without a scheduler no builder is set up, and api stays null unless the helper throws;
        // get would then fail on the null API.
        if (scheduler != null) {
            RxCallAdapter callAdapterFactory = new RxCallAdapter(scheduler, 1);
            ResponseConverter converter = new ResponseConverter();
            ConverterFactoryAdapter converterFactory = new ConverterFactoryAdapter(converter);
            ApiBuilder builder = new ApiBuilder();
            builder.setBaseUrl("http://www.example.com");
            Objects.requireNonNull(client, "client == null");
            builder.client = client;
            builder.addCallAdapterFactory(callAdapterFactory);
            builder.addConverterFactory(converterFactory);
            // The builder gets the shared client, the scheduler-backed call adapter and the
            // converter before build, so every call made through API uses them.
            api = (RequestImpl$Api) builder.build().create(RequestImpl$Api.class);
        } else {
            ThrowHelper.throwNullPointer("scheduler == null");
        }
        API = api;
    }
}
