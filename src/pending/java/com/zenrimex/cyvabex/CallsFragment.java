/*
 * Shows the call history as a list in a tab and, in layouts that have a right-hand container, an
 * InfoFragment for the selected entry. setLoaded runs the query, and refreshAdapter turns the
 * results into the adapter's list, diffing against the old list after the first time.
 * onCallLogsChanged refreshes that list and then, through updateEmptyState, posts message 1001 to
 * CallsHandler, which calls updateSelection. The selection lives in selectedId and
 * selectedPosition, and the adapter reads it back through SelectionCallbacks. Selection work that
 * arrives while the fragment is stopped is deferred to onStart, and two event-bus handlers rebind
 * the rows or scroll to an unread entry.
 */
package com.zenrimex.cyvabex;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.base.BaseTabFragment;
import com.zenrimex.cyvabex.calllog.CallLog2;
import com.zenrimex.cyvabex.calllog.CallLogFormatter;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.calllog.CallLogQueries;
import com.zenrimex.cyvabex.common.WeakHandler;
import com.zenrimex.cyvabex.event.DateChangedEvent;
import com.zenrimex.cyvabex.event.LocateMessageEvent;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.util.DrawableTinter;
import com.zenrimex.cyvabex.util.ObjectUtils;
import com.zenrimex.cyvabex.util.TransitionNames;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.DrawableSpan;
import com.cyvabex.R;
import com.cyvabex.ui.CallHelper;
import com.cyvabex.ui.DeviceUtils;
import com.cyvabex.ui.ThemeUtils;
import com.thirdparty.collect.lists.ListFactory;

import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallsFragment extends BaseTabFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.right_fragment)
    View mRightFragmentContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private RealmResults<CallLog2> callLogs;
    private CallLogAdapter adapter;
    private CallsHandler handler = new CallsHandler(this);
    private boolean dualPane;
    /**
     * Index into the adapter's data list, not counting the header row, so the adapter position is
     * selectedPosition + 1. It starts as NO_POSITION (-1), and every use first checks that it is 0
     * or more.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Key of the highlighted call log. The adapter compares it with each row's key when it binds
     * the row.
     */
    private String selectedId;
    private InfoFragment infoFragment;
    private boolean stopped;
    /**
     * Set when updateSelection runs while stopped is true, so that onStart repeats the selection
     * once the fragment is visible again.
     */
    private boolean pendingSelection;
    /**
     * person and source are stored by setPendingCall and later passed to CallHelper.startCall by
     * refreshAvatar and updateAvatarDot.
     */
    private Person person;
    private String source;
    private LinearLayoutManager layoutManager;
    /**
     * Held here so that the adapter's WeakReference to these callbacks keeps a strong referent for
     * as long as the fragment exists.
     */
    private CallLogAdapter.SelectionCallbacks selectionCallbacks;

    @Override
    protected int getTabType() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call_logs;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbarMenu();

        // The wide layout has an extra container for the info pane.
        dualPane = mRightFragmentContainer != null;
        updateLayoutWidths();
    }

    @Override
    protected void setLoaded() {
        super.setLoaded();

        // callLogs is assigned only here, which is why onDestroyView and the event handlers check
        // isLoaded before they touch it or the adapter.
        callLogs = CallLogQueries.queryAll(realm);
        callLogs.a(results -> {
            onCallLogsChanged(results);
        });
        refreshAdapter();
    }


    /**
     * Rebuilds the adapter list, then uses the new size to schedule the selection update and to
     * show or hide the info container.
     */
    private void onCallLogsChanged(RealmResults results) {
        refreshAdapter();
        updateEmptyState(adapter.getData().size());
    }

    @Override
    public void onStart() {
        super.onStart();

        stopped = false;

        // Replays a selection that updateSelection skipped while the fragment was stopped.
        if (pendingSelection) {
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
        super.onDestroyView();
        if (!isLoaded()) {
            return;
        }
        callLogs.j();
        // Drops any queued message 1001, so updateSelection cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * When there is a right pane and the device is not a tablet, any click (short, long or avatar)
     * only moves the selection and updates the info pane. Otherwise a short click opens the person
     * for type 100 or prepares a call for other types, then marks the entry read. A long click or
     * avatar click opens InfoActivity with a shared-element transition from the avatar.
     */
    private void handleItemClick(View view, CallLog2 callLog, boolean isClick) {
        if (dualPane && !DeviceUtils.isTablet(requireContext())) {
            selectedId = callLog.getKey();
            updateSelection();
        } else {
            if (isClick) {
                if (callLog.getType() == 100) {
                    CallHelper.openPerson(getActivity(), Person.fromCallLog(callLog), "history");
                } else {
                    setPendingCall(Person.fromCallLog(callLog), callLog.isVideoCall(), "call_log_item");
                }
                CallLogManager.getInstance().markRead(callLog.getKey(), callLog.getAccount());
            } else {
                // The transition name comes from TransitionNames.transitionName(callLog), the same
                // value bindCallLog sets on the avatar view, so the shared element can be matched.
                InfoActivity.startWithTransition(getActivity(),
                        Person.fromCallLog(callLog).withTransitionName(TransitionNames.transitionName(callLog)),
                        view.findViewById(R.id.call_log_item_avatar), "call_log", "CallsFragment");
            }
        }
    }

    /**
     * The adapter holds the objects returned by detach() for each result rather than the query
     * results themselves. The adapter is built once; every later call goes through setNewData,
     * which diffs the old list against the new one.
     */
    private void refreshAdapter() {
        List<CallLog2> datas = ListFactory.create();
        for (CallLog2 callLog : callLogs) {
            datas.add(callLog.detach());
        }
        if (adapter == null) {
            adapter = new CallLogAdapter(datas, selectionCallbacks = new CallLogAdapter.SelectionCallbacks() {

                @Override
                public boolean isDualPane() {
                    return dualPane;
                }

                @Override
                public String getSelectedId() {
                    return selectedId;
                }
            });
            // This header view sits at adapter position 0, which is why row positions elsewhere
            // are offset by 1 and why CallLogDiffCallback counts one extra item.
            adapter.addHeaderView(View.inflate(getContext(), R.layout.row_item_space, null));
            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener(this);
            adapter.setOnItemChildClickListener(this);
            adapter.setEmptyView(createEmptyView());
            mRecyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            // Turning off change animations means that the notifyItemChanged calls used for
            // selection highlighting rebind the row in place, without a cross-fade.
            itemAnimator.setSupportsChangeAnimations(false);
            mRecyclerView.setItemAnimator(itemAnimator);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(datas);
        }
    }

    /**
     * Fills the empty-state text only if the layout left it empty. Each "##" in the format string
     * is covered by a span that draws the tinted add icon, so a format containing two "##" markers
     * gets two icons.
     */
    private View createEmptyView() {
        View view = View.inflate(getContext(), R.layout.layout_calls_empty, null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        if (TextUtils.isEmpty(tvEmpty.getText())) {
            String descFormat = getString(R.string.No_records_description_format);
            SpannableStringBuilder builder = new SpannableStringBuilder(descFormat);
            Pattern pattern = Pattern.compile("##");
            Matcher matcher = pattern.matcher(descFormat);
            while (matcher.find()) {
                Drawable drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_menu_add);
                drawable = DrawableTinter.tint(ObjectUtils.cast(drawable),
                        ContextCompat.c(requireContext(), R.color.text_color_secondary));
                // A Drawable's bounds start as an empty rectangle, so they must be set to the
                // intrinsic size before the span can draw anything visible.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                DrawableSpan drawableSpan = new DrawableSpan(drawable);
                builder.setSpan(drawableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvEmpty.setText(builder);
        }
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tvEmpty, 0, R.drawable.ic_calllog_empty, 0, 0);
        return view;
    }

    private void updateEmptyState(int size) {
        // Removing any queued 1001 first means that a burst of data changes produces a single
        // updateSelection. A non-empty list waits 200 ms; an empty list is handled at once, which
        // hides the info fragment.
        handler.removeMessages(1001);
        if (size > 0) {
            handler.sendMessageDelayed(Message.obtain(
                    handler, 1001), 200);
        } else {
            handler.sendMessage(Message.obtain(
                    handler, 1001));
        }

        if (mRightFragmentContainer != null) {
            // The info container is shown only while there are entries to select.
            mRightFragmentContainer.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        }
        updateLayoutWidths();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateLayoutWidths();
    }

    /**
     * On a non-tablet with at least one entry, the list is narrowed to left_fragment_width so the
     * info pane can sit beside it. Otherwise it fills the parent.
     */
    private int getContentWidth() {
        if (!DeviceUtils.isTablet(requireContext()) && adapter != null && adapter.getData().size() > 0) {
            return getResources().getDimensionPixelSize(R.dimen.left_fragment_width);
        }
        return RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * Only layouts with a right pane resize anything. The same width is applied to tvDisconnected,
     * progressBarConnecting and the list so they stay aligned.
     */
    private void updateLayoutWidths() {
        if (!dualPane) {
            return;
        }

        int width = getContentWidth();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ObjectUtils.cast(tvDisconnected)
                .getLayoutParams();
        params.width = width;
        tvDisconnected.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) ObjectUtils.cast(progressBarConnecting).getLayoutParams();
        params.width = width;
        progressBarConnecting.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.width = width;
        mRecyclerView.setLayoutParams(params);

        // Rebinds the selected row (header offset +1) so its background is recomputed against the
        // new layout.
        if (selectedPosition >= 0 && selectedPosition < adapter.getData().size()) {
            adapter.notifyItemChanged(selectedPosition + 1);
        }
    }

    /**
     * Finds the data index whose key matches selectedId, falling back to index 0 when the id is
     * empty or no longer present, and loads that entry into the info pane. For example, with keys
     * [a, b, c] and selectedId "b", position is 1, and adapter rows 2 and the old selectedPosition
     * + 1 are rebound. With an empty list, position 0 is out of range, newId stays "" and the info
     * fragment is hidden.
     */
    private void updateSelection() {
        if (!dualPane || adapter == null) {
            return;
        }

        if (stopped) {
            pendingSelection = true;
            return;
        }

        int position = 0;
        // find position by selected id
        if (!TextUtils.isEmpty(selectedId)) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                String key = ObjectUtils.cast(adapter.getItem(i)).getKey();
                if (TextUtils.equals(key, selectedId)) {
                    position = i;
                    break;
                }
            }
        }

        String newId = "";
        if (position < adapter.getData().size()) {
            newId = ObjectUtils.cast(adapter.getItem(position)).getKey();
        }

        // Nothing has changed, so no rows are rebound and no fragment transaction is made; only
        // the pending flag is cleared.
        if (TextUtils.equals(selectedId, newId) && selectedPosition == position) {
            pendingSelection = false;
            return;
        }

        selectedId = newId;
        // Both the previously selected row and the newly selected row are rebound, so the
        // highlight moves from one to the other.
        if (selectedPosition < adapter.getData().size() && selectedPosition >= 0) {
            adapter.notifyItemChanged(selectedPosition + 1);
        }
        if (position < adapter.getData().size()) {
            adapter.notifyItemChanged(position + 1);
        }

        selectedPosition = position;
        if (selectedPosition < adapter.getData().size()) {
            Bundle info = InfoFragment.createArguments(Person.fromCallLog((ObjectUtils.cast(adapter.getItem(selectedPosition)))));
            // The first selection creates and adds the InfoFragment to the right_fragment
            // container; later selections reuse it with new arguments.
            if (infoFragment == null) {
                infoFragment = InfoFragment.newInstance(info);
                getChildFragmentManager().beginTransaction().
                        a(R.id.right_fragment, infoFragment).c();
            } else {
                infoFragment.updateArguments(info);
            }
            showInfoFragment(true);
        } else {
            showInfoFragment(false);
        }
        pendingSelection = false;
    }

    /**
     * Shows or hides the child InfoFragment inside a single transaction, adding show or hide only
     * when the visibility actually needs to change.
     */
    public void showInfoFragment(boolean show) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (show) {
            if (infoFragment.isHidden()) {
                transaction.show(infoFragment);
            }
        } else {
            if (infoFragment != null && !infoFragment.isHidden()) {
                transaction.hide(infoFragment);
            }
        }
        transaction.c();
    }

    /**
     * Saves the target person and source for later, then either requests or cancels the call
     * permissions depending on acceptVideoCall.
     */
    private void setPendingCall(Person person, boolean acceptVideoCall, String source) {
        this.person = person;
        this.source = source;

        if (acceptVideoCall) {
            PermissionHelper.requestCallPermissions(this);
        } else {
            PermissionHelper.cancelCallPermissions(this);
        }
    }

    public void refreshAvatar() {
        CallHelper.startCall(person, true, source);
    }

    public void updateAppBarBehavior() {
        PermissionDialogs.showPermissionDialog(requireContext(), getString(
                R.string.Permission_camera_and_microphone),
                getString(R.string.Permission_content_video_call), null);
    }

    public void updateAvatarDot() {
        CallHelper.startCall(person, false, source);
    }

    public void requestPermission() {
        PermissionDialogs.showSettingsDialog(requireActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result is handed to PermissionHelper together with this fragment.
        PermissionHelper.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Returns an adapter position (data index plus header count), or -1 if no entry is unread.
     * Unless lastPosition equals the data count, the search starts just after firstPosition and
     * wraps to the start. For example, with one header and firstPosition 3, the search starts at
     * data index 3; an unread entry at 5 returns 6.
     */
    private int findNextUnreadPosition() {
        int firstPosition = layoutManager.o();
        int lastPosition = layoutManager.q();
        int count = adapter.getData().size();
        int headerCount = adapter.getHeaderLayoutCount();

        int listPosition;

        // Last item visible
        if (lastPosition == count) {
            listPosition = findUnreadFrom(0);

        } else {
            int shifted = firstPosition - headerCount;
            // firstPosition is reduced by the header count only when the result stays at 0 or
            // above, so a header row at the top maps to data index 0.
            if (shifted >= 0) {
                firstPosition = shifted;
            }
            listPosition = findUnreadFrom(firstPosition + 1);
            if (listPosition == -1) {
                listPosition = findUnreadFrom(0);
            }
        }

        if (listPosition != -1) {
            listPosition += headerCount;
        }
        return listPosition;
    }

    /**
     * Walks callLogs from pos to the end and returns the first index whose unread count is above
     * zero, or -1. A pos at or past the size returns -1 at once.
     */
    private int findUnreadFrom(int pos) {
        for (int i = pos; i < callLogs.size(); i++) {
            CallLog2 callLog = callLogs.get(i);
            if (callLog != null && callLog.getUnreadCount() > 0) {
                return i;
            }
        }
        return -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateChanged(DateChangedEvent event) {
        if (!isLoaded()) {
            return;
        }

        // Rebinds every row so that formatDate is evaluated again against the new date.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateLatestMessage(LocateMessageEvent event) {
        if (!isLoaded()) {
            return;
        }

        // If an unread entry is found, the app bar is collapsed and any fling in progress is
        // stopped before the list is moved to that position with offset 0.
        int position = findNextUnreadPosition();
        if (position != -1) {
            collapseAppBar();
            mRecyclerView.stopScroll();
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).b(position, 0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used as an index into the data list, and entries that fail isValid are
        // ignored.
        CallLog2 callLog = (CallLog2) adapter.getData().get(position);
        if (callLog != null && callLog.isValid()) {
            handleItemClick(view, callLog, true);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        CallLog2 callLog = (CallLog2) adapter.getData().get(position);
        if (callLog != null && callLog.isValid()) {
            handleItemClick(view, callLog, false);
            // Returns true only when the click was handled, so an invalid entry leaves the
            // long-press unconsumed.
            return true;
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks come only from the avatar, because bindCallLog registers no other child
        // view, and they take the same path as a long click.
        CallLog2 callLog = (CallLog2) adapter.getData().get(position);
        if (callLog != null && callLog.isValid()) {
            handleItemClick(view, callLog, false);
        }
    }

    /**
     * Runs updateSelection for message 1001 on the fragment passed in as obj; any other message
     * code is ignored.
     */
    private static class CallsHandler extends WeakHandler<CallsFragment> {

        public CallsHandler(CallsFragment o) {
            super(o);
        }

        @Override
        public void handleMessage(Message msg, CallsFragment obj) {
            switch (msg.what) {
                case 1001:
                    obj.updateSelection();
                    break;
            }
        }
    }

    /**
     * Binds each row from a CallLog2, and in dual-pane layouts highlights the row whose key
     * matches the fragment's selected id. The callbacks are held weakly, so a cleared reference
     * simply skips the highlighting.
     */
    private static class CallLogAdapter extends BaseQuickAdapter<CallLog2, BaseViewHolder> {

        private WeakReference<SelectionCallbacks> listenerRef;

        public interface SelectionCallbacks {

            boolean isDualPane();

            String getSelectedId();
        }

        CallLogAdapter(List<CallLog2> data, SelectionCallbacks listener) {
            super(R.layout.item_call_log, data);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        protected void convert(BaseViewHolder helper, CallLog2 item) {
            bindCallLog(helper, item);
        }

        @Override
        public void setNewData(List<CallLog2> data) {
            // The diff is computed from the current mData before it is replaced, and move
            // detection is on, so reordered entries animate as moves.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CallLogDiffCallback(mData, data), true);
            diffResult.dispatchUpdatesTo(this);
            mData = data;
        }

        protected void bindCallLog(BaseViewHolder helper, CallLog2 callLog) {
            AvatarView avatarView = helper.getView(R.id.call_log_item_avatar);
            avatarView.setCallLog(callLog);
            ViewCompat.setTransitionName(avatarView, TransitionNames.transitionName(callLog));
            helper.setText(R.id.call_log_item_name, CallLogQueries.getDisplayName(callLog))
                    .setTextColor(R.id.call_log_item_name, CallLogFormatter.getNameColor(callLog))
                    .setText(R.id.call_log_unread_count, String.valueOf(callLog.getUnreadCount()))
                    .setGone(R.id.call_log_unread_count, callLog.getUnreadCount() > 0)
                    .setText(R.id.call_log_item_date, CallLogFormatter.formatDate(mContext, callLog.getTimestamp(), false))
                    .setImageDrawable(R.id.call_log_item_type, ThemeUtils.getTintedDrawable(mContext, CallLogFormatter.getTypeIcon(callLog),
                            R.color.text_color_secondary))
                    .setText(R.id.call_log_item_time, CallLogFormatter.getTimeText(callLog))
                    .addOnClickListener(R.id.call_log_item_avatar);

            // Every branch sets a background, so a recycled view never keeps a highlight from an
            // earlier row. Highlighting applies only to non-tablets.
            if (listenerRef.get() != null && listenerRef.get().isDualPane()) {
                if (TextUtils.equals(listenerRef.get().getSelectedId(), callLog.getKey())
                        && !DeviceUtils.isTablet(mContext)) {
                    helper.itemView.setBackgroundColor(ThemeUtils.getSelectedColor(mContext));
                } else {
                    ViewCompat.setBackground(helper.itemView, ThemeUtils.getBackgroundColor(mContext));
                }
            }
        }
    }

    /**
     * Index 0 on both sides stands for the header row, so diff positions match adapter positions.
     * Data rows are compared through index - 1.
     */
    private static class CallLogDiffCallback extends DiffUtil.Callback {

        private List<CallLog2> oldData;
        private List<CallLog2> newData;

        CallLogDiffCallback(List<CallLog2> oldData, List<CallLog2> newData) {
            this.oldData = oldData;
            this.newData = newData;
        }

        @Override
        public int getOldListSize() {
            return 1 + (oldData == null ? 0 : oldData.size());
        }

        @Override
        public int getNewListSize() {
            return 1 + (newData == null ? 0 : newData.size());
        }

        @Override
        public boolean areItemsTheSame(int i, int i1) {
            // The header always matches the header, and it never matches a data row.
            if (i == 0 && i1 == 0) {
                return true;
            }
            if (i == 0 || i1 == 0) {
                return false;
            }
            CallLog2 oldCallLog = oldData.get(i - 1);
            CallLog2 newCallLog = newData.get(i1 - 1);
            return TextUtils.equals(oldCallLog.getKey(), newCallLog.getKey());
        }

        @Override
        public boolean areContentsTheSame(int i, int i1) {
            if (i == 0 || i1 == 0) {
                return true;
            }
            CallLog2 oldCallLog = oldData.get(i - 1);
            CallLog2 newCallLog = newData.get(i1 - 1);
            // A null contact counts as a range of 0 to 0, so a missing contact and a zero range
            // compare as equal.
            long oldStart = oldCallLog.getContact() == null ? 0 : oldCallLog.getContact().getRangeStart();
            long oldEnd = oldCallLog.getContact() == null ? 0 : oldCallLog.getContact().getRangeEnd();
            long newStart = newCallLog.getContact() == null ? 0 : newCallLog.getContact().getRangeStart();
            long newEnd = newCallLog.getContact() == null ? 0 : newCallLog.getContact().getRangeEnd();
            // Contents are equal only when every value bindCallLog displays is unchanged, plus the
            // contact range. Any difference causes the row to be rebound.
            return TextUtils.equals(oldCallLog.getName(), newCallLog.getName()) &&
                    TextUtils.equals(oldCallLog.getAddress(), newCallLog.getAddress()) &&
                    TextUtils.equals(CallLogQueries.getDisplayName(oldCallLog), CallLogQueries.getDisplayName(newCallLog)) &&
                    CallLogFormatter.getNameColor(oldCallLog) == CallLogFormatter.getNameColor(newCallLog) &&
                    oldCallLog.getUnreadCount() == newCallLog.getUnreadCount() &&
                    oldCallLog.getTimestamp() == newCallLog.getTimestamp() &&
                    CallLogFormatter.getTypeIcon(oldCallLog) == CallLogFormatter.getTypeIcon(newCallLog) &&
                    TextUtils.equals(CallLogFormatter.getTimeText(oldCallLog), CallLogFormatter.getTimeText(newCallLog)) &&
                    oldStart == newStart && oldEnd == newEnd;
        }
    }
}
