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
        super(2131558538);
        this.bindingDelegate = new ViewBindingDelegate(7);
        // The request lazy's body is lost; its one maker (JTRelationDetailsSupportFragment.showDetails)
        // passes the request as the only argument.
        this.request = new SynchronizedLazy(() -> this.requireArguments().getParcelable("key_friend_request"));
        this.friend = new SynchronizedLazy(new FriendRequestLazyInit(this, 2));
        this.viewModel = new SynchronizedLazy(new FriendRequestLazyInit(this, 3));
        this.footerView = new SynchronizedLazy(new FriendRequestLazyInit(this, 0));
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
        GroupRequestQueries.viewingUid = this.getFriend().getUid();
        final String uid = this.getFriend().getUid();
        // Must run on the thread ThreadChecks expects before the async transaction is queued.
        ThreadChecks.check();
        final ProgressFlag progressFlag = new ProgressFlag(0);
        // Both callbacks share one ProgressFlag and the same uid.
        RealmHelper.getInstance().executeTransactionAsync(new FriendRequestTransaction(uid, progressFlag), new FriendRequestTransaction(progressFlag, uid), null);
    }
    
    @Override
    public void onDestroy() {
        GroupRequestQueries.viewingUid = null;
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        // Listeners are removed before the view goes, so change callbacks never touch a destroyed
        // binding.
        this.getFriend().removeAllChangeListeners();
        ((RealmResults)this.viewModel.get()).removeAllChangeListeners();
        this.getBinding().recyclerView.setAdapter(null);
        super.onDestroyView();
    }
    
    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        // The first item chains a Single starting from FALSE; its result is handled on the main
        // thread.
        if (menuItem.getItemId() == 2131361873) {
            final String name = FriendNameKt.getDisplayName(this.getFriend(), null);
            final Observable initial = Observable.just(Boolean.FALSE);
            // The block-friend confirmation (a block R8 had merged into a shared dispatcher;
            // NAMES.tsv).
            final kotlin.jvm.functions.Function1 dispatcher = value -> {
                FriendRequestDetailsFragment fragment = this;
                Boolean confirmed = (Boolean) value;
                confirmed.getClass();
                RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(fragment);
                builder.title = fragment.getString(2132019984, name);
                builder.message = fragment.getString(2132019709, name);
                builder.confirmText = fragment.getString(2132018758);
                builder.cancelText = fragment.getString(2132017311);
                builder.buttonClickFunction = new JTFriendRequestDetailsFragment$blockFriend$1$1(fragment);
                return builder.build().request();
            };
            final Observable mapped = initial.flatMap(new RxFunctionAdapter(dispatcher, 11));
            final RxFunctionAdapter onResult = new RxFunctionAdapter(new FriendRequestCallback(this, 6), 13);
            new SingleCallbackOperator(mapped, onResult, 5).observeOn(AndroidSchedulers.mainThread()).subscribe();
            return true;
        }
        if (menuItem.getItemId() == 2131361922) {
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
        final MenuItem menuItem = this.getBinding().toolbar.getMenu().add(0, 1, 0, "").setIcon(ExtendFragmentKt.getAttrResId(this, 2130968805));
        menuItem.setShowAsAction(2);
        // Un-merged (ruling 9): MultiCallback3's onMenuItemClick, the toolbar item's popup (its two
        // actions with their icons) anchored at the item, its clicks handled by onMenuItemClick.
        this.getBinding().toolbar.setOnMenuItemClickListener(clicked -> {
            MenuBuilder menu = new MenuBuilder(requireContext());
            menu.add(0, 2131361873, 0, 2132018758).setIcon(ExtendFragmentKt.getAttrResId(this, 2130968605));
            menu.add(0, 2131361922, 0, 2132019738).setIcon(ExtendFragmentKt.getAttrResId(this, 2130968834));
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
                .doOnNext(new FriendRequestCallback(this, 7)::invoke)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        final VectorCompatTextView button = this.getBinding().actionButton;
        CardBackgrounds.applyPrimaryFillBackground(button);
        // An expired request leaves the action button disabled with different text and icon.
        if (this.getRequest().isExpired()) {
            this.getBinding().actionButton.setVectorDrawableStart(43981);
            this.getBinding().actionButton.setText(2132017502);
            this.getBinding().actionButton.setEnabled(false);
        }
        final RecyclerView recyclerView = this.getBinding().recyclerView;
        RecyclerViewHelper.configure(recyclerView);
        final RealmResults realmResults = (RealmResults)this.viewModel.get();
        final MultiTypeContactAdapter adapter = new MultiTypeContactAdapter(2131559001, 1, realmResults);
        final String message = MessageHelper.formatRequestMessage(this.requireContext(), this.getRequest().getRequestInfo().getMessage(), this.getRequest().getRequestInfo().getExtra());
        // A header is added only for a non-empty message, which shifts the data positions by one.
        if (message.length() > 0) {
            final TextItemBinding textItemBinding = (TextItemBinding)DataBindingUtil.inflate(this.getLayoutInflater(), 2131558518, null, false);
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
        changeResults.addChangeListener(new AdapterChangeListener(boundAdapter, boundAdapter.getHeaderLayoutCount(), 4));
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
        if (changeSet.isFieldChanged("relationType") && (serverFriend.isFriendPeople() || serverFriend.isContact())) {
            final Fragment parentFragment = this.getParentFragment();
            final JTRelationDetailsSupportFragment jtRelationDetailsSupportFragment = (JTRelationDetailsSupportFragment)parentFragment;
            final Person fromServerFriend = Person.fromServerFriend(serverFriend);
            fromServerFriend.setFrom("Friend Request");
            jtRelationDetailsSupportFragment.showDetails(fromServerFriend);
            return;
        }
        ContactItemBinding binding = null;
        if (changeSet.isFieldChanged("avatarUrl")) {
            final View view = (View)this.footerView.get();
            binding = (ContactItemBinding)DataBindingUtil.getBinding(view);
            binding.avatarView.bind(serverFriend);
        }
        // Reuses the binding fetched for the avatar so the footer is looked up at most once.
        if (changeSet.isFieldChanged("nickName")) {
            if (binding == null) {
                final View footer = (View)this.footerView.get();
                binding = (ContactItemBinding)DataBindingUtil.getBinding(footer);
            }
            binding.nameView.setText(FriendNameKt.getDisplayName(serverFriend, null));
        }
    }
}
