/*
 * Retrofit interface for two form-encoded POST endpoints that both return MessageResponse. One
 * serves the regular daily selection and one a test feed. Both take the same paging, market,
 * locale and channel fields.
 */
package com.zenrimex.cyvabex.daily.message;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageAPI {

    /**
     * Retrofit resolves the relative paths below against this base, which needs its trailing
     * slash.
     */
    String BASE_HOST = "https://messages.example/";

    @FormUrlEncoded
    @POST("message/newdailyselection/")
    Observable<MessageResponse> getMessages(
            @Field("id") int start,
            @Field("later") boolean later,
            @Field("count") int count,
            @Field("cc") String cc,
            @Field("locale") String locale,
            @Field("channelId") String channelId);

    @FormUrlEncoded
    @POST("message/dailytest/")
    Observable<MessageResponse> getTestMessages(
            @Field("id") int start,
            @Field("later") boolean later,
            @Field("count") int count,
            @Field("cc") String cc,
            @Field("locale") String locale,
            @Field("channelId") String channelId);

}
