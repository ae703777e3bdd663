/*
 * Static logging front end. initialize builds a config and a file printer, plus an extra printer
 * when the advanced test mode preference is enabled, installs them in LogFacade and only then sets
 * initialized. info and error both go through printLog, which prefixes the thread name and id and
 * the tag, each padded to 20 characters, before printing through the installed printer group. The
 * class also has a dispatcher factory and a synchronized lookup that finds or starts the
 * GmsDynamite thread and caches its context class loader.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class Logger8 {
    /**
     * Set only at the end of initialize; until then printLog reports an error instead of printing.
     */
    public static boolean initialized;

    public static void info(String tag, String message) {
        // Priority 3 is the same value initialize uses for its own "init ok" line.
        printLog(3, tag, message);
    }

    public static void error(String tag, String message) {
        Logger8.printLog(6, tag, message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        // The throwable is appended through its toString after a colon, so no stack trace is
        // printed; a null throwable yields "message:null".
        Logger8.printLog(6, tag, message + ":" + throwable);
    }

    /**
     * Pads with spaces up to at least n characters and never truncates; for example, n=5 and "ab"
     * gives "ab" followed by three spaces, while "abcdef" is returned as is.
     */
    public static String padRight(int n, String s) {
        if(s.length() >= n) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s);
        while(sb.length() < n) {
            sb.append(" ");
        }
        return sb.toString();
    }
    public static Dispatcher createDispatcher(DispatchHandler handler) {
        long halfBits = FloatConstants.HALF_PACKED_BITS;
        long defaultValue = DispatcherDefaults.DEFAULT_VALUE;
        return new DispatcherImpl(halfBits, handler, defaultValue, defaultValue);
    }

    public static void initialize(Context context) {
        // Each null check below fills a field only if it is still unset, so any value assigned
        // earlier is kept.
        InstallationRepository builder = new InstallationRepository();
        builder.tag = "CyvaBex";
        if(((FieldTypes)builder.fieldTypes) == null) {
            builder.fieldTypes = new FieldTypes(17);
        }
        if(((AppHelperDelegate)builder.helperDelegate) == null) {
            builder.helperDelegate = new AppHelperDelegate(17);
        }
        if(((MultiRoleHelper)builder.roleHelper) == null) {
            builder.roleHelper = new MultiRoleHelper(17);
        }
        if(((ToolbarSettingsAdapter)builder.settingsAdapter) == null) {
            builder.settingsAdapter = new ToolbarSettingsAdapter(17);
        }
        if(((ShareEventLogger)builder.eventLogger) == null) {
            builder.eventLogger = new ShareEventLogger();
        }
        if(((ToolbarSettingsAdapter2)builder.secondSettingsAdapter) == null) {
            builder.secondSettingsAdapter = new ToolbarSettingsAdapter2(17);
        }
        if(((HashMap)builder.params) == null) {
            Map map = XLogger.instance.getParams();
            // Copying into a new HashMap keeps later changes to the builder's params from reaching
            // XLogger's own map.
            builder.params = new HashMap(map);
        }
        // The config is built only after every builder default is in place.
        LogConfig config = new LogConfig(builder);
        String logDir = MtcDelegate.getLogDir(context);
        LogFileOptions options = new LogFileOptions(11, false);
        options.logDir = logDir;
        options.nameStrategy = new ElementScope(6);
        OnSubscribeConsumer consumer = new OnSubscribeConsumer(25);
        options.fileFilter = new DelegatingFileFilter(consumer);
        options.cleanupStrategy = new AppHelpers();
        options.printerGroup = new PrinterGroup(5);
        if(((FileNameStrategy)options.nameStrategy) == null) {
            options.nameStrategy = new AppHelpers();
        }
        if(((DelegatingFileFilter)options.fileFilter) == null) {
            PlatformHelper platformHelper = new PlatformHelper(20);
            options.fileFilter = new DelegatingFileFilter(platformHelper);
        }
        if(((CleanupStrategy)options.cleanupStrategy) == null) {
            options.cleanupStrategy = new ToolbarSettingsAdapter(25);
        }
        LogFilePrinter filePrinter = new LogFilePrinter(options);
        int noValue = AdvancedSettingsActivity.NO_VALUE;
        // With the "version_advanced_test_mode" preference enabled, a PlatformHelper(13) printer
        // is grouped with the file printer; otherwise the file printer is the only one.
        LogPrinter[] printers = AppPrefs.isEnabled("version_advanced_test_mode") ? new LogPrinter[]{new PlatformHelper(13), filePrinter}: new LogPrinter[]{filePrinter};
        // A repeated initialize only warns, then goes on to replace the logger.
        if(LogFacade.initialized) {
            XLogger.instance.warnAlreadyInitialized();
        }
        LogFacade.initialized = true;
        PrinterGroup printerGroup = new PrinterGroup();
        printerGroup.printers = printers;
        ListTask logger = new ListTask(3, false);
        logger.config = config;
        logger.printer = printerGroup;
        LogFacade.logger = logger;
        // Set after LogFacade.logger is assigned, so the "init ok" line below is printed rather
        // than rejected.
        Logger8.initialized = true;
        Logger8.printLog(3, "JTLog", "init ok");
    }

    public static void printLog(int priority, String tag, String msg) {
        Thread currentThread;
        // Messages sent before initialize go to AbstractKey.logError and are dropped.
        if(!Logger8.initialized) {
            AbstractKey.logError("printLog when XLog not initialed, ", msg, tag);
            return;
        }
        currentThread = Thread.currentThread();
        Locale locale = Locale.US;
        // For example, thread "main" with id 2 becomes "main(2)" padded to 20 characters, then a
        // space, the tag padded to 20, a space and the message.
        String message = Logger8.padRight(20, currentThread.getName() + "(" + currentThread.getId() + ")") + " " + Logger8.padRight(20, tag) + " " + msg;
        if(LogFacade.initialized) {
            ListTask logger = LogFacade.logger;
            // The printed tag is the one set on the builder ("CyvaBex"); the caller's tag appears
            // only inside the message text.
            String appName = ((LogConfig)(logger.config)).tag;
            if(priority < 0x80000000) {
                return;
            }
            ((PrinterGroup)(logger.printer)).print(priority, appName, message);
            return;
        }
        // Reached when Logger8 is initialized but LogFacade is not.
        CoroutineStateErrors.raise("Do you forget to initialize XLog?");
    }

    /**
     * The GmsDynamite thread once found or created, kept across calls.
     */
    public static Thread dynamiteLoaderThread;
    public static ClassLoader cachedClassLoader;
    // Finds or starts the "GmsDynamite" thread and caches its context class loader.
    public static synchronized ClassLoader getDynamiteClassLoader() {
        // A null loader is cached as null, so a later call repeats the lookup; the stored thread
        // is reused then.
        if(Logger8.cachedClassLoader == null) {
            Thread thread = Logger8.dynamiteLoaderThread;
            ClassLoader classLoader = null;
            if(thread == null) {
                ThreadGroup mainThreadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if(mainThreadGroup != null) {
                    // The lock on Void.class orders this search with any other code that locks the
                    // same class object; the method's own lock covers only Logger8.
                    synchronized(Void.class) {
                        try {
                            int numGroups = mainThreadGroup.activeGroupCount();
                            ThreadGroup[] groups = new ThreadGroup[numGroups];
                            // enumerate also descends into nested subgroups.
                            mainThreadGroup.enumerate(groups);
                            ThreadGroup dynamiteGroup = null;
                            for(int i = 0; i < numGroups; ++i) {
                                if("dynamiteLoader".equals(groups[i].getName())) {
                                    dynamiteGroup = groups[i];
                                    break;
                                }
                            }
                            if(dynamiteGroup == null) {
                                // A dynamiteLoader group is created under the main thread's group
                                // when none exists.
                                dynamiteGroup = new ThreadGroup(mainThreadGroup, "dynamiteLoader");
                            }
                            int numThreads = dynamiteGroup.activeCount();
                            Thread[] threads = new Thread[numThreads];
                            dynamiteGroup.enumerate(threads);
                            for(int i1 = 0; i1 < numThreads; ++i1) {
                                if("GmsDynamite".equals(threads[i1].getName())) {
                                    thread = threads[i1];
                                    break;
                                }
                            }
                            if(thread == null) {
                                thread = new DynamiteThread(dynamiteGroup, "GmsDynamite");
                                // The new thread starts with its context class loader cleared to
                                // null.
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        }
                        catch(SecurityException e) {
                            // On a SecurityException the failure is logged, and whatever thread
                            // was found so far, possibly none, is stored below.
                            String s = String.valueOf(e.getMessage());
                            Log.w("DynamiteLoaderV2CL", new StringBuilder(s.length() + 39).append("Failed to enumerate thread/threadgroup ").append(s).toString());
                        }
                    }
                }
                Logger8.dynamiteLoaderThread = thread;
            }
            if(thread != null) {
                // The context loader is read while holding the thread's monitor.
                synchronized(thread) {
                    try {
                        classLoader = Logger8.dynamiteLoaderThread.getContextClassLoader();
                    }
                    catch(SecurityException e) {
                        String s = String.valueOf(e.getMessage());
                        Log.w("DynamiteLoaderV2CL", new StringBuilder(s.length() + 41).append("Failed to get thread context classloader ").append(s).toString());
                    }
                }
            }
            Logger8.cachedClassLoader = classLoader;
        }
        return Logger8.cachedClassLoader;
    }
}
