/*
 * Protobuf-lite message whose dynamicMethod serves the runtime's requests by MethodToInvoke
 * ordinal; the static block creates and registers its default instance for the class.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage9 extends GeneratedMessageLite {
	private static final ProtoMessage9 DEFAULT_INSTANCE;
	// fields are read by name through the message info
	private int zzb;
	private NestedMessage zzd;
	private int zze;
	private int zzf;
	private int zzg;
	private int zzh;
	private long zzi;
	private ProtoList2 zzj = ProtoLists.EMPTY;

	@Override
	public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
		int dyn = methodToInvoke.ordinal() + 1;
		// dyn - 1 is just the ordinal. Ordinal 0 reports initialized as byte 1, 2 builds the
		// message info from the object array, 3 a new instance, 4 a builder over the default, and
		// 5 the default; other ordinals reach throw null, which raises a NullPointerException.
		switch (dyn - 1) {
			case 0:
				return (byte) 1;
			case 2:
				Object[] objArr = new Object[]{"", "", "", TalkiePodsController.TYPE_10, "", Config.VERIFIER, "", AppHelpers.VERIFIER, "", FieldLabel.VERIFIER, "", "", NestedMessage.class};
				return newMessageInfo(DEFAULT_INSTANCE, "", objArr);
			case 3:
				return new ProtoMessage9();
			case 4:
				return new DefaultBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				throw null;
		}
	}

	static   {
		DEFAULT_INSTANCE = new ProtoMessage9();
		GeneratedMessageLite.registerDefaultInstance(ProtoMessage9.class, DEFAULT_INSTANCE);
	}
}
