package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.zenrimex.cyvabex.realm.RealmHelper;

import kotlin.jvm.internal.PropertyReference1Impl;

import io.realm.RealmResults;

import com.zenrimex.cyvabex.rx.JTRxView;

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import kotlin.reflect.KProperty;
import com.cyvabex.databinding.FragmentFriendRequestDetailsBinding;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.os.Bundle;
import android.view.MenuItem;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import io.realm.ObjectChangeSet;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.DataBindingUtil;
import com.cyvabex.R;

/**
 * Shows one friend request and the requester, and hands off to the relation details page once the
 * requester becomes a friend or contact.
 */
public final class FriendRequestDetailsFragment extends BaseSupportFragmentKt implements View.OnClickListener, RealmObjectChangeListener<RealmModel>, MenuItem.OnMenuItemClickListener
{
    public static final KProperty[] delegatedProperties;
    public MultiTypeContactAdapter adapter;
    public final ViewBindingDelegate bindingDelegate;
    public final SynchronizedLazy friend;
    public final SynchronizedLazy footerView;
    public final SynchronizedLazy request;
    public final SynchronizedLazy viewModel;
    
    static {
        final PropertyReference1Impl binding = new PropertyReference1Impl(FriendRequestDetailsFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentFriendRequestDetailsBinding;", 0);
        delegatedProperties = new KProperty[] { binding };
    }
    
    /**
     * The lazies read fragment state, so none may be touched before the fragment is attached.
     */
    public FriendRequestDetailsFragment() {
        super(R.layout.fragment_friend_request_details);
        this.bindingDelegate = new ViewBindingDelegate(7);
        // The request lazy's body is lost; its one maker (JTRelationDetailsSupportFragment.showDetails)
        // passes the request as the only argument.
        this.request = new SynchronizedLazy(() -> this.requireArguments().getParcelable("key_friend_request"));
        // FriendRequestLazyInit #2, #3 and #0: bodies lost, written from their sites (onCreate reads the
        // friend's uid, onDestroyView removes its listeners, onChange hears it; the adapter's type-1 rows
        // are ROFriendRequestInfo; onChange sets the footer's avatar and name): the requester as the
        // realm holds it (else the request's copy), the requester's request messages, the footer row.
        this.friend = new SynchronizedLazy(() -> {
            final ServerFriend stored = RealmHelper.getInstance().where(ServerFriend.class).equalTo("uid", this.getRequest().getUid()).findFirst();
            return stored != null ? stored : this.getRequest().getServerFriend();
        });
        this.viewModel = new SynchronizedLazy(() -> RealmHelper.getInstance().where(ROFriendRequestInfo.class).equalTo("uid", this.getFriend().getUid()).sort("timestamp").findAll());
        this.footerView = new SynchronizedLazy(this::createFooterView);
    }
    
    /** The uid whose request is on screen (GroupRequestQueries.viewingUid, a class that exists nowhere). */
    public static String viewingUid;
    public AvatarView footerAvatar;
    public JTNameTextView footerName;

    // The footer row (FriendRequestLazyInit #0; body lost, written from onChange, which updates its
    // avatar and name): the requester's avatar and name.
    private View createFooterView() {
        final android.widget.LinearLayout row = new android.widget.LinearLayout(this.requireContext());
        this.footerAvatar = new AvatarView(this.requireContext(), null);
        this.footerName = new JTNameTextView(this.requireContext());
        row.addView(this.footerAvatar);
        row.addView(this.footerName);
        this.footerAvatar.load(this.getFriend());
        this.footerName.setText(FriendNameKt.getDisplayName(this.getFriend(), null));
        return row;
    }

    public final FragmentFriendRequestDetailsBinding getBinding() {
        return (FragmentFriendRequestDetailsBinding)this.bindingDelegate.getValue(this, FriendRequestDetailsFragment.delegatedProperties[0]);
    }
    
    public final ROFriendRequest getRequest() {
        return (ROFriendRequest)this.request.get();
    }
    
    public final ServerFriend getFriend() {
        return (ServerFriend)this.friend.get();
    }
    
    @Override
    public String getTrackFrom() {
        return "";
    }
    
    @Override
    public void onClick(final View view) {
        // Assumes the parent is always a JTRelationDetailsSupportFragment; any other parent throws
        // ClassCastException.
        final Fragment parentFragment = this.getParentFragment();
        ((JTRelationDetailsSupportFragment)parentFragment).onBackPressedSupport();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Records the uid being viewed; onDestroy clears it, so only one instance should be alive
        // at a time.
        viewingUid = this.getFriend().getUid();
        final String uid = this.getFriend().getUid();
        // Must run on the thread ThreadChecks expects before the async transaction is queued.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
        // FriendRequestTransaction's two branches (with their shared ProgressFlag): bodies lost, written
        // from the site (the uid on screen, viewingUid): the requester's request messages are marked
        // read; nothing shows what the success branch did, so it is left out.
        RealmHelper.getInstance().executeTransactionAsync(realm -> realm.where(ROFriendRequestInfo.class).equalTo("uid", uid).findAll().setBoolean("read", true), null, null);
    }
    
    @Override
    public void onDestroy() {
        viewingUid = null;
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        // Listeners are removed before the view goes, so change callbacks never touch a destroyed
        // binding.
        if (io.realm.RealmObject.isManaged(this.getFriend())) {
            this.getFriend().removeAllChangeListeners();
        }
        ((RealmResults)this.viewModel.get()).removeAllChangeListeners();
        this.getBinding().recyclerView.setAdapter(null);
        super.onDestroyView();
    }
    
    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        // The first item chains a Single starting from FALSE; its result is handled on the main
        // thread.
        if (menuItem.getItemId() == R.id.block_friend) {
            final String name = FriendNameKt.getDisplayName(this.getFriend(), null);
            final Observable initial = Observable.just(Boolean.FALSE);
            // The block-friend confirmation (a block R8 had merged into a shared dispatcher).
            final kotlin.jvm.functions.Function1 dispatcher = value -> {
                FriendRequestDetailsFragment fragment = this;
                Boolean confirmed = (Boolean) value;
                confirmed.getClass();
                RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(fragment);
                builder.title = fragment.getString(R.string.lambda_dispatcher_2, name);
                builder.message = fragment.getString(R.string.lambda_dispatcher, name);
                builder.confirmText = fragment.getString(R.string.block_friend);
                builder.cancelText = fragment.getString(R.string.negative_text_group_delete_message_function);
                builder.buttonClickFunction = new FriendRequestBlockClick(fragment);
                return builder.build().request();
            };
            final Observable mapped = initial.flatMap(v -> (ObservableSource) dispatcher.invoke(v));
            // FriendRequestCallback #6 (the answer's handler) is lost; the twin InfoFragment.onBlock only
            // tracks it, so the answer is subscribed as it is.
            mapped.observeOn(AndroidSchedulers.mainThread()).subscribe();
            return true;
        }
        if (menuItem.getItemId() == R.id.report_friend) {
            WebUtils.reportDefendant(this.getContext(), this.getFriend().getUid());
            return true;
        }
        return false;
    }
    
    @Override
    public final String getClassName() {
        return "JTFriendRequestDetailsFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    /** None: the fragment wires its toolbar itself (navigation click and menu item, below). */
    @Override
    public final Toolbar getSupportToolbar() {
        return null;
    }

    @Override
    public void onViewCreatedSupport(final View view, final Bundle bundle) {
        super.onViewCreatedSupport(view, bundle);
        this.getBinding().toolbar.setNavigationOnClickListener(this);
        final MenuItem menuItem = this.getBinding().toolbar.getMenu().add(0, 1, 0, "").setIcon(ExtendFragmentKt.getAttrResId(this, R.attr.attr_item_add));
        menuItem.setShowAsAction(2);
        // Un-merged: MultiCallback3's onMenuItemClick, the toolbar item's popup (its two
        // actions with their icons) anchored at the item, its clicks handled by onMenuItemClick.
        this.getBinding().toolbar.setOnMenuItemClickListener(clicked -> {
            MenuBuilder menu = new MenuBuilder(requireContext());
            menu.add(0, R.id.block_friend, 0, R.string.block_friend).setIcon(ExtendFragmentKt.getAttrResId(this, R.attr.attr_menu_item_click_multi_task_handler));
            menu.add(0, R.id.report_friend, 0, R.string.menu_item_click_multi_task_handler_7).setIcon(ExtendFragmentKt.getAttrResId(this, R.attr.attr_menu_item_click_multi_task_handler_3));
            menu.setCallback(new MenuBuilder.Callback() {
                @Override
                public boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {
                    return onMenuItemClick(item);
                }

                @Override
                public void onMenuModeChange(MenuBuilder builder) {
                }
            });
            MenuPopupHelper popup = new MenuPopupHelper(requireContext(), menu,
                    getBinding().toolbar.findViewById(menuItem.getItemId()));
            popup.setForceShowIcon(true);
            popup.show();
            return true;
        });
        final VectorCompatTextView actionButton = this.getBinding().actionButton;
        // Taps within 500 ms of the last one are dropped, and the subscription ends with the view.
        JTRxView.Companion.throttleClicks(actionButton)
                // FriendRequestCallback #7 (body lost): the action button accepts the request, as
                // NewFriendsSupportFragment.acceptRequest (from InfoFragment.acceptFriendRequest) does.
                .flatMap(v -> Observable.defer(() -> this.acceptRequest(this.getRequest())).onErrorReturnItem(Boolean.FALSE))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        final VectorCompatTextView button = this.getBinding().actionButton;
        CardBackgrounds.applyPrimaryFillBackground(button);
        // An expired request leaves the action button disabled with different text and icon.
        if (this.getRequest().isExpired()) {
            this.getBinding().actionButton.setVectorDrawableStart(43981);
            this.getBinding().actionButton.setText(R.string.new_friends_support_fragment_3);
            this.getBinding().actionButton.setEnabled(false);
        }
        final RecyclerView recyclerView = this.getBinding().recyclerView;
        // RecyclerViewHelper.configure (body lost; written from its site): the list's layout manager.
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.requireContext()));
        final RealmResults realmResults = (RealmResults)this.viewModel.get();
        final MultiTypeContactAdapter adapter = new MultiTypeContactAdapter(R.layout.fragment_friend_request_details_adapter, 1, realmResults);
        // MessageHelper.formatRequestMessage and ROFriendRequestInfo.getExtra exist nowhere: the header
        // shows the request's message as it is.
        final String rawMessage = this.getRequest().getRequestInfo() == null ? null : this.getRequest().getRequestInfo().getMessage();
        final String message = rawMessage == null ? "" : rawMessage;
        // A header is added only for a non-empty message, which shifts the data positions by one.
        if (message.length() > 0) {
            final TextItemBinding textItemBinding = (TextItemBinding)DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.footer_friend_request_details, null, false);
            textItemBinding.textView.setText(message);
            adapter.addHeaderView(textItemBinding.getRoot());
        }
        adapter.addFooterView((View)this.footerView.get());
        // Header and footer stay visible even when the results are empty.
        adapter.setHeaderFooterEmpty(true, true);
        adapter.bindToRecyclerView(this.getBinding().recyclerView);
        this.adapter = adapter;
        final RealmResults changeResults = (RealmResults)this.viewModel.get();
        final BaseQuickAdapter boundAdapter = this.adapter;
        if (boundAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The header count is read after the header is added, so change positions are offset to
        // match.
        // AdapterChangeListener #4 (body lost; written from its site): the results' changes reach the
        // adapter, each position shifted by the header count.
        final int headerCount = boundAdapter.getHeaderLayoutCount();
        changeResults.addChangeListener((io.realm.OrderedRealmCollectionChangeListener<RealmResults>) (results, changes) -> {
            if (changes == null || changes.getState() == io.realm.OrderedCollectionChangeSet.State.INITIAL) {
                boundAdapter.notifyDataSetChanged();
                return;
            }
            final io.realm.OrderedCollectionChangeSet.Range[] deletions = changes.getDeletionRanges();
            for (int i = deletions.length - 1; i >= 0; i--) {
                boundAdapter.notifyItemRangeRemoved(deletions[i].startIndex + headerCount, deletions[i].length);
            }
            for (io.realm.OrderedCollectionChangeSet.Range range : changes.getInsertionRanges()) {
                boundAdapter.notifyItemRangeInserted(range.startIndex + headerCount, range.length);
            }
            for (io.realm.OrderedCollectionChangeSet.Range range : changes.getChangeRanges()) {
                boundAdapter.notifyItemRangeChanged(range.startIndex + headerCount, range.length);
            }
        });
        // The friend's listener that onDestroyView removes (its add is lost): only a stored friend is heard.
        if (io.realm.RealmObject.isManaged(this.getFriend())) {
            io.realm.RealmObject.addChangeListener(this.getFriend(), (RealmObjectChangeListener) this);
        }
    }
    
    // Body lost (FriendRequestCallback #7); written as NewFriendsSupportFragment.acceptRequest (the
    // program's InfoFragment.acceptFriendRequest): the invite is accepted with the newest
    // FriendRequestV2 content and the friend's tag, then the person is kept as a contact.
    private Observable<Boolean> acceptRequest(final ROFriendRequest request) {
        final ServerFriend friend = request.getServerFriend();
        final String content;
        final ServerFriend oldFriend;
        try (io.realm.Realm realm = RealmHelper.getInstance()) {
            final com.zenrimex.cyvabex.calllog.CallLog log = realm.where(com.zenrimex.cyvabex.calllog.CallLog.class).equalTo("uid", request.getUid())
                    .equalTo("type", "FriendRequestV2").sort("timestamp", io.realm.Sort.DESCENDING).findFirst();
            if (friend == null || log == null) {
                return Observable.just(Boolean.FALSE);
            }
            content = log.getContent();
            oldFriend = io.realm.RealmObject.isManaged(friend) ? realm.copyFromRealm(friend) : friend;
        }
        final Person person = Person.fromServerFriend(oldFriend);
        return ServerFriendUtils.createNew(oldFriend, person)
                .flatMap(created -> com.zenrimex.cyvabex.manager.MtcUserManager.acceptFriendInvite(content, person.uid, person.displayName,
                        ServerFriendUtils.friendToTagJson(created)))
                .map(ret -> ret == com.cyvabex.cloud.lemon.MtcConstants.ZOK || ret == 2025)
                .filter(success -> success)
                .flatMap(success -> ServerFriendUtils.acceptAsContact(person, this.getTrackFrom()));
    }

    @Override
    public void onChange(final RealmModel item, final ObjectChangeSet changeSet) {
        final ServerFriend serverFriend = (ServerFriend)item;
        // With no payload there is nothing to update.
        if (changeSet == null) {
            return;
        }
        // Becoming a friend or contact replaces this page with the relation detail and skips the
        // footer updates.
        // ServerFriend.isContact exists nowhere: accepting keeps the person "as a contact" with relation
        // 13 (ServerFriendUtils.acceptAsContact), which isFriendPeople reads.
        if (changeSet.isFieldChanged("relationType") && serverFriend.isFriendPeople()) {
            final Fragment parentFragment = this.getParentFragment();
            final JTRelationDetailsSupportFragment jtRelationDetailsSupportFragment = (JTRelationDetailsSupportFragment)parentFragment;
            final Person fromServerFriend = Person.fromServerFriend(serverFriend);
            fromServerFriend.setFrom("Friend Request");
            jtRelationDetailsSupportFragment.showDetails(fromServerFriend);
            return;
        }
        // The footer's views (its binding class is lost; ContactItemBinding here is another class of
        // that R8 name): the row createFooterView made.
        if (changeSet.isFieldChanged("avatarUrl")) {
            this.footerView.get();
            this.footerAvatar.load(serverFriend);
        }
        if (changeSet.isFieldChanged("nickName")) {
            this.footerView.get();
            this.footerName.setText(FriendNameKt.getDisplayName(serverFriend, null));
        }
    }
}
