/*
 * Base class for the main-screen tab fragments. It manages a shared toolbar with the user's
 * avatar, a notification dot on the avatar, a connection status indicator and a collapsible app
 * bar. newInstance chooses the concrete subclass by tab index and puts the async-load flag in its
 * arguments. onViewCreated registers with EventBus and fills in the avatar, dot, padding and app
 * bar, and onDestroyView undoes the registration and pending callbacks. Main-thread event handlers
 * refresh the avatar or dot, connection events pass through a Handler into setConnectionState, and
 * toolbar and popup menu actions are forwarded to MainActivity.
 */
package com.zenrimex.cyvabex.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.t;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.CallLogUtils;
import com.zenrimex.cyvabex.CallsFragment;
import com.zenrimex.cyvabex.FriendsFragment;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.MessageFragment;
import com.zenrimex.cyvabex.UserCenterActivity;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.discover.BaseDiscoverFragment;
import com.zenrimex.cyvabex.events.DotEvents;
import com.zenrimex.cyvabex.events.MtcConnectionEvent;
import com.zenrimex.cyvabex.settings.ThemeActivity;
import com.zenrimex.cyvabex.utils.DensityUtils;
import com.zenrimex.cyvabex.utils.DrawableTinter;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;
import com.cyvabex.ui.DeviceUtils;
import com.cyvabex.ui.LanguageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseTabFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Used only for delayed connection-state updates; all of its callbacks are cleared before each
     * new connection event and in onDestroyView.
     */
    private Handler handler = new Handler();
    /**
     * The last state applied to the status views; -1 means none yet, so the first real state
     * always passes the duplicate check in setConnectionState.
     */
    private int connectionState = -1;
    /**
     * When true, setLoaded is deferred to a runnable posted to the avatar view instead of running
     * during onViewCreated.
     */
    private boolean loadAsync;
    private boolean loaded;
    /**
     * Remembered so onViewCreated can apply the padding again to a recycler view created after
     * applyBottomPadding was called.
     */
    private boolean bottomPadded;

    @BindView Toolbar toolbar;
    @BindView AvatarView userAvatar;
    @BindView ImageView avatarDot;
    @BindView protected View progressBarConnecting;
    @BindView protected TextView tvDisconnected;
    @BindView AppBarLayout appBarLayout;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Reads the flag under the same key newInstance writes, defaulting to true when absent;
        // savedInstanceState must be non-null here.
        loadAsync = savedInstanceState.getBoolean("key_ui_load_async", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LanguageUtils.updateLanguage(getContext());
        // Registration here is paired with unregistration in onDestroyView, so the subscribers
        // below fire only while the view exists.
        EventBus.a().a(this);
        refreshAvatar();
        updateAvatarDot();
        // Applies the stored flag, which holds false until applyBottomPadding is called with true.
        applyBottomPadding(bottomPadded);
        updateAppBarBehavior();
        if (loadAsync) {
            // Until this posted runnable runs, isLoaded returns false.
            userAvatar.post(loadRunnable);
        } else {
            setLoaded();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.a().b(this);
        // Cancels the pending load and any delayed connection update so that neither runs against
        // a destroyed view.
        userAvatar.removeCallbacks(loadRunnable);
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateAppBarBehavior();
    }

    /**
     * Tab 0 maps to FriendsFragment, 1 to CallsFragment, and the MainActivity message and discover
     * constants to their fragments; any other index throws. The returned fragment always carries
     * the async-load flag in its arguments.
     */
    public static BaseTabFragment newInstance(int tabType, boolean fragmentLoadAsync) {
        BaseTabFragment fragment ;
        Bundle args = new Bundle();
        args.putBoolean("key_ui_load_async", fragmentLoadAsync);
        if (tabType == 0) {
            fragment = new FriendsFragment();
        } else if (tabType == 1) {
            fragment = new CallsFragment();
        } else if (tabType == MainActivity.TAB_MESSAGES) {
            fragment = MessageFragment.newInstance();
        } else if(tabType == MainActivity.TAB_DISCOVER) {
            fragment = BaseDiscoverFragment.newInstance();
        } else {
            throw new RuntimeException("Unknown tab index " + tabType);
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Subclasses override this; setupToolbarMenu and the tab search action use it to pick
     * behaviour.
     */
    protected int getTabType() { return 1; }

    /**
     * Returning null means there is no list, so padding and app bar list handling are skipped.
     */
    public RecyclerView getRecyclerView() { return null; }

    public boolean shouldInterceptTouch(MotionEvent ev) { return false; }

    protected void setupToolbarMenu() {
        int menuResId;
        // Friends, calls and messages each get their own menu resource; any other tab type returns
        // without a menu or a click listener.
        if (getTabType() == 0) {
            menuResId = R.menu.menu_friends;
        } else if(getTabType() == 1) {
            menuResId = R.menu.menu_call_calllog;
        } else if(getTabType() == MainActivity.TAB_MESSAGES) {
            menuResId = R.menu.menu_message_calllog;
        } else {
            return;
        }

        toolbar.a(menuResId);
        toolbar.setOnMenuItemClickListener(this);
        Menu menu = toolbar.getMenu();
        // Tinting comes after inflation so it reaches the items just added.
        DeviceUtils.tintMenu(getContext(), menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        FragmentActivity activity = getActivity();
        // This guard covers the casts below; hosted in any other activity, no item is handled.
        if (!(activity instanceof MainActivity)) {
            return false;
        }
        if (item.getItemId() == R.id.action_add_friends) {
            ((MainActivity) activity).addFriend();
            return true;
        } else if (item.getItemId() == R.id.action_search) {
            ((MainActivity) activity).openChooseUser();
            return true;
        } else if (item.getItemId() == R.id.action_tab_search) {
            ((MainActivity) activity).openTabSearch(getTabType());
            return true;
        } else if (item.getItemId() == R.id.action_message) {
            // The toolbar's own action view anchors the popup, and the boolean selects the call or
            // message variant, which decides the dialpad entry and the first item's action.
            View anchor = toolbar.findViewById(R.id.action_message);
            showPopupMenu((MainActivity) activity, anchor, false);
            return true;
        } else if (item.getItemId() == R.id.action_call) {
            View anchor = toolbar.findViewById(R.id.action_call);
            showPopupMenu((MainActivity) activity, anchor, true);
            return true;
        } else {
            return false;
        }
    }

    public void applyBottomPadding(boolean bottomPadded) {
        this.bottomPadded = bottomPadded;
        if (getRecyclerView() != null) {
            // The top is 0dp for FriendsFragment and 8dp otherwise, and the bottom is 82dp when
            // padded or 8dp otherwise. For example, a padded CallsFragment list gets 8dp on top
            // and 82dp at the bottom, both converted to pixels.
            getRecyclerView().setPadding(0, DensityUtils.dpToPx(getContext(), (this instanceof FriendsFragment ?
                            0f : 8f)), 0,
                    DensityUtils.dpToPx(getContext(), bottomPadded ? 82f : 8f));
        }
    }

    /**
     * Opens UserCenterActivity with a slide-in animation and logs an analytics event; nothing
     * happens outside MainActivity.
     */
    @OnClick void showDrawerLayout() {
        Activity activity = getActivity();
        if (!(activity instanceof MainActivity)) {
            return;
        }
        startActivity(new Intent(activity, UserCenterActivity.class));
        activity.overridePendingTransition(R.anim.left_slide_in, R.anim.normal_slide);
        Analytics.logEvent(activity, "mainAvatarClick");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileRefreshedEvent(AccountManager.ProfileRefreshedEvent event) {
        // Only thumbnail keys trigger a refresh here, while the changed event below also reacts to
        // the HD avatar keys.
        if (event.data.has("thumbnailUrl") ||
                event.data.has("thumbnailLocal")) {
            refreshAvatar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(AccountManager.ProfileChangedEvent event) {
        if (event.data.has("thumbnailUrl") ||
                event.data.has("thumbnailLocal") ||
                event.data.has("hdAvatarUrl") ||
                event.data.has("hdAvatarUrlLocal")) {
            refreshAvatar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRateDotChanged(DotEvents.RateDotChangedEvent event) {
        // Every dot event recomputes the dot from all sources instead of using the event's
        // contents.
        updateAvatarDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeDotChanged(DotEvents.ThemeDotChangedEvent event) {
        updateAvatarDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeDotChanged(DotEvents.ThemeSettingChangedEvent event) {
        updateAvatarDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMtcCliConnectionNotificationChanged(MtcConnectionEvent event) {
        // Clearing first keeps only the newest event. If state 2 is followed by state 4 within 3
        // seconds, state 2 is dropped and 4 applies at once; a lone state 3 shows after 3000 ms.
        handler.removeCallbacksAndMessages(null);
        // States up to 3 are applied after a delay, later states at once
        handler.postDelayed(() -> handleConnectionEvent(event), event.getState() <= 3 ? 3000 : 0);
    }

    private void handleConnectionEvent(MtcConnectionEvent event) {
        setConnectionState(event.getState());
    }

    /**
     * One bound instance is used for both post and removeCallbacks, so the removal matches the
     * runnable that was posted.
     */
    private Runnable loadRunnable = this::setLoaded;

    private void refreshAvatar() {
        AccountManager accountManager = AccountManager.getInstance();
        String nickName = accountManager.getDisplayName();
        // An empty nickname falls back to the account's default name; a light grey colour and the
        // small placeholder drawable are passed along.
        userAvatar.setAvatar(accountManager.getThumbnailUrl(),
                accountManager.getThumbnailLocal(),
                accountManager.getHdAvatarUrl(),
                accountManager.getHdAvatarUrlLocal(),
                accountManager.getHdAvatarLocal(),
                TextUtils.isEmpty(nickName) ? accountManager.getDefaultName() : nickName,
                Color.parseColor("#ffdedede"), R.drawable.ic_avatar_placeholder_small);
    }

    private void updateAppBarBehavior() {
        // The layout may lack an app bar, in which case nothing is changed.
        if (appBarLayout == null) {
            return;
        }
        boolean isTablet = DeviceUtils.isTablet(requireContext());
        // Phones collapse the app bar without animation, while tablets keep its current state.
        if (!isTablet) {
            appBarLayout.setExpanded(false, false);
        }
        if (getRecyclerView() != null) {
            t.c(getRecyclerView(), isTablet);
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // Installs a default Behavior when the layout set none, so the drag callback below always
        // has a target; dragging is allowed only on tablets.
        if (lp.getBehavior() == null) {
            lp.setBehavior(new AppBarLayout.Behavior());
        }
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return isTablet;
                }
            });
        }
    }

    private void updateAvatarDot() {
        boolean themeDot = ThemeActivity.getNewThemeCount(getContext()) > 0;
        boolean newMissedCall = CallLogUtils.hasMissedCalls(getContext());
        boolean unreadMessage = CallLogUtils.hasUnreadMessages(getContext());
        boolean newFriend = CallLogUtils.hasNewFriends(getContext());
        // The dot shows if any of the four signals is set and hides only when all are false.
        avatarDot.setVisibility(!themeDot && !newMissedCall && !unreadMessage && !newFriend ? View.GONE : View.VISIBLE);
    }

    public void setConnectionState(int state) {
        // This returns early when the status views are absent from the layout or already unbound,
        // and when the state has not changed.
        if (progressBarConnecting == null || tvDisconnected == null || connectionState == state) {
            return;
        }
        connectionState = state;
        switch (state) {
            case 1:
                progressBarConnecting.setVisibility(View.VISIBLE);
                // State 1 shows the spinner and leaves the text visible if it already is; any
                // other text visibility becomes GONE.
                tvDisconnected.setVisibility(tvDisconnected.getVisibility() == View.VISIBLE ?
                        View.VISIBLE : View.GONE);
                break;
            case 2:
                progressBarConnecting.setVisibility(View.VISIBLE);
                tvDisconnected.setVisibility(View.VISIBLE);
                tvDisconnected.setText(R.string.Connecting);
                break;
            case 3:
                progressBarConnecting.setVisibility(View.GONE);
                tvDisconnected.setVisibility(View.VISIBLE);
                tvDisconnected.setText(R.string.Not_connected);
                break;
            case 4:
                progressBarConnecting.setVisibility(View.GONE);
                tvDisconnected.setVisibility(View.GONE);
                break;
            // An unknown state is still recorded above, so repeating it is ignored, but the views
            // keep their current look.
            default:
                break;
        }
    }

    protected void setLoaded() {
        loaded = true;
    }

    protected boolean isLoaded() {
        return loaded;
    }

    protected void collapseAppBar() {
        // Collapses with animation; unlike updateAppBarBehavior, this requires appBarLayout to be
        // bound.
        appBarLayout.setExpanded(false, true);
    }

    private void showPopupMenu(MainActivity mainActivity, View anchor, boolean call) {
        PopupMenu popupMenu = new PopupMenu(mainActivity, anchor);
        Menu menu = popupMenu.getMenu();
        // Item ids 5 to 8 must match the cases in handleMenuAction, and the order values 0 to 3
        // fix the display order.
        MenuItem add = menu.add(Menu.NONE, 5, 0, R.string.menu_home_add);
        add.setIcon(DrawableTinter.tint(AppCompatResources.b(mainActivity, R.drawable.ic_menu_add),
                ContextCompat.c(mainActivity, R.color.text_color_secondary)));
        MenuItem addFriend = menu.add(Menu.NONE, 6, 1, R.string.Add_friends);
        addFriend.setIcon(DrawableTinter.tint(AppCompatResources.b(mainActivity, R.drawable.ic_friends_add),
                ContextCompat.c(mainActivity, R.color.text_color_secondary)));
        MenuItem addMore = menu.add(Menu.NONE, 7, 2, R.string.menu_home_scan);
        addMore.setIcon(DrawableTinter.tint(AppCompatResources.b(mainActivity, R.drawable.ic_qrcode_scan),
                ContextCompat.c(mainActivity, R.color.text_color_secondary)));
        // The dialpad entry appears only in the call popup and only for users who are not Plus
        // users.
        if (call && !JApplication.isPlusUser()) {
            MenuItem dialpad = menu.add(Menu.NONE, 8, 3, R.string.Dialpad);
            dialpad.setIcon(DrawableTinter.tint(AppCompatResources.b(mainActivity, R.drawable.ic_calls_dialpad),
                    ContextCompat.c(mainActivity, R.color.text_color_secondary)));
        }
        popupMenu.setOnMenuItemClickListener(item -> handleMenuAction(call, mainActivity, item));
        popupMenu.b();
    }

    /**
     * Id 5 starts a call or a message depending on the popup variant. Every id, including unknown
     * ones, returns true, so each click is consumed.
     */
    private static boolean handleMenuAction(boolean call, MainActivity mainActivity, MenuItem item) {
        switch (item.getItemId()) {
            case 5:
                if (call) {
                    mainActivity.openStartCall();
                } else {
                    mainActivity.openStartMessage();
                }
                break;
            case 6:
                mainActivity.addFriend();
                break;
            case 7:
                mainActivity.openQrCode();
                break;
            case 8:
                mainActivity.openDialpad();
                break;
            default:
                break;
        }
        return true;
    }
}
