/*
 * Search screen over people that reacts to each change in the query. onQueryChange stores the text
 * and posts it as a Label on the event bus. The pipeline built in onViewCreatedSupport debounces
 * those labels by 500 ms, maps and switch-maps them into results, and passes them to
 * TabSearchConsumer mode 1 until the view is destroyed. A live friends result set reposts the
 * stored query whenever it changes, so the list refreshes without typing. Taps open a detail
 * fragment, or, depending on the selected home tab, a person fragment, a group call picker, a
 * direct call or a confirmation dialog.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import com.cyvabex.ui.MtcCallDelegate;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.group.UiGroupDialogs;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.tabsearch.TabSearchAdapter;

import io.realm.RealmQuery;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Case;
import io.realm.Realm;
import kotlin.Pair;

public final class TabSearchFragment extends BaseSupportFragmentKt implements QueryListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Holds one property reference; getBinding passes entry 0 to the delegate.
     */
    public static final DelegatedProperty[] KPropertyParams;
    public final boolean softInputHidden;
    public TabSearchAdapter adapter;
    public final ViewBindingDelegate bindingDelegate;
    /**
     * Set in onViewCreatedSupport; onDestroyView throws if it is still unset there.
     */
    public RealmResults serverFriendsResults;
    /**
     * Latest search text; it starts empty and is reposted whenever the friends results change.
     */
    public String query;

    static {
        AccessorPropertyReference bindingProperty = new AccessorPropertyReference("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportTabSearchBinding;", TabSearchFragment.class);
        KPropertyParams = new DelegatedProperty[]{bindingProperty};
    }

    public TabSearchFragment() {
        super(2131558622);
        this.query = "";
        this.softInputHidden = true;
        this.bindingDelegate = new ViewBindingDelegate(7);
    }

    @Override
    public void onDestroyView() {
        RealmResults serverFriendsResults = this.serverFriendsResults;
        if (serverFriendsResults == null) {
            // Kotlin's uninitialized-property check throws, so the following throw null is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("serverFriends");
            throw null;
        }

        serverFriendsResults.q();
        super.onDestroyView();
    }

    public final FragmentSupportTabSearchBinding getBinding() {
        DelegatedProperty property = KPropertyParams[0];
        // Resolved through the delegate on every call rather than cached in a field here.
        return (FragmentSupportTabSearchBinding) this.bindingDelegate.getValue(this, property);
    }

    @Override
    public String getClassName() {
        return "TabSearchSupportFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        // Returns true regardless of state.
        return true;
    }

    @Override
    public Toolbar getSupportToolbar() {
        FragmentSupportTabSearchBinding binding = this.getBinding();
        Toolbar toolbar = binding.toolbar;
        return toolbar;
    }

    @Override
    public String getTrackFrom() {
        return "tabSearch";
    }

    /**
     * Submitting does nothing, because a search already runs on each change.
     */
    @Override
    public void onQuerySubmit(String query) {
    }

    @Override
    public boolean onQueryChange(String query) {
        // Null check: getClass throws NullPointerException for a null query.
        query.getClass();
        CallState bus = EventBus2.bus;
        this.query = query;
        Label event = new Label(query);
        // Posting the text instead of searching directly lets the debounce collapse fast typing: a
        // burst of labels less than 500 ms apart gives one search for the last one.
        EventBus2.bus.post(event);
        return false;
    }

    @Override
    public void onCreateOptionsMenuSupport(Menu menu) {
        Toolbar toolbar = this.getBinding().toolbar;
        toolbar.m(2131689494);
        MenuItem searchItem = menu.findItem(2131363596);
        searchItem.getClass();
        Context context = this.requireContext();
        context.getClass();
        SearchViewHelper.setupSearchItem(searchItem, context, this, 2132018200, toolbar);
        // The search field opens as soon as the menu is built; the expand listener is attached
        // afterwards, so it does not see this first expansion.
        searchItem.expandActionView();
        View searchView = searchItem.getActionView();
        if (searchView != null) {
            AutoCompleteTextView searchText = (AutoCompleteTextView) searchView.findViewById(2131363606);
        }

        searchItem.setOnActionExpandListener(new SearchExpandListener(this));
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Null when the position has no item, in which case the click is ignored.
        PersonItem item = (PersonItem) AbstractKey.getAdapterItem(adapter, view, position);
        if (item != null) {
            // Type 1 uses its own layout and gets no action; only types 2 to 5 can turn into a
            // person.
            if (item.itemType > 1) {
                // Only the child view with this id opens details; clicks on other child views are
                // ignored.
                if (view.getId() != 2131362071) {
                    return;
                }

                Person person = item.toPerson();
                if (person == null) {
                    return;
                }

                JTRelationDetailsSupportFragment fragment;
                // Ids that pass isNineNineDashId get RelationGroupDetailsFragment and others get
                // the plain detail fragment; both receive the person under key_relation.
                if (MtcExtUtils.isNineNineDashId(person.uid)) {
                    fragment = new RelationGroupDetailsFragment();
                } else {
                    fragment = new JTRelationDetailsSupportFragment();
                }

                Bundle bundle = BundleUtils2.bundleOf(new Pair("key_relation", person));
                fragment.setArguments(bundle);
                // The arguments go both to the fragment and to its delegate's pending slot before
                // it is started.
                fragment.delegate.pendingArguments = bundle;
                delegate.start(fragment, 2);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        adapter.getClass();
        view.getClass();
        Object clicked = adapter.getItem(position);
        // Unlike onItemChildClick, a missing item throws here instead of returning.
        clicked.getClass();
        PersonItem item = (PersonItem) clicked;
        if (item.itemType > 1) {
            Person person = item.toPerson();
            if (person == null) {
                return;
            }

            FragmentActivity activity = this.requireActivity();
            activity.getClass();
            HomeSupportFragment homeFragment = ((MainSupportActivity) activity).getHomeFragment();
            homeFragment.getClass();
            HomePrimaryFragment primaryFragment = homeFragment.getPrimaryFragment();
            primaryFragment.getClass();
            // The home navigation bar's selected tab decides the action; any tab other than the
            // two checked ids opens the same detail fragment as a child click.
            int type = primaryFragment.getNavigationBar().getSelectedItemId();
            Uri uri = MainSupportActivity.launchUri;
            SupportDelegate delegate = this.delegate;
            if (type != 2131363106 && type != 2131363105) {
                JTRelationDetailsSupportFragment fragment;
                if (MtcExtUtils.isNineNineDashId(person.uid)) {
                    fragment = new RelationGroupDetailsFragment();
                } else {
                    fragment = new JTRelationDetailsSupportFragment();
                }

                Bundle bundle = BundleUtils2.bundleOf(new Pair("key_relation", person));
                fragment.setArguments(bundle);
                fragment.delegate.pendingArguments = bundle;
                delegate.start(fragment, 2);
                return;
            }

            // One tab opens the person fragment from MultiRoleHelper. On the other tab, dash ids
            // open a group call picker, underscore ids start a call, and every other id gets a
            // dialog.
            if (type == 2131363106) {
                ChatSupportFragment.chatGuard.getClass();
                delegate.start(MultiRoleHelper.newPersonFragment(person), 2);
            } else if (MtcExtUtils.isNineNineDashId(person.uid)) {
                Realm realm = RealmManager.getRealm();
                String groupId = person.uid;
                groupId.getClass();
                // The ServerGroup is looked up by its exact, case-sensitive id, and the
                // subscription ends when the view is destroyed.
                UiGroupDialogs.showGroupCallPicker(this, (ServerGroup) Helpers.queryValue(realm.where(ServerGroup.class), "id", groupId, Case.SENSITIVE), 6).compose(this.bindUntilEvent(LifecycleEvent2.DESTROY_VIEW)).subscribe();
            } else if (MtcExtUtils.isNineNineUnderscoreId(person.uid)) {
                // Tagged with the same source string that getTrackFrom returns.
                MtcCallDelegate.call(requireContext(), person, true, "tabSearch");
            } else {
                AlertBuilder action = new AlertBuilder(this);
                action.message = this.getString(2132020005, person.displayName);
                action.positiveText = this.getString(2132017641);
                action.negativeText = this.getString(2132017311);
                // The dialog's result stream passes through the SwitchFunction(19) step before
                // TabSearchConsumer mode 0 receives it.
                EventStream dialogResult = AbstractKey.show(action);
                SwitchFunction resultCheck = new SwitchFunction(19);
                ObservableCallable resultCallback = new ObservableCallable(resultCheck, 16);
                DerivedStream confirmed = new DerivedStream(dialogResult, resultCallback, 3);
                TabSearchConsumer onConfirmed = new TabSearchConsumer(this, 0);
                ObservableCallable confirmedCallback = new ObservableCallable(onConfirmed, 17);
                new CallbackStream(confirmed, confirmedCallback, DefaultCallbacks.DEFAULT_ERROR, DefaultCallbacks.EMPTY_ACTION).subscribe();
            }
        }
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle bundle) {
        view.getClass();
        // Types 2 to 5 share one layout and type 1 uses another; the keyword starts empty to match
        // the empty query.
        TabSearchAdapter adapter = new TabSearchAdapter(null);
        adapter.keyword = "";
        adapter.addItemType(1, 2131559086);
        adapter.addItemType(2, 2131559085);
        adapter.addItemType(3, 2131559085);
        adapter.addItemType(4, 2131559085);
        adapter.addItemType(5, 2131559085);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.bindToRecyclerView(this.getBinding().recyclerView);
        this.adapter = adapter;
        // debounce emits a label only after 500 ms without a newer one, timed on
        // LazyConstants.secondLazy. switchMap then drops the work for an older query once a newer
        // label arrives, so stale results are not delivered.
        EventStream flow = EventBus2.bus.toObservable(Label.class).debounce(500L, TimeUnit.MILLISECONDS, LazyConstants.secondLazy).map(new MappingFunction3(new SwitchFunction(16), 6)).switchMap(new MappingFunction3(new SwitchFunction(17), 7)).map(new MappingFunction3(new SwitchFunction(18), 8));
        Scheduler flowScheduler = IoScheduler.scheduler;
        // Results are delivered on the scheduler that SchedulerHolder returns.
        ObserveOnStream observed = flow.observeOn(SchedulerHolder.getScheduler());
        TabSearchConsumer onResults = new TabSearchConsumer(this, 1);
        ObservableCallable resultsCallback = new ObservableCallable(onResults, 18);
        // Disposed on DESTROY_VIEW, so no results reach the fragment after its view is gone.
        new CallbackStream(observed, resultsCallback, DefaultCallbacks.DEFAULT_ERROR, DefaultCallbacks.EMPTY_ACTION).compose(this.bindUntilEvent(LifecycleEvent2.DESTROY_VIEW)).subscribe();
        RealmQuery friendsQuery = ServerFriendUtils.queryFriends(RealmManager.getRealm());
        friendsQuery.H(1, "reciprocalState");
        RealmResults friends = friendsQuery.m();
        // Stored in the field that onDestroyView requires.
        this.serverFriendsResults = friends;
        // Refreshes the list whenever the friends results change.
        // UiUpdateConsumer#6 (its default branch), un-merged here.
        friends.i(new c79() {
            @Override
            public void a(Object obj) {
                p89 results = (p89) obj;
                EventChannel channel = EventBus2.instance;
                // Reposting the stored query sends a fresh search through the same debounced
                // pipeline, so a friends change refreshes the list.
                Label label = new Label(TabSearchFragment.this.query);
                EventBus2.instance.post(label);
            }
        });
        // PageScrollListener#4, un-merged here.
        this.getBinding().recyclerView.addOnScrollListener(new RecyclerScrollAdapter() {
            @Override
            public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                recyclerView.getClass();
                TabSearchFragment tabSearchFragment = TabSearchFragment.this;
                // State 1 is RecyclerView's dragging state, so the keyboard hides when the user
                // starts dragging the list; softInputHidden is set to true in the constructor and
                // never changes.
                if (tabSearchFragment.softInputHidden && newState == 1) {
                    tabSearchFragment.delegate.hideSoftInput();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }
}
