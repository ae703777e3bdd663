/*
 * Interface that pairs a per-class boolean check with a per-class RawMessageInfo4 lookup.
 */
package unnamed;

public interface eug {
    RawMessageInfo4 zzc(Class cls);

    boolean zzb(Class cls);
}
