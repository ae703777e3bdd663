/*
 * Builds a Retrofit MessageAPI with Gson parsing and RxJava2 Observable results. An OkHttp chain
 * lambda rebuilds every request with a User-Agent pair before it proceeds. getMessages picks the
 * test or regular endpoint and always sends channelId "1".
 */
package com.zenrimex.cyvabex.daily.message;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MessageAPIImpl {

    private MessageAPI messageAPI;

    public MessageAPIImpl() {
        messageAPI = createMessageAPI();
    }

    private MessageAPI createMessageAPI() {
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
        // Each request is rebuilt with its original method and body, so only the added User-Agent
        // pair differs.
        okClientBuilder.a(chain -> {
            Request original = chain.request();
            Request request = original.newBuilder()
                    .a("User-Agent", "Chatapp android")
                    .method(original.method(), original.body())
                    .build();
            return chain.proceed(request);
        });
        return new Retrofit.Builder()
                .baseUrl(MessageAPI.BASE_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okClientBuilder.build())
                .build()
                .create(MessageAPI.class);
    }

    public Observable<MessageResponse> getMessages(
            int lastId,
            boolean later,
            int pageSize,
            String marketId,
            String locale,
            boolean test) {
        // marketId is sent as the cc field. For example, test=true with lastId 40 posts id=40 to
        // message/dailytest/.
        return test ? messageAPI.getTestMessages(lastId, later, pageSize, marketId, locale, "1")
                : messageAPI.getMessages(lastId, later, pageSize, marketId, locale, "1");
    }

}
