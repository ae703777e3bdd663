/*
 * Shows the user's visible groups from Realm in a searchable list, with a pull-to-refresh that
 * reloads them from the server and a toolbar item that starts creating a group.
 * onViewCreatedSupport loads the results, binds them to GroupListAdapter and attaches a
 * GroupListChangeListener. onQueryTextChange swaps in a filtered result set and moves that
 * listener across, and onDestroyView detaches whichever set is current. updateEmptyView picks
 * between two lazily built empty views, depending on whether a search is active. Tapping a row
 * opens a details page for the group, and becoming visible may show a one-time share prompt.
 */
package com.zenrimex.cyvabex.ui.group;

import com.zenrimex.cyvabex.realm.RealmHelper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

import io.realm.RealmQuery;

import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AbstractKey;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import io.reactivex.Observable;
import io.realm.RealmResults;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import unnamed.MenuExpandListener;
import unnamed.AppPrefs;
import unnamed.MtcExtUtils;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import androidx.databinding.DataBindingUtil;
import io.realm.Case;
import com.zenrimex.cyvabex.view.DrawableSpan;
import com.zenrimex.cyvabex.invitation.InvitationUtils;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.cyvabex.databinding.LayoutGroupListEmptyViewBinding;
import com.cyvabex.databinding.FragmentSupportGroupListBinding;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import unnamed.RelationGroupDetailsFragment;
import com.cyvabex.databinding.LayoutGroupListEmptySearchViewBinding;
import unnamed.ViewBindingDelegate;

public final class GroupListSupportFragment extends BaseSupportFragmentKt implements SearchView.OnQueryTextListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Property reference passed to bindingDelegate.getValue in getBinding; it identifies the
     * binding property the delegate serves.
     */
    public static final kotlin.reflect.KProperty[] $$delegatedProperties = {new kotlin.jvm.internal.PropertyReference1Impl(GroupListSupportFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportGroupListBinding;", 0)};

    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

    /**
     * Last search text seen. It stays null until the first query change, and TextUtils.isEmpty in
     * updateEmptyView treats null the same as an empty search.
     */
    public String query;
    /**
     * Both empty views are inflated on first need and then reused, so each layout is built at most
     * once per fragment instance.
     */
    public View searchEmptyView;
    public View emptyView;
    /**
     * The result set currently shown: all visible groups, or the search results after a query
     * change. changeListener must be attached to whichever set this field holds.
     */
    public RealmResults<ServerGroup> groupList;
    public GroupListChangeListener changeListener;
    public GroupListAdapter adapter;

    public GroupListSupportFragment() {
        super(R.layout.fragment_support_group_list);
    }

    public final FragmentSupportGroupListBinding getBinding() {
        return (FragmentSupportGroupListBinding) bindingDelegate.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public final String getTrackFrom() {
        return "groups";
    }

    @Override
    public final String getClassName() {
        return "GroupListSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final boolean onQueryTextSubmit(@NonNull String s) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(@NonNull String s) {
        // Repeated text is ignored, so the same query does not rebuild the results. The first call
        // compares against null, so even an empty string rebuilds once.
        if (Objects.equals(query, s)) {
            return false;
        }
        query = s;
        // The search starts from the full visible-group results and keeps groups whose name or
        // sortKey contains the text, case-insensitively. Typing "fam" builds "*fam*", which
        // matches "Family" and "my fam".
        RealmQuery<ServerGroup> query = ServerGroupHelpers.getAllVisibleGroups(RealmHelper.getInstance()).where();
        query.like("name", "*" + s + "*", Case.INSENSITIVE);
        query.or();
        query.like("sortKey", "*" + s + "*", Case.INSENSITIVE);
        RealmResults<ServerGroup> realmResults = query.findAll();
        // The listener leaves the old results before they are replaced; otherwise the set that is
        // no longer shown would keep firing changeListener.
        groupList.removeChangeListener(changeListener);
        groupList = realmResults;
        // The adapter receives the new set and the empty view is re-evaluated before the listener
        // is attached to that set.
        adapter.setNewData(groupList);
        updateEmptyView();
        groupList.addChangeListener(changeListener);
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        final Toolbar toolbar = getBinding().toolbar;
        toolbar.inflateMenu(R.menu.ab_friend_list);
        // Both items are looked up in the menu passed in and must exist there; requireNonNull
        // throws otherwise.
        MenuItem item = menu.findItem(R.id.action_search);
        Objects.requireNonNull(item);
        // The numeric argument is a resource id passed as a raw integer; keep it in sync with the
        // resource table.
        // (SearchMenuUtils.setup exists nowhere; written from its site as the contacts page sets up
        // its search item: the item's search view reports here, with its hint, and the toolbar's
        // inset follows the item's expansion.)
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(requireContext().getString(R.string.create_options_menu_support_group_list_support_fragment));
        item.setOnActionExpandListener(new MenuExpandListener(toolbar, toolbar.getContentInsetStartWithNavigation(), 1));
        MenuItem settingItem = menu.findItem(R.id.action_settings);
        Objects.requireNonNull(settingItem);
        // (LifecycleCheck.bindMenuItem and ProcessorInit #25: bodies lost; written from the twin
        // GroupListNavFragment, whose second menu item creates a group: picked friends make a new group.)
        settingItem.setOnMenuItemClickListener(mi -> {
            UiGroupHelper.pickUserForCreate(this, null).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
            // Returning true consumes the click.
            return true;
        });
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Visible groups from the shared Realm instance. The results are live, so later writes
        // reach the list through changeListener.
        groupList = ServerGroupHelpers.getAllVisibleGroups(RealmHelper.getInstance());
        adapter = new GroupListAdapter(R.layout.item_group_list, groupList);
        View footer = View.inflate(getContext(), R.layout.footer_group_list, null);
        // The inflated footer_group_list layout goes in through addHeaderView.
        adapter.addHeaderView(footer);
        adapter.bindToRecyclerView(getBinding().recyclerView);
        adapter.setOnItemClickListener(this);
        // The listener wraps the adapter, so it is created after the adapter. It is attached only
        // after the first updateEmptyView call has set the initial empty state.
        changeListener = new GroupListChangeListener(this, adapter);
        updateEmptyView();
        groupList.addChangeListener(changeListener);
        SwipeRefreshLayout swipeRefreshLayout = getBinding().swipeRefreshLayout;
        // MultiCallback3#22, un-merged here: the group list is refreshed from the server
        // (GetGisFlow.load(-1L) = MtcGroupManager.refreshGroupList(-1L)), and the spinner stops
        // when that ends (RefreshAction#7); tied to the view's lifecycle.
        swipeRefreshLayout.setOnRefreshListener(() -> MtcGroupManager.refreshGroupList(-1L)
                .doFinally(() -> swipeRefreshLayout.setRefreshing(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe());
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        // The share prompt is offered once. The key is written before the dialog is built, so a
        // dismissed or cancelled dialog does not come back.
        if (!AppPrefs.containsKey("showed_share_dialog_after_10_messages_im_group")) {
            RealmQuery<CallLog> query = RealmHelper.getInstance().where(CallLog.class);
            // Counts outgoing call-log entries whose uid starts with "9999-", using a
            // case-sensitive prefix match. With 9 such entries nothing happens and the check
            // repeats on the next visible call; at 10 the key is stored and the dialog appears.
            query.like("uid", "9999-*", Case.SENSITIVE);
            query.equalTo("incoming", Boolean.FALSE);
            long cnt = query.findAll().size();
            if (cnt >= 10) {
                AppPrefs.putBoolean("showed_share_dialog_after_10_messages_im_group", true);
                RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(this);
                builder.message = getString(R.string.im_group_share_dialog_msg);
                builder.confirmText = getString(R.string.share);
                builder.cancelText = getString(R.string.cancel);
                // The dialog builder becomes a stream of the user's choices, so the share step
                // below runs inside the stream.
                Observable<Boolean> dialogStream = AbstractKey.convertToStream(builder);
                // (CaseDispatcher2 #20, R8-merged, as its own lambda: only the confirmed choice.)
                Observable<Boolean> mappedStream = dialogStream.filter(confirmed -> confirmed);
                // (DispatchFunction3 #26, R8-merged, lost: written from its site as the app's invite
                // share elsewhere: the invite title and link, share type 2, to the share sheet.)
                mappedStream.flatMap(confirmed -> InvitationUtils.onShare(requireContext(), new SnsShareConfig.Builder(2,
                                new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getInviteUrl()).build()).build()))
                        .subscribe();
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Detaches every listener from the set now held, which after a search is the search
        // results. Earlier sets already lost changeListener in onQueryTextChange.
        groupList.removeAllChangeListeners();
        super.onDestroyView();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's item comes from the adapter's data; a null item throws before any navigation.
        ServerGroup profile = (ServerGroup) adapter.getItem(position);
        Objects.requireNonNull(profile);
        Person person = Person.fromServerGroup(profile);
        JTRelationDetailsSupportFragment fragment;
        // Both branches yield a JTRelationDetailsSupportFragment, so the rest of the method treats
        // them alike. The choice depends only on MtcExtUtils.isNineNineDashId applied to the
        // group's uid.
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            fragment = new RelationGroupDetailsFragment();
        } else {
            fragment = new JTRelationDetailsSupportFragment();
        }
        // The same bundle, holding the Person under "key_relation", is set as the arguments and
        // also passed to putNewBundle.
        Bundle data = BundleKt.bundleOf(new Pair("key_relation", person));
        fragment.setArguments(data);
        fragment.putNewBundle(data);
        start(fragment, 2);
    }

    public final void updateEmptyView() {
        // Acts only when the list is empty; while data is present, the adapter's current empty
        // view is left as it is.
        if (adapter.getData().isEmpty()) {
            View view;
            // No search text (null or "") selects the no-groups view; any search text selects the
            // no-results view.
            if (TextUtils.isEmpty(query)) {
                if (emptyView == null) {
                    LayoutGroupListEmptyViewBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_group_list_empty_view, null, false);
                    String txt =  getString(R.string.no_groups_empty);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(txt);
                    // Each "##" in the no_groups_empty string is covered by a group icon span, so
                    // the icon appears wherever the string places "##". A string without it shows
                    // as plain text. A fresh drawable is fetched for every match.
                    Matcher matcher = Pattern.compile("##").matcher(txt);
                    while(matcher.find()) {
                        Drawable group = ContextCompat.getDrawable(requireContext(), R.drawable.ic_group);
                        Objects.requireNonNull(group);
                        int color = requireContext().getColor(R.color.yellowish_orange);
                        // mutate gives this drawable its own state, so tinting it leaves other
                        // uses of ic_group untouched.
                        group.mutate();
                        group.setTint(color);
                        // Bounds are set to the intrinsic size so the span has an area to draw in.
                        group.setBounds(0, 0, group.getIntrinsicWidth(), group.getIntrinsicHeight());
                        spannableStringBuilder.setSpan(new DrawableSpan(group), matcher.start(), matcher.end(), 33);
                    }
                    binding.textView.setText(spannableStringBuilder);
                    emptyView = binding.getRoot();
                }
                view = emptyView;
            } else {
                if (searchEmptyView == null) {
                    LayoutGroupListEmptySearchViewBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_group_list_empty_search_view, null, false);
                    searchEmptyView = binding.getRoot();
                }
                view = searchEmptyView;
            }
            Objects.requireNonNull(view);
            // Skips setEmptyView when the chosen view is already the adapter's empty view.
            if (!Objects.equals(adapter.getEmptyView(), view)) {
                adapter.setEmptyView(view);
            }
        }
    }

    /**
     * Binds each ServerGroup row: the name goes into the text view and the avatar comes from
     * AvatarView.setGroupAvatar.
     */
    public static final class GroupListAdapter extends BaseQuickAdapter<ServerGroup,BaseViewHolder> {
        public GroupListAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        public final void convert(@NonNull BaseViewHolder helper, ServerGroup item) {
            helper.setText(R.id.text, item.getName());
            helper.<AvatarView>getView(R.id.avatar).setGroupAvatar(item);
        }
    }
}
