/*
 * Builds one of two settings objects from injected providers, chosen by which constructor created
 * the factory. The first constructor fixes variant 0, which builds VersionedSettings. The second
 * fixes variant 1, which builds ToggleSettings. Dependencies are fetched again on each get call.
 */
package unnamed;

import android.os.Build;

public final class SettingsFactory implements ObjectFactory {

    public final int variant;
    public final Lazy2 enabledProvider;
    public final Lazy2 repositoryProvider;
    public final Lazy2 fourthProvider;
    public final FlagProvider thirdProvider;

    /**
     * The value of fourthProvider is unboxed as an Integer in variant 0 and as a Boolean in
     * variant 1. A null or a value of the other type throws.
     */
    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                // The running SDK level is read at call time and passed boxed.
                return new VersionedSettings((SettingsSource) this.enabledProvider.get(), (SettingsRepository) this.repositoryProvider.get(), ((Integer) this.fourthProvider.get()).intValue(), Integer.valueOf(Build.VERSION.SDK_INT), ((Boolean) this.thirdProvider.get()).booleanValue());

            default:
                return new ToggleSettings((SettingsSource) this.enabledProvider.get(), (SettingsRepository) this.repositoryProvider.get(), ((Boolean) this.thirdProvider.get()).booleanValue(), ((Boolean) this.fourthProvider.get()).booleanValue());
        }
    }

    /**
     * Selects variant 0. Here the option provider fills fourthProvider and must supply an Integer.
     */
    public SettingsFactory(DispatchHolder enabledProvider, Lazy2 repositoryProvider, ServiceProvider optionProvider, FlagProvider thirdProvider) {
        this.variant = 0;
        this.enabledProvider = enabledProvider;
        this.repositoryProvider = repositoryProvider;
        this.fourthProvider = optionProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Selects variant 1. Here fourthProvider must supply a Boolean.
     */
    public SettingsFactory(DispatchHolder enabledProvider, Lazy2 repositoryProvider, FlagProvider thirdProvider, Lazy2 fourthProvider) {
        this.variant = 1;
        this.enabledProvider = enabledProvider;
        this.repositoryProvider = repositoryProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }
}
