/*
 * Builds the meeting screens' list views and the scheduled-meeting delete flow. getHeaderView
 * inflates a grid of four meeting buttons whose clicks open the new, join, scheduled or
 * large-meeting pages, and the large-meeting page is gated behind a grant or a purchase. The two
 * initRecycleView overloads differ only in the host fragment type. Each one binds a
 * scheduled-meeting list to a Realm result and rebuilds the rows through getConfScheduleBeanList
 * on every change. deleteConfSchedule is the shared delete path that the list's long-click uses.
 * It asks for confirmation, may block the action with an information dialog, calls the server, and
 * then removes the local record.
 */
package com.zenrimex.cyvabex.conf.quick.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.base.BaseSupportFragment;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.quick.ConfChoiceSupportFragment;
import com.zenrimex.cyvabex.conf.quick.ConfJoinSupportFragment;
import com.zenrimex.cyvabex.conf.quick.ConfNewSupportFragment;
import com.zenrimex.cyvabex.conf.quick.adapter.MeetingButtonAdapter;
import com.zenrimex.cyvabex.conf.quick.bean.MeetingButtonBean;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoSupportFragment;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledSupportFragment;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.conf.scheduled.adapter.ConfScheduledListAdapter;
import com.zenrimex.cyvabex.conf.scheduled.bean.ConfScheduleBean;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.fix.FixGridLayoutManager;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.RxAppCompatActivity;
import com.zenrimex.cyvabex.utils.AppLinkUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import com.zenrimex.cyvabex.vip.premium.RxPremiumSupportPurchase;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.realm.OrderedCollectionChangeSet;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.List;

public class MeetingUtils {
    /**
     * spanCount sets the number of grid columns. The returned view is not attached to any parent,
     * so the caller must add it, for example as a list header.
     */
    public static View getHeaderView(ConfChoiceSupportFragment fragment, int spanCount){
        Context context = fragment.requireContext();
        View view = View.inflate(context, R.layout.layout_meeting_header, null);
        RecyclerView rclContent = view.findViewById(R.id.rcl_meeting_content);
        rclContent.setLayoutManager(new FixGridLayoutManager(context, spanCount));
        // Horizontal padding of 6 dp on each side only; no vertical padding.
        rclContent.setPadding(ExtendContextKt.dp2px(context, 6), 0, ExtendContextKt.dp2px(context, 6), 0);
        List<MeetingButtonBean> meetingButtonBeans = Lists.newArrayList();
        meetingButtonBeans.add(new MeetingButtonBean(0, context.getString(R.string.New_meeting)));
        meetingButtonBeans.add(new MeetingButtonBean(1, context.getString(R.string.meeting_join)));
        meetingButtonBeans.add(new MeetingButtonBean(2, context.getString(R.string.meeting_schedule)));
        meetingButtonBeans.add(new MeetingButtonBean(3, context.getString(R.string.Large_meeting)));
        MeetingButtonAdapter adapter = new MeetingButtonAdapter(meetingButtonBeans, R.layout.row_item_meeting_fragment);
        // The adapter is bound before the click listener is set, so positions passed to the
        // listener index the four beans above.
        adapter.bindToRecyclerView(rclContent);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // The switch is on the item's view type, not its position, so reordering the beans
            // does not change which page each button opens.
            switch (adapter1.getItemViewType(position)) {
                case 0:
                    fragment.start(new ConfNewSupportFragment());
                    break;
                case 1:
                    fragment.start(new ConfJoinSupportFragment());
                    break;
                case 2:
                    fragment.start(new ConfScheduledSupportFragment());
                    break;
                case 3:
                    // Large meetings need the grant; otherwise offer to unlock it by purchase first
                    Observable.just(VipUtilsKt.isLargeMeetingGranted())
                            .flatMap(isLargeMeetingGranted -> isLargeMeetingGranted
                                    ? Observable.just(true)
                                    : new RxBasicConfirmDialog.Builder(fragment)
                                    .setMessage(fragment.getString(R.string.large_meeting_unlock_summary))
                                    .setPositiveButtonText(fragment.getString(R.string.unlock))
                                    .setNegativeButtonText(fragment.getString(R.string.not_now))
                                    .build()
                                    .request()
                                    .filter(unlock -> unlock)
                                    .flatMap(unlock -> new RxPremiumSupportPurchase(fragment,
                                            PurchaseTracker.formatFrom("largeMeeting", "discover"),
                                            2)
                                            .request()
                                            .map(result -> result.getResult() == 1))
                                    .filter(largeMeetingUnlock -> largeMeetingUnlock))
                            .doOnNext(ignore -> {
                                // In this branch, the new-meeting page is opened with
                                // arg_large_meeting set to true. It is reached only when the grant
                                // exists, or when the purchase returns result 1. Declining the
                                // dialog or any other purchase result filters the value out, and
                                // nothing opens.
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("arg_large_meeting", true);
                                ConfNewSupportFragment confNewSupportFragment = new ConfNewSupportFragment();
                                confNewSupportFragment.setArguments(bundle);
                                fragment.start(confNewSupportFragment);
                            })
                            .subscribe();
                    break;
                default:
                    break;
            }

        });
        return view;
    }

    /**
     * The adapter holds rows of ConfScheduleBean: date headers, and entries that wrap a log in
     * item.t. The returned adapter is already bound and filled.
     */
    public static ConfScheduledListAdapter initRecycleView(BaseSupportFragmentKt fragment, RecyclerView rclContent, RealmResults<ConfScheduledLog> allSync) {
        rclContent.setLayoutManager(new FixLinearLayoutManager(fragment.requireContext()));
        ConfScheduledListAdapter adapter = new ConfScheduledListAdapter();
        adapter.bindToRecyclerView(rclContent);
        // The empty view comes from createEmptyView and is shown when the list has no rows.
        adapter.setEmptyView(createEmptyView(fragment.getContext()));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ConfScheduleBean item = (ConfScheduleBean) adapter1.getData().get(position);
            // Header rows, and rows with no log, ignore taps. A real entry opens its detail page.
            if (!item.isHeader && item.t != null) {
                ConfScheduledInfoSupportFragment.start(fragment, item.t);
            }
        });
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            ConfScheduleBean item = (ConfScheduleBean) adapter1.getData().get(position);
            if (!item.isHeader && item.t != null) {
                // The delete observable is subscribed with no handlers. The row leaves the list
                // only through the Realm change listener, once the local record is removed.
                deleteConfSchedule(fragment, item.t).subscribe();
                return true;
            }
            // Returning false for headers leaves their long-press unconsumed.
            return false;
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            ConfScheduleBean item = (ConfScheduleBean) adapter1.getData().get(position);
            if (!item.isHeader && item.t != null) {
                // This assumes the host activity is an RxAppCompatActivity, because the cast would
                // fail for any other activity type.
                AppLinkUtils.startConf((RxAppCompatActivity) fragment.requireActivity(), item.t.getConfNumber());
            }
        });

        // The whole list is rebuilt from the fresh results whenever any insertion, change or
        // deletion range is reported. This keeps the grouping item types correct across the entire
        // list.
        allSync.addChangeListener((confScheduledLogs, orderedCollectionChangeSet) -> {
            OrderedCollectionChangeSet.Range[] insertions = orderedCollectionChangeSet.getInsertionRanges();
            OrderedCollectionChangeSet.Range[] changes = orderedCollectionChangeSet.getChangeRanges();
            OrderedCollectionChangeSet.Range[] deletions = orderedCollectionChangeSet.getDeletionRanges();
            if (insertions.length > 0 || changes.length > 0 || deletions.length > 0) {
                adapter.setNewData(getConfScheduleBeanList(fragment.getContext(), confScheduledLogs));
            }
        });
        // The initial fill runs immediately, because the listener fires only on later changes.
        adapter.setNewData(getConfScheduleBeanList(fragment.getContext(), allSync));
        return adapter;
    }

    /**
     * Same as the overload above, for hosts of type BaseSupportFragment. Keep the two in step when
     * changing either one.
     */
    public static ConfScheduledListAdapter initRecycleView(BaseSupportFragment fragment, RecyclerView rclContent, RealmResults<ConfScheduledLog> allSync) {
        rclContent.setLayoutManager(new FixLinearLayoutManager(fragment.requireContext()));
        ConfScheduledListAdapter adapter = new ConfScheduledListAdapter();
        adapter.bindToRecyclerView(rclContent);
        adapter.setEmptyView(createEmptyView(fragment.getContext()));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ConfScheduleBean item = (ConfScheduleBean) adapter1.getData().get(position);
            if (!item.isHeader && item.t != null) {
                ConfScheduledInfoSupportFragment.start(fragment, item.t);
            }
        });
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            ConfScheduleBean item = (ConfScheduleBean) adapter1.getData().get(position);
            if (!item.isHeader && item.t != null) {
                deleteConfSchedule(fragment, item.t).subscribe();
                return true;
            }
            return false;
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            ConfScheduleBean item = (ConfScheduleBean) adapter1.getData().get(position);
            if (!item.isHeader && item.t != null) {
                AppLinkUtils.startConf((RxAppCompatActivity) fragment.requireActivity(), item.t.getConfNumber());
            }
        });

        allSync.addChangeListener((confScheduledLogs, orderedCollectionChangeSet) -> {
            OrderedCollectionChangeSet.Range[] insertions = orderedCollectionChangeSet.getInsertionRanges();
            OrderedCollectionChangeSet.Range[] changes = orderedCollectionChangeSet.getChangeRanges();
            OrderedCollectionChangeSet.Range[] deletions = orderedCollectionChangeSet.getDeletionRanges();
            if (insertions.length > 0 || changes.length > 0 || deletions.length > 0) {
                adapter.setNewData(getConfScheduleBeanList(fragment.getContext(), confScheduledLogs));
            }
        });
        adapter.setNewData(getConfScheduleBeanList(fragment.getContext(), allSync));
        return adapter;
    }

    public static View createEmptyView(Context context){
        return View.inflate(context, R.layout.layout_meeting_empty, null);
    }

    // Adds a date header per day; the item type records where a log sits within its day
    public static List<ConfScheduleBean> getConfScheduleBeanList(Context context, List<ConfScheduledLog> all) {
        List<ConfScheduleBean> data = Lists.newArrayList();
        // -1 marks that no day has been seen yet, so the first log always opens a group.
        long startTime = -1;
        for (int i = 0; i < all.size(); i++) {
            ConfScheduledLog item = all.get(i);
            // A new header is added only when the day differs from the day that opened the current
            // group. If the same day appears again later, separated by another day, it gets a
            // second header.
            if (startTime == -1 || !isSameDay(startTime, item.getStartTime())) {
                startTime = item.getStartTime();
                // The header reads Today when the style-3 formatted strings for now and for the
                // log's start time are equal. Otherwise the header uses the style-0 format.
                String date = ConfScheduledUtils.getDateInstance(System.currentTimeMillis(), 3);
                String dateFormat = ConfScheduledUtils.getDateInstance(item.getStartTime(), 3);
                data.add(new ConfScheduleBean(TextUtils.equals(date, dateFormat) ? context.getString(R.string.Today) : ConfScheduledUtils.getDateInstance(item.getStartTime(), 0)));
                // For the first log of a group, it stands alone (type 0) when it is the last log
                // overall, or when the next log falls on another day. Otherwise it is type 1.
                if (i == all.size() - 1) {
                    item.setItemType(0);
                } else {
                    ConfScheduledLog log = all.get(i + 1);
                    item.setItemType(isSameDay(item.getStartTime(), log.getStartTime()) ? 1 : 0);
                }
            } else {
                // For a later log in a group, it is type 2 if the next log shares its day, and
                // type 3 if the group ends here.
                if (i == all.size() - 1) {
                    item.setItemType(3);
                } else {
                    ConfScheduledLog log = all.get(i + 1);
                    item.setItemType(isSameDay(item.getStartTime(), log.getStartTime()) ? 2 : 3);
                }
            }
            data.add(new ConfScheduleBean(item));
        }
        return data;
    }

    /**
     * The comparison uses the device's default calendar and time zone. Two instants that are
     * seconds apart across local midnight count as different days.
     */
    public static boolean isSameDay(long a, long b) {
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(a);
        Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeInMillis(b);

        return calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR) &&
                calendarA.get(Calendar.MONTH) == calendarB.get(Calendar.MONTH)
                && calendarA.get(Calendar.DAY_OF_MONTH) == calendarB.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * host must be a FragmentActivity or a Fragment, because any other object fails the casts. The
     * returned observable does nothing until it is subscribed. It emits only if the user confirms
     * the first dialog and the later checks let the deletion go ahead.
     */
    public static Observable<Boolean> deleteConfSchedule(Object host, ConfScheduledLog confScheduledLog){
        boolean isFragmentActivity = host instanceof FragmentActivity;
        Context context = isFragmentActivity ? (Context) host : ((Fragment) host).requireContext();
        String title = null;
        String message = null;
        String positiveButtonText = null;
        String negativeButtonText = null;
        // Expired logs get a simple delete prompt with no title.
        if(confScheduledLog.isExpiration()){
            message = context.getString(R.string.conf_scheduled_delete_remind);
            positiveButtonText = context.getString(R.string.conf_scheduled_delete);
            negativeButtonText = context.getString(R.string.Cancel);
        }else{
            // When the current user is the chairman of a scheduled conference, the prompt offers
            // to cancel the meeting. Any other case offers to delete it.
            if(TextUtils.equals(confScheduledLog.getChairmanUid(), JTProfileManager.getInstance().getUeUid()) && confScheduledLog.isConfSchedule()){
                title = context.getString(R.string.cancel_meeting);
                message = context.getString(R.string.conf_schedule_cancel_info);
                positiveButtonText = context.getString(R.string.cancel_meeting);
                negativeButtonText = context.getString(R.string.conf_schedule_cancel);
            }else{
                title = context.getString(R.string.conf_scheduled_delete);
                message = context.getString(R.string.conf_schedule_delete_info);
                positiveButtonText = context.getString(R.string.conf_scheduled_delete);
                negativeButtonText = context.getString(R.string.Cancel);
            }
        }

        RxBasicConfirmDialog.Builder builder = isFragmentActivity ? new RxBasicConfirmDialog.Builder((FragmentActivity) host) : new RxBasicConfirmDialog.Builder((Fragment) host);
        // Below the first confirmation, an inner stream decides whether deletion may go ahead:
        // true means go ahead, and false means an information dialog was shown instead. Expired
        // logs pass straight through. For a chairman, the conference is looked up by number to
        // build a blocking message. A non-chairman is blocked only while in a call on that same
        // conference. Any error in this stage becomes true, so the deletion still goes ahead.
        return builder
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonText(positiveButtonText)
                .setNegativeButtonText(negativeButtonText)
                .build()
                .request()
                .filter(o -> o)
                .zipWith(Observable.just(new RxSource<>(context, confScheduledLog, host)), (ignore, o) -> o)
                .flatMap(o -> Observable.just(o).compose(RxUtilsKt.connectTransformer())
                        .flatMap(o1 -> o1.getParamY().isExpiration() ? Observable.just(true)
                                : Observable.just(TextUtils.equals(o1.getParamY().getChairmanUid(), JTProfileManager.getInstance().getUeUid()))
                                .zipWith(Observable.just(o1), (aBoolean, integerStringRxSource) -> new RxSource<>(integerStringRxSource.getParamX(), integerStringRxSource.getParamY(), aBoolean))
                                .flatMap(booleanRxSource -> {
                                    if (booleanRxSource.getParamZ()) {
                                        return Observable.just(booleanRxSource)
                                                .flatMap(booleanRxSource1 -> RxConf.queryByConfNumber(booleanRxSource1.getParamY().getConfNumber())
                                                        .zipWith(Observable.just(booleanRxSource1), (confQuery, booleanRxSource2) -> new RxSource<>(booleanRxSource2.getParamX(), confQuery, booleanRxSource2.getParamY()))
                                                        .map(booleanConfQueryConfScheduledLogRxSource -> {
                                                            // An empty participant list throws. Through
                                                            // onErrorReturnItem(true), this lets the chairman
                                                            // delete without any information dialog.
                                                            if (booleanConfQueryConfScheduledLogRxSource.getParamY().getParticipantList().size() == 0) {
                                                                throw Exceptions.propagate(new MtcException());
                                                            }
                                                            boolean isGoing = false;
                                                            String content;
                                                            // For a scheduled conference, the message depends on
                                                            // whether the current user is among the
                                                            // participants. Any other type always gets the
                                                            // participant-deletion message.
                                                            if (booleanConfQueryConfScheduledLogRxSource.getParamZ().isConfSchedule()) {
                                                                for (ConfParticipant p : booleanConfQueryConfScheduledLogRxSource.getParamY().getParticipantList()) {
                                                                    if (TextUtils.equals(p.getPerson().getUid(), JTProfileManager.getInstance().getUeUid())) {
                                                                        isGoing = true;
                                                                        break;
                                                                    }
                                                                }
                                                                content = isGoing
                                                                        ? booleanConfQueryConfScheduledLogRxSource.getParamX().getString(R.string.conf_schedule_going)
                                                                        : booleanConfQueryConfScheduledLogRxSource.getParamX().getString(R.string.conf_schedule_already_participants);
                                                            } else {
                                                                content = booleanConfQueryConfScheduledLogRxSource.getParamX().getString(R.string.conf_schedule_delete_participant);
                                                            }
                                                            // The pair carries the context and the message on to
                                                            // the information dialog. Once that dialog closes,
                                                            // its answer is mapped to false, which stops the
                                                            // deletion.
                                                            return new RxSource<>(booleanConfQueryConfScheduledLogRxSource.getParamX(), content);
                                                        }));
                                    }
                                    if (ConfManager.getInstance().isCalling(false) && TextUtils.equals(ConfManager.getInstance().getTopConfInfo().getConfNumber(), booleanRxSource.getParamY().getConfNumber())) {
                                        return Observable.just(new RxSource<>(booleanRxSource.getParamX(), booleanRxSource.getParamX().getString(R.string.conf_schedule_delete_participant)));
                                    }
                                    // A non-chairman who is not in a call on this conference
                                    // raises this error, which becomes true, so the deletion goes
                                    // ahead.
                                    return Observable.error(new MtcException());
                                })
                                .zipWith(Observable.just(o1.getParamZ()), (stringRxSource, hostObject) -> new RxSource<>(stringRxSource.getParamX(), stringRxSource.getParamY(), hostObject))
                                .flatMap(rxSource -> rxSource.getParamZ() instanceof FragmentActivity ? new RxBasicConfirmDialog.Builder((FragmentActivity) rxSource.getParamZ())
                                        .setMessage(rxSource.getParamY())
                                        .setPositiveButtonText(rxSource.getParamX().getString(R.string.Confirm))
                                        .build()
                                        .request()
                                        .map(aBoolean -> false) : new RxBasicConfirmDialog.Builder((Fragment) rxSource.getParamZ())
                                        .setMessage(rxSource.getParamY())
                                        .setPositiveButtonText(rxSource.getParamX().getString(R.string.Confirm))
                                        .build()
                                        .request()
                                        .map(aBoolean -> false))
                                .onErrorReturnItem(true))
                        .filter(aBoolean -> aBoolean)
                        .zipWith(Observable.just(o), (aBoolean, o2) -> o2)
                        .flatMap(o1 -> {
                            // A log of type 1 skips the server call. Its error becomes false, and
                            // the local record is still removed below.
                            if (o1.getParamY().getType() == 1) {
                                return Observable.error(new MtcException());
                            }
                            // A chairman deletes the reservation and then terminates the
                            // conference by number. Anyone else removes only themselves from the
                            // reservation.
                            return TextUtils.equals(o1.getParamY().getChairmanUid(), JTProfileManager.getInstance().getUeUid()) ? RxConf.deleteReserveInfo(Lists.newArrayList(o1.getParamY().getConfNumber()))
                                    .zipWith(Observable.just(o1.getParamY().getConfNumber()), (aBoolean, s) -> s)
                                    .flatMap(RxConf::term) : RxConf.reserveRemoveSelf(o1.getParamY().getConfNumber());
                        })
                        .onErrorReturn(throwable -> {
                            // A server failure is turned into false, and the following zip ignores
                            // that value. So the local record is removed whether or not the server
                            // call succeeded.
                            return false;
                        })
                        .zipWith(Observable.just(o), (aBoolean, o12) -> o12)
                        .flatMap(o12 -> ConfScheduledManager.removeConfScheduled(o12.getParamX(), o12.getParamY().getUuid()).compose(RxUtilsKt.realmTransformer()))
                        .doOnSubscribe(disposable -> {
                            // The progress dialog shows once the user has confirmed the first
                            // dialog, and covers the whole inner chain, including any information
                            // dialog.
                            if (o.getParamZ() instanceof FragmentActivity) {
                                ProgressDialogFragment.Companion.show((FragmentActivity) o.getParamZ());
                            } else {
                                ProgressDialogFragment.Companion.show((Fragment) o.getParamZ());
                            }
                        })
                        .doFinally(() -> {
                            // This hides the dialog on completion, on error or on disposal, using
                            // the same host type that was used to show it.
                            if (o.getParamZ() instanceof FragmentActivity) {
                                ProgressDialogFragment.Companion.hide((FragmentActivity) o.getParamZ());
                            } else {
                                ProgressDialogFragment.Companion.hide((Fragment) o.getParamZ());
                            }
                        }));
    }

}
