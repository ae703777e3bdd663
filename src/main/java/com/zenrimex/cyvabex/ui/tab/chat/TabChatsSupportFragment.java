package com.zenrimex.cyvabex.ui.tab.chat;

import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.tab.MultiAsyncRealmResults;
import com.zenrimex.cyvabex.ui.tab.MultiItemData;
import com.zenrimex.cyvabex.ui.tab.TabMultiItemAdapter;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.zenrimex.cyvabex.view.AvatarView;

import java.util.List;

import io.realm.Realm;
import io.realm.Sort;

/**
 * The home's chats tab: the conversations of the local Realm (calllog.Conversation), newest first;
 * a tap opens the chat with the conversation's person. The first commit holds only its
 * _ViewBinding (the list under the tab's toolbar); the rest follows the tab base and the model.
 */
public class TabChatsSupportFragment extends TabSupportFragment<Conversation> {

    // Bound by TabChatsSupportFragment_ViewBinding
    public RecyclerView mRecyclerView;

    private Realm realm;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_support_tab_chats;
    }

    @Override
    public int getTab() {
        return MainSupportActivity.TAB_CHATS;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.Messages);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onLoadUI() {
        // Opened here and closed in onDestroyView. The query's results belong to this instance, so
        // it stays open while the list shows.
        realm = RealmHelper.getInstance();
        // Hidden conversations never reach the list. findAllAsync returns at once with empty
        // results that fill in later.
        multiRealmResults = new MultiAsyncRealmResults<>(realm.where(Conversation.class)
                .equalTo("hidden", false)
                .sort("timestamp", Sort.DESCENDING)
                .findAllAsync(), this);
        adapter = new ConversationAdapter(multiRealmResults);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(mRecyclerView);
        multiRealmResults.register();
        super.onLoadUI();
    }

    @Override
    public void onDestroyView() {
        // The list and its Realm exist only once the UI was loaded.
        if (isUILoaded()) {
            // Stops listening before the Realm closes, because results of a closed Realm can't be
            // read.
            multiRealmResults.unRegister();
            realm.close();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Null when the position is outside the adapter's data.
        MultiItemData item = (MultiItemData) adapter.getItem(position);
        // Type 2 rows are conversations; a deleted Realm object is no longer valid and is skipped.
        if (item != null && item.getItemType() == 2 && ((Conversation) item.getData()).isValid()) {
            ExtendNavigationKt.secondaryNavToChat(this, Person.create((Conversation) item.getData()));
        }
    }

    /** A conversation row: the person's avatar and name, the last message, its time and unread count. */
    public static class ConversationAdapter extends TabMultiItemAdapter<Conversation> {

        public ConversationAdapter(@Nullable List<MultiItemData<Conversation>> data) {
            super(data);
            // Only type 2 gets a layout here.
            addItemType(2, R.layout.row_item_tab_chats);
        }

        @Override
        public void convert(BaseViewHolder helper, MultiItemData<Conversation> item) {
            // The super call fills an ad row. Only type 2 rows go on past the check below.
            super.convert(helper, item);
            if (item.getItemType() != 2) {
                return;
            }
            Conversation conversation = item.getData();
            AvatarView avatarView = helper.getView(R.id.avatar);
            avatarView.load(Person.create(conversation));
            int unread = conversation.getUnreadCount();
            // A timestamp of 0 or less leaves the date blank instead of showing a time relative to
            // the epoch.
            helper.setText(R.id.tv_name, conversation.getName())
                    .setText(R.id.etv_message, conversation.getContent())
                    .setText(R.id.tv_date, conversation.getTimestamp() > 0
                            ? DateUtils.getRelativeTimeSpanString(conversation.getTimestamp()) : "")
                    .setText(R.id.tv_unread_count, unread > 0 ? String.valueOf(unread) : "")
                    .setGone(R.id.tv_unread_count, unread > 0);
        }
    }

    @Override
    public String getClassName() {
        return "TabChatsSupportFragment";
    }
}
