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
import com.zenrimex.cyvabex.base.BaseSupportFragment;
import unnamed.BindingInflater;
import unnamed.BundleUtils2;
import io.realm.Case;
import unnamed.CardBackgrounds;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import unnamed.AlertBuilder;
import unnamed.RxObservable;
import unnamed.AbstractKey;
import unnamed.CaseDispatcher2;
import unnamed.IndexedFunction;
import unnamed.ObservableCallable;
import unnamed.FindContactsLambda;
import unnamed.CaseFunction2;
import unnamed.DeferredTaskAction;
import io.reactivex.internal.functions.Functions;
import unnamed.ContactCallback;
import unnamed.ContactGuideHelper;
import unnamed.ContactRefreshEvent;
import unnamed.EmptyStateBinding;
import unnamed.EventSubscribe;
import unnamed.FlowUtils;
import unnamed.FragmentFindContactsBinding;
import com.zenrimex.cyvabex.friend.FriendRequestHelper;
import unnamed.LazyDelegate;
import unnamed.MenuExpandListener;
import unnamed.NewFriendsAnalytics;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OnCloseListener;
import com.zenrimex.cyvabex.utils.JTPermissions;
import unnamed.PropertyMetadata;
import unnamed.QueryResults;
import unnamed.QueryTextListener;
import unnamed.RelationGroupDetailsFragment;
import unnamed.RelationUtils;
import unnamed.ScreenUtils;
import unnamed.ShareLauncher;
import unnamed.ShareMessageContent;
import unnamed.ShareRequest;
import unnamed.SortOrder;
import kotlin.text.StringsKt;
import unnamed.ThemeUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.Toaster;

public final class FindContactsSupportFragment extends BaseSupportFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, QueryTextListener, OnCloseListener {
    public final FragmentFindContactsBinding getBinding() {
        PropertyMetadata property = PROPERTIES[0];
        return (FragmentFindContactsBinding) bindingDelegate.getValue(this, property);
    }

    public QueryResults results;

    public ContactResultsListener realmListener;

    public final ContactGuideHelper emptyState = new ContactGuideHelper();

    public FindContactResultAdapter adapter;

    public String query = "";

    public boolean hasRefreshed;

    public boolean pendingPermissionCheck;

    public FindContactsSupportFragment() {
        super(R.layout.fragment_find_contacts);

        emptyState.state = 2;
    }

    public final void filterContacts(String query) {
        this.query = query;
        if (results != null) {
            results.removeListeners();
        }
        boolean inputValid = query.length() > 0;
        if (!inputValid) {
            results = RealmHelper.getInstance()
                    .where(Contact.class)
                    .N(new String[] {"registered", "nameSortKey"}, new SortOrder[] {SortOrder.DESCENDING, SortOrder.ASCENDING})
                    .m();
        } else {
            results = RealmHelper.getInstance()
                    .where(Contact.class)
                    .d("name", this.query, Case.INSENSITIVE)
                    .L()
                    .d("nameSortKey", this.query, Case.INSENSITIVE)
                    .L()
                    .d("value", this.query, Case.SENSITIVE)
                    .N(new String[] {"registered", "nameSortKey"}, new SortOrder[] {SortOrder.DESCENDING, SortOrder.ASCENDING})
                    .m();
        }
        if (!inputValid && results.isEmpty()) updateEmptyView();
        adapter.isUseEmpty(!inputValid);
        adapter.setNewData(results);
        results.addListener(realmListener);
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
        String from = (String) FlowUtils.resolve(this.trackFromPath, NewFriendsAnalytics.FROM_RESOLVER);
        if (null == from) {
            from = "none";
        }
        Analytics.track("newContacts_page", "from", from);
        EventBus.getDefault().register(this);
        RecyclerView recyclerView = getBinding().recyclerView;
        FindContactResultAdapter temp = new FindContactResultAdapter();
        temp.setOnItemChildClickListener(this);
        temp.setOnItemClickListener(this);
        realmListener = new ContactResultsListener(temp, this);
        adapter = temp;
        recyclerView.setAdapter(adapter);
        if (JTPermissions.Companion.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)) {
            getBinding().refreshLayout.setRefreshing(true);
            Toaster.syncContacts(requireContext());
        } else {
            updateEmptyView();
        }
    }

    @Override
    public final void onCreateOptionsMenuSupport(@NonNull Menu menu) {
        final Toolbar toolbar = getBinding().toolbar;
        toolbar.m(R.menu.search);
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
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) linearLayout.getChildAt(0);
        autoCompleteTextView.setHintTextColor(requireContext().getColor(R.color.ts5));
        autoCompleteTextView.setTextColor(requireContext().getColor(R.color.ts1));
        autoCompleteTextView.setHint(R.string.search_contact_hint);
        autoCompleteTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onPrepareOptionsMenuSupport(@NonNull Menu menu) {
        ScreenUtils.setItemVisible(menu, R.id.search, hasRefreshed);
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        if (pendingPermissionCheck) {
            pendingPermissionCheck = false;
            if (JTPermissions.Companion.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)) {
                adapter.isUseEmpty(false);
                getBinding().refreshLayout.setRefreshing(true);
                Toaster.syncContacts(requireContext());
            }
        }
    }

    @Override
    public final void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (results != null) {
            results.removeListeners();
        }
        super.onDestroyView();
    }

    @SuppressWarnings("unused")
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public final void onContactRefreshComplete(@NonNull ContactRefreshEvent event) {
        if (getBinding().refreshLayout.refreshing) {
            getBinding().refreshLayout.setRefreshing(false);
            hasRefreshed = true;
            filterContacts("");
            invalidateOptionsMenuSupport();
        }
    }

    @Override
    public final boolean contains2(@NonNull String s) {
        filterContacts(s);
        return false;
    }

    @Override
    public final void add(@NonNull String query) {
    }

    @Override
    public final void onClose() {
        filterContacts("");
    }

    @Override
    public final void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        final int id = view.getId();
        if (id == R.id.btn) {
            Contact contact = (Contact) adapter.getItem(position);
            if (contact.isRegistered()) {
                Person person = Person.fromContact(contact);
                person.setFrom("Contacts");
                FriendRequestHelper.sendRequest(this, person, this, new ContactCallback(this, 0), new ContactCallback(this, 1)).subscribe();
                return;
            }
            Context context = requireContext();
            Context shareContext = requireContext();
            String text = ShareMessageContent.getInviteText(shareContext);
            String link = ShareMessageContent.getInviteLink(shareContext);
            ShareMessageContent content = new ShareMessageContent(1);
            content.text = text;
            content.link = link;
            content.image = null;
            ShareRequest request = new ShareRequest(10, false);
            request.title = null;
            request.url = null;
            request.attachment = null;
            request.type = 2;
            request.content = content;
            ShareLauncher.launch(context, request);
        }
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        Person person = Person.fromContact((Contact) adapter.getItem(position));
        person.setFrom("Contacts");
        JTRelationDetailsSupportFragment fragment;
        if (RelationUtils.isGroup(person.uri)) {
            fragment = new RelationGroupDetailsFragment();
        } else {
            fragment = new JTRelationDetailsSupportFragment();
        }
        Bundle bundle = BundleUtils2.bundleOf(new Pair("key_relation", person));
        fragment.setArguments(bundle);
        fragment.supportDelegate.newBundle = bundle;
        supportDelegate.start(fragment, 2);
    }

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
            EmptyStateBinding emptyBinding = (EmptyStateBinding) BindingInflater.inflate(getLayoutInflater(), R.layout.layout_contact_guide, null, false);
            ContactGuideHelper state = this.emptyState;
            // Bind the guide state to the empty view
            emptyBinding.updateStateRegistration(state);
            emptyBinding.state = state;
            synchronized (emptyBinding) {
                emptyBinding.dirtyFlags |= 1L;
            }
            emptyBinding.notifyPropertyChanged(1);
            emptyBinding.requestRebind();
            emptyBinding.actionButton.setOnClickListener(v -> {
                Action actionHolder = Functions.EMPTY_ACTION;
                Consumer consumer = Functions.emptyConsumer();
                AlertBuilder builder2 = new AlertBuilder(this);
                builder2.message = getString(R.string.chats_about_may_not_show, getString(R.string.app_name));
                builder2.firstButtonText = getString(R.string.tp_add);
                builder2.secondButtonText = getString(R.string.tp_settings);
                RxObservable source2 = AbstractKey.convertToStream(builder2);
                CaseDispatcher2 dispatcher = new CaseDispatcher2(14);
                IndexedFunction function = new IndexedFunction(dispatcher, 18);
                RxObservable mapped = new ObservableCallable(source2, function, 3);
                FindContactsLambda findContactsLambda = new FindContactsLambda(this, 0);
                RxObservable flatMapped = mapped.flatMap(new CaseFunction2(findContactsLambda, 14));
                FindContactsLambda findContactsLambda2 = new FindContactsLambda(this, 1);
                IndexedFunction function2 = new IndexedFunction(findContactsLambda2, 19);
                DeferredTaskAction task = new DeferredTaskAction(flatMapped, function2, consumer, actionHolder);
                CaseDispatcher2 dispatcher2 = new CaseDispatcher2(13);
                IndexedFunction function3 = new IndexedFunction(dispatcher2, 20);
                ObservableCallable filtered = new ObservableCallable(task, function3, 3);
                FindContactsLambda findContactsLambda3 = new FindContactsLambda(this, 2);
                IndexedFunction function4 = new IndexedFunction(findContactsLambda3, 21);
                DeferredTaskAction task2 = new DeferredTaskAction(filtered, function4, consumer, actionHolder);
                FindContactsLambda findContactsLambda4 = new FindContactsLambda(this, 3);
                IndexedFunction function5 = new IndexedFunction(findContactsLambda4, 22);
                DeferredTaskAction task3 = new DeferredTaskAction(task2, function5, consumer, actionHolder);
                FindContactsLambda findContactsLambda5 = new FindContactsLambda(this, 4);
                IndexedFunction function6 = new IndexedFunction(findContactsLambda5, 23);
                DeferredTaskAction task4 = new DeferredTaskAction(task3, function6, consumer, actionHolder);
                FindContactsLambda findContactsLambda6 = new FindContactsLambda(this, 5);
                IndexedFunction function7 = new IndexedFunction(findContactsLambda6, 24);
                new DeferredTaskAction(task4, function7, consumer, actionHolder).subscribe();
            });
            adapter.setEmptyView(emptyBinding.root);
        }
    }

    public static final class FindContactResultAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

        public FindContactResultAdapter() {
            super(R.layout.item_relation_find);
        }

        @Override
        public final void convert(@NonNull BaseViewHolder helper, Contact item) {
            final boolean registered = item.isRegistered();
            int resId = R.string.found_contacts;
            if (helper.getAdapterPosition() == 0) {
                helper.setText(R.id.text_hint, registered ? R.string.registered_contacts : resId).setGone(R.id.text_hint, true);
                TextView textHint = helper.getView(R.id.text_hint);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) textHint.getLayoutParams();
                lp.topMargin = 0;
                textHint.setLayoutParams(lp);
            } else {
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
            if (registered) {
                outlineColor = ThemeUtils.resolveThemeInt(context, R.attr.blueAccentColor);
            } else {
                outlineColor = context.getColor(R.color.tb7);
            }
            final View btn = helper.getView(R.id.btn);
            CardBackgrounds.applyRoundedRippleWithStroke(btn, 0.0F, outlineColor, 1);
            final AvatarView avatar = helper.getView(R.id.avatar);
            final String displayName = TextUtils.isEmpty(item.getDisplayName()) ? item.getName() : item.getDisplayName();
            final String cyvabexUserName = null == item.getRelation() ? null : item.getRelation().getUid();
            avatar.setAvatar(item.getNumber(), cyvabexUserName, AvatarView.getDisplayName(item));
            avatar.bindStatus(item);
            avatar.setContentDescription(displayName);
            final JTNameTextView text = helper.getView(R.id.text_name);
            text.setText(item.getName());
            text.setStatusObject(item);
            helper.setVisible(R.id.btn, (null == item.getRelation() || !item.getRelation().isFriend())
                            && (!item.isRegistered() || null == item.getRelation() || !item.getRelation().isRequestPending()))
                    .setText(R.id.btn, item.isRegistered() ? R.string.add_friends : R.string.invite)
                    .setTextColor(R.id.btn, outlineColor)
                    .setVisible(R.id.text_detail, helper.getView(R.id.btn).getVisibility() != View.VISIBLE)
                    .setText(R.id.text_detail, null == item.getRelation() || !item.getRelation().isRequestPending() ? R.string.contact_friend_request_declined : R.string.contact_already_on_cyvabex)
                    .setText(R.id.text_number, null == item.getDisplayName() || StringsKt.isBlank(item.getDisplayName())
                            || Intrinsics.areEqual(item.getDisplayName(), item.getName()) ? item.getNumber() : item.getDisplayName())
                    .addOnClickListener(R.id.btn).addOnClickListener(R.id.text_hint);
        }
    }

    @NonNull
    public static final PropertyMetadata[] PROPERTIES;

    static {
        PROPERTIES = new PropertyMetadata[] {new PropertyReference1Impl(FindContactsSupportFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportFindFriendsBinding;", 0)};
    }

    public final LazyDelegate bindingDelegate = new LazyDelegate(7);

}
