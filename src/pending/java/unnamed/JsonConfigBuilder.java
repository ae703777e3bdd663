/*
 * Collects JSON serialization settings and adapter registrations, then turns them into a
 * JsonConfig. registerTypeAdapter appends bindings to the factory list. create builds the lookup
 * list by reversing the registered and trailing factories and appending any date adapters, then
 * hands copies of the collections to the new config. useDefaultDatePattern sets the pattern that
 * create later reads, so it must be called before create to take effect.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public final class JsonConfigBuilder {
    public final ExclusionPolicy exclusionPolicy = ExclusionPolicy.DEFAULT;
    public final SerializationPolicy serializationPolicy = SerializationPolicy.DEFAULT;
    public final ObjectToNumberStrategy numberStrategy = ObjectToNumberStrategy.IDENTITY;
    /**
     * Copied by create, so entries added after a config is built do not reach that config's map.
     */
    public final HashMap typeMap = new HashMap<>();
    /**
     * Holds bindings in registration order; create reverses its copy so the newest registration
     * sits first.
     */
    public final ArrayList factories = new ArrayList<>();
    public final ArrayList trailingFactories = new ArrayList<>();
    public boolean disabledOption = false;
    public String datePattern;
    /**
     * Set to 2 in the constructor; create adds style-based date adapters only when either of these
     * differs from 2.
     */
    public final int dateStyle;
    public final int timeStyle;
    public final boolean enabledOption;
    public LineBreakStyle lineBreakStyle;
    public final boolean secondEnabledOption;
    public final ConfigPolicy reflectionFilters;
    public final ConfigPolicy objectToNumber;
    public final ArrayDeque filterQueue;

    public JsonConfigBuilder() {
        LineBreakStyle defaultLineBreak = JsonConfig.DEFAULT_LINE_BREAK;
        this.datePattern = null;
        this.dateStyle = 2;
        this.timeStyle = 2;
        this.enabledOption = true;
        this.lineBreakStyle = JsonConfig.DEFAULT_LINE_BREAK;
        this.secondEnabledOption = true;
        this.reflectionFilters = JsonConfig.DEFAULT_REFLECTION_FILTERS;
        this.objectToNumber = JsonConfig.DEFAULT_OBJECT_TO_NUMBER;
        this.filterQueue = new ArrayDeque<>();
    }

    public final JsonConfig create() {
        ArrayList factories = this.factories;
        int size = factories.size();
        ArrayList trailingFactories = this.trailingFactories;
        // Leaves room for both lists plus up to three date adapters; for 4 factories and 1
        // trailing factory the capacity is 8.
        int capacity = trailingFactories.size() + size + 3;
        ArrayList arrayList = new ArrayList<>(capacity);
        arrayList.addAll(factories);
        // Reversing each list separately keeps the two groups apart: factories [A, B] and trailing
        // [T1, T2] give [B, A, T2, T1].
        Collections.reverse(arrayList);
        ArrayList arrayList2 = new ArrayList<>(trailingFactories);
        Collections.reverse(arrayList2);
        arrayList.addAll(arrayList2);
        String datePattern = this.datePattern;
        boolean sqlEnabled = SqlDateSupport.SQL_ENABLED;
        PlainDateKind plainDate = DateKind.DATE_ADAPTER;
        AdapterFactory sqlDateFactory = null;
        // date adapters are added only for a custom pattern or for non-default styles
        dateFactories:
        {
            AdapterFactory dateFactory;
            AdapterFactory timestampFactory;
            // A pattern made only of spaces counts as absent and falls through to the style check.
            if (datePattern != null && !datePattern.trim().isEmpty()) {
                DateFormatAdapter dateFormatAdapter = new DateFormatAdapter(plainDate, datePattern);
                AdapterFactory classAdapter = TypeAdapterRegistry.classAdapter;
                dateFactory = new AdapterFactory(Date.class, dateFormatAdapter, 0);
                // With SQL support, the SQL date and timestamp types get adapters that use the
                // same pattern; without it, only java.util.Date gets one.
                if (sqlEnabled) {
                    DateKind sqlDate = SqlDateSupport.SQL_DATE_ADAPTER;
                    DateFormatAdapter sqlDateAdapter = new DateFormatAdapter(sqlDate, datePattern);
                    sqlDateFactory = new AdapterFactory(sqlDate.type, sqlDateAdapter, 0);
                    DateKind sqlTimestamp = SqlDateSupport.SQL_TIMESTAMP_ADAPTER;
                    DateFormatAdapter sqlTimestampAdapter = new DateFormatAdapter(sqlTimestamp, datePattern);
                    timestampFactory = new AdapterFactory(sqlTimestamp.type, sqlTimestampAdapter, 0);
                } else {
                    timestampFactory = null;
                }
            } else {
                int dateStyle = this.dateStyle;
                int timeStyle = this.timeStyle;
                if (dateStyle == 2 && timeStyle == 2) {
                    // Leaves the block before the add steps, so the list holds only the reversed
                    // factories.
                    break dateFactories;
                }
                DateFormatAdapter dateFormatAdapter = new DateFormatAdapter(plainDate, dateStyle, timeStyle);
                AdapterFactory classAdapter = TypeAdapterRegistry.classAdapter;
                dateFactory = new AdapterFactory(Date.class, dateFormatAdapter, 0);
                if (sqlEnabled) {
                    DateKind sqlDate = SqlDateSupport.SQL_DATE_ADAPTER;
                    DateFormatAdapter sqlDateAdapter = new DateFormatAdapter(sqlDate, dateStyle, timeStyle);
                    sqlDateFactory = new AdapterFactory(sqlDate.type, sqlDateAdapter, 0);
                    DateKind sqlTimestamp = SqlDateSupport.SQL_TIMESTAMP_ADAPTER;
                    DateFormatAdapter sqlTimestampAdapter = new DateFormatAdapter(sqlTimestamp, dateStyle, timeStyle);
                    timestampFactory = new AdapterFactory(sqlTimestamp.type, sqlTimestampAdapter, 0);
                } else {
                    timestampFactory = null;
                }
            }
            arrayList.add(dateFactory);
            // When sqlEnabled is true, whichever branch ran has set both SQL factories, so no null
            // is added here.
            if (sqlEnabled) {
                arrayList.add(sqlDateFactory);
                arrayList.add(timestampFactory);
            }
        }
        Object defaultLineBreak = JsonConfig.DEFAULT_LINE_BREAK;
        // The factory lists and filter queue are passed as copies, so later changes to this
        // builder leave the built config's lists unchanged.
        return new JsonConfig(this.exclusionPolicy, this.numberStrategy, new HashMap(this.typeMap), this.disabledOption, this.enabledOption, this.lineBreakStyle, this.secondEnabledOption, this.serializationPolicy, new ArrayList(this.factories), new ArrayList(this.trailingFactories), arrayList, this.reflectionFilters, this.objectToNumber, new ArrayList(this.filterQueue));
    }

    /**
     * Any class except Object.class gets a TypeAdapterBinding appended, and exactType records
     * whether the token's type equals its raw type. Object.class instead reaches Errors.fail.
     */
    public final void registerTypeAdapter(Class classOfT, TypeAdapterValue typeAdapter) {
        if (classOfT != Object.class) {
            TypeToken typeToken = TypeToken.get(classOfT);
            boolean exactType = typeToken.getType() == typeToken.getRawType();
            TypeAdapterBinding binding = new TypeAdapterBinding(typeAdapter, typeToken, exactType);
            ArrayList factories = this.factories;
            factories.add(binding);
            // Serializer adapters get a second entry, an AdapterFactory built with mode 2, placed
            // right after the binding.
            if (typeAdapter instanceof JsonSerializerAdapter) {
                TypeToken typeToken2 = TypeToken.get(classOfT);
                JsonSerializerAdapter serializerAdapter = (JsonSerializerAdapter) typeAdapter;
                AdapterFactory classAdapter = TypeAdapterRegistry.classAdapter;
                factories.add(new AdapterFactory(typeToken2, serializerAdapter, 2));
            }
            return;
        }
        Errors.fail(TextUtil.withPrefix(classOfT, "Cannot override built-in adapter for "));
    }

    public final void useDefaultDatePattern() {
        try {
            // The SimpleDateFormat constructor throws IllegalArgumentException for a bad pattern,
            // so the field is assigned only once the pattern parses. On failure the error is
            // logged and datePattern keeps its previous value.
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            this.datePattern = "yyyy-MM-dd'T'HH:mm:ssZ";
        } catch (IllegalArgumentException e) {
            Log2.error("The date pattern 'yyyy-MM-dd'T'HH:mm:ssZ' is not valid", e);
        }
    }
}
