package com.zenrimex.cyvabex.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCallPeer;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcCallDelegate;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxMtcDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

/**
 * An outgoing 1:1 call through the app's call code: two accounts signed up and logged in through the
 * app's engine glue (RxMtcDelegate, MtcDelegate) on the engine stand-in; MtcCallDelegate.call opens the
 * call screen, the engine's call notifications move the call from calling to ringing, the callee
 * (MtcCallPeer, the other end) answers and the screen shows the talk time; the end button ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class OutgoingCallTest {

    @Test
    public void callRingsIsAnsweredShowsTalkingAndEnds() {
        Application app = RuntimeEnvironment.getApplication();

        // The callee signs up and logs in once, so the engine knows the account and its uid.
        await(RxMtcDelegate.signUp(app, "calleebob", "bob-secret"));
        await(RxMtcDelegate.login(app));
        // Read now, before the caller logs in below, so these are the callee's uid and uri.
        String calleeUid = MtcUe.Mtc_UeGetUid();
        String calleeUri = MtcUe.Mtc_UeGetUri();
        // The caller, the user of this device.
        await(RxMtcDelegate.signUp(app, "calleralice", "alice-secret"));
        await(RxMtcDelegate.login(app));
        assertTrue(MtcDelegate.isLogined());
        // If both logins gave the same account, the call would go to the caller herself.
        assertTrue(!calleeUid.equals(MtcUe.Mtc_UeGetUid()));

        MtcCallDelegate.call(app, Person.create(calleeUri, calleeUid, "Bob"), false, "OutgoingCallTest");
        // The call is registered under the callee's uid as soon as call returns. The polls below
        // read this same object.
        CallItem call = CallManager.getInstance().getJTCallByUid(calleeUid);
        assertNotNull(call);

        // Other activities may be started before the call screen, so skip them until one is a
        // CallActivity or a subclass. Running out of started activities fails the test.
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
            assertNotNull("the call screen was not started", next);
        } while (!CallActivity.class.isAssignableFrom(classOf(next)));
        // Built from the started intent, so the screen gets the same extras the app put in it.
        CallActivity screen = (CallActivity) Robolectric.buildActivity(classOf(next).asSubclass(CallActivity.class), next)
                .setup().get();
        TextView message = screen.findViewById(R.id.tv_call_message);
        assertEquals("Bob", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(screen.getString(R.string.calling), message.getText().toString());

        // The engine dials the callee's account: outgoing, trying, alerted.
        idleUntil(() -> call.getCallState() == 3);
        // Answering from the other end below needs the engine's call id, which is set by now.
        assertTrue(call.getCallId() != -1);
        assertEquals(screen.getString(R.string.Ringing), message.getText().toString());
        assertTrue(screen.currentFragment instanceof CallMainFragment);

        // The callee answers: connecting, talking; the screen shows the talk time.
        assertTrue(MtcCallPeer.answer(call.getCallId()));
        // The talking state arrives through the engine's notifications, so wait for it rather than
        // check right after answer.
        idleUntil(() -> call.getCallState() == 7);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chronometer_call).getVisibility());
        assertEquals(View.GONE, message.getVisibility());

        // The caller ends the call with the screen's end button; the screen closes.
        ((CallMainFragment) screen.currentFragment).mBtnEndCall.performClick();
        // Both are polled together because the call may end before the screen finishes, or the
        // other way round.
        idleUntil(() -> !CallItem.isActive(call.getCallState()) && screen.isFinishing());
    }

    /**
     * The intent must name a component. An unknown class fails the test instead of giving null.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the first item or the error of an Observable the app's main looper and threads drive. */
    private static <T> T await(Observable<T> observable) {
        // The callbacks may run on another thread while the test thread polls, so the results go
        // through atomic holders.
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        observable.firstElement().subscribe(value::set, error::set);
        // If the Observable completes without an item, neither holder is set and this times out.
        idleUntil(() -> value.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    /** Runs the main looper in 50 ms steps (up to 20 s of its clock) while other threads go on. */
    private static void idleUntil(BooleanSupplier done) {
        // 400 steps of 50 ms is 20 s of looper time. The 5 ms real sleep each step lets engine and
        // background threads get on before the next check.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Checked again after the loop, so a timeout fails here with this message.
        assertTrue("timed out", done.getAsBoolean());
    }
}
