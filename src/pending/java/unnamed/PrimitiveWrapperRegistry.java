/*
 * One class implements several small provider interfaces, and an integer variant picks the
 * behaviour where methods differ. Its main job is wrap, which looks up the wrapper registered for
 * a primitive class. It then turns a keyset's enabled entries into primitives grouped by output
 * prefix, choosing the grouping by the wrapper's kind. newPrimitive and getKeyPrimitive run the
 * key's access check before using its key data. The remaining methods read flag values, build a
 * view-model host from an owner and factory, or look up resource ids.
 */
package unnamed;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PrimitiveWrapperRegistry implements WrapperSpi, KeyManagerSpi, PrimitiveProvider, KeyWrapper, BackingMap2, ValueHolder8, ProviderHook, ConfigProvider {
    /**
     * Shared instance with variant 11; getSource2 throws for this variant because it handles only
     * 3, 4, 6 and 9.
     */
    public static final PrimitiveWrapperRegistry INSTANCE = new PrimitiveWrapperRegistry(11);
    /**
     * Selects the case taken in getSource2 and whether newPrimitive takes the legacy path (7).
     */
    public final int variant;

    public PrimitiveWrapperRegistry(int i) {
        this.variant = i;
    }

    /**
     * Owners that supply default creation extras have them passed through, and any other owner
     * gets NoOpHandler.INSTANCE as the extras.
     */
    public static AccessibilityHost createViewModel(ViewModelOwner owner, ViewModelFactoryRef factory) {
        AbstractMapCache defaultViewModelCreationExtras;
        if (owner instanceof HasDefaultViewModelCreationExtras) {
            defaultViewModelCreationExtras = ((HasDefaultViewModelCreationExtras) owner).getDefaultViewModelCreationExtras();
        } else {
            defaultViewModelCreationExtras = NoOpHandler.INSTANCE;
        }
        // These getClass calls throw NullPointerException early when the factory or the extras are
        // null.
        factory.getClass();
        defaultViewModelCreationExtras.getClass();
        return new AccessibilityHost(owner.getViewModelStore(), factory, defaultViewModelCreationExtras);
    }

    @Override
    public final ComponentBuilder getKeyPrimitive(SessionInfo sessionInfo) {
        // Casts the session to ParametersKey and returns its key data only after checkAccess with
        // the default logger; a session of another type fails with ClassCastException.
        ShareEventLogger shareEventLogger = ShareEventLogger.DEFAULT;
        ComponentBuilder builder = ((ParametersKey) sessionInfo).keyData;
        ParametersKey.checkAccess(builder, shareEventLogger);
        return builder;
    }

    @Override
    public final Object getSource2() {
        // Each supported variant reads one flag: 3 and 4 return Boolean flags, 6 narrows a Long
        // flag to int by cast so values beyond int range wrap, and 9 returns a String flag. Any
        // other variant throws IllegalStateException.
        switch (this.variant) {
            case 3: {
                List list = FlagRegistry.FLAGS;
                Flag flag = (Flag) FlagHolder.INSTANCE.supplier.value;
                Boolean bool = (Boolean) Flag.booleanFlag.value();
                // getClass throws NullPointerException if the flag value is null, so a null
                // Boolean is never returned.
                bool.getClass();
                return bool;
            }
            case 4: {
                MeasurementFlags2 measurementFlags2 = (MeasurementFlags2) MeasurementHolder.INSTANCE.supplier.value;
                Boolean bool2 = (Boolean) MeasurementFlags2.telemetryFlag.value();
                bool2.getClass();
                return bool2;
            }
            case 6: {
                List list2 = FlagRegistry.FLAGS;
                FlagContext.current.get();
                // For example, a stored value of 4294967297 becomes 1 after the int cast.
                return Integer.valueOf((int) ((Long) FlagValues.LONG_FLAG.value()).longValue());
            }
            case 9: {
                List list3 = FlagRegistry.FLAGS;
                FlagContext.current.get();
                return (String) FlagValues.STRING_FLAG.value();
            }
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public final Object getValue() {
        // Wraps the static dispatcher, failing through checkNotNull if it is null.
        HandlerDispatcher dispatcher = AppHandlers.dispatcher;
        NullChecks.checkNotNull(dispatcher);
        return new DispatcherHolder(dispatcher);
    }

    @Override
    public final boolean supports(Class cls) {
        // Reports no class as supported, whatever the argument.
        return false;
    }

    @Override
    public final Object wrap(LazyHolder2 lazyHolder2, Class cls) throws GeneralSecurityException {
        // The registry is read once per call from a shared reference. An unknown primitive class
        // fails with GeneralSecurityException before any keyset entry is touched.
        WrapperRegistry wrapperRegistry = (WrapperRegistry) WrapperRegistryHolder.INSTANCE.reference.get();
        HashMap wrappers = wrapperRegistry.wrappers;
        if (!wrappers.containsKey(cls)) {
            throw new GeneralSecurityException("No wrapper found for ".concat(String.valueOf(cls)));
        }
        WrapperEntry wrapperEntry = (WrapperEntry) wrappers.get(cls);
        // The resolver binds this registry and wrapper so that each keyset entry can be turned
        // into a primitive through them.
        KeyPrimitiveResolver resolver = new KeyPrimitiveResolver(15);
        resolver.registry = wrapperRegistry;
        resolver.wrapper = wrapperEntry;
        // Kinds 0, 2 and 3 hand the whole keyset to helper classes. Kinds 1 and 4, and any other
        // value, run the same loop shape and differ in what they store for each prefix.
        int kind = wrapperEntry.kind;
        int i = 0;
        Object result = null;
        // The wrapper kind selects how the keyset entries are turned into a primitive set
        switch (kind) {
            case 0:
                result = KeysetWrappers.wrap(lazyHolder2, resolver);
                break;
            case 1:
                // Kind 1 requires a valid primary; without one, SecurityErrors.raise is called and
                // result stays null.
                if (KeysetChecks.hasValidPrimary(lazyHolder2)) {
                    HashMap map = new HashMap<>();
                    for (; i < ((List) lazyHolder2.entries).size(); i++) {
                        KeysetEntry entry = lazyHolder2.getEntry(i);
                        // Only ENABLED entries are resolved and entries with any other status are
                        // skipped, so one enabled key among many yields a single bucket.
                        if (entry.status.equals(KeyStatusValues.ENABLED)) {
                            CryptoPrimitive primitive = (CryptoPrimitive) resolver.getPrimitive(entry);
                            SessionInfo key = entry.getKey();
                            PrefixBytes prefix;
                            // The prefix comes from a PrefixedKey directly or from a
                            // ParametersKey. Any other key class fails with a message naming the
                            // class and its parameters.
                            if (key instanceof PrefixedKey) {
                                prefix = ((PrefixedKey) key).outputPrefix;
                            } else {
                                if (!(key instanceof ParametersKey)) {
                                    String message = TextUtil.concat("Cannot get output prefix for key of class ",
                                            key.getClass().getName(), " with parameters ", String.valueOf(key.getParameters()));
                                    throw new GeneralSecurityException(message);
                                }
                                prefix = ((ParametersKey) key).getOutputPrefix();
                            }
                            PrimitiveEntry primitiveEntry = new PrimitiveEntry(13);
                            byte[] prefixData = prefix.data;
                            // Prefixes must be 0 or 5 bytes long. A 5-byte prefix passes, while a
                            // 4-byte one makes the method raise and return result, which is still
                            // null at this point.
                            if (prefixData.length != 0 && prefixData.length != 5) {
                                SecurityErrors.raise("PrefixMap only supports 0 and 5 byte prefixes");
                                return result;
                            }
                            List list;
                            // Entries sharing a prefix go into one list in keyset order, so two
                            // keys with the same 5-byte prefix end up in the same bucket.
                            if (map.containsKey(prefix)) {
                                list = (List) map.get(prefix);
                            } else {
                                list = new ArrayList<>();
                                map.put(prefix, list);
                            }
                            list.add(primitiveEntry);
                        }
                    }
                    lazyHolder2.getAnnotations();
                    CryptoPrimitive primaryPrimitive = (CryptoPrimitive) resolver.getPrimitive(lazyHolder2.getPrimary());
                    lazyHolder2.getPrimary();
                    Object emptyLookup = PrefixLookup.EMPTY;
                    result = new PrimitiveSetImpl();
                    break;
                }
                SecurityErrors.raise("keyset doesn't contain a valid primary key");
                break;
            case 2:
                result = PrimitiveWrappers.wrap(lazyHolder2, resolver);
                break;
            case 3:
                result = WrapperFunctions.wrap(lazyHolder2, resolver);
                break;
            case 4:
                // Kind 4 fetches the primary up front and stores each resolved primitive itself
                // under its prefix, with no per-entry wrapper.
                if (KeysetChecks.hasValidPrimary(lazyHolder2)) {
                    KeysetEntry primary = lazyHolder2.getPrimary();
                    HashMap map = new HashMap<>();
                    for (; i < ((List) lazyHolder2.entries).size(); i++) {
                        KeysetEntry entry = lazyHolder2.getEntry(i);
                        if (entry.status.equals(KeyStatusValues.ENABLED)) {
                            KeyedPrimitive primitive = (KeyedPrimitive) resolver.getPrimitive(entry);
                            SessionInfo key = entry.getKey();
                            PrefixBytes prefix;
                            // Unlike kind 1, prefixes come from OutputPrefixKey rather than
                            // PrefixedKey.
                            if (key instanceof OutputPrefixKey) {
                                prefix = ((OutputPrefixKey) key).getOutputPrefix();
                            } else {
                                if (!(key instanceof ParametersKey)) {
                                    String message = TextUtil.concat("Cannot get output prefix for key of class ",
                                            key.getClass().getName(), " with parameters ", String.valueOf(key.getParameters()));
                                    throw new GeneralSecurityException(message);
                                }
                                prefix = ((ParametersKey) key).getOutputPrefix();
                            }
                            byte[] prefixData = prefix.data;
                            if (prefixData.length != 0 && prefixData.length != 5) {
                                SecurityErrors.raise("PrefixMap only supports 0 and 5 byte prefixes");
                                return result;
                            }
                            List list;
                            if (map.containsKey(prefix)) {
                                list = (List) map.get(prefix);
                            } else {
                                list = new ArrayList<>();
                                map.put(prefix, list);
                            }
                            list.add(primitive);
                        }
                    }
                    KeyedPrimitive primaryPrimitive = (KeyedPrimitive) resolver.getPrimitive(primary);
                    Object emptyLookup = PrefixLookup.EMPTY;
                    result = new KeyedPrimitiveSet();
                    break;
                }
                SecurityErrors.raise("keyset doesn't contain a valid primary key");
                break;
            default:
                // Any kind other than 0 through 4 takes this branch, including negative values.
                if (KeysetChecks.hasValidPrimary(lazyHolder2)) {
                    HashMap map = new HashMap<>();
                    for (; i < ((List) lazyHolder2.entries).size(); i++) {
                        KeysetEntry entry = lazyHolder2.getEntry(i);
                        if (entry.status.equals(KeyStatusValues.ENABLED)) {
                            WrappedPrimitive primitive = (WrappedPrimitive) resolver.getPrimitive(entry);
                            SessionInfo key = entry.getKey();
                            PrefixBytes prefix;
                            if (key instanceof OutputPrefixKey) {
                                prefix = ((OutputPrefixKey) key).getOutputPrefix();
                            } else {
                                if (!(key instanceof ParametersKey)) {
                                    String message = TextUtil.concat("Cannot get output prefix for key of class ",
                                            key.getClass().getName(), " with parameters ", String.valueOf(key.getParameters()));
                                    throw new GeneralSecurityException(message);
                                }
                                prefix = ((ParametersKey) key).getOutputPrefix();
                            }
                            // Each primitive is paired with its keyset entry id, so entries under
                            // the same 5-byte prefix stay distinguishable by id.
                            int id = entry.id;
                            IdentifiedPrimitive identifiedPrimitive = new IdentifiedPrimitive(primitive, id);
                            byte[] prefixData = prefix.data;
                            if (prefixData.length != 0 && prefixData.length != 5) {
                                SecurityErrors.raise("PrefixMap only supports 0 and 5 byte prefixes");
                                return result;
                            }
                            List list;
                            if (map.containsKey(prefix)) {
                                list = (List) map.get(prefix);
                            } else {
                                list = new ArrayList<>();
                                map.put(prefix, list);
                            }
                            list.add(identifiedPrimitive);
                        }
                    }
                    lazyHolder2.getAnnotations();
                    WrappedPrimitive primaryPrimitive = (WrappedPrimitive) resolver.getPrimitive(lazyHolder2.getPrimary());
                    // The primary is wrapped with its own id in the same way as the enabled
                    // entries.
                    int primaryId = lazyHolder2.getPrimary().id;
                    new IdentifiedPrimitive(primaryPrimitive, primaryId);
                    new PrefixLookup(map);
                    result = new IdentifiedPrimitiveSet();
                    break;
                }
                SecurityErrors.raise("keyset doesn't contain a valid primary key");
                break;
        }
        return result;
    }

    @Override
    public final Object newPrimitive(SessionInfo sessionInfo) throws GeneralSecurityException {
        // Variant 7 converts a LegacyKey directly. Every other variant treats the session as a
        // ParametersKey and runs its access check first.
        if (this.variant == 7) {
            return LegacyPrimitives.convert((LegacyKey) sessionInfo);
        }
        ParametersKey parametersKey = (ParametersKey) sessionInfo;
        ShareEventLogger shareEventLogger = ShareEventLogger.DEFAULT;
        ComponentBuilder builder = parametersKey.keyData;
        ParametersKey.checkAccess(builder, shareEventLogger);
        // The key manager is found by primitive class and by the key data's type URL, and it
        // builds the primitive from the serialized value.
        CryptoPrimitive primitive = (CryptoPrimitive) Registry.DEFAULT.getKeyManager(CryptoPrimitive.class, (String) builder.typeUrl).getPrimitive((ByteString3) builder.value);
        OutputPrefixType2 outputPrefixType2 = (OutputPrefixType2) builder.outputPrefixType;
        // The output prefix type is validated, and then a prefix is built from it and the id
        // requirement.
        PrimitiveSetHelper.validate(outputPrefixType2);
        PrimitiveSetHelper.prefixFor(outputPrefixType2, (Integer) builder.idRequirement).build();
        return new PrimitiveSetImpl();
    }

    @Override
    public final MessageSchemaInfo messageInfoFor(Class cls) {
        // Always throws IllegalStateException, for any class passed in.
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final GlTexture2 checkPermission(Context context, String str, ResourceIdLookup resourceIdLookup) {
        GlTexture2 glTexture2 = new GlTexture2(2);
        int findResourceId = resourceIdLookup.findResourceId(context, str, true);
        glTexture2.resourceId = findResourceId;
        // The fallback lookup runs only when the first one returns 0. For example, an id of 0
        // followed by a default of 42 gives result -1 with defaultId 42.
        if (findResourceId != 0) {
            glTexture2.result = 1;
        } else {
            int findResourceIdOrDefault = resourceIdLookup.findResourceIdOrDefault(context, str);
            glTexture2.defaultId = findResourceIdOrDefault;
            if (findResourceIdOrDefault != 0) {
                glTexture2.result = -1;
            }
        }
        return glTexture2;
    }
}
