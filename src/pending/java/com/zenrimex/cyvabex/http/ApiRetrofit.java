package com.zenrimex.cyvabex.http;

import com.zenrimex.cyvabex.http.model.TimestampResponse;

import unnamed.Call2;
import unnamed.Get;
import unnamed.Query;

public interface ApiRetrofit {
    /**
     * The client's local time is sent so the server can answer with its own timestamp.
     */
    @Get("getTimestamp")
    Call2<TimestampResponse> getTimestamp(
            @Query("localTime") long localTime
    );
}
