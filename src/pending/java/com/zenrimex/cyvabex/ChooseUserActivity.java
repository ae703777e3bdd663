/*
 * Hosts a ChooseUserFragment contact picker and acts on what the user picks, according to a "mode"
 * int taken from the launching intent. The static start methods fill in "mode" and the extras each
 * mode needs. onCreate reads them, turns a system ACTION_SEND intent into MODE_SHARE_TEXT, styles
 * the bottom buttons and installs the fragment. The fragment reports picks through
 * onEvent("selected_changed"). Single-pick modes act at once there; multi-pick modes refresh the
 * title and the bottom bar, and onClick later reads the fragment's selected map to send name
 * cards, return data, create groups, add members or start calls. callVoice and callVideo read
 * selectedUser, selectedId and selectedSource, so those fields must be set before either runs.
 */
package com.zenrimex.cyvabex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenrimex.conf.jccomponent.multicall.manager.MultiCallManager;
import com.zenrimex.cyvabex.analytics.Analytics3;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.call.CallItem;
import com.zenrimex.cyvabex.db.Group;
import com.zenrimex.cyvabex.db.GroupDao;
import com.zenrimex.cyvabex.db.GroupMember;
import com.zenrimex.cyvabex.friend.FriendRequestHelper;
import com.zenrimex.cyvabex.group.meeting.GroupMeetingHelper;
import com.zenrimex.cyvabex.helper.BackgroundTask;
import com.zenrimex.cyvabex.helper.NameCardSender;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.im.ShareMessageSender;
import com.zenrimex.cyvabex.loader.GroupLoader;
import com.zenrimex.cyvabex.loader.RelationsCallback;
import com.zenrimex.cyvabex.ui.group.GroupNewActivity;
import com.zenrimex.cyvabex.util.MessageToast;
import com.zenrimex.cyvabex.util.UriFileResolver;
import com.zenrimex.cyvabex.util.ViewStyler;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcGroup;
import com.cyvabex.ui.CallLauncher;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.NotificationDefaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four ImageViews found in onCreate all register this activity as their click listener. Two of
 * them share the id R.id.start_voice_call, so onClick tells them apart by view identity where that
 * matters.
 */
public class ChooseUserActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_choose_user;
    }

    @Override
    protected final boolean showsHomeAsUp() {
        return true;
    }

    @Override
    protected final String getSubtitle() {
        return "";
    }

    @Override
    protected final String getScreenName() {
        return "ChooseUserActivity";
    }

    /**
     * Request code handled in onActivityResult, where a RESULT_OK result simply closes this
     * screen.
     */
    private static final int REQ_CODE_CALL_VIDEO_FROM_FRIENDS = 9000;
    /**
     * Request code whose RESULT_OK result must carry an "extra_server_group" Group;
     * onActivityResult opens that group's chat.
     */
    private static final int REQUEST_SHOW_NEW_GROUP = 9001;
    /**
     * Passed to BasicConfirmActivity when the picked contact is not yet a friend; onActivityResult
     * has no case of its own for it.
     */
    private static final int REQ_CODE_SHOW_POST_ADD_FRIEND_DIALOG = 9002;
    
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created in onCreate from the mode. Its selected map, keyed by uid, is the single source of
     * picks for onClick and updateButtonState. It stays null only when onCreate returns early.
     */
    private ChooseUserFragment selectorFragment;
    /**
     * Toolbar start inset saved before any search expansion, so "toolbar_search_Collapse" can
     * restore it after "toolbar_search_expand" sets it to 0.
     */
    private int defaultInsetStart;

    /**
     * Pending single call target. It is filled in onEvent and the start*CallForUsers methods
     * before a call is launched, and callVoice/callVideo read it afterwards.
     */
    private CallItem selectedUser;
    private boolean selectedIsVideo;
    /**
     * Copied from targetId, which comes from the "id" extra of startCallWithId, for single-pick
     * calls. It is 0 for calls started from the bottom buttons.
     */
    private int selectedId;
    private String selectedSource;
    
    /**
     * Buttons inside callButtons, the bar shown for one to three picks.
     */
    private ImageView voiceCallView;
    private ImageView videoCallView;
    private ImageView messageView;

    /**
     * The start_voice_call view inside callButton, the single-button bar. Its icon changes per
     * mode to call, send or OK.
     */
    private ImageView primaryCallView;
    private View callButtons;
    private View callButton;

    /**
     * Values of the "mode" extra. A value not handled in onCreate's fragment switch makes the
     * activity finish at once.
     */
    private static final int MODE_CALL = 0;
    private static final int MODE_COUNTRY = 1;
    private static final int MODE_SEARCH = 2;
    private static final int MODE_ADD_CALL = 3;
    private static final int MODE_SHARE_TO = 4;
    private static final int MODE_SELECT_CONTACT_CARD = 5;
    private static final int MODE_RETURN_DATA = 6;
    private static final int MODE_SHARE_TEXT = 7;
    private static final int MODE_CREATE_GROUP = 8;
    private static final int MODE_ADD_GROUP_MEMBERS = 9;
    private static final int MODE_VOICE_CALL = 11;
    private static final int MODE_MESSAGE = 12;
    private static final int MODE_P2P_CALL = 13;

    /**
     * Owner of the name card sent to every pick in MODE_SHARE_TO.
     */
    private CallItem fromUser;
    /**
     * Contact who receives the chosen name card in MODE_SELECT_CONTACT_CARD.
     */
    private CallItem toUser;
    /**
     * uids already in the call or group, read from the "uids" extra. onCreate replaces null with
     * an empty list, because updateButtonState and onClick call size() and contains() on it.
     */
    private List<String> memberUids;
    /**
     * Display names of existing members, keyed by uid. They are recorded in onEvent the first time
     * each member is reported, and showRemoveMemberDialog reads them to list the members being
     * dropped.
     */
    private HashMap<String, String> pickedNames = new HashMap<>();
    /**
     * Target group for MODE_ADD_GROUP_MEMBERS; both the relations request and the
     * RelationsCallback use it.
     */
    private String groupId;
    private boolean isVideoMode;
    /**
     * Vertical offset in pixels used by slideIn and slideOut, taken from NotificationDefaults in
     * onCreate.
     */
    private int slideDistance;

    /**
     * Which bottom bar is showing. The initial NONE matches onCreate hiding both bars;
     * setBottomState changes it.
     */
    private int bottomState = BOTTOM_STATE_NONE;

    private static final int BOTTOM_STATE_NONE = 0;
    private static final int BOTTOM_STATE_CALL_PRIMARY = 1;
    private static final int BOTTOM_STATE_CALL_SECONDARY = 2;

    private int mode;
    private int titleResId;
    private int targetId;

    /**
     * Single-choice picker: picking a contact opens a chat with them and closes this screen.
     */
    public static void startMessage(Context context) {
        Intent intent = new Intent(context, ChooseUserActivity.class);
        intent.putExtra("mode", MODE_MESSAGE);
        context.startActivity(intent);
    }

    /**
     * Single-choice call picker; id becomes targetId and later selectedId for the call that is
     * launched.
     */
    public static void startCallWithId(Context context, int id) {
        Intent intent = new Intent(context, ChooseUserActivity.class);
        intent.putExtra("mode", MODE_CALL);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Multi-choice picker whose bottom bar offers voice, video and message. Two or more picks lead
     * to group creation in onClick.
     */
    public static void startCyvaBexPicker(Context context) {
        Intent intent = new Intent(context, ChooseUserActivity.class);
        intent.putExtra("mode", MODE_COUNTRY);
        context.startActivity(intent);
    }

    public static void startSearch(Context context) {
        Intent intent = new Intent(context, ChooseUserActivity.class);
        intent.putExtra("mode", MODE_SEARCH);
        context.startActivity(intent);
    }

    /**
     * Picker for a result. Confirming returns the picks as an ArrayList<CallItem> under
     * "picked_persons", and titleResId becomes the action bar title.
     */
    public static void startForResultWithTitle(Fragment fragment, int reqCode, int titleResId) {
        Intent intent = new Intent(fragment.getContext(), ChooseUserActivity.class);
        intent.putExtra("mode", MODE_RETURN_DATA);
        intent.putExtra("title_res_id", titleResId);
        intent.putExtra("extra_show_group", true);
        fragment.startActivityForResult(intent, reqCode);
    }

    public static void startForResultWithTitle(Activity activity, int reqCode, int titleResId) {
        Intent intent = new Intent(activity, ChooseUserActivity.class);
        intent.putExtra("mode", MODE_RETURN_DATA);
        intent.putExtra("title_res_id", titleResId);
        intent.putExtra("extra_show_group", true);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Multi-choice picker that sends from's name card to each contact picked once the send button
     * is pressed.
     */
    public static void startShareTo(Context context, CallItem from) {
        Intent intent = new Intent(context, ChooseUserActivity.class);
        intent.putExtra("mode", MODE_SHARE_TO);
        intent.putExtra("from", from);
        intent.putExtra("extra_show_group", true);
        context.startActivity(intent);
    }

    /**
     * Picking a contact opens ShareNameCardActivity to share that contact's card with to.
     */
    public static void startSelectContactCard(Context context, CallItem to) {
        Intent intent = new Intent(context, ChooseUserActivity.class);
        intent.putExtra("mode", MODE_SELECT_CONTACT_CARD);
        intent.putExtra("to", to);
        context.startActivity(intent);
    }

    /**
     * The cast needs uids to be an ArrayList at run time. A RESULT_OK reply may carry
     * "removed_uris" when the user dropped existing participants.
     */
    public static void startAddCall(Activity activity, List<String> uids, boolean video) {
        Intent intent = new Intent(activity, ChooseUserActivity.class);
        intent.putExtra("mode", MODE_ADD_CALL);
        intent.putStringArrayListExtra("uids", (ArrayList<String>) uids);
        intent.putExtra("is_video", video);
        activity.startActivityForResult(intent, 6);
    }

    /**
     * uids are attached only when non-empty. groupNameSet later decides whether onClick creates
     * the group directly or first opens GroupNewActivity.
     */
    public static void startCreateGroup(Activity activity, String groupName, boolean groupNameSet, List<String> uids,
                                        String from) {
        Intent intent = new Intent(activity, ChooseUserActivity.class);
        intent.putExtra("mode", MODE_CREATE_GROUP);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupNameSet", groupNameSet);
        if (uids != null && uids.size() > 0) {
            intent.putStringArrayListExtra("uids", (ArrayList<String>) uids);
        }
        intent.putExtra("extra_as_from", from);
        activity.startActivity(intent);
    }

    /**
     * memberUids are the group's current members. onClick sends only picks outside this list to
     * the server.
     */
    public static void startAddGroupMembers(Context context, String groupId, List<String> memberUids) {
        Intent intent = new Intent(context, ChooseUserActivity.class);
        intent.putExtra("mode", MODE_ADD_GROUP_MEMBERS);
        intent.putExtra("groupId", groupId);
        intent.putStringArrayListExtra("uids", (ArrayList<String>) memberUids);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        boolean shouldFinishByExtra = false;

        // A direct-share target carries the contact in the extras; it is handled here and the screen closes.
        if (!TextUtils.isEmpty(intent.getStringExtra("extra_uid"))) {
            CallItem extraCallItem = CallItem.createWithAvatar(
                    intent.getStringExtra("extra_uri"),
                    intent.getStringExtra("extra_uid"),
                    intent.getStringExtra("extra_display_name"),
                    intent.getStringExtra("extra_avatar_small")
            );

            String type = intent.getType();
            if (Intent.ACTION_SEND.equals(intent.getAction()) && type != null) {
                if (type.startsWith("text/")) {
                    String strStreaming = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                    if (strStreaming != null) {
                        ShareMessageSender.sendText(strStreaming, extraCallItem);

                        if (!CallLauncher.isInCall() && !MinCallActivity.isShowing() && !GroupMeetingHelper.isInMeeting()) {
                            MainActivity.start(this);
                            MessageActivity.startDirect(this, extraCallItem, "direct_share");
                        }

                        Analytics3.logEvent(this, "directShare", new String[]{"type", "text"});
                    }

                } else if (type.startsWith("image/")) {
                    if (!CallLauncher.isInCall() && !MinCallActivity.isShowing() && !GroupMeetingHelper.isInMeeting()) {
                        Uri streamUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                        MainActivity.start(this);
                        MessageActivity.startWithMedia(this, extraCallItem, streamUri, type, "direct_share");
                    }

                    Analytics3.logEvent(this, "directShare", new String[]{"type", "image"});

                } else if (type.startsWith("video/")) {
                    if (!CallLauncher.isInCall() && !MinCallActivity.isShowing() && !GroupMeetingHelper.isInMeeting()) {
                        Uri streamUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                        MainActivity.start(this);
                        MessageActivity.startWithMedia(this, extraCallItem, streamUri, type, "direct_share");
                    }

                    Analytics3.logEvent(this, "directShare", new String[]{"type", "video"});
                }
            }
            // Set whenever extra_uid is present, even for a non-SEND action or an unknown type, so
            // the screen always closes on this path.
            shouldFinishByExtra = true;
        }

        if (shouldFinishByExtra) {
            finish();
            return;
        }

        // Read here, before any search event can change the inset.
        defaultInsetStart = toolbar.getContentInsetStartWithNavigation();
        Intent shareIntent = getIntent();
        String action = shareIntent.getAction();
        String type = shareIntent.getType();

        // getIntent returns the same Intent each time, so these extras rewrite the mode that
        // localIntent reads below. A text share needs a non-null EXTRA_TEXT and an image or video
        // share needs a non-null EXTRA_STREAM; otherwise the intent keeps its own "mode",
        // defaulting to MODE_CALL.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("text/")) {
                String strStreaming = shareIntent.getStringExtra(Intent.EXTRA_TEXT);
                if (strStreaming != null) {
                    shareIntent.putExtra("mode", MODE_SHARE_TEXT);
                    shareIntent.putExtra("title_res_id", R.string.Share);
                    shareIntent.putExtra("extra_show_group", true);
                }
            } else if (type.startsWith("image/")) {
                Uri imageUri = shareIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    shareIntent.putExtra("mode", MODE_SHARE_TEXT);
                    shareIntent.putExtra("title_res_id", R.string.Share);
                    shareIntent.putExtra("extra_show_group", true);
                }
            } else if (type.startsWith("video/")) {
                Uri imageUri = shareIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    shareIntent.putExtra("mode", MODE_SHARE_TEXT);
                    shareIntent.putExtra("title_res_id", R.string.Share);
                    shareIntent.putExtra("extra_show_group", true);
                }
            }
        }

        slideDistance = NotificationDefaults.getSlideDistance(this);

        Intent localIntent = getIntent();
        // Missing extras default to MODE_CALL, title 0, id 0, no groups and voice.
        mode = localIntent.getIntExtra("mode", MODE_CALL);
        titleResId = localIntent.getIntExtra("title_res_id", 0);
        targetId = localIntent.getIntExtra("id", 0);
        boolean showGroup = localIntent.getBooleanExtra("extra_show_group", false);
        fromUser = localIntent.getParcelableExtra("from");
        toUser = localIntent.getParcelableExtra("to");
        groupId = localIntent.getStringExtra("groupId");
        isVideoMode = localIntent.getBooleanExtra("is_video", false);

        voiceCallView = (ImageView) findViewById(R.id.start_voice_call);
        voiceCallView.setOnClickListener(this);
        videoCallView = (ImageView) findViewById(R.id.start_video_call);
        videoCallView.setOnClickListener(this);
        messageView = (ImageView) findViewById(R.id.start_message);
        messageView.setOnClickListener(this);
        callButtons = findViewById(R.id.call_buttons);
        callButton = findViewById(R.id.call_button);

        primaryCallView = (ImageView) callButton.findViewById(R.id.start_voice_call);
        primaryCallView.setOnClickListener(this);

        ViewStyler.style(voiceCallView);
        ViewStyler.style(videoCallView);
        ViewStyler.style(messageView);
        ViewStyler.style(primaryCallView);

        // Only these modes change the primary icon; every other mode keeps the icon from the
        // layout.
        if (mode == MODE_ADD_CALL) {
            if (isVideoMode) {
                primaryCallView.setImageResource(R.drawable.ic_cyvabex_video_call);
            } else {
                primaryCallView.setImageResource(R.drawable.ic_cyvabex_voice_call);
            }
        } else if (mode == MODE_SHARE_TO || mode == MODE_RETURN_DATA) {
            primaryCallView.setImageResource(R.drawable.ic_cyvabex_send);
        } else if (mode == MODE_CREATE_GROUP || mode == MODE_ADD_GROUP_MEMBERS) {
            primaryCallView.setImageResource(R.drawable.ic_cyvabex_ok);
        }

        // Both bars start hidden to match BOTTOM_STATE_NONE. Otherwise setBottomState, which
        // returns early for an unchanged state, could leave them visible.
        callButtons.setVisibility(View.GONE);
        callButton.setVisibility(View.GONE);

        if (mode == MODE_COUNTRY) {
            selectorFragment = ChooseUserFragment.newMultiChoice(showGroup);

        } else if (mode == MODE_CALL
                || mode == MODE_MESSAGE
                || mode == MODE_VOICE_CALL
                || mode == MODE_SHARE_TEXT
                || mode == MODE_P2P_CALL) {
            // All five modes pick exactly one contact and act on it in onEvent.
            selectorFragment = ChooseUserFragment.newSingleChoice(showGroup);

        } else if (mode == MODE_SEARCH) {
            selectorFragment = ChooseUserFragment.newSearch(showGroup);

        } else if (mode == MODE_ADD_CALL) {
            memberUids = localIntent.getStringArrayListExtra("uids");
            selectorFragment = ChooseUserFragment.newAddCall(memberUids, showGroup, isVideoMode);

        } else if (mode == MODE_SHARE_TO) {
            selectorFragment = ChooseUserFragment.newShareTo(showGroup);

        } else if (mode == MODE_SELECT_CONTACT_CARD) {
            selectorFragment = ChooseUserFragment.newContactCard(showGroup);

        } else if (mode == MODE_RETURN_DATA) {
            selectorFragment = ChooseUserFragment.newPickForResult(showGroup);

        } else if (mode == MODE_CREATE_GROUP) {
            memberUids = localIntent.getStringArrayListExtra("uids");
            selectorFragment = ChooseUserFragment.newCreateGroup(memberUids, showGroup);

        } else if (mode == MODE_ADD_GROUP_MEMBERS) {
            memberUids = localIntent.getStringArrayListExtra("uids");
            selectorFragment = ChooseUserFragment.newAddGroupMembers(memberUids, showGroup);

        } else {
            finish();
            return;
        }

        // Modes that read no "uids" extra, and intents without one, end up with an empty list
        // here.
        if (memberUids == null) {
            memberUids = new ArrayList<>();
        }

        // The fragment replaces whatever R.id.content holds, including one restored by the system
        // after recreation.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, selectorFragment)
                .commit();
    }

    /**
     * The home arrow closes the picker without setting a result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the fragment's notifications. "selected_changed" carries the picked CallItem as
     * params[0] in the single-pick modes, and "init_title" and the toolbar_search events adjust
     * the toolbar.
     */
    @Override
    public final void onEvent(String action, Object[] params) {
        if ("selected_changed".equals(action)) {
            if (mode == MODE_SHARE_TO) {
                updateTitle();
                updateButtonState();
            } else if (mode == MODE_MESSAGE || mode == MODE_CALL) {
                // Ignores events without exactly one CallItem.
                if (params == null || params.length != 1 || !(params[0] instanceof CallItem)) return;

                selectedUser = (CallItem) params[0];
                // Always true here, so the MODE_CALL branch below takes the video path.
                selectedIsVideo = true;
                selectedId = targetId;
                selectedSource = "offline";

                // With friend checking on, a contact missing from findFriend gets a confirm prompt
                // instead, and no call or chat starts from this event.
                if (JApplication.isFriendCheckEnabled() && FriendRequestHelper.findFriend(realm, selectedUser.uid,
                        selectedUser.uri, true, selectedUser.displayName, selectedUser.avatar, false) == null) {
                    BasicConfirmActivity.startForResult(this, getString(R.string.title_add_friend_for_video_call,
                                selectedUser.displayName), getString(R.string.OK), REQ_CODE_SHOW_POST_ADD_FRIEND_DIALOG);

                } else {
                    // MODE_CALL requests the video call through ContactPicker's checked path,
                    // which needs the selected* fields set just above. MODE_MESSAGE opens the chat
                    // and closes.
                    if (mode == MODE_CALL) {
                        if (selectedIsVideo) {
                            ContactPicker.callVideoWithCheck(this);

                        } else {
                            ContactPicker.callVoiceWithCheck(this);
                        }

                    } else {
                        MessageActivity.start(this, selectedUser, "ChooseUserActivity");
                        finish();
                    }
                }

            } else if (mode == MODE_RETURN_DATA) {
                updateTitle();
                updateButtonState();
            } else if (mode == MODE_SELECT_CONTACT_CARD) {
                // Each pick opens ShareNameCardActivity and this screen stays open, so several
                // cards can be shared in turn.
                if (params == null || params.length != 1 || !(params[0] instanceof CallItem)) return;
                CallItem sharedToCallItem = (CallItem) params[0];
                ShareNameCardActivity.start(this, sharedToCallItem, toUser, "im");
                updateTitle();
            } else if (mode == MODE_COUNTRY) {
                updateTitle();
                updateButtonState();
            } else if (mode == MODE_SEARCH) {
                // Opens the contact's info page with a copy of the item; the search screen stays
                // open.
                if (params == null || params.length != 1 || !(params[0] instanceof CallItem)) return;
                CallItem pickedItem = (CallItem) params[0];
                InfoActivity.start((Context) this, CallItem.copyOf(pickedItem), "search_user", "ChooseUserActivity");
            } else if (mode == MODE_ADD_CALL || mode == MODE_ADD_GROUP_MEMBERS) {
                // Records the name only for existing members, and only the first time each
                // appears. That way the remove dialog can still name a member after they are
                // unchecked.
                if (params == null || params.length != 1 || !(params[0] instanceof CallItem)) return;
                CallItem pickedItem = (CallItem) params[0];
                String uri = pickedItem.uid;
                if (memberUids.contains(uri) && !pickedNames.containsKey(uri)) {
                    pickedNames.put(uri, pickedItem.displayName);
                }
                updateTitle();
                updateButtonState();
            } else if (mode == MODE_CREATE_GROUP) {
                updateTitle();
                updateButtonState();
            } else if (mode == MODE_VOICE_CALL) {
                // A pick with an empty uri is ignored.
                if (params == null || params.length != 1 || !(params[0] instanceof CallItem)) return;
                CallItem outCallItem = (CallItem) params[0];
                if (!TextUtils.isEmpty(outCallItem.uri)) {
                    CallLauncher.startOutCall(this, outCallItem);
                }
            } else if (mode == MODE_SHARE_TEXT) {
                // Text is sent here and the screen closes. Image and video go to ContactPicker's
                // checked share calls instead, and this screen stays open until those finish.
                if (params == null || params.length != 1 || !(params[0] instanceof CallItem)) return;
                CallItem sharedToCallItem = (CallItem) params[0];
                String type = getIntent().getType();
                if (type != null) {
                    if (type.startsWith("text/")) {
                        String strStreaming = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                        if (strStreaming != null) {
                            ShareMessageSender.sendText(strStreaming, sharedToCallItem);

                            if (!CallLauncher.isInCall() && !MinCallActivity.isShowing() && !GroupMeetingHelper.isInMeeting()) {
                                MainActivity.start(this);
                                MessageActivity.start(this, sharedToCallItem, "im_share");
                            }

                            // Only reached when EXTRA_TEXT is present; a text share without it
                            // leaves the picker open.
                            finish();
                            Analytics3.logEvent(this, "shareFromSystem", new String[]{"type", "text"});
                        }

                    } else if (type.startsWith("image/")) {
                        ContactPicker.shareImageToWithCheck(this, sharedToCallItem);

                    } else if (type.startsWith("video/")) {
                        ContactPicker.shareVideoToWithCheck(this, sharedToCallItem);
                    }
                }
            } else if (mode == MODE_P2P_CALL) {
                // Behaves like MODE_RETURN_DATA for one pick: after the friend check, the contact
                // is returned as a one-item "picked_persons" list.
                if (params == null || params.length != 1 || !(params[0] instanceof CallItem)) return;
                CallItem p2pCallItem = (CallItem) params[0];
                if (JApplication.isFriendCheckEnabled() && FriendRequestHelper.findFriend(realm, p2pCallItem.uid,
                        p2pCallItem.uri, true, p2pCallItem.displayName, p2pCallItem.avatar, false) == null) {
                    BasicConfirmActivity.startForResult(this, getString(R.string.title_add_friend_for_video_call,
                            p2pCallItem.displayName), getString(R.string.OK), REQ_CODE_SHOW_POST_ADD_FRIEND_DIALOG);

                } else {
                    ArrayList<CallItem> items = new ArrayList<>();
                    items.add(p2pCallItem);
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra("picked_persons", items);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        } else if ("init_title".equals(action)) {
            updateTitle();
        } else if ("toolbar_search_expand".equals(action)) {
            // Zero inset lets the expanded search field start right after the navigation icon.
            toolbar.setContentInsetStartWithNavigation(0);
        } else if ("toolbar_search_Collapse".equals(action)) {
            toolbar.setContentInsetStartWithNavigation(defaultInsetStart);
        }
    }

    /**
     * Copies the fragment's picks into items in the map's iteration order, then acts by button id
     * and mode. Every group and share branch returns before the call logic.
     */
    @Override
    public void onClick(View v) {
        // Without a fragment there is nothing to act on, so the screen just closes.
        if (selectorFragment == null) {
            finish();
            return;
        }

        int id = v.getId();
        Map<String, CallItem> map = selectorFragment.selected;
        ArrayList<CallItem> items = new ArrayList<>();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            items.add(map.get(key));
        }

        // start_voice_call is also the id of primaryCallView, so the single-button bar's send and
        // OK actions arrive here.
        if (id == R.id.start_voice_call) {
            if (mode == MODE_SHARE_TO) {
                for (CallItem item : items) {
                    NameCardSender.send(fromUser, item);
                }
                finish();
                return;

            } else if (mode == MODE_RETURN_DATA) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra("picked_persons", items);
                setResult(RESULT_OK, data);
                finish();
                return;

            } else if (mode == MODE_CREATE_GROUP) {
                final String from = getIntent().getStringExtra("extra_as_from");
                final String groupName = getIntent().getStringExtra("groupName");
                boolean groupNameSet = getIntent().getBooleanExtra("groupNameSet", false);
                // With a name already chosen, the group is created directly and its chat is opened
                // on success. Otherwise GroupNewActivity is opened with the picks so the user can
                // set one.
                if (groupNameSet) {
                    GroupLoader.createGroup(groupName, items, new GroupLoader.CreateGroupCallback() {

                        ProgressDialog pd;

                        @Override
                        public void onStart() {
                            pd = ProgressDialog.show(ChooseUserActivity.this, "",
                                    getString(R.string.create_group_ing));
                        }

                        @Override
                        public void onSuccess(Group serverGroup) {
                            // The logged member count is the pick count plus one: for example,
                            // three picks log "members" = "4". On success "name" reflects the
                            // server's group name, and on failure the requested one.
                            logCreateGroup(ChooseUserActivity.this, from, TextUtils.isEmpty(serverGroup.getName()),
                                    items.size() + 1, true);
                            CallItem item = CallItem.createWithAvatar(null, serverGroup.getId(), serverGroup.getName(), null);
                            MessageActivity.start(ChooseUserActivity.this, item, "ChooseUserActivity");
                            finish();
                        }

                        @Override
                        public void onFailure() {
                            logCreateGroup(ChooseUserActivity.this, from, TextUtils.isEmpty(groupName),
                                    items.size() + 1, false);
                            MessageToast.show(R.string.create_group_failed);
                        }

                        @Override
                        public void onFinish() {
                            // pd is assigned in onStart, so GroupLoader must call onStart before
                            // onFinish.
                            pd.dismiss();
                        }
                    });
                    return;

                } else {
                    GroupNewActivity.start(this, items, from);
                    return;
                }

            } else if (mode == MODE_ADD_GROUP_MEMBERS) {
                // Only picks not already in memberUids become GroupMember entries. Existing
                // members that were unchecked are not removed on this path.
                List<GroupMember> memberList = new ArrayList<>();
                for (String uri : map.keySet()) {
                    if (!memberUids.contains(uri)) {
                        CallItem addCallItem = map.get(uri);
                        GroupMember member = new GroupMember();
                        member.setUid(addCallItem.uid);
                        member.setDisplayName(addCallItem.displayName);
                        member.setType(259);
                        memberList.add(member);
                    }
                }
                GroupLoader.AddMembersCallback callback = new GroupLoader.AddMembersCallback() {
                    ProgressDialog pd;

                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        MessageToast.show(R.string.add_group_members_failed);
                    }

                    @Override
                    public void onStart() {
                        pd = ProgressDialog.show(ChooseUserActivity.this, "",
                                getString(R.string.add_group_members_ing));
                    }

                    @Override
                    public void onFinish() {
                        pd.dismiss();
                    }
                };
                // The callback is driven by hand. onStart shows the progress dialog, and every
                // early failure calls onFailure and then onFinish, so the dialog is always
                // dismissed.
                callback.onStart();
                if (!NetworkUtil.isConnected()) {
                    callback.onFailure();
                    callback.onFinish();
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    // The request body has the form {"ListToAdd": [members]}. A JSON error ends in
                    // the same failure path as no network.
                    object.put("ListToAdd", GroupLoader.toJsonArray(memberList.toArray(new GroupMember[0])));
                } catch (JSONException e) {
                    e.printStackTrace();
                    e.getMessage();
                    callback.onFailure();
                    callback.onFinish();
                    return;
                }
                // Only a non-ZOK immediate return is handled here. The later outcome goes to the
                // RelationsCallback built with groupId and this callback.
                if (MtcGroup.Mtc_GroupSetRelations(MtcNotify.addCallback(new RelationsCallback(groupId, callback)),
                        groupId, object.toString()) != MtcConstants.ZOK) {
                    callback.onFailure();
                    callback.onFinish();
                }
                // Returning here keeps the group modes out of the call logic below.
                return;
            }
        }

        if (id == R.id.start_voice_call || id == R.id.start_video_call) {
            // For example, the primary button in MODE_ADD_CALL with isVideoMode true counts as
            // video, even though its id is start_voice_call.
            boolean isVideo = id == R.id.start_video_call
                    || (v == primaryCallView && mode == MODE_ADD_CALL && isVideoMode);
            // For example, with memberUids [a, b] and picks {a, c}, removedUris is [b] and
            // selectedMap is {c}. Only new contacts are called, and dropped members must be
            // confirmed first.
            ArrayList<String> removedUris = new ArrayList<>();
            for (String uri : memberUids) {
                if (!map.containsKey(uri)) {
                    removedUris.add(uri);
                }
            }
            Map<String, CallItem> selectedMap = new HashMap<>();
            for (String uri : keys) {
                if (!memberUids.contains(uri)) {
                    selectedMap.put(uri, map.get(uri));
                }
            }

            // The call waits until the user confirms the removal in the dialog.
            if (removedUris.size() > 0) {
                showRemoveMemberDialog(removedUris, selectedMap, isVideo);
                return;
            }

            // Only MODE_COUNTRY builds a group from several picks. Four or more picks (the
            // single-button bar) create a group chat, and two or three create a group and call it.
            // Any other case calls each new pick directly.
            if (mode == MODE_COUNTRY && items.size() > 1) {
                if (items.size() >= 4) {
                    createGroupWithMembers(items);

                } else if (isVideo) {
                    ContactPicker.createGroupAndCallVideoWithCheck(this, items);

                } else {
                    ContactPicker.createGroupAndCallVoiceWithCheck(this, items);
                }

            } else {
                startCallForUsers(isVideo, selectedMap);
            }

        } else if (id == R.id.start_message) {
            // The message button sits in callButtons, which updateButtonState shows only for one
            // to three picks. One pick opens a direct chat; more picks create a group chat.
            if (mode == MODE_COUNTRY && items.size() > 1) {
                createGroupWithMembers(items);

            } else {
                CallItem callItem = CallItem.copyOf(items.get(0));
                MessageActivity.start(this, callItem, "CountryUserActivity");
                finish();
            }
        }

        // Reached after the call and message branches; the group and share branches returned
        // earlier.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, and the picker stays open.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_SHOW_NEW_GROUP:
                // The result must contain "extra_server_group"; a null group would throw on getId.
                Group group = data.getParcelableExtra("extra_server_group");
                CallItem callItem = CallItem.createWithAvatar(null, group.getId(), group.getName(), null);
                MessageActivity.start(ChooseUserActivity.this, callItem, "GroupInfoFragment");
                finish();
                break;

            case REQ_CODE_CALL_VIDEO_FROM_FRIENDS:
                finish();
                return;

            default:
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so ContactPicker can continue the call or share it was
        // checking for.
        ContactPicker.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Starts one voice call per entry and calls finish each time. With several entries, every call
     * is started in turn. A null map does nothing.
     */
    public final void startVoiceCallForUsers(Map<String, CallItem> pickedMap) {
        if (pickedMap == null) {
            return;
        }

        Set<String> keys = pickedMap.keySet();
        for (String key : keys) {
            CallItem pickedItem = pickedMap.get(key);
            selectedUser = CallItem.create(pickedItem.uri, pickedItem.uid, pickedItem.displayName);
            selectedIsVideo = false;
            selectedId = 0;
            selectedSource = "choose_user_button";
            CallLauncher.startCall(selectedUser, false, selectedId, selectedSource);
            finish();
        }
    }

    /**
     * Unlike the voice path, finish runs only when tryStartCall returns true, so a refused call
     * keeps the picker open.
     */
    public final void startVideoCallForUsers(Map<String, CallItem> pickedMap) {
        if (pickedMap == null) {
            return;
        }

        Set<String> keys = pickedMap.keySet();
        for (String key : keys) {
            CallItem pickedItem = pickedMap.get(key);
            selectedUser = CallItem.create(pickedItem.uri, pickedItem.uid, pickedItem.displayName);
            selectedIsVideo = true;
            selectedId = 0;
            selectedSource = "choose_user_button";
            if (CallLauncher.tryStartCall(this, selectedUser, selectedIsVideo, selectedId, selectedSource)) {
                finish();
            }
        }
    }

    /**
     * The shared stream is resolved to a file and sent as an image. Any exception is printed and
     * the flow still opens the chat (outside calls and meetings), closes the screen and logs the
     * share.
     */
    public final void shareImageTo(CallItem sharedToCallItem) {
        Uri streamUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        if (streamUri != null) {
            try {
                ShareMessageSender.sendImage(realm, UriFileResolver.resolve(this, streamUri), sharedToCallItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!CallLauncher.isInCall() && !MinCallActivity.isShowing() && !GroupMeetingHelper.isInMeeting()) {
            MainActivity.start(this);
            MessageActivity.start(this, sharedToCallItem, "im_share");
        }

        finish();
        Analytics3.logEvent(this, "shareFromSystem", new String[]{"type", "image"});
    }

    /**
     * Same flow as shareImageTo, but the resolved file is sent as a video.
     */
    public final void shareVideoTo(CallItem sharedToCallItem) {
        Uri streamUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        if (streamUri != null) {
            try {
                ShareMessageSender.sendVideo(UriFileResolver.resolve(this, streamUri), sharedToCallItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!CallLauncher.isInCall() && !MinCallActivity.isShowing() && !GroupMeetingHelper.isInMeeting()) {
            MainActivity.start(this);
            MessageActivity.start(this, sharedToCallItem, "im_share");
        }

        finish();
        Analytics3.logEvent(this, "shareFromSystem", new String[]{"type", "video"});
    }

    /**
     * Uses the target stored by onEvent, so it must run after a pick has set selectedUser.
     */
    public final void callVoice() {
        CallLauncher.startCallFromActivity(selectedUser, false, selectedId, selectedSource, this, true);
    }

    public final void callVideo() {
        CallLauncher.startCallFromActivity(selectedUser, true, selectedId, selectedSource, this, true);
    }

    /**
     * Lists the dropped members by name, comma-separated: for example, removed [b, d] with names
     * Bob and Dee gives "Bob,Dee". The dialog cannot be dismissed by Back or an outside tap, only
     * by OK or Cancel.
     */
    private void showRemoveMemberDialog(final ArrayList<String> removedUris, final Map<String, CallItem> selectedMap,
                                        final boolean isVideo) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < removedUris.size(); i++) {
            String uri = removedUris.get(i);
            sb.append(pickedNames.get(uri));
            if (i != removedUris.size() - 1) {
                sb.append(",");
            }
        }

        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
        aBuilder.setMessage(getString(R.string.Remove_member_dialog, sb.toString()))
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK returns the dropped uids to the caller, closes the picker and still
                        // starts calls for the new picks. Cancel leaves everything as it was.
                        Intent data = new Intent();
                        data.putStringArrayListExtra("removed_uris", removedUris);
                        setResult(RESULT_OK, data);
                        finish();
                        startCallForUsers(isVideo, selectedMap);
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .setCancelable(false);
        AlertDialog dailog = aBuilder.show();
        dailog.setCanceledOnTouchOutside(false);
    }

    /**
     * Both paths go through ContactPicker's permission checks, which end in startVideoCallForUsers
     * or startVoiceCallForUsers with the same map.
     */
    private void startCallForUsers(boolean isVideo, Map<String, CallItem> selectedMap) {
        if (isVideo) {
            ContactPicker.startVideoCallForUsersWithCheck(this, selectedMap);

        } else {
            ContactPicker.startVoiceCallForUsersWithCheck(this, selectedMap);
        }
    }

    /**
     * groupName comes from the intent, and startCyvaBexPicker puts none, so on that path it is
     * null. On success the new group's chat opens and the screen closes; on failure a toast
     * appears and the picker stays.
     */
    private void createGroupWithMembers(final ArrayList<CallItem> items) {
        final String groupName = getIntent().getStringExtra("groupName");
        GroupLoader.createGroup(groupName, items, new GroupLoader.CreateGroupCallback() {

            ProgressDialog pd;

            @Override
            public void onStart() {
                pd = ProgressDialog.show(ChooseUserActivity.this, "", getString(R.string.loading));
            }

            @Override
            public void onSuccess(Group serverGroup) {
                logCreateGroup(ChooseUserActivity.this, "selectIm", TextUtils.isEmpty(serverGroup.getName()),
                        items.size() + 1, true);
                CallItem callItem = CallItem.createWithAvatar(null, serverGroup.getId(), serverGroup.getName(), null);
                MessageActivity.start(ChooseUserActivity.this, callItem, "GroupInfoFragment");
                finish();
            }

            @Override
            public void onFailure() {
                logCreateGroup(ChooseUserActivity.this, "selectIm", TextUtils.isEmpty(groupName), items.size() + 1, false);
                MessageToast.show(R.string.operation_failed);
            }

            @Override
            public void onFinish() {
                pd.dismiss();
            }
        });
    }

    /**
     * Creates the group, then starts a voice group call with its stored members. doInBackground
     * only returns the id given to execute, and onPostExecute looks the group up in realm. If the
     * lookup finds nothing, no call starts and the screen stays open.
     */
    public final void createGroupAndCallVoice(final ArrayList<CallItem> items) {
        final String groupName = getIntent().getStringExtra("groupName");
        GroupLoader.createGroup(groupName, items, new GroupLoader.CreateGroupCallback() {

            ProgressDialog pd;

            @Override
            public void onStart() {
                pd = ProgressDialog.show(ChooseUserActivity.this, "", getString(R.string.loading));
            }

            @Override
            public void onSuccess(Group serverGroup) {
                logCreateGroup(ChooseUserActivity.this, "selectVoice", TextUtils.isEmpty(serverGroup.getName()),
                        items.size() + 1, true);
                BackgroundTask task = new BackgroundTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        return ((String[]) params)[0];
                    }

                    @Override
                    protected void onPostExecute(Object result) {
                        String groupId = (String) result;
                        super.onPostExecute(groupId);
                        Group group = GroupDao.findById(ChooseUserActivity.this.realm, groupId);
                        if (group != null) {
                            // A meeting in another group blocks the call with a dialog. A meeting
                            // in this same group just brings the existing multi-call to the front.
                            if (GroupMeetingHelper.isInMeeting()) {
                                if (!TextUtils.equals(group.getId(), GroupMeetingHelper.getGroupId())) {
                                    showAlreadyInMeetingDialog(ChooseUserActivity.this);
                                    return;
                                }
                                ChooseUserActivity.this.finish();
                                MultiCallManager.getInstance().bringToFront();

                            } else {
                                CallItem groupCallItem = CallItem.create("", group.getId(), group.getName());
                                CallLauncher.startGroupCall(groupCallItem, false, true,
                                        new ArrayList<GroupMember>(group.getMembers()));
                                ChooseUserActivity.this.finish();
                            }
                        }
                    }
                };
                task.execute(new String[]{serverGroup.getId()});
            }

            @Override
            public void onFailure() {
                logCreateGroup(ChooseUserActivity.this, "selectVoice", TextUtils.isEmpty(groupName), items.size() + 1, false);
                MessageToast.show(R.string.operation_failed);
            }

            @Override
            public void onFinish() {
                pd.dismiss();
            }
        });
    }

    /**
     * Same as createGroupAndCallVoice, except that the group call is started as video and the
     * analytics source is "selectVideo".
     */
    public final void createGroupAndCallVideo(final ArrayList<CallItem> items) {
        final String groupName = getIntent().getStringExtra("groupName");
        GroupLoader.createGroup(groupName, items, new GroupLoader.CreateGroupCallback() {
            ProgressDialog pd;

            @Override
            public void onStart() {
                pd = ProgressDialog.show(ChooseUserActivity.this, "", getString(R.string.loading));
            }

            @Override
            public void onSuccess(Group serverGroup) {
                logCreateGroup(ChooseUserActivity.this, "selectVideo", TextUtils.isEmpty(serverGroup.getName()),
                        items.size() + 1, true);
                BackgroundTask task = new BackgroundTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        return ((String[]) params)[0];
                    }

                    @Override
                    protected void onPostExecute(Object result) {
                        String groupId = (String) result;
                        super.onPostExecute(groupId);
                        Group group = GroupDao.findById(ChooseUserActivity.this.realm, groupId);
                        if (group != null) {
                            if (GroupMeetingHelper.isInMeeting()) {
                                if (!TextUtils.equals(group.getId(), GroupMeetingHelper.getGroupId())) {
                                    showAlreadyInMeetingDialog(ChooseUserActivity.this);
                                    return;
                                }
                                ChooseUserActivity.this.finish();
                                MultiCallManager.getInstance().bringToFront();

                            } else {
                                CallItem groupCallItem = CallItem.create("", group.getId(), group.getName());
                                CallLauncher.startGroupCall(groupCallItem, true, true,
                                        new ArrayList<GroupMember>(group.getMembers()));
                                ChooseUserActivity.this.finish();
                            }
                        }
                    }
                };
                task.execute(new String[]{serverGroup.getId()});
            }

            @Override
            public void onFailure() {
                logCreateGroup(ChooseUserActivity.this, "selectVideo", TextUtils.isEmpty(groupName), items.size() + 1, false);
                MessageToast.show(R.string.operation_failed);
            }

            @Override
            public void onFinish() {
                pd.dismiss();
            }
        });
    }

    /**
     * Sets a title per mode. MODE_RETURN_DATA, MODE_SHARE_TEXT and MODE_P2P_CALL use the
     * title_res_id extra. Nothing happens without an action bar.
     */
    private void updateTitle() {
        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        if (mode == MODE_CALL) {
            actionBar.setTitle(R.string.Start_call);
        } else if (mode == MODE_COUNTRY) {
            actionBar.setTitle("CyvaBex");
        } else if (mode == MODE_ADD_CALL) {
            actionBar.setTitle(R.string.Add_call);
        } else if (mode == MODE_SEARCH) {
            actionBar.setTitle(R.string.Search);
        } else if (mode == MODE_SHARE_TO) {
            actionBar.setTitle(R.string.Share_to);
        } else if (mode == MODE_SELECT_CONTACT_CARD) {
            actionBar.setTitle(R.string.Select_contact_card);
        } else if (mode == MODE_RETURN_DATA || mode == MODE_SHARE_TEXT || mode == MODE_P2P_CALL) {
            actionBar.setTitle(titleResId);
        } else if (mode == MODE_CREATE_GROUP || mode == MODE_ADD_GROUP_MEMBERS) {
            actionBar.setTitle(R.string.title_group_add_members);
        } else if (mode == MODE_VOICE_CALL) {
            actionBar.setTitle(R.string.Out_call);
        } else if (mode == MODE_MESSAGE) {
            actionBar.setTitle(R.string.start_message);
        }
    }

    /**
     * In the listed modes the single-button bar appears only when picks reach memberUids.size() +
     * 1. For example, two existing members need three picks. Other modes show nothing for 0 picks,
     * the three-button bar for 1 to 3, and the single button for 4 or more.
     */
    private void updateButtonState() {
        int count = selectorFragment == null ? 0 : selectorFragment.selected.size();

        if (mode == MODE_ADD_CALL || mode == MODE_SHARE_TO || mode == MODE_RETURN_DATA
                || mode == MODE_CREATE_GROUP || mode == MODE_ADD_GROUP_MEMBERS || mode == MODE_VOICE_CALL
                || mode == MODE_SHARE_TEXT || mode == MODE_P2P_CALL) {
            if (count < memberUids.size() + 1) {
                setBottomState(BOTTOM_STATE_NONE);
            } else {
                setBottomState(BOTTOM_STATE_CALL_SECONDARY);
            }

        } else {
            if (count == 0) {
                setBottomState(BOTTOM_STATE_NONE);

            } else if (count < 4) {
                setBottomState(BOTTOM_STATE_CALL_PRIMARY);

            } else {
                setBottomState(BOTTOM_STATE_CALL_SECONDARY);
            }
        }
    }

    private void slideIn(final View view) {
        view.setVisibility(View.VISIBLE);
        // Moves the view up from slideDistance below its place to its place over 200 ms, slowing
        // at the end.
        TranslateAnimation animation = new TranslateAnimation(0, 0, slideDistance, 0);
        animation.setDuration(200);
        animation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animation);
    }

    private void slideOut(final View view) {
        // Slides down by slideDistance over 400 ms. Visibility is chosen when the animation ends
        // from the bottomState current at that moment, so a state change during the animation
        // decides the result.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, slideDistance);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(bottomState != BOTTOM_STATE_CALL_PRIMARY
                        && bottomState != BOTTOM_STATE_CALL_SECONDARY ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Unchanged states are ignored. Going to NONE animates out only the bar that was showing and
     * hides the other at once. Switching between the two bars hides the old one at once and slides
     * the new one in.
     */
    private void setBottomState(int newState) {
        if (bottomState == newState) {
            return;
        }

        switch (newState) {
            case BOTTOM_STATE_NONE:
                if (bottomState == BOTTOM_STATE_CALL_PRIMARY) {
                    slideOut(callButtons);
                } else {
                    callButtons.setVisibility(View.GONE);
                }

                if (bottomState == BOTTOM_STATE_CALL_SECONDARY) {
                    slideOut(callButton);
                } else {
                    callButton.setVisibility(View.GONE);
                }

                break;
            case BOTTOM_STATE_CALL_PRIMARY:
                callButton.setVisibility(View.GONE);
                slideIn(callButtons);
                break;
            case BOTTOM_STATE_CALL_SECONDARY:
                callButtons.setVisibility(View.GONE);
                slideIn(callButton);
                break;
        }

        bottomState = newState;
    }

    /**
     * Logs "createGroup" with from, name "0" when the title is empty or null and "1" otherwise,
     * the member count, and "ok" or "fail". For example, ("selectIm", true, 4, true) logs name 0,
     * members 4, result ok.
     */
    public static void logCreateGroup(Context context, String from, boolean isTitleNull, int count, boolean success) {
        Analytics3.logEvent(context, "createGroup", new String[]{"from", from,
                "name", isTitleNull ? "0" : "1", "members", String.valueOf(count),
                "result", success ? "ok" : "fail"});
    }

    /**
     * Informs the user that a group call cannot start while a meeting in another group is running.
     * The dialog can be cancelled, and its OK button only dismisses it.
     */
    private static void showAlreadyInMeetingDialog(ChooseUserActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.Already_in_meeting_description);
        builder.setPositiveButton(R.string.OK, null);
        builder.setCancelable(true);
        builder.create().show();
    }

}
