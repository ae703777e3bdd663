/*
 * Reads a peer's friend flag from the local Realm ServerFriend table. For a peer found there as a
 * friend, it starts a reciprocal-friend check on an IO-dispatched scope and shows a waiting
 * confirm dialog on the hosting activity. It also tells whether a message type is a known system
 * type and stamps keys with numbers from one shared counter, all kept in static fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;

import io.realm.Case;
import io.realm.RealmQuery;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import io.realm.Realm;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class FriendChatHelper {
    public static final FriendChatHelper INSTANCE = new FriendChatHelper();
    public static final ConcurrentHashMap sequenceByKey = new ConcurrentHashMap();
    public static final AtomicLong sequence = new AtomicLong(0);
    // Body lost (ScopeFactory.createScope exists in no form): the helper's own scope for the
    // reciprocal-friend checks, off the main thread (they read Realm).
    public static final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO());
    public static final LinkedHashMap pendingFriends = new LinkedHashMap();
    public static final LinkedHashMap pendingChats = new LinkedHashMap();

    /**
     * Returns false with no side effects unless isFriend says yes; otherwise it starts the check
     * and returns true even when the dialog is skipped.
     */
    public static final boolean showAddFriendDialog(Context context, Person peer) {
        context.getClass();
        peer.getClass();
        if (!isFriend(peer.uid)) {
            return false;
        }
        String uid = peer.uid;
        uid.getClass();
        // The check pairs the current profile's uid with the peer's and runs on the helper's own
        // scope, independent of any activity.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (s, c) -> ReciprocalFriendCheckKt.checkReciprocalFriend(s, com.zenrimex.cyvabex.profile.ProfileManager.getInstance().uid, uid, false, c));
        Activity findActivity = ActivityUtils.findActivity(context);
        FragmentActivity fragmentActivity = findActivity instanceof FragmentActivity ? (FragmentActivity) findActivity : null;
        // Nothing is shown on an activity that is finishing or whose fragment manager has already
        // saved its state.
        if (fragmentActivity != null && !fragmentActivity.isFinishing() && !fragmentActivity.getSupportFragmentManager().isStateSaved()) {
            // AddFriendPromptTask (JTAddFriendWaitingDialog.show), body lost; written from its sites and the
            // panel that survives (JTAddFriendWaitingDialog$show$1$action$1): a confirm dialog on the
            // activity whose panel is view_add_friend_waiting with Add_friend_waiting for the peer's name.
            kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> prompt = (s, c) -> {
                // Subscribing starts the dialog request; its result is not used.
                new com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog.Builder(fragmentActivity)
                        .setCustomPanelFunction(new com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction() {
                            @Override
                            public android.view.View getCustomPanelView() {
                                // The format string receives the peer's display name twice.
                                android.view.View panel = android.view.LayoutInflater.from(fragmentActivity)
                                        .inflate(com.cyvabex.R.layout.view_add_friend_waiting, null, false);
                                ((android.widget.TextView) panel.findViewWithTag("binding_2")).setText(fragmentActivity
                                        .getString(com.cyvabex.R.string.Add_friend_waiting, peer.displayName, peer.displayName));
                                return panel;
                            }
                        })
                        .build().request().subscribe();
                return kotlin.Unit.INSTANCE;
            };
            // lifecycleScope runs on the main thread and is cancelled when the activity is
            // destroyed, so the prompt does not outlive it.
            BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragmentActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, prompt);
        }
        return true;
    }

    public static final boolean isFriend(String otherId) {
        boolean z = false;
        // Ids failing this check return false before any Realm is opened.
        if (!MtcExtUtils.isNineNineUnderscoreId(otherId)) {
            return false;
        }
        Realm realm = com.zenrimex.cyvabex.realm.RealmHelper.getInstance();
        try {
            // Refreshing a Realm that does not auto-refresh lets the query see writes committed
            // since it was last read.
            if (!realm.isAutoRefresh()) {
                realm.refresh();
            }
            RealmQuery query = realm.where(ServerFriend.class);
            query.equalTo("uid", otherId, Case.SENSITIVE);
            ServerFriend friend = (ServerFriend) query.findFirst();
            // A missing row and a row whose isFriendPeople is false both give false.
            if (friend != null && friend.isFriendPeople()) {
                z = true;
            }
        } catch (Throwable th) {
            // closes the realm with the failure attached, then rethrows it
            try {
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(realm, th);
            }
        }
        // On the normal path the realm is closed here, after the query and before returning.
        realm.close();
        return z;
    }

    public static final boolean isSystemMessageType(String messageType) {
        messageType.getClass();
        // Either the shared basic types or this fixed set qualify, so "Poll" gives true; the set
        // is rebuilt on each call.
        return MessageHelper.basicTypes.contains(messageType) || kotlin.collections.SetsKt.setOf(new String[]{"NameCard", "Photo", "Movie", "File", "Voice", "ConfInvite", "Link", "Link.Photo", "Location", "LiveLocation", "Recall", "React", "ChatHistory", "Poll", "PollVote", "PollEnd"}).contains(messageType);
    }

    public static final void putSequence(String key) {
        key.getClass();
        // Each call takes the next counter value, so keys a, b, a get 1, 2, then 3, and the
        // repeated key's older number is overwritten.
        Long l = Long.valueOf(sequence.incrementAndGet());
        sequenceByKey.put(key, l);
    }
}
