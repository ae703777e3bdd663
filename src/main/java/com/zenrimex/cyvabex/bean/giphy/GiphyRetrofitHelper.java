package com.zenrimex.cyvabex.bean.giphy;

import com.cyvabex.R;
import unnamed.ActivityThreadHelper;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The client of GIPHY's gif API that im.gif.JusGifHelper pages through (trending and search, 20 a
 * page). The key is the setting R.string.giphy_api_key; without one GIPHY refuses and the panel
 * stays empty.
 */
public final class GiphyRetrofitHelper {

    /**
     * "trending" and "search" resolve against this. Retrofit requires the trailing slash, and the
     * builder throws without it.
     */
    public static final String BASE_URL = "https://api.giphy.com/v1/gifs/";

    /**
     * Volatile, so the double-checked lock hands other threads a fully built instance.
     */
    private static volatile GiphyRetrofitHelper instance;

    private final GiphyApi api;

    private GiphyRetrofitHelper() {
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(GiphyApi.class);
    }

    public static GiphyRetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (GiphyRetrofitHelper.class) {
                if (instance == null) {
                    instance = new GiphyRetrofitHelper();
                }
            }
        }
        return instance;
    }

    public GiphyApi getApi() {
        return api;
    }

    /**
     * Read from the resources on every request, so the key is never cached in the client.
     */
    static String apiKey() {
        return ActivityThreadHelper.getApplication().getString(R.string.giphy_api_key);
    }

    public interface GiphyApi {
        @GET("trending")
        Observable<GiphyBean> getTrendingGif(@Query("api_key") String apiKey, @Query("limit") int limit,
                                             @Query("offset") int offset);

        @GET("search")
        Observable<GiphyBean> getSearchGif(@Query("api_key") String apiKey, @Query("q") String query,
                                           @Query("limit") int limit, @Query("offset") int offset);

        /**
         * These add the key so callers pass only paging. Limit and offset count gifs: the third
         * page of 20 is offset 40.
         */
        default Observable<GiphyBean> getTrendingGifObserver(int limit, int offset) {
            return getTrendingGif(apiKey(), limit, offset);
        }

        default Observable<GiphyBean> getSearchGifObserver(String query, int limit, int offset) {
            return getSearchGif(apiKey(), query, limit, offset);
        }
    }
}
