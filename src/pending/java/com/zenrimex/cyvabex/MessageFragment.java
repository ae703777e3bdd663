/*
 * Shows the conversation list in a RecyclerView and, when the layout has a right-hand container
 * and the screen is not narrow, a detail pane beside it for the selected conversation.
 * Conversations come from CallLogQuery.queryConversations in setLoaded. Each change rebuilds the
 * adapter list from every conversation's latest entry, then schedules a right-panel refresh
 * through the handler with message code 1001. Selection is held as selectedUid plus
 * selectedPosition, and updateRightPanel reconciles them with the adapter data, swapping a group
 * or contact info fragment into the right container. Taps open chat or profile screens in
 * single-pane use, long presses can confirm deleting a conversation, and event-bus handlers react
 * to group deletion, date change and requests to jump to the next unread conversation.
 */
package com.zenrimex.cyvabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.t;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.session.AccountHelper;
import com.zenrimex.cyvabex.session.DrawableTinter;
import com.zenrimex.cyvabex.session.MtcResult;
import com.zenrimex.cyvabex.session.TransitionNames;
import com.zenrimex.cyvabex.base.BaseTabFragment;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogEntry;
import com.zenrimex.cyvabex.calllog.CallLogFormatter;
import com.zenrimex.cyvabex.calllog.CallLogQuery;
import com.zenrimex.cyvabex.calllog.tracker.ActiveChatTracker;
import com.zenrimex.cyvabex.common.WeakHandler;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupDao;
import com.zenrimex.cyvabex.cleanup.CallLogCleaner;
import com.zenrimex.cyvabex.event.DateChangedEvent;
import com.zenrimex.cyvabex.event.LocateLatestMessageEvent;
import com.zenrimex.cyvabex.event.ServerGroupDeletedEvent;
import com.zenrimex.cyvabex.im.ImMessageUtils;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.contact.ContactInfo2;
import com.zenrimex.cyvabex.manager.CallSettingsManager;
import com.zenrimex.cyvabex.manager.GroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.task.BackgroundExecutor;
import com.zenrimex.cyvabex.task.BackgroundTask;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;
import com.zenrimex.cyvabex.ui.group.GroupInfoFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.DrawableSpan;
import com.cyvabex.R;
import com.cyvabex.ui.DeviceUtils;
import com.cyvabex.ui.ThemeUtils;

import io.realm.aj;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseTabFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Holds the fragment through WeakHandler and routes message code 1001, posted by
     * onDataSizeChanged, to updateRightPanel on that fragment; any other code is ignored.
     */
    private static class MessageHandler extends WeakHandler<MessageFragment> {

        public MessageHandler(MessageFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg, MessageFragment owner) {
            if (msg.what == 1001) {
                owner.updateRightPanel();
            }
        }
    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_logs;
    }

    @Override
    protected int getTabType() {
        return MainActivity.TAB_MESSAGES;
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.right_fragment)
    View mRightFragmentContainer;

    /**
     * Conversation results read in setLoaded and null before then; they feed both the adapter data
     * built in updateAppBarBehavior and the unread search in findUnreadIndex.
     */
    private aj<CallLogEntry> messages;

    /**
     * Created by the first updateAppBarBehavior call and null until then, which is why
     * getPanelWidth and updateRightPanel check it.
     */
    private MessageAdapter adapter;

    /**
     * True when the inflated layout contains the right_fragment container; narrow screens are
     * still handled as single pane in handleItemAction, getPanelWidth and bindItem.
     */
    private boolean dualPane;

    private MessageHandler handler = new MessageHandler(this);
    private Fragment rightFragment;
    /**
     * Data index, not adapter position, of the highlighted row in dual-pane mode, with -1 meaning
     * none; adapter positions are this plus one because of the header view added in
     * updateAppBarBehavior.
     */
    private int selectedPosition = -1;
    /**
     * Uid of the conversation shown on the right; MessageAdapter reads it through
     * SelectionProvider to decide which row gets the selected background.
     */
    private String selectedUid;
    private LinearLayoutManager layoutManager;

    /**
     * Set in onStop and cleared in onStart; while it is true, updateRightPanel only records
     * updatePending instead of touching fragments.
     */
    private boolean paused;
    /**
     * Marks a right-panel refresh that was skipped while stopped, so onStart can replay it.
     */
    private boolean updatePending;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        // dualPane must be set before updateLayoutWidths, which returns at once when it is false.
        dualPane = mRightFragmentContainer != null;

        updateLayoutWidths();
    }

    @Override
    protected void setLoaded() {
        super.setLoaded();
        // After reading the conversations, a lambda calling onMessagesChanged is passed to
        // messages.a, and the adapter is built once from the current results.
        messages = CallLogQuery.queryConversations(realm);
        messages.a(changeSet -> onMessagesChanged(changeSet));
        updateAppBarBehavior();
    }

    private void onMessagesChanged(aj changeSet) {
        // The adapter data is rebuilt first so that the size handed to onDataSizeChanged is the
        // new conversation count.
        updateAppBarBehavior();
        onDataSizeChanged(adapter.getData().size());
    }

    @Override
    public void onStart() {
        super.onStart();
        paused = false;
        // A refresh requested while stopped was deferred; apply it now that fragment changes can
        // run again.
        if (updatePending) {
            updateRightPanel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Before setLoaded runs, messages is still null, so nothing further is torn down.
        if (!isLoaded()) return;
        messages.j();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Single-pane handling applies when dualPane is false, the screen is narrow, or the entry is a
     * system conversation. There, openChat starts MessageActivity and records the recent chat;
     * otherwise it opens group info for group uids or the contact profile with the avatar as the
     * shared-element view. In dual pane it only stores the uid and lets updateRightPanel locate
     * the row and show its fragment.
     */
    private void handleItemAction(View v, CallLogEntry entry, boolean openChat) {
        if (!dualPane || DeviceUtils.isNarrowScreen(requireContext()) || MtcResult.isSystemUid(entry.getUid())) {
            if (openChat) {
                MessageActivity.start(getActivity(), Person.fromCallLog(entry), "MessageFragment");
                ImMessageUtils.saveRecentChat(entry.getUid(), entry.getName());
            } else {
                String conversationId = entry.getUid();
                if (MtcResult.isGroupUid(conversationId)) {
                    GroupInfoActivity.start(getContext(), conversationId, "MessageFragment");
                } else if (!MtcResult.isSystemUid(conversationId)) {
                    InfoActivity.startWithTransition(getActivity(), Person.fromCallLog(entry)
                                    .withTransitionName(TransitionNames.forEntry(entry)),
                            v.findViewById(R.id.call_log_item_avatar),
                            "call_log",
                            "MessageFragment"
                    );
                }
            }
        } else {
            selectedUid = entry.getUid();
            updateRightPanel();
        }
    }

    /**
     * Handles the delete confirmation started by onItemLongClick with request code 1; the uid
     * comes back in the result bundle under "extra_uid", and a missing bundle or empty uid is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //noinspection SwitchIntDef
        switch (requestCode) {
            case 1: {
                Bundle bundle = BasicConfirmActivity.getResultBundle(data);
                String uid = null;
                if (bundle != null) {
                    uid = bundle.getString("extra_uid");
                }
                if (!TextUtils.isEmpty(uid)) {
                    deleteConversation(requireContext(), uid);
                }
            }
        }
    }

    /**
     * Removes the active-chat record on the calling thread, then runs the realm deletions in a
     * BackgroundTask that receives the uid as its argument.
     */
    public static void deleteConversation(Context context, String uid) {
        ActiveChatTracker.removeActiveChat(context, uid);
        BackgroundExecutor.execute(new BackgroundTask<String>("MessageFragment.deleteSelectedLogs",
                context, uid) {
            @Override
            protected void doInBackground(String uid) {
                // Looks up the conversation entry by uid; if it no longer exists, no deletion is
                // attempted.
                CallLogEntry logEntry = realm.b(CallLogEntry.class)
                        .a("uid", uid)
                        .i();
                if (logEntry == null) return;
                realm.c();
                try {
                    // Each call log of the conversation is passed to CallLogCleaner before it is
                    // deleted, and the logs are found through logEntry, which therefore must still
                    // exist at this point.
                    for (CallLog log : CallLogQuery.queryCallLogs(realm, logEntry)) {
                        CallLogCleaner.cleanCallLog(realm, log);
                        log.deleteFromRealm();
                    }
                    // Group conversations whose ServerGroup has status 1 call
                    // GroupManager.removeMember with the group's first server URI; other
                    // conversations whose ContactInfo2 has status 1 call
                    // CallSettingsManager.deleteFriend with its first number.
                    if (MtcResult.isGroupUid(uid)) {
                        ServerGroup group = ServerGroupDao.findGroup(realm, uid);
                        if (group != null && group.getStatus() == 1) {
                            GroupManager.removeMember(group.getServerInfo().getUri(0));
                        }
                    } else {
                        ContactInfo2 contactInfo = realm.b(ContactInfo2.class).a("uid", uid)
                                .i();
                        if (contactInfo != null && contactInfo.getStatus() == 1) {
                            CallSettingsManager.deleteFriend(contactInfo.getNumbers().getEntry(0), null);
                        }
                    }
                    // The entry itself is deleted last, after every step above that reads it.
                    logEntry.deleteFromRealm();
                    realm.d();
                } catch (Throwable t) {
                    if (realm.b()) {
                        realm.e();
                    }
                }
            }
        });
    }

    /**
     * Coalesces right-panel refreshes. Pending code 1001 messages are dropped first, so a burst of
     * changes yields one refresh: three changes 50 ms apart refresh once, 200 ms after the last.
     * An empty list refreshes at once. The right container is then shown only when there is data,
     * and the widths are recomputed.
     */
    private void onDataSizeChanged(int size) {
        handler.removeMessages(1001);
        if (size > 0) {
            handler.sendMessageDelayed(Message.obtain(handler, 1001), 200);
        } else {
            handler.sendMessage(Message.obtain(handler, 1001));
        }
        if (mRightFragmentContainer != null) {
            mRightFragmentContainer.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        }
        updateLayoutWidths();
    }

    /**
     * Maps each conversation in messages to its getLatestEntry(), so data index i matches messages
     * index i. The first call creates and attaches the adapter, layout manager, header spacer,
     * listeners, empty view and an animator without change animations. Later calls hand the new
     * list to setNewData for a diff-based update.
     */
    private void updateAppBarBehavior() {
        List<CallLogEntry> conversations = com.a.a.a.a_2.a();
        for (CallLogEntry entry : messages) {
            CallLogEntry latest = entry.getLatestEntry();
            conversations.add(latest);
        }
        if (adapter == null) {
            // The provider reads dualPane and selectedUid when called, so each bind sees the
            // current selection rather than a copy.
            adapter = new MessageAdapter(conversations, new MessageAdapter.SelectionProvider() {
                @Override
                public boolean isDualPane() {
                    return dualPane;
                }

                @Override
                public String getSelectedUid() {
                    return selectedUid;
                }
            });
            layoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(layoutManager);
            // The header view occupies adapter position 0, which is why row positions elsewhere in
            // this class are data indexes plus one.
            adapter.addHeaderView(View.inflate(getContext(), R.layout.row_item_space, null));
            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener(this);
            adapter.setOnItemChildClickListener(this);
            adapter.setEmptyView(updateAvatarDot());
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            // With change animations off, notifyItemChanged on the selected rows rebinds them in
            // place instead of cross-fading.
            itemAnimator.setSupportsChangeAnimations(false);
            mRecyclerView.setItemAnimator(itemAnimator);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(conversations);
        }
    }

    /**
     * Inflates the empty-state view. When its text is empty, the text is filled from the format
     * string and each "##" in it is replaced by an add icon tinted with the secondary text color
     * and sized to its intrinsic bounds; a string with two "##" gets two icon spans. The message
     * icon is then placed above the text.
     */
    private View updateAvatarDot() {
        View emptyRefresh = View.inflate(getContext(), R.layout.layout_calls_empty, null);
        final TextView tvEmpty = emptyRefresh.findViewById(R.id.tv_empty);
        if (TextUtils.isEmpty(tvEmpty.getText())) {
            String empty = getString(R.string.No_messages_description_format);
            SpannableStringBuilder sb = new SpannableStringBuilder(empty);
            Matcher matcher = Pattern.compile("##").matcher(empty);
            while (matcher.find()) {
                Drawable addDrawable = DrawableTinter.tint(AccountHelper.unwrap(android.support.v7.c.a.b_2.b(requireContext(), R.drawable.ic_menu_add)),
                        android.support.v4.content.b_2.c(requireContext(), R.color.text_color_secondary));
                addDrawable.setBounds(0, 0, addDrawable.getIntrinsicWidth(), addDrawable.getIntrinsicHeight());
                sb.setSpan(new DrawableSpan(addDrawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvEmpty.setText(sb);
        }
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tvEmpty, 0, R.drawable.ic_message_empty, 0, 0);
        return emptyRefresh;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutWidths();
    }

    /**
     * Returns the left_fragment_width dimension when the screen is not narrow and the list has
     * entries, otherwise -1, which is LayoutParams.MATCH_PARENT, so an empty list or narrow screen
     * lets the list fill the width.
     */
    private int getPanelWidth() {
        return !DeviceUtils.isNarrowScreen(requireContext()) && (adapter != null && adapter.getData().size() > 0) ? getResources().getDimensionPixelSize(R.dimen.left_fragment_width) : -1;
    }

    /**
     * Applies that width to tvDisconnected, progressBarConnecting and the list so they line up as
     * the left column. It then rebinds the selected row at selectedPosition + 1, because its
     * highlight depends on the narrow-screen check.
     */
    private void updateLayoutWidths() {
        if (!dualPane) return;
        int width = getPanelWidth();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) AccountHelper.unwrap(tvDisconnected).getLayoutParams();
        lp.width = width;
        tvDisconnected.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) AccountHelper.unwrap(progressBarConnecting).getLayoutParams();
        lp.width = width;
        progressBarConnecting.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        lp.width = width;
        mRecyclerView.setLayoutParams(lp);
        if (selectedPosition >= 0 && selectedPosition < adapter.getData().size()) {
            adapter.notifyItemChanged(selectedPosition + 1);
        }
    }

    /**
     * Picks the row to show: the one whose uid equals selectedUid, or index 0 when that uid is
     * gone or none is set. It stops for system conversations or when both uid and position already
     * match. Otherwise it rebinds the old and new rows and puts a group or contact info fragment
     * on the right. Example: data uids A, B, C with selectedUid B and selectedPosition 0 gives i =
     * 1, so rows 1 and 2 are rebound, selectedPosition becomes 1 and B's fragment is shown.
     */
    private void updateRightPanel() {
        if (!dualPane || adapter == null) return;
        if (paused) {
            updatePending = true;
            return;
        }
        int i = 0;
        if (!TextUtils.isEmpty(selectedUid)) {
            for (; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(AccountHelper.unwrap((CallLogEntry) adapter.getItem(i)).getUid(), selectedUid)) {
                    break;
                }
            }
            // fall back to the first item when the selected one is gone
            if (i >= adapter.getData().size()) {
                i = 0;
            }
        }
        // With an empty list, i equals the size and the uid is empty.
        String currentUid = i < adapter.getData().size() ? AccountHelper.unwrap((CallLogEntry) adapter.getItem(i)).getUid() : "";
        if (MtcResult.isSystemUid(currentUid)) {
            updatePending = false;
            return;
        }
        // Nothing changed, so the fragment is left as it is and no rows are rebound.
        if (TextUtils.equals(selectedUid, currentUid) && selectedPosition == i) {
            updatePending = false;
            return;
        }

        selectedUid = currentUid;
        // Rebind the previously highlighted row, shifted by one for the header, so it loses its
        // selected background.
        if (selectedPosition < adapter.getData().size() && selectedPosition >= 0) {
            adapter.notifyItemChanged(selectedPosition + 1);
        }
        if (i < adapter.getData().size()) {
            adapter.notifyItemChanged(i + 1);
        }
        selectedPosition = i;

        if (selectedPosition < adapter.getData().size()) {
            Person p = Person.fromCallLog(AccountHelper.unwrap((CallLogEntry) adapter.getItem(selectedPosition)));
            if (MtcResult.isGroupUid(p.getUid())) {
                ServerGroup group = ServerGroupDao.findGroup(realm, p.getUid());
                // A group uid with no stored ServerGroup cannot show group info, so the current
                // right fragment is removed instead.
                if (group == null) {
                    if (rightFragment != null) {
                        getChildFragmentManager().a().a(rightFragment).d();
                    }
                    updatePending = false;
                    return;
                }
                rightFragment = GroupInfoFragment.newInstance(p.getUid(), "MessageFragment", false);
            } else {
                rightFragment = InfoFragment.newInstance(InfoFragment.buildArgs(p));
            }
            // The new fragment is given to the child fragment manager with the right_fragment
            // container id, taking the place of the previous detail fragment.
            getChildFragmentManager().a().b(R.id.right_fragment, rightFragment).d();
        } else if (rightFragment != null) {
            getChildFragmentManager().a().a(rightFragment).d();
        }
        updatePending = false;
    }

    // returns the index of the next unread conversation after the first visible one
    // Note: the returned index is the view's position
    private int findLatestMessagePosition() {
        int firstPos = layoutManager.o();
        int lastPos = layoutManager.q();
        int size = adapter.getData().size();
        int origin = adapter.getHeaderLayoutCount();
        int ret;
        // special case when list view is at bottom already
        if (lastPos == size) {
            ret = findUnreadIndex(0);
        } else {
            // get next message after current one
            int shifted = firstPos - origin;
            // firstPos is an adapter position; subtracting the header count turns it into a data
            // index unless the result would be negative. With one header and firstPos 3 the search
            // starts at data index 3; with the header first (firstPos 0) it starts at 1, and the
            // wrap-around below still covers index 0.
            if (shifted >= 0) {
                firstPos = shifted;
            }
            ret = findUnreadIndex(firstPos + 1);
            // search from list the begin if not found
            if (ret == -1) {
                ret = findUnreadIndex(0);
            }
        }
        // Adds the header count back so the result is an adapter position again.
        if (ret != -1) {
            ret = ret + origin;
        }
        return ret;
    }

    /**
     * Returns the first index at or after start whose conversation has an unread count above zero,
     * or -1 when there is none or start is past the end; it reads messages directly, not the
     * adapter's latest entries.
     */
    private int findUnreadIndex(int start) {
        for (int i = start; i < messages.size(); i++) {
            CallLogEntry entry = messages.get(i);
            if (entry != null && entry.getUnreadCount() > 0) {
                return i;
            }
        }
        return -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerGroupDeleted(ServerGroupDeletedEvent event) {
        // Only reacts when the selected conversation is the deleted group. Resetting
        // selectedPosition to -1 defeats the unchanged-selection check in updateRightPanel, so the
        // panel is rebuilt even though the uid still matches.
        if (selectedUid == null || !MtcResult.isGroupUid(selectedUid) ||
                !TextUtils.equals(selectedUid, event.getUid()))
            return;
        selectedPosition = -1;
        updateRightPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateChanged(DateChangedEvent event) {
        // The adapter exists only once loaded; rebinding every row reformats the dates for the new
        // day.
        if (!isLoaded()) return;
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateLatestMessage(LocateLatestMessageEvent event) {
        // pos is an adapter position; the app bar is collapsed and scrolling stopped before the
        // position is passed with offset 0 to the layout manager.
        int pos = findLatestMessagePosition();
        if (pos != -1) {
            collapseAppBar();
            mRecyclerView.stopScroll();
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).b(pos, 0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used here as an index into the adapter's data list, and entries that are no
        // longer valid are ignored.
        CallLogEntry entry = (CallLogEntry) adapter.getData().get(position);
        if (entry == null || !entry.isValid()) {
            return;
        }
        handleItemAction(view, entry, true);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        CallLogEntry entry = (CallLogEntry) adapter.getData().get(position);
        if (entry == null || !entry.isValid()) {
            return false;
        }
        // && binds tighter than ||, so this offers deletion for every system conversation and for
        // a group only when its ServerGroup is missing; other long presses open the profile, as an
        // avatar tap does.
        if (MtcResult.isSystemUid(entry.getUid()) || MtcResult.isGroupUid(entry.getUid()) && ServerGroupDao.findGroup(realm, entry.getUid()) == null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_uid", entry.getUid());
            // Request code 1 and the "extra_uid" key must match what onActivityResult reads back.
            BasicConfirmActivity.show(MessageFragment.this,
                    getString(R.string.del_conversation_title),
                    getString(R.string.Remove), bundle, true, 1
            );
        } else {
            handleItemAction(view, entry, false);
        }
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CallLogEntry entry = (CallLogEntry) adapter.getData().get(position);
        if (entry == null || !entry.isValid()) {
            return;
        }
        // Only the avatar is registered for child clicks in bindItem, so other child ids are
        // ignored.
        if (view.getId() == R.id.call_log_item_avatar) {
            handleItemAction(view, entry, false);
        }
    }

    /**
     * Binds one conversation row per CallLogEntry, and reads dual-pane state and the selected uid
     * through a weakly held SelectionProvider to pick the row background.
     */
    private static class MessageAdapter extends BaseQuickAdapter {

        public interface SelectionProvider {
            boolean isDualPane();

            String getSelectedUid();
        }

        private WeakReference<SelectionProvider> listenerRef;

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (CallLogEntry) item);
        }

        MessageAdapter(List<CallLogEntry> data, SelectionProvider listener) {
            super(R.layout.row_item_call_log_message, data);
            listenerRef = new WeakReference<>(listener);
        }

        /**
         * The diff is computed while mData still holds the old list, and mData is replaced only
         * afterwards, because MessageDiffCallback reads both lists by index.
         */
        @Override
        public void setNewData(List data) {
            android.support.v7.g.c_2.a(new MessageDiffCallback(mData, data), true).a(this);
            mData = data;
        }

        /**
         * Fills a row with name, avatar, send-state icon, date, time and unread badge. setGone
         * shows a view when its flag is true, so the time, unread count and mute icon appear only
         * when set. The avatar is registered for child clicks.
         */
        protected void bindItem(final BaseViewHolder helper, CallLogEntry entry) {
            String name = CallLogQuery.getDisplayName(entry);
            AvatarView avatarView = helper.getView(R.id.call_log_item_avatar);
            avatarView.bind(entry);
            ImageView ivSendState = helper.getView(R.id.iv_state);
            // State 1 hides the icon; 2, 3 and 4 show the sending, sent and delivered icons tinted
            // with the time color; 5 shows the unsent icon untinted.
            switch (getSendState(entry)) {
                case 1:
                    ivSendState.setVisibility(View.GONE);
                    break;
                case 2: {
                    ivSendState.setImageDrawable(DrawableTinter.tint(android.support.v7.c.a.b_2.b(mContext, R.drawable.ic_outgoing_msg_state_sending),
                            android.support.v4.content.b_2.c(mContext, R.color.call_log_item_time_text_color)));
                    ivSendState.setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    ivSendState.setImageDrawable(DrawableTinter.tint(android.support.v7.c.a.b_2.b(mContext, R.drawable.ic_outgoing_msg_state_sent),
                            android.support.v4.content.b_2.c(mContext, R.color.call_log_item_time_text_color)));
                    ivSendState.setVisibility(View.VISIBLE);
                    break;
                }
                case 4: {
                    ivSendState.setImageDrawable(DrawableTinter.tint(android.support.v7.c.a.b_2.b(mContext, R.drawable.ic_outgoing_msg_state_delivered),
                            android.support.v4.content.b_2.c(mContext, R.color.call_log_item_time_text_color)));
                    ivSendState.setVisibility(View.VISIBLE);
                    break;
                }
                case 5: {
                    ivSendState.setImageDrawable(android.support.v7.c.a.b_2.b(mContext, R.drawable.ic_outgoing_msg_state_unsent));
                    ivSendState.setVisibility(View.VISIBLE);
                    break;
                }
            }
            helper.setText(R.id.call_log_item_name, name)
                    .setTextColor(R.id.call_log_item_name, android.support.v4.content.b_2.c(mContext, R.color.call_log_item_name_text_color))
                    .setGone(R.id.call_log_item_time, entry.getTime() > 0)
                    .setText(R.id.call_log_unread_count, String.valueOf(entry.getUnreadCount()))
                    .setGone(R.id.call_log_unread_count, entry.getUnreadCount() > 0)
                    .setBackgroundRes(R.id.call_log_unread_count, entry.isMuted() ? R.drawable.bg_dot_unread_grey : R.drawable.bg_dot_unread)
                    .setText(R.id.call_log_item_date, CallLogFormatter.formatDate(mContext, entry.getTime(), false))
                    .setText(R.id.call_log_item_time, CallLogFormatter.formatTime(mContext, entry))
                    .setTextColor(R.id.call_log_item_time, CallLogFormatter.isUnread(entry) ?
                            android.support.v4.content.b_2.c(mContext, R.color.color_unread_dot)
                            : android.support.v4.content.b_2.c(mContext, R.color.call_log_item_time_text_color))
                    .setGone(R.id.call_log_item_mute, entry.isMuted())
                    .addOnClickListener(R.id.call_log_item_avatar);
            // Only a selected row in dual pane on a wide screen gets the selected background;
            // other rows use a blend of #F7F7F7 when isSelected() is true, or the default
            // background.
            if (listenerRef.get() != null && listenerRef.get().isDualPane() &&
                    TextUtils.equals(listenerRef.get().getSelectedUid(), entry.getUid()) && !DeviceUtils.isNarrowScreen(mContext)) {
                helper.itemView.setBackgroundColor(ThemeUtils.getSelectedBackground(mContext));
            } else {
                t.a(helper.itemView,
                        entry.isSelected() ? ThemeUtils.blendWith(mContext, Color.parseColor("#F7F7F7")) : ThemeUtils.getDefaultBackground(mContext));
            }
        }

        /**
         * Returns 2 for group uids, 3 for system uids and 1 otherwise; the group check comes
         * first, so a uid matching both counts as a group.
         */
        static int getConversationType(CallLogEntry entry) {
            if (MtcResult.isGroupUid(entry.getUid())) {
                return 2;
            } else if (MtcResult.isSystemUid(entry.getUid())) {
                return 3;
            }
            return 1;
        }

        /**
         * Maps an entry to the icon state used by bindItem. It returns 1 (no icon) when the time
         * is not positive, the entry is pending, the content is non-empty or the type is not a
         * call type. Otherwise state 100 or 105 gives 2, 101 gives 3, 104 gives 4, 102 gives 5
         * unless the uid is a system one, and anything else gives 1. Example: a call-type entry
         * with empty content, a set time and state 101 returns 3.
         */
        static int getSendState(CallLogEntry entry) {
            if (entry.getTime() <= 0) {
                // Invalid time
                return 1;
            }
            if (entry.isPending() || (!TextUtils.isEmpty(entry.getContent()) || !CallLog.isCallType(entry.getType()))) {
                return 1;
            }
            if (entry.getState() == 100 || entry.getState() == 105) {
                return 2;
            } else if (entry.getState() == 101) {
                return 3;
            } else if (entry.getState() == 104) {
                return 4;
            } else if (entry.getState() == 102 &&
                    !MtcResult.isSystemUid(entry.getUid())) {
                return 5;
            }
            return 1;
        }
    }

    /**
     * Both item counts include one extra slot for the header at position 0, so diff positions
     * equal adapter positions and dispatched updates land on the right rows.
     */
    private static class MessageDiffCallback extends android.support.v7.g.c_2.a_2 {

        private List<CallLogEntry> oldList;
        private List<CallLogEntry> newList;

        MessageDiffCallback(List<CallLogEntry> oldList, List<CallLogEntry> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int a() {
            return (oldList == null ? 0 : oldList.size()) + 1;
        }

        @Override
        public int b() {
            return (newList == null ? 0 : newList.size()) + 1;
        }

        @Override
        public boolean a(int oldItemPosition, int newItemPosition) {
            // The header slots always match each other and never match an entry; entries match
            // when their uids are equal, with positions shifted down by one into the lists.
            if (oldItemPosition == 0 && newItemPosition == 0) {
                return true;
            }
            if (oldItemPosition == 0 || newItemPosition == 0) {
                return false;
            }
            CallLogEntry oldItem = oldList.get(oldItemPosition - 1);
            CallLogEntry newItem = newList.get(newItemPosition - 1);
            return TextUtils.equals(oldItem.getUid(), newItem.getUid());
        }

        @Override
        public boolean b(int oldItemPosition, int newItemPosition) {
            // Header slots always count as unchanged; for entries, a true result means every field
            // shown in the row is equal.
            if (oldItemPosition == 0 || newItemPosition == 0) {
                return true;
            }

            CallLogEntry oldItem = oldList.get(oldItemPosition - 1);
            CallLogEntry newItem = newList.get(newItemPosition - 1);

            // Same nickname and avatar for contacts, same member count for groups.
            int oldType = MessageAdapter.getConversationType(oldItem);
            boolean sameProfile;
            // The comparison rule is chosen by the old item's type: system conversations skip
            // profile checks, contacts compare nickname and avatar URL, and groups compare member
            // counts.
            if (oldType == 3) {
                sameProfile = true;
            } else if (oldType == 1) {
                sameProfile = TextUtils.equals(oldItem.getNickname(), newItem.getNickname())
                        && TextUtils.equals(oldItem.getAvatarUrl(), newItem.getAvatarUrl());
            } else {
                // A missing member group or member list counts as zero members.
                int oldSize = oldItem.getMemberGroup() != null && oldItem.getMemberGroup().getMembers() != null ? oldItem.getMemberGroup().getMembers().size() : 0;
                int newSize = newItem.getMemberGroup() != null && newItem.getMemberGroup().getMembers() != null ? newItem.getMemberGroup().getMembers().size() : 0;
                sameProfile = oldSize == newSize;
            }

            // Call log start and end times
            long oldFrom = oldItem.getCallLog() != null ? oldItem.getCallLog().getStartTime() : 0;
            long oldTo = oldItem.getCallLog() != null ? oldItem.getCallLog().getEndTime() : 0;
            long newFrom = newItem.getCallLog() != null ? newItem.getCallLog().getStartTime() : 0;
            long newTo = newItem.getCallLog() != null ? newItem.getCallLog().getEndTime() : 0;
            boolean differ = !sameProfile
                    || !TextUtils.equals(CallLogQuery.getDisplayName(oldItem), CallLogQuery.getDisplayName(newItem))
                    || MessageAdapter.getSendState(oldItem) != MessageAdapter.getSendState(newItem)
                    || oldItem.getTime() != newItem.getTime()
                    || oldItem.getUnreadCount() != newItem.getUnreadCount()
                    || oldItem.isSelected() != newItem.isSelected()
                    || oldItem.isMuted() != newItem.isMuted()
                    || oldItem.getTime() != newItem.getTime()
                    || !TextUtils.equals(CallLogFormatter.formatTime(JApplication.instance, oldItem), CallLogFormatter.formatTime(JApplication.instance, newItem))
                    || oldItem.getState() != newItem.getState()
                    || oldFrom != newFrom
                    || oldTo != newTo;

            return !differ;
        }
    }
}
