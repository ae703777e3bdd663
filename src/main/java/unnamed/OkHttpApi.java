package unnamed;

import com.zenrimex.cyvabex.http.HttpConfig;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The OkHttp side of the API gateway: one client, and requests of the app's JSON API on the host
 * that HttpConfig names.
 */
public final class OkHttpApi {

    public static final OkHttpApi INSTANCE = new OkHttpApi();

    /**
     * One client is shared, so every request uses the same connection pool and dispatcher.
     */
    public static final OkHttpClient client = new OkHttpClient();

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private OkHttpApi() {
    }

    /**
     * The API host, without a trailing slash, so that paths starting with "/" join it.
     */
    public static String getHost() {
        String host = HttpConfig.getHost();
        return host.substring(0, host.length() - 1);
    }

    /**
     * A request of the given method to the host plus path (a GET carries its query in the path),
     * with the entity as JSON body and the headers given as name, value pairs.
     */
    public static Request buildRequest(String method, String path, String entity, String... headers) {
        Request.Builder builder = new Request.Builder().url(getHost() + path)
                .header("Content-Type", "application/json")
                .header("Accept", "application/json");
        // Headers are read as name, value pairs; an odd trailing name is ignored, and pairs with a
        // null part are skipped.
        for (int i = 0; i + 1 < headers.length; i += 2) {
            if (headers[i] != null && headers[i + 1] != null) {
                // header() replaces, so a caller's Content-Type or Accept overrides the defaults
                // above.
                builder.header(headers[i], headers[i + 1]);
            }
        }
        // OkHttp refuses a body on GET; other methods send the entity, or an empty body when it is
        // null.
        RequestBody body = "GET".equals(method) ? null : RequestBody.create(entity == null ? "" : entity, JSON);
        return builder.method(method, body).build();
    }

    /**
     * The body is passed in because a response body can be read only once.
     */
    public static String describeResponse(String body, Response response) {
        return "【Response】 " + response.request().method() + " " + response.request().url()
                + "\ncode: " + response.code() + "\nbody: " + body;
    }
}
