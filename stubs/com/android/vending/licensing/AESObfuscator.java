// Stand-in for the License Verification Library (a licence server's client, not served by any
// registry): see README. The obfuscation itself is real AES.
package com.android.vending.licensing;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Obfuscates values with AES under a key derived from the salt, the package name and the device
 * id, so that a value stored for one app on one device reads back only there.
 */
public class AESObfuscator
{
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec _key;
    private final SecureRandom _random = new SecureRandom();

    /** @param deviceId The device id, or null. */
    public AESObfuscator(byte[] salt, String packageName, String deviceId)
    {
        try
        {
            final char[] password = (packageName + "|" + (deviceId != null ? deviceId : "")).toCharArray();
            final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            final byte[] key = factory.generateSecret(new PBEKeySpec(password, salt, 1024, 256)).getEncoded();
            _key = new SecretKeySpec(key, "AES");
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** @return The value encrypted with a random IV in front, in Base64. */
    public String obfuscate(String original)
    {
        try
        {
            final byte[] iv = new byte[IV_LENGTH];
            _random.nextBytes(iv);
            final Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, _key, new IvParameterSpec(iv));
            final byte[] encrypted = cipher.doFinal(original.getBytes(StandardCharsets.UTF_8));
            final byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return Base64.getEncoder().encodeToString(result);
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return The value that obfuscate was given.
     * @throws GeneralSecurityException If the value was not obfuscated with this key.
     */
    public String unobfuscate(String obfuscated) throws GeneralSecurityException
    {
        final byte[] data;
        try
        {
            data = Base64.getDecoder().decode(obfuscated);
        }
        catch (IllegalArgumentException e)
        {
            throw new GeneralSecurityException(e);
        }
        if (data.length <= IV_LENGTH)
            throw new GeneralSecurityException("Too short");
        final Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, _key, new IvParameterSpec(data, 0, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
