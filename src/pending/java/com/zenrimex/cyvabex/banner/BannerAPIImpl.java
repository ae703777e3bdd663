/*
 * Builds a Retrofit service for the banner endpoint and wraps its one call with a JSON body made
 * from user fields. The service is created once per instance, in the constructor, with Gson
 * parsing the reply and RxJava 2 Observables as the return type.
 */
package com.zenrimex.cyvabex.banner;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BannerAPIImpl {

    private BannerAPI bannerAPI;

    public BannerAPIImpl() {
        bannerAPI = createBannerAPI();
    }

    private BannerAPI createBannerAPI() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // passes each request on, rebuilt with its own method and body
        builder.a(chain -> {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder().method(request.method(), request.body());
            return chain.proceed(requestBuilder.build());
        });

        // Relative paths such as app/event/ resolve against BASE_HOST.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BannerAPI.BASE_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();

        return retrofit.create(BannerAPI.class);
    }

    public Observable<BannerResponse> getBanner(String username, String cc, String locale) {
        // The body carries id, the fixed platform "android", cc and locale. A null argument
        // becomes a JSON null instead of being dropped.
        JsonObject params = new JsonObject();
        params.addProperty("id", username);
        params.addProperty("platform", "android");
        params.addProperty("cc", cc);
        params.addProperty("locale", locale);
        return bannerAPI.getBanner(params);
    }

}
