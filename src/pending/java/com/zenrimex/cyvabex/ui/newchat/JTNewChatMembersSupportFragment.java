/*
 * Shows a selectable list of server members drawn from lazily obtained observable results, with
 * the current user kept selected. The nested adapter owns the selection list and reports its size
 * to the fragment through a callback. A change listener on the same results calls syncSelection,
 * so the selection follows inserts and deletes. Submitting reads that list from the attached
 * adapter and opens a confirmation dialog first when more than 16 members are picked and the
 * large-meeting check fails. Avatar taps open a details screen for the tapped member.
 */
package com.zenrimex.cyvabex.ui.newchat;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AlertBuilder;
import unnamed.BaseSupportFragment;
import unnamed.BundleUtils;
import unnamed.CallbackConsumer;
import unnamed.CallbackSource;
import io.reactivex.internal.functions.Functions;
import unnamed.ChangeDispatcher;
import unnamed.ChatUtils;
import unnamed.DelegatedProperty;
import unnamed.DialogStreams;
import unnamed.FragmentAction;
import unnamed.FragmentCallback;
import unnamed.FragmentSupportNewChatMembersBinding;
import unnamed.FragmentValueFactory;
import unnamed.FunctionAdapter;
import unnamed.FunctionWrapper;
import unnamed.LazyValue;
import unnamed.LifecycleStage;
import unnamed.MembersFragmentCompanion;
import unnamed.MtcExtUtils;
import unnamed.NoArgCallback;
import unnamed.ObservableResults;
import unnamed.OperatorSource;
import unnamed.ReactiveSource;
import unnamed.ReceiverlessPropertyReference;
import unnamed.ReflectionHolder;
import unnamed.RelationGroupDetailsFragment;
import unnamed.ResultFunction;
import unnamed.SelectionCallback;
import unnamed.SideEffectSource;
import unnamed.ThemeUtils;
import unnamed.TimedSource;
import unnamed.ValuePair;
import unnamed.ValueUtils;
import unnamed.ViewBindingDelegate;
import unnamed.ViewEffects;
import unnamed.ViewEventSource;
import unnamed.ViewPredicate;
import unnamed.VipStatusHelper;

public final class JTNewChatMembersSupportFragment extends BaseSupportFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Holds the single binding property descriptor that getBinding passes to bindingDelegate, so
     * index 0 must stay the binding entry.
     */
    public static final DelegatedProperty[] $$delegatedProperties;
    public static final MembersFragmentCompanion COMPANION;

    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    /**
     * realm supplies both the adapter's data and the listener that resyncs the selection.
     * secondaryRealm only gets a change listener in the code here.
     */
    public final LazyValue lazyRealm;
    public final LazyValue realm;
    public final LazyValue secondaryRealm;

    static {
        ReceiverlessPropertyReference bindingProperty = new ReceiverlessPropertyReference("binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportNewChatMembersBinding;",
                JTNewChatMembersSupportFragment.class);
        ReflectionHolder.factory.getClass();
        $$delegatedProperties = new DelegatedProperty[]{bindingProperty};
        COMPANION = new MembersFragmentCompanion(22);
    }

    /**
     * Adapter over ServerMember rows that keeps its own selection. It handles whole-row clicks
     * itself and registers avatar clicks as child clicks for the fragment.
     */
    public static final class MembersAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {

        /**
         * Receives the selection size as an Integer after every tap, and from syncSelection only
         * when the size changed.
         */
        public final FragmentCallback selectionListener;

        /**
         * Holds the selected ServerMember objects in the order they were picked. contains and
         * remove depend on ServerMember equality to match rows.
         */
        public final ArrayList selectedMembers;
        /**
         * Uid of the current profile, read once in the constructor. Rows with this uid are
         * auto-selected and rendered with iv and v_mask disabled.
         */
        public final String selfId;

        public MembersAdapter(ObservableResults realmResults, FragmentCallback selectionListener) {
            super(R.layout.jt_item_new_chat_member, realmResults);
            this.selectionListener = selectionListener;
            this.selectedMembers = new ArrayList<>();
            this.selfId = ProfileManager.getInstance().uid;
        }

        // Drops selections no longer in the data and keeps the current user selected.
        public final void syncSelection() {
            ArrayList selectedMembers = this.selectedMembers;
            int selectedSizeBefore = selectedMembers.size();
            boolean hasSelf = false;
            if (selectedSizeBefore > 0) {
                // Walks backwards so that removing an entry does not shift the entries still to be
                // visited.
                for (int index = selectedSizeBefore - 1; index > -1; --index) {
                    ServerMember member = (ServerMember) selectedMembers.get(index);
                    // hasSelf records that the current user was already selected before pruning,
                    // which skips the search below.
                    if (ValueUtils.areEqual(member.getUid(), this.selfId)) {
                        hasSelf = true;
                    }
                    if (!this.mData.contains(member)) {
                        selectedMembers.remove(member);
                    }
                }
            }

            if (!hasSelf) {
                ServerMember member = null;
                // Linear search for the first row whose uid equals selfId. member stays null when
                // the user is not in the data, and then nothing is added.
                Iterator iterator = this.mData.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Object item = iterator.next();
                        if (ValueUtils.areEqual(((ServerMember) item).getUid(), this.selfId)) {
                            member = (ServerMember) item;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (member != null && !selectedMembers.contains(member)) {
                    selectedMembers.add(member);
                    // Rebinds only that row so convert shows its new selected state.
                    notifyItemChanged(this.mData.indexOf(member));
                }
            }

            // The callback fires only on a net size change. For example, with 3 selected, pruning
            // one and adding self leaves the size at 3 and reports nothing.
            if (selectedSizeBefore != selectedMembers.size()) {
                Integer count = selectedMembers.size();
                this.selectionListener.invoke(count);
            }
        }

        @Override
        public final void convert(BaseViewHolder viewHolder, Object itemData) {
            ServerMember item = (ServerMember) itemData;
            viewHolder.getClass();
            item.getClass();

            ((AvatarView) viewHolder.getView(R.id.av)).bindMember(item);
            // Binding reads the selection state, so any later change to selectedMembers needs the
            // row rebound or its iv toggled directly, as onItemClick does.
            JTNameTextView nameTextView = (JTNameTextView) viewHolder.getView(R.id.tv_name);
            nameTextView.setText(ChatUtils.getRemark(item));
            nameTextView.setStatusObject(item);
            // setGone shows the iv view when the member is selected and hides it otherwise.
            viewHolder.setGone(R.id.iv, this.selectedMembers.contains(item));

            // Only the current user's row has iv and v_mask disabled.
            boolean enabled = !ValueUtils.areEqual(item.getUid(), this.selfId);
            viewHolder.setEnabled(R.id.iv, enabled);
            viewHolder.setEnabled(R.id.v_mask, enabled);
        }

        @Override
        public final BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            parent.getClass();
            BaseViewHolder viewHolder = super.onCreateDefViewHolder(parent, viewType);

            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv);
            // Set once per holder. Selection is shown by the iv view's visibility, not by this
            // flag.
            imageView.setSelected(true);

            // Avatar taps go to the fragment's onItemChildClick instead of toggling selection.
            viewHolder.addOnClickListener(R.id.av);
            return viewHolder;
        }

        @Override
        public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            adapter.getClass();
            view.getClass();
            Object itemData = this.getItem(position);
            itemData.getClass();
            ServerMember item = (ServerMember) itemData;

            ArrayList selectedMembers = this.selectedMembers;
            // A true result from remove means the member was selected, so this tap deselects it;
            // otherwise the member is added. With 2 selected, tapping a new row reports 3.
            if (selectedMembers.remove(item)) {
                // view is the tapped row, so its iv is found and toggled directly without a
                // rebind.
                View ivView = view.findViewById(R.id.iv);
                ivView.getClass();
                ivView.setVisibility(View.GONE);
            } else {
                selectedMembers.add(item);
                View ivView = view.findViewById(R.id.iv);
                ivView.getClass();
                ivView.setVisibility(View.VISIBLE);
            }

            Integer count = selectedMembers.size();
            // Reported on every tap, unlike syncSelection, which reports only when the size
            // changed.
            this.selectionListener.invoke(count);
        }
    }

    /**
     * Each LazyValue wraps a factory with its own index (0, 1, 2) and builds its value only when
     * getValue is called.
     */
    public JTNewChatMembersSupportFragment() {
        super(R.layout.fragment_support_new_chat_members);
        FragmentValueFactory lazyRealmFactory = new FragmentValueFactory(this, 0);
        lazyRealm = new LazyValue(lazyRealmFactory);
        FragmentValueFactory realmFactory = new FragmentValueFactory(this, 1);
        realm = new LazyValue(realmFactory);
        FragmentValueFactory secondaryRealmFactory = new FragmentValueFactory(this, 2);
        secondaryRealm = new LazyValue(secondaryRealmFactory);
    }

    /**
     * Resolves the view binding through bindingDelegate, using the descriptor at index 0 of
     * $$delegatedProperties.
     */
    public final FragmentSupportNewChatMembersBinding getBinding() {
        DelegatedProperty property = $$delegatedProperties[0];
        return (FragmentSupportNewChatMembersBinding) this.bindingDelegate.getValue(this, property);
    }

    // More than 16 members need a confirmation dialog unless the check passes.
    public final void submitSelection(boolean saveToTemp) {
        // Reads the selection from whichever adapter the recycler holds. After onDestroyView sets
        // it to null, the getClass call would throw.
        RecyclerView.Adapter adapter = getBinding().recyclerView.getAdapter();
        adapter.getClass();
        ArrayList selectedMembers = ((MembersAdapter) adapter).selectedMembers;
        // For example, 17 selected without the large-meeting grant leads to the dialog. With 16 or
        // fewer selected, or a granted check, the code goes straight to proceedWithMembers.
        if (selectedMembers.size() > 16 && !VipStatusHelper.checkLargeMeetingGranted()) {
            AlertBuilder alertBuilder = new AlertBuilder(this);
            // saveToTemp chooses between the two tip texts, one for adding and one for starting.
            alertBuilder.message = getString(saveToTemp ? R.string.add_more_then_17_people_tips : R.string.start_more_then_17_people_tips);
            alertBuilder.positiveText = getString(R.string.jt_upgrade);
            alertBuilder.negativeText = getString(R.string.cancel_normal);
            ReactiveSource dialogSource = DialogStreams.fromBuilder(alertBuilder);
            ResultFunction resultFunction = new ResultFunction(22);
            FunctionWrapper resultWrapper = new FunctionWrapper(resultFunction, 27);
            ReactiveSource resultSource = new OperatorSource(dialogSource, resultWrapper, 3);
            FragmentCallback dialogCallback = new FragmentCallback(this, 0);
            ReactiveSource chainedSource = resultSource.flatMap(new FunctionAdapter(dialogCallback, 28));
            ResultFunction confirmFunction = new ResultFunction(23);
            FunctionWrapper confirmWrapper = new FunctionWrapper(confirmFunction, 28);
            OperatorSource confirmedSource = new OperatorSource(chainedSource, confirmWrapper, 3);
            // Passes the adapter's live selection list and saveToTemp to the callback that runs
            // once the dialog result passes both result stages.
            SelectionCallback onConfirmed = new SelectionCallback(saveToTemp, this, selectedMembers);
            FunctionWrapper onConfirmedWrapper = new FunctionWrapper(onConfirmed, 29);
            new SideEffectSource(confirmedSource, onConfirmedWrapper, Functions.emptyConsumer(), Functions.EMPTY_ACTION).subscribe();
            return;
        }
        proceedWithMembers(this, selectedMembers, saveToTemp);
    }

    /**
     * Wraps saveToTemp in a one-item chain and sends it through a fragment callback, a result
     * stage, a side effect carrying the members, a stage with another fragment callback, and a
     * final fragment action, in that order.
     */
    public static final void proceedWithMembers(JTNewChatMembersSupportFragment fragment, List members, boolean saveToTemp) {
        ReactiveSource source = ReactiveSource.just(saveToTemp);
        FragmentCallback startCallback = new FragmentCallback(fragment, 1);
        ReactiveSource chainedSource = source.flatMap(new FunctionAdapter(startCallback, 29));
        ResultFunction resultFunction = new ResultFunction(24);
        CallbackConsumer resultConsumer = new CallbackConsumer(resultFunction, 0);
        OperatorSource resultSource = new OperatorSource(chainedSource, resultConsumer, 3);
        SelectionCallback onNext = new SelectionCallback(fragment, members, saveToTemp);
        CallbackConsumer onNextConsumer = new CallbackConsumer(onNext, 1);
        NoArgCallback emptyAction = Functions.EMPTY_ACTION;
        SideEffectSource nextSource = new SideEffectSource(resultSource, onNextConsumer, Functions.emptyConsumer(), emptyAction);
        FragmentCallback subscribeCallback = new FragmentCallback(fragment, 2);
        CallbackConsumer subscribeConsumer = new CallbackConsumer(subscribeCallback, 2);
        CallbackSource subscribeSource = new CallbackSource(nextSource, subscribeConsumer, emptyAction, 2);
        FragmentAction finishAction = new FragmentAction(fragment, 1);
        // Nothing runs until subscribe. bindUntilEvent ends the chain when the view is destroyed,
        // so later stages do not run after that.
        new OperatorSource(subscribeSource, finishAction, 2).compose(fragment.bindUntilEvent(LifecycleStage.DESTROY_VIEW)).subscribe();
    }

    @Override
    public final String getClassName() {
        return "JTNewChatMembersSupportFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "newChat";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        view.getClass();
        // The FragmentCallback gets the selection count from the adapter after each tap and after
        // each size change from syncSelection.
        MembersAdapter membersAdapter = new MembersAdapter((ObservableResults) this.realm.getValue(), new FragmentCallback(this, 3));
        // The adapter is its own item-click listener, so row taps toggle selection inside it,
        // while child clicks reach this fragment.
        membersAdapter.setOnItemClickListener(membersAdapter);
        membersAdapter.setOnItemChildClickListener(this);
        // After binding, MembersChangeListener is added to realm so data changes resync the
        // selection, and secondaryRealm gets a ChangeDispatcher for this fragment.
        membersAdapter.bindToRecyclerView(getBinding().recyclerView);
        ((ObservableResults) this.realm.getValue()).addChangeListener(new MembersChangeListener(membersAdapter));
        ((ObservableResults) this.secondaryRealm.getValue()).addChangeListener(new ChangeDispatcher(this, 2));
        // The call and message icons each get a ripple and a debounced click before they are made
        // visible, and ivAction is hidden.
        setupDebouncedClick(this, (AppCompatImageView) getBinding().bottomBar.ivCall);
        setupDebouncedClick(this, (AppCompatImageView) getBinding().bottomBar.ivMsg);
        ((AppCompatImageView) getBinding().bottomBar.ivAction).setVisibility(View.GONE);
        ((AppCompatImageView) getBinding().bottomBar.ivCall).setVisibility(View.VISIBLE);
        ((AppCompatImageView) getBinding().bottomBar.ivMsg).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        adapter.getClass();
        view.getClass();
        Object itemData = adapter.getItem(position);
        itemData.getClass();
        Person person = Person.fromServerMember((ServerMember) itemData);
        person.setFromPage("newChat");
        person.setPreviousPage("newChat");
        JTRelationDetailsSupportFragment fragment;
        // Uids that pass the MtcExtUtils check open the group details subclass; all others open
        // the regular relation details.
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            fragment = new RelationGroupDetailsFragment();
        } else {
            fragment = new JTRelationDetailsSupportFragment();
        }
        // The same bundle, holding the Person under key_relation, goes to setArguments and to
        // delegate.pendingArguments before the start call.
        Bundle arguments = BundleUtils.bundleOf(new ValuePair("key_relation", person));
        fragment.setArguments(arguments);
        fragment.delegate.pendingArguments = arguments;
        delegate.start(fragment, 2);
    }

    @Override
    public final void onDestroyView() {
        // Removes every listener added in onViewCreatedSupport. Without this, a recreated view
        // would add a second set, and the old listeners would still refer to the old adapter.
        super.onDestroyView();
        ((ObservableResults) this.realm.getValue()).removeAllChangeListeners();
        ((ObservableResults) this.secondaryRealm.getValue()).removeAllChangeListeners();
        // Detaches the adapter from the recycler, so submitSelection can no longer find a
        // MembersAdapter after this point.
        getBinding().recyclerView.setAdapter(null);
    }

    public static final void setupDebouncedClick(JTNewChatMembersSupportFragment fragment, View view) {
        // The ripple color is resolved from the fragment's theme before clicks are wired.
        ViewEffects.applyRipple(view, ThemeUtils.resolveColor(fragment, 2130968790));
        // Of taps at 0, 300 and 700 ms, only those at 0 and 700 pass the 500 ms throttleFirst
        // window.
        TimedSource clicks = new ViewEventSource(view, 15).filter(new ViewPredicate(view, 23)).throttleFirst(500L, TimeUnit.MILLISECONDS);
        FragmentCallback clickCallback = new FragmentCallback(fragment, 4);
        CallbackConsumer clickConsumer = new CallbackConsumer(clickCallback, 3);
        new SideEffectSource(clicks, clickConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION).compose(fragment.bindUntilEvent(LifecycleStage.DESTROY_VIEW)).subscribe();
    }
}
