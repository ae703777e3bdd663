/*
 * Builds the app's object graph once, in its constructor, from a single Context. Every field is
 * final and set in dependency order: each provider or binding receives earlier fields, and reading
 * a field through this before its assignment yields null. Many fields are wrapped in Lazies.of,
 * and root is assigned last because it takes fifteen of the earlier fields. The class has no
 * methods, so callers read the fields directly.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class AppComponent {
    public final ServiceProvider presenter;
    public final Lazy2 preferences;
    public final PairBinding resolverB;
    public final CompositeFactory scheduler;
    public final DispatchHolder eventBus;
    public final Lazy2 validator;
    public final CoreBinding resolverA;
    public final Lazy2 mediaStore;
    public final Lazy2 logger;
    public final Lazy2 analytics;
    public final SettingsFactory listenerA;
    public final SessionFactory2 config;
    public final Lazy2 callStore;
    public final SettingsFactory listenerB;
    public final Lazy2 router;
    public final DispatchHolder dispatcher;
    public final ServiceProvider cacheProvider;
    public final Lazy2 repository;
    public final ServiceProvider cacheB;
    public final AnimatorHolder clockProvider;
    public final Lazy2 formatter;
    public final AppComponent self;
    public final Context context;
    public final Lazy2 messageStore;
    public final Lazy2 networkClient;
    public final AppHelpers pool;
    public final Lazy2 contactStore;
    public final Config lock;
    public final InstanceKey core;
    public final TripleBinding factory;
    public final Lazy2 root;
    public final Lazy2 sessionStore;

    public AppComponent(Context context) {
        super();
        // Set first, so self is non-null for everything built below.
        this.self = this;
        this.context = context;
        // core wraps the context and is the base input for most providers below, including both
        // ServiceProviders, LazyCollection and the Bluetooth permission supplier.
        this.core = new InstanceKey(this.context);
        this.dispatcher = new DispatchHolder(14, new AnimatorHolder(this.core, 12), new AppStateHolder(this.core, 15));
        this.repository = Lazies.of(new LazyCollection(this.core, 14));
        this.cacheProvider = new ServiceProvider(this.core, 1);
        this.networkClient = Lazies.of(new BluetoothScanPermissionSupplier(this.core));
        // sessionStore depends on repository, cacheProvider and networkClient, so those three must
        // be assigned above it.
        this.sessionStore = Lazies.of(new DispatchHolder(15, this.repository, new PairBinding(this.cacheProvider, this.networkClient, 1)));
        // One binding instance is shared by both settings factories
        CoreBinding coreBinding = new CoreBinding(this.core, 0);
        this.listenerA = new SettingsFactory(this.dispatcher, this.sessionStore, this.cacheProvider, coreBinding);
        // Both factories take the same dispatcher and sessionStore but differ in their last two
        // arguments: listenerA gets cacheProvider then the shared binding, and listenerB gets the
        // shared binding then networkClient.
        this.listenerB = new SettingsFactory(this.dispatcher, this.sessionStore, coreBinding, this.networkClient);
        this.cacheB = new ServiceProvider(this.core, 0);
        this.clockProvider = new AnimatorHolder(this.cacheB, 7);
        // One Config instance, reused by scheduler, MultiTypeHolder, both ProviderFactory4s,
        // lockBinding and config.
        this.lock = new Config(27);
        this.preferences = Lazies.of(ActivityClassResolver.INSTANCE);
        this.logger = Lazies.of(new SwitchProvider(this.preferences, 0));
        this.analytics = Lazies.of(new AnimatorHolder(this.logger, 13));
        this.resolverA = new CoreBinding(this.core, 1);
        this.resolverB = new PairBinding(this.listenerA, this.listenerB, 0);
        // scheduler takes resolverB, so it must come after listenerA and listenerB, which that
        // binding pairs.
        this.scheduler = new CompositeFactory(this.lock, this.resolverA, new AccessibilityHost(new ListTask(2, this.core, this.resolverB), 11), this.resolverB, 21);
        // Passes this to AppStateHolder while construction is still running, so any field assigned
        // after this line is still null if read through it before the constructor returns.
        this.mediaStore = Lazies.of(new LazyHolder(27, Lazies.of(FunctionTypes.INSTANCE), new AppStateHolder(this, 21)));
        // (a provider R8 had merged into a shared class): Android O (API 26) is the
        // split, older releases get variant 0, newer ones variant 1.
        this.contactStore = Lazies.of((javax.inject.Provider<Object>) () -> new SdkVersionedFactory(android.os.Build.VERSION.SDK_INT < 26 ? 0 : 1));
        this.callStore = Lazies.of(new PairBinding(this.contactStore, Lazies.of(new BitmapPool(15)), 3));
        VideoEffectsDialog effects = new VideoEffectsDialog(28);
        // The local lock and effects feed the same instances into holder and both
        // ProviderFactory4s; the trailing 0 and 1 are the only difference between those two
        // factories.
        Config lock = this.lock;
        MultiTypeHolder holder = new MultiTypeHolder(lock, this.callStore, effects, 29);
        // pool must be set before messageStore and config, which both take it.
        this.pool = new AppHelpers();
        this.messageStore = Lazies.of(new PixelConverter(holder, new ProviderFactory4(lock, this.callStore, effects, this.pool, 0), new ProviderFactory4(lock, this.callStore, effects, this.pool, 1), 14));
        // lockBinding is shared by doodleState and eventBus.
        PairBinding lockBinding = new PairBinding(this.lock, this.resolverB, 4);
        DoodleStateHolder doodleState = new DoodleStateHolder(lockBinding, 20);
        this.eventBus = new DispatchHolder(16, lockBinding, doodleState);
        this.presenter = new ServiceProvider(this.mediaStore, 2);
        this.formatter = Lazies.of(CryptoUtil.INSTANCE);
        this.validator = Lazies.of(ValidatorFactory.INSTANCE);
        this.factory = new TripleBinding(this.preferences, this.formatter, this.validator, 0);
        this.config = new SessionFactory2(this.lock, this.pool, this.callStore, this.presenter, 0);
        this.router = Lazies.of(new DispatchHolder(13, this.repository, new SwitchProvider(this.cacheProvider, 1)));
        this.root = Lazies.of(new RootFactory(this.clockProvider, this.lock, this.analytics, this.resolverA, this.resolverB, this.scheduler, this.mediaStore, this.messageStore, this.eventBus, this.presenter, this.logger, this.factory, this.config, this.sessionStore, this.router));
    }
}
