/*
 * Protobuf-lite message type. Its dynamicMethod dispatches on the requested method's ordinal to
 * give the runtime the initialization flag, the message info, a new instance, a builder or the
 * shared default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ClientEventMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Shared default instance, registered with the protobuf runtime in the static block so that
     * lookups by class find it. Case 5 returns it, and case 4 builds builders from it.
     */
    private static final ClientEventMessage zzb = new ClientEventMessage();
    private int zzd;
    private int zzh;
    private int zzi;
    private SettingsProto2 zzj;
    private boolean zzk;
    private int zzl;
    private boolean zzm;
    private boolean zzn;
    private boolean zzo;
    private long zzp;
    private String zze = "";
    private String zzf = "";
    private String zzg = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(ClientEventMessage.class, zzb);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // The ordinal is shifted up by one and then back down, so each case number equals the
        // ordinal itself.
        int method = methodToInvoke.ordinal() + 1;
        switch (method - 1) {
            case 0:
                // Returns byte 1, so the message always reports itself as initialized.
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                // The runtime reads the objects in this array in order alongside the info string,
                // so the two verifiers must stay at these positions.
                Object[] objArr = {"", "", "", "", "", FieldVerifiers.primary, "", "", "", "", FieldVerifiers.secondary, "", "",
                        "", ""};
                return newMessageInfo(zzb, "", objArr);
            case 3:
                return new ClientEventMessage();
            case 4:
                return new ClientSettings(zzb);
            case 5:
                return zzb;
        }
    }
}
