/*
 * Screen for creating a new scheduled conference or editing an existing one. It fills its rows
 * from a log passed in the intent or from defaults, lets the user change the title, start date and
 * time, duration, password, video and join options, and saves through ScheduleRxApi and
 * ScheduleManager. The fields calendar, durationMinutes and password, together with the
 * checkboxes, hold the edited state. Each editor writes them and then calls refreshChanges, which
 * in edit mode recomputes hasChanges and re-runs onPrepareOptionsMenu to enable the done item.
 * Saving runs one Rx chain: it checks that the start is in the future, builds a ScheduleRequest,
 * takes either the update path or the create path, and finishes the activity on success.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.schedule.ScheduleRequest;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.conf.scheduled.manager.ScheduleManager;
import com.zenrimex.cyvabex.conf.utils.ChoiceDialogUtils;
import com.zenrimex.cyvabex.dialog.ChoiceDialogItem;
import com.zenrimex.cyvabex.dialog.DialogHelper;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.EditTextDialogBuilder;
import com.zenrimex.cyvabex.dialog.rx.EditTextDialogConfirmClickFunction;
import com.zenrimex.cyvabex.dialog.rx.SingleChoiceGetAdapterFunction;
import com.zenrimex.cyvabex.dialog.rx.SingleChoiceGetHeaderViewFunction;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.rx.ResultPair;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.ScheduleRxApi;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.utils.ColorUtils;
import com.zenrimex.cyvabex.utils.PermissionHelper;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.ScheduleDatePickerDialog;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own listener for both the date and the time picker dialogs, so the picked values
 * come back through onDateSet and onTimeSet.
 */
public class ConfScheduledActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    @BindView
    Toolbar toolbar;
    @BindView
    ViewGroup mLlConfScheduledTitle;
    @BindView
    VectorCompatTextView mConfTitle;
    @BindView
    ViewGroup mRlConfScheduledStartDate;
    @BindView
    VectorCompatTextView mConfStartDate;
    @BindView
    ViewGroup mRlConfScheduledStartTime;
    @BindView
    VectorCompatTextView mConfStart;
    @BindView
    ViewGroup mRlConfScheduledDuration;
    @BindView
    VectorCompatTextView mConfDuration;
    @BindView
    ViewGroup mNeedPassword;
    @BindView
    CheckBox mCbNeedPassword;
    @BindView
    ViewGroup mPassword;
    @BindView
    VectorCompatTextView mConfPassword;
    @BindView
    ViewGroup mOpenVideo;
    @BindView
    CheckBox mCbOpenVideo;
    @BindView
    ViewGroup mCanJoin;
    @BindView
    CheckBox mCbCanJoin;

    /**
     * Set only when started through startWithPerson; after a new schedule is saved, its share info
     * goes to this person instead of opening the info screen.
     */
    private Person person;
    /**
     * Non-null means edit mode: it is the saved log being changed, the request reuses its schedule
     * and room ids, and after an update it is changed in place and written back.
     */
    private ConfScheduledLog scheduledLog;

    /**
     * Start date and time being edited; the pickers change its fields in place and its millis go
     * into the request.
     */
    private Calendar calendar;
    /**
     * The default of 15 matches the first entry of the duration list; an edited log overrides it
     * in initViews.
     */
    private int durationMinutes = 15;
    /**
     * Row to mark as checked in the duration dialog; it starts at 0, the 15-minute entry, and is
     * set only when a duration is picked.
     */
    private int selectedDurationIndex;
    /**
     * Kept apart from the need-password checkbox, so unchecking the box keeps the text while
     * buildRequest sends null in its place.
     */
    private String password;
    /**
     * Only used in edit mode, where it decides whether the done item is enabled.
     */
    private boolean hasChanges;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conf_scheduled;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.conf_scheduled_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        person = getIntent().getParcelableExtra("extra_person");
        scheduledLog = getIntent().getParcelableExtra("extra_scheduled_info");

        ViewUtils.setupItemView(mLlConfScheduledTitle);
        ViewUtils.setupItemView(mRlConfScheduledStartDate);
        ViewUtils.setupItemView(mRlConfScheduledStartTime);
        ViewUtils.setupItemView(mRlConfScheduledDuration);
        ViewUtils.setupItemView(mNeedPassword);
        ViewUtils.setupItemView(mPassword);
        ViewUtils.setupItemView(mCanJoin);
        ViewUtils.setupItemView(mOpenVideo);

        calendar = Calendar.getInstance();
        // Edit mode copies each saved value into the fields and widgets; the password counts as
        // set only when non-empty, and only then is the box checked.
        if (scheduledLog != null) {
            durationMinutes = scheduledLog.getDuration();
            mConfTitle.setText(scheduledLog.getTitle());
            calendar.setTimeInMillis(scheduledLog.getStartTime());
            if (!TextUtils.isEmpty(scheduledLog.getPassword())) {
                password = scheduledLog.getPassword();
                mCbNeedPassword.setChecked(true);
            }
            mCbOpenVideo.setChecked(scheduledLog.isOpenVideo());
            mCbCanJoin.setChecked(scheduledLog.isCanJoin());
        } else {
            // New schedule: a default title built from the profile name, and a start of now.
            mConfTitle.setText(getString(R.string.conf_scheduled_default_name,
                    ProfileManager.getInstance(this).getName()));

            // Seconds and milliseconds are cleared so the start falls on a whole minute before the
            // calendar is passed to roundStartTime.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            ScheduleFormatter.roundStartTime(calendar);
        }

        // Labels are filled after both branches so they show either the loaded or the default
        // values; mConfPassword gets null for a new schedule.
        mConfDuration.setText(ScheduleFormatter.formatDuration(this, durationMinutes));
        mConfStartDate.setText(ScheduleFormatter.formatDate(calendar.getTimeInMillis()));
        mConfStart.setText(ScheduleFormatter.formatTime(calendar.getTimeInMillis()));
        mConfPassword.setText(password);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.conf_scheduled, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem saveItem = menu.findItem(R.id.action_done);
        // The done item may be absent from the menu, hence the null check. A new schedule can
        // always be saved; an existing one only after refreshChanges has found a difference.
        if (saveItem != null) {
            saveItem.setEnabled(scheduledLog == null || hasChanges);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            saveConfScheduled();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void saveConfScheduled() {
        // The future check is taken once, at tap time, so a start that was valid when picked but
        // has since passed is rejected here.
        boolean isStartInFuture = calendar.getTimeInMillis() > System.currentTimeMillis();
        // Errors from any step, including the past-start check and the network calls, go to
        // showSaveError and then dismissProgress, and onErrorResumeNext turns them into an empty
        // completion so the handler-less subscribe() never receives them. doOnSubscribe shows the
        // progress dialog as soon as the chain is subscribed, before the check runs, and
        // bindUntilEvent ends the chain when the activity is destroyed.
        Observable.just(isStartInFuture)
                .map(ConfScheduledActivity::checkStartInFuture)
                .compose(RxSchedulers.applyMainSchedulers())
                .map(this::buildRequest)
                .flatMap(this::buildSaveFlow)
                // save error
                .doOnError(this::showSaveError)
                // close progress
                .doOnError(this::dismissProgress)
                .onErrorResumeNext(Observable.empty())
                // show progress
                .doOnSubscribe(this::showProgress)

                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Passes true through; false becomes an MtcException with code -145, the code that
     * showSaveError matches to pick the time-invalid toast.
     */
    private static Boolean checkStartInFuture(Boolean isStartInFuture) throws Exception {
        if (!isStartInFuture) {
            throw Exceptions.propagate(new MtcException(-145));
        }
        return true;
    }

    /**
     * Reads the current widgets and fields into a request; the ignored input is only the future
     * check's true. Schedule and room ids are null for a new schedule, the password is sent only
     * while its box is checked, and the last argument is true exactly when no log was passed in.
     */
    private ScheduleRequest buildRequest(Boolean dummy) throws Exception {
        return ScheduleRxApi.newRequest(scheduledLog != null ? scheduledLog.getScheduleId() : null,
                scheduledLog != null ? scheduledLog.getRoomId() : null,
                mConfTitle.getText().toString(), mCbNeedPassword.isChecked() ? password : null,
                16, calendar.getTimeInMillis(), durationMinutes, 1,
                mCbOpenVideo.isChecked(), mCbCanJoin.isChecked(), scheduledLog == null);
    }

    /**
     * Edit path: update on the server, apply the sent request to the existing log, store that log,
     * then finish. Create path: create on the server, copy the returned ids into the request, turn
     * it into a new log, store it, share or show it, then finish.
     */
    private ObservableSource<?> buildSaveFlow(ScheduleRequest request) throws Exception {
        if (scheduledLog != null) {
            return Observable.just(request)
                    .flatMap(ConfScheduledActivity::pairRequestWithResult)
                    .doOnNext(this::addScheduled)
                    .doOnNext(this::updateScheduled)
                    .flatMap(this::sendScheduledRequest)
                    .doOnNext(this::finishOnSaved);
        } else {
            return Observable.just(request)
                    .flatMap(ConfScheduledActivity::buildRequestPair)
                    .map(this::mergeRequest)
                    .map(ConfScheduledActivity::toScheduledLog)
                    .flatMap(this::saveLogToManager)
                    .doOnNext(this::openScheduledInfo)
                    .doOnNext(this::finishOnLogSaved);
        }
    }

    private static ObservableSource<ResultPair<ScheduleRequest, ScheduleRequest>> pairRequestWithResult(
            ScheduleRequest request) throws Exception {
        // Zip emits one pair only once the update call emits: first is the local request and
        // second is what update returns. If update errors, the pair never forms and the error
        // reaches showSaveError.
        return Observable.zip(Observable.just(request),
                ScheduleRxApi.update(request), ResultPair::new);
    }

    /**
     * Copies the sent request, not the server reply, into the existing log; updateScheduled then
     * applies the extra fields, and both must run before sendScheduledRequest stores the log.
     */
    private void addScheduled(ResultPair<ScheduleRequest, ScheduleRequest> pair) throws Exception {
        ScheduleManager.applyRequest(scheduledLog, pair.first());
    }

    private void updateScheduled(ResultPair<ScheduleRequest, ScheduleRequest> pair) throws Exception {
        ScheduleManager.applyRequestExtras(scheduledLog, pair.first());
    }

    /**
     * The pair is ignored; the already-modified log is written through ScheduleManager.updateLog,
     * and its Boolean result triggers finishOnSaved.
     */
    private ObservableSource<Boolean> sendScheduledRequest(ResultPair<ScheduleRequest, ScheduleRequest> pair)
            throws Exception {
        return ScheduleManager.updateLog(this, scheduledLog)
                .compose(RxSchedulers.applySchedulers());
    }

    private void finishOnSaved(Boolean dummy) throws Exception {
        finish();
    }

    /**
     * Same pairing as pairRequestWithResult but with the create call, whose reply carries the ids
     * the server assigned.
     */
    private static ObservableSource<ResultPair<ScheduleRequest, ScheduleRequest>> buildRequestPair(
            ScheduleRequest request) throws Exception {
        return Observable.zip(Observable.just(request),
                ScheduleRxApi.create(request), ResultPair::new);
    }

    /**
     * The local request has no ids for a new schedule, so schedule and room ids are copied from
     * the create reply in second, and the owner is set to the current profile uid.
     */
    private ScheduleRequest mergeRequest(ResultPair<ScheduleRequest, ScheduleRequest> pair)
            throws Exception {
        pair.first().scheduleId = pair.second().scheduleId;
        pair.first().roomId = pair.second().roomId;
        pair.first().ownerUid = ProfileManager.getInstance(this).getUid();
        return pair.first();
    }

    /**
     * Builds the log from the merged request, then applies the same extras that the edit path
     * applies through updateScheduled.
     */
    private static ConfScheduledLog toScheduledLog(ScheduleRequest request)
            throws Exception {
        ConfScheduledLog scheduledLog = ConfScheduledLog.fromRequest(request);
        ScheduleManager.applyRequestExtras(scheduledLog, request);
        return scheduledLog;
    }

    /**
     * addLog yields a Boolean; zipping it with the log through keepLog passes the log itself
     * downstream, so openScheduledInfo and finishOnLogSaved receive it.
     */
    private ObservableSource<ConfScheduledLog> saveLogToManager(ConfScheduledLog scheduledLog) throws Exception {
        return ScheduleManager.addLog(this, scheduledLog)
                .zipWith(Observable.just(scheduledLog),
                        ConfScheduledActivity::keepLog)
                .compose(RxSchedulers.applySchedulers());
    }

    private void openScheduledInfo(ConfScheduledLog scheduledLog) throws Exception {
        // When a person was given, they are sent the share text; otherwise the info screen for the
        // new log opens before this activity finishes.
        if (person != null) {
            ScheduleFormatter.sendToPerson(this, person, ScheduleFormatter.toShareInfo(scheduledLog));
        } else {
            ConfScheduledInfoActivity.start(this, scheduledLog);
        }
    }

    private void finishOnLogSaved(ConfScheduledLog scheduledLog) throws Exception {
        finish();
    }

    private void showSaveError(Throwable throwable) throws Exception {
        // Code -145 comes from checkStartInFuture; any other failure gets the generic failure
        // toast.
        if (throwable instanceof MtcException
                && ((MtcException) throwable).getErrorCode() == -145) {
            ToastUtils.showWithIcon(this, R.string.conf_scheduled_time_invalid,
                    R.drawable.ic_toast_time);
        } else {
            ToastUtils.showWithIcon(this, R.string.conf_scheduled_failed,
                    R.drawable.ic_toast_failed);
        }
    }

    /**
     * Only called on error; on success the chain finishes the activity instead.
     */
    private void dismissProgress(Throwable throwable) throws Exception {
        DialogHelper.INSTANCE.dismissProgress(this);
    }

    private void showProgress(Disposable dummy) throws Exception {
        DialogHelper.INSTANCE.showProgress(this, getString(R.string.conf_scheduled_saving));
    }

    @OnCheckedChanged
    void onOpenVideoChanged() {
        refreshChanges();
    }

    @OnCheckedChanged
    void onCanJoinChanged() {
        refreshChanges();
    }

    /**
     * Shows the password row only while the need-password box is checked, then re-checks for
     * changes.
     */
    @OnCheckedChanged
    void onPasswordChanged() {
        mPassword.setVisibility(mCbNeedPassword.isChecked() ? View.VISIBLE : View.GONE);
        refreshChanges();
    }

    /**
     * Shared by the password row and the need-password row, told apart by view id. Example:
     * tapping the need-password row with no password opens the dialog, and a valid entry stores it
     * and checks the box. Tapping it again with a password set skips the dialog and unchecks the
     * box.
     */
    @OnClick
    void onPassword(View v) {
        Observable.just(v)
                .flatMap(this::promptPassword)
                .doOnNext(this::togglePasswordCheck)

                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    private ObservableSource<View> promptPassword(View v)
            throws Exception {
        // The dialog opens for the password row, or for the need-password row when no password is
        // stored yet.
        if (v.getId() == R.id.rl_conf_scheduled_password || TextUtils.isEmpty(password)) {

            // Confirm is gated by PasswordEditTextConfirmClickFunction; an accepted non-empty text
            // is stored through setPassword, and zipWith then emits the clicked view. If the
            // dialog emits no text, zipWith emits nothing and the checkbox is left as it was.
            return new EditTextDialogBuilder.Builder(this)
                    .setTitle(getString(R.string.conf_scheduled_password))
                    .setHint(getString(R.string.conf_scheduled_password_hint, 6))
                    .setPositiveText(getString(R.string.ok))
                    .setNegativeText(getString(R.string.cancel))
                    .setInputLength(6)
                    .setInputType(2)
                    .setText(password)
                    .setConfirmClickFunction(new PasswordEditTextConfirmClickFunction())
                    .build()

                    .show()
                    .filter(ConfScheduledActivity::isPasswordNotEmpty)
                    .doOnNext(this::setPassword)
                    .zipWith(Observable.just(v), ConfScheduledActivity::pairPasswordWithView);
        } else {
            // A password already exists, so a tap on the need-password row just toggles the box
            // without asking again.
            return Observable.just(v);
        }
    }

    private static boolean isPasswordNotEmpty(String s) throws Exception {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Updates the label and the field together, so buildRequest and refreshChanges see the same
     * value that is shown.
     */
    private void setPassword(String s) throws Exception {
        mConfPassword.setText(s);
        password = s;
        refreshChanges();
    }

    /**
     * Only the need-password row flips the box; the password row only edits the text.
     */
    private void togglePasswordCheck(View v) throws Exception {
        if (v.getId() == R.id.rl_conf_scheduled_need_password) {
            mCbNeedPassword.setChecked(!mCbNeedPassword.isChecked());
        }
    }

    @OnClick
    void onCanJoin() {
        mCbCanJoin.setChecked(!mCbCanJoin.isChecked());
    }

    /**
     * Flips the video box only after PermissionRequesterAudio reports a grant; a denied result is
     * filtered out and nothing changes.
     */
    @OnClick
    void onOpenVideo() {
        PermissionHelper.PermissionRequesterAudio.request(this)
                .filter(ConfScheduledActivity::isVideoGranted)
                .doOnNext(this::toggleOpenVideo)
                .subscribe();
    }

    private static boolean isVideoGranted(PermissionHelper.PermissionResult result) throws Exception {
        return result.granted;
    }

    private void toggleOpenVideo(PermissionHelper.PermissionResult result) throws Exception {
        mCbOpenVideo.setChecked(!mCbOpenVideo.isChecked());
    }

    @OnClick
    void editConfTitle() {
        // Empty titles are dropped by isTitleValid, so the previous title stays. An accepted title
        // updates the label, which is what buildRequest and refreshChanges read.
        new EditTextDialogBuilder.Builder(this)
                .setTitle(getString(R.string.conf_scheduled_edit_title))
                .setHint(getString(R.string.conf_scheduled_edit_title))
                .setPositiveText(getString(R.string.ok))
                .setNegativeText(getString(R.string.cancel))
                .setText(mConfTitle.getText().toString())
                .build()

                .show()
                .filter(ConfScheduledActivity::isTitleValid)
                .doOnNext(this::showTitle)
                .doOnNext(this::onTitleEdited)

                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    private static boolean isTitleValid(String title) throws Exception {
        return !TextUtils.isEmpty(title);
    }

    private void showTitle(String s) throws Exception {
        mConfTitle.setText(s);
    }

    private void onTitleEdited(String s) throws Exception {
        refreshChanges();
    }

    @OnClick
    void pickConfStartDate() {
        final ScheduleDatePickerDialog datePickerDialog = new ScheduleDatePickerDialog(this, this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Start of today at 00:00:00 is the earliest selectable date, and the same moment one year
        // later is the latest, so a start can be picked up to one year ahead.
        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0, 0);
        datePickerDialog.getDatePicker().setMinDate(today.getTimeInMillis());
        today.add(Calendar.YEAR, 1);
        datePickerDialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        datePickerDialog.show();
    }

    @OnClick
    void pickConfStartTime() {
        // Opens at the current start time, in 12- or 24-hour form following the device setting;
        // the result comes back in onTimeSet.
        final TimePickerDialog tpd = new TimePickerDialog(this, this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(this));
        tpd.show();
    }

    @OnClick
    void pickConfDuration() {
        final List<String> durations = com.a.a.a.a_2.a();
        // Builds 96 labels, from 15 minutes up to 1440 (i = 95 gives 95*15+15). Index i maps to
        // i*15+15 minutes, the same formula applyDuration uses on the pick, so the two must stay
        // in step or the label and the stored duration disagree.
        for (int i = 0; i < 96; i++) {
            int d = i * 15 + 15;
            durations.add(ScheduleFormatter.formatDuration(this, d));
        }

        ChoiceDialogUtils.INSTANCE.showSingleChoice(this,
                new SingleChoiceGetAdapterFunction() {
                    @Override
                    public RecyclerView.Adapter createAdapter(ChoiceDialogItem item) {
                        return buildAdapter(item);
                    }

                    public BaseQuickAdapter<String, BaseViewHolder> buildAdapter(ChoiceDialogItem item) {
                        // The adapter marks the row at selectedDurationIndex; a click tells the
                        // dialog item which position was chosen.
                        DurationAdapter adapter = new DurationAdapter(durations, selectedDurationIndex);
                        adapter.setOnItemClickListener((quickAdapter, v, position) ->
                                handleItemClick(item, quickAdapter, v, position));
                        return adapter;
                    }

                    private void handleItemClick(ChoiceDialogItem item,
                                                 BaseQuickAdapter quickAdapter, View v, int position) {
                        item.selectItem(position);
                    }
                },
                new SingleChoiceGetHeaderViewFunction() {
                    @Override
                    public View createHeaderView(ChoiceDialogItem item) {
                        // Header row above the list; its presence shifts adapter positions, which
                        // DurationAdapter.bindItem compensates for.
                        TextView tv = new TextView(ConfScheduledActivity.this);
                        tv.setTextAppearance(ConfScheduledActivity.this,
                                R.style.conf_scheduled_duration_header);
                        tv.setText(R.string.conf_scheduled_duration);
                        tv.setPadding(ColorUtils.dpToPx(ConfScheduledActivity.this, 14.0F),
                                ColorUtils.dpToPx(ConfScheduledActivity.this, 20.0F),
                                ColorUtils.dpToPx(ConfScheduledActivity.this, 14.0F),
                                ColorUtils.dpToPx(ConfScheduledActivity.this, 20.0F));
                        tv.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        return tv;
                    }
                })
                .doOnNext(this::applyDuration)
                .zipWith(Observable.just(durations), this::showDurationLabel)
                .doOnNext(this::saveDurationIndex)
                .doOnNext(this::onDurationPicked)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    private void applyDuration(Integer which) throws Exception {
        // For example, which = 3 gives 15 + 45 = 60 minutes.
        durationMinutes = 15 + which * 15;
    }

    private Integer showDurationLabel(Integer which, List<String> durations) throws Exception {
        mConfDuration.setText(durations.get(which));
        return which;
    }

    private void saveDurationIndex(Integer which) throws Exception {
        selectedDurationIndex = which;
    }

    private void onDurationPicked(Integer i) throws Exception {
        refreshChanges();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Tests the new date combined with the current time of day on a copy, so calendar changes
        // only when the result is not in the past; a rejected date is ignored without a message,
        // unlike in onTimeSet.
        Calendar _selectDate = Calendar.getInstance();
        _selectDate.setTimeInMillis(calendar.getTimeInMillis());
        _selectDate.set(year, month, dayOfMonth);
        if (_selectDate.getTimeInMillis() >= System.currentTimeMillis()) {
            calendar.set(year, month, dayOfMonth);
            mConfStartDate.setText(ScheduleFormatter.formatDate(calendar.getTimeInMillis()));
            refreshChanges();
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Same copy-and-test as onDateSet, but on hour and minute while keeping the chosen date; a
        // past time leaves calendar alone and shows the time-invalid toast.
        Calendar _selectTime = Calendar.getInstance();
        _selectTime.setTimeInMillis(calendar.getTimeInMillis());
        _selectTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        _selectTime.set(Calendar.MINUTE, minute);
        if (_selectTime.getTimeInMillis() >= System.currentTimeMillis()) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            mConfStart.setText(ScheduleFormatter.formatTime(calendar.getTimeInMillis()));
            refreshChanges();
        } else {
            ToastUtils.showWithIcon(this, R.string.conf_scheduled_time_invalid,
                    R.drawable.ic_toast_time);
        }
    }

    /**
     * Does nothing for a new schedule, where the done item is always enabled. In edit mode, any
     * difference from the saved log sets hasChanges, and invalidateOptionsMenu then makes
     * onPrepareOptionsMenu apply it.
     */
    public void refreshChanges() {
        if (scheduledLog != null) {
            // The password test is true when the box state differs from whether the log had a
            // password. For example, if the log has none (isEmpty true) and the box is now checked
            // (true), the values are equal and this counts as a change. With the box checked, a
            // different password text also counts.
            hasChanges = !TextUtils.equals(scheduledLog.getTitle(), mConfTitle.getText().toString())
                    || scheduledLog.getStartTime() != calendar.getTimeInMillis()
                    || scheduledLog.getDuration() != durationMinutes
                    || TextUtils.isEmpty(scheduledLog.getPassword()) == mCbNeedPassword.isChecked()
                    || (mCbNeedPassword.isChecked()
                    && !TextUtils.equals(scheduledLog.getPassword(), password))
                    || scheduledLog.isCanJoin() != mCbCanJoin.isChecked()
                    || scheduledLog.isOpenVideo() != mCbOpenVideo.isChecked();
            invalidateOptionsMenu();
        }
    }

    /**
     * Renders the duration labels and checks only the row that matches the index given at
     * construction.
     */
    private static class DurationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        int selectedIndex;

        DurationAdapter(List<String> data, int selectedIndex) {
            super(R.layout.item_conf_scheduled_duration, data);
            this.selectedIndex = selectedIndex;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, String item) {
            // Adapter positions include header views, so the header count is added: with one
            // header, selectedIndex 2 is checked at position 3.
            helper.setChecked(R.id.ctv_duration, helper.getAdapterPosition() == selectedIndex
                    + getHeaderLayoutCount())
                    .setText(R.id.ctv_duration, item);
        }
    }

    /**
     * Decides whether the password dialog accepts its text: it emits true for text of at least 6
     * characters, and otherwise shows the length hint as a toast and emits false.
     */
    private static class PasswordEditTextConfirmClickFunction
            extends EditTextDialogConfirmClickFunction {
        @Override
        public Observable<Boolean> onConfirmClick(String t,
                                                  EditTextDialogFragment f) {
            return Observable.just(new ResultPair<>(t, f))
                .map(PasswordEditTextConfirmClickFunction::validatePassword);
        }

        private static Boolean validatePassword(ResultPair<String, EditTextDialogFragment> pair)
                throws Exception {
            if (!TextUtils.isEmpty(pair.first())
                    && pair.first().length() >= 6) {
                return true;
            } else {
                ToastUtils.showTextWithIcon(pair.second().requireContext(),
                        pair.second().getString(R.string.conf_scheduled_password_hint,
                                6), R.drawable.ic_toast_password);
                return false;
            }
        }
    }

    /**
     * Zip combiner that drops the password and keeps the clicked view, so togglePasswordCheck
     * knows which row was tapped.
     */
    private static View pairPasswordWithView(String s, View view) throws Exception {
        return view;
    }

    /**
     * Zip combiner that drops the Boolean from addLog and passes the log on.
     */
    private static ConfScheduledLog keepLog(Boolean dummy, ConfScheduledLog log)
            throws Exception {
        return log;
    }


    /**
     * Create mode with a recipient: there is no log extra, so initViews uses defaults and a saved
     * schedule is shared with target.
     */
    public static void startWithPerson(Context ctx, Person target) {
        Intent i = new Intent(ctx, ConfScheduledActivity.class);
        i.putExtra("extra_person", target);
        ctx.startActivity(i);
    }

    /**
     * Edit mode: the log extra makes initViews load its values and makes saving take the update
     * path.
     */
    public static void startWithLog(FragmentActivity activity, ConfScheduledLog t) {
        Intent i = new Intent(activity, ConfScheduledActivity.class);
        i.putExtra("extra_scheduled_info", t);
        activity.startActivity(i);
    }

    @Override
    public String getClassName() {
        return "ConfScheduledActivity";
    }

    @Override
    public String getPageName() {
        return "scheduleMeeting";
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

}
