/*
 * Builds a family screen as one RecyclerView: the rows are a fixed list of shared-feature items,
 * with two header views on top and one footer view below. The first header is a ViewPager with one
 * page per family from a live Realm query, plus a "create" page when the user has no self-created
 * family. The fragment listens to that query, and on each change it re-reads the self-created flag
 * and rebuilds every pager page. A tap on a page stores the tapped family in selServerFamily and
 * then branches to rename, renew or remind, add member, or a purchase dialog. A long press on a
 * member can remove that member from the family.
 */
package com.zenrimex.cyvabex.ui.family;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.beust.jcommander.internal.Lists;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.db.ServerFamily;
import com.zenrimex.cyvabex.db.ServerPeople;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.family.ServerFamilyManager;
import com.zenrimex.cyvabex.fix.FixGridLayoutManager;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import unnamed.ServerFriendUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.vip.FamilyDialog;
import com.zenrimex.cyvabex.vip.RxPurchaseDialog;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The fragment is both the Realm change listener for the family list and the click listener for
 * the feature rows.
 */
public class FamilyMainFragment extends BaseFragment implements
        RealmChangeListener<RealmResults<ServerFamily>>, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * This live query result is shared by reference with FamilyPagerAdapter. It must be assigned
     * before createMembersHeaderView runs, and its listener lives from onViewCreated until
     * onDestroyView.
     */
    public RealmResults<ServerFamily> serverFamilyList;
    /**
     * Set from the tapped view's tag on every pager click. It is null for taps on the create page,
     * because that page clears its tags.
     */
    public ServerFamily selServerFamily;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_family_main;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener removes itself on its first callback, so the top margin is set only once.
        // The cast throws ClassCastException if the host activity is not FamilyHomeActivity.
        requireView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewUtils.removeOnGlobalLayoutListener(requireView(), this);
                FamilyHomeActivity activity = (FamilyHomeActivity) requireActivity();
                ViewUtils.setViewTopMargin(getView(), activity.getToolbarBottom());
            }
        });

        // The query is read here first because createMembersHeaderView, called below, hands this
        // same list to the pager adapter.
        serverFamilyList = ServerFamilyManager.getServerFamilyList(realm);
        serverFamilyList.addChangeListener(this);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(getContext()));
        FamilyMainFragment.SharedFeaturesAdapter adapter = new FamilyMainFragment.SharedFeaturesAdapter(Lists.newArrayList(
                new SharedFeaturesItem(R.drawable.ic_family_upper_limit, R.string.CyvaBex_Premium_Family_guide_hint),
                new SharedFeaturesItem(R.drawable.ic_family_kids_accounts, R.string.Available_for_CyvaBex_Kid_accounts),
                new SharedFeaturesItem(R.drawable.ic_family_video_record, R.string.unlimited_video_record),
                new SharedFeaturesItem(R.drawable.ic_family_voice_record, R.string.unlimited_voice_record),
                new SharedFeaturesItem(R.drawable.ic_family_games, R.string.all_games_during_calls),
                new SharedFeaturesItem(R.drawable.ic_family_hd, R.string.vip_hd_video_call),
                new SharedFeaturesItem(R.drawable.ic_family_unique, R.string.vip_unique),
                new SharedFeaturesItem(R.drawable.ic_family_stickers_calls, R.string.all_stickers_for_calls),
                new SharedFeaturesItem(R.drawable.ic_family_stickers_chat, R.string.all_stickers_for_chat),
                new SharedFeaturesItem(R.drawable.ic_family_themes, R.string.All_themes),
                new SharedFeaturesItem(R.drawable.ic_family_ringtones, R.string.All_ringtones),
                new SharedFeaturesItem(R.drawable.ic_family_turn_off_ads, R.string.Turn_off_Ads)
        ));
        // The members pager is added as the first header; onChange later finds it again by id
        // through getHeaderLayout.
        adapter.addHeaderView(createMembersHeaderView());
        adapter.addHeaderView(createSpaceHeaderView());
        adapter.addFooterView(createSpaceFooterView());
        // Feature row taps go to onItemClick below, which opens the purchase dialog.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before the view is torn down, so onChange cannot run against a
        // RecyclerView that is gone.
        serverFamilyList.removeAllChangeListeners();
        super.onDestroyView();
    }

    public final View createMembersHeaderView() {
        View inflate = View.inflate(requireContext(), R.layout.layout_family_main_viewpager, null);
        ViewPager viewPager  = inflate.findViewById(R.id.viewPager);
        FixedCirclePageIndicator pageIndicator  = inflate.findViewById(R.id.pager_indicator);
        // A value of getMyFamilyDue() at or above zero counts as having a self-created family. A
        // negative value adds the trailing create page.
        viewPager.setAdapter(new FamilyPagerAdapter(serverFamilyList, JTProfileManager.getInstance().getMyFamilyDue() >= 0));

        pageIndicator.setViewPager(viewPager);
        return inflate;
    }

    public final View createSpaceHeaderView() {
        return View.inflate(requireContext(), R.layout.row_item_family_shared_features_header, null);
    }

    public final View createSpaceFooterView() {
        return View.inflate(requireContext(), R.layout.row_item_family_shared_features_footer, null);
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    @Override
    public void onChange(@NonNull RealmResults<ServerFamily> serverFamilies) {
        // requireNonNull throws if no adapter is set. Both header lookups are null-checked before
        // use.
        FamilyMainFragment.SharedFeaturesAdapter adapter = (FamilyMainFragment.SharedFeaturesAdapter) Objects.requireNonNull(recyclerView.getAdapter());
        ViewPager viewPager = adapter.getHeaderLayout().findViewById(R.id.viewPager);
        if (viewPager != null && viewPager.getAdapter() != null) {
            FamilyPagerAdapter pagerAdapter = (FamilyPagerAdapter) viewPager.getAdapter();
            // The flag is recomputed here, so the create page can appear or vanish on a change.
            // Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every
            // page.
            pagerAdapter.setHasSelfCreatedFamily(JTProfileManager.getInstance().getMyFamilyDue() >= 0);
            pagerAdapter.notifyDataSetChanged();
        }
        FixedCirclePageIndicator pageIndicator = adapter.getHeaderLayout().findViewById(R.id.pager_indicator);
        if (pageIndicator != null) {
            // The indicator is refreshed and laid out again because the page count may have
            // changed.
            pageIndicator.notifyDataSetChanged();
            pageIndicator.requestLayout();
        }
    }

    /**
     * Pages are inflated fresh in each instantiateItem call, with nothing reused. The adapter also
     * handles clicks on the name, add and remind views, and long presses on the member grid.
     */
    public class FamilyPagerAdapter extends PagerAdapter implements View.OnClickListener, BaseQuickAdapter.OnItemLongClickListener {
        public RealmResults<ServerFamily> serverFamilies;
        public boolean hasSelfCreatedFamily;

        public FamilyPagerAdapter(RealmResults<ServerFamily> serverFamilies, boolean hasSelfCreatedFamily) {
            this.serverFamilies = serverFamilies;
            this.hasSelfCreatedFamily = hasSelfCreatedFamily;
        }

        public void setHasSelfCreatedFamily(boolean hasSelfCreatedFamily) {
            this.hasSelfCreatedFamily = hasSelfCreatedFamily;
        }

        @Override
        public int getCount() {
            // Example: two families and no self-created family give 2 + 1 = 3 pages, and index 2
            // is the create page.
            return serverFamilies.size() + (hasSelfCreatedFamily ? 0 : 1);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page is reported as changed, so a data change destroys and recreates all
            // pages.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View inflate = View.inflate(container.getContext(), R.layout.layout_family_main_item, null);
            container.addView(inflate);
            TextView text_family_name = inflate.findViewById(R.id.tv_name);
            TextView text_expire_date = inflate.findViewById(R.id.tv_expire);
            TextView tv_create_one_family = inflate.findViewById(R.id.tv_create_one_family);
            RecyclerView recycler_view = inflate.findViewById(R.id.recycler_view);
            ViewGroup layout_expire_description = inflate.findViewById(R.id.ll_expire);
            TextView text_expire_description = inflate.findViewById(R.id.tv_expire_description);
            Button button_remind_now = inflate.findViewById(R.id.btn_remind_now);
            TextView textView = inflate.findViewById(R.id.btn_add_member);
            textView.setOnClickListener(this);
            TintUtils.drawFillRoundView(textView, ContextCompat.getColor(requireContext(), R.color.premium_family_color));
            TintUtils.drawFillRoundView(button_remind_now, ContextCompat.getColor(requireContext(), R.color.premium_family_color));
            // With 3 pages and the flag false, only position 2 meets this test. Its tags are
            // cleared, so a tap on its add button sends onClick to the branch that opens the
            // purchase dialog.
            if (!hasSelfCreatedFamily && position >= getCount() - 1) {
                text_family_name.setVisibility(View.INVISIBLE);
                text_expire_date.setVisibility(View.INVISIBLE);
                textView.setText(R.string.CyvaBex_Premium_Family_create_text);
                recycler_view.setVisibility(View.GONE);
                tv_create_one_family.setVisibility(View.VISIBLE);

                text_family_name.setOnClickListener(null);
                text_family_name.setTag(null);
                button_remind_now.setOnClickListener(null);
                textView.setTag(null);
                button_remind_now.setTag(null);
                return inflate;
            }
            // requireNonNull throws if the result has no family at this position.
            ServerFamily serverFamily = Objects.requireNonNull(serverFamilies.get(position));
            text_family_name.setText(serverFamily.getOrgName());
            // The expiry time is read as epoch milliseconds and formatted in the default locale's
            // date style.
            text_expire_date.setText(getString(R.string.expire_date, SimpleDateFormat.getDateInstance().format(new Date(serverFamily.getExpireTime()))));
            // Members are shown ordered by memberStatus and then by joinTime, both ascending.
            FamilyMemberAdapter adapter = new FamilyMemberAdapter(serverFamily.getRealmServerPeopleList()
                    .sort(new String[]{"memberStatus", "joinTime"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING}));
            adapter.setOnItemLongClickListener(this);
            DefaultItemAnimator animator = new DefaultItemAnimator();
            // Change animations are turned off, so updates to members do not crossfade.
            animator.setSupportsChangeAnimations(false);
            recycler_view.setItemAnimator(animator);
            recycler_view.setAdapter(adapter);
            // The number of columns equals the member count when there are at most 2 members, and
            // 3 otherwise. For 0 members at least 1 column is used.
            recycler_view.setLayoutManager(new FixGridLayoutManager(requireContext(), Math.max(1, serverFamily.getRealmServerPeopleList().size() <= 2 ? serverFamily.getRealmServerPeopleList().size() % 3 : 3)));

            text_family_name.setOnClickListener(this);
            text_family_name.setTag(serverFamily);
            textView.setTag(serverFamily);
            // The add button is enabled only while the member count is below the maximum. Example:
            // with a maximum of 6, a family with 6 members disables it.
            textView.setEnabled(serverFamily.getRealmServerPeopleList().size() < serverFamily.getMaxMemberNum());
            // Only the creator sees the add button. The expiry notice shows only for a family that
            // is not active.
            textView.setVisibility(serverFamily.isSelfCreator() ? View.VISIBLE : View.GONE);
            layout_expire_description.setVisibility(serverFamily.isActive() ? View.GONE : View.VISIBLE);
            text_expire_description.setText(serverFamily.isSelfCreator() ? R.string.Premium_Family_expire_organizer_description : R.string.Premium_Family_expire_member_description);
            // For the creator the button reads Renew, which opens the purchase dialog. For other
            // members it reads Remind, which sends a reminder and opens a chat.
            button_remind_now.setText(serverFamily.isSelfCreator() ? R.string.Renew : R.string.remind);
            button_remind_now.setOnClickListener(this);
            button_remind_now.setTag(serverFamily);

            return inflate;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onClick(View v) {
            // The tag is the ServerFamily bound in instantiateItem, or null on the create page.
            selServerFamily = (ServerFamily) v.getTag();
            if (v.getId() == R.id.tv_name) {
                RxEditTextDialog.Builder builder = new RxEditTextDialog.Builder(requireActivity());
                // Names that are empty or unchanged are filtered out, and input is capped at 32
                // characters. Edit errors are shown as a toast and then swallowed, so the stream
                // ends without an error.
                builder.setTitle(getString(R.string.title_edit_name, selServerFamily.getOrgName()))
                        .setHint(getString(R.string.CyvaBex_Premium_Family_name_hint))
                        .setPositiveButtonText(getString(R.string.Save))
                        .setNegativeButtonText(getString(R.string.Cancel))
                        .setMaxLength(32)
                        .setDefaultText(selServerFamily.getOrgName())
                        .build()
                        .request()
                        .filter(s -> !TextUtils.isEmpty(s) && !TextUtils.equals(s, selServerFamily.getOrgName()))
                        .flatMap(s -> ServerFamilyManager.getRxEditName(requireContext(),
                                selServerFamily.getOrgId(), s))
                        .doOnError(throwable -> {
                            ServerFamilyManager.toastError(getContext(), throwable);
                        })
                        .onErrorResumeNext(Observable.empty())
                        .subscribe();
            } else if (v.getId() == R.id.btn_remind_now) {
                if (selServerFamily != null) {
                    if (selServerFamily.isSelfCreator()) {
                        // The renew path opens the same family dialog, with "wallet" as its
                        // argument.
                        DialogFragmentUtils.showDialogFragment(requireContext(), FamilyDialog.class, getChildFragmentManager(), FamilyDialog.createArguments("wallet"));
                    } else {
                        // The person is first built from the creator's uid, display name and
                        // avatar URLs.
                        ServerPeople creator = selServerFamily.getCreator();
                        Person person = Person.create(null, creator.getUid(), creator.getDisplayName());
                        person.avatarSmall = creator.getDisplayThumbnailUrl();
                        person.avatarUrl = creator.getDisplayAvatarUrl();
                        // If the creator is stored as a friend, the person is rebuilt from the
                        // friend record before the remind request is sent and the chat is opened.
                        // (ServerFriendManager.getFriend is the friend lookup: the stored row found, none created.)
                        ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm, person, false);
                        if (friend != null) {
                            person = Person.create(friend);
                        }
                        ServerFamilyManager.sendRemindRequest(requireContext(), person);
                        ExtendNavigationKt.secondaryNavToChat(requireContext(), person);
                    }
                }
            } else {
                // This branch handles the add button. A tagged family opens the add-member screen
                // for its orgId, and the create page (tag null) opens the purchase dialog.
                if (selServerFamily != null) {
                    FamilyPeopleAddActivity.launch(requireContext(), selServerFamily.getOrgId());
                } else {
                    DialogFragmentUtils.showDialogFragment(requireContext(), FamilyDialog.class, getChildFragmentManager(), FamilyDialog.createArguments("wallet"));
                }
            }
        }

        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter1, View view, int position) {
            // Removal is offered only when the pressed member exists, the family was created by
            // the user, and the member is not the current user.
            ServerPeople item = (ServerPeople) adapter1.getItem(position);
            if (item != null
                    && item.getServerFamily().isSelfCreator()
                    && !TextUtils.equals(item.getUid(), JTProfileManager.getInstance().getUeUid())) {
                String[] items = {requireContext().getResources().getString(R.string.Delete)};
                new AlertDialog.Builder(requireContext())
                        .setItems(items, (DialogInterface dialog, int whichButton) -> {
                            // The org id is derived from the member's id and parsed as an int, so
                            // a non-numeric id throws NumberFormatException.
                            ServerFamilyManager.getRxQuit(requireContext(), Integer.parseInt(ServerPeople.getOrgId(item.getId())), item.getUid())
                                    .onErrorResumeNext(throwable -> {
                                        // Reason 4012 is treated as success and mapped to a value
                                        // of 0. Every other error is passed on.
                                        if (((MtcException)throwable).getReason() == 4012) {
                                            return Observable.just(0);
                                        }
                                        return Observable.error(throwable);
                                    })
                                    .doOnError(throwable -> {
                                        // Remaining failures show a toast and are then swallowed
                                        // by the following onErrorResumeNext.
                                        ToastUtils.fail(getContext(), R.string.group_delete_members_failed);
                                    })
                                    .onErrorResumeNext(Observable.empty())
                                    .doOnSubscribe(disposable -> {
                                        ProgressDialogFragment.Companion.show(FamilyMainFragment.this,
                                                getString(R.string.delete_group_members_ing));
                                    })
                                    .doFinally(() -> ProgressDialogFragment.Companion.hide(FamilyMainFragment.this))
                                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                    .subscribe();
                        }).show();
                // Returning true consumes the long press. False is returned when no removal is
                // offered.
                return true;
            }
            return false;
        }
    }

    /**
     * Each row's root view is a VectorCompatTextView. convert sets both the left and the start
     * drawable, so the icon shows in both layout directions.
     */
    public static class SharedFeaturesAdapter extends BaseQuickAdapter<SharedFeaturesItem, BaseViewHolder> {
        public SharedFeaturesAdapter(@Nullable List<SharedFeaturesItem> data) {
            super(R.layout.row_item_family_shared_features, data);
        }

        @Override
        public void convert(BaseViewHolder helper, SharedFeaturesItem item) {
            VectorCompatTextView textView = (VectorCompatTextView) helper.itemView;
            textView.setText(item.contentRes);
            textView.setVectorDrawableLeft(item.imageRes);
            textView.setVectorDrawableStart(item.imageRes);
        }
    }

    /**
     * The adapter is an inner class so that convert can use the fragment's getString.
     */
    public class FamilyMemberAdapter extends BaseQuickAdapter<ServerPeople, BaseViewHolder> {
        public FamilyMemberAdapter(@Nullable List<ServerPeople> data) {
            super(R.layout.row_item_family_member, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ServerPeople item) {
            ((AvatarView) helper.getView(R.id.avatar)).load(item);
            helper.setText(R.id.text_primary, item.getDisplayName())
                    .setText(R.id.text_secondary, JTProfileManager.getInstance().getUeUid().equals(item.getUid()) ? getString(R.string.You) : item.getMemberStatus() == 4 ? getString(R.string.Waiting) : "")
                    .setGone(R.id.iv_organizer, item.getMemberStatus() == 1);
        }
    }

    /**
     * Holds only resource ids: a drawable and a string.
     */
    public static class SharedFeaturesItem {
        public int imageRes;
        public int contentRes;

        public SharedFeaturesItem(int imageRes, int contentRes) {
            this.imageRes = imageRes;
            this.contentRes = contentRes;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped position, "wallet" and false are passed to RxPurchaseDialog.createArguments
        // to build the family dialog's arguments.
        DialogFragmentUtils.showDialogFragment(requireContext(), FamilyDialog.class, getChildFragmentManager(), RxPurchaseDialog.createArguments(position, "wallet", false));
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        // A fixed tag naming this screen as the origin.
        return "familyHome";
    }
}
