/*
 * Callback for one moment item in a MomentsFragment, with mode choosing how the argument is used.
 * Mode 0 dispatches a ScopedRequest by its type to a text action, an update, a delete confirmation
 * or an emoji pick, and returns the resulting RxObservable. Mode 1 shares the moment's media, and
 * any higher mode applies a moment update. The type 3 path of mode 0 creates a mode 2 instance, so
 * the modes feed into each other.
 */
package unnamed;

import com.zenrimex.cyvabex.events.Tracker;

import android.content.Context;

import com.zenrimex.cyvabex.emoji.EmojiPickerDialogFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MomentActionFunction2 implements Function1 {
    public final int mode;
    public final MomentItem viewModel;
    public final MomentsFragment fragment;

    public MomentActionFunction2(MomentsFragment fragment, MomentItem viewModel, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        RxObservable result;
        ScopedRequest scopedRequest;
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        MomentItem viewModel = this.viewModel;
        MomentsFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                scopedRequest = (ScopedRequest) obj;
                PendingAction confirmAction = scopedRequest.action;
                int type = scopedRequest.type;
                // Type 1 dismisses the action and hands the request text to handleTextAction.
                if (type != 1) {
                    ActionHolder scheduler = EmptyFunctions.emptyAction;
                    // Any type other than 1, 3 and 6 opens the emoji picker and passes the picked
                    // result into a MomentRequestLambda. This path does not dismiss the action.
                    if (type != 3) {
                        if (type != 6) {
                            EmojiPickerDialogFragment.viewBindingFactory.getClass();
                            RxObservable pageSingle = EmojiPickerLauncher.pick(fragment, "moment");

                            MomentRequestLambda dispatchTask = new MomentRequestLambda(scopedRequest, fragment, viewModel, 1);
                            result = pageSingle.flatMap(new MomentFunctionAdapter(dispatchTask, 0));

                        } else {
                            // type 6: ask for confirmation before deleting the moment
                            confirmAction.dismiss();

                            List pageMap = MomentConstants.PAGES;
                            Tracker.track("newMomentsDelete_page", "from", "moments", "type", "moments");

                            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment);
                            builder.title = fragment.getString(2132017408);
                            builder.message = fragment.getString(2132017395);
                            builder.positiveText = fragment.getString(2132017311);


                            // The dialog result defaults to FALSE, then passes through two
                            // fragment callbacks, and ends by flat-mapping into a MomentItemLambda
                            // for this item.
                            RxObservable deleteSingle =  DialogHelper.withDefault(DialogHelper.show(builder), Boolean.FALSE);
                            MomentFragmentLambda fragmentCallback = new MomentFragmentLambda(fragment, 12);
                            MomentLambdaAdapter callbackDispatch = new MomentLambdaAdapter(27, fragmentCallback);
                            DeferredTaskAction deferred = new DeferredTaskAction(deleteSingle, callbackDispatch, EmptyFunctions.emptyConsumer, scheduler);
                            MomentFragmentLambda secondCallback = new MomentFragmentLambda(13);
                            MomentLambdaAdapter secondDispatch = new MomentLambdaAdapter(29, secondCallback);
                            RxObservable secondSingle = new ObservableCallable(deferred, secondDispatch, 3);
                            MomentItemLambda refresh = new MomentItemLambda(viewModel, 8);
                            result = secondSingle.flatMap(new MomentMapperAdapter(29, refresh));
                        }
                    } else {
                        confirmAction.dismiss();

                        // Type 3 emits TRUE once through a LifecycleObservable whose mapper wraps
                        // a mode 2 instance, so the item gets applyMomentUpdate.
                        ValueObservable observable = RxObservable.just(Boolean.TRUE);
                        MomentActionFunction2 nested = new MomentActionFunction2(fragment, viewModel, 2);
                        MomentSubscribeAdapter mapper = new MomentSubscribeAdapter(nested, 0);
                        result = new LifecycleObservable(observable, mapper, scheduler, 2);

                    }
                } else {
                    confirmAction.dismiss();
                    String dbClientId = scopedRequest.text;
                    result = fragment.handleTextAction(viewModel, dbClientId);
                }
                return result;
            case 1:
                // The Boolean argument is not read. Sharing always uses the moment's media path
                // and title.
                Boolean showWechat = (Boolean) obj;
                Context context = fragment.requireContext();
                String cachedMediaPath = viewModel.getMoment().getMediaPath();
                ShareHelper.share(context, FileUriHelper.toUri(cachedMediaPath), viewModel.getMoment().realmGet$title(), "moments", null, null, 112);
                return unit;
            default:
                SubscriptionHandle disposable = (SubscriptionHandle) obj;
                // The subscription handle is ignored. Only applyMomentUpdate with null runs.
                fragment.applyMomentUpdate(viewModel, null);
                return unit;
        }
    }
}
