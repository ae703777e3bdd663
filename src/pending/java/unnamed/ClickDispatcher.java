/*
 * Routes a view click to one of many screen-specific handlers, chosen by an integer action fixed
 * at construction, with the stored target cast to the type that action expects. Most actions
 * forward straight to one method on the target. Others trigger back navigation, post events on
 * EventBus2, start fragments or return activity results, or build nested reactive chains of a
 * dialog plus follow-up stages that run only on subscribe. If the action and the target's type do
 * not match, the click fails with ClassCastException. Any action outside 0 through 28 treats the
 * target as a voice record view.
 */
package unnamed;



import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.im.mediapreview.ImagePreviewFragment;
import com.cyvabex.R;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.game.GameLayout;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.conference.ConfViewFragment;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.gamewebview.GameWebViewLayout;
import com.zenrimex.cyvabex.im.view.ChatReactFlexboxLayout;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.model.CountryManager$Country;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsSupportFragment;
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.doodle.EraserWidthLayout;
import com.tp.adx.sdk.InnerMediaVideoMgr;
import com.tp.adx.sdk.InnerNativeMgr;
import com.tp.adx.sdk.InnerSplashMgr;
import com.tp.adx.sdk.common.GlobalInner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.functions.Functions;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick and must agree with the runtime type of target, since
     * each branch casts it unchecked.
     */
    public final int action;
    /**
     * Object the chosen branch casts and acts on; the listener holds it strongly for as long as
     * the listener itself is kept.
     */
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        // RxJava's no-op action and consumer, passed into the stages of the chains built in cases
        // 15 and 16.
        ActionHolder actionHolder = Functions.EMPTY_ACTION;
        OnSubscribeConsumer consumer = Functions.emptyConsumer();
        Object obj = this.target;
        switch (i) {
            // requireActivity throws when the fragment is detached, whereas case 2 checks for a
            // null activity and simply does nothing.
            case 0:
                ((NavigateUpFragment) obj).requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                ((CloseableFragment) obj).requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 2: {
                // getActivity can return null once detached; each null check below just returns
                // without navigating.
                HostActivity activity = ((BaseFragment) obj).getActivity();
                if (activity != null) {
                    BackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
                    if (onBackPressedDispatcher != null) {
                        onBackPressedDispatcher.onBackPressed();
                        return;
                    }
                    return;
                }
                return;
            }
            case 3:
                ToolbarFragment.handleNavigationClick((ToolbarFragment) obj);
                return;
            case 4: {
                BaseSupportFragmentKt fragment = (BaseSupportFragmentKt) obj;
                // Ignore repeated taps within one second.
                if (SystemClock.elapsedRealtime() - fragment.lastHomeClickTime >= 1000L) {
                    fragment.onHomeUpPressedSupport();
                    // The timestamp is taken after the handler runs, so the one-second window
                    // starts when handling finishes: a tap at 5000 ms whose handling ends at 5200
                    // ms blocks further taps until 6200 ms (6199 gives 999, below 1000).
                    fragment.lastHomeClickTime = SystemClock.elapsedRealtime();
                }
                return;
            }
            case 5:
                ((CallCommonFragment) obj).showStopRecordDialog();
                return;
            case 6: {
                // Reaches the call through the observer's callSession and writes the inverse of
                // toggleState back through setToggleState.
                JTCall call = ((CallVideoObserver) obj).callSession.call;
                call.setToggleState(!call.toggleState);
                return;
            }
            case 7: {
                SmallVideoController smallVideoController = (SmallVideoController) obj;
                // Delegates to another ClickDispatcher stored on the controller, passing the same
                // view; when none is set the click is dropped.
                ClickDispatcher clickDispatcher = smallVideoController.clickListener;
                if (clickDispatcher != null) {
                    clickDispatcher.onClick(view);
                    return;
                }
                return;
            }
            case 8:
                ((CameraPreviewFragment) obj).onActionClick();
                return;
            case 9: {
                ChatReactFlexboxLayout chatReactFlexboxLayout = (ChatReactFlexboxLayout) obj;
                CallLogClickHandler clickHandler = chatReactFlexboxLayout.childClickListener;
                if (clickHandler != null) {
                    // view.getClass() acts as a null check, throwing before any lookup when the
                    // view is null.
                    view.getClass();
                    ArrayList arrayList = chatReactFlexboxLayout.callLogList;
                    // An unset callLogList throws the Kotlin uninitialized-property exception;
                    // that intrinsic always throws, so the throw null after it is not reached.
                    if (arrayList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("callLogList");
                        throw null;
                    }
                    // The clicked view's parent must be a direct child of the flexbox; its child
                    // index picks the group in callLogList and that group's first entry is the
                    // call reported, e.g. a parent at index 2 yields callLogList.get(2).get(0).
                    ViewParent parent = view.getParent();
                    parent.getClass();
                    CallLog call = (CallLog) ((List) arrayList.get(chatReactFlexboxLayout.indexOfChild((View) parent))).get(0);
                    boolean selectionMode = ((CallLogViewHolder) clickHandler).selectionMode;
                    // In selection mode the click is swallowed; otherwise a CallLogItem with the
                    // view and the call is posted on EventBus2.
                    if (!selectionMode) {
                        EventBus2.subject.post(new CallLogItem(view, call));
                        return;
                    }
                    return;
                }
                return;
            }
            case 10: {
                AnimatorHost broadView = (AnimatorHost) obj;
                EditText editText = broadView.inputText;
                if (editText != null) {
                    Editable text = editText.getText();
                    // Focus returns to the input only when the clicked view held focus.
                    if (view.hasFocus()) {
                        broadView.inputText.requestFocus();
                    }
                    // The text is cleared only when non-null, yet onTextCleared runs either way.
                    if (text != null) {
                        text.clear();
                    }
                    broadView.onTextCleared();
                    return;
                }
                return;
            }
            case 11:
                ((ConfViewFragment) obj).callback.onCloseClick();
                return;
            case 12: {
                ResultHostActivity activity = ((CountryListAdapter) obj).activity;
                // With no activity set on the adapter the click does nothing.
                if (activity != null) {
                    // The row's tag must hold the chosen country; getClass() throws on a missing
                    // tag before any result is set.
                    CountryManager$Country country = (CountryManager$Country) view.getTag();
                    country.getClass();
                    String countryCode = country.countryCode;
                    // Returns RESULT_OK (-1) carrying both the country code and the country
                    // object, then finishes the activity so the caller receives them.
                    activity.setResult(-1, new Intent().putExtra("arg_country_code", countryCode).putExtra("arg_country", country));
                    activity.finish();
                }
                return;
            }
            case 13:
                ((ActionPanel) obj).onPanelClick();
                return;
            case 14:
                ((ActionSheet) obj).callback.invoke();
                return;
            case 15: {
                EraserCallback eraserCallback = ((EraserWidthLayout) obj).eraserListener;
                if (eraserCallback != null) {
                    // The listener's owner is cast to DoodleLayout, whose context must be a
                    // FragmentActivity because the dialog builder is given it that way.
                    DoodleLayout doodleLayout = (DoodleLayout) eraserCallback.owner;
                    AlertBuilder builder = new AlertBuilder((FragmentActivity) doodleLayout.getContext());
                    builder.message = doodleLayout.getContext().getString(R.string.doodle_clean_tip);
                    builder.tag = "DialogFragmentDoodleFaceClean";
                    builder.firstButtonText = doodleLayout.getContext().getString(R.string.tp_cancel);
                    builder.secondButtonText = doodleLayout.getContext().getString(R.string.tp_ok);
                    // Each stage below takes the previous one as its first argument, nesting
                    // outward from the dialog stream through the three DoodleCleanStep stages to
                    // the DoodleCleanHandler; nothing runs until subscribe is called on the
                    // outermost stage.
                    RxObservable source = AbstractKey.convertToStream(builder);
                    HandlerUtils handlerUtils = new HandlerUtils(7);
                    ObservableCallable confirmed = new ObservableCallable(source, handlerUtils, 3);
                    DoodleCleanStep cleanStep = new DoodleCleanStep(doodleLayout, 5);
                    DeferredTaskAction firstTask = new DeferredTaskAction(confirmed, cleanStep, consumer, actionHolder);
                    DoodleCleanStep cleanStep2 = new DoodleCleanStep(doodleLayout, 6);
                    DeferredTaskAction secondTask = new DeferredTaskAction(firstTask, cleanStep2, consumer, actionHolder);
                    DoodleCleanStep cleanStep3 = new DoodleCleanStep(doodleLayout, 7);
                    ReactiveSourceSubscription subscription = new ReactiveSourceSubscription(secondTask, cleanStep3, actionHolder, 2);
                    DoodleCleanHandler cleanHandler = new DoodleCleanHandler(doodleLayout, 1);
                    new ObservableCallable(subscription, cleanHandler, 2).subscribe();
                    return;
                }
                return;
            }
            case 16: {
                FindContactsSupportFragment findContactsSupportFragment = (FindContactsSupportFragment) obj;
                // Builds one nested chain: the two-button dialog stream, a CaseDispatcher2 stage,
                // a flatMap into FindContactsLambda 0, then FindContactsLambda 1, another
                // CaseDispatcher2 stage and FindContactsLambda 2 through 5, each wrapping the
                // previous; only the final subscribe starts it.
                AlertBuilder builder2 = new AlertBuilder(findContactsSupportFragment);
                builder2.message = findContactsSupportFragment.getString(R.string.chats_about_may_not_show, findContactsSupportFragment.getString(R.string.app_name));
                builder2.firstButtonText = findContactsSupportFragment.getString(R.string.tp_add);
                builder2.secondButtonText = findContactsSupportFragment.getString(R.string.tp_settings);
                RxObservable source2 = AbstractKey.convertToStream(builder2);
                CaseDispatcher2 dispatcher = new CaseDispatcher2(14);
                IndexedFunction function = new IndexedFunction(dispatcher, 18);
                RxObservable mapped = new ObservableCallable(source2, function, 3);
                FindContactsLambda findContactsLambda = new FindContactsLambda(findContactsSupportFragment, 0);
                RxObservable flatMapped = mapped.flatMap(new CaseFunction2(findContactsLambda, 14));
                FindContactsLambda findContactsLambda2 = new FindContactsLambda(findContactsSupportFragment, 1);
                IndexedFunction function2 = new IndexedFunction(findContactsLambda2, 19);
                DeferredTaskAction task = new DeferredTaskAction(flatMapped, function2, consumer, actionHolder);
                CaseDispatcher2 dispatcher2 = new CaseDispatcher2(13);
                IndexedFunction function3 = new IndexedFunction(dispatcher2, 20);
                ObservableCallable filtered = new ObservableCallable(task, function3, 3);
                FindContactsLambda findContactsLambda3 = new FindContactsLambda(findContactsSupportFragment, 2);
                IndexedFunction function4 = new IndexedFunction(findContactsLambda3, 21);
                DeferredTaskAction task2 = new DeferredTaskAction(filtered, function4, consumer, actionHolder);
                FindContactsLambda findContactsLambda4 = new FindContactsLambda(findContactsSupportFragment, 3);
                IndexedFunction function5 = new IndexedFunction(findContactsLambda4, 22);
                DeferredTaskAction task3 = new DeferredTaskAction(task2, function5, consumer, actionHolder);
                FindContactsLambda findContactsLambda5 = new FindContactsLambda(findContactsSupportFragment, 4);
                IndexedFunction function6 = new IndexedFunction(findContactsLambda5, 23);
                DeferredTaskAction task4 = new DeferredTaskAction(task3, function6, consumer, actionHolder);
                FindContactsLambda findContactsLambda6 = new FindContactsLambda(findContactsSupportFragment, 5);
                IndexedFunction function7 = new IndexedFunction(findContactsLambda6, 24);
                new DeferredTaskAction(task4, function7, consumer, actionHolder).subscribe();
                return;
            }
            case 17:
                ((MediaFolderPopup) obj).dismiss();
                return;
            case 18:
                ((GameLayout) obj).sendGameEvent("request_hide");
                return;
            case 19:
                ((GameWebViewLayout) obj).sendWebEvent("web_close_web_game", Boolean.toString(true));
                return;
            case 20: {
                InnerMediaVideoMgr mgr = (InnerMediaVideoMgr) obj;
                // Proceeds only when the bid carries an extension with a non-empty
                // about-advertiser link.
                if (mgr.bidInfo.getExt() != null && !TextUtils.isEmpty(mgr.bidInfo.getExt().getAboutAdvertiserLink())) {
                    Activity activity = GlobalInner.getInstance().getActivity();
                    if (activity != null) {
                        WeakReference reference = new WeakReference<>(activity);
                        // No popup is shown while the current activity is finishing.
                        if (reference.get() != null && !((Activity) reference.get()).isFinishing()) {
                            // Any popup already shown is dismissed before the new one replaces it
                            // in advertiserPopup, so this path keeps at most one open.
                            PopupWindow window = mgr.advertiserPopup;
                            if (window != null) {
                                window.dismiss();
                            }
                            (mgr.advertiserPopup = new AdvertiserInfoPopup(activity, mgr.anchorView, new AdvertiserPopupCallback(mgr, reference),
                                    mgr.bidInfo.getExt().getAdvertiserinfo())).showAt(mgr.anchorView);
                        }
                    }
                }
                return;
            }
            // Native ad clicks hand the clicked view itself to the manager.
            case 21:
                ((InnerNativeMgr) obj).onAdViewClick(view);
                return;
            // Splash ad clicks likewise pass the clicked view to the manager.
            case 22:
                ((InnerSplashMgr) obj).onAdViewClick(view);
                return;
            case 23: {
                // An unset imageViewer throws the Kotlin uninitialized-property exception instead
                // of dismissing.
                ImageViewer imageViewer = (ImageViewer) ((ImagePreviewFragment) obj).imageViewer;
                if (imageViewer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageViewer");
                    throw null;
                }
                imageViewer.dismiss();
                return;
            }
            case 24: {
                // Reuses the capture button's own click handling through performClick rather than
                // calling capture logic directly.
                BindingActivity activity = (JTCameraActivity) obj;
                ((CameraActivityBinding) activity.getBinding()).captureButton.performClick();
                return;
            }
            case 25: {
                PublicAccountSupportFragment accountFragment = (PublicAccountSupportFragment) obj;
                Person person = accountFragment.getPerson();
                person.getClass();
                JTRelationDetailsSupportFragment fragment;
                // Special ids get SpecialRelationDetailsFragment, all others the regular details
                // fragment; both receive the person under key_relation.
                if (PersonIds.isSpecialId(person.uid)) {
                    fragment = new SpecialRelationDetailsFragment();
                } else {
                    fragment = new JTRelationDetailsSupportFragment();
                }
                Bundle bundle = BundleHelper.bundleOf(new KeyValuePair("key_relation", person));
                fragment.setArguments(bundle);
                // The same bundle is also stored as the new fragment's pending arguments before
                // the account fragment starts it.
                fragment.supportDelegate.pendingArguments = bundle;
                accountFragment.supportDelegate.startFragment(fragment, 2);
                return;
            }
            case 26: {
                // Same null-guarded back press as case 2, for a different fragment type.
                HostActivity activity = ((RingtonePrefFragment) obj).getActivity();
                if (activity != null) {
                    BackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
                    if (onBackPressedDispatcher != null) {
                        onBackPressedDispatcher.onBackPressed();
                    }
                }
                return;
            }
            case 27:
                ((DraggableOverlay) obj).onFoldClick();
                return;
            case 28: {
                LocationPickerFragment locationPicker = (LocationPickerFragment) obj;
                // While the confirm button is not activated a click only expands the picker; once
                // activated, a click posts the map camera's centre as the chosen location.
                if (locationPicker.getBinding().confirmButton.isActivated()) {
                    ViewBindingDelegate googleMap = locationPicker.googleMap;
                    if (googleMap == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("googleMap");
                        throw null;
                    }
                    LatLng target = googleMap.getCameraPosition().target;
                    // The Location is built with a null provider and carries only the latitude and
                    // longitude of the camera target.
                    Location location = new Location((String) null);
                    location.setLatitude(target.latitude);
                    location.setLongitude(target.longitude);
                    EventBus2.subject.post(new LocationSelectedEvent(location));
                } else {
                    locationPicker.setPickerExpanded(true);
                }
                return;
            }
            // Every action not matched above, including values outside 0 through 28, lands here
            // and needs a JTIMVoiceRecordView target.
            default: {
                JTIMVoiceRecordView recordView = (JTIMVoiceRecordView) obj;
                boolean recording = recordView.recording;
                VoiceRecordListener listener = recordView.recordListener;
                // Toggles recording: stops while recording, starts otherwise; with no listener set
                // nothing happens.
                if (recording) {
                    if (listener != null) {
                        listener.stopRecording();
                    }
                } else if (listener != null) {
                    listener.startRecording();
                }
                return;
            }
        }
    }
}
