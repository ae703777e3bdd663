/*
 * Holds one connection's GATT handle, callback and scheduler, and assembles a reactive Pipeline
 * out of step objects that each receive this instance. The constructor ends by calling
 * rebuildPipeline, so a pipeline exists once construction finishes. Calling rebuildPipeline again
 * replaces the pipeline and clears busy.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

public final class GattPipeline {
    public final ConnectionManager context;
    public final BluetoothGatt gatt;
    public final GattCallback callback;
    public final s5a scheduler;
    public Pipeline pipeline;
    public boolean busy;

    public GattPipeline(ConnectionManager connectionManager, BluetoothGatt bluetoothGatt, GattCallback gattCallback) {
        ActionDispatcher actionDispatcher = new ActionDispatcher();
        this.scheduler = new s5a(actionDispatcher);
        this.busy = false;
        this.context = connectionManager;
        this.gatt = bluetoothGatt;
        this.callback = gattCallback;
        // Runs after every field is assigned; rebuildPipeline reads scheduler, so calling it
        // earlier would dereference null.
        rebuildPipeline();
    }

    public final void rebuildPipeline() {
        this.busy = false;
        // The chain is built inside out: the connect step source is filtered and mapped, then
        // wrapped stage by stage with the scheduler source and two GattStep wrappers, and only the
        // outermost task goes into the Pipeline.
        StepSource stepSource = new StepSource(new ConnectStep(this, 7), 3);
        FilterTask filterTask = new FilterTask(stepSource, new CustomBackgroundStore(28));
        MapTask mapTask = new MapTask(filterTask, new KeyFunction(15), 1);
        SchedulerSource schedulerSource = new SchedulerSource(this.scheduler.p(), new OpenStep(this, 14), 0);
        ReactiveSubscribeTask reactiveSubscribeTask = new ReactiveSubscribeTask(0, mapTask, schedulerSource);
        DispatchWrapper dispatchWrapper = new DispatchWrapper(new GattStep(this, 0), 12);
        ReactiveSubscribeTask reactiveSubscribeTask2 = new ReactiveSubscribeTask(4, reactiveSubscribeTask, dispatchWrapper);
        DispatchWrapper dispatchWrapper2 = new DispatchWrapper(new GattStep(this, 1), 12);
        this.pipeline = new Pipeline(new ReactiveSubscribeTask(2, reactiveSubscribeTask2, dispatchWrapper2));
    }
}
