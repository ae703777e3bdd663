/*
 * Shows one person's or friend request's details by placing a single child page into contentFrame,
 * either inside another screen's stack or as the root of the nested
 * JTRelationDetailsSupportActivity. The arguments hold a ROFriendRequest under
 * "key_friend_request" or a Person under "key_relation". onViewCreatedSupport reads them from the
 * fragment's arguments, onNewBundle reads them from a bundle delivered later, and both end in
 * showDetails. A request whose server friend is blocked or deleted is turned into a Person before
 * it is shown. Back presses are always consumed here.
 */
package com.zenrimex.cyvabex.ui.infocard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.R;

import java.util.Objects;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import kotlin.Pair;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import unnamed.BaseSwipeFragment;
import unnamed.FriendRequestDetailsFragment;
import unnamed.MtcExtUtils;

public class JTRelationDetailsSupportFragment extends BaseSupportFragmentKt {

    public JTRelationDetailsSupportFragment() {
        super(R.layout.fragment_support_container);
    }

    /** The person's relation details in their own activity (as FamilyJoinPreviewActivity opens them). */
    public static void start(Context context, Person person) {
        // The Person goes as a Parcelable extra under "key_relation".
        // JTRelationDetailsSupportActivity.onCreateContent reads it back with requireNonNull, so a
        // null person fails there rather than here.
        Intent intent = new Intent(context, JTRelationDetailsSupportActivity.class);
        intent.putExtra("key_relation", person);
        context.startActivity(intent);
    }

    public static void start(Fragment fragment, Person person) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // overload only works from an attached fragment.
        start(fragment.requireContext(), person);
    }

    @Override
    public String getClassName() {
        return "JTRelationDetailsSupportFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return null;
    }

    @Override
    public final boolean onBackPressedSupport() {
        FragmentActivity activity = getActivity();
        // getPreFragment() is null when no fragment sits before this one in its stack, which makes
        // it the nested activity's root, so finishing the activity is the only way back. In any
        // other host the fragment is popped. Returning true marks the back press as handled in
        // both branches.
        if (activity instanceof JTRelationDetailsSupportActivity && getPreFragment() == null) {
            ((JTRelationDetailsSupportActivity) activity).finish();
        } else {
            pop();
        }
        return true;
    }

    @Override
    public final void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        // A friend request takes precedence. "key_relation" is read only when "key_friend_request"
        // is absent, and then it must be present or requireNonNull throws NullPointerException.
        ROFriendRequest request = (ROFriendRequest) args.getParcelable("key_friend_request");
        Parcelable target;
        if (request != null) {
            // For a blocked or deleted sender the request page is skipped, and the sender is shown
            // as an ordinary Person, so showDetails routes it through the Person branch.
            if (request.getServerFriend().isBlockedPeople() || request.getServerFriend().isDeleted()) {
                Person person = Person.fromServerFriend(request.getServerFriend());
                target = person;
                person.setFrom("Friend Request");
            } else {
                target = request;
            }
        } else {
            target = Objects.requireNonNull((Person) args.getParcelable("key_relation"));
        }
        showDetails(target);
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        Objects.requireNonNull(view);
        // Makes the same choice as onNewBundle, but from the arguments set at creation, and
        // requireArguments throws if there are none. It runs each time a view is created, so a
        // recreated view gets a fresh child page.
        ROFriendRequest request = (ROFriendRequest) requireArguments().getParcelable("key_friend_request");
        Parcelable target;
        if (request != null) {
            if (request.getServerFriend().isBlockedPeople() || request.getServerFriend().isDeleted()) {
                Person person = Person.fromServerFriend(request.getServerFriend());
                target = person;
                person.setFrom("Friend Request");
            } else {
                target = request;
            }
        } else {
            target = Objects.requireNonNull((Person) requireArguments().getParcelable("key_relation"));
        }
        showDetails(target);
    }

    /**
     * Replaces whatever sits in contentFrame with a detail fragment chosen by type. An
     * ROFriendRequest goes to FriendRequestDetailsFragment. A Person whose uid passes
     * isNineNineDashId goes to RelationGroupDetailsFragment, and any other Person goes to
     * InfoFragment. Any other Parcelable type fails the Person cast.
     */
    public final void showDetails(Parcelable target) {
        Fragment next;
        if (target instanceof ROFriendRequest) {
            next = new FriendRequestDetailsFragment();
            next.setArguments(BundleKt.bundleOf(new Pair<>("key_friend_request", target)));
        } else {
            if (MtcExtUtils.isNineNineDashId(((Person) target).uid)) {
                next = new RelationGroupDetailsFragment();
                next.setArguments(BundleKt.bundleOf(new Pair<>("key_person", target)));
            } else {
                // The person's info page (the cleaner's FriendInfoFragment), as the info card shows it.
                next = InfoFragment.Companion.newInstance((Person) target, null, false, null, false, null);
            }
        }

        FragmentManager fm = getChildFragmentManager();
        // replace drops whatever child was shown before, so each call leaves exactly one detail
        // page. commitAllowingStateLoss lets this run even after the host has saved its state, and
        // such a change may then be missing after restoration.
        fm.beginTransaction().replace(R.id.contentFrame, next, null).commitAllowingStateLoss();
    }

    /**
     * Host that loads this container, or the group container, as its root page; start() launches
     * it with the Person extra.
     */
    public static final class JTRelationDetailsSupportActivity extends BaseSwipeFragment {

        @Override
        public final FragmentAnimator onCreateFragmentAnimator() {
            return new DefaultHorizontalAnimator();
        }

        @Override
        public final void onCreateContent(Bundle savedInstanceState) {
            super.onCreateContent(savedInstanceState);
            // Runs only on first creation. After a restore the fragment stack is rebuilt by the
            // framework, and loading a root again would add a second copy.
            if (savedInstanceState == null) {
                Person person = Objects.requireNonNull((Person) getIntent().getParcelableExtra("key_relation"));
                JTRelationDetailsSupportFragment jTRelationDetailsSupportFragment;
                // Here a nine-nine-dash uid selects the group container (unnamed.RelationGroupDetailsFragment).
                // Inside showDetails the same test instead selects the group details child.
                if (MtcExtUtils.isNineNineDashId(person.uid)) {
                    jTRelationDetailsSupportFragment = new unnamed.RelationGroupDetailsFragment();
                } else {
                    jTRelationDetailsSupportFragment = new JTRelationDetailsSupportFragment();
                }
                Bundle args = BundleKt.bundleOf(new Pair<>("key_relation", person));
                jTRelationDetailsSupportFragment.setArguments(args);
                // The same bundle is set as the arguments, which onViewCreatedSupport reads, and
                // is also handed to putNewBundle.
                jTRelationDetailsSupportFragment.putNewBundle(args);
                loadRootFragment(R.id.contentFrame, jTRelationDetailsSupportFragment);
            }
        }

        @Override
        public final String getClassTag() {
            return "JTRelationDetailsSupportActivity";
        }

        @Override
        public final String getTrackFrom() {
            return "";
        }

        @Override
        public final String getToolbarTitle() {
            return "";
        }

        @Override
        public final int getLayoutId() {
            return R.layout.fragment_support_container;
        }
    }
}
