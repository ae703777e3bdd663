/*
 * Screen that lists chats for one Person, with the Person and a ChatListResults model both created
 * lazily on first access. On first creation it logs a page event for uids prefixed "9999~". View
 * setup titles the toolbar, binds a JTChatsListAdapter over the results and subscribes it to
 * changes, and onDestroyView undoes that subscription. While visible, the person's uid is the
 * guard's current session and a sync is launched; becoming invisible clears it. Back press sends a
 * quit event for prefixed uids, then pops.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.view.JTNameTextView;

public final class PublicAccountSupportFragment extends BaseFragment2 {
    /**
     * Holds the descriptor that bindingDelegate uses as its key; index 0 is the binding property.
     */
    public static final DelegatedProperty[] properties;
    public static final TalkiePodsController companion;
    public final LazyDelegate bindingDelegate = new LazyDelegate(7);
    /**
     * person and viewModel are created on first getValue through ArgumentSupplier with selectors 0
     * and 1, and every later call returns the same object.
     */
    public final LazyValue2 person;
    public final LazyValue2 viewModel;

    static {
        PropertyDescriptor bindingProperty = new PropertyDescriptor("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportChatPublicAccountBinding;",
                PublicAccountSupportFragment.class);
        ReflectionSupport.factory.getClass();
        properties = new DelegatedProperty[]{bindingProperty};
        companion = new TalkiePodsController(21);
    }

    public PublicAccountSupportFragment() {
        super(2131558583);
        this.person = new LazyValue2(new ArgumentSupplier(this, 0));
        this.viewModel = new LazyValue2(new ArgumentSupplier(this, 1));
    }

    /**
     * Resolves the binding through the delegate, keyed by properties[0].
     */
    public final SupportChatPublicAccountBinding getBinding() {
        return (SupportChatPublicAccountBinding) this.bindingDelegate.getValue(this, properties[0]);
    }

    public final Person getPerson() {
        return (Person) this.person.getValue();
    }

    @Override
    public final String getClassName() {
        return "JTChatPublicAccountSupportFragment";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar materialToolbar = getBinding().toolbar;
        return materialToolbar;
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
    public final boolean onBackPressedSupport() {
        // Only uids beginning with "9999~" get the quit notice. Returning true tells the caller
        // the back press was handled.
        if (StringExtensions.startsWith(getPerson().uid, "9999~", false)) {
            rgg.b(getPerson().uid, "quit", null);
        }
        pop();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null savedInstanceState marks the first creation, so recreating after state restore
        // does not log the page visit twice.
        if (savedInstanceState == null && StringExtensions.startsWith(getPerson().uid, "9999~", false)) {
            EventTracker.track("publicAccountPage", new String[]{"name", getPerson().uid});
        }
    }

    /**
     * Listeners are removed first so later result changes no longer reach an adapter whose views
     * are gone. Clearing the adapter drops the RecyclerView's hold on it.
     */
    @Override
    public final void onDestroyView() {
        ((ChatListResults) this.viewModel.getValue()).removeAllChangeListeners();
        getBinding().recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        // The session set here is cleared in onSupportInvisible, so only the visible page owns it.
        AdapterCallback.chatGuard.setCurrentSession(getPerson().uid);
        ChatMessageHelper.launchSync(getPerson().uid);
    }

    @Override
    public final void onSupportInvisible() {
        super.onSupportInvisible();
        AdapterCallback.chatGuard.clearCurrentSession(true);
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        RecyclerView recyclerView = getBinding().recyclerView;
        RecyclerViewHelper.applyDefaults(recyclerView);
        Toolbar supportToolbar = getBinding().toolbar;
        int noStatus = JTNameTextView.NO_STATUS;
        Context context = view.getContext();
        Person person = getPerson();
        String str = person.uid;
        // The title falls back to displayName when the uid is null or when the resolver returns
        // null.
        CharSequence c = str != null ? IconResolver.resolveName(context, 20, str) : null;
        if (c == null) {
            c = person.displayName;
        }
        supportToolbar.setTitle(c);
        getBinding().toolbar.setOnClickListener(new ClickHandler(this, 25));
        // The adapter reads the same ChatListResults instance that onDestroyView later
        // unsubscribes, and one ChatItemClickHandler serves as both message listener and
        // child-click listener.
        final JTChatsListAdapter jTChatsListAdapter = new JTChatsListAdapter((ChatListResults) this.viewModel.getValue(), false);
        jTChatsListAdapter.bindingHelper = this;
        ChatItemClickHandler chatItemClickHandler = new ChatItemClickHandler(this);
        jTChatsListAdapter.messageListener = chatItemClickHandler;
        jTChatsListAdapter.setOnItemChildClickListener(chatItemClickHandler);
        // The change listener added after binding pushes result updates into this adapter.
        jTChatsListAdapter.bindToRecyclerView(getBinding().recyclerView);
        ((ChatListResults) this.viewModel.getValue()).addChangeListener(new ChatListChangeListener(jTChatsListAdapter, 0, 6));
    }
}
