/*
 * Retrofit interface with one GET call to getTimestamp that sends the caller's local time as the
 * localTime query parameter.
 */
package com.zenrimex.cyvabex.http;

import com.zenrimex.cyvabex.http.model.TimestampResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiRetrofit {
    @GET("getTimestamp")
    Call<TimestampResponse> getTimestamp(
            @Query("localTime") long localTime
    );
}
