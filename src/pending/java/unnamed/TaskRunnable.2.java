package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.emoji.EmojiPickerDialogFragment;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.zenrimex.cyvabex.im.view.IMPercentView;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.ui.bindsocial.BindSocialAccountNavFragment;
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity;
import com.zenrimex.cyvabex.ui.family.FamilyJoinPreviewActivity;
import com.zenrimex.cyvabex.ui.group.GroupListSupportFragment;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import io.reactivex.internal.functions.Functions;
import io.realm.Realm;

/**
 * One Function1 that dispatches on kind; each kind casts target and arg to fixed types, so a
 * mismatched pair fails with ClassCastException on first invoke.
 */
public final class TaskRunnable implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * target comes first and kind second. kind is final and alone picks the branch in invoke.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        // result stays null unless a branch sets it, so the early returns in kinds 19 and 24 give
        // null.
        Object result = null;
        // index only counts steps in kind 23's loop. Elsewhere it stays 0.
        int index = 0;
        switch (kind) {
            case 0: {
                // Printing the owning collection as a placeholder stops a collection that contains
                // itself from recursing forever in toString.
                return arg == (BaseCollection) this.target ? "(this Collection)" : String.valueOf(arg);
            }
            case 1: {
                BaseMap map = (BaseMap) this.target;
                Map.Entry entry = (Map.Entry) arg;
                // getClass only forces a NullPointerException for a null entry.
                entry.getClass();
                StringBuilder builder = new StringBuilder();
                Object key = entry.getKey();
                // Both key and value are checked against the owning map, so a self-referencing
                // entry prints "(this Map)" instead of recursing.
                StringBuilder keyBuilder = builder.append(key == map ? "(this Map)" : String.valueOf(key)).append('=');
                Object value = entry.getValue();
                return keyBuilder.append(value != map ? String.valueOf(value) : "(this Map)").toString();
            }
            case 2: {
                // Kind 2 returns the captured Integer whatever the flag is. A null flag throws
                // NullPointerException.
                Integer value = (Integer) this.target;
                ((Boolean) arg).getClass();
                return value;
            }
            case 3: {
                ValueHolder holder = (ValueHolder) this.target;
                ((Boolean) arg).getClass();
                // Returns the holder's value as it is at call time, not when this object was
                // built.
                return (Integer) holder.value;
            }
            case 4: {
                ROTalkiePods talkiePods = (ROTalkiePods) this.target;
                BaseResponse response = (BaseResponse) arg;
                // Any result other than 1 is thrown as a wrapped ResponseException, so the local
                // Realm update below only runs after a successful response.
                if (response.getResult() != 1) {
                    throw ExceptionUtils.wrapRuntime(new ResponseException(response.getResult(), response.getReason()));
                }
                // The realm is opened only after the result check, so a failed response opens
                // nothing.
                Realm realm = RealmManager.openRealm();
                try {
                    realm.executeTransaction(new RealmTask(talkiePods, 12), null, null);
                } catch (Throwable e) {
                    // On failure the realm is closed with the original throwable attached and the
                    // throwable is rethrown; the plain close below runs only on success.
                    try {
                        throw e;
                    } finally {
                        AutoCloseHelper.closeFinally(realm, e);
                    }
                }
                realm.close();
                return Unit.INSTANCE;
            }
            case 5: {
                AnchoredPopupController controller = (AnchoredPopupController) this.target;
                View view = (View) arg;
                controller.contentWidth = view.getWidth();
                controller.contentHeight = view.getHeight();
                // The measured size is stored first, so a later reposition uses the real content
                // size rather than a stale one.
                controller.layoutPending = false;
                // Repositioning needs the popup to be showing and following its anchor. Without a
                // popup window only the size is recorded.
                if (controller.isShowing() && controller.followAnchor) {
                    int width = controller.contentWidth;
                    int height = controller.contentHeight;
                    View anchor = controller.anchorView;
                    int horizontalGravity = controller.horizontalGravity;
                    int verticalGravity = controller.verticalGravity;
                    int xOffset = controller.xOffset;
                    int yOffset = controller.yOffset;
                    if (controller.popupWindow != null) {
                        // position holds the x and y offsets relative to the anchor, as update
                        // expects.
                        int[] position = controller.computePosition(anchor, width, height, horizontalGravity, verticalGravity, xOffset, yOffset);
                        // -2 passed as width and height leaves the popup window's current size
                        // unchanged and only moves it.
                        controller.popupWindow.update(anchor, position[0], position[1], -2, -2);
                    }
                }
                return null;
            }
            case 6: {
                BaseSwipeFragment fragment = (BaseSwipeFragment) this.target;
                ((NavigationEvent) arg).getClass();
                fragment.popToRoot();
                return Unit.INSTANCE;
            }
            case 7: {
                LoginResult loginResult = (LoginResult) this.target;
                Boolean flag = (Boolean) arg;
                PropertyReference[] properties = BindSocialAccountNavFragment.delegatedProperties;
                flag.getClass();
                // The flag's value is ignored; true is always passed.
                return LoginResultUtils.create(loginResult, true);
            }
            case 8: {
                OverlayController overlay = (OverlayController) this.target;
                View view = (View) arg;
                // Dismisses only while showing, so repeated calls do nothing. The view argument is
                // not read.
                if (overlay.isShowing()) {
                    overlay.dismiss();
                }
                return null;
            }
            case 9: {
                JTCall call = (JTCall) this.target;
                // True starts the call pipeline on the io scheduler; it stops early when a
                // matching CallEvent arrives, and cleanup is chained at the end.
                if ((Boolean) arg) {
                    CallManager.INSTANCE.getClass();
                    RxObservable source = RxObservable.just(call).observeOn(RxSchedulers.io());
                    CallStepConsumer firstStep = new CallStepConsumer(26);
                    RxConsumer emptyConsumer = Functions.emptyConsumer();
                    RxAction emptyAction = Functions.EMPTY_ACTION;
                    MappedObservable mapped = new DoOnEachObservable(source, firstStep, emptyConsumer, emptyAction).map(new CallStepMapper(1));
                    CallStepConsumer secondStep = new CallStepConsumer(28);
                    DoOnEachObservable peeked = new DoOnEachObservable(mapped, secondStep, emptyConsumer, emptyAction);
                    CallStepConsumer thirdStep = new CallStepConsumer(29);
                    MappedObservable remapped = new DoOnEachObservable(peeked, thirdStep, emptyConsumer, emptyAction).map(new CallStepMapper(2));
                    CallStepHandler zipStep = new CallStepHandler(0);
                    ZippedObservable zipped = RxObservable.zip(new DoOnEachObservable(remapped, zipStep, emptyConsumer, emptyAction), RxObservable.just(call), new CallStepHandler(1));
                    CallStepHandler afterZip = new CallStepHandler(2);
                    RxObservable pipeline = new DoOnEachObservable(zipped, afterZip, emptyConsumer, emptyAction);
                    MappedObservable callEvents = AppEventBus.INSTANCE.observe(CallEvent.class);
                    CallEventPredicate predicate = new CallEventPredicate(call, 1);
                    // takeUntil ends the pipeline at the first CallEvent the predicate accepts.
                    // The two chained steps run after the call steps.
                    pipeline.takeUntil(new FilteredObservable(callEvents, predicate, 3)).chain(new CallStepHandler(3)).chain(new CallCleanupTask(call, null, 4)).to(SubscribeConverters.DEFAULT).subscribe();
                } else {
                    NetworkMonitor.INSTANCE.getClass();
                    int reason;
                    // Reason -209 is used only when the network type is not 2 and the app is in
                    // the background; every other case hangs up with -210.
                    if (NetworkMonitor.getNetworkType() != 2) {
                        AppVisibility.INSTANCE.getClass();
                        if (!AppVisibility.isForeground()) {
                            reason = -209;
                        } else {
                            reason = -210;
                        }
                    } else {
                        reason = -210;
                    }
                    CallManager.INSTANCE.hangUp(call, reason, "auto");
                }
                return null;
            }
            case 10: {
                InstallationRepository repository = (InstallationRepository) this.target;
                // index is always 0 here, so this is true exactly when the event carries the same
                // repository instance.
                return ((InstallationEvent) arg).repository == repository ? true : index != 0;
            }
            case 11: {
                ArrowPopup popup = (ArrowPopup) this.target;
                View view = (View) arg;
                int[] location = {0, 0};
                // Both locations are on-screen coordinates, so the offset does not depend on
                // either view's parent.
                view.getLocationOnScreen(location);
                // Centres the view under the anchor; for example an anchor at x=100 with width 40
                // and a view at x=60 with width 80 gives margin 20 + 40 - 40 = 20.
                int offset = popup.anchorLocation[0] - location[0];
                int margin = popup.anchorSize[0] / 2 + offset - view.getWidth() / 2;
                if (LayoutUtils.isRtl(view.getContext())) {
                    // In RTL the start margin is measured from the right, so the offset is taken
                    // in the opposite direction.
                    int rtlOffset = location[0] - popup.anchorLocation[0] - popup.anchorSize[0] / 2;
                    // With the same numbers, rtlOffset is 60 - 100 - 20 = -60 and the margin is 40
                    // - 60 = -20.
                    margin = view.getWidth() / 2 + rtlOffset;
                }
                // The cast assumes the view sits in a LinearLayout; any other parent throws
                // ClassCastException.
                ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.setMarginStart(margin);
                // Setting the params again makes the new margin take effect in the next layout.
                view.setLayoutParams(layoutParams);
                return null;
            }
            case 12: {
                BaseQuickAdapter adapter = (JTChatsListAdapter) this.target;
                List list = (List) arg;
                ChatsListKey key = ChatsListModule.KEY;
                // requireNonNull makes a null list fail here instead of inside the diff.
                adapter.setNewDiffData(new ChatsDiffCallback(Objects.requireNonNull(list), 0), false);
                return Unit.INSTANCE;
            }
            case 13: {
                ChatAction action = (ChatAction) this.target;
                Boolean flag = (Boolean) arg;
                PanelKey key = ChatPanelHost.KEY;
                // The flag is cast but never read, so a null flag still runs the action.
                action.invoke();
                return Unit.INSTANCE;
            }
            case 14: {
                ChatPanelState state = (ChatPanelState) this.target;
                Boolean flag = (Boolean) arg;
                PanelKey key = ChatPanelHost.KEY;
                flag.getClass();
                // The state is returned unchanged. A null flag throws first.
                return state;
            }
            case 15: {
                BooleanCallback callback = (BooleanCallback) this.target;
                Boolean flag = (Boolean) arg;
                flag.getClass();
                ComponentTag tag = AdsController.TAG;
                // The callback receives the flag as given, after the null check.
                callback.invoke(flag);
                return Unit.INSTANCE;
            }
            case 16: {
                FutureCompleter2 completer = (FutureCompleter2) this.target;
                Throwable error = (Throwable) arg;
                // A null error means success; a CancellationException cancels the future rather
                // than failing it.
                if (error != null) {
                    if (error instanceof CancellationException) {
                        completer.setCancelled();
                    } else {
                        completer.setException(error);
                    }
                } else {
                    completer.set(null);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                GetGisFlow flow = (GetGisFlow) this.target;
                FlowRequest request = (FlowRequest) arg;
                request.getClass();
                // The request runs on the flow's executor, so invoke returns before it is handled.
                // Kinds 17 and 18 differ only in the flow and task type.
                flow.getExecutor().execute(new GisFlowTask(flow, request, 1));
                return Unit.INSTANCE;
            }
            case 18: {
                GetSignInFlow flow = (GetSignInFlow) this.target;
                FlowRequest request = (FlowRequest) arg;
                request.getClass();
                flow.getExecutor().execute(new SignInFlowTask(flow, request, 2));
                return Unit.INSTANCE;
            }
            case 19: {
                AbstractMap labels = (LinkedHashMap) this.target;
                String line = (String) arg;
                Unit done = Unit.INSTANCE;
                line.getClass();
                // The line is trimmed before the header check, so leading spaces do not hide the
                // header.
                String trimmed = StringExtensions.trim(line).toString();
                // The starting_index header line is skipped; any line that does not match, or has
                // a non-numeric index, also returns Unit without being stored.
                if (!StringParsing.startsWith(trimmed, "'starting_index'", false)) {
                    RegexMatch match = VoxLinguaLabels.LABEL_PATTERN.find(trimmed);
                    if (match != null) {
                        // Group 1 is the label and group 2 the index. The label is trimmed on its
                        // own.
                        String label = StringExtensions.trim((String) ((GroupValues) match.getGroupValues()).get(1)).toString();
                        Integer labelIndex = StringParsing.toIntOrNull((String) ((GroupValues) match.getGroupValues()).get(2));
                        if (labelIndex != null) {
                            int intValue = labelIndex;
                            // A blank label or a repeated index does not return Unit; the returned
                            // null lets the caller tell that the parse failed.
                            if (StringExtensions.isBlank(label)) {
                                Require.throwIllegalArgument("VoxLingua107 label must not be blank");
                                return result;
                            }
                            // put still replaces the earlier label before the duplicate is
                            // reported, so the later line wins in the map.
                            if (labels.put(labelIndex, label) != null) {
                                ErrorReporter.report(StringConcat.prefixed(intValue, "Duplicate VoxLingua107 label index: "));
                                return result;
                            }
                        }
                    }
                }
                // A newly stored label also ends here with Unit.
                result = done;
                return result;
            }
            case 20: {
                EmojiPickerDialogFragment fragment = (EmojiPickerDialogFragment) this.target;
                View view = (View) arg;
                ComponentTag tag = EmojiPickerDialogFragment.TAG;
                // The fragment task is posted 150 ms later on the main handler rather than run
                // right away in the click.
                MtcDelegate.mainHandler.postDelayed(new FragmentTask(fragment, 20), 150L);
                return Unit.INSTANCE;
            }
            case 21: {
                ServerGroupInviteInfo inviteInfo = (ServerGroupInviteInfo) this.target;
                Boolean flag = (Boolean) arg;
                int slotUnset = FamilyJoinPreviewActivity.ADDITIONAL_SLOT_UNSET;
                flag.getClass();
                // Returns the invite info unchanged. A null flag throws first.
                return inviteInfo;
            }
            case 22: {
                FeedbackNavFragment fragment = (FeedbackNavFragment) this.target;
                FeedbackAction action = (FeedbackAction) arg;
                PropertyReference[] properties = FeedbackNavFragment.delegatedProperties;
                ArrayList pending = JTCameraActivity.pendingResults;
                FragmentActivity activity = fragment.requireActivity();
                activity.getClass();
                // The action's value is not read. The camera launch always gets true as its third
                // argument.
                CameraLauncher.launch(activity, fragment.cameraLauncher, true);
                return Unit.INSTANCE;
            }
            case 23: {
                ObjectVector vector = (ObjectVector) this.target;
                LifecycleSignal signal = (LifecycleSignal) arg;
                Object[] content = vector.content;
                // size is read once, so elements added during release are not released by this
                // call.
                int size = vector.size;
                // Releases every element, in order, up to size; slots beyond size are ignored.
                for (; index < size; index++) {
                    ((Releasable) content[index]).release();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                FontResolver resolver = (FontResolver) this.target;
                FontRequest request = (FontRequest) arg;
                FontFamilyRef family = request.family;
                int weight = request.weight;
                int style = request.style;
                Object extra = request.extra;
                // A fresh key is built from the request's fields so the cache is keyed by value,
                // not by the caller's request object.
                FontRequest key = new FontRequest(family, weight, style, extra);
                FontCache cache = resolver.cache;
                CacheLock lock = (CacheLock) cache.lock;
                CachedFont cached;
                lookup: {
                    // Reuse a valid cached font, otherwise drop the stale entry and load it again
                    synchronized (lock) {
                        // Reads and writes of the LruMap both hold cache.lock.
                        cached = (CachedFont) ((LruMap) cache.entries).get(key);
                        if (cached != null) {
                            if (cached.valid) {
                                break lookup;
                            }
                            ((LruMap) cache.entries).remove(key);
                        }
                    }
                    // Loading happens outside the lock so a slow typeface load does not block
                    // other lookups; a load failure is logged and returns null.
                    try {
                        resolver.platform.getClass();
                        FontLoader loader = resolver.loader;
                        loader.getClass();
                        // Only family and weight reach the factory. style and extra affect only
                        // the cache key.
                        Typeface typeface = ((TypefaceFactory) loader.factory).create(family, weight);
                        cached = new CachedFont(typeface);
                    } catch (Exception e) {
                        ErrorLog.warn("Could not load font", e);
                        return result;
                    }
                    synchronized ((CacheLock) cache.lock) {
                        // Another thread may have filled the key meanwhile; its entry is kept,
                        // although this call returns its own typeface.
                        if (((LruMap) cache.entries).get(key) == null) {
                            ((LruMap) cache.entries).put(key, cached);
                        }
                    }
                }
                // On a cache hit the cached typeface is returned without loading.
                result = cached.typeface;
                return result;
            }
            case 25: {
                SessionScope scope = (SessionScope) this.target;
                SessionEvent event = (SessionEvent) arg;
                event.getClass();
                // A null event throws. Otherwise a new SessionTask is returned, not run.
                return new SessionTask(1, scope, event);
            }
            case 26: {
                Fragment fragment = (GroupListSupportFragment) this.target;
                Boolean flag = (Boolean) arg;
                PropertyReference[] properties = GroupListSupportFragment.delegatedProperties;
                String name = ProfileManager.getInstance().getName();
                (name != null && name.length() != 0 ? fragment.getString(2132019771, name) : fragment.getString(2132019769)).getClass();
                ShareMessageContent.share(fragment.requireContext());
                return Unit.INSTANCE;
            }
            case 27: {
                IMPercentView percentView = (IMPercentView) this.target;
                PercentOption option = (PercentOption) arg;
                int defaultProgress = IMPercentView.DEFAULT_PROGRESS;
                option.getClass();
                int percent = option.percent;
                // Negative values and exactly 100 hide the view; values from 0 to 99 are mapped to
                // 0.0-0.99 and shown.
                if (percent >= 0 && percent != 100) {
                    if (option.instant) {
                        percentView.setInstantProgress(percent / 100.0F);
                    } else {
                        percentView.setProgress(percent / 100.0F);
                    }
                    // 0 is View.VISIBLE and 8 is View.GONE, so the hidden view takes no layout
                    // space.
                    percentView.setVisibility(0);
                } else {
                    percentView.setVisibility(8);
                }
                return Unit.INSTANCE;
            }
            case 28: {
                VideoPlayFragment fragment = (VideoPlayFragment) this.target;
                // A positive value clears the waiting flag and refreshes playback; zero or less
                // leaves the state unchanged.
                if (((Integer) arg).intValue() > 0) {
                    fragment.waitingForBuffer = false;
                    fragment.refreshPlayback();
                }
                return Unit.INSTANCE;
            }
            default: {
                IconState state = (IconState) this.target;
                ConstraintLayout layout = (ConstraintLayout) arg;
                // A null layout throws before binding. The binding is created from the layout on
                // each call.
                layout.getClass();
                ((AppCompatImageView) LayoutBindings.bind(layout).iconView).setImageResource(state.iconRes);
                return Unit.INSTANCE;
            }
        }
    }
}
