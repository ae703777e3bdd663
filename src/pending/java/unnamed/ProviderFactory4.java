/*
 * Builds a DeviceController from four dependencies fetched on each get call. The two branches are
 * identical apart from the final int argument. Variant 0 passes 0, and every other variant passes
 * 1. Each provider's result is cast to the type the constructor needs, so a provider yielding
 * another type fails with ClassCastException.
 */
package unnamed;

public final class ProviderFactory4 implements ObjectFactory {

    public final int variant;
    public final Lazy2 firstProvider;
    public final Lazy2 secondProvider;
    public final VideoEffectsDialog thirdProvider;
    public final AppHelpers fourthProvider;

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                DeviceRegistry deviceRegistry = (DeviceRegistry) this.firstProvider.get();
                DeviceEventBus deviceEventBus = (DeviceEventBus) this.secondProvider.get();
                BluetoothController bluetoothController = (BluetoothController) this.thirdProvider.get();
                AppContextHolder contextHolder = (AppContextHolder) this.fourthProvider.get();
                return new DeviceController(deviceRegistry, deviceEventBus, bluetoothController, contextHolder, 0);

            default:
                DeviceRegistry deviceRegistry2 = (DeviceRegistry) this.firstProvider.get();
                DeviceEventBus deviceEventBus2 = (DeviceEventBus) this.secondProvider.get();
                BluetoothController bluetoothController2 = (BluetoothController) this.thirdProvider.get();
                AppContextHolder contextHolder2 = (AppContextHolder) this.fourthProvider.get();
                return new DeviceController(deviceRegistry2, deviceEventBus2, bluetoothController2, contextHolder2, 1);
        }
    }

    /**
     * The Config argument is stored in a Lazy2 field, so it has to be a Lazy2 itself. Dependencies
     * are not fetched here, only in get.
     */
    public ProviderFactory4(Config firstProvider, Lazy2 secondProvider, VideoEffectsDialog thirdProvider, AppHelpers fourthProvider, int variant) {
        this.variant = variant;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }
}
