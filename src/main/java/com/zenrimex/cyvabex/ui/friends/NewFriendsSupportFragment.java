package com.zenrimex.cyvabex.ui.friends;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.Lazy;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.realm.Realm;
import io.realm.Sort;
import kotlin.jvm.functions.Function1;
import unnamed.ServerFriendUtils;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;

import java.util.ArrayList;

import com.zenrimex.cyvabex.analytics.Analytics;
import kotlin.Pair;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import unnamed.CardBackgrounds;
import kotlin.collections.CollectionsKt;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import unnamed.FriendNameKt;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.popup.RxPopupListView;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import unnamed.NewFriendsActionHandler;
import unnamed.NewFriendsAnalytics;
import com.cyvabex.databinding.FragmentSupportNewFriendsBinding;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsSupportFragment;
import androidx.core.os.BundleKt;
import io.realm.RealmResults;
import io.realm.RealmQuery;
import com.zenrimex.cyvabex.db.FriendRequestHelpers;
import unnamed.RealmTransactionTask;
import io.reactivex.schedulers.Schedulers;
import unnamed.ViewBindingDelegate;
import com.cyvabex.R;

/**
 * List of incoming friend requests with accept, open-details and long-press delete actions.
 */
public final class NewFriendsSupportFragment extends BaseSupportFragmentKt implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener, View.OnTouchListener {
    public static final KProperty[] DELEGATED_PROPERTIES;
    public FriendRequestAdapter friendRequestAdapter;
    /**
     * Set on each ACTION_DOWN by onTouch and read on long click; it stays null until the first
     * touch.
     */
    public TouchPoint lastTouch;
    public final ViewBindingDelegate bindingProperty = new ViewBindingDelegate(7);
    public final kotlin.Lazy viewModelLazy;

    static {
        // The binding is reached through a delegated property, so every access passes this
        // reference to the delegate.
        KProperty property = new PropertyReference1Impl(NewFriendsSupportFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportNewFriendsBinding;", 0);
        DELEGATED_PROPERTIES = new KProperty[]{property};
    }

    public NewFriendsSupportFragment() {
        super(R.layout.fragment_support_new_friends);
        viewModelLazy = kotlin.LazyKt.lazy(() -> queryRequests(com.zenrimex.cyvabex.realm.RealmHelper.getInstance(), false, true));
    }

    /**
     * The stored friend requests. Body lost (FriendRequestQueries.query); written from its sites (this
     * list passes false, true; RealmTransactionTask #1's twin query of the requests it marks read passes
     * true, false): unread only, then newest first by the request's time.
     */
    public static RealmResults queryRequests(Realm realm, boolean unreadOnly, boolean newestFirst) {
        RealmQuery query = realm.where(ROFriendRequest.class);
        if (unreadOnly) {
            query.equalTo("requestInfo.read", false);
        }
        return query.sort("requestInfo.timestamp", newestFirst ? Sort.DESCENDING : Sort.ASCENDING).findAll();
    }

    public static void openAddFriend(NewFriendsSupportFragment fragment) {
        NewFriendsAnalytics.logNewNewFriendsAction(fragment.getTrackFromPath(), "addFriends");
        // The program's Add Friend page (the cleaner's AddFriendFragment), opened from this page.
        AddFriendsSupportFragment addFriendFragment = AddFriendsSupportFragment.Companion.newInstance(fragment.getTrackFrom());
        // Add Friend opens on the fragment stack, the same way as the request details screen.
        fragment.start(addFriendFragment, 1);
    }

    @Override
    public final String getClassName() {
        return "NewFriendsSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        KProperty property = DELEGATED_PROPERTIES[0];
        Toolbar toolbar = ((FragmentSupportNewFriendsBinding) bindingProperty.getValue(this, property)).toolbar;
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "newFriendsListActivity";
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        MenuItem item = menu.add(0, 1, 0, R.string.views_new_friends_support_fragment).setIcon(R.drawable.ic_create_options_menu_support);
        item.setShowAsAction(2);
        ExtendFragmentKt.clicksMenuItem(this, item, (kotlin.jvm.functions.Function0<kotlin.Unit>) () -> {
            openAddFriend(this);
            return kotlin.Unit.INSTANCE;
        });
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onDestroyView() {
        // (R8's close on the live results: their listeners are removed, as RealmResults has no close.)
        ((RealmResults) viewModelLazy.getValue()).removeAllChangeListeners();
        KProperty property = DELEGATED_PROPERTIES[0];
        ((FragmentSupportNewFriendsBinding) bindingProperty.getValue(this, property)).recyclerView.setAdapter(null);
        // Leaving the list clears the new-friends badge and runs the async Realm transactions.
        // (NewFriendsBadge.clear: body lost; written from its site: the badge counts the unread friend
        // requests (ShowDotUtils.getFriendRequestUnReadCount), so they are all marked read.)
        FriendRequestHelpers.INSTANCE.markAllAsRead();
        ArrayList list = new ArrayList<>();
        RealmHelper.getInstance().executeTransactionAsync(new RealmTransactionTask(1, list),
                new RealmTransactionTask(2, list), null);
        super.onDestroyView();
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // An item may be gone by the time it is clicked, since the list is live Realm data, so a
        // null item is ignored.
        ROFriendRequest request = (ROFriendRequest) adapter.getItem(position);
        if (request == null) {
            return;
        }
        NewFriendsAnalytics.logNewNewFriendsAction(getTrackFromPath(), "accept");
        // The check (NewFriendsActionHandler#0), the progress dismissed with its answer (#1), the accept,
        // and the progress shown on subscribe (#2), as the R8 chain had them, on RxJava's own operators.
        Observable.just(request).subscribeOn(Schedulers.io())
                .flatMap(r -> (ObservableSource<Boolean>) new NewFriendsActionHandler(this, 0).invoke(r))
                // A check that emits nothing counts as false rather than ending the chain with no result.
                .defaultIfEmpty(Boolean.FALSE)
                .doOnNext(new NewFriendsActionHandler(this, 1)::invoke)
                .flatMap(checked -> acceptRequest(request, checked))
                // Errors become a fallback value, so the chain ends normally when the accept fails.
                .onErrorReturnItem(Boolean.FALSE)
                .doOnSubscribe(new NewFriendsActionHandler(this, 2)::invoke)
                // Bound to view destruction; an accept that finishes after the view is gone is not
                // delivered.
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ROFriendRequest request = (ROFriendRequest) adapter.getItem(position);
        if (request == null) {
            return;
        }
        NewFriendsAnalytics.logNewNewFriendsAction(getTrackFromPath(), "friendRequestDetail");
        // A detached copy is passed on, because managed Realm objects cannot be put in arguments
        // or used after the results close.
        ROFriendRequest request1;
        try (Realm realm = RealmHelper.getInstance()) {
            request1 = realm.copyFromRealm(request);
        }
        JTRelationDetailsSupportFragment fragment = new JTRelationDetailsSupportFragment();
        fragment.setArguments(BundleKt.bundleOf(new Pair("key_friend_request", request1)));
        start(fragment, 1);
    }

    /**
     * Body lost (the site named DispatchingCallback(23, request, this), a constructor that
     * exists nowhere), written as the program's info card accepts a request
     * (InfoFragment.acceptFriendRequest): once the check passed, the invite is accepted with the newest
     * FriendRequestV2 content and the friend's tag, then the person is kept as a contact.
     */
    private Observable<Boolean> acceptRequest(ROFriendRequest request, boolean checked) {
        ServerFriend friend = request.getServerFriend();
        String content;
        ServerFriend oldFriend;
        try (Realm realm = RealmHelper.getInstance()) {
            CallLog log = realm.where(CallLog.class).equalTo("uid", request.getUid())
                    .equalTo("type", "FriendRequestV2").sort("timestamp", Sort.DESCENDING).findFirst();
            if (!checked || friend == null || log == null) {
                return Observable.just(Boolean.FALSE);
            }
            content = log.getContent();
            oldFriend = realm.copyFromRealm(friend);
        }
        Person person = Person.fromServerFriend(oldFriend);
        return ServerFriendUtils.createNew(oldFriend, person)
                .flatMap(created -> MtcUserManager.acceptFriendInvite(content, person.uid, person.displayName,
                        ServerFriendUtils.friendToTagJson(created)))
                .map(ret -> ret == MtcConstants.ZOK || ret == 2025)
                .filter(success -> success)
                .flatMap(success -> ServerFriendUtils.acceptAsContact(person, getTrackFrom()));
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ROFriendRequest request = (ROFriendRequest) adapter.getItem(position);
        if (request != null) {
            TouchPoint lastTouch = this.lastTouch;
            if (lastTouch != null) {
                // The popup is anchored at the last touch point. Without a recorded touch no menu
                // appears, but the long click is still consumed.
                Observable popup = new RxPopupListView(view, lastTouch.rawX, lastTouch.rawY, lastTouch.x, lastTouch.y,
                        CollectionsKt.listOf(getString(R.string.confirm_text_group_delete_message_function)));
                NewFriendsActionHandler popupHandler = new NewFriendsActionHandler(this, 3);
                Observable selected = popup.flatMap(choice -> (ObservableSource) popupHandler.invoke(choice));
                // Un-merged: MomentFunction2#25 passes the choice on as it is.
                Function1<Object, Object> selectFunction = selected2 -> (Boolean) selected2;
                Observable transformed = selected.filter(choice -> (Boolean) selectFunction.invoke(choice));
                // (FriendRequestAction #1: body lost; written from its site, the confirmed popup item
                // R.string.confirm_text_group_delete_message_function on one request: the request's row is deleted, as FriendRequestHelpers.
                // removeFriendRequest deletes the program's.)
                String requestUid = request.getUid();
                transformed.doOnNext(choice -> RealmHelper.getInstance().executeTransactionAsync(realm ->
                                realm.where(ROFriendRequest.class).equalTo("uid", requestUid).findAll().deleteAllFromRealm()))
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe();
            }
        }
        // Always true, so a long press never also fires the normal click.
        return true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // remember the last touch point to anchor the long-click popup
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouch = new TouchPoint(event.getX(), event.getY(), event.getRawX(), event.getRawY());
        }
        // Returns false so the touch still reaches the click and long-click handling.
        return false;
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        // Logs the entry source, or "none" when the track path has no matching menu item.
        String src = (String) TrackerUtilsKt.getTrackValue(getTrackFromPath(), NewFriendsAnalytics.pickUserMenuItems);
        Analytics.logEvent(requireContext(), "newNewFriends_page", "from", src == null ? "none" : src);
        FriendRequestAdapter adapter = new FriendRequestAdapter((RealmResults) viewModelLazy.getValue());
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        KProperty property = DELEGATED_PROPERTIES[0];
        adapter.bindToRecyclerView(((FragmentSupportNewFriendsBinding) bindingProperty.getValue(this, property)).recyclerView);
        this.friendRequestAdapter = adapter;
        ((RealmResults) viewModelLazy.getValue())
                .addChangeListener(new FriendRequestEmptyViewHelper(this, friendRequestAdapter));
    }

    /** The last touch on the list, where a long press's popup is anchored. */
    public static final class TouchPoint {
        public final float x;
        public final float y;
        public final float rawX;
        public final float rawY;

        public TouchPoint(float x, float y, float rawX, float rawY) {
            this.x = x;
            this.y = y;
            this.rawX = rawX;
            this.rawY = rawY;
        }
    }

    public final class FriendRequestAdapter extends BaseQuickAdapter {

        public FriendRequestAdapter(RealmResults data) {
            super(R.layout.fragment_new_friends_friend_request_adapter, data);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object o) {
            ROFriendRequest item = (ROFriendRequest) o;
            ((AvatarView) helper.getView(R.id.item_avatar_view)).load(item.getServerFriend());
            JTNameTextView nameTextView = (JTNameTextView) helper.getView(R.id.item_name_view);
            ServerFriend friend = item.getServerFriend();
            nameTextView.setText(FriendNameKt.getDisplayName(friend, null));
            nameTextView.setStatusObject(item);

            // The unread marker is hidden for read requests and for requesters who are friends
            // already. The accept button is shown only for unanswered, unexpired requests. The
            // status text shows for an accepted or an expired request, with different wording for
            // each. (The R8 name read here is the friend check: a stranger's request is the one
            // still to accept.)
            BaseViewHolder holder = helper.setGone(R.id.view2, !item.getRequestInfo().isRead() && !item.getServerFriend().isFriendPeople())
                    .setText(R.id.item_action_button, R.string.new_friends_support_fragment)
                    .setVisible(R.id.item_action_button, !item.getServerFriend().isFriendPeople() && !item.isExpired())
                    .setText(R.id.request_status_text, item.getServerFriend().isFriendPeople() ? R.string.new_friends_support_fragment_2 : R.string.new_friends_support_fragment_3)
                    .setVisible(R.id.request_status_text, item.getServerFriend().isFriendPeople() || item.isExpired());
            ROFriendRequestInfo info = item.getRequestInfo();
            // (RequestInfoFormatter.getDisplayName: body lost; written from its site: the request's
            // message, none when it has none.)
            holder.setText(R.id.request_message_text, info.getMessage() != null ? info.getMessage() : "")
                    .addOnClickListener(R.id.section_header_text)
                    .addOnClickListener(R.id.item_action_button);
        }

        @Override
        public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            // Header, footer and empty views get no touch listener or button styling.
            if (!isFixedViewType(viewType)) {
                holder.itemView.setOnTouchListener(NewFriendsSupportFragment.this);
                View buttonAdd = holder.getView(R.id.item_action_button);
                CardBackgrounds.applyRoundedRippleWithStroke(buttonAdd, 0.0F, 0, 3);
            }
            return holder;
        }
    }
}
