/*
 * Hosts the app's main tabbed screen: a ViewPager of tab fragments driven by a
 * BottomNavigationBar, with count badges on the friends, calls and messages tabs and a combined
 * launcher badge. onCreate first screens out duplicate launches, unusable NetworkUtil states and a
 * missing account. It then builds the views, opens a Realm, wires billing in the non-global build
 * and registers for EventBus and NetworkUtil callbacks; onDestroy undoes these. Realm change
 * listeners and EventBus events feed the refresh*Badge methods, while NetworkUtil state changes
 * become MtcConnectionEvent posts, a sign-out or a purchase check. Deep-link URIs either open a
 * shared user's profile through a lookup chain tracked by waitDialog and pendingPerson, or switch
 * tabs and screens according to their name parameter.
 */
package com.zenrimex.cyvabex;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.common.collect.util.ListFactory;
import com.zenrimex.cyvabex.accountsync.AccountSyncHelper;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.analytics.MeActions;
import com.zenrimex.cyvabex.base.BaseTabFragment;
import com.zenrimex.cyvabex.bean.ConfContentInfo;
import com.zenrimex.cyvabex.bean.InfoHelpers;
import com.zenrimex.cyvabex.calllog.CallInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogEntry;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.calllog.CallLogQueries;
import com.zenrimex.cyvabex.calllog.CallLogQuery;
import com.zenrimex.cyvabex.chooseuser.ChooseUserActivity;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.common.WeakHandler;
import com.zenrimex.cyvabex.contact.ContactActions;
import com.zenrimex.cyvabex.contact.ContactInfo;
import com.zenrimex.cyvabex.contact.FriendLookup;
import com.zenrimex.cyvabex.data.CallLogResender;
import com.zenrimex.cyvabex.data.MessageNotifier;
import com.zenrimex.cyvabex.data.RealmProvider;
import com.zenrimex.cyvabex.data.SuggestionActions;
import com.zenrimex.cyvabex.data.SuggestionLoader;
import com.zenrimex.cyvabex.discover.DiscoverWebFragment;
import com.zenrimex.cyvabex.discover.out.OutCallHelper;
import com.zenrimex.cyvabex.event.CallState;
import com.zenrimex.cyvabex.event.DateChangedEvent;
import com.zenrimex.cyvabex.event.DotEvents;
import com.zenrimex.cyvabex.event.LocateLatestMessageEvent;
import com.zenrimex.cyvabex.event.LocateMessageEvent;
import com.zenrimex.cyvabex.event.MessageEvent;
import com.zenrimex.cyvabex.event.MessageInfoEvent;
import com.zenrimex.cyvabex.event.MtcConnectionEvent;
import com.zenrimex.cyvabex.event.ServerFriendRefreshedEvent;
import com.zenrimex.cyvabex.hmspush.PushTokenReporter;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.login.PasswordActivity;
import com.zenrimex.cyvabex.main.BarItem;
import com.zenrimex.cyvabex.main.BottomNavigationBar;
import com.zenrimex.cyvabex.main.DiscoverBadge;
import com.zenrimex.cyvabex.main.TabBadge;
import com.zenrimex.cyvabex.manager.CallSettingsManager;
import com.zenrimex.cyvabex.manager.MtcUserProp;
import com.zenrimex.cyvabex.model.MarketUtils;
import com.zenrimex.cyvabex.model.PendingLoginStore;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.model.UpdateChecker;
import com.zenrimex.cyvabex.plus.MembershipActivity;
import com.zenrimex.cyvabex.plus.PremiumEligibility;
import com.zenrimex.cyvabex.plus.PremiumHelper;
import com.zenrimex.cyvabex.plus.PremiumListener;
import com.zenrimex.cyvabex.profile.AccountManager;
import com.zenrimex.cyvabex.push.PushRegistry;
import com.zenrimex.cyvabex.session.AccountHelper;
import com.zenrimex.cyvabex.session.AccountPrefs;
import com.zenrimex.cyvabex.session.AppBadge;
import com.zenrimex.cyvabex.session.AppState;
import com.zenrimex.cyvabex.session.MtcResult;
import com.zenrimex.cyvabex.session.ToastUtils;
import com.zenrimex.cyvabex.settings.NotificationHelper;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.theme.ThemeManager;
import com.zenrimex.cyvabex.ui.camera.CameraTabActivity;
import com.zenrimex.cyvabex.ui.tabsearch.TabSearchActivity;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.ui.NetworkUtil;

import global.juscall.android.main.DialpadActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActionBarActivity implements BillingProcessor.IBillingHandler,
        BottomNavigationBar.OnNavigationBarChangeListener, PremiumListener, NetworkUtil.MtcUiListener {
    /**
     * Set true in onResume and false in onPause. Because it is static, every instance shares it.
     * The network-error, profile-refresh and shared-user code read it so that they act only while
     * this screen is in front.
     */
    public static boolean resumed;
    /**
     * Tab indices depend on the build. Non-global gives friends 0, calls 1, camera 2, messages 3
     * and discover 4. Global gives friends 0, calls 1 and messages 2, and sets camera and discover
     * to -1.
     */
    public static final int TAB_CAMERA = JApplication.isGlobal() ? -1 : 2;
    public static final int TAB_MESSAGES = !JApplication.isGlobal() ? 3 : 2;
    public static final int TAB_DISCOVER = !JApplication.isGlobal() ? 4 : -1;
    private static final int TAB_FRIENDS = 0;
    private static final int TAB_CALLS = 1;
    private ViewPager viewPager;
    private BottomNavigationBar bottomNavigationBar;
    private TabBadge messagesTabBadge;
    private TabBadge friendsTabBadge;
    private TabBadge callsTabBadge;
    private DiscoverBadge discoverTabBadge;
    /**
     * Only message code 1000 is handled; it is queued in onResume and removed in onPause.
     */
    private Handler handler = new MainHandler(this);
    /**
     * Last tab accepted by onTabSelected, and -1 until the first selection. It is never set to
     * TAB_CAMERA, because onTabSelected returns before the assignment for that position.
     */
    private int currentTab = -1;
    private List<Fragment> fragments;
    // Realm
    private Realm realm;
    private RealmResults<CallLogEntry> callLogResults;
    private RealmResults<CallInfo> callLogInfoResults;
    private ProgressDialog waitDialog;
    /**
     * Profile being loaded for a shared-user link. handleSharedUser creates it, and the lookup
     * callbacks fill in its name and avatar.
     */
    private Person pendingPerson;
    /**
     * Set when the lookup finished while the activity was paused, so that onResume opens the
     * profile instead.
     */
    private boolean showInfoOnResume;
    /**
     * Lets checkPlusPurchases do its work at most once per activity instance.
     */
    private boolean plusChecked;
    private BillingProcessor billingProcessor;
    /**
     * Forwards the system date-change broadcast to EventBus subscribers as a DateChangedEvent.
     * onCreate registers it only after its early returns, which is why onDestroy wraps the
     * unregister in a try.
     */
    private BroadcastReceiver dateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EventBus.a().c(new DateChangedEvent());
        }
    };

    /**
     * Unlike startInternal, this sends the launcher MAIN action and category and adds SINGLE_TOP.
     * The tab_index extra it always carries stops onCreate from treating it as a duplicate
     * launcher start when the activity is not the task root.
     */
    public static void startWithTab(Context src, int tabIndex) {
        Intent intent = new Intent(src, MainActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tab_index", tabIndex);
        src.startActivity(intent);
    }

    public static void start(Context src) {
        startTab(src, TAB_CALLS);
    }

    public static void startTab(Context src, int tabIndex) {
        startInternal(src, tabIndex, null);
    }

    public static void startWithExtras(Context src, Bundle bundle) {
        startInternal(src, TAB_CALLS, bundle);
    }

    /**
     * Shared by start, startTab and startWithExtras. The bundle's extras are copied after
     * tab_index, so a tab_index inside the bundle replaces the one passed in.
     */
    private static void startInternal(Context src, int tabIndex, Bundle bundle) {
        Intent intent = new Intent(src, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tab_index", tabIndex);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        src.startActivity(intent);
    }

    /**
     * The URI is handled in onCreate or onNewIntent through handleUri. No tab_index is set, so
     * onCreate opens TAB_MESSAGES and onNewIntent falls back to TAB_CALLS.
     */
    public static void startFromUri(Context context, Uri uri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_from_uri", uri);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "MainActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A launcher relaunch on top of an existing task must not stack a second instance
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(action) && !intent.hasExtra("tab_index")) {
                finish();
                return;
            }

            // Any action starting with "com.facebook." also ends a non-root instance at once.
            if (action != null && action.startsWith("com.facebook.")) {
                finish();
                return;
            }
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent intent = getIntent();
        // For a local push, the tap is tracked with its message id, which is -1 when absent. The
        // message text is shown as a toast only when AppState reports the app is not in the
        // foreground.
        if (intent.hasExtra("local_push_extra")) {
            Analytics.trackLocalPush(this, intent.getIntExtra("local_push_message_id", -1));
            if (!AppState.isAppForeground()) {
                String msg = intent.getStringExtra("local_push_extra");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(this, msg);
                }
            }
        }

        // The NetworkUtil state is checked before the account. State 19 signs out, and each of -1
        // to -4 shows an error dialog whose OK stops the service and finishes. Every listed case
        // returns, so views, Realm, billing and listeners stay unset for this instance.
        switch (NetworkUtil.getState()) {
            case 19:
                signOut();
                return;
            case -1:
                showErrorDialog(getString(R.string.The_device_is_not_supported));
                return;
            case -2:
                showErrorDialog(getString(R.string.Unknown_error));
                return;
            case -3:
                showErrorDialog(getString(R.string.Please_disconnect_with_computer));
                return;
            case -4:
                showErrorDialog(getString(R.string.System_files_are_missing));
                return;
        }

        // A missing account id or a required update sends the user to LaunchActivity through
        // resetAccount with request code 1. A cancelled result then finishes this activity in
        // onActivityResult.
        if (TextUtils.isEmpty(AccountPrefs.getAccountId(this))
                || UpdateChecker.isUpdateRequired(this)) {
            resetAccount();
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(dateChangedReceiver, intentFilter);

        // findViews must run before setupTabs and setupViewPager, which use bottomNavigationBar
        // and viewPager.
        setContentView(R.layout.activity_main);
        findViews();
        com.cyvabex.ui.DeviceUtils.startService(this, MtcService.class, "MainActivity");
        NetworkUtil.register(this);

        setupTabs();
        // Without a tab_index extra the screen opens on TAB_MESSAGES.
        setupViewPager(getIntent().getIntExtra("tab_index", TAB_MESSAGES));

        // The Realm is opened before EventBus registration and before startupTask is posted,
        // because both the event handlers and the badge refreshes query it.
        initRealm();

        if (!JApplication.isGlobal()) {
            setupBilling();
        }

        Uri uri = getIntent().getParcelableExtra("extra_from_uri");
        if (uri != null) {
            handleUri(uri);
        }

        if (getIntent().getBooleanExtra("check_password", false)) {
            if (PasswordActivity.needsPasswordSetup(this)) {
                startActivity(new Intent(this, PasswordActivity.class));
            }
        }

        NotificationHelper.refresh(this);

        EventBus.a().a(this);

        PremiumHelper.register(this);

        // refreshBadges runs later on NetworkUtil.handler. onDestroy removes the callback in case
        // it has not run yet.
        NetworkUtil.handler.post(startupTask);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Notification routing (message 1000) is delayed 200 ms and cancelled in onPause, so it
        // only happens if the screen stays resumed that long.
        handler.sendEmptyMessageDelayed(1000, 200);
        MarketUtils.onAppResume(this);
        resumed = true;

        // Completes a shared-user lookup that finished while paused: the wait dialog is closed and
        // the profile opened once, then the flag is cleared.
        if (showInfoOnResume) {
            if (pendingPerson != null) {
                dismissWaitDialog();
                InfoActivity.start(this, pendingPerson, "shared_cyvabex_id", "MainActivity");
                showInfoOnResume = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeMessages(1000);
        resumed = false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The avatar reminder is skipped when no account is set and after sign-up, login or
        // Facebook login. Every other creation starts RemindAvatarEditActivity.
        if (TextUtils.isEmpty(AccountPrefs.getAccountId(this))) {
            return;
        }

        final String fromActivityName = getIntent().getStringExtra("from_activity_name");
        if ("SignUpActivity".equals(fromActivityName)) {
            return;
        }

        if ("LoginActivity".equals(fromActivityName) || "FacebookLoginActivity".equals(fromActivityName)) {
            return;
        }

        RemindAvatarEditActivity.start(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved.
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(dateChangedReceiver);
        } catch (Exception e) {
            // The receiver is not registered when onCreate returned early
        }
        // Teardown mirrors onCreate: callbacks, billing, NetworkUtil, EventBus and premium
        // listeners are released before the Realm is closed.
        NetworkUtil.handler.removeCallbacks(startupTask);
        releaseBilling();
        NetworkUtil.unregister(this);
        EventBus.a().b(this);
        PremiumHelper.unregister(this);

        closeRealm();

        // The -3 state, which onCreate answers with the disconnect-from-computer dialog, also ends
        // the whole process here before super.onDestroy runs.
        if (NetworkUtil.getState() == -3) {
            System.exit(0);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When DeviceUtils counts more than one activity, back simply finishes this one.
        // Otherwise, on the discover tab with discover enabled, the web fragment may consume the
        // press through handleBackPress. If it does not, the task moves to the background and the
        // messages tab is selected 500 ms later.
        if (com.cyvabex.ui.DeviceUtils.getActivityCount(this) > 1) {
            finish();
            return;
        }

        if (viewPager != null) {
            if (currentTab == TAB_DISCOVER
                    && AppState.isDiscoverEnabled()) {
                DiscoverWebFragment fragment = (DiscoverWebFragment) AccountHelper.
                        toFragmentAdapter((android.support.v4.app.p) viewPager.getAdapter())
                        .a(TAB_DISCOVER);
                if (fragment.handleBackPress()) {
                    return;
                }
            }
        }
        moveTaskToBack(true);
        scheduleReturnToMessages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QrHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is offered to the current tab fragment, and returning true swallows the
        // event before normal dispatch. The BaseTabFragment cast relies on currentTab never being
        // the camera slot, whose page is a plain Fragment.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (viewPager != null && currentTab != -1) {
                if (((BaseTabFragment) AccountHelper.toFragmentAdapter(
                        (android.support.v4.app.p) viewPager.getAdapter()).a(currentTab))
                        .shouldInterceptTouch(event)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Request code 5 brings the picked persons and the taken photo path back to onActivityResult.
     */
    void openCamera() {
        CameraTabActivity.start(this, 5);
    }

    void requestCameraPermissions() {
        PermissionDialogs.showPermissionRationale(this,
                getString(R.string.Permission_camera) + ", "
                        + getString(R.string.Permission_storage) + ", "
                        + getString(R.string.Permission_microphone),
                getString(R.string.Permission_open_camera), null);
    }

    void openScanQr() {
        ScanQRActivity.start(this);
    }

    void openSettings() {
        PermissionDialogs.showSettingsDialog(this);
    }

    /**
     * setIntent is needed because getUserFromUri and onServerFriendRefreshed read getIntent(). The
     * default tab here is TAB_CALLS. The tab is changed, and a name-card notification handled,
     * only when it differs from MtcResult.getCurrentAccountTab().
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int tabIndex = intent.getIntExtra("tab_index", TAB_CALLS);
        if (tabIndex != MtcResult.getCurrentAccountTab()) {
            selectTab(tabIndex);
            if (intent.hasExtra("extra_name_card_notification_id")) {
                FriendsFragment friendsFragment = (FriendsFragment) getTabFragment(TAB_FRIENDS);
                if (friendsFragment != null) {
                    friendsFragment.addFriends();
                }
                CallLogResender.dismissNotification(this,
                        intent.getIntExtra("extra_name_card_notification_id",
                                0));
            }
        }

        // A URI extra is handled as a deep link. Otherwise the application's notification router
        // is called with this activity.
        Uri uri = getIntent().getParcelableExtra("extra_from_uri");
        if (uri != null) {
            handleUri(uri);
        } else {
            JApplication.instance.getNotificationRouter().route(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 6 comes from AddFriendsActivity, started by addFriend. The avatar reminder restarts
        // whatever the result code, and before billing sees the result.
        if (requestCode == 6) {
            RemindAvatarEditActivity.start(this);
        }
        // Let the billing processor consume its own results
        if (billingProcessor != null && billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // Code 1 is the LaunchActivity started by resetAccount. A result of 0 (RESULT_CANCELED)
        // stops MtcService and finishes.
        if (requestCode == 1) {
            if (resultCode == 0) {
                stopServiceAndFinish();
            }
        } else if (requestCode == 1001) {
            if (NetworkUtil.isConnected() && PushTokenReporter.isTokenChanged(getApplicationContext())) {
                JApplication.instance.refreshPushToken();
                PushRegistry.register(MainActivity.this);
                NotificationHelper.refresh(MainActivity.this);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Analytics.trackMembershipSuccess(this);
                MembershipActivity.start(this);
            } else {
                Analytics.trackMembershipFailure(this);
            }
        } else if (requestCode == 5) {
            if (resultCode == 101 && data != null) {
                ArrayList<Person> persons = data.getParcelableArrayListExtra("picked_persons");
                sendPhotoToPersons(data.getStringExtra("taken_path"), persons);
            } else if (resultCode == 102 && data != null) {
                ArrayList<Person> persons = data.getParcelableArrayListExtra("picked_persons");
                sendPhotoToPersonsIfExists(data.getStringExtra("taken_path"), persons);
            }
        }

        // super runs for every request code unless the billing processor consumed the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null persons does nothing. The messages tab is selected, and a chat opens only for exactly
     * one recipient. Each recipient gets its own type-6 CallLog with the same path, so two
     * recipients mean no chat and two logs sent.
     */
    private void sendPhotoToPersons(String path, List<Person> persons) {
        if (persons == null) {
            return;
        }

        selectTab(TAB_MESSAGES);

        if (persons.size() == 1) {
            MessageActivity.start(this, persons.get(0), "main_button");
        }

        for (Person person : persons) {
            CallSettingsManager.sendCallLog(CallLog.create(person.getName(),
                    person.getCyvabexId(), person.getAvatarPath(), 6, null),
                    path);
        }
    }

    /**
     * Same flow as sendPhotoToPersons, but with type 8 and sendCallLogIfExists. It also stops
     * before selecting a tab when the path is empty or the file is absent.
     */
    private void sendPhotoToPersonsIfExists(String path, List<Person> persons) {
        if (persons == null) {
            return;
        }

        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }

        selectTab(TAB_MESSAGES);

        if (persons.size() == 1) {
            MessageActivity.start(this, persons.get(0), "main_button");
        }

        for (Person person : persons) {
            CallSettingsManager.sendCallLogIfExists(CallLog.create(person.getName(),
                    person.getCyvabexId(), person.getAvatarPath(), 8, null),
                    path);
        }
    }

    /**
     * A user id from getUserFromUri takes priority. A link to another user starts the shared-user
     * flow and a link to the signed-in user is ignored; either way, source and name are never
     * read. Otherwise source and name must both be non-empty, name picks the action, and only
     * change_ring and change_theme need value.
     */
    private void handleUri(Uri uri) {
        String cyvabexId = getUserFromUri();
        if (!TextUtils.isEmpty(cyvabexId)) {
            if (isOtherUserLink()) {
                handleSharedUser(cyvabexId);
            }
            return;
        }

        String source = uri.getQueryParameter("source");
        String name = uri.getQueryParameter("name");
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(name)) {
            return;
        }
        final String value = uri.getQueryParameter("value");
        switch (name) {
            // For example, name=change_ring with value=x opens RingtonesActivity with ringtone_key
            // "x"; an empty value does nothing.
            case "change_ring": {
                if (TextUtils.isEmpty(value)) {
                    break;
                }
                Intent intent = new Intent(this, RingtonesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ringtone_key", value);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "change_theme": {
                // Posted to the handler, so the selection runs after the current main-thread work.
                // An empty value skips the change, and the tab selected is TAB_DISCOVER.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }
                        selectTab(TAB_DISCOVER);
                    }
                });
                break;
            }
            case "friends": {
                selectTab(TAB_FRIENDS);
                break;
            }
            case "addfriend": {
                // Posted like change_theme. addFriends is called on the friends fragment, when one
                // exists, before that tab is selected.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FriendsFragment friendsFragment = (FriendsFragment) getTabFragment(TAB_FRIENDS);
                        if (friendsFragment != null) {
                            friendsFragment.addFriends();
                        }
                        selectTab(TAB_FRIENDS);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onMtcStateChanged(int mtcState, int result) {
        int state = 0;
        switch (mtcState) {
            case 14:
                state = 1;
                break;
            case 15:
            case 18:
                state = 3;
                break;
            // State 16 is also where a shared-user lookup that was waiting for a connection
            // resumes, and where the purchase check gets another chance.
            case 16:
                if (isOtherUserLink()) {
                    fetchSharedUserInfo();
                }
                if (MtcCli.Mtc_CliIsReconning()) {
                    state = 2;
                } else {
                    state = 4;
                }
                checkPlusPurchases();
                break;
            case 19:
                signOut();
                break;
        }

        if (state != 0) {
            EventBus.a().c(new MtcConnectionEvent(state));
        }
    }

    @Override
    public void onMtcNetworkError(int error, int detail) {
        // Shown only while resumed and not in states 14 or 17, and only for error -2.
        if (!resumed) {
            return;
        }

        int state = NetworkUtil.getState();
        if (state == 14 || state == 17) {
            return;
        }

        if (error == -2) {
            ToastUtils.show(this, R.string.Network_unavailable);
        }
    }

    /**
     * Posted by onCreate after the Realm opens. It refreshes all three badges and registers for
     * push.
     */
    private final Runnable startupTask = new Runnable() {
        @Override
        public void run() {
            refreshBadges();
        }
    };

    /**
     * Each refresh also recomputes the app badge, so the sum is written three times in a row. Only
     * the last write includes all three updated counts.
     */
    private void refreshBadges() {
        refreshFriendsBadge();
        refreshCallsBadge();
        refreshMessagesBadge();
        PushRegistry.register(this);
    }

    /**
     * In the global build, the chooser, tab search and add-friend screens go through
     * AccountSyncHelper.runWithAccount, which receives the Direct variant as its action. Other
     * builds open them at once.
     */
    public void openChooseUser() {
        if (JApplication.isGlobal()) {
            AccountSyncHelper.runWithAccount(this, this::openChooseUserDirect);
            return;
        }
        ChooseUserActivity.start(this, true, true, false);
    }

    private void openChooseUserDirect() {
        ChooseUserActivity.start(this, true, true, false);
    }

    public void openTabSearch(int tab) {
        if (JApplication.isGlobal()) {
            AccountSyncHelper.runWithAccount(this, () -> openTabSearchDirect(tab));
            return;
        }
        TabSearchActivity.start(this, tab);
    }

    private void openTabSearchDirect(int tab) {
        TabSearchActivity.start(this, tab);
    }

    /**
     * Global builds open the chooser with a start-call or start-message title. Other builds use
     * the same add-style title and flags for both.
     */
    public void openStartCall() {
        if (JApplication.isGlobal()) {
            ChooseUserActivity.start(this, true, false, true, true, getString(R.string.Start_call), -1);
        } else {
            ChooseUserActivity.start(this, false, true, false, false, getString(R.string.menu_home_add));
        }
    }

    public void openStartMessage() {
        if (JApplication.isGlobal()) {
            ChooseUserActivity.start(this, true, false, true, false, getString(R.string.start_message));
        } else {
            ChooseUserActivity.start(this, false, true, false, false, getString(R.string.menu_home_add));
        }
    }

    public void openDialpad() {
        DialpadActivity.start(this);
    }

    private void stopServiceAndFinish() {
        Intent intent = new Intent(getApplicationContext(), MtcService.class);
        stopService(intent);
        finish();
    }

    /**
     * Clears the launcher badge, stops MtcService, unregisters from NetworkUtil and opens
     * LaunchActivity for request code 1. This intent's extras are forwarded, so LaunchActivity
     * receives any deep link or tab request this activity got.
     */
    private void resetAccount() {
        AppBadge.set(this, 0);
        stopService(new Intent(getApplicationContext(), MtcService.class));
        NetworkUtil.unregister(this);
        Intent intent = new Intent(LaunchActivity.ACTION);
        intent.setPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Marks a login as pending and restarts this activity on TAB_CALLS through start. It then logs
     * out and clears the stored account id, so a new onCreate that sees the empty id goes to
     * resetAccount.
     */
    private void signOut() {
        AppBadge.set(this, 0);
        PendingLoginStore.getInstance().setPending(true);
        start(getApplicationContext());
        NetworkUtil.logout(1, 0);
        NetworkUtil.clearAccount(this, null);
        AccountPrefs.setAccountId(JApplication.instance, null);
    }

    /**
     * Only non-global builds create the processor. In the global build it stays null, so
     * checkPlusPurchases and onActivityResult skip billing.
     */
    private void setupBilling() {
        billingProcessor = new BillingProcessor(this,
                getString(R.string.in_app_billing_base64_encoded_public_key), this);
    }

    private void releaseBilling() {
        if (billingProcessor != null) {
            billingProcessor.c();
            billingProcessor = null;
        }
    }

    /**
     * plusChecked is set only after the connection and processor checks pass. Earlier calls from
     * state 16 or D_ therefore just return and can retry later. The premium and eligibility
     * helpers are initialised only for a user who is neither premium nor eligible.
     */
    private void checkPlusPurchases() {
        if (plusChecked) {
            return;
        }

        if (!NetworkUtil.isConnected()) {
            return;
        }

        if (billingProcessor == null || !billingProcessor.d()) {
            return;
        }

        plusChecked = true;

        billingProcessor.f();

        OutCallHelper.init(this, billingProcessor);
        if (!PremiumHelper.isPremium(this) && !PremiumEligibility.isEligible(this)) {
            PremiumHelper.init(this, billingProcessor);
            PremiumEligibility.init(this, billingProcessor);
        }
    }

    /**
     * Items are added in tab-index order. In the global build the camera and discover items stay
     * null. In the other build the camera item takes its icons from the current theme and starts
     * hidden.
     */
    private void setupTabs() {
        BarItem friendsTabItem = new BarItem(R.drawable.ic_tab_friends);
        friendsTabItem.setBadge(friendsTabBadge = new TabBadge());

        BarItem callsTabItem = new BarItem(R.drawable.ic_tab_calls);
        callsTabItem.setBadge(callsTabBadge = new TabBadge());

        BarItem messagesTabItem = new BarItem(R.drawable.ic_tab_im);
        messagesTabItem.setBadge(messagesTabBadge = new TabBadge());

        BarItem discoverTabItem = null;
        BarItem cameraTabItem = null;
        if (!JApplication.isGlobal()) {
            cameraTabItem = new BarItem(ThemeManager.getInstance().getTheme(this).getTabIcon(),
                    ThemeManager.getInstance().getTheme(this).getTabIconSelected());
            cameraTabItem.setVisible(false);

            discoverTabItem = new BarItem(R.drawable.ic_tab_discover);
            discoverTabItem.setBadge(discoverTabBadge = new DiscoverBadge());
        }

        bottomNavigationBar.addItem(friendsTabItem)
                .addItem(callsTabItem)
                .addItem(cameraTabItem)
                .addItem(messagesTabItem)
                .addItem(discoverTabItem)
                .build();

        bottomNavigationBar.setOnNavigationBarChangeListener(this);
    }

    /**
     * The page list mirrors the tab indices. Global has three fragments at 0, 1 and 2; non-global
     * has five, with a plain Fragment in the camera slot at 2. Each tab fragment's second argument
     * is true unless it is the starting tab: starting on 3 in the non-global build gives false
     * only to the messages fragment. An offscreen limit of 5 keeps every page attached.
     */
    private void setupViewPager(int currentTabIndex) {
        fragments = JApplication.isGlobal() ? ListFactory.of(new Fragment[]{BaseTabFragment.newInstance(0, currentTabIndex != 0),
                BaseTabFragment.newInstance(1, currentTabIndex != 1), BaseTabFragment.newInstance(TAB_MESSAGES,
                        currentTabIndex != TAB_MESSAGES)}) :
                ListFactory.of(new Fragment[]{BaseTabFragment.newInstance(0, currentTabIndex != 0),
                        BaseTabFragment.newInstance(1, currentTabIndex != 1),
                        new Fragment(),
                        BaseTabFragment.newInstance(TAB_MESSAGES, currentTabIndex != TAB_MESSAGES),
                        BaseTabFragment.newInstance(TAB_DISCOVER, currentTabIndex != TAB_DISCOVER)});
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new android.support.v4.app.p(getSupportFragmentManager()) {
            @Override
            public Fragment a(int position) {
                return fragments.get(position);
            }

            @Override
            public int b() {
                return fragments.size();
            }
        });
        selectTab(currentTabIndex);
    }

    /**
     * Returns whatever the adapter gives for that position, or null before the pager or its
     * adapter is set.
     */
    private Fragment getTabFragment(int position) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            final android.support.v4.app.p fragmentPagerAdapter =
                    (android.support.v4.app.p) viewPager.getAdapter();
            Fragment fragment = fragmentPagerAdapter.a(position);
            return fragment;
        }
        return null;
    }

    /**
     * The three notification handlers pass the sender's details and the Realm to
     * MessageNotifier.shouldNotify, and show the notification only when it returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(MessageEvent event) {
        if (MessageNotifier.shouldNotify(
                realm,
                event.getPerson().getName(),
                event.getPerson().getCyvabexId(),
                event.getPerson().getAvatarPath(), event.getPerson().getNickname(), event.getPerson().getPhone())) {
            MessageNotifier.show(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageInfoReceived(MessageInfoEvent event) {
        // Friend requests never notify. A Conf message notifies only when its JSON content parses
        // and includeMyself is true.
        if ("FriendRequest".equals(event.getType())) {
            return;
        }

        if ("Conf".equals(event.getType())) {
            ConfContentInfo confContentInfo = InfoHelpers.fromJson(event.getContent(),
                    ConfContentInfo.class);
            if (confContentInfo == null || !confContentInfo.includeMyself()) {
                return;
            }
        }

        if (MessageNotifier.shouldNotify(
                realm, event.getName(), event.getId(), event.getAvatar(), null, null)) {
            MessageNotifier.show(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallTermed(CallTermedEvent event) {
        Person person = event.getPerson();
        if (person != null) {
            if (MessageNotifier.shouldNotify(
                    realm, person.getName(), person.getCyvabexId(), person.getAvatarPath(), person.getNickname(), person.getPhone())) {
                MessageNotifier.show(this);
            }
        }
    }

    /**
     * A theme change reloads ThemeManager and recreates the activity, but only while resumed. A
     * change received while paused is not acted on later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileRefreshedEvent(AccountManager.ProfileRefreshedEvent event) {
        if (!resumed) {
            return;
        }
        if (event.changes.has("theme")) {
            ThemeManager.getInstance().reload();
            recreate();
        }
    }

    /**
     * Sticky, so the latest ServerFriendRefreshedEvent is also delivered when onCreate registers.
     * The flag passed is true only when this activity was started from SignUpActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onServerFriendRefreshed(ServerFriendRefreshedEvent event) {
        if (JApplication.isGlobal()) {
            return;
        }
        CallSettingsManager.refreshServerFriends("serverFriendRefresh",
                "SignUpActivity".equals(getIntent().getStringExtra("from_activity_name")));
    }

    @Override
    public void E_() {
    }

    /**
     * Delegates to checkPlusPurchases, which returns at once after its first full run.
     */
    @Override
    public void D_() {
        checkPlusPurchases();
    }

    @Override
    public void onPremiumChanged(boolean isPremium) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFriendsUnreadCountChanged(DotEvents.NewFriendsUnreadCount event) {
        refreshFriendsBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPeopleShouldInviteChanged(DotEvents.PeopleShouldInvite event) {
        refreshFriendsBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPeopleMayKnowChanged(DotEvents.PeopleMayKnow event) {
        refreshFriendsBadge();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    /**
     * Any CallState event selects tab 1, the calls tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOutCallTopup(CallState state) {
        selectTab(1);
    }

    /**
     * Called from onBackPressed after the task moves back: 500 ms later, the messages tab is
     * selected.
     */
    private void scheduleReturnToMessages() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                returnToMessages();
            }
        }, 500);
    }

    private void returnToMessages() {
        selectTab(TAB_MESSAGES);
    }

    /**
     * Neither back nor an outside touch can cancel the dialog, so OK is the only way out, and it
     * stops MtcService and finishes.
     */
    private void showErrorDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                .b(message)
                .a(false)
                .a(R.string.OK, (dialogInterface, i) ->
                    onErrorDialogOk(dialogInterface, i)
                ).b();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void onErrorDialogOk(DialogInterface dialogInterface, int i) {
        stopServiceAndFinish();
    }

    public void addFriend() {
        if (JApplication.isGlobal()) {
            AccountSyncHelper.runWithAccount(this, this::addFriendDirect);
            return;
        }
        AddFriendsActivity.start(this, 6);
    }

    private void addFriendDirect() {
        AddFriendsActivity.start(this, 6);
    }

    public void openQrCode() {
        QrHelper.scan(this);
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
    }

    /**
     * The camera position opens the camera through QrHelper and returns early, leaving currentTab
     * and the pager page unchanged. Otherwise, leaving friends refreshes and dismisses
     * suggestions, leaving calls marks all call logs read, and leaving discover tracks me_show.
     * The pager then jumps to the new page.
     */
    @Override
    public void onTabSelected(int position, int oldPosition) {
        if (position == TAB_CAMERA) {
            QrHelper.openCameraTab(MainActivity.this);
            return;
        } else if (oldPosition == TAB_FRIENDS) {
            SuggestionLoader.refresh();
            SuggestionActions.dismissAll();
        } else if (oldPosition == TAB_CALLS) {
            CallLogManager.getInstance().markAllRead();
        } else if (oldPosition == TAB_DISCOVER) {
            trackEvent("me_show", (Bundle) null);
        }
        currentTab = position;
        scrollToTab(oldPosition, position);
    }

    /**
     * Tapping the already current calls or messages tab posts a locate event. A reselect with
     * different positions whose target is discover opens MeActions.
     */
    @Override
    public void onTabReselected(int position, int oldPosition) {
        if (position == oldPosition) {
            if (position == TAB_CALLS) {
                EventBus.a().c(new LocateMessageEvent());
            } else if (position == TAB_MESSAGES) {
                EventBus.a().c(new LocateLatestMessageEvent());
            }
        } else if (position == TAB_DISCOVER) {
            MeActions.open(this);
        }
    }

    /**
     * Any positive count shows the discover tab's badge; zero or less hides it. Unlike the other
     * badges, no number text is set.
     */
    public void updateDiscoverBadge(int count) {
        if (count > 0) {
            discoverTabBadge.show();
        } else {
            discoverTabBadge.hide();
        }
    }

    /**
     * Does nothing while bottomNavigationBar is null, as after an early return in onCreate.
     * Otherwise the navigation bar handles the change.
     */
    private void selectTab(int position) {
        if (bottomNavigationBar == null) {
            return;
        }
        bottomNavigationBar.setCurrentBar(position);
    }

    /**
     * The page changes without smooth scrolling.
     */
    private void scrollToTab(int oldPosition, int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * The count text is set even when the badge is hidden: zero new friends hides it with text
     * "0".
     */
    private void refreshFriendsBadge() {
        long count = CallLogUtils.countNewFriends(realm);
        if (count > 0) {
            friendsTabBadge.show();
        } else {
            friendsTabBadge.hide();
        }
        friendsTabBadge.setText(String.valueOf(count));
        updateAppBadge();
    }

    private void refreshCallsBadge() {
        int count = CallLogQueries.countCalls(realm);
        if (count > 0) {
            callsTabBadge.show();
        } else {
            callsTabBadge.hide();
        }
        callsTabBadge.setText(String.valueOf(count));
        updateAppBadge();
    }

    private void refreshMessagesBadge() {
        int count = CallLogQuery.countUnread(realm);
        if (count > 0) {
            messagesTabBadge.show();
        } else {
            messagesTabBadge.hide();
        }
        messagesTabBadge.setText(String.valueOf(count));
        updateAppBadge();
    }

    /**
     * Both result sets are kept in fields with change listeners. Realm updates to call log entries
     * refresh the messages badge, and updates to CallInfo rows refresh the calls badge. closeRealm
     * handles both before closing the Realm.
     */
    private void initRealm() {
        realm = RealmProvider.open(this);
        callLogResults = CallLogQuery.queryAll(realm);
        callLogResults.a((RealmResults<CallLogEntry> element) -> {
            onCallLogsUpdated(element);
        });
        callLogInfoResults = realm.b(CallInfo.class).f();
        callLogInfoResults.a((RealmResults<CallInfo> t) -> {
            onCallInfoUpdated(t);
        });
    }

    private void onCallLogsUpdated(RealmResults<CallLogEntry> t) {
        refreshMessagesBadge();
    }

    private void onCallInfoUpdated(RealmResults<CallInfo> t) {
        refreshCallsBadge();
    }

    private void closeRealm() {
        if (callLogResults != null) {
            callLogResults.j();
        }
        if (callLogInfoResults != null) {
            callLogInfoResults.j();
        }
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * The launcher badge is the sum of the calls count, unread messages and new friends; for
     * example, 2 + 3 + 1 = 6. The friends count is a long narrowed to int.
     */
    private void updateAppBadge() {
        int badge = CallLogQueries.countCalls(realm) + CallLogQuery.countUnread(realm)
                + (int) CallLogUtils.countNewFriends(realm);
        AppBadge.set(this, badge);
    }

    /**
     * Slashes are removed before the prefix test, so "/u/" becomes "u" and "/cnu" becomes "cnu",
     * and both return the u query parameter. Any path that starts with u once slashes are removed,
     * such as "/users", matches too. Returns null without the URI extra or for other paths.
     */
    private String getUserFromUri() {
        Uri uri = getIntent().getParcelableExtra("extra_from_uri");
        if (uri != null) {
            String path = uri.getPath().replace("/", "");
            if (path.startsWith("u") || path.startsWith("cnu")) {
                return uri.getQueryParameter("u");
            }
        }
        return null;
    }

    /**
     * True only for a non-empty id that differs from the signed-in user's id.
     */
    private boolean isOtherUserLink() {
        String cyvabexId = getUserFromUri();
        return !TextUtils.isEmpty(cyvabexId) && !cyvabexId
                .equals(AccountManager.getInstance(this).getCyvabexId());
    }

    /**
     * The id is formatted with MtcResult.format(3, …) before the Realm contact lookup. A known
     * contact opens InfoActivity at once. An unknown one becomes pendingPerson and a wait dialog
     * shows while fetchSharedUserInfo looks it up.
     */
    private void handleSharedUser(String cyvabexId) {
        String id = MtcResult.format(3, cyvabexId);
        ContactInfo contactInfo = ContactActions.findContact(realm, null, id, false);
        if (contactInfo == null) {
            pendingPerson = new Person();
            pendingPerson.setCyvabexId(id);
            showWaitDialog();
            fetchSharedUserInfo();
            return;
        }
        Person person = Person.create(id,
                contactInfo.getName(),
                contactInfo.getAvatar());
        InfoActivity.start(this, person, "shared_cyvabex_id", "MainActivity");
    }

    /**
     * The wait dialog doubles as the lookup-pending marker. Offline calls return and are retried
     * when onMtcStateChanged reaches state 16, and once the dialog is gone, later calls do
     * nothing. The found name, null if the id is missing from the result, is stored before the
     * isFinishing check.
     */
    private void fetchSharedUserInfo() {
        if (!NetworkUtil.isConnected()) {
            return;
        }

        // Only continue while the lookup started by handleSharedUser is pending
        if (waitDialog == null) {
            return;
        }
        if (pendingPerson == null) {
            dismissWaitDialog();
            return;
        }

        FriendLookup.find(new FriendLookup.UserFinderCallback() {
            @Override
            public void onUsersFound(Map<String, String> result) {
                pendingPerson.setName(result.get(pendingPerson.getCyvabexId()));
                if (isFinishing()) {
                    return;
                }
                openSharedUserInfo();
            }

            @Override
            public void onUsersError(int error, Map<String, String> errorUsers) {
                if (isFinishing()) {
                    return;
                }
                dismissWaitDialog();
            }
        }, pendingPerson.getCyvabexId());
    }

    /**
     * Second stage of the lookup: user props are fetched by the looked-up name, and a non-empty
     * avatar path is copied onto pendingPerson. onReadyToShow opens the profile now if resumed, or
     * flags it for onResume.
     */
    private void openSharedUserInfo() {
        if (!NetworkUtil.isConnected()) {
            dismissWaitDialog();
            return;
        }

        if (pendingPerson == null) {
            dismissWaitDialog();
            return;
        }

        CallSettingsManager.fetchUserProp(pendingPerson.getName(), new CallSettingsManager.FriendListener() {
            @Override
            public void onUserPropLoaded(MtcUserProp userProp) {
                if (!TextUtils.isEmpty(userProp.getAvatarPath())) {
                    pendingPerson.setAvatarPath(userProp.getAvatarPath());
                }
            }

            @Override
            public void onUserPropError(String errorJson) {
            }

            @Override
            public void onNoUserProp() {
            }

            @Override
            public void onReadyToShow() {
                if (resumed) {
                    dismissWaitDialog();
                    InfoActivity.start(MainActivity.this, pendingPerson, "shared_cyvabex_id", "MainActivity");
                } else {
                    showInfoOnResume = true;
                }
            }
        });
    }

    /**
     * An already showing dialog only has its message reset. Pressing back dismisses the dialog
     * through dismissWaitDialog, which clears the field so a later state-16 call of
     * fetchSharedUserInfo starts no new lookup. Returning false lets the key continue through
     * normal handling.
     */
    private void showWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.setMessage(getString(R.string.Wait_for_a_moment_please));
            return;
        }
        waitDialog = ProgressDialog.show(this, null,
                getString(R.string.Wait_for_a_moment_please), true);
        waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissWaitDialog();
                }
                return false;
            }
        });
    }

    private void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /**
     * Handles only code 1000, passing the activity it holds to the application's notification
     * router.
     */
    private static class MainHandler extends WeakHandler<MainActivity> {

        public MainHandler(MainActivity mainActivity) {
            super(mainActivity);
        }

        @Override
        public void handleMessage(Message msg, MainActivity mainActivity) {
            switch (msg.what) {
                case 1000:
                    JApplication.instance.getNotificationRouter().route(mainActivity);
                    break;
            }
        }
    }
}
