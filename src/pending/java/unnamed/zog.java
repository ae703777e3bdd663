/*
 * Message type with two int fields, registered with add through its default instance: zze holds a
 * rog number and zzf a plain int. The static setters write the fields directly, x returns a
 * builder and w maps zze back to rog. d answers requests chosen through apg.a, and one of them
 * builds the parser once.
 */
package unnamed;

public final class zog extends add {
    /**
     * Declared volatile so that threads skipping the lock see a fully built parser.
     */
    private static volatile eed zzd;
    private static final zog zzc = new zog();
    private int zze;
    private int zzf;

    static {
        add.l(zog.class, zzc);
    }

    public static void u(zog message, int zzf) {
        message.zzf = zzf;
    }

    public static void v(zog message, rog value) {
        message.zze = value.zza();
    }

    public static yog x() {
        return (yog) zzc.o();
    }

    public static zog y() {
        return zzc;
    }

    @Override
    public final Object d(int i) {
        switch (apg.a[i - 1]) {
            case 1:
                return new zog();
            case 2:
                return new yog(zog.zzc);
            case 3:
                {
                    Object[] os = {"", ""};
                    zog zzc = zog.zzc;
                    return new ied(zzc, "", os);
                }
            case 4:
                return zog.zzc;
            case 5:
                {
                    eed zzd = zog.zzd;
                    // Checked again inside the lock, so two racing threads still create one
                    // parser.
                    if (zzd == null) {
                        eed parser;
                        synchronized (zog.class) {
                            parser = zog.zzd;
                            if (parser == null) {
                                parser = new zcd();
                                zog.zzd = parser;
                            }
                        }
                        return parser;
                    }
                    return zzd;
                }
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final int t() {
        return zzf;
    }

    public final rog w() {
        rog value = rog.zza(zze);
        // Numbers without a rog constant come back as UNRECOGNIZED, not null.
        return value == null ? rog.UNRECOGNIZED : value;
    }
}
