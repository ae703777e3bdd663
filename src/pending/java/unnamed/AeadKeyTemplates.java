/*
 * Holds four static entries that pair a key type with a factory built with 12. Two are keyed by
 * class and two by the Tink XChaCha20Poly1305 type URL. Static helpers pick the display text for a
 * friend request and convert between output prefix types and key variants. The two conversions are
 * not inverses for every value: PREFIX_2 and PREFIX_4 both become VARIANT_2, and VARIANT_2
 * converts back only to PREFIX_4.
 */
package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.db.ROFriendRequestInfo;

import java.security.GeneralSecurityException;
import kotlin.text.StringsKt;

public abstract class AeadKeyTemplates {
   public static final ClassTypePair AEAD_KEY_TEMPLATE_REGISTRY = new ClassTypePair(AesKeyProto.class, new CryptoFactoryAdapter(12));
   public static final NamedTypePair XCHACHA20_POLY1305_KEY_TEMPLATE = new NamedTypePair("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", new XChaChaKeyFactory(12));
   public static final ClassKeyPair RAW_XCHACHA20_POLY1305_KEY_TEMPLATE = new ClassKeyPair(ChaChaKeyProto.class, new MultiProvider(12));
   public static final NamedBinding XCHACHA20_POLY1305_KEY_TYPE = new NamedBinding("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", new NamedFactory(12));

   // Falls back to the default resource text when the request message is missing or blank.
   public static final String getDisplayName(ROFriendRequestInfo info, Context context) {
      String message = info.getMessage();
      String result;
      if (message != null) {
         String text = message;
         // isBlank also treats whitespace-only text as blank, so a message of "  " falls through
         // to the resource text.
         if (!StringsKt.isBlank(text)) {
            result = info.getMessage();
            return result;
         }
      }

      // The fallback is read from a fixed resource id through the given context.
      result = context.getString(2132018164);
      return result;
   }

   /**
    * Maps each of the four known prefix types to a variant. Any other value, including null, fails
    * every comparison and throws GeneralSecurityException.
    */
   public static KeyVariant toVariant(OutputPrefixType2 prefixType) throws GeneralSecurityException {
      KeyVariant variant;
      if (prefixType == OutputPrefixType2.PREFIX_1) {
         variant = KeyVariant.VARIANT_1;
      } else if (prefixType == OutputPrefixType2.PREFIX_4) {
         variant = KeyVariant.VARIANT_2;
      } else if (prefixType == OutputPrefixType2.PREFIX_2) {
         variant = KeyVariant.VARIANT_2;
      } else {
         if (prefixType != OutputPrefixType2.PREFIX_3) {
            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType);
         }

         variant = KeyVariant.VARIANT_3;
      }

      return variant;
   }

   /**
    * A key parsed from PREFIX_2 serializes as PREFIX_4, because VARIANT_2 has only that mapping.
    * Any variant other than the three listed, including null, throws.
    */
   public static OutputPrefixType2 toOutputPrefixType(KeyVariant variant) throws GeneralSecurityException {
      OutputPrefixType2 prefixType;
      if (variant == KeyVariant.VARIANT_1) {
         prefixType = OutputPrefixType2.PREFIX_1;
      } else if (variant == KeyVariant.VARIANT_2) {
         prefixType = OutputPrefixType2.PREFIX_4;
      } else {
         if (variant != KeyVariant.VARIANT_3) {
            throw new GeneralSecurityException("Unable to serialize variant: " + variant);
         }

         prefixType = OutputPrefixType2.PREFIX_3;
      }

      return prefixType;
   }
}
