/*
 * Shows the call-log list and keeps it in step with the shared LogsQuery and ContactsQuery, whose
 * callbacks this fragment registers while its view exists. It also shows a floating random-call
 * button, marked as selected when RandomCallManager reports this user as a participant, with an
 * optional event badge from EventManager. Long-pressing a row starts a multi-select action mode.
 * The adapter tracks the checked log ids, and the confirmed delete removes them through MtcLog.
 * The empty view switches between a loading state and a no-records state. A time-change receiver
 * and a date check on resume keep the relative date labels current.
 */
package com.zenrimex.cyvabex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrimex.cyvabex.model.ContactsQuery;
import com.zenrimex.cyvabex.model.EventBean;
import com.zenrimex.cyvabex.model.LogsQuery;
import com.zenrimex.cyvabex.model.UMMobclickAgent;
import com.zenrimex.cyvabex.randomcall.RandomCallManager;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcLog;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcTimeChangedReceiver;

public class RecentsFragment extends Fragment implements AdapterView.OnItemLongClickListener, LogsQuery.Callback, ContactsQuery.Callback,
        MtcTimeChangedReceiver.Callback, RandomCallManager.RandomCallListener, View.OnClickListener {

    /**
     * Static handler shared by all instances; only updateEmptyView posts to it.
     */
    private static Handler sHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * The only `what` value used when posting to sHandler.
     */
    private static final int MSG_UPDATE_EMPTY_VIEW = 0;

    private RecentsAdapter mRecentsAdapter;
    private ListView mListView;
    private View mEmptyView;

    private ActionMode mActionMode;
    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode; onPause and onUnSelected read
     * it to decide whether mActionMode needs finishing.
     */
    private boolean mIsInActionMode = false;
    /**
     * Custom action-bar view showing the selection count. It is inflated lazily on first use and
     * dropped when action mode ends, so each new action mode builds a fresh one.
     */
    private View mViewMultiSelectActionBar;
    private TextView mTvSelectedCount;

    /**
     * Time of the last onPause. onResume compares its calendar day with the current one to detect
     * a date change while the time receiver was stopped.
     */
    private Time mCurTime;

    /**
     * Non-null only between onResume and onPause, so time-change broadcasts are received only
     * while the fragment is resumed.
     */
    private MtcTimeChangedReceiver mtcTimeChangedReceiver;

    private FloatingActionButton mRandomCall;
    private ImageView mRandomCallButtonDecoration;

    /**
     * Builds the list and its empty view and attaches this fragment to RandomCallManager,
     * LogsQuery and ContactsQuery. It then either shows the already-finished log result or starts
     * the log query. onDestroyView undoes each of these registrations.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.recents, container, false);

        mEmptyView = v.findViewById(android.R.id.empty);
        mListView = (ListView) v.findViewById(android.R.id.list);
        // The ListView shows mEmptyView by itself whenever the adapter has no rows. The other code
        // only picks which child of mEmptyView is visible.
        mListView.setEmptyView(mEmptyView);
        RandomCallManager.getInstance().addListener(this);
        mRandomCall = (FloatingActionButton) v.findViewById(R.id.random_call);
        mRandomCallButtonDecoration = (ImageView) v.findViewById(R.id.fab_decoration);
        mRandomCall.setOnClickListener(this);

        mRecentsAdapter = new RecentsAdapter(getActivity(), mListView);
        mListView.setAdapter(mRecentsAdapter);
        // Context-menu creation is delegated to the hosting activity. It runs when a long press is
        // not consumed by onItemLongClick.
        mListView.setOnCreateContextMenuListener(getActivity()); // Use MainActivity's
        mListView.setOnItemLongClickListener(this);
        LogsQuery.registerCallback(this);
        ContactsQuery.registerCallback(this);
        // If a previous view already completed the shared query, the result is reused and only the
        // empty view is updated. Otherwise a query is started and the LogsQuery callbacks
        // registered above report its outcome.
        if (LogsQuery.isQueryFinished()) {
            updateEmptyView();
        } else {
            LogsQuery.query();
        }

        // The no-records text embeds the application label through a format string resource.
        String noRecordYet = getResources().getString(
                R.string.No_records_description_format, MtcDelegate.getApplicationLabel());
        ((TextView) v.findViewById(R.id.contacts_empty_norecord_text)).setText(noRecordYet);

        setupEventDecoration();
        return v;
    }

    /**
     * Shows the event decoration image on the random-call button while EventManager has an event,
     * using that event's drawable. Otherwise the image is made INVISIBLE, so it keeps its layout
     * space.
     */
    private void setupEventDecoration() {
        boolean hasEvent = EventManager.getInstance().hasEvent();
        if (hasEvent) {
            mRandomCallButtonDecoration.setVisibility(View.VISIBLE);
            EventBean bean = EventManager.getInstance().getEvent();
            mRandomCallButtonDecoration.setImageResource(bean.getEventFabDecId());
        } else {
            mRandomCallButtonDecoration.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Detaches the adapter before cleaning it, so the list does not draw from a cleaned adapter.
     * It then removes every listener and callback added in onCreateView.
     */
    @Override
    public void onDestroyView() {
        if (null != mRecentsAdapter) {
            mListView.setAdapter(null);
            mRecentsAdapter.clean();
            mRecentsAdapter = null;
        }
        mListView.setOnItemLongClickListener(null);
        mListView.setOnCreateContextMenuListener(null);
        LogsQuery.unregisterCallback(this);
        ContactsQuery.unregisterCallback(this);
        super.onDestroyView();
        RandomCallManager.getInstance().removeListener(this);
    }

    /**
     * Restarts the time receiver, refreshes the badge, participant state and empty view, then
     * redraws the rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupEventDecoration();
        // Uses the participant flag cached by RandomCallManager; onGetParticipant and
        // onSetParticipant update it later.
        mRandomCall.setSelected(RandomCallManager.getInstance().getCachedParticipant());
        if (null == mtcTimeChangedReceiver) {
            mtcTimeChangedReceiver = new MtcTimeChangedReceiver();
            mtcTimeChangedReceiver.start(getActivity().getApplicationContext());
            mtcTimeChangedReceiver.setCallback(this);
        }
        onShow();
        // Update the log date
        if (null != mRecentsAdapter) {
            mRecentsAdapter.notifyDataSetChanged();
            if (null != mCurTime) {
                Time now = new Time();
                now.setToNow();
                // Example: paused on the 31st at 23:50 and resumed on the 1st. monthDay differs,
                // so LogsQuery recomputes its time labels before the second redraw. A resume on
                // the same day skips this.
                if (now.monthDay != mCurTime.monthDay
                        || now.month != mCurTime.month
                        || now.year != mCurTime.year) {
                    LogsQuery.refreshTime();
                    mRecentsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Ends any selection first, then records the pause time for onResume. It stops the time
     * receiver after clearing its callback, so no broadcast reaches the fragment while it is
     * paused.
     */
    @Override
    public void onPause() {
        if (mIsInActionMode) {
            mActionMode.finish();
        }
        if (null == mCurTime) {
            mCurTime = new Time();
        }
        mCurTime.setToNow();
        if (null != mtcTimeChangedReceiver) {
            mtcTimeChangedReceiver.setCallback(null);
            mtcTimeChangedReceiver.stop(getActivity().getApplicationContext());
            mtcTimeChangedReceiver = null;
        }
        super.onPause();
    }

    /**
     * Public entry point for showing this page, which only refreshes the empty view.
     */
    public void onShow() {
        updateEmptyView();
    }

    /**
     * Called when this page is left; ending the action mode drops the current selection through
     * onDestroyActionMode.
     */
    public void onUnSelected() {
        if (mIsInActionMode) {
            mActionMode.finish();
        }
    }

    /**
     * A row click toggles that row's logs while selecting, and opens InfoActivity otherwise. The
     * row's ViewHolder carries the contact id and the log id list, and both are passed to
     * InfoActivity.
     */
    public void onClickRecent(final View v) {
        MainActivity.ViewHolder holder = (MainActivity.ViewHolder) v.getTag();
        if (mIsInActionMode) {
            if (holder != null) {
                mRecentsAdapter.toggleChecked(holder.mArrayListLogId);
                // Unchecking the last selected row ends action mode instead of showing a count of
                // 0.
                if (mRecentsAdapter.getSelectedCount() == 0) {
                    mActionMode.finish();
                } else {
                    mTvSelectedCount.setText(String.valueOf(mRecentsAdapter.getSelectedCount()));
                }
            }
        } else {
            UMMobclickAgent.onEvent(getActivity(), "info_from", "recent");
            Intent intent = new Intent(getActivity(), InfoActivity.class);
            intent.putExtra("extra_contactid", holder.mContactId);
            intent.putExtra("extra_loglist", holder.mArrayListLogId);
            startActivity(intent);
        }
    }

    /**
     * Drives the multi-select action bar. Its create and destroy methods set and clear every piece
     * of action-mode state in this fragment.
     */
    private ActionMode.Callback mActionModeCallBack = new ActionMode.Callback() {

        @SuppressWarnings("deprecation")
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mIsInActionMode = true;
            mode.getMenuInflater().inflate(R.menu.actionmode_recents, menu);
            // Inflated only once per action mode; onDestroyActionMode nulls it so the next action
            // mode inflates a new one.
            if (null == mViewMultiSelectActionBar) {
                mViewMultiSelectActionBar = LayoutInflater.from(getActivity()).inflate(R.layout.multi_select_actionbar, null);
                mTvSelectedCount = (TextView) mViewMultiSelectActionBar.findViewById(R.id.tv_selected_count);
                mTvSelectedCount.setText(String.valueOf(mRecentsAdapter.getSelectedCount()));
            }
            mode.setCustomView(mViewMultiSelectActionBar);
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Covers a prepare call when no custom view exists yet. The count is refreshed on
            // every prepare.
            if (null == mViewMultiSelectActionBar) {
                mViewMultiSelectActionBar = LayoutInflater.from(getActivity()).inflate(R.layout.multi_select_actionbar, null);
                mTvSelectedCount = (TextView) mViewMultiSelectActionBar.findViewById(R.id.tv_selected_count);
                mode.setCustomView(mViewMultiSelectActionBar);
            }
            mTvSelectedCount.setText(String.valueOf(mRecentsAdapter.getSelectedCount()));
            return true;
        }

        // Runs for every way action mode ends: a delete, a cancel, unselecting the last row, pause
        // or page change. It clears the flag, the mode and the bar views, and tells the adapter to
        // leave selection.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mIsInActionMode = false;
            mActionMode = null;
            mViewMultiSelectActionBar = null;
            mTvSelectedCount = null;
            mRecentsAdapter.exitActionMode();
            // The choice-mode reset is posted to the list's queue, so it runs after the current
            // callback returns rather than while the action mode is being torn down.
            mListView.post(new Runnable() {

                @Override
                public void run() {
                    mListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                }

            });
        }

        // Only the delete item is handled. Returning false for anything else leaves the click
        // unconsumed.
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean ret = false;
            int itemId = item.getItemId();
            if (itemId == R.id.action_delete) {
                onDeleteSelectedLog();
                ret = true;
            }
            return ret;
        }
    };

    /**
     * Switches the list to multiple choice and starts the support action mode.
     * startSupportActionMode runs onCreateActionMode before returning, so mTvSelectedCount exists
     * when the pressed row becomes the first selection.
     */
    private void enterActionMode(final View view) {
        UMMobclickAgent.onEvent(getActivity(), "recents_edit", null);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(mActionModeCallBack);
        // Initial item selected state
        MainActivity.ViewHolder holder = (MainActivity.ViewHolder) view.getTag();
        if (holder != null) {
            mRecentsAdapter.toggleChecked(holder.mArrayListLogId);
            mTvSelectedCount.setText(String.valueOf(mRecentsAdapter.getSelectedCount()));
        }
    }

    /**
     * Asks for confirmation. Either button finishes the action mode, so the selection is cleared
     * whether or not anything was deleted.
     */
    private void onDeleteSelectedLog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.Delete_selected_log_confirm)
                .setPositiveButton(R.string.Delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!mRecentsAdapter.getSelectedLogs().isEmpty()) {
                            UMMobclickAgent.onEvent(getActivity(), "recents_delete", null);
                            // Each selected log id is removed and the removal applied one id at a
                            // time. Deleting three rows therefore makes three remove-and-apply
                            // pairs.
                            for (int logId : mRecentsAdapter.getSelectedLogs()) {
                                MtcLog.Mtc_LogsRmvLog(logId);
                                MtcLog.Mtc_LogApply(logId);
                            }
                        }
                        if (null != mActionMode) {
                            mActionMode.finish();
                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (null != mActionMode) {
                            mActionMode.finish();
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Picks the empty-view state. While the log query is unfinished it shows loading; once the
     * query is finished with no logs it shows the no-records text. When logs exist the list has
     * rows, so no empty state is set and a delayed message is posted instead.
     */
    private void updateEmptyView() {
        if (!LogsQuery.isQueryFinished()) {
            onSetupEmptyViewLoading();
        } else if (!LogsQuery.hasLog()) {
            onSetupEmptyViewNoRecord();
        } else {
            Message msg = new Message();
            msg.what = MSG_UPDATE_EMPTY_VIEW;
            msg.obj = this;
            // The message is delivered 5000 ms later and carries this fragment as its object.
            sHandler.sendMessageDelayed(msg, 5000);
        }
    }

    /**
     * Switches to the loading child only when it is not already visible, so repeated calls change
     * nothing. It tolerates a missing empty view.
     */
    private void onSetupEmptyViewLoading() {
        if (null != mEmptyView
                && mEmptyView.findViewById(R.id.recents_empty_loading).getVisibility() != View.VISIBLE) {
            mEmptyView.findViewById(R.id.recents_empty_loading).setVisibility(View.VISIBLE);
            mEmptyView.findViewById(R.id.recents_empty_norecord).setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the no-records child only when it is not already visible. Unlike the loading
     * case, this expects mEmptyView to be set.
     */
    private void onSetupEmptyViewNoRecord() {
        if (mEmptyView.findViewById(R.id.recents_empty_norecord).getVisibility() != View.VISIBLE) {
            mEmptyView.findViewById(R.id.recents_empty_loading).setVisibility(View.GONE);
            mEmptyView.findViewById(R.id.recents_empty_norecord).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Consumes the first long press to start action mode. While action mode is active it returns
     * false, so the ListView falls back to showing the context menu through the listener set in
     * onCreateView.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean consumed = false;
        if (mActionMode != null) {
            // Action mode is already started
        } else {
            enterActionMode(view);
            consumed = true;
        }
        return consumed;
    }

    @Override
    public void onLogsQueryOk() {
        mRecentsAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void onLogsQueryDidFail() {
        updateEmptyView();
    }

    /**
     * Re-enables the list after a continued query succeeds, then redraws.
     */
    @Override
    public void onLogsQueryContinueOk() {

        mListView.setEnabled(true);
        mRecentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLogsQueryContinueDidFail() {


    }

    @Override
    public void onLogsQueryErased() {
        mRecentsAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * The add, remove and change events are ignored until the initial query has finished. Before
     * then the loading state stays and onLogsQueryOk does the redraw.
     */
    @Override
    public void onLogsQueryObjectAdd() {
        if (LogsQuery.isQueryFinished()) {
            mRecentsAdapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    public void onLogsQueryObjectRemoved() {
        if (LogsQuery.isQueryFinished()) {
            mRecentsAdapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    public void onLogsQueryObjectChanged() {
        if (LogsQuery.isQueryFinished()) {
            mRecentsAdapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    /**
     * The adapter is checked for null here because a requery can report while no adapter is
     * attached.
     */
    @Override
    public void onLogsQueryRequerying() {
        if (null != mRecentsAdapter) {
            mRecentsAdapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    @Override
    public void onLogsQueryUpdated(int logId) {
    }

    /**
     * Called by the time receiver while resumed; it recomputes the time labels of the logs and
     * redraws them.
     */
    @Override
    public void mtcTimeChanged() {
        if (null != mRecentsAdapter) {
            LogsQuery.refreshTime();
            mRecentsAdapter.notifyDataSetChanged();
        }
    }

    public boolean isInActionMode() {
        return mIsInActionMode;
    }

    /**
     * When contacts load, the names on existing logs are refreshed. This is done only once logs
     * have loaded and at least one exists.
     */
    @Override
    public void onContactsQueryOk(int type) {
        if (LogsQuery.isQueryFinished() && LogsQuery.hasLog()) {
            LogsQuery.refreshContact();// Just refresh contact in log
            mRecentsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onContactsQueryObjectChanged(int type, int dwObjectId, int iSection, int iRow, int iNewRow, int dwType) {

    }

    @Override
    public void onContactsSyncing(int iCurrentSize, int iTotalSize) {

    }

    @Override
    public void onContactsDidSync(boolean changed) {

    }

    @Override
    public void onContactsDidDiscover() {

    }

    @Override
    public void onGetRandomUser(String user) {

    }

    /**
     * Updates the button only on a successful lookup; on failure the current state is left as it
     * is.
     */
    @Override
    public void onGetParticipant(boolean succeed, boolean participant) {
        if (succeed) {
            mRandomCall.setSelected(participant);
        }
    }

    /**
     * Uses the cached flag whether or not the set succeeded, so the button shows whatever the
     * manager now holds.
     */
    @Override
    public void onSetParticipant(boolean succeed) {
        mRandomCall.setSelected(RandomCallManager.getInstance().getCachedParticipant());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.random_call) {
            enterEventActivity();
        }
    }

    private void enterEventActivity() {
        Intent intent = new Intent(getContext(), RandomCallActivity.class);
        startActivity(intent);
    }
}
