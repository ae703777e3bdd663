/*
 * Friends tab screen that stacks an optional row of header actions above a live friend list in one
 * RecyclerView. onViewCreatedSupport builds a header adapter and a friend adapter, merges them in
 * that order, and subscribes to two live queries: friends and pending group requests. The request
 * count is shown as an unread badge and posted on EventBus2. Tapping or long-pressing a valid
 * friend opens a details screen on the home fragment. onDestroyView releases the queries, the
 * observer and the adapter that onViewCreatedSupport set up.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import io.reactivex.Observable;
import com.cyvabex.R;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.TabLayout;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.internal.functions.Functions;
import kotlin.Pair;

public class FriendsTabFragment extends TabSupportFragment<ServerFriend> implements FriendsTabListener {

    public static final int DEFAULT_TYPE = 0;

    public FriendAdapter friendAdapter;
    public SwipeRefreshLayout refreshLayout;
    public FastScrollRecyclerView recyclerView;
    public View placeholderView;

    /**
     * Result of the pending group request query; its size drives the find_friend badge, and it is
     * released with q() in onDestroyView.
     */
    public p89 unreadCountData;
    /**
     * Live friend query result; a change listener is attached with h(), and it is released with
     * q() in onDestroyView.
     */
    public p89 friendData;

    /**
     * Removed from recyclerView's callbacks in onDestroyView.
     */
    public final RefreshRunnable scrollRunnable = new RefreshRunnable(this, 2);

    /**
     * Registered on adAdapter when the view is built and unregistered in onDestroyView; the same
     * instance must be used for both.
     */
    public final AdapterObserver adapterObserver = new AdapterObserver(this,4);

    @Override
    public final int getAdBackEventType() {
        return 16;
    }

    @Override
    public final int getAdReplacedEventType() {
        return 17;
    }

    @Override
    public final int getAdCloseEventType() {
        return 0;
    }

    @Override
    public final int getAdShowEventType() {
        return 15;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up in the view that the superclass returns, so its layout must
        // contain recycler_view and refresher.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresher);
        refreshLayout.setColorSchemeColors(ThemeUtils.resolveThemeInt(requireContext(), R.attr.jtColorPrimary));
        // The fragment itself handles pull-to-refresh.
        refreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);
        // The order of the adds sets the order in the merged list: header adapter first, friends
        // second.
        List<RecyclerView.Adapter> adapterList = new ArrayList<>();
        // 集合广告
        adAdapter = new TabAdAdapter(requireContext(), false);
        adAdapter.setOnItemClickListener(this);
        // The header is built only when hideHeader is false; updateUnreadCount relies on its
        // absence being detectable.
        if (!BuildFlags.hideHeader) {
            View headView = View.inflate(requireContext(), R.layout.recycler_header_friends, null);
            // All three header icons share one 28 dp square size.
            int iconSize = ViewDragCallback.dpToPx(28);
            TabLayout findFriend = headView.findViewById(R.id.find_friend);
            ViewGroup.LayoutParams findFriendParams = findFriend.iconView.getLayoutParams();
            findFriendParams.width = iconSize;
            findFriendParams.height = iconSize;
            findFriend.iconView.setLayoutParams(findFriendParams);
            findFriend.setIconResId(R.drawable.jt_add_icon_24);
            findFriend.setText(R.string.Find_And_Invite_Friend);
            findFriend.setOnClickListener(new HeaderClickListener(this, 0));

            TabLayout invitation = headView.findViewById(R.id.invitation);
            ViewGroup.LayoutParams invitationParams = invitation.iconView.getLayoutParams();
            invitationParams.width = iconSize;
            invitationParams.height = iconSize;
            invitation.iconView.setLayoutParams(invitationParams);
            invitation.setIconResId(R.drawable.jt_invation);
            invitation.setText(R.string.friend_pending_title);
            invitation.badgeDot.setVisibility(View.GONE);
            invitation.unreadView.setVisibility(View.INVISIBLE);
            // Clicks on this item are filtered and throttled to one per 500 ms
            ThrottleStream invitationClicks = new ViewClickStream(invitation, 15)
                    .filter(new ViewPredicate(invitation, 23))
                    .throttle(500L, TimeUnit.MILLISECONDS);
            // The subscription is bound to DESTROY_VIEW, so it ends together with the view.
            new EachCallbackStream(invitationClicks, new HeaderClickConsumer(this, 0), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();

            TabLayout callGroupFrLang = headView.findViewById(R.id.group);
            ViewGroup.LayoutParams callGroupParams = callGroupFrLang.iconView.getLayoutParams();
            callGroupParams.width = iconSize;
            callGroupParams.height = iconSize;
            callGroupFrLang.iconView.setLayoutParams(callGroupParams);
            // The icon comes from a theme attribute, so it follows the active theme.
            callGroupFrLang.setIconResId(ThemeUtils.resolveThemeResourceId(requireContext(), R.attr.jtIconGroupMakeCall));
            callGroupFrLang.setText(R.string.Create_Group);
            callGroupFrLang.setUnreadCount(0);
            callGroupFrLang.setOnClickListener(new HeaderClickListener(this, 1));

            adAdapter.addHeaderView(headView);
        }
        // Registered after the header is added.
        adAdapter.registerAdapterDataObserver(adapterObserver);
        adapterList.add(adAdapter);

        /* 好友 */
        friendData = ServerFriendUtils.queryFriends(RealmManager.get()).n();
        // The adapter is built over the same live result that receives the change listener below.
        friendAdapter = new FriendAdapter(requireContext(), friendData);
        View headView = View.inflate(requireContext(), R.layout.recycler_header_main, null);
        TextView title = headView.findViewById(R.id.title);
        title.setText(R.string.Friends);
        friendAdapter.addHeaderView(headView);
        friendAdapter.setOnItemClickListener(this);
        friendAdapter.setOnItemLongClickListener(this);
        AdapterChangeListener friendChangeListener = new AdapterChangeListener(this, friendAdapter, 5);
        friendData.h(friendChangeListener);
        adapterList.add(friendAdapter);

        // MergedAdapter receives the adapters as an array, in list order.
        tabAdapter = new MergedAdapter(adapterList.toArray(new RecyclerView.Adapter[0]));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(tabAdapter);
        recyclerView.setPopupBgColor(ThemeUtils.resolveThemeInt(requireContext(), R.attr.jtColorPrimary));
        // A colour of 0 is fully transparent, hiding the scrollbar track.
        recyclerView.setTrackColor(0);

        unreadCountData = GroupRequestQueries.query(RealmManager.get(), true, true);
        // Each query update recomputes the badge from the new results.
        unreadCountData.i(results -> updateUnreadCount(this, results));
    }

    /**
     * Sets the find_friend badge to the result size and posts UnreadCountEvent(3, size) only when
     * the shown text differs. Example: with size 2 and text "2" it returns early; with text "1" it
     * updates the badge and posts the event.
     */
    public static void updateUnreadCount(FriendsTabFragment f, p89 t) {
        // No header exists when BuildFlags.hideHeader is set.
        if (f.adAdapter.getHeaderLayoutCount() == 0) {
            return;
        }
        TabLayout findFriend = f.adAdapter.getHeaderLayout().findViewById(R.id.find_friend);
        // Guards against a header layout that has no find_friend view.
        if (findFriend == null) {
            return;
        }
        int l = t.size();
        if (TextUtils.equals(findFriend.getUnreadText(), String.valueOf(l))) {
            return;
        }
        findFriend.setUnreadCount(l);
        UnreadCountEvent event1 = new UnreadCountEvent(3, l);
        EventBus2.INSTANCE.post(event1);
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return requireView().findViewById(R.id.toolbar);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_tab_friends;
    }

    @Override
    public final String getClassName() {
        return "TabFriendsSupportFragment";
    }

    @Override
    public final void loadData() {
        // Emits one value, mapped by ResultMappers(3) on the schedulers that the transformer
        // supplies, then delivered on the main thread.
        ObserveOnStream source = Observable.just(0L)
                .compose(RxTransformers.schedulers())
                .map(new ResultMappers(3))
                .observeOn(MainThreadScheduler.INSTANCE);
        RefreshResultConsumer consumer = new RefreshResultConsumer(this, 11);
        // Bound to DESTROY_VIEW, so a result arriving after the view is gone is not consumed.
        new ConsumerStream(source, consumer, 2)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public final int getTab() {
        Uri launchUri = MainSupportActivity.launchUri;
        return R.id.tab_friends;
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        getSupportToolbar().m(R.menu.main);
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.Friends);
    }

    @Override
    public final String getTrackFrom() {
        return "friends";
    }

    @Override
    public final void onDestroyView() {
        friendData.q();
        unreadCountData.q();
        adAdapter.unregisterAdapterDataObserver(adapterObserver);
        recyclerView.removeCallbacks(scrollRunnable);
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter adapter,@NonNull  View view, int position) {
        // Taps on the header adapter are ignored; only friend rows open details.
        if (adapter instanceof TabAdAdapter) {
            return;
        }
        ServerFriend friend = (ServerFriend) ((FriendAdapter) adapter).getItem(position);
        // Null rows and friends whose isValid is false are skipped.
        if (friend == null || !friend.isValid()) {
            return;
        }
        openRelationDetails(Person.fromServerFriend(friend));
    }

    @Override
    public final boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        ServerFriend friend = (ServerFriend) ((FriendAdapter) adapter).getItem(position);
        if (friend == null || !friend.isValid()) {
            return false;
        }
        openRelationDetails(Person.fromServerFriend(friend));
        return true;
    }

    /**
     * Group uids get RelationGroupDetailsFragment and all others get
     * JTRelationDetailsSupportFragment; the person travels under key_relation.
     */
    public final void openRelationDetails(Person person) {
        HomeSupportFragment home = ((MainSupportActivity) requireActivity()).getHomeFragment();
        JTRelationDetailsSupportFragment relationDetailsFragment = null;
        if (MtcExtUtils.isGroup(person.uid)) {
            relationDetailsFragment = new RelationGroupDetailsFragment();
        } else {
            relationDetailsFragment = new JTRelationDetailsSupportFragment();
        }
        Bundle args = BundleUtils2.bundleOf(new Pair("key_relation", person));
        relationDetailsFragment.setArguments(args);
        // The same Bundle instance is shared by setArguments and delegate.arguments.
        relationDetailsFragment.delegate.arguments = args;
        home.start(relationDetailsFragment);
    }

}
