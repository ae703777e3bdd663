/*
 * Shows one scheduled conference. onViewCreatedSupport binds the views, reads the conference
 * number from the arguments and looks up the live ConfScheduledLog. It then registers a change
 * listener on that log, fills the screen through refreshUi, and starts a sync that ends with the
 * view. refreshUi can run more than once: it rewrites every view from scheduledLog and, for a
 * meeting that is neither deleted nor finished, replaces two timers. One timer fires 15 minutes
 * before the start and the other at the start, and both are handled by ScheduledTimerHandler on
 * the main thread. buildStatusObservable maps the log's timing to FALSE or a state update. Taps on
 * title, join and invite reach onClick, and onDestroyView removes the log's listeners.
 */
package unnamed;

import io.reactivex.Observable;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.cyvabex.R;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;

import io.realm.RealmQuery;

import java.util.LinkedHashMap;
import java.util.Objects;
import io.realm.Case;

public class ConfScheduledInfoFragment extends BaseTrackSupportFragment implements View.OnClickListener {

    public TextView titleView;

    public TextView startTimeView;

    public TextView chairmanView;

    public TextView confNumberView;

    public Group durationGroup;

    public TextView durationLabelView;

    public TextView durationView;

    public TextView joinButton;

    public Group lastJoinGroup;

    public TextView inviteButton;

    public Group passwordGroup;

    public TextView passwordView;

    public TextView lastJoinTimeView;

    /**
     * The live log is set in onViewCreatedSupport and stays null when the lookup finds no match.
     * The other methods read it without a null check, except onDestroyView.
     */
    public ConfScheduledLog scheduledLog;

    /**
     * This is a cached copy of the log's deleted flag, refreshed on every refreshUi call.
     */
    public boolean deleted = false;

    /**
     * This holds the 15-minute reminder subscription so the next refreshUi can dispose it before
     * scheduling again.
     */
    public CallbackObserver3 reminderDisposable;

    /**
     * This holds the start-time subscription, replaced in the same way as reminderDisposable.
     */
    public CallbackObserver3 startDisposable;

    /**
     * The listener is added to the log in onViewCreatedSupport and removed, together with all
     * others, in onDestroyView.
     */
    public final ScheduledLogChangeListener changeListener = new ScheduledLogChangeListener(this, 0);
    public Toolbar mToolbar;

    /**
     * Returns FALSE for finished or read logs and for starts more than 15 minutes (900000 ms)
     * away; otherwise it moves the state to 1 inside that window and to 2 once the start time has
     * passed.
     */
    public final Observable buildStatusObservable() {
        ConfScheduledLog confScheduledLog = this.scheduledLog;
        Observable status;
        if (confScheduledLog.isFinished()) {
            status = Observable.just(Boolean.FALSE);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // A read log counts here even after its start time, so it never reaches state 2.
            if (currentTimeMillis < confScheduledLog.getStartTime() || confScheduledLog.isReadState()) {
                // With a start 20 minutes away the gap is 1200000 > 900000, giving FALSE. With 10
                // minutes (600000) it gives state 1, as long as the log is not read.
                if (confScheduledLog.getStartTime() - currentTimeMillis > 900000 || confScheduledLog.isReadState()) {
                    status = Observable.just(Boolean.FALSE);
                } else {
                    status = ConfScheduleHelper.updateState(confScheduledLog.getUuid(), 1, true);
                }
            } else {
                status = ConfScheduleHelper.updateState(confScheduledLog.getUuid(), 2, true);
            }
        }
        LinkedHashMap disposables = DisposableRegistry.disposablesByKey;
        // Whichever branch produced status, the result is composed with GroupSyncTask(8).
        return status.compose(new GroupSyncTask(8));
    }

    @Override
    public String getClassName() {
        return "ConfScheduledInfoSupportFragment";
    }

    @Override
    public int getLayoutId() {
        return 2131558589;
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public Toolbar getSupportToolbar() {
        return this.mToolbar;
    }

    @Override
    public String getTrackFrom() {
        return "meetingInfo";
    }

    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.group_title) {
            // The title text is copied into a request holder and dispatched through a one-item
            // Observable.
            ContentRequestHolder contentRequest = new ContentRequestHolder(this);
            contentRequest.content = this.titleView.getText().toString();
            Request3 request3 = new Request3(contentRequest);
            Observable.just(Request3.DEFAULT).flatMap(new DispatchingFunction(request3, 28)).subscribe();
        } else if (id == R.id.tv_join) {
            // The PIN comes from the live log, not from the argument passed in.
            AppLinkRouter.joinMeetingByPin((BaseTrackActivity) requireActivity(), this.scheduledLog.getConfNumber());
            // When opened from the new-chat friends screen, the fragment pops back to a fixed
            // destination rather than just popping itself.
            if (getPreFragment() instanceof JTNewChatFriendsSupportFragment) {
                Uri uri = MainSupportActivity.launchUri;
                ActivityNavigator.popTo(this, 2131363105);
                return;
            }
            // From any other previous screen, the fragment just pops itself.
            pop();
        } else if (id == R.id.tv_invite) {
            // This opens the conference share dialog in the child fragment manager, carrying the
            // meeting's conference number.
            ShareDialogParams shareDialogParams = new ShareDialogParams(getChildFragmentManager(), "type_share_conf", 1);
            shareDialogParams.confNumber = this.scheduledLog.getConfNumber();
            Observable shareFlow = AbstractKey.toFlow(shareDialogParams);
            InviteShareConsumer shareConsumer = new InviteShareConsumer(this, 0);
            ValueConsumer fallbackConsumer;
            RunnableAction fallbackAction;
            // The share flow falls back to no-op consumers, and the combined subscription ends
            // when the view is destroyed.
            ScalingLazyList shared = new ScalingLazyList(shareFlow, shareConsumer, fallbackConsumer = Schedulers.NO_OP_CONSUMER, fallbackAction = Schedulers.NO_OP_ACTION);
            // ConfCallbacks#24's line, un-merged here.
            io.reactivex.functions.Consumer<Object> callbacks = value -> com.hjq.toast.ToastUtils.show(getString(R.string.call_forward_limit_hint));
            new ScalingLazyList(shared, callbacks, fallbackConsumer, fallbackAction).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        }
    }

    @Override
    public void onCreateOptionsMenuSupport(Menu menu) {
        // The More menu item is shown unless the arguments set extra_show_more to false.
        if (requireArguments().getBoolean("extra_show_more", true)) {
            MenuItem showAsAction = menu.add(0, 1, 0, 2132017853).setIcon(2131231633);
            // MenuItem value 2 is SHOW_AS_ACTION_ALWAYS, so the item sits on the toolbar rather
            // than in the overflow.
            showAsAction.setShowAsAction(2);
            showAsAction.setOnMenuItemClickListener(new MoreMenuClickListener(this, 0));
        }
        // Super runs after the item is added, so the base class sees the full menu.
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public void onDestroyView() {
        // Listeners are added in onViewCreatedSupport, so they are removed here to stop callbacks
        // reaching a destroyed view.
        ListenableModel model = this.scheduledLog;
        // scheduledLog is null when the lookup found nothing, and it can also be null if the view
        // was torn down before the lookup ran.
        if (model != null) {
            model.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle bundle) {
        // This throws on a null view before any lookup.
        view.getClass();
        this.mToolbar = view.findViewById(2131363823);
        this.titleView = view.findViewById(2131364219);
        this.titleView.setOnClickListener(this);
        this.startTimeView = view.findViewById(2131364217);
        this.chairmanView = view.findViewById(2131364212);
        this.confNumberView = view.findViewById(2131364216);
        this.durationGroup = view.findViewById(2131362708);
        this.durationLabelView = view.findViewById(2131364238);
        this.durationView = view.findViewById(2131364214);
        this.joinButton = view.findViewById(2131362164);
        this.joinButton.setOnClickListener(this);
        this.inviteButton = view.findViewById(2131362161);
        this.inviteButton.setOnClickListener(this);
        this.passwordGroup = view.findViewById(2131362711);
        this.passwordView = view.findViewById(2131364211);
        this.lastJoinGroup = view.findViewById(2131362704);
        this.lastJoinTimeView = view.findViewById(2131364215);
        // The argument is used only for its conference number; the live log is looked up again in
        // the database.
        ConfScheduledLog parcelable = requireArguments().getParcelable("arg_scheduled_info");
        // A missing argument throws here instead of failing later on getConfNumber.
        Objects.requireNonNull(parcelable);
        RealmQuery query = RealmManager.getRealm().where(ConfScheduledLog.class);
        query.h(0, "status");
        query.l("confNumber", parcelable.getConfNumber(), Case.SENSITIVE);
        // The query result may be null, and that case is handled just below.
        ConfScheduledLog log = (ConfScheduledLog) query.o();
        this.scheduledLog = log;
        // With no matching log there is nothing to show, so the screen closes before any listener
        // or timer is set up.
        if (log == null) {
            pop();
            return;
        }
        // The listener is registered only for a found log, which matches the guarded removal in
        // onDestroyView.
        log.addChangeListener(this.changeListener);
        CardBackgrounds.applyPrimaryBackground(this.joinButton);
        TextView inviteButton = this.inviteButton;
        inviteButton.getClass();
        CardBackgrounds.applyRoundedRippleWithStroke(inviteButton, 0.0f, 0, 3);
        // The screen is filled from local data before the sync starts, so it shows content
        // immediately.
        refreshUi();
        // The sync ends at DESTROY_VIEW, and its errors go to NoOpHandler.
        ConfScheduleLogFactory.syncLog(requireContext(), this.scheduledLog).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).handle(NoOpHandler.INSTANCE).subscribe();
    }

    /**
     * Rebuilds every view from scheduledLog and resets both start timers; it may run more than
     * once.
     */
    public final void refreshUi() {
        this.deleted = this.scheduledLog.isDeleted();
        this.titleView.setText((CharSequence) this.scheduledLog.realmGet$title());
        this.startTimeView.setText(ConfScheduleLogFactory.formatTime(this.scheduledLog.getStartTime()));
        this.chairmanView.setText((CharSequence) this.scheduledLog.getChairmanName());
        // The conference number is shown with dashes inserted.
        this.confNumberView.setText(TimeoutKt.insertDashes(this.scheduledLog.getConfNumber()));
        // Past meetings show how long they were connected; immediate ones show their planned
        // duration.
        if (this.scheduledLog.getConnectedTime() > 0) {
            this.durationGroup.setVisibility(View.VISIBLE);
            this.durationLabelView.setText(2132018932);
            TextView textView = this.durationView;
            Context requireContext = requireContext();
            long connectedTime = this.scheduledLog.getConnectedTime();
            // The duration is split into h/m/s, e.g. 3725000 ms gives 1 h, 2 min, 5 s; zero parts
            // are left out of the text.
            long hours = connectedTime / 1000 / 60 / 60;
            long remainder = connectedTime - 3600000L * hours;
            long minutes = remainder / 1000 / 60;
            long seconds = (remainder - 60000L * minutes) / 1000;
            String str;
            // The format is chosen by how many parts are non-zero: one, two or three unit pairs.
            // If hours and minutes are both zero, seconds are shown even when they are zero; for
            // example, 500 ms prints 0 seconds.
            if (hours == 0 && minutes == 0) {
                str = requireContext.getString(2132018942, new Object[]{Long.valueOf(seconds), requireContext.getString(2132018940)});
            } else if (hours == 0) {
                if (seconds == 0) {
                    str = requireContext.getString(2132018942, new Object[]{Long.valueOf(minutes), requireContext.getString(2132018955)});
                } else {
                    str = requireContext.getString(2132018944, new Object[]{Long.valueOf(minutes), requireContext.getString(2132018955), Long.valueOf(seconds), requireContext.getString(2132018940)});
                }
            } else if (minutes == 0 && seconds == 0) {
                // For example, 7200000 ms gives 2 h with no minutes or seconds, so only the hour
                // part is printed.
                str = requireContext.getString(2132018942, new Object[]{Long.valueOf(hours), requireContext.getString(2132018950)});
            } else if (minutes == 0) {
                str = requireContext.getString(2132018944, new Object[]{Long.valueOf(hours), requireContext.getString(2132018950), Long.valueOf(seconds), requireContext.getString(2132018940)});
            } else if (seconds == 0) {
                str = requireContext.getString(2132018944, new Object[]{Long.valueOf(hours), requireContext.getString(2132018950), Long.valueOf(minutes), requireContext.getString(2132018955)});
            } else {
                str = requireContext.getString(2132018943, new Object[]{Long.valueOf(hours), requireContext.getString(2132018950), Long.valueOf(minutes), requireContext.getString(2132018955), Long.valueOf(seconds), requireContext.getString(2132018940)});
            }
            textView.setText(str);
            if (this.scheduledLog.getLastJoinTime() > 0) {
                this.lastJoinGroup.setVisibility(View.VISIBLE);
                this.lastJoinTimeView.setText(ConfScheduleLogFactory.formatTime(this.scheduledLog.getLastJoinTime()));
            } else {
                this.lastJoinGroup.setVisibility(View.GONE);
            }
        } else if (this.scheduledLog.isImmediate()) {
            this.durationGroup.setVisibility(View.VISIBLE);
            this.lastJoinGroup.setVisibility(View.GONE);
            this.durationLabelView.setText(2132018949);
            this.durationView.setText((CharSequence) ConfScheduleLogFactory.formatDuration(requireContext(), this.scheduledLog.getDuration()));
        } else {
            this.durationGroup.setVisibility(View.GONE);
            this.lastJoinGroup.setVisibility(View.GONE);
        }
        // The password row appears only for a non-empty password.
        if (!TextUtils.isEmpty(this.scheduledLog.getPassword())) {
            this.passwordGroup.setVisibility(View.VISIBLE);
            this.passwordView.setText((CharSequence) this.scheduledLog.getPassword());
        } else {
            this.passwordGroup.setVisibility(View.GONE);
        }
        // A deleted meeting hides invite, disables join and sets no timers.
        if (this.deleted) {
            this.inviteButton.setVisibility(View.GONE);
            this.joinButton.setEnabled(false);
            this.joinButton.setText(2132018929);
            return;
        }
        // Only the chairman of an immediate meeting sees the invite button.
        if (TextUtils.equals(this.scheduledLog.getChairmanUid(), ProfileManager.getInstance().uid) && this.scheduledLog.isImmediate()) {
            this.inviteButton.setVisibility(View.VISIBLE);
        } else {
            this.inviteButton.setVisibility(View.GONE);
        }
        this.joinButton.setEnabled(true);
        this.joinButton.setText(2132018928);
        // One timestamp is shared by both timers, so their delays are computed from the same
        // moment.
        long currentTimeMillis = System.currentTimeMillis();
        // A finished meeting keeps join enabled but gets no timers.
        if (this.scheduledLog.isFinished()) {
            return;
        }
        // Fires 15 minutes before the scheduled start
        long startTime = (this.scheduledLog.getStartTime() - currentTimeMillis) - 900000;
        // An earlier reminder timer is disposed before a new one is made, so repeated refreshes
        // never leave two running.
        if (startTime > 0) {
            CallbackObserver3 reminder = this.reminderDisposable;
            if (!(reminder == null || reminder.isDisposed())) {
                CallbackObserver3 currentReminder = this.reminderDisposable;
                currentReminder.getClass();
                DisposableHelper.dispose(currentReminder);
                this.reminderDisposable = null;
            }
            TickerSource ticker = DisposableRegistry.createTicker(startTime, startTime);
            Observable single = new SingleCombiner(ticker, 3);
            TaskScheduler scheduler = SchedulerPool.defaultScheduler;
            // The tick is observed on the main thread and handled by ScheduledTimerHandler mode 0.
            // It ends at DESTROY_VIEW, and the subscription is kept for later disposal.
            this.reminderDisposable = single.observeOn(AndroidSchedulers.mainThread()).flatMap(new ScheduledTimerHandler(this, 0)).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        }
        // This second timer fires at the start time itself and follows the same
        // replace-before-schedule rule.
        long startTime2 = this.scheduledLog.getStartTime() - currentTimeMillis;
        // With a start 10 minutes away, this delay is 600000 ms. Once the start has passed, no
        // start timer is set.
        if (startTime2 > 0) {
            CallbackObserver3 starter = this.startDisposable;
            if (!(starter == null || starter.isDisposed())) {
                CallbackObserver3 currentStarter = this.startDisposable;
                currentStarter.getClass();
                DisposableHelper.dispose(currentStarter);
                this.startDisposable = null;
            }
            TickerSource ticker = DisposableRegistry.createTicker(startTime2, startTime2);
            Observable single = new SingleCombiner(ticker, 3);
            TaskScheduler scheduler = SchedulerPool.defaultScheduler;
            // This is the same chain as the reminder, but with ScheduledTimerHandler mode 1.
            this.startDisposable = single.observeOn(AndroidSchedulers.mainThread()).flatMap(new ScheduledTimerHandler(this, 1)).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        }
    }
}
