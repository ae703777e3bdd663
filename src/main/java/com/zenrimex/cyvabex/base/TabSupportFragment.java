package com.zenrimex.cyvabex.base;

import android.content.Context;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.ui.tab.call.TabCallsSupportFragment;
import com.zenrimex.cyvabex.ui.tab.chat.TabChatsSupportFragment;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;
import com.zenrimex.cyvabex.ui.tab.friend.TabFriendsSupportFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenrimex.cyvabex.ui.tab.MultiAsyncRealmResults;
import com.zenrimex.cyvabex.ui.tab.MultiItemData;
import com.zenrimex.cyvabex.ui.tab.TabMultiItemAdapter;
import com.zenrimex.cyvabex.view.AvatarView;

/**
 * A tab of the home screen: a toolbar titled with getTitleText and a list that the subclass
 * builds in onLoadUI, fed by a MultiAsyncRealmResults whose changes reach the adapter here. The
 * list is built one pass of the message queue after the view, so the tab shows before its rows.
 */
public abstract class TabSupportFragment<T> extends BaseSupportFragment implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemChildClickListener, MultiAsyncRealmResults.MultiAsyncRealmCollectionObserver {

    // Bound by TabSupportFragment_ViewBinding
    public Toolbar toolbar;
    public AvatarView userAvatar;
    public ImageView avatarDot;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collToolbarLayout;

    public MultiAsyncRealmResults<T, MultiItemData<T>> multiRealmResults;
    public TabMultiItemAdapter<T> adapter;

    /** Where the user came from to this tab, for the IM tracker ("none" until told, as getTrackParam says it). */
    public String imTrackFrom = "none";

    private boolean uiLoaded;

    /**
     * Posted from onViewCreatedSupport. The checks skip a view already torn down and a list
     * already built.
     */
    private final Runnable loadRunnable = () -> {
        if (getView() != null && !uiLoaded) {
            onLoadUI();
        }
    };

    /** The tab id, one of MainSupportActivity's TAB_*. */
    public abstract int getTab();

    /**
     * The fragment class of a home tab (the menu item id of menu_main_navigation): chats, friends,
     * discover or calls.
     */
    public static Class<? extends TabSupportFragment> getFragmentClass(Context context, int tab) {
        // Any other id throws IllegalArgumentException.
        if (tab == MainSupportActivity.TAB_CHATS) {
            return TabChatsSupportFragment.class;
        } else if (tab == MainSupportActivity.TAB_FRIENDS) {
            return TabFriendsSupportFragment.class;
        } else if (tab == MainSupportActivity.TAB_DISCOVER) {
            return TabDiscoverSupportFragment.class;
        } else if (tab == MainSupportActivity.TAB_CALLS) {
            return TabCallsSupportFragment.class;
        }
        throw new IllegalArgumentException("Unknown tab " + tab);
    }

    /** A new fragment of that home tab. */
    public static TabSupportFragment newInstance(Context context, int tab) {
        try {
            // Each tab class needs a public no-argument constructor. Without one, the failure
            // surfaces as IllegalStateException.
            return getFragmentClass(context, tab).newInstance();
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract String getTitleText();

    public RecyclerView getRecyclerView() {
        return null;
    }

    /** Reports the page shown; called each time the tab becomes visible. */
    public void trackPage() {
    }

    public int getAdShowEventType() {
        return 0;
    }

    public int getAdBackEventType() {
        return 0;
    }

    public int getAdReplacedEventType() {
        return 0;
    }

    public int getAdCloseEventType() {
        return 0;
    }

    @Override
    public Toolbar getSupportToolbar() {
        return toolbar;
    }

    @Override
    public boolean getSupportHideSoftInput() {
        // Leaving any tab hides the keyboard.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home's track params (HomeSupportFragment.getOpenTabTrackParam) are the arguments of
        // the primary pane that holds the tabs.
        Bundle home = getParentFragment() != null ? getParentFragment().getArguments() : null;
        // A missing parent, missing arguments or a missing key all give "none".
        imTrackFrom = home != null ? home.getString("arg_from", "none") : "none";
    }

    @Override
    public void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);
        if (toolbar != null) {
            toolbar.setTitle(getTitleText());
        }
        // Posted rather than run, so the tab is drawn before its list is built. onDestroyView
        // removes it if it is still pending.
        view.post(loadRunnable);
    }

    /** Builds the list; subclasses set adapter and multiRealmResults before calling super. */
    public void onLoadUI() {
        // isUILoaded becomes true only once a subclass calls this super.
        uiLoaded = true;
    }

    public boolean isUILoaded() {
        return uiLoaded;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        trackPage();
    }

    @Override
    public void onDestroyView() {
        // getView is still set here, before super.onDestroyView.
        View view = getView();
        if (view != null) {
            view.removeCallbacks(loadRunnable);
        }
        // Cleared so that a new view of this fragment builds its list again.
        uiLoaded = false;
        super.onDestroyView();
    }

    /** The row count of the Realm results changed (headers not counted). */
    @Override
    public void onMultiRealmChanged(int count) {
    }

    @Override
    public void onMultiRealmRangeInserted(int pos, int size) {
        if (adapter != null) {
            // Result positions are shifted by the adapter's header count. With 1 header, result
            // position 3 is adapter position 4.
            adapter.notifyItemRangeInserted(adapter.getHeaderLayoutCount() + pos, size);
        }
    }

    @Override
    public void onMultiRealmRangeRemoved(int pos, int size) {
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(adapter.getHeaderLayoutCount() + pos, size);
        }
    }

    @Override
    public void onMultiRealmRangeChanged(int pos, int size) {
        if (adapter != null) {
            adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount() + pos, size);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
