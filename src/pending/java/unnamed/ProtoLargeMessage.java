/*
 * Protobuf-lite message with many optional sub-message, int and boolean fields tracked by a
 * presence bit field. dynamicMethod answers the runtime's requests by MethodToInvoke ordinal: it
 * reports the message as always initialized, builds the field schema from a descriptor string and
 * object table, creates new instances and builders, and returns the shared default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoLargeMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
	private static final ProtoLargeMessage DEFAULT_INSTANCE;
	private int bitField0;
	private int maxVideoWidth_;
	private v5f settings;
	private d0f metadata;
	private qse startCallRequest;
	private p2f speaker;
	private pye twilioSettings;
	private yte turnServerWithPublicKey;
	private a8f header;
	private yue turnsServers;
	private n1f settingsCallMessage_;
	private e2f participantCameraEnabled;
	private e2f participantMuted;
	private e2f participantCameraDisabled;
	private boolean verifyResult_;
	private kze turn3;
	private boolean enabledFlag_;
	private s6f screenSharingExtensionId;
	private fte turnsServersWithPublicKey;
	private int initializedState = -1;

	static {
		ProtoLargeMessage obj = new ProtoLargeMessage();
		DEFAULT_INSTANCE = obj;
		GeneratedMessageLite.registerDefaultInstance(ProtoLargeMessage.class, obj);
	}

	@Override
	public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
		int i = methodToInvoke.ordinal() + 1;
		// The +1 and -1 cancel, so the switch is on the ordinal itself. Ordinals not listed,
		// including setting the memoized flag, return null.
		switch (i - 1) {
			case 0:
				return (byte) 1;
			case 2: {
				Object[] objArr = {"", "", b9d.k, "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", ""};
				return newMessageInfo(DEFAULT_INSTANCE, "", objArr);
			}
			case 3:
				return new ProtoLargeMessage();
			case 4:
				return new m3f(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				return null;
		}
	}
}
