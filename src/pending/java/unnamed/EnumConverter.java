/*
 * Keeps two maps and uses them in two ways: as a two-way lookup between enum constants and
 * protocol values, where a miss throws or is reported, and in failAll as sets of pending results
 * and task sources, each mapped to a Boolean flag. The no-argument constructor makes both maps
 * synchronized with weak keys, so an entry can vanish once its key has no other strong reference;
 * the two-argument constructor keeps whatever maps it is given. The static factories return a
 * DigestBuilder holding two new HashMaps, not an EnumConverter.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class EnumConverter {

    public final Map protoByEnum;
    public final Map enumByProto;

    public EnumConverter() {
        this.protoByEnum = Collections.synchronizedMap(new WeakHashMap<>());
        this.enumByProto = Collections.synchronizedMap(new WeakHashMap<>());
    }

    public static DigestBuilder create() {
        DigestBuilder digestBuilder = new DigestBuilder();
        digestBuilder.protoByEnum = new HashMap<>();
        digestBuilder.enumByProto = new HashMap<>();
        return digestBuilder;
    }

    /**
     * On a miss RegistryErrors.fail is called; null comes back only if that call returns normally.
     */
    public Object enumToProto(Enum e) {
        Object obj = this.protoByEnum.get(e);
        if (obj != null) {
            return obj;
        }
        RegistryErrors.fail(e, "Unable to convert proto enum: ");
        return null;
    }

    public Enum protoToEnum(Object obj) throws GeneralSecurityException {
        Enum e = (Enum) this.enumByProto.get(obj);
        if (e != null) {
            return e;
        }
        throw new GeneralSecurityException(MediaUtils.concatObject(obj, "Unable to convert object enum: "));
    }

    public EnumConverter(Map protoByEnum, Map enumByProto) {
        this.protoByEnum = protoByEnum;
        this.enumByProto = enumByProto;
    }

    public static DigestBuilder createDefault() {
        DigestBuilder digestBuilder = new DigestBuilder();
        digestBuilder.protoByEnum = new HashMap<>();
        digestBuilder.enumByProto = new HashMap<>();
        return digestBuilder;
    }

    /**
     * Each map is copied under its own lock first, so the completions below run without holding
     * either lock, and later changes to the maps can't disturb the loops. An entry is completed
     * when force is true or its value is true; keys or values of other types cause
     * ClassCastException.
     */
    public void failAll(boolean force, Status status) {
        HashMap hashMap;
        HashMap hashMap2;
        Map map2 = this.protoByEnum;
        synchronized (map2) {
            hashMap = new HashMap<>(map2);
        }
        Map map3 = this.enumByProto;
        synchronized (map3) {
            hashMap2 = new HashMap<>(map3);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (force || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).e(status);
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
            if (force || ((Boolean) entry2.getValue()).booleanValue()) {
                ((TaskCompletionSource) entry2.getKey()).trySetException(new StatusException(status));
            }
        }
    }

    public Enum protoToEnumOrThrow(Object obj) throws GeneralSecurityException {
        Enum e = (Enum) this.enumByProto.get(obj);
        if (e != null) {
            return e;
        }
        throw new GeneralSecurityException("Unable to convert object enum: ".concat(String.valueOf(obj)));
    }

    public Object enumToProtoOrThrow(Enum e) throws GeneralSecurityException {
        Object obj = this.protoByEnum.get(e);
        if (obj != null) {
            return obj;
        }
        throw new GeneralSecurityException("Unable to convert proto enum: ".concat(String.valueOf(e)));
    }
}
