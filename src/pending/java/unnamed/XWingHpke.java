/*
 * Encrypts with the platform HPKE API using the X-Wing KEM through the Conscrypt provider. create
 * checks support, accepts only an X-Wing key with HKDF-SHA256 and one of three AEADs, maps these
 * to a suite name, and turns the raw key bytes into a PublicKey. seal then runs HPKE with that
 * suite and returns the prefix, the encapsulated key and the ciphertext, joined in that order.
 */
package unnamed;

import android.crypto.hpke.Hpke;
import android.crypto.hpke.Message;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;

public final class XWingHpke implements HybridEncryptPrimitive {
   /**
    * Checked by isSupported; X-Wing is refused whenever this requirement is not compatible.
    */
   public static final AlgorithmRequirement fipsStatus;
   /**
    * Shared zero-length array passed as the last argument of every seal call.
    */
   public static final byte[] EMPTY;
   public final PublicKey recipientKey;
   public final String suiteName;
   public final int encapsulatedLength;
   /**
    * Holds the key's output prefix bytes, which seal puts in front of every result.
    */
   public final byte[] info;

   static {
      fipsStatus = AlgorithmRequirement.ALGORITHM_NOT_FIPS;
      EMPTY = new byte[0];
   }

   public XWingHpke(PublicKey publicKey, String suiteName, int n, byte[] info) {
      this.recipientKey = publicKey;
      this.suiteName = suiteName;
      this.encapsulatedLength = n;
      this.info = info;
   }

   public static XWingHpke create(EcKey ecKey) throws GeneralSecurityException {
      // Unsupported platforms get null with a logged reason rather than an exception; bad key
      // parameters throw GeneralSecurityException instead.
      if (isSupported()) {
         Provider conscryptProvider = MathUtils2.getConscryptProvider();
         // The provider is fetched again after isSupported, so a missing provider is still handled
         // here.
         if (conscryptProvider == null) {
            Logger4.report("Can't use X-Wing as Conscrypt is not available");
            return null;
         } else {
            HpkeParams key = ecKey.params;
            ModeCode kem = key.kem;
            AeadId aead = key.aead;
            KdfId kdf = key.kdf;
            if (kem != ModeCode.XWING_CODE) {
               throw new GeneralSecurityException("Currently unsupported KEM: " + kem);
            } else if (kdf != KdfId.HKDF_SHA256) {
               throw new GeneralSecurityException("Currently unsupported KDF: " + kdf);
            } else {
               String suite;
               // Example: an AES_256_GCM key yields the suite XWING/HKDF_SHA256/AES_256_GCM.
               if (aead == AeadId.AES_128_GCM) {
                  suite = "XWING/HKDF_SHA256/AES_128_GCM";
               } else if (aead == AeadId.AES_256_GCM) {
                  suite = "XWING/HKDF_SHA256/AES_256_GCM";
               } else {
                  if (aead != AeadId.CHACHA20_POLY1305) {
                     throw new GeneralSecurityException("Unknown AEAD ID: " + aead);
                  }

                  suite = "XWING/HKDF_SHA256/CHACHA20POLY1305";
               }

               KeyFactory factory = KeyFactory.getInstance("XWING", conscryptProvider);
               PublicKey publicKey = factory.generatePublic(new RawPublicKeySpec(ecKey.publicKeyBytes.toByteArray(), 1));
               byte[] encapsulatedKeyBytesPrefix = ecKey.outputPrefix.toByteArray();
               // Expected encapsulated-key length for this KEM; seal compares each result against
               // it.
               int encapsulatedLength = KemLengths.encapsulatedKeyLength(kem);
               return new XWingHpke(publicKey, suite, encapsulatedLength, encapsulatedKeyBytesPrefix);
            }
         }
      } else {
         Logger4.report("Can't use X-Wing, as we might be in FIPS mode, Conscrypt is not available, or platform does not support X-Wing.");
         return null;
      }
   }

   public static boolean isSupported() {
      // All of these must hold: a compatible FIPS status, a known SDK version of 37 or above, and
      // Conscrypt present and offering an XWING KeyFactory; any failure returns false.
      if (!fipsStatus.isCompatible()) {
         return false;
      } else if (BytesUtils.getAndroidSdkVersion() != null && BytesUtils.getAndroidSdkVersion() >= 37) {
         Provider conscryptProvider = MathUtils2.getConscryptProvider();
         if (conscryptProvider == null) {
            return false;
         } else {
            try {
               KeyFactory.getInstance("XWING", conscryptProvider);
               return true;
            } catch (GeneralSecurityException exception) {
               return false;
            }
         }
      } else {
         return false;
      }
   }

   public final byte[] seal(byte[] plaintext, byte[] associatedData) throws InvalidKeyException, NoSuchAlgorithmException {
      Hpke instance = Hpke.getInstance(suiteName);
      byte[] empty = EMPTY;
      Message message = instance.seal(recipientKey, associatedData, plaintext, empty);
      byte[] encapsulated = message.getEncapsulated();
      // A wrong-length encapsulated key logs an error and returns null instead of output.
      if (encapsulated.length == encapsulatedLength) {
         byte[] ciphertext = message.getCiphertext();
         return ByteArrays.concat(info, encapsulated, ciphertext);
      }
      Logger4.reportError("Encapsulated key has wrong length");
      return null;
   }
}
