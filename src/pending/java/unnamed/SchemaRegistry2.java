/*
 * Keeps one shared registry that builds and caches a message schema for each message class. A
 * lookup tries the concurrent cache first. On a miss it asks the factory's info source for the
 * class's descriptor, builds either a message-set schema or a reflective one, and publishes it
 * with putIfAbsent.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry2 {

    public static final SchemaRegistry2 INSTANCE = new SchemaRegistry2();

    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap<>();
    public final LazyCollection schemaFactory = new LazyCollection(4);

    public final MessageSchema2 getSchema(Class messageType) {
        Charset charset = ByteCharset.CHARSET;
        ExtensionHandler noExtensions = null;

        if (messageType != null) {
            ConcurrentHashMap cache = schemaCache;
            MessageSchema2 schema = (MessageSchema2) cache.get(messageType);

            if (schema != null) return schema;

            LazyCollection factory = schemaFactory;
            UnknownFieldHandler unknownFields = SchemaSupport.unknownFields;
            LiteMessageBase.class.isAssignableFrom(messageType);
            MessageDescriptorInfo info = ((MessageInfoSource) factory.infoSource).infoFor(messageType);
            MessageSchema2 created;
            // Flag bit 2 marks message-set layouts
            if ((info.flags & 2) != 2) {
                int instanceSchemas = InstanceSchemaConstants.NONE;
                int listSchemas = ListSchemaConstants.NONE;
                UnknownFieldHandler fieldHandler = SchemaSupport.unknownFields;
                // Extensions are left out only when syntax() returns 2, since 2 - 1 == 1; every
                // other syntax gets the lite extension support.
                ExtensionHandler extensions = info.syntax() - 1 != 1 ? ExtensionSupport.LITE : noExtensions;
                int mapSchemas = MapSchemaConstants.NONE;
                created = ReflectiveSchema.create(info, fieldHandler, extensions);
            } else {
                UnknownFieldHandler fieldHandler = SchemaSupport.unknownFields;
                ExtensionHandler extensions = ExtensionSupport.LITE;
                created = new SetMessageSchema(fieldHandler, info.defaultInstance);
            }

            // If another thread stored a schema first, that one is returned and the new one is
            // dropped, so all callers share one instance per class.
            MessageSchema2 existing = (MessageSchema2) cache.putIfAbsent(messageType, created);
            if (existing == null) return created;
            return existing;
        }

        // A null class never touches the cache and goes straight to throwNullPointer.
        CaseDispatcher.throwNullPointer("messageType");
        return null;
    }
}
