package com.zenrimex.cyvabex.im;

import static com.zenrimex.cyvabex.AppSteps.pump;
import static com.zenrimex.cyvabex.AppSteps.pumpUntil;
import static com.zenrimex.cyvabex.AppSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import androidx.appcompat.app.AlertDialog;
import com.zenrimex.cyvabex.dialog.SnsShareDialogFragment;
import org.robolectric.Robolectric;
import java.io.FileNotFoundException;
import com.zenrimex.cyvabex.im.view.ChatReactFlexboxLayout;
import com.zenrimex.cyvabex.profile.ProfileManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.content.Context;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.cyvabex.cloud.lemon.MtcConfPeer;
import com.zenrimex.cloud.JCParam$Conf2Join;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.conference.ConfFragment;
import com.zenrimex.cyvabex.dialog.BasicSingleSelectDialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cyvabex.cloud.lemon.MtcImPeer;
import com.zenrimex.cyvabex.AppSteps;
import com.zenrimex.cyvabex.LaunchTest;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragment;
import unnamed.DoodleMessageViewHolder;
import unnamed.MediaRecorderManager;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.group.GroupListSupportFragment;
import com.zenrimex.cyvabex.ui.group.GroupNewSupportFragment;
import com.zenrimex.cyvabex.ui.pick.JTPickUserFragment;
import com.zenrimex.cyvabex.ui.tab.friend.TabFriendsSupportFragment;
import com.google.android.material.navigation.NavigationBarView;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.ui.tab.chat.TabChatsSupportFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.GridLayoutManager;
import com.zenrimex.cyvabex.db.RecentDoodleSticker;
import com.zenrimex.cyvabex.doodle.stickerlist.StickerRecentRecyclerAdapter;
import com.zenrimex.cyvabex.im.view.IMPercentView;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.ui.tab.MultiAsyncRealmResults;
import com.zenrimex.cyvabex.ui.tab.MultiItemData;
import io.reactivex.disposables.Disposable;
import unnamed.ChatMessageHelper;
import io.realm.Realm;
import io.realm.Sort;
import unnamed.ChatSupportFragment;

/**
 * A friend's chat, as a user runs it: her message arrives while the chat is closed and shows in the chats tab
 * with its unread count; the row opens the chat, which marks it read; two texts and a sticker go out through the
 * engine stand-in to her account, her reply comes in as a row, one selected message is deleted, and an empty
 * text box sends nothing. The other methods: a doodle sent, a group's chat (a picture, an "@" mention), and the
 * message menu (reply and its quote, a reaction's chip, forward, recall, a picture saved and shared), and what the
 * rows rest on (reply counts, a load wheel, a text's files, the tab's list, the doodle's recent stickers).
 * Saves target/screenshots/chat-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    @After
    public void tearDown() {
        AppSteps.endProcess();
    }

    @Test
    public void chatWithAFriend() throws Exception {
        AppSteps.Account alice = AppSteps.signUp("alice_chat", "Alice123");
        AppSteps.signUp("bob_chat", "Bobby123");
        MainSupportActivity main = AppSteps.logIn("bob_chat", "Bobby123");
        storeFriends(alice, "Alice");

        // She writes while the chat is closed: a row of the chats tab, with one unread message.
        assertTrue(MtcImPeer.sendText(alice.uid, null, "Hi Bob") > 0);
        TabChatsSupportFragment tab = find(main, TabChatsSupportFragment.class);
        assertNotNull(tab);
        pumpUntil(() -> tab.mRecyclerView.getAdapter() != null && tab.mRecyclerView.getAdapter().getItemCount() > 0);
        settle();
        List<String> texts = LaunchTest.show("chat-tab-unread", main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Alice", "Hi Bob", "1")));

        // Her row opens the chat.
        ChatSupportFragment chat = openFirstRow(main, tab);
        LaunchTest.show("chat-open", main);
        assertEquals(0, conversation(alice.uid).getUnreadCount());

        // Two texts go out through the panel's send button.
        BottomActionPanel panel = chat.getBinding().bottomActionPanel;
        for (String text : List.of("Hello Alice", "How are you?")) {
            panel.inputEdit.setText(text);
            pump();
            assertTrue(panel.sendButton.isEnabled());
            panel.sendButton.performClick();
            settle();
        }
        pumpUntil(() -> MtcImPeer.received(alice.uid).size() == 2);
        assertEquals(List.of("Hello Alice", "How are you?"), MtcImPeer.received(alice.uid));
        settle();
        texts = LaunchTest.show("chat-sent", main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Hi Bob", "Hello Alice", "How are you?")));
        List<CallLog> logs = logs(alice.uid);
        assertEquals(3, logs.size());
        assertEquals(104, logs.get(2).getState());

        // A sticker: the emoji panel's custom stickers, a picture added from the system picker, then tapped.
        panel.emojiButton.performClick();
        pump();
        panel.emojiViewPager.setCurrentItem(panel.emojiPagerAdapter.getEmojiPageIndex() + 1, false);
        pump();
        pumpUntil(() -> stickerPage(panel) != null);
        stickerPage(panel).findViewHolderForAdapterPosition(0).itemView.performClick();
        pump();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(main))));
        pumpUntil(() -> stickerPage(panel) != null && stickerPage(panel).getAdapter().getItemCount() == 2);
        pump();
        stickerPage(panel).findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        pumpUntil(() -> MtcImPeer.received(alice.uid).size() == 3);
        assertTrue(MtcImPeer.received(alice.uid).get(2).startsWith("Sticker:"));
        panel.handleBackPressed(true);

        // Her reply comes in as a row of the open chat.
        assertTrue(MtcImPeer.sendText(alice.uid, null, "Fine, thanks") > 0);
        settle();
        logs = logs(alice.uid);
        assertEquals(List.of("Text", "Text", "Text", "Sticker", "Text"), types(logs));
        assertEquals(104, logs.get(3).getState());
        texts = LaunchTest.show("chat-reply", main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Hi Bob", "Hello Alice", "How are you?", "Fine, thanks")));

        // One message selected (the message menu's "select") and deleted from the toolbar, once confirmed.
        CallLog howAreYou = logs.get(2);
        CallLogViewHolder row = row(chat, howAreYou);
        row.contentView.performLongClick();
        pump();
        pick(main, main.getString(com.cyvabex.R.string.menu_action_im_share_image_adapter));
        pump();
        assertEquals(1, chat.getSelectedLogs().size());
        chat.getBinding().toolbar.getMenu().performIdentifierAction(com.cyvabex.R.id.delete_item, 0);
        pump();
        BasicConfirmDialogFragment confirm = find(main, BasicConfirmDialogFragment.class);
        assertNotNull(confirm);
        confirm.lbConfirm.performClick();
        settle();
        logs = logs(alice.uid);
        assertEquals(List.of("Hi Bob", "Hello Alice", "Fine, thanks"), texts(logs));
        try (Realm realm = RealmHelper.getInstance()) {
            CallLog deleted = realm.where(CallLog.class).equalTo("logId", howAreYou.getLogId()).findFirst();
            assertEquals(113, deleted.getState());
            assertEquals("", deleted.getContent());
        }
        texts = LaunchTest.show("chat-deleted", main);
        assertFalse(texts.toString(), texts.contains("How are you?"));

        // An empty text box: the send button is off, and a tap on it sends nothing.
        assertEquals("", panel.inputEdit.getText().toString());
        assertFalse(panel.sendButton.isEnabled());
        tap(panel.sendButton);
        settle();
        assertEquals(4, logs(alice.uid).size());
        assertEquals(3, MtcImPeer.received(alice.uid).size());

        // Back in the chats tab: her row shows the last message the app stored.
        main.onBackPressed();
        settle();
        texts = LaunchTest.show("chat-tab-after", main);
        assertEquals("Fine, thanks", conversation(alice.uid).getContent());
        assertTrue(texts.toString(), texts.containsAll(List.of("Alice", "Fine, thanks")));
    }

    @Test
    public void aDoodleSentToAFriend() throws Exception {
        AppSteps.Account alice = AppSteps.signUp("alice_doodle", "Alice123");
        AppSteps.signUp("bob_doodle", "Bobby123");
        MainSupportActivity main = AppSteps.logIn("bob_doodle", "Bobby123");
        storeFriends(alice, "Alice");
        assertTrue(MtcImPeer.sendText(alice.uid, null, "Draw me something") > 0);
        TabChatsSupportFragment tab = find(main, TabChatsSupportFragment.class);
        pumpUntil(() -> tab.mRecyclerView.getAdapter() != null && tab.mRecyclerView.getAdapter().getItemCount() > 0);
        settle();
        ChatSupportFragment chat = openFirstRow(main, tab);

        // The panel's doodle button opens the doodle page; with nothing drawn its Send item is off.
        chat.getBinding().bottomActionPanel.cameraButton.performClick();
        pumpUntil(() -> find(main, ChatDoodleSupportFragment.class) != null);
        settle();
        ChatDoodleSupportFragment doodle = find(main, ChatDoodleSupportFragment.class);
        MenuItem send = doodle.getSupportToolbar().getMenu().findItem(1);
        assertFalse(send.isEnabled());
        assertFalse(doodle.getSupportToolbar().getMenu().performIdentifierAction(1, 0));

        // Two strokes on the square canvas, the second one undone, then sent.
        DoodleLayout canvas = doodle.getBinding().doodleLayout;
        float top = canvas.doodleView.getTop();
        float side = canvas.getCanvasLength();
        stroke(canvas, side * 0.2f, top + side * 0.2f, side * 0.8f, top + side * 0.4f);
        stroke(canvas, side * 0.3f, top + side * 0.6f, side * 0.7f, top + side * 0.9f);
        assertTrue(send.isEnabled());
        assertTrue(canvas.undoButton.isEnabled());
        canvas.undoButton.performClick();
        pump();
        // The canvas keeps the first stroke and loses the second (their middles).
        Bitmap drawn = canvas.doodleView.bitmap;
        assertTrue(drawn.getPixel((int) (side * 0.5f), (int) (side * 0.3f)) != 0);
        assertEquals(0, drawn.getPixel((int) (side * 0.5f), (int) (side * 0.75f)));
        LaunchTest.show("chat-doodle-drawn", main);
        assertTrue(doodle.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        pumpUntil(() -> find(main, ChatDoodleSupportFragment.class) == null);
        pumpUntil(() -> MtcImPeer.received(alice.uid).size() == 1);
        assertTrue(MtcImPeer.received(alice.uid).get(0), MtcImPeer.received(alice.uid).get(0).startsWith("Doodle:"));
        settle();

        // The chat shows it as a doodle row, stored as sent.
        List<CallLog> logs = logs(alice.uid);
        assertEquals(List.of("Text", "Doodle"), types(logs));
        assertEquals(104, logs.get(1).getState());
        DoodleMessageViewHolder row = (DoodleMessageViewHolder) row(chat, logs.get(1));
        pumpUntil(() -> row.thumbnailView.getDrawable() != null);
        LaunchTest.show("chat-doodle-sent", main);
    }

    @Test
    public void aGroupsChat() throws Exception {
        AppSteps.Account alice = AppSteps.signUp("alice_group", "Alice123");
        AppSteps.Account carol = AppSteps.signUp("carol_group", "Carol123");
        AppSteps.signUp("bob_group", "Bobby123");
        MainSupportActivity main = AppSteps.logIn("bob_group", "Bobby123");
        List<Person> members = storeFriends(alice, "Alice", carol, "Carol");

        // The friends tab's groups entry; the friends picked there (Alice and Carol) open the new-group page,
        // as UiGroupHelper.pickUserForCreate opens it, whose create button makes the group and opens its chat.
        NavigationBarView bar = main.findViewById(com.cyvabex.R.id.bottom_navigation_bar);
        bar.setSelectedItemId(bar.getMenu().getItem(1).getItemId());
        pump();
        find(main, TabFriendsSupportFragment.class).requireView().findViewById(com.cyvabex.R.id.tab_groups).performClick();
        pumpUntil(() -> find(main, GroupListSupportFragment.class) != null);
        find(main, GroupListSupportFragment.class).start(GroupNewSupportFragment.Companion.newInstance(members, "groupList"));
        pumpUntil(() -> find(main, GroupNewSupportFragment.class) != null);
        GroupNewSupportFragment naming = find(main, GroupNewSupportFragment.class);
        naming.getBinding().etGroupName.setText("Weekend");
        naming.getBinding().btnNext.performClick();
        pumpUntil(() -> find(main, ChatSupportFragment.class) != null);
        settle();
        ChatSupportFragment chat = find(main, ChatSupportFragment.class);
        String group = chat.person.uid;

        // A text sent in it reaches both friends, and Carol's answer comes back as a row of the group.
        BottomActionPanel panel = chat.getBinding().bottomActionPanel;
        send(panel, "See you Saturday");
        pumpUntil(() -> MtcImPeer.received(carol.uid).size() == 2);
        for (AppSteps.Account friend : List.of(alice, carol)) {
            assertTrue(MtcImPeer.received(friend.uid).get(0).startsWith("GroupNew:"));
            assertEquals("See you Saturday", MtcImPeer.received(friend.uid).get(1));
        }
        assertTrue(MtcImPeer.sendText(carol.uid, group, "Count me in") > 0);
        settle();
        List<CallLog> logs = logs(group);
        assertEquals(List.of("GroupNew", "Text", "Text"), types(logs));
        assertEquals(List.of("See you Saturday", "Count me in"), texts(logs));
        assertEquals(104, logs.get(1).getState());
        assertEquals(carol.uid, logs.get(2).getSenderUid());
        List<String> texts = LaunchTest.show("chat-group", main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Weekend(3)", "See you Saturday", "Count me in")));
        assertEquals("Count me in", conversation(group).getContent());

        // A picture from the media picker (the album panel's picker button) goes out as a Photo.
        sendPicture(main, panel);
        pumpUntil(() -> MtcImPeer.received(carol.uid).size() == 3);
        assertTrue(MtcImPeer.received(carol.uid).get(2).startsWith("Photo:"));
        settle();
        logs = logs(group);
        assertEquals("Photo", logs.get(3).getType());
        assertEquals(104, logs.get(3).getState());
        LaunchTest.show("chat-group-photo", main);

        // The group's voice call: its picker lists the members; Alice picked opens the conference screen, and her
        // join (with the password the SDK sends when a call sets none) starts the room. Both then leave it.
        MenuItem voice = chat.getBinding().toolbar.getMenu().findItem(com.cyvabex.R.id.audio_call_item);
        assertTrue(voice.isEnabled());
        chat.getBinding().toolbar.getMenu().performIdentifierAction(com.cyvabex.R.id.audio_call_item, 0);
        pumpUntil(() -> find(main, JTPickUserFragment.class) != null);
        pump();
        JTPickUserFragment invite = find(main, JTPickUserFragment.class);
        clickRow(invite.mRecyclerView, "Alice");
        invite.mLoadingBtn.performClick();
        ConfActivity screen = AppSteps.confScreen(main.getApplication());
        ConfInfo conf = screen.getConfInfo();
        assertEquals(0, MtcConfPeer.join(alice.uid, conf.getConfNumber(), new JCParam$Conf2Join().password, "Alice"));
        pumpUntil(() -> conf.getInfoState() == 6 && conf.getConfParticipantList().size() == 2);
        texts = LaunchTest.show("chat-group-call", screen);
        assertTrue(texts.toString(), texts.contains("Weekend"));
        ((ConfFragment) screen.getCurrentFragment()).mBtnEnd.performClick();
        pump();
        clickRow(find(screen, BasicSingleSelectDialogFragment.class).requireView().findViewById(com.cyvabex.R.id.recycler_view),
                screen.getString(com.cyvabex.R.string.leave_conference));
        pumpUntil(screen::isFinishing);
        assertTrue(MtcConfPeer.leave(alice.uid, conf.getConfNumber()));

        // One message selected, then the selection left: the group's input is on again.
        row(chat, logs.get(2)).contentView.performLongClick();
        pump();
        pick(main, main.getString(com.cyvabex.R.string.menu_action_im_share_image_adapter));
        pump();
        assertEquals(1, chat.getSelectedLogs().size());
        main.onBackPressed();
        pump();
        assertEquals(0, chat.getSelectedLogs().size());
        assertTrue(panel.isEnabled());

        // "@" typed opens the member picker; Carol picked goes in as "@Carol ", and the text sent names her.
        panel.inputEdit.getText().append("@");
        pumpUntil(() -> find(main, JTPickUserFragment.class) != null);
        pump();
        JTPickUserFragment picker = find(main, JTPickUserFragment.class);
        clickRow(picker.mRecyclerView, "Carol");
        texts = LaunchTest.show("chat-group-mention", main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Alice", "Carol")));
        picker.mLoadingBtn.performClick();
        pumpUntil(() -> find(main, JTPickUserFragment.class) == null);
        assertEquals("@Carol ", panel.inputEdit.getText().toString());
        assertEquals(7, panel.inputEdit.getSelectionStart());
        panel.inputEdit.getText().append("are you in?");
        pump();
        assertTrue(panel.sendButton.isEnabled());
        panel.sendButton.performClick();
        settle();
        pumpUntil(() -> MtcImPeer.received(carol.uid).size() == 4);
        assertEquals("@Carol are you in?", MtcImPeer.received(carol.uid).get(3));
        JSONObject at = new JSONObject(MtcImPeer.receivedUserData(carol.uid).get(3));
        assertEquals("At", at.getString("infoType"));
        JSONObject named = at.getJSONArray("data").getJSONObject(0);
        assertEquals(List.of(carol.uid, "Carol", "0"), List.of(named.getString("uid"), named.getString("name"), named.getString("beginIndex")));
        logs = logs(group);
        assertEquals("At", logs.get(logs.size() - 1).getType());
    }

    @Test
    public void theMessageMenu() throws Exception {
        AppSteps.Account alice = AppSteps.signUp("alice_menu", "Alice123");
        AppSteps.Account carol = AppSteps.signUp("carol_menu", "Carol123");
        AppSteps.signUp("bob_menu", "Bobby123");
        MainSupportActivity main = AppSteps.logIn("bob_menu", "Bobby123");
        ProfileManager.getInstance().put("Bob", "Basic.NickName");
        storeFriends(alice, "Alice", carol, "Carol");
        assertTrue(MtcImPeer.sendText(alice.uid, null, "Lunch today?") > 0);
        TabChatsSupportFragment tab = find(main, TabChatsSupportFragment.class);
        pumpUntil(() -> tab.mRecyclerView.getAdapter() != null && tab.mRecyclerView.getAdapter().getItemCount() > 0);
        settle();
        ChatSupportFragment chat = openFirstRow(main, tab);
        BottomActionPanel panel = chat.getBinding().bottomActionPanel;
        // The menu's reply (entry 1), forward (2), save (3), share (4) and recall (5) titles.
        String reply = main.getString(com.cyvabex.R.string.menu_action_coroutine_task_lambda_2);
        String forward = main.getString(com.cyvabex.R.string.list);
        String recall = main.getString(com.cyvabex.R.string.actions);

        // Her message's menu offers a forward and no recall; Bob replies to it: his row quotes hers, her inbox
        // gets the reply reference.
        CallLog lunch = logs(alice.uid).get(0);
        row(chat, lunch).contentView.performLongClick();
        pump();
        List<String> entries = menuEntries(main);
        assertTrue(entries.toString(), entries.containsAll(List.of(reply, forward)));
        assertFalse(entries.toString(), entries.contains(recall));
        pick(main, reply);
        pump();
        send(panel, "Sure, at noon");
        pumpUntil(() -> MtcImPeer.received(alice.uid).size() == 1);
        assertEquals("Sure, at noon", MtcImPeer.received(alice.uid).get(0));
        JSONObject reference = new JSONObject(new JSONObject(MtcImPeer.receivedUserData(alice.uid).get(0)).getString("reply"));
        assertEquals(lunch.getImdnId(), reference.getString("imdnId"));
        CallLog noon = logs(alice.uid).get(1);
        assertEquals(lunch.getImdnId(), noon.replyImdnId);
        assertEquals("Alice: Lunch today?", quote(chat, noon));

        // Her reply to Bob's message arrives with its quote.
        assertTrue(MtcImPeer.replyText(alice.uid, null, "Great, see you", "Sure, at noon") > 0);
        settle();
        CallLog great = logs(alice.uid).get(2);
        assertEquals(noon.getImdnId(), great.replyImdnId);
        assertEquals("Bob: Sure, at noon", quote(chat, great));
        List<String> texts = LaunchTest.show("chat-reply-quote", main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Alice: Lunch today?", "Bob: Sure, at noon", "Great, see you")));

        // Her reaction to Bob's message shows as a chip under it; a tap on the chip sends her the same reaction,
        // a second tap takes it back.
        assertTrue(MtcImPeer.react(alice.uid, null, "\uD83D\uDC4D", "Sure, at noon") > 0);
        settle();
        ChatReactFlexboxLayout chips = row(chat, noon).reactLayout;
        assertEquals(View.VISIBLE, chips.getVisibility());
        assertEquals(1, chips.getChildCount());
        texts = LaunchTest.show("chat-reaction", main);
        assertTrue(texts.toString(), texts.containsAll(List.of("\uD83D\uDC4D", "Alice")));
        chips.getChildAt(0).findViewById(com.cyvabex.R.id.react_emoji).performClick();
        settle();
        pumpUntil(() -> MtcImPeer.received(alice.uid).size() == 2);
        assertEquals("React:\uD83D\uDC4D", MtcImPeer.received(alice.uid).get(1));
        assertEquals(noon.getImdnId(), new JSONObject(MtcImPeer.receivedUserData(alice.uid).get(1)).getString("imdnId"));
        assertEquals(List.of(alice.uid, ProfileManager.getInstance().uid), reactors(noon));
        Thread.sleep(1100);
        row(chat, noon).reactLayout.getChildAt(0).findViewById(com.cyvabex.R.id.react_emoji).performClick();
        settle();
        pumpUntil(() -> MtcImPeer.received(alice.uid).size() == 3);
        assertTrue(MtcImPeer.received(alice.uid).get(2), MtcImPeer.received(alice.uid).get(2).startsWith("Recall:"));
        assertEquals(List.of(alice.uid), reactors(noon));
        settle();
        TextView names = row(chat, noon).reactLayout.getChildAt(0).findViewById(com.cyvabex.R.id.react_names);
        assertEquals("Alice", names.getText().toString());

        // Her message forwarded through the picker to Carol: Carol's inbox gets the text.
        row(chat, lunch).contentView.performLongClick();
        pump();
        pick(main, forward);
        pumpUntil(() -> find(main, JTPickUserFragment.class) != null);
        settle();
        JTPickUserFragment picker = find(main, JTPickUserFragment.class);
        clickRow(picker.mRecyclerView, "Carol");
        texts = LaunchTest.show("chat-forward-picker", main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Alice", "Carol")));
        picker.mLoadingBtn.performClick();
        pumpUntil(() -> MtcImPeer.received(carol.uid).size() == 1);
        assertEquals(List.of("Lunch today?"), MtcImPeer.received(carol.uid));
        settle();

        // His message recalled (menu, confirmed): her inbox gets a Recall info, his row is stored recalled.
        send(panel, "Wrong chat");
        pumpUntil(() -> MtcImPeer.received(alice.uid).size() == 4);
        CallLog wrong = logs(alice.uid).get(3);
        row(chat, wrong).contentView.performLongClick();
        pump();
        pick(main, recall);
        pumpUntil(() -> find(main, BasicConfirmDialogFragment.class) != null);
        find(main, BasicConfirmDialogFragment.class).lbConfirm.performClick();
        pumpUntil(() -> MtcImPeer.received(alice.uid).size() == 5);
        assertTrue(MtcImPeer.received(alice.uid).get(4), MtcImPeer.received(alice.uid).get(4).startsWith("Recall:"));
        pumpUntil(() -> logs(alice.uid).get(3).getState() == 112);
        assertEquals(wrong.getLogId(), logs(alice.uid).get(3).getLogId());
        settle();
        texts = LaunchTest.show("chat-recalled", main);
        assertTrue(texts.toString(), texts.contains(main.getString(com.cyvabex.R.string.hint_jt_chats_list_adapter)));

        // A picture from the media picker goes out as a Photo; its stored content is its file's JSON.
        File smile = sendPicture(main, panel);
        pumpUntil(() -> MtcImPeer.received(alice.uid).size() == 6);
        assertTrue(MtcImPeer.received(alice.uid).get(5).startsWith("Photo:"));
        pumpUntil(() -> logs(alice.uid).get(4).getState() == 104);
        panel.handleBackPressed(true);
        settle();
        CallLog photo = logs(alice.uid).get(4);
        assertEquals("Photo", photo.getType());
        JSONObject content = new JSONObject(photo.getContent());
        assertEquals(smile.getAbsolutePath(), Uri.parse(content.getString("localPath")).getPath());
        assertFalse(content.optString("fileUrl").isEmpty());

        // Save (entry 3), storage granted: the picture is one row of the gallery's images.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(chat, photo).contentView.performLongClick();
        pump();
        pick(main, main.getString(com.cyvabex.R.string.menu_action_coroutine_task_lambda_3));
        pumpUntil(() -> galleryImages(main) == 1);
        settle();

        // Share (entry 4): the share dialog opens, and its share entry starts the chooser with the picture.
        row(chat, photo).contentView.performLongClick();
        pump();
        pick(main, main.getString(com.cyvabex.R.string.menu_action_user_center_nav_fragment));
        pumpUntil(() -> find(main, SnsShareDialogFragment.class) != null);
        settle();
        AlertDialog sheet = (AlertDialog) find(main, SnsShareDialogFragment.class).getDialog();
        assertEquals(main.getString(com.cyvabex.R.string.Share), sheet.getListView().getItemAtPosition(0).toString());
        // The activities started before (the chat's opening, the media picker) are left behind.
        while (shadowOf(main).getNextStartedActivity() != null) {
            pump();
        }
        sheet.getListView().performItemClick(sheet.getListView().getChildAt(0), 0, 0);
        pumpUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * What the rows rest on: a reply that comes before the message it answers, a row's load wheel, a
     * text's files, the chats tab's list under one change that deletes a row and edits another, and the
     * doodle's recent emoji and sticker, and a voice note's recorder.
     */
    @Test
    public void theRowsKeepTheirMessages() throws Exception {
        AppSteps.Account alice = AppSteps.signUp("alice_rows", "Alice123");
        AppSteps.signUp("bob_rows", "Bobby123");
        MainSupportActivity main = AppSteps.logIn("bob_rows", "Bobby123");

        // Her message "o", her reply "m" to it, and her reply to "m" that comes first: "o" counts two replies.
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                MessageStorage.addMessage(r, incoming(alice.uid, 1, "o", null));
                MessageStorage.addMessage(r, incoming(alice.uid, 3, "r", "m"));
                MessageStorage.addMessage(r, incoming(alice.uid, 2, "m", "o"));
            });
            assertEquals(2, realm.where(CallLog.class).equalTo("imdnId", "o").findFirst().replyCount);
            assertNotNull(realm.where(CallLog.class).equalTo("imdnId", "r").findFirst().replyCallLog);
        }

        // A row's wheel follows the newest file it was given; the same file again keeps its load.
        IMPercentView wheel = new IMPercentView(main, null);
        wheel.load("file-a");
        wheel.load("file-b");
        assertEquals("file-b", wheel.source);
        Disposable loading = wheel.loadDisposable;
        wheel.load("file-b");
        assertSame(loading, wheel.loadDisposable);

        // A text has no file; the picture after it in the list still loses its preview.
        File preview = picture(main);
        CallLog text = incoming(alice.uid, 4, "t", null);
        CallLog picture = incoming(alice.uid, 5, "p", null);
        picture.setType("Image");
        picture.realmSet$fileUrl(new ROFileUrl());
        picture.realmGet$fileUrl().setPreviewFilePath(preview.getPath());
        ChatMessageHelper.deleteItemFiles(new ArrayList<>(List.of(text, picture)));
        assertFalse(preview.exists());

        // The tab's list: one change deletes the first row and edits the last; the redrawn row is the edited one.
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> r.where(CallLog.class).findAll().deleteAllFromRealm());
            realm.executeTransaction(r -> {
                for (int i = 1; i <= 3; i++) {
                    CallLog row = incoming(alice.uid, i, "row" + i, null);
                    row.setLogId(100 + i);
                    r.copyToRealm(row);
                }
            });
            List<String> redrawn = new ArrayList<>();
            MultiAsyncRealmResults<CallLog, MultiItemData<CallLog>>[] rows = new MultiAsyncRealmResults[1];
            rows[0] = new MultiAsyncRealmResults<>(realm.where(CallLog.class).sort("timestamp", Sort.ASCENDING).findAllAsync(),
                    new MultiAsyncRealmResults.MultiAsyncRealmCollectionObserver() {
                        public void onMultiRealmChanged(int size) { }
                        public void onMultiRealmRangeInserted(int pos, int size) { }
                        public void onMultiRealmRangeRemoved(int pos, int size) { }
                        public void onMultiRealmRangeChanged(int pos, int size) {
                            redrawn.add(rows[0].get(pos).data.getContent());
                        }
                    });
            rows[0].register();
            settle();
            assertEquals(3, rows[0].size());
            realm.executeTransaction(r -> {
                r.where(CallLog.class).equalTo("logId", 101).findFirst().deleteFromRealm();
                r.where(CallLog.class).equalTo("logId", 103).findFirst().setContent("row3 edited");
            });
            settle();
            rows[0].unRegister();
            assertEquals(List.of("row3 edited"), redrawn);
            assertEquals(2, rows[0].size());
        }

        // The doodle's recent list: an emoji row shows its text, a sticker row its picture.
        RecyclerView recent = new RecyclerView(main);
        recent.setLayoutManager(new GridLayoutManager(main, 4));
        new StickerRecentRecyclerAdapter(new ArrayList<>(List.of(new RecentDoodleSticker().setCategory("Emoji").setEmoji("\uD83D\uDE00"),
                new RecentDoodleSticker().setCategory("Sticker").setStickerName("cry")))).bindToRecyclerView(recent);
        recent.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recent.layout(0, 0, 720, 400);
        assertEquals(2, recent.getChildCount());
        assertEquals("\uD83D\uDE00", ((TextView) recent.getChildAt(0).findViewById(com.cyvabex.R.id.sle_tv_des)).getText().toString());
        assertNotNull(recent.getChildAt(1).findViewById(com.cyvabex.R.id.grl_iv));

        // A voice note begun in her chat: when the chat lets go of her conversation, its recorder goes too.
        MediaRecorderManager.prepareRecord(alice.uid, "im");
        assertNotNull(MediaRecorderManager.getRecorder(alice.uid));
        MediaRecorderManager.removeReference(alice.uid, "im");
        assertNull(MediaRecorderManager.getRecorder(alice.uid));
    }

    /** A text of hers as the engine hands it in; a reply names the message it answers in its user data. */
    private static CallLog incoming(String uid, int msgId, String imdnId, String answers) {
        CallLog log = new CallLog();
        log.setUid(uid);
        log.setSenderUid(uid);
        log.setIncoming(true);
        log.setType("Text");
        log.setMsgId(msgId);
        log.setImdnId(imdnId);
        log.setTimestamp(1000L * msgId);
        log.setContent(imdnId);
        if (answers != null) {
            JSONObject reply = new JSONObject(Map.of("uid", uid, "imdnId", answers, "originalImdnId", "o"));
            log.setUserData(new JSONObject(Map.of("reply", reply.toString())).toString());
        }
        return log;
    }

    /** Opens the chats tab's first row, as a tap does: the chat of that conversation. */
    private static ChatSupportFragment openFirstRow(MainSupportActivity main, TabChatsSupportFragment tab) {
        RecyclerView rows = tab.mRecyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        pump();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MainSupportActivity.class.getName(), open.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, open);
        pumpUntil(() -> find(main, ChatSupportFragment.class) != null);
        settle();
        return find(main, ChatSupportFragment.class);
    }

    /** A finger's stroke on the view: down at the first point, through ten moves to the second, up. */
    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, x2, y2, 0));
        pump();
    }

    /** Stores the accounts as friends of the logged-in user, as the data layer stores one (id, name, ...). */
    private static List<Person> storeFriends(Object... accountsAndNames) {
        List<Person> persons = new ArrayList<>();
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                for (int i = 0; i < accountsAndNames.length; i += 2) {
                    ServerFriend friend = new ServerFriend();
                    friend.setUid(((AppSteps.Account) accountsAndNames[i]).uid);
                    friend.setName((String) accountsAndNames[i + 1]);
                    friend.sortKey = friend.getName().toLowerCase();
                    friend.setRelationType(13);
                    ServerFriend.add2RealmInTransaction(r, friend);
                    persons.add(Person.create(friend));
                }
            });
        }
        settle();
        return persons;
    }

    /** The emoji panel's custom sticker page: the pager's page whose first tile is "add". */
    private static RecyclerView stickerPage(BottomActionPanel panel) {
        for (int i = 0; i < panel.emojiViewPager.getChildCount(); i++) {
            View page = panel.emojiViewPager.getChildAt(i);
            if (page instanceof RecyclerView && ((RecyclerView) page).getAdapter().getItemCount() > 0) {
                return (RecyclerView) page;
            }
        }
        return null;
    }

    /** A small picture in the app's files, as a picker hands one over. */
    private static File picture(Activity activity) throws Exception {
        File file = new File(activity.getFilesDir(), "smile.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFC107);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A picture picked with the album panel's picker button (local_select), as the media picker hands it back. */
    private static File sendPicture(Activity activity, BottomActionPanel panel) throws Exception {
        panel.albumButton.performClick();
        pump();
        ((View) panel.shareSendText.getParent()).findViewById(com.cyvabex.R.id.local_select).performClick();
        pump();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = picture(activity);
        MediaFile media = new MediaFile();
        media.setMediaType(1);
        media.setData(file.getAbsolutePath());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("out_media_list", new ArrayList<>(List.of(media))));
        return file;
    }

    /** The chat list's row of the message. */
    private static CallLogViewHolder row(ChatSupportFragment chat, CallLog log) {
        RecyclerView list = chat.getBinding().recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof CallLogViewHolder && holder.itemView.getTag() instanceof CallLog
                    && ((CallLog) holder.itemView.getTag()).getLogId() == log.getLogId()) {
                return (CallLogViewHolder) holder;
            }
        }
        throw new AssertionError("no row for " + log.getContent());
    }

    /** Picks the entry of that title in the popup menu on top of the window stack. */
    private static void pick(Activity activity, String title) {
        WindowManager windows = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        ListView list = findList(views.get(views.size() - 1));
        assertNotNull(list);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) list.getItemAtPosition(i)).getTitle()))) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** The titles of the popup menu's entries on top of the window stack. */
    private static List<String> menuEntries(Activity activity) {
        WindowManager windows = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        ListView list = findList(views.get(views.size() - 1));
        assertNotNull(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(String.valueOf(((MenuItem) list.getItemAtPosition(i)).getTitle()));
        }
        return titles;
    }

    /** Taps the list's row that shows the text, scrolled to when it is below the list's height. */
    private static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            pump();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (shows(list.getChildAt(c), text)) {
                    list.getChildAt(c).performClick();
                    pump();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** A finger's tap on the view: down and up at its centre. */
    private static void tap(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        pump();
    }

    private static List<String> types(List<CallLog> logs) {
        List<String> types = new ArrayList<>();
        for (CallLog log : logs) {
            types.add(log.getType());
        }
        return types;
    }

    private static List<String> texts(List<CallLog> logs) {
        List<String> texts = new ArrayList<>();
        for (CallLog log : logs) {
            if ("Text".equals(log.getType())) {
                texts.add(log.getContent());
            }
        }
        return texts;
    }

    private static Conversation conversation(String uid) {
        try (Realm realm = RealmHelper.getInstance()) {
            return realm.copyFromRealm(realm.where(Conversation.class).equalTo("uid", uid).findFirst());
        }
    }

    /** The chat's stored messages, oldest first (reactions are stored apart from them, with their target). */
    private static List<CallLog> logs(String uid) {
        try (Realm realm = RealmHelper.getInstance()) {
            return realm.copyFromRealm(realm.where(CallLog.class).equalTo("uid", uid)
                    .notEqualTo("state", 113).notEqualTo("type", "React").sort("timestamp", Sort.ASCENDING).findAll());
        }
    }

    /** Types the text into the panel's input and taps its send button. */
    private static void send(BottomActionPanel panel, String text) {
        panel.inputEdit.setText(text);
        pump();
        panel.sendButton.performClick();
        settle();
    }

    /** The quote block's text in the message's row, once shown. */
    private static String quote(ChatSupportFragment chat, CallLog log) {
        CallLogViewHolder row = row(chat, log);
        assertEquals(View.VISIBLE, row.thumbContainer.getVisibility());
        return row.detailText.getText().toString();
    }

    /** The uids of those whose reaction to the message stands (not taken back). */
    private static List<String> reactors(CallLog log) {
        List<String> names = new ArrayList<>();
        try (Realm realm = RealmHelper.getInstance()) {
            for (CallLog react : realm.where(CallLog.class).equalTo("logId", log.getLogId()).findFirst().getReactCallLogList()) {
                if (react.getState() < 110 || react.getState() > 112) {
                    names.add(react.getSenderUid());
                }
            }
        }
        return names;
    }

    /** The fragment of that class under the activity's fragments, when one is added. */
    private static <T extends Fragment> T find(FragmentActivity main, Class<T> type) {
        List<Fragment> queue = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        while (!queue.isEmpty()) {
            Fragment fragment = queue.remove(0);
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            queue.addAll(fragment.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The gallery's picture rows, as the content resolver answers them. */
    private static int galleryImages(Activity activity) {
        try (Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return rows == null ? 0 : rows.getCount();
        }
    }

    /** The device's gallery (MediaStore): inserted rows, each with its file. */
    private static class Gallery extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DISPLAY_NAME});
            for (ContentValues row : rows) {
                cursor.addRow(new Object[]{row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(getContext().getCacheDir(), "gallery-" + ContentUris.parseId(uri));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
