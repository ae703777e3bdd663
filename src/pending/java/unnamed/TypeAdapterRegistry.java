/*
 * Static registry of JSON type adapters and factories, all built once in the static initializer
 * when the class is first used. Most entries bind an exact class to one adapter, and primitive
 * entries cover both the primitive and its wrapper. A few adapters are kept bare for direct use.
 * Fields are assigned in dependency order, so each factory must stay after anything it reuses.
 */
package unnamed;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public abstract class TypeAdapterRegistry {
    public static final ExactTypeAdapterFactory CLASS_FACTORY;
    public static final ExactTypeAdapterFactory BIT_SET_FACTORY;
    /**
     * Kept as a bare adapter rather than wrapped in a factory, as JSON_ELEMENT_ADAPTER is.
     */
    public static final BooleanAsStringTypeAdapter BOOLEAN_AS_STRING;
    public static final PrimitiveTypeAdapterFactory BOOLEAN_FACTORY;
    public static final PrimitiveTypeAdapterFactory BYTE_FACTORY;
    public static final PrimitiveTypeAdapterFactory SHORT_FACTORY;
    public static final PrimitiveTypeAdapterFactory INTEGER_FACTORY;
    public static final ExactTypeAdapterFactory ATOMIC_INTEGER_FACTORY;
    public static final ExactTypeAdapterFactory ATOMIC_BOOLEAN_FACTORY;
    public static final ExactTypeAdapterFactory ATOMIC_INTEGER_ARRAY_FACTORY;
    public static final JsonElementAdapter JSON_ELEMENT_ADAPTER;
    public static final PrimitiveTypeAdapterFactory CHARACTER_FACTORY;
    public static final EnumAdapterFactory ENUM_ADAPTER_FACTORY;
    public static final StringAdapterFactory STRING_ADAPTER_FACTORY;
    public static final StringBuilderAdapterFactory STRING_BUILDER_ADAPTER_FACTORY;
    public static final ExactTypeAdapterFactory STRING_FACTORY;
    public static final ExactTypeAdapterFactory STRING_BUILDER_FACTORY;
    public static final ExactTypeAdapterFactory STRING_BUFFER_FACTORY;
    public static final ExactTypeAdapterFactory URL_FACTORY;
    public static final ExactTypeAdapterFactory URI_FACTORY;
    public static final ExactTypeAdapterFactory INET_ADDRESS_FACTORY;
    public static final ExactTypeAdapterFactory UUID_FACTORY;
    public static final ExactTypeAdapterFactory CURRENCY_FACTORY;
    public static final SwitchAdapterFactory CALENDAR_FACTORY;
    public static final ExactTypeAdapterFactory LOCALE_FACTORY;
    public static final JsonElementFactory JSON_ELEMENT_FACTORY;
    public static final ExactTypeAdapterFactory JSON_ELEMENT_VALUE_FACTORY;
    public static final TypeAdapterFactory DEFAULT_ENUM_FACTORY;

    static {
        // nullSafe wraps the Class adapter. The same wrapping is applied to BitSet, the atomic
        // types and Currency, while the other exact-type adapters are registered as constructed.
        JsonAdapter nullSafe = new ClassTypeAdapter().nullSafe();
        CLASS_FACTORY = new ExactTypeAdapterFactory(Class.class, nullSafe, 0);
        BIT_SET_FACTORY = new ExactTypeAdapterFactory(BitSet.class, new BitSetTypeAdapter().nullSafe(), 0);
        BooleanTypeAdapter booleanTypeAdapter = new BooleanTypeAdapter();
        BOOLEAN_AS_STRING = new BooleanAsStringTypeAdapter();
        // Registers one adapter for both boolean and Boolean, so primitive fields and boxed values
        // share it. Byte, short, int and char follow the same pattern.
        BOOLEAN_FACTORY = new PrimitiveTypeAdapterFactory(Boolean.TYPE, Boolean.class, booleanTypeAdapter);
        ByteTypeAdapter byteTypeAdapter = new ByteTypeAdapter();
        BYTE_FACTORY = new PrimitiveTypeAdapterFactory(Byte.TYPE, Byte.class, byteTypeAdapter);
        ShortTypeAdapter shortTypeAdapter = new ShortTypeAdapter();
        SHORT_FACTORY = new PrimitiveTypeAdapterFactory(Short.TYPE, Short.class, shortTypeAdapter);
        IntegerTypeAdapter integerTypeAdapter = new IntegerTypeAdapter();
        INTEGER_FACTORY = new PrimitiveTypeAdapterFactory(Integer.TYPE, Integer.class, integerTypeAdapter);
        ATOMIC_INTEGER_FACTORY = new ExactTypeAdapterFactory(AtomicInteger.class, new AtomicIntegerTypeAdapter().nullSafe(), 0);
        ATOMIC_BOOLEAN_FACTORY = new ExactTypeAdapterFactory(AtomicBoolean.class, new AtomicBooleanTypeAdapter().nullSafe(), 0);
        ATOMIC_INTEGER_ARRAY_FACTORY = new ExactTypeAdapterFactory(AtomicIntegerArray.class, new AtomicIntegerArrayTypeAdapter().nullSafe(), 0);
        JSON_ELEMENT_ADAPTER = new JsonElementAdapter();
        new FloatTypeAdapter();
        new DoubleTypeAdapter();
        CHARACTER_FACTORY = new PrimitiveTypeAdapterFactory(Character.TYPE, Character.class, new CharacterTypeAdapter());
        LenientStringAdapter lenientStringAdapter = new LenientStringAdapter();
        ENUM_ADAPTER_FACTORY = new EnumAdapterFactory();
        STRING_ADAPTER_FACTORY = new StringAdapterFactory();
        STRING_BUILDER_ADAPTER_FACTORY = new StringBuilderAdapterFactory();
        // Only the exact String class maps to the lenient adapter. StringBuilder and StringBuffer
        // each get their own adapter on the next lines.
        STRING_FACTORY = new ExactTypeAdapterFactory(String.class, lenientStringAdapter, 0);
        STRING_BUILDER_FACTORY = new ExactTypeAdapterFactory(StringBuilder.class, new StringBuilderTypeAdapter(), 0);
        STRING_BUFFER_FACTORY = new ExactTypeAdapterFactory(StringBuffer.class, new StringBufferTypeAdapter(), 0);
        URL_FACTORY = new ExactTypeAdapterFactory(URL.class, new UrlTypeAdapter(), 0);
        URI_FACTORY = new ExactTypeAdapterFactory(URI.class, new UriTypeAdapter(), 0);
        // InetAddress and JsonElementValue are the only entries passing 1 as the last argument.
        // Every other exact-type factory here passes 0.
        INET_ADDRESS_FACTORY = new ExactTypeAdapterFactory(InetAddress.class, new InetAddressTypeAdapter(), 1);
        UUID_FACTORY = new ExactTypeAdapterFactory(UUID.class, new UuidTypeAdapter(), 0);
        CURRENCY_FACTORY = new ExactTypeAdapterFactory(Currency.class, new CurrencyTypeAdapter().nullSafe(), 0);
        // Calendar handling is delegated to CalendarTypeAdapterFactory through a
        // SwitchAdapterFactory of kind 2 instead of an exact-type binding.
        CALENDAR_FACTORY = new SwitchAdapterFactory(new CalendarTypeAdapterFactory(), 2);
        LOCALE_FACTORY = new ExactTypeAdapterFactory(Locale.class, new LocaleTypeAdapter(), 0);
        JSON_ELEMENT_FACTORY = JsonElementFactory.INSTANCE;
        // Reuses the shared JSON_ELEMENT_FACTORY instance as this entry's adapter, so this line
        // must stay after the assignment above.
        JSON_ELEMENT_VALUE_FACTORY = new ExactTypeAdapterFactory(JsonElementValue.class, JSON_ELEMENT_FACTORY, 1);
        // The default enum entry is the shared DEFAULT instance from EnumTypeAdapters, not a new
        // factory.
        DEFAULT_ENUM_FACTORY = EnumTypeAdapters.DEFAULT;
    }
}
