/*
 * A fragment that checks Bluetooth permissions, requests the missing ones, and once they are
 * granted launches a coroutine on its permission view model. The constructor sets up two lazily
 * created view models: a BluetoothTask, and a ViewModelHolder whose factory wraps that
 * BluetoothTask. When the view is created, the fragment styles the panel background, observes
 * permissionState, and then calls checkPermissions. onSupportVisible checks again while
 * permissionPending is true. launchPermissionFlow clears permissionPending, so a launch does not
 * repeat.
 */
package unnamed;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * PermissionFragment requests the Bluetooth permissions needed for TalkiePods.
 */
@SuppressLint("NewApi")
public final class PermissionFragment extends BaseSupportFragmentKt {

    public PermissionFragment() {
        super(2131558629);
        final KClass kclass = Reflection.classOf(BluetoothTask.class);
        final PermissionFragmentProducer owner = new PermissionFragmentProducer(this, 0);
        final PermissionFragmentProducer extras = new PermissionFragmentProducer(this, 1);
        final PermissionFragmentProducer value = new PermissionFragmentProducer(this, 2);
        // The producers go in the order owner (kind 0), value (kind 2), extras (kind 1), not in
        // the order they were created.
        this.primaryViewModelDelegate = new StateHolder(kclass, owner, value, extras);
        // DeferredValueSupplier#28's lines.
        final PermissionFragment permissionFragment = this;
        // The factory builds the ViewModelHolder around the BluetoothTask, so the first time the
        // holder is created it also resolves primaryViewModelDelegate; the getClass call only
        // fails on a null class.
        final kotlin.jvm.functions.Function0 deferred = () -> new androidx.lifecycle.ViewModelProvider.Factory() {
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                modelClass.getClass();
                return (T) new ViewModelHolder((BluetoothTask) permissionFragment.primaryViewModelDelegate.getValue());
            }
        };
        final PermissionFragmentProducer lazyOwner = new PermissionFragmentProducer(this, 3);
        // Producers 12 and 13 share this one Lazy, so the owner from producer kind 3 is computed
        // only once for both.
        final Lazy lazy = LazyFactoryUtil.create(lazyMode.NONE, new ProducerAdapter(lazyOwner, 11));
        final KClass viewModelClass = Reflection.classOf(ViewModelHolder.class);
        final LazyValueProducer value2 = new LazyValueProducer(lazy, 12);
        final LazyValueProducer value3 = new LazyValueProducer(lazy, 13);
        this.permissionViewModelDelegate = new StateHolder(viewModelClass, value2, deferred, value3);
    }
    
    public final void launchPermissionFlow() {
        // Cleared first, so a later onSupportVisible does not launch the flow again.
        this.permissionPending = false;
        final ViewModelHolder viewModel = (ViewModelHolder) this.permissionViewModelDelegate.getValue();
        // The block (SuspendBlock kind 25) runs in the view model's own scope with the default
        // start mode.
        BuildersKt.launch(ViewModelScopes.scopeOf(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendBlock(viewModel, null, 25));
    }
    
    public final void checkPermissions() {
        final Context requireContext = this.requireContext();
        requireContext.getClass();
        // If access is already granted, the flow starts at once and no request is made.
        if (PermissionCheck.isGranted(requireContext)) {
            this.launchPermissionFlow();
            return;
        }
        final ArrayList<String> list = new ArrayList<String>();
        // From API 31, connecting needs the BLUETOOTH_CONNECT runtime permission; earlier versions
        // add nothing here.
        if (BuildVersion.isAtLeast(31)) {
            list.add("android.permission.BLUETOOTH_CONNECT");
        }
        // Scanning needs BLUETOOTH_SCAN from API 31 and fine location before it. With the flag on,
        // API 30 gives [ACCESS_FINE_LOCATION]; with it off, API 31 gives [BLUETOOTH_CONNECT], and
        // below 31 the list is empty.
        if (BuildFlags.isEnabled()) {
            if (BuildVersion.isAtLeast(31)) {
                list.add("android.permission.BLUETOOTH_SCAN");
            }
            else {
                list.add("android.permission.ACCESS_FINE_LOCATION");
            }
        }
        final AnimatorHolder holder = new AnimatorHolder(this);
        final String[] permissions = list.toArray(new String[0]);
        final String[] permissionsCopy = Arrays.copyOf(permissions, permissions.length);
        // Request the missing permissions and pass the result to the handler
        final EventStream stream = EventStream.of(AnimatorHolder.SIGNAL).transform(new PermissionRequestTransformer(holder, permissionsCopy, 1));
        // PromptStateHandler kind 0 receives the request result for this fragment.
        final ConsumerAdapter onResult = new ConsumerAdapter(new PromptStateHandler(this, 0), 22);
        // Errors and completion use the default stream callbacks.
        new StreamSubscription(stream, onResult, StreamCallbacks.DEFAULT_ON_ERROR, StreamCallbacks.DEFAULT_ON_COMPLETE).start();
    }
    
    @Override
    public final String getClassName() {
        return "JTTalkiePodsPermissionSupportFragment";
    }
    
    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }
    
    @Override
    public final Toolbar getSupportToolbar() {
        // Reads the binding through the delegate, keyed by the binding property reference.
        return ((FragmentSupportTalkiepodsPermissionBinding) this.bindingDelegate.getValue(this, PermissionFragment.propertyDelegates[0])).toolbar;
    }
    
    @Override
    public final String getTrackFrom() {
        return "";
    }
    
    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        // The fragment relaunches only while pending and only once access has been granted;
        // otherwise nothing happens.
        if (this.permissionPending) {
            final Context requireContext = this.requireContext();
            requireContext.getClass();
            if (PermissionCheck.isGranted(requireContext)) {
                this.launchPermissionFlow();
            }
        }
    }
    
    @Override
    public final void onViewCreatedSupport(final View view, final Bundle bundle) {
        view.getClass();
        final View r = ((FragmentSupportTalkiepodsPermissionBinding) this.bindingDelegate.getValue(this, PermissionFragment.propertyDelegates[0])).panel;
        final BottomSheetState background = new BottomSheetState();
        // The panel fill comes from a color resolved from the theme through an attribute ID.
        background.setFillColor(ColorStateList.valueOf(LifecycleCheck.resolveColor(this, 2130968680)));
        final VideoEffectsDialog topLeftCorner = new VideoEffectsDialog(0);
        final VideoEffectsDialog topRightCorner = new VideoEffectsDialog(0);
        final VideoEffectsDialog bottomRightCorner = new VideoEffectsDialog(0);
        final VideoEffectsDialog bottomLeftCorner = new VideoEffectsDialog(0);
        // All four corners share a single treatment and all four edges use the default edge, with
        // each corner size built from 0.
        final CornerTreatment cornerTreatment = new CornerTreatment();
        final DrawableLayer shapeAppearanceModel = new DrawableLayer(0);
        shapeAppearanceModel.topLeftCornerTreatment = cornerTreatment;
        shapeAppearanceModel.topRightCornerTreatment = cornerTreatment;
        shapeAppearanceModel.bottomRightCornerTreatment = cornerTreatment;
        shapeAppearanceModel.bottomLeftCornerTreatment = cornerTreatment;
        final FractionOfMinDimension edgeTreatment = DrawableLayer.defaultEdgeSize;
        shapeAppearanceModel.topEdgeTreatment = edgeTreatment;
        shapeAppearanceModel.rightEdgeTreatment = edgeTreatment;
        shapeAppearanceModel.bottomEdgeTreatment = edgeTreatment;
        shapeAppearanceModel.leftEdgeTreatment = edgeTreatment;
        shapeAppearanceModel.topLeftCornerSize = topLeftCorner;
        shapeAppearanceModel.topRightCornerSize = topRightCorner;
        shapeAppearanceModel.bottomRightCornerSize = bottomRightCorner;
        shapeAppearanceModel.bottomLeftCornerSize = bottomLeftCorner;
        background.setShapeAppearanceModel(shapeAppearanceModel);
        r.setBackground(background);
        ((ViewModelHolder) this.permissionViewModelDelegate.getValue()).permissionState.observe(this, new ObserverAdapter(5, new PromptStateHandler(this, 1)));
        // Runs after the observer is registered, so state changes caused by the request reach the
        // handler.
        this.checkPermissions();
    }
    
    /**
     * Resolves the view binding lazily; its getValue calls use propertyDelegates[0].
     */
    public final BufferedTransformer bindingDelegate = new BufferedTransformer(7);
    public final StateHolder permissionViewModelDelegate;
    public final StateHolder primaryViewModelDelegate;
    /**
     * Starts false and is set only to false in this class.
     */
    public boolean permissionPending;
    public static final KProperty[] propertyDelegates;
    
    static {
        // A reference to the "binding" property, passed as the key whenever the binding is read.
        final ReceiverlessPropertyReference receiverlessPropertyReference = new ReceiverlessPropertyReference("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportTalkiepodsPermissionBinding;", PermissionFragment.class);
        Reflection.factory.getClass();
        propertyDelegates = new KProperty[] { receiverlessPropertyReference };
    }
}
