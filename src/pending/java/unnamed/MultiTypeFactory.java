/*
 * Implements several unrelated callback and lookup interfaces in one final class, with the int
 * kind chosen at construction deciding what get returns. Kinds 5 to 9 read flag values from shared
 * static holders. Every other kind, including 4 used by DEFAULT_INSTANCE and 12 set by the token
 * constructor, builds a set of key parameters. The other methods ignore kind: findValueByNumber
 * maps numbers to enum values, getFactory parses serialized CTR-HMAC parameters, onSuccess stores
 * a received Bundle, and messageInfoFor and isSupported refuse every type.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

/**
 * One class serves many interfaces, and kind selects what get returns.
 */
public final class MultiTypeFactory implements EnumValueLookup, ParametersParser, ValueSupplier, ResultSupplier, OnSuccessListener, MessageInfoFactory {
   public static MultiTypeFactory cachedInstance;
   /**
    * Kind 4 matches no case in get, so this shared instance always returns the parameter set.
    */
   public static final MultiTypeFactory DEFAULT_INSTANCE = new MultiTypeFactory(4);
   /**
    * Fixed at construction and read only by get, where any value outside 5 to 9 reaches the
    * default branch.
    */
   public final int kind;

   public MultiTypeFactory(FactoryToken token) {
      // A token-built instance always gets kind 12, which get handles in its default branch.
      this.kind = 12;
   }

   /**
    * Any int is accepted without a range check.
    */
   public MultiTypeFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public Object findValueByNumber(int number) {
      dramerex.ww value = dramerex.ww.a(number);
      Object result;
      // Unknown numbers map to UNRECOGNIZED rather than null, so callers never receive null.
      if (value == null) {
         result = dramerex.ww.UNRECOGNIZED;
      } else {
         result = value;
      }

      return result;
   }

   @Override
   public MessageSchemaInfo messageInfoFor(Class type) {
      // Always throws, so no type can obtain schema information through this instance.
      throw new IllegalStateException("This should never be called.");
   }

   @Override
   public Object get() {
      // Each flag case reads FlagRegistry.ENTRIES and touches a holder before reading the flag,
      // which forces those classes to be initialized first.
      switch(this.kind) {
      case 5: {
         List entries = FlagRegistry.ENTRIES;
         ConflictingApiFlags flags = (ConflictingApiFlags)FlagProviderHolder.INSTANCE.supplier.value;
         Boolean enabled = (Boolean)ConflictingApiFlags.CONFLICTING_API_FLAG.get();
         // This fails fast with an exception if the flag value is null.
         enabled.getClass();
         return enabled;
      }
      case 6: {
         List entries = FlagRegistry.ENTRIES;
         MeasurementFlagsHolder.INSTANCE.get();
         // Returned without the null check used in cases 5 and 7, so a null flag value reaches the
         // caller unchanged.
         return (String)MeasurementFlags.STRING_SETTING.get();
      }
      case 7: {
         List entries = FlagRegistry.ENTRIES;
         MeasurementFlagsHolder.INSTANCE.get();
         Long value = (Long)MeasurementFlags.LONG_SETTING.get();
         // Same fail-fast check as case 5: a null Long throws here instead of being returned.
         value.getClass();
         return value;
      }
      case 8: {
         List entries = FlagRegistry.ENTRIES;
         MeasurementFlagsHolder.INSTANCE.get();
         // The flag is stored as a Long and narrowed to int, so values beyond the int range wrap
         // around.
         return (int)((Long)MeasurementFlags.INT_SETTING.get()).longValue();
      }
      case 9: {
         List entries = FlagRegistry.ENTRIES;
         MeasurementFlagsHolder.INSTANCE.get();
         // Same narrowing as case 8: a stored value of 4294967297 comes back as 1.
         return (int)((Long)MeasurementFlags.SECOND_INT_SETTING.get()).longValue();
      }
      default: {
         // Builds the fixed set of supported parameters: AES-GCM with 16- and 32-byte keys, two
         // CTR-HMAC variants, a prefix-variant key and SIV with a 64-byte key.
         HashSet keyParameters = new HashSet<>();
         AeadKeyParametersBuilder gcmBuilder = AeadKeyParameters.builder();
         gcmBuilder.useDefaultIvSize();
         gcmBuilder.setKeySize(16);
         gcmBuilder.useDefaultTagSize();
         // One DEFAULT variant object is shared by both GCM builders.
         ReservedQueryEvent gcmVariant = ReservedQueryEvent.DEFAULT;
         gcmBuilder.variant = gcmVariant;
         keyParameters.add(gcmBuilder.build());
         AeadKeyParametersBuilder gcmBuilder1 = AeadKeyParameters.builder();
         gcmBuilder1.useDefaultIvSize();
         gcmBuilder1.setKeySize(32);
         gcmBuilder1.useDefaultTagSize();
         gcmBuilder1.variant = gcmVariant;
         keyParameters.add(gcmBuilder1.build());
         // Entries go into a HashSet, so two parameter objects that compare equal would collapse
         // into one entry.
         VoiceTask ctrBuilder = CtrHmacParameters.builder();
         ctrBuilder.setAesKeySize(16);
         ctrBuilder.setHmacKeySize(32);
         ctrBuilder.setTagSize(16);
         ctrBuilder.setIvSize(16);
         ChangeRoleFailEvent hashType = ChangeRoleFailEvent.DEFAULT;
         ctrBuilder.hashType = hashType;
         AeadVariant ctrVariant = AeadVariant.DEFAULT;
         ctrBuilder.variant = ctrVariant;
         keyParameters.add(ctrBuilder.build());
         // Differs from the first CTR-HMAC entry only in its 32-byte AES key and 32-byte tag, and
         // reuses the same hash type and variant.
         VoiceTask ctrBuilder1 = CtrHmacParameters.builder();
         ctrBuilder1.setAesKeySize(32);
         ctrBuilder1.setHmacKeySize(32);
         ctrBuilder1.setTagSize(32);
         ctrBuilder1.setIvSize(16);
         ctrBuilder1.hashType = hashType;
         ctrBuilder1.variant = ctrVariant;
         keyParameters.add(ctrBuilder1.build());
         // Built directly from a prefix variant instead of through a builder.
         keyParameters.add(new AesKeyProto(PrefixVariant.DEFAULT));
         ImageRequest sivBuilder = SivParameters.builder();
         sivBuilder.setKeySize(64);
         sivBuilder.variant = SivVariant.DEFAULT;
         keyParameters.add(sivBuilder.build());
         // The set is returned read-only, so callers cannot add entries.
         return Collections.unmodifiableSet(keyParameters);
      }
      }
   }

   @Override
   public boolean isSupported(Class type) {
      // Returns false for every class, whatever kind is set.
      return false;
   }

   @Override
   public ReadinessCheck getFactory(IncludedLayouts serialization) throws GeneralSecurityException {
      // The URL is cast to String and compared with equals, so a null URL throws
      // NullPointerException here.
      String typeUrl = (String)serialization.typeUrl;
      if (typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
         BarcodeDetectionProto format;
         try {
            format = BarcodeDetectionProto.parseFrom((ByteString3)serialization.value, ExtensionRegistry2.EMPTY);
         } catch (InvalidProtocolBufferException e) {
            // A parse failure is reported and turned into a null result instead of an exception.
            Logger4.reportFailure("Parsing AesCtrHmacAeadParameters failed: ", e);
            return null;
         }

         // Every size and hash is copied from the stored format, while the variant comes from the
         // output prefix.
         if (format.getDetails().getVersion() == 0) {
            VoiceTask builder = CtrHmacParameters.builder();
            builder.setAesKeySize(format.getHeader().getKeySize());
            builder.setHmacKeySize(format.getDetails().getKeySize());
            builder.setIvSize(format.getHeader().getParams().getIvSize());
            builder.setTagSize(format.getDetails().getParams().getTagSize());
            // Hash and variant go through ProtoEnumConverter, which maps the stored enum values to
            // the parameter enums.
            builder.hashType = ProtoEnumConverter.toHashType(format.getDetails().getParams().getHash());
            builder.variant = ProtoEnumConverter.toVariant((OutputPrefixType2)serialization.outputPrefix);
            return builder.build();
         } else {
            Logger4.reportError("Only version 0 keys are accepted");
            return null;
         }
      } else {
         // Null is returned after this only if the helper returns normally.
         CaseDispatcher.throwIllegalArgument(StringUtils3.concat("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseParameters: ", typeUrl));
         return null;
      }
   }

   @Override
   public void onSuccess(Object result) {
      // The result must be a Bundle, and any other type throws ClassCastException here.
      ChipStateBinder.storeBundle("com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES", (Bundle)result);
   }
}
