/*
 * Implements a single Kotlin Function1 whose integer kind picks one of many unrelated callback
 * bodies, each reading the two captured objects and the invoke argument through casts. Bodies
 * cover drawing and rotating a map direction marker, reporting whether GPS is enabled, updating
 * live-location sharing lists, finishing call-log and download records, turning permission results
 * into streams, setting positive actions on VIP benefit dialogs, driving a purchase follow-up,
 * collecting scanned Bluetooth devices and forwarding one-shot LiveData values. Most bodies return
 * Unit after side effects on the captured fragments or view models; others return a stream for the
 * caller to continue with. Apart from its three final fields, the class keeps no state of its own,
 * so anything that persists between calls lives in the captured objects, such as a fragment's
 * cached directionMarker.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponseData;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationToUser;
import com.zenrimex.cyvabex.http.model.oss.OSSResponse;
import com.zenrimex.cyvabex.location.JTLiveLocationFocusView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.zenrimex.cyvabex.webview.BridgeWebViewActivity;
import com.cyvabex.cloud.lemon.MtcConstants;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPPurchaseState;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import kotlin.collections.CollectionsKt;
import io.realm.Realm;
import kotlin.Unit;

/**
 * Shared callback implementation; {@code kind} selects which callback body runs
 * and {@code first}/{@code second} hold its captured values.
 */
public final class ActionLambda implements Function1 {
    /**
     * Branch selector read by invoke: values 0 through 28 have their own cases, and any other
     * value runs the default branch, which casts both captured values to ProgressFlag. No
     * constructor checks the range, so a wrong kind only shows up as a ClassCastException inside
     * invoke.
     */
    public final int kind;
    /**
     * Meaning depends on kind and is fixed by the casts in each branch. For kind 0, first is a
     * LocationPickerFragment and second the LatLng for the marker. For kind 4, first is the
     * ResultEmitter and second the fragment.
     */
    public final Object first;
    public final Object second;

    /**
     * General constructor; the parameter names do not limit the types. Kind 26, for example, is
     * built with a dialog in first and a VipBenefitsNewFragment in second, and kind 9 with a
     * fragment and an IndexedItems.
     */
    public ActionLambda(int kind, Object view, Object fragment) {
        this.kind = kind;
        this.first = view;
        this.second = fragment;
    }

    /**
     * Dedicated to kind 1: it stores the fragment in first and the emitter in second, the reverse
     * of the argument order, which matches the casts in case 1. Kind 4 expects the opposite layout
     * and must use the general constructor.
     */
    public ActionLambda(ResultEmitter source, LocationPickerFragment fragment) {
        this.kind = 1;
        this.second = source;
        this.first = fragment;
    }

    /**
     * Body for kind 25, with a VipBenefitsNewFragment in first, the clicked benefit in second and
     * the opened detail dialog as the argument. It decides what the dialog's positive button does
     * and always returns Unit.
     */
    private final Object onVipBenefitClicked(Object argument) {
        VipBenefitsNewFragment fragment = (VipBenefitsNewFragment) first;
        JTVipBenefitDetailDialogInfo clickedInfo = (JTVipBenefitDetailDialogInfo) second;
        VipBenefitDetailDialogFragment dialog = (VipBenefitDetailDialogFragment) argument;
        BenefitsCompanion2 companion = VipBenefitsNewFragment.Companion;
        // The type used below comes from the page currently shown in the dialog's pager, which can
        // differ from the clicked benefit once the user swipes; clickedInfo is only handed to the
        // upgrade action and to the ringtones action.
        JTVipBenefitDetailDialogInfo info = (JTVipBenefitDetailDialogInfo) dialog.getPagerAdapter().items
                .get(dialog.getBinding().viewPager.getCurrentItem());
        int level = Helpers.currentLevel();
        Unit unit = Unit.INSTANCE;
        // Checked before VIP state, so level 0, or a build without purchasing, always gets the
        // upgrade action whatever the page type.
        if (level == 0 || !FeatureFlags.isPurchaseAvailable()) {
            dialog.setPositiveAction(new UpgradeDialogAction(clickedInfo, info, fragment, 21));
            return unit;
        }
        // When VIP is inactive or the page has no action, control falls through to the null action
        // below. An unknown type, or family with the feature off, returns without touching the
        // dialog, so any earlier positive action stays in place.
        if (fragment.isVipActive() && info.hasAction) {
            switch (info.type) {
                case "smartBatteryMonitor":
                case "setSafeVolume":
                case "manageUsageTime":
                    // These three types share navigation kind 14 on the fragment.
                    dialog.setPositiveAction(new BenefitNavigateAction(fragment, 14));
                    return unit;
                case "effects":
                    dialog.setPositiveAction(new BenefitNavigateAction(fragment, 17));
                    return unit;
                case "family": {
                    if (!FeatureFlags.isFamilyAvailable()) {
                        return unit;
                    }
                    // Reads the family group from the Realm instance on the calling thread; null
                    // means none exists yet.
                    ServerGroup group = GroupUtils.findFamilyGroup(RealmManager.getInstance());
                    if (group == null) {
                        // No family group yet: create one, then continue with the picked member
                        JustSource source = RxStream.just(Boolean.TRUE);
                        // The chain starts from a single TRUE, runs dialogAction as a side effect,
                        // then flatMaps into the stream from createAction. Its mapped result
                        // reaches an ActionLambda of kind 26, which expects a Person and sets the
                        // positive action for that person, before a final map. The positive action
                        // is therefore set later, not before this method returns.
                        BenefitDialogAction dialogAction = new BenefitDialogAction(dialog, 3);
                        BenefitConsumer consumer = new BenefitConsumer(14, dialogAction);
                        NoOpConsumer onError = Functions.emptyConsumer();
                        NoOpAction onComplete = Functions.EMPTY_ACTION;
                        RxStream shown = new ChainedObservable(source, consumer, onError, onComplete);
                        GroupCreateAction createAction = new GroupCreateAction(fragment, 9);
                        RxStream created = shown.flatMap(new FunctionAdapter(26, createAction));
                        GroupResultMapper mapper = new GroupResultMapper(18);
                        TransformObservable mapped = created.map(new FunctionAdapter(27, mapper));
                        ActionLambda pickAction = new ActionLambda(26, dialog, fragment);
                        BenefitConsumer pickConsumer = new BenefitConsumer(15, pickAction);
                        RxStream picked = new ChainedObservable(mapped, pickConsumer, onError, onComplete);
                        GroupResultMapper finalMapper = new GroupResultMapper(17);
                        // Subscribed with no handlers and bound to the fragment's DESTROY_VIEW
                        // event, so the chain is disposed if the view goes away before it
                        // finishes; the downstream steps run on the main scheduler.
                        picked.map(new FunctionAdapter(25, finalMapper)).observeOn(MainScheduler.INSTANCE)
                                .compose(fragment.bindUntilEvent(FragmentLifecycleEvent.DESTROY_VIEW)).subscribe();
                        return unit;
                    }
                    // An existing group goes straight into a PairAction with the fragment, with no
                    // stream involved.
                    dialog.setPositiveAction(new PairAction(27, fragment, group));
                    return unit;
                }
                case "themes":
                    dialog.setPositiveAction(new BenefitNavigateAction(fragment, 7));
                    return unit;
                case "appIcon":
                    dialog.setPositiveAction(new BenefitNavigateAction(fragment, 9));
                    return unit;
                case "parentAccount":
                    dialog.setPositiveAction(new BenefitNavigateAction(fragment, 10));
                    return unit;
                case "memories":
                    dialog.setPositiveAction(new BenefitNavigateAction(fragment, 12));
                    return unit;
                case "hd":
                    dialog.setPositiveAction(new BenefitNavigateAction(fragment, 4));
                    return unit;
                case "phone":
                    dialog.setPositiveAction(new BenefitNavigateAction(fragment, 5));
                    return unit;
                case "kidsbooks":
                    dialog.setPositiveAction(new BenefitNavigateAction(fragment, 16));
                    return unit;
                case "contactRingtones":
                    dialog.setPositiveAction(new BenefitNavigateAction(fragment, 15));
                    return unit;
                case "ringtones":
                    // The only type here whose action gets clickedInfo rather than the visible
                    // page's info.
                    dialog.setPositiveAction(new PairAction(28, fragment, clickedInfo));
                    return unit;
                case "parentPhone":
                    dialog.setPositiveAction(new BenefitNavigateAction(fragment, 8));
                    return unit;
                case "stickers":
                    dialog.setPositiveAction(new BenefitNavigateAction(fragment, 6));
                    return unit;
                case "location":
                    dialog.setPositiveAction(new BenefitNavigateAction(fragment, 13));
                    return unit;
                default:
                    return unit;
            }
        }
        // A null action covers both the non-VIP case and pages without an action.
        dialog.setPositiveAction(null);
        return unit;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            // Creates the direction marker on the first rotation update and afterwards only
            // rotates the cached fragment.directionMarker, so the bitmap is drawn once per marker.
            // The argument unboxes to float and must be a non-null Float.
            case 0: {
                LocationPickerFragment fragment = (LocationPickerFragment) first;
                LatLng lattLng = (LatLng) second;
                float rotation = (float) argument;
                MarkerDelegate existingMarker = fragment.directionMarker;
                if (existingMarker != null) {
                    existingMarker.setRotation(rotation);
                } else {
                    ViewBindingDelegate googleMap = fragment.googleMap;
                    // Raises the Kotlin uninitialized-property error if a rotation arrives before
                    // googleMap has been assigned.
                    if (googleMap == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("googleMap");
                        throw null;
                    }
                    MarkerOptions options = new MarkerOptions();
                    Resources resources = Resources.getSystem();
                    float density = resources.getDisplayMetrics().density;
                    // Converts dp to pixels, rounding by adding 0.5 before truncation: at density
                    // 2.0 the width is 46*2+0.5 = 92.5, so 92 px, and the height is 120*2+0.5 =
                    // 240.5, so 240 px.
                    int width = (int) ((46.0f * density) + 0.5f);
                    Resources resources2 = Resources.getSystem();
                    float density2 = resources2.getDisplayMetrics().density;
                    int height = (int) ((120.0f * density2) + 0.5f);
                    // Triangle fading from the accent color at its tip to transparent
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas drawCanvas = new Canvas(bitmap);
                    Path path = new Path();
                    // The path runs along the full top edge and down to a single point at the
                    // bottom centre, so the narrow end is at the bottom of the bitmap.
                    path.moveTo(0.0f, 0.0f);
                    path.lineTo((float) width, 0.0f);
                    path.lineTo(width / 2.0f, (float) height);
                    path.close();
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    LocationPickerFragment fragment2 = fragment;
                    int accentColor = FragmentUtils.resolveColor(fragment2, 2130970965);
                    // The gradient runs vertically from the bottom apex to the top edge: the apex
                    // takes the resolved accent color at half alpha, and the top is fully
                    // transparent. CLAMP keeps these end colors outside that range.
                    paint.setShader(new LinearGradient(width / 2.0f, (float) height, width / 2.0f, 0f, new int[]{AlphaColors.withAlpha(0.5f, accentColor), 0x0}, null, Shader.TileMode.CLAMP));
                    drawCanvas.drawPath(path, paint);
                    options.i = AndroidViewHolderLookup.fromBitmap(bitmap);
                    options.f = lattLng;
                    options.o = rotation;
                    options.s = 1.0f;
                    // If addMarker returns null, directionMarker stays null, and the next rotation
                    // update rebuilds the bitmap and tries again.
                    MarkerDelegate marker = googleMap.addMarker(options);
                    if (marker != null) {
                        marker.show();
                    } else {
                        marker = null;
                    }
                    fragment.directionMarker = marker;
                }
                return Unit.INSTANCE;
            }
            // Ignores the activity result's code and reports whether the "gps" provider is enabled
            // at the moment of the callback, treating a missing LocationManager as false. It emits
            // once and then completes the emitter.
            case 1: {
                ActivityResult activityResult = (ActivityResult) argument;
                Context context = ((LocationPickerFragment) first).requireContext();
                LocationManager locationManager = context.getSystemService(LocationManager.class);
                ((ResultEmitter) second).emit(locationManager != null ? locationManager.isProviderEnabled("gps") : false);
                ((ResultEmitter) second).onComplete();
                return Unit.INSTANCE;
            }
            // Click handler for the FAB. When the button is already activated it resets the
            // camera. Otherwise it moves the camera to the previewed coordinates and marks the
            // button activated, so a second click takes the reset path.
            case 2: {
                View view = (View) argument;
                PropertyRef[] propertyArray = LocationPreviewFragment.delegatedProperties;
                if (((FloatingActionButton) first).isActivated()) {
                    ((LocationPreviewFragment) second).resetCamera(true);
                } else {
                    LatLng latLng = new LatLng(((LocationPreviewFragment) second).getLocationData().latitude, ((LocationPreviewFragment) second).getLocationData().longitude);
                    LocationPreviewFragment.moveCamera((LocationPreviewFragment) second, latLng, true, 4);
                    ((FloatingActionButton) first).setActivated(true);
                }
                return Unit.INSTANCE;
            }
            // Same marker logic as kind 0, for LocationPreviewFragment; a change to the marker's
            // size or gradient has to be made in both branches.
            case 3: {
                MarkerDelegate markerDelegate;
                LocationPreviewFragment fragment = (LocationPreviewFragment) first;
                LatLng lattLng = (LatLng) second;
                float rotation = (float) argument;
                MarkerDelegate existingMarker = fragment.directionMarker;
                if (existingMarker != null) {
                    existingMarker.setRotation(rotation);
                } else {
                    ViewBindingDelegate googleMap = fragment.googleMap;
                    if (googleMap == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("googleMap");
                        throw null;
                    }
                    MarkerOptions options = new MarkerOptions();
                    Resources resources = Resources.getSystem();
                    float density = resources.getDisplayMetrics().density;
                    int width = (int) ((46.0f * density) + 0.5f);
                    Resources resources2 = Resources.getSystem();
                    float density2 = resources2.getDisplayMetrics().density;
                    int height = (int) ((120.0f * density2) + 0.5f);
                    // Triangle fading from the accent color at its tip to transparent
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas drawCanvas = new Canvas(bitmap);
                    Path path = new Path();
                    path.moveTo(0.0f, 0.0f);
                    path.lineTo((float) width, 0.0f);
                    path.lineTo(width / 2.0f, (float) height);
                    path.close();
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    LocationPreviewFragment fragment2 = fragment;
                    int accentColor = FragmentUtils.resolveColor(fragment2, 2130970965);
                    paint.setShader(new LinearGradient(width / 2.0f, (float) height, width / 2.0f, 0f, new int[]{AlphaColors.withAlpha(0.5f, accentColor), 0x0}, null, Shader.TileMode.CLAMP));
                    drawCanvas.drawPath(path, paint);
                    options.i = AndroidViewHolderLookup.fromBitmap(bitmap);
                    options.f = lattLng;
                    options.o = rotation;
                    options.s = 1.0f;
                    MarkerDelegate marker = googleMap.addMarker(options);
                    if (marker != null) {
                        marker.show();
                        markerDelegate = marker;
                    } else {
                        markerDelegate = null;
                    }
                    fragment.directionMarker = markerDelegate;
                }
                return Unit.INSTANCE;
            }
            // Same GPS check as kind 1, but with the emitter in first and the fragment in second.
            case 4: {
                ActivityResult activityResult = (ActivityResult) argument;
                Context context = ((LocationPreviewFragment) second).requireContext();
                LocationManager locationManager = context.getSystemService(LocationManager.class);
                ((ResultEmitter) first).emit(locationManager != null ? locationManager.isProviderEnabled("gps") : false);
                ((ResultEmitter) first).onComplete();
                return Unit.INSTANCE;
            }
            // Builds and returns a stream from the focus view's sharing updates; the JtPermission
            // argument is not read. Items are filtered through a QueryHelper around
            // BooleanPredicate 23, handled by a consumer tied to the fragment, and paired with a
            // LiveLocationAction as the wrapper's extra step.
            case 5: {
                JTLiveLocationFocusView focusView = (JTLiveLocationFocusView) first;
                JTLiveLocationSupportFragment fragment = (JTLiveLocationSupportFragment) second;
                JtPermission permission = (JtPermission) argument;
                int focusFlags = JTLiveLocationFocusView.FLAGS;
                RxStream updates = JTLiveLocationFocusView.observeSharingUpdates(focusView);
                BooleanPredicate predicate = new BooleanPredicate(23);
                // defaultIfEmpty emits a single TRUE only when the filtered source completes with
                // no item passing, so downstream gets a value even when nothing matched.
                TransformObservable filtered = updates.filter(new QueryHelper(predicate, 13)).defaultIfEmpty(Boolean.TRUE);
                LambdaHolder holder = new LambdaHolder(fragment, 0);
                QueryHelper consumer = new QueryHelper(holder, 9);
                NoOpAction onComplete = Functions.EMPTY_ACTION;
                ReactiveSourceSubscription subscription = new ReactiveSourceSubscription(filtered, consumer, onComplete, 2);
                LiveLocationAction finallyAction = new LiveLocationAction(fragment, 0);
                return new ObservableCallable(subscription, finallyAction, 2);
            }
            // Sends the call-log entry only when the argument is true; false does nothing.
            case 6: {
                boolean result = (boolean) argument;
                if (result) {
                    CallLogSender.send(CallLog.create(Person.fromFriend((ServerFriend) first), "LiveLocation", (String) second), false);
                }
                return Unit.INSTANCE;
            }
            // Replaces the captured sharing in the adapter's list with a temporary copy marked
            // "start" at the same index, keeping its position. It does nothing if the adapter or
            // its data is null or the sharing is not in the list.
            case 7: {
                Boolean value = (Boolean) argument;
                BaseQuickAdapter adapter = ((JTLiveLocationSupportFragment) first).adapter;
                if (adapter != null) {
                    List data = adapter.getData();
                    if (data != null) {
                        int index = data.indexOf(second);
                        if (index != -1) {
                            data.remove(second);
                            data.add(index, JTLiveLocationSharing.Companion.createTempCopySharing((JTLiveLocationSharing) second, "start"));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // Converts the GPS settings activity result into a JtPermission named "GPS", granted
            // when the result code is -1 (Android's RESULT_OK). It carries over isRequired from
            // the captured permission, then completes the emitter.
            case 8: {
                ActivityResult activityResult = (ActivityResult) argument;
                ((ResultEmitter) first).emit(new JtPermission("GPS", activityResult.getResultCode() == -1, false, ((JtPermission) second).isRequired, 52));
                ((ResultEmitter) first).onComplete();
                return Unit.INSTANCE;
            }
            // Handles a share response in two passes. Successful uids update the adapter's sharing
            // list in place, and failed uids are reported in one alert. The branch returns a
            // stream of TRUE in both cases, except when a successful uid has no Person in targets,
            // where it returns null.
            case 9: {
                JTLiveLocationSupportFragment fragment = (JTLiveLocationSupportFragment) first;
                IndexedItems targets = (IndexedItems) second;
                JTLiveLocationShareResponseData it = (JTLiveLocationShareResponseData) argument;
                if (!((Collection) it.getSuccessUserList()).isEmpty()) {
                    BaseQuickAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        // New sharings are stacked above the current second item
                        JTLiveLocationSharing secondItem = (JTLiveLocationSharing) adapter.getItem(1);
                        // The z-order base is read from the adapter's second item, falling back to
                        // 4.0 when there is no such item or it has no toUser.
                        float zIndex;
                        JTLiveLocationToUser toUser;
                        if (secondItem != null && (toUser = secondItem.getToUser()) != null) {
                            zIndex = toUser.getZIndex();
                        } else {
                            zIndex = 4.0f;
                        }
                        // New sharings get z values counting down from base, so they rank above
                        // the second item. Example: a second item at z 10 and 3 successful uids
                        // give base 13, and new entries at positions 0, 1 and 2 get 13, 12 and 11.
                        float base = zIndex + it.getSuccessUserList().size();
                        // Works on a copy of the adapter's data with its first element removed, so
                        // the list passed to updateSharings never includes that first item. The
                        // adapter must hold at least one item, or remove(0) throws.
                        JTLiveLocationSharing[] array = (JTLiveLocationSharing[]) ((Collection) adapter.getData()).toArray(new JTLiveLocationSharing[0]);
                        ArrayList sharings = CollectionsKt.arrayListOf(Arrays.copyOf(array, array.length));
                        sharings.remove(0);
                        int userSize = 0;
                        for (Object element : it.getSuccessUserList()) {
                            int k = userSize + 1;
                            // The loop counter turns negative only after passing Int.MAX_VALUE,
                            // and this guard throws in that case.
                            if (userSize < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            String uid = (String) element;
                            Person person = null;
                            // Linear search by uid over the target persons, taking the first
                            // match.
                            for (Object candidate : targets.persons) {
                                if (Intrinsics.areEqual(((Person) candidate).uid, uid)) {
                                    person = (Person) candidate;
                                    break;
                                }
                            }
                            if (person == null) {
                                CollectionErrors.noSuchElement("Collection contains no element matching the predicate.");
                                return null;
                            }
                            // A live-location call log is sent for every successful uid, whether
                            // it updates an existing sharing or creates a new one.
                            CallLogSender.send(CallLog.create(person, "LiveLocation", fragment.getString(2132019819, fragment.getString(2132017763))), false);
                            JTLiveLocationSharing tempShare = null;
                            for (Object candidate : sharings) {
                                if (Intrinsics.areEqual(((JTLiveLocationSharing) candidate).getToUser().getUid(), uid)) {
                                    tempShare = (JTLiveLocationSharing) candidate;
                                    break;
                                }
                            }
                            // An existing sharing for this uid is swapped in place for a "start"
                            // copy, keeping its index and z value. Otherwise a new one is inserted
                            // at the uid's position in the success list, counted over all
                            // successful uids. Example: with A existing and B new, B goes to index
                            // 1 with z base-1.
                            if (tempShare != null) {
                                int index = sharings.indexOf(tempShare);
                                sharings.remove(tempShare);
                                sharings.add(index, JTLiveLocationSharing.Companion.createTempCopySharing(tempShare, "start"));
                            } else {
                                JTLiveLocationSharing newTempShare = JTLiveLocationSharing.Companion.createTempStartSharing(person);
                                newTempShare.getToUser().setZIndex(base - userSize);
                                sharings.add(userSize, newTempShare);
                            }
                            userSize = k;
                        }
                        // The rebuilt list is pushed once, after all successful uids have been
                        // applied.
                        fragment.updateSharings(sharings, false);
                    }
                }
                // Failed uids are joined into one comma-separated list of names, and uids with no
                // matching Person add nothing.
                if (!((Collection) it.getFailUserList()).isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    int size = it.getFailUserList().size();
                    int index = 0;
                    for (Object element : it.getFailUserList()) {
                        int k = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String uid = (String) element;
                        Person target = null;
                        for (Object candidate : targets.persons) {
                            if (Intrinsics.areEqual(((Person) candidate).uid, uid)) {
                                target = (Person) candidate;
                                break;
                            }
                        }
                        if (target != null) {
                            builder.append(target.name);
                            if (index < size - 1) {
                                builder.append(", ");
                            }
                        }
                        index = k;
                    }
                    AlertBuilder v = new AlertBuilder(fragment);
                    // The plural form is chosen by the number of failed uids, counting unmatched
                    // ones, and the joined names fill the format argument.
                    v.message = fragment.getResources().getQuantityString(2131886080, size, builder.toString());
                    v.positiveText = fragment.getString(2132017927);
                    AlertShower.show(v);
                }
                return RxStream.just(Boolean.TRUE);
            }
            // Result codes equal to MtcConstants.ZOK or to 2025 count as success and give a stream
            // of TRUE. Any other code gives a stream of FALSE whose consumer runs a ProStepInvoker
            // with the fragment, code and request.
            case 10: {
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) first;
                ROFriendRequest request = (ROFriendRequest) second;
                Integer code = (Integer) argument;
                int ok = MtcConstants.ZOK;
                RxStream result;
                if (code.intValue() != ok && code.intValue() != 2025) {
                    result = new ReactiveSourceSubscription(RxStream.just(Boolean.FALSE), new ConsumerHolder(new ProStepInvoker(fragment, code, request, 18), 6), Functions.EMPTY_ACTION, 2);
                } else {
                    result = RxStream.just(Boolean.TRUE);
                }
                return result;
            }
            // Marks the uploaded call log as finished. The query matches imdnId case-sensitively
            // and only accepts states 110 to 114, so a record in any other state counts as not
            // found. The Boolean argument is not read.
            case 11: {
                String imdnId = (String) first;
                OssResponse ossResponse = (OssResponse) second;
                Boolean value = (Boolean) argument;
                Realm realm = RealmManager.getDefaultInstance();
                try {
                    RealmQuery query = realm.where(CallLog.class);
                    query.l("imdnId", imdnId, RealmCaseSensitivity.SENSITIVE);
                    query.G();
                    query.in("state", new Integer[]{110, 111, 112, 113, 114});
                    CallLog callLog = (CallLog) query.o();
                    // A missing record becomes an ApiException whose message includes the imdnId.
                    if (callLog == null) {
                        String throwable = "call log not found:" + imdnId;
                        throw ExceptionUtils.propagate(new ApiException(throwable));
                    }
                    realm.beginTransaction();
                    try {
                        callLog.setState(116);
                        callLog.realmGet$fileUrl().setLocalUriString(Uri.fromFile(new File(ossResponse.uriString)).toString());
                        ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                        callLog.setUserData(StickerFileUtils.toJson(fileUrl, null, 7));
                        realm.commitTransaction();
                    } catch (Throwable ex) {
                        // Cancels only if the transaction is still open, then replaces the
                        // original error with a generic "commit call log fail" ApiException.
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        throw ExceptionUtils.propagate(new ApiException("commit call log fail"));
                    }
                } catch (Throwable e) {
                    // On the error path the realm is closed together with the pending throwable
                    // before rethrowing; on the normal path it is closed below.
                    AutoCloseHelper.closeFinally(realm, e);
                    throw e;
                }
                realm.close();
                return Unit.INSTANCE;
            }
            // Converts the captured friends to Persons in their iteration order and starts a group
            // chat with an empty name, then continues on the main scheduler. The JtPermission
            // argument is not read.
            case 12: {
                JTNewChatFriendsSupportFragment fragment = (JTNewChatFriendsSupportFragment) first;
                Iterable friendIterable = (Iterable) second;
                JtPermission permission = (JtPermission) argument;
                NewChatFriendsCompanion companion = JTNewChatFriendsSupportFragment.Companion;
                Context context = fragment.requireContext();
                // Pre-sizes to the collection's size, or 10 when the iterable is not a Collection.
                List friends = new ArrayList(CollectionsKt.collectionSizeOrDefault(friendIterable, 10));
                Iterator friendIterator = friendIterable.iterator();
                while (friendIterator.hasNext()) {
                    ServerFriend friend = (ServerFriend) friendIterator.next();
                    friends.add(Person.fromFriend(friend));
                }
                return GroupMemberUtils.startGroupChat(context, "", null, friends, true).observeOn(MainScheduler.INSTANCE);
            }
            // Reports an upload failure only when the captured ArrayListSupplier's expectedSize is
            // positive. The event takes flat key/value pairs: type is the OSS provider, result is
            // "fail", error is the throwable's message.
            case 13: {
                ArrayListSupplier retries = (ArrayListSupplier) first;
                ObjectHolder ossData = (ObjectHolder) second;
                Throwable error = (Throwable) argument;
                if (retries.expectedSize > 0) {
                    EventTracker.track("fileUploadRetryResult", new String[]{"type", ((OSSResponse.GetOSSDataBean) ossData.value).getProvider(), "result", "fail", "error", error.getMessage()});
                }
                return Unit.INSTANCE;
            }
            // Runs only when a download reports 100 percent. It moves the file to its target name,
            // records it for the meta key, then copies it to every other path still waiting on
            // that key.
            case 14: {
                File targetFile = (File) first;
                String getMetaString = (String) second;
                OssResponse ossResponse = (OssResponse) argument;
                if (ossResponse.percent == 100) {
                    boolean isRenameSuccess;
                    // If the rename fails, uriString keeps the original path, and that file is
                    // what gets recorded and copied.
                    isRenameSuccess = new File(ossResponse.uriString).renameTo(targetFile);
                    if (isRenameSuccess) {
                        ossResponse.uriString = targetFile.getAbsolutePath();
                    }
                    File downloadFile = new File(ossResponse.uriString);
                    MultiTypeHolder execitonExecutor = DownloadUtils.executor;
                    List pendingTargets;
                    // Under the executor's primary lock, the finished file is stored in the
                    // tertiary map, and the waiting targets in the secondary map are read through
                    // IterableUtils.toList, so the copy loop below runs outside the lock.
                    synchronized (execitonExecutor.primary) {
                        ((HashMap) execitonExecutor.tertiary).put(getMetaString, downloadFile);
                        List list = (List) ((HashMap) execitonExecutor.secondary).get(getMetaString);
                        if (list != null) {
                            pendingTargets = IterableUtils.toList(list);
                        } else {
                            pendingTargets = null;
                        }
                        // No waiting targets becomes EmptyResult.INSTANCE, so the loops below
                        // simply do nothing.
                        if (pendingTargets == null) {
                            pendingTargets = EmptyResult.INSTANCE;
                        }
                    }
                    ArrayList destinations = new ArrayList(CollectionsKt.collectionSizeOrDefault(pendingTargets, 10));
                    for (Object target : pendingTargets) {
                        DownloadTarget downloadTarget = (DownloadTarget) target;
                        destinations.add(downloadTarget.destinationFile);
                    }
                    // Copy the downloaded file once to every other distinct destination
                    HashSet uniqueFiles = new HashSet();
                    // Keeps the first destination for each absolute path in its original order.
                    // Example: /a/x, /a/x, /b/y with the download at /a/x leads to a single copy,
                    // to /b/y.
                    ArrayList uniqueDestinations = new ArrayList();
                    for (Object element : destinations) {
                        if (uniqueFiles.add(((File) element).getAbsolutePath())) {
                            uniqueDestinations.add(element);
                        }
                    }
                    for (Object element : uniqueDestinations) {
                        File destination = (File) element;
                        // The download's own path is skipped, and parent directories are created
                        // before copying.
                        if (!Intrinsics.areEqual(downloadFile.getAbsolutePath(), destination.getAbsolutePath())) {
                            File parentFile = destination.getParentFile();
                            if (parentFile != null) {
                                parentFile.mkdirs();
                            }
                            FileUtils2.copy(downloadFile, destination, 4);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // Turns a permission request result into a stream of one JtPermission, named by
            // Arrays.toString of the requested permissions, for example "[a, b]". A false request
            // result gives the 44 variant without rechecking. A true result is checked again
            // against the activity, because a completed request does not mean every permission was
            // granted.
            case 15: {
                androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) first;
                String[] permissions = (String[]) second;
                Boolean result = (Boolean) argument;
                NoOpAction onComplete = Functions.EMPTY_ACTION;
                NoOpConsumer onError = Functions.emptyConsumer();
                ChainedObservable observable;
                if (result) {
                    PermissionHelper2 helper = CallMenuHelper.permissionHelper;
                    if (PermissionHelper2.hasPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
                        JustSource source = RxStream.just(new JtPermission(Arrays.toString(permissions), true, false, false, 12));
                        observable = new ChainedObservable(source, new CallbackAdapter3(new MappingFunction(11), 25), onError, onComplete);
                    } else {
                        JustSource source = RxStream.just(new JtPermission(Arrays.toString(permissions), false, false, false, 12));
                        observable = new ChainedObservable(source, new CallbackAdapter3(new MappingFunction(12), 26), onError, onComplete);
                    }
                } else {
                    // A null Boolean argument would throw on unboxing at the branch above.
                    JustSource source = RxStream.just(new JtPermission(Arrays.toString(permissions), false, false, false, 44));
                    observable = new ChainedObservable(source, new CallbackAdapter3(new MappingFunction(13), 27), onError, onComplete);
                }
                return observable;
            }
            // Same as kind 15, but the check uses the fragment's context, so requireContext throws
            // if the fragment is detached. The denied-request branch uses an ActionFunction
            // instead of a CallbackAdapter3.
            case 16: {
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) first;
                String[] permissions = (String[]) second;
                Boolean result = (Boolean) argument;
                NoOpAction onComplete = Functions.EMPTY_ACTION;
                NoOpConsumer onError = Functions.emptyConsumer();
                ChainedObservable observable;
                if (result) {
                    PermissionHelper2 helper2 = CallMenuHelper.permissionHelper;
                    Context context = fragment.requireContext();
                    if (PermissionHelper2.hasPermissions(context, Arrays.copyOf(permissions, permissions.length))) {
                        JustSource source = RxStream.just(new JtPermission(Arrays.toString(permissions), true, false, false, 12));
                        observable = new ChainedObservable(source, new CallbackAdapter3(new MappingFunction(14), 28), onError, onComplete);
                    } else {
                        JustSource source = RxStream.just(new JtPermission(Arrays.toString(permissions), false, false, false, 12));
                        observable = new ChainedObservable(source, new CallbackAdapter3(new MappingFunction(15), 29), onError, onComplete);
                    }
                } else {
                    JustSource source = RxStream.just(new JtPermission(Arrays.toString(permissions), false, false, false, 44));
                    observable = new ChainedObservable(source, new ActionFunction(new MappingFunction(16), 0), onError, onComplete);
                }
                return observable;
            }
            // One-shot relay: a non-null selection goes to the observer, and the LiveData is then
            // set to null so the same selection is not delivered again. A null value is ignored,
            // so the reset itself is not forwarded.
            case 17: {
                RingtoneSelection ringtoneAsDefault = (RingtoneSelection) argument;
                if (ringtoneAsDefault != null) {
                    ((ResultObserver) first).onResult(ringtoneAsDefault);
                    ((RingtoneSelectionViewModel) second).selectedLiveData.setValue(null);
                }
                return Unit.INSTANCE;
            }
            // Only cancellation is reported, as a "cancel" event whose parameters are the
            // downloader's own plus reason=userCanceled; any other throwable is ignored.
            case 18: {
                EventReporter reporter = (EventReporter) first;
                ModelDownloader downloader = (ModelDownloader) second;
                Throwable throwable = (Throwable) argument;
                if (throwable instanceof CancellationException) {
                    EventParams params = downloader.getEventParams();
                    Map reason = Collections.singletonMap("reason", "userCanceled");
                    reporter.report("cancel", MapUtils.plus(params, reason));
                }
                return Unit.INSTANCE;
            }
            // Ignores the Boolean value: it always sets the result code -1 with the captured
            // bundle, then pops the fragment.
            case 19: {
                NavigableFragment fragment = (ConfirmResultFragment) first;
                Bundle bundle = (Bundle) second;
                Boolean value = (Boolean) argument;
                PropertyRef[] properties = ConfirmResultFragment.delegatedProperties;
                fragment.setFragmentResult(-1, bundle);
                fragment.pop();
                return Unit.INSTANCE;
            }
            // Same one-shot relay as kind 17, for navigation results.
            case 20: {
                NavResult navResult = (NavResult) argument;
                if (navResult != null) {
                    ((ResultObserver) first).onResult(navResult);
                    ((NavResultViewModel) second).navResult.setValue(null);
                }
                return Unit.INSTANCE;
            }
            // Accepts a scan result only if its record lists the captured service UUID among its
            // service UUIDs; a malformed UUID string makes UUID.fromString throw. Results without
            // a scan record or without service UUIDs are dropped.
            case 21: {
                String serviceUuid = (String) first;
                PodsScanViewModel viewModel = (PodsScanViewModel) second;
                LogEvent2 scanResult = (LogEvent2) argument;
                ScanRecordData scanRecord = scanResult.scanRecord;
                if (scanRecord != null) {
                    List serviceUuids = scanRecord.getServiceUuids();
                    if (serviceUuids != null && serviceUuids.contains(new ParcelUuid(UUID.fromString(serviceUuid)))) {
                        Session2 screenSession = scanResult.device;
                        BluetoothDevice device = screenSession.bluetoothDevice;
                        ArrayList currentItems = viewModel.devices;
                        // Skip devices that are already listed
                        for (Object item : currentItems) {
                            // Devices are matched by hardware address, so a repeated advertisement
                            // from the same device returns before the list changes or anything is
                            // logged.
                            if (Intrinsics.areEqual(((Session2) item).bluetoothDevice.getAddress(), device.getAddress())) {
                                return Unit.INSTANCE;
                            }
                        }
                        // The same list instance is appended to and republished, so observers get
                        // the updated contents through the same object.
                        currentItems.add(screenSession);
                        viewModel.devicesLiveData.setValue(currentItems);
                        String name = screenSession.getName(false);
                        // Falls back to "Unknown" for the log line when the device reports no
                        // name.
                        String string = name != null ? name : "Unknown";
                        AppLog.log(3, "TalkiePodsScanViewModel", StringUtils3.concat("Found device: ", string, " (", device.getAddress(), ")"));
                    }
                }
                return Unit.INSTANCE;
            }
            // Same one-shot relay as kind 17, for the VIP check result.
            case 22: {
                Boolean isVip = (Boolean) argument;
                if (isVip != null) {
                    ((ResultObserver) first).onResult(isVip);
                    ((VipCheckViewModel) second).vipChecked.setValue(null);
                }
                return Unit.INSTANCE;
            }
            // Counterpart of onVipBenefitClicked for VipBenefitsFragment, using BenefitOpenAction
            // kinds and breaks instead of returns. It has no case for smartBatteryMonitor,
            // setSafeVolume or manageUsageTime, so those types take the default branch and leave
            // the dialog's action unchanged.
            case 23: {
                VipBenefitsFragment fragment = (VipBenefitsFragment) first;
                JTVipBenefitDetailDialogInfo clickedInfo = (JTVipBenefitDetailDialogInfo) second;
                VipBenefitDetailDialogFragment dialog = (VipBenefitDetailDialogFragment) argument;
                BenefitsCompanion companion = VipBenefitsFragment.Companion;
                Unit unit = Unit.INSTANCE;
                JTVipBenefitDetailDialogInfo info = (JTVipBenefitDetailDialogInfo) dialog.getPagerAdapter().items
                        .get(dialog.getBinding().viewPager.getCurrentItem());
                if (Helpers.currentLevel() == 0 || !FeatureFlags.isPurchaseAvailable()) {
                    dialog.setPositiveAction(new UpgradeDialogAction(clickedInfo, info, fragment, 20));
                } else if (fragment.isVipActive() && info.hasAction) {
                    switch (info.type) {
                        case "effects":
                            dialog.setPositiveAction(new BenefitOpenAction(fragment, 16));
                            break;
                        case "family": {
                            if (!FeatureFlags.isFamilyAvailable()) {
                                break;
                            }
                            ServerGroup group = GroupUtils.findFamilyGroup(RealmManager.getInstance());
                            if (group == null) {
                                // No family group yet: create one, then continue with the picked member
                                JustSource source = RxStream.just(Boolean.TRUE);
                                BenefitDialogAction dialogAction = new BenefitDialogAction(dialog, 2);
                                DetailConsumer consumer = new DetailConsumer(26, dialogAction);
                                NoOpConsumer onError = Functions.emptyConsumer();
                                NoOpAction onComplete = Functions.EMPTY_ACTION;
                                RxStream shown = new ChainedObservable(source, consumer, onError, onComplete);
                                GroupCreateHandler createHandler = new GroupCreateHandler(fragment, 6);
                                RxStream created = shown.flatMap(new FunctionAdapter(21, createHandler));
                                GroupResultMapper mapper = new GroupResultMapper(12);
                                TransformObservable mapped = created.map(new FunctionAdapter(22, mapper));
                                // The picked Person is passed to kind 24, which sets the dialog's
                                // positive action for that person.
                                ActionLambda pickAction = new ActionLambda(24, dialog, fragment);
                                DetailConsumer pickConsumer = new DetailConsumer(27, pickAction);
                                RxStream picked = new ChainedObservable(mapped, pickConsumer, onError, onComplete);
                                GroupResultMapper finalMapper = new GroupResultMapper(11);
                                picked.map(new FunctionAdapter(20, finalMapper)).observeOn(MainScheduler.INSTANCE)
                                        .compose(fragment.bindUntilEvent(FragmentLifecycleEvent.DESTROY_VIEW)).subscribe();
                                break;
                            }
                            dialog.setPositiveAction(new PairAction(24, fragment, group));
                            break;
                        }
                        case "themes":
                            dialog.setPositiveAction(new BenefitOpenAction(fragment, 8));
                            break;
                        case "appIcon":
                            dialog.setPositiveAction(new BenefitOpenAction(fragment, 10));
                            break;
                        case "parentAccount":
                            dialog.setPositiveAction(new BenefitOpenAction(fragment, 11));
                            break;
                        case "memories":
                            dialog.setPositiveAction(new BenefitOpenAction(fragment, 12));
                            break;
                        case "hd":
                            dialog.setPositiveAction(new BenefitOpenAction(fragment, 4));
                            break;
                        case "phone":
                            dialog.setPositiveAction(new BenefitOpenAction(fragment, 5));
                            break;
                        case "kidsbooks":
                            dialog.setPositiveAction(new BenefitOpenAction(fragment, 15));
                            break;
                        case "contactRingtones":
                            dialog.setPositiveAction(new BenefitOpenAction(fragment, 14));
                            break;
                        case "ringtones":
                            dialog.setPositiveAction(new PairAction(25, fragment, clickedInfo));
                            break;
                        case "parentPhone":
                            dialog.setPositiveAction(new BenefitOpenAction(fragment, 9));
                            break;
                        case "stickers":
                            dialog.setPositiveAction(new BenefitOpenAction(fragment, 6));
                            break;
                        case "location":
                            dialog.setPositiveAction(new BenefitOpenAction(fragment, 13));
                            break;
                        default:
                            break;
                    }
                } else {
                    dialog.setPositiveAction(null);
                }
                return unit;
            }
            // Final step of the family-group chain built for kind 23: sets PairAction 26 with the
            // fragment and the Person received.
            case 24: {
                VipBenefitDetailDialogFragment dialog = (VipBenefitDetailDialogFragment) first;
                VipBenefitsFragment fragment = (VipBenefitsFragment) second;
                Person person = (Person) argument;
                BenefitsCompanion companion = VipBenefitsFragment.Companion;
                dialog.setPositiveAction(new PairAction(26, fragment, person));
                return Unit.INSTANCE;
            }
            // Kind 25 is kept in a separate method; its body matches kind 23 for
            // VipBenefitsNewFragment.
            case 25:
                return onVipBenefitClicked(argument);
            // Final step of the family-group chain built in onVipBenefitClicked: sets PairAction
            // 29 with the fragment and the Person received.
            case 26: {
                VipBenefitDetailDialogFragment dialog = (VipBenefitDetailDialogFragment) first;
                VipBenefitsNewFragment fragment = (VipBenefitsNewFragment) second;
                Person person = (Person) argument;
                BenefitsCompanion2 companion = VipBenefitsNewFragment.Companion;
                dialog.setPositiveAction(new PairAction(29, fragment, person));
                return Unit.INSTANCE;
            }
            // Continues after a purchase. A purchase in any state other than Purchased passes
            // through unchanged as a one-item stream, and only Purchased starts the follow-up
            // chain.
            case 27: {
                VipDiscountPurchaseFragment fragment = (VipDiscountPurchaseFragment) first;
                IAPManager manager = (IAPManager) second;
                IAPPurchaseInfo purchaseInfo = (IAPPurchaseInfo) argument;
                DiscountPurchaseCompanion companion = VipDiscountPurchaseFragment.Companion;
                RxStream result;
                if (purchaseInfo.getPurchaseState() != IAPPurchaseState.Purchased) {
                    result = RxStream.just(purchaseInfo);
                } else {
                    JTIAPProductInfo[] products = fragment.products;
                    if (products == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("products");
                        throw null;
                    }
                    // Uses the first product; an empty products array throws
                    // ArrayIndexOutOfBoundsException, and an unset one raises the
                    // uninitialized-property error above.
                    JTIAPProductInfo productInfo = products[0];
                    RxStream source = RxStream.just(Boolean.TRUE);
                    ContinuationLambda continuation = new ContinuationLambda(fragment, manager, purchaseInfo, productInfo, 13);
                    RxStream purchased = source.flatMap(new PurchaseFunctionAdapter(14, continuation));
                    unnamed.Consumer consumer = new unnamed.Consumer(fragment, 1);
                    PurchaseFunctionAdapter mapper = new PurchaseFunctionAdapter(15, consumer);
                    // The continuation's result is mapped through the fragment's consumer and then
                    // moved to the main scheduler before being wrapped with the fragment task.
                    TransformObservable w = new TransformObservable(purchased, mapper, 5).observeOn(MainScheduler.INSTANCE);
                    FragmentTask2 task = new FragmentTask2(fragment, 1);
                    result = new ObservableCallable(w, task, 2);
                }
                return result;
            }
            // Links the new result dispatcher and the completion state through one relay
            // registered on both sides. It then copies the action's fields into the state and
            // opens the web activity for a result with request code 102.
            case 28: {
                ResultDispatcher newlyCreatedResult = (ResultDispatcher) first;
                SuccessAction action = (SuccessAction) second;
                CompletionState completionState = (CompletionState) argument;
                ActivityResultRelay relay = new ActivityResultRelay(completionState, newlyCreatedResult);
                newlyCreatedResult.register(relay);
                completionState.callback = relay;
                String label = action.label;
                String uri = action.url;
                String button = action.from;
                String dataType = action.initWebExtra;
                String orientation = action.exitConfirmInfo;
                completionState.typeName = label;
                // vipType is set only when the current level is above 0; otherwise it keeps
                // whatever value it already had.
                if (Helpers.currentLevel() > 0) {
                    completionState.vipType = VipTypeCompanion.fromName(label);
                }
                Context requireContext = completionState.requireContext();
                Intent intent = new Intent(requireContext, BridgeWebViewActivity.class);
                intent.putExtra("extra_url", uri);
                intent.putExtra("extra_from", button);
                intent.putExtra("extra_scene", "platinumFamily");
                intent.putExtra("extra_keyboard_adapted", false);
                intent.putExtra("extra_init_web_extra", dataType);
                intent.putExtra("extra_exit_confirm_info", orientation);
                int requestCode = WebActivityCodes.requestCode;
                // The result comes back through completionState's result handling, where the relay
                // registered above can pick it up.
                completionState.startActivityForResult(intent, 102);
                return Unit.INSTANCE;
            }
            // Used for every kind outside 0 to 28. It sets both flags before updating the VIP
            // status, so they are already set if the update throws.
            default: {
                ProgressFlag hasCheckedResponseVip = (ProgressFlag) first;
                ProgressFlag hasCheckSubscription = (ProgressFlag) second;
                PurchaseResponse response = (PurchaseResponse) argument;
                hasCheckedResponseVip.value = true;
                hasCheckSubscription.value = true;
                VipSyncCompanion companion = NetworkCheck.Companion;
                // Passes the response data's expire time and VIP flag to NetworkCheck; null data
                // would throw here.
                NetworkCheck.updateVipStatus(((PurchaseResponse.VipData) response.getData()).getExpireTime(), ((PurchaseResponse.VipData) response.getData()).isVip());
                return Unit.INSTANCE;
            }
        }
    }
}
