/*
 * Shows a full-screen invitation to join a group meeting and closes it when the user joins or
 * declines, after a one-minute timeout, or when the meeting ends. The static show checks that the
 * group is in local storage, loading groups first if it is not, and launch then starts this
 * activity with the group id, camera flag, inviter name and message id as extras. onCreate reads
 * those extras, starts the ring tone, acquires CallScreenManager and schedules an auto-ignore
 * through InviteHandler. It finishes at once if the group is still unknown. The shared dismissed
 * flag records that the invite was answered; while it is false, onPause posts a reminder
 * notification that reopens the invite.
 */
package com.zenrimex.cyvabex.group.meeting;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.Session;
import com.zenrimex.cyvabex.ad.VersionUtil;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.call.CallItem;
import com.zenrimex.cyvabex.common.WeakActivityHandler;
import com.zenrimex.cyvabex.db.Group;
import com.zenrimex.cyvabex.db.GroupDao;
import com.zenrimex.cyvabex.im.MarkAsReadTask;
import com.zenrimex.cyvabex.loader.GroupLoader;
import com.zenrimex.cyvabex.model.ReadMarker;
import com.zenrimex.cyvabex.util.BackgroundTask;
import com.zenrimex.cyvabex.util.RealmProvider;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.ui.CallLauncher;
import com.cyvabex.ui.CallScreenManager;
import com.cyvabex.ui.CallSoundPlayer;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.NotificationChannels;
import com.cyvabex.ui.NotificationDefaults;
import com.cyvabex.ui.NotificationStyle;
import com.cyvabex.view.CircleButton;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingInviteActivity extends BaseActivity {

    /**
     * True once the invite has been joined, declined or ended by the meeting; onPause reads it to
     * decide whether to leave a reminder notification.
     */
    private boolean dismissed;

    @BindView(R.id.join)
    CircleButton mCircleButtonJoin;

    @BindView(R.id.ignore)
    CircleButton mCircleButtonIgnore;

    @BindView(R.id.avatarView)
    AvatarView mIvAvatar;

    @BindView(R.id.groupName)
    TextView mTvGroupName;

    @BindView(R.id.message)
    TextView mTvMemo;

    @BindView(R.id.root_view)
    ViewGroup mVgRoot;

    private String groupId;
    private String inviterName;
    private String messageId;
    private Group group;
    private boolean cameraOn;

    /**
     * Created with the activity so that onCreate can schedule the auto-ignore and onDestroy can
     * cancel it.
     */
    private final InviteHandler handler = new InviteHandler(this);

    /**
     * Created lazily in onCreate; onDestroy stops it only if it was set.
     */
    private CallSoundPlayer callTone;

    /**
     * Routes delayed messages back to the activity held by WeakActivityHandler. AUTO_IGNORE and
     * DISMISS both decline exactly as a tap on Ignore does, and ACCEPT takes the join path,
     * including its permission check.
     */
    private static final class InviteHandler extends WeakActivityHandler {

        private static final int AUTO_DISMISS = 13;
        private static final int DISMISS = 14;
        private static final int ACCEPT = 15;
        private static final int AUTO_IGNORE = 16;

        InviteHandler(MeetingInviteActivity activity) {
            super(activity);
        }

        @Override
        public final void handleMessage(Message msg, Object owner) {
            MeetingInviteActivity activity = (MeetingInviteActivity) owner;
            switch (msg.what) {
                case AUTO_IGNORE:
                case DISMISS:
                    activity.onClickIgnore(null);
                    break;
                case ACCEPT:
                    activity.onClickJoin(null);
                    break;
            }
        }
    }

    /**
     * Entry point for an incoming invite; an empty or null group id is dropped without a screen.
     * If the group is not stored yet, GroupLoader.load is given the stored groups and the screen
     * is launched only from onLoaded, so a failed load shows nothing. The Realm is closed as soon
     * as the lookup is done or the load is started, not when loading completes.
     */
    public static void show(final String groupId, final boolean cameraOn, final String inviterName, final String messageId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Realm realm = RealmProvider.getRealm();
        if (GroupDao.findGroup(realm, groupId) == null) {
            GroupLoader.load(GroupDao.getGroups(realm), new GroupLoader.GroupLoadListener() {
                @Override
                public final void onStart() {

                }

                @Override
                public final void onLoaded() {
                    launch(JApplication.instance, groupId, cameraOn, inviterName, messageId);
                }

                @Override
                public final void onFailed() {

                }
            });
        } else {
            launch(JApplication.instance, groupId, cameraOn, inviterName, messageId);
        }
        realm.close();
    }

    /**
     * Uses the application context, so NEW_TASK is needed to start an activity from outside one.
     * CLEAR_TOP together with SINGLE_TOP reuse an instance already on top instead of stacking
     * another copy.
     */
    private static void launch(Context context, final String groupId, final boolean cameraOn, final String inviterName, final String messageId) {
        Intent intent = new Intent(context, MeetingInviteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // These keys must match the ones read in onCreate and the ones put on the reminder intent
        // in onPause.
        intent.putExtra("groupId", groupId);
        intent.putExtra("cameraOn", cameraOn);
        intent.putExtra("inviterName", inviterName);
        intent.putExtra("messageId", messageId);
        context.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_group_call_invite;
    }

    @Override
    protected final boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    protected final String getPageName() {
        return "MeetingInviteActivity";
    }

    @Override
    protected final String getPageSubtitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        groupId = getIntent().getStringExtra("groupId");
        inviterName = getIntent().getStringExtra("inviterName");
        messageId = getIntent().getStringExtra("messageId");
        cameraOn = getIntent().getBooleanExtra("cameraOn", false);
        // A new instance starts unanswered, so leaving it without a choice produces a reminder.
        dismissed = false;

        mTvMemo.setText(getString(R.string.Somebody_invites_you_to_voice_call_format, inviterName));

        // On KitKat and later, bottom padding equal to the navigation bar height keeps the buttons
        // clear of the bar.
        if (VersionUtil.isAtLeast(Build.VERSION_CODES.KITKAT)) {
            mVgRoot.setPadding(0, 0, 0, NotificationDefaults.getNavigationBarHeight(this));
        }

        // Join takes the call menu's redial colours and voice icon; Ignore, below, takes the
        // end-call colours and icon.
        mCircleButtonJoin.setBackgroundNormalColor(getResources().getColor(R.color.call_menu_redial_bg_normal_color));
        mCircleButtonJoin.setBackgroundPressedColor(getResources().getColor(R.color.call_menu_redial_bg_pressed_color));
        mCircleButtonJoin.setBackgroundDisabledColor(getResources().getColor(R.color.call_menu_redial_bg_disabled_color));
        mCircleButtonJoin.setImageResource(R.drawable.call_redial_voice_state);

        mCircleButtonIgnore.setBackgroundNormalColor(getResources().getColor(R.color.call_menu_end_bg_normal_color));
        mCircleButtonIgnore.setBackgroundPressedColor(getResources().getColor(R.color.call_menu_end_bg_pressed_color));
        mCircleButtonIgnore.setBackgroundDisabledColor(getResources().getColor(R.color.call_menu_end_bg_disabled_color));
        mCircleButtonIgnore.setImageResource(R.drawable.call_end_state);

        // Paired with unregister in onDestroy; this registration lets onMeetingEnded close the
        // invite.
        EventBus.getDefault().register(this);
        if (callTone == null) {
            callTone = new CallSoundPlayer();
        }
        // The tone and the CallScreenManager hold both last until onDestroy, which stops the tone
        // and releases the hold.
        callTone.play(getApplicationContext(), 2);
        CallScreenManager.acquire();
        // an unanswered invite is ignored after one minute
        handler.sendEmptyMessageDelayed(InviteHandler.AUTO_IGNORE, 60000);

        // Uses the realm inherited from the base class. If the group is missing, the activity
        // finishes immediately; the tone, the screen hold and the timer have already been started,
        // and onDestroy undoes them. With group left null, onPause posts no reminder.
        group = GroupDao.findGroup(realm, groupId);
        if (group != null) {
            GroupLoader.refresh(groupId, group.getVersion());
            mTvGroupName.setText(group.getName());
            mIvAvatar.setAvatar(null, null, group.getName(), -1, R.drawable.avatar_group);
        } else {
            finish();
        }
    }

    /**
     * Drops pending handler messages so that nothing fires on a destroyed activity, then releases
     * what onCreate acquired.
     */
    @Override
    protected void onDestroy() {
        handler.removeMessages(InviteHandler.AUTO_IGNORE);
        handler.removeMessages(InviteHandler.AUTO_DISMISS);
        CallScreenManager.release();
        if (callTone != null) {
            callTone.stop();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen without joining leaves a reminder notification tagged with the group
        // id. Its intent carries the invite's extras, so a tap opens the invite again.
        if (!dismissed && group != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(JApplication.instance);
            builder.setContentTitle(group.getName());
            builder.setContentText(getString(R.string.Somebody_invites_you_to_voice_call_format, inviterName));
            // -1 turns on every default (sound, vibration and lights), and priority 1 is the high
            // notification priority.
            builder.setDefaults(-1);
            builder.mPriority = 1;
            builder.mLargeIcon = NotificationDefaults.getLargeIcon();
            // Lollipop and later get the white icon, tinted with the style colour; older versions
            // get the coloured icon.
            if (VersionUtil.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                builder.setSmallIcon(R.drawable.ic_notify_icon_white);
                builder.mColor = NotificationStyle.getColor();
            } else {
                builder.setSmallIcon(R.drawable.ic_notify_icon);
            }
            Intent intent = new Intent(JApplication.instance, MeetingInviteActivity.class).putExtra("cameraOn", cameraOn)
                    .putExtra("groupId", groupId).putExtra("inviterName", inviterName).putExtra("messageId", messageId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT means the pending intent for this activity
            // is reused, and its extras are replaced by the latest ones.
            builder.mContentIntent = PendingIntent.getActivity(JApplication.instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The notification is tagged with the group id and uses the fixed id from
            // notify_group_call, so each group has at most one reminder and a later pause replaces
            // it.
            builder.mChannelId = NotificationChannels.getChannelId();
            ((NotificationManager) JApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(group.getId(), getResources().getInteger(R.integer.notify_group_call), builder.build());
        }
    }

    /**
     * Also called with a null view from InviteHandler. Invites that had the camera on go through
     * the camera permission path of the generated dispatcher; all other invites use the plain join
     * check.
     */
    @OnClick(R.id.join)
    public void onClickJoin(View view) {
        if (cameraOn) {
            MeetingInviteActivityPermissionsDispatcher.joinWithCameraWithPermissionCheck(this);
        } else {
            MeetingInviteActivityPermissionsDispatcher.joinWithPermissionCheck(this);
        }
    }

    /**
     * Sets dismissed first, so the pause caused by finish or by the call screen leaves no
     * reminder. It records the acceptance, marks the invite message as read on a background task
     * and starts the group call with the invite's camera setting. The group name falls back to ""
     * when the group is null.
     */
    final void acceptInvite() {
        dismissed = true;
        String groupName = group == null ? "" : group.getName();
        MeetingInvites.accept(groupId);
        ReadMarker marker = new ReadMarker();
        marker.setGroupId(groupId);
        marker.setMessageId(messageId);
        BackgroundTask.execute(new MarkAsReadTask("MessageStorage.markAsRead", marker));
        CallLauncher.startGroupCall(CallItem.create("", groupId, groupName), cameraOn, false, null);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the generated dispatcher so that it can continue the join
        // once permissions are granted.
        MeetingInviteActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Declining is asynchronous. A callback is registered with MtcNotify and the group's room is
     * queried with the returned callback id. On a successful query the conference URI is read from
     * the JSON params and the candidacy is rejected; on failure nothing is sent. The activity
     * finishes without waiting for the reply.
     */
    @OnClick(R.id.ignore)
    public void onClickIgnore(View view) {
        int cb = MtcNotify.addCallback(new MtcNotify.Callback() {
            @Override
            public final void onNotify(String reason, int ntfId, String params) {
                if ("MtcConfQueryOkNotification".equals(reason)) {
                    try {
                        JSONObject jo = new JSONObject(params);
                        String confUri = jo.optString("MtcConfUriKey");
                        MtcConf.Mtc_ConfCandidateReject(confUri, 0, Session.getUserInfo());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("MtcConfQueryDidFailNotification".equals(reason)) {
                }
                // Removing itself for every reason makes the callback fire only once, whether the
                // query succeeded, failed or reported anything else.
                MtcNotify.removeCallback(ntfId, this);
            }
        });
        MtcConf.Mtc_ConfQueryRoom(0, groupId, cb);
        // Set before finish so that the resulting onPause posts no reminder.
        dismissed = true;
        finish();
    }

    /**
     * Runs on the main thread; only an end event for this invite's group closes the screen, and
     * events for other groups are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingEnded(MeetingEvents.MeetingEndedEvent event) {
        if (TextUtils.equals(event.groupId, groupId)) {
            dismissed = true;
            finish();
        }
    }
}
