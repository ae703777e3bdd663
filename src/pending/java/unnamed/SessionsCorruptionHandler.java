/*
 * Bundles several unrelated one-argument functions into one Function1, with index choosing which
 * one runs. Two of them warn about a corrupted sessions or settings DataStore and return a new
 * PreferencesData. Others read a scroll candidate's depth or viewport height, test night mode or
 * return Unit, and index 8 or any index outside 0 to 7 throws. Nine shared instances cover indexes
 * 0 through 8, and the owner constructor makes index 9, which lands in the default branch.
 */
package unnamed;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SessionsCorruptionHandler extends AbstractLambda implements Function1 {
    public static final SessionsCorruptionHandler first = new SessionsCorruptionHandler(1, 0);
    public static final SessionsCorruptionHandler second = new SessionsCorruptionHandler(1, 1);
    public static final SessionsCorruptionHandler third = new SessionsCorruptionHandler(1, 2);
    public static final SessionsCorruptionHandler fourth = new SessionsCorruptionHandler(1, 3);
    public static final SessionsCorruptionHandler fifth = new SessionsCorruptionHandler(1, 4);
    public static final SessionsCorruptionHandler sixth = new SessionsCorruptionHandler(1, 5);
    public static final SessionsCorruptionHandler seventh = new SessionsCorruptionHandler(1, 6);
    public static final SessionsCorruptionHandler eighth = new SessionsCorruptionHandler(1, 7);
    public static final SessionsCorruptionHandler ninth = new SessionsCorruptionHandler(1, 8);
    public final int index;

    /**
     * Always sets index 9, so invoke takes the default branch.
     */
    public SessionsCorruptionHandler(LambdaOwner owner) {
        super(1);
        this.index = 9;
    }

    public SessionsCorruptionHandler(int i, int i2) {
        super(i);
        this.index = i2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                AbstractDensity it = (AbstractDensity) obj;
                return Unit.INSTANCE;
            case 1:
                return ((ScrollCandidate) obj).depth;
            case 2:
                PixelRect bounds = ((ScrollCandidate) obj).viewportBounds;
                // Height of the viewport; for example, a top of 100 and a bottom of 400 give 300.
                return bounds.bottom - bounds.top;
            case 3:
                StoreCorruptionException ex = (StoreCorruptionException) obj;
                ex.getClass();
                StringBuilder sb = new StringBuilder("CorruptionException in sessions DataStore in ");
                String processName = "";
                // Picks the process name by API level: level 33 and up asks Process.myProcessName,
                // levels 28 to 32 use Application.getProcessName unless it returns null, and older
                // levels or a null result fall back to ProcessNameResolver. If that also returns
                // null, the name stays empty.
                int i = Build.VERSION.SDK_INT;
                if (i >= 33) {
                    processName = android.os.Process.myProcessName();
                    processName.getClass();
                } else {
                    String appProcessName;
                    if (i < 28 || (appProcessName = Application.getProcessName()) == null) {
                        appProcessName = ProcessNameResolver.getProcessName();
                        if (appProcessName != null) {
                            processName = appProcessName;
                        }
                    } else {
                        processName = appProcessName;
                    }
                }
                // For a process name p, the message reads "CorruptionException in sessions
                // DataStore in p." and the exception is attached to the warning.
                Log.w("FirebaseSessionsRepo", sb.append(processName).append('.').toString(), ex);
                // Returns a fresh PreferencesData built with true instead of rethrowing the
                // corruption.
                return new PreferencesData(true);
            case 4:
                StoreCorruptionException ex2 = (StoreCorruptionException) obj;
                ex2.getClass();
                // Same steps as index 3 but for the settings store, logged under the
                // SessionsSettings tag.
                StringBuilder sb2 = new StringBuilder("CorruptionException in settings DataStore in ");
                String processName2 = "";
                int i2 = Build.VERSION.SDK_INT;
                if (i2 >= 33) {
                    processName2 = android.os.Process.myProcessName();
                    processName2.getClass();
                } else {
                    String appProcessName2;
                    if (i2 < 28 || (appProcessName2 = Application.getProcessName()) == null) {
                        appProcessName2 = ProcessNameResolver.getProcessName();
                        if (appProcessName2 != null) {
                            processName2 = appProcessName2;
                        }
                    } else {
                        processName2 = appProcessName2;
                    }
                }
                Log.w("SessionsSettings", sb2.append(processName2).append('.').toString(), ex2);
                return new PreferencesData(true);
            case 5:
                ((DownloadState) obj).getClass();
                return Unit.INSTANCE;
            case 6:
                Resources resource = (Resources) obj;
                resource.getClass();
                // Masking uiMode with 48 keeps the night-mode bits, and 32 means night mode is on,
                // so a uiMode of 33 yields true and 17 yields false.
                return Boolean.valueOf((resource.getConfiguration().uiMode & 48) == 32);
            case 7:
                List list = (List) obj;
                return Unit.INSTANCE;
            case 8:
                RangeInput range = (RangeInput) obj;
                throw null;
            default:
                LambdaInput it5 = (LambdaInput) obj;
                throw null;
        }
    }
}
