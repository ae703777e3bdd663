package com.zenrimex.cyvabex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.http.loopback.LoopbackServer;
import com.zenrimex.cyvabex.sms.RxAuthCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class AuthCodeRequestTest {

    /**
     * The sign-up's auth-code request (RxAuthCode): the app asks the server which route to send the
     * code by, offering the routes it can use; the server names the one it sends by (yunpian, the
     * route the app offered) and the app has it send the code; a wrong code is refused as a wrong
     * code and the code the server sent passes.
     */
    @Test
    public void authCodeIsRequestedSentAndVerifiedThroughTheServer() throws Exception {
        // Started before the activity and the request, so the auth-code calls reach it. lastCode
        // reads back the code it sent to a number.
        LoopbackServer server = LoopbackServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String phone = "+14155550123";

        // The request emits one value: the route the server named, which is 2 here.
        TestObserver<Integer> requested = await(RxAuthCode.request(activity, phone, RxAuthCode.USAGE_SIGN_UP).test());
        requested.assertNoErrors();
        requested.assertValue(2);
        String code = server.lastCode(phone);
        assertNotNull(code);

        // The wrong code is always different from the one sent. For example, if the server sent
        // "000000", the test uses "111111".
        String wrongCode = code.equals("000000") ? "111111" : "000000";
        // The route list holds the 2 the request emitted above.
        TestObserver<Boolean> refused = await(RxAuthCode.verifyAuthCode(activity, phone, wrongCode, Collections.singletonList(2)).test());
        assertEquals(1, refused.errorCount());
        Throwable error = refused.errors().get(0);
        // A refused code errors with MtcException, reason 2. The message shows the actual error
        // when the check fails.
        assertTrue(String.valueOf(error), error instanceof MtcException && ((MtcException) error).getReason() == 2);

        TestObserver<Boolean> verified = await(RxAuthCode.verifyAuthCode(activity, phone, code, Collections.singletonList(2)).test());
        verified.assertNoErrors();
        verified.assertValue(true);
    }

    /** The chains answer on the main thread: run its queue until the answer arrives. */
    private static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        // Twenty-second limit. On timeout the observer is returned anyway, so the caller's
        // assertions report the failure.
        long end = System.currentTimeMillis() + 20_000;
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            // Runs what has been posted to the main looper. The 20 ms sleep gives work on other
            // threads time to post its answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last pass runs whatever was posted after the loop's final check.
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }
}
