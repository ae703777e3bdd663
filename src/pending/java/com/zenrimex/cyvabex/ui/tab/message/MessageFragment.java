package com.zenrimex.cyvabex.ui.tab.message;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.analytics.Analytics3;
import com.zenrimex.cyvabex.base.BaseTabFragment;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogFormatter;
import com.zenrimex.cyvabex.calllog.CallLogEntry;
import com.zenrimex.cyvabex.calllog.CallLogHelper2;
import com.zenrimex.cyvabex.common.WeakFragmentHandler;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledListActivity;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.ScheduleFormatter;
import com.zenrimex.cyvabex.event.MomentsCountEvent;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;
import com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoFragment;
import com.zenrimex.cyvabex.ui.tab.TabDataList;
import com.zenrimex.cyvabex.ui.tab.TabItem;
import com.zenrimex.cyvabex.utils.ContactUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.DrawableSpan;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;
import com.cyvabex.ui.DeviceUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Message tab listing call log entries, with a scheduled meetings row, and an optional right pane
 * showing the selected conversation's info when the layout has a right container and the device is
 * not single pane.
 */
public class MessageFragment extends BaseTabFragment<CallLogEntry> {

    @BindView
    RecyclerView mRecyclerView;
    @BindView
    View mRightFragmentContainer;

    /**
     * Used to debounce right pane refreshes through message 1001; its callbacks are cleared in
     * onDestroyView.
     */
    private final RefreshHandler refreshHandler = new RefreshHandler(this);

    private LinearLayoutManager layoutManager;

    private String selectedPersonId;
    private Fragment detailFragment;
    /**
     * Index into the adapter data, with -1 meaning nothing is selected in the right pane.
     */
    private int selectedIndex = -1;
    /**
     * Either 0 or 1, set from the scheduled meetings query: 1 when any scheduled log is unread.
     */
    private int unreadCount;
    /**
     * Set when the detail pane had to be refreshed while stopped, so onStart can finish the
     * refresh.
     */
    private boolean pendingRefresh;
    private boolean isPaused;

    private boolean hasRightContainer;

    private final OrderedRealmCollectionChangeListener<RealmResults<ConfScheduledLog>> scheduledLogsListener =
            (results, changeSet) -> onScheduledLogsChanged(results, changeSet);
    private RealmResults<ConfScheduledLog> scheduledLogs;

    /**
     * Keeps the scheduled meetings row and its unread flag in step with the query; with no logs
     * the row of type 3 is removed and the flag cleared.
     */
    private void onScheduledLogsChanged(RealmResults<ConfScheduledLog> results, OrderedCollectionChangeSet changeSet) {
        long count = results.size();
        if (count == 0L) {
            updateUnreadCount(0);
            tabData.removeByType(3);
            return;
        }
        long unread = results.g().a("readState",
                (Boolean) false).f();
        long now = System.currentTimeMillis();
        // Counts logs starting between now and now plus the upcoming range.
        long countToday = results.g()
                .d("startTime", now + ScheduleFormatter.UPCOMING_RANGE)
                .a("startTime", now)
                .f();
        // Counts logs bounded only by now, so this overlaps the count above.
        long countTomorrow = results.g()
                .d("startTime", now)
                .f();
        TabItem<CallLogEntry> item = new TabItem<CallLogEntry>()
                .setScheduledCounts(count, countToday, countTomorrow, unread);
        // The scheduled row is always put at position 0, ahead of the call log entries.
        tabData.putItem(0, item);
        updateUnreadCount(unread > 0 ? 1 : 0);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.message_tab_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected int getTabType() {
        return MainActivity.TAB_MESSAGE;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void trackTabShown(Context context) {
        if (tabData != null) {
            Analytics3.track(context, pageName, tabData.getAnalyticsLabel());
        }
    }

    @Override
    public void trackTabEvent(Context context, String event) {
        Analytics3.track(context, pageName, event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Decided once per view: tablet or landscape layouts carry the right container, the others
        // do not.
        hasRightContainer = mRightFragmentContainer != null;
        updateLayout();
    }

    @Override
    protected void initViews() {
        mRecyclerView.setItemAnimator(null);
        layoutManager = new FixLinearLayoutManager(requireContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The data list must exist before the adapter wraps it and before the base class
        // initialises in super.initViews.
        tabData = new TabDataList<>(CallLogHelper2.query(realm), this);
        adapter = new MessageAdapter(tabData);
        View header = View.inflate(requireContext(), R.layout.message_list_header, null);
        // One header view is added, so adapter positions are offset from data indices by
        // getHeaderLayoutCount.
        adapter.addHeaderView(header);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.bindToRecyclerView(mRecyclerView);
        tabData.load();
        super.initViews();
        // Scheduled logs with type 0 and state compared against 100; the listener stays attached
        // until the results are closed in onDestroyView.
        scheduledLogs = realm.a(ConfScheduledLog.class)
                .a("type", Integer.valueOf(0))
                .c("state", 100)
                .h();
        scheduledLogs.a(scheduledLogsListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        isPaused = false;
        if (pendingRefresh) {
            updateDetailFragment();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        // Only tears down when views were bound, since tabData and scheduledLogs are created in
        // initViews.
        if (isViewBound()) {
            tabData.release();
            mRecyclerView.setAdapter(null);
            refreshHandler.removeCallbacksAndMessages(null);
            scheduledLogs.k();
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    @Override
    public void scrollToUnread(int unreadCount) {
        if (!isViewBound() || unreadCount == 0) {
            return;
        }

        // Returns an adapter position including the header offset, or -1 when nothing should
        // scroll.
        int scrollPosition = findScrollTarget();
        if (scrollPosition != -1) {
            beforeScrollToPosition();
            mRecyclerView.stopScroll();
            ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(scrollPosition, 0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem<CallLogEntry> item = (TabItem<CallLogEntry>) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Type 1 is an ad row, type 3 the scheduled meetings row, and other types carry a call log
        // entry.
        if (item.getItemType() == 1) {
            Analytics3.track(requireContext(), pageName, "ad");
        } else if (item.getItemType() == 3) {
            Analytics3.track(requireContext(), pageName, "scheduledMeetings");
            ConfScheduledListActivity.start(requireContext(), ConfScheduledListActivity.class);
        } else if (item.getData().isAvailable()) {
            Analytics3.track(requireContext(), pageName, "tap");
            openConversation(item.getData(), true);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem<CallLogEntry> item = (TabItem<CallLogEntry>) adapter.getItem(position);
        if (item == null) {
            return false;
        }
        // Ad and scheduled rows have no long press action, so false lets the event pass on.
        if (item.getItemType() != 1 && item.getItemType() != 3) {
            if (item.getData().isAvailable()) {
                Analytics3.track(requireContext(), pageName, "longPress");
                openConversation(item.getData(), false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem<CallLogEntry> item = (TabItem<CallLogEntry>) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Only the avatar of a message row opens info; other child clicks go to the base class.
        if (item.getItemType() == 2 && view.getId() == R.id.avatar && item.getData().isAvailable()) {
            Analytics3.track(requireContext(), pageName, "avatar");
            openConversation(item.getData(), false);
        } else {
            super.onItemChildClick(adapter, view, position);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        // The right pane only exists when the layout has a container, so list changes without one
        // need no pane refresh.
        if (hasRightContainer) {
            refreshRightPanel();
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        if (hasRightContainer) {
            refreshRightPanel();
        }
    }

    @Override
    public void onDataLoaded(int loadCount) {
        super.onDataLoaded(loadCount);
        // The posted count adds the scheduled unread flag (0 or 1) to the call log unread total.
        MomentsCountEvent event = new MomentsCountEvent(3, CallLogHelper2.countUnread(realm) + unreadCount);
        RxBus.getInstance().post(event);

        // The empty view is created once, on the first load with no results.
        if (loadCount == 0 && adapter.getEmptyView() == null) {
            adapter.setEmptyView(createEmptyView());
        }
    }

    private void openConversation(CallLogEntry entry, boolean withConversation) {
        // In two pane mode a tap only changes the selection; otherwise a tap opens the chat and a
        // long press or avatar tap opens group or contact info.
        if (hasRightContainer && !DeviceUtils.isSinglePane(requireContext())) {
            selectedPersonId = entry.getUid();
            updateDetailFragment();
        } else {
            if (withConversation) {
                MessageActivity.start(getActivity(), Person.fromCallLog(entry));
            } else {
                if (ContactUtils.isGroupUid(entry.getUid())) {
                    GroupInfoActivity.Companion.start(MessageFragment.this, Person.fromCallLog(entry), true);
                } else {
                    InfoActivity.Companion.start(MessageFragment.this, Person.fromCallLog(entry), true);
                }
            }
        }
    }

    private View createEmptyView() {
        View emptyView = View.inflate(requireContext(), R.layout.message_empty_view, null);
        LottieAnimationView lottieAnimationView = emptyView.findViewById(R.id.empty_animation);
        lottieAnimationView.setAnimation(R.raw.message_empty_animation);
        TextView tvHint = emptyView.findViewById(R.id.empty_hint);
        String text = getString(R.string.message_empty_hint);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Each "##" is covered by an icon span, so the text keeps its length and only its display
        // changes.
        Pattern pattern = Pattern.compile("##");
        Matcher matcher = pattern.matcher(text);
        // each "##" placeholder in the hint is replaced by a tinted icon
        while (matcher.find()) {
            // A new drawable is made per match, so each span has its own bounds.
            Drawable drawable = DrawableUtils.tint(
                    Objects.requireNonNull(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_message_hint)),
                    ContextCompat.getColor(requireContext(), R.color.text_secondary));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            DrawableSpan icon = new DrawableSpan(drawable);
            spannableStringBuilder.setSpan(icon, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvHint.setText(spannableStringBuilder);
        return emptyView;
    }

    /**
     * Coalesces bursts of inserts and removals: pending refreshes are dropped and one is sent 200
     * ms later, or at once when the list is empty so the pane clears without delay.
     */
    private void refreshRightPanel() {
        refreshHandler.removeMessages(1001);
        int size = tabData.size();
        if (size > 0) {
            refreshHandler.sendMessageDelayed(
                    Message.obtain(refreshHandler, 1001), 200);
        } else {
            refreshHandler.sendMessage(
                    Message.obtain(refreshHandler, 1001));
        }
        if (mRightFragmentContainer != null) {
            mRightFragmentContainer.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        }
        updateLayout();
    }

    private void updateLayout() {
        if (!hasRightContainer || !isViewBound()) {
            return;
        }
        // In single pane mode the list takes the full width; otherwise width 0, presumably so a
        // layout weight decides the split.
        boolean hideListInLand = DeviceUtils.isSinglePane(requireContext());
        int listWidth = hideListInLand ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
        ViewGroup.LayoutParams listLp = mRecyclerView.getLayoutParams();
        listLp.width = listWidth;
        mRecyclerView.setLayoutParams(listLp);

        // Rebinds the selected row, since its highlight depends on the pane mode.
        if (selectedIndex >= 0 && selectedIndex < adapter.getItemCount()) {
            adapter.notifyItemChanged(selectedIndex);
        }
    }

    /**
     * Resolves selectedPersonId to a list index and shows that entry in the right pane, or removes
     * the pane fragment when the entry is gone.
     */
    private void updateDetailFragment() {
        if (!hasRightContainer || adapter == null) {
            return;
        }
        // Fragment transactions are put off while stopped and redone from onStart.
        if (isPaused) {
            pendingRefresh = true;
            return;
        }
        int index;
        if (!TextUtils.isEmpty(selectedPersonId)) {
            index = -1;
            for (int i = 0; i < adapter.getData().size(); i++) {
                TabItem<CallLogEntry> item = (TabItem<CallLogEntry>) adapter.getItem(i);
                if (item.getItemType() != 1 && item.getItemType() != 3 && TextUtils.equals(item.getData().getUid(), selectedPersonId)) {
                    index = i;
                    break;
                }
            }
        } else {
            index = -1;
        }

        // When the selected person is no longer in the list, the selection becomes the empty id.
        String newUsername = (index != -1 ? ((TabItem<CallLogEntry>) adapter.getItem(index)).getData().getUid() : "");
        if (!TextUtils.equals(selectedPersonId, newUsername) || selectedIndex != index) {
            selectedPersonId = newUsername;
        } else {
            pendingRefresh = false;
            return;
        }
        int oldIndex = selectedIndex;
        if (oldIndex < adapter.getData().size() && oldIndex >= 0) {
            // Data indices are shifted by the header count to get adapter positions when rebinding
            // the old and new rows.
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + oldIndex);
        }
        if (index != -1) {
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + index);
        }

        selectedIndex = index;
        if (selectedIndex != -1) {
            TabItem<CallLogEntry> item = (TabItem<CallLogEntry>) adapter.getItem(selectedIndex);
            Person person = Person.fromCallLog(item.getData());
            if (ContactUtils.isGroupUid(person.getUid())) {
                detailFragment = GroupInfoFragment.Companion.newInstance(person, getSource(), true);
            } else {
                detailFragment = InfoFragment.Companion.newInstance(person, getSource(), true);
            }
            // Allowing state loss lets the debounced handler commit even after state was saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.right_fragment_container, detailFragment).commitAllowingStateLoss();
        } else if (detailFragment != null) {
            getChildFragmentManager().beginTransaction().remove(detailFragment).commitAllowingStateLoss();
        }
        pendingRefresh = false;
    }

    /**
     * Picks the next unread entry below the visible area, wrapping to the top. Example with one
     * header and 20 entries: if positions 1 to 8 are fully visible, the search starts at index 1
     * and the result is returned plus 1.
     */
    private int findScrollTarget() {
        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int dataCount = tabData.size();
        int headerCount = adapter.getHeaderLayoutCount();
        int result;
        // Everything fits on screen, so there is nothing to scroll to.
        if (lastVisiblePosition - firstVisiblePosition + 1 == dataCount + headerCount) {
            return -1;
        } else if (lastVisiblePosition == dataCount + headerCount - 1) {
            result = findNextUnread(0, firstVisiblePosition - headerCount);
        } else {
            // When the header is visible, start at 0 if only header rows show, otherwise 1; else
            // start just after the first visible entry.
            int startIndex = firstVisiblePosition < headerCount ? (lastVisiblePosition + 1 <= headerCount ? 0 : 1) : firstVisiblePosition + 1 - headerCount;
            result = findNextUnread(startIndex, Integer.MAX_VALUE);
            if (result == -1) {
                result = findNextUnread(0, firstVisiblePosition - headerCount);
            }
        }
        return result != -1 ? result + headerCount : result;
    }

    private int findNextUnread(int startIndex, int scrollToIndex) {
        // The upper bound is exclusive and clamped to the list size, so Integer.MAX_VALUE searches
        // to the end.
        for (int i = startIndex; i < scrollToIndex && i < tabData.size(); i++) {
            TabItem<CallLogEntry> item = tabData.get(i);
            if (item.getItemType() != 1 && item.getItemType() != 3 && item.getData().getUnreadCount() > 0) {
                return i;
            }
        }
        return -1;
    }

    private void updateUnreadCount(int unreadCount) {
        // Skips reposting the count event when the flag did not change.
        if (unreadCount == this.unreadCount) {
            return;
        }
        this.unreadCount = unreadCount;
        onDataLoaded(tabData.getLoadCount());
    }

    @Override
    protected int getRefreshType() {
        return 7;
    }

    @Override
    protected int getLoadType() {
        return 8;
    }

    @Override
    protected int getMaxCount() {
        return 15;
    }

    @Override
    protected boolean shouldShowHeader() {
        return true;
    }

    @Override
    protected boolean shouldShowFooter() {
        return true;
    }

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    @Override
    public String getScreenName() {
        return "messages";
    }

    private static class RefreshHandler extends WeakFragmentHandler<MessageFragment> {

        RefreshHandler(MessageFragment fragment) {
            super(fragment);
        }

        @Override
        public void onMessage(Message msg, MessageFragment fragment) {
            if (msg.what == 1001) {
                fragment.updateDetailFragment();
            }
        }
    }

    private class MessageAdapter extends TabMultiItemAdapter {

        MessageAdapter(List<TabItem<CallLogEntry>> data) {
            super(data);
            addItemType(2, R.layout.item_message);
            addItemType(3, R.layout.item_scheduled_meeting);
        }

        @Override
        protected void bindTabItem(BaseViewHolder helper, TabItem item) {
            if (item.getItemType() == 3) {
                LinearLayout llContainer = helper.getView(R.id.scheduled_container);
                // Ongoing meetings take priority over upcoming ones, and the total is shown only
                // when neither exists.
                if (item.getOngoingCount() > 0) {
                    ViewUtils.setHighlightBackground(llContainer, ContextCompat.getColor(mContext, R.color.primary),
                            ThemeUtils.getAccentColor(mContext), false);
                    helper.setImageDrawable(R.id.scheduled_icon,
                            DrawableUtils.tint(AppCompatResources.getDrawable(mContext, R.drawable.ic_scheduled_meeting),
                                    ContextCompat.getColor(mContext, R.color.text_on_primary)))
                            .setTextColor(R.id.scheduled_text, ContextCompat.getColor(mContext, R.color.text_on_primary))
                            .setText(R.id.scheduled_text, mContext.getResources().getQuantityString(
                                    R.plurals.scheduled_meetings_ongoing, (int) item.getOngoingCount(), item.getOngoingCount()))
                            .setImageDrawable(R.id.scheduled_arrow,
                                    DrawableUtils.tint(AppCompatResources.getDrawable(mContext, R.drawable.ic_arrow_right),
                                            ContextCompat.getColor(mContext, R.color.text_on_primary)));
                } else if (item.getUpcomingCount() > 0) {
                    ViewUtils.setHighlightBackground(llContainer, ContextCompat.getColor(mContext, R.color.primary),
                            ThemeUtils.getAccentColor(mContext), false);
                    helper.setImageResource(R.id.scheduled_icon, R.drawable.ic_scheduled_meeting_active)
                            .setTextColor(R.id.scheduled_text, ContextCompat.getColor(mContext, R.color.text_on_primary))
                            .setText(R.id.scheduled_text, mContext.getResources().getQuantityString(
                                    R.plurals.scheduled_meetings_upcoming, (int) item.getUpcomingCount(), item.getUpcomingCount()))
                            .setImageDrawable(R.id.scheduled_arrow,
                                    DrawableUtils.tint(AppCompatResources.getDrawable(mContext, R.drawable.ic_arrow_right),
                                            ContextCompat.getColor(mContext, R.color.text_on_primary)));
                } else {
                    ViewUtils.resetBackground(llContainer, false);
                    helper.setImageDrawable(R.id.scheduled_icon,
                            DrawableUtils.tint(AppCompatResources.getDrawable(mContext, R.drawable.ic_scheduled_meeting),
                                    ContextCompat.getColor(mContext, R.color.primary)))
                            .setTextColor(R.id.scheduled_text, ContextCompat.getColor(mContext, R.color.text_primary))
                            .setText(R.id.scheduled_text, mContext.getResources().getQuantityString(
                                    R.plurals.scheduled_meetings_total, (int) item.getTotalCount(), item.getTotalCount()))
                            .setImageDrawable(R.id.scheduled_arrow,
                                    DrawableUtils.tint(AppCompatResources.getDrawable(mContext, R.drawable.ic_arrow_right),
                                            ContextCompat.getColor(mContext, R.color.text_secondary)));
                }
                helper.setVisible(R.id.scheduled_unread, item.getUnreadCount() > 0L);
                return;
            } else if (item.getItemType() == 2) {
                CallLogEntry callLogEntry = (CallLogEntry) item.getData();

                String name = CallLogHelper2.getDisplayName(mContext, callLogEntry);
                AvatarView avatarView = helper.getView(R.id.avatar);
                avatarView.a(callLogEntry);
                AppCompatImageView moreView = helper.getView(R.id.call_status);
                ProgressWheel progressWheel = helper.getView(R.id.call_progress);
                int callStatus = getCallStatus(callLogEntry);
                // Status 1 hides both views, 2 shows progress, 3 and 4 an enabled call button, 5 a
                // selected one, and 6 a disabled one.
                switch (callStatus) {
                    case 1:
                        moreView.setVisibility(View.GONE);
                        progressWheel.setVisibility(View.GONE);
                        break;
                    case 2:
                        moreView.setVisibility(View.GONE);
                        progressWheel.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                    case 4:
                        moreView.setVisibility(View.VISIBLE);
                        moreView.setEnabled(true);
                        moreView.setSelected(false);
                        progressWheel.setVisibility(View.GONE);
                        break;
                    case 5:
                        moreView.setVisibility(View.VISIBLE);
                        moreView.setEnabled(true);
                        moreView.setSelected(true);
                        progressWheel.setVisibility(View.GONE);
                        break;
                    case 6:
                        moreView.setVisibility(View.VISIBLE);
                        moreView.setEnabled(false);
                        progressWheel.setVisibility(View.GONE);
                        break;
                }

                // The selection highlight only applies in two pane mode.
                boolean selected = TextUtils.equals(selectedPersonId, callLogEntry.getUid())
                        && !DeviceUtils.isSinglePane(mContext);
                helper.setText(R.id.name, name)
                        .setVisible(R.id.summary, callLogEntry.getTime() > 0)
                        .setText(R.id.unread_count, callLogEntry.getUnreadCount() > 99 ? "99+" : String.valueOf(callLogEntry.getUnreadCount()))
                        .setGone(R.id.unread_count, callLogEntry.getUnreadCount() > 0)
                        .setBackgroundRes(R.id.unread_count, callLogEntry.isMuted()
                                ? R.drawable.bg_unread_muted : R.drawable.bg_unread)
                        .setText(R.id.time, CallLogFormatter.formatTime(mContext, callLogEntry.getTime(), false))
                        .setGone(R.id.time, callLogEntry.getTime() > 0)
                        .setText(R.id.summary, CallLogFormatter.formatSummary(mContext, callLogEntry))
                        .setTextColor(R.id.summary, CallLogFormatter.isHighlighted(callLogEntry)
                                ? ContextCompat.getColor(mContext, R.color.summary_highlight)
                                : ContextCompat.getColor(mContext, R.color.text_secondary))
                        .setGone(R.id.muted_indicator, callLogEntry.isMuted() && callLogEntry.getUnreadCount() == 0)
                        .addOnClickListener(R.id.avatar);

                // Pinned rows share the selected background, so a pinned row cannot show selection
                // apart from pinning.
                if (selected || callLogEntry.isPinned()) {
                    helper.itemView.setBackgroundColor(ThemeUtils.getSelectedBackgroundColor(mContext));
                } else {
                    ViewCompat.setBackground(helper.itemView, null);
                }
                return;
            } else {
                super.bindTabItem(helper, item);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindTabItem(helper, (TabItem) item);
        }

        /**
         * Entries without a time, hidden ones, ones with a draft or non call entries show no call
         * control; unknown states fall back to 1.
         */
        int getCallStatus(CallLogEntry callLogEntry) {
            if (callLogEntry.getTime() <= 0) {
                return 1;
            }
            if (callLogEntry.isHidden() || !TextUtils.isEmpty(callLogEntry.getDraft())
                    || !CallLog.isCallType(callLogEntry.getType())) {
                return 1;
            } else if (callLogEntry.getState() == 102) {
                return 2;
            } else if (callLogEntry.getState() == 104
                    || callLogEntry.getState() == 107) {
                return 3;
            } else if (callLogEntry.getState() == 106) {
                return 5;
            } else if (callLogEntry.getState() == 109 && ContactUtils.canCall(callLogEntry.getUid())) {
                return 3;
            } else if (callLogEntry.getState() == 109) {
                return 6;
            }
            return 1;
        }
    }

}
