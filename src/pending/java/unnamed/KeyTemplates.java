/*
 * Builds seven KeyTemplates, three SignatureSpecs and two DigestSpecs once, at class load. Each
 * one gets a fresh builder whose fields are assigned directly before build(). The builds run in a
 * fixed sequence inside a labeled block. Later steps reuse values captured by earlier ones (the
 * three kinds, the exponent and the modulus), so the order can't be rearranged without moving
 * those captures. Exceptions go to ExceptionHandlerHolder.handle rather than escaping the class
 * initializer.
 */
package unnamed;

import java.math.BigInteger;

public abstract class KeyTemplates {
   public static final SignatureSpec SIGNATURE_SPEC_1;
   public static final SignatureSpec SIGNATURE_SPEC_2;
   public static final SignatureSpec SIGNATURE_SPEC_3;
   public static final DigestSpec DIGEST_SPEC_1;
   public static final DigestSpec DIGEST_SPEC_2;
   public static final KeyTemplate KEY_TEMPLATE_A;
   public static final KeyTemplate KEY_TEMPLATE_B;
   public static final KeyTemplate KEY_TEMPLATE_C;
   public static final KeyTemplate KEY_TEMPLATE_D;
   public static final KeyTemplate KEY_TEMPLATE_E;
   public static final KeyTemplate KEY_TEMPLATE_F;
   public static final KeyTemplate KEY_TEMPLATE_G;

   static {
      // Shared constants are read once, so every builder below gets the same instances.
      Curve defaultCurve = Curve.DEFAULT;
      Integer size4096 = 4096;
      HashType defaultHashType = HashType.DEFAULT;
      HashAlgorithm sha256 = HashAlgorithm.SHA256;
      Integer size3072 = 3072;
      StateLevel high = StateLevel.HIGH;
      KeyVariant variant4 = KeyVariant.VARIANT_4;
      StateLevel low = StateLevel.LOW;
      KeyVariant variant5 = KeyVariant.VARIANT_5;
      ContextValue empty = ContextValue.EMPTY;
      // Building into locals and assigning the finals once after the block lets each static final
      // be assigned exactly once on every path, including the early exits.
      KeyTemplate templateA = null;
      KeyTemplate templateB = null;
      KeyTemplate templateC = null;
      KeyTemplate templateD = null;
      KeyTemplate templateE = null;
      KeyTemplate templateF = null;
      KeyTemplate templateG = null;
      SignatureSpec signatureSpec1 = null;
      SignatureSpec signatureSpec2 = null;
      SignatureSpec signatureSpec3 = null;
      DigestSpec digestSpec1 = null;
      DigestSpec digestSpec2 = null;
      // A failure stops the initialization; the remaining values stay null.
      init: {
         KeyKind kind1;
         try {
            Request3 builder = KeyTemplate.newBuilder();
            builder.variant = variant4;
            // kind1 is captured here and reused by templates D and F.
            kind1 = KeyKind.KIND_1;
            builder.kind = kind1;
            builder.level = high;
            builder.context = empty;
            templateA = builder.build();
         } catch (Exception e) {
            ExceptionHandlerHolder.handle(e);
            break init;
         }

         KeyKind kind2;
         try {
            Request3 builder = KeyTemplate.newBuilder();
            builder.variant = variant5;
            // kind2 is captured here for template E.
            kind2 = (KeyKind) (builder.kind = KeyKind.KIND_2);
            builder.level = high;
            builder.context = empty;
            templateB = builder.build();
         } catch (Exception e) {
            ExceptionHandlerHolder.handle(e);
            break init;
         }

         KeyKind kind3;
         try {
            Request3 builder = KeyTemplate.newBuilder();
            builder.variant = variant5;
            // kind3 is captured here for template G.
            kind3 = (KeyKind) (builder.kind = KeyKind.KIND_3);
            builder.level = high;
            builder.context = empty;
            templateC = builder.build();
         } catch (Exception e) {
            ExceptionHandlerHolder.handle(e);
            break init;
         }

         // Template D matches A except that its level is LOW instead of HIGH.
         try {
            Request3 builder = KeyTemplate.newBuilder();
            builder.level = low;
            builder.kind = kind1;
            builder.variant = variant4;
            builder.context = empty;
            templateD = builder.build();
         } catch (Exception e) {
            ExceptionHandlerHolder.handle(e);
            break init;
         }

         // Template E matches B except that its level is LOW.
         try {
            Request3 builder = KeyTemplate.newBuilder();
            builder.level = low;
            builder.kind = kind2;
            builder.variant = variant5;
            builder.context = empty;
            templateE = builder.build();
         } catch (Exception e) {
            ExceptionHandlerHolder.handle(e);
            break init;
         }

         // Template F is D with ContextValue.DEFAULT in place of EMPTY.
         try {
            Request3 builder = KeyTemplate.newBuilder();
            builder.level = low;
            builder.kind = kind1;
            builder.variant = variant4;
            builder.context = ContextValue.DEFAULT;
            templateF = builder.build();
         } catch (Exception e) {
            ExceptionHandlerHolder.handle(e);
            break init;
         }

         // Template G matches C except that its level is LOW.
         try {
            Request3 builder = KeyTemplate.newBuilder();
            builder.variant = variant5;
            builder.kind = kind3;
            builder.level = low;
            builder.context = empty;
            templateG = builder.build();
         } catch (Exception e) {
            ExceptionHandlerHolder.handle(e);
            break init;
         }

         BigInteger exponent;
         try {
            SignatureSpecBuilder builder = SignatureSpec.newBuilder();
            builder.hashAlgorithm = sha256;
            builder.modulusSize = size3072;
            // The exponent is captured here and reused by the next two signature specs.
            exponent = SignatureSpec.DEFAULT_EXPONENT;
            builder.exponent = exponent;
            builder.hashType = defaultHashType;
            signatureSpec1 = builder.build();
         } catch (Exception e) {
            ExceptionHandlerHolder.handle(e);
            break init;
         }

         // This spec differs from the first only in using HashType.ALTERNATE.
         try {
            SignatureSpecBuilder builder = SignatureSpec.newBuilder();
            builder.hashAlgorithm = sha256;
            builder.modulusSize = size3072;
            builder.exponent = exponent;
            builder.hashType = HashType.ALTERNATE;
            signatureSpec2 = builder.build();
         } catch (Exception e) {
            ExceptionHandlerHolder.handle(e);
            break init;
         }

         // This spec switches to SHA512 with a 4096 modulus size and keeps the default hash type.
         try {
            SignatureSpecBuilder builder = SignatureSpec.newBuilder();
            builder.hashAlgorithm = HashAlgorithm.SHA512;
            builder.modulusSize = size4096;
            builder.exponent = exponent;
            builder.hashType = defaultHashType;
            signatureSpec3 = builder.build();
         } catch (Exception e) {
            ExceptionHandlerHolder.handle(e);
            break init;
         }

         BigInteger modulus;
         try {
            DigestSpecBuilder builder = DigestSpec.newBuilder();
            // The mask digest and the main digest are both SHA256. The length of 32 equals the
            // SHA-256 output size in bytes, as 64 below does for SHA-512.
            builder.maskDigest = builder.digest = DigestAlgorithm.SHA256;
            builder.setLength(32);
            builder.modulusSize = size3072;
            // The modulus is captured here and reused by the second digest spec.
            modulus = builder.modulus = DigestSpec.DEFAULT_MODULUS;
            builder.curve = defaultCurve;
            digestSpec1 = builder.build();
         } catch (Exception e) {
            ExceptionHandlerHolder.handle(e);
            break init;
         }

         try {
            DigestSpecBuilder builder = DigestSpec.newBuilder();
            // Same pattern as the first digest spec, with SHA512, length 64 and size 4096, reusing
            // the same modulus and curve.
            builder.maskDigest = builder.digest = DigestAlgorithm.SHA512;
            builder.setLength(64);
            builder.modulusSize = size4096;
            builder.modulus = modulus;
            builder.curve = defaultCurve;
            digestSpec2 = builder.build();
         } catch (Exception e) {
            ExceptionHandlerHolder.handle(e);
            break init;
         }
      }

      // A field whose build never ran keeps the null it was initialized with.
      KEY_TEMPLATE_A = templateA;
      KEY_TEMPLATE_B = templateB;
      KEY_TEMPLATE_C = templateC;
      KEY_TEMPLATE_D = templateD;
      KEY_TEMPLATE_E = templateE;
      KEY_TEMPLATE_F = templateF;
      KEY_TEMPLATE_G = templateG;
      SIGNATURE_SPEC_1 = signatureSpec1;
      SIGNATURE_SPEC_2 = signatureSpec2;
      SIGNATURE_SPEC_3 = signatureSpec3;
      DIGEST_SPEC_1 = digestSpec1;
      DIGEST_SPEC_2 = digestSpec2;
   }
}
