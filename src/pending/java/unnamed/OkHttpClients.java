/*
 * Holds one OkHttpClient, built once at class load with three timeouts set on its builder.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public abstract class OkHttpClients {
    public static final OkHttpClient CLIENT;

    static {
        // shared client with one 15 s and two 120 s timeouts
        OkHttpClient.Builder builder = new OkHttpClient().b();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.y = Util.b(15L, unit);
        builder.z = Util.b(120L, unit);
        builder.A = Util.b(120L, unit);
        // The client is built from the configured builder, so those timeouts apply to every call
        // made through CLIENT.
        CLIENT = new OkHttpClient(builder);
    }
}
