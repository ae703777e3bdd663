/*
 * Builder that clones through clone2 and reports its inherited defaultInstance field as the
 * default message.
 */
package unnamed;

public final class MessageBuilder8 extends MessageBuilder6 implements MessageType {
	@Override
	public final Object clone() {
		return clone2();
	}

	@Override
	public final GeneratedMessageLite2 getDefaultInstanceForType() {
		return this.defaultInstance;
	}

	public MessageBuilder8(GeneratedMessageLite2 defaultInstance) {
		super(defaultInstance);
	}
}
