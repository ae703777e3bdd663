/*
 * Message type with two int fields and a boolean, registered with l5g through its shared default
 * instance in the static block.
 */
package unnamed;

public final class zof extends l5g {
    private static final zof zzb = new zof();
    private int zzd;
    private int zze;
    private boolean zzf;

    static {
        l5g.k(zof.class, zzb);
    }

    @Override
    public final Object f(int i) {
        // An argument of 1 yields byte 1, 3 a kbg, 4 a new instance, 5 a qhf over the default and
        // 6 the default; any other value throws a NullPointerException.
        int i1 = i - 1;
        if (i1 != 0) {
            if (i1 != 2) {
                if (i1 != 3) {
                    if (i1 != 4) {
                        if (i1 != 5) {
                            throw null;
                        }
                        return zof.zzb;
                    }
                    return new qhf(zof.zzb);
                }
                return new zof();
            }
            Object[] os = {"", "", ej7.k, ""};
            zof zzb = zof.zzb;
            return new kbg(zzb, "", os);
        }
        return (byte) 1;
    }
}
