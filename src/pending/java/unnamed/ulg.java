/*
 * Protobuf lite message with three int fields and two list fields. It is registered as the default
 * instance at class load so that the runtime can reach its schema and builders through
 * dynamicMethod.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ulg extends GeneratedMessageLite {
    private static final ulg zzh = new ulg();
    private int zzb;
    private int zzd;
    private int zzg;
    private wsg zze = oug.e;
    /**
     * Both list fields start out as the same shared empty list value.
     */
    private wsg zzf = zze;

    static {
        GeneratedMessageLite.registerDefaultInstance(ulg.class, zzh);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding one and then subtracting one leaves the ordinal. Ordinal 0 returns the memoized
        // initialization byte 1, 2 returns the message info, 3 a new instance, 4 a builder and 5
        // the default instance.
        int method = methodToInvoke.ordinal() + 1;
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            throw null;
                        }
                        return zzh;
                    }
                    return new rkg(zzh);
                }
                return new ulg();
            }
            return newMessageInfo(zzh, "", new Object[]{"", "", iqg.l, "", sgg.class, "", sgg.class, ""});
        }
        return (byte)1;
    }
}
