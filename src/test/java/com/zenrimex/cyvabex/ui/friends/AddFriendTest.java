/*
 * Walks the friend features end to end from one logged-in account, ann, with bea and cat signed up
 * as the other accounts. Each step taps real views, then calls pumpUntil with a condition on the
 * views or the fragment tree before going on, because the app answers asynchronously. find locates
 * fragments by type, and texts gathers every string under a view for the assertions. The other
 * accounts' own actions, accepting and applying, are played through MtcBuddyPeer, and settle lets
 * their notices reach the app. The helpers at the end lay lists out so their rows exist as child
 * views, wait out the button throttle before opening the card's sheet, and answer confirm dialogs.
 */
package com.zenrimex.cyvabex.ui.friends;

import static com.zenrimex.cyvabex.AppSteps.find;
import static com.zenrimex.cyvabex.AppSteps.pump;
import static com.zenrimex.cyvabex.AppSteps.pumpUntil;
import static com.zenrimex.cyvabex.AppSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcBuddyPeer;
import com.cyvabex.databinding.FragmentNavPersonInfoBinding;
import com.google.android.material.navigation.NavigationBarView;
import com.zenrimex.cyvabex.AppSteps;
import com.zenrimex.cyvabex.LaunchTest;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoFragment;
import com.zenrimex.cyvabex.ui.search.SearchFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.tab.friend.TabFriendsSupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding friends as a user does, from the friends tab: its "find friends" opens the add-friends page,
 * whose search finds no one for an ID no account has, and finds the second account by hers; her row's
 * "Add" sends her a request through the request screen, which she accepts. The third account sends a request of her own,
 * which shows on the new-friends page; accepting it makes her a friend, listed in the friends tab, and
 * her info card shows the remark given there; from the card she is removed, then blocked and
 * unblocked. Saves target/screenshots/friends-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddFriendTest {

    /**
     * All three accounts share one password; only the IDs differ.
     */
    private static final String PASSWORD = "Secret2048";

    /**
     * The whole flow is one test because each step builds on the friends and requests the steps
     * before it left behind.
     */
    @Test
    public void searchSendAcceptAndOpenTheNewFriendsCard() throws Exception {
        // The device is online: the search page tells "no such account" from "no network" by it.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Robolectric's shadow lets the test build NetworkCapabilities and give them the internet
        // capability, which is what the online check reads.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the active network, so code that asks the connectivity
        // manager about the current network sees the device as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        AppSteps.Account bea = AppSteps.signUp("bea2048", PASSWORD);
        AppSteps.Account cat = AppSteps.signUp("cat2048", PASSWORD);
        AppSteps.Account ann = AppSteps.signUp("ann2048", PASSWORD);
        // ann is signed up last and is the one logged in; bea and cat stay as other accounts,
        // whose IDs the search and the requests use.
        MainSupportActivity main = AppSteps.logIn("ann2048", PASSWORD);

        NavigationBarView bar = main.findViewById(R.id.bottom_navigation_bar);
        bar.setSelectedItemId(R.id.tab_friends);
        // The tab fragment is looked up on every check, since it may not be in the tree yet when
        // the wait starts.
        pumpUntil(() -> find(main, TabFriendsSupportFragment.class) != null
                && find(main, TabFriendsSupportFragment.class).isUILoaded());
        LaunchTest.show("friends-empty", main);
        TabFriendsSupportFragment tab = find(main, TabFriendsSupportFragment.class);
        tab.requireView().findViewById(R.id.btn_find_friends).performClick();
        pumpUntil(() -> find(main, AddFriendsSupportFragment.class) != null);
        AddFriendsSupportFragment add = find(main, AddFriendsSupportFragment.class);
        // The binding can only be used once the page has created its view.
        pumpUntil(() -> add.getView() != null);
        add.getBinding().vtvSearch.performClick();
        pumpUntil(() -> find(main, SearchFriendsSupportFragment.class) != null
                && find(main, SearchFriendsSupportFragment.class).getView() != null);
        SearchFriendsSupportFragment search = find(main, SearchFriendsSupportFragment.class);
        View page = search.requireView();

        // An ID that no account has: the page says so.
        EditText input = page.findViewById(R.id.search_input);
        input.setText("nobody2048");
        // Sends the keyboard's search action, which is what starts a search on this page.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView empty = page.findViewById(R.id.tv_empty);
        pumpUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.search_result_empty), empty.getText().toString());
        LaunchTest.show("friends-search-unknown", main);

        // Her ID: her row, with "Add".
        input.setText(bea.id);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = page.findViewById(R.id.rv_search_result);
        // Both conditions are needed: the empty label still shows from the unknown ID, so waiting
        // for it to hide as well makes sure the page has left that earlier empty result.
        pumpUntil(() -> results.getAdapter().getItemCount() == 1 && empty.getVisibility() != View.VISIBLE);
        // Without a layout pass the adapter has a row but the list has no child views, and
        // getChildAt(0) would return null.
        layout(results);
        List<String> row = texts(results.getChildAt(0));
        assertTrue(row.toString(), row.contains(bea.id));
        LaunchTest.show("friends-search-found", main);

        // The request: the request screen, its send, and the engine keeps it for her.
        results.getChildAt(0).findViewById(R.id.tvAction).performClick();
        ShadowActivity shadowMain = shadowOf(main);
        // The peek waits without taking the start off the queue; the get after it takes it.
        pumpUntil(() -> shadowMain.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowMain.getNextStartedActivityForResult();
        assertEquals(SendFriendRequestActivity.class.getName(), started.intent.getComponent().getClassName());
        SendFriendRequestActivity send = Robolectric.buildActivity(SendFriendRequestActivity.class, started.intent)
                .setup().get();
        LaunchTest.show("friends-request", send);
        // The cast gives typed access to the request screen's fields.
        unnamed.InputBinding request = (unnamed.InputBinding) send.getBinding();
        request.nameEdit.setText("Bea");
        request.submitButton.performClick();
        // The screen finishing after the submit means the request was sent and a result set.
        pumpUntil(send::isFinishing);
        ShadowActivity shadowSend = shadowOf(send);
        assertEquals(Activity.RESULT_OK, shadowSend.getResultCode());
        // Hands the request screen's result back to main, as the system would on return.
        shadowMain.receiveResult(started.intent, Activity.RESULT_OK, shadowSend.getResultIntent());
        pump();
        // The engine kept it for her: she accepts it (her client's side), and the app is told.
        assertTrue(MtcBuddyPeer.accept(bea.uid, ann.uid));
        settle();

        // The third account's request reaches the new-friends page; accepting it makes her a friend.
        main.onBackPressed();
        // The two backs leave the search page and then the add-friends page, returning to the
        // friends tab whose header the next steps use.
        main.onBackPressed();
        pump();
        // apply returns an id for the request; -1 would mean the request was refused.
        assertNotEquals(-1L, MtcBuddyPeer.apply(cat.uid, "Hi, it's Cat"));
        settle();
        tab.adapter.getHeaderLayout().findViewById(R.id.tab_new_friends).performClick();
        pumpUntil(() -> find(main, NewFriendsSupportFragment.class) != null
                && find(main, NewFriendsSupportFragment.class).getView() != null);
        NewFriendsSupportFragment newFriends = find(main, NewFriendsSupportFragment.class);
        RecyclerView requests = newFriends.friendRequestAdapter.getRecyclerView();
        // Exactly one row is expected: the request cat has just sent.
        pumpUntil(() -> requests.getAdapter() != null && requests.getAdapter().getItemCount() == 1);
        layout(requests);
        List<String> fromCat = texts(requests.getChildAt(0));
        assertTrue(fromCat.toString(), fromCat.contains(cat.id) && fromCat.contains("Hi, it's Cat"));
        LaunchTest.show("friends-new", main);
        // Accepts from the request's own row; settle then lets the app take in the new friend.
        requests.getChildAt(0).findViewById(R.id.item_action_button).performClick();
        settle();
        main.onBackPressed();
        pump();

        // The friends tab lists her; her row opens her info card.
        pumpUntil(() -> {
            // The list is laid out again on every check, since rows that arrive after the last
            // layout have no child views until then.
            layout(tab.recyclerView);
            return texts(tab.recyclerView).containsAll(List.of(bea.id, cat.id));
        });
        LaunchTest.show("friends-list", main);
        // Scans the laid-out children and keeps the index of the last one that shows cat's ID.
        int her = -1;
        for (int i = 0; i < tab.recyclerView.getChildCount(); i++) {
            if (texts(tab.recyclerView.getChildAt(i)).contains(cat.id)) {
                her = i;
            }
        }
        tab.recyclerView.getChildAt(her).performClick();
        // The row tap starts InfoActivity through main, and its intent builds the card below.
        pumpUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), card.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, card).setup().get();
        pumpUntil(() -> find(info, InfoFragment.class) != null && find(info, InfoFragment.class).getView() != null);
        InfoFragment infoFragment = find(info, InfoFragment.class);
        // This is the data binding attached to the fragment's root view, which gives direct access
        // to the card's more button.
        FragmentNavPersonInfoBinding cardViews = DataBindingUtil.getBinding(infoFragment.requireView());
        pump();
        assertTrue(texts(infoFragment.requireView()).toString(), texts(infoFragment.requireView()).contains(cat.id));

        // A remark for her, from the card's "more": "Edit name", then the name dialog.
        View editName = moreRow(info, cardViews, info.getString(R.string.Edit_name));
        editName.performClick();
        pumpUntil(() -> find(info, EditTextDialogFragment.class) != null
                && find(info, EditTextDialogFragment.class).getView() != null);
        EditTextDialogFragment nameDialog = find(info, EditTextDialogFragment.class);
        nameDialog.etContent.setText("Kitty");
        nameDialog.lbOk.performClick();
        // The card showing "Kitty" confirms the name dialog saved the remark.
        pumpUntil(() -> texts(infoFragment.requireView()).contains("Kitty"));
        LaunchTest.show("friends-card", info);

        // The card's "Remove friend", after its question, makes her a stranger, whom the friends
        // tab no longer lists.
        moreRow(info, cardViews, info.getString(R.string.Remove_friend)).performClick();
        // The removal only goes ahead once the dialog's question is answered.
        confirm(info);
        // bea still listed proves the list has loaded, so the remark's absence means cat's row was
        // dropped and not just not drawn yet.
        pumpUntil(() -> {
            layout(tab.recyclerView);
            List<String> friends = texts(tab.recyclerView);
            return friends.contains(bea.id) && !friends.contains("Kitty");
        });

        // Blocking her, after its question: the sheet then offers unblocking, which undoes it.
        moreRow(info, cardViews, info.getString(R.string.block_friend)).performClick();
        // Each of these actions is behind its own confirm question, which is answered before the
        // sheet is opened again.
        confirm(info);
        moreRow(info, cardViews, info.getString(R.string.unblock_friend)).performClick();
        confirm(info);
        // The call returns only once the sheet offers blocking again, which shows the unblock took
        // effect.
        moreRow(info, cardViews, info.getString(R.string.block_friend));
    }

    /** Opens the card's "more" sheet and returns its row with the text, once it shows. */
    private static View moreRow(InfoActivity info, FragmentNavPersonInfoBinding card, String item)
            throws InterruptedException {
        Thread.sleep(600); // the button lets one tap through in each half second (JTRxView.throttleClicks)
        // Each tap opens a new sheet, so the row is searched for in whatever sheet is current.
        card.ivMore.performClick();
        // A one-element array lets the lambda hand the found row out, since a lambda may only read
        // effectively final locals.
        View[] row = new View[1];
        pumpUntil(() -> {
            SingleChoiceBottomSheetDialogFragment sheet = find(info, SingleChoiceBottomSheetDialogFragment.class);
            // Until the sheet and its view exist there is no list to search, so the check returns
            // false and the wait goes on.
            RecyclerView list = sheet == null || sheet.getView() == null ? null : listIn(sheet.requireView());
            if (list == null) {
                return false;
            }
            layout(list);
            // If several rows carry the text, the last one is kept.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(item)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Answers the confirm dialog's question with its confirm button. */
    private static void confirm(FragmentActivity activity) {
        pumpUntil(() -> find(activity, BasicConfirmDialogFragment.class) != null
                && find(activity, BasicConfirmDialogFragment.class).getView() != null);
        find(activity, BasicConfirmDialogFragment.class).lbConfirm.performClick();
        // Waiting for the dialog to leave the fragment tree keeps a later find from returning this
        // same dialog.
        pumpUntil(() -> find(activity, BasicConfirmDialogFragment.class) == null);
    }

    /** The list with an adapter under the view. */
    private static RecyclerView listIn(View view) {
        // The search is depth-first: the view itself first, then each child in order, so the first
        // list with an adapter in tree order is returned. A RecyclerView without an adapter is
        // passed over, but its children are still searched.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = listIn(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        // Null when the tree holds no list with an adapter.
        return null;
    }

    /** Lays the list out at a phone's size, so that its rows are views. */
    private static void layout(RecyclerView list) {
        // The width is fixed at 1080 px and the height may grow to 1920 px, so the list takes its
        // content's height up to a phone screen. Rows past 1920 px get no child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // The list is laid out at its measured height, which is what creates the row views that
        // getChildAt reads.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /**
     * Gathers every text under the view, in LaunchTest.collectTexts's order, into a new list for
     * contains checks.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        LaunchTest.collectTexts(view, texts);
        return texts;
    }
}
