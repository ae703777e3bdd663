/*
 * A swipe-back activity that hosts the talkie pods pages in its content container, backed by a
 * lazily created BluetoothTask view model. The constructor sets up the view model delegate and a
 * receiver object. initActivity registers that receiver for adapter state changes and refreshes
 * the view model's connection and Bluetooth flags. On a fresh start it then loads the list page;
 * on recreation it checks the restored top page instead. onDestroy unregisters the receiver, so
 * initActivity must have run before it, and finish adds a custom exit transition.
 */
package com.zenrimex.cyvabex.talkiepods.ui.activity;

import com.zenrimex.cyvabex.utils.JTPermissions;
import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.cyvabex.R;
import com.zenrimex.cyvabex.base.BaseSupportActivity;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.BaseSwipeFragment;
import unnamed.BluetoothController;
import unnamed.BluetoothTask;
import unnamed.BuildVersion;
import unnamed.ConnectivityReceiver;
import unnamed.FragmentHost;
import unnamed.FragmentRef;
import unnamed.FragmentUtils;
import unnamed.IntentExtras;
import unnamed.PermissionFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import unnamed.RootFragment;
import unnamed.ScanUtils;
import unnamed.SimpleDataBinding;
import unnamed.TalkiePodsListFragment;
import unnamed.NavigationHost;
import unnamed.TalkiePodsDetailsFragment;

public final class JTTalkiePodsSupportActivity extends BaseSwipeFragment {

    /**
     * Creates the BluetoothTask on the first getValue through the factory below and keeps it in
     * this activity's ViewModelStore. Later reads, including reads after a configuration change,
     * get the same instance.
     */
    public final ViewModelLazy<BluetoothTask> viewModelDelegate;
    public final ConnectivityReceiver bluetoothStateReceiver;

    public JTTalkiePodsSupportActivity() {
        // The activity's view model factory: it builds only a BluetoothTask, from the saved-state
        // handle of the extras and the application; any other class is refused.
        Function0<ViewModelProvider.Factory> factoryProducer = () -> new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
                // isAssignableFrom also accepts a request for any supertype of BluetoothTask;
                // every other class reaches the exception.
                if (modelClass.isAssignableFrom(BluetoothTask.class)) {
                    SavedStateHandle savedStateHandle = SavedStateHandleSupport.createSavedStateHandle(extras);
                    BluetoothController app = new BluetoothController(getApplication());
                    return (T) new BluetoothTask(savedStateHandle, app);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
        };
        // The store and the extras are passed as method references, so they are resolved only when
        // the view model is first needed, not during construction.
        this.viewModelDelegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(BluetoothTask.class), this::getViewModelStore, factoryProducer, this::getDefaultViewModelCreationExtras);
        this.bluetoothStateReceiver = new ConnectivityReceiver(this, 6);
    }

    @Override // unnamed.BaseSwipeFragment
    public final void initActivity(Bundle bundle) {
        super.initActivity(bundle);
        // The filter limits the receiver to adapter on/off state broadcasts.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(this.bluetoothStateReceiver, filter);
        // Both flags are refreshed on every initActivity, including after recreation, so a view
        // model kept across recreation gets the adapter's current state.
        getViewModel().hasConnectedDevice = getViewModel().podsManager.getConnectedDevice() != null;
        getViewModel().bluetoothEnabled.update(getViewModel().isBluetoothEnabled());
        // A null bundle means a fresh start: the list page becomes the root. Pods passed in the
        // intent under "extra_talkiepods" are stored in the view model, and their details page is
        // opened on top of the list.
        if (bundle == null) {
            loadRootFragment(R.id.content, new TalkiePodsListFragment());
            ROTalkiePods talkiePods = (ROTalkiePods) IntentExtras.getParcelableExtra(getIntent(), "extra_talkiepods", ROTalkiePods.class);
            if (talkiePods != null) {
                getViewModel().setTalkiePods(talkiePods);
                // TaskRunnable5#26's lines: the pods' details page over the list.
                ((SimpleDataBinding) getBinding()).contentView.post(() -> {
                    TalkiePodsDetailsFragment detailsFragment = new TalkiePodsDetailsFragment();
                    NavigationHost navigationHost = this.navigationHost;
                    BluetoothController controller = (BluetoothController) navigationHost.controller;
                    BaseSupportActivity activity = (BaseSupportActivity) navigationHost.activity;
                    controller.showFragment(activity.getSupportFragmentManager(), FragmentUtils.findContainerId(0, activity.getSupportFragmentManager()), detailsFragment, 0, 1, 0);
                });
                return;
            }
            return;
        }
        // After recreation, reopen the top page when its prerequisite is still missing
        ROTalkiePods currentPods = getViewModel().talkiePods;
        if (currentPods != null) {
            FragmentHost fragmentHost = (FragmentHost) FragmentUtils.getFragmentAt(0, getSupportFragmentManager());
            // The check applies only while the pods' firmware version is still null and the
            // fragment returned for index 0 is neither the list page nor a FragmentRef; otherwise
            // the restored stack is kept as it is.
            if (fragmentHost != null && currentPods.getFirmwareVersion() == null && !(fragmentHost instanceof TalkiePodsListFragment) && !(fragmentHost instanceof FragmentRef)) {
                // Only the first matching branch runs, in this order: Bluetooth off, unless the
                // page is a RootFragment; a required scan that ScanUtils does not allow; and, on
                // API 31 and later, a missing BLUETOOTH_CONNECT grant. In the last two cases a
                // PermissionFragment is left alone, and every match calls startFragmentClass with
                // the page's own class.
                if (!getViewModel().isBluetoothEnabled()) {
                    if (!(fragmentHost instanceof RootFragment)) {
                        startFragmentClass(fragmentHost.getClass(), true, null, 0);
                    }
                } else if (getViewModel().scanRequired) {
                    boolean isScanAllowed = ScanUtils.isScanAllowed(this);
                    boolean isPermissionFragment = fragmentHost instanceof PermissionFragment;
                    if (!isScanAllowed && !isPermissionFragment) {
                        startFragmentClass(fragmentHost.getClass(), true, null, 0);
                    }
                } else if (BuildVersion.isAtLeast(31)) {
                    if (!JTPermissions.Companion.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") && !(fragmentHost instanceof PermissionFragment)) {
                        startFragmentClass(fragmentHost.getClass(), true, null, 0);
                    }
                }
            }
        }
    }

    @Override // unnamed.BaseSwipeFragment
    public final int getLayoutResId() {
        return 2131558808;
    }

    @Override // unnamed.BaseSwipeFragment
    public final String getPageTitle() {
        return "";
    }

    @Override // unnamed.BaseSwipeFragment
    public final FragmentAnimator createFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * initActivity calls this many times, and every call returns the one instance held by the lazy
     * delegate.
     */
    public final BluetoothTask getViewModel() {
        return this.viewModelDelegate.getValue();
    }

    @Override // android.app.Activity
    public final void finish() {
        super.finish();
        // The 0 for the incoming side means it gets no animation; only the exit animation is set.
        overridePendingTransition(0, 2130772039);
    }

    @Override // unnamed.BaseSwipeFragment
    public final String getTrackFrom() {
        return "";
    }

    @Override // unnamed.BaseSwipeFragment
    public final void onDestroy() {
        // Unregistering here pairs with the registration in initActivity, so the receiver is not
        // left registered after the activity is destroyed.
        unregisterReceiver(this.bluetoothStateReceiver);
        super.onDestroy();
    }

    @Override // unnamed.BaseSwipeFragment
    public final String getClassTag() {
        return "JTTalkiePodsSupportActivity";
    }
}
