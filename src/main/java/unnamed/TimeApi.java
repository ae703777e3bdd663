package unnamed;

import com.zenrimex.cyvabex.http.ApiRetrofit;
import com.zenrimex.cyvabex.http.HttpConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit service of ApiRetrofit, on the API host that HttpConfig names.
 */
public final class TimeApi {

    /**
     * Built once when the class loads, so the host HttpConfig gives at that moment is kept.
     * Retrofit requires that host to end in '/'.
     */
    public static final ApiRetrofit service = new Retrofit.Builder()
            .baseUrl(HttpConfig.getHost())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiRetrofit.class);

    private TimeApi() {
    }
}
