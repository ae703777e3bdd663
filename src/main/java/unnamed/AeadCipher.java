package unnamed;

import java.security.GeneralSecurityException;

/**
 * Interface for Authenticated Encryption with Associated Data (AEAD) algorithms.
 */
public interface AeadCipher {

    /**
     * Encrypts {@code plaintext} using the given {@code additionalAuthenticatedData}.
     *
     * @param plaintext an array of bytes representing the data to be encrypted.
     * @param additionalAuthenticatedData additional data to authenticate.
     * @return the resulting ciphertext.
     * @throws GeneralSecurityException if there is a failure during encryption.
     */
    byte[] encrypt(byte[] plaintext, byte[] additionalAuthenticatedData)
            throws GeneralSecurityException;

    /**
     * Decrypts {@code ciphertext} using the given {@code additionalAuthenticatedData}.
     *
     * @param ciphertext an array of bytes representing the data to be decrypted.
     * @param additionalAuthenticatedData additional data to authenticate.
     * @return the resulting plaintext.
     * @throws GeneralSecurityException if there is a failure during decryption.
     */
    byte[] decrypt(byte[] ciphertext, byte[] additionalAuthenticatedData)
            throws GeneralSecurityException;
}
