/*
 * Picks, once at class load, the scheduler used for coroutine delays: the main dispatcher only
 * when the system property is "true" and one exists, otherwise the default delay.
 */
package unnamed;

public abstract class MainDelayHolder {
    public static final AlarmScheduler defaultDelay;

    static {
        int ignored = CoroutineConfig.value;
        String mainDelay = null;
        try {
            mainDelay = System.getProperty("kotlinx.coroutines.main.delay");
        }
        catch (SecurityException securityException) {
        }
        AlarmScheduler alarmScheduler;
        // The main dispatcher is used for delays only when the property is set to true.
        if (mainDelay == null || !Boolean.parseBoolean(mainDelay)) {
            alarmScheduler = DefaultDelay.INSTANCE;
        } else {
            Dispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
            MainDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
            alarmScheduler = mainDispatcher;
            MainDispatcher immediate = mainDispatcher != null ? mainDispatcher.immediate : null;
            // No main dispatcher available also falls back to the default.
            if (alarmScheduler == null) {
                alarmScheduler = DefaultDelay.INSTANCE;
            }
        }
        defaultDelay = alarmScheduler;
    }
}
