/*
 * A single Function1 whose behaviour is picked by the integer id given at construction. invoke
 * casts the stored receiver and its argument to the types that branch expects, then runs one of
 * ten actions: submitting a frame request, building a timed voice-view task, launching fragment or
 * view-model coroutines, opening a chat, updating a countdown placeholder, sending a tracking
 * event, or pushing a live-location screen. The checkActual flag is read differently by each
 * branch. Cases 0 and 1 return the objects they build; every other branch returns Unit.
 */
package unnamed;

import com.zenrimex.cyvabex.events.Tracker;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.view.IMVoiceView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import io.reactivex.internal.functions.Functions;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

public final class ActionFunction3 implements Function1 {

    /**
     * Selects the branch in invoke; any value other than 0 to 8 takes the default branch, which
     * expects a TabDiscoverSupportFragment receiver.
     */
    public final int id;
    /**
     * Its runtime type must match the branch chosen by id, or the first cast in invoke throws
     * ClassCastException.
     */
    public final Object receiver;
    /**
     * Per branch: case 1 uses it as the first tick delay, case 6 as allow versus deny, and cases 8
     * and default act only when it is false. The other branches pass it on unchanged.
     */
    public final boolean checkActual;

    @Override
    public final Object invoke(Object obj) {
        Unit unitObject = Unit.INSTANCE;
        final boolean checkActual = this.checkActual;
        final Object receiver = this.receiver;
        switch (this.id) {
            case 0: {
                final LazyFactory factory = (LazyFactory) receiver;
                FrameMetadata frameMetadata = (FrameMetadata) obj;
                // getClass() here works only as a null check: a null argument throws
                // NullPointerException before the task is built.
                frameMetadata.getClass();
                final FrameRequestTask data = new FrameRequestTask(frameMetadata, factory);
                FrameRequestManager requestManager = factory.requestManager;
                frameMetadata.image.getFrameNumber();
                // The result is whatever RequestDispatcher.submit returns for this request, with
                // checkActual passed through as its flag.
                return RequestDispatcher.submit(new FrameRequest(requestManager, data), checkActual);
            }
            case 1: {
                IMVoiceView view = (IMVoiceView) receiver;
                Integer index = (Integer) obj;
                int defaultValue = IMVoiceView.DEFAULT_VALUE;
                // Emits every 50 ms. The first tick comes at once when checkActual is true and
                // after 50 ms otherwise.
                RxStream ticks = RxStream.interval(checkActual ? 0L : 50L, 50L, TimeUnit.MILLISECONDS, LazyConstants.secondLazy);
                Scheduler2 newThread = IoScheduler.DEFAULT;
                // Ticks are moved to the main thread before the map step, so the view lambda runs
                // there.
                RxStream mainTicks = ticks.observeOn(MainSchedulers.mainThread());
                VoiceViewLambda tickFunction = new VoiceViewLambda(view, 3);
                ObservableOperator andThen = mainTicks.map(new FunctionAdapter(tickFunction, 27));
                ValueAction action = new ValueAction(21, view, index);
                ConsumerAdapter task = new ConsumerAdapter(action, 1);
                OnSubscribeConsumer onSubscribe = RxDefaults.ON_SUBSCRIBE;
                ActionHolder emptyAction = Functions.EMPTY_ACTION;
                // Bundles the mapped tick stream with a consumer built from the view and the
                // index, plus the default subscribe hook and an empty action, and hands the bundle
                // to the caller.
                return new DeferredTaskAction(andThen, task, onSubscribe, emptyAction);
            }
            case 2: {
                final LocationPickerFragment locationPickerFragment = (LocationPickerFragment) receiver;
                Boolean collapsePoi = (Boolean) obj;
                PropertyRef[] procedure = LocationPickerFragment.delegatedProperties;
                LifecycleOwnerRef viewLifecycleOwner = locationPickerFragment.getViewLifecycleOwner();
                viewLifecycleOwner.getClass();
                // Runs in the scope of the fragment's view lifecycle owner rather than the
                // fragment itself. The cast above still rejects a non-Boolean argument.
                BuildersKt.launch(ActivityScopes.scopeOf(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentSuspendTask(locationPickerFragment, checkActual, null, 3));
                return unitObject;
            }
            case 3: {
                final LocationPreviewFragment locationPreviewFragment = (LocationPreviewFragment) receiver;
                PropertyRef[] kPropertyArr = LocationPreviewFragment.bindingProperties;
                // Unlike case 2, the argument is ignored and the scope comes from the fragment
                // itself.
                BuildersKt.launch(ActivityScopes.scopeOf(locationPreviewFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(locationPreviewFragment, checkActual, null));
                return unitObject;
            }
            case 4: {
                JTNewChatFriendsSupportFragment fragment = (JTNewChatFriendsSupportFragment) receiver;
                ServerGroup serverGroup = (ServerGroup) obj;
                MultiRoleHelper multiRoleHelper = JTNewChatFriendsSupportFragment.factory;
                Context context = fragment.requireContext();
                context.getClass();
                // Opens the chat for the group turned into a Person, then pops this fragment so it
                // does not stay under the chat.
                ChatNavigator.openChat(context, Person.fromGroup(serverGroup), checkActual, serverGroup.groupType);
                fragment.pop();
                return unitObject;
            }
            case 5: {
                PlaceholderPresenter placeholderPresenter = (PlaceholderPresenter) receiver;
                int intValue = ((Integer) obj).intValue();
                // For example: 0 or less gives EMPTY and stops the timer job, 45 gives
                // Countdown(45), and 60 or more gives UNSET.
                if (intValue <= 0) {
                    placeholderPresenter.updateState(PlaceholderState.EMPTY, checkActual);
                    AeStateCallback aeStateCallback = placeholderPresenter.timerJob;
                    if (aeStateCallback != null) {
                        aeStateCallback.cancel(null);
                    }
                    // Cleared so that a later zero does not cancel the same job again.
                    placeholderPresenter.timerJob = null;
                } else if (intValue < 60) {
                    placeholderPresenter.updateState(new Countdown(intValue), checkActual);
                } else {
                    placeholderPresenter.updateState(PlaceholderState.UNSET, checkActual);
                }
                return unitObject;
            }
            case 6: {
                CallerInfo caller = (CallerInfo) receiver;
                Boolean allowed = (Boolean) obj;
                String type = caller.realmGet$type();
                String mediaType = "video";
                // A string switch throws NullPointerException on a null type. Known names map to
                // lower-case tags ("Movie" and "video" stay "video"; "Photo" and "image" both
                // become "photo"), and any other type is sent as it is.
                switch (type) {
                    case "VideoCall":
                        mediaType = "videoCall";
                        break;
                    case "Movie":
                        break;
                    case "Photo":
                        mediaType = "photo";
                        break;
                    case "image":
                        mediaType = "photo";
                        break;
                    case "video":
                        break;
                    case "ChatHistory":
                        mediaType = "chatHistory";
                        break;
                    case "Stickers":
                        mediaType = "stickers";
                        break;
                    default:
                        mediaType = caller.realmGet$type();
                        mediaType.getClass();
                        break;
                }
                // "from" is add if the caller was added, else send if it was sent, else receive.
                // "result" is none when allowed is false, otherwise allow or deny by checkActual.
                Tracker.track("newSensitiveContentControl_result", "type", mediaType, "from", ContentSource.isAdded(caller) ? "add" : ContentSource.isSent(caller) ? "send" : "receive", "result", !allowed.booleanValue() ? "none" : checkActual ? "allow" : "deny");
                return unitObject;
            }
            case 7: {
                final ChangeTimeDialogFragment changeTimeDialogFragment = (ChangeTimeDialogFragment) receiver;
                View it = (View) obj;
                ChangeTimeDialogCompanion companion = ChangeTimeDialogFragment.companion;
                // For example, 2 on the hour picker and 1 on the half-hour picker give 2*60 + 1*30
                // = 150 minutes.
                int minutes = (changeTimeDialogFragment.getBinding().hourPicker.getValue() * 60) + (changeTimeDialogFragment.getBinding().halfHourPicker.getValue() * 30);
                PickerViewModel pickerViewModel = (PickerViewModel) changeTimeDialogFragment.pickerViewModel.getValue();
                // The change event is posted before the background update is launched.
                pickerViewModel.changeEvent.post(Unit.INSTANCE);
                LaunchScope scope = ViewExtensions.getViewModelScope(pickerViewModel);
                TaskDispatcher defaultDispatcher = DispatcherDefaults.DEFAULT;
                BuildersKt.launch(scope, DefaultDispatchers.BACKGROUND, CoroutineStart.DEFAULT, new SuspendTask(pickerViewModel, checkActual, minutes, null));
                return unitObject;
            }
            case 8: {
                final androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) receiver;
                Boolean bool = (Boolean) obj;
                // Acts only when checkActual is false, the user is neither family nor platinum,
                // and the profile has no username (null or empty). The Boolean argument is not
                // read.
                if (!checkActual && !VipStatusHelper.isFamilyOrPlatinum()) {
                    String username = ProfileManager.getInstance().getUsername();
                    if (username == null || username.length() == 0) {
                        BuildersKt.launch(CoroutineScope2.mainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask2(activity, null, 13));
                    }
                }
                return unitObject;
            }
            default: {
                final TabDiscoverSupportFragment tabDiscoverSupportFragment = (TabDiscoverSupportFragment) receiver;
                Boolean canPreviewLocation = (Boolean) obj;
                int defaultIndex = TabDiscoverSupportFragment.defaultIndex;
                ProHelper proHelper = ProHelper.getInstance();
                androidx.fragment.app.FragmentActivity activity = tabDiscoverSupportFragment.requireActivity();
                activity.getClass();
                MainFragment mainFragment = ((MainSupportActivity) activity).mainFragment;
                mainFragment.getClass();
                // Navigation happens only when the permission helper returns true; otherwise the
                // branch just returns Unit.
                if (proHelper.requestLiveLocationPermission(mainFragment, 3)) {
                    // Both activity lookups cast to MainSupportActivity, so this branch throws
                    // ClassCastException in any other host activity.
                    androidx.fragment.app.FragmentActivity currentActivity = tabDiscoverSupportFragment.requireActivity();
                    currentActivity.getClass();
                    MainFragment currentMainFragment = ((MainSupportActivity) currentActivity).mainFragment;
                    currentMainFragment.getClass();
                    NavigationHost navigationHost = Navigator.from(currentMainFragment);
                    JTLiveLocationSupportFragment jTLiveLocationFragment = new JTLiveLocationSupportFragment();
                    // The kids auto-share argument is set only in kids builds and only when
                    // checkActual is false.
                    if (!checkActual && BuildFlags.kids) {
                        jTLiveLocationFragment.setArguments(BundleUtils2.bundleOf(new Pair("arg_kids_auto_share", Boolean.TRUE)));
                    }
                    navigationHost.push(jTLiveLocationFragment, 0);
                }
                return unitObject;
            }
        }
    }

    /**
     * The id must match the receiver's type as expected by invoke.
     */
    public ActionFunction3(int i, Object obj, boolean checkActual) {
        this.id = i;
        this.receiver = obj;
        this.checkActual = checkActual;
    }

    /**
     * Stores the same three fields with the arguments in a different order; the receiver is any
     * KeyEvent.Callback, such as a View or an Activity.
     */
    public ActionFunction3(boolean checkActual, KeyEvent.Callback callback, int i) {
        this.id = i;
        this.checkActual = checkActual;
        this.receiver = callback;
    }
}
