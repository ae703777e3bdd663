package com.zenrimex.cyvabex.conf.scheduled;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.cyvabex.R;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import com.zenrimex.cyvabex.utils.ToastUtils;
import io.reactivex.Observable;
import kotlin.Triple;
import com.zenrimex.cyvabex.dialog.rx.EditTextDialogConfirmClickFunction;
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Objects;

import com.zenrimex.cyvabex.base.BaseSupportFragment;
import unnamed.ContactLocaleUtils;
import com.zenrimex.cyvabex.utils.TintUtils;

/**
 * Screen for creating a new scheduled conference or editing the one passed as arg_scheduled_info.
 */
public class ConfScheduledSupportFragment extends BaseSupportFragment implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    public String password;

    public Toolbar toolbar;
    public VectorCompatTextView titleView;

    public ViewGroup dateRow;
    public ViewGroup timeRow;

    public VectorCompatTextView dateText;
    public VectorCompatTextView timeText;

    public ViewGroup repeatRow;

    public VectorCompatTextView durationText;
    public ViewGroup durationRow;

    public ViewGroup passwordSwitchRow;

    public CheckBox passwordCheck;
    public ViewGroup passwordRow;
    public VectorCompatTextView passwordText;

    public ViewGroup allowJoinRow;
    public CheckBox allowJoinCheck;

    public ViewGroup videoRow;
    public CheckBox videoCheck;

    public Person person;
    public ConfScheduledLog scheduledLog;
    public Calendar calendar;
    /**
     * Duration in minutes. It defaults to 15 for a new conference and is replaced by the stored
     * value when editing.
     */
    public int duration = 15;
    public boolean changed;

    /**
     * The edited state is compared only when editing. With no scheduledLog, changed stays false
     * and the menu is enabled anyway.
     */
    public final void updateChangedState() {
        if (scheduledLog != null) {
            // A password counts as set when it is non-empty, so checking the box differs from an
            // empty stored password. The text is compared only while the box is checked.
            changed = !TextUtils.equals(scheduledLog.realmGet$title(), titleView.getText().toString())
                    || scheduledLog.getStartTime() != calendar.getTimeInMillis()
                    || scheduledLog.getDuration() != duration
                    || TextUtils.isEmpty(scheduledLog.getPassword()) == passwordCheck.isChecked()
                    || (passwordCheck.isChecked() && !TextUtils.equals(scheduledLog.getPassword(), password))
                    || scheduledLog.isAllowJoinBeforeChairman() != allowJoinCheck.isChecked()
                    || scheduledLog.isChairmanVideoOpen() != videoCheck.isChecked();
            invalidateOptionsMenuSupport();
        }
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final String getTrackFrom() {
        return "scheduleMeeting";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_support_conf_scheduled;
    }

    @Override
    public final String getClassName() {
        return "ConfScheduledSupportFragment";
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        toolbar.inflateMenu(R.menu.menu_done);
        // MenuClickHelper.observerThrottleClick and ProcessorInit #16 exist nowhere (body lost, written
        // from its site): a tap on the schedule item saves the conference, taps within a second of
        // the last one are dropped. Menu menu_done's one item is action_done (the language page
        // finds it by the same id): the schedule item.
        menu.findItem(R.id.action_done).setOnMenuItemClickListener(item -> {
            long now = android.os.SystemClock.elapsedRealtime();
            if (now - lastScheduleClick >= 1000L) {
                lastScheduleClick = now;
                saveSchedule();
            }
            return true;
        });
        super.onCreateOptionsMenuSupport(menu);
    }

    @NonNull
    @Override
    public final Toolbar getSupportToolbar() {
        return toolbar;
    }

    @Override
    public final void onPrepareOptionsMenuSupport(Menu menu) {
        // A new conference can always be submitted. An edit can be submitted only after a field
        // has changed.
        ProHelper.getInstance().enableMenuItem(requireContext(), menu.findItem(R.id.action_done), scheduledLog == null || changed);
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The check runs on a copy that keeps the chosen time of day, so a date in the past is
        // rejected without touching calendar. No message is shown.
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(calendar.getTimeInMillis());
        current.set(year, month, dayOfMonth);
        // Today with a time that has already passed is also rejected here.
        if (current.getTimeInMillis() < System.currentTimeMillis()) {
            return;
        }
        calendar.set(year, month, dayOfMonth);
        dateText.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, ContactLocaleUtils.getAppLocale()).format(calendar.getTimeInMillis()));
        updateChangedState();
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Same past-time check as for the date, but this one shows a toast before rejecting.
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(calendar.getTimeInMillis());
        current.set(Calendar.HOUR_OF_DAY, hourOfDay);
        current.set(Calendar.MINUTE, minute);
        if (current.getTimeInMillis() < System.currentTimeMillis()) {
            ToastUtils.info(requireContext(), R.string.time_set, R.drawable.ic_time_set);
            return;
        }
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        timeText.setText(DateFormat.getTimeInstance(DateFormat.SHORT, ContactLocaleUtils.getAppLocale()).format(calendar.getTimeInMillis()));
        updateChangedState();
    }

    @Override
    public final void onViewCreatedSupport(@NonNull View view, Bundle savedInstanceState) {
        Objects.requireNonNull(view);
        toolbar = view.findViewById(R.id.toolbar);
        titleView = view.findViewById(R.id.title);
        dateRow = view.findViewById(R.id.date);
        dateRow.setOnClickListener(v -> editTitle());
        timeRow = view.findViewById(R.id.time);
        timeRow.setOnClickListener(v -> pickDate());
        dateText = view.findViewById(R.id.date_text);
        timeText = view.findViewById(R.id.time_text);
        repeatRow = view.findViewById(R.id.repeat_row);
        repeatRow.setOnClickListener(v -> pickTime());
        durationText = view.findViewById(R.id.duration_text);
        durationRow = view.findViewById(R.id.duration_row);
        durationRow.setOnClickListener(new ScheduledDurationClickListener(this));
        passwordSwitchRow = view.findViewById(R.id.password_switch_row);
        passwordSwitchRow.setOnClickListener(this::onPasswordClick);
        passwordCheck = view.findViewById(R.id.password_check);
        // ScheduledConfCheckedListener(this, 1) (exists nowhere): body lost, written from the site:
        // the password row shows while the box is checked, and the change is measured.
        passwordCheck.setOnCheckedChangeListener((button, checked) -> {
            passwordRow.setVisibility(checked ? View.VISIBLE : View.GONE);
            updateChangedState();
        });
        passwordRow = view.findViewById(R.id.password_row);
        passwordRow.setOnClickListener(this::onPasswordClick);
        passwordText = view.findViewById(R.id.password_text);
        allowJoinRow = view.findViewById(R.id.allow_join_row);
        allowJoinRow.setOnClickListener(v -> allowJoinCheck.setChecked(!allowJoinCheck.isChecked()));
        allowJoinCheck = view.findViewById(R.id.allow_join_check);
        // ScheduledConfCheckedListener(this, 2)/(this, 0): body lost, written from the site.
        allowJoinCheck.setOnCheckedChangeListener((button, checked) -> updateChangedState());
        videoRow = view.findViewById(R.id.chairman_video_row);
        videoRow.setOnClickListener(v -> toggleVideo());
        videoCheck = view.findViewById(R.id.chairman_video_check);
        videoCheck.setOnCheckedChangeListener((button, checked) -> updateChangedState());

        // Either argument can be missing. When arg_scheduled_info is absent, the screen fills in
        // defaults for a new conference.
        person = requireArguments().getParcelable("arg_person");
        scheduledLog = requireArguments().getParcelable("arg_scheduled_info");
        // PermissionHelper.setup(row) (R8 name; in ConfJoinFragment it is TintUtils.drawEditText): the
        // rows take the conf list-item background, as ConfFragment's rows do.
        TintUtils.drawConfListItemBackground(dateRow);
        TintUtils.drawConfListItemBackground(timeRow);
        TintUtils.drawConfListItemBackground(repeatRow);
        TintUtils.drawConfListItemBackground(durationRow);
        TintUtils.drawConfListItemBackground(passwordSwitchRow);
        TintUtils.drawConfListItemBackground(passwordRow);
        TintUtils.drawConfListItemBackground(allowJoinRow);
        TintUtils.drawConfListItemBackground(videoRow);

        calendar = Calendar.getInstance();
        if (scheduledLog != null) {
            duration = scheduledLog.getDuration();
            titleView.setText(scheduledLog.realmGet$title());
            calendar.setTimeInMillis(scheduledLog.getStartTime());
            // An empty stored password leaves the box unchecked and password null.
            if (!TextUtils.isEmpty(scheduledLog.getPassword())) {
                password = scheduledLog.getPassword();
                passwordCheck.setChecked(true);
            }
            videoCheck.setChecked(scheduledLog.isChairmanVideoOpen());
            allowJoinCheck.setChecked(scheduledLog.isAllowJoinBeforeChairman());
        } else {
            titleView.setText(getString(R.string.resolved, ProfileManager.getInstance().getName()));
            // Seconds and milliseconds are cleared so the start falls exactly on a minute.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Round the default start time up to the next quarter hour, at least 15 minutes ahead.
            calendar.add(Calendar.MINUTE, 15);
            int min = calendar.get(Calendar.MINUTE);
            // For example, 10:52 plus 15 is 11:07, which rounds to 11:15. 10:40 plus 15 is 10:55,
            // which rounds to 11:00. Exactly 11:15 stays at 11:15.
            if (min > 45) {
                calendar.add(Calendar.HOUR, 1);
                calendar.set(Calendar.MINUTE, 0);
            } else if (min > 30) {
                calendar.set(Calendar.MINUTE, 45);
            } else if (min > 15) {
                calendar.set(Calendar.MINUTE, 30);
            } else {
                calendar.set(Calendar.MINUTE, 15);
            }

        }


        durationText.setText(ConfScheduledUtils.getDuration(requireContext(), duration));
        dateText.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, ContactLocaleUtils.getAppLocale()).format(calendar.getTimeInMillis()));
        timeText.setText(DateFormat.getTimeInstance(DateFormat.SHORT, ContactLocaleUtils.getAppLocale()).format(calendar.getTimeInMillis()));
        passwordText.setText(password);
    }

    private long lastScheduleClick;

    /**
     * The schedule item's save (ProcessorInit #16; body lost, written from its site and
     * ConfScheduledActivity's same save, on the program's conference API, RxConf's reserve): a start
     * in the past is refused with the invalid-time toast; a new conference is reserved (16 members,
     * media type 1, the user as chairman, as the activity's request) and stored, then sent to the
     * screen's person or opened in its info page; an edited one is changed on the server and in
     * its stored log. Any failure shows the failure toast.
     */
    final void saveSchedule() {
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            ToastUtils.info(requireContext(), R.string.conf_scheduled_time_invalid, R.drawable.ic_toast_time);
            return;
        }
        com.zenrimex.cloud.JCConferenceReserveInfo info = com.zenrimex.cyvabex.rx.RxConf.getJCConferenceReserveInfo(
                scheduledLog != null ? scheduledLog.getUuid() : null,
                scheduledLog != null ? scheduledLog.getConfNumber() : null,
                titleView.getText().toString(), passwordCheck.isChecked() ? password : null,
                16, calendar.getTimeInMillis(), duration, 1,
                videoCheck.isChecked(), allowJoinCheck.isChecked(), scheduledLog == null);
        Observable<ConfScheduledLog> saved;
        if (scheduledLog != null) {
            ConfScheduledLog log = scheduledLog;
            saved = com.zenrimex.cyvabex.rx.RxConf.editReserveInfo(info)
                    .flatMap(ok -> {
                        // The screen's log is the argument's detached copy.
                        com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager.updateByJCConferenceReserveInfo(log, info);
                        return com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager
                                .editConfScheduled(requireContext(), log).map(done -> log);
                    });
        } else {
            saved = com.zenrimex.cyvabex.rx.RxConf.reserve(info)
                    .flatMap(reserved -> {
                        // The engine answers the reservation's number and uuid (JCConferenceImpl, type 4);
                        // the rest is what was asked.
                        info.uuid = reserved.uuid;
                        info.confNumber = reserved.confNumber;
                        ConfScheduledLog log = ConfScheduledLog.getConfScheduledByJCConferenceReserveInfo(info);
                        return com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager
                                .addConfScheduled(requireContext(), log).map(done -> log);
                    });
        }
        boolean created = scheduledLog == null;
        saved.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(log -> {
                    if (created && person != null) {
                        ConfScheduledUtils.sendConfScheduleMsg(requireContext(), person, ConfScheduledUtils.log2Info(log));
                    } else if (created) {
                        // The info page takes this page's place (a start then a pop would pop the info page).
                        startWithPop(ConfScheduledInfoSupportFragment.newInstance(log));
                        return;
                    }
                    pop();
                }, error -> ToastUtils.info(requireContext(), R.string.conf_scheduled_failed, R.drawable.ic_toast_failed));
    }

    // The click kinds of the merged ScheduledConfClickListener, un-merged here (R8 dispatcher; its
    // DialogBuilder, CallbackSingle, ScheduledConfConsumer and DatePickerDialogFragment exist
    // nowhere): written from its branches, as ConfScheduledActivity does the same clicks.

    /** Kind 1: asks for a title, prefilled with the current one; a non-empty answer is shown. */
    final void editTitle() {
        RxEditTextDialog.Builder builder = new RxEditTextDialog.Builder(requireActivity());
        builder.title = getString(R.string.scheduled_conf_click_listener);
        builder.summary = getString(R.string.scheduled_conf_click_listener);
        builder.confirmText = getString(R.string.positive_text_scheduled_password_function);
        builder.cancelText = getString(R.string.negative_text_group_delete_message_function);
        builder.defaultText = titleView.getText().toString();
        builder.build().request()
                .filter(text -> !TextUtils.isEmpty(text))
                .doOnNext(text -> {
                    titleView.setText(text);
                    updateChangedState();
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(text -> { }, error -> { });
    }

    /** Kind 2: a date picker on the chosen date, up to one year from today's midnight. */
    final void pickDate() {
        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.add(Calendar.YEAR, 1);
        DatePickerDialog picker = new DatePickerDialog(requireContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        picker.getDatePicker().setMaxDate(today.getTimeInMillis());
        picker.show();
    }

    /** Kind 3: a time picker that follows the device 12 or 24 hour setting. */
    final void pickTime() {
        new TimePickerDialog(requireContext(), this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                android.text.format.DateFormat.is24HourFormat(requireContext())).show();
    }

    /** Kind 4: the password prompt; tapping the switch row flips the box once it has a password. */
    final void onPasswordClick(View view) {
        Observable.just(view)
                .flatMap(row -> (Observable<Object>) new ScheduledPasswordFunction(this).apply(row))
                .doOnNext(row -> {
                    if (((View) row).getId() == R.id.password_switch_row) {
                        passwordCheck.setChecked(!passwordCheck.isChecked());
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(row -> { }, error -> { });
    }

    /** Kind 0: the chairman-video box flips only when the camera permission is granted. */
    final void toggleVideo() {
        new RxPermissions(this).requestEachCombined(android.Manifest.permission.CAMERA)
                .filter(permission -> permission.granted)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(permission -> videoCheck.setChecked(!videoCheck.isChecked()), error -> { });
    }

    public static class PasswordEditTextConfirmClickFunction extends EditTextDialogConfirmClickFunction {
        @Override
        public final Observable<Boolean> confirm(String text, EditTextDialogFragment dialog) {
            // Wraps the entered text and the dialog for the next confirm step, with a null third
            // slot.
            return Observable.just(new Triple<>(text, dialog, null))
                    // ConfScheduledStep#17, un-merged here: a password under 6
                    // characters is refused with a toast, and the dialog stays open.
                    .map(input -> {
                        Triple first5 = (Triple) input;
                        if (!TextUtils.isEmpty((CharSequence) first5.getFirst()) && ((String) first5.getFirst()).length() >= 6) {
                            return true;
                        }
                        EditTextDialogFragment fragment = (EditTextDialogFragment) first5.getSecond();
                        ToastUtils.info(fragment.requireContext(), fragment.getString(R.string.input_6_characters, 6), R.drawable.icon_close);
                        return false;
                    });
        }
    }
}
