/*
 * Encrypts and decrypts strings with AES, using a 128-bit key taken from the SHA-256 hash of a key
 * string, and carries the ciphertext as uppercase hex text. encrypt derives the key, runs the
 * cipher and hex-encodes the bytes with toHex. decrypt derives the key the same way, parses the
 * hex pairs back into bytes and reverses the cipher. Text only comes back when both calls get the
 * same key string.
 */
package com.dalvivex.extranote;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher
{
    
    public static String encrypt(String key, String source)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] keyBytes = deriveKey(key.getBytes());
        // getBytes() here and new String() in decrypt both use the platform default charset, so
        // text round-trips only when that charset is the same on both sides.
        byte[] sourceBytes = source.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        // Both methods ask for the same "AES" transformation, so the padding added here is the
        // padding doFinal in decrypt expects; a wrong key or altered hex can make that doFinal
        // throw BadPaddingException.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] crypted = cipher.doFinal(sourceBytes);

        return toHex(crypted);
    }

    private static byte[] deriveKey(byte[] key)
            throws NoSuchAlgorithmException
    {
        // 128-bit key: the first 16 bytes of the SHA-256 digest of the key material
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key), 16);
    }

    public static String decrypt(String key, String source)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] keyBytes = deriveKey(key.getBytes());

        int len = source.length();
        // Each byte takes two hex characters, so "0AFF" gives 2 bytes; with an odd length the last
        // character is ignored, and a non-hex pair throws NumberFormatException.
        byte[] sourceBytes = new byte[len / 2];

        for (int i = 0; i < len / 2; ++i)
            sourceBytes[i] = Integer.valueOf(source.substring(2 * i, 2 * i + 2), 16).byteValue();

        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(sourceBytes);
        return new String(decrypted);
    }

    private static String toHex(byte[] bytes)
    {
        String hex;
        if (bytes == null) {
            hex = "";
        } else {
            StringBuffer buf = new StringBuffer(bytes.length * 2);
            for (int i = 0; i < bytes.length; ++i)
            {
                String hexDigits = "0123456789ABCDEF";
                // The shift keeps the sign, so the mask is needed: for byte -1, -1 >> 4 is still
                // -1, and & 0xF gives 15 ('F'); the low nibble also gives 'F', so the output is
                // "FF".
                buf.append(hexDigits.charAt(bytes[i] >> 4 & 0xF)).append(hexDigits.charAt(bytes[i] & 0xF));
            }

            hex = buf.toString();
        }
        return hex;
    }
    
}
