/*
 * Bottom-sheet dialog in which the user picks a duration on an hour wheel and a half-hour wheel
 * and submits it as a number of minutes. The constructor sets up two lazily resolved view models,
 * the second one's owner coming from a lazy value. onViewCreated reads a launch flag that changes
 * the title and is passed to the picker listener and to the background job. It also fills both
 * wheels with labelled values and wires a throttled confirm click that launches a coroutine on the
 * picker view model's scope. Last, it observes three live values from that view model with the
 * fragment as lifecycle owner.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

public final class ChangeTimeDialogFragment extends BaseBottomSheetFragment
{

    /**
     * Index 0 is the binding property descriptor that getBinding passes to the delegate.
     */
    public static final PropertyRef[] $$delegatedProperties;
    public static final Companion Companion;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    public final StateHolder viewModel;
    public final StateHolder pickerViewModel;

    static {
        // Names the binding property and its getter signature for the delegate.
        DelegatedPropertyRef bindingRef = new DelegatedPropertyRef("binding", "getBinding()Lcom/cyvabex/databinding/DialogFragmentTalkiepodsChangeTimeBinding;", ChangeTimeDialogFragment.class);
        ClassRefs.factory.getClass();
        $$delegatedProperties = new PropertyRef[] { bindingRef };
        Companion = new Companion();
    }

    /** The fragment's companion (R8 had merged it into MultiTypeHelper, kind 23, which has no branch). */
    public static final class Companion {
    }

    public ChangeTimeDialogFragment()
    {
        // Store, extras and factory producers are one FragmentProducer type told apart by kinds 0,
        // 1 and 2; StateHolder takes them in the order store, factory, extras.
        ClassRef viewModelClass = ClassRefs.of(BluetoothTask.class);
        FragmentProducer storeProducer = new FragmentProducer(this, 0);
        FragmentProducer extrasProducer = new FragmentProducer(this, 1);
        FragmentProducer factoryProducer = new FragmentProducer(this, 2);
        viewModel = new StateHolder(viewModelClass, storeProducer, factoryProducer, extrasProducer);

        FactoryProducer pickerFactoryProducer = new FactoryProducer(this, 26);
        FragmentProducer fragmentOwner = new FragmentProducer(this, 3);
        // The picker view model's owner comes from one lazy value built with LazyMode.NONE and
        // shared by the store and extras producers below.
        LazyValue ownerProducer = LazyUtil.lazy(LazyMode.NONE, new OwnerProducer(fragmentOwner, 6));
        ClassRef pickerViewModelClass = ClassRefs.of(LiveDataHolderViewModel.class);
        LazyOwnerProducer pickerStoreProducer = new LazyOwnerProducer(ownerProducer, 2);
        LazyOwnerProducer pickerExtrasProducer = new LazyOwnerProducer(ownerProducer, 3);
        pickerViewModel = new StateHolder(pickerViewModelClass, pickerStoreProducer, pickerFactoryProducer, pickerExtrasProducer);
    }

    @Override
    public final int getLayoutId()
    {
        return 2131558497;
    }

    @Override
    public final String getTrackFrom()
    {
        return "";
    }

    @Override
    public final boolean isFullScreenStyle()
    {
        return true;
    }

    public final ChangeTimeBinding getBinding() {
        // Each call goes through the delegate with this fragment and the property descriptor.
        return (ChangeTimeBinding)bindingDelegate.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseBundle arguments = getArguments();
        boolean flag;
        // A missing arguments bundle and a missing key both give false.
        if (arguments != null)
            flag = arguments.getBoolean("key_change_daily_usage_limit_time", false);
        else
            flag = false;
        // Only in daily-usage-limit mode is the title replaced; otherwise the layout's own title
        // stays.
        if (flag) {
            getBinding().tvTitle.setText(2132018347);
        }
        // One listener serves both wheels and also holds the mode flag.
        TimePickerListener onNumberSelectedHandler = new TimePickerListener(this, flag);

        // Hour picker: values 0..24
        NumberPicker numberPicker = getBinding().hourPicker;
        // The inclusive range 0..24 with step 1 gives 25 labels, one for each index from min 0 to
        // max 24, so an index equals its hour count.
        NumberProgression hours = new NumberRange(0, 24, 1);
        ArrayList hourLabels = new ArrayList<>(ListUtils.sizeOrDefault(hours, 10));
        Iterator iterator = hours.iterator();
        while (((ProgressionIterator) iterator).hasMore) {
            hourLabels.add(((IntCursor) iterator).nextInt() + " " + getString(2132019277));
        }
        // NumberPicker needs a displayed label for every value from min to max, so the labels must
        // stay in step with the bounds set next.
        numberPicker.setDisplayedValues((String[]) hourLabels.toArray(new String[0]));
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(24);
        numberPicker.setValue(0);
        numberPicker.setOnValueChangedListener(onNumberSelectedHandler);

        // Minute picker: 0 or 30
        NumberPicker minutePicker = getBinding().minutePicker;
        // The minute wheel has only 0 and 30, so its index 0 or 1 is later multiplied by 30.
        Iterable minutes = (Iterable) ListUtils.listOf(new Integer[] { 0, 30 });
        ArrayList minuteLabels = new ArrayList<>(ListUtils.sizeOrDefault(minutes, 10));
        Iterator minuteIterator = minutes.iterator();
        while (minuteIterator.hasNext()) {
            minuteLabels.add(((Number) minuteIterator.next()).intValue() + " " + getString(2132019508));
        }
        minutePicker.setDisplayedValues((String[]) minuteLabels.toArray(new String[0]));
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(1);
        // Starts at index 1, so the first selection is 0 h 30 min.
        minutePicker.setValue(1);
        minutePicker.setOnValueChangedListener(onNumberSelectedHandler);

        ProgressLoadingButton sbConfirm = getBinding().sbConfirm;
        ViewInsets.apply(sbConfirm, new InsetsApplier(sbConfirm, 16));
        CardBackgrounds.applyPrimaryFillBackground(sbConfirm);
        // Confirm clicks are mapped and then throttled with a 500 ms window before they reach the
        // handler.
        EventStream clicks = new DeferredSingle(sbConfirm, 15).map(new DialogResultMapper(sbConfirm, 23)).throttle(500L, TimeUnit.MILLISECONDS);
        final boolean checkActual = flag;
        Function1<Object, Object> onClickHandler = obj -> {
            View it = (View) obj;
            Companion companion = ChangeTimeDialogFragment.Companion;
            // Minutes = hour index × 60 + minute index × 30; e.g. hour 2 with minute index 1 gives
            // 150.
            int minutes = (getBinding().hourPicker.getValue() * 60) + (getBinding().minutePicker.getValue() * 30);
            PickerViewModel viewModel = (PickerViewModel) this.pickerViewModel.getValue();
            // The change event is posted before the background job starts.
            viewModel.changeEvent.post(Unit.INSTANCE);
            LaunchScope scope = ViewExtensions.getViewModelScope(viewModel);
            TaskDispatcher defaultDispatcher = DispatcherDefaults.DEFAULT;
            // The job runs in the view model's scope, not the view's, and gets the mode flag and
            // the minute total.
            BuildersKt.launch(scope, DefaultDispatchers.BACKGROUND, CoroutineStart.DEFAULT, new SuspendTask(viewModel, checkActual, minutes, null));
            return Unit.INSTANCE;
        };
        ConsumerAdapter clickConsumer = new ConsumerAdapter(onClickHandler, 1);
        BaseStream clickStream = new DeferredTaskAction(clicks, clickConsumer, StreamDefaults.emptyConsumer, StreamDefaults.emptyAction);
        LifecycleEvent event = LifecycleEvent.DESTROY_VIEW;
        // The click subscription is bound to a flow of the DESTROY_VIEW event so it does not
        // outlive the view.
        clickStream.bindTo(FlowUtils.eventFlow(lifecycleEvents, event)).subscribe();

        StateHolder pickerViewModel = this.pickerViewModel;
        // Each of the three live values gets its own StateCallback, told apart by kinds 0, 1 and
        // 2, observed with the fragment as owner.
        BaseLiveValue liveDataAlias = ((LiveDataHolderViewModel) pickerViewModel.getValue()).primaryLiveDataAlias;
        StateCallback callback = new StateCallback(this, 0);
        liveDataAlias.observe(this, new ObserverAdapter(2, callback));

        liveDataAlias = ((LiveDataHolderViewModel) pickerViewModel.getValue()).secondaryLiveDataAlias;
        callback = new StateCallback(this, 1);
        liveDataAlias.observe(this, new ObserverAdapter(2, callback));

        liveDataAlias = ((LiveDataHolderViewModel) pickerViewModel.getValue()).tertiaryLiveDataAlias;
        callback = new StateCallback(this, 2);
        liveDataAlias.observe(this, new ObserverAdapter(2, callback));
    }
}
