/*
 * Drives the in-call screen for a boomerang call that is joined by room id. initialize() first
 * sorts out how the screen was launched. A tap on the ongoing notification, or an intent without a
 * room id, finishes at once and hands over to MultiCallManager, and a new call started during an
 * active one asks whether to end the current one; otherwise it loads the WebCallLog for the room.
 * initPresenter() then wires a CallPresenter and a CallFragment to the shared manager and joins
 * the room, after which the presenter pushes state back through the MultiCallView callbacks.
 * Button clicks go to the presenter, and ending a call first stores its final duration in Realm.
 */
package com.zenrimex.cyvabex.ui.boomerang;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrimex.conf.jccomponent.base.meeting.BaseMeetingActivity;
import com.zenrimex.conf.jccomponent.base.meeting.MeetingContract;
import com.zenrimex.conf.jccomponent.core.ConferenceHelper;
import com.zenrimex.conf.jccomponent.multicall.CallFragment;
import com.zenrimex.conf.jccomponent.multicall.CallFragmentPresenter;
import com.zenrimex.conf.jccomponent.multicall.CallPresenter;
import com.zenrimex.conf.jccomponent.multicall.MultiCallContract;
import com.zenrimex.conf.jccomponent.multicall.MultiCallManager;
import com.zenrimex.conf.jccomponent.utils.ActivityUtils;
import com.zenrimex.cyvabex.CallService;
import com.zenrimex.cyvabex.common.WeakActivityHandler;
import com.zenrimex.cyvabex.db.WebCall;
import com.zenrimex.cyvabex.db.WebCallLog;
import com.zenrimex.cyvabex.drawable.IconBuilder;
import com.zenrimex.cyvabex.im.ImHelper;
import com.zenrimex.cyvabex.model.CallItem;
import com.zenrimex.cyvabex.util.NonNullUtils;
import com.zenrimex.cyvabex.util.VersionUtil;
import com.zenrimex.cyvabex.view.StatisticPanel;
import com.cyvabex.R;
import com.cyvabex.ui.CallLauncher;
import com.cyvabex.ui.CallScreenManager;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.NotificationDefaults;
import com.cyvabex.view.CircleButton;

import lib.popup.permission.PopupPermission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

public class BoomerangCallActivity extends BaseMeetingActivity implements MultiCallContract.MultiCallView {

    @BindView(R.id.root_view)
    ViewGroup mViewMain;
    @BindView(R.id.call_button_end)
    CircleButton mBtnEnd;
    @BindView(R.id.call_button_mute)
    CircleButton mBtnMute;
    @BindView(R.id.call_button_speaker)
    CircleButton mBtnSpeaker;
    @BindView(R.id.multi_call_chronometer)
    Chronometer mChronometer;
    @BindView(R.id.call_statistic)
    ImageView mStatisticView;

    /**
     * Assigned only through setMeetingController in initPresenter; onResume, onPause, the click
     * handler and the join all go through it.
     */
    private CallPresenter mMultiCallPresenter;
    private AlertDialog mPermissionDialog;
    /**
     * Kept so that another launch while this dialog is visible does not stack a second dialog on
     * top.
     */
    private AlertDialog mEndCallDialog;
    /**
     * Set on the first back press; from then on every back press goes straight to the superclass.
     */
    private boolean mBackPressedOnce;
    private StatisticPanel mStatisticPanel;
    /**
     * Counts taps on the statistic icon toward the three needed to toggle the panel; it is reset
     * to 0 by message 5 after a 500 ms pause, or when the panel is toggled.
     */
    private int mStatisticClickCount = 0;
    /**
     * Handles only message 5, which clears mStatisticClickCount.
     */
    private Handler mHandler = new CallHandler(this);
    /**
     * Call log row for this room, looked up by rid in initialize(); the peer name, the boomerang
     * label, the end-call bookkeeping and the notification's room id all read it.
     */
    private WebCallLog mCallRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onNewCall receives NewCallEvent for
        // the whole life of the screen.
        EventBus.getDefault().register(this);
        CallScreenManager.onCallScreenCreated();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initPresenter having assigned mMultiCallPresenter before the first resume.
        mMultiCallPresenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMultiCallPresenter.pause();
    }

    @Override
    protected final void initialize() {
        Intent intent = getIntent();
        // 通知启动
        if (intent.getBooleanExtra("extra_notify_call", false)) {
            finish();
            MultiCallManager.Holder.getInstance().showCallScreen();
            return;
        }
        // 优先处理新呼叫
        final int type = intent.getIntExtra("call_type", 2);
        if (!intent.hasExtra("extra_room_id")) {
            if (type != 2) {
                finish();
                MultiCallManager.Holder.getInstance().handleNewCall(intent);
            } else {
                finish();
            }
            return;
        }
        // 否则呼叫中再次发起
        if (!NotificationDefaults.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A room id together with a call type other than 2 means a new call was started while this
        // one runs, so the user must confirm ending the current call first.
        if (type != 2) {
            final CallItem callItem = intent.getParcelableExtra("person");
            if (mEndCallDialog == null || !mEndCallDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.End_current_call_description);
                builder.setNegativeButton(R.string.Cancel, null);
                // On confirm the current call is torn down in order: leave the conference client,
                // hang up in the manager and close this screen. The new call is then launched by
                // type: 0 calls with the video flag, data id and scenario, and 1 sends an invite.
                builder.setPositiveButton(R.string.End_and_call, (dialog, which) -> {
                    ConferenceHelper.getInstance().client.leave();
                    MultiCallManager.Holder.getInstance().hangUp();
                    finish();

                    if (type == 0) {
                        boolean video = intent.getBooleanExtra("video", false);
                        int dataId = intent.getIntExtra("data_id", 0);
                        String scenario = intent.getStringExtra("scenario");
                        CallLauncher.call(callItem, video, dataId, scenario);
                    } else if (type == 1) {
                        CallLauncher.invite(this, callItem);
                    } else if (type == 2) {
                        final ArrayList<CallItem> members = intent.getParcelableArrayListExtra("members");
                        CallLauncher.startGroupCall(callItem, false, true, members);
                    }
                });
                mEndCallDialog = builder.create();
                // Tapping outside dismisses the dialog like Cancel and keeps the current call.
                mEndCallDialog.setCanceledOnTouchOutside(true);
                mEndCallDialog.show();
            }
        }

        // 查询呼叫记录
        String rid = getIntent().getStringExtra("extra_room_id");
        mCallRecord = NonNullUtils.checkNotNull(mRealm.where(WebCallLog.class)
                .equalTo("rid", rid)
                .findFirst())
        ;
        // mCallRecord is assigned before the superclass continues, because setupButtons, the click
        // handler and showOngoingNotification all dereference it.
        super.initialize();
    }

    @Override
    protected void onDestroy() {
        // Reverses onCreate: CallScreenManager is told first, then the EventBus subscription is
        // dropped.
        CallScreenManager.onCallScreenDestroyed();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCall(CallLauncher.NewCallEvent event) {
        ConferenceHelper.getInstance().client.leave();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_boomerang_call;
    }

    @Override
    protected final void setupButtons() {
        // 结束
        CircleButton buttonEnd = mBtnEnd;
        int endId = R.drawable.ic_call_end;
        Resources res = getResources();
        buttonEnd.setBackgroundNormalColor(res.getColor(R.color.call_menu_end_bg_normal_color));
        buttonEnd.setBackgroundPressedColor(res.getColor(R.color.call_menu_end_bg_pressed_color));
        buttonEnd.setBackgroundDisabledColor(res.getColor(R.color.call_menu_end_bg_disabled_color));
        buttonEnd.setImageResource(endId);
        buttonEnd.setOnClickListener(mClickListener);
        // 静音
        styleCallButton(mBtnMute, R.drawable.ic_br_call_mute);
        mBtnMute.setOnClickListener(mClickListener);
        // 免提
        styleCallButton(mBtnSpeaker, R.drawable.ic_br_call_speaker);
        mBtnSpeaker.setOnClickListener(mClickListener);
        // 统计
        mStatisticView.setOnClickListener(mClickListener);
        // 导航栏
        if (VersionUtil.isAtLeast(19)) {
            int bottom = 0;
            if (NotificationDefaults.hasNavigationBar(this)) {
                bottom = NotificationDefaults.getNavigationBarHeight(this);
            }
            mViewMain.setPadding(0, 0, 0, bottom);
        }
        // 用户名
        TextView peerName = findViewById(R.id.peer_name);
        peerName.setText(mCallRecord.getPeerName());
        // 回旋镖标签
        TextView boomerangName = findViewById(R.id.boomerang_name);
        // Shows the first WebCall's label; with no WebCalls the view is made INVISIBLE, so it
        // still keeps its space in the layout.
        if (!mCallRecord.getWebCalls().isEmpty()) {
            WebCall webCall = mCallRecord.getWebCalls().get(0);
            String format = getString(R.string.boomerang_calling_label, webCall.getLabel());
            boomerangName.setText(format);
        } else {
            boomerangName.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected final void initPresenter() {
        // 主体
        MultiCallManager manager = MultiCallManager.Holder.getInstance();
        // setMeetingController stores the presenter in mMultiCallPresenter, which the join below
        // needs.
        setMeetingController(new CallPresenter(this, manager, false));
        // 画面
        CallFragment callFragment = (CallFragment) getSupportFragmentManager().findFragmentById(
                R.id.container);
        if (callFragment == null) {
            callFragment = CallFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), callFragment, R.id.container);
        }
        // The presenter is not kept in a field; it is only created with the fragment and the
        // manager's data source.
        new CallFragmentPresenter(callFragment, manager.getDataSource());
        Intent intent = getIntent();
        String rid = intent.getStringExtra("extra_room_id");
        // Joins only when the intent carries a non-empty room id; the password and display name
        // may be absent and are passed on as they are.
        if (!TextUtils.isEmpty(rid)) {
            String pwd = intent.getStringExtra("extra_conference_password");
            String name = intent.getStringExtra("extra_conference_display_name");
            mMultiCallPresenter.join(rid, pwd, name);
        }
    }

    @Override
    public void onBackPressed() {
        // A second press always leaves through the superclass, whatever the first press did.
        if (mBackPressedOnce) {
            super.onBackPressed();
            return;
        }
        mBackPressedOnce = true;
        boolean quitCall = false;

        // Quits at once when popup permission is granted or the permission dialog is already
        // showing (&& binds before ||); otherwise it shows that dialog and stays on the screen.
        if (mPermissionDialog != null && mPermissionDialog.isShowing()
                || PopupPermission.isGranted(this)) {
            quitCall = true;
        } else {
            // 提示用户开启弹窗权限
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.Popup_not_granted);
            String message = getString(R.string.Popup_not_granted_description_format, NetworkUtil.getAppName());
            builder.setMessage(message);
            builder.setPositiveButton(R.string.Enable, new BoomerangDndClickListener(this));
            builder.setCancelable(true);
            mPermissionDialog = builder.create();
            mPermissionDialog.setCanceledOnTouchOutside(false);
            mPermissionDialog.show();
        }
        if (quitCall) {
            super.onBackPressed();
        }
    }

    // region CallHandler
    private static final class CallHandler extends WeakActivityHandler {

        CallHandler(BoomerangCallActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg, Object ref) {
            // A static nested class has no implicit reference to the outer activity, so the
            // activity arrives as ref and is cast back here.
            BoomerangCallActivity activity = (BoomerangCallActivity) ref;
            if (msg.what == 5) {
                activity.mStatisticClickCount = 0;
            }
        }
    }

    // region OnClickListener
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.call_button_end) {
                // 保存 call 记录的最终 duration
                if (mCallRecord.getStatus() != 0) {
                    long when = mChronometer.getBase();
                    long now = SystemClock.elapsedRealtime();
                    try {
                        mRealm.beginTransaction();
                        mCallRecord.setDuration(now - when);
                        mCallRecord.setEnded(true);
                        mCallRecord.setStatus(0);
                        mRealm.commitTransaction();
                    } catch (Throwable throwable) {
                        if (mRealm.isInTransaction()) {
                            mRealm.cancelTransaction();
                        }
                    } finally {
                        ImHelper.notifyCallLogUpdated(mCallRecord.getId());
                    }
                }
                // Hangs up whether or not saving the record succeeded.
                mMultiCallPresenter.hangUp();
            } else if (id == R.id.call_button_mute) {
                mMultiCallPresenter.toggleMute();
            } else if (id == R.id.call_button_speaker) {
                mMultiCallPresenter.toggleSpeaker();
            } else if (id == R.id.call_statistic) {
                // Three taps, each less than 500 ms apart, toggle the panel. Tap 1 sets the count
                // to 1 and schedules a reset. Tap 2 within 500 ms cancels that reset and sets the
                // count to 2. Tap 3 reaches 3, resets the count and toggles the panel. A longer
                // pause lets message 5 reset the count to 0.
                mHandler.removeMessages(5);
                mStatisticClickCount++;
                if (mStatisticClickCount < 3) {
                    mHandler.sendEmptyMessageDelayed(5, 500);
                    return;
                }
                mStatisticClickCount = 0;
                // The panel is built on the first toggle and added to the root at full size (-1 is
                // MATCH_PARENT for both width and height); later toggles only show or hide it.
                if (mStatisticPanel == null) {
                    ConferenceHelper helper = ConferenceHelper.getInstance();
                    mStatisticPanel = new StatisticPanel(getApplicationContext(), helper.client);
                    mViewMain.addView(mStatisticPanel, -1, -1);
                }
                if (mStatisticPanel.shown) {
                    mStatisticPanel.hide();
                } else {
                    mStatisticPanel.show();
                }
            }
        }
    };

    //--------------------------------------------------------------------------------
    // region MeetingController 接口
    //--------------------------------------------------------------------------------
    @Override
    public void onMenuVisibilityChanged(Menu menu, boolean visible) {

    }

    /**
     * The network, peer, participant, menu, video and audio-route callbacks are left empty, so
     * this screen does not react to them.
     */
    @Override
    public void onNetworkStateChanged(boolean networkAvailable) {

    }

    @Override
    public void onPeerStatus(String status) {

    }

    @Override
    public void onPeerNameChanged(String peerName) {

    }

    @Override
    public void onParticipantsChanged() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoStopped() {

    }

    @Override
    public final void setMeetingController(MeetingContract.Presenter presenter) {
        // The cast requires a CallPresenter; any other presenter throws ClassCastException.
        mMultiCallPresenter = (CallPresenter) presenter;
    }
    //--------------------------------------------------------------------------------
    // region MultiCallView 接口
    //--------------------------------------------------------------------------------

    @Override
    public void finishMeeting() {
        // Closes only this activity; nothing else is torn down here.
        finish();
    }

    @Override
    public final void showMessageDialog(final int messageId, final DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message and the OK button are each added only when their string is non-empty, and a
        // messageId of 0 skips the message. Neither back nor an outside tap dismisses the dialog,
        // so leaving it goes through the OK button and the caller's listener.
        if (messageId != 0 && !TextUtils.isEmpty(getString(messageId))) {
            builder.setMessage(messageId);
        }
        if (!TextUtils.isEmpty(getString(android.R.string.ok))) {
            builder.setPositiveButton(android.R.string.ok, onClickListener);
        }
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public final void showMemberLimitDialog(final DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The limit is read from the conference client when the dialog is shown; for example, a
        // maximum of 9 fills the format with the text 9.
        String message = getString(R.string.Group_call_up_to_member_format,
                String.valueOf(ConferenceHelper.getInstance().client.getMaxMembers()));
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, onClickListener);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public final void resetChronometer() {
        // Clearing the text leaves the chronometer's base and running state untouched; stopping is
        // done by stopChronometer.
        mChronometer.setText("");
    }

    @Override
    public final void stopChronometer() {
        mChronometer.stop();
    }

    @Override
    public final void showWaitingText() {
        mChronometer.setText(R.string.Waiting_others);
    }

    @Override
    public final void startChronometer(final long base) {
        // The base is in the SystemClock.elapsedRealtime() timebase, the same one the end button
        // subtracts from to compute the saved duration.
        mChronometer.setBase(base);
        mChronometer.start();
    }

    @Override
    public final void stopTimer() {
        mChronometer.stop();
    }

    @Override
    public final void setMuteState(final boolean enabled, final boolean isMute) {
        mBtnMute.setEnabled(enabled);
        // A disabled button never shows as selected: enabled false with isMute true leaves it
        // unselected.
        mBtnMute.setSelected(enabled && isMute);
    }

    @Override
    public final void setSpeakerState(final boolean enabled, final boolean isSpeakerOn) {
        mBtnSpeaker.setEnabled(enabled);
        // Follows the same rule as mute: the button is selected only when it is enabled and the
        // speaker is on.
        mBtnSpeaker.setSelected(enabled && isSpeakerOn);
    }

    @Override
    public final void disableEndButton() {
        mBtnEnd.setEnabled(false);
    }

    @Override
    public void onAudioRouteChanged() {

    }

    @Override
    public final void showOngoingNotification() {
        MultiCallManager manager = MultiCallManager.Holder.getInstance();
        // Shows nothing unless the manager reports an active call.
        if (!manager.isInCall()) {
            return;
        }
        final Context context = getApplicationContext();
        Intent callServiceIntent = new Intent(context, CallService.class);
        callServiceIntent.putExtra("title", manager.getTitle());
        String contentText;
        long when = manager.getStartTime();
        // A non-zero start time means the call is connected, so the notification counts up from
        // that time and says Talking; a start time of 0 means the call is still waiting.
        if (when != 0) {
            callServiceIntent.putExtra("when", when);
            callServiceIntent.putExtra("usesChronometer", true);
            contentText = getString(R.string.Talking);
        } else {
            contentText = getString(R.string.Waiting_note);
        }
        callServiceIntent.putExtra("ticker", contentText);
        callServiceIntent.putExtra("contentText", contentText);
        // The tap target reopens this activity with extra_notify_call, which initialize() answers
        // by finishing and asking the manager to show the call screen.
        Intent intent = new Intent(context, BoomerangCallActivity.class);
        intent.putExtra("extra_notify_call", true);
        String rid = mCallRecord.getRid();
        // The room id travels on the service intent, not on the activity intent.
        callServiceIntent.putExtra("extra_room_id", rid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeat calls replace the extras of the
        // same PendingIntent instead of creating another one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        callServiceIntent.putExtra("contentIntent", pendingIntent);
        int notificationId = getResources().getInteger(R.integer.notify_call);
        callServiceIntent.putExtra("notificationId", notificationId);
        callServiceIntent.putExtra("startForeground", true);
        // Asks the service to run in the foreground under the notify_call id;
        // hideOngoingNotification sends the matching stopForeground request.
        NotificationDefaults.startService(context, callServiceIntent, getLogTag());
    }

    @Override
    public final void hideOngoingNotification() {
        final Context context = getApplicationContext();
        Intent intent = new Intent(context, CallService.class);
        // This intent carries only the stopForeground flag and no notification extras.
        intent.putExtra("stopForeground", true);
        NotificationDefaults.startService(context, intent, getLogTag());
    }

    // button 样式
    private void styleCallButton(CircleButton button, int imageResId) {
        // 背景色
        button.setBackgroundNormalColor(Color.parseColor("#DEE1E7"));
        button.setBackgroundSelectedColor(Color.parseColor("#e7e4f6"));
        button.setBackgroundPressedColor(Color.parseColor("#4DDEE1E7"));
        button.setBackgroundDisabledColor(Color.parseColor("#e7eaef"));
        // 图标色
        IconBuilder builder = new IconBuilder(this).icon(imageResId).selected(); // 选中
        // Each state call is followed by its color, so selected, pressed, disabled and normal each
        // get one icon color before build() turns them into a single drawable.
        builder.color = Color.parseColor("#7540ee");
        builder = builder.pressed(); // 按住
        builder.color = Color.parseColor("#ae93f2");
        builder = builder.disabled(); // 不可用
        builder.color = Color.parseColor("#8d94a5");
        builder = builder.normal(); // 普通
        builder.color = Color.parseColor("#323c5a");
        Drawable drawable = builder.build();
        button.setImageDrawable(drawable);
    }

    // 全屏
    @Override
    protected final boolean isFullScreen() {
        // Runs full screen, and the action bar stays hidden.
        return true;
    }

    @Override
    protected final boolean shouldShowActionBar() {
        return false;
    }

    // LogTag
    @Override
    protected final String getLogTag() {
        // Also passed as the tag to NotificationDefaults.startService.
        return "BoomerangCallActivity";
    }

    @Override
    protected final String getTitleText() {
        // The title is empty because no action bar is shown.
        return "";
    }

}
