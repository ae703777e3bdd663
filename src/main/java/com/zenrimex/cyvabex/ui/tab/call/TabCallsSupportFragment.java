/*
 * Shows the local Realm's call conversations as a list, newest first, and calls a conversation's
 * peer when its row is tapped. onLoadUI opens a Realm and starts an asynchronous sorted query.
 * MultiAsyncRealmResults wraps that query and serves as the data list of a CallConversationAdapter
 * bound to the RecyclerView. onDestroyView undoes this by unregistering the results and closing
 * the same Realm, but only if loading happened. The adapter fills type-2 rows itself and leaves
 * every other row type to TabMultiItemAdapter.
 */
package com.zenrimex.cyvabex.ui.tab.call;

import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.cyvabex.ui.MtcCallDelegate;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.tab.MultiAsyncRealmResults;
import com.zenrimex.cyvabex.ui.tab.MultiItemData;
import com.zenrimex.cyvabex.ui.tab.TabMultiItemAdapter;
import com.zenrimex.cyvabex.view.AvatarView;

import java.util.List;

import io.realm.Realm;
import io.realm.Sort;

import unnamed.CallConversationUtils;

/**
 * The home's calls tab: the call history of the local Realm, one row per peer
 * (calllog.CallConversation, which CallConversationManager keeps from each CallLog), newest first,
 * with how the last call ended or lasted and the peer's missed calls; a tap calls the peer back. The first commit holds no file of it,
 * only its callers (the tab id, the missed-call notifications, the tab search's calls branch), so
 * it follows the chats tab with the chats tab's layouts.
 */
public class TabCallsSupportFragment extends TabSupportFragment<CallConversation> {

    // Bound by TabCallsSupportFragment_ViewBinding
    public RecyclerView mRecyclerView;

    /**
     * Opened in onLoadUI and closed in onDestroyView. Keeping it in a field makes the close hit
     * the instance the query runs on, so each close is paired with its open.
     */
    private Realm realm;

    @Override
    public int getLayoutId() {
        // The calls tab inflates the same layout resource as the chats tab, so that layout must
        // contain the list that mRecyclerView is bound to.
        return R.layout.fragment_support_tab_chats;
    }

    @Override
    public int getTab() {
        return MainSupportActivity.TAB_CALLS;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.Calls);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onLoadUI() {
        realm = RealmHelper.getInstance();
        // findAllAsync returns at once and fills in later, so the rows appear only after the
        // wrapper sees the results load. Sorting on "timestamp" descending puts the latest
        // conversation at position 0.
        multiRealmResults = new MultiAsyncRealmResults<>(realm.where(CallConversation.class)
                .sort("timestamp", Sort.DESCENDING)
                .findAllAsync(), this);
        // The adapter is given multiRealmResults as its data list, and onItemClick reads its rows
        // back through adapter.getItem.
        adapter = new CallConversationAdapter(multiRealmResults);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(mRecyclerView);
        // Registration comes after the adapter is bound, so updates from the query find an adapter
        // to notify. onDestroyView's unRegister is its counterpart.
        multiRealmResults.register();
        // The base class's loading runs last, once the Realm, the results and the adapter all
        // exist.
        super.onLoadUI();
    }

    @Override
    public void onDestroyView() {
        // The list and its Realm exist only once the UI was loaded.
        if (isUILoaded()) {
            // Unregistering happens before the close, so the results stop listening while their
            // Realm is still open.
            multiRealmResults.unRegister();
            realm.close();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // BaseQuickAdapter.getItem gives null for a position outside its data, which the null
        // check below covers.
        MultiItemData item = (MultiItemData) adapter.getItem(position);
        // Type 2 rows are call conversations; a deleted Realm object is no longer valid and is skipped.
        if (item != null && item.getItemType() == 2 && ((CallConversation) item.getData()).isValid()) {
            // Person is built from the tapped conversation, which the isValid check above
            // confirmed is still a live Realm object. The fragment's runtime simple name is passed
            // as the last argument.
            MtcCallDelegate.call(requireContext(), Person.fromChatMember((CallConversation) item.getData()),
                    true, getClass().getSimpleName());
        }
    }

    /** A call row: the peer's avatar and name, the last call's time and the missed calls' count. */
    public static class CallConversationAdapter extends TabMultiItemAdapter<CallConversation> {

        public CallConversationAdapter(@Nullable List<MultiItemData<CallConversation>> data) {
            super(data);
            // Type 2 is the only type given a layout here. It reuses the chats tab's row, and
            // convert fills in that row's views.
            addItemType(2, R.layout.row_item_tab_chats);
        }

        @Override
        public void convert(BaseViewHolder helper, MultiItemData<CallConversation> item) {
            // The base convert runs for every row type, so this method only adds the call-specific
            // views on top.
            super.convert(helper, item);
            if (item.getItemType() != 2) {
                return;
            }
            CallConversation conversation = item.getData();
            AvatarView avatarView = helper.getView(R.id.avatar);
            avatarView.load(Person.fromChatMember(conversation));
            // The conversation's unread count serves as the missed-call number in the badge.
            int missed = conversation.getUnreadCount();
            // A start time of 0 or less leaves the date empty rather than showing a span from the
            // epoch. setGone(id, missed > 0) shows the badge only when missed > 0. For example, 3
            // shows "3", while 0 sets empty text and hides the view.
            helper.setText(R.id.tv_name, CallConversationUtils.getDisplayName(conversation))
                    // The last call: its duration, or how it ended (missed, declined, no answer).
                    .setText(R.id.etv_message, CallLogUtils.getContent(mContext, conversation))
                    .setText(R.id.tv_date, conversation.getStartTime() > 0
                            ? DateUtils.getRelativeTimeSpanString(conversation.getStartTime()) : "")
                    .setText(R.id.tv_unread_count, missed > 0 ? String.valueOf(missed) : "")
                    .setGone(R.id.tv_unread_count, missed > 0);
        }
    }

    @Override
    public String getClassName() {
        // A fixed literal, so the value stays the same whatever the runtime class is called,
        // unlike the getSimpleName() passed in onItemClick.
        return "TabCallsSupportFragment";
    }
}
