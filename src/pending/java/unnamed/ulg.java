package unnamed;

public final class ulg extends hsg {
    private static final ulg zzh = new ulg();
    private int zzb;
    private int zzd;
    private int zzg;
    private wsg zze = oug.e;
    private wsg zzf = zze;

    static {
        hsg.g(ulg.class, zzh);
    }

    @Override
    public final Object i(int method, hsg message) {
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
            return new qug(zzh, "", new Object[]{"", "", iqg.l, "", sgg.class, "", sgg.class, ""});
        }
        return (byte)1;
    }
}
