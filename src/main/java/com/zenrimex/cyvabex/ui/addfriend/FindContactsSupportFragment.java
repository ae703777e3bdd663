/*
 * Lists the address-book contacts stored in Realm, registered ones first and then by nameSortKey,
 * with a toolbar SearchView that narrows the list on every keystroke. When contacts permission is
 * held, onViewCreatedSupport starts a sync and shows the refresh spinner, and the
 * ContactSyncDoneEvent from EventBus stops it, loads the full list and reveals the search item
 * through hasRefreshed. filterContacts swaps in a fresh RealmResults each time and moves
 * realmListener onto it, so ContactResultsListener can call back into updateEmptyView when the
 * unfiltered list is empty. The row button either sends a friend request to a registered contact
 * or shares an invite, and tapping a row opens a details page. The empty view's button opens a
 * confirm dialog that leads into a permission chain, and onSupportVisible restarts the sync once
 * pendingPermissionCheck is set.
 */
package com.zenrimex.cyvabex.ui.addfriend;

import kotlin.jvm.internal.PropertyReference1Impl;
import com.zenrimex.cyvabex.realm.RealmHelper;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.R;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPrefs;
import com.zenrimex.cyvabex.analytics.Analytics;
import kotlin.Pair;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.cyvabex.databinding.LayoutContactGuideBinding;
import androidx.core.os.BundleKt;
import unnamed.ContactGuideHelper;
import io.realm.Case;
import unnamed.CardBackgrounds;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import io.reactivex.Observable;
import unnamed.AbstractKey;
import unnamed.FindContactsLambda;
import io.reactivex.internal.functions.Functions;
import com.zenrimex.cyvabex.ui.friends.RxAddFriend;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.contact.ContactSyncDoneEvent;
import org.greenrobot.eventbus.Subscribe;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;
import com.cyvabex.databinding.FragmentSupportFindFriendsBinding;
import com.zenrimex.cyvabex.friend.FriendRequestHelper;
import unnamed.ViewBindingDelegate;
import unnamed.MenuExpandListener;
import unnamed.NewFriendsAnalytics;
import kotlin.jvm.internal.Intrinsics;
import com.zenrimex.cyvabex.utils.JTPermissions;
import kotlin.reflect.KProperty;
import io.realm.RealmResults;
import io.realm.Sort;
import unnamed.RelationGroupDetailsFragment;
import unnamed.MtcExtUtils;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.invitation.InvitationUtils;
import kotlin.text.StringsKt;
import unnamed.ThemeUtils;
import org.greenrobot.eventbus.EventBus;
import com.zenrimex.cyvabex.contact.ContactManager;

public final class FindContactsSupportFragment extends BaseSupportFragmentKt implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    /**
     * Reads the binding from bindingDelegate, handing it this fragment and the property descriptor
     * held in PROPERTIES[0].
     */
    public final FragmentSupportFindFriendsBinding getBinding() {
        KProperty property = PROPERTIES[0];
        return (FragmentSupportFindFriendsBinding) bindingDelegate.getValue(this, property);
    }

    /**
     * The live query now on screen; null until the first filterContacts call and replaced by every
     * later one.
     */
    public RealmResults<Contact> results;

    /**
     * Built in onViewCreatedSupport; filterContacts attaches it to each new results, so it has to
     * exist before the first filter runs.
     */
    public ContactResultsListener realmListener;

    /**
     * Observed by the empty-view binding; updateEmptyView sets its state to 0, 1 or 2 and
     * notifies.
     */
    public final ContactGuideHelper emptyState = new ContactGuideHelper();

    public FindContactResultAdapter adapter;

    /**
     * The current search text; an empty string means the full, unfiltered list, which
     * ContactResultsListener also checks.
     */
    public String query = "";

    /**
     * Becomes true only when a sync-done event arrives while the spinner is running, and it keeps
     * the search item hidden until then.
     */
    public boolean hasRefreshed;

    /**
     * Checked and cleared in onSupportVisible, so each time it is set it triggers at most one
     * sync.
     */
    public boolean pendingPermissionCheck;

    public FindContactsSupportFragment() {
        super(R.layout.fragment_find_contacts);

        // This is the same value updateEmptyView picks when permission is missing and the guide
        // pref key is absent.
        emptyState.state = 2;
    }

    /**
     * Rebuilds the shown list for a query, and the order of steps matters: old listeners come off
     * first, then the new results feed the adapter, and only after that does the listener go on.
     */
    public final void filterContacts(String query) {
        this.query = query;
        if (results != null) {
            // Without this, the abandoned results would keep calling realmListener next to the new
            // ones.
            results.removeAllChangeListeners();
        }
        boolean inputValid = query.length() > 0;
        if (!inputValid) {
            // A descending sort on the boolean registered puts registered contacts before the
            // rest, and convert relies on that grouping to place its section headers.
            results = RealmHelper.getInstance()
                    .where(Contact.class)
                    .sort(new String[] {"registered", "nameSortKey"}, new Sort[] {Sort.DESCENDING, Sort.ASCENDING})
                    .findAll();
        } else {
            // A row matches if name or nameSortKey contains the text in any case, or value
            // contains it with exact case; for example "an" matches a name "Anna".
            results = RealmHelper.getInstance()
                    .where(Contact.class)
                    .contains("name", this.query, Case.INSENSITIVE)
                    .or()
                    .contains("nameSortKey", this.query, Case.INSENSITIVE)
                    .or()
                    .contains("value", this.query, Case.SENSITIVE)
                    .sort(new String[] {"registered", "nameSortKey"}, new Sort[] {Sort.DESCENDING, Sort.ASCENDING})
                    .findAll();
        }
        // Only an empty query reaches updateEmptyView here; a search with no hits shows a bare
        // list.
        if (!inputValid && results.isEmpty()) updateEmptyView();
        // The adapter's empty view is enabled only for the unfiltered list, matching the check
        // above.
        adapter.isUseEmpty(!inputValid);
        adapter.setNewData(results);
        results.addChangeListener(realmListener);
    }

    @Override
    public final String getClassName() {
        return "FindContactsSupportFragment";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "contactList";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        String from = (String) TrackerUtilsKt.getTrackValue(getTrackFromPath(), NewFriendsAnalytics.friendMenuItems);
        if (null == from) {
            from = "none";
        }
        Analytics.track(requireContext(), "newContacts_page", "from", from);
        // Paired with the unregister in onDestroyView, so events only reach a fragment whose view
        // exists.
        EventBus.getDefault().register(this);
        RecyclerView recyclerView = getBinding().recyclerView;
        FindContactResultAdapter temp = new FindContactResultAdapter();
        temp.setOnItemChildClickListener(this);
        temp.setOnItemClickListener(this);
        realmListener = new ContactResultsListener(temp, this);
        adapter = temp;
        recyclerView.setAdapter(adapter);
        if (JTPermissions.Companion.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)) {
            // The spinner doubles as the flag onContactRefreshComplete checks before it acts.
            getBinding().refreshLayout.setRefreshing(true);
            ContactManager.startSync(requireContext());
        } else {
            updateEmptyView();
        }
    }

    @Override
    public final void onCreateOptionsMenuSupport(@NonNull Menu menu) {
        final Toolbar toolbar = getBinding().toolbar;
        toolbar.inflateMenu(R.menu.search);
        // The inset is read before the listener is attached and passed to it together with the
        // toolbar.
        final int contentInsetStartWithNavigation = toolbar.getContentInsetStartWithNavigation();
        final MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setOnActionExpandListener(new MenuExpandListener(toolbar, contentInsetStartWithNavigation, 1));
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setQueryHint(searchView.getResources().getString(R.string.search_contact_hint));
        searchView.findViewById(androidx.appcompat.R.id.search_plate).setBackground(null);
        // Walk the SearchView's internal layout down to its text field
        LinearLayout linearLayout = (LinearLayout) ((LinearLayout) ((LinearLayout) searchView.getChildAt(0)).getChildAt(2)).getChildAt(1);
        // The fixed child indices depend on appcompat's SearchView layout, and a different layout
        // would make these casts fail at runtime.
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) linearLayout.getChildAt(0);
        autoCompleteTextView.setHintTextColor(requireContext().getColor(R.color.ts5));
        autoCompleteTextView.setTextColor(requireContext().getColor(R.color.ts1));
        autoCompleteTextView.setHint(R.string.search_contact_hint);
        autoCompleteTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onPrepareOptionsMenuSupport(@NonNull Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.search);
        if (searchItem != null) {
            // Stays hidden until hasRefreshed is set; invalidateOptionsMenuSupport after the sync
            // runs this again.
            searchItem.setVisible(hasRefreshed);
        }
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        if (pendingPermissionCheck) {
            // Cleared before the check, so a missing permission ends the attempt and nothing
            // retries until the flag is set again.
            pendingPermissionCheck = false;
            if (JTPermissions.Companion.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)) {
                // Turns the empty guide off while the sync runs, and the empty-query
                // filterContacts that follows the sync turns it back on.
                adapter.isUseEmpty(false);
                getBinding().refreshLayout.setRefreshing(true);
                ContactManager.startSync(requireContext());
            }
        }
    }

    @Override
    public final void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (results != null) {
            // Stops Realm from calling into the adapter of a view that is being torn down.
            results.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onContactRefreshComplete(@NonNull ContactSyncDoneEvent event) {
        // Sync events that arrive while no refresh is running are ignored, so one started
        // elsewhere does not reload this list.
        if (getBinding().refreshLayout.isRefreshing()) {
            getBinding().refreshLayout.setRefreshing(false);
            hasRefreshed = true;
            filterContacts("");
            // Reruns onPrepareOptionsMenuSupport so the search item now shows.
            invalidateOptionsMenuSupport();
        }
    }

    @Override
    public final boolean onQueryTextChange(@NonNull String s) {
        // Every keystroke runs a new Realm query; returning false leaves the SearchView's own
        // handling in place.
        filterContacts(s);
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(@NonNull String query) {
        // Submitting adds nothing, because filtering has already happened on each change.
        return false;
    }

    @Override
    public final boolean onClose() {
        // Closing the search restores the full list before the SearchView goes on with its default
        // close.
        filterContacts("");
        return false;
    }

    @Override
    public final void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        final int id = view.getId();
        if (id == R.id.btn) {
            Contact contact = (Contact) adapter.getItem(position);
            if (contact.isRegistered()) {
                Person person = Person.fromContact(contact);
                person.setFrom("Contacts");
                // (FriendRequestHelper.sendRequest and ContactCallback #0/#1 exist nowhere; written from the site as
                // the other add-friend pages send one: the request with a progress dialog while it runs.)
                new RxAddFriend(this).addFriend(person, this, () -> {
                    ProgressDialogFragment.Companion.show(this);
                    return null;
                }, () -> {
                    ProgressDialogFragment.Companion.hide(this);
                    return null;
                }).subscribe();
                // Returning here keeps a registered contact from also reaching the invite share
                // below.
                return;
            }
            Context context = requireContext();
            // (ShareMessageContent, ShareRequest and ShareLauncher exist nowhere; written from the site
            // as the app's invite share elsewhere: the invite title and link, share type 2, to the share sheet.)
            String text = SnsShareContentConfig.getInviteTitle();
            String link = SnsShareContentConfig.getInviteUrl();
            SnsShareContentConfig content = new SnsShareContentConfig.Builder(text, link).build();
            SnsShareConfig request = new SnsShareConfig.Builder(2, content).build();
            InvitationUtils.onShare(context, request).subscribe();
        }
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        Person person = Person.fromContact((Contact) adapter.getItem(position));
        person.setFrom("Contacts");
        JTRelationDetailsSupportFragment fragment;
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            fragment = new RelationGroupDetailsFragment();
        } else {
            fragment = new JTRelationDetailsSupportFragment();
        }
        Bundle bundle = BundleKt.bundleOf(new Pair("key_relation", person));
        fragment.setArguments(bundle);
        fragment.putNewBundle(bundle);
        start(fragment, 2);
    }

    /**
     * Picks the guide state by priority, permission first and then the pref key. The empty view is
     * inflated and bound only the first time; later calls just change the state, and the bound
     * binding picks that up.
     */
    public final void updateEmptyView() {
        if (JTPermissions.Companion.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)) {
            emptyState.state = 0;
            emptyState.notifyPropertyChanged(2);
        } else if (AppPrefs.containsKey("key_connect_contact_guide_show")) {
            emptyState.state = 1;
            emptyState.notifyPropertyChanged(2);
        } else {
            emptyState.state = 2;
            emptyState.notifyPropertyChanged(2);
        }
        if (adapter.getEmptyViewCount() == 0) {
            LayoutContactGuideBinding emptyBinding = LayoutContactGuideBinding.inflate(getLayoutInflater(), null, false);
            ContactGuideHelper state = this.emptyState;
            // Bind the guide state to the empty view (the binding's setter observes it and rebinds)
            emptyBinding.setState(state);
            emptyBinding.actionButton.setOnClickListener(v -> {
                Action actionHolder = Functions.EMPTY_ACTION;
                Consumer consumer = Functions.emptyConsumer();
                // The dialog's first button is its negative one, the second its positive one.
                RxBasicConfirmDialog.Builder builder2 = new RxBasicConfirmDialog.Builder(this);
                builder2.message = getString(R.string.chats_about_may_not_show, getString(R.string.app_name));
                builder2.cancelText = getString(R.string.tp_add);
                builder2.confirmText = getString(R.string.tp_settings);
                Observable<Boolean> source2 = AbstractKey.convertToStream(builder2);
                // (CaseDispatcher2 #14 and #13, R8-merged, as their own lambdas: the confirmed
                // choice, then the granted permission.)
                Observable<Boolean> mapped = source2.filter(confirmed -> confirmed);
                FindContactsLambda findContactsLambda = new FindContactsLambda(this, 0);
                // Stage 0 turns the confirmation into a stream of permission results. Stage 1 runs
                // for each result, granted or not.
                Observable<JTPermissions.JTPermission> flatMapped = mapped.flatMap(confirmed -> (Observable<JTPermissions.JTPermission>) findContactsLambda.invoke(confirmed));
                FindContactsLambda findContactsLambda2 = new FindContactsLambda(this, 1);
                Observable<JTPermissions.JTPermission> task = flatMapped.doOnNext(findContactsLambda2::invoke);
                // The remaining stages, 2 through 5, run in order, and only for a granted
                // permission.
                Observable<JTPermissions.JTPermission> filtered = task.filter(permission -> permission.granted);
                FindContactsLambda findContactsLambda3 = new FindContactsLambda(this, 2);
                Observable<JTPermissions.JTPermission> task2 = filtered.doOnNext(findContactsLambda3::invoke);
                FindContactsLambda findContactsLambda4 = new FindContactsLambda(this, 3);
                Observable<JTPermissions.JTPermission> task3 = task2.doOnNext(findContactsLambda4::invoke);
                FindContactsLambda findContactsLambda5 = new FindContactsLambda(this, 4);
                Observable<JTPermissions.JTPermission> task4 = task3.doOnNext(findContactsLambda5::invoke);
                FindContactsLambda findContactsLambda6 = new FindContactsLambda(this, 5);
                task4.doOnNext(findContactsLambda6::invoke).subscribe();
            });
            // Runs once, because later calls find getEmptyViewCount above zero.
            adapter.setEmptyView(emptyBinding.getRoot());
        }
    }

    /**
     * Binds each contact row and adds a section header to the first row and to the row where
     * registered changes. That row is the first unregistered one, given the sort order in
     * filterContacts.
     */
    public static final class FindContactResultAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

        public FindContactResultAdapter() {
            super(R.layout.item_relation_find);
        }

        @Override
        public final void convert(@NonNull BaseViewHolder helper, Contact item) {
            final boolean registered = item.isRegistered();
            int resId = R.string.found_contacts;
            if (helper.getAdapterPosition() == 0) {
                // In this library setGone with true makes the header visible and with false hides
                // it as GONE; the first row's label depends on whether it is registered, and it
                // has no top margin.
                helper.setText(R.id.text_hint, registered ? R.string.registered_contacts : resId).setGone(R.id.text_hint, true);
                TextView textHint = helper.getView(R.id.text_hint);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) textHint.getLayoutParams();
                lp.topMargin = 0;
                textHint.setLayoutParams(lp);
            } else {
                // A change from the row above marks the first unregistered contact, which gets a
                // 20dp gap; at density 2.75 this is 20 * 2.75 + 0.5 = 55.5, truncated to 55 px.
                if (registered != getItem(helper.getAdapterPosition() - 1).isRegistered()) {
                    helper.setText(R.id.text_hint, resId).setGone(R.id.text_hint, true);
                    TextView textHint = helper.getView(R.id.text_hint);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) textHint.getLayoutParams();
                    lp.topMargin = (int) (20.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                    textHint.setLayoutParams(lp);
                } else {
                    helper.setGone(R.id.text_hint, false);
                }
            }

            Context context = mContext;
            final int outlineColor;
            // One colour serves as both the button outline and its text colour, set further down
            // in the chain.
            if (registered) {
                outlineColor = ThemeUtils.resolveThemeInt(context, R.attr.blueAccentColor);
            } else {
                outlineColor = context.getColor(R.color.tb7);
            }
            final View btn = helper.getView(R.id.btn);
            CardBackgrounds.applyRoundedRippleWithStroke(btn, 0.0F, outlineColor, 1);
            final AvatarView avatar = helper.getView(R.id.avatar);
            // Falls back to the contact's name when there is no display name.
            final String displayName = TextUtils.isEmpty(item.getDisplayName()) ? item.getName() : item.getDisplayName();
            // The avatar gets a uid only when the contact has a server friend.
            final String cyvabexUserName = null == item.getServerFriend() ? null : item.getServerFriend().getUid();
            avatar.setAvatar(item.getValue(), cyvabexUserName, displayName);
            avatar.updateBadge(item);
            avatar.setContentDescription(displayName);
            final JTNameTextView text = helper.getView(R.id.text_name);
            text.setText(item.getName());
            text.setStatusObject(item);
            // The button is hidden for a server friend that isFriendPeople, or for a registered
            // contact with a pending request. text_detail reads the button's visibility just set
            // in this chain, so it shows exactly when the button is hidden. text_number shows
            // value when the display name is null, blank or the same as name; for example, display
            // name "Mom" with name "Mom" shows value.
            helper.setVisible(R.id.btn, (null == item.getServerFriend() || !item.getServerFriend().isFriendPeople())
                            && (!item.isRegistered() || null == item.getServerFriend() || !item.getServerFriend().isPending()))
                    .setText(R.id.btn, item.isRegistered() ? R.string.add_friends : R.string.invite)
                    .setTextColor(R.id.btn, outlineColor)
                    .setVisible(R.id.text_detail, helper.getView(R.id.btn).getVisibility() != View.VISIBLE)
                    .setText(R.id.text_detail, null == item.getServerFriend() || !item.getServerFriend().isPending() ? R.string.contact_friend_request_declined : R.string.contact_already_on_cyvabex)
                    .setText(R.id.text_number, null == item.getDisplayName() || StringsKt.isBlank(item.getDisplayName())
                            || Intrinsics.areEqual(item.getDisplayName(), item.getName()) ? item.getValue() : item.getDisplayName())
                    .addOnClickListener(R.id.btn).addOnClickListener(R.id.text_hint);
        }
    }

    @NonNull
    public static final KProperty[] PROPERTIES;

    static {
        PROPERTIES = new KProperty[] {new PropertyReference1Impl(FindContactsSupportFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportFindFriendsBinding;", 0)};
    }

    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

}
