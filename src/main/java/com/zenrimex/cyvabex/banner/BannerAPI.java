/*
 * Declares the single POST endpoint that sends a JSON body to the event path and emits the parsed
 * banner.
 */
package com.zenrimex.cyvabex.banner;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BannerAPI {

    String BASE_HOST = "https://api.example/";

    @POST("app/event/")
    Observable<BannerResponse> getBanner(@Body JsonObject body);

}
