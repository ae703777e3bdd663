package com.zenrimex.cyvabex.ui.tab.call;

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
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.analytics.Analytics3;
import com.zenrimex.cyvabex.base.BaseTabFragment;
import com.zenrimex.cyvabex.calllog.CallLogFormatter;
import com.zenrimex.cyvabex.calllog.CallLogHelper;
import com.zenrimex.cyvabex.calllog.CallLogItem;
import com.zenrimex.cyvabex.calllog.CallLogMarker;
import com.zenrimex.cyvabex.common.WeakFragmentHandler;
import com.zenrimex.cyvabex.dialog.rx.RxDialog;
import com.zenrimex.cyvabex.event.MomentsCountEvent;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoFragment;
import com.zenrimex.cyvabex.ui.tab.TabDataList;
import com.zenrimex.cyvabex.ui.tab.TabItem;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.PermissionHelper;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.DrawableSpan;
import com.cyvabex.R;
import com.cyvabex.ui.CallStarter;
import com.cyvabex.ui.DeviceUtils;
import com.cyvabex.ui.NetworkUtils;
import com.cyvabex.ui.ThemeUtils;

import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通话记录
 */
public class CallsFragment extends BaseTabFragment<CallLogItem> {

    private Person person;
    private String source;

    private String selectedCallId;
    private int selectedPosition = -1;
    private InfoFragment infoFragment;

    private LinearLayoutManager layoutManager;
    @BindView
    RecyclerView mRecyclerView;
    @BindView
    View mRightFragmentContainer;

    private boolean hasRightPanel;
    private boolean stopped;
    /** stop~start 期间数据变化导致的待刷新标记 */
    private boolean pendingRefresh;

    private final CallsHandler handler = new CallsHandler(this);

    @Override
    protected String getTitle() {
        return getString(R.string.tab_calls_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calls;
    }

    @Override
    protected int getTabId() {
        return MainActivity.TAB_CALLS;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void reportCallClick(Context context) {
        if (dataList != null) {
            Analytics3.track(context, eventCategory, dataList.getEventLabel());
        }
    }

    @Override
    public void reportEvent(Context context, String id) {
        Analytics3.track(context, eventCategory, id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hasRightPanel depends on the inflated layout having a right_fragment_container. It must
        // be set before applyRecyclerWidth.
        hasRightPanel = mRightFragmentContainer != null;
        applyRecyclerWidth();
    }

    @Override
    protected void setupAdapter() {
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(layoutManager = new FixLinearLayoutManager(requireContext()));
        dataList = new TabDataList<>(CallLogHelper.getCallLogs(database), this);
        tabAdapter = new CallsAdapter(dataList);
        tabAdapter.addHeaderView(View.inflate(requireContext(), R.layout.header_calls, null));
        tabAdapter.setOnItemClickListener(this);
        tabAdapter.setOnItemLongClickListener(this);
        tabAdapter.setOnItemChildClickListener(this);
        tabAdapter.bindToRecyclerView(mRecyclerView);
        dataList.startListening();
        super.setupAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        if (pendingRefresh) {
            updateSelection();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onDestroyView() {
        // The listener, adapter and pending delayed selection updates are torn down only if the
        // view was built. Otherwise a queued MSG_DELAY could reach a fragment with no view.
        if (isViewInitialized()) {
            dataList.stopListening();
            mRecyclerView.setAdapter(null);
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyRecyclerWidth();
    }

    private void requestVideoPermission() {
        PermissionHelper.PermissionRequesterAudio.requestVideo(this)
                .filter(result -> result.granted)
                .doOnNext(result -> startVideoCall(result)).subscribe();
    }

    private void startVideoCall(PermissionHelper.PermissionResult result) throws Exception {
        CallStarter.startCall(requireContext(), person, true, source);
    }

    private void requestAudioPermission() {
        PermissionHelper.PermissionRequesterAudio.requestAudio(this)
                .filter(result -> result.granted)
                .doOnNext(result -> startAudioCall(result)).subscribe();
    }

    private void startAudioCall(PermissionHelper.PermissionResult result) throws Exception {
        CallStarter.startCall(requireContext(), person, false, source);
    }

    @Override
    public void scrollToMissedCall(int missedCalls) {
        if (!isViewInitialized() || missedCalls == 0) return;

        int position = findMissedCallPosition();
        if (position == -1) return;

        prepareScroll();
        mRecyclerView.stopScroll();
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem tabItem = (TabItem) adapter.getItem(position);
        if (tabItem == null) return;

        if (tabItem.getItemType() == 2
                && ((CallLogItem) tabItem.getData()).isValid()) {
            Analytics3.track(requireContext(), eventCategory, "tap");
            handleCallLogAction((CallLogItem) tabItem.getData(), true);
        } else if (tabItem.getItemType() == 1) {
            Analytics3.track(requireContext(), eventCategory, "ad");
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem tabItem = (TabItem) adapter.getItem(position);
        if (tabItem == null) return false;

        if (tabItem.getItemType() == 2
                && ((CallLogItem) tabItem.getData()).isValid()) {
            Analytics3.track(requireContext(), eventCategory, "longPress");
            handleCallLogAction((CallLogItem) tabItem.getData(), false);
            return true;
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem tabItem = (TabItem) adapter.getItem(position);
        if (tabItem == null) return;

        if (tabItem.getItemType() == 2
                && ((CallLogItem) tabItem.getData()).isValid()) {
            Analytics3.track(requireContext(), eventCategory, "avatar");
            handleCallLogAction((CallLogItem) tabItem.getData(), false);
        } else {
            super.onItemChildClick(adapter, view, position);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        if (hasRightPanel) {
            // The right panel only exists in layouts that contain the container view, detected in
            // onViewCreated.
            updateRightPanel();
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        if (hasRightPanel) {
            updateRightPanel();
        }
    }

    @Override
    public void onDataLoaded(int size) {
        super.onDataLoaded(size);
        RxBus.getInstance().post(new MomentsCountEvent(2, CallLogHelper.getMissedCount(database)));
        // Creates the empty view only once, the first time the list loads empty.
        if (size == 0 && tabAdapter.getEmptyView() == null) {
            tabAdapter.setEmptyView(createEmptyView());
        }
    }

    private void handleCallLogAction(CallLogItem item, boolean docall) {
        // Only phone layouts with a side panel select the row in place. Tablets and single-pane
        // layouts either start a call (docall) or open the info screen.
        if (hasRightPanel && !DeviceUtils.isTablet(requireContext())) {
            selectedCallId = item.getId();
            updateSelection();
        } else {
            Person p = Person.fromCallLog(item);
            if (docall) {
                // Limited contacts get only an explanatory dialog, and the call log entry is not
                // marked read.
                if (p.isCallLimited()) {
                    new RxDialog.Builder(this)
                            .setMessage(getString(R.string.call_limit_message, NetworkUtils.getLimitText(requireContext())))
                            .setPositiveButton(getString(R.string.call_limit_confirm))
                            .build()
                            .show().subscribe();
                    return;
                }
                // MinCall entries need only audio permission and start through startMinCall. The
                // other types go through setCallTarget, where "VideoCall" picks video.
                if ("MinCall".equals(item.getCallType())) {
                    PermissionHelper.PermissionRequesterAudio.requestAudio(this)
                            .filter(result -> result.granted)
                            .doOnNext(result -> startCallAfterPermission(p, result)).subscribe();
                } else {
                    setCallTarget(p, "VideoCall".equals(item.getCallType()), "call_log_item");
                }
                // Marked read right after the permission request is issued, whether or not
                // permission is later granted.
                CallLogMarker.markRead(item.getId());
            } else {
                InfoActivity.Launcher.start(this, p, true);
            }
        }
    }

    private void startCallAfterPermission(Person p, PermissionHelper.PermissionResult result) throws Exception {
        CallStarter.startMinCall(requireActivity(), p, getPageName());
    }

    private View createEmptyView() {
        View emptyView = View.inflate(requireContext(), R.layout.empty_calls, null);
        LottieAnimationView animationView = emptyView.findViewById(R.id.empty_animation);
        animationView.setAnimation(R.raw.empty_calls_animation);
        TextView textView = emptyView.findViewById(R.id.empty_text);
        String text = getString(R.string.calls_empty_hint);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Each "##" in the hint text is replaced by a tinted icon span. Every match gets its own
        // Drawable instance with its own bounds.
        Pattern pattern = Pattern.compile("##");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            Drawable drawable = DrawableUtils.tint(
                    Objects.requireNonNull(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_calls_empty_hint)),
                    ContextCompat.getColor(requireContext(), R.color.call_log_icon_tint));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            DrawableSpan imageSpan = new DrawableSpan(drawable);
            spannable.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        return emptyView;
    }

    /**
     * Coalesces bursts of insert and remove callbacks into one updateSelection run. While rows
     * remain, it waits 200 ms after the last change; when the list is empty, it runs at once so
     * the right panel is hidden straight away.
     */
    private void updateRightPanel() {
        handler.removeMessages(CallsHandler.MSG_DELAY);
        int count = dataList.size();
        if (count > 0) {
            handler.sendMessageDelayed(Message.obtain(handler, CallsHandler.MSG_DELAY), 200);
        } else {
            handler.sendMessage(Message.obtain(handler, CallsHandler.MSG_DELAY));
        }
        if (mRightFragmentContainer != null) {
            mRightFragmentContainer.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        applyRecyclerWidth();
    }

    /**
     * 中间列表宽度：MATCH_PARENT 或 0
     */
    private int getRecyclerWidth() {
        return DeviceUtils.isTablet(requireContext())
                ? ViewGroup.LayoutParams.MATCH_PARENT
                : 0;
    }

    /**
     * Switches the list between full width and zero width according to isTablet, then redraws the
     * selected row so its highlight matches the new layout.
     */
    private void applyRecyclerWidth() {
        if (!hasRightPanel) return;

        int recyclerWidth = getRecyclerWidth();
        ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
        lp.width = recyclerWidth;
        mRecyclerView.setLayoutParams(lp);

        // 刷新当前选中项（+1 为列表头）
        if (selectedPosition >= 0 && selectedPosition < tabAdapter.getData().size()) {
            tabAdapter.notifyItemChanged(selectedPosition + 1);
        }
    }

    /**
     * Finds the row for selectedCallId and opens its info in the right panel. If the id no longer
     * exists in the list, the selection clears and the panel fragment is hidden. While the
     * fragment is stopped, only pendingRefresh is set and onStart repeats the call.
     */
    private void updateSelection() {
        if (!hasRightPanel || tabAdapter == null) return;
        if (stopped) {
            pendingRefresh = true;
            return;
        }

        int position = -1;
        if (!TextUtils.isEmpty(selectedCallId)) {
            for (int i = 0; i < tabAdapter.getData().size(); i++) {
                TabItem<CallLogItem> item = (TabItem<CallLogItem>) tabAdapter.getItem(i);
                // Type 1 rows hold no call log, so they are skipped before reading
                // getData().getId().
                if (Objects.requireNonNull(item).getItemType() == 1) {
                    continue;
                }
                if (TextUtils.equals(item.getData().getId(), selectedCallId)) {
                    position = i;
                    break;
                }
            }
        }

        // An empty id means no selection. It is what selectedCallId becomes when the previous row
        // has disappeared.
        String callId = "";
        if (position != -1) {
            TabItem<CallLogItem> item = (TabItem<CallLogItem>) tabAdapter.getItem(position);
            callId = Objects.requireNonNull(item).getData().getId();
        }

        if (!TextUtils.equals(selectedCallId, callId) || selectedPosition != position) {
            selectedCallId = callId;

            int oldPosition = selectedPosition;
            // The old index may point past the end after rows were removed, so it is not used to
            // notify the adapter.
            if (oldPosition >= tabAdapter.getData().size()) {
                oldPosition = -1;
            }
            if (oldPosition >= 0) {
                // Adapter positions are offset by the header count because data indices do not
                // include headers.
                tabAdapter.notifyItemChanged(oldPosition + tabAdapter.getHeaderLayoutCount());
            }

            if (position != -1) {
                tabAdapter.notifyItemChanged(position + tabAdapter.getHeaderLayoutCount());
            }

            selectedPosition = position;
            if (selectedPosition != -1) {
                TabItem<CallLogItem> item = (TabItem<CallLogItem>) tabAdapter.getItem(selectedPosition);
                CallLogItem item1 = Objects.requireNonNull(item).getData();
                // A new InfoFragment replaces the panel on every selection change, and
                // toggleInfoFragment then makes sure it is shown.
                infoFragment = InfoFragment.Factory.newInstance(Person.fromCallLog(item1), getInfoSource(), true);
                getChildFragmentManager().beginTransaction().replace(R.id.right_fragment_container, infoFragment).commitAllowingStateLoss();
                toggleInfoFragment(true);
            } else {
                toggleInfoFragment(false);
            }
        }
        // Cleared even when nothing changed, so onStart does not refresh again for the same data.
        pendingRefresh = false;
    }

    /**
     * Opening assumes infoFragment was just created by updateSelection. The hide path tolerates
     * null because no row may ever have been selected.
     */
    private void toggleInfoFragment(boolean open) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (open) {
            if (infoFragment.isHidden()) {
                ft.show(infoFragment);
            }
        } else {
            if (infoFragment != null && !infoFragment.isHidden()) {
                ft.hide(infoFragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Stores the target in fields because the permission result arrives asynchronously and the
     * start methods read person and source from there.
     */
    private void setCallTarget(Person p, boolean video, String source) {
        person = p;
        this.source = source;
        if (video) {
            requestVideoPermission();
        } else {
            requestAudioPermission();
        }
    }

    /**
     * Returns the adapter position (header included) of a call log row with missed calls, or -1.
     * Rows after the current view are searched first, then rows before it, so repeated calls step
     * through missed rows. When every row is already fully visible, it returns -1 and no scroll
     * happens.
     */
    private int findMissedCallPosition() {
        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

        int totalCount = tabAdapter.getData().size() + tabAdapter.getHeaderLayoutCount();
        int visibleCount = lastVisiblePosition - firstVisiblePosition + 1;

        if (visibleCount == totalCount) {
            return -1;
        }

        int start;
        int unreadPosition;
        // The list is scrolled to the end, so nothing lies below and only data rows above the
        // first visible one are searched.
        if (lastVisiblePosition == totalCount - 1) {
            start = 0;
            unreadPosition = findUnreadIndex(start, firstVisiblePosition - tabAdapter.getHeaderLayoutCount());
        } else {
            if (firstVisiblePosition < tabAdapter.getHeaderLayoutCount()) {
                // Only the header is showing when the last visible position is still inside the
                // header. In that case the search starts at data index 0; otherwise it skips index
                // 0, which is already on screen.
                start = lastVisiblePosition + 1 <= tabAdapter.getHeaderLayoutCount() ? 0 : 1;
            } else {
                // Starts one row past the first visible row. Example with one header row and first
                // visible position 5: data index 4 is on screen and the search starts at 5.
                start = firstVisiblePosition + 1 - tabAdapter.getHeaderLayoutCount();
            }
            unreadPosition = findUnreadIndex(start, Integer.MAX_VALUE);

            // Wraps around to the rows above the view when nothing below has missed calls.
            if (unreadPosition == -1) {
                unreadPosition = findUnreadIndex(0, firstVisiblePosition - tabAdapter.getHeaderLayoutCount());
            }
        }

        if (unreadPosition != -1) {
            unreadPosition += tabAdapter.getHeaderLayoutCount();
        }

        return unreadPosition;
    }

    /**
     * Searches data indices in [start, end) for a call log row with missed calls, skipping type 1
     * rows. end may be Integer.MAX_VALUE because the loop stops at dataList.size().
     */
    private int findUnreadIndex(int start, int end) {
        for (int i = start; i < end; i++) {
            if (i < dataList.size()) {
                TabItem<CallLogItem> item = dataList.get(i);
                if (item.getItemType() != 1
                        && item.getData().getMissedCount() > 0) {
                    return i;
                }
            } else {
                break;
            }
        }
        return -1;
    }

    @Override
    protected int getPageType() {
        return 9;
    }

    @Override
    protected int getPageSubtype() {
        return 10;
    }

    @Override
    protected int getPageFlags() {
        return 14;
    }

    @Override
    protected boolean isEmptyViewEnabled() {
        return true;
    }

    @Override
    public String getPageName() {
        return "calls";
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    private class CallsAdapter extends TabMultiItemAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertCallItem(helper, (TabItem) item);
        }

        CallsAdapter(List<TabItem<CallLogItem>> data) {
            super(data);
            addItemType(2, R.layout.item_call_log);
        }

        @Override
        protected void convertCallItem(BaseViewHolder helper, TabItem item) {
            if (item.getItemType() == 2) {
                CallLogItem callLogItem = (CallLogItem) item.getData();
                String name = CallLogHelper.getDisplayName(callLogItem);
                String text = CallLogFormatter.getDescription(mContext, callLogItem);
                AvatarView avatarView = helper.getView(R.id.call_log_avatar);
                avatarView.bind(callLogItem);
                helper.setText(R.id.call_log_name, name)
                        .setTextColor(R.id.call_log_name, CallLogFormatter.getNameColor(mContext, callLogItem))
                        .setText(R.id.call_log_missed_count, callLogItem.getMissedCount() > 99 ? "99+" : String.valueOf(callLogItem.getMissedCount()))
                        .setGone(R.id.call_log_missed_count, callLogItem.getMissedCount() > 0)
                        .setText(R.id.call_log_time, CallLogFormatter.formatTime(mContext, callLogItem.getTime(), false))
                        .setImageDrawable(R.id.call_log_type_icon, DrawableUtils.tint(
                                AppCompatResources.getDrawable(mContext,
                                        CallLogFormatter.getTypeIcon(mContext, callLogItem)),
                                ContextCompat.getColor(mContext, R.color.call_log_icon_tint)))
                        .setText(R.id.call_log_description, text)
                        .addOnClickListener(R.id.call_log_avatar);
                // The highlight appears only on phone layouts with a side panel, matching the
                // selection logic in handleCallLogAction. Other rows have their background cleared
                // because views are recycled.
                if (hasRightPanel) {
                    if (TextUtils.equals(selectedCallId, callLogItem.getId())
                            && !DeviceUtils.isTablet(mContext)) {
                        helper.itemView.setBackgroundColor(ThemeUtils.getSelectedColor(mContext));
                    } else {
                        ViewCompat.setBackground(helper.itemView, null);
                    }
                }
            } else {
                super.convertCallItem(helper, item);
            }
        }
    }

    /**
     * Holds the fragment weakly so delayed messages do not keep a destroyed fragment alive.
     */
    private static class CallsHandler extends WeakFragmentHandler<CallsFragment> {

        private static final int MSG_DELAY = 1001;

        CallsHandler(CallsFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleMessage(Message msg, CallsFragment fragment) {
            switch (msg.what) {
                case MSG_DELAY:
                    fragment.updateSelection();
                    break;
                default:
                    break;
            }
        }
    }
}
