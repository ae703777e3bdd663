/*
 * Builds the application metadata record for one app instance and holds the encoder setup used to
 * serialize such records. The static block registers one encoder per record type, tells the
 * builder to skip null values and wraps it once for the whole process. createAppMetadata reads
 * package, version and process details from the instance's context and assembles them into an
 * ApplicationInfo2 with a nested AndroidAppInfo.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public final class AppMetadataFactory {

    public static final AppMetadataFactory INSTANCE = new AppMetadataFactory();
    public static final DoodleStateHolder encoderConfig;

    static {
        EncoderRegistryBuilder builder = new EncoderRegistryBuilder();
        builder.registerEncoder(SessionEvent.class, SessionEventEncoder.INSTANCE);
        builder.registerEncoder(SessionInfo.class, SessionInfoEncoder.INSTANCE);
        builder.registerEncoder(DataCollectionStatus.class, DataCollectionStatusEncoder.INSTANCE);
        builder.registerEncoder(ApplicationInfo2.class, ApplicationInfoEncoder.INSTANCE);
        builder.registerEncoder(AndroidAppInfo.class, AndroidAppInfoEncoder.INSTANCE);
        builder.registerEncoder(ProcessDetails.class, ProcessDetailsEncoder.INSTANCE);
        builder.ignoreNullValues = true;
        encoderConfig = new DoodleStateHolder(builder, 8);
    }

    public static ApplicationInfo2 createAppMetadata(AppInstance appInstance) {
        try {
            appInstance.checkNotDeleted();
            Context context = appInstance.applicationContext;
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            String versionCode;
            // From API 28 the long version code is used; older releases only have the int
            // versionCode field. Either way it becomes a string, e.g. 42 becomes "42".
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = String.valueOf(packageInfo.getLongVersionCode());
            } else {
                versionCode = String.valueOf(packageInfo.versionCode);
            }
            appInstance.checkNotDeleted();
            String applicationId = appInstance.options.applicationId;
            String versionName = packageInfo.versionName;
            // When the package declares no versionName, the version code string is used in its
            // place.
            if (versionName == null) {
                versionName = versionCode;
            }
            appInstance.checkNotDeleted();
            int myPid = android.os.Process.myPid();
            ArrayList processes = ProcessDetailsProvider.getAppProcessDetails(context);
            ProcessDetails currentProcess = null;
            int size = processes.size();
            for (int i = 0; i < size; i++) {
                ProcessDetails process = (ProcessDetails) processes.get(i);
                if (process.pid == myPid) {
                    currentProcess = process;
                    break;
                }
            }
            // With no matching pid in the list, the name comes from myProcessName on API 33 and
            // up, and from Application.getProcessName on 28 to 32. ProcessNameProvider is used
            // below 28 or when getProcessName returns null, and an empty name is used if that too
            // is null.
            if (currentProcess == null) {
                int sdkInt = Build.VERSION.SDK_INT;
                String processName;
                if (sdkInt >= 33) {
                    processName = android.os.Process.myProcessName();
                } else if (sdkInt < 28 || (processName = Application.getProcessName()) == null) {
                    processName = ProcessNameProvider.getProcessName();
                    if (processName == null) {
                        processName = "";
                    }
                }
                currentProcess = new ProcessDetails(processName, myPid, 0, false);
            }
            appInstance.checkNotDeleted();
            // The process list is fetched a second time, and this second list is what the record
            // stores as all processes.
            ArrayList allProcesses = ProcessDetailsProvider.getAppProcessDetails(context);
            return new ApplicationInfo2(
                applicationId,
                LogEnvironment.LOG_ENVIRONMENT_PROD,
                new AndroidAppInfo(
                    packageName,
                    versionName,
                    versionCode,
                    currentProcess,
                    allProcesses)
            );
        } catch (PackageManager.NameNotFoundException e) {
            // sneakyThrow never returns; the throw only lets the compiler see that this path ends,
            // so the method need not declare NameNotFoundException.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object propagates
        // unchanged.
        throw (T) thrown;
    }

}
