/*
 * Fragment that shows details for a talkie-pods device. The constructor wires lazy delegates for a
 * BluetoothTask and a DeviceControlViewModel. When the view is created, onViewCreatedSupport
 * either starts a load on the IO dispatcher (device id known) or connects over BLE by address and
 * launches a task. It then observes the view model's error, gradient and loading values. The tip
 * view and the detail views are shown in turn, with inSupportMode deciding whether the details and
 * the add menu item come back. Results from a child screen with request code 1 are applied to the
 * view model.
 */
package unnamed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData;
import com.zenrimex.cyvabex.talkiepods.view.JTTalkiePodsBatteryView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class TalkiePodsDetailsFragment extends BaseFragment2 {

    /**
     * Holds a single property reference, for the binding; getBinding reads it at index 0 to key
     * the binding delegate.
     */
    public static final DelegatedProperty[] delegatedProperties;

    /**
     * When true, the add menu item is not created and hiding the tip does not restore the detail
     * views.
     */
    public boolean inSupportMode;
    public VectorCompatTextView statusTextView;
    /**
     * Dismissed in onSupportInvisible if set, so a popup does not stay open after the fragment
     * leaves view.
     */
    public PopupMenuHelper pendingRequest;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    public final StateHolder bluetoothTaskDelegate;
    public final StateHolder talkiePodsViewModelDelegate;
    public final Lazy changeTimeLazy;
    public final Lazy tipLazy;
    /**
     * Unregistered in onDestroyView.
     */
    public final ConnectivityReceiver deviceReceiver;

    static {
        PropertyRef bindingProperty = new PropertyRef("binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportTalkiepodsDetailsBinding;",
                TalkiePodsDetailsFragment.class);
        Reflection.factory.getClass();
        delegatedProperties = new DelegatedProperty[]{bindingProperty};
    }

    public TalkiePodsDetailsFragment() {
        super(2131558625);
        ClassReference bluetoothTaskClass = Reflection.classOf(BluetoothTask.class);
        DetailsFragmentLambda storeProducer = new DetailsFragmentLambda(this, 0);
        DetailsFragmentLambda extrasProducer = new DetailsFragmentLambda(this, 1);
        DetailsFragmentLambda factoryProducer = new DetailsFragmentLambda(this, 2);
        // The lambdas are passed in store, factory, extras order, which differs from their
        // creation order (0, 1, 2 as store, extras, factory).
        bluetoothTaskDelegate = new StateHolder(bluetoothTaskClass, storeProducer, factoryProducer, extrasProducer);
        DetailsFragmentProvider viewModelFactory = new DetailsFragmentProvider(this, 0);
        DetailsFragmentLambda ownerProducer = new DetailsFragmentLambda(this, 3);
        // Both the view model's store and its extras come from this one lazy owner, so they
        // resolve against the same owner instance.
        LazyValue owner = Lazies.lazy(LazyMode.NONE, new OwnerLazyLambda(ownerProducer, 8));
        ClassReference viewModelClass = Reflection.classOf(DeviceControlViewModel.class);
        LazyOwnerLambda ownerStore = new LazyOwnerLambda(owner, 6);
        LazyOwnerLambda ownerExtras = new LazyOwnerLambda(owner, 7);
        talkiePodsViewModelDelegate = new StateHolder(viewModelClass, ownerStore, viewModelFactory, ownerExtras);
        DetailsFragmentProvider changeTimeProvider = new DetailsFragmentProvider(this, 1);
        // Computed from the provider on first access only.
        changeTimeLazy = LazyKt.lazy(changeTimeProvider);
        DetailsFragmentProvider tipProvider = new DetailsFragmentProvider(this, 2);
        tipLazy = LazyKt.lazy(tipProvider);
        deviceReceiver = new ConnectivityReceiver(this, 5);
    }

    public final FragmentSupportTalkiepodsDetailsBinding getBinding() {
        DelegatedProperty property = delegatedProperties[0];
        return (FragmentSupportTalkiepodsDetailsBinding) bindingDelegate.getValue(this, property);
    }

    public final DeviceControlViewModel getViewModel() {
        StateHolder stateHolder = talkiePodsViewModelDelegate;
        return (DeviceControlViewModel) stateHolder.getValue();
    }

    // Shows the device detail views, or keeps their space while hiding them.
    public final void setViewsVisible(boolean visible) {
        // Five views are collected and all get the same visibility value.
        View[] views = {getBinding().batteryView, getBinding().detailsPrimaryView, getBinding().detailsSecondaryView,
                getBinding().drawableTextView, getBinding().detailsExtraView};
        for (View view : views) {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE.
            int v = visible ? 0 : 4;
            view.setVisibility(v);
        }
    }

    public final void showChangeTimeDialog(boolean bl) {
        ChangeTimeDialogFragment.Companion.getClass();
        ChangeTimeDialogFragment fragment = new ChangeTimeDialogFragment();
        // The flag is passed as a boxed Boolean under this key; for example, true enables the
        // daily-usage-limit variant of the dialog.
        fragment.setArguments(BundleUtils2.createBundle(new Pair("key_change_daily_usage_limit_time", Boolean.valueOf(bl))));
        fragment.showDialog(getChildFragmentManager(), "JTTalkiePodsChangeTimeDialogFragment");
    }

    // While the tip view is shown the detail views are hidden.
    public final void setTipVisible(boolean visible) {
        View tipView = getBinding().tipView;
        // 8 is View.GONE, so a hidden tip takes no layout space, unlike the detail views.
        int v = visible ? 0 : 8;
        tipView.setVisibility(v);
        if (visible) {
            setViewsVisible(false);
            return;
        }
        // In support mode the detail views stay hidden even after the tip goes away.
        if (!inSupportMode) {
            setViewsVisible(true);
        }
    }

    @Override
    public final String getClassName() {
        return "JTTalkiePodsDetailsSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar toolbar = getBinding().toolbar;
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        if (!inSupportMode) {
            // Group 0, item id 1, order 0; the title and icon come from resources.
            MenuItem itemAdd = menu.add(0, 1, 0, 2132017853).setIcon(LifecycleCheck.resolveDrawable(this, 2130968805));
            // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the item always sits in the toolbar.
            itemAdd.setShowAsAction(2);
            LifecycleCheck.setMenuItemClickListener(this, itemAdd, new Callback2(22, this, itemAdd));
        }
        // The superclass is called after adding the item, so its own items follow this one.
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onDestroyView() {
        try {
            // Any exception from unregistering is swallowed so that the rest of the teardown still
            // runs.
            requireContext().unregisterReceiver(deviceReceiver);
        } catch (Exception ignored) {
        }
        // Clears the view reference so it is not held past the view's lifetime.
        statusTextView = null;
        super.onDestroyView();
    }

    @Override
    public final void onFragmentResult(int i, int i2, Bundle bundle) {
        super.onFragmentResult(i, i2, bundle);
        // Only request code 1 with result code -1 and a non-null bundle is handled; every other
        // result is ignored after the superclass sees it.
        if (i == 1 && i2 == -1 && bundle != null) {
            JTKidsTalkiePodsControlResponseData responseData = (JTKidsTalkiePodsControlResponseData) ParcelableArgs.getParcelable(bundle, "key_result_response_data", JTKidsTalkiePodsControlResponseData.class);
            // A bundle without a parcelable under the response key leaves the view model
            // unchanged.
            if (responseData != null) {
                getViewModel().applyControlData(responseData);
            }
        }
    }

    @Override
    public final void onSupportInvisible() {
        super.onSupportInvisible();
        PopupMenuHelper popupMenuHelper = pendingRequest;
        if (popupMenuHelper != null) {
            popupMenuHelper.dismiss();
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        DeviceControlViewModel viewModel = getViewModel();
        // A known device id means the data can be loaded directly; otherwise a BLE connection is
        // opened first.
        if (viewModel.hasDeviceId) {
            CoroutineScope3 scope = ViewExtensions.getViewModelScope(viewModel);
            CoroutineDispatcherBase dispatcherHolder = DispatchersHolder.INSTANCE;
            // Runs in the view model's scope on the IO dispatcher, so its lifetime follows the
            // view model rather than the view.
            BuildersKt.launch(scope, DefaultDispatchers.ioDispatcher, CoroutineStart.DEFAULT, new MediaPickCoroutine(viewModel, null));
        } else {
            BleConnectionManager manager = BleConnectionManager.INSTANCE;
            String address = viewModel.getDeviceData().getAddress();
            // The connection is requested by the device's address before the follow-up task is
            // launched.
            BleConnectionManager.connect(address);
            BuildersKt.launch(ViewExtensions.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(viewModel, null, 27));
        }
        JTTalkiePodsBatteryView batteryView = getBinding().batteryView;
        // Normal and low battery colors are resolved from theme attributes at view creation.
        int normalColor = LifecycleCheck.resolveColor(this, 2130969397);
        batteryView.setNormalColor(normalColor);
        int lowColor = LifecycleCheck.resolveColor(this, 2130969396);
        batteryView.setLowColor(lowColor);
        getBinding().drawableTextView.setOnDrawableClickListener(new DrawableClickListener(this));
        SupervisionMenuModule errorObserver = getViewModel().errorObserver;
        DetailsFragmentObserver errorCallback = new DetailsFragmentObserver(this, 5);
        // Observers are bound to this fragment as lifecycle owner.
        errorObserver.observe(this, new ObserverAdapter(3, errorCallback));
        BaseLiveValue gradientColors = getViewModel().gradientColors;
        DetailsFragmentObserver gradientCallback = new DetailsFragmentObserver(this, 12);
        gradientColors.observe(this, new ObserverAdapter(3, gradientCallback));
        // The tip is shown, hiding the detail views, before the loading observer is registered.
        setTipVisible(true);
        BaseLiveValue loadingState = getViewModel().loadingState;
        DetailsFragmentObserver loadingCallback = new DetailsFragmentObserver(this, 17);
        loadingState.observe(this, new ObserverAdapter(3, loadingCallback));
    }
}
