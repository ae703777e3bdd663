/*
 * Handles the actions sent from notifications: reply, return to call, return to messages and
 * delete. Reply intents are wrapped in a REPLY message and handed to ReplyHandler. Depending on
 * the "type" extra, it places a call, sends the inline reply text, or opens a chat or the
 * new-friends list, then marks the conversation read. The return actions show the ongoing call
 * screen when a call is active, and otherwise open a main-activity tab or the friends list. Delete
 * actions clear tracked chat entries according to "deleteType".
 */
package com.zenrimex.cyvabex.im;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.RemoteInput;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.calllog.tracker.ActiveChatTracker;
import com.zenrimex.cyvabex.common.WeakHandler;
import com.zenrimex.cyvabex.contact.ContactActions;
import com.zenrimex.cyvabex.contact.ContactInfo2;
import com.zenrimex.cyvabex.db.RealmProvider;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.CallSettingsManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.friends.NewFriendsListActivity;
import com.zenrimex.cyvabex.util.MtcResult;
import com.cyvabex.ui.CallHelper;
import com.cyvabex.ui.CallUiUtils;

import io.realm.Realm;

public class MissedMessageService extends IntentService {

    /**
     * Message code for a reply; ReplyHandler only acts on messages with this value.
     */
    static final int REPLY = 9000;

    private final Handler handler = new ReplyHandler(this);

    public MissedMessageService() {
        super("MissedMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService may deliver a null intent, which carries nothing to act on.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.zenrimex.cyvabex.action.REPLY".equals(action)) {
            String uid = intent.getStringExtra("uid");
            // A reply without a uid is dropped before anything is posted.
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            // The whole intent travels as the message's obj so that handleReply can read all of
            // its extras later.
            handler.obtainMessage(REPLY, intent).sendToTarget();
        } else if ("com.zenrimex.cyvabex.action.RETURN_TO_CALL".equals(action)) {
            // Defaults to false, so an intent without this extra opens main-activity tab 1 when no
            // call is active.
            boolean isStranger = intent.getBooleanExtra("is_stranger", false);
            returnToCall(isStranger);
        } else if ("com.zenrimex.cyvabex.action.RETURN_TO_MESSAGE".equals(action)) {
            returnToMessage();
        } else if ("com.zenrimex.cyvabex.action.DELETE".equals(action)) {
            String uid = intent.getStringExtra("uid");
            // 0 is used when the extra is missing and falls to the default branch, which does
            // nothing. 1 clears everything, and 2 and 3 clear only calls or only messages for this
            // uid.
            int deleteType = intent.getIntExtra("deleteType", 0);
            switch (deleteType) {
                case 1:
                    ActiveChatTracker.clearAll(this);
                    break;
                case 2:
                    ActiveChatTracker.clearCalls(this, uid);
                    break;
                case 3:
                    ActiveChatTracker.clearMessages(this, uid);
                    break;
                default:
                    break;
            }
        }
    }

    private void returnToCall(boolean isStranger) {
        // An active call takes priority over the destination the notification asked for.
        if (CallManager.getInstance().isInCall()) {
            CallManager.getInstance().showCallScreen(this);
        } else if (isStranger) {
            NewFriendsListActivity.start(this, true);
        } else {
            MainActivity.startWithTab(this, 1);
        }
    }

    private void returnToMessage() {
        if (CallManager.getInstance().isInCall()) {
            CallManager.getInstance().showCallScreen(this);
        } else {
            MainActivity.startWithTab(this, MainActivity.TAB_MESSAGES);
        }
    }

    /**
     * Receives the REPLY messages posted by onHandleIntent, and handleMessage is given the service
     * instance along with each message.
     */
    private static class ReplyHandler extends WeakHandler<MissedMessageService> {

        ReplyHandler(MissedMessageService imService) {
            super(imService);
        }

        @Override
        public void handleMessage(Message message, MissedMessageService imService) {
            switch(message.what) {
                case REPLY:
                    // Checks the obj type before the cast; anything other than an Intent is
                    // ignored.
                    if (message.obj instanceof Intent) {
                        handleReply(imService, (Intent) message.obj);
                    }
                    break;
                default:
                    break;
            }
        }

        private void handleReply(Context context, Intent intent) {
            MtcResult.record(true, 0, "reply");
            JApplication.ensureStarted();
            // Holds the device awake for 60000 ms (60 s) while the reply is processed.
            CallUiUtils.keepAwake(60000L);
            // -1 when the extra is absent; only value 11 triggers the analytics event below.
            int callLogType = intent.getIntExtra("call_log_type", -1);
            String name = intent.getStringExtra("name");
            String uri = intent.getStringExtra("uri");
            String uid = intent.getStringExtra("uid");
            boolean fromMessage = intent.getBooleanExtra("fromMessage", false);
            CharSequence replyText = getReplyText(intent);
            // Defaults to 1. Types 1 and 2 both place a call, differing only in the flag passed
            // (true for 1). Type 3 sends a text or opens a screen, and any other value goes
            // straight to marking as read.
            int type = intent.getIntExtra("type", 1);

            Person p = Person.create(uri, uid, name);
            if (type == 1 || type == 2) {
                CallHelper.call(p, type == 1, "notification_call_back");
            } else if (type == 3) {
                // Text typed into the notification's inline reply is sent directly, with no screen
                // opened.
                if (!TextUtils.isEmpty(replyText)) {
                    CallSettingsManager.sendText(p, replyText.toString());
                } else {
                    // With no text, official and system accounts open the chat at once, without
                    // the contact lookup.
                    if (MtcResult.isOfficialAccount(uid) || MtcResult.isSystemAccount(uid)) {
                        MessageActivity.launchFromShortcut(context, p.getUid(), p.getUri(), p.getName(), "MissedMessageService");
                    } else {
                        int status;
                        // The realm is closed in finally, so it is released even if getOrCreate
                        // throws.
                        Realm realm = RealmProvider.getRealm(context);
                        try {
                            ContactInfo2 info = ContactActions.getOrCreate(realm, uid, uri, true, name, null, null, false);
                            // A null contact yields 15, which is not 13, so the user lands on the
                            // friends list.
                            status = (info != null ? info.getStatus() : 15);
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                        // Only status 13 opens the chat; every other status opens the new-friends
                        // list.
                        if (status == 13) {
                            MessageActivity.launchFromShortcut(context, p.getUid(), p.getUri(), p.getName(), "MissedMessageService");
                        } else {
                            NewFriendsListActivity.start(context, true);
                        }
                    }
                    // Reached only for type 3 with no reply text.
                    if (callLogType == 11) {
                        Analytics.track(context, "joinedCyvaBexNotificationOpen", "from", "addedFriends");
                    }
                }
            }
            // Runs for every type, including calls, so the notification's entry is always marked
            // read.
            if (fromMessage) {
                ImMessageUtils.markAsRead(uid, uri);
            } else {
                CallLogManager.getInstance().markAsRead(uid, uri);
            }
        }

        /**
         * Returns null when the intent carries no RemoteInput results; the text is read under
         * "key_text_reply".
         */
        private CharSequence getReplyText(Intent intent) {
            Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
            if (remoteInput != null) {
                return remoteInput.getCharSequence("key_text_reply");
            }
            return null;
        }
    }
}
