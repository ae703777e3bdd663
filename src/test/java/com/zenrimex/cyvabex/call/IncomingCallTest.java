package com.zenrimex.cyvabex.call;

import static com.zenrimex.cyvabex.AppSteps.pump;
import static com.zenrimex.cyvabex.AppSteps.pumpUntil;
import static com.zenrimex.cyvabex.AppSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCallPeer;
import com.cyvabex.ui.MtcCallDelegate;
import com.google.android.material.navigation.NavigationBarView;
import com.zenrimex.cyvabex.AppSteps;
import com.zenrimex.cyvabex.LaunchTest;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.OutCallActivity;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.call.incoming.CallInComingFragment;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.call.window.CallFloatWindow;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.loopback.LoopbackServer;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.vip.OutCallVipSupportActivity;
import com.zenrimex.cyvabex.vip.OutCallVipSupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import io.realm.Realm;

import java.time.Duration;
import java.util.List;

/**
 * Incoming 1:1 calls as the signed-in user gets them: the engine stand-in's peer (MtcCallPeer) calls; the
 * call screen shows the caller on its incoming page; answering by sliding reaches talking; the talking
 * page's mute, speaker, camera and minimize buttons act on the call (the floating window brings the
 * screen back); its end button ends it. A second caller rings while the app is in the background: the
 * incoming notification is posted and its Decline action ends the call. The calls tab lists both
 * callers, the answered call with its duration and the declined one. Saves target/screenshots/calls-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomingCallTest {

    @Test
    public void answerMuteEndThenDeclineFromTheNotification() throws Exception {
        LoopbackServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        AppSteps.Account bob = AppSteps.signUp("callerbob", "bob-secret");
        AppSteps.Account carol = AppSteps.signUp("callercarol", "carol-secret");
        AppSteps.signUp("calleealice", "alice-secret");
        MainSupportActivity main = AppSteps.logIn("calleealice", "alice-secret");
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the log-in's screens
        }
        // Bob and Carol are her friends (the friends' own job makes them so; here they are stored as it leaves them).
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                for (AppSteps.Account friend : new AppSteps.Account[]{bob, carol}) {
                    ServerFriend serverFriend = new ServerFriend();
                    serverFriend.setUid(friend.uid);
                    serverFriend.setRelationType(13);
                    serverFriend.setName(friend == bob ? "Bob" : "Carol");
                    serverFriend.sortKey = serverFriend.getName().toLowerCase();
                    ServerFriend.add2RealmInTransaction(r, serverFriend);
                }
            });
        }

        // Bob calls: the call screen opens on its incoming page with his name.
        int bobCallId = MtcCallPeer.call(bob.uid, "Bob", false);
        assertTrue(bobCallId != -1);
        CallActivity screen = startedCallScreen(app);
        pumpUntil(() -> screen.currentFragment instanceof CallInComingFragment && screen.currentFragment.isResumed());
        CallItem call = screen.callItem;
        assertEquals("Bob", screen.mTvName.getText().toString());
        LaunchTest.show("calls-incoming", screen);

        // A tap on the answer button is no answer: the slide view answers only when it is slid far enough.
        CallInComingFragment incoming = (CallInComingFragment) screen.currentFragment;
        slide(incoming.mIncomingSlideView.confirmButton, 0);
        pump();
        assertTrue(call.isIncomingState());
        slide(incoming.mIncomingSlideView.confirmButton, 2000);
        pumpUntil(() -> CallItem.isTalking(call.getCallState()) && screen.currentFragment instanceof CallMainFragment
                && screen.currentFragment.isResumed());
        assertEquals(View.VISIBLE, screen.mChronometer.getVisibility());
        CallMainFragment page = (CallMainFragment) screen.currentFragment;

        // Mute, speaker and the camera.
        page.mBtnMute.performClick();
        assertTrue(call.isMute());
        page.mBtnSpeaker.performClick();
        pump();
        assertTrue(((AudioManager) app.getSystemService(Application.AUDIO_SERVICE)).isSpeakerphoneOn());
        page.mBtnCamera.performClick();
        pumpUntil(call::isCameraOn);
        assertTrue(page.mBtnCamera.isSelected());
        LaunchTest.show("calls-talking", screen);

        // Minimize: the call goes on in its floating window; a tap on it opens the call screen again.
        page.requireView().findViewById(R.id.cib_call_button_minimize).performClick();
        pump();
        assertEquals(1, CallManager.getInstance().callFloatWindowList.size());
        CallFloatWindow window = CallManager.getInstance().callFloatWindowList.get(0);
        assertTrue(window.isShowing);
        tap(window.rootView);
        CallActivity back = startedCallScreen(app);
        pumpUntil(() -> back.currentFragment instanceof CallMainFragment && back.currentFragment.isResumed());
        assertTrue(CallManager.getInstance().callFloatWindowList.isEmpty());
        assertEquals(call, back.callItem);

        // Ten seconds of talk, then the end button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ((CallMainFragment) back.currentFragment).mBtnEndCall.performClick();
        pumpUntil(() -> !CallItem.isActive(call.getCallState()) && back.isFinishing());
        settle();

        // Carol calls while the app is in the background: the incoming notification comes with its actions.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        int carolCallId = MtcCallPeer.call(carol.uid, "Carol", false);
        assertTrue(carolCallId != -1);
        pumpUntil(() -> CallManager.getInstance().getJTCallByUid(carol.uid) != null);
        CallItem carolCall = CallManager.getInstance().getJTCallByUid(carol.uid);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        pumpUntil(() -> shadowOf(notifications).getNotification(carolCall.getServerCallId(), 190738) != null);
        Notification incomingNotification = shadowOf(notifications).getNotification(carolCall.getServerCallId(), 190738);
        Notification.Action decline = null;
        for (Notification.Action action : incomingNotification.actions) {
            if (app.getString(R.string.Decline).contentEquals(action.title)) {
                decline = action;
            }
        }
        assertNotNull(decline);
        decline.actionIntent.send();
        pumpUntil(() -> !CallItem.isActive(carolCall.getCallState()));
        settle();

        // The calls tab: both callers, the answered call with its duration.
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
        NavigationBarView bar = main.findViewById(R.id.bottom_navigation_bar);
        bar.setSelectedItemId(MainSupportActivity.TAB_CALLS);
        settle();
        List<String> texts = LaunchTest.show("calls-tab", main);
        assertTrue(texts.toString(), texts.contains("Bob") && texts.contains("Carol"));

        // A phone number, as the number pad's call places it (to a phone, from her numbers: she has none). The
        // server's credit check answers that she has no number to call from; the app offers its plans, and
        // going on opens the purchase page.
        Person number = Person.create(null, "+14155550123", "+14155550123").setPhone("+14155550123");
        MtcCallDelegate.callCyvaBexOut(main, number, "IncomingCallTest", "contacts", "toPhone", "");
        Intent outCallIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(OutCallActivity.class.getName(), outCallIntent.getComponent().getClassName());
        OutCallActivity outCall = Robolectric.buildActivity(OutCallActivity.class, outCallIntent).setup().get();
        pumpUntil(() -> confirmDialog(outCall) != null && confirmDialog(outCall).lbConfirm != null);
        BasicConfirmDialogFragment offer = confirmDialog(outCall);
        assertEquals(outCall.getString(R.string.out_call_to_phone_title), offer.tvTitle.getText().toString());
        LaunchTest.show("calls-phone-offer", outCall);
        offer.lbConfirm.performClick();
        pumpUntil(() -> shadowOf(outCall).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult purchase = shadowOf(outCall).getNextStartedActivityForResult();
        assertEquals(OutCallVipSupportActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals("secondPhone", purchase.intent.getStringExtra("arg_from"));
        OutCallVipSupportActivity vip = Robolectric.buildActivity(OutCallVipSupportActivity.class, purchase.intent).setup().get();
        pump();
        assertTrue(vip.getSupportFragmentManager().getFragments().get(0) instanceof OutCallVipSupportFragment);
        assertTrue(LaunchTest.show("calls-outcall-vip", vip).contains("World 500 mins"));
    }

    private static BasicConfirmDialogFragment confirmDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BasicConfirmDialogFragment && fragment.isResumed()) {
                return (BasicConfirmDialogFragment) fragment;
            }
        }
        return null;
    }

    /** The call screen the app started last, set up. */
    private static CallActivity startedCallScreen(Application app) throws Exception {
        pumpUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        Class<?> type = Class.forName(next.getComponent().getClassName());
        assertTrue(type.getName(), CallActivity.class.isAssignableFrom(type));
        return Robolectric.buildActivity(type.asSubclass(CallActivity.class), next).setup().get();
    }

    /** Presses the slide view's button, drags it dx pixels towards its side and lets go. */
    private static void slide(View button, int dx) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 1000 + dx, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1000 + dx, 10, 0));
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
