/*
 * Shows who liked one moment and opens a profile card for a tapped liker. When the view is
 * created, the moment is found in Realm by the id argument. Its managed likes list is frozen,
 * optionally filtered, copied into an ArrayList and bound to a LikedListAdapter, and the toolbar
 * shows the resulting count. Tapping the current user's own like subscribes to a reactive source
 * for the moment, bound to the view's lifetime. Tapping anyone else pushes a relation details
 * fragment for that person.
 */
package com.zenrimex.cyvabex.moment.ui;

import io.realm.RealmList;
import com.zenrimex.cyvabex.moment.db.MomentLike;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import kotlin.reflect.KProperty;
import io.reactivex.internal.functions.Functions;

import kotlin.LazyKt;
import kotlin.Lazy;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.realm.RealmHelper;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;

import io.realm.internal.OsList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import unnamed.CallbackDispatcher3;
import io.realm.BaseRealm;
import unnamed.BaseSupportFragment;
import unnamed.BundleUtils2;
import unnamed.CloseAction;
import unnamed.DeferredTaskAction;
import unnamed.EmptyCompletable;
import unnamed.ExceptionHelper;
import unnamed.BuildFlags;
import unnamed.FriendNameKt;
import kotlin.Pair;
import unnamed.MomentInfoValidator;
import com.cyvabex.databinding.MomentLikedSupportFragmentBinding;
import unnamed.MomentSourceFactory;
import unnamed.MtcExtUtils;
import unnamed.ReactiveSourceSubscription;
import unnamed.ReceiverlessPropertyReference;
import unnamed.RelationGroupDetailsFragment;
import unnamed.StateChecks;
import unnamed.ViewBindingDelegate;

public final class MomentLikedSupportFragment extends BaseSupportFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Holds the single delegated property through which getBinding3 asks bindingDelegate for the
     * view binding.
     */
    public static final KProperty[] $$delegatedProperties = {new ReceiverlessPropertyReference("binding", "getBinding()Lcom/cyvabex/databinding/MomentLikedSupportFragmentBinding;", MomentLikedSupportFragment.class)};

    /**
     * Lazily reads the "arg_id" argument once; every caller passes it to findMomentByMomentId as
     * the moment id.
     */
    public final Lazy userIdLazy;

    public final ViewBindingDelegate bindingDelegate;

    public MomentLikedSupportFragment() {
        super(2131558872);
        this.bindingDelegate = new ViewBindingDelegate(7);

        // requireArguments throws when no arguments were set, and string.getClass() throws when
        // the key is absent, so a missing id fails on first access.
        this.userIdLazy = LazyKt.lazy(() -> {
            String string = requireArguments().getString("arg_id");
            string.getClass();
            return string;
        });
    }

    public final MomentLikedSupportFragmentBinding getBinding3() {
        return ((MomentLikedSupportFragmentBinding) this.bindingDelegate.getValue(this, $$delegatedProperties[0]));
    }

    @Override
    public String getClassName() {
        return "MomentLikedSupportFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public Toolbar getSupportToolbar() {
        // getClass() acts as a null check, so a missing toolbar fails here instead of later in the
        // base class.
        Toolbar toolbar = this.getBinding3().toolbar;
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public String getTrackFrom() {
        return "momentLiked";
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        baseQuickAdapter.getClass();
        view.getClass();
        // item.getClass() throws if the adapter has no item at this position.
        Object item = baseQuickAdapter.getItem(i);
        item.getClass();
        MomentLike inviteInfo = (MomentLike) item;
        // The user's own like opens no profile. The moment is re-read by the argument id, and if
        // it no longer exists the tap does nothing.
        if (MomentInfoValidator.isSelfInvite(inviteInfo)) {
            Moment findMomentById = MomentUtilsKt.findMomentByMomentId(RealmHelper.getInstance(), (String) this.userIdLazy.getValue());
            if (findMomentById != null) {
                ReactiveSourceSubscription createSource = MomentSourceFactory.createSource(findMomentById, false, "");
                // CloseAction receives the adapter and position so the completion callback can act
                // on the tapped row.
                CloseAction closeAction = new CloseAction(baseQuickAdapter, i, this, 5);

                // takeUntil ends the subscription on DESTROY_VIEW, so the callback cannot reach
                // the adapter after the view is gone. Errors go to RxJava's default error
                // consumer.
                new DeferredTaskAction(createSource, new CallbackDispatcher3(17, closeAction), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION).then(EmptyCompletable.INSTANCE).takeUntil(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                return;
            }
            return;
        }
        Person create;
        // A server friend record is preferred. Otherwise a Person is built from only the like's
        // stored user id and name.
        if (inviteInfo.getFriend() != null) {
            create = Person.fromServerFriend(inviteInfo.getFriend());
        } else {
            create = Person.create(null, inviteInfo.getUserId(), inviteInfo.getName());
        }
        create.setFrom("moments");
        // Ids accepted by isNineNineDashId get the RelationGroupDetailsFragment subtype. Both
        // kinds receive the same "key_relation" bundle.
        JTRelationDetailsSupportFragment cyvabexInfoCard = MtcExtUtils.isNineNineDashId(create.uid) ? new RelationGroupDetailsFragment() : new JTRelationDetailsSupportFragment();
        Bundle bundleOf = BundleUtils2.bundleOf(new Pair("key_relation", create));
        cyvabexInfoCard.setArguments(bundleOf);
        // The bundle is set through setArguments and also assigned directly to the delegate's
        // arguments.
        cyvabexInfoCard.delegate.arguments = bundleOf;
        delegate.pushFragment(cyvabexInfoCard, 2);
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle bundle) {
        view.getClass();
        Moment findFirst = MomentUtilsKt.findMomentByMomentId(RealmHelper.getInstance(), (String) this.userIdLazy.getValue());
        ArrayList likes = null;
        if (findFirst != null) {
            RealmList movieInfo = findFirst.getMovieInfo();
            if (movieInfo != null) {
                // Realm can only freeze a managed, valid list. These checks stop before freezing
                // and return without binding an adapter.
                if (!movieInfo.isManaged()) {
                    ExceptionHelper.throwUnsupported("This method is only available in managed mode.");
                    return;
                }
                if (!movieInfo.isValid()) {
                    StateChecks.throwIllegalState("Only valid, managed RealmLists can be frozen.");
                    return;
                }
                // Work on a frozen snapshot of the managed likes list
                BaseRealm frozenRealm = movieInfo.baseRealm.freeze();
                // The frozen copy keeps the same class name, or class, as the live list, so its
                // items still read back as MomentLike.
                OsList frozenOsList = ((OsList) movieInfo.osListOperator.osList).freeze(frozenRealm.sharedRealm);
                RealmList frozenList;
                if (movieInfo.className != null) {
                    frozenList = new RealmList(frozenRealm, frozenOsList, movieInfo.className);
                } else {
                    frozenList = new RealmList(frozenRealm, frozenOsList, movieInfo.clazz);
                }
                AbstractList unmanagedCopy = frozenList;
                // Filtering runs only when the build flag is on and the list is non-empty. The
                // user's own like is always kept, and any other like is kept only if it has a
                // friend whose moments are visible. For example, likes from self, a visible friend
                // and a non-friend reduce to the first two.
                if (BuildFlags.filterLikes && !unmanagedCopy.isEmpty()) {
                    ArrayList filtered = new ArrayList<>();
                    for (Object like : frozenList) {
                        MomentLike inviteInfo = (MomentLike) like;
                        boolean visible;
                        if (MomentInfoValidator.isSelfInvite(inviteInfo)) {
                            visible = true;
                        } else {
                            ServerFriend friend = inviteInfo.getFriend();
                            visible = friend != null && friend.isMomentVisible();
                        }
                        if (visible) {
                            filtered.add(like);
                        }
                    }
                    unmanagedCopy = filtered;
                }
                // The snapshot is copied into a plain ArrayList for the adapter. If the moment or
                // its list is missing, likes stays null.
                likes = new ArrayList<>(unmanagedCopy);
            }
        }

        LikedListAdapter likedListAdapter = new LikedListAdapter(2131558871, likes);
        likedListAdapter.setOnItemClickListener(this);
        likedListAdapter.bindToRecyclerView(this.getBinding3().recyclerView);

        // The title is the string resource followed by the count in parentheses, so three shown
        // likes give "... (3)". Because filtering happened first, the count matches the rows
        // shown.
        this.getBinding3().toolbar.setTitle(this.getString(2132019512) + " (" + likedListAdapter.getItemCount() + ")");
    }

    /**
     * Binds each MomentLike to one row: avatar, name, status text, and a view hidden for the
     * user's own entry.
     */
    public final static class LikedListAdapter extends BaseQuickAdapter {

        public LikedListAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object obj) {
            baseViewHolder.getClass();
            MomentLike inviteInfo = (MomentLike) obj;
            inviteInfo.getClass();
            ((AvatarView) baseViewHolder.getView(2131362067)).setInvite(inviteInfo);
            String name;
            // Name choice: the profile's display name for the user's own like, the formatted
            // friend name when a friend exists, otherwise the name stored on the like.
            if (MomentInfoValidator.isSelfInvite(inviteInfo)) {
                name = ProfileManager.getInstance().getDisplayName();
            } else {
                ServerFriend friend = inviteInfo.getFriend();
                name = friend != null ? FriendNameKt.formatName(friend, null) : inviteInfo.getName();
            }
            // getStatusText supplies the second line of text. setGone hides the view with id
            // 2131364089 only for the user's own like.
            baseViewHolder.setText(2131364098, name).setText(2131364077, MomentInfoValidator.getStatusText(inviteInfo)).setGone(2131364089, MomentInfoValidator.isSelfInvite(inviteInfo));
        }
    }
}
