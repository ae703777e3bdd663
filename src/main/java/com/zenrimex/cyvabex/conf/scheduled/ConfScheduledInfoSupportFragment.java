/*
 * Shows one scheduled conference and keeps the screen in step with its stored record. The static
 * start overloads and newInstance put the record into the arguments. onViewCreatedSupport then
 * swaps it for the matching live Realm record found by conference number, registers a change
 * listener and renders through updateConfScheduleInfo. It also asks the server for the reserved
 * conference and writes back any difference, which fires the listener and re-renders.
 * updateConfScheduleInfo arms two timers that mark the record read. The more menu offers edit and
 * cancel or delete, and the buttons join, share or show the full title.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.BaseSupportFragment;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.conf.quick.ConfChoiceSupportFragment;
import com.zenrimex.cyvabex.conf.quick.utils.MeetingUtils;
import com.zenrimex.cyvabex.conf.scheduled.dialog.RxTextDetail;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.conf.utils.ConfSingleChoiceBean;
import com.zenrimex.cyvabex.conf.utils.RxSingleChoiceHelp;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.rx.lifecycle.RxAppCompatActivity;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.utils.AppLinkUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.realm.RealmObjectChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.yokeyword.fragmentation.ISupportFragment;

public class ConfScheduledInfoSupportFragment extends BaseSupportFragment {

    /**
     * Argument key holding the parcelled record; the edit action also writes this literal key for
     * the edit screen.
     */
    private static final String ARG_SCHEDULED_INFO = "arg_scheduled_info";
    /**
     * Argument key for whether the more menu is added; it is read with a default of true.
     */
    private static final String EXTRA_SHOW_MORE = "extra_show_more";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_conf_scheduled_title)
    public TextView mConfScheduledTitle;
    @BindView(R.id.tv_conf_scheduled_start_time)
    public TextView mConfScheduledStartTime;
    @BindView(R.id.tv_conf_scheduled_chairman)
    public TextView mConfScheduledChairman;
    @BindView(R.id.tv_conf_scheduled_pin)
    public TextView mConfScheduledPin;
    @BindView(R.id.group_duration)
    public Group mDurationView;
    @BindView(R.id.tv_duration)
    public TextView mDuration;
    @BindView(R.id.tv_conf_scheduled_duration)
    public TextView mConfScheduledDuration;
    @BindView(R.id.btn_start)
    public TextView btnStart;
    @BindView(R.id.btn_share)
    public TextView btnShare;
    @BindView(R.id.group_password)
    public Group mConfSchedulePasswordView;
    @BindView(R.id.tv_conf_schedule_password)
    public TextView mConfSchedulePassword;
    @BindView(R.id.group_conf_schedule_join_last)
    public Group mConfScheduleJoinLastView;
    @BindView(R.id.tv_conf_scheduled_join_last)
    public TextView mConfScheduleJoinLast;

    /**
     * Timer that fires at the remind point before the start; updateConfScheduleInfo disposes it
     * before setting a new one.
     */
    public Disposable mDisposable;
    /**
     * Timer that fires at the start time; updateConfScheduleInfo replaces it in the same way as
     * mDisposable.
     */
    public Disposable mStartDisposable;
    /**
     * Live Realm record looked up by conference number, not the parcelled copy, so the change
     * listener sees database writes; it stays null if the lookup fails.
     */
    public ConfScheduledLog mConfScheduledLog;
    /**
     * Expiry flag cached by updateConfScheduleInfo so the menu handler can choose its actions
     * without reading the record again.
     */
    public boolean mHasExpiration;

    public ConfScheduledInfoSupportFragment() {
    }

    /**
     * Two-argument forms pass showMore as true, so the more menu is shown.
     */
    public static void start(BaseSupportFragmentKt baseSupportFragmentKt, ConfScheduledLog confScheduledLog) {
        start(baseSupportFragmentKt, confScheduledLog, true);
    }

    public static void start(BaseSupportFragment baseSupportFragment, ConfScheduledLog confScheduledLog) {
        start(baseSupportFragment, confScheduledLog, true);
    }

    /**
     * Builds the fragment with the record and menu flag and pushes it on the host's stack; the
     * overload below does the same for the other host base type.
     */
    public static void start(BaseSupportFragmentKt baseSupportFragmentKt, ConfScheduledLog confScheduledLog, boolean showMore) {
        ConfScheduledInfoSupportFragment fragment = new ConfScheduledInfoSupportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_SCHEDULED_INFO, confScheduledLog);
        bundle.putBoolean(EXTRA_SHOW_MORE, showMore);
        fragment.setArguments(bundle);
        baseSupportFragmentKt.start(fragment);
    }

    public static void start(BaseSupportFragment baseSupportFragment, ConfScheduledLog confScheduledLog, boolean showMore) {
        ConfScheduledInfoSupportFragment fragment = new ConfScheduledInfoSupportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_SCHEDULED_INFO, confScheduledLog);
        bundle.putBoolean(EXTRA_SHOW_MORE, showMore);
        fragment.setArguments(bundle);
        baseSupportFragment.start(fragment);
    }

    /**
     * Bundle without the menu flag, so onCreateOptionsMenuSupport falls back to true and shows the
     * menu.
     */
    public static Bundle newBundle(ConfScheduledLog confScheduledLog) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_SCHEDULED_INFO, confScheduledLog);
        return bundle;
    }

    /**
     * Like newBundle, this stores no menu flag, so the menu is shown.
     */
    public static ConfScheduledInfoSupportFragment newInstance(ConfScheduledLog confScheduledLog) {
        ConfScheduledInfoSupportFragment fragment = new ConfScheduledInfoSupportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_SCHEDULED_INFO, confScheduledLog);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_support_conf_scheduled_info;
    }

    @Nullable
    @Override
    public Toolbar getSupportToolbar() {
        return toolbar;
    }

    @Override
    public void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);
        // A missing argument makes requireNonNull throw at once instead of failing later in the
        // query.
        ConfScheduledLog log = requireArguments().getParcelable(ARG_SCHEDULED_INFO);
        Objects.requireNonNull(log);
        // Looks the record up again by confNumber so that this fragment holds the stored,
        // observable object; if no row matches, the screen closes and nothing else is set up.
        mConfScheduledLog = realm.where(ConfScheduledLog.class).equalTo("confNumber", log.getConfNumber()).findFirst();
        if (mConfScheduledLog == null) {
            pop();
            return;
        }
        mConfScheduledLog.addChangeListener(confScheduledLogRealmObjectChangeListener);

        // Start gets a filled rounded style and share a themed stroked pill: 100dp corner radius,
        // 2dp stroke, secondary background colour, and the theme colour at 0.26 alpha as the
        // second colour.
        TintUtils.drawFillRoundView(btnStart);
        int themeColor = ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor);
        Drawable drawable = MtcThemeColor.getStrokeRoundBackground(requireContext(), ExtendContextKt.dp2px(requireContext(), 100f), ExtendContextKt.dp2px(requireContext(), 2f), ContextCompat.getColor(requireContext(), R.color.bg_color_secondary), MtcThemeColor.getColorAlpha(themeColor, 0.26f), themeColor);
        ViewCompat.setBackground(btnShare, drawable);
        btnShare.setTextColor(themeColor);

        updateConfScheduleInfo();

        // Refresh the local record from the server copy when they differ
        Observable.just(mConfScheduledLog)
                .filter(it -> !TextUtils.isEmpty(it.getUuid()))
                .flatMap(it -> RxConf.querySingleReserveConf(it.getUuid()))
                .map(it -> {
                    // Turns the server result into a record, then lets the manager set its state
                    // from that result before it is compared.
                    ConfScheduledLog confScheduledLog = ConfScheduledLog.getConfScheduledByJCConferenceReserveInfo(it);
                    ConfScheduledManager.updateConfScheduleStateByJCConferenceReserveInfo(confScheduledLog, it);
                    return confScheduledLog;
                })
                .filter(it -> hasChange(it, mConfScheduledLog))
                .flatMap(it -> ConfScheduledManager.editConfScheduled(requireContext(), it.setInConf(mConfScheduledLog.isInConf()).setReadState(mConfScheduledLog.isReadState()))
                        .compose(RxUtilsKt.realmTransformer()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // The null check covers the case where onViewCreatedSupport popped before a record was
        // found.
        if (mConfScheduledLog != null) {
            mConfScheduledLog.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressedSupport() {
        ISupportFragment preFragment = getPreFragment();
        if (preFragment != null && (preFragment.getClass() == ConfChoiceSupportFragment.class || preFragment.getClass() == ConfScheduledListSupportFragment.class)) {
            pop();
        } else {
            ExtendNavigationKt.secondaryPopToRoot(this, MainSupportActivity.TAB_DISCOVER);
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenuSupport(@NonNull Menu menu) {
        boolean show = requireArguments().getBoolean(EXTRA_SHOW_MORE, true);
        if (show) {
            MenuItem moreItem = menu.add(Menu.NONE, 1, 0, R.string.More).setIcon(R.drawable.ic_conf_more);
            moreItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            moreItem.setOnMenuItemClickListener(item -> {
                ArrayList<ConfSingleChoiceBean> confSingleChoiceBeans = new ArrayList<>();
                final int failTextColor = ContextCompat.getColor(requireContext(), R.color.condition_fail_text_color);
                // Edit and cancel are offered only to the chairman of a scheduled conference that
                // has not expired; in every other case only delete is offered.
                if (isChairman() && !mHasExpiration && mConfScheduledLog.isConfSchedule()) {
                    final int defTextColor = ExtendContextKt.getAttrColor(requireContext(), android.R.attr.textColorPrimary);
                    confSingleChoiceBeans.add(new ConfSingleChoiceBean(R.string.edit_meeting, R.string.edit_meeting, defTextColor));
                    confSingleChoiceBeans.add(new ConfSingleChoiceBean(R.string.cancel_meeting, R.string.cancel_meeting, failTextColor));
                } else {
                    confSingleChoiceBeans.add(new ConfSingleChoiceBean(R.string.conf_scheduled_delete, R.string.conf_scheduled_delete, failTextColor));
                }
                RxSingleChoiceHelp.Companion.getConfSingleChoice(this, confSingleChoiceBeans)
                        .flatMap(choiceString -> {
                            // Cancel and delete both take the else branch and call
                            // deleteConfSchedule, then close this screen.
                            if (choiceString == R.string.edit_meeting) {
                                return Observable.just(choiceString)
                                        .observeOn((RxSchedulers.Companion.mainThread()))
                                        .map(i -> realm.copyFromRealm(mConfScheduledLog))
                                        // ConfScheduledSupportFragment.start(host, log) (exists nowhere): written
                                        // at the site; the edit screen opens with the log under the key it reads.
                                        .doOnNext(it -> {
                                            ConfScheduledSupportFragment editFragment = new ConfScheduledSupportFragment();
                                            Bundle args = new Bundle();
                                            args.putParcelable("arg_scheduled_info", it);
                                            editFragment.setArguments(args);
                                            start(editFragment);
                                        });
                            } else {
                                return MeetingUtils.deleteConfSchedule(requireContext(), mConfScheduledLog)
                                        .doOnNext(i -> pop());
                            }
                        }).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe();
                return true;
            });
        }
        super.onCreateOptionsMenuSupport(menu);
    }

    @OnClick({
            R.id.tv_conf_scheduled_title,
            R.id.btn_start,
            R.id.btn_share
    })
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_conf_scheduled_title) {
            // The title view may cut the text short, so a tap opens the whole title in a detail
            // dialog.
            new RxTextDetail.Builder(this)
                    .setContent(mConfScheduledTitle.getText().toString())
                    .build()
                    .request()
                    .subscribe();
        } else if (id == R.id.btn_start) {
            // The cast throws if the host activity is not an RxAppCompatActivity.
            AppLinkUtils.startConf(((RxAppCompatActivity) requireActivity()), mConfScheduledLog.getConfNumber());
        } else if (id == R.id.btn_share) {
            new RxPickUser.Builder(requireActivity(), "type_share_conf").setConfNumber(mConfScheduledLog.getConfNumber()).build()
                    .request()
                    .doOnNext(peoples -> {
                        // Builds the share info once and sends one message to each picked person,
                        // then shows one success toast for the whole batch.
                        ImConfScheduleInfo info = ConfScheduledUtils.log2Info(mConfScheduledLog);
                        for (Person person : peoples) {
                            ConfScheduledUtils.sendConfScheduleMsg(requireContext(), person, info);
                        }
                    })
                    .doOnNext(peoples -> ToastUtils.success(requireContext(), R.string.has_bean_sent, R.drawable.ic_custom_toast_success))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }

    /**
     * A deleted record can no longer be read, so a deletion change skips rendering; every other
     * change renders the screen again.
     */
    public final RealmObjectChangeListener<ConfScheduledLog> confScheduledLogRealmObjectChangeListener = (realmObject, changeSet) -> {
        if (changeSet != null && changeSet.isDeleted()) {
            return;
        }
        updateConfScheduleInfo();
    };

    /**
     * Fills every view from the record and reschedules the read timers. It runs once on setup and
     * again after each record change. Duration rule: connectedTime > 0 shows the summed join time,
     * plus the last join time when that is > 0. Otherwise a scheduled conference shows its planned
     * duration, and anything else hides both groups.
     */
    public final void updateConfScheduleInfo() {
        mHasExpiration = mConfScheduledLog.isExpiration();
        mConfScheduledTitle.setText(mConfScheduledLog.getTitle());
        mConfScheduledStartTime.setText(ConfScheduledUtils.formatConfTime(mConfScheduledLog.getStartTime()));
        mConfScheduledChairman.setText(mConfScheduledLog.getChairmanName());
        mConfScheduledPin.setText(ConfNumberFormatUtils.format(mConfScheduledLog.getConfNumber()));
        if (mConfScheduledLog.getConnectedTime() > 0) {
            mDurationView.setVisibility(View.VISIBLE);
            mDuration.setText(R.string.conf_schedule_join_cum);
            mConfScheduledDuration.setText(ConfScheduledUtils.getDurationWithMillSecond(requireContext(), mConfScheduledLog.getConnectedTime()));
            if (mConfScheduledLog.getLastJoinTime() > 0) {
                mConfScheduleJoinLastView.setVisibility(View.VISIBLE);
                mConfScheduleJoinLast.setText(ConfScheduledUtils.formatConfTime(mConfScheduledLog.getLastJoinTime()));
            } else {
                mConfScheduleJoinLastView.setVisibility(View.GONE);
            }
        } else if (mConfScheduledLog.isConfSchedule()) {
            mDurationView.setVisibility(View.VISIBLE);
            mConfScheduleJoinLastView.setVisibility(View.GONE);
            mDuration.setText(R.string.conf_scheduled_duration);
            mConfScheduledDuration.setText(ConfScheduledUtils.getDuration(requireContext(), mConfScheduledLog.getDuration()));
        } else {
            mDurationView.setVisibility(View.GONE);
            mConfScheduleJoinLastView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mConfScheduledLog.getPassword())) {
            mConfSchedulePasswordView.setVisibility(View.VISIBLE);
            mConfSchedulePassword.setText(mConfScheduledLog.getPassword());
        } else {
            mConfSchedulePasswordView.setVisibility(View.GONE);
        }
        // An expired conference hides share and disables start with the expiry text. Otherwise
        // share appears only for the chairman of a scheduled conference.
        if (mHasExpiration) {
            btnShare.setVisibility(View.GONE);
            btnStart.setEnabled(false);
            btnStart.setText(R.string.conf_schedule_expiration);
        } else {
            if (isChairman() && mConfScheduledLog.isConfSchedule()) {
                btnShare.setVisibility(View.VISIBLE);
            } else {
                btnShare.setVisibility(View.GONE);
            }
            btnStart.setEnabled(true);
            btnStart.setText(R.string.conf_schedule_enter_meeting);
            long currentTime = System.currentTimeMillis();

            // When the record says not to remind, neither timer is armed and any existing timers
            // are left as they are.
            if (mConfScheduledLog.shouldNotRemind()) {
                return;
            }
            // Update the read state once the remind time and the start time are reached
            long remindTime = mConfScheduledLog.getStartTime() - currentTime - ConfScheduledUtils.REMIND_CONF_SCHEDULED_START_TIME;
            if (remindTime > 0) {
                // This method runs again on every record change, so the running timer is disposed
                // first to keep only one timer pending.
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = null;
                }
                mDisposable = RxUtilsKt.countDown(remindTime, remindTime)
                        .skip(1)
                        .observeOn((RxSchedulers.Companion.mainThread()))
                        .flatMap(i -> updateConfScheduledRead())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe();
            }
            // Time left until the start; a start time already past arms no timer.
            long startTime = mConfScheduledLog.getStartTime() - currentTime;
            if (startTime > 0) {
                if (mStartDisposable != null && !mStartDisposable.isDisposed()) {
                    mStartDisposable.dispose();
                    mStartDisposable = null;
                }
                mStartDisposable = RxUtilsKt.countDown(startTime, startTime)
                        .skip(1)
                        .observeOn((RxSchedulers.Companion.mainThread()))
                        .flatMap(i -> updateConfScheduledRead())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe();
            }
        }
    }

    /**
     * Marks the record read through the manager and runs the write through the shared Realm
     * transformer.
     */
    public final Observable<Boolean> updateConfScheduledRead() {
        return ConfScheduledManager.updateConfScheduledRead(mConfScheduledLog)
                .compose(RxUtilsKt.realmTransformer());
    }

    @NonNull
    @Override
    public String getClassName() {
        // Fixed name returned to the base class instead of the runtime class name.
        return "ConfScheduledInfoSupportFragment";
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        // Fixed source label this screen reports as getTrackFrom.
        return "meetingInfo";
    }

    public final boolean isChairman() {
        // Chairman check compares the record's chairman uid with the signed-in profile's uid.
        return TextUtils.equals(mConfScheduledLog.getChairmanUid(), JTProfileManager.getInstance().getUeUid());
    }

    /**
     * True when any field the server can change differs: title, start time, duration, state,
     * password or chairman uid. Join times and the inConf and readState flags are not compared.
     */
    public final boolean hasChange(ConfScheduledLog log1, ConfScheduledLog log2) {
        return !TextUtils.equals(log1.getTitle(), log2.getTitle())
                || log1.getStartTime() != log2.getStartTime()
                || log1.getDuration() != log2.getDuration()
                || log1.getState() != log2.getState()
                || !TextUtils.equals(log1.getPassword(), log2.getPassword())
                || !TextUtils.equals(log1.getChairmanUid(), log2.getChairmanUid());
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }
}
