/*
 * Runnable whose kind selects its job on a shared PerfInitializer. Kind 0 copies the initializer's
 * enabled flag into both halves of its ConfigHolder, so that holder must already exist. Any other
 * kind does the full startup: it fills in the context, package name, config, ConfigHolder, thread
 * pool and log source, and builds an AppInfo message with app id, package and version. It then
 * marks the initializer ready and hands each queued PendingEvent to the executor.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public final class FirebasePerfInitRunnable implements Runnable {
    public final int kind;
    public final PerfInitializer perfInitializer;

    public FirebasePerfInitRunnable(PerfInitializer perfInitializer, int i) {
        this.kind = i;
        this.perfInitializer = perfInitializer;
    }

    @Override
    public final void run() {
        PerfInitializer perfInitializer = this.perfInitializer;
        int i = this.kind;
        switch (i) {
            case 0:
                ConfigHolder configHolder = perfInitializer.configHolder;
                boolean z = perfInitializer.enabled;
                configHolder.primary.setEnabled(z);
                configHolder.secondary.setEnabled(z);
                return;
            default:
                // init() is called before applicationContext is read. The context is stored first
                // because the ConfigHolder and the version lookup below both use it.
                perfInitializer.app.init();
                Context applicationContext = perfInitializer.app.applicationContext;
                perfInitializer.context = applicationContext;
                perfInitializer.packageName = applicationContext.getPackageName();
                perfInitializer.config = PerfConfig.getInstance();
                Context c = perfInitializer.context;
                TimeLimit timeLimit = new TimeLimit(100L, 1L, TimeUnit.MINUTES);
                perfInitializer.configHolder = new ConfigHolder(c, timeLimit);
                perfInitializer.threadPool = ThreadPool.getInstance();
                Object companion = LogSourceHolder.COMPANION;
                ValueProvider2 clock = perfInitializer.valueProvider;
                PerfConfig config = perfInitializer.config;
                PerfLogSource perfLogSource;
                // The PerfLogSource singleton is created lazily under the class lock, so
                // concurrent runs share one instance.
                synchronized (PerfLogSource.class) {
                    if (PerfLogSource.instance == null) {
                        PerfLogSource.instance = new PerfLogSource();
                    }
                    perfLogSource = PerfLogSource.instance;
                }
                // The remote value defaults to -1. With no remote setting, the map lookup succeeds
                // only if the names map has a -1 key.
                Long num = config.remoteConfig.getRemoteConfigValueOrDefault("fpr_log_source", -1L);
                Map names = PerfLogSource.names;
                String str;
                // A known remote log source id is cached; otherwise fall back to the resolved or default name
                if (names.containsKey(num) && (str = (String) names.get(num)) != null) {
                    config.settings.putString("com.google.firebase.perf.LogSourceName", str);
                } else {
                    Optional resolve = config.resolve(perfLogSource);
                    if (resolve.isPresent()) {
                        str = (String) resolve.get();
                    } else {
                        str = "FIREPERF";
                    }
                }
                String container = str;
                perfInitializer.logSource = new LogSourceHolder(clock, container);
                ConcurrentLinkedQueue pendingInitQueue = perfInitializer.pending;
                ThreadPool threadPool = perfInitializer.threadPool;
                PerfInitializer listener = PerfInitializer.INSTANCE;
                // The shared PerfInitializer.INSTANCE, not this runnable's initializer, is
                // registered. It is held only through a WeakReference, so the pool does not keep
                // it reachable.
                threadPool.registerListener(new WeakReference<>(listener));
                AppInfoBuilder newBuilder = AppInfo.newBuilder();
                perfInitializer.appInfoBuilder = newBuilder;
                perfInitializer.app.init();
                String appId = perfInitializer.app.options.applicationId;
                // Every setter is preceded by copyOnWrite on its builder. The frame is built and
                // attached only after its package name, cleared field and version name are set.
                newBuilder.copyOnWrite();
                AppInfo.setAppId((AppInfo) newBuilder.instance, appId);
                AppFrameBuilder newBuilder2 = AppFrame.newBuilder();
                String packageName = perfInitializer.packageName;
                newBuilder2.copyOnWrite();
                AppFrame.setPackageName((AppFrame) newBuilder2.instance, packageName);
                newBuilder2.copyOnWrite();
                AppFrame.clearField((AppFrame) newBuilder2.instance);
                Context context = perfInitializer.context;
                String versionName = "";
                // A missing package or a null versionName leaves the version name as the empty
                // string instead of failing startup.
                try {
                    String packageVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    if (packageVersion != null) {
                        versionName = packageVersion;
                    }
                } catch (PackageManager.NameNotFoundException unused) {
                }
                newBuilder2.copyOnWrite();
                AppFrame.setVersionName((AppFrame) newBuilder2.instance, versionName);
                newBuilder.copyOnWrite();
                AppInfo.setFrame((AppInfo) newBuilder.instance, (AppFrame) newBuilder2.build());
                // The ready flag is set before the queue is drained. poll can still return null if
                // another thread empties the queue between isEmpty and poll, so nulls are skipped.
                // Each event gets its own DispatchRunnable8 of kind 12.
                perfInitializer.initialized.set(true);
                while (!pendingInitQueue.isEmpty()) {
                    PendingEvent poll = (PendingEvent) pendingInitQueue.poll();
                    if (poll != null) {
                        perfInitializer.executor.execute(new DispatchRunnable8(12, perfInitializer, poll));
                    }
                }
                return;
        }
    }
}
