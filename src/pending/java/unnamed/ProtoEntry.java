/*
 * Protobuf-lite message with a count, a byte payload and an optional Config submessage, whose
 * presence is kept in bit 0 of bitField0. Parsing, builders and metadata all go through
 * dynamicMethod, which the runtime calls with a MethodToInvoke. The static block creates the
 * default instance and registers it with GeneratedMessageLite.
 */
package unnamed;

import java.util.Objects;
import com.google.protobuf.GeneratedMessageLite;

public final class ProtoEntry extends GeneratedMessageLite {
	private static volatile Parser PARSER;
	private static final ProtoEntry DEFAULT_INSTANCE;
	private int bitField0;
	private int count;
	private ByteString3 payload = ByteString3.EMPTY;
	private Config config;

	public static Parser parser() {
		return (Parser) DEFAULT_INSTANCE.dynamicMethod(GeneratedMessageLite.MethodToInvoke.GET_PARSER);
	}

	public static ProtoEntry parseFrom(ByteString3 data, ExtensionRegistry2 extensionRegistry) throws InvalidProtocolBufferException2 {
		return (ProtoEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static void clearCount(ProtoEntry message) {
		message.count = 0;
	}

	public static void setPayload(ProtoEntry message, ByteString3 payload) {
		// A null payload is rejected, and the field starts as ByteString3.EMPTY.
		Objects.requireNonNull(payload);
		message.payload = payload;
	}

	public static void setConfig(ProtoEntry message, Config config) {
		message.config = config;
		// Setting config marks it present in bit 0.
		message.bitField0 |= 1;
	}

	public static BasicCallbackAdapter newBuilder() {
		return (BasicCallbackAdapter) DEFAULT_INSTANCE.createBuilder();
	}

	public final ByteString3 getPayload() {
		return payload;
	}

	@Override
	public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
		int method = methodToInvoke.ordinal() + 1;
		// The ordinal becomes a 1-based index that ProtoDispatch.KINDS maps to one of the cases
		// below; any other kind reaches throw null, which raises NullPointerException.
		switch (ProtoDispatch.KINDS[method - 1]) {
			case 1: {
				return new ProtoEntry();
			}
			case 2: {
				return new BasicCallbackAdapter(DEFAULT_INSTANCE);
			}
			case 3: {
				String junkFactory = "";
				Object[] objects = new Object[]{"", "", "", ""};
				ProtoEntry defaultInstance = DEFAULT_INSTANCE;
				return newMessageInfo(defaultInstance, junkFactory, objects);
			}
			case 4: {
				return DEFAULT_INSTANCE;
			}
			case 5: {
				Parser parser = PARSER;
				if (parser == null) {
					// Double-checked locking on the volatile PARSER, so racing threads end up
					// sharing a single stored parser.
					synchronized (ProtoEntry.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new LazyParser();
							PARSER = parser;
						}
					}
					return parser;
				}
				return parser;
			}
			case 6: {
				return (byte) 1;
			}
		}
		throw null;
	}

	public final int getCount() {
		return count;
	}

	public final Config getConfig() {
		Config config = this.config;
		// An unset config reads as the default instance rather than null.
		return config == null ? Config.getDefaultInstance() : config;
	}

	static {
		DEFAULT_INSTANCE = new ProtoEntry();
		GeneratedMessageLite.registerDefaultInstance(ProtoEntry.class, DEFAULT_INSTANCE);
	}
}
