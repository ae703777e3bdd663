package com.zenrimex.cyvabex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrimex.cyvabex.http.loopback.LoopbackServer;
import com.zenrimex.cyvabex.http.model.TimestampResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import kotlin.Pair;
import unnamed.ServerTimeSync;

@RunWith(RobolectricTestRunner.class)
public class ApiTimestampTest {

    /**
     * A request composed with ApiTimestamp's transformer first syncs the server clock over
     * ApiRetrofit with the loopback server, which answers with the local time the app sent.
     */
    @Test
    public void requestSyncsServerTimeWithTheServer() throws Exception {
        // The loopback server has to be running before the transformer's first request, because
        // the sync goes out over ApiRetrofit to it.
        LoopbackServer.start();
        // Taken before the request is made, so any sync time recorded afterwards is at least this
        // value.
        long before = System.currentTimeMillis();

        // The transformer passes the body through unchanged. It completes only after its sync, so
        // serverTimeAtSync is set when the next assertion reads it.
        assertEquals("body", Observable.just("body").compose(ApiTimestamp.<String>transformer()).blockingFirst());
        assertTrue(ServerTimeSync.serverTimeAtSync >= before);

        // A second, direct sync. The pair holds a long first and the parsed TimestampResponse
        // second.
        Pair<?, ?> synced = ServerTimeSync.syncServerTime();
        TimestampResponse response = (TimestampResponse) synced.getSecond();
        assertEquals(1, response.getResult());
        assertTrue(response.getData().getLocalTime() >= before);
        // The server time in the reply is never earlier than the local time the app sent.
        assertTrue(response.getData().getServerTime() >= response.getData().getLocalTime());
        // Timestamps read after the sync do not fall behind the value the sync returned.
        assertTrue(ApiTimestamp.getTimestamp() >= (Long) synced.getFirst());
    }
}
