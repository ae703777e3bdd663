/*
 * Serves as one Function1 callback for several list screen events, with the kind fixed at
 * construction choosing the branch. Kind 0 stores a user id in the list adapter and refreshes it.
 * Kind 1 routes an operate item to the screen or dialog for its subtype. Kind 2 launches a
 * background coroutine in the view model's scope, and every other kind opens a further screen.
 * Each branch casts obj to its own type, so a kind paired with the wrong argument throws
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

/**
 * Callbacks for TalkiePodsListFragment; kind chooses which event is handled and what obj must be.
 */
public final class ConsumerSwitch implements Function1 {
    /**
     * Fixed per instance; 0, 1 and 2 have their own branches and all other values, negatives
     * included, share the default one.
     */
    public final int kind;
    public final TalkiePodsListFragment fragment;

    public ConsumerSwitch(TalkiePodsListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                String userId = (String) obj;
                PropertyRef[] listProperties = TalkiePodsListFragment.bindingProperties;
                TalkiePodsListAdapter listAdapter = this.fragment.getListAdapter();
                // Rebinding happens only when the user id really changes, so repeated equal values
                // cost nothing.
                if (!ObjectUtils.areEqual(listAdapter.currentUserId, userId)) {
                    listAdapter.currentUserId = userId;
                    // notifyDataSetChanged rebinds all rows at once rather than one changed
                    // position.
                    listAdapter.notifyDataSetChanged();
                }
                return unit;
            case 1:
                WalkieOperateItem walkieOperateItem = (WalkieOperateItem) obj;
                TalkiePodsListFragment talkiePodsListFragment = this.fragment;
                SupportDelegate delegate = talkiePodsListFragment.supportDelegate;
                PropertyRef[] operateProperties = TalkiePodsListFragment.bindingProperties;
                if (walkieOperateItem instanceof WalkieDetailsItem) {
                    // Each screen is pushed through the fragment's support delegate with the same
                    // second argument.
                    delegate.start(new TalkiePodsDetailsFragment(), 1);
                } else if (walkieOperateItem instanceof WalkieNoticeItem) {
                    MessageBoardDialogBuilder message = new MessageBoardDialogBuilder(talkiePodsListFragment);
                    message.title = talkiePodsListFragment.getString(2132018364);
                    message.message = talkiePodsListFragment.getString(2132018363);
                    message.positiveButton = talkiePodsListFragment.getString(2132017927);
                    // The notice subtype shows a dialog instead of opening a screen; the title,
                    // message and button text come from string resources.
                    AlertShower.show(message);
                } else if (walkieOperateItem instanceof WalkiePermissionItem) {
                    delegate.start(new PermissionFragment(), 1);
                } else if (walkieOperateItem instanceof WalkieManageItem) {
                    delegate.start(new TalkiePodsManageFragment(), 1);
                } else {
                    // Every operate item type must have a branch; an unknown subtype reaches the
                    // no-match error and returns null.
                    if (!(walkieOperateItem instanceof WalkieSetupItem)) {
                        BranchErrors.noWhenBranchMatched();
                        return null;
                    }
                    delegate.start(new TalkiePodsSetupFragment(), 1);
                }
                return unit;
            case 2:
                Boolean enabled = (Boolean) obj;
                PropertyRef[] scopeProperties = TalkiePodsListFragment.bindingProperties;
                // The enabled value is not passed on, so the coroutine is launched the same way
                // for true and false, in the scope taken from the fragment's view model.
                CoroutineScopeHandle viewModelScope = ViewExtensions.getViewModelScope((TalkiePodsViewModel) this.fragment.podsViewModel.getValue());
                TaskDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
                // CoroutineStart.DEFAULT schedules the body at once on the background dispatcher,
                // and launch returns without waiting for it to finish.
                BuildersKt.launch(viewModelScope, DispatcherPool.BACKGROUND, CoroutineStart.DEFAULT, new FeatureProbeCoroutine(2, null, 8));
                return unit;
            default:
                // The checked value is ignored; any toggle opens the next screen.
                Boolean checked = (Boolean) obj;
                PropertyRef[] openProperties = TalkiePodsListFragment.bindingProperties;
                FragmentRef nextFragment = new FragmentRef();
                SupportDelegate openDelegate = this.fragment.supportDelegate;
                // A new FragmentRef is built on each call, so each toggle pushes a fresh screen
                // instance.
                openDelegate.start(nextFragment, 1);
                return unit;
        }
    }
}
