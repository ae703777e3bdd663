/*
 * Fragment that lists groups from a lazily created GroupResults model in a RecyclerView and reacts
 * to taps. The type mask comes lazily from the keyTypeMasks argument. A tap, when mask bit 1 or 4
 * is set, turns the group into a Person and then either launches a lifecycle-scoped coroutine (bit
 * 4) or fetches the profile with a callback. With neither bit set, it opens a member fragment for
 * the group id and waits for request code 1. onViewCreatedSupport wires the adapter and the change
 * listener, and onDestroyView undoes both.
 */
package unnamed;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.cyvabex.R;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatMembersSupportFragment;

import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class NewChatGroupsSupportFragment extends BaseSupportFragmentKt implements BaseQuickAdapter.OnItemClickListener {
	public final Lazy filterFlags;
	public final Lazy viewModel;
	public final ViewBindingDelegate bindingDelegate;
	public static final KProperty[] PROPERTIES;
	public static final AppFactories companion;

	@Override
	public final String getClassName() {
		return "JTNewChatGroupsSupportFragment";
	}

	@Override
	public final Toolbar getSupportToolbar() {
		// The delegate resolves this fragment's view binding from the property reference at index
		// 0.
		KProperty property = PROPERTIES[0];
		MaterialToolbar toolbar = ((FragmentSupportNewChatGroupsBinding) bindingDelegate.getValue(this, property)).toolbar;
		// getClass() here acts as a null check and throws NullPointerException if the toolbar is
		// null.
		toolbar.getClass();
		return toolbar;
	}

	@Override
	public final boolean getSupportHideSoftInput() {
		return false;
	}

	@Override
	public final String getTrackFrom() {
		return "newChat";
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		((GroupResults) viewModel.getValue()).removeAllChangeListeners();
		KProperty property = PROPERTIES[0];
		((FragmentSupportNewChatGroupsBinding) bindingDelegate.getValue(this, property)).recyclerView.setAdapter(null);
	}

	@Override
	public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {

		adapter.getClass();
		view.getClass();
		Object item = adapter.getItem(position);
		// getClass() throws NullPointerException if the position holds no item.
		item.getClass();
		ServerGroup serverGroup = (ServerGroup) item;

		// Bit 1 or bit 4 selects the person path: mask 5 or 4 comes here, while mask 2 or 0 opens
		// the member list.
		if ((((Number) filterFlags.getValue()).intValue() & 1) != 0 || (((Number) filterFlags.getValue()).intValue() & 4) != 0) {
			Person person = Person.fromServerGroup(serverGroup);
			int filterFlags = (((Number) NewChatGroupsSupportFragment.this.filterFlags.getValue()).intValue() & 4);
			// Bit 4 takes priority over bit 1, so mask 5 launches the coroutine and returns
			// without fetching the profile.
			if (filterFlags != 0) {
				LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
				viewLifecycleOwner.getClass();
				BuildersKt.launch(ActivityScopes.lifecycleScope(viewLifecycleOwner),
						EmptyCoroutineContext.INSTANCE,
						CoroutineStart.DEFAULT,
						new SuspendTaskLambda(this, person, null, 17));
				return;
			}

			boolean imRefresh = ChatMessageHelper.imRefreshing;
			// Reached with bit 1 set and bit 4 clear, for example mask 1 or 3. Callback2 variant
			// 20 receives this fragment and the person.
			ChatMessageHelper.fetchPersonProfile(person, new Callback2(20, NewChatGroupsSupportFragment.this, person));
		} else {
			BitmapPool layoutFactory = JTNewChatMembersSupportFragment.layoutFactory;
			String serverGroupId = serverGroup.getId();
			serverGroupId.getClass();
			layoutFactory.getClass();
			JTNewChatMembersSupportFragment fragment = new JTNewChatMembersSupportFragment();

			// The group id travels in the keyServerGroupId argument, and request code 1 identifies
			// the result that comes back.
			fragment.setArguments(BundleUtils2.bundleOf(new Pair("keyServerGroupId", serverGroupId)));
			delegate.startFragmentForResult(fragment, 1);
		}
	}

	@Override
	public final void onViewCreatedSupport(View view, Bundle bundle) {
		view.getClass();
		Lazy viewModel;
		MultiTypeContactAdapter adapter =
				new MultiTypeContactAdapter(R.layout.list_item_contacts_full, 2, Objects.requireNonNull((GroupResults) (viewModel =
						NewChatGroupsSupportFragment.this.viewModel).getValue()));
		adapter.setOnItemClickListener(NewChatGroupsSupportFragment.this);
		KProperty property = PROPERTIES[0];
		adapter.bindToRecyclerView(((FragmentSupportNewChatGroupsBinding) bindingDelegate.getValue(this, property)).recyclerView);

		((GroupResults) viewModel.getValue()).addChangeListener(new EmptyViewBinder(adapter,
				NewChatGroupsSupportFragment.this));
	}

	static {
		ReceiverlessPropertyReference bindingProperty =
				new ReceiverlessPropertyReference("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportNewChatGroupsBinding;",
						NewChatGroupsSupportFragment.class);

		Reflection.factory.getClass();

		// The binding property must sit at index 0, since every binding lookup in this class reads
		// that index.
		PROPERTIES = new KProperty[]{bindingProperty};
		companion = new AppFactories(22);
	}

	public NewChatGroupsSupportFragment() {
		super(R.layout.fragment_support_new_chat_groups);
		this.bindingDelegate = new ViewBindingDelegate(7);
		// Evaluated on first read, so requireArguments throws IllegalStateException if no
		// arguments are set by then. A missing keyTypeMasks reads as 0, which leads to the
		// member-list path.
		this.filterFlags = LazyKt.lazy(() -> {
			AppFactories appFactories = NewChatGroupsSupportFragment.companion;
			Bundle groupsArguments = requireArguments();
			return Integer.valueOf(groupsArguments.getInt("keyTypeMasks"));
		});
		LazyInitializer2 viewModel = new LazyInitializer2(11);

		this.viewModel = LazyKt.lazy(viewModel);
	}
}
